/*
 * Shows an image file named in the launching intent's extras and offers three actions on it:
 * share, delete, and unlock (move it to another folder). onCreate stores the paths from the extras
 * in fields that the click listeners read later. Unlock runs UnlockTask off the UI thread. Its
 * moveFile copies the file and then deletes the source, and scanMedia asks the media scanner to
 * rescan both paths. A toast then reports the result and the activity finishes.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.adaptors;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.calculator.vault.gallery.locker.app.core.file.FileUtils;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class AcitivyPreviewVideo extends Activity {
    public File imageFile;
    /**
     * The move builds paths as inputFolder + fileName and outputFolder + fileName, so both folder
     * strings must end with a separator.
     */
    public String imagePath, inputFolder, fileName, outputFolder;
    public ImageView previewImage;
    public ImageButton shareButton;
    public ImageButton deleteButton;
    public ProgressDialog progressDialog;
    public ImageButton unlockButton;
    public String unlockMode;
    public Uri shareUri;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview);
        previewImage = (ImageView)findViewById(R.id.image_preview);
        shareButton = (ImageButton)findViewById(R.id.btn_share);
        deleteButton = (ImageButton)findViewById(R.id.btn_delte);
        unlockButton = (ImageButton)findViewById(R.id.unlock);
        // The extras must carry img_path, because the File and the bitmap decode below need a
        // non-null path.
        Bundle b = getIntent().getExtras();
        // The value "no" is only a default; an unlock click replaces it with the "capsa" extra.
        unlockMode = "no";
        if(b != null)
        {
            imagePath = b.getString("img_path");
            inputFolder = b.getString("inputFolder");
            fileName = b.getString("fileName");
            outputFolder = b.getString("outputFolder");

        }

        imageFile = new File(imagePath);
        // decodeFile returns null for an unreadable or non-image file, and the view then shows
        // nothing.
        Bitmap bMap = BitmapFactory.decodeFile(imagePath);
        previewImage.setImageBitmap(bMap);
        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);



        unlockButton.setOnClickListener(new UnlockClickListener());

        deleteButton.setOnClickListener(new DeleteClickListener());

        shareButton.setOnClickListener(new ShareClickListener());
    }

    public void shareImage()
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        File file = new File(imagePath);
        shareUri = Uri.fromFile(file);
        share.setType("image/jpg");
        share.putExtra(Intent.EXTRA_STREAM, shareUri);


        // The chooser lets the user pick the receiving app.
        startActivity(Intent.createChooser(share, "Share image using"));
    }

    class ShareClickListener implements OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            shareImage();
        }
    }

    /**
     * Copies inputPath+inputFile to outputPath+inputFile and then deletes the source, so both
     * paths must end with a separator. Example: "/a/b/" + "x.jpg" gives "/a/b/x.jpg". Returns
     * whether the file was moved.
     */
    public final boolean moveFile(String inputPath, String inputFile, String outputPath) {

        FileInputStream in = null;
        FileOutputStream out = null;

        try {

            //create output directory if it doesn't exist
            File dir = new File (outputPath);
            // The result of mkdirs is ignored; if it fails, opening the output file fails next.
            if (!dir.exists()) { dir.mkdirs(); }

            in = new FileInputStream(inputPath + inputFile);

            try
            {
                // If opening the output fails, out stays null, and the write below throws a
                // NullPointerException. The outer catch then takes it before the source is
                // deleted, so the original survives.
                out = new FileOutputStream(outputPath + inputFile);
            }
            catch(FileNotFoundException e)
            {
                Log.e("tag", e.getMessage());
            }
            catch(Exception e)
            {
                Log.e("tag", e.getMessage());
            }

            // The loop copies in 1024-byte chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);

            }
            // The input is closed before the output is flushed. An exception at flush or close
            // skips the delete, so the source is kept.
            in.close();
            try
            { 	 // write the output file (You have now copied the file)
                out.flush();
                out.close();

                // delete the original file
                String path = inputPath + inputFile;
                (new File(path)).delete();
                return true;
            }
            catch(FileNotFoundException e)
            {
                Log.e("tag", e.getMessage());
            }
            catch(Exception e)
            {
                Log.e("tag", e.getMessage());
            }


        }  catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
        }   catch (Exception e) {
            e.printStackTrace();
        }
        // Only the failure paths reach this line. They hand both streams, either of which may be
        // null, and the destination file to FileUtils.discardCopy before returning false.
        FileUtils.discardCopy(in, out, new File(outputPath + inputFile));
        return false;
    }

    public final void scanMedia(String inputPath, String inputFile, String outputPath)
    {
        File file = new File(inputPath + inputFile);
        // Rescanning the source path lets the media store drop its entry after the source is
        // deleted. Both scans are asynchronous, and their listeners do nothing.
        MediaScannerConnection.scanFile(this, new String[] { file.getAbsolutePath() }, null, new SourceScanListener());

        File outFile = new File(outputPath + inputFile);
        MediaScannerConnection.scanFile(this, new String[] { outFile.getAbsolutePath() }, null, new DestScanListener());


    }

    private class UnlockTask extends AsyncTask<String, Integer, String> {
        @Override
        public String doInBackground(String[] args)
        {
            // args are, in order, the source folder, the file name and the destination folder. The
            // scan runs even when the move failed.
            boolean moved = moveFile(args[0], args[1], args[2]);
            scanMedia(args[0], args[1], args[2]);
            return moved ? "yes" : "no";
        }

        @Override
        protected void onPostExecute(String result)
        {
            // This runs on the UI thread and relies on progressDialog having been created in
            // onPreExecute.
            progressDialog.dismiss();
            Toast.makeText(AcitivyPreviewVideo.this, "yes".equals(result) ? "Unlocked Successfully" : "Unlocking Failed", Toast.LENGTH_SHORT).show();
            AcitivyPreviewVideo.this.finish();
            super.onPostExecute(result);

        }

        @Override
        protected void onPreExecute()
        {
            progressDialog = new ProgressDialog(AcitivyPreviewVideo.this);
            // The later setCancelable(false) wins, so the user cannot dismiss the dialog while the
            // move runs.
            progressDialog.setCancelable(true);
            progressDialog.setMessage("Locking Image. Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

    }

    class SourceScanListener implements MediaScannerConnection.OnScanCompletedListener
    {
        @Override
        public void onScanCompleted(java.lang.String path, android.net.Uri uri)
        {

        }
    }

    class DestScanListener implements MediaScannerConnection.OnScanCompletedListener
    {
        @Override
        public void onScanCompleted(java.lang.String path, android.net.Uri uri)
        {

        }

    }

    class DeleteClickListener implements OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            // Only the displayed file is deleted. The scan that follows refreshes the media store
            // for both folders.
            boolean deleted = imageFile.delete();
            // The delete uses imagePath, but the scan uses inputFolder and fileName, so both
            // should name the same file.
            scanMedia(inputFolder, fileName, outputFolder);
            Toast.makeText(getApplicationContext(), deleted ? "Image Deleted" : "Deleting Failed", Toast.LENGTH_SHORT).show();
            AcitivyPreviewVideo.this.finish();
        }

    }

    class UnlockClickListener implements OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            Bundle b = getIntent().getExtras();
            // If the "capsa" extra is present, the file goes to a fixed folder; otherwise the
            // folders from the extras are used.
            unlockMode = b.getString("capsa");
            if(unlockMode != null)
            {
                File newPath = new File("/sdcard/Imported_Images/");
                if(!newPath.exists())
                {
                    newPath.mkdirs();
                }
                // For "/sdcard/x/y.jpg", newFile is "y.jpg" and oldPath is "/sdcard/x/". With no
                // "/", lastIndexOf gives -1, so newFile is the whole path and oldPath is "".
                String newFile = imagePath.substring(imagePath.lastIndexOf("/")  + 1);
                String oldPath = imagePath.substring(0, imagePath.lastIndexOf("/")  + 1);

                new UnlockTask().execute(oldPath, newFile, "/sdcard/Imported_Images/");
            }
            else
            {
                // This uses the folder and name extras read in onCreate, so it never touches
                // imagePath.
                new UnlockTask().execute(inputFolder, fileName, outputFolder);
            }
        }
    }
}
