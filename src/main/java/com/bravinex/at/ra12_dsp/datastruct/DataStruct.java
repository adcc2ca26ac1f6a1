/*
 * Static holders for the received device data and the current mode, shared by every screen; tests
 * replace both.
 */
package com.bravinex.at.ra12_dsp.datastruct;

/**
 * The device's data as the app holds it, and the current device mode.
 */
public class DataStruct {
    public static DeviceData RcvDeviceData = new DeviceData();
    public static MacMode CurMacMode = new MacMode();
}
