// Stand-in for Facebook Audience Network (audience-network-sdk, not served): every load reports
// "no fill" on the main looper, as the SDK reports a failed request.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {
    }

    static void report(final Ad ad, final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
