/*
 * Opens the image preview screen for one cell of the hidden-files grid. The adapter and cell
 * position are captured when the listener is built.
 */
package app.folder;

import android.content.Intent;
import android.view.View;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.dialogs.Image_Preview;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.HiddenFilesActivity;

public class ImagePreviewClickListener implements View.OnClickListener {
    public final HiddenFilesActivity.FileGridAdapter adapter;
    public final int position;

    public ImagePreviewClickListener(HiddenFilesActivity.FileGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The context comes from the adapter's owning activity, so the listener needs no context
        // of its own.
        Intent intent = new Intent(HiddenFilesActivity.getContext(adapter), Image_Preview.class);
        // The path is read at click time by the position captured earlier. The preview type is
        // passed as "img" under the capsa key.
        intent.putExtra("img_path", adapter.filePaths.get(position).toString());
        intent.putExtra("capsa", "img");
        HiddenFilesActivity.getContext(adapter).startActivity(intent);
    }
}
