/*
 * Wraps the platform SeekBar listener so the registered listener hears only user drags; code can
 * set progress from data without it echoing back as a user change. Touch start and stop are not
 * passed on.
 */
package com.bravinex.at.ra12_dsp.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar whose listener hears the user's moves only; setProgress from code moves the thumb
 * silently.
 */
public class EQ_SeekBar extends SeekBar {

    public interface OnMSBEQSeekBarChangeListener {
        void onProgressChanged(EQ_SeekBar seekBar, int progress, boolean fromUser);
    }

    /**
     * Every constructor uses the platform seek bar style, so a bar built in code looks like a
     * normal SeekBar.
     */
    public EQ_SeekBar(Context context) {
        this(context, null);
    }

    public EQ_SeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public EQ_SeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setProgressMax(int max) {
        // Progress then runs from 0 to max.
        setMax(max);
    }

    /**
     * An overload, not an override; the listener must not be null, since every user move calls it.
     */
    public void setOnSeekBarChangeListener(final OnMSBEQSeekBarChangeListener listener) {
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Moves made by setProgress arrive with fromUser false and stop here.
                if (fromUser) {
                    listener.onProgressChanged(EQ_SeekBar.this, progress, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
