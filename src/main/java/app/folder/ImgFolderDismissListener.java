package app.folder;

import android.app.Dialog;
import android.view.View;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.ImgFoldersList;

/**
 * Closes the image folder dialog without creating anything.
 */
public class ImgFolderDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public ImgFolderDismissListener(ImgFoldersList folderList, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
