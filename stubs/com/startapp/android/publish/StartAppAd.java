// Stand-in for the StartApp SDK's interstitial StartAppAd: an ad service, served nowhere, not
// rebuilt here. With no ad network, loadAd hands its listener an ad on the main thread, as the SDK
// does when one arrives; showAd only logs that the interstitial was shown.
package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    /**
     * Ids ignored here; the SDK's init sets up with them.
     */
    public static void init(Context context, String developerId, String appId) {
    }

    public void loadAd(final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveAd(new Ad());
            }
        });
    }

    public void showAd() {
        Log.i("StartAppAd", "interstitial shown");
    }
}
