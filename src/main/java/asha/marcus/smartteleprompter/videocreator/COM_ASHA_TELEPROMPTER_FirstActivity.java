/*
 * Start screen with two image buttons: one opens COM_ASHA_TELEPROMPTER_ScriptActivity and the
 * other COM_ASHA_TELEPROMPTER_CreationActivity. After either launch, the interstitial loaded in
 * onCreate is shown if it is ready. Back sends the user to the home screen and does not finish
 * this activity.
 */
package asha.marcus.smartteleprompter.videocreator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class COM_ASHA_TELEPROMPTER_FirstActivity extends Activity
{

	private ImageView img_start,img_creation;
	InterstitialAd entryInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_first);
		entryInterstitialAd = new InterstitialAd(COM_ASHA_TELEPROMPTER_FirstActivity.this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);
		setViews();
	}


	private void setViews()
	{
		img_start=(ImageView) findViewById(R.id.img_start);
		img_creation=(ImageView) findViewById(R.id.img_creation);

		img_start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The next screen starts first and the ad is then shown over it; a tap before the
				// ad loads shows no ad.
				startActivity(new Intent(COM_ASHA_TELEPROMPTER_FirstActivity.this,COM_ASHA_TELEPROMPTER_ScriptActivity.class));
				if (entryInterstitialAd.isLoaded()) {
					entryInterstitialAd.show();
				}
			}
		});

		img_creation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(COM_ASHA_TELEPROMPTER_FirstActivity.this,COM_ASHA_TELEPROMPTER_CreationActivity.class));
				if (entryInterstitialAd.isLoaded()) {
					entryInterstitialAd.show();
				}
			}
		});
	}


	@Override
	public void onBackPressed() {
		// Go to the home screen instead of finishing
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// The home intent is launched as a new task, and since finish is never called, this
		// activity stays alive underneath.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

}
