/*
 * Gives the app's dialogs one way to report answers: a caller registers a single listener, and
 * subclasses call report from their buttons or list items with a where code and a yes/no flag.
 * buildOkDialog returns a builder, so a subclass can add a title or other parts before create. A
 * dialog shown without a listener still works, but its answers go nowhere.
 */
package com.bravinex.at.ra12_dsp.fragment.dialogFragment;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;

/**
 * What the app's dialogs share: the listener that hears the answer, and an OK (and Cancel)
 * dialog that reports it.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public interface SetOnClickDialogListener {
        void onClickDialogListener(int where, boolean bb);
    }

    /**
     * Null until a caller registers one; report then drops answers silently.
     */
    private SetOnClickDialogListener mSetOnClickDialogListener = null;

    /**
     * Replaces any earlier listener, so only the last one set hears answers.
     */
    public void OnSetOnClickDialogListener(SetOnClickDialogListener m) {
        this.mSetOnClickDialogListener = m;
    }

    /**
     * Subclasses call this from their own buttons or list items instead of touching the listener.
     */
    protected void report(int where, boolean bb) {
        if (mSetOnClickDialogListener != null) {
            mSetOnClickDialogListener.onClickDialogListener(where, bb);
        }
    }

    /** A dialog with the message and OK, reporting (where, true), and Cancel, (where, false). */
    protected AlertDialog.Builder buildOkDialog(CharSequence message, final int where, boolean withCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // where is final so the anonymous click listener can capture it.
                        report(where, true);
                    }
                });
        // Without Cancel the dialog has one button, and only (where, true) can come from it.
        if (withCancel) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    report(where, false);
                }
            });
        }
        return builder;
    }
}
