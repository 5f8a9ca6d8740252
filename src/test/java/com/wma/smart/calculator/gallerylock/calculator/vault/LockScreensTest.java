/*
 * Drives the app's lock screens in Robolectric by typing into EditTexts, clicking views and
 * dispatching touches, then checking toasts, saved preferences and the next started activity. The
 * helpers chain together: open builds an activity through setup and drains the main looper, next
 * takes the intent that screen started and asserts its target, and follow opens that target with
 * the same intent. The PIN, secret question and answer share the default SharedPreferences under
 * "pass", "secretques" and "secretans", and savePin seeds them for tests that skip registration.
 * Dialer tests turn angles on a circle into touch points on the dial image through dial, touchAt
 * and touch.
 */
package com.wma.smart.calculator.gallerylock.calculator.vault;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.phonedialer.AndroidGridLayoutActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.phonedialer.DrawerActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.MenuActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.RecoveryActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.Setting;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.secure.ChangePasswordActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.secure.ChangePasswordActivity2;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.secure.Launcheract;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.secure.LoginClassActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.secure.RegisterPasspordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The lock screens: PIN set-up, calculator and dialer locks, recovery, PIN change, settings, dialer themes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreensTest {

    @Before
    public void setUp() {
        Device.reset();
        // Every data source a screen gives a MediaPlayer gets an empty MediaInfo, which
        // Robolectric's MediaPlayer shadow needs before it accepts that source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * With no stored PIN the launcher forwards to registration. A mismatched re-entry, "1234"
     * against "1243", is rejected first. Matching PINs with the question and answer left empty are
     * rejected next. Only after both are filled does the calculator open.
     */
    @Test
    public void firstStartSetsPinAndOpensCalculator() {
        RegisterPasspordActivity reg = follow(open(Launcheract.class), RegisterPasspordActivity.class);
        type(reg, R.id.old_password, "1234");
        type(reg, R.id.et_pass_again, "1243");
        press(reg, R.id.btn_ok);
        assertEquals("Pin Mismatch please enter Again.", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_pass_again, "1234");
        press(reg, R.id.btn_ok);
        assertEquals("Please fill all the Spot correctly.", ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt started a screen or wrote "pass", so nothing is saved before
        // every field passes.
        assertNull(shadowOf(reg).getNextStartedActivity());
        assertFalse(prefs().contains("pass"));
        type(reg, R.id.et_email, "Pet?");
        type(reg, R.id.et_email22, "Rex");
        press(reg, R.id.btn_ok);
        next(reg, LoginClassActivity.class);
        assertEquals("Rex", prefs().getString("secretans", ""));
    }

    @Test
    public void calculatorCalculatesAndOpensMenuOnPin() {
        savePin();
        LoginClassActivity calc = follow(open(Launcheract.class), LoginClassActivity.class);
        // 12 + 3 evaluates to "15" when done is pressed.
        press(calc, R.id.btn_one, R.id.btn_two, R.id.btn_plus, R.id.btn_three, R.id.btn_done);
        assertEquals("15", calc.displayField.getText().toString());
        // The two back presses remove both digits of "15", so the display holds exactly the saved
        // "1234" when done is pressed.
        press(calc, R.id.btn_back, R.id.btn_back, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four, R.id.btn_done);
        next(calc, MenuActivity.class);
    }

    @Test
    public void fiveWrongTriesLeadToRecoveryWhichShowsPin() {
        savePin();
        LoginClassActivity calc = open(LoginClassActivity.class);
        // One digit and four presses of done make four attempts that don't match the PIN, and the
        // forget link is still hidden after them.
        press(calc, R.id.btn_nine, R.id.btn_done, R.id.btn_done, R.id.btn_done, R.id.btn_done);
        assertEquals(View.INVISIBLE, calc.forgetView.getVisibility());
        // The fifth wrong attempt is the one that reveals the link.
        press(calc, R.id.btn_done);
        assertEquals(View.VISIBLE, calc.forgetView.getVisibility());
        press(calc, R.id.tv_forget);
        RecoveryActivity rec = follow(calc, RecoveryActivity.class);
        // The recovery screen shows the stored question "Pet?" somewhere in its view tree.
        assertTrue(Device.texts(rec.getWindow().getDecorView()).contains("Pet?"));
        type(rec, R.id.recovery_answer, "Tom");
        press(rec, R.id.recovery_check);
        assertEquals("Incorrect Answer Try Again", ShadowToast.getTextOfLatestToast());
        type(rec, R.id.recovery_answer, "Rex");
        press(rec, R.id.recovery_check);
        // The recovered PIN is read from the screen's toastView text, not from ShadowToast.
        assertEquals("your passord is =1234", rec.toastView.getText().toString());
    }

    /**
     * The PIN is changed twice in sequence, so the second screen must accept the PIN that the
     * first screen saved. The first screen comes from recovery and then starts Launcheract. The
     * second comes from settings, shows a toast and finishes itself.
     */
    @Test
    public void bothPinChangeScreensCheckOldAndNewPin() {
        savePin();
        RecoveryActivity rec = open(RecoveryActivity.class);
        press(rec, R.id.recovery_change);
        ChangePasswordActivity one = follow(rec, ChangePasswordActivity.class);
        changePin(one, "1234", "4321");
        next(one, Launcheract.class);
        Setting setting = open(Setting.class);
        press(setting, R.id.setting_change_password);
        ChangePasswordActivity2 two = follow(setting, ChangePasswordActivity2.class);
        changePin(two, "4321", "5678");
        assertEquals("password changed", ShadowToast.getTextOfLatestToast());
        assertTrue(two.isFinishing());
    }

    @Test
    public void dialerChosenInSettingsOpensMenuOnDialedPin() {
        savePin();
        Setting setting = open(Setting.class);
        // Choosing the dialer radio clears the calculator radio, and Launcheract then routes to
        // DrawerActivity instead of the calculator.
        setting.dailerRadio.performClick();
        assertFalse(setting.calculatorRadio.isChecked());
        DrawerActivity dialer = follow(open(Launcheract.class), DrawerActivity.class);
        // The dial picture's bitmap is scaled to exactly the laid-out dial width.
        assertEquals(dialer.dialWidth, ((BitmapDrawable) dialer.dialerImage.getDrawable()).getBitmap().getWidth());
        // A long click on backspace clears the dialed 9 entirely. A single click later removes
        // only the trailing 5, which leaves "1234" once 4 is dialed.
        dial(dialer, 9);
        dialer.backspaceImage.performLongClick();
        dial(dialer, 1, 2, 3, 5);
        dialer.backspaceImage.performClick();
        dial(dialer, 4);
        assertEquals("1234", dialer.dialedText.getText().toString());
        // The dial image's matrix maps the right-middle point (dialWidth, dialHeight / 2) back to
        // itself within 1 px, so after dialing the picture sits unrotated about its centre.
        float[] edge = {dialer.dialWidth, dialer.dialHeight / 2f};
        dialer.dialerImage.getImageMatrix().mapPoints(edge);
        assertArrayEquals(new float[] {dialer.dialWidth, dialer.dialHeight / 2f}, edge, 1f);
        assertNull(dialer.mediaPlayer);
        // A press at the centre while the saved PIN is dialed opens the menu.
        centre(dialer, MotionEvent.ACTION_DOWN);
        next(dialer, MenuActivity.class);
    }

    @Test
    public void dialerForgetLinkAfterFiveWrongPresses() {
        savePin();
        DrawerActivity dialer = open(DrawerActivity.class);
        dial(dialer, 5);
        // Five down/up presses at the centre with the wrong "5" dialed count as five failed tries.
        for (int i = 0; i < 5; i++) {
            centre(dialer, MotionEvent.ACTION_DOWN);
            centre(dialer, MotionEvent.ACTION_UP);
        }
        assertEquals(View.VISIBLE, dialer.forgetView.getVisibility());
        press(dialer, R.id.pinforget);
        next(dialer, RecoveryActivity.class);
    }

    @Test
    public void pickedThemeChangesDialerPicture() {
        savePin();
        // A dialer is opened first only to capture its default picture for comparison.
        Bitmap before = open(DrawerActivity.class).normalBitmap;
        Setting setting = open(Setting.class);
        press(setting, R.id.setting_dialer_theme);
        AndroidGridLayoutActivity themes = follow(setting, AndroidGridLayoutActivity.class);
        GridView grid = themes.findViewById(R.id.gridview);
        // The bitmap of the grid's third cell, position 2, is the theme expected on the dialer
        // afterwards.
        Bitmap picked = ((BitmapDrawable) ((ImageView) grid.getChildAt(2)).getDrawable()).getBitmap();
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertTrue(themes.isFinishing());
        // A fresh dialer reads the theme chosen above, so its base image must differ from the old
        // default and equal the picked cell.
        DrawerActivity dialer = open(DrawerActivity.class);
        Bitmap shown = ((BitmapDrawable) dialer.baseImage.getDrawable()).getBitmap();
        assertFalse(shown.sameAs(before));
        assertTrue(shown.sameAs(picked));
    }

    /**
     * Requires the stored "pass" to equal oldPin. A wrong old PIN "0000" is rejected even though
     * the new PIN fields match. A five-digit new PIN is rejected and leaves the stored PIN
     * untouched. Only the valid third attempt replaces it.
     */
    private static void changePin(Activity screen, String oldPin, String newPin) {
        type(screen, R.id.old_password, "0000");
        type(screen, R.id.new_passowrd, newPin);
        type(screen, R.id.reenterPin, newPin);
        press(screen, R.id.btn_ok);
        assertEquals("Invalid Pin", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.old_password, oldPin);
        type(screen, R.id.new_passowrd, "12345");
        type(screen, R.id.reenterPin, "12345");
        press(screen, R.id.btn_ok);
        assertEquals("New Pass Should be of 4 digit", ShadowToast.getTextOfLatestToast());
        assertEquals(oldPin, prefs().getString("pass", ""));
        type(screen, R.id.new_passowrd, newPin);
        type(screen, R.id.reenterPin, newPin);
        press(screen, R.id.btn_ok);
        assertEquals(newPin, prefs().getString("pass", ""));
    }

    // Digit angles from DrawerActivity's ranges (1 near 0°, 2 at 29..50, ... 0 at 279..300, counter-clockwise);
    // a drag clockwise in 15° steps until it reaches the stop at 319° dials the digit where it started.
    private static final double[] DIGIT_ANGLES = {290, 5, 40, 70, 103, 132, 165, 196, 225, 257};

    /**
     * The radius, 0.4 of the smaller side, keeps every touch inside the dial. Each digit is dialed
     * as a down at its angle, clockwise moves and an up. After each up, main-looper tasks due
     * within two seconds run before the next digit.
     */
    private static void dial(DrawerActivity dialer, int... digits) {
        double radius = 0.4 * Math.min(dialer.dialWidth, dialer.dialHeight);
        for (int digit : digits) {
            double angle = DIGIT_ANGLES[digit];
            touchAt(dialer, MotionEvent.ACTION_DOWN, angle, radius);
            do {
                // Adding 345 mod 360 turns 15° clockwise without going negative. The loop stops in
                // the 309..334 window, which is wider than one step, so it can't be skipped. For
                // example, digit 1 goes 5 → 350 → 335 → 320 and stops at 320, while digit 4 goes
                // 103 → 88 … 13 → 358 → 343 → 328.
                angle = (angle + 345) % 360;
                touchAt(dialer, MotionEvent.ACTION_MOVE, angle, radius);
            } while (angle < 309 || angle > 334);
            touchAt(dialer, MotionEvent.ACTION_UP, angle, radius);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    /**
     * Degrees count counter-clockwise from the positive x axis. Sine is subtracted because screen
     * y grows downward, so 90° at radius r lands at (w/2, h/2 − r), straight above the centre.
     */
    private static void touchAt(DrawerActivity dialer, int action, double degrees, double radius) {
        double rad = Math.toRadians(degrees);
        touch(dialer, action, (float) (dialer.dialWidth / 2.0 + radius * Math.cos(rad)),
                (float) (dialer.dialHeight / 2.0 - radius * Math.sin(rad)));
    }

    private static void centre(DrawerActivity dialer, int action) {
        touch(dialer, action, dialer.dialWidth / 2f, dialer.dialHeight / 2f);
    }

    /**
     * The width check makes a dial with no layout fail here with a clear message instead of
     * receiving touches at meaningless coordinates. Down time and event time are both now, and
     * each event goes straight to the dial image.
     */
    private static void touch(DrawerActivity dialer, int action, float x, float y) {
        assertTrue("the dial was laid out", dialer.dialWidth > 0);
        long now = SystemClock.uptimeMillis();
        dialer.dialerImage.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void savePin() {
        // commit writes synchronously, so the values are in place before the next screen reads
        // them.
        prefs().edit().putString("pass", "1234").putString("secretques", "Pet?").putString("secretans", "Rex").commit();
    }

    /**
     * Tests read the same store the screens write to, which the assertions on "pass" and
     * "secretans" depend on.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * setText fills the field directly without key events, replacing any earlier text.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Clicks run in the given order, and the main looper is drained once afterwards so queued work
     * finishes before the test checks toasts or started screens.
     */
    private static void press(Activity screen, int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and visible, and the idle then
        // runs anything those steps posted.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent next(Activity from, Class<? extends Activity> expected) {
        // Taking the next started intent also removes it from the shadow's queue, so a later call
        // sees the following one. If nothing was started, this is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // The target is opened with the exact intent the previous screen built, so its extras
        // carry over.
        return open(expected, next(from, expected));
    }
}
