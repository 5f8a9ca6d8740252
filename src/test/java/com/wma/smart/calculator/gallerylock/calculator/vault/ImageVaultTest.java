/*
 * Drives the image screens in Robolectric: folder creation, moving gallery picks and a camera
 * photo into a folder, and the preview's share, unlock and delete. It also covers the default
 * hidden grid, the multi-select picker with its progress screen, thumbnail decoding, and a pick
 * that vanishes before locking. Images are written as real 37 by 23 PNGs so a shown thumbnail can
 * be recognised by its size. Many results appear only after work completes, so most tests poll
 * with waitFor, which idles the main looper and sleeps until a condition holds or the rounds run
 * out.
 */
package com.wma.smart.calculator.gallerylock.calculator.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calculator.vault.gallery.locker.app.core.file.FileUtils;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.adaptors.AcitivyPreviewVideo;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.dialogs.Image_Preview;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.ActivityAddImg;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.GallaryPickActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.HiddenFilesActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.ImgFoldersList;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.process.ImageProgressClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import media.standin.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ImageVaultTest {

    @Before
    public void setUp() {
        // No AsyncTask executor override is set here, so results are awaited with waitFor rather
        // than a single idle.
        Device.reset();
    }

    @Test
    public void foldersAreCreatedOnceAndOpen() {
        ImgFoldersList list = Device.start(ImgFoldersList.class, new Intent().putExtra("user", "new"));
        // For a new user the default "Photo Gallary" entry is shown but disabled.
        assertEquals("Photo Gallary", list.imgDef.getText().toString());
        assertFalse(list.imgDef.isEnabled());
        // An empty name only toasts and creates nothing.
        assertEquals("Folder Name should not be empty.", folderToast(list, ""));
        assertEquals("Trip", Device.createFolder(list, "Trip").getStringExtra("folderName"));
        assertEquals("Trip folder created.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File("/sdcard/Trip").isDirectory() && new File("/sdcard/.Trip").isDirectory());
        // A duplicate is refused, while a second distinct name still succeeds.
        assertEquals("Trip already exist.", folderToast(list, "Trip"));
        assertEquals("Work folder created.", folderToast(list, "Work"));

        ListView folders = list.findViewById(R.id.lvFolImgs);
        // Flushes posted work so the list shows both folders.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Trip", "Work"), Device.texts(folders));
        // Position 1 is Work because the list reads Trip, then Work.
        shadowOf(folders).performItemClick(1);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityAddImg.class.getName(), open.getComponent().getClassName());
        assertEquals("Work", open.getStringExtra("folderName"));
    }

    @Test
    public void pickedImagesAreMovedIntoTheFolder() throws Exception {
        new File("/sdcard/.Trip").mkdirs();
        File[] picked = {image("/sdcard/DCIM/a.png"), image("/sdcard/DCIM/b.png")};
        ActivityAddImg add = Device.start(ActivityAddImg.class, new Intent().putExtra("folderName", "Trip"));
        // An empty .Trip counts zero locked images.
        assertEquals("Locked Images: 0", text(add, R.id.tottal_hidden_vids));
        add.findViewById(R.id.ivAddVidsGall).performClick();
        Intent chooser = shadowOf(add).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());

        Intent result = new Intent();
        // Two picks come back as ClipData, the multi-select form: the first item is built with an
        // empty label and the second is added. Both uris use the ids the registered media provider
        // gives those files.
        result.setClipData(ClipData.newRawUri("", mediaUri(picked[0])));
        result.getClipData().addItem(new ClipData.Item(mediaUri(picked[1])));
        shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, result);
        // Waits until the screen finishes with both files in .Trip and the second source gone; the
        // first source is checked after.
        waitFor(() -> add.isFinishing() && new File("/sdcard/.Trip").list().length == 2 && !picked[1].exists());
        assertEquals("Locked Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("a.png", "b.png"), Arrays.asList(new File("/sdcard/.Trip").list()));
        assertFalse(picked[0].exists());

        ActivityAddImg again = Device.start(ActivityAddImg.class, new Intent().putExtra("folderName", "Trip"));
        assertEquals("Locked Images: 2", text(again, R.id.tottal_hidden_vids));
        // The grid lays out one child per locked image.
        assertEquals(2, again.imageGrid.getChildCount());
    }

    @Test
    public void aCameraPhotoIsHiddenInTheFolder() throws Exception {
        new File("/sdcard/.Receipts").mkdirs();
        // Registers a camera activity answering ACTION_IMAGE_CAPTURE with the default category, so
        // the capture intent resolves and gets started for a result.
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager device = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        device.addActivityIfNotPresent(camera);
        device.addIntentFilterForActivity(camera, capturing);
        ActivityAddImg add = Device.start(ActivityAddImg.class, new Intent().putExtra("folderName", "Receipts"));
        add.findViewById(R.id.ivAddVidsCam).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(add).getNextStartedActivityForResult();
        // The capture is requested with code 2.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE + " 2", capture.intent.getAction() + " " + capture.requestCode);

        Bitmap photo = Bitmap.createBitmap(37, 23, Bitmap.Config.ARGB_8888);
        // The photo returns as a bitmap in the "data" extra, the form a camera result takes when
        // no output file is given.
        shadowOf(add).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The capture is saved as Title.jpg in .Receipts and must not be empty.
        waitFor(() -> add.isFinishing() && new File("/sdcard/.Receipts/Title.jpg").length() > 0);
        assertEquals("Locked Successfully", ShadowToast.getTextOfLatestToast());
        // /sdcard/Pictures must exist, since list() on a missing directory returns null, and must
        // hold nothing, so no visible copy remains.
        assertEquals(0, new File("/sdcard/Pictures").list().length);
        ActivityAddImg again = Device.start(ActivityAddImg.class, new Intent().putExtra("folderName", "Receipts"));
        assertEquals("Locked Images: 1", text(again, R.id.tottal_hidden_vids));
        assertEquals(1, again.imageGrid.getChildCount());
    }

    @Test
    public void previewSharesUnlocksAndDeletes() throws Exception {
        File first = image("/sdcard/.Trip/a.png");
        File second = image("/sdcard/.Trip/b.png");
        Intent show = tapFirst(Device.start(ActivityAddImg.class, new Intent().putExtra("folderName", "Trip")));
        // The same intent also opens AcitivyPreviewVideo, which stays open while the file exists.
        assertFalse(Device.start(AcitivyPreviewVideo.class, show).isFinishing());
        Image_Preview preview = Device.start(Image_Preview.class, show);

        preview.findViewById(R.id.btn_share).performClick();
        Intent shared = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, shared.getAction());
        // The chooser's inner intent carries the shared file as EXTRA_STREAM.
        Uri stream = ((Intent) shared.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The stream is a content uri under the app's fileprovider authority, not a file path.
        assertEquals("com.wma.smart.calculator.gallerylock.calculator.vault.fileprovider", stream.getAuthority());

        preview.findViewById(R.id.unlock).performClick();
        waitFor(preview::isFinishing);
        assertEquals("Unlocked Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(new File("/sdcard/Trip/a.png").exists());
        assertFalse(first.exists());
        // Reuses the intent for a.png after the unlock has moved it away; this screen reports
        // failure and leaves the unlocked copy in place.
        AcitivyPreviewVideo stale = Device.start(AcitivyPreviewVideo.class, show);
        stale.unlockButton.performClick();
        waitFor(stale::isFinishing);
        assertEquals("Unlocking Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(new File("/sdcard/Trip/a.png").exists());

        // After the unlock only b.png remains in .Trip, so the first thumbnail now opens it.
        preview = Device.start(Image_Preview.class, tapFirst(Device.start(ActivityAddImg.class, new Intent().putExtra("folderName", "Trip"))));
        preview.findViewById(R.id.btn_delte).performClick();
        // Deleting is immediate and needs no waitFor.
        assertEquals("Image Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(second.exists());
        assertEquals(0, new File("/sdcard/.Trip").list().length);
    }

    @Test
    public void hiddenPhotosGridShowsThumbnailsThroughTheImageLoader() throws Exception {
        // Files in /sdcard/.capsaDefImg are listed by the hidden-photos screen without any folder
        // extra.
        image("/sdcard/.capsaDefImg/a.png");
        HiddenFilesActivity hidden = Device.start(HiddenFilesActivity.class, new Intent());
        assertEquals("Locked Photos: 1", text(hidden, R.id.tottal_hidden));
        ImageView thumb = ((ViewGroup) hidden.gv.getChildAt(0)).findViewById(R.id.hidden_image);
        // The cell's image is filled in later; shows waits for the 37 by 23 bitmap decoded from
        // a.png.
        waitFor(() -> shows(thumb));
        thumb.performClick();
        Intent show = shadowOf(hidden).getNextStartedActivity();
        assertEquals("/sdcard/.capsaDefImg/a.png", show.getStringExtra("img_path"));
        Image_Preview preview = Device.start(Image_Preview.class, show);
        preview.findViewById(R.id.unlock).performClick();
        waitFor(preview::isFinishing);
        // An image from the default folder unlocks to /sdcard/Imported_Images.
        assertTrue(new File("/sdcard/Imported_Images/a.png").exists());
    }

    @Test
    public void photoPickerHidesCheckedImagesIntoTheLockedFolder() throws Exception {
        File[] device = {image("/sdcard/DCIM/a.png"), image("/sdcard/DCIM/b.png")};
        GallaryPickActivity picker = Device.start(GallaryPickActivity.class, new Intent());
        assertEquals("Photos :2", text(picker, R.id.tottal_imgaes));
        // The hide control is the third child of the grid's parent.
        View hide = ((ViewGroup) picker.pickGrid.getParent()).getChildAt(2);
        hide.performClick();
        // With nothing checked, hiding only shows a toast.
        assertEquals("No Image Selceted", ShadowToast.getTextOfLatestToast());
        checkAll(picker);
        hide.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm message counts the checked images.
        assertEquals("Are You Sure Want To Hide 2 Photos?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming closes the picker and starts the progress screen read below.
        assertTrue(picker.isFinishing());

        Activity progress = Device.start(ImageProgressClass.class, shadowOf(picker).getNextStartedActivity());
        waitFor(progress::isFinishing);
        assertEquals("Slected Images Are Locked", ShadowToast.getTextOfLatestToast());
        assertFalse(device[0].exists() || device[1].exists());
        // Both sources are gone and two .jpg files appear in /sdcard/.Plsys.
        assertEquals(2, new File("/sdcard/.Plsys").list((dir, name) -> name.endsWith(".jpg")).length);
    }

    @Test
    public void thumbnailsAreDecodedNearSeventyPixels() throws Exception {
        File photo = new File("/sdcard/DCIM/big.png");
        photo.getParentFile().mkdirs();
        // A 1000 by 600 source must give 125 by 75, each side divided by 8, so the short side
        // lands at 75, close to seventy.
        ImageIO.write(new BufferedImage(1000, 600, BufferedImage.TYPE_INT_RGB), "png", photo);
        Bitmap thumbnail = FileUtils.decodeThumbnail(photo);
        assertEquals("125x75", thumbnail.getWidth() + "x" + thumbnail.getHeight());
    }

    @Test
    public void anImageGoneBeforeLockingIsReportedAndTheOtherLocked() throws Exception {
        File[] device = {image("/sdcard/DCIM/a.png"), image("/sdcard/DCIM/b.png")};
        GallaryPickActivity picker = Device.start(GallaryPickActivity.class, new Intent());
        checkAll(picker);
        ((ViewGroup) picker.pickGrid.getParent()).getChildAt(2).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // a.png is removed after confirmation but before the progress screen runs, so that screen
        // is handed a file that no longer exists.
        device[0].delete();

        Activity progress = Device.start(ImageProgressClass.class, shadowOf(picker).getNextStartedActivity());
        waitFor(progress::isFinishing);
        // One failure sets the toast, yet b.png still moves and exactly one .jpg results.
        assertEquals("Locking Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(device[1].exists());
        assertEquals(1, new File("/sdcard/.Plsys").list((dir, name) -> name.endsWith(".jpg")).length);
    }

    private static void checkAll(GallaryPickActivity picker) throws InterruptedException {
        // Ticks every laid-out cell of the picker grid.
        for (int i = 0; i < picker.pickGrid.getChildCount(); i++) {
            ViewGroup cell = (ViewGroup) picker.pickGrid.getChildAt(i);
            // Each cell's thumbnail must show the decoded bitmap before its box is ticked.
            waitFor(() -> shows(cell.findViewById(R.id.link_img)));
            ((CheckBox) cell.findViewById(R.id.checkBox1)).performClick();
        }
    }

    private static String folderToast(ImgFoldersList list, String name) {
        // Returns the latest toast, which is an older one if this attempt showed none.
        Device.createFolder(list, name);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the first thumbnail of a folder's grid; returns the preview it asks for. */
    private static Intent tapFirst(ActivityAddImg folder) {
        ((ViewGroup) folder.imageGrid.getChildAt(0)).findViewById(R.id.video_hidden).performClick();
        // Null if the tap started nothing; getNextStartedActivity also removes the intent from the
        // queue.
        return shadowOf(folder).getNextStartedActivity();
    }

    private static boolean shows(ImageView view) {
        // False while the view holds no bitmap drawable.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Matching the 37 by 23 size written by image() confirms that the decoded file is the one
        // shown.
        return bitmap.getWidth() == 37 && bitmap.getHeight() == 23;
    }

    private static Uri mediaUri(File file) {
        // Points into the images collection, using the id the registered media provider assigns to
        // the file.
        return Uri.parse("content://media/external/images/media/" + MediaStoreProvider.idOf(file));
    }

    private static File image(String path) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        // ImageIO writes a real decodable PNG on the JVM, unlike the zero bytes Device.write
        // produces.
        ImageIO.write(new BufferedImage(37, 23, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is absent or is not a text view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of one idle plus a 10 ms sleep, about five seconds of sleeping,
        // stopping early once the condition holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Rechecks after the loop so that a condition never met fails the test here.
        assertTrue(condition.getAsBoolean());
    }
}
