/*
 * Password recovery screen. It loads the saved security question, answer and password from the
 * default shared preferences, with missing values read as empty strings, and shows the question.
 * Two click listeners receive this activity: one checks the answer and one changes the password.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import app.folder.RecoveryAnswerClickListener;
import app.folder.RecoveryChangePasswordClickListener;

import com.wma.smart.calculator.gallerylock.calculator.vault.R;

public class RecoveryActivity extends Activity {
    public String secretAnswer;
    public String password;
    public EditText answerInput;
    public TextView toastView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recovery_activity);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Kept in public fields together with the input and result views, so the click listeners,
        // which only receive this activity, can read them.
        secretAnswer = prefs.getString("secretans", "");
        password = prefs.getString("pass", "");
        ((TextView) findViewById(R.id.recovery_question)).setText(prefs.getString("secretques", ""));
        answerInput = (EditText) findViewById(R.id.recovery_answer);
        toastView = (TextView) findViewById(R.id.recovery_result);
        findViewById(R.id.recovery_check).setOnClickListener(new RecoveryAnswerClickListener(this));
        findViewById(R.id.recovery_change).setOnClickListener(new RecoveryChangePasswordClickListener(this));
    }
}
