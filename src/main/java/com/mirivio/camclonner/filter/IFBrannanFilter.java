/*
 * Keeps 60% saturation, then stretches contrast by 1.3 about 0.5: 0.8 becomes 0.89 before tinting.
 */
package com.mirivio.camclonner.filter;

import android.content.Context;

/** Brannan: strong contrast, low saturation and a yellow metallic tint. */
public class IFBrannanFilter extends IFImageFilter {

    public IFBrannanFilter(Context context) {
        super("c = ((mix(vec3(luma(c)), c, 0.6) - 0.5) * 1.3 + 0.5) * vec3(1.05, 1.0, 0.85);");
    }
}
