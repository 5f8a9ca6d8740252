/*
 * Moves the one file named by SharedData.selectedFilePath into FileUtils.plsysVideoDir behind a
 * progress dialog. onCreate starts LoadVideoTask immediately. The dialog appears in onPreExecute,
 * and the copy followed by deleting the source happens in doInBackground. onPostExecute toasts the
 * outcome, dismisses the dialog and finishes the activity. doInBackground returns "no" on any
 * exception and an empty string otherwise.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.process;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import app.state.SharedData;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.callback.VideoCallback;
import com.calculator.vault.gallery.locker.app.core.file.FileUtils;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.io.File;

public class VideoProgressClass extends Activity {

    /**
     * Null until onPreExecute runs; onPostExecute dismisses it.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_xml);
        // The null callback is accepted but not stored by the task.
        new LoadVideoTask(null).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class LoadVideoTask extends AsyncTask<String, Void, String> {
        public LoadVideoTask(VideoCallback callback) {
        }

        @Override
        public void onPreExecute() {
            VideoProgressClass.this.progressDialog = new ProgressDialog(VideoProgressClass.this);
            VideoProgressClass.this.progressDialog.setTitle("Wait");
            VideoProgressClass.this.progressDialog.setIcon(R.drawable.mainicon);
            // Back can cancel the dialog, but nothing stops the task, which still toasts and
            // finishes when done.
            VideoProgressClass.this.progressDialog.setCancelable(true);
            VideoProgressClass.this.progressDialog.setMessage("Please Wait");
            VideoProgressClass.this.progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // Must come before FileUtils.plsysVideoDir is used as the destination below.
                FileUtils.getPlsysVideoDir(VideoProgressClass.this.getApplicationContext());
                File source_file = new File(SharedData.selectedFilePath);
                try {
                    // Copy the selected file into the locked folder, then remove the original
                    FileUtils.copyToVideoFile(source_file, FileUtils.plsysVideoDir);
                    // Only reached after a copy that did not throw; the result of delete is
                    // ignored.
                    source_file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Leaves the source untouched, because the delete is skipped when the copy
                    // throws.
                    return "no";
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                return "no";
            }
            // onPostExecute checks only for "no", so this empty string is read as success.
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            // The toast is shown before dismiss and finish, through the application context, so it
            // outlives the activity.
            Toast.makeText(VideoProgressClass.this.getApplicationContext(), "no".equals(result) ? "Locking Failed" : "Select Video is Locked", Toast.LENGTH_SHORT).show();
            VideoProgressClass.this.progressDialog.dismiss();
            VideoProgressClass.this.finish();
        }
    }
}
