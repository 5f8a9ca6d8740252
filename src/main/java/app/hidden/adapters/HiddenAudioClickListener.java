package app.hidden.adapters;

import android.content.Intent;
import android.view.View;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.dialogs.Audio_Preview;

/**
 * Opens Audio_Preview with only the path and a "capsa" flag, without album folders.
 */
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

        Intent img_pre = new Intent(HiddenAudioAdapter.getContext(adapter), Audio_Preview.class);
        img_pre.putExtra("img_path", adapter.paths.get(position).toString());
        // Sends "vid" as the capsa value even though this opens the audio preview.
        img_pre.putExtra("capsa", "vid");
        // The list entry at the captured position must still exist when the click arrives.
        HiddenAudioAdapter.getContext(adapter).startActivity(img_pre);

    }
}
