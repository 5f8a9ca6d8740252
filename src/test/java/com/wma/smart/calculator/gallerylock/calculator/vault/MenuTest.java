/*
 * Tests how MenuActivity routes the user and checks what the six menu buttons and the "more" popup
 * start. With external storage available, the menu finishes at once and forwards to NewInterface
 * with a "user" extra. That extra is "new" when no files are found, or "old" after files found in
 * the .Plsys folders are moved. With storage unmounted, the menu stays open and its own buttons
 * open the tab screens. Both paths share BUTTONS and checkPopup, and setUp grants the permissions
 * before any screen is built.
 */
package com.wma.smart.calculator.gallerylock.calculator.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TabHost;
import android.widget.TextView;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.activities.main.SplashActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.AudioFolderList;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.AudioMenuActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.GallaryPickActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.HiddenFilesActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.ImgFoldersList;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.Info;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.MenuActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.NewInterface;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.PhotoMenuActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.Setting;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.VidFolderList;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.VideoMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * The order matters: each test pairs BUTTONS[i] with screens[i] in its own array of expected
     * screens.
     */
    private static final int[] BUTTONS = {R.id.lockedimages, R.id.lockedvideos, R.id.audiolock, R.id.setting,
            R.id.applock, R.id.about};

    @Before
    public void setUp() {
        Device.reset();
        // Permissions are granted up front so any permission checks in the screens built later
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.VIBRATE);
    }

    @Test
    public void newUserGetsNewInterfaceWhoseButtonsOpenTheirScreens() {
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertTrue(menu.isFinishing());
        assertEquals(NewInterface.class.getName(), next.getComponent().getClassName());
        assertEquals("new", next.getStringExtra("user"));

        Activity main = Robolectric.buildActivity(NewInterface.class, next).setup().get();
        Class<?>[] screens = {ImgFoldersList.class, VidFolderList.class, AudioFolderList.class, Setting.class,
                SplashActivity.class, Info.class};
        for (int i = 0; i < BUTTONS.length; i++) {
            main.findViewById(BUTTONS[i]).performClick();
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Only the first three buttons, for images, videos and audio, pass the "user" extra
            // on; the other three send none.
            assertEquals(i < 3 ? "new" : null, opened.getStringExtra("user"));
            // Each started screen is also built from its intent and must not finish itself during
            // setup.
            assertFalse(open(screens[i], opened).isFinishing());
        }
        checkPopup(main);
    }

    @Test
    public void oldImagesAreMovedIntoTheHiddenPhotos() throws Exception {
        new File("/sdcard/.Plsys").mkdirs();
        new File("/sdcard/.Plsysvids").mkdirs();
        // Two images in .Plsys and one video in .Plsysvids give the "2 Images and 1 Videos" count
        // the dialog must report.
        for (String name : new String[]{".Plsys/a.jpg", ".Plsys/b.png", ".Plsysvids/c.mp4"}) {
            try (FileOutputStream out = new FileOutputStream("/sdcard/" + name)) {
                out.write(name.getBytes());
            }
        }
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("2 Images and 1 Videos found."));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = null;
        // The loop polls up to 500 times with 10 ms sleeps, about five seconds, draining the main
        // looper each round until the menu starts its next screen. next stays null if it never
        // does.
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(menu).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals("Data moved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("old", next.getStringExtra("user"));
        // Images land in .capsaDefImg and the old image folder is left empty, while the video goes
        // to .capsaDefVid.
        assertEquals(Arrays.asList("a.jpg", "b.png"), Arrays.asList(new File("/sdcard/.capsaDefImg").list()));
        assertEquals(0, new File("/sdcard/.Plsys").list().length);
        assertTrue(new File("/sdcard/.capsaDefVid/c.mp4").exists());

        // Following the "old" user into the default gallery shows both moved images as locked
        // photos.
        Activity main = open(NewInterface.class, next);
        main.findViewById(R.id.lockedimages).performClick();
        Activity folders = open(ImgFoldersList.class, shadowOf(main).getNextStartedActivity());
        TextView gallery = folders.findViewById(R.id.imgDef);
        assertTrue(gallery.isEnabled());
        gallery.performClick();
        Activity hidden = open(HiddenFilesActivity.class, shadowOf(folders).getNextStartedActivity());
        assertEquals("Locked Photos: 2", ((TextView) hidden.findViewById(R.id.tottal_hidden)).getText().toString());
    }

    @Test
    public void withoutStorageMenuStaysAndItsButtonsOpenTheTabScreens() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        assertFalse(menu.isFinishing());
        assertNull(shadowOf(menu).getNextStartedActivity());
        Class<?>[] screens = {PhotoMenuActivity.class, VideoMenuActivity.class, AudioMenuActivity.class,
                Setting.class, SplashActivity.class, Info.class};
        for (int i = 0; i < BUTTONS.length; i++) {
            menu.findViewById(BUTTONS[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // PhotoMenuActivity opened with an empty intent shows HiddenFilesActivity as its current
        // tab, and its "Gallary" tab holds GallaryPickActivity.
        TabHost tabs = ((PhotoMenuActivity) open(PhotoMenuActivity.class, new Intent())).getTabHost();
        assertEquals(HiddenFilesActivity.class.getName(),
                shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
        assertEquals(GallaryPickActivity.class.getName(),
                shadowOf(shadowOf(tabs).getSpecByTag("Gallary")).getContentAsIntent().getComponent().getClassName());
        checkPopup(menu);
    }

    /** The "more" button's popup: rate, share, more apps, about. */
    private void checkPopup(Activity activity) {
        // The rate, more-apps and about items are compared by their data URI, the rate URI using
        // this package name. The share item starts a chooser with no data, so its action is
        // compared instead.
        String[] expected = {"market://details?id=" + activity.getPackageName(), Intent.ACTION_CHOOSER,
                "https://play.google.com/store/apps/developer?id=Sample+Developer", "https://blog.example/about.html"};
        for (int i = 0; i < expected.length; i++) {
            // The popup is opened again each round and the latest one is taken, so every item is
            // clicked on a fresh menu. Its listener is called directly.
            activity.findViewById(R.id.menu11).performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            Menu items = popup.getMenu();
            assertEquals(4, items.size());
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(items.getItem(i));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(expected[i], started.getData() != null ? started.getData().toString() : started.getAction());
        }
    }

    private static Activity open(Class<?> screen, Intent intent) {
        // asSubclass lets callers pass plain Class<?> values from arrays, and it throws
        // ClassCastException for a class that is not an Activity.
        return Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
    }
}
