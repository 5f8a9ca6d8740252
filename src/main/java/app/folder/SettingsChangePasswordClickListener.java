/*
 * Opens the second change-password screen from settings. It builds the intent with the application
 * context and leaves the settings screen open underneath.
 */
package app.folder;

import android.content.Intent;
import android.view.View;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.Setting;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.secure.ChangePasswordActivity2;

public class SettingsChangePasswordClickListener implements View.OnClickListener {
    public final Setting setting;

    public SettingsChangePasswordClickListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        setting.startActivity(new Intent(setting.getApplicationContext(), ChangePasswordActivity2.class));
    }
}
