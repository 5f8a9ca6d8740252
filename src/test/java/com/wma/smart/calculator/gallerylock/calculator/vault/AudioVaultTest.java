/*
 * Drives the audio screens in Robolectric the way a new user would. It covers creating a folder,
 * moving a picked device file into it, and playing, releasing, unlocking and deleting a hidden
 * audio in the preview. It also covers the default-folder entry, the tab menu, and the picker that
 * locks a confirmed audio. Each test starts from an emptied /sdcard, builds screens with
 * Device.start, then checks the intents they start, their toasts and the files left on disk. The
 * helpers at the end turn a tap on a list row or a tab into the intent or class name it opens.
 */
package com.wma.smart.calculator.gallerylock.calculator.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TabHost;

import app.folder.VideoItem;

import com.calculator.vault.gallery.locker.app.core.file.FileUtils;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.dialogs.Audio_Preview;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.ActivityAddAudio;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.AudioFolderList;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.AudioMenuActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.GallaryPickAudio;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.HiddenAudiosActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.process.AudioProgressClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/** The audio vault as a new user meets it. */
@RunWith(RobolectricTestRunner.class)
public class AudioVaultTest {

    @Before
    public void setUp() {
        Device.reset();
        // Runs AsyncTask background work on the calling thread at once, so one idle of the main
        // looper completes a whole lock or unlock before the assertions read the disk.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void aFolderIsCreatedOnceWithANameAndOpens() {
        AudioFolderList list = Device.start(AudioFolderList.class, new Intent().putExtra("user", "new"));
        Device.checkFolderCreatedOnce(list, list.folderList, ActivityAddAudio.class, "Songs");
    }

    @Test
    public void aPickedDeviceAudioMovesIntoTheFolder() throws IOException {
        File song = Device.write("/sdcard/Music/song.mp3");
        // Creates the Songs folder and hands the add screen a content uri for song.mp3 as the
        // result of request 1. It then checks that the file now sits in /sdcard/.Songs; the
        // returned intent reopens that folder.
        Intent opened = Device.checkPickedFileMovesIn(AudioFolderList.class, ActivityAddAudio.class, "Songs", song, "audio");

        ActivityAddAudio again = Device.start(ActivityAddAudio.class, opened);
        // Reopening the folder counts the moved file and lists it by name.
        assertEquals("Locked Audio: 1", again.lockedCountView.getText().toString());
        assertTrue(Device.texts(again.audioList).contains("song.mp3"));
    }

