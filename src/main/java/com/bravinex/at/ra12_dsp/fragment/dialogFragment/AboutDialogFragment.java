/*
 * Builds an OK-only dialog titled with the app label that shows the package's version name, and
 * reports (0, true) through the base listener.
 */
package com.bravinex.at.ra12_dsp.fragment.dialogFragment;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bravinex.at.ra12_dsp.R;

/**
 * Shows the app's name and version; OK reports (0, true).
 */
public class AboutDialogFragment extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PackageManager pm = getActivity().getPackageManager();
        String version;
        try {
            version = pm.getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package leaves the version blank rather than failing the dialog.
            version = "";
        }
        // false leaves out Cancel; the builder comes back unfinished, so the title is added before
        // create.
        return buildOkDialog(getString(R.string.about_version, version), 0, false)
                .setTitle(getActivity().getApplicationInfo().loadLabel(pm))
                .create();
    }
}
