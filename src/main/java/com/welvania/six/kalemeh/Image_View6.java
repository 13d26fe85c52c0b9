/*
 * Last screen of the series: it plays one bundled recitation with play, pause and two-second
 * jumps, and offers only a back button to Image_View5 plus the back key to Qalmaas. onCreate finds
 * the views, starts the ads and calls initializeViews, which creates the single mediaPlayer used
 * by the rest. play queues updateSeekBarTime on durationHandler, and it refreshes the bar and
 * countdown every 100 ms and requeues itself until pause or onDestroy cancels it. timeElapsed is
 * shared between that runnable, which reads it from the player, and the jump buttons, which set it
 * and seek.
 */
package com.welvania.six.kalemeh;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.concurrent.TimeUnit;

public class Image_View6 extends Activity {

	public TextView duration;
	/**
	 * Millisecond values. finalTime comes from the player once; timeElapsed is the last read or
	 * jumped position.
	 */
	private double timeElapsed = 0, finalTime = 0;
	TextView tveng, tvromaneng;
	private int forwardTime = 2000, backwardTime = 2000;
	/**
	 * Unlike the earlier screens there is no next button, so backbtn is the only link to another
	 * screen in the series.
	 */
	ImageButton forwardbtn, backwardbtn, backbtn;
	private Handler durationHandler = new Handler();
	private PublisherInterstitialAd interstitialAd;
	private SeekBar seekbar;
	private MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_view6);

		// find the player buttons
		forwardbtn = (ImageButton) findViewById(R.id.media_ff);
		backwardbtn = (ImageButton) findViewById(R.id.media_bw);

		backbtn = (ImageButton) findViewById(R.id.back_qalma_6);

		InterstitialAdmob();
		BannerAdmob();

		// for custom fonts
		tveng = (TextView) findViewById(R.id.tveng);
		tvromaneng = (TextView) findViewById(R.id.tvromaneng);

		String fontPath = "fonts/Allura-Regular.otf";
		Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
		tveng.setTypeface(tf);

		String fontPath1 = "fonts/SourceSerifPro-Regular.otf";
		Typeface tf1 = Typeface.createFromAsset(getAssets(), fontPath1);
		tveng.setTypeface(tf1);

		// Runs before any click can arrive, since play and the jump handlers dereference
		// mediaPlayer and seekbar.
		initializeViews();
		backbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(),
						Image_View5.class);
				startActivity(in);
				// Pauses after the next screen is requested but before finish, so playback and the
				// tick are stopped before onDestroy releases the player.
				Image_View6.this.pause(v);
				finish();
			}
		});

		// set listeners to the media player buttons:
		forwardbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				int temp = (int) timeElapsed; // convert from double to int
				// Permits a forward jump only when it ends at or before finalTime: at 2500 of 5000
				// ms it seeks to 4500, and at 3500 it shows the toast.
				if ((temp + forwardTime) <= finalTime) {
					timeElapsed = timeElapsed + forwardTime;
					mediaPlayer.seekTo((int) timeElapsed);
				} else {
					Toast.makeText(getApplicationContext(),
							"Cannot jump forward 2 seconds", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		backwardbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				int temp = (int) timeElapsed;

				// Permits a backward jump only when it ends at 0 or later.
				if ((temp - backwardTime) >= 0) {
					timeElapsed = timeElapsed - backwardTime;
					mediaPlayer.seekTo((int) timeElapsed);
				} else {
					Toast.makeText(getApplicationContext(),
							"Cannot jump backward 2 seconds",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	// Banner Ad Function
	private void BannerAdmob() {
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	public void InterstitialAdmob() {
		// Create the interstitialAd and set the adUnitId.
		interstitialAd = new PublisherInterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		// Create ad request.
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();

		// Begin loading your interstitialAd.
		interstitialAd.loadAd(adRequest);

		// Set an AdListener on the PublisherInterstitialAd to show the
		// interstitial when the ad is loaded.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Only a loaded interstitial is shown.
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			}
		});
	}

	public void initializeViews() {
		// The created player is already prepared, so its duration is available on the next line.
		mediaPlayer = MediaPlayer.create(this, R.raw.sixth_kalima);
		finalTime = mediaPlayer.getDuration();

		duration = (TextView) findViewById(R.id.songDuration);
		seekbar = (SeekBar) findViewById(R.id.seekBar);
		// Progress is measured in the same milliseconds as the player positions the runnable sets.
		seekbar.setMax((int) finalTime);
		seekbar.setClickable(false);

	}

	/** Called when user clicks the Play button */
	public void play(View view) {
		ImageButton ipl = (ImageButton) findViewById(R.id.media_play);
		ImageButton ipa = (ImageButton) findViewById(R.id.media_pause);

		mediaPlayer.start();
		// Taking the position after start lets the bar pick up a jump made while paused.
		timeElapsed = mediaPlayer.getCurrentPosition();
		seekbar.setProgress((int) timeElapsed);
		durationHandler.postDelayed(updateSeekBarTime, 100);
		ipl.setVisibility(View.INVISIBLE);
		ipa.setVisibility(View.VISIBLE);
	}

	/** Called when user clicks the pause button */
	public void pause(View view) {
		ImageButton ib = (ImageButton) findViewById(R.id.media_pause);
		ImageButton ipla = (ImageButton) findViewById(R.id.media_play);

		mediaPlayer.pause();
		// Removing the runnable halts updates, so the countdown keeps its last value while paused.
		durationHandler.removeCallbacks(updateSeekBarTime);
		ib.setVisibility(View.INVISIBLE);
		ipla.setVisibility(View.VISIBLE);

	}

	// handler to change seekBarTime
	private Runnable updateSeekBarTime = new Runnable() {

		@Override
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		public void run() {
			// get current position
			timeElapsed = mediaPlayer.getCurrentPosition();
			// set seekbar progress
			seekbar.setProgress((int) timeElapsed);

			// Example: 61000 ms left gives toMinutes 1 and 61 − 60 = 1 second, shown as "1 min, 1
			// sec".
			double timeRemaining = finalTime - timeElapsed;
			duration.setText(String.format(
					"%d min, %d sec",
					TimeUnit.MILLISECONDS.toMinutes((long) timeRemaining),
					TimeUnit.MILLISECONDS.toSeconds((long) timeRemaining)
							- TimeUnit.MINUTES
									.toSeconds(TimeUnit.MILLISECONDS
											.toMinutes((long) timeRemaining))));

			// repeat yourself that again in 100 miliseconds
			durationHandler.postDelayed(this, 100);

			// The play icon comes back only when the remaining time is exactly 0. The runnable is
			// requeued before this point either way.
			if (timeRemaining == 0) {
				final ImageButton ipl = (ImageButton) findViewById(R.id.media_play);
				final ImageButton ipa = (ImageButton) findViewById(R.id.media_pause);
				ipa.setVisibility(View.INVISIBLE);
				ipl.setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// pause does not read its argument, so null works; playback stops before the menu
			// opens.
			pause(null);
			Intent in = new Intent(getApplicationContext(), Qalmaas.class);
			startActivity(in);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The callback is cancelled before release so no pending update reaches the released
		// player.
		durationHandler.removeCallbacks(updateSeekBarTime);
		mediaPlayer.release();
		super.onDestroy();
	}
}
