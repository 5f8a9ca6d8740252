package app.ads;

import c.b.b.a.a.b_2;
import c.b.b.a.a.d_2;
import c.b.b.a.a.i_2;

public class InterstitialAdListener extends b_2
{
    public final LockManager manager;

    public InterstitialAdListener(LockManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void a(int i) {}

    @Override
    public void a()
    {
        i_2 interstitialAd = manager.interstitialAd;
        d_2 adRequest = new d_2.a_2().a();
        interstitialAd.a.a(adRequest.a);
    }

    @Override
    public void c() {}

    @Override
    public void d() {}

    @Override
    public void e() {}

    @Override
    public void t() {}
}
