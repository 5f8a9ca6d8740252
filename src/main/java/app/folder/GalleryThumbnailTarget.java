/*
 * Image loading listener for thumbnails in the gallery picker grid. It inherits the library's
 * default callbacks and adds no behaviour of its own.
 */
package app.folder;

import android.widget.ImageView;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.GallaryPickActivity;

/**
 * Image loading listener for the gallery picker grid.
 */
public class GalleryThumbnailTarget extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    public GalleryThumbnailTarget(GallaryPickActivity.PickAdapter pickAdapter, ImageView imageView) {
    }
}
