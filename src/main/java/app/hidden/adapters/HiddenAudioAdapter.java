/*
 * Supplies list rows for audio files from the public paths list. Each row shows a fixed icon and
 * uses the full path string as its label. Tapping the label runs a HiddenAudioClickListener bound
 * to this adapter and the row position. Unlike the album adapters, it keeps no folder strings.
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
public class HiddenAudioAdapter extends BaseAdapter {

    /**
     * Filled by the caller, and the row count is its size.
     */
    public ArrayList<String> paths = new ArrayList<>();
    public LayoutInflater inflater;
    public Context context;

    public HiddenAudioAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public static Context getContext(HiddenAudioAdapter adapter) {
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

        // Inflates only when the list offers no recycled row. A reused row keeps its old icon and
        // text until the lines below overwrite them.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.hidden_audio_row, null);
        }

        ImageView iconView = (ImageView) convertView.findViewById(R.id.video_hidden);
        TextView songName= (TextView)convertView.findViewById(R.id.songname);
        try
        {

            String audioname=paths.get(position).toString();
            try
            {
                iconView.setImageResource(R.drawable.icon);
                // Shows the whole stored path, not just the file name.
                songName.setText(audioname);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        songName.setOnClickListener(new HiddenAudioClickListener(this, position));

        return convertView;
    }

}
