/*
 * Moves the single file named by SharedData.selectedFilePath into FileUtils.plsysVideoDir while a
 * progress dialog is on screen. onCreate starts LoadAudioTask straight away. onPreExecute builds
 * and shows the dialog on the UI thread, and doInBackground copies the file and then deletes the
 * source off that thread. onPostExecute shows a toast, dismisses the dialog and finishes the
 * activity. The background result "no" means failure and any other string means success.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.process;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import app.state.SharedData;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.callback.AudioCallback;
import com.calculator.vault.gallery.locker.app.core.file.FileUtils;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.io.File;

public class AudioProgressClass extends Activity {

    /**
     * Assigned in onPreExecute and dismissed in onPostExecute, so it stays null until the task has
     * started.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_xml);
        // The callback argument is null, and the task's constructor ignores its parameter anyway.
        new LoadAudioTask(null).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private class LoadAudioTask extends AsyncTask<String, Void, String> {
        public LoadAudioTask(AudioCallback callback) {
        }

        @Override
        public void onPreExecute() {
            AudioProgressClass.this.progressDialog = new ProgressDialog(AudioProgressClass.this);
            AudioProgressClass.this.progressDialog.setTitle("Wait");
            AudioProgressClass.this.progressDialog.setIcon(R.drawable.mainicon);
            // Cancelable with no cancel listener, so pressing back only hides the dialog; the task
            // keeps running and still finishes the activity.
            AudioProgressClass.this.progressDialog.setCancelable(true);
            AudioProgressClass.this.progressDialog.setMessage("Please Wait");
            AudioProgressClass.this.progressDialog.show();
        }

        @Override
        public String doInBackground(String... params) {
            try {
                // Called before FileUtils.plsysVideoDir is read as the copy target just below.
                FileUtils.getPlsysVideoDir(AudioProgressClass.this.getApplicationContext());
                File source_file = new File(SharedData.selectedFilePath);
                try {
                    // Copy the selected file into the locked folder, then remove the original
                    FileUtils.copyToVideoFile(source_file, FileUtils.plsysVideoDir);
                    // Reached only when the copy did not throw; the boolean that delete returns is
                    // not checked.
                    source_file.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed copy returns before the delete, so the source file stays where it
                    // was.
                    return "no";
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                return "no";
            }
            // An empty string stands for success, because onPostExecute only tests for "no".
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            // The toast uses the application context, so it stays visible after the finish call
            // below closes this activity.
            Toast.makeText(AudioProgressClass.this.getApplicationContext(), "no".equals(result) ? "Locking Failed" : "Select Audio is Locked", Toast.LENGTH_SHORT).show();
            AudioProgressClass.this.progressDialog.dismiss();
            AudioProgressClass.this.finish();
        }
    }
}
