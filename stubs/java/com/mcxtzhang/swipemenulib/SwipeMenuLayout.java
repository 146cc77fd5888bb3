/* Small replacement for the SwipeDelMenuLayout library written for this app: only the members the app calls. */
package com.mcxtzhang.swipemenulib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * A row whose first child is the content and whose other children form a menu hidden beside it.
 * Dragging the row sideways reveals the menu; on release it opens or closes depending on how far
 * and how fast it was dragged. A tap on the content of an open row, or a tap on a menu item,
 * closes the row.
 * <p>
 * With left swipe (the default) the menu sits on the right and is revealed by dragging left;
 * otherwise it sits on the left. In iOS mode (the default) only one row is open at a time: a touch
 * on another row while one is open just closes the open one.
 */
public class SwipeMenuLayout extends ViewGroup {

    private static WeakReference<SwipeMenuLayout> openLayout;

    private boolean swipeEnable = true;
    private boolean ios = true;
    private boolean leftSwipe = true;

    private final int touchSlop;
    private final int minFlingVelocity;
    private int menuWidth;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private boolean blocked;
    private boolean closeOnUp;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public SwipeMenuLayout setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    public SwipeMenuLayout setLeftSwipe(boolean leftSwipe) {
        if (this.leftSwipe != leftSwipe) {
            this.leftSwipe = leftSwipe;
            close(false);
            requestLayout();
        }
        return this;
    }

    /**
     * Turning swiping off also closes the row.
     */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            close(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = menu.getLayoutParams();
            int menuWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            menu.measure(menuWidthSpec, menuHeightSpec);
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        int top = getPaddingTop();
        View content = getChildAt(0);
        int contentLeft = getPaddingLeft();
        int contentRight = contentLeft + content.getMeasuredWidth();
        content.layout(contentLeft, top, contentRight, top + content.getMeasuredHeight());
        int x = leftSwipe ? contentRight : contentLeft;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            int w = menu.getMeasuredWidth();
            if (leftSwipe) {
                menu.layout(x, top, x + w, top + menu.getMeasuredHeight());
                x += w;
            } else {
                menu.layout(x - w, top, x, top + menu.getMeasuredHeight());
                x -= w;
            }
        }
        scrollTo(clamp(getScrollX()), 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                closeOnUp = false;
                blocked = false;
                SwipeMenuLayout open = openLayout == null ? null : openLayout.get();
                if (ios && open != null && open != this && open.isOpen()) {
                    // Another row is open: this touch only closes it.
                    open.close(true);
                    blocked = true;
                    return true;
                }
                if (animator != null) {
                    animator.cancel();
                }
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                if (!blocked && !dragging && isOpen() && !isOnContent(ev.getX())) {
                    // A tap on a menu item: let the item handle it, then fold the menu.
                    boolean handled = super.dispatchTouchEvent(ev);
                    close(true);
                    return handled;
                }
                break;
            default:
                break;
        }
        if (blocked) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isOpen() && isOnContent(ev.getX())) {
                    // A touch on the content of an open row closes it instead of clicking it.
                    closeOnUp = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return swipeEnable || closeOnUp;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !startsDrag(ev)) {
                    return true;
                }
                float x = ev.getX();
                scrollTo(clamp(getScrollX() + (int) (lastX - x)), 0);
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle();
                } else if (closeOnUp) {
                    close(true);
                }
                dragging = false;
                closeOnUp = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row must not come back open.
        close(false);
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        super.onDetachedFromWindow();
    }

    private boolean startsDrag(MotionEvent ev) {
        if (!swipeEnable || menuWidth == 0) {
            return false;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            closeOnUp = false;
            lastX = ev.getX();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    private void settle() {
        float velocity = 0f;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            velocity = velocityTracker.getXVelocity();
        }
        // Dragging towards the menu side has a negative velocity for left swipe.
        float towardsOpen = leftSwipe ? -velocity : velocity;
        boolean open;
        if (Math.abs(velocity) > minFlingVelocity) {
            open = towardsOpen > 0;
        } else {
            open = Math.abs(getScrollX()) > menuWidth / 2;
        }
        if (open) {
            animateTo(leftSwipe ? menuWidth : -menuWidth);
            openLayout = new WeakReference<>(this);
        } else {
            close(true);
        }
    }

    private void close(boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        if (animate) {
            animateTo(0);
        } else {
            scrollTo(0, 0);
        }
        if (openLayout != null && openLayout.get() == this) {
            openLayout = null;
        }
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getScrollX(), target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    private boolean isOpen() {
        return getScrollX() != 0;
    }

    /**
     * Whether x, in this view's coordinates, falls on the visible part of the content.
     */
    private boolean isOnContent(float x) {
        float contentX = x + getScrollX();
        return getChildCount() > 0 && contentX >= getChildAt(0).getLeft() && contentX < getChildAt(0).getRight();
    }

    private int clamp(int scrollX) {
        return leftSwipe ? Math.max(0, Math.min(menuWidth, scrollX)) : Math.max(-menuWidth, Math.min(0, scrollX));
    }
}
