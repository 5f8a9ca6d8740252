package app.folder;

import android.widget.ImageView;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.HiddenFilesActivity;

public class HiddenFilesThumbnailTarget extends c.d.a.b.f.b_2 {

    public HiddenFilesThumbnailTarget(HiddenFilesActivity.FileGridAdapter fileGridAdapter, ImageView imageView) {
    }
}
