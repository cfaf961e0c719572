/*
 * onDraw lets ImageView paint into an offscreen bitmap the size of the view. That bitmap becomes
 * the shader of an anti-aliased paint, and only a circle is drawn with it on the real canvas, so
 * everything outside the circle stays unpainted. The bitmap and its canvas are reused across
 * frames and rebuilt only when the view's size changes.
 */
package ms.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its picture cut to the largest circle inside its padding. The picture is
 * drawn as ImageView would draw it (scale type, placeholders, transitions), then masked.
 */
public class CircleImageView extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap mBitmap;
    private Canvas mBitmapCanvas;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Without a drawable or before layout gives a size, this method draws nothing.
        if (getDrawable() == null || w <= 0 || h <= 0) {
            return;
        }
        if (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mBitmap);
        }
        // Clearing first keeps pixels from the previous frame from showing through transparent
        // parts of the new picture.
        mBitmap.eraseColor(Color.TRANSPARENT);
        super.onDraw(mBitmapCanvas);
        mPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentW = w - left - getPaddingRight();
        int contentH = h - top - getPaddingBottom();
        // For example, a 100×80 view with 10 px padding on every side has an 80×60 content box, so
        // radius 30 centred at (50, 40).
        float radius = Math.min(contentW, contentH) / 2f;
        canvas.drawCircle(left + contentW / 2f, top + contentH / 2f, radius, mPaint);
    }
}
