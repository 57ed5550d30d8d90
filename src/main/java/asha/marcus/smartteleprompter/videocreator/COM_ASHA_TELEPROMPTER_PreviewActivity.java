/*
 * Plays back one recorded video passed in the launching intent, shows its title, file size and
 * modification time, and lets the user share it, delete it or leave. onCreate loads an
 * interstitial and a banner ad, then setViews wires up every view and listener. The playback
 * position flows from the VideoView into the seek bar and elapsed-time label through a handler
 * loop that re-posts itself, and user drags flow back to the player through seekTo. The isFinished
 * flag is shared by the play button, the completion listener and that loop, and onDestroy cancels
 * the loop. Back navigation depends on a static flag of the creation activity.
 */
package asha.marcus.smartteleprompter.videocreator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class COM_ASHA_TELEPROMPTER_PreviewActivity extends Activity {

	private ImageView img_share,img_delete,img_back;
	private ImageView img_play_pause;
	private TextView txt_min,txt_max;
	private TextView txt_script_title,txt_video_size,txt_vide_date;
	private SeekBar seek_video;
	/**
	 * Set on completion and cleared on play; while it is true the refresh loop leaves the seek bar
	 * and elapsed label alone.
	 */
	private boolean isFinished;
	private String scriptTitle;
	private COM_ASHA_TELEPROMPTER_Video video;
	private VideoView video_recorded;
	/**
	 * Created in setViews and used by the refresh loop; onDestroy relies on it having been set.
	 */
	private Handler mHandler;
	
	InterstitialAd entryInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		
		// Loaded up front so it may be ready by the time share or delete is pressed; if it is not
		// loaded by then, it is simply not shown.
		entryInterstitialAd = new InterstitialAd(this);
		entryInterstitialAd.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		entryInterstitialAd.loadAd(adRequest);
		
		AdView banAdView = (AdView) findViewById(R.id.adView);
		AdRequest bannerAdRequest = new AdRequest.Builder().build();
		banAdView.loadAd(bannerAdRequest);
		setViews();

	}
	
	private void setViews() {
		
		txt_min = (TextView) findViewById(R.id.txt_min);
		txt_max = (TextView) findViewById(R.id.txt_max);

		img_share = (ImageView) findViewById(R.id.img_share);
		img_delete = (ImageView) findViewById(R.id.img_delete);
		img_back = (ImageView) findViewById(R.id.img_back);
		
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the preview follows a fresh recording, start FirstActivity instead of
				// finishing, so back does not return to the recorder; onBackPressed applies the
				// same rule.
				if(COM_ASHA_TELEPROMPTER_CreationActivity.isFromCamera){
					Intent intent = new Intent(COM_ASHA_TELEPROMPTER_PreviewActivity.this, COM_ASHA_TELEPROMPTER_FirstActivity.class);
					startActivity(intent);
				}else {
					finish();
				}
			}
		});
		
		scriptTitle=getIntent().getStringExtra("title");
		// Both extras are expected; the video is dereferenced unconditionally below for its path
		// and, on delete, for its id.
		video=(COM_ASHA_TELEPROMPTER_Video)getIntent().getSerializableExtra("video");
		
		img_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("video/*");
				// The chooser gets a file URI built directly from the stored path.
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+video.getPath()));
				startActivity(Intent.createChooser(intent, "Share Script Video Via"));
				if (entryInterstitialAd.isLoaded()) {
					entryInterstitialAd.show();
				}
				
			}
		});
		
		img_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Removes the file first, then the database row keyed by the video id, then
				// returns to FirstActivity.
				File file=new File(video.getPath());
				file.delete();
				
				COM_ASHA_TELEPROMPTER_Database dbAdapter =new COM_ASHA_TELEPROMPTER_Database(getApplicationContext());
				dbAdapter.open();
				dbAdapter.removeVideoById(video.getId());
				dbAdapter.close();
				
				Intent intent =new Intent(COM_ASHA_TELEPROMPTER_PreviewActivity.this, COM_ASHA_TELEPROMPTER_FirstActivity.class);
				startActivity(intent);
				if (entryInterstitialAd.isLoaded()) {
					entryInterstitialAd.show();
				}
			}
		});
		
		video_recorded=(VideoView)findViewById(R.id.video_recorded);
		video_recorded.setVideoPath(video.getPath());
		video_recorded.seekTo(2);
		
		img_play_pause = (ImageView) findViewById(R.id.img_play_pause);
		img_play_pause.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(video_recorded.isPlaying()){
					video_recorded.pause();
					img_play_pause.setImageResource(R.drawable.play_big);
				}
				else{
					isFinished=false;
					video_recorded.start();
					img_play_pause.setImageResource(R.drawable.pause_big);
				}
				
			}
		});
		
		txt_script_title = (TextView) findViewById(R.id.txt_script_title);
		Typeface montserrat_light=Typeface.createFromAsset(getAssets(),
				"MontserratLight.otf");
		txt_script_title.setTypeface(montserrat_light);
		txt_script_title.setText(scriptTitle);
		
		
		File file=new File(video.getPath());
		long size= file.length();
		// Integer division truncates to whole megabytes: 1,572,864 bytes becomes 1536 KB, then 1,
		// shown as "1 Mb"; anything under 1 MB shows "0 Mb".
		long size_mb=((size/1024)/1024);
		
		txt_video_size = (TextView) findViewById(R.id.txt_video_size);
		txt_video_size.setTypeface(montserrat_light);
		txt_video_size.setText(size_mb+" Mb");
		
		txt_vide_date = (TextView) findViewById(R.id.txt_vide_date);
		
		Date date=new Date(file.lastModified());
		Calendar cal = Calendar.getInstance();
    	cal.setTime(date);
    	// Calendar.MONTH is zero-based, hence the +1. Minutes are zero-padded, so 9:05 prints as
    	// "9:05".
    	txt_vide_date.setText(cal.get(Calendar.DATE)+"/"+(cal.get(Calendar.MONTH)+1)+"/"+cal.get(Calendar.YEAR)+"\n"+cal.get(Calendar.HOUR_OF_DAY)+":"+String.format("%02d", cal.get(Calendar.MINUTE)));
		
		seek_video = (SeekBar) findViewById(R.id.seek_video);
		// The onPrepared listener below overwrites this maximum with the duration in seconds.
		seek_video.setMax(video_recorded.getDuration());
		video_recorded.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The modulo discards whole hours, and the four branches pad each part to two
				// digits: 65,000 ms gives minutes 1 and seconds 5, which hits the last branch and
				// prints "01:05", while 754,000 ms prints "12:34".
				int minutes = (mp.getDuration() % (1000 * 60 * 60)) / (1000 * 60);
				int seconds = ((mp.getDuration() % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
				if (minutes < 10 && seconds >= 10) {
					txt_max.setText("0" + String.valueOf(minutes) + ":"
							+ String.valueOf(seconds));
				} else if (seconds < 10 && minutes >= 10) {
					txt_max.setText(String.valueOf(minutes) + ":" + "0"
							+ String.valueOf(seconds));
				} else if (minutes >= 10 && seconds >= 10) {
					txt_max.setText(String.valueOf(minutes) + ":"
							+ String.valueOf(seconds));
				} else {
					txt_max.setText("0" + String.valueOf(minutes) + ":0"
							+ String.valueOf(seconds));
				}
				// The seek bar works in whole seconds, so its progress is multiplied back by 1000
				// when the user drags.
				seek_video.setMax(mp.getDuration()/1000);
				
			}
		});
		
		seek_video.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only user drags seek the player; progress set by the refresh loop must not feed
				// back into playback.
				if(fromUser){
					video_recorded.seekTo(progress*1000);
				}
				
			}
		});
		mHandler = new Handler();

		// Refreshes the seek bar and elapsed time every 10 ms
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// After completion isFinished stays true until play is pressed again.
				if (!isFinished) {
					// This uses the same hour-dropping and padding as the total-duration label,
					// applied to the current position.
					int minutes = (video_recorded.getCurrentPosition() % (1000 * 60 * 60)) / (1000 * 60);
					int seconds = ((video_recorded.getCurrentPosition() % (1000 * 60 * 60)) % (1000 * 60) / 1000);
					// Progress is in whole seconds, matching the maximum set in onPrepared.
					seek_video.setProgress(video_recorded.getCurrentPosition()/1000);
					if (minutes < 10 && seconds >= 10) {
						txt_min.setText("0" + String.valueOf(minutes) + ":"
								+ String.valueOf(seconds));
					} else if (seconds < 10 && minutes >= 10) {
						txt_min.setText(String.valueOf(minutes) + ":" + "0"
								+ String.valueOf(seconds));
					} else if (minutes >= 10 && seconds >= 10) {
						txt_min.setText(String.valueOf(minutes) + ":"
								+ String.valueOf(seconds));
					} else {
						txt_min.setText("0" + String.valueOf(minutes) + ":0"
								+ String.valueOf(seconds));
					}

				}
				// The runnable re-posts itself on every pass, even once finished, until onDestroy
				// removes it.
				mHandler.postDelayed(this, 10);
			}
		});
		
		video_recorded.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Raising the flag first keeps the loop from overwriting the reset to "00:00" and
				// zero progress.
				isFinished=true;
				img_play_pause.setImageResource(R.drawable.play_big);
				txt_min.setText("00:00");
				seek_video.setProgress(0);
				
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		// Cancels the self-reposting refresh runnable so it stops touching views after the
		// activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if(COM_ASHA_TELEPROMPTER_CreationActivity.isFromCamera){
			Intent intent = new Intent(this, COM_ASHA_TELEPROMPTER_FirstActivity.class);
			startActivity(intent);
		}else {
			finish();
		}

	}

}
