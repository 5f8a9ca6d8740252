/*
 * Imports images into a hidden folder: the user picks images from a chooser or takes a photo, and
 * each chosen file is copied into the lock folder, with the original deleted once the copy
 * succeeds. onCreate wires the icons to the picker or the camera. onActivityResult turns each
 * returned Uri into a file path and starts one LockImageTask per file. The tasks share
 * pendingCount and lockFailed with the activity, so the last one to finish shows a single result
 * toast and closes the screen. onResume rebuilds the grid from the folder listing each time the
 * screen returns, showing either the grid or the empty-state hints.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.util.AdHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import app.ads.InterstitialAdManager;
import app.hidden.adapters.ImageListAdapter;

import com.calculator.vault.gallery.locker.app.core.file.FileUtils;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Adding/Importing Image File To Respective folders. It has Gallery Icon. On
 * click open gallery for Image File Selection. Select #Multiple File Selection
 * #Single File Selection and on selection Image massage appears plus Image will
 * appear in MasterList according to selection.
 */

public class ActivityAddImg extends Activity{
    /**
     * Set to this activity in onCreate; the lock tasks use it for the final toast.
     */
    public Context context;

    // Declaring UI Components
    public ImageView addIcon, galleryIcon, cameraIcon;
    public TextView hintLineOne, hintLineTwo;
    public GridView imageGrid;

    public TextView lockedCountView;
    /**
     * Each LockImageTask replaces this field in onPreExecute, so once several tasks have started
     * it refers only to the newest dialog; each task keeps its own reference in its dialog field
     * so it can dismiss that one.
     */
    public ProgressDialog progressDialog;
    public File externalStorage;
    /**
     * Recreated on every onResume before the folder listing is added to its paths.
     */
    public ImageListAdapter imageAdapter;
    /**
     * Destination folder handed to every lock task as the third parameter; it ends with a slash so
     * a file name can be appended directly.
     */
    public String lockFolderPath;
    public String folderName;
    /**
     * Number of lock tasks from the latest pick that are still running, where zero means nothing
     * is pending. It is set after the pick's tasks are started and counted down in onPostExecute.
     */
    public int pendingCount;
    /**
     * Combined with each task's result using OR, so a single failed copy makes the final toast
     * report failure.
     */
    public boolean lockFailed;

    /**
     * Loads the banner ad
     */
    public void loadAds() {

        LinearLayout adsLayout = (LinearLayout) findViewById(R.id.adLayout1);
        AdView adView = new AdView(this);

        // The same AdView is passed to the helper in two argument positions.
        AdRequest.Builder builder = AdHelper.createBannerRequest(this, R.string.bannerid, adView, adsLayout, adView);
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        // Start loading the ad.
        DisplayMetrics displaymetrics = AdHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        float widthPixels = displaymetrics.widthPixels;
        float density = displaymetrics.density;
        // Converts the screen width from pixels to density-independent units; for example, 1080 px
        // at density 2.75 gives 392.7, which the int cast passes on as 392.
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
        setContentView(R.layout.import_videos);
        loadAds();
        // Preloads the interstitial that the last finishing lock task shows after the activity
        // finishes.
        InterstitialAdManager.getInstance().loadAd(this);
        // Get Data From The Respected Activity
        folderName = getIntent().getStringExtra("folderName");

        // Assigning context from this activity to it
        context = this;
        // Assigning UI components Buttons
        addIcon = (ImageView) findViewById(R.id.ivAddVids);
        galleryIcon = (ImageView) findViewById(R.id.ivAddVidsGall);
        cameraIcon = (ImageView) findViewById(R.id.ivAddVidsCam);


        // Variable to Store Locked Path
        lockFolderPath = AdHelper.newBuilder("/sdcard/.").append(folderName).append("/").toString();
        // For Progress Messages
        progressDialog = new ProgressDialog(getApplicationContext());
        // The lock tasks replace this dialog with their own, built on the activity, before
        // anything is shown.
        progressDialog.setMessage("Please wait. Video is locking");
        progressDialog.setCancelable(false);
        // On Click Listeners On UI
        addIcon.setOnClickListener(new ImagePickClickListener());
        // The add icon and the gallery icon open the same multi-select picker (request code 1);
        // the camera icon starts a capture with request code 2.
        galleryIcon.setOnClickListener(new ImageGalleryClickListener());
        cameraIcon.setOnClickListener(new CameraCaptureListener());

    }

