/*
 * Supplies grid cells showing a 96 by 96 thumbnail of each image path in the public paths list. On
 * each bind it decodes the whole file, crops and scales it to the thumbnail, and reads the EXIF
 * orientation tag from the same file. It rotates the thumbnail to match, sets it and attaches an
 * ImageItemClickListener. The album name given at construction fixes the folder strings the
 * listener passes on.
 */
package app.hidden.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ImageListAdapter extends BaseAdapter {

    public ArrayList<String> paths = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;
    /**
     * The album folder with and without a leading dot, for example "/sdcard/.Trip/" and
     * "/sdcard/Trip/" for album "Trip".
     */
    public String hiddenDir, visibleDir;
    @SuppressLint("SdCardPath")
    public ImageListAdapter(Context context, String album_nm) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        hiddenDir = "/sdcard/." + album_nm + "/";
        visibleDir = "/sdcard/" + album_nm + "/";
    }

    public static Context getContext(ImageListAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getCount()
    {
        return paths.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.single_row_hide_vids, null);
        }

        ImageView video_thumb_ib = (ImageView) convertView.findViewById(R.id.video_hidden);

        try
        {
            // decodeFile loads the full-size image first. extractThumbnail then center-crops and
            // scales it to exactly 96 by 96.
            Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(paths.get(position).toString()), 96, 96);


            ExifInterface ei = new ExifInterface(paths.get(position).toString());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            // Only the three pure rotations are handled. Flipped or transposed orientations and
            // UNDEFINED leave the thumbnail as decoded.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    ThumbImage = rotateBitmap(ThumbImage, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    ThumbImage = rotateBitmap(ThumbImage, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    ThumbImage = rotateBitmap(ThumbImage, 270);
                    break;
            }


            video_thumb_ib.setScaleType(ImageView.ScaleType.FIT_CENTER);
            video_thumb_ib.setPadding(2, 2, 2, 2);
            try
            {
                video_thumb_ib.setImageBitmap(ThumbImage);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        video_thumb_ib.setOnClickListener(new ImageItemClickListener(this, position));

        return convertView;
    }
    /**
     * Returns a new filtered bitmap rotated by the given degrees. For 90 or 270, a 96 by 96
     * thumbnail keeps its size, since its equal width and height swap.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }


}
