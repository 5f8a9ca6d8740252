/*
 * Opens the video preview activity for a tapped VideoListAdapter cell. It sends the path, its file
 * name and the adapter's hidden and visible folder strings as extras.
 */
package app.hidden.adapters;

import android.content.Intent;
import android.view.View;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.dialogs.Video_Preview;

public class VideoItemClickListener implements View.OnClickListener
{
    public final int position;
    public final VideoListAdapter adapter;

    public VideoItemClickListener(VideoListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // Keeps the part after the last slash, so "/sdcard/.Trip/v.mp4" becomes "v.mp4". With no
        // slash, the whole path stays.
        String fileName = adapter.paths.get(position).toString().substring(adapter.paths.get(position).toString().lastIndexOf("/") + 1);
        Intent previewIntent = new Intent(VideoListAdapter.getContext(adapter), Video_Preview.class);
        previewIntent.putExtra("img_path", adapter.paths.get(position).toString());
        previewIntent.putExtra("inputFolder", adapter.hiddenDir);
        previewIntent.putExtra("outputFolder", adapter.visibleDir);
        previewIntent.putExtra("fileName", fileName);
        VideoListAdapter.getContext(adapter).startActivity(previewIntent);
    }
}