    /**
     * It is called after onCreate, it loads data in UI Components
     */

    @Override
    public void onResume() {
        // Assigning UI Components again
        lockedCountView = (TextView) findViewById(R.id.tottal_hidden_vids);
        // The hint texts are set on every resume, together with the view lookups.
        hintLineOne = (TextView) findViewById(R.id.tvAV1);
        hintLineOne.setText("Tap " + "\"" + "Add Images" + "\"" + " icon on Bottom");
        hintLineTwo = (TextView) findViewById(R.id.tvAV2);
        hintLineTwo.setText("to Start Import your Images");
        // Loading Image file from sdcard
        externalStorage = Environment.getExternalStorageDirectory();

        // Checking List of files in MasterLlist
        imageGrid = (GridView) findViewById(R.id.gridview_vids);
        imageAdapter = new ImageListAdapter(ActivityAddImg.this, folderName);
        imageGrid.setAdapter(imageAdapter);

        try {
            // The folder listed here is external storage plus "/." plus folderName; for example,
            // folderName "Trip" gives ".../.Trip".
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
            // The grid and the empty-state hints are shown alternately, so only one of them is
            // visible at a time.
            if (files.length > 0) {
                addIcon.setVisibility(View.GONE);
                hintLineOne.setVisibility(View.GONE);
                hintLineTwo.setVisibility(View.GONE);
                imageGrid.setVisibility(View.VISIBLE);

            } else if (files.length == 0) {
                imageGrid.setVisibility(View.GONE);
                addIcon.setVisibility(View.VISIBLE);
                hintLineOne.setVisibility(View.VISIBLE);
                hintLineTwo.setVisibility(View.VISIBLE);
            }


            // Counts every entry listFiles returns, including any subdirectories, because the
            // listing is not filtered.
            lockedCountView.setText("Locked Images: " + files.length);
            for (File inFile : files) {
                imageAdapter.paths.add(inFile.getAbsolutePath());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Notifying the adapter and setting it again make the grid draw the paths added above; if
        // the listing threw, the adapter is still attached with whatever it held.
        imageAdapter.notifyDataSetChanged();
        imageGrid.setAdapter(imageAdapter);
        super.onResume();
    }

    /**
     * One task runs per selected file. Its parameters are parentPath, fileName and lockFolderPath
     * in that order, and its background result is the string "yes" or "no".
     */
    private class LockImageTask extends AsyncTask {
        public ProgressDialog dialog;

        @Override
        public Object doInBackground(Object[] params) {
            // execute is given a String[], and Java passes it as the varargs array itself, so this
            // cast succeeds.
            String[] values = (String[]) params;
            boolean locked = copyImageFor(ActivityAddImg.this, values[0], values[1],
                    values[2]);
            // The scan runs whether or not the copy succeeded.
            scanImageFor(ActivityAddImg.this, values[0], values[1],
                    values[2]);
            return locked ? "yes" : "no";
        }

        @Override
        public void onPostExecute(Object result) {
            // Dismisses only the dialog this task opened in onPreExecute.
            dialog.dismiss();
            lockFailed |= !"yes".equals(result);
            // Each task dismisses its own dialog. The last task of a pick tells whether all
            // images were locked, finishes the activity and leaves the count at zero.
            if (pendingCount != 0 && --pendingCount == 0) {

                // With three images picked, pendingCount goes from 3 to 2, 1 and then 0, and only
                // the third task to finish reaches this toast.
                Toast.makeText(context, lockFailed ? "Locking Failed" : "Locked Successfully",
                        Toast.LENGTH_SHORT).show();
                // The interstitial is requested after finish(), using the activity as its context.
                finish();
                InterstitialAdManager.getInstance().showAd(ActivityAddImg.this);
            }
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            try {
                // The dialog is built on the activity window; if that window is no longer valid,
                // show() throws BadTokenException, which is caught so the task still runs.
                progressDialog = new ProgressDialog(ActivityAddImg.this);
                dialog = progressDialog;
                // The later setCancelable(false) overrides this call, so the user cannot dismiss
                // the dialog.
                progressDialog.setCancelable(true);
                progressDialog.setMessage("Locking Image. Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }
    }

    /**
     * It is Used To Locking Image File
     */
    public static boolean copyImageFor(ActivityAddImg activity,
                                    String parentPath, String fileName, String lockFolderPath) {

        // Static entry point used from the background thread; it runs the activity's
        // copyImageFile.
        return activity.copyImageFile(parentPath, fileName, lockFolderPath);

    }

    /**
     * It is Used To Scan Image File
     */

    public static void scanImageFor(ActivityAddImg activity,
                                    String parentPath, String fileName, String lockFolderPath) {
        // Delegates to scanImageFiles on the given activity.
        activity.scanImageFiles(parentPath, fileName, lockFolderPath);

    }

    /**
     * Stores the bitmap in the media store and returns its Uri
     */
    public Uri saveBitmapToUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // insertImage stores the bitmap under the title "Title" and returns the new entry's
        // content Uri as a string, which is parsed back into a Uri. The JPEG bytes compressed
        // above are not used by these two lines.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Resolve Path Using Media Id
     */
    public String getPathFromMediaId(Context inContext, Uri uri) {
        // Reads the first column of the first row of the picked Uri and keeps the text after the
        // last colon; for example, "image:42" becomes "42".
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String document_id = cursor.getString(0);
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();

        // Looks up that id in the external images table and reads its DATA column, which holds the
        // file path.
        cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();

        return path;
    }

    /**
     * Resolve File Path From Uri, or an empty string when nothing can be queried
     */
    public String resolveFilePath(Uri contentUri) {
        String data;
        // Queries the Uri with all columns and returns the DATA value of the first row. If there
        // is no resolver or no cursor, it returns "", which the caller splits into an empty
        // fileName and an empty parentPath.
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                data = cursor.getString(index);
                cursor.close();
                return data;
            }
        }
        return "";
    }

    /**
     * Copy Image Selected To Folder
     *
     * @param parentPath - Absolute locked path
     * @param lockFolderPath - Absolute path of folder
     */
    public final boolean copyImageFile(String parentPath, String fileName,
                                    String lockFolderPath) {
        InputStream in = null;
        OutputStream out = null;

        // The first block opens both streams and returns false if either one fails, closing the
        // input stream when only the output stream fails to open.
        try {
            //create output directory if it doesn't exist
            File dir = new File(lockFolderPath);
            if (!dir.exists()) {
                // mkdirs creates the missing parent directories too, and its result is not
                // checked; a failure surfaces when the output stream is opened.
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
            // A missing source file returns false without logging.
            return false;
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
            return false;
        }
        try {
            // Copies in 1 KB chunks until read returns -1; an empty source produces an empty copy.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // write input stream data to output stream
                out.write(buffer, 0, read);
            }
            // The input is closed before the output is flushed, and the original is deleted only
            // after the copy is closed, so a copy that fails earlier leaves the original in place.
            in.close();
            // write the output file
            try {
                out.flush();
                out.close();
                File tempFile = new File(parentPath + fileName);
                // The result of delete is not checked, so the method still returns true if the
                // original stays.
                tempFile.delete();
            } catch (FileNotFoundException ex) {
                Log.e("tag", ex.getMessage());
                return false;
            } catch (Exception e) {
                Log.e("tag", e.getMessage());
                return false;
            }
        } catch (Exception e) {
            // Reached when a read or write throws partway through; FileUtils.discardCopy receives
            // both streams and the partial destination file.
            FileUtils.discardCopy(in, out, new File(lockFolderPath + fileName));
            return false;
        }
        // true means the copy was written, flushed and closed.
        return true;
    }

    /**
     * Open Image Picker To Select Image Multiple Or Single
     */
    @SuppressLint("InlinedApi")
    public void openImagePicker() {
        Intent intent = new Intent();

        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // With multiple selection allowed, the result can arrive as ClipData instead of a single
        // Uri, and onActivityResult handles both forms.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // Request code 1 sends the result to the picker branch of onActivityResult.
        startActivityForResult(
                Intent.createChooser(intent, "Select Picture"), 1);
    }

    /**
     * Scan the original and the locked path of the image file
     */
    public final void scanImageFiles(String parentPath, String fileName, String outputPath) {

        // Scans both the original path and the locked copy. scanFile runs asynchronously, and both
        // listeners ignore the result.
        String[] path = {
                new File(parentPath + fileName).getAbsolutePath()
        };

        MediaScannerConnection.scanFile(ActivityAddImg.this, path, null,
                new SourceScanListener());
        String[] scanPath = {new File(outputPath + fileName)
                .getAbsolutePath()};
        MediaScannerConnection.scanFile(ActivityAddImg.this, scanPath,
                null, new DestScanListener());

    }

    // Handles the camera result (request 2) and the picker result (request 1)
    @SuppressLint({"ResourceType", "NewApi"})
    @Override
    public void onActivityResult(final int request, final int result,
                                 Intent data) {
        // Returning Back From Intent {ok/not ok}
        super.onActivityResult(request, result, data);
        // A null Intent, for example from a cancelled chooser or a capture that returns no data,
        // leaves the screen unchanged.
        if (data != null) {

            // A capture started without an output Uri returns a small bitmap in the "data" extra,
            // which is saved to the media store and then locked like a picked file.
            if (request == 2 && result == RESULT_OK) {
                try {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    Uri imageUri = saveBitmapToUri(getApplicationContext(), bitmap);
                    String path = resolveFilePath(imageUri);
                    // Splits at the last slash; for example, "/storage/emulated/0/Pictures/a.jpg"
                    // gives fileName "a.jpg" and parentPath "/storage/emulated/0/Pictures/".
                    String fileName = path.substring(path.lastIndexOf("/") + 1);
                    String parentPath = path.substring(0, path.lastIndexOf("/") + 1);
                    new LockImageTask().execute(new String[]{parentPath, fileName, lockFolderPath});
                    // Setting the count after execute works because onPostExecute runs on the main
                    // thread, which is busy until this callback returns.
                    pendingCount = 1;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            if (request == 1
                    && result == RESULT_OK) {
                try {
                    // Multiple selections arrive as ClipData, and each item is resolved and locked
                    // by its own task.
                    if (data.getClipData() != null) {
                        int count = data.getClipData().getItemCount();

                        for (int i = 0; i < count; i++) {
                            Uri imageUri = data.getClipData().getItemAt(i).getUri();
                            String path;
                            // Picker Uris are resolved through their media id, while the camera
                            // branch above uses resolveFilePath.
                            path = getPathFromMediaId(ActivityAddImg.this, imageUri);
                            String fileName = path.substring(path.lastIndexOf("/") + 1);
                            String parentPath = path.substring(0, path.lastIndexOf("/") + 1);
                            new LockImageTask().execute(new String[]{parentPath, fileName, lockFolderPath});

                            // The count is set only on the last iteration. If an earlier item
                            // throws, this pick's count is never set, and the tasks already
                            // started finish without a toast or finish().
                            if (i == count - 1) {
                                pendingCount = count;
                            }
                        }
                    } else if(data.getData() != null){
                        // A single selection arrives in getData() instead of ClipData.
                        Uri imageUri = data.getData();
                        String path;
                        path = getPathFromMediaId(ActivityAddImg.this, imageUri);
                        String fileName = path.substring(path.lastIndexOf("/") + 1);
                        String parentPath = path.substring(0, path.lastIndexOf("/") + 1);
                        new LockImageTask().execute(new String[]{parentPath, fileName, lockFolderPath});
                        pendingCount = 1;
                    }
                } catch (RuntimeException e) {
                    // Any failure while resolving a path is printed and the rest of the pick is
                    // skipped.
                    e.printStackTrace();
                }
            }

        }
    }

    // System Called Methods
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only the home item finishes the activity, yet every item is reported as handled by
        // returning true.
        if (itemId == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * System MediaScannerConnection callback, does nothing
     */
    class DestScanListener implements OnScanCompletedListener {

        /**
         * The scan result is ignored.
         */
        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    /**
     * System MediaScannerConnection callback, does nothing
     */
    class SourceScanListener implements OnScanCompletedListener {

        /**
         * The scan result is ignored.
         */
        @Override
        public void onScanCompleted(String path, Uri uri) {

        }
    }

    /**
     * Listener for Single Image File Add Button Call For Gallery Action And Return Back It Image
     */

    class ImagePickClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Opens the same multi-select picker as the gallery icon.
            openImagePicker();
        }

    }

    /**
     * Multiple Image Upload Call of Gallery From this onClick
     */
    class ImageGalleryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Shares openImagePicker with the add icon, so both results arrive under request code
            // 1.
            openImagePicker();
        }
    }

    /**
     * Capture Camera Image And Save To The Folder
     */
    class CameraCaptureListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Starts the capture only if some app can handle it; otherwise the tap does nothing.
            if (camera.resolveActivity(ActivityAddImg.this.getPackageManager()) != null) {

                // Request code 2 sends the captured bitmap to the camera branch of
                // onActivityResult.
                ActivityAddImg.this.startActivityForResult(camera, 2);
            }
        }
    }

}
