/*
 * Keeps 90% of contrast about grey, warms red 8%, and lifts every channel 0.03.
 */
package com.mirivio.camclonner.filter;

import android.content.Context;

/** Valencia: warm, yellowed and a little faded. */
public class IFValenciaFilter extends IFImageFilter {

    public IFValenciaFilter(Context context) {
        super("c = mix(vec3(0.5), c, 0.9) * vec3(1.08, 1.0, 0.9) + 0.03;");
    }
}
