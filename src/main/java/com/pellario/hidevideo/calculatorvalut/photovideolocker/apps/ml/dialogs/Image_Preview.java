/*
 * Shows one stored image, turned upright according to its EXIF orientation, and lets the user
 * share it, delete it, or move it out to another folder. onCreate reads the image path and the
 * folders from the launching intent's extras into fields that the button listeners share.
 * Unlocking runs UnlockTask, which calls moveFile and then scanMedia off the UI thread and closes
 * the screen when it finishes. Deleting removes the file, rescans the paths built from the extras
 * and closes the screen. Sharing hands a FileProvider content URI to a chooser.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;

import com.calculator.vault.gallery.locker.app.core.file.FileUtils;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Image_Preview extends Activity {
    public String fileName;
    public String imagePath;
    /**
     * Starts as "no" in onCreate. Each unlock click replaces it with the "capsa" extra, and any
     * non-null value routes the file to the fixed import folder.
     */
    public String importMode;
    /**
     * Joined directly to fileName in moveFile and scanMedia, so this value and outputFolder must
     * end with a path separator.
     */
    public String inputFolder;
    public String outputFolder;
    public ProgressDialog progressDialog;
    /**
     * Set on each share to the content URI that was last handed out.
     */
    public Uri shareUri;
    /**
     * Holds the decoded, possibly rotated image shown in imageView. It is assigned on the success
     * path and on the IOException path.
     */
    public Bitmap bitmap = null;
    public File mediaFile;
    public ImageView imageView;
    public ImageButton shareButton;
    public ImageButton deleteButton;
    public ImageButton unlockButton;


    /**
     * Expects its three parameters as source folder, file name and destination folder. The "yes"
     * or "no" string returned from the background step decides which toast onPostExecute shows.
     */
    private class UnlockTask extends AsyncTask<String, Void, String> {
        private UnlockTask() {
        }

        public String doInBackground(String... params) {
            String inputFolderPath = params[0];
            String fileName = params[1];
            String outputFolderPath = params[2];
            boolean moved = moveFile(inputFolderPath, fileName, outputFolderPath);
            // The source and destination paths are rescanned even when the move failed.
            scanMedia(inputFolderPath, fileName, outputFolderPath);
            return moved ? "yes" : "no";
        }

        public void onPreExecute() {
            progressDialog = new ProgressDialog(Image_Preview.this);
            progressDialog.setCancelable(true);
            progressDialog.setMessage("Unlocking Image. Please wait...");
            // This overrides the setCancelable(true) two lines up, so the user cannot close the
            // dialog and it stays until onPostExecute.
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        /**
         * Dismisses the dialog and finishes the screen whatever the result. Only the toast reports
         * which way the move went.
         */
        public void onPostExecute(String result) {
            progressDialog.dismiss();
            Toast.makeText(Image_Preview.this, "yes".equals(result) ? "Unlocked Successfully" : "Unlocking Failed", Toast.LENGTH_SHORT).show();
            finish();
            super.onPostExecute(result);
        }
    }


    // Builds a content URI for the image through the FileProvider and shares it
    public void shareImage() {
        Intent share = new Intent(Intent.ACTION_SEND);
        // This local shadows the mediaFile field, but both are built from imagePath.
        File mediaFile = new File(imagePath);
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        shareUri = FileProvider.getUriForFile(this, "com.wma.smart.calculator.gallerylock.calculator.vault" + ".fileprovider", mediaFile);
        share.setType("image/jpg");
        // Lets the receiving app read the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, this.shareUri);
        startActivity(Intent.createChooser(share, "Share image using"));
    }

    /**
     * Returns a new bitmap rotated by the matrix. createBitmap shifts the rotated result into
     * view, so 90 or 270 degrees swap the sides, for example 4000x3000 becomes 3000x4000. The true
     * flag filters pixels during the transform.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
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
        setContentView(R.layout.image_preview);
        imageView = (ImageView) findViewById(R.id.image_preview);
        shareButton = (ImageButton) findViewById(R.id.btn_share);
        deleteButton = (ImageButton) findViewById(R.id.btn_delte);
        unlockButton = (ImageButton) findViewById(R.id.unlock);
        new AdRequest.Builder().build();
        Bundle extras = getIntent().getExtras();
        importMode = "no";
        if (extras != null) {
            imagePath = extras.getString("img_path");
            inputFolder = extras.getString("inputFolder");
            fileName = extras.getString("fileName");
            outputFolder = extras.getString("outputFolder");
        }


        mediaFile = new File(imagePath);
        // Decoded before the EXIF read. If that read throws, the view shows the bitmap as decoded.
        Bitmap bMap = BitmapFactory.decodeFile(imagePath);
        try {
            // Rotate the bitmap according to its EXIF orientation
            ExifInterface ei = new ExifInterface(imagePath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // Only the three pure rotations are handled. Normal, undefined, flipped and transposed
            // values fall through and leave the bitmap as it was decoded.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bMap = rotateBitmap(bMap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bMap = rotateBitmap(bMap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bMap = rotateBitmap(bMap, 270);
                    break;
            }
            bitmap = bMap;
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = bMap;
        }

        imageView.setImageBitmap(bitmap);
        // FIT_CENTER scales the whole image to fit inside the view while keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);


        unlockButton.setOnClickListener(new UnlockClickListener());

        deleteButton.setOnClickListener(new DeleteClickListener());

        shareButton.setOnClickListener(new ShareClickListener());


    }

    class UnlockClickListener implements View.OnClickListener {
        public UnlockClickListener() {
        }

        public void onClick(View v) {
            Bundle extras = getIntent().getExtras();
            // The extras are read again here on each click. Only the "capsa" key is consulted, and
            // its being null or not picks between the two branches below.
            importMode = extras.getString("capsa");
            if (importMode != null) {
                File folder = new File("/sdcard/Imported_Images/");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // Splits imagePath at its last "/". For example, "/vault/img/p.jpg" gives "p.jpg"
                // here and "/vault/img/" on the next line, keeping the trailing slash that
                // moveFile relies on when joining strings.
                String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                String inputFolder = imagePath.substring(0, imagePath.lastIndexOf("/") + 1);
                new UnlockTask().execute(new String[]{inputFolder, fileName, "/sdcard/Imported_Images/"});
                return;
            }
            new UnlockTask().execute(new String[]{inputFolder, fileName, outputFolder});
        }
    }

    // Copies the file into the output folder, then deletes the original
    public final boolean moveFile(String inputFolderPath, String fileName, String outputFolderPath) {
        FileInputStream fileInputStream;
        FileOutputStream fileOutputStream;
        // Opens both streams before any bytes move. A failure to open either one returns false and
        // leaves both files as they were. If the output fails, the input already opened is closed
        // first.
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
        // Copies in 1024-byte chunks until read returns -1. If the copy throws, the original is
        // kept and the partial copy removed.
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int n;
                n = fileInputStream.read(buffer);
                if (n == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, n);
            }
            // The input is closed before the output is flushed. The source is deleted only after
            // the output closes without throwing, so a failed flush or close keeps the original.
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
        // Returned only once the whole copy and the close of the output succeeded.
        return true;
    }

    /**
     * Requests a scan of the source path and of the destination path so that media listings show
     * where the file now is. Both listener callbacks are empty, and the scans finish after this
     * method has returned.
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
            // After deleting, the paths built from the extras' folders and name are rescanned
            // rather than mediaFile's own path. The toast reports only the result of the delete.
            boolean deleted = mediaFile.delete();
            scanMedia(inputFolder, fileName, outputFolder);
            Toast.makeText(getApplicationContext(), deleted ? "Image Deleted" : "Deleting Failed", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    class ShareClickListener implements View.OnClickListener {
        public ShareClickListener() {
        }

        public void onClick(View v) {
            shareImage();
        }
    }
}
