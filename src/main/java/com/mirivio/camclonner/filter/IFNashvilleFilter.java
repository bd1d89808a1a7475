/*
 * Narrows the range and adds an offset: black becomes (0.12, 0.06, 0.1), white's blue 0.9.
 */
package com.mirivio.camclonner.filter;

import android.content.Context;

/** Nashville: pink shadows, cream highlights, low contrast. */
public class IFNashvilleFilter extends IFImageFilter {

    public IFNashvilleFilter(Context context) {
        super("c = c * vec3(0.95, 0.88, 0.8) + vec3(0.12, 0.06, 0.1);");
    }
}
