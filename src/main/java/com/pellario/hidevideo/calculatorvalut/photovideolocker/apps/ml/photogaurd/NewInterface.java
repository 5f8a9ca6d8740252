/*
 * Main vault menu. On create, it preloads an interstitial ad, builds an adaptive banner sized to
 * the screen width in dp, reads the user extra and wires seven buttons to one click handler. The
 * folder buttons pass the user on to their lists. Every button except the overflow goes through
 * open, which starts the target screen and then shows the interstitial. The overflow button opens
 * a popup whose items open store pages, a share sheet or an about page.
 */
package com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.photogaurd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import app.ads.InterstitialAdManager;
import app.common.util.AdHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.activities.main.SplashActivity;
import com.wma.smart.calculator.gallerylock.calculator.vault.R;

public class NewInterface extends Activity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    public String user;

    public void setupAds() {
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adLayout1);
        AdView adView = new AdView(this);
        // The same AdView gets the ad unit id and is added to the layout.
        AdRequest.Builder builder = AdHelper.createBannerRequest(this, R.string.bannerid, adView, adLayout, adView);
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = builder.build();
        DisplayMetrics dm = AdHelper.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // Width in dp is pixels divided by density, truncated by the cast; for example, 1080 /
        // 2.75 gives 392. The anchored adaptive size then picks a banner height for that width in
        // the current orientation.
        AdHelper.loadBanner(this, (int) (dm.widthPixels / dm.density), adView, adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, so it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity22);
        InterstitialAdManager.getInstance().loadAd(this);
        setupAds();
        // Null when the launching intent has no user extra; it is passed along as it is.
        user = getIntent().getStringExtra("user");
        int[] buttons = {R.id.lockedimages, R.id.lockedvideos, R.id.audiolock, R.id.setting, R.id.applock, R.id.about, R.id.menu11};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lockedimages:
                open(new Intent(this, ImgFoldersList.class).putExtra("user", user));
                break;
            case R.id.lockedvideos:
                open(new Intent(this, VidFolderList.class).putExtra("user", user));
                break;
            case R.id.audiolock:
                open(new Intent(this, AudioFolderList.class).putExtra("user", user));
                break;
            case R.id.setting:
                open(new Intent(this, Setting.class));
                break;
            case R.id.applock:
                open(new Intent(this, SplashActivity.class));
                break;
            case R.id.about:
                open(new Intent(this, Info.class));
                break;
            case R.id.menu11:
                PopupMenu popup = new PopupMenu(this, view);
                popup.setOnMenuItemClickListener(this);
                popup.getMenuInflater().inflate(R.menu.activity_main, popup.getMenu());
                popup.show();
                break;
        }
    }

    public void open(Intent intent) {
        startActivity(intent);
        // The interstitial is requested right after the target screen is started, for every menu
        // button except the overflow.
        InterstitialAdManager.getInstance().showAd(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.rateus:
                // The store page is addressed by this app's own package name.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                break;
            case R.id.shareapp:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The shared text is a store link built from this app's package name, and
                // createChooser lets the user pick the app to share with.
                share.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n"
                        + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
                startActivity(Intent.createChooser(share, "choose one"));
                break;
            case R.id.moreapps:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")));
                break;
            case R.id.about:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://blog.example/about.html")));
                break;
        }
        // Returning false reports the item as not handled by this listener.
        return false;
    }
}
