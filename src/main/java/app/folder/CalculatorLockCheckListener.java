/*
 * Listener for the calculator lock option on the settings screen. When the option is checked, it
 * unchecks the dialer option and saves "calculator" under the locktype preference key.
 */
package app.folder;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.Setting;

public class CalculatorLockCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Setting setting;
    public final SharedPreferences.Editor editor;

    public CalculatorLockCheckListener(Setting setting, SharedPreferences.Editor editor) {
        this.setting = setting;
        this.editor = editor;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking does nothing. The dialer listener sets its own value when its option becomes
        // checked, so the preference always follows the checked option.
        if (isChecked) {
            setting.dailerRadio.setChecked(false);
            editor.putString("locktype", "calculator");
            editor.apply();
            editor.commit();
        }
    }
}
