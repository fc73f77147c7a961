/*
 * Shows a pause menu with resume, restart, home and settings controls, and relabels and recolors
 * it each time it comes to the foreground. onCreate sends every button to the single onClick
 * handler. onResume reapplies the localized texts and the day or night theme, so changes made in
 * the settings screen appear on return, and it shows or hides the banner according to
 * AppFlags.adsEnabled. The choice goes back to the starting activity as a result code: 1 for
 * restart, 2 for home, and no code set for resume or back.
 */
package com.dorlevan.wordsearch.find.word.search.free.puzzle.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.AppFlags;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.R;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.ads.AdManager;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.LocaleHelper;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.game.SoundPlayer;
import com.dorlevan.wordsearch.find.word.search.free.puzzle.game.prefs.PrefsHelper;

/**
 * The activity is its own click listener, so all buttons share one switch on the view id in
 * onClick.
 */
public class PauseActivity extends Activity implements View.OnClickListener{
	
	/******************************************/
	/********** ACTIVITY LIFE CYCLE ***********/
	/******************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_pause);
		
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.resume_btn).setOnClickListener(this);
		findViewById(R.id.restart_btn).setOnClickListener(this);
		findViewById(R.id.home_btn).setOnClickListener(this);
		

		
		// Settings gets a touch listener as well as a click listener. It calls
		// LocaleHelper.pressDown on ACTION_DOWN and LocaleHelper.releaseUp on ACTION_UP, and
		// ignores every other action.
		findViewById(R.id.settings_btn).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
			        LocaleHelper.pressDown( v );
			    }
			    if (event.getAction() == MotionEvent.ACTION_UP) {
			        LocaleHelper.releaseUp( v );
			    }	
				// Returning false leaves the touch unconsumed, so the view still processes it and
				// the click listener set below still fires.
				return false; 
			}
		});
		// Settings is also routed through onClick, which plays the click sound and may show an
		// interstitial.
		findViewById(R.id.settings_btn).setOnClickListener(this);
	}

	/**
	 * Texts and theme are applied here rather than in onCreate, so they are refreshed after
	 * returning from ConfigActivity as well as on first display.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		applyTexts();
		applyTheme();
		applyTexts();
		// The banner container stays in the layout either way; with ads off it is set to GONE so
		// it takes no space.
		ViewGroup adContainer = (ViewGroup)findViewById(R.id.adView);
		if (AppFlags.adsEnabled) {
			adContainer.setVisibility(View.VISIBLE);
			AdManager.showBanner(adContainer);
		} else {
			adContainer.setVisibility(View.GONE);
		}
	}
	/******************************************/
	/************** ON CLICK LISTENERS ********/
	/******************************************/

	@Override
	public void onClick(View v) {
		// The interstitial check and click sound run before the switch, for every id that reaches
		// this handler.
		AdManager.maybeShowInterstitial();
		SoundPlayer.playSound(this, R.raw.click);
		switch (v.getId()) {
		case R.id.back:
		case R.id.resume_btn:
			// No setResult call here, so the starting activity receives the default
			// RESULT_CANCELED. That tells it to simply continue the game.
			PauseActivity.this.finish();
			// Called right after finish so the slide animation replaces the default exit
			// transition for this activity.
			overridePendingTransition( R.anim.slide_left_to_right_2, R.anim.slide_left_to_right_1 );
			break;
		case R.id.restart_btn:
			// Result code 1 asks the starting activity to restart. It is only delivered if this
			// screen was launched with startActivityForResult.
			PauseActivity.this.setResult( 1 );
			PauseActivity.this.finish();
			overridePendingTransition( R.anim.slide_left_to_right_2, R.anim.slide_left_to_right_1 );
			break;
		case R.id.home_btn:
			PauseActivity.this.setResult( 2 );
			// Home finishes with code 2 and, unlike the other exits, keeps the default transition
			// because overridePendingTransition is not called.
			PauseActivity.this.finish();
			break;
		case R.id.settings_btn:
			// ConfigActivity opens on top while this screen stays on the back stack. Coming back
			// runs onResume, which picks up any language or night mode change.
			Intent intent1 = new Intent(PauseActivity.this, ConfigActivity.class);
			startActivity(intent1);
			overridePendingTransition( R.anim.slide_right_to_left_1, R.anim.slide_right_to_left_2 );
			break;
		}
	}
	
