/*
 * Receives the Mobile Ads initialization callback, ignoring both the launcher activity handed to
 * the constructor and the reported status.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.pellario.hidevideo.calculatorvalut.photovideolocker.apps.ml.secure.Launcheract;

public class LauncherAdListener implements OnInitializationCompleteListener
{
    public LauncherAdListener(Launcheract launcheract) {}

    public void onInitializationComplete(InitializationStatus status) {}
}
