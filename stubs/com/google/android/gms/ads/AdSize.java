// Stand-in for the ad SDK's banner size (not served here). Called members only.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();
}
