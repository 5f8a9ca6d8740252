package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.loader.content.CursorLoader;

import app.common.util.AdHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import app.ads.InterstitialAdManager;
import app.hidden.adapters.AudioListAdapter;

import com.calculator.vault.gallery.locker.app.core.file.FileUtils;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adding/Importing Audio File To Respective folders.
 * It has Gallery Icon. On click open gallery for Audio File Selection. Select #Multiple File Selection #Single File Selection
 * and on selection Audio massage appears plus Audio will appear in MasterList according to selection.
 */

public class ActivityAddAudio extends Activity {
    /**
     * Set to this activity in onCreate; onPostExecute uses it to show the toast.
     */
    public Context context;
    // Declaring UI Components
    public ImageView addIcon, galleryIcon, cameraIcon;
    public TextView hintLineOne, hintLineTwo;
    public ListView audioList;

    public TextView lockedCountView;
    public ProgressDialog progressDialog;
    public File externalStorage;
    public AudioListAdapter audioAdapter;
    public String lockFolderPath;
    public String folderName;
    /**
     * Number of files handed to LockAudioTask by the last pick, where zero means nothing is
     * pending. It is set after the tasks are started and counted down by each onPostExecute.
     */
    public int pendingCount;
    public boolean lockFailed;

    /**
     * Loads the banner ad
     */
    public void loadAds() {

        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adLayout1);
        AdView adView = new AdView(this);
        // The same AdView is passed to the helper twice.
        AdRequest.Builder builder = AdHelper.createBannerRequest(this, R.string.bannerid, adView, adsLayout, adView);
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        // Start loading the ad.
        DisplayMetrics displaymetrics = AdHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        float widthPixels = displaymetrics.widthPixels;
        float density = displaymetrics.density;
        // Banner width in density-independent pixels: 1080 px at density 2.625 gives 411.4, which
        // the cast below truncates to 411.
        float adWidth = widthPixels / density;
        AdHelper.loadBanner(this, (int) adWidth, adView, adRequest);

    }

    /**
     * OnCreate method is called initially to initialize UI components, methods and variables.
     *
     * @param b -Bundle
     */
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.import_audios);
        loadAds();
        InterstitialAdManager.getInstance().loadAd(this);
        // Get Data From The Respected Activity
        folderName = getIntent().getStringExtra("folderName");

        // Assigning context from this activity to it
        context = this;
        // Assigning UI components Buttons
        addIcon = findViewById(R.id.ivAddVids);
        galleryIcon = findViewById(R.id.ivAddVidsGall);
        cameraIcon = findViewById(R.id.ivAddVidsCam);
        galleryIcon.setVisibility(View.VISIBLE);
        cameraIcon.setVisibility(View.INVISIBLE);
        // Variable to Store Locked Path
        lockFolderPath = "/sdcard/" + "." + folderName + "/";
        // For Progress Messages
        progressDialog = new ProgressDialog(getApplicationContext());
        progressDialog.setMessage("Please wait. Audio is locking");
        progressDialog.setCancelable(false);
        // On Click Listeners On UI
        addIcon.setOnClickListener(new AudioPickListener());
        galleryIcon.setOnClickListener(new MultiAudioPickListener());

    }

    /**
     * It is called after onCreate, it loads data in UI Components
     */
    @Override
    public void onResume() {
        // Assigning UI Components again
        lockedCountView = findViewById(R.id.tottal_hidden_vids);
        hintLineOne = findViewById(R.id.tvAV1);
        hintLineOne.setText("Tap " + "\"" + "Add Audio" + "\"" + " icon on Bottom");
        hintLineTwo = findViewById(R.id.tvAV2);
        hintLineTwo.setText("to Start Import your Audio");
        // Loading Audio file from sdcard
        externalStorage = Environment.getExternalStorageDirectory();

        // Checking List of files in MasterLlist
        audioList = findViewById(R.id.listttt);
        // A fresh adapter is built on every resume, so the paths added below are collected again
        // each time the screen returns.
        audioAdapter = new AudioListAdapter(ActivityAddAudio.this, folderName);
        audioList.setAdapter(audioAdapter);

        try {
            // Same folder as lockFolderPath, but resolved through getExternalStorageDirectory and
            // without a trailing slash.
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/."
                    + folderName;
            File f = new File(path);
            // listFiles returns null when the folder does not exist, which counts as an empty
            // folder.
            File[] files = f.listFiles();
            if (files == null) {
                files = new File[0];
            }
            // A non-empty folder hides the add hint and shows the list, and an empty folder does
            // the reverse.
            if (files.length > 0) {
                addIcon.setVisibility(View.GONE);
                hintLineOne.setVisibility(View.GONE);
                hintLineTwo.setVisibility(View.GONE);
                audioList.setVisibility(View.VISIBLE);

            } else if (files.length == 0) {
                audioList.setVisibility(View.GONE);
                addIcon.setVisibility(View.VISIBLE);
                hintLineOne.setVisibility(View.VISIBLE);
                hintLineTwo.setVisibility(View.VISIBLE);
            }


            lockedCountView.setText("Locked Audio: " + files.length);
            for (File inFile : files) {
                audioAdapter.paths.add(inFile.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        audioAdapter.notifyDataSetChanged();
        audioList.setAdapter(audioAdapter);
        super.onResume();
    }

    /**
     * Raw AsyncTask that expects params to be a String[] of {parentPath, fileName,
     * lockFolderPath}. Passing a String[] to execute makes it the varargs array itself, so the
     * cast succeeds.
     */
    private class LockAudioTask extends AsyncTask {
        public ProgressDialog dialog;

        @Override
        public Object doInBackground(Object[] params) {
            String[] values = (String[]) params;
            // The copy runs before the scan, so the scan sees the locked file present and the
            // original already deleted.
            boolean locked = copyAudioFor(ActivityAddAudio.this, values[0], values[1],
                    values[2]);
            scanAudioFor(ActivityAddAudio.this, values[0], values[1],
                    values[2]);
            return locked ? "yes" : "no";
        }

        @Override
        public void onPostExecute(Object result) {
            dialog.dismiss();
            lockFailed |= !"yes".equals(result);
            // Each selected file has its own task and dialog. The last task to finish tells
            // whether all files were locked and closes the activity.
            if (pendingCount != 0 && --pendingCount == 0) {

                Toast.makeText(context, lockFailed ? "Locking Failed" : "Locked Successfully",
                        Toast.LENGTH_SHORT).show();
                finish();
                InterstitialAdManager.getInstance().showAd(ActivityAddAudio.this);
            }
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            // Built on the activity rather than the application context, so it can be shown as a
            // window.
            progressDialog = new ProgressDialog(ActivityAddAudio.this);
            dialog = progressDialog;
            progressDialog.setCancelable(true);
            progressDialog.setMessage("Locking Image. Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            super.onPreExecute();
        }

    }

    /**
     * It is Used To Locking Audio File
     */
    public static boolean copyAudioFor(ActivityAddAudio activity,
                                    String parentPath, String fileName, String lockFolderPath) {

        // Static wrapper that delegates to the instance method on the given activity.
        return activity.copyAudioFile(parentPath, fileName, lockFolderPath);

    }

    /**
     * It is Used To Scan Audio File
     */

    public static void scanAudioFor(ActivityAddAudio activity,
                                    String parentPath, String fileName, String lockFolderPath) {
        // Static wrapper that delegates to the instance method on the given activity.
        activity.scanAudioFiles(parentPath, fileName, lockFolderPath);

    }

    /**
     * Resolve File Path From Uri
     */
    public final String resolveFilePath(Uri contentUri) {
        String data;
        // Requests the "_data" column, which is the column name shared by images and audio in the
        // media store.
        String[] projection = {MediaStore.Images.Media.DATA};
        CursorLoader cursorLoader = new CursorLoader(getApplicationContext(), contentUri, projection, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only the first row is read. An empty cursor makes getString throw, and the callers catch
        // that as a RuntimeException.
        cursor.moveToFirst();
        data = cursor.getString(column_index);
        cursor.close();
        return data;
    }

    /**
     * Copy Audio Selected To Folder
     *
     * @param parentPath - Absolute locked path
     * @param lockFolderPath - Absolute path of folder
     */
    public final boolean copyAudioFile(String parentPath, String fileName,
                                    String lockFolderPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            //create output directory if it doesn't exist
            File dir = new File(lockFolderPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            in = new FileInputStream(parentPath + fileName);
            try {
                out = new FileOutputStream(lockFolderPath + fileName);
            } catch (FileNotFoundException ex) {
                Log.e("tag", ex.getMessage());
                in.close();
                return false;
            } catch (Exception e) {
                Log.e("tag", e.getMessage());
                in.close();
                return false;
            }
        } catch (FileNotFoundException fnfe1) {
            return false;
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
            return false;
        }
        try {
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // write input stream data to output stream
                out.write(buffer, 0, read);

            }
            in.close();
            // write the output file
            try {
                out.flush();
                out.close();
                // The source is deleted only after the output has been flushed and closed. An
                // exception anywhere in the copy loop skips deletion, so the original stays.
                File tempFile = new File(parentPath + fileName);
                tempFile.delete();
            } catch (FileNotFoundException ex) {
                Log.e("tag", ex.getMessage());
                return false;
            } catch (Exception e) {
                Log.e("tag", e.getMessage());
                return false;
            }
        } catch (Exception e) {
            FileUtils.discardCopy(in, out, new File(lockFolderPath + fileName));
            return false;
        }
        return true;
    }

    /**
     * Open Audio Picker To Select Audio
     */
    @SuppressLint("InlinedApi")
    public void openAudioPicker() {
        Intent intent = new Intent();

        intent.setType("audio/*");

        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 routes the result to the picker branch of onActivityResult.
        startActivityForResult(
                Intent.createChooser(intent, "Select audio"), 1);
    }

    /**
     * Scan Path of Audio File To get Results
     */
    public final void scanAudioFiles(String parentPath, String fileName, String outputPath) {

        String[] path = {
                new File(parentPath + fileName).getAbsolutePath()

        };

        // Both the now-deleted original path and the new locked path are scanned, so the media
        // store reflects both changes.
        MediaScannerConnection.scanFile(ActivityAddAudio.this, path, null,
                new SourceScanListener());
        String[] scanPath = {new File(outputPath + fileName)
                .getAbsolutePath()};
        MediaScannerConnection.scanFile(ActivityAddAudio.this, scanPath,
                null, new DestScanListener());

    }

    /**
     * Overriding Method Called From Audio Picker And returns to output path and which ever is select data which is Uri is stored to User Dir
     */
    @SuppressLint({"ResourceType", "NewApi"})
    @Override
    public void onActivityResult(final int request, final int result,
                                 Intent data) {
        // Returning Back From Intent {ok/not ok}
        super.onActivityResult(request, result, data);
        if (data != null) {
            try {
                if (request == 1
                        && result == RESULT_OK) {
                    if (data.getClipData() != null) {
                        try {
                            int count = data.getClipData().getItemCount();

                            for (int i = 0; i < count; i++) {
                                Uri audioUri = data.getClipData().getItemAt(i).getUri();
                                String path = resolveFilePath(audioUri);

                                // The path is split at the last "/", so "/storage/x/song.mp3"
                                // gives fileName "song.mp3" and parentPath "/storage/x/".
                                String fileName = path.substring(path.lastIndexOf("/") + 1);
                                String parentPath = path.substring(0, path.lastIndexOf("/") + 1);
                                new LockAudioTask().execute(new String[]{parentPath, fileName, lockFolderPath});

                                // pendingCount is set on the main thread, and onPostExecute also
                                // runs there, so no task can observe a partly set count.
                                if (i == count - 1) {
                                    pendingCount = count;
                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    } else if (data.getData() != null) {
                        try{
                            Uri audioUri = data.getData(); // getData() will return the uri present in data, if there is no uri present in data it will return null.
                            String path = resolveFilePath(audioUri);
                            String fileName = path.substring(path.lastIndexOf("/") + 1);
                            String parentPath = path.substring(0, path.lastIndexOf("/") + 1);
                            new LockAudioTask().execute(new String[]{parentPath, fileName, lockFolderPath});
                            pendingCount = 1;
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    } else {
                        return;
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    // System Called Methods
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Every item returns true, but only the home item finishes the activity.
        if (itemId == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * System MediaScannerConnection callback, does nothing
     */
    class DestScanListener implements OnScanCompletedListener {

        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    /**
     * System MediaScannerConnection callback, does nothing
     */
    class SourceScanListener implements OnScanCompletedListener {

        @Override
        public void onScanCompleted(String path, Uri uri) {

        }
    }

    /**
     * Listener for Single Audio File Add Button Call For Gallery Action And Return Back It Audio
     */

    class AudioPickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            openAudioPicker();
        }

    }

    /**
     * Opens the audio chooser with multiple selection turned off
     */
    class MultiAudioPickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setType("audio/*");

            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Multiple selection is off, so the picker returns at most one Uri under request code
            // 1.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            startActivityForResult(
                    Intent.createChooser(intent, "Select audio"), 1);
        }
    }
}
