/*
 * Singleton that schedules, starts and checks services through a Context kept in its public field.
 * Callers must assign context before using any method; each method calls checkContext first and
 * throws RuntimeException while it is null. scheduleRestart arms a one-shot alarm that broadcasts
 * to the restart receiver 15 seconds later.
 */
package app.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.receiver.LockRestarterBroadcastReceiver;

public class ServiceRestarter {
    public Context context;
    public static ServiceRestarter instance;

    public ServiceRestarter() {
    }

    public static ServiceRestarter getInstance() {
        if (instance == null) {
            instance = new ServiceRestarter();
        }
        return instance;
    }

    public final void checkContext() {
        if(context == null) {
            throw new RuntimeException("Context can not be null: Initialize context first");
        }
    }

    public void scheduleRestart() {
        checkContext();

        Intent intent = new Intent(context, LockRestarterBroadcastReceiver.class);
        intent.putExtra("type", "startlockserviceFromAM");

        // A fixed request code with flags 0 yields the same PendingIntent on every call, so
        // AlarmManager replaces an earlier pending restart instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 95374, intent, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at wall-clock time now plus 15 000 ms and wakes the device if it is
        // asleep.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 15 * 1000, pendingIntent);
    }

    public void startService(Class<?> cls) {
        checkContext();
        Intent intent;
        // From Android 8.0 the foreground variant is required, and the started service must then
        // call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(context, cls);
            context.startForegroundService(intent);
        } else {
            intent = new Intent(context, cls);
            context.startService(intent);
        }
    }

    public boolean isServiceRunning(Class<?> cls) {
        checkContext();

        for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            // Matches on the fully qualified class name; on Android 8.0 and later
            // getRunningServices reports only the caller's own services.
            if (cls.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
