/*
 * Stacks exactly two children, header (child 0) and content (child 1), and slides both up by
 * offsetY so that dragging past the header's end reveals the content, and dragging down from the
 * content's top brings the header back. Touch listeners installed on the first measure record
 * whether each child, cast to ScrollView, is at its edge. dispatchTouchEvent moves offsetY while
 * the finger drags, then on release picks a target state from the offset and the velocity and
 * starts a ScrollTimer. The timer posts a message every 2 ms; the handler steps offsetY by 6.5 px
 * and requests layout until an end is reached, then calls the listener's up() or down(). onLayout
 * places the header at offsetY and the content directly below it.
 */
package com.garrevik.jiankemall.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.Timer;
import java.util.TimerTask;

// 容器（只允许放固定2个子控件）
public class ProductScrollViewContainer extends RelativeLayout {
    /**
     * While the timer runs, 0 steps offsetY down to -containerHeight and 1 steps it up to 0. 2
     * means no target: the next tick with a nonzero offset cancels the timer task.
     */
    public int state = 2; // 滑动停靠首页1或者尾页0
    /**
     * Becomes 1 when offsetY reaches -containerHeight and 0 when it reaches 0. It selects which
     * drag branch may run and gates the atBottom/atTop flags.
     */
    public int direction = 0; // 滑动方向 向上1或者向下0
    /**
     * Reset to 0 on ACTION_DOWN. Only moves made while it is 0 shift the panels. Any move that
     * does not shift them increments it, so once the children handle part of a gesture, the rest
     * of that gesture stays with them.
     */
    public int touchCount;
    /**
     * When true, moves skip offset handling and ask the parent not to intercept. It is cleared on
     * ACTION_UP.
     */
    public boolean disallowIntercept = false;
    /**
     * Sizes and children are captured only on the first measure, so later size changes do not
     * update containerHeight or containerWidth.
     */
    private boolean initialized = false;
    // 容器高度
    private int containerHeight;
    private int containerWidth;
    private VelocityTracker velocityTracker;
    private View headerView;
    private View contentView;
    private float lastTouchY;
    /**
     * Vertical shift of both children in pixels, kept within [-containerHeight, 0]. 0 shows the
     * header in place; -containerHeight moves it fully above.
     */
    private float offsetY;
    /**
     * While true, every tick moves offsetY toward 0 whatever state holds, then clears itself and
     * calls down().
     */
    private boolean autoScrolling = false;
    private boolean atTop;
    private boolean atBottom;
    /**
     * Each message is one 6.5 px step. For example, going from -1000 to 0 takes about 154 ticks
     * (1000 / 6.5 ≈ 153.8).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (autoScrolling) {
                offsetY += 6.5f;
                if (offsetY >= 0) {
                    if (null != listener) {
                        listener.down();
                    }
                    offsetY = 0;
                    state = 2;
                    direction = 0;
                    autoScrolling = false;
                }
            } else if (offsetY != 0) {
                if (state == 0) {
                    offsetY = offsetY - 6.5f;
                    // Snaps to exactly -containerHeight so the final layout lines up even when 6.5
                    // px steps overshoot.
                    if (offsetY <= -containerHeight) {
                        if (null != listener) {
                            listener.up();
                        }
                        offsetY = -containerHeight;
                        state = 2;
                        direction = 1;
                    }
                } else if (state == 1) {
                    offsetY = offsetY + 6.5f;
                    if (offsetY >= 0) {
                        if (null != listener) {
                            listener.down();
                        }
                        offsetY = 0;
                        state = 2;
                        direction = 0;
                    }
                } else {
                    if (scrollTimer != null) {
                        scrollTimer.cancelTimerTask();
                    }
                }
            }
            // Without this, onLayout would not reposition the children at the new offset.
            requestLayout();
        }
    };

    private ProductScrollListener listener;

    public ProductScrollViewContainer(Context context, AttributeSet attr) {
        super(context, attr);
        // The handler field initializer has already run before the constructor body, so
        // ScrollTimer receives a non-null handler.
        initTimer();
    }

    public ProductScrollViewContainer(Context context, AttributeSet attr,
                                      int nDefStyle) {
        super(context, attr, nDefStyle);
        initTimer();
    }

    /**
     * Passing true starts the tick loop with autoScrolling set, so the header slides back to
     * offset 0 and down() fires on arrival.
     */
    public void setIsNeedUpScoll(boolean isNeedUpScoll) {
        autoScrolling = isNeedUpScoll;
        if (isNeedUpScoll) {
            if (null != scrollTimer) {
                scrollTimer.startTimer(2);
            }
        }
    }

