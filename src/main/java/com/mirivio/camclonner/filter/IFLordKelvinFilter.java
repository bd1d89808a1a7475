/*
 * Scales red up 20% and blue down 30%, so white's blue lands at 0.7.
 */
package com.mirivio.camclonner.filter;

import android.content.Context;

/** Lord Kelvin: a burnt orange warmth. */
public class IFLordKelvinFilter extends IFImageFilter {

    public IFLordKelvinFilter(Context context) {
        super("c = c * vec3(1.2, 1.0, 0.7) + vec3(0.05, 0.02, 0.0);");
    }
}
