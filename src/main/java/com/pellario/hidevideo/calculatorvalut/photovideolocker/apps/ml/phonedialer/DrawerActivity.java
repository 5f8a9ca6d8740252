/*
 * Runs a rotary-dial passcode screen. onCreate loads the themed dial bitmaps and the stored
 * passcode, and the inner DialTouchListener turns drags on the dial image into rotation steps and
 * appended digits. Each drag records incremental angle steps that rotate a shared static Matrix.
 * On release, touches are disabled and a DialStepRunnable built with the listener is posted. A tap
 * inside the dial centre goes through checkPasscode, which opens MenuActivity on a match. The
 * static getters and setters expose activity and listener fields to code holding a reference, such
 * as the listener objects constructed with this activity.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.phonedialer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.listeners.ForgetClickListener;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.listeners.BackspaceClickListener;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.listeners.BackspaceLongClickListener;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.listeners.DialLayoutListener;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.listeners.DialStepRunnable;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd.MenuActivity;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.util.ArrayList;

public class DrawerActivity extends AppCompatActivity {

    public Bitmap normalBitmap;
    public Bitmap selectedBitmap;
    /**
     * Static, so it outlives a single instance; it is decoded again in every theme branch of
     * onCreate.
     */
    public static Bitmap rotatorBitmap;
    public static Bitmap extraBitmap;
    public ImageView dialerImage;
    /**
     * Shared by all instances and accumulates every rotateDialer step; onCreate resets it so a
     * recreated screen starts unrotated.
     */
    public static Matrix rotationMatrix;
    public EditText dialedText;
    public ImageView baseImage;
    /**
     * Both dimensions stay zero until set through setDialHeight and setDialWidth;
     * computeDialAngle, checkPasscode and rotateDialer all measure from them.
     */
    public int dialHeight;
    public int dialWidth;
    public BitmapFactory.Options decodeOptions;
    /**
     * Snapshot of the dialed text taken on ACTION_DOWN; the digit chosen on ACTION_UP is appended
     * to this snapshot, not to the live text.
     */
    public String dialedNumber;
    public boolean isTracking;
    public boolean isRotating;
    /**
     * Integer part of the last step passed to rotateDialer; a new step equal to it is skipped.
     */
    public int lastAngle;
    public boolean isPressed;
    public ImageView backspaceImage;
    public MediaPlayer mediaPlayer;
    public float touchX;
    public float touchY;
    public int pressCount;
    public int topBound;
    public int bottomBound;
    public int leftBound;
    public int rightBound;
    /**
     * Counts centre taps made with non-empty dialed text, including the one that matches.
     */
    public int wrongCount;
    public String password;
    public SharedPreferences preferences;
    public TextView forgetView;
    public int verticalMarginPercent;
    public int theme;


    public int horizontalMarginPercent;
    /**
     * Five entries indexed by getQuadrant, whose results 1 to 4 leave index 0 unset by the touch
     * listener.
     */
    public boolean digitFlags[];
    public Vibrator vibrator;


    public DrawerActivity() {
        isTracking = false;
        isRotating = false;
        isPressed = false;
        // Starting at -1 means the first step is treated as new unless it is itself -1.
        lastAngle = -1;
        pressCount = 0;
        wrongCount = 0;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Portrait is locked so the dial geometry measured from the image is not invalidated by
        // rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        // The theme comes from the "preference" file, but the passcode comes from the default
        // shared preferences under "pass".
        preferences = getSharedPreferences("preference", MODE_PRIVATE);
        SharedPreferences defsharedpref = PreferenceManager.getDefaultSharedPreferences(DrawerActivity.this);
        theme = preferences.getInt("themeeee", 0);
        password = defsharedpref.getString("pass", "");

        dialerImage = (ImageView) findViewById(R.id.imgdialler);
        dialerImage.setVisibility(View.VISIBLE);
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null)
            info.isConnected();
        forgetView = (TextView) findViewById(R.id.pinforget);
        forgetView.setOnClickListener(new ForgetClickListener(this));
        dialedText = (EditText) findViewById(R.id.dialed_num);
        backspaceImage = (ImageView) findViewById(R.id.img_backspace);
        baseImage = (ImageView) findViewById(R.id.imgBase);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.center);
        decodeOptions = new BitmapFactory.Options();
        // A sample size of 1 decodes the dial images at full resolution, so they match the
        // measured view size.
        decodeOptions.inSampleSize = 1;
        // Only themes 0 to 5 are handled; any other stored value leaves both bitmaps null and the
        // base image unset.
        if (theme == 0) {
            normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.browndailer, decodeOptions);
            selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.browndailerselec, decodeOptions);
            rotatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rotator);
            dialedText.setBackgroundColor(Color.parseColor("#303667"));
            baseImage.setImageBitmap(normalBitmap);
        } else if (theme == 1) {
            normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bluedailer, decodeOptions);
            selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bluedailerselec, decodeOptions);
            rotatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rotator);
            dialedText.setBackgroundColor(Color.parseColor("#303667"));
            baseImage.setImageBitmap(normalBitmap);
        } else if (theme == 2) {
            normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.reddailer, decodeOptions);
            selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.reddailerselec, decodeOptions);
            rotatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rotator);
            dialedText.setBackgroundColor(Color.parseColor("#303667"));
            baseImage.setImageBitmap(normalBitmap);
        } else if (theme == 3) {
            normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.greendialer, decodeOptions);
            selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.greendialerselec, decodeOptions);
            rotatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rotator);
            dialedText.setBackgroundColor(Color.parseColor("#303667"));
            baseImage.setImageBitmap(normalBitmap);
        }else if (theme == 4) {
            normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wooddialer, decodeOptions);
            selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wooddialerselec, decodeOptions);
            rotatorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rotator);
            dialedText.setBackgroundColor(Color.parseColor("#303667"));
            baseImage.setImageBitmap(normalBitmap);
        }
        else if (theme == 5)
        {
            normalBitmap= BitmapFactory.decodeResource(getResources(),R.drawable.steel,decodeOptions);
            selectedBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.steelselec,decodeOptions);
            rotatorBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.rotator);
            dialedText.setBackgroundColor(Color.parseColor("#303667"));
            baseImage.setImageBitmap(normalBitmap);
        }
        backspaceImage.setOnClickListener(new BackspaceClickListener(this));
        backspaceImage.setOnLongClickListener(new BackspaceLongClickListener(this));
        if (rotationMatrix == null) {
            rotationMatrix = new Matrix();
        } else {
            rotationMatrix.reset();
        }
        // Recreated on each onCreate, with one slot more than the highest quadrant number.
        digitFlags = (new boolean[]{
                false, false, false, false, false
        });
        dialerImage.setOnTouchListener(new DialTouchListener());
        // The layout listener receives this activity, so it can store the dial size through the
        // static setters once the view is laid out.
        dialerImage.getViewTreeObserver().addOnGlobalLayoutListener(new DialLayoutListener(this));
        // These two percentages set the centre tap box used by checkPasscode.
        horizontalMarginPercent = 35;
        verticalMarginPercent = 33;
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onStop() {
        super.onStop();
    }

    // Angle in degrees (0-360) of the touch point around the dial centre.
    public static double computeDialAngle(DrawerActivity drawerActivity, double x, double y) {
        double dialWidth = drawerActivity.dialWidth;
        x -= dialWidth / 2D;
        double dialHeight = drawerActivity.dialHeight;
        // dialHeight - y - dialHeight/2 reduces to dialHeight/2 - y, which is the distance above
        // the centre.
        y = dialHeight - y - dialHeight / 2D;
        int quadrant = DrawerActivity.getQuadrant(x, y);
        double angle = 0.0D;
        switch (quadrant) {
            default:
                return 0.0D;

            case 1:
                angle = 0.0D + Math.asin(y / Math.hypot(x, y)) * 180D / Math.PI;
                break;

            case 2:
            case 3:
                angle = 0.0D + 180D - Math.asin(y / Math.hypot(x, y)) * 180D / Math.PI;
                break;

            case 4:
                angle = 0.0D + 360D + Math.asin(y / Math.hypot(x, y)) * 180D / Math.PI;
                break;
        }
        return angle;
    }

    // A touch in the dial centre highlights it and checks the dialed passcode.
    public static void checkPasscode(DrawerActivity drawerActivity, String dialed) {
        int size = drawerActivity.dialHeight;
        int margin = (size * drawerActivity.horizontalMarginPercent) / 100;
        drawerActivity.leftBound = margin;
        drawerActivity.rightBound = size - margin;
        size = drawerActivity.dialWidth;
        drawerActivity.topBound = (size * drawerActivity.verticalMarginPercent) / 100;
        drawerActivity.bottomBound = size - drawerActivity.topBound;
        if (drawerActivity.topBound < drawerActivity.touchX
                && drawerActivity.touchX < drawerActivity.bottomBound
                && drawerActivity.leftBound < drawerActivity.touchY && drawerActivity.touchY < drawerActivity.rightBound) {
            drawerActivity.isPressed = true;
            drawerActivity.baseImage.setImageBitmap(drawerActivity.selectedBitmap);
            if (!TextUtils.isEmpty(dialed)) {
                drawerActivity.wrongCount++;
                if (dialed.equals(drawerActivity.password)) {
                    drawerActivity.forgetView.setVisibility(View.INVISIBLE);
                    drawerActivity.dialerImage.setVisibility(View.INVISIBLE);
                    drawerActivity.startActivity(new Intent(drawerActivity.getApplicationContext(), MenuActivity.class));
                    drawerActivity.dialedText.setText("");
                    drawerActivity.finish();
                } else if (drawerActivity.wrongCount > 4) {
                    drawerActivity.wrongCount = 0;
                    drawerActivity.dialerImage.setVisibility(View.INVISIBLE);
                    drawerActivity.forgetView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * postRotate composes onto the existing matrix around the dial centre, so rotations accumulate
     * until onCreate resets it. The centre coordinates use integer division.
     */
    public static void rotateDialer(DrawerActivity drawerActivity, float degrees) {
        drawerActivity.lastAngle = (int) degrees;
        DrawerActivity.rotationMatrix.postRotate(degrees, drawerActivity.dialWidth / 2, drawerActivity.dialHeight / 2);
        drawerActivity.dialerImage.setImageMatrix(DrawerActivity.rotationMatrix);
    }

    /**
     * The static setters return the value they store, so a caller can assign and use it in one
     * expression.
     */
    public static float setTouchX(DrawerActivity drawerActivity, float x) {
        drawerActivity.touchX = x;
        return x;
    }

    // Quadrant (1-4) of a point relative to the dial centre.
    public static int getQuadrant(double x, double y) {
        if (x >= 0D) {
            return y >= 0D ? 1 : 4;
        }
        return y >= 0D ? 2 : 3;
    }

    public static int setPressCount(DrawerActivity drawerActivity, int count) {
        drawerActivity.pressCount = count;
        return count;
    }

    public static MediaPlayer setMediaPlayer(DrawerActivity drawerActivity, MediaPlayer mediaPlayer) {
        drawerActivity.mediaPlayer = mediaPlayer;
        return mediaPlayer;
    }

    public static String getDialedNumber(DrawerActivity drawerActivity) {
        return drawerActivity.dialedNumber;
    }

    public static String setDialedNumber(DrawerActivity drawerActivity, String number) {
        drawerActivity.dialedNumber = number;
        return number;
    }

    public static boolean setTracking(DrawerActivity drawerActivity, boolean tracking) {
        drawerActivity.isTracking = tracking;
        return tracking;
    }

    public static float setTouchY(DrawerActivity drawerActivity, float y) {
        drawerActivity.touchY = y;
        return y;
    }

    public static int getDialHeight(DrawerActivity drawerActivity) {
        return drawerActivity.dialHeight;
    }

    public static int setDialHeight(DrawerActivity drawerActivity, int height) {
        drawerActivity.dialHeight = height;
        return height;
    }

    public static boolean setRotating(DrawerActivity drawerActivity, boolean rotating) {
        drawerActivity.isRotating = rotating;
        return rotating;
    }

    public static int getPressCount(DrawerActivity drawerActivity) {
        return drawerActivity.pressCount;
    }

    public static int setDialWidth(DrawerActivity drawerActivity, int width) {
        drawerActivity.dialWidth = width;
        return width;
    }

    public static boolean setPressed(DrawerActivity drawerActivity, boolean pressed) {
        drawerActivity.isPressed = pressed;
        return pressed;
    }

    /**
     * Post-increment returns the count before it was raised.
     */
    public static int incrementPressCount(DrawerActivity drawerActivity) {
        return drawerActivity.pressCount++;
    }

    public static boolean isTracking(DrawerActivity drawerActivity) {
        return drawerActivity.isTracking;
    }

    public static MediaPlayer getMediaPlayer(DrawerActivity drawerActivity) {
        return drawerActivity.mediaPlayer;
    }

    public static boolean isRotating(DrawerActivity drawerActivity) {
        return drawerActivity.isRotating;
    }

    public static float getTouchX(DrawerActivity drawerActivity) {
        return drawerActivity.touchX;
    }

    public static float getTouchY(DrawerActivity drawerActivity) {
        return drawerActivity.touchY;
    }

    public static boolean[] getDigitFlags(DrawerActivity drawerActivity) {
        return drawerActivity.digitFlags;
    }

    public static int getDialWidth(DrawerActivity drawerActivity) {
        return drawerActivity.dialWidth;
    }

    public static int getLastAngle(DrawerActivity drawerActivity) {
        return drawerActivity.lastAngle;
    }

    public static boolean isPressed(DrawerActivity drawerActivity) {
        return drawerActivity.isPressed;
    }

    public static ImageView getBaseImage(DrawerActivity drawerActivity) {
        return drawerActivity.baseImage;
    }

    public static ImageView getDialerImage(DrawerActivity drawerActivity) {
        return drawerActivity.dialerImage;
    }

    /**
     * This and the following accessors expose the listener's private working state to code holding
     * the listener, such as the DialStepRunnable constructed with it.
     */
    public static boolean setEnabled(DialTouchListener touchListener, boolean enabled) {
        touchListener.isEnabled = enabled;
        return enabled;
    }

    public static Handler getHandler(DialTouchListener touchListener) {
        return touchListener.handler;
    }

    public static Runnable getStepRunnable(DialTouchListener touchListener) {
        return touchListener.stepRunnable;
    }

    public static ArrayList getAngleDeltas(DialTouchListener touchListener) {
        return touchListener.angleDeltas;
    }

    public static int getStepIndex(DialTouchListener touchListener) {
        return touchListener.stepIndex;
    }

    /**
     * Post-decrement returns the index before it was lowered.
     */
    public static int decrementStepIndex(DialTouchListener touchListener) {
        return touchListener.stepIndex--;
    }

    /**
     * Drives one drag at a time. DOWN records the start angle and checks for a centre tap. MOVE
     * rotates the dial while the finger travels towards the stop zone. UP plays the spin-back and
     * appends the digit picked by where the drag began.
     */
    public class DialTouchListener implements View.OnTouchListener {
        public boolean canMove;
        public double currentAngle;
        public Handler handler;
        public boolean isDialing;
        public boolean isEnabled;
        public boolean isInRange;
        /**
         * Updated to the latest accepted angle after each applied step, so each entry in
         * angleDeltas is incremental rather than measured from the first touch.
         */
        public double startAngle;
        /**
         * With the margins used in ACTION_MOVE, the stop zone spans angles strictly between 309
         * and 334.
         */
        public double stopAngle;
        public Runnable stepRunnable;
        public int stepIndex;
        public ArrayList<Float> angleDeltas;

        public DialTouchListener() {
            stopAngle = 319D;
            isDialing = false;
            canMove = true;
            isInRange = true;
            isEnabled = true;
            angleDeltas = new ArrayList<Float>();
            // Created in the constructor, which runs from onCreate, so the handler posts to the UI
            // thread's looper.
            handler = new Handler();
            stepRunnable = new DialStepRunnable(this, DrawerActivity.this);
        }

        /**
         * Every event is consumed by returning true, so MOVE and UP keep arriving after DOWN.
         */
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    isTracking = true;
                    // While disabled, a touch only marks tracking and records a quadrant flag; no
                    // angle or passcode work happens.
                    if (isEnabled) {
                        dialedNumber = dialedText.getText().toString();
                        touchX = event.getX();
                        touchY = event.getY();
                        for (int i = 0; i < digitFlags.length; i++) {
                            digitFlags[i] = false;
                        }

                        startAngle = computeDialAngle(DrawerActivity.this, touchX, touchY);
                        // currentAngle is set only here, so it keeps the angle where the drag
                        // began; ACTION_UP uses it to choose the digit.
                        currentAngle = computeDialAngle(DrawerActivity.this, touchX, touchY);
                        Log.e("Angle", "" + currentAngle);
                        angleDeltas.clear();
                        // Cancels any pending step from a previous release before the new drag
                        // records fresh deltas.
                        handler.removeCallbacks(stepRunnable);
                        String dialed = dialedText.getText().toString();
                        checkPasscode(DrawerActivity.this, dialed);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    Log.e("Angle", "" + currentAngle);
                    // When isRotating has been set elsewhere, the release only clears it and
                    // re-enables touches; no digit or spin-back follows.
                    if (isRotating(DrawerActivity.this)) {
                        setRotating(DrawerActivity.this, false);
                        isEnabled = true;
                        break;
                    }
                    if (!isEnabled)
                        break;
                    setTracking(DrawerActivity.this, false);
                    canMove = true;
                    // Points at the last recorded delta, or -1 when the drag produced no step.
                    stepIndex = angleDeltas.size() - 1;
                    if (stepIndex > -1) {
                        // Spin the dial back with sound
                        isEnabled = false;
                        setMediaPlayer(DrawerActivity.this, MediaPlayer.create(getBaseContext(), R.raw.rotating_sound));
                        getMediaPlayer(DrawerActivity.this).start();
                        handler.postDelayed(stepRunnable, 60L);
                    }
                    // isDialing is only set when a drag reached the stop zone, so an ordinary tap
                    // or a short drag appends nothing.
                    if (isDialing) {
                        // The start angle of the drag picks the dialed digit
                        if (currentAngle > 356D || currentAngle < 17D)
                            dialedText.setText(getDialedNumber(DrawerActivity.this) + "1");
                        else if (currentAngle > 29D && currentAngle < 50D)
                            dialedText.setText(getDialedNumber(DrawerActivity.this) + "2");
                        else if (currentAngle > 61D && currentAngle < 82D)
                            dialedText.setText(getDialedNumber(DrawerActivity.this) + "3");
                        else if (currentAngle > 93D && currentAngle < 114D)
                            dialedText.setText(getDialedNumber(DrawerActivity.this) + "4");
                        else if (currentAngle > 122D && currentAngle < 143D)
                            dialedText.setText(getDialedNumber(DrawerActivity.this) + "5");
                        else if (currentAngle > 154D && currentAngle < 175D)
                            dialedText.setText(getDialedNumber(DrawerActivity.this) + "6");
                        else if (currentAngle > 186D && currentAngle < 207D)
                            dialedText.setText(getDialedNumber(DrawerActivity.this) + "7");
                        else if (currentAngle > 215D && currentAngle < 236D)
                            dialedText.setText(getDialedNumber(DrawerActivity.this) + "8");
                        else if (currentAngle > 247D && currentAngle < 268D)
                            dialedText.setText(getDialedNumber(DrawerActivity.this) + "9");
                        else if (currentAngle > 279D && currentAngle < 300D)
                            dialedText.setText(getDialedNumber(DrawerActivity.this) + "0");
                        else
                            Toast.makeText(DrawerActivity.this, "Please dial on correct number", Toast.LENGTH_LONG).show();
                        isDialing = false;
                    }

                    // Restores the normal dial face if checkPasscode swapped in the selected
                    // bitmap during this gesture.
                    if (isPressed(DrawerActivity.this)) {
                        getBaseImage(DrawerActivity.this).setImageBitmap(normalBitmap);
                        setPressed(DrawerActivity.this, false);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    isTracking = true;
                    if (isEnabled) {
                        float x = event.getX();
                        float y = event.getY();
                        double angle = computeDialAngle(DrawerActivity.this, x, y);
                        // Reaching the stop position completes the dial
                        if (angle > stopAngle - 10D && angle < stopAngle + 15D) {
                            isDialing = true;
                            canMove = false;
                        } else {
                            // A finger that moves back past the start angle (angle between
                            // startAngle and stopAngle) is out of range and rotates nothing.
                            // Angles below the start, or at or above the stop, are allowed.
                            if (angle < stopAngle && !(angle < startAngle)) {
                                isInRange = false;
                            } else {
                                isInRange = true;
                            }
                            if (canMove && isInRange) {
                                // Truncated to whole degrees. Example: start 100 and finger at 95
                                // gives a step of 5, the dial turns 5 and the start becomes 95. A
                                // next position of 90 repeats 5, so it is skipped and the start
                                // stays at 95. Then 85 gives a step of 10.
                                int delta = (int) (float) (startAngle - angle);
                                if (delta != getLastAngle(DrawerActivity.this)) {
                                    float step = delta;
                                    angleDeltas.add(step);
                                    rotateDialer(DrawerActivity.this, step);
                                    startAngle = angle;
                                }
                            }
                        }
                    }
                    break;
            }
            // Runs for every event, including disabled ones. It classifies the raw touch point
            // against the dial centre and marks that quadrant's slot, which ACTION_DOWN clears
            // again when enabled.
            getDigitFlags(DrawerActivity.this)[getQuadrant(event.getX() - getDialWidth(DrawerActivity.this) / 2, getDialHeight(DrawerActivity.this) - event.getY() - getDialHeight(DrawerActivity.this) / 2)] = true;
            return true;
        }
    }

}