    /**
     * Drops pending messages, ends the timer thread and forgets the listener. Later releases of a
     * drag find scrollTimer null and start no animation.
     */
    public void release() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (null != scrollTimer) {
            scrollTimer.release();
            scrollTimer = null;
        }
        listener = null;
    }

    private ScrollTimer scrollTimer;

    private void initTimer() {
        scrollTimer = new ScrollTimer(handler);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // The velocity tracker is reused across gestures. Setting touchCount to 0 lets this
            // new gesture drive the panels.
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                lastTouchY = ev.getY();
                velocityTracker.addMovement(ev);
                touchCount = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                touchCount = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (disallowIntercept) {
                    this.requestDisallowInterceptTouchEvent(true);
                    return super.dispatchTouchEvent(ev);
                }
                velocityTracker.addMovement(ev);
                // Drag up from the header's scrolled-to-bottom position. The finger delta is added
                // to offsetY: at offset 0, a move from y=500 to y=470 gives -30. The result is
                // clamped to [-containerHeight, 0], and direction flips at either end.
                if (atBottom && direction == 0 && touchCount == 0) {
                    offsetY += ev.getY() - lastTouchY;
                    if (offsetY > 0) {
                        offsetY = 0;
                        direction = 0;
                    } else if (offsetY < -containerHeight) {
                        offsetY = -containerHeight;
                        direction = 1;
                    }
                    // Past 8 px of shift, the event is rewritten to CANCEL before the super call
                    // passes it on, so the children stop scrolling during this drag.
                    if (offsetY < -8) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else if (atTop && direction == 1 && touchCount == 0) {
                    offsetY += ev.getY() - lastTouchY;
                    // Reverse drag from the content's top. Any offset within 50 px of
                    // -containerHeight snaps back to fully showing the content.
                    if (offsetY < -containerHeight + 50) {
                        offsetY = -containerHeight;
                        direction = 1;
                    } else if (offsetY > 0) {
                        offsetY = 0;
                        direction = 0;
                    }
                    // Children are cancelled once the panels sit more than 8 px below the
                    // content-shown position.
                    if (offsetY > 8 - containerHeight) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else {
                    touchCount++;
                }
                lastTouchY = ev.getY();
                this.requestLayout();
                break;
            case MotionEvent.ACTION_UP:
                if (disallowIntercept) {
                    disallowIntercept = false;
                }
                lastTouchY = ev.getY();
                velocityTracker.addMovement(ev);
                // Velocities come out in pixels per 700 ms, the unit the 500 threshold below uses.
                velocityTracker.computeCurrentVelocity(700); // 速度单位：每700毫秒的像素数
                float yv = velocityTracker.getYVelocity();
                float xv = velocityTracker.getXVelocity();
                // A release exactly at either end starts no animation and keeps the tracker for
                // the next gesture.
                if (offsetY != 0 && offsetY != -containerHeight) {
                    // Slow release: state 0 (on to the content) when the offset lies between 0 and
                    // minus half the height and the motion is mostly vertical, otherwise state 1.
                    // With containerHeight 1000, an offset of -300 gives state 0 and -700 gives
                    // state 1. The half uses integer division.
                    if (Math.abs(yv) < 500) {
                        if (offsetY < 0 && offsetY > -containerHeight / 2 && Math.abs(yv) > Math.abs(xv)) {
                            state = 0;
                        } else if (offsetY >= -containerHeight) {
                            state = 1;
                        }
                    } else if (yv < 0 && Math.abs(yv) > Math.abs(xv)) {
                        state = 0;
                    } else {
                        state = 1;
                    }
                    if (null != scrollTimer) {
                        scrollTimer.startTimer(2);
                    }
                    try {
                        // The tracker is recycled here, so the next ACTION_DOWN obtains a new one.
                        velocityTracker.recycle();
                        velocityTracker = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        // The parent's bounds are ignored and containerWidth is used instead. For example, with a
        // 1000 px header at offset -400, the header spans -400 to 600 and the content starts at
        // 600; the content's top never goes above 0.
        headerView.layout(0, (int) offsetY, containerWidth,
                headerView.getMeasuredHeight() + (int) offsetY);
        int top2 = headerView.getMeasuredHeight() + (int) offsetY;
        if (top2 < 0) {
            top2 = 0;
        }
        contentView.layout(0, top2, containerWidth,
                top2 + contentView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Assumes exactly two children. The children get their listeners only here.
        if (!initialized) {
            initialized = true;
            containerHeight = this.getMeasuredHeight();
            containerWidth = this.getMeasuredWidth();
            headerView = this.getChildAt(0);
            contentView = this.getChildAt(1);
            contentView.setOnTouchListener(contentTouchListener);
            headerView.setOnTouchListener(headerTouchListener);
        }
    }

    // header滑倒底部，向上偏移控件，显示contentView
    private OnTouchListener headerTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The header must be a ScrollView with a child. This runs when the super call
            // dispatches the event to the child, so the flag is read on the container's next move.
            // Returning false leaves the touch to the ScrollView.
            ScrollView scrollView = ((ScrollView) v);
            if (scrollView.getScrollY() == (scrollView.getChildAt(0).getMeasuredHeight() - scrollView
                    .getMeasuredHeight())
                    && direction == 0) {
                atBottom = true;
            } else {
                atBottom = false;
            }
            return false;
        }
    };
    // content滑到顶部，向下偏移控件，显示headerView
    private OnTouchListener contentTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The content must also be a ScrollView. atTop holds only while the content is fully
            // shown (direction 1) and scrolled to 0.
            ScrollView scrollView = ((ScrollView) v);
            if (scrollView.getScrollY() == 0
                    && direction == 1) {
                atTop = true;
            } else {
                atTop = false;
            }
            return false;
        }
    };

    // 设置监听器
    public void setProductScrollViewListener(ProductScrollListener listener) {
        this.listener = listener;
    }

    public interface ProductScrollListener {
        /**
         * 回到顶部，显示headerView
         */
        void down();

        /**
         * 上滑到底，显示contentView
         */
        void up();
    }

    /**
     * The Timer's task runs on a background thread and only posts empty messages, so every offset
     * change happens on the handler's thread.
     */
    static class ScrollTimer {
        private Handler handler;
        private Timer timer;
        private MessageTask timerTask;

        public ScrollTimer(Handler handler) {
            this.handler = handler;
            timer = new Timer();
        }

        /**
         * Any previous task is cancelled first, so only one ticks at a time. The first tick is
         * immediate (delay 0).
         */
        public void startTimer(long period) {
            if (null != timerTask) {
                timerTask.cancel();
                timerTask = null;
            }
            if (null != handler) {
                timerTask = new MessageTask(handler);
            }
            if (null != timer && null != timerTask) {
                timer.schedule(timerTask, 0, period);
            }
        }

        /**
         * Timer.cancel ends its thread. After this, startTimer schedules nothing because both
         * handler and timer are null.
         */
        public void release() {
            if (null != handler) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (null != timer) {
                timer.cancel();
                timer = null;
            }
            if (null != timerTask) {
                timerTask.cancel();
                timerTask.clearHandler();
                timerTask = null;
            }
        }

        /**
         * Stops only the current task and keeps the Timer for a later startTimer.
         */
        public void cancelTimerTask() {
            if (null != timerTask) {
                timerTask.cancel();
            }
        }

        static class MessageTask extends TimerTask {
            private Handler handler;

            public MessageTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                if (null != handler) {
                    handler.obtainMessage().sendToTarget();
                }
            }

            /**
             * Lets release stop an already-running task from sending further messages.
             */
            public void clearHandler() {
                handler = null;
            }
        }
    }
}
