/*
 * Runs a listener repeatedly on the view's message queue: setOnLongTouchListener stores the
 * listener and the interval, setStart schedules the first step one interval later, each step
 * schedules the next, and lifting or cancelling the touch removes the pending step. The listener
 * must be set before setStart.
 */
package com.bravinex.at.ra12_dsp.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * A button that, once setStart() is called, repeats its long-touch step every few milliseconds
 * for as long as it is held.
 */
public class LongCickButton extends Button {

    public interface LongTouchListener {
        void onLongTouch();
    }

    private LongTouchListener mLongTouchListener;
    /**
     * Milliseconds for both the first wait and each repeat; 0 until set.
     */
    private int mTime;
    private final Runnable mRepeat = new Runnable() {
        @Override
        public void run() {
            mLongTouchListener.onLongTouch();
            // Rescheduling itself keeps the steps coming, e.g. an interval of 100 gives ten steps
            // a second, until removeCallbacks drops the pending one.
            postDelayed(this, mTime);
        }
    };

    public LongCickButton(Context context) {
        this(context, null);
    }

    public LongCickButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LongCickButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLongTouchListener(LongTouchListener listener, int time) {
        mLongTouchListener = listener;
        mTime = time;
    }

    /** Starts the repeated steps; they stop when the button is released. */
    public void setStart() {
        // Drops any pending step first, so repeated setStart calls never run two chains at once.
        removeCallbacks(mRepeat);
        postDelayed(mRepeat, mTime);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Stops the repeats on release or cancel, then still hands the event to Button so normal
        // clicks keep working.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(mRepeat);
        }
        return super.onTouchEvent(event);
    }
}
