package com.bravinex.at.ra12_dsp.datastruct;

/**
 * App-wide settings and UI state, shared by every screen.
 */
public class MacCfg {
    /** Link to the device; 2 is Bluetooth LE. */
    public static int COMMUNICATION_MODE = 2;
    /** The device's controller type; it decides how many link colours there are. */
    public static int MCU = 2;
    /** The output that the last touch selected. */
    public static int OutputChannelSel = 0;
    /** Milliseconds between the repeated steps of a held + or - button. */
    public static int LongClickEventTimeMax = 100;
    /** Delay group of each output: 0 none, 1 to 4 a group. */
    public static int[] Delay_Group_Temp = new int[12];
    /** The delay that Recover brings back, one per output. */
    public static int[] DelayRecoverVal = new int[12];
}
