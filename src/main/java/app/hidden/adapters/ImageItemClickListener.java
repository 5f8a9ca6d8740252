/*
 * Opens the image preview activity for a tapped ImageListAdapter cell. It sends the cell's path,
 * its file name and the adapter's hidden and visible folder strings as extras.
 */
package app.hidden.adapters;

import android.content.Intent;
import android.view.View;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.dialogs.Image_Preview;

public class ImageItemClickListener implements View.OnClickListener
{
    public final int position;
    public final ImageListAdapter adapter;

    public ImageItemClickListener(ImageListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // Keeps the text after the last slash, so "/sdcard/.Trip/p.jpg" gives "p.jpg". A path
        // without a slash is kept whole because -1 plus 1 is 0.
        String fileName = adapter.paths.get(position).toString().substring(adapter.paths.get(position).toString().lastIndexOf("/") + 1);
        Intent previewIntent = new Intent(ImageListAdapter.getContext(adapter), Image_Preview.class);
        previewIntent.putExtra("img_path", adapter.paths.get(position).toString());
        previewIntent.putExtra("inputFolder", adapter.hiddenDir);
        previewIntent.putExtra("outputFolder", adapter.visibleDir);
        previewIntent.putExtra("fileName", fileName);
        ImageListAdapter.getContext(adapter).startActivity(previewIntent);
    }
}
