package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.secure;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import b.a.a.AppCompatActivity;

import c.b.b.a.h.a.Jca;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.init.InitCallback;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.phonedialer.DrawerActivity;

public class Launcheract extends AppCompatActivity {
    public String password;
    public String lockType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Ads SDK initialisation
            InitCallback initCallback = new InitCallback(this);
            Jca.a().a(this, null, null, initCallback);
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            this.password = defaultSharedPreferences.getString("pass", "");
            this.lockType = defaultSharedPreferences.getString("locktype", "calculator");
            if (this.password.length() <= 0) {
                startActivity(new Intent(getApplicationContext(), RegisterPasspordActivity.class));
            } else if (this.lockType.equals("dailer")) {
                startActivity(new Intent(getApplicationContext(), DrawerActivity.class));
            } else {
                startActivity(new Intent(getApplicationContext(), LoginClassActivity.class));
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
