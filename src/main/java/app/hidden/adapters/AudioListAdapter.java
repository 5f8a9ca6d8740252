/*
 * Supplies list rows for audio files whose paths the caller puts into the public paths list. Each
 * row shows a fixed icon and the file name cut from its path. The name text gets an
 * AudioItemClickListener, which reads this adapter's paths, context and folder strings when
 * tapped.
 */
package app.hidden.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class AudioListAdapter extends BaseAdapter {

    /**
     * Filled by the caller, and getCount follows its size. Call notifyDataSetChanged after
     * changing it.
     */
    public ArrayList<String> paths = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;
    public String hiddenDir, visibleDir;
    @SuppressLint("SdCardPath")
    public AudioListAdapter(Context context, String album_nm) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // For album "Trip" this gives "/sdcard/.Trip/" and "/sdcard/Trip/": the same name with and
        // without a leading dot.
        hiddenDir = "/sdcard/." + album_nm + "/";
        visibleDir = "/sdcard/" + album_nm + "/";
    }

    public static Context getContext(AudioListAdapter adapter) {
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
            convertView = inflater.inflate(R.layout.hidden_audio_row, null);
        }

        ImageView iconView = (ImageView) convertView.findViewById(R.id.video_hidden);
        TextView songName= (TextView)convertView.findViewById(R.id.songname);
        try
        {

            iconView.setImageResource(R.drawable.icon);
            songName.setText(paths.get(position).toString().substring(paths.get(position).toString().lastIndexOf("/")+1));


        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new listener is made on every bind, so a recycled row points at its current position.
        songName.setOnClickListener(new AudioItemClickListener(this, position));

        return convertView;
    }
}
