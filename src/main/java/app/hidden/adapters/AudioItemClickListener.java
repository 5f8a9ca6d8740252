/*
 * Opens the audio preview activity for a tapped row of an AudioListAdapter. It sends the row's
 * path, its file name and the adapter's hidden and visible folder strings as extras.
 */
package app.hidden.adapters;

import android.content.Intent;
import android.view.View;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.dialogs.Audio_Preview;

public class AudioItemClickListener implements View.OnClickListener
{
    public final int position;
    public final AudioListAdapter adapter;

    public AudioItemClickListener(AudioListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // Keeps the text after the last slash, so "/sdcard/.Trip/a.mp3" gives "a.mp3". With no
        // slash, -1 plus 1 is 0 and the whole path is kept.
        String fileName = adapter.paths.get(position).toString().substring(adapter.paths.get(position).toString().lastIndexOf("/") + 1);
        Intent previewIntent = new Intent(AudioListAdapter.getContext(adapter), Audio_Preview.class);
        previewIntent.putExtra("img_path", adapter.paths.get(position).toString());
        previewIntent.putExtra("inputFolder", adapter.hiddenDir);
        previewIntent.putExtra("outputFolder", adapter.visibleDir);
        previewIntent.putExtra("fileName", fileName);
        AudioListAdapter.getContext(adapter).startActivity(previewIntent);
    }
}
