package app.ui.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
            getSupportActionBar().setTitle("");
            float alpha = StatusBarUtils.statusBarAlpha;
            Window window = getWindow();
            int sdkInt = Build.VERSION.SDK_INT;
            // Draw the content behind a translucent status bar
            if (sdkInt >= 19) {
                if (sdkInt >= 21) {
                    window.clearFlags(67108864);
                    window.addFlags(Integer.MIN_VALUE);
                    window.setStatusBarColor(0);
                    int visibility = window.getDecorView().getSystemUiVisibility() | 0x400 | 0x100;
                    window.getDecorView().setSystemUiVisibility(visibility);
                } else {
                    window.addFlags(67108864);
                }
                ViewGroup decorView = (ViewGroup) window.getDecorView();
                View contentChild = ((ViewGroup) window.getDecorView().findViewById(android.R.id.content)).getChildAt(0);
                int statusBarHeight = StatusBarUtils.getStatusBarHeight(window.getContext());
                if (contentChild != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
                    ViewCompat.setFitsSystemWindows(contentChild, true);
                    layoutParams.topMargin = -statusBarHeight;
                    contentChild.setLayoutParams(layoutParams);
                }
                if (Build.VERSION.SDK_INT >= 19) {
                    View translucentView = decorView.findViewById(R.id.translucent_view);
                    if (translucentView == null) {
                        translucentView = new View(decorView.getContext());
                        translucentView.setId(R.id.translucent_view);
                        decorView.addView(translucentView,
                                new ViewGroup.LayoutParams(-1, StatusBarUtils.getStatusBarHeight(decorView.getContext())));
                    }
                    translucentView.setBackgroundColor(Color.argb((int) (alpha * 255.0F), 0, 0, 0));
                }
            }
            StatusBarUtils.applyToolbarStyle(this, toolbar);
            this.toolbar.setNavigationOnClickListener(new BackClickListener(this));
            setToolbarTitle();
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setElevation(0.0F);
        }
    }

    public abstract void initViews();

    public abstract void initListeners();

    public void setToolbarTitle() {
        if (titleView == null) {
            titleView = (TextView) getLayoutInflater().inflate(R.layout.layout_toolbar_title, null);
        }
        getSupportActionBar().setCustomView(titleView, new ActionBar.LayoutParams(17));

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

    public final void finishActivity() {
        super.finish();
    }
}
