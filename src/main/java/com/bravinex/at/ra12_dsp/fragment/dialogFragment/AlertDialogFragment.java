/*
 * Shows a caller-supplied question with OK and Cancel and hands the caller's own code back with
 * the answer.
 */
package com.bravinex.at.ra12_dsp.fragment.dialogFragment;

import android.app.Dialog;
import android.os.Bundle;

/**
 * Asks the question in the argument ST_SetMessage; OK and Cancel report ST_DataOPT with the
 * answer.
 */
public class AlertDialogFragment extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Both arguments must be set before show; ST_DataOPT returns as where, so one listener can
        // tell several questions apart.
        return buildOkDialog(bundle.getString("ST_SetMessage"), bundle.getInt("ST_DataOPT"), true).create();
    }
}
