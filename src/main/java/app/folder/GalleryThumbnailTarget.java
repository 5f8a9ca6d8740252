package app.folder;

import android.widget.ImageView;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.GallaryPickActivity;

/**
 * Image loading listener for the gallery picker grid.
 */
public class GalleryThumbnailTarget extends c.d.a.b.f.b_2 {

    public GalleryThumbnailTarget(GallaryPickActivity.PickAdapter pickAdapter, ImageView imageView) {
    }
}
