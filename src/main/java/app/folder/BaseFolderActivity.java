/*
 * Base activity that gives its subclasses the shared Universal Image Loader singleton.
 */
package app.folder;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseFolderActivity extends Activity {
    public ImageLoader imageLoader = ImageLoader.getInstance();
}
