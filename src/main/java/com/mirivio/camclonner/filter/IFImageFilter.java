/*
 * Builds a GPUImage fragment shader around a one-line look: the fixed prelude samples the pixel
 * and computes v, the look rewrites c, and the result is clamped to 0..1 with alpha forced to 1.
 * Subclasses pass only their look, which must be valid GLSL that uses these names and ends with a
 * semicolon.
 */
package com.mirivio.camclonner.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Base of the IF filters: a GLSL ES fragment shader that reads the pixel colour c, its texture
 * coordinate uv and its distance v from the centre (for vignettes), and runs the given look, which
 * leaves the new colour in c.
 */
abstract class IFImageFilter extends GPUImageFilter {

    IFImageFilter(String look) {
        // luma uses the Rec. 601 weights; v is 0 at the centre and about 0.707 in a corner, so
        // terms scaled by v darken corners the most.
        super(NO_FILTER_VERTEX_SHADER, "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "float luma(vec3 c) { return dot(c, vec3(0.299, 0.587, 0.114)); }\n"
                + "void main() {\n"
                + "    vec2 uv = textureCoordinate;\n"
                + "    vec3 c = texture2D(inputImageTexture, uv).rgb;\n"
                + "    float v = distance(uv, vec2(0.5));\n"
                + "    " + look + "\n"
                + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), 1.0);\n"
                + "}");
    }
}
