// Stand-in for Google Mobile Ads' ad listener (an ad service, served by no reachable registry).
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdClosed()
	{
	}
}
