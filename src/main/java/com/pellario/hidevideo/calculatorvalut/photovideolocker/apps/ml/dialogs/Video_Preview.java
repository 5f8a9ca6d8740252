/*
 * Shows one stored video with three actions: play it in an outside viewer, delete it, or move it
 * to another folder. onCreate reads the path and folder extras into fields, builds the File and
 * attaches a listener to each button. On unlock, a "capsa" extra means the video is moved to
 * /sdcard/Imported_Videos/, split out of videoPath; without it the inputFolder, fileName and
 * outputFolder extras are used. UnlockTask then runs copyFile and scanMedia off the main thread
 * behind a progress dialog and reports the result with a toast. Every action closes the screen,
 * except when no viewer app is found.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;

import com.calculator.vault.gallery.locker.app.core.file.FileUtils;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class Video_Preview extends Activity {
    public ImageButton deleteButton;
    public ImageButton playButton;
    public ImageButton unlockButton;
    /**
     * Set to "no" in onCreate and overwritten with the "capsa" extra on each unlock click; the
     * code only checks whether that extra is null.
     */
    public String unlockFlag;
    public ProgressDialog progressDialog;
    public String videoPath;
    public File file;
    /**
     * inputfolder, name and outputfolder are used only when "capsa" is absent. They are joined by
     * plain concatenation, so each folder must end with a separator, e.g. "/a/b/" + "v.mp4".
     */
    public String inputfolder;
    public String name;
    public String outputfolder;

    class DeleteVideoListener implements View.OnClickListener {
        DeleteVideoListener() {
        }

        public void onClick(View v) {
            // The toast tells whether the file was removed; the preview closes either way.
            boolean deleted = Video_Preview.this.file.delete();
            Toast.makeText(Video_Preview.this.getApplicationContext(), deleted ? "Video Deleted" : "Deleting Failed", Toast.LENGTH_SHORT).show();
            Video_Preview.this.finish();
        }
    }

    /**
     * This listener and OutputScanListener have empty bodies, so scan completion is neither
     * awaited nor reported.
     */
    class InputScanListener implements MediaScannerConnection.OnScanCompletedListener {
        InputScanListener() {
        }

        public void onScanCompleted(String path, Uri uri) {
        }
    }

    class OutputScanListener implements MediaScannerConnection.OnScanCompletedListener {
        OutputScanListener() {
        }

        public void onScanCompleted(String path, Uri uri) {
        }
    }

    class OpenVideoListener implements View.OnClickListener {
        OpenVideoListener() {
        }

        public void onClick(View v) {
            // A content Uri of the app's FileProvider; the viewer is granted read permission on it.
            Uri mUri = FileProvider.getUriForFile(Video_Preview.this, Video_Preview.this.getPackageName() + ".fileprovider", Video_Preview.this.file);
            try {
                Intent mIntent = new Intent();
                mIntent.setAction(Intent.ACTION_VIEW);
                mIntent.setDataAndType(mUri, "video/*");
                mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Video_Preview.this.startActivity(mIntent);
                Video_Preview.this.finish();
            } catch (ActivityNotFoundException e) {
                Toast.makeText(Video_Preview.this, "No App found to open", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes its params in the order source folder, file name, destination folder. The "yes"/"no"
     * result carries the copy outcome back to the UI thread.
     */
    private class UnlockTask extends AsyncTask<String, Void, String> {
        private UnlockTask() {
        }

        public void onPreExecute() {
            Video_Preview.this.progressDialog = new ProgressDialog(Video_Preview.this);
            Video_Preview.this.progressDialog.setCancelable(true);
            Video_Preview.this.progressDialog.setMessage("Unlocking Video. Please wait...");
            Video_Preview.this.progressDialog.setCancelable(false);
            Video_Preview.this.progressDialog.show();
            super.onPreExecute();
        }

        public String doInBackground(String... params) {
            boolean moved = Video_Preview.this.copyFile(params[0], params[1], params[2]);
            // Both paths are scanned whether or not the move succeeded, so the media store is
            // asked to refresh the source path and the new copy.
            Video_Preview.this.scanMedia(params[0], params[1], params[2]);
            return moved ? "yes" : "no";
        }

        public void onPostExecute(String result) {
            // The dialog is dismissed before finish() so it is not left attached to a closing
            // activity.
            Video_Preview.this.progressDialog.dismiss();
            Toast.makeText(Video_Preview.this, "yes".equals(result) ? "Unlocked Successfully" : "Unlocking Failed", Toast.LENGTH_SHORT).show();
            Video_Preview.this.finish();
            super.onPostExecute(result);
        }
    }

    // Copies the file into the output folder, then deletes the source
    public final boolean copyFile(String inputPath, String inputFile, String outputPath) {
        // Holds the error text from the flush/close stage so one log call serves both of its catch
        // branches.
        String message;
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            File dir = new File(outputPath);
            // The result of mkdirs is not checked; if the folder is still missing, the
            // FileOutputStream constructor throws FileNotFoundException and the method returns
            // false.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + inputFile);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                // Only the bytes actually read are written, so the last, partly filled chunk adds
                // no padding.
                out.write(buffer, 0, read);
            }
            in.close();
            try {
                out.flush();
                out.close();
                // The source is deleted only after the copy has been flushed and closed without
                // error; any exception leaves the source in place.
                new File(inputPath + inputFile).delete();
                return true;
            } catch (FileNotFoundException e) {
                message = e.getMessage();
            } catch (Exception e) {
                message = e.getMessage();
            }
            Log.e("tag", message);
        } catch (FileNotFoundException e) {
            Log.e("tag", e.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
        // Reached after any caught exception. Either stream may still be null if opening failed;
        // both are passed with the destination file to FileUtils.discardCopy.
        FileUtils.discardCopy(in, out, new File(outputPath + inputFile));
        return false;
    }

    public final void scanMedia(String inputPath, String inputFile, String outputPath) {
        // Gives absolute paths and a null MIME-type array, so the scanner picks the type itself.
        MediaScannerConnection.scanFile(this, new String[]{new File(inputPath + inputFile).getAbsolutePath()}, null, new InputScanListener());
        MediaScannerConnection.scanFile(this, new String[]{new File(outputPath + inputFile).getAbsolutePath()}, null, new OutputScanListener());
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_preivew);
        this.playButton = (ImageButton) findViewById(R.id.btn_play);
        this.deleteButton = (ImageButton) findViewById(R.id.btn_vid_dele);
        this.unlockButton = (ImageButton) findViewById(R.id.btn_vid_unlock);
        new AdRequest.Builder().build();
        Bundle bundle = getIntent().getExtras();
        // Default in place before any extras are read.
        this.unlockFlag = "no";
        if (bundle != null) {
            this.videoPath = bundle.getString("img_path");
            this.inputfolder = bundle.getString("inputFolder");
            this.name = bundle.getString("fileName");
            this.outputfolder = bundle.getString("outputFolder");
        }
        // videoPath must be supplied as "img_path"; with no extras it stays null and the File
        // constructor throws.
        this.file = new File(this.videoPath);
        this.unlockButton.setOnClickListener(new UnlockClickListener());
        this.deleteButton.setOnClickListener(new DeleteVideoListener());
        this.playButton.setOnClickListener(new OpenVideoListener());
    }

    class UnlockClickListener implements View.OnClickListener {
        UnlockClickListener() {
        }

        public void onClick(View v) {
            // Re-reads the extras at click time rather than using the fields filled in onCreate.
            Video_Preview.this.unlockFlag = Video_Preview.this.getIntent().getExtras().getString("capsa");
            if (Video_Preview.this.unlockFlag != null) {
                // Split the current path into folder and file name and move it to the public folder
                File folder = new File("/sdcard/Imported_Videos/");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // Example: "/x/y/clip.mp4" has its last "/" at index 4, which gives folder "/x/y/"
                // and name "clip.mp4". A path with no "/" gives folder "" and the whole string as
                // the name.
                String videoName = videoPath.substring(videoPath.lastIndexOf("/") + 1);
                new UnlockTask().execute(new String[]{videoPath.substring(0, videoPath.lastIndexOf("/") + 1), videoName, "/sdcard/Imported_Videos/"});
                return;
            }
            // Uses the folder and name extras as given, without checking them against videoPath.
            new UnlockTask().execute(new String[]{Video_Preview.this.inputfolder, Video_Preview.this.name, Video_Preview.this.outputfolder});
        }
    }
}
