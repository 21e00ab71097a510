// A plain stand-in for the Google Mobile Ads SDK, which no registry here serves: never sent.
package com.google.android.gms.ads;

public class LoadAdError {
}
