/*
 * Mixing at 1.4 pushes colour away from its grey; the vignette starts at v 0.3 and would reach
 * black at 0.75, past the 0.707 corners.
 */
package com.mirivio.camclonner.filter;

import android.content.Context;

/** Lomo: saturated, contrasty, with a heavy vignette. */
public class IFLomoFilter extends IFImageFilter {

    public IFLomoFilter(Context context) {
        super("c = ((mix(vec3(luma(c)), c, 1.4) - 0.5) * 1.3 + 0.5) * (1.0 - smoothstep(0.3, 0.75, v));");
    }
}
