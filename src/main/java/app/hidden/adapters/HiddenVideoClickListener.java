/*
 * On tap, starts the video preview activity from the adapter's context. It passes the row's path
 * under "img_path" and sets "capsa" to "vid", the same extras the hidden audio listener sends.
 */
package app.hidden.adapters;

import android.content.Intent;
import android.view.View;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.dialogs.Video_Preview;

public class HiddenVideoClickListener implements View.OnClickListener
{
    public final int position;
    public final HiddenVideoAdapter adapter;

    public HiddenVideoClickListener(HiddenVideoAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v)
    {

        Intent previewIntent = new Intent(HiddenVideoAdapter.getContext(adapter), Video_Preview.class);
        // The path is looked up at click time, so the position must still be in range.
        previewIntent.putExtra("img_path", adapter.paths.get(position).toString());
        previewIntent.putExtra("capsa", "vid");
        HiddenVideoAdapter.getContext(adapter).startActivity(previewIntent);

    }
}
