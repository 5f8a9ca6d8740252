package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.secure;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.util.AdHelper;
import app.ads.InterstitialAdManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.MenuActivity;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.RecoveryActivity;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

public class LoginClassActivity extends Activity {
    public TextView forgetView;
    public EditText displayField;
    public String currentInput, firstOperand, operator;
    public Vibrator vibrator;
    public Button doneButton;
    public int attemptCount = 0;
    public String savedPassword;

    public void setupAds() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.adLayout1);
        AdView adListener = new AdView(this);
        AdRequest.Builder builder = AdHelper.createBannerRequest(this, R.string.bannerid, adListener, linearLayout, adListener);
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        DisplayMetrics displayMetrics = AdHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        AdHelper.loadBanner(this, (int) (displayMetrics.widthPixels / displayMetrics.density), adListener, adRequest);
    }

    public final void storeOperator(String str) {
        this.firstOperand = this.displayField.getText().toString();
        this.currentInput = "";
        this.displayField.setText(this.currentInput);
        this.operator = str;
    }

    @Override
    public void onCreate(Bundle bundle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.calculatorlay);
        setupAds();
        InterstitialAdManager.getInstance().loadAd(this);
        Context applicationContext = getApplicationContext();
        this.currentInput = "";
        this.vibrator = (Vibrator) applicationContext.getSystemService(Context.VIBRATOR_SERVICE);
        this.forgetView = (TextView) findViewById(R.id.tv_forget);
        this.displayField = (EditText) findViewById(R.id.tv_show_text);
        Button button = (Button) findViewById(R.id.btn_one);
        Button button2 = (Button) findViewById(R.id.btn_two);
        Button button3 = (Button) findViewById(R.id.btn_three);
        Button button4 = (Button) findViewById(R.id.btn_four);
        Button button5 = (Button) findViewById(R.id.btn_five);
        Button button6 = (Button) findViewById(R.id.btn_six);
        Button button7 = (Button) findViewById(R.id.btn_seven);
        Button button8 = (Button) findViewById(R.id.btn_eight);
        Button button9 = (Button) findViewById(R.id.btn_nine);
        Button button10 = (Button) findViewById(R.id.btn_zero);
        this.doneButton = (Button) findViewById(R.id.btn_done);
        Button button11 = (Button) findViewById(R.id.btn_plus);
        Button button12 = (Button) findViewById(R.id.btn_minus);
        Button button13 = (Button) findViewById(R.id.btn_multiple);
        Button button14 = (Button) findViewById(R.id.btn_divide);
        this.displayField.setVisibility(View.VISIBLE);
        this.doneButton.setOnClickListener(new LoginClickListener());
        this.forgetView.setOnClickListener(new ForgetClickListener());
        this.savedPassword = PreferenceManager.getDefaultSharedPreferences(this).getString("pass", "");
        if (this.savedPassword.length() <= 0) {
            startActivity(new Intent(getApplicationContext(), RegisterPasspordActivity.class));
            finish();
            InterstitialAdManager.getInstance().showAd(this);
        }
    }

    class ForgetClickListener implements View.OnClickListener {
        public ForgetClickListener() {
        }

        @Override
        public void onClick(View view) {
            forgetView.setVisibility(View.INVISIBLE);
            Intent intent = new Intent(LoginClassActivity.this, RecoveryActivity.class);
            startActivity(intent);
            finish();
            InterstitialAdManager.getInstance().showAd(LoginClassActivity.this);
        }
    }

    class LoginClickListener implements View.OnClickListener {
        public LoginClickListener() {
        }

        @Override
        public void onClick(View view) {
            attemptCount++;
            if (currentInput.equals(savedPassword)) {
                startActivity(new Intent(getApplicationContext(), MenuActivity.class));
                displayField.setText("");
                finish();
            } else if (attemptCount > 4) {
                attemptCount = 0;
                Toast.makeText(LoginClassActivity.this, "Enter Valid data", Toast.LENGTH_SHORT).show();
                forgetView.setVisibility(View.VISIBLE);
                displayField.setVisibility(View.INVISIBLE);
            } else {
                // A wrong entry acts as "=", so the screen behaves like a plain calculator
                LoginClassActivity.calculateFrom(LoginClassActivity.this);
            }
        }
    }

    public void NumberClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                String str = this.currentInput;
                if (str.length() > 0) {
                    this.currentInput = str.substring(0, str.length() - 1);
                    this.vibrator.vibrate(50);
                    if (!this.displayField.getText().toString().equals("")) {
                        this.displayField.setText(this.displayField.getText().toString().substring(0, this.displayField.length() - 1));
                    }
                }
                return;
            case R.id.btn_divide:
                storeOperator("/");
                this.vibrator.vibrate(50);
                return;
            case R.id.btn_eight:
                appendDigit("8");
                this.vibrator.vibrate(50);
                return;
            case R.id.btn_five:
                appendDigit("5");
                this.vibrator.vibrate(50);
                return;
            case R.id.btn_four:
                appendDigit("4");
                this.vibrator.vibrate(50);
                return;
            case R.id.btn_minus:
                storeOperator("-");
                this.vibrator.vibrate(50);
                return;
            case R.id.btn_multiple:
                storeOperator("*");
                this.vibrator.vibrate(50);
                return;
            case R.id.btn_nine:
                appendDigit("9");
                this.vibrator.vibrate(50);
                return;
            case R.id.btn_one:
                appendDigit("1");
                this.vibrator.vibrate(50);
                return;
            case R.id.btn_plus:
                storeOperator("+");
                this.vibrator.vibrate(50);
                return;
            case R.id.btn_seven:
                appendDigit("7");
                this.vibrator.vibrate(50);
                return;
            case R.id.btn_six:
                appendDigit("6");
                this.vibrator.vibrate(50);
                return;
            case R.id.btn_three:
                appendDigit("3");
                this.vibrator.vibrate(50);
                return;
            case R.id.btn_two:
                appendDigit("2");
                this.vibrator.vibrate(50);
                return;
            case R.id.btn_zero:
                appendDigit("0");
                this.vibrator.vibrate(50);
                return;
            default:
                return;
        }
    }

    public final void appendDigit(String str) {
        this.currentInput = this.displayField.getText().toString();
        this.currentInput += str;
        this.displayField.setText(this.currentInput);
    }

    public final void calculate() {
        try {
            int parseInt = Integer.valueOf(this.firstOperand);
            int parseInt2 = Integer.valueOf(this.displayField.getText().toString());
            String str = this.operator;
            char c;
            switch (str.hashCode()) {
                case 42:
                    if (str.equals("*")) {
                        c = 3;
                        break;
                    }
                    c = 65535;
                    break;
                case 43:
                    if (str.equals("+")) {
                        c = 0;
                        break;
                    }
                    c = 65535;
                    break;
                case 45:
                    if (str.equals("-")) {
                        c = 2;
                        break;
                    }
                    c = 65535;
                    break;
                case 47:
                    if (str.equals("/")) {
                        c = 1;
                        break;
                    }
                    c = 65535;
                    break;
                default:
                    c = 65535;
                    break;
            }
            int i = 0;
            switch (c) {
                case 0:
                    i = parseInt + parseInt2;
                    break;
                case 1:
                    i = parseInt / parseInt2;
                    break;
                case 2:
                    i = parseInt - parseInt2;
                    break;
                case 3:
                    i = parseInt * parseInt2;
                    break;
            }
            this.currentInput = String.valueOf(i);
            this.displayField.setText(this.currentInput);
        } catch (Exception e) {
            e.printStackTrace();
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
        this.displayField.setVisibility(View.VISIBLE);
        super.onResume();
    }

    public static void calculateFrom(LoginClassActivity loginClassActivity) {
        loginClassActivity.calculate();
    }
}
