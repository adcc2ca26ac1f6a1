package com.bravinex.at.ra12_dsp.main;

import android.app.Activity;

/**
 * Plain screen: the sound effect download screen under its title; no download is written.
 */
public class SEff_DownloadActivity extends Activity {
}
