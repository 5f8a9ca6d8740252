/*
 * Puts a calculator-style passcode screen in front of the app's menu, and backs its keypad with a
 * small integer calculator. Digit and backspace presses change both the displayed text and
 * currentInput. Operator presses move the displayed number into firstOperand. On each press of the
 * done button, currentInput is compared with the password that onCreate read from default shared
 * preferences. A match opens the menu; a miss is evaluated as "=". After five misses in a row, the
 * display is hidden and the recovery link is shown. When no password is stored yet, onCreate sends
 * the user to registration instead.
 */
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
    /**
     * currentInput follows the display text after each digit, backspace or result, and the done
     * button compares it with the password; firstOperand and operator hold the pending left side
     * until calculate runs.
     */
    public String currentInput, firstOperand, operator;
    public Vibrator vibrator;
    public Button doneButton;
    /**
     * Counts done presses since the last reset; a successful match finishes the activity, so only
     * misses build it up.
     */
    public int attemptCount = 0;
    /**
     * Read once in onCreate from the "pass" preference, with an empty default that means no
     * password is registered.
     */
    public String savedPassword;

    /**
     * Loads a banner sized to the screen width in dp, e.g. 1080 px at density 3.0 gives 360.
     */
    public void setupAds() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.adLayout1);
        AdView adView = new AdView(this);
        AdRequest.Builder builder = AdHelper.createBannerRequest(this, R.string.bannerid, adView, linearLayout, adView);
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        DisplayMetrics displayMetrics = AdHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        AdHelper.loadBanner(this, (int) (displayMetrics.widthPixels / displayMetrics.density), adView, adRequest);
    }

    /**
     * Clears both input and display so the next digits form the second operand; a second operator
     * press replaces both operand and operator, e.g. "12 +" then "7 -" leaves "7" and "-".
     */
    public final void storeOperator(String operator) {
        this.firstOperand = this.displayField.getText().toString();
        this.currentInput = "";
        this.displayField.setText(this.currentInput);
        this.operator = operator;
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
        Button oneButton = (Button) findViewById(R.id.btn_one);
        Button twoButton = (Button) findViewById(R.id.btn_two);
        Button threeButton = (Button) findViewById(R.id.btn_three);
        Button fourButton = (Button) findViewById(R.id.btn_four);
        Button fiveButton = (Button) findViewById(R.id.btn_five);
        Button sixButton = (Button) findViewById(R.id.btn_six);
        Button sevenButton = (Button) findViewById(R.id.btn_seven);
        Button eightButton = (Button) findViewById(R.id.btn_eight);
        Button nineButton = (Button) findViewById(R.id.btn_nine);
        Button zeroButton = (Button) findViewById(R.id.btn_zero);
        this.doneButton = (Button) findViewById(R.id.btn_done);
        Button plusButton = (Button) findViewById(R.id.btn_plus);
        Button minusButton = (Button) findViewById(R.id.btn_minus);
        Button multiplyButton = (Button) findViewById(R.id.btn_multiple);
        Button divideButton = (Button) findViewById(R.id.btn_divide);
        this.displayField.setVisibility(View.VISIBLE);
        // The listeners are attached before the password check, so they exist even when onCreate
        // redirects away.
        this.doneButton.setOnClickListener(new LoginClickListener());
        this.forgetView.setOnClickListener(new ForgetClickListener());
        // An empty result means nothing was registered; finishing here keeps Back from returning
        // to a locked screen with no password.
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
            // Compares currentInput, not the display, so after a calculation the shown result is
            // what gets checked, e.g. 40 + 2 shows "42" and a second done with password "42"
            // unlocks.
            if (currentInput.equals(savedPassword)) {
                startActivity(new Intent(getApplicationContext(), MenuActivity.class));
                displayField.setText("");
                finish();
            } else if (attemptCount > 4) {
                attemptCount = 0;
                Toast.makeText(LoginClassActivity.this, "Enter Valid data", Toast.LENGTH_SHORT).show();
                forgetView.setVisibility(View.VISIBLE);
                // Hides the display until onResume shows it again.
                displayField.setVisibility(View.INVISIBLE);
            } else {
                // A wrong entry acts as "=", so the screen behaves like a plain calculator
                LoginClassActivity.calculateFrom(LoginClassActivity.this);
            }
        }
    }

    /**
     * Dispatches on the clicked view's id; each handled key vibrates for 50 ms, and unknown ids do
     * nothing.
     */
    public void NumberClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                String input = this.currentInput;
                // Only trims when currentInput is non-empty, so right after an operator press
                // (input cleared) backspace does nothing.
                if (input.length() > 0) {
                    this.currentInput = input.substring(0, input.length() - 1);
                    this.vibrator.vibrate(50);
                    // Guards substring against an empty display, where length minus one would be
                    // -1 and throw.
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

    /**
     * Starts from the current display text rather than currentInput, so a shown result gets
     * extended, e.g. display "42" plus 5 gives "425".
     */
    public final void appendDigit(String digit) {
        this.currentInput = this.displayField.getText().toString();
        this.currentInput += digit;
        this.displayField.setText(this.currentInput);
    }

    /**
     * Parses both operands as int, applies the pending operator and writes the result to both
     * currentInput and the display; it does not clear firstOperand or operator, so repeating done
     * reuses them with the new display value.
     */
    public final void calculate() {
        try {
            int firstNumber = Integer.valueOf(this.firstOperand);
            int secondNumber = Integer.valueOf(this.displayField.getText().toString());
            String operator = this.operator;
            char operation;
            // A one-character string's hashCode equals its char code ('*' 42, '+' 43, '-' 45, '/'
            // 47), and the equals check rejects other strings with the same hash.
            switch (operator.hashCode()) {
                case 42:
                    if (operator.equals("*")) {
                        operation = 3;
                        break;
                    }
                    operation = 65535;
                    break;
                case 43:
                    if (operator.equals("+")) {
                        operation = 0;
                        break;
                    }
                    operation = 65535;
                    break;
                case 45:
                    if (operator.equals("-")) {
                        operation = 2;
                        break;
                    }
                    operation = 65535;
                    break;
                case 47:
                    if (operator.equals("/")) {
                        operation = 1;
                        break;
                    }
                    operation = 65535;
                    break;
                default:
                    operation = 65535;
                    break;
            }
            // When no operator matched (65535), no case runs and the result stays 0.
            int result = 0;
            switch (operation) {
                case 0:
                    result = firstNumber + secondNumber;
                    break;
                case 1:
                    // Integer division truncates, e.g. 7 / 2 gives 3; a zero divisor throws
                    // ArithmeticException, which the catch below absorbs.
                    result = firstNumber / secondNumber;
                    break;
                case 2:
                    result = firstNumber - secondNumber;
                    break;
                case 3:
                    result = firstNumber * secondNumber;
                    break;
            }
            // int arithmetic wraps silently on overflow, e.g. 2147483647 + 1 shows -2147483648.
            this.currentInput = String.valueOf(result);
            this.displayField.setText(this.currentInput);
        } catch (Exception e) {
            // A null firstOperand, a null operator, non-numeric text or division by zero all land
            // here and leave the display unchanged.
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
        // Makes the display visible again after the fifth miss hid it.
        this.displayField.setVisibility(View.VISIBLE);
        super.onResume();
    }

    /**
     * Lets the inner click listener trigger calculate through a plain static call.
     */
    public static void calculateFrom(LoginClassActivity loginClassActivity) {
        loginClassActivity.calculate();
    }
}
