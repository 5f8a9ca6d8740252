/*
 * Picks the first real screen, then closes itself. It initialises the mobile ads SDK with a
 * LauncherAdListener and reads "pass" and "locktype" from default shared preferences. With no
 * stored PIN it opens RegisterPasspordActivity; with lock type "dailer" it opens DrawerActivity.
 * Any other lock type, including the default "calculator", opens LoginClassActivity.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.secure;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import app.ads.LauncherAdListener;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.phonedialer.DrawerActivity;

public class Launcheract extends AppCompatActivity {
    public String password;
    public String lockType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Ads SDK initialisation
            LauncherAdListener initCallback = new LauncherAdListener(this);
            MobileAds.initialize(this, initCallback);
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            this.password = defaultSharedPreferences.getString("pass", "");
            this.lockType = defaultSharedPreferences.getString("locktype", "calculator");
            // An empty or missing PIN counts as not registered, and this check wins over the lock
            // type.
            if (this.password.length() <= 0) {
                startActivity(new Intent(getApplicationContext(), RegisterPasspordActivity.class));
            } else if (this.lockType.equals("dailer")) {
                startActivity(new Intent(getApplicationContext(), DrawerActivity.class));
            } else {
                startActivity(new Intent(getApplicationContext(), LoginClassActivity.class));
            }
            // Inside the try, so an exception in any earlier step skips finish and leaves this
            // activity open; the catch only prints the exception.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
