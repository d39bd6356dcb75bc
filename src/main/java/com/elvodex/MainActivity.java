/*
 * Runs a tap countdown game. A counter starting at one million is restored from default shared
 * preferences under "egg". Each touch on the egg image lowers the counter by one, shakes the
 * image, plays a knock sound and moves to a later egg drawable every 100,000 taps. onPause writes
 * the count back, and the back, resume and pause callbacks pass through to the StartApp ad object.
 */
package com.elvodex;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.text.NumberFormat;
import java.util.Locale;

import me.pou.freeapp.R;

public class MainActivity extends Activity {

	SharedPreferences preferences;
	
	TextView txtCount;
	
	/**
	 * Remaining taps; at 0 touches stop changing anything and imgLastText is shown.
	 */
	long value;
	long maxValue = 1000000;

	private StartAppAd startAppAd = new StartAppAd(this);

	/**
	 * Taps per egg stage, used as stage = (maxValue - value) / devider; for example, value 750000
	 * gives 250000 / 100000 = 2, which selects egg_3.
	 */
	int devider = 100000;
	MediaPlayer player;	
	
	int lastIndex = 0;
	
	int eggList[] = { R.drawable.egg_1, R.drawable.egg_2, R.drawable.egg_3,
			R.drawable.egg_4, R.drawable.egg_5, R.drawable.egg_6,
			R.drawable.egg_7, R.drawable.egg_8, R.drawable.egg_9,
			R.drawable.egg_9 };

	ImageView imgOrignal;

	Animation shake;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StartAppAd.showSplash(this, savedInstanceState);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		
		setContentView(R.layout.activity_main);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		shake = AnimationUtils.loadAnimation(this, R.drawable.shake);
		player = MediaPlayer.create(this, R.raw.knock01);

		// German grouping uses dots, so 1000000 formats as 1.000.000 and the later replaceAll
		// turns it into 1,000,000.
		final NumberFormat nf = NumberFormat.getNumberInstance(Locale.GERMAN);
		

		value = maxValue;
		

		value = preferences.getLong("egg", maxValue);

		imgOrignal = findViewById(R.id.imgOriginal);
		txtCount = findViewById(R.id.textView1);

		setFont();
		txtCount.setText(String.valueOf(value));

		// egg stage grows with the number of taps already made
		int val = (int)((maxValue - value) / devider);

		// At value 0 the stage is 10, past the last index, so the check keeps the image set for
		// stage 9.
		if(val >= 0 && val < eggList.length) {
			imgOrignal.setImageResource(eggList[val]);
		}
		
		txtCount
				.setText(nf.format(value)
						.replaceAll("\\.", ","));
		
		if(value == 0)
			findViewById(R.id.imgLastText).setVisibility(View.VISIBLE);

		imgOrignal.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Guards against going below zero once the countdown has finished.
				if(value > 0) {

					value--;

					imgOrignal.startAnimation(shake);
					long val = (maxValue - value);
					

					val /= devider;
					if(val >= 0 && val < eggList.length) {
						imgOrignal.setImageResource(eggList[(int) val]);
					}
					
					MediaPlayer player2 = new MediaPlayer();
					player2.release();
					player.start();
	
					txtCount.setText(nf.format(value).replaceAll("\\.", ","));
					
					if(value == 0)
						findViewById(R.id.imgLastText).setVisibility(View.VISIBLE);
				}
				// Returning false leaves the touch event unconsumed.
				return false;
			}
		});
	}

	@Override
	public void onBackPressed() {
		this.startAppAd.onBackPressed();
	    super.onBackPressed();
	    startAppAd.showAd(); // show the ad
	    startAppAd.loadAd(); // load the next ad
	}

	@Override
	public void onResume() {
		super.onResume();
		this.startAppAd.onResume();
	}


	@Override
	protected void onPause() {
		// Saving here lets onCreate resume from the same count after the activity is closed or
		// killed.
		preferences.edit().putLong("egg", value).commit();
		super.onPause();
		this.startAppAd.onPause();
	}

	@Override
	protected void onDestroy() {
		// Frees the knock sound player created in onCreate.
		player.release();
		super.onDestroy();
	}

	void setFont() {
		// Loads ds_digi.ttf from the app assets on each call and applies it to the counter.
		Typeface tf = Typeface.createFromAsset(txtCount.getContext().getAssets(), "ds_digi.ttf");
		txtCount.setTypeface(tf);
	}
	
}
