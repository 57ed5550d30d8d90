/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves; ads are not rebuilt.
 * Only the members that the app calls: a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
