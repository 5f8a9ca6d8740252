/*
 * Image loading listener for hidden-file grid thumbnails. It keeps the library's default callbacks
 * unchanged.
 */
package app.folder;

import android.widget.ImageView;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.HiddenFilesActivity;

public class HiddenFilesThumbnailTarget extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    public HiddenFilesThumbnailTarget(HiddenFilesActivity.FileGridAdapter fileGridAdapter, ImageView imageView) {
    }
}
