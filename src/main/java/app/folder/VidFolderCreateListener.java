/*
 * Confirm handler for the new-video-folder dialog. It splits the stored video folder names on the
 * delimiter, refuses empty or duplicate names, and creates a plain directory and a dot-prefixed
 * directory under /sdcard. The VIDFOLDERS row is written only after both directories exist. Then
 * the list is refreshed, the dialog closes and the add-video screen starts with the folder name.
 */
package app.folder;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.ads.InterstitialAdManager;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.ActivityAddVideo;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.VidFolderList;

import java.io.File;

public class VidFolderCreateListener implements View.OnClickListener {
    public final VidFolderList folderList;
    public final EditText nameInput;
    public final Dialog dialog;

    public VidFolderCreateListener(VidFolderList folderList, EditText nameInput, Dialog dialog) {
        this.folderList = folderList;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String name = nameInput.getText().toString();
        boolean alreadyExists = false;

        // An empty name only shows a toast, and the dialog stays up.
        if (name.isEmpty()) {
            Toast.makeText(folderList, "Folder Name should not be empty.", Toast.LENGTH_SHORT).show();
        } else {
            // Rows Trip and Party come back as "TriptechnitestPartytechnitest" and split to [Trip,
            // Party]; the trailing empty piece is dropped by split.
            String[] folderNames = folderList.folderStore.getVidFolderNames().split("technitest");
            Intent addVideoIntent = new Intent(folderList, ActivityAddVideo.class);

            // With no stored video folders the string is "", which splits to [""], so this path
            // creates the first folder without checking for duplicates.
            if (folderNames.length >= 1 && folderNames[0].isEmpty()) {
                File publicFolder = new File("/sdcard/" + name + "/");
                File hiddenFolder = new File("/sdcard/." + name + "/");
                publicFolder.mkdirs();
                hiddenFolder.mkdirs();

                // mkdirs returns false for a directory that already exists, so exists is checked
                // instead, and a pre-existing directory still counts as created.
                if (publicFolder.exists() && hiddenFolder.exists()) {
                    Toast.makeText(folderList, name + " folder created.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(folderList, name + " folder could not created. Please try again.", Toast.LENGTH_SHORT).show();
                    return;
                }

                folderList.folderStore.insertVidFolder(name, String.valueOf(0), "1technitest2");
                // A new adapter makes the list read the store again and show the inserted folder.
                folderList.folderList.setAdapter(folderList.new FolderListAdapter(folderList));
                dialog.dismiss();

                addVideoIntent.putExtra("folderName", name);
                folderList.startActivity(addVideoIntent);
                InterstitialAdManager.getInstance().showAd(folderList);
                return;
            }

            // Names are matched exactly; a case difference is treated as a new folder.
            for (String existing : folderNames) {
                if (name.contentEquals(existing)) {
                    alreadyExists = true;
                }
            }

            if (!alreadyExists) {
                File publicFolder = new File("/sdcard/" + name + "/");
                File hiddenFolder = new File("/sdcard/." + name + "/");
                publicFolder.mkdirs();
                hiddenFolder.mkdirs();
                if (publicFolder.exists() && hiddenFolder.exists()) {
                    Toast.makeText(folderList, name + " folder created.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(folderList, name + " folder not created", Toast.LENGTH_SHORT).show();
                    return;
                }
                folderList.folderStore.insertVidFolder(name, String.valueOf(0), "1technitest2");

                folderList.folderList.setAdapter(folderList.new FolderListAdapter(folderList));
                dialog.dismiss();

                addVideoIntent.putExtra("folderName", name);
                folderList.startActivity(addVideoIntent);
                InterstitialAdManager.getInstance().showAd(folderList);
            } else {
                Toast.makeText(folderList, name + " already exist.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
