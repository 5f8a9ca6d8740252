/*
 * Opens the grid-layout dialer screen from settings. It uses the application context for the
 * intent and does not finish the settings activity.
 */
package app.folder;

import android.content.Intent;
import android.view.View;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.phonedialer.AndroidGridLayoutActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.Setting;

public class SettingsDialerClickListener implements View.OnClickListener {
    public final Setting setting;

    public SettingsDialerClickListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(View view) {
        setting.startActivity(new Intent(setting.getApplicationContext(), AndroidGridLayoutActivity.class));
    }
}
