/*
 * Shows one thumbnail per video item. Each row is inflated from a layout, and its image view is
 * filled with a micro-sized thumbnail decoded from the video file at the item's path. Count and
 * items are read straight from the list passed in, which is held by reference.
 */
package app.folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ViewHolder", "InflateParams"})
public class VideoGalleryAdapter extends BaseAdapter
{
    public Context context;
    public LayoutInflater inflater;
    public List<VideoItem> items;

    public VideoGalleryAdapter(Context context, ArrayList<VideoItem> items)
    {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are just positions, so they change when the list is reordered or shortened.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Every call inflates a new row and decodes its thumbnail synchronously on the calling
        // thread.
        View convertView = inflater.inflate(R.layout.video_gallary_row, null);

        try {
            ImageView thumbnailView = convertView.findViewById(R.id.video_file);
            thumbnailView.setFocusable(false);
            // FIT_XY stretches the thumbnail to fill the cell whatever the video's aspect ratio.
            thumbnailView.setPadding(2, 2, 2, 2);
            thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);

            try {
                // createVideoThumbnail can return null when no frame is readable, leaving the
                // image empty; exceptions are printed and the row is still returned.
                thumbnailView.setImageBitmap(
                        ThumbnailUtils.createVideoThumbnail(items.get(position).path,
                                MediaStore.Images.Thumbnails.MICRO_KIND)
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
