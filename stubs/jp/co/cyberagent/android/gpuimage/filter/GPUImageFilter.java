/*
 * Stand-in for GPUImage's base filter (jp.co.cyberagent.android:gpuimage): it holds the vertex and
 * fragment shaders that the real library compiles and runs with OpenGL ES. The default one leaves
 * the image as it is. Shader names are the library's: attributes position and
 * inputTextureCoordinate, varying textureCoordinate, uniform inputImageTexture.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {

    public static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";

    private final String vertexShader;
    private final String fragmentShader;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, ""
                + "varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "void main() {\n"
                + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
                + "}");
    }

    /**
     * Only stores the two sources, which nothing here compiles, whereas the library compiles and
     * links them when the filter is initialised.
     */
    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }
}
