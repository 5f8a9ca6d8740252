/*
 * Lock screen shown for a locked app. It reads the package name from the launching intent, shows
 * that app's name and icon, and blurs a dimmed copy of the icon behind the pattern pad. A correct
 * pattern marks the package as unlocked in AppLockManager and closes the screen, while a wrong one
 * shows a toast and clears the pad. Back goes to the home screen instead of returning to the
 * locked app.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.activities.lock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.GestureKeyStore;
import app.util.ImageEffects;
import app.util.ToastHelper;

import com.calculator.vault.gallery.locker.app.core.lock.AppLockManager;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.widget.LockPatternView;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.util.List;

public class GestureUnlockActivity extends Activity {
    public String packageName;
    public Bitmap iconBitmap;
    public View rootView;
    public LockPatternView patternView;
    public GestureKeyStore keyStore;
    public AppLockManager lockManager;

    class UnlockPatternListener implements LockPatternView.OnPatternListener {
        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (keyStore.verify(pattern)) {
                lockManager.updateSetUnLock(packageName, true);
                finish();
            } else {
                ToastHelper.showToast("Wrong pattern, try again");
                patternView.clearPattern();
            }
        }
    }

    class BlurBackgroundRunnable implements Runnable {
        @Override
        public void run() {
            int width = rootView.getWidth();
            int height = rootView.getHeight();
            // The runnable is posted so it runs after layout; no icon, or a root view smaller than
            // 8 pixels on a side (as before measuring), skips the blur.
            if (iconBitmap == null || width < 8 || height < 8) {
                return;
            }
            // The 192-pixel icon is dimmed and then stretched to the full root size before being
            // blurred into the background.
            Bitmap dimmed = Bitmap.createScaledBitmap(ImageEffects.dimBitmap(iconBitmap), width, height, true);
            ImageEffects.blurIntoBackground(GestureUnlockActivity.this, dimmed, rootView, width, height);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applock_unlock);
        keyStore = new GestureKeyStore(this);
        lockManager = new AppLockManager(this);
        rootView = findViewById(R.id.unlock_root);
        patternView = (LockPatternView) findViewById(R.id.unlock_pattern);
        patternView.setOnPatternListener(new UnlockPatternListener());
        showLockedApp(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest request, and the pad is cleared so a
        // half-drawn pattern for the previous app is dropped.
        setIntent(intent);
        patternView.clearPattern();
        showLockedApp(intent);
    }

    public void showLockedApp(Intent intent) {
        packageName = intent.getStringExtra("lock_package_name");
        // Without a package name there is nothing to unlock, so the screen closes.
        if (packageName == null) {
            finish();
            return;
        }
        PackageManager packageManager = getPackageManager();
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
            Drawable icon = packageManager.getApplicationIcon(appInfo);
            ((TextView) findViewById(R.id.unlock_app_name)).setText(packageManager.getApplicationLabel(appInfo));
            ((ImageView) findViewById(R.id.unlock_app_icon)).setImageDrawable(icon);
            // Drawing the drawable into a 192 by 192 bitmap works for any kind of drawable and
            // gives the blur a fixed-size source.
            iconBitmap = Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, 192, 192);
            icon.draw(new Canvas(iconBitmap));
            rootView.post(new BlurBackgroundRunnable());
        } catch (PackageManager.NameNotFoundException e) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Going home rather than back keeps the locked app out of sight, and finishing removes
        // this screen so it is not left behind.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
        finish();
    }
}
