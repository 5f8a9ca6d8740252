/*
 * Supplies cells showing a micro video thumbnail for each path in the public paths list. The
 * thumbnail is built from the file on every bind and stretched to fill the view. Each cell's image
 * gets a VideoItemClickListener, which reads this adapter's path list, context and album folder
 * strings when tapped. The folder strings are fixed from the album name at construction.
 */
package app.hidden.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class VideoListAdapter extends BaseAdapter {

    public ArrayList<String> paths = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;
    /**
     * For album "Trip" these are "/sdcard/.Trip/" and "/sdcard/Trip/". They are passed on as the
     * preview's "inputFolder" and "outputFolder" extras.
     */
    public String hiddenDir, visibleDir;
    @SuppressLint("SdCardPath")
    public VideoListAdapter(Context context, String album_nm) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        hiddenDir = "/sdcard/." + album_nm + "/";
        visibleDir = "/sdcard/" + album_nm + "/";
    }

    public static Context getContext(VideoListAdapter adapter) {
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
            // Uses the same row layout as ImageListAdapter, which also finds its image by
            // R.id.video_hidden.
            convertView = inflater.inflate(R.layout.single_row_hide_vids, null);
        }

        ImageView video_thumb_ib = (ImageView) convertView.findViewById(R.id.video_hidden);

        try
        {

            // If ThumbnailUtils returns null the row shows no image.
            Bitmap ThumbImage = ThumbnailUtils.createVideoThumbnail(paths.get(position).toString(), MediaStore.Video.Thumbnails.MICRO_KIND);

            video_thumb_ib.setScaleType(ImageView.ScaleType.FIT_XY);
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

        // Attached after the try, so even a cell whose thumbnail failed still opens the preview.
        video_thumb_ib.setOnClickListener(new VideoItemClickListener(this, position));

        return convertView;
    }
}
