/*
 * Small working replacement for WheelView of Android-PickerView's wheel (com.contrarywind:wheelview),
 * which is not served. Only the members the app calls: a vertical wheel that draws the items around
 * the current one, scrolls by drag and fling, snaps to an item (a tap on another row scrolls to it)
 * and reports a new selection to its OnItemSelectedListener when it comes to rest.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;
    private static final int SNAP_DURATION = 200;

    private WheelAdapter<?> adapter;
    private boolean cyclic = true;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;

    // Item i is centred when scrollPos == i * itemHeight.
    private float scrollPos;
    // The item last reported (or set); the listener hears only of changes.
    private int selectedItem;

    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean flinging;
    private boolean animating;

    private final Runnable animationStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollPos = scroller.getCurrY();
                invalidate();
                postOnAnimation(this);
            } else {
                animating = false;
                if (flinging) {
                    flinging = false;
                    snap();
                } else {
                    settle();
                }
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float centerSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        centerPaint.setTextSize(centerSize);
        centerPaint.setColor(Color.parseColor("#2A2A2A"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        outerPaint.setColor(Color.parseColor("#A8A8A8"));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(Color.parseColor("#D5D5D5"));
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        itemHeight = Math.round(centerSize * 2.4f);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new OverScroller(context);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        stopAnimation();
        int index = Math.max(0, Math.min(selectedItem, getItemsCount() - 1));
        scrollPos = index * itemHeight;
        selectedItem = index;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        stopAnimation();
        int index = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        scrollPos = index * itemHeight;
        selectedItem = index;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        return Math.floorMod(Math.round(scrollPos / itemHeight), count);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        stopAnimation();
        scrollPos = getCurrentItem() * itemHeight;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            textWidth = Math.max(textWidth, centerPaint.measureText(String.valueOf(adapter.getItem(i))));
        }
        int width = Math.round(textWidth) + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = VISIBLE_ITEMS * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, dividerPaint);

        int first = (int) Math.floor((scrollPos - centerY) / itemHeight) - 1;
        int last = (int) Math.ceil((scrollPos + centerY) / itemHeight) + 1;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (cyclic) {
                index = Math.floorMod(i, count);
            } else if (i < 0 || i >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollPos;
            float distance = Math.abs(y - centerY);
            Paint paint;
            if (distance < itemHeight / 2f) {
                paint = centerPaint;
            } else {
                paint = outerPaint;
                // Rows fade towards the edges.
                float fade = 1f - Math.min(1f, distance / Math.max(centerY, 1f));
                paint.setAlpha(Math.round(60 + 195 * fade));
            }
            float baseline = y - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(String.valueOf(adapter.getItem(index)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0 || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                downY = event.getY();
                lastY = downY;
                dragging = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollPos -= event.getY() - lastY;
                    clampScroll();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        fling(-velocity);
                    } else {
                        snap();
                    }
                } else {
                    // A tap on a row above or below the centre scrolls that row to the centre.
                    int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    scrollTo(Math.round(scrollPos / itemHeight + steps) * (float) itemHeight);
                }
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                snap();
                recycleVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    private void fling(float velocity) {
        int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
        int max = cyclic ? Integer.MAX_VALUE / 2 : (getItemsCount() - 1) * itemHeight;
        scroller.fling(0, Math.round(scrollPos), 0, Math.round(velocity), 0, 0, min, max);
        flinging = true;
        startAnimation();
    }

    private void snap() {
        scrollTo(Math.round(scrollPos / itemHeight) * (float) itemHeight);
    }

    private void scrollTo(float target) {
        if (!cyclic) {
            target = Math.max(0, Math.min(target, (getItemsCount() - 1) * itemHeight));
        }
        int from = Math.round(scrollPos);
        int distance = Math.round(target) - from;
        if (distance == 0) {
            scrollPos = target;
            invalidate();
            settle();
            return;
        }
        flinging = false;
        scroller.startScroll(0, from, 0, distance, SNAP_DURATION);
        startAnimation();
    }

    private void startAnimation() {
        if (!animating) {
            animating = true;
            postOnAnimation(animationStep);
        }
    }

    private void stopAnimation() {
        scroller.forceFinished(true);
        removeCallbacks(animationStep);
        animating = false;
        flinging = false;
    }

    private void clampScroll() {
        if (!cyclic) {
            scrollPos = Math.max(0, Math.min(scrollPos, (getItemsCount() - 1) * itemHeight));
        }
    }

    // At rest on an item: keep the position small and tell the listener about a new selection.
    private void settle() {
        int index = getCurrentItem();
        scrollPos = index * itemHeight;
        invalidate();
        if (index != selectedItem) {
            selectedItem = index;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
