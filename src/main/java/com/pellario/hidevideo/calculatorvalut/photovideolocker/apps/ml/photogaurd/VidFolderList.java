/*
 * Lists the video folders kept in FolderDatabase, which returns all folder names as one string
 * joined by "technitest". onCreate loads a banner and an interstitial ad, sets up the default
 * "Video Gallary" entry, fills the list only when at least one name is stored, and wires four
 * click handlers. Picking a folder re-reads and splits the stored string, then opens
 * ActivityAddVideo with that name as "folderName". The index therefore matches the adapter's row
 * only while the stored string is unchanged since the adapter was built. The create-folder dialog
 * hands its text field and itself to listener classes that do the actual work.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

import app.ads.InterstitialAdManager;
import app.common.util.AdHelper;
import app.folder.FolderDatabase;
import app.folder.VidFolderCreateListener;
import app.folder.VidFolderDismissListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import com.wma.smart.calculator.gallerylock.calculator.vault.R;

public class VidFolderList extends Activity {
    /**
     * Created in onCreate and read by both the adapter and the item click listener, so neither may
     * be used before onCreate has run.
     */
    public FolderDatabase folderStore;
    public ListView folderList;
    public TextView vidDef;

    /**
     * Builds the banner request through AdHelper with an AdView made here and the adLayout1
     * container. It then loads the banner at the screen width in density-independent pixels. For
     * example, 1080 px at density 3.0 gives a width of 360.
     */
    public void loadBannerAd() {
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adLayout1);
        AdView adView = new AdView(this);
        AdRequest.Builder builder = AdHelper.createBannerRequest(this, R.string.bannerid, adView, adContainer, adView);
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = builder.build();
        DisplayMetrics metrics = AdHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        AdHelper.loadBanner(this, (int) (metrics.widthPixels / metrics.density), adView, adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This comes after super.onCreate but still before setContentView, which is the last point
        // at which a window feature can be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.img_folders_list);
        loadBannerAd();
        InterstitialAdManager.getInstance().loadAd(this);
        folderStore = new FolderDatabase(this);

        vidDef = (TextView) findViewById(R.id.imgDef);
        vidDef.setText("Video Gallary");
        // The count is stored as a string under "video_count" in the private "mk" preferences.
        // When it is missing, "-1" parses to -1, which does not disable the entry.
        String count = getSharedPreferences("mk", Context.MODE_PRIVATE).getString("video_count", "-1");
        // When either condition holds, the entry is disabled. Its click listener is still attached
        // below, but taps on a disabled view do not reach it.
        if (Integer.parseInt(count) == 0 || getIntent().getStringExtra("user").contentEquals("new")) {
            vidDef.setEnabled(false);
        }

        folderList = (ListView) findViewById(R.id.lvFolImgs);
        // Folder names are stored joined by "technitest".
        if (!folderStore.getVidFolderNames().split("technitest")[0].contentEquals("")) {
            folderList.setAdapter(new FolderListAdapter(this));
        }

        vidDef.setOnClickListener(new HiddenVideosClickListener());
        folderList.setOnItemClickListener(new FolderItemClickListener());
        findViewById(R.id.ivAddVidsGall).setOnClickListener(new CreateFolderClickListener());
        findViewById(R.id.ivAddVidsCam).setOnClickListener(new ComingSoonClickListener());
    }

    /**
     * Splits the folder string once, at construction, so folders added afterwards only appear once
     * a new adapter is created.
     */
    public class FolderListAdapter extends BaseAdapter {
        public Context context;
        public String[] folders;

        public FolderListAdapter(Context context) {
            this.context = context;
            folders = folderStore.getVidFolderNames().split("technitest");
        }

        public int getCount() {
            return folders.length;
        }

        public Object getItem(int position) {
            return folders[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call inflates a new row, shows the folder icon and sets the name at this
            // position in white.
            View row = LayoutInflater.from(context).inflate(R.layout.hide_folder_single_row, parent, false);
            TextView name = (TextView) row.findViewById(R.id.tvFolderName);
            ((ImageView) row.findViewById(R.id.ivFolder)).setImageResource(R.drawable.foldericon);
            name.setText(folders[position]);
            name.setTextColor(getResources().getColor(R.color.white));
            return row;
        }
    }

    /**
     * The create listener receives the EditText and the dialog, so it can read the typed name and
     * close the dialog. The cancel listener only gets the dialog.
     */
    public final void showCreateFolderDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.add_folder);
        EditText folderName = (EditText) dialog.findViewById(R.id.etNewFolderName);
        dialog.findViewById(R.id.diTvCreate).setOnClickListener(new VidFolderCreateListener(this, folderName, dialog));
        dialog.findViewById(R.id.diTvCancel).setOnClickListener(new VidFolderDismissListener(this, dialog));
        dialog.show();
    }

    class HiddenVideosClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The hidden-videos screen is started first, and the interstitial is shown after it.
            startActivity(new Intent(VidFolderList.this, HiddenVidoesActivity.class));
            InterstitialAdManager.getInstance().showAd(VidFolderList.this);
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
            Toast.makeText(getApplicationContext(), "Coming soon.", Toast.LENGTH_LONG).show();
        }
    }

    class FolderItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The names are split again here rather than taken from the adapter. The position
            // picks from the store's current contents.
            String[] folders = folderStore.getVidFolderNames().split("technitest");
            Intent intent = new Intent(VidFolderList.this, ActivityAddVideo.class);
            intent.putExtra("folderName", folders[position]);
            startActivity(intent);
            InterstitialAdManager.getInstance().showAd(VidFolderList.this);
        }
    }
}
