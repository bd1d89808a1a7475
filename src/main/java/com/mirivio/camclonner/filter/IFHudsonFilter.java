/*
 * Raises blue 15%, cuts red 10%, adds 0.05; corners keep about 72% of brightness.
 */
package com.mirivio.camclonner.filter;

import android.content.Context;

/** Hudson: cool and bright, with a soft dark edge. */
public class IFHudsonFilter extends IFImageFilter {

    public IFHudsonFilter(Context context) {
        super("c = (c * vec3(0.9, 1.0, 1.15) + 0.05) * (1.0 - 0.4 * v);");
    }
}
