/*
 * Moves every path in SharedData.selectedImagePaths into FileUtils.plsysDir behind a progress
 * dialog. onCreate launches LoadImageTask. The copy loop runs off the UI thread and carries on
 * past a failed image. onPostExecute dismisses the dialog, sends a media-scanner broadcast for the
 * external storage root, finishes the activity and shows a toast. A single failure anywhere in the
 * batch makes the whole run report "Locking Failed".
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.process;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import app.common.util.AdHelper;
import app.state.SharedData;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.callback.ImageCallback;
import com.calculator.vault.gallery.locker.app.core.file.FileUtils;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.io.File;
import java.io.IOException;

public class ImageProgressClass extends Activity {

    /**
     * Set in onPreExecute and dismissed in onPostExecute; it is null before the task starts.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_xml);
        // The task ignores the null callback it is given.
        new LoadImageTask(null).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private class LoadImageTask extends AsyncTask<String, Void, String> {
        public LoadImageTask(ImageCallback callback) {
        }

        @Override
        public void onPreExecute() {
            ImageProgressClass.this.progressDialog = new ProgressDialog(ImageProgressClass.this);
            ImageProgressClass.this.progressDialog.setTitle("Wait");
            ImageProgressClass.this.progressDialog.setIcon(R.drawable.mainicon);
            ImageProgressClass.this.progressDialog.setCancelable(true);
            ImageProgressClass.this.progressDialog.setMessage("Please Wait Images are being Locked...!");
            ImageProgressClass.this.progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            // Runs before FileUtils.plsysDir is read as the copy target inside the loop.
            FileUtils.getPlsysDir(ImageProgressClass.this.getApplicationContext());
            // Starts empty, meaning success, and becomes "no" on the first IOException; later
            // successes never reset it. For example, with three images where the second fails, the
            // first and third are still moved but the run returns "no".
            String result = "";
            // With an empty list the loop is skipped and "" is returned, so the toast reports
            // success.
            for (int i = 0; i < SharedData.selectedImagePaths.size(); i++) {
                File source_file = new File(SharedData.selectedImagePaths.get(i));
                try {
                    FileUtils.copyToImageFile(source_file, FileUtils.plsysDir);
                    // Only runs when the copy did not throw, so an image that failed keeps its
                    // source file.
                    source_file.delete();
                } catch (IOException e) {
                    e.printStackTrace();
                    result = "no";
                }
                // These two log lines run for every image, including ones whose copy failed.
                Log.e("source_path", source_file.toString());
                Log.e("dest_path", FileUtils.plsysDir.toString());
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {
            ImageProgressClass.this.progressDialog.dismiss();
            ImageProgressClass.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(AdHelper.newBuilder("file://").append(Environment.getExternalStorageDirectory()).toString())));
            ImageProgressClass.this.finish();
            // Uses the application context because the activity has already been asked to finish.
            Toast.makeText(ImageProgressClass.this.getApplicationContext(), "no".equals(result) ? "Locking Failed" : "Slected Images Are Locked", Toast.LENGTH_SHORT).show();
        }
    }
}
