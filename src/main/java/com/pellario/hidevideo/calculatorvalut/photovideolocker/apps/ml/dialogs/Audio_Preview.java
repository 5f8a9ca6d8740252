/*
 * Shows one stored audio file and lets the user play or stop it, delete it, or move it out to
 * another folder. onCreate reads the path and the folders from the launching intent's extras into
 * fields that the three button listeners share. Unlocking runs UnlockTask, which calls moveFile
 * and then scanMedia on a background thread and closes the screen when it is done. Deleting
 * removes the file at once and also closes the screen. The MediaPlayer field gets a fresh instance
 * each time playback is stopped, and onDestroy releases it.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

import com.calculator.vault.gallery.locker.app.core.file.FileUtils;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Audio_Preview extends Activity {
    public String fileName;
    public String audioPath;
    /**
     * Set to "no" in onCreate, then overwritten on every unlock click with the "capsa" extra. A
     * non-null value picks the fixed import folder.
     */
    public String importMode;
    /**
     * Used as a string prefix for fileName, so it must end with a path separator, as must
     * outputFolder. For example, "/vault/" + "a.mp3" gives "/vault/a.mp3".
     */
    public String inputFolder;
    public String outputFolder;
    public ProgressDialog progressDialog;
    public File mediaFile;
    /**
     * Replaced by a new instance after each stop. onDestroy releases whichever instance is current
     * at that time.
     */
    public MediaPlayer mediaPlayer;
    public ImageButton playButton;
    public ImageButton deleteButton;
    public ImageButton unlockButton;


    /**
     * Takes exactly three strings in this order: source folder, file name, destination folder.
     * onPreExecute and onPostExecute run on the UI thread around the background move, and the
     * outcome passes between them as "yes" or "no".
     */
    private class UnlockTask extends AsyncTask<String, Void, String> {
        private UnlockTask() {
        }

        public String doInBackground(String... params) {
            String inputFolderPath = params[0];
            String fileName = params[1];
            String outputFolderPath = params[2];
            boolean moved = moveFile(inputFolderPath, fileName, outputFolderPath);
            // The scan runs whether or not the move worked, so both paths are rescanned either
            // way.
            scanMedia(inputFolderPath, fileName, outputFolderPath);
            return moved ? "yes" : "no";
        }

        public void onPreExecute() {
            progressDialog = new ProgressDialog(Audio_Preview.this);
            progressDialog.setCancelable(true);
            progressDialog.setMessage("Unlocking Video. Please wait...");
            // This later call replaces the earlier setCancelable(true), so the dialog cannot be
            // dismissed by the user and stays up until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        public void onPostExecute(String result) {
            // The dialog is dismissed and the activity finished however moveFile ended; the toast
            // tells whether the file was moved.
            progressDialog.dismiss();
            Toast.makeText(Audio_Preview.this, "yes".equals(result) ? "Unlocked Successfully" : "Unlocking Failed", Toast.LENGTH_SHORT).show();
            finish();
            super.onPostExecute(result);
        }
    }


    class SourceScanListener implements MediaScannerConnection.OnScanCompletedListener {
        public SourceScanListener() {
        }

        public void onScanCompleted(String path, Uri uri) {
        }
    }

    class DestScanListener implements MediaScannerConnection.OnScanCompletedListener {
        public DestScanListener() {
        }

        public void onScanCompleted(String path, Uri uri) {
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_preivew);

        playButton = (ImageButton) findViewById(R.id.btn_play);
        deleteButton = (ImageButton) findViewById(R.id.btn_vid_dele);
        unlockButton = (ImageButton) findViewById(R.id.btn_vid_unlock);

        new AdRequest.Builder().build();


        mediaPlayer = new MediaPlayer();

        // Extras are only read when present. audioPath must be supplied because mediaFile is built
        // from it below.
        Bundle extras = getIntent().getExtras();
        importMode = "no";
        if (extras != null) {
            audioPath = extras.getString("img_path");
            inputFolder = extras.getString("inputFolder");
            fileName = extras.getString("fileName");
            outputFolder = extras.getString("outputFolder");
        }

        mediaFile = new File(audioPath);


        unlockButton.setOnClickListener(new UnlockClickListener());

        deleteButton.setOnClickListener(new DeleteClickListener());

        playButton.setOnClickListener(new PlayToggleListener());


    }

    @Override
    public void onDestroy() {
        // Closing the preview stops the playback.
        mediaPlayer.release();
        super.onDestroy();
    }

    class UnlockClickListener implements View.OnClickListener {
        public UnlockClickListener() {
        }

        public void onClick(View v) {
            Bundle extras = getIntent().getExtras();
            // A non-null "capsa" extra sends the file to the fixed import folder, taking the
            // source folder and name from audioPath. Otherwise the folder and name extras saved in
            // onCreate are passed instead.
            importMode = extras.getString("capsa");
            if (importMode != null) {
                File folder = new File("/sdcard/Imported_Audios/");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // Splits audioPath at its last "/". For example, "/a/b/song.mp3" gives "song.mp3"
                // here and "/a/b/" below, keeping the trailing slash that moveFile needs.
                String fileName = audioPath.substring(audioPath.lastIndexOf("/") + 1);
                String inputFolder = audioPath.substring(0, audioPath.lastIndexOf("/") + 1);
                new UnlockTask().execute(new String[]{inputFolder, fileName, "/sdcard/Imported_Audios/"});
                return;
            }
            new UnlockTask().execute(new String[]{inputFolder, fileName, outputFolder});
        }
    }

    // Copies the file into the output folder, then deletes the original
    public final boolean moveFile(String inputFolderPath, String fileName, String outputFolderPath) {
        FileInputStream fileInputStream;
        FileOutputStream fileOutputStream;
        // The first block only opens the two streams. Any failure here returns false and leaves
        // both files untouched. If only the output fails to open, the input that is already open
        // is closed first.
        try {
            File folder = new File(outputFolderPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            fileInputStream = new FileInputStream(inputFolderPath + fileName);
            try {
                fileOutputStream = new FileOutputStream(outputFolderPath + fileName);
            } catch (FileNotFoundException e) {
                Log.e("tag", e.getMessage());
                fileInputStream.close();
                return false;
            } catch (Exception e) {
                Log.e("tag", e.getMessage());
                fileInputStream.close();
                return false;
            }
        } catch (FileNotFoundException e) {
            Log.e("tag", e.getMessage());
            return false;
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
            return false;
        }
        try {
            // Copies in 1024-byte chunks. read returns -1 only at end of file, and each pass
            // writes exactly the n bytes that were read, which can be fewer than 1024.
            byte[] buffer = new byte[1024];
            while (true) {
                int n;
                n = fileInputStream.read(buffer);
                if (n == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, n);
            }
            // The source is deleted only after the copy is flushed and closed. If the copy throws,
            // the source stays and the partial copy is removed.
            fileInputStream.close();
            try {
                fileOutputStream.flush();
                fileOutputStream.close();
                File f = new File(inputFolderPath + fileName);
                f.delete();
            } catch (FileNotFoundException e) {
                Log.e("tag", e.getMessage());
                return false;
            } catch (Exception e) {
                Log.e("tag", e.getMessage());
                return false;
            }
        } catch (Exception e) {
            FileUtils.discardCopy(fileInputStream, fileOutputStream, new File(outputFolderPath + fileName));
            return false;
        }
        // Reached only after the output was flushed and closed without an exception.
        return true;
    }

    /**
     * Asks the system media scanner to scan both the old path and the new path, so that media
     * listings reflect the move. scanFile returns without waiting for the scans, and both
     * listeners ignore their results.
     */
    public final void scanMedia(String inputFolderPath, String inputFileName, String outputFolderPath) {

        String inputPath = inputFolderPath + inputFileName;
        String outputPath = outputFolderPath + inputFileName;
        MediaScannerConnection.scanFile(this, new String[]{new File(inputPath).getAbsolutePath()}, null, new SourceScanListener());
        MediaScannerConnection.scanFile(this, new String[]{new File(outputPath).getAbsolutePath()}, null, new DestScanListener());
    }

    class DeleteClickListener implements View.OnClickListener {
        public DeleteClickListener() {
        }

        public void onClick(View v) {
            // delete returns false when the file is missing or cannot be removed. The screen
            // finishes in either case.
            boolean deleted = mediaFile.delete();
            Toast.makeText(getApplicationContext(), deleted ? "Audio Deleted" : "Deleting Failed", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    class PlayToggleListener implements View.OnClickListener {
        public PlayToggleListener() {
        }

        public void onClick(View v) {
            // Stopping releases the player instead of pausing it, so the next tap prepares the
            // file again and plays from the start.
            if (mediaPlayer.isPlaying()) {
                playButton.setImageResource(R.drawable.play_button);
                mediaPlayer.stop();
                mediaPlayer.release();
                // a released player cannot be used again
                mediaPlayer = new MediaPlayer();
                return;
            }
            // Uri.parse keeps a plain path string unchanged, so setDataSource receives the file
            // path itself.
            Uri audioUri = Uri.parse(mediaFile.toString());
            try {
                // A player that played to its end must be reset before it takes the source again.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioUri.toString());
                // prepare is synchronous and runs on the UI thread. On an IOException the player
                // is not started and the button icon stays as it was.
                mediaPlayer.prepare();
                mediaPlayer.start();
                playButton.setImageResource(R.drawable.delete_button);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
