/*
 * Lifts mid-tones with pow 0.8, then blends 10% toward a fixed cream colour.
 */
package com.mirivio.camclonner.filter;

import android.content.Context;

/** Rise: a soft, warm glow. */
public class IFRiseFilter extends IFImageFilter {

    public IFRiseFilter(Context context) {
        super("c = mix(pow(c, vec3(0.8)) * vec3(1.05, 1.0, 0.9), vec3(1.0, 0.95, 0.85), 0.1);");
    }
}
