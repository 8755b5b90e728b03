// Stand-in for Google Mobile Ads' interstitial (an ad service, served by no reachable registry):
// only the members this app calls. It never has an ad to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener listener)
	{
	}

	public void loadAd(AdRequest request)
	{
	}

	/** Never: there is no ad. */
	public boolean isLoaded()
	{
		return false;
	}

	public void show()
	{
	}
}
