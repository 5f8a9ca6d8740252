/*
 * Lists the files in the hidden audio folder on external storage and records how many there are.
 * onCreate sets the layout, opens an editor on the "mk" preferences and loads the banner. Each
 * onResume builds a new HiddenAudioAdapter, fills its paths from the folder and writes the count
 * under "Audio_count", so the list reflects files added or removed while the screen was away.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.common.util.AdHelper;
import app.hidden.adapters.HiddenAudioAdapter;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.io.File;

public class HiddenAudiosActivity extends Activity {
	public File storageDir;
	public HiddenAudioAdapter adapter;
	public ListView listView;
	public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public TextView countText;

    public void loadAd() {
        LinearLayout adLayout = findViewById(R.id.adLayout1);
        AdView adView = new AdView(this);
        // Request Ad style
        AdRequest.Builder adRequestBuilder = AdHelper.createBannerRequest(this, R.string.bannerid, adView, adLayout, adView);
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = adRequestBuilder.build();

        DisplayMetrics outMetrics = AdHelper.getDisplayMetrics(getWindowManager()
                .getDefaultDisplay());
        AdHelper.loadBanner(this, (int) (outMetrics.widthPixels / outMetrics.density),adView,
                adRequest);
    }

	@Override
	public void onResume() {
		countText = (TextView) findViewById(R.id.tottal_hidden_vids);

		storageDir = Environment.getExternalStorageDirectory();
		listView = (ListView) findViewById(R.id.listview);
		// A new adapter on each resume keeps paths from piling up across resumes.
		adapter = new HiddenAudioAdapter(this);

		listView.setAdapter(adapter);
        try {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.capsaDefAudio";
        File directory = new File(path);
        // listFiles returns null if the folder is missing, which counts as an empty folder.
        File[] files = directory.listFiles();
        if (files == null) {
            files = new File[0];
        }

            // For example, three files show "Locked Audios: 3" and store the string "3". The
            // editor exists because onCreate runs before onResume.
            countText.setText("Locked Audios: "+files.length);
            editor.putString("Audio_count",files.length+"");
            editor.commit();

        for(File file: files) {
            adapter.paths.add(file.getAbsolutePath());
        }
        } catch (Exception e) {
            e.printStackTrace();
        }

		adapter.notifyDataSetChanged();
		listView.setAdapter(adapter);

		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hiddenaudioadopter);
        prefs = getSharedPreferences("mk",
                MODE_PRIVATE);
        // The editor is kept in a field because onResume writes the count through it on every
        // return.
        editor = prefs.edit();
        loadAd();
	}

	public void onDestroy() {
        System.gc();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
