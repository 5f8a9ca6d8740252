/*
 * Static helpers that move media into storage folders and build small preview bitmaps.
 * copyToImageFile and copyToVideoFile stream a source file into a randomly named .jpg or .mp4
 * under a target folder; only the image variant deletes the source afterwards. Inputs and results
 * are also written to shared static fields, so concurrent calls overwrite each other's values
 * there. getPlsysDir and getPlsysVideoDir choose the folders, and decodeThumbnail returns a
 * downsampled bitmap.
 */
package com.calculator.vault.gallery.locker.app.core.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Holds the last folder chosen by getPlsysDir, which returns this stored value unchanged when
     * external storage is not mounted, including null before any successful call.
     */
    public static File plsysDir;
    public static File plsysVideoDir;
    public static File targetImageFile;
    public static File targetVideoFile;
    public static File sourceFile;
    public static File cacheFile;
    public static Uri contentUri;

    /**
     * 复制图片
     */
    public static File copyToImageFile(File sourceLocation, File targetLocation) throws IOException {

        sourceFile = new File(String.valueOf(sourceLocation));
        // The name is the fixed prefix, followed by the Math.random double and the extension, e.g.
        // Locker0.4172...jpg. An existing file with the same name would be truncated by
        // FileOutputStream.
        targetImageFile = new File(targetLocation + "/" + "Locker" + Math.random() + ".jpg");

        Log.v("Purchase-File", "sourceLocation: " + sourceFile);
        Log.v("Purchase-File", "targetLocation: " + targetImageFile);

        String message;
        // If source file exists
        if (sourceFile.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(sourceFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                throw e;
            }

            FileOutputStream out = null;
            try {
                out = new FileOutputStream(targetImageFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // The already opened source stream is closed before rethrowing, so a failed target
                // open does not leave it open.
                in.close();
                throw e;
            }

            int len = 0;
            byte[] buffer = new byte[1024];

            try {
                // Copies in 1 KiB chunks until read signals end of stream with -1.
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
                out.flush();
                out.close();
            }
            File fileToDelete = new File(String.valueOf(sourceFile));
            // The source is removed only after a complete copy; the delete result is ignored, so
            // if deletion fails both files remain.
            fileToDelete.delete();
            message = "Copy file successful.";
        } else {
            message = "Copy file failed. Source file missing.";
            // A missing source throws here, so the success log and the return are reached only
            // after a copy.
            throw new FileNotFoundException(message);
        }
        Log.i("copyFile", message);

        return targetImageFile;
    }

    /**
     * 复制视频
     */
    public static File copyToVideoFile(File sourceLocation, File targetLocation) throws IOException {
        sourceFile = new File(String.valueOf(sourceLocation));
        targetVideoFile = new File(targetLocation + "/" + "Locker" + Math.random() + ".mp4");
        Log.v("Purchase-File", "sourceLocation: " + sourceFile);
        Log.v("Purchase-File", "targetLocation: " + targetVideoFile);
        String message;
        // If source file exists
        if (sourceFile.exists()) {
            // Unlike the image copy, opening the source has no catch, so its FileNotFoundException
            // propagates directly.
            FileInputStream fis = new FileInputStream(sourceFile);
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(targetVideoFile);
            } catch (FileNotFoundException e) {
                fis.close();
                throw e;
            }

            int len = 0;
            byte[] buffer = new byte[1024];

            try {
                while ((len = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
            } finally {
                fis.close();
                fos.close();
            }
            // No delete follows, so a copied video stays at its source as well.
            message = "Copy file successful.";
        } else {
            message = "Copy file failed. Source file missing.";
            throw new FileNotFoundException(message);
        }
        Log.i("copyFile", message);

        return targetVideoFile;
    }

    /**
     * 解码缩略图
     */
    public static Bitmap decodeThumbnail(File bitmapFile) {
        BitmapFactory.Options options = null;
        try {
            options = new BitmapFactory.Options();
            // The first pass decodes only the dimensions into options and allocates no pixels.
            options.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(bitmapFile);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            final int REQUIRED_SIZE = 70;
            int width_tmp = options.outWidth;
            int height_tmp = options.outHeight;

            int scale = 1;

            // Halves the size until one more halving would take either side below 70. For example,
            // 1000x800 becomes 500x400, then 250x200, then 125x100, giving scale 8; the next
            // halving would give 62, so the loop stops. An unreadable image reports -1 sizes and
            // keeps scale 1.
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                    break;
                }

                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream bitmapStream = new FileInputStream(bitmapFile);
            // The second pass decodes at 1/scale of each side, and returns null if the data is not
            // an image.
            Bitmap bitmap = BitmapFactory.decodeStream(bitmapStream, null, o2);
            bitmapStream.close();
            return bitmap;
        } catch (IOException e) {
            // 略去错误日志
        }
        // Reached only after an IOException, so callers must handle a null bitmap.
        return null;
    }

    /**
     * Closes the streams of a copy that failed and removes the partial copy; the source stays.
     */
    public static void discardCopy(InputStream in, OutputStream out, File copy) {
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
                // The copy is deleted only when an output stream was passed, and it is skipped if
                // a close throws first. A non-null out therefore requires a non-null copy.
                copy.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static File getPlsysDir(Context context) {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Starts from a hidden .Plsys folder at the root of external storage.
                plsysDir = new File(Environment.getExternalStorageDirectory(), "/.Plsys/");
                if (plsysDir.exists()) {
                    // If that folder already exists, the code asks context.getDir for a private
                    // folder of that name instead. Any exception in these steps is swallowed, and
                    // the method returns whatever plsysDir holds at that moment.
                    plsysDir = context.getDir("/.Plsys/", Context.MODE_PRIVATE);
                    if (!plsysDir.exists()) {
                        plsysDir.mkdirs();
                    }
                } else {
                    plsysDir.mkdirs();
                    // On first creation an empty .nomedia file is written, which tells the media
                    // scanner to skip the folder.
                    new FileOutputStream(new File(plsysDir, ".nomedia")).close();
                }
                Log.i("path", ">>.." + plsysDir);
            }
        } catch (Exception e) {
        }

        return plsysDir;
    }

    /**
     * Same selection as getPlsysDir, applied to the .Plsysvids folder and stored in plsysVideoDir.
     */
    public static File getPlsysVideoDir(Context context) {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                plsysVideoDir = new File(Environment.getExternalStorageDirectory(), "/.Plsysvids/");
                if (plsysVideoDir.exists()) {
                    plsysVideoDir = context.getDir("/.Plsysvids/", Context.MODE_PRIVATE);
                    if (!plsysVideoDir.exists()) {
                        plsysVideoDir.mkdirs();
                    }
                } else {
                    plsysVideoDir.mkdirs();
                    new FileOutputStream(new File(plsysVideoDir, ".nomedia")).close();
                }
                Log.i("path", ">>.." + plsysVideoDir);
            }
        } catch (Exception e) {
        }

        return plsysVideoDir;
    }

}
