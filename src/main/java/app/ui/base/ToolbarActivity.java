/*
 * Base activity that runs a fixed setup order in onCreate: it registers with
 * LockApplication.activityLifecycle, sets the subclass layout, then calls initData, initToolbar,
 * initViews and initListeners. initToolbar acts only when the layout contains a view with id
 * toolbar. It lets content draw under a transparent status bar, pulls the content up by the status
 * bar height, lays a dark overlay over that strip, and shows a centred custom title. onDestroy
 * unregisters the activity again.
 */
package app.ui.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.calculator.vault.gallery.locker.app.core.ui.StatusBarUtils;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.LockApplication;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

public abstract class ToolbarActivity extends AppCompatActivity {

    /**
     * Title text shown in the action bar's custom view slot; setToolbarTitle creates it on first
     * use and reuses it afterwards.
     */
    public TextView titleView;
    public Toolbar toolbar;

    /**
     * 获取布局文件.
     */
    public abstract int getLayoutResId();

    /**
     * 加载数据
     */
    public abstract void initData(Bundle intent);

    public void initToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The built-in title is blanked so the title only appears in the custom centred view.
            getSupportActionBar().setTitle("");
            float alpha = StatusBarUtils.statusBarAlpha;
            Window window = getWindow();
            int sdkInt = Build.VERSION.SDK_INT;
            // Draw the content behind a translucent status bar
            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                    // On Lollipop and later the translucent flag is cleared and the window draws a
                    // transparent status bar itself. The layout flags let the content extend
                    // underneath it. Older KitKat devices take the else branch and use
                    // FLAG_TRANSLUCENT_STATUS instead.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                    int visibility = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    window.getDecorView().setSystemUiVisibility(visibility);
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                ViewGroup decorView = (ViewGroup) window.getDecorView();
                // The first child of the content frame is the layout from setContentView, which is
                // why onCreate must set the layout before calling initToolbar.
                View contentChild = ((ViewGroup) window.getDecorView().findViewById(android.R.id.content)).getChildAt(0);
                int statusBarHeight = StatusBarUtils.getStatusBarHeight(window.getContext());
                if (contentChild != null) {
                    // The cast assumes the content frame's child carries FrameLayout params. The
                    // negative top margin moves the layout up by the status bar height; for
                    // example, a 63 px bar gives topMargin -63.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
                    ViewCompat.setFitsSystemWindows(contentChild, true);
                    layoutParams.topMargin = -statusBarHeight;
                    contentChild.setLayoutParams(layoutParams);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The overlay is looked up by id first, so repeated calls recolour the
                    // existing view instead of adding another one to the decor.
                    View translucentView = decorView.findViewById(R.id.translucent_view);
                    if (translucentView == null) {
                        translucentView = new View(decorView.getContext());
                        translucentView.setId(R.id.translucent_view);
                        decorView.addView(translucentView,
                                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(decorView.getContext())));
                    }
                    // The overlay is black, with statusBarAlpha scaled to 0–255; for example, 0.2
                    // gives (int)(0.2 * 255) = 51.
                    translucentView.setBackgroundColor(Color.argb((int) (alpha * 255.0F), 0, 0, 0));
                }
            }
            StatusBarUtils.applyToolbarStyle(this, toolbar);
            this.toolbar.setNavigationOnClickListener(new BackClickListener(this));
            setToolbarTitle();
            // Custom display has to be enabled, otherwise the title view installed by
            // setToolbarTitle is not drawn.
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setElevation(0.0F);
        }
    }

    public abstract void initViews();

    public abstract void initListeners();

    /**
     * Relies on initToolbar having already called setSupportActionBar, because
     * getSupportActionBar() is used directly here.
     */
    public void setToolbarTitle() {
        if (titleView == null) {
            titleView = (TextView) getLayoutInflater().inflate(R.layout.layout_toolbar_title, null);
        }
        getSupportActionBar().setCustomView(titleView, new ActionBar.LayoutParams(Gravity.CENTER));

        // The text is the activity title, such as the manifest label or a value passed to
        // setTitle.
        if (getTitle() != null) {
            titleView = (TextView)getSupportActionBar().getCustomView().findViewById(R.id.toolbar_title);
            titleView.setText(getTitle());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LockApplication.activityLifecycle.register(this);
        setContentView(getLayoutResId());
        // The argument is the saved-instance bundle, not the launch intent, so it is null on a
        // first launch.
        initData(savedInstanceState);
        initToolbar();
        initViews();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockApplication.activityLifecycle.unregister(this);
    }

    /**
     * Calls the superclass finish directly, so any finish override in a subclass is skipped here.
     */
    public final void finishActivity() {
        super.finish();
    }
}
