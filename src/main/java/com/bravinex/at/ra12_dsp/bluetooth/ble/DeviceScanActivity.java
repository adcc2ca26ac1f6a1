package com.bravinex.at.ra12_dsp.bluetooth.ble;

import android.app.Activity;

/**
 * Plain screen: the Bluetooth device screen under its title; no scan is written.
 */
public class DeviceScanActivity extends Activity {
}
