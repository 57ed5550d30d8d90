/*
 * Shows the creation screen: a list of saved scripts read from the local database, a banner ad, an
 * interstitial kept for the back press, and a left slide-out menu. onCreate starts both ad loads
 * and then calls setViews. setViews opens the database only long enough to read every script with
 * its videos, then wires the menu list and the drawer. Menu rows come from
 * COM_ASHA_TELEPROMPTER_CreationActivityMenuAdapter, and a tap on a row opens a settings screen, a
 * share chooser or a store link.
 */
package asha.marcus.smartteleprompter.videocreator;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class COM_ASHA_TELEPROMPTER_CreationActivity extends Activity{


	private ImageView img_menu;//menu button

	private ListView list_slider;//menu list

	Typeface montserratLight,montserratExtraLight;
	private TextView txt_title;//action bar title


	//scripts
	private COM_ASHA_TELEPROMPTER_Database database;
	private ListView list_scripts;
	private COM_ASHA_TELEPROMPTER_ScriptAdapter scriptAdapter;
	InterstitialAd entryInterstitialAd;
	/**
	 * Public static flag; setViews sets it back to false every time this screen builds its views.
	 */
	public static boolean isFromCamera=false;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_creation);
		// The interstitial is requested here but shown only from onBackPressed, and only if it has
		// finished loading by then.
		entryInterstitialAd = new InterstitialAd(COM_ASHA_TELEPROMPTER_CreationActivity.this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);

		AdView banAdView = (AdView) findViewById(R.id.adView);
		AdRequest bannerAdRequest = new AdRequest.Builder()
				.build();
		banAdView.loadAd(bannerAdRequest);

		setViews();
	}


	private void setViews()
	{
		isFromCamera=false;
		// open must come before getAllScript, which reads through the handle open creates. The
		// list is fully built before close, so the adapter keeps working after the database is
		// closed.
		database= new COM_ASHA_TELEPROMPTER_Database(getApplicationContext());
		database.open();
		scriptAdapter= new COM_ASHA_TELEPROMPTER_ScriptAdapter(getApplicationContext(), database.getAllScript());
		database.close();
		list_scripts=(ListView) findViewById(R.id.list_scripts);
		list_scripts.setAdapter(scriptAdapter);


		montserratLight=Typeface.createFromAsset(getAssets(),"MontserratLight.otf");
		montserratExtraLight=Typeface.createFromAsset(getAssets(),"MontserratExtraLight.otf");

		img_menu=(ImageView) findViewById(R.id.img_menu);
		list_slider=(ListView) findViewById(R.id.list_slider);
		txt_title=(TextView) findViewById(R.id.txt_title);
		txt_title.setTypeface(montserratLight);

		View menuHeader = LayoutInflater.from(this).inflate(R.layout.menu_header, null);
		// The header is fixed at 180dp, converted to pixels for this screen; at a density of 2.0
		// that is 360 pixels.
		menuHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics())));
		// The header takes list position 0, so the adapter's rows 0 to 4 reach onItemClick as
		// positions 1 to 5.
		list_slider.addHeaderView(menuHeader);


		menuAdapter=new COM_ASHA_TELEPROMPTER_CreationActivityMenuAdapter(getApplicationContext());
		list_slider.setAdapter(menuAdapter);
		list_slider.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id)
			{
				// position 0 is the menu header
				switch (position) {
					// Positions 1 to 5 follow the adapter's icon order: reader speed, video
					// quality, share, more apps, rate.
					case 1:
						startActivity(new Intent(getApplicationContext(),COM_ASHA_TELEPROMPTER_VideoWordsPerMinuteActivity.class));
						break;
					case 2:
						startActivity(new Intent(getApplicationContext(),COM_ASHA_TELEPROMPTER_VideoQualityActivity.class));
						break;
					case 3:
						// Any exception while building or launching the share chooser is
						// swallowed, so the tap then does nothing.
						try {
							Intent sharingIntent = new Intent(Intent.ACTION_SEND);
							sharingIntent.setType("text/plain");
							sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Teleprompter");
							String shareBody = "\nLet me recommend you this application\n\n";
							shareBody = shareBody + "https://play.google.com/store/apps/details?id="+COM_ASHA_TELEPROMPTER_CreationActivity.this.getPackageName();
							sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
							startActivity(Intent.createChooser(sharingIntent, "Share App"));
						} catch(Exception e) {
						}
						break;
					case 4:
						try{


							// The address comes from the string resource more; with no app to view
							// it, ActivityNotFoundException is caught and ignored.
							Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources()
									.getString(R.string.more)));
							startActivity(in);
						}catch(ActivityNotFoundException e)
						{
						}
						break;
					case 5:
						// With no app that handles a market link, the row does nothing.
						final Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id="
								+ getPackageName()));
						try{
							startActivity(intent);
						}catch(ActivityNotFoundException e)
						{
						}
						break;
					default:
						break;
				}
			}
		});


		// The drawer must be found before setupDrawerToggle, which hands it to the toggle.
		mDrawerLayout=(DrawerLayout) findViewById(R.id.drawer_layout);

		setupDrawerToggle();


		img_menu.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				// A closed left drawer opens and an open one closes.
				if(!mDrawerLayout.isDrawerOpen(Gravity.LEFT))
					mDrawerLayout.openDrawer(Gravity.LEFT);
				else
					mDrawerLayout.closeDrawer(Gravity.LEFT);
			}
		});

	}

	private void setupDrawerToggle() {
		// The same app_name string serves as both the open and the close description.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,R.string.app_name, R.string.app_name);
		mDrawerToggle.syncState();
	}
	private COM_ASHA_TELEPROMPTER_CreationActivityMenuAdapter menuAdapter;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;

	@Override
	public void onBackPressed() {
		// The activity is finished first, then the interstitial is shown if it loaded.
		super.onBackPressed();
		if (entryInterstitialAd.isLoaded()) {
			entryInterstitialAd.show();
		}
	}



}
