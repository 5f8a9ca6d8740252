/*
 * Lazily created singleton that owns one interstitial ad. loadAd builds the ad with the unit ID
 * from resources, starts a request and attaches the listener that reloads after each close. showAd
 * displays the ad only once loading has finished.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.wma.smart.calculator.gallerylock.calculator.vault.R;

public class InterstitialAdManager
{
  public static InterstitialAdManager instance;
  public InterstitialAd interstitialAd;

  public void loadAd(Activity context)
  {
      interstitialAd = new InterstitialAd(context);
      interstitialAd.setAdUnitId(context.getResources().getString(R.string.interid));
      AdRequest adRequest = new AdRequest.Builder().build();
      interstitialAd.loadAd(adRequest);
      interstitialAd.setAdListener(new InterstitialAdListener(this));
  }

  public void showAd(Activity context)
  {
    // loadAd must have run first, because interstitialAd stays null until then; an ad that is
    // still loading is silently not shown.
    if (this.interstitialAd.isLoaded())
      this.interstitialAd.show();
  }

  public static InterstitialAdManager getInstance()
  {
    if (instance == null)
      instance = new InterstitialAdManager();
    return instance;
  }
}
