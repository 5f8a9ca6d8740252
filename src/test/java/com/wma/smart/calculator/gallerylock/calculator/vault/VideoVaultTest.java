/*
 * Exercises the video vault: creating folders, moving a device video into a folder, playing,
 * unlocking and deleting a hidden video, the default hidden-videos entry, and the device-video
 * picker. setUp makes every AsyncTask run inline on the calling thread, so file moves started by a
 * click have finished by the time the next line checks files or toasts. Files are written under
 * /sdcard, where a leading dot on a folder name, as in .Clips, marks the hidden copy and the plain
 * name marks the unlocked one.
 */
package com.wma.smart.calculator.gallerylock.calculator.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.widget.TextView;

import app.folder.VideoItem;

import com.calculator.vault.gallery.locker.app.core.file.FileUtils;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.dialogs.Video_Preview;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.ActivityAddVideo;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.GallaryPickVideo;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.HiddenVidoesActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.VidFolderList;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.process.VideoProgressClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** The video vault as a new user meets it. */
@RunWith(RobolectricTestRunner.class)
public class VideoVaultTest {

    @Before
    public void setUp() {
        Device.reset();
        // Runnable::run makes AsyncTask work execute synchronously inside the call that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void aFolderIsCreatedOnceWithANameAndOpens() {
        VidFolderList list = Device.start(VidFolderList.class, new Intent().putExtra("user", "new"));
        Device.checkFolderCreatedOnce(list, list.folderList, ActivityAddVideo.class, "Clips");
        // The name is "Clips" repeated 60 times, 300 characters, and it is refused with a toast
        // and left out of the list.
        String tooLong = "Clips".repeat(60);
        assertNull(Device.createFolder(list, tooLong));
        assertEquals(tooLong + " folder not created", ShadowToast.getTextOfLatestToast());
        assertFalse(Device.texts(list.folderList).contains(tooLong));
    }

    @Test
    public void aPickedDeviceVideoMovesIntoTheFolder() throws IOException {
        File movie = Device.write("/sdcard/Movies/trip.mp4");
        Intent opened = Device.checkPickedFileMovesIn(VidFolderList.class, ActivityAddVideo.class, "Clips", movie, "video");

        // A new screen built from the intent the folder opened with counts the moved video and
        // shows one grid cell.
        ActivityAddVideo again = Device.start(ActivityAddVideo.class, opened);
        assertEquals("Locked Videos: 1", ((TextView) again.findViewById(R.id.tottal_hidden_vids)).getText().toString());
        assertEquals(1, again.videoGrid.getChildCount());
    }

    @Test
    public void aHiddenVideoPlaysUnlocksAndDeletes() throws IOException {
        Device.write("/sdcard/.Clips/a.mp4");
        Device.write("/sdcard/.Clips/b.mp4");
        ActivityAddVideo add = Device.start(ActivityAddVideo.class, new Intent().putExtra("folderName", "Clips"));

        Intent showA = tap(add, "a.mp4");
        Video_Preview preview = Device.start(Video_Preview.class, showA);
        preview.playButton.performClick();
        Intent viewer = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("video/*", viewer.getType());
        // The viewer's URI resolves through the content resolver to a row whose display name is
        // the hidden file's name.
        try (Cursor video = preview.getContentResolver().query(viewer.getData(), null, null, null, null)) {
            assertTrue(video.moveToFirst());
            assertEquals("a.mp4", video.getString(video.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }

        Device.start(Video_Preview.class, tap(add, "a.mp4")).unlockButton.performClick();
        Device.idle();
        assertEquals("Unlocked Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(new File("/sdcard/Clips/a.mp4").exists());
        assertFalse(new File("/sdcard/.Clips/a.mp4").exists());
        // showA still names .Clips/a.mp4, which the first unlock moved away, so this unlock fails
        // and the unlocked copy stays in place.
        Device.start(Video_Preview.class, showA).unlockButton.performClick();
        Device.idle();
        assertEquals("Unlocking Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(new File("/sdcard/Clips/a.mp4").exists());

        Device.start(Video_Preview.class, tap(add, "b.mp4")).deleteButton.performClick();
        assertEquals("Video Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(new File("/sdcard/.Clips/b.mp4").exists());
    }

    @Test
    public void theDefaultEntryOpensTheHiddenVideosUnlessNewOrEmpty() throws IOException {
        // A new user's default entry is disabled.
        assertFalse(Device.start(VidFolderList.class, new Intent().putExtra("user", "new")).vidDef.isEnabled());
        VidFolderList list = Device.start(VidFolderList.class, new Intent().putExtra("user", "old"));
        list.vidDef.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(HiddenVidoesActivity.class.getName(), opened.getComponent().getClassName());

        // The file is written after the click but before the screen is built, so the count shows
        // it.
        Device.write("/sdcard/.capsaDefVid/old.mp4");
        HiddenVidoesActivity hidden = Device.start(HiddenVidoesActivity.class, opened);
        assertEquals("Locked Videos: 1", hidden.countText.getText().toString());
        assertEquals(1, hidden.gridView.getChildCount());

        new File("/sdcard/.capsaDefVid/old.mp4").delete();
        Device.start(HiddenVidoesActivity.class, opened);
        // After the only default video is removed, the entry is disabled even for an old user.
        assertFalse(Device.start(VidFolderList.class, new Intent().putExtra("user", "old")).vidDef.isEnabled());
    }

    @Test
    public void thePickerListsDeviceVideosAndLocksTheConfirmedOne() throws IOException {
        File movie = Device.write("/sdcard/Movies/trip.mp4");
        Device.write("/sdcard/DCIM/clip.3gp");
        GallaryPickVideo picker = Device.start(GallaryPickVideo.class, new Intent());
        assertEquals("Total Videos: 2", picker.totalText.getText().toString());
        assertEquals(2, picker.gridView.getChildCount());

        // The picker's order isn't assumed, so the position holding trip.mp4 is looked up first.
        int position = ((VideoItem) picker.gridView.getItemAtPosition(0)).path.equals(movie.getPath()) ? 0 : 1;
        picker.gridView.performItemClick(picker.gridView.getChildAt(position), position, position);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        Intent progress = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoProgressClass.class.getName(), progress.getComponent().getClassName());

        // With tasks inline, building the progress screen moves the video and finishes it, leaving
        // exactly one .mp4 in the locked video directory.
        VideoProgressClass task = Device.start(VideoProgressClass.class, progress);
        assertTrue(task.isFinishing());
        assertFalse(movie.exists());
        File[] locked = FileUtils.getPlsysVideoDir(task).listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, locked.length);
    }

    private static Intent tap(ActivityAddVideo add, String name) {
        // The position comes from the adapter's path list, so the file must be listed there. The
        // cell's video_hidden view is clicked, and the preview intent it started is returned.
        int position = add.videoAdapter.paths.indexOf("/sdcard/.Clips/" + name);
        add.videoGrid.getChildAt(position).findViewById(R.id.video_hidden).performClick();
        return shadowOf(add).getNextStartedActivity();
    }
}
