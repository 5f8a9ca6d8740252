/*
 * Robolectric tests of the app lock flow, run against two fake launcher apps, Mail and Chat,
 * installed in setUp. Helpers draw patterns by dispatching touch events at cell centres numbered 0
 * to 8 row by row, and build the matching expected cell lists. Others advance the main looper
 * clock, run LoadAppListService by hand once it has been requested, set the usage-stats app-op and
 * pop the next started service. The tests cover first-time pattern setup, listing and locking
 * apps, and turning the lock on and off. They also cover LockService opening the unlock screen,
 * restarts after boot, alarm and destroy, and the toolbar's back arrow.
 */
package com.wma.smart.calculator.gallerylock.calculator.vault;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.util.GestureKeyStore;
import app.util.ToastHelper;
import com.calculator.vault.gallery.locker.app.core.lock.AppLockManager;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.activities.lock.GestureUnlockActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.activities.main.SplashActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.config.AppSettings;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.NewInterface;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.services.LoadAppListService;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.services.LockService;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.widget.LockPatternView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    Application app;
    AppLockManager locks;

    @Before
    public void setUp() {
        Device.reset();
        app = RuntimeEnvironment.getApplication();
        GestureKeyStore.keyFile = null; // static: would still name the previous test's data dir
        // This static field is cleared between tests as well.
        ToastHelper.toast = null;
        locks = new AppLockManager(app);
        // Each package gets a MAIN/LAUNCHER activity, so LoadAppListService's launcher query finds
        // it.
        install("com.example.mail", "Mail");
        install("com.example.chat", "Chat");
    }

    /**
     * The label set here is what the app list later shows, for example "Mail".
     */
    void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // The activity has to be registered before an intent filter can be attached to it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Drags a finger across the cells (0..8, row by row) of a laid-out pattern view. */
    static void draw(LockPatternView view, int... cells) {
        // LockPatternView ignores touches while its size is zero, so an unlaid view would record
        // nothing.
        assertTrue(view.getWidth() > 0);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Cell n is pressed at column n % 3 and row n / 3; for example, 5 is row 1, column 2.
            // The first event is a down and the rest are moves without history, so only each
            // centre is tested.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    view.centerX(cells[i] % 3), view.centerY(cells[i] / 3), 0));
        }
        // The position of the up event does not matter, because up only reports the pattern
        // already drawn.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static List<LockPatternView.Cell> cells(int... cells) {
        List<LockPatternView.Cell> list = new ArrayList<LockPatternView.Cell>();
        for (int cell : cells) {
            // Uses the same numbering as draw, so cells(0, 1, 2, 5, 8) is the top row followed by
            // the right column.
            list.add(LockPatternView.Cell.of(cell / 3, cell % 3));
        }
        return list;
    }

    static void idle(long millis) {
        // idleFor moves the looper clock forward and runs every posted task that falls due. For
        // example, 600 ms covers one 500 ms LockService poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void loadApps() {
        // Robolectric only records started services, so the test first checks that the request was
        // made and then runs the service itself with flags 0 and startId 1.
        assertEquals(LoadAppListService.class.getName(), startedService());
        Robolectric.buildService(LoadAppListService.class).create().startCommand(0, 1);
        idle(10);
    }

    /**
     * MODE_IGNORED makes the lock switch open usage-access settings in the first test, and
     * MODE_ALLOWED lets the second test's polls go ahead.
     */
    void setUsageAccess(int mode) {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    String startedService() {
        // Each call takes one entry off the started-service queue and returns null once the queue
        // is empty.
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void menuAsksForPatternThenListsAppsToLockAndSwitchesLockOn() {
        NewInterface menu = Robolectric.buildActivity(NewInterface.class).setup().get();
        menu.findViewById(R.id.applock).performClick();
        // The SplashActivity is built from the intent that the menu's applock click started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        idle(100);
        assertEquals(View.VISIBLE, splash.setupLayout.getVisibility());
        draw(splash.setupPattern, 0, 2, 5, 8); // the jump 0 -> 2 takes 1 too
        // Confirming with 0, 4, 8 fails to match the first drawing, so nothing is saved and the
        // key file stays empty.
        draw(splash.setupPattern, 0, 4, 8);
        assertEquals("Patterns do not match, draw again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, GestureKeyStore.keyFile.length());
        draw(splash.setupPattern, 0, 2, 5, 8);
        // The two drawings are equal because the jump over cell 1 fills it in, so the pattern is
        // saved as 0, 1, 2, 5, 8.
        draw(splash.setupPattern, 0, 1, 2, 5, 8);
        assertEquals("Pattern saved", ShadowToast.getTextOfLatestToast());
        assertTrue(new GestureKeyStore(app).verify(cells(0, 1, 2, 5, 8)));
        assertEquals(View.VISIBLE, splash.listLayout.getVisibility());

        loadApps();
        idle(100);
        List<String> names = Device.texts(splash.appList); // not this app
        assertTrue(names.size() == 2 && names.containsAll(Arrays.asList("Mail", "Chat")));
        // Clicking the second row's check box locks that row's package.
        String second = splash.lockInfos.get(1).getPackageName();
        splash.appList.getChildAt(1).findViewById(R.id.applock_row_check).performClick();
        assertTrue(locks.isPackageLocked(second));
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(second, again.lockInfos.get(0).getPackageName()); // locked apps come first

        setUsageAccess(AppOpsManager.MODE_IGNORED);
        while (shadowOf(app).getNextStartedService() != null) { } // the second screen asked for the list again
        // Turning the switch on stores true, starts LockService and schedules one alarm. Because
        // usage access is ignored, it also opens the usage-access settings screen.
        splash.lockSwitch.performClick();
        assertTrue(AppSettings.getInstance().preferences.getBoolean("app_lock_state", false));
        assertEquals(LockService.class.getName(), startedService());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        // A second click turns the lock off and stops LockService.
        splash.lockSwitch.performClick();
        assertFalse(AppSettings.getInstance().preferences.getBoolean("app_lock_state", true));
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void lockServiceOpensUnlockScreenOverLockedAppUntilItLeaves() {
        // With a pattern already saved, SplashActivity skips setup and goes straight to the app
        // list.
        new GestureKeyStore(app).save(cells(0, 1, 2, 5, 8));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        loadApps();
        locks.updateLocked("com.example.mail", true);
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        splash.lockSwitch.performClick();
        assertEquals(LockService.class.getName(), startedService());
        // The service is created and started by hand; its start command posts the first check.
        Robolectric.buildService(LockService.class).create().startCommand(0, 1);

        front("com.example.mail");
        Intent unlock = shadowOf(app).getNextStartedActivity();
        assertEquals(GestureUnlockActivity.class.getName(), unlock.getComponent().getClassName());
        assertEquals("com.example.mail", unlock.getStringExtra("lock_package_name"));
        front(app.getPackageName()); // the unlock screen itself
        GestureUnlockActivity screen = Robolectric.buildActivity(GestureUnlockActivity.class, unlock).setup().get();
        idle(100);
        assertEquals("Mail", ((TextView) screen.findViewById(R.id.unlock_app_name)).getText().toString());
        // After a wrong pattern the screen stays open and the view is cleared for another try.
        draw(screen.patternView, 0, 4, 8);
        assertEquals("Wrong pattern, try again", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(screen.patternView.pattern.isEmpty());
        // 0, 2, 5, 8 fills in 1 and so equals the saved 0, 1, 2, 5, 8, which closes the screen.
        draw(screen.patternView, 0, 2, 5, 8);
        assertTrue(screen.isFinishing());

        // This app was in front last and Mail was marked unlocked, so returning to Mail opens
        // nothing.
        front("com.example.mail");
        assertNull(shadowOf(app).getNextStartedActivity());
        // Chat is not locked. Mail loses its mark as it leaves, so the next visit to Mail asks
        // again.
        front("com.example.chat");
        assertNull(shadowOf(app).getNextStartedActivity());
        front("com.example.mail");
        unlock = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.mail", unlock.getStringExtra("lock_package_name"));
        Robolectric.buildActivity(GestureUnlockActivity.class, unlock).setup().get().onBackPressed();
        // Pressing back on the unlock screen sends the user to the home screen.
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * Adds a foreground event stamped now and then idles 600 ms, longer than one 500 ms poll, so
     * the service sees it.
     */
    void front(String pkg) {
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        idle(600);
    }

    @Test
    public void bootAndRestartAlarmStartTheLock() {
        new GestureKeyStore(app).save(cells(0, 1, 2));
        Robolectric.buildActivity(SplashActivity.class).setup();
        loadApps();
        locks.updateLocked("com.example.mail", true);
        // Chat loses its launcher activity, so the next app-list load drops it.
        shadowOf(app.getPackageManager()).deletePackage("com.example.chat");
        AppSettings.getInstance().preferences.edit().putBoolean("app_lock_state", true).apply();

        // The boot broadcast leads to a new app-list request; loadApps below checks the request
        // was made, then runs it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle(10);
        loadApps(); // keeps what the user locked, drops the removed app
        assertEquals(1, locks.getSortedLockInfos().size());
        assertTrue(locks.isPackageLocked("com.example.mail"));
        // With the lock already on, boot also starts LockService and schedules one alarm.
        assertEquals(LockService.class.getName(), startedService());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        idle(10);
        assertEquals(LockService.class.getName(), startedService());
        // Destroying the service while the lock is on sends the restart broadcast.
        Robolectric.buildService(LockService.class).create().startCommand(0, 1).destroy();
        idle(10);
        assertEquals(LockService.class.getName(), startedService()); // stopped while on: started again
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LockService.class);
        // Reporting LockService as running should keep the next alarm from starting it again.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(running));
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        idle(10);
        assertNull(startedService());
    }

    @Test
    public void toolbarShowsTitleAndBackArrowClosesScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("App Lock", splash.titleView.getText().toString());
        assertSame(splash.toolbar, splash.titleView.getParent());
        assertNotNull(splash.toolbar.getNavigationIcon());
        // The navigation arrow is shown as an ImageButton child of the toolbar, so clicking each
        // ImageButton child presses it.
        for (int i = 0; i < splash.toolbar.getChildCount(); i++) {
            if (splash.toolbar.getChildAt(i) instanceof ImageButton) {
                splash.toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(splash.isFinishing());
    }
}
