// Stand-in for Google's mobile ads SDK listener interface (not the real library).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
