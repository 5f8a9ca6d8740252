package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd;

/**
 * AudioMenuActivity's tab screen for videos: the locked videos and the video picker.
 */
public class VideoMenuActivity extends AudioMenuActivity {
	public VideoMenuActivity() {
		// These are assigned in the constructor, so they are in place before any lifecycle
		// callback runs.
		pickScreen = GallaryPickVideo.class;
		lockedScreen = HiddenVidoesActivity.class;
	}
}
