/*
 * Handles events for the interstitial ad owned by InterstitialAdManager. When an ad is closed, it
 * requests a fresh ad on the manager's current instance so the next show has one ready. All other
 * ad events are ignored.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdListener extends AdListener
{
    public final InterstitialAdManager manager;

    public InterstitialAdListener(InterstitialAdManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {}

    @Override
    public void onAdClosed()
    {
        InterstitialAd interstitialAd = manager.interstitialAd;
        AdRequest adRequest = new AdRequest.Builder().build();
        // A shown interstitial is spent, so a new request is needed before showAd can display
        // anything again.
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onAdLeftApplication() {}

    @Override
    public void onAdOpened() {}

    @Override
    public void onAdLoaded() {}

    @Override
    public void onAdClicked() {}
}
