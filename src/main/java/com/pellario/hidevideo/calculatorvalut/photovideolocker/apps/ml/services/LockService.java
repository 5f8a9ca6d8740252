/*
 * Keeps app locking active while the "app_lock_state" preference is true. Once started, it polls
 * on the main looper every 500 ms. Each poll reads the latest foreground package from the last 10
 * s of usage events. When that package changes, the poll clears the set-unlock mark of the app
 * that left. It then opens GestureUnlockActivity over a newly fronted locked app that has no such
 * mark. frontPackage carries the last seen package from one poll to the next. The service stops
 * itself once the preference turns off. If it is destroyed while the preference is still on, it
 * broadcasts to LockRestarterBroadcastReceiver.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import app.util.FeatureFlags;
import app.util.ImageEffects;

import com.calculator.vault.gallery.locker.app.core.lock.AppLockManager;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.activities.lock.GestureUnlockActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.config.AppSettings;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.receiver.LockRestarterBroadcastReceiver;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

public class LockService extends Service {
    /**
     * Bound to the main looper in onCreate, so every check runs on the main thread.
     */
    public Handler handler;
    public AppLockManager lockManager;
    /**
     * Null until the first package is detected. After that it changes only when a different
     * non-null package is found.
     */
    public String frontPackage;
    /**
     * Kept as a single instance so that removeCallbacks can find and cancel the pending post.
     */
    public final Runnable checkTask = new CheckFrontRunnable();

    class CheckFrontRunnable implements Runnable {
        @Override
        public void run() {
            // The state is read before rescheduling, so turning the lock off ends polling at the
            // next tick.
            if (!isLockOn()) {
                stopSelf();
                return;
            }
            checkFrontApp();
            handler.postDelayed(this, 500);
        }
    }

    /**
     * On Android O and later, builds the notification on the low-importance "app_lock" channel. It
     * then puts the given service into the foreground under the given id. LoadAppListService uses
     * it as well.
     */
    public static void showNotification(Service service, int id, String text) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("app_lock", "App Lock", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(service, "app_lock");
        } else {
            builder = new Notification.Builder(service);
        }
        builder.setSmallIcon(R.drawable.icon)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText(text);
        service.startForeground(id, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        lockManager = new AppLockManager(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        showNotification(this, 1, "App Lock is on");
        // Removing any pending run before posting stops repeated start commands from creating a
        // second polling chain.
        handler.removeCallbacks(checkTask);
        handler.post(checkTask);
        // START_STICKY lets the system recreate the service after it is killed.
        return START_STICKY;
    }

    public boolean isLockOn() {
        return AppSettings.getInstance().preferences.getBoolean("app_lock_state", false);
    }

    public void checkFrontApp() {
        // Without usage access the poll does nothing, and frontPackage stays as it was.
        if (!ImageEffects.hasUsageAccess(this)) {
            return;
        }
        String front = queryFrontPackage();
        // Returns on null (no foreground event in the window, or before Lollipop) and on an
        // unchanged package. This way the unlock screen opens once per arrival, not on every 500
        // ms tick.
        if (front == null || front.equals(frontPackage)) {
            return;
        }
        String left = frontPackage;
        frontPackage = front;
        // The app that left loses its set-unlock mark, so returning to it later asks for the
        // pattern again. This app's own package is skipped.
        if (left != null && !left.equals(getPackageName())) {
            lockManager.updateSetUnLock(left, false);
        }
        // This app's package is excluded, so the unlock screen coming to the front never triggers
        // itself. For example, mail in front opens the screen. Then this app comes to front and
        // clears mail's mark. If mail returns after a correct pattern, the mark set during
        // unlocking prevents a second screen.
        if (!front.equals(getPackageName()) && lockManager.isPackageLocked(front)
                && !lockManager.isPackageSetUnLock(front)) {
            if (FeatureFlags.enabled) {
                Log.i("LogUtil", "Locked app in front: " + front);
            }
            Intent intent = new Intent(this, GestureUnlockActivity.class);
            // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("lock_package_name", front);
            startActivity(intent);
        }
    }

    // The package of the latest activity that came to the front in the last few seconds
    public String queryFrontPackage() {
        // Usage events are only queried on Lollipop and later; below that, nothing is detected.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }
        UsageStatsManager usageStats = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // The window covers the 10000 ms up to now.
        UsageEvents events = usageStats.queryEvents(now - 10000, now);
        if (events == null) {
            return null;
        }
        String front = null;
        // A single Event object is reused for every read.
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            // Of all the MOVE_TO_FOREGROUND events read, the last one read wins.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                front = event.getPackageName();
            }
        }
        return front;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending check so polling ends with the service.
        handler.removeCallbacks(checkTask);
        // The restart broadcast goes out only while the lock is still switched on, and it is
        // tagged with type "lockservice".
        if (isLockOn()) {
            Intent intent = new Intent(this, LockRestarterBroadcastReceiver.class);
            intent.putExtra("type", "lockservice");
            sendBroadcast(intent);
        }
    }
}
