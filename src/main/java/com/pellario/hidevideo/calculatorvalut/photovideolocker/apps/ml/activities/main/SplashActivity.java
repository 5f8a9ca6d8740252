/*
 * App-lock settings screen with two states. While the gesture key file is empty, it shows a setup
 * pad that needs the same pattern drawn twice before saving it. Once a key exists, it shows a list
 * of apps with a lock check box on each row, plus a master switch. The switch value is stored
 * under app_lock_state and starts or stops LockService. The list comes from AppLockManager and is
 * refilled whenever LoadAppListService broadcasts that apps are loaded, through a receiver
 * registered only between onResume and onPause.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.activities.main;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.service.ServiceRestarter;
import app.ui.base.ToolbarActivity;
import app.util.GestureKeyStore;
import app.util.ImageEffects;
import app.util.ToastHelper;

import com.calculator.vault.gallery.locker.app.core.lock.AppLockManager;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.config.AppSettings;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.model.CommLockInfo;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.services.LoadAppListService;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.services.LockService;
import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.widget.LockPatternView;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SplashActivity extends ToolbarActivity {
    public GestureKeyStore keyStore;
    public AppLockManager lockManager;
    public View setupLayout;
    public View listLayout;
    public TextView setupHint;
    public LockPatternView setupPattern;
    public CompoundButton lockSwitch;
    public ListView appList;
    public LockInfoAdapter adapter;
    /**
     * The first of the two setup drawings, or null while waiting for the first one; it is reset to
     * null after both a match and a mismatch.
     */
    public List<LockPatternView.Cell> firstPattern;
    /**
     * Keeps LoadAppListService from being started again on every resume of the same activity
     * instance.
     */
    public boolean appListRequested;
    /**
     * Backing list for the adapter; it is cleared and refilled in place so the adapter keeps
     * reading the same list.
     */
    public final List<CommLockInfo> lockInfos = new ArrayList<CommLockInfo>();
    public final BroadcastReceiver appsLoadedReceiver = new AppsLoadedReceiver();

    class AppsLoadedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshList();
        }
    }

    class SetupPatternListener implements LockPatternView.OnPatternListener {
        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            // The pad is cleared after every drawing, whether it becomes the first pattern, a
            // match or a mismatch.
            setupPattern.clearPattern();
            if (firstPattern == null) {
                firstPattern = pattern;
                setupHint.setText("Draw the pattern again to confirm");
            } else if (Arrays.equals(GestureKeyStore.computeHash(firstPattern), GestureKeyStore.computeHash(pattern))) {
                keyStore.save(pattern);
                firstPattern = null;
                ToastHelper.showToast("Pattern saved");
                // showScreen re-checks the key file to choose which layout to show.
                showScreen();
            } else {
                firstPattern = null;
                setupHint.setText("Draw an unlock pattern");
                ToastHelper.showToast("Patterns do not match, draw again");
            }
        }
    }

    class LockSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The switch state is saved first, so initViews can restore it on the next launch.
            AppSettings.getInstance().preferences.edit().putBoolean("app_lock_state", isChecked).apply();
            if (isChecked) {
                ServiceRestarter restarter = ServiceRestarter.getInstance();
                restarter.context = getApplicationContext();
                // Turning on starts LockService through ServiceRestarter after giving it the
                // application context, and schedules a restart. Without usage access, the system
                // settings page is then opened with a hint toast.
                restarter.startService(LockService.class);
                restarter.scheduleRestart();
                if (!ImageEffects.hasUsageAccess(SplashActivity.this)) {
                    openSettings(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), "Allow usage access for App Lock");
                }
            } else {
                stopService(new Intent(SplashActivity.this, LockService.class));
            }
        }
    }

    class RowCheckListener implements CompoundButton.OnCheckedChangeListener {
        public final CommLockInfo info;

        public RowCheckListener(CommLockInfo info) {
            this.info = info;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            info.setLocked(isChecked);
            lockManager.updateLocked(info.getPackageName(), isChecked);
        }
    }

    class LockInfoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return lockInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return lockInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.applock_app_row, parent, false);
            }
            CommLockInfo info = lockInfos.get(position);
            ((TextView) convertView.findViewById(R.id.applock_row_name)).setText(info.getAppName());
            ImageView icon = (ImageView) convertView.findViewById(R.id.applock_row_icon);
            try {
                icon.setImageDrawable(getPackageManager().getApplicationIcon(info.getPackageName()));
            } catch (PackageManager.NameNotFoundException e) {
                // An app that is not installed shows a blank icon instead of failing the row.
                icon.setImageDrawable(null);
            }
            CheckBox check = (CheckBox) convertView.findViewById(R.id.applock_row_check);
            // The old listener is removed before setChecked because a recycled row would otherwise
            // fire the previous row's listener and write the wrong package's lock state.
            check.setOnCheckedChangeListener(null);
            check.setChecked(info.isLocked());
            // A listener bound to this row's item is attached only after the state is set, so
            // filling the row writes nothing.
            check.setOnCheckedChangeListener(new RowCheckListener(info));
            return convertView;
        }
    }

    public void openSettings(Intent intent, String message) {
        ToastHelper.showToast(message);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no activity handles the settings intent, the error is only logged; the toast
            // has already been shown.
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.applock_splash;
    }

    @Override
    public void initData(Bundle intent) {
        setTitle("App Lock");
        keyStore = new GestureKeyStore(this);
        lockManager = new AppLockManager(this);
    }

    @Override
    public void initViews() {
        setupLayout = findViewById(R.id.applock_setup);
        listLayout = findViewById(R.id.applock_list_layout);
        setupHint = (TextView) findViewById(R.id.applock_setup_hint);
        setupPattern = (LockPatternView) findViewById(R.id.applock_setup_pattern);
        lockSwitch = (CompoundButton) findViewById(R.id.applock_switch);
        appList = (ListView) findViewById(R.id.applock_list);
        adapter = new LockInfoAdapter();
        appList.setAdapter(adapter);
        // Restores the switch from the saved app_lock_state, which is off by default.
        lockSwitch.setChecked(AppSettings.getInstance().preferences.getBoolean("app_lock_state", false));
    }

    @Override
    public void initListeners() {
        setupPattern.setOnPatternListener(new SetupPatternListener());
        lockSwitch.setOnCheckedChangeListener(new LockSwitchListener());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while the screen is in front, paired with the unregister in onPause.
        registerReceiver(appsLoadedReceiver, new IntentFilter(LoadAppListService.ACTION_APPS_LOADED));
        // showScreen runs on every resume, so a key saved or apps loaded while away are picked up.
        showScreen();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(appsLoadedReceiver);
    }

    // The pattern is asked for until one is saved in the key file; then the app list is shown
    public void showScreen() {
        if (GestureKeyStore.keyFile.length() == 0) {
            setupLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            return;
        }
        setupLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        refreshList();
        if (!appListRequested) {
            appListRequested = true;
            ServiceRestarter restarter = ServiceRestarter.getInstance();
            restarter.context = getApplicationContext();
            restarter.startService(LoadAppListService.class);
        }
    }

    public void refreshList() {
        // Replacing the contents and calling notifyDataSetChanged keeps the ListView showing the
        // latest sorted list from lockManager.
        lockInfos.clear();
        lockInfos.addAll(lockManager.getSortedLockInfos());
        adapter.notifyDataSetChanged();
    }
}
