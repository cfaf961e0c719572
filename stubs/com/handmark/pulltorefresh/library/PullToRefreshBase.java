// Stand-in for the PullToRefresh library's PullToRefreshBase: a view that asks for a refresh when pulled at its ends.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the refreshable view. Pulled down at its top (and, in Mode.BOTH, up at its end) further than
 * PULL_DISTANCE_DP, it calls the listener's onPullDownToRefresh / onPullUpToRefresh, then takes no pull until
 * onRefreshComplete. While pulled, the view follows the finger at half the distance.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        PULL_FROM_START,
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL_DISTANCE_DP = 48;

    private final T refreshableView;
    private final int touchSlop;
    private final int pullDistance;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;
    /** 1 pulling down at the top, -1 pulling up at the end, 0 not pulling */
    private int pull;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull == 0 && !refreshing) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && isReadyForPullStart()) {
                pull = 1;
            } else if (dy < -touchSlop && mode == Mode.BOTH && isReadyForPullEnd()) {
                pull = -1;
            }
        }
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onInterceptTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                // the refreshable view may have left the gesture to this view from its start
                if (pull == 0) onInterceptTouchEvent(ev);
                refreshableView.setTranslationY(pull * Math.max(0, pull * (ev.getY() - downY)) / 2);
                return true;
            case MotionEvent.ACTION_UP:
                boolean far = pull * (ev.getY() - downY) >= pullDistance;
                int pulled = pull;
                endPull();
                if (far && listener != null) {
                    refreshing = true;
                    if (pulled > 0) {
                        listener.onPullDownToRefresh(this);
                    } else {
                        listener.onPullUpToRefresh(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                endPull();
                return true;
            default:
                return false;
        }
    }

    private void endPull() {
        pull = 0;
        refreshableView.setTranslationY(0);
    }
}
