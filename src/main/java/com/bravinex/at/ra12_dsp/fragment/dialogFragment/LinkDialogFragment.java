/*
 * Lists the link choices from a string-array resource and reports the tapped row's index as where,
 * always with true.
 */
package com.bravinex.at.ra12_dsp.fragment.dialogFragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.bravinex.at.ra12_dsp.R;

/**
 * The link choices, none and the six colours; a choice reports its link type (0 to 6) with true.
 */
public class LinkDialogFragment extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(R.array.link_choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index equals the link type only while the resource lists none first
                        // and then the six colours in order; reordering it changes what every
                        // report means.
                        report(which, true);
                    }
                })
                .create();
    }
}