    @Test
    public void aHiddenAudioPlaysStopsUnlocksAndDeletes() throws IOException {
        // Files placed straight into /sdcard/.Songs count as locked in the Songs folder without
        // any pick.
        Device.write("/sdcard/.Songs/a.mp3");
        Device.write("/sdcard/.Songs/b.mp3");
        // Registers a 60000 ms duration and no preparation delay for a.mp3 so the shadow player
        // can prepare that source; b.mp3 is never played and needs none.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/.Songs/a.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityAddAudio add = Device.start(ActivityAddAudio.class, new Intent().putExtra("folderName", "Songs"));

        Audio_Preview preview = Device.start(Audio_Preview.class, tap(add, "a.mp3"));
        preview.playButton.performClick();
        MediaPlayer player = preview.mediaPlayer;
        assertTrue(player.isPlaying());
        // While playing, the button shows the delete_button drawable; the second click below must
        // bring back play_button.
        assertEquals(R.drawable.delete_button, shadowOf(preview.playButton.getDrawable()).getCreatedFromResId());
        preview.playButton.performClick();
        // END is the shadow state after release(), so the second click frees the player rather
        // than only pausing it.
        assertEquals(ShadowMediaPlayer.State.END, ((ShadowMediaPlayer) Shadow.extract(player)).getState());
        assertEquals(R.drawable.play_button, shadowOf(preview.playButton.getDrawable()).getCreatedFromResId());

        preview.unlockButton.performClick();
        // Lets the unlock finish, which moves the file from hidden .Songs to the visible Songs
        // folder.
        Device.idle();
        assertEquals("Unlocked Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(new File("/sdcard/Songs/a.mp3").exists());
        assertFalse(new File("/sdcard/.Songs/a.mp3").exists());

        // Deleting takes effect at once: the toast and the missing file are checked without
        // idling.
        Device.start(Audio_Preview.class, tap(add, "b.mp3")).deleteButton.performClick();
        assertEquals("Audio Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(new File("/sdcard/.Songs/b.mp3").exists());
    }

    @Test
    public void anAudioPlayedToItsEndPlaysAgainAndStopsWhenThePreviewCloses() throws IOException {
        Device.write("/sdcard/.Songs/a.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/.Songs/a.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityAddAudio add = Device.start(ActivityAddAudio.class, new Intent().putExtra("folderName", "Songs"));
        ActivityController<Audio_Preview> shown = Robolectric.buildActivity(Audio_Preview.class, tap(add, "a.mp3")).setup();
        Audio_Preview preview = shown.get();
        ShadowMediaPlayer player = Shadow.extract(preview.mediaPlayer);
        // EMULATE makes calls made in a wrong state report errors as a real player would instead
        // of throwing, so replaying after completion runs as on a device.
        player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        preview.playButton.performClick();
        // 61 seconds is one past the 60000 ms duration, so completion has fired and playback has
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(preview.mediaPlayer.isPlaying());
        preview.playButton.performClick();
        assertTrue(preview.mediaPlayer.isPlaying());
        // Tearing the screen down must release the player, shown by its END state.
        shown.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void theDefaultEntryListsTheDefaultFolderAndIsOffWhenItIsEmpty() throws IOException {
        // With "old" as the user, the empty-gallery text leads to the default-folder list instead
        // of a new folder.
        AudioFolderList list = Device.start(AudioFolderList.class, new Intent().putExtra("user", "old"));
        list.emptyGalleryText.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(HiddenAudiosActivity.class.getName(), opened.getComponent().getClassName());

        // Written after the intent is captured but before the screen starts, so the list reads it
        // on creation.
        Device.write("/sdcard/.capsaDefAudio/old.mp3");
        HiddenAudiosActivity hidden = Device.start(HiddenAudiosActivity.class, opened);
        assertEquals("Locked Audios: 1", hidden.countText.getText().toString());
        // The default list shows full paths, where a folder's list shows file names.
        assertTrue(Device.texts(hidden.listView).contains("/sdcard/.capsaDefAudio/old.mp3"));

        // With the default folder emptied, the hidden list is reopened, and a fresh folder list
        // must then disable its default entry.
        new File("/sdcard/.capsaDefAudio/old.mp3").delete();
        Device.start(HiddenAudiosActivity.class, opened);
        assertFalse(Device.start(AudioFolderList.class, new Intent().putExtra("user", "old")).emptyGalleryText.isEnabled());
    }

    @Test
    public void theMenuOpensOnTheLockedTabNextToThePicker() {
        TabHost tabs = Device.start(AudioMenuActivity.class, new Intent()).getTabHost();
        // The menu opens on the tab tagged Locked; index 1 below is the picker tab.
        assertEquals("Locked", tabs.getCurrentTabTag());
        assertEquals(HiddenAudiosActivity.class.getName(), content(shadowOf(tabs).getCurrentTabSpec()));
        tabs.setCurrentTab(1);
        assertEquals(GallaryPickAudio.class.getName(), content(shadowOf(tabs).getCurrentTabSpec()));
    }

    @Test
    public void thePickerListsDeviceAudiosAndLocksTheConfirmedOne() throws IOException {
        File song = Device.write("/sdcard/Music/song.mp3");
        // The .mp4 under Movies must not be counted, so the total stays 1 and the only entry is
        // song.mp3.
        Device.write("/sdcard/Movies/clip.mp4");
        GallaryPickAudio picker = Device.start(GallaryPickAudio.class, new Intent());
        assertEquals("Total Audios: 1", picker.totalText.getText().toString());
        assertEquals(song.getPath(), ((VideoItem) picker.gridView.getItemAtPosition(0)).path);
        picker.gridView.performItemClick(picker.gridView.getChildAt(0), 0, 0);
        // Confirming the dialog leads, after an idle, to the progress screen being started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        Intent progress = shadowOf(picker).getNextStartedActivity();
        assertEquals(AudioProgressClass.class.getName(), progress.getComponent().getClassName());

        AudioProgressClass task = Device.start(AudioProgressClass.class, progress);
        assertEquals("Select Audio is Locked", ShadowToast.getTextOfLatestToast());
        assertTrue(task.isFinishing());
        assertFalse(song.exists());
        // Locking removes the song from Music and leaves exactly one .mp4 file in the directory
        // FileUtils.getPlsysVideoDir returns for this screen.
        assertEquals(1, FileUtils.getPlsysVideoDir(task).listFiles((dir, name) -> name.endsWith(".mp4")).length);
    }

    /**
     * Class name of the screen that a tab's content intent launches.
     */
    private static String content(TabHost.TabSpec tab) {
        return shadowOf(tab).getContentAsIntent().getComponent().getClassName();
    }

    private static Intent tap(ActivityAddAudio add, String name) {
        // Finds the row by the file's full path in the adapter's paths and uses that index as the
        // list child, which holds only while every row is laid out. A name missing from the folder
        // gives -1, and getChildAt then returns null.
        int position = add.audioAdapter.paths.indexOf("/sdcard/.Songs/" + name);
        add.audioList.getChildAt(position).findViewById(R.id.songname).performClick();
        // Removes the intent the tap started from the queue and returns it.
        return shadowOf(add).getNextStartedActivity();
    }
}
