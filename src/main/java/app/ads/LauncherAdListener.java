package app.ads;

import c.b.b.a.a.e.b_2;
import c.b.b.a.a.e.c_2;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.secure.Launcheract;

public class LauncherAdListener implements c_2
{
    public LauncherAdListener(Launcheract launcheract) {}

    public void a(b_2 paramAppOpenAd) {}
}
