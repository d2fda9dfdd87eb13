/*
 * Stand-in for Google's ad SDK (com.google.android.gms.ads), which the registries here do not
 * serve. Ad services are not rebuilt: initialize accepts the call and shows no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
    public static void initialize(Context context, String applicationCode)
    {
    }
}
