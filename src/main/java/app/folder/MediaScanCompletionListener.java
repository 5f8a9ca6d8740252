package app.folder;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.MenuActivity;

/**
 * A scan completion triggers no further work.
 */
public class MediaScanCompletionListener implements MediaScannerConnection.OnScanCompletedListener {

    public MediaScanCompletionListener(MenuActivity menuActivity) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
