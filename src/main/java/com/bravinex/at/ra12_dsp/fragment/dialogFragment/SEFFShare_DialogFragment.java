/*
 * Asks its share question with OK and Cancel; both report where 0, so a listener tells the answers
 * apart by the flag alone.
 */
package com.bravinex.at.ra12_dsp.fragment.dialogFragment;

import android.app.Dialog;
import android.os.Bundle;

import com.bravinex.at.ra12_dsp.R;

/**
 * Asks whether to share the current sound effect; OK reports (0, true), Cancel (0, false).
 */
public class SEFFShare_DialogFragment extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return buildOkDialog(getString(R.string.seff_share_ask), 0, true).create();
    }
}
