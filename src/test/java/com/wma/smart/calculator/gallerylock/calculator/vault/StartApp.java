/*
 * Launches the app the way a launcher does: it asks the package manager for this package's
 * MAIN/LAUNCHER activity and builds it. It then follows each screen that finishes itself and
 * starts another, until a screen stays. The final screen's class name, its texts and a saved
 * screenshot path are printed.
 */
package com.wma.smart.calculator.gallerylock.calculator.vault;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as a phone's launcher does, with Robolectric as the Android host:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Device.setUp();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first matching activity is used if the manifest declares more than one launcher
        // entry.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity activity = start(intent);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The walk ends at the first screen that either stays open or starts nothing.
        while (activity.isFinishing() && next != null) {
            activity = start(next);
            next = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : Device.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        System.out.println("Picture: " + Device.screenshot(activity, new File("target/start.png")).getAbsolutePath());
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        // The class is loaded by the name in the intent's component, so every intent followed must
        // name an explicit activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
