package app.ads;

import android.app.Activity;

import c.b.b.a.a.d_2;
import c.b.b.a.a.i_2;

import com.wma.smart.calculator.gallerylock.calculator.vault.R;

public class LockManager
{
  public static LockManager instance;
  public i_2 interstitialAd;

  public void loadAd(Activity context)
  {
      interstitialAd = new i_2(context);
      interstitialAd.a(context.getResources().getString(R.string.interid));
      d_2 adRequest = new d_2.a_2().a();
      interstitialAd.a.a(adRequest.a);
      interstitialAd.a(new InterstitialAdListener(this));
  }

  public void showAd(Activity context)
  {
    if (this.interstitialAd.a.b())
      this.interstitialAd.a.c();
  }

  public static LockManager getInstance()
  {
    if (instance == null)
      instance = new LockManager();
    return instance;
  }
}
