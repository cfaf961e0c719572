/*
 * init picks the clear drawable once: the right compound drawable from the layout, or else a
 * platform icon sized to the text. updateClearButton puts that drawable into the right slot or
 * takes it out after each focus or text change. onTouchEvent treats a release inside the right
 * drawable's band as a tap, clears the text, and still passes the event on to EditText.
 */
package ms.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear button at its right end, shown while it has focus and text; a tap on
 * the button empties it. The button is the layout's drawableRight, else the platform's clear icon.
 */
public class ClearEditText extends EditText {

    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        // Index 2 is the right slot in the left, top, right, bottom array.
        Drawable d = getCompoundDrawables()[2];
        if (d == null) {
            d = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            // Capped at 1.5 times the text size; with 20 px text and a 48 px icon, the side is
            // min(48, 30) = 30 px.
            int size = (int) Math.min(d.getIntrinsicWidth(), getTextSize() * 1.5f);
            // Bounds must be set here, because setCompoundDrawables draws a drawable at the bounds
            // it already has.
            d.setBounds(0, 0, size, size);
        }
        mClearDrawable = d;
        // Called at once, so a drawableRight from the layout stays hidden until the field is
        // focused and holds text.
        updateClearButton();
    }

    private void updateClearButton() {
        // onTextChanged can fire while the EditText constructor is still running, before init has
        // set the drawable.
        if (mClearDrawable == null) {
            return;
        }
        boolean visible = isFocused() && getText() != null && getText().length() > 0;
        Drawable[] ds = getCompoundDrawables();
        Drawable right = visible ? mClearDrawable : null;
        // setCompoundDrawables is called only when the slot's content actually changes, not on
        // every keystroke.
        if (ds[2] != right) {
            setCompoundDrawables(ds[0], ds[1], right, ds[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            float x = event.getX();
            // The band runs from where the total right padding begins to the inner edge of the
            // plain padding, so it covers the drawable plus its drawablePadding.
            if (x >= getWidth() - getTotalPaddingRight() && x <= getWidth() - getPaddingRight()) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
}
