package com.wma.smart.calculator.gallerylock.calculator.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import media.standin.MediaStoreProvider;

/** The device parts a run needs (storage at /sdcard, the media store stand-in, screen reading) and the tests' shared steps. */
public class Device {
    /**
     * Every path the tests build sits under this directory.
     */
    public static final File SDCARD = new File("/sdcard");

    /** For a test: an empty /sdcard, then {@link #setUp()}. */
    public static void reset() {
        // Deletes first so that setUp recreates the directory empty.
        delete(SDCARD);
        setUp();
    }

    /** Points the storage at /sdcard and registers the media store stand-in. */
    public static void setUp() {
        SDCARD.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(SDCARD.toPath());
        // Storage reports as mounted for screens that check this before touching files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Depth first, because File.delete fails on a directory that still has entries. A missing file
     * gives null children and a false delete, and both are ignored.
     */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Starts a screen with the intent and runs what it posts. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        // Runs everything due within the next second of looper time. Work delayed by more than
        // that is left queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Creates a folder through a folder list's dialog; returns the screen it opens, if any. */
    public static Intent createFolder(Activity list, String name) {
        list.findViewById(R.id.ivAddVidsGall).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etNewFolderName)).setText(name);
        dialog.findViewById(R.id.diTvCreate).performClick();
        idle();
        // Null when the dialog refused the name and opened no screen.
        return shadowOf(list).getNextStartedActivity();
    }

    /** A folder list creates a named folder once, lists it and opens it in its add screen. */
    public static void checkFolderCreatedOnce(Activity list, ListView folders, Class<?> addScreen, String name) {
        Intent opened = createFolder(list, name);
        assertEquals(name + " folder created.", ShadowToast.getTextOfLatestToast());
        // A new folder exists twice: as the plain name and as the dot-prefixed name.
        assertTrue(new File("/sdcard/" + name).isDirectory() && new File("/sdcard/." + name).isDirectory());
        assertEquals(addScreen.getName(), opened.getComponent().getClassName());
        assertEquals(name, opened.getStringExtra("folderName"));
        assertTrue(texts(folders).contains(name));
        // The new folder sits at position 0 because reset left the list empty.
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        assertEquals(name, shadowOf(list).getNextStartedActivity().getStringExtra("folderName"));

        assertEquals(null, createFolder(list, ""));
        assertEquals("Folder Name should not be empty.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, createFolder(list, name));
        assertEquals(name + " already exist.", ShadowToast.getTextOfLatestToast());
    }

    /** A device file of the media kind ("video", "audio") picked in a new folder's add screen moves into it; returns the intent that opens the folder. */
    public static Intent checkPickedFileMovesIn(Class<? extends Activity> list, Class<? extends Activity> addScreen,
                                                String folder, File file, String kind) {
        Intent opened = createFolder(start(list, new Intent().putExtra("user", "new")), folder);
        Activity add = start(addScreen, opened);
        add.findViewById(R.id.ivAddVids).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(add).getNextStartedActivityForResult();
        // The file pick is expected under request code 1.
        assertEquals(1, chooser.requestCode);
        // The last URI segment is the id MediaStoreProvider holds for the file, so the screen can
        // resolve the pick back to its path.
        shadowOf(add).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/" + kind + "/media/" + MediaStoreProvider.idOf(file))));
        idle();
        assertEquals("Locked Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertFalse(file.exists());
        assertTrue(new File("/sdcard/." + folder + "/" + file.getName()).exists());
        return opened;
    }

    /** A media file of 3000 zero bytes. */
    public static File write(String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[3000]);
        }
        return file;
    }

    /** The texts of the shown text views, an empty field by its hint in brackets. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            } else if (view instanceof EditText && textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth first in child order, so the list follows the on-screen order of the
                // layout.
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    public static File screenshot(Activity activity, File png) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // Runs pending layout first. A decor view still at 0x0 would make createBitmap throw.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
