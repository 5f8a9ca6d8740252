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

    public VideoGalleryAdapter(Context paramContext, ArrayList<VideoItem> paramArrayList)
    {
        this.inflater = (LayoutInflater) paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = paramContext;
        this.items = paramArrayList;
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int paramInt)
    {
        return this.items.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt)
    {
        return paramInt;
    }

    @Override
    public View getView(int position, View paramView, ViewGroup paramViewGroup) {
        View convertView = inflater.inflate(R.layout.video_gallary_row, null);

        try {
            ImageView thumbnailView = convertView.findViewById(R.id.video_file);
            thumbnailView.setFocusable(false);
            thumbnailView.setPadding(2, 2, 2, 2);
            thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);

            try {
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
