/*
 * Shows a grid of channels and opens a streaming screen for the one tapped. onCreate sets up a
 * banner ad and an interstitial ad, decodes the logo bitmaps and builds ChannelItem objects whose
 * titles and URLs come from StringTable entries. It then fills the items list and hands that list
 * to ItemAdapter. Each grid click shows a toast, counts toward an interstitial on every third
 * click, and passes the item's URL to startVideo, which launches VideoStreamingActivity. The
 * options menu opens a disclaimer dialog or a rating link, and the lifecycle callbacks pause,
 * resume and destroy the banner.
 */
package com.norrerex.pakistantv;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import app.text.StringTable;

public class MainActivity extends AppCompatActivity
{
	/**
	 * Static, so the count lives as long as the process and carries over if the activity is
	 * created again; onCreate does not reset it.
	 */
	public static int clickCount = 0;
	ItemAdapter adapter;
	GridView gridView;
	private AdView adView;
	private InterstitialAd interstitialAd;
	/**
	 * Backs the grid adapter, and its order must match the position switch in the click listener.
	 */
	ArrayList<ChannelItem> items = new ArrayList<ChannelItem>();
	/**
	 * Written only by the click listener's default branch.
	 */
	String currentUrl = null;

	/**
	 * Prints the URL to standard output, then starts VideoStreamingActivity with the URL in an
	 * extra whose key is StringTable entry 72.
	 */
	private void startVideo(String urlName)
	{
		// print out
		System.out.println(StringTable.loadString(71) + urlName);
		Intent intentVideoStreamingActivity = new Intent(this, VideoStreamingActivity.class);
		intentVideoStreamingActivity.putExtra(StringTable.loadString(72), urlName);
		startActivity(intentVideoStreamingActivity);
	}

	/**
	 * Loads the banner once and prepares the interstitial, whose unit id is StringTable entry 68.
	 * The listener reloads the interstitial after each close, so showInterstitial can find a
	 * loaded ad again on a later click.
	 */
	private void setupAds()
	{
		// Ad View part
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Interstitial Ad part
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(StringTable.loadString(68));
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest1);
		interstitialAd.setAdListener(new AdListener(){

			@Override
			public void onAdClosed()
			{
				// Load the next interstitial
				interstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});
	}

