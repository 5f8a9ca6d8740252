/*
 * On tap, starts the audio preview activity from the adapter's context. It passes the row's path
 * as "img_path" and sets the fixed extra "capsa" to "vid".
 */
package app.hidden.adapters;

import android.content.Intent;
import android.view.View;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.dialogs.Audio_Preview;

public class HiddenAudioClickListener implements View.OnClickListener
{
    public final int position;
    public final HiddenAudioAdapter adapter;

    public HiddenAudioClickListener(HiddenAudioAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v)
    {

        Intent previewIntent = new Intent(HiddenAudioAdapter.getContext(adapter), Audio_Preview.class);
        // Read from adapter.paths at click time, so the position must still be in range or get
        // throws.
        previewIntent.putExtra("img_path", adapter.paths.get(position).toString());
        previewIntent.putExtra("capsa", "vid");
        HiddenAudioAdapter.getContext(adapter).startActivity(previewIntent);

    }
}
