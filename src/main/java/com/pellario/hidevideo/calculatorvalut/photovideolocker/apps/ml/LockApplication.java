/*
 * On process start, keeps the application context in a static field for code that has no context
 * of its own, and initialises the image loader with default settings and the LitePal database. It
 * also holds a shared list of open activities that screens join and leave through register and
 * unregister.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

public class LockApplication extends Application {
    public static Context context;
    public static ActivityLifecycle activityLifecycle = new ActivityLifecycle();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        LitePal.initialize(this);
    }

    /**
     * Keeps the screens that are open.
     */
    public static class ActivityLifecycle {
        public List<Activity> activities = new ArrayList<Activity>();

        public void register(Activity activity) {
            activities.add(activity);
        }

        public void unregister(Activity activity) {
            activities.remove(activity);
        }
    }
}
