// Stand-in for Facebook Audience Network (audience-network-sdk, not served): banner sizes.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
