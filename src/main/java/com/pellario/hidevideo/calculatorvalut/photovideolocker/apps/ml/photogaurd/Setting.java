/*
 * Shows the lock settings screen. The radio button for the lock type stored in the default shared
 * preferences starts checked. Both radio buttons then get check listeners that share one
 * preferences editor. The change-password and dialer-theme views get click listeners that take
 * this activity.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.RadioButton;

import app.folder.CalculatorLockCheckListener;
import app.folder.DialerLockCheckListener;
import app.folder.SettingsChangePasswordClickListener;
import app.folder.SettingsDialerClickListener;

import com.wma.smart.calculator.gallerylock.calculator.vault.R;

public class Setting extends Activity {
    public RadioButton calculatorRadio;
    public RadioButton dailerRadio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        calculatorRadio = (RadioButton) findViewById(R.id.setting_calculator);
        dailerRadio = (RadioButton) findViewById(R.id.setting_dailer);
        // Only the exact value "dailer" checks the dialer button. A missing key reads as
        // "calculator", and any other stored value also falls through to the calculator button.
        if (prefs.getString("locktype", "calculator").equals("dailer")) {
            dailerRadio.setChecked(true);
        } else {
            calculatorRadio.setChecked(true);
        }
        // The checked state is set above, before any listener is attached, so that first
        // setChecked call reaches no listener. Both listeners are handed this same editor
        // instance.
        SharedPreferences.Editor editor = prefs.edit();
        calculatorRadio.setOnCheckedChangeListener(new CalculatorLockCheckListener(this, editor));
        dailerRadio.setOnCheckedChangeListener(new DialerLockCheckListener(this, editor));
        findViewById(R.id.setting_change_password).setOnClickListener(new SettingsChangePasswordClickListener(this));
        findViewById(R.id.setting_dialer_theme).setOnClickListener(new SettingsDialerClickListener(this));
    }
}
