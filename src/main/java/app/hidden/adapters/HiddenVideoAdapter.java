/*
 * Supplies cells showing a small video thumbnail for each path in the public paths list. Each
 * cell's image is built from the video file on every bind, stretched to fill the view with 2 pixel
 * padding. Each cell then gets a HiddenVideoClickListener for its position. Exceptions while
 * loading are printed, and the click listener is still attached.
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
public class HiddenVideoAdapter extends BaseAdapter {

    public ArrayList<String> paths = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;

    public HiddenVideoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public static Context getContext(HiddenVideoAdapter adapter) {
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

        // Reuses the recycled view when one is given, but the thumbnail is rebuilt every time, so
        // scrolling decodes again.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.hidden_video_row, null);
        }

        ImageView video_thumb_ib = (ImageView) convertView.findViewById(R.id.video_hidden);

        try
        {

            // A null result leaves the cell empty.
            Bitmap ThumbImage = ThumbnailUtils.createVideoThumbnail(paths.get(position).toString(), MediaStore.Video.Thumbnails.MICRO_KIND);

            // FIT_XY stretches the micro thumbnail to the view's bounds without keeping its aspect
            // ratio.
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

        // Set outside the try, so the cell stays clickable even when thumbnail creation throws.
        video_thumb_ib.setOnClickListener(new HiddenVideoClickListener(this, position));

        return convertView;
    }

}
