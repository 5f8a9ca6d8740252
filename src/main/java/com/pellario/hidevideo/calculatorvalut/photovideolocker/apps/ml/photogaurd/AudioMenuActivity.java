/*
 * Hosts two tabs, each launching an activity: the locked-audio screen and the gallery picker,
 * whose classes come from the two fields. The locked tab is added first, so index 0, opened by
 * setCurrentTab(0), is the locked screen. requestWindowFeature runs before setContentView, as
 * Android requires.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import com.wma.smart.calculator.gallerylock.calculator.vault.R;

public class AudioMenuActivity extends TabActivity {
	public Class<?> pickScreen = GallaryPickAudio.class;
	public Class<?> lockedScreen = HiddenAudiosActivity.class;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_menu);
		
		Resources res = getResources(); 
		TabHost tabHost = getTabHost(); 
		TabHost.TabSpec spec;  
		Intent intent;  	
		tabHost.getTabWidget().setDividerDrawable(R.drawable.devider);
		intent = new Intent().setClass(this, pickScreen);
		spec = tabHost.newTabSpec("Gallary").setIndicator("",
		                  res.getDrawable(R.drawable.add_more_button))
		                  .setContent(intent);
				
		intent = new Intent().setClass(this, lockedScreen);
		TabHost.TabSpec lockedSpec = tabHost.newTabSpec("Locked").setIndicator("",
		                  res.getDrawable(R.drawable.locked_photos_button))
		                  .setContent(intent);
		// Add order sets tab indexes: locked is 0, gallery is 1.
		tabHost.addTab(lockedSpec);
		tabHost.addTab(spec);
		
		tabHost.setCurrentTab(0);
		
		}
		
	
	@Override
	public void onDestroy() {
		// System.gc only hints that the runtime may collect garbage.
		System.gc();
		super.onDestroy();
	}
	
	
}
