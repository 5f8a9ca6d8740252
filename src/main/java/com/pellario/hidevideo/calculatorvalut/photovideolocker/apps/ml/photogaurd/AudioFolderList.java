/*
 * Shows the user's audio folders in a list, reading names from FolderDatabase as one string split
 * on "technitest". Tapping a folder opens ActivityAddAudio with that name; the add button opens a
 * dialog that creates a folder. onCreate loads the banner and interstitial ads. It reads
 * "Audio_count" from the "mk" preferences and the "user" extra to decide whether the gallery text
 * is disabled. It sets the adapter only when the first stored name is non-empty. The adapter and
 * the item click listener each split the stored string again, so list positions map to the same
 * name order.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import app.folder.AudioFolderCreateListener;
import app.folder.AudioFolderDismissListener;
import app.folder.FolderDatabase;
import app.ads.InterstitialAdManager;

import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.util.ArrayList;

public class AudioFolderList extends Activity {
	/**
	 * Created in onCreate before any FolderListAdapter, which reads from it in its constructor.
	 */
	public FolderDatabase folderStore;
	public ListView folderList;
	public ImageView galleryButton,cameraButton;
	public TextView emptyGalleryText;
     public SharedPreferences.Editor prefPrivateEditor;
	
	public SharedPreferences prefPrivate;


	class FolderItem {
		public String name;
		public FolderItem(String name) {
			this.name = name;
		}
	}

	/**
	 * Builds its items once at construction; a folder added later appears only with a new adapter.
	 */
	public class FolderListAdapter extends BaseAdapter {
		public ArrayList<FolderItem> folders = new ArrayList<FolderItem>();
		public Context context;
			
		public FolderListAdapter(Context context) {
			this.context = context;
			// stored folder names are joined with the "technitest" separator
			String[] names;
			// "SongstechnitestWork" gives the items "Songs" and "Work". An empty stored string
			// gives one empty item, which is why onCreate checks the first name.
			names = folderStore.getAudioFolderNames().split("technitest");
			for (String name : names) {
				folders.add(new FolderItem(name));
			}
		}

		public int getCount() {
			return folders.size();
		}

		public Object getItem(int position) {
			return folders.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh row on every call instead of reusing convertView, then sets the folder
		 * icon and the white name text.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row = inflater.inflate(
					R.layout.hide_folder_single_row, parent, false);	
			TextView foldername = (TextView) row.findViewById(R.id.tvFolderName);
			FolderItem folderInfo = folders.get(position);
		         ImageView	folderIcon =(ImageView)row.findViewById(R.id.ivFolder);;
				folderIcon.setImageResource(R.drawable.foldericon); 

			foldername.setText(folderInfo.name);
			foldername.setTextColor(getResources().getColor(R.color.white));
			return row;
		}

	}
	
	
	public void loadAd() {
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout1);
	        AdView adView = new AdView(this);
	        adView.setAdUnitId(getString(R.string.bannerid));
	        adLayout.addView(adView);
	        AdRequest.Builder builder = new AdRequest.Builder();
	        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
	        AdRequest adRequest = builder.build();
	        DisplayMetrics metrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(metrics);
	        // adaptive banner sized to the screen width in dp
	        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density)));
	        adView.loadAd(adRequest);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.img_folders_list);
		
		loadAd();
		InterstitialAdManager.getInstance().loadAd(this);

		folderStore = new FolderDatabase(this);
		
		// The "Audio_count" setting defaults to "-1", which keeps the gallery text enabled when
		// nothing is stored.
		prefPrivate = getSharedPreferences("mk", Context.MODE_PRIVATE);
		
		prefPrivateEditor = prefPrivate.edit();
		       prefPrivateEditor.apply();
		String count= prefPrivate.getString("Audio_count", "-1");
		

		emptyGalleryText = (TextView) findViewById(R.id.imgDef);

		// The stored value must be numeric or parseInt throws. 0 disables the gallery text; the
		// default "-1" leaves it enabled.
		if(Integer.parseInt(count)==0){
			emptyGalleryText.setText("Audio Gallary");
				emptyGalleryText.setEnabled(false);
			
		}
		
		// The caller must send the "user" extra; if it is missing, getStringExtra gives null and
		// contentEquals throws.
		String user= getIntent().getStringExtra("user");
		if(user.contentEquals("new"))
		{
			emptyGalleryText.setText("Audio Gallary");
			emptyGalleryText.setEnabled(false);
		}
		
		folderList = (ListView) findViewById(R.id.lvFolImgs);
		galleryButton = (ImageView) findViewById(R.id.ivAddVidsGall);
		cameraButton = (ImageView) findViewById(R.id.ivAddVidsCam);
		
		String folderNames=folderStore.getAudioFolderNames();
		
		String[] names = folderNames.split("technitest");
		
		String firstName =names[0];
		// With no stored folders the list gets no adapter and stays empty.
		if(!firstName.contentEquals("")){
		folderList.setAdapter(new FolderListAdapter(this));
		}
		
		emptyGalleryText.setOnClickListener(new HiddenAudiosClickListener());
		folderList.setOnItemClickListener(new FolderItemClickListener());
		galleryButton.setOnClickListener(new AddFolderClickListener());
		cameraButton.setOnClickListener(new ComingSoonClickListener());

	}

	public static void openAddFolderDialog(AudioFolderList context) {
		context.showAddFolderDialog();
	}

	/**
	 * The create listener gets the name field and the dialog; the cancel listener gets only the
	 * dialog.
	 */
	public final void showAddFolderDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.add_folder);
		EditText folderNameText = (EditText) dialog
				.findViewById(R.id.etNewFolderName);
		TextView cancelButton = (TextView) dialog
				.findViewById(R.id.diTvCancel);
		TextView createAlbumButton = (TextView) dialog
				.findViewById(R.id.diTvCreate);

		createAlbumButton.setOnClickListener(new AudioFolderCreateListener(
				this, folderNameText, dialog));
		cancelButton.setOnClickListener(new AudioFolderDismissListener(this,
				dialog));

		dialog.show();

	}

	class AddFolderClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			AudioFolderList.openAddFolderDialog(AudioFolderList.this);
		}

	}

	class HiddenAudiosClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			
			startActivity(new Intent(AudioFolderList.this, HiddenAudiosActivity.class));
			InterstitialAdManager.getInstance().showAd(AudioFolderList.this);
		}

	}
	
	/**
	 * The camera button only shows a toast.
	 */
	class ComingSoonClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Toast.makeText(getApplicationContext(), "Coming soon.", Toast.LENGTH_LONG).show();
		}

	}


	class FolderItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

	String folderNames =	folderStore.getAudioFolderNames();
	// Position indexes a freshly split array, matching the adapter's order while the stored names
	// are unchanged.
	String[] folderArray = folderNames.split("technitest");
			Intent hiddenFolderIntent = new Intent(
					AudioFolderList.this, ActivityAddAudio.class);
			hiddenFolderIntent.putExtra("folderName",
					folderArray[position]);
			startActivity(hiddenFolderIntent);

				InterstitialAdManager.getInstance().showAd(AudioFolderList.this);
		}
	}

	@Override
	public void onBackPressed() {
			
		super.onBackPressed();
	}
}
