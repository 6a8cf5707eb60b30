// Stand-in for Facebook Audience Network (audience-network-sdk, not served): any ad.
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
