/*
 * Lets the user tick photos from the device's image store and pass the ticked paths on for hiding.
 * onCreate sets the layout and finds the count label. Each onResume then re-queries the MediaStore
 * and rebuilds both the path list and a new PickAdapter, so ticks made before leaving the screen
 * are lost. The adapter keeps ticks by grid position. The choose button reads them through
 * getSelectedPaths and asks for confirmation, and the Yes handler stores the paths in
 * SharedData.selectedImagePaths, starts ImageProgressClass and finishes this screen.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.state.SharedData;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.folder.BaseFolderActivity;
import app.folder.GalleryThumbnailTarget;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.process.ImageProgressClass;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.util.ArrayList;

public class GallaryPickActivity extends BaseFolderActivity {
	public DisplayImageOptions imageOptions;
	public Cursor cursor;
	public ArrayList<String> imagePaths;
	public GridView pickGrid;
	public PickAdapter adapter;
	public TextView totalText;

	@Override
	public void onResume() {
		super.onResume();
		String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, };

		// Newest shots come first, so grid position 0 is the most recently taken photo.
		String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";
		cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				projection, // Which columns to
							// return
				null, // Return all rows
				null, sortOrder);

		imagePaths = new ArrayList<String>();
		// Copies every row's DATA into imagePaths in cursor order, and that index is the position
		// the adapter uses for ticks. An empty store gives an empty list and "Photos :0".
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			imagePaths.add(cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Media.DATA)));
			System.out.println("=====> Array path => " + imagePaths.get(i));
		}

		// Display options for the thumbnails
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.icon);
		builder.showImageForEmptyUri(R.drawable.icon);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);

		imageOptions = builder.build();

		// A new adapter starts with an empty SparseBooleanArray, so earlier ticks are dropped on
		// every resume. The adapter and this activity share this same imagePaths list object.
		adapter = new PickAdapter(this, imagePaths);
		totalText.setText("Photos :" + imagePaths.size());
		pickGrid = (GridView) findViewById(R.id.pick_gallary);
		pickGrid.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		pickGrid.invalidateViews();
		pickGrid.setAdapter(adapter);
	}

	public void btnChoosePhotosClick(View v) {
		// For example, with five paths and ticks at positions 0 and 2, this list holds those two
		// paths and the dialog asks about 2 photos.
		final ArrayList<String> selectedImages = adapter.getSelectedPaths();
		if (selectedImages.size() > 0) {
			new AlertDialog.Builder(GallaryPickActivity.this)
					.setMessage("Are You Sure Want To Hide "
							+ selectedImages.size() + " Photos?")
					.setCancelable(false)
					.setIcon(R.drawable.mainicon)
					.setPositiveButton("Yes", new HideConfirmListener())
					.setNegativeButton("No", null).show();
		} else {
			Toast.makeText(this, "No Image Selceted", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallary_pic_images);
		totalText = (TextView) findViewById(R.id.tottal_imgaes);
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	public class PickAdapter extends BaseAdapter {
		public Context context;
		public LayoutInflater inflater;
		public SparseBooleanArray checkedStates;
		public ArrayList<String> imagePaths = new ArrayList<String>();

		public PickAdapter(Context context, ArrayList<String> imagePaths) {
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
			this.checkedStates = new SparseBooleanArray();
			this.imagePaths = imagePaths;
		}

		/**
		 * Walks every position and keeps the paths whose position reads true, in grid order. A
		 * position never ticked reads false, so with no ticks the list is empty.
		 */
		public ArrayList<String> getSelectedPaths() {
			ArrayList<String> selectedImages = new ArrayList<String>();
			for (int i = 0; i < this.imagePaths.size(); i++) {
				if (this.checkedStates.get(i)) {
					selectedImages.add(this.imagePaths.get(i));
				}
			}

			return selectedImages;
		}

		public int getCount() {
			return GallaryPickActivity.this.imagePaths.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are recycled and a new one is inflated only when none is offered, so the
				// checkbox below may still carry the listener and tag of an earlier position.
				convertView = inflater.inflate(R.layout.row_picgallry_item, null);
			}
			CheckBox checkBox = ((CheckBox) convertView
					.findViewById(R.id.checkBox1));
			ImageView thumbnailImageView = ((ImageView) convertView
					.findViewById(R.id.link_img));
			thumbnailImageView.setScaleType(ImageView.ScaleType.FIT_XY);

			thumbnailImageView.setPadding(2, 2, 2, 2);
			imageLoader.displayImage("file://" + GallaryPickActivity.this.imagePaths.get(position),
					thumbnailImageView, imageOptions,
					new GalleryThumbnailTarget(this, thumbnailImageView));
			// The tag must be set before setChecked, because setChecked can fire the listener
			// already attached to a recycled box, and that listener reads the tag to know which
			// position to write. With the new tag it rewrites the same value. With the old tag it
			// would overwrite the earlier position's tick.
			checkBox.setTag(position);
			checkBox.setChecked(checkedStates.get(position));
			checkBox.setOnCheckedChangeListener(checkListener);
			return convertView;
		}

		public CompoundButton.OnCheckedChangeListener checkListener = new CheckChangeListener();

		class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
			public CheckChangeListener() {

			}

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The tag is the position set in getView, so the tick is recorded for the row this
				// box currently shows.
				checkedStates.put((Integer) buttonView.getTag(), isChecked);
			}
		}

	}

	@Override
	public void onStop() {
		imageLoader.stop();
		super.onStop();
	}

	class HideConfirmListener implements DialogInterface.OnClickListener {

		public HideConfirmListener() {

		}

		public void onClick(DialogInterface dialog, int which) {
			// Reads the ticks again when the user confirms and passes them through shared static
			// state; the intent carries no extras.
			SharedData.selectedImagePaths = GallaryPickActivity.this.adapter
					.getSelectedPaths();

			Intent myIntent = new Intent(
					GallaryPickActivity.this.getApplicationContext(),
					ImageProgressClass.class);
			GallaryPickActivity.this.startActivity(myIntent);
			// Finishing takes the picker off the back stack, so leaving the progress screen does
			// not return to stale ticks.
			finish();
		}
	}


}
