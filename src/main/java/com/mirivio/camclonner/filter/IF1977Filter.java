/*
 * Pulls colour 15% toward grey, so black's red becomes 0.075 + 0.1 = 0.175.
 */
package com.mirivio.camclonner.filter;

import android.content.Context;

/** 1977: faded and rosy, with lifted blacks. */
public class IF1977Filter extends IFImageFilter {

    public IF1977Filter(Context context) {
        super("c = mix(vec3(0.5), c, 0.85) * vec3(1.0, 0.9, 0.9) + vec3(0.1, 0.04, 0.06);");
    }
}
