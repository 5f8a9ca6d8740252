/*
 * Changes the PIN under "pass" in default shared preferences, using the same checks as the other
 * change screen but returning to the caller. onCreate loads the banner ad first, then snapshots
 * the stored PIN and binds the fields and buttons. A valid change saves the new PIN, toasts
 * "password changed" and finishes. Cancel and back just finish, without opening another screen.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.secure;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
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

public class ChangePasswordActivity2 extends Activity {
    public EditText reenterPin;
    public Button cancelButton;
    public Button okButton;
    public EditText newPass;
    public EditText oldPass;
    /**
     * Read once in onCreate, defaulting to "" when no PIN is stored; later changes are not
     * reflected.
     */
    public String pass;

    public void setupAds() {
        // Banner ad in adLayout1, sized to the screen width
        LinearLayout layout = (LinearLayout) findViewById(R.id.adLayout1);
        AdView adView = new AdView(this);
        AdRequest.Builder builder = AdHelper.createBannerRequest(this, R.string.bannerid, adView, layout, adView);
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = builder.build();
        DisplayMetrics displayMetrics = AdHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // The width passed is in dp; for example, 720 px at density 2.0 gives 360.
        AdHelper.loadBanner(this, (int) (displayMetrics.widthPixels / displayMetrics.density), adView, adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        // Runs before the views are bound here, unlike the other change screen.
        setupAds();
        // With no stored PIN this is "", so an empty old-PIN field is accepted.
        this.pass = PreferenceManager.getDefaultSharedPreferences(this).getString("pass", "");
        this.reenterPin = (EditText) findViewById(R.id.reenterPin);
        this.oldPass = (EditText) findViewById(R.id.old_password);
        this.newPass = (EditText) findViewById(R.id.new_passowrd);
        this.okButton = (Button) findViewById(R.id.btn_ok);
        this.cancelButton = (Button) findViewById(R.id.btn_cancel_change);
        this.okButton.setOnClickListener(new OkClickListener());
        this.cancelButton.setOnClickListener(new CancelClickListener());
    }

    /**
     * Static helper used by OkClickListener; it calls persistPassword on the given activity.
     */
    public static void savePassword(ChangePasswordActivity2 activity) {
        activity.persistPassword();
    }

    /**
     * Writes newPass's current text without checking it, so it relies on the listener's checks
     * having passed first.
     */
    public final void persistPassword() {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        edit.putString("pass", this.newPass.getText().toString());
        // Synchronous write whose success flag is ignored.
        edit.commit();
    }

    @Override
    public void onBackPressed() {
        // Only closes this screen, leaving navigation to whatever activity is underneath.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    class CancelClickListener implements View.OnClickListener {
        public CancelClickListener() {
        }

        @Override
        public void onClick(View v) {
            ChangePasswordActivity2.this.finish();
        }
    }

    class OkClickListener implements View.OnClickListener {
        public OkClickListener() {
        }

        @Override
        public void onClick(View v) {
            String oldPassText = ChangePasswordActivity2.this.oldPass.getText().toString();
            String newPassText = ChangePasswordActivity2.this.newPass.getText().toString();
            String reenterPinText = ChangePasswordActivity2.this.reenterPin.getText().toString();
            // These flags exist only for the log line below and do not drive the branches.
            boolean wrongOldPin = !oldPassText.equals(ChangePasswordActivity2.this.pass);
            boolean emptyNewPin = newPassText.length() <= 0;
            boolean pinMismatch = !newPassText.equals(reenterPinText);
            Log.e("a: \n b: \n c: ", wrongOldPin + "\n" + emptyNewPin + "n" + pinMismatch);
            // The first failing check wins: a wrong old PIN is reported even when the new PIN
            // would also fail.
            if (!oldPassText.equals(ChangePasswordActivity2.this.pass)) {
                Toast.makeText(ChangePasswordActivity2.this, "Invalid Pin", Toast.LENGTH_SHORT).show();
            } else if (newPassText.length() != 4) {
                Toast.makeText(ChangePasswordActivity2.this, "New Pass Should be of 4 digit", Toast.LENGTH_SHORT).show();
            } else if (newPassText.equals(reenterPinText)) {
                // Reached only when the old PIN matches and the new PIN has four characters and
                // equals the re-entry.
                ChangePasswordActivity2.savePassword(ChangePasswordActivity2.this);
                Toast.makeText(ChangePasswordActivity2.this, "password changed", Toast.LENGTH_SHORT).show();
                ChangePasswordActivity2.this.finish();
            } else {
                Toast.makeText(ChangePasswordActivity2.this, "New Pin Does not match", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
