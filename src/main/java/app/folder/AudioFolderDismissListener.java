/*
 * Cancel handler for the new-audio-folder dialog. It closes the dialog without creating
 * directories or touching the folder store.
 */
package app.folder;

import android.app.Dialog;
import android.view.View;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.AudioFolderList;

public class AudioFolderDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public AudioFolderDismissListener(AudioFolderList folderList, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