	/******************************************/
	/********** APPLY TEXTS AND THEME *********/
	/******************************************/
	public void applyTexts(){
		// Every label is read from the Resources returned by LocaleHelper.getLocalizedResources
		// instead of getResources(), so the text follows whatever locale that helper supplies.
		Resources resources = LocaleHelper.getLocalizedResources(this);
		
		TextView title = (TextView)findViewById(R.id.title);
		title.setText( resources.getString(R.string.app_name) );
		
		TextView title_2 = (TextView)findViewById(R.id.title_2);
		title_2.setText( resources.getString(R.string.paused) );
		
		TextView resume = (TextView)findViewById(R.id.resume);
		resume.setText( resources.getString(R.string.resume) );
		
		TextView restart = (TextView)findViewById(R.id.restart);
		restart.setText( resources.getString(R.string.restart) );
		
		TextView home = (TextView)findViewById(R.id.home);
		home.setText( resources.getString(R.string.home) );
	}
	/**
	 * Both branches set the same views, so switching modes overwrites every color and drawable
	 * left by the other mode.
	 */
	public void applyTheme(){
		// Night mode is read from preferences on every call and defaults to day mode when the key
		// has never been written.
		boolean NIGHT_MODE_ON = PrefsHelper.getBoolean(this, "nightModeOn", false);
		View app = getWindow().getDecorView();
		View header = findViewById(R.id.title_2_container);
		TextView title = (TextView)findViewById(R.id.title);
		TextView title_2 = (TextView)findViewById(R.id.title_2);
		View separator = findViewById(R.id.separator);
		ImageButton back = (ImageButton)findViewById(R.id.back);
		
		View btn1 = findViewById(R.id.resume_btn);
		View btn2 = findViewById(R.id.restart_btn);
		View btn3 = findViewById(R.id.home_btn);
		TextView title_btn1 = (TextView)findViewById(R.id.resume);
		TextView title_btn2 = (TextView)findViewById(R.id.restart);
		TextView title_btn3 = (TextView)findViewById(R.id.home);
		ImageView ic1 = (ImageView)findViewById(R.id.ic1);
		ImageView ic2 = (ImageView)findViewById(R.id.ic2);
		ImageView ic3 = (ImageView)findViewById(R.id.ic3);
		
		ImageButton settings = (ImageButton)findViewById(R.id.settings_btn);
		
		
		if ( NIGHT_MODE_ON ){	
			app.setBackgroundColor( ContextCompat.getColor(this, R.color.app_bg_n) );
			header.setBackgroundColor( ContextCompat.getColor(this, R.color.secondary_color_n) );
			
			int textColor = ContextCompat.getColor(this, R.color.text_color_n);
			title.setTextColor( textColor );
			title_2.setTextColor( textColor );
			separator.setBackgroundColor( ContextCompat.getColor(this, R.color.stripe_n) );	
			
			back.setImageDrawable( ContextCompat.getDrawable(this, R.drawable.arrow_left_n) );
			
			btn1.setBackgroundResource( R.drawable.btn_difficulty_selector_n );
			btn2.setBackgroundResource( R.drawable.btn_difficulty_selector_n );
			btn3.setBackgroundResource( R.drawable.btn_difficulty_selector_n );
			title_btn1.setTextColor( textColor );
			title_btn2.setTextColor( textColor );
			title_btn3.setTextColor( textColor );
			ic1.setBackgroundResource( R.drawable.toolbar_btn_bg_n );
			ic2.setBackgroundResource( R.drawable.toolbar_btn_bg_n );
			ic3.setBackgroundResource( R.drawable.toolbar_btn_bg_n );
			
			ic1.setImageDrawable( ContextCompat.getDrawable(this, R.drawable.resume_icon_n) );
			ic2.setImageDrawable( ContextCompat.getDrawable(this, R.drawable.restart_icon_n) );
			ic3.setImageDrawable( ContextCompat.getDrawable(this, R.drawable.home_icon_n) );
			
			settings.setBackgroundResource( R.drawable.toolbar_icon_bg_n );
			settings.setImageDrawable( ContextCompat.getDrawable(this, R.drawable.settings_icon_n) );
		} else {
			app.setBackgroundColor( ContextCompat.getColor(this, R.color.app_bg) );
			header.setBackgroundColor( ContextCompat.getColor(this, R.color.secondary_color) );
			
			// In day mode the app title gets its own color, while in night mode it shares
			// textColor with the header title.
			title.setTextColor( ContextCompat.getColor(this, R.color.diff_title) );
			
			int textColor = ContextCompat.getColor(this, R.color.button_text);
			title_2.setTextColor( textColor );
			// The day separator reuses the header text color, whereas night mode gives it a
			// dedicated stripe color.
			separator.setBackgroundColor( textColor );	
			back.setImageDrawable( ContextCompat.getDrawable(this, R.drawable.arrow_left) );
			
			btn1.setBackgroundResource( R.drawable.btn_difficulty_selector );
			btn2.setBackgroundResource( R.drawable.btn_difficulty_selector );
			btn3.setBackgroundResource( R.drawable.btn_difficulty_selector );
			title_btn1.setTextColor( ContextCompat.getColor(this, R.color.pause_btn_color) );
			title_btn2.setTextColor( ContextCompat.getColor(this, R.color.pause_btn_color) );
			title_btn3.setTextColor( ContextCompat.getColor(this, R.color.pause_btn_color) );
			ic1.setBackgroundResource( R.drawable.diff_icon_bg );
			ic2.setBackgroundResource( R.drawable.diff_icon_bg );
			ic3.setBackgroundResource( R.drawable.diff_icon_bg );
			
			ic1.setImageDrawable( ContextCompat.getDrawable(this, R.drawable.resume_icon) );
			ic2.setImageDrawable( ContextCompat.getDrawable(this, R.drawable.restart_icon) );
			ic3.setImageDrawable( ContextCompat.getDrawable(this, R.drawable.home_icon) );
			
			settings.setBackgroundResource( R.drawable.toolbar_icon_bg );
			settings.setImageDrawable( ContextCompat.getDrawable(this, R.drawable.settings_icon) );
		}
	}
	
	
	/**
	 * The system back key behaves like the back and resume buttons: interstitial check, finish
	 * with no result code, same slide animation. It plays no click sound.
	 */
	@Override
	public void onBackPressed() {
		AdManager.maybeShowInterstitial();
		finish();
		overridePendingTransition( R.anim.slide_left_to_right_2, R.anim.slide_left_to_right_1 );
	}
	
	
}
