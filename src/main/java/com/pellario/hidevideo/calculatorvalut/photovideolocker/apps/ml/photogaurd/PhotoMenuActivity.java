package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd;

/**
 * AudioMenuActivity's tab screen for photos: the locked photos and the photo picker.
 */
public class PhotoMenuActivity extends AudioMenuActivity {
	/**
	 * Only swaps the two target screens; all behaviour comes from AudioMenuActivity.
	 */
	public PhotoMenuActivity() {
		pickScreen = GallaryPickActivity.class;
		lockedScreen = HiddenFilesActivity.class;
	}
}
