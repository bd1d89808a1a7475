/*
 * Keeps 80% of contrast about grey, so black's red becomes 0.15; corners lose about 28%.
 */
package com.mirivio.camclonner.filter;

import android.content.Context;

/** Sierra: faded and soft, with a light dark edge. */
public class IFSierraFilter extends IFImageFilter {

    public IFSierraFilter(Context context) {
        super("c = (mix(vec3(0.5), c, 0.8) + vec3(0.05, 0.03, 0.0)) * (1.0 - 0.4 * v);");
    }
}
