package com.google.android.gms.a;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' screen view hit builder, which no registry here serves.
 */
public class g {
    /** Builds a screen view hit; the tracker adds its screen name when sending it. */
    public Map<String, String> a() {
        Map<String, String> hit = new LinkedHashMap<String, String>();
        hit.put("type", "screenview");
        return hit;
    }
}
