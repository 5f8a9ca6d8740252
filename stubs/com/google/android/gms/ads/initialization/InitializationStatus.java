// Stand-in for Google's mobile ads SDK InitializationStatus (not the real library): carries no data.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
