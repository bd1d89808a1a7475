/*
 * Draws the children into an offscreen layer, then over each enabled edge paints a gradient from
 * transparent to black in DST_IN mode, which scales the children's pixels by the gradient's alpha.
 * Flags and sizes are indexed top 0, left 1, bottom 2, right 3, and each setter asks for a redraw.
 */
package com.mirivio.camclonner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose chosen edges fade out: each faded edge goes from clear at the border to
 * opaque at its size in pixels inside it. A size of 0 leaves that edge sharp.
 */
public class FadingEdgeLayout extends FrameLayout {

    private final boolean[] edges = new boolean[4];
    private final int[] sizes = new int[4];
    private final Paint paint = new Paint();

    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN multiplies the destination by the source alpha, so only the gradient's alpha
        // matters, not its colour.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setFadeEdges(boolean top, boolean left, boolean bottom, boolean right) {
        edges[0] = top;
        edges[1] = left;
        edges[2] = bottom;
        edges[3] = right;
        invalidate();
    }

    public void setFadeSizes(int top, int left, int bottom, int right) {
        sizes[0] = top;
        sizes[1] = left;
        sizes[2] = bottom;
        sizes[3] = right;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // The layer keeps DST_IN from masking what the parent drew underneath; restoreToCount
        // composites the masked result back.
        int layer = canvas.saveLayer(0, 0, w, h, null);
        super.dispatchDraw(canvas);
        fade(canvas, 0, 0, 0, 0, sizes[0], w, sizes[0]);
        fade(canvas, 1, 0, 0, sizes[1], 0, sizes[1], h);
        fade(canvas, 2, 0, h, 0, h - sizes[2], w, h);
        // Right edge, for example: with width 100 and size 20, the gradient runs from clear at x
        // 100 to opaque at x 80 over the box 80..100.
        fade(canvas, 3, w, 0, w - sizes[3], 0, w, h);
        canvas.restoreToCount(layer);
    }

    /** Fades edge i from (x0, y0) on the border to (x1, y1) inside, over the box up to (x2, y2). */
    private void fade(Canvas canvas, int i, int x0, int y0, int x1, int y1, int x2, int y2) {
        if (!edges[i] || sizes[i] <= 0) {
            return;
        }
        paint.setShader(new LinearGradient(x0, y0, x1, y1, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
        // min picks the inner coordinate for the bottom and right edges, where the border point is
        // the larger one.
        canvas.drawRect(Math.min(x0, x1), Math.min(y0, y1), x2, y2, paint);
    }
}
