/*
 * Registers the passcode that the calculator screen checks, together with a secret question and
 * answer. Save only writes when the password and its confirmation match and the password, question
 * and answer are all non-empty. It then writes all three under fixed keys in default shared
 * preferences, opens the login screen and finishes. Cancel just empties all four fields.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.secure;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.common.util.AdHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import com.wma.smart.calculator.gallerylock.calculator.vault.R;

public class RegisterPasspordActivity extends Activity {
    /**
     * Each field is bound to a layout id in onCreate; the question and answer fields use the
     * et_email and et_email22 views.
     */
    public EditText confirmInput, passwordInput;
    public Button okButton, cancelButton;
    public EditText secretQuestionInput, secretAnswerInput;

    public void setupAds() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.adLayout1);
        AdView adView = new AdView(this);
        AdRequest.Builder builder = AdHelper.createBannerRequest(this, R.string.bannerid, adView, linearLayout, adView);
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        DisplayMetrics displayMetrics = AdHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        AdHelper.loadBanner(this, (int) (displayMetrics.widthPixels / displayMetrics.density), adView, adRequest);
    }

    @Override
    public void onCreate(Bundle bundle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.reg_password);
        this.passwordInput = (EditText) findViewById(R.id.old_password);
        this.confirmInput = (EditText) findViewById(R.id.et_pass_again);
        this.secretQuestionInput = (EditText) findViewById(R.id.et_email);
        this.secretAnswerInput = (EditText) findViewById(R.id.et_email22);
        this.okButton = (Button) findViewById(R.id.btn_ok);
        this.cancelButton = (Button) findViewById(R.id.btn_cancel);
        // setupAds runs after setContentView because it looks up adLayout1 in the inflated layout.
        setupAds();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            extras.getString("message");
        }
        this.okButton.setOnClickListener(new SaveClickListener());
        this.cancelButton.setOnClickListener(new ClearClickListener());
    }

    /**
     * Only clears the inputs and leaves stored preferences and this screen as they are.
     */
    class ClearClickListener implements View.OnClickListener {
        public ClearClickListener() {
        }

        @Override
        public void onClick(View view) {
            passwordInput.setText("");
            confirmInput.setText("");
            secretQuestionInput.setText("");
            secretAnswerInput.setText("");
        }
    }

    class SaveClickListener implements View.OnClickListener {
        public SaveClickListener() {
        }

        @Override
        public void onClick(View view) {
            Toast toast;
            // The match is checked first, so two empty fields count as matching and then fail the
            // emptiness check below.
            if (passwordInput.getText().toString().equals(confirmInput.getText().toString())) {
                if (passwordInput.getText().toString().equals("") || secretQuestionInput.getText().toString().equals("") || secretAnswerInput.getText().toString().equals("")) {
                    toast = Toast.makeText(getApplicationContext(), "Please fill all the Spot correctly.", Toast.LENGTH_SHORT);
                } else {
                    // After saving, the login screen's onCreate finds a non-empty "pass" and does
                    // not redirect back here.
                    RegisterPasspordActivity.savePasswordFrom(RegisterPasspordActivity.this);
                    startActivity(new Intent(getApplicationContext(), LoginClassActivity.class));
                    finish();
                    return;
                }
            } else {
                toast = Toast.makeText(getApplicationContext(), "Pin Mismatch please enter Again.", Toast.LENGTH_SHORT);
            }
            // One show call serves both error paths; the success branch returns before it.
            toast.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static void savePasswordFrom(RegisterPasspordActivity registerPasspordActivity) {
        registerPasspordActivity.savePreferences();
    }

    /**
     * Stores the typed strings unchanged under "pass", "secretques" and "secretans"; "pass" is the
     * key the login screen reads.
     */
    public final void savePreferences() {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        edit.putString("pass", this.passwordInput.getText().toString());
        edit.putString("secretques", this.secretQuestionInput.getText().toString());
        edit.putString("secretans", this.secretAnswerInput.getText().toString());
        edit.apply();
        edit.commit();
    }
}
