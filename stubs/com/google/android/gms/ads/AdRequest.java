// Stand-in for the ad SDK's request and its builder (not served here). Called members only.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
