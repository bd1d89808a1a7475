/*
 * Halves saturation and tints; beyond v 0.7, which takes in the corners, only 20% of the colour is
 * left.
 */
package com.mirivio.camclonner.filter;

import android.content.Context;

/** Sutro: dark, purple-brown and muted, with a heavy dark edge. */
public class IFSutroFilter extends IFImageFilter {

    public IFSutroFilter(Context context) {
        super("c = mix(vec3(luma(c)), c, 0.5) * vec3(0.95, 0.85, 0.9) * (1.0 - 0.8 * smoothstep(0.2, 0.7, v));");
    }
}
