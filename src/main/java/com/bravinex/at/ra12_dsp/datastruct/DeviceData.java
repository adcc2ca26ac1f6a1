/*
 * Holds twelve outputs and twelve link records matched by index, so output i's link is
 * linkArray[i].
 */
package com.bravinex.at.ra12_dsp.datastruct;

/**
 * The device's data: every output and its link.
 */
public class DeviceData {
    public OutputStruct[] OUT_CH = new OutputStruct[12];
    public LinkStruct[] linkArray = new LinkStruct[12];

    public DeviceData() {
        // One loop fills both arrays because both have length 12, so no slot is left null.
        for (int i = 0; i < OUT_CH.length; i++) {
            OUT_CH[i] = new OutputStruct();
            linkArray[i] = new LinkStruct();
        }
    }
}
