/*
 * Scales to 85% and adds a yellowish lift, so black becomes (0.15, 0.15, 0.05).
 */
package com.mirivio.camclonner.filter;

import android.content.Context;

/** Walden: washed out, bright and yellow. */
public class IFWaldenFilter extends IFImageFilter {

    public IFWaldenFilter(Context context) {
        super("c = c * 0.85 + vec3(0.15, 0.15, 0.05);");
    }
}
