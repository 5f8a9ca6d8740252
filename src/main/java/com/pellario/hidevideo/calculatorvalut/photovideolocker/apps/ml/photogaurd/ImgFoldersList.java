/*
 * Lists the user's hidden photo folders and opens the screens that show them. onCreate loads a
 * banner and an interstitial, opens FolderDatabase and splits its folder-name string to fill the
 * list through FolderListAdapter. The hidden-photos entry opens HiddenFilesActivity. It is
 * disabled when the "photo_count" saved by that activity is 0, or when the launching intent marks
 * the user as "new". Tapping a folder splits the same string again and opens ActivityAddImg with
 * that name. The gallery button opens a create-folder dialog, and the camera button only shows a
 * toast.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.folder.FolderDatabase;
import app.folder.ImgFolderCreateListener;
import app.folder.ImgFolderDismissListener;
import app.ads.InterstitialAdManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import app.common.util.AdHelper;

import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.util.ArrayList;

public class ImgFoldersList extends Activity {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public void loadBannerAd() {
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adLayout1);

        AdView adView = new AdView(this);
        AdRequest.Builder adRequestBuilder = AdHelper.createBannerRequest(this, R.string.bannerid, adView, adContainer, adView);

        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");

        AdRequest adRequest = adRequestBuilder.build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = AdHelper.getDisplayMetrics(display);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Banner width in dp: for example, 1440 px at density 3.5 gives 411.43, which the cast
        // cuts to 411.
        int adWidth = (int) (widthPixels / density);
        AdHelper.loadBanner(this, adWidth, adView, adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.img_folders_list);
        loadBannerAd();
        InterstitialAdManager.getInstance().loadAd(this);
        folderStore = new FolderDatabase(this);
        prefs = getSharedPreferences("mk", Context.MODE_PRIVATE);
        editor = prefs.edit();

        editor.apply();
        // The default "-1" covers a key that was never written: parseInt gives -1, not 0, so the
        // entry stays enabled until HiddenFilesActivity has saved a count.
        final String pcount = prefs.getString("photo_count", "-1");
        imgDef = (TextView) findViewById(R.id.imgDef);
        if (Integer.parseInt(pcount) == 0) {
            imgDef.setText("Photo Gallary");
            imgDef.setEnabled(false);
        }
        // The launching intent must carry a "user" extra; the value "new" disables the entry in
        // the same way a zero count does.
        if (getIntent().getStringExtra("user").contentEquals("new")) {
            imgDef.setText("Photo Gallary");
            imgDef.setEnabled(false);
        }

        folderList = (ListView) findViewById(R.id.lvFolImgs);
        // Folder names are stored joined by "technitest".
        String[] folds = folderStore.getImgFolderNames().split("technitest");

        // Splitting an empty string gives one empty element, so an empty first name means no
        // folders are stored and the list gets no adapter; for example, "" gives [""], while
        // "AtechnitestB" gives ["A","B"].
        if (!folds[0].contentEquals("")) {
            folderList.setAdapter(new FolderListAdapter(this));
        }

        addGalleryButton = (ImageView) findViewById(R.id.ivAddVidsGall);
        addCameraButton = (ImageView) findViewById(R.id.ivAddVidsCam);
        imgDef.setOnClickListener(new HiddenFilesClickListener());
        folderList.setOnItemClickListener(new FolderItemClickListener());
        addGalleryButton.setOnClickListener(new CreateFolderClickListener());
        addCameraButton.setOnClickListener(new ComingSoonClickListener());
    }

    public FolderDatabase folderStore;

    /**
     * Holds one folder name for a list row.
     */
    class FolderItem {
        public FolderItem(String name) {
            this.name = name;
        }

        public String name;
    }

    public class FolderListAdapter extends BaseAdapter {
        public FolderListAdapter(Context context) {
            this.context = context;
            // Reads the names from the database again, so row order equals the split order that
            // FolderItemClickListener uses to map a position back to a name.
            String[] griditems = folderStore.getImgFolderNames().split(
                    "technitest");
            for (String folder : griditems) {
                folders.add(new FolderItem(folder));
            }
        }

        public Context context;
        public ArrayList<FolderItem> folders = new ArrayList<FolderItem>();

        public int getCount() {
            return folders.size();
        }

        public Object getItem(int index) {
            return folders.get(index);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row on every call without reusing convertView, then sets the folder icon,
         * the name and white text.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View child = inflater.inflate(R.layout.hide_folder_single_row,
                    parent, false);
            TextView textView = (TextView) child
                    .findViewById(R.id.tvFolderName);
            FolderItem folder = folders.get(position);

            ImageView folderIcon = (ImageView) child
                    .findViewById(R.id.ivFolder);

            folderIcon.setImageResource(R.drawable.foldericon);
            textView.setText(folder.name);
            textView.setTextColor(getResources().getColor(R.color.white));
            return (child);
        }
    }

    /**
     * Builds the new-folder dialog without a title; the create listener is given the name field
     * and the dialog, and the cancel listener only the dialog.
     */
    public final void showCreateFolderDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_folder);
        final EditText folderName = (EditText) dialog
                .findViewById(R.id.etNewFolderName);
        TextView createTv = (TextView) dialog.findViewById(R.id.diTvCreate);
        TextView cancelTv = (TextView) dialog.findViewById(R.id.diTvCancel);
        createTv.setOnClickListener(new ImgFolderCreateListener(this,
                folderName, dialog));
        cancelTv.setOnClickListener(new ImgFolderDismissListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public ImageView addGalleryButton;
    public ImageView addCameraButton;
    public ListView folderList;
    public TextView imgDef;

    class HiddenFilesClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Opens the hidden-photos grid, then asks the shared InterstitialAdManager instance to
            // show the ad requested in onCreate.
            startActivity(new Intent(ImgFoldersList.this,
                    HiddenFilesActivity.class));
            InterstitialAdManager.getInstance().showAd(ImgFoldersList.this);

        }
    }

    class CreateFolderClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showCreateFolderDialog();
        }
    }

    class ComingSoonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The camera button only shows a long toast.
            Toast.makeText(getApplicationContext(), "Coming soon.", Toast.LENGTH_LONG).show();
        }
    }

    class FolderItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // The position indexes straight into the names split again here, which matches
            // FolderListAdapter's order while the stored string is unchanged since the list was
            // built; for example, position 1 of "AtechnitestB" is "B".
            String[] folds = folderStore.getImgFolderNames().split(
                    "technitest");

            Intent i = new Intent(ImgFoldersList.this, ActivityAddImg.class);
            // ActivityAddImg receives the chosen name under the "folderName" extra.
            i.putExtra("folderName", folds[position]);
            startActivity(i);
            InterstitialAdManager.getInstance().showAd(ImgFoldersList.this);
        }
    }
}
