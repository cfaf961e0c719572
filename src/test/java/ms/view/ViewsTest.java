/*
 * Checks two ms.view widgets under Robolectric after a fixed-size layout: a CircleImageView must
 * paint its red image only inside its circle, and a ClearEditText must clear its text on a tap
 * near its right edge only once it has focus.
 */
package ms.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * EXACTLY specs force a size of exactly w by h, and layout then sets the bounds that both
     * drawing and touch handling use.
     */
    private static void layout(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    private static void tap(View v, float x) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void circleImageShowsOnlyTheCircle() {
        CircleImageView v = new CircleImageView(context);
        v.setImageDrawable(new ColorDrawable(Color.RED));
        layout(v, 100, 100);
        Bitmap bmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bmp));
        assertEquals(Color.RED, bmp.getPixel(50, 50));
        // (50,2) is 48 px from the centre (50,50), so it lies inside a radius of 50; (3,3) is
        // about 66 px away, so it must stay transparent.
        assertEquals(Color.RED, bmp.getPixel(50, 2));
        assertEquals(Color.TRANSPARENT, bmp.getPixel(3, 3));
    }

    @Test
    public void clearButtonEmptiesTheFieldOnlyWhileShown() {
        ClearEditText et = new ClearEditText(context);
        et.setLayoutParams(new ViewGroup.LayoutParams(400, 60));
        et.setText("key");
        layout(et, 400, 60);
        // x 395 is 5 px from the right edge, and while the field is unfocused this tap must leave
        // the text alone.
        tap(et, 395);
        assertEquals("key", et.getText().toString());

        et.requestFocus();
        layout(et, 400, 60);
        tap(et, 395);
        assertEquals("", et.getText().toString());
    }
}
