// Stand-in for Google Mobile Ads' ad request (an ad service, served by no reachable registry):
// an empty request, built as this app builds it.
package com.google.android.gms.ads;

public class AdRequest
{
	public static class Builder
	{
		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
