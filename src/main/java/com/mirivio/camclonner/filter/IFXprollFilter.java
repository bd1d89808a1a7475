/*
 * smoothstep steepens contrast, then a cool shadow tint blends into a warm highlight tint by luma,
 * and the edges darken.
 */
package com.mirivio.camclonner.filter;

import android.content.Context;

/** X-Pro II: cross processed, blue shadows and yellow highlights, with a dark edge. */
public class IFXprollFilter extends IFImageFilter {

    public IFXprollFilter(Context context) {
        super("c = smoothstep(0.0, 1.0, c); c = mix(c * vec3(0.85, 0.9, 1.15), c * vec3(1.1, 1.05, 0.8), luma(c)) * (1.0 - 0.5 * v);");
    }
}