	/**
	 * Builds and shows the disclaimer dialog in the app's dialog style. Its title and text come
	 * from string resources, and its one button is labelled by StringTable entry 73; with a null
	 * listener, that button only closes the dialog.
	 */
	private void showDisclaimer()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.MyAlertDialogStyle);
		builder.setTitle(getResources().getString(R.string.dialog_disclaimer_title));
		builder.setMessage(getResources().getString(R.string.dialog_disclaimer_text));
		builder.setPositiveButton(StringTable.loadString(73), null);

		AlertDialog dialog = builder.create();
		// After the dialog is shown, the message is set to 14 scaled pixels, so its size still
		// follows the user's font scale setting.
		dialog.show();
		// The message view exists only after show()
		((TextView) dialog.findViewById(android.R.id.message)).setTextSize(14);
	}
	/**
	 * Opens a rating page for this package. The first intent takes its action and URI prefix from
	 * StringTable entries 74 and 75. If no activity can handle that intent, the same thing is
	 * tried with entries 76 and 77.
	 */
	private void rateApp()
	{
		try
		{
			// The package name is appended to the URI prefix, so the link names whichever package
			// this build runs as.
			Intent rateIntent = new Intent(StringTable.loadString(74), Uri.parse(StringTable.loadString(75) + getPackageName()));
			startActivity(rateIntent);
		}
		catch (ActivityNotFoundException e)
		{
			Intent rateIntent = new Intent(StringTable.loadString(76), Uri.parse(StringTable.loadString(77) + getPackageName()));
			startActivity(rateIntent);
		}
	}

	/**
	 * Shows the interstitial only once it has finished loading. Otherwise it logs a debug line,
	 * with tag and text from StringTable entries 69 and 70, and that click passes without an ad.
	 */
	public void showInterstitial()
	{
		if (interstitialAd.isLoaded())
		{
			interstitialAd.show();
		}
		else
		{
			Log.d(StringTable.loadString(69), StringTable.loadString(70));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must come before setContentView, because window features cannot be requested once
		// content is set; it removes the window title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The ads are set up after the content view exists, because setupAds looks up the banner
		// view in this layout.
		setContentView(R.layout.activity_main);
		// Ads initilization
		setupAds();
		// images
		Bitmap ary_digital = BitmapFactory.decodeResource(getResources(), R.drawable.ary_digital);
		// The logos are decoded up front on the main thread, before the grid is built.
		Bitmap ary_news = BitmapFactory.decodeResource(getResources(), R.drawable.ary_news);
		Bitmap ary_zindagi = BitmapFactory.decodeResource(getResources(), R.drawable.ary_zindagi);
		Bitmap geo_news = BitmapFactory.decodeResource(getResources(), R.drawable.geo_news);
		Bitmap zee_tv = BitmapFactory.decodeResource(getResources(), R.drawable.zee_tv);
		Bitmap geo_tv = BitmapFactory.decodeResource(getResources(), R.drawable.geo_tv);
		Bitmap andpictures = BitmapFactory.decodeResource(getResources(), R.drawable.andpictures);
		Bitmap zee_cinema = BitmapFactory.decodeResource(getResources(), R.drawable.zee_cinema);
		Bitmap dawn_news = BitmapFactory.decodeResource(getResources(), R.drawable.dawn_news);
		Bitmap star_sports = BitmapFactory.decodeResource(getResources(), R.drawable.star_sports);
		Bitmap star_plus = BitmapFactory.decodeResource(getResources(), R.drawable.star_plus);
		Bitmap aplus = BitmapFactory.decodeResource(getResources(), R.drawable.aplus);
		Bitmap atv = BitmapFactory.decodeResource(getResources(), R.drawable.atv);
		Bitmap dunya_tv = BitmapFactory.decodeResource(getResources(), R.drawable.dunya_tv);
		Bitmap channel_5 = BitmapFactory.decodeResource(getResources(), R.drawable.channel_5);
		Bitmap h_now = BitmapFactory.decodeResource(getResources(), R.drawable.h_now);
		Bitmap zee_anmol = BitmapFactory.decodeResource(getResources(), R.drawable.zee_anmol);
		Bitmap zing = BitmapFactory.decodeResource(getResources(), R.drawable.zing);
		Bitmap ptv_home = BitmapFactory.decodeResource(getResources(), R.drawable.ptv_home);
		Bitmap ptv_news = BitmapFactory.decodeResource(getResources(), R.drawable.ptv_news);
		Bitmap zee_action = BitmapFactory.decodeResource(getResources(), R.drawable.zee_action);
		Bitmap dd_sports = BitmapFactory.decodeResource(getResources(), R.drawable.dd_sports);
		Bitmap zee_etc = BitmapFactory.decodeResource(getResources(), R.drawable.zee_etc);
		Bitmap zee_cafe = BitmapFactory.decodeResource(getResources(), R.drawable.zee_cafe);
		Bitmap hbo2 = BitmapFactory.decodeResource(getResources(), R.drawable.hbo2);
		Bitmap pogo = BitmapFactory.decodeResource(getResources(), R.drawable.pogo);
		Bitmap andflix = BitmapFactory.decodeResource(getResources(), R.drawable.andflix);
		Bitmap bbc_news = BitmapFactory.decodeResource(getResources(), R.drawable.bbc_news);
		Bitmap aljazeera = BitmapFactory.decodeResource(getResources(), R.drawable.aljazeera);
		Bitmap dw = BitmapFactory.decodeResource(getResources(), R.drawable.dw);
		Bitmap zee_salaam = BitmapFactory.decodeResource(getResources(), R.drawable.zee_salaam);
		Bitmap real_madrid = BitmapFactory.decodeResource(getResources(), R.drawable.real_madrid);
		Bitmap sahara_one = BitmapFactory.decodeResource(getResources(), R.drawable.sahara_one);
		Bitmap living_foodz = BitmapFactory.decodeResource(getResources(), R.drawable.living_foodz);

		// The item at list position i takes its title from StringTable entry 2i+2 and its URL from
		// entry 2i+3. For example, the first item uses entries 2 and 3, and the last one, at
		// position 32, uses entries 66 and 67.
		ChannelItem aryDigitalItem = new ChannelItem(ary_digital, StringTable.loadString(2), StringTable.loadString(3));
		ChannelItem aryNewsItem = new ChannelItem(ary_news, StringTable.loadString(4), StringTable.loadString(5));
		ChannelItem aryZindagiItem = new ChannelItem(ary_zindagi, StringTable.loadString(6), StringTable.loadString(7));
		ChannelItem geoNewsItem = new ChannelItem(geo_news, StringTable.loadString(8), StringTable.loadString(9));
		ChannelItem zeeTvItem = new ChannelItem(zee_tv, StringTable.loadString(10), StringTable.loadString(11));
		ChannelItem geoTvItem = new ChannelItem(geo_tv, StringTable.loadString(12), StringTable.loadString(13));
		ChannelItem andpicturesItem = new ChannelItem(andpictures, StringTable.loadString(14), StringTable.loadString(15));
		ChannelItem zeeCinemaItem = new ChannelItem(zee_cinema, StringTable.loadString(16), StringTable.loadString(17));
		ChannelItem dawnNewsItem = new ChannelItem(dawn_news, StringTable.loadString(18), StringTable.loadString(19));
		ChannelItem starSportsItem = new ChannelItem(star_sports, StringTable.loadString(20), StringTable.loadString(21));
		ChannelItem starPlusItem = new ChannelItem(star_plus, StringTable.loadString(22), StringTable.loadString(23));
		ChannelItem aplusItem = new ChannelItem(aplus, StringTable.loadString(24), StringTable.loadString(25));

		// Positions 12 to 32 continue the same numbering.
		ChannelItem dunyaTvItem = new ChannelItem(dunya_tv, StringTable.loadString(26), StringTable.loadString(27));
		ChannelItem channel5Item = new ChannelItem(channel_5, StringTable.loadString(28), StringTable.loadString(29));
		ChannelItem hNowItem = new ChannelItem(h_now, StringTable.loadString(30), StringTable.loadString(31));
		ChannelItem zeeAnmolItem = new ChannelItem(zee_anmol, StringTable.loadString(32), StringTable.loadString(33));
		ChannelItem zingItem = new ChannelItem(zing, StringTable.loadString(34), StringTable.loadString(35));
		ChannelItem ptvHomeItem = new ChannelItem(ptv_home, StringTable.loadString(36), StringTable.loadString(37));
		ChannelItem ptvNewsItem = new ChannelItem(ptv_news, StringTable.loadString(38), StringTable.loadString(39));
		ChannelItem zeeActionItem = new ChannelItem(zee_action, StringTable.loadString(40), StringTable.loadString(41));
		ChannelItem ddSportsItem = new ChannelItem(dd_sports, StringTable.loadString(42), StringTable.loadString(43));
		ChannelItem zeeEtcItem = new ChannelItem(zee_etc, StringTable.loadString(44), StringTable.loadString(45));
		ChannelItem zeeCafeItem = new ChannelItem(zee_cafe, StringTable.loadString(46), StringTable.loadString(47));
		ChannelItem hbo2Item = new ChannelItem(hbo2, StringTable.loadString(48), StringTable.loadString(49));
		ChannelItem pogoItem = new ChannelItem(pogo, StringTable.loadString(50), StringTable.loadString(51));
		ChannelItem andflixItem = new ChannelItem(andflix, StringTable.loadString(52), StringTable.loadString(53));
		ChannelItem bbcNewsItem = new ChannelItem(bbc_news, StringTable.loadString(54), StringTable.loadString(55));
		ChannelItem aljazeeraItem = new ChannelItem(aljazeera, StringTable.loadString(56), StringTable.loadString(57));
		ChannelItem dwItem = new ChannelItem(dw, StringTable.loadString(58), StringTable.loadString(59));
		ChannelItem zeeSalaamItem = new ChannelItem(zee_salaam, StringTable.loadString(60), StringTable.loadString(61));
		ChannelItem realMadridItem = new ChannelItem(real_madrid, StringTable.loadString(62), StringTable.loadString(63));
		ChannelItem saharaOneItem = new ChannelItem(sahara_one, StringTable.loadString(64), StringTable.loadString(65));
		ChannelItem livingFoodzItem = new ChannelItem(living_foodz, StringTable.loadString(66), StringTable.loadString(67));


		// The order of these adds fixes grid positions 0 to 32. The click switch below names the
		// same item for each position, so any reordering here needs the cases reordered too.
		items.add(aryDigitalItem);
		items.add(aryNewsItem);
		items.add(aryZindagiItem);
		items.add(geoNewsItem);
		items.add(zeeTvItem);
		items.add(geoTvItem);
		items.add(andpicturesItem);
		items.add(zeeCinemaItem);
		items.add(dawnNewsItem);
		items.add(starSportsItem);
		items.add(starPlusItem);
		items.add(aplusItem);

		items.add(dunyaTvItem);
		items.add(channel5Item);
		items.add(hNowItem);
		items.add(zeeAnmolItem);
		items.add(zingItem);
		items.add(ptvHomeItem);
		items.add(ptvNewsItem);
		items.add(zeeActionItem);
		items.add(ddSportsItem);
		items.add(zeeEtcItem);
		items.add(zeeCafeItem);
		items.add(hbo2Item);
		items.add(pogoItem);
		items.add(andflixItem);
		items.add(bbcNewsItem);
		items.add(aljazeeraItem);
		items.add(dwItem);
		items.add(zeeSalaamItem);
		items.add(realMadridItem);
		items.add(saharaOneItem);
		items.add(livingFoodzItem);
		// Grid view
		gridView = findViewById(R.id.gvGridView1);
		// The adapter gets this same items list, so the grid shows exactly the 33 items added
		// above.
		adapter = new ItemAdapter(this, R.layout.row_grid, items);
		gridView.setAdapter(adapter);
		// Each click runs in order: first the toast, then the interstitial check, then the stream
		// launch.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The toast text is StringTable entry 0 followed by the tapped item's title.
				Toast.makeText(MainActivity.this, StringTable.loadString(0) + items.get(position).getTitle(), Toast.LENGTH_LONG).show();
				// Show an interstitial on every third click
				clickCount++;
				// The modulo picks every third click: counts 3, 6 and 9 show an ad, while counts 4
				// and 5 do not.
				if (clickCount % 3 == 0)
				{
					// Near the int ceiling the count resets to 0 before the ad is shown. The next
					// increment then gives 1 and the next ad falls on count 3 again, so the
					// counter never overflows into negative values.
					if (clickCount < Integer.MAX_VALUE - 100)
					{
						showInterstitial();
					}
					else
					{
						clickCount = 0;
						showInterstitial();
					}
				}
				// Each case starts the stream of the item at that position. For example, position
				// 3 sends geoNewsItem's URL, which is StringTable entry 9.
				switch (position)
				{
					case 0:
						startVideo(aryDigitalItem.getUrl());
						break;
					case 1:
						startVideo(aryNewsItem.getUrl());
						break;
					case 2:
						startVideo(aryZindagiItem.getUrl());
						break;
					case 3:
						startVideo(geoNewsItem.getUrl());
						break;
					case 4:
						startVideo(zeeTvItem.getUrl());
						break;
					case 5:
						startVideo(geoTvItem.getUrl());
						break;
					case 6:
						startVideo(andpicturesItem.getUrl());
						break;
					case 7:
						startVideo(zeeCinemaItem.getUrl());
						break;
					case 8:
						startVideo(dawnNewsItem.getUrl());
						break;
					case 9:
						startVideo(starSportsItem.getUrl());
						break;
					case 10:
						startVideo(starPlusItem.getUrl());
						break;
					case 11:
						startVideo(aplusItem.getUrl());
						break;
					case 12:
						startVideo(dunyaTvItem.getUrl());
						break;
					case 13:
						startVideo(channel5Item.getUrl());
						break;
					case 14:
						startVideo(hNowItem.getUrl());
						break;
					case 15:
						startVideo(zeeAnmolItem.getUrl());
						break;
					case 16:
						startVideo(zingItem.getUrl());
						break;
					case 17:
						startVideo(ptvHomeItem.getUrl());
						break;
					case 18:
						startVideo(ptvNewsItem.getUrl());
						break;
					case 19:
						startVideo(zeeActionItem.getUrl());
						break;
					case 20:
						startVideo(ddSportsItem.getUrl());
						break;
					case 21:
						startVideo(zeeEtcItem.getUrl());
						break;
					case 22:
						startVideo(zeeCafeItem.getUrl());
						break;
					case 23:
						startVideo(hbo2Item.getUrl());
						break;
					case 24:
						startVideo(pogoItem.getUrl());
						break;
					case 25:
						startVideo(andflixItem.getUrl());
						break;
					case 26:
						startVideo(bbcNewsItem.getUrl());
						break;
					case 27:
						startVideo(aljazeeraItem.getUrl());
						break;
					case 28:
						startVideo(dwItem.getUrl());
						break;
					case 29:
						startVideo(zeeSalaamItem.getUrl());
						break;
					case 30:
						startVideo(realMadridItem.getUrl());
						break;
					case 31:
						startVideo(saharaOneItem.getUrl());
						break;
					case 32:
						startVideo(livingFoodzItem.getUrl());
						break;
					default:
						// Positions past 32 fall back to StringTable entry 1, which is stored in
						// currentUrl before the launch.
						currentUrl = StringTable.loadString(1);
						startVideo(currentUrl);
						break;
				}
			}
		});
	}

	/**
	 * Inflates the options menu, whose entries onOptionsItemSelected handles by id; returning true
	 * lets the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.options_menu, menu);
		return true;
	}

	/**
	 * Destroys the banner before the superclass teardown. The null check covers an activity that
	 * ends before setupAds has assigned the banner.
	 */
	@Override
	public void onDestroy()
	{
		if (adView != null)
		{
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Returns true for the two ids handled here and leaves any other id to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.disclaimer_item:
				showDisclaimer();
				return true;
			case R.id.rate_item:
				rateApp();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * Pauses the banner before the superclass pauses, while onResume resumes it only after the
	 * superclass has resumed.
	 */
	@Override
	public void onPause()
	{
		if (adView != null)
		{
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (adView != null)
		{
			adView.resume();
		}
	}
}
