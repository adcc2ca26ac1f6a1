/*
 * Resets every shared static to its declared starting value by building fresh objects and arrays,
 * so no test sees another test's outputs, groups or recover values.
 */
package com.bravinex.at.ra12_dsp;

import com.bravinex.at.ra12_dsp.datastruct.DataStruct;
import com.bravinex.at.ra12_dsp.datastruct.DeviceData;
import com.bravinex.at.ra12_dsp.datastruct.MacCfg;
import com.bravinex.at.ra12_dsp.datastruct.MacMode;

/** Static state lives across tests: each test starts from this. */
public class TestData {
    public static void reset() {
        DataStruct.RcvDeviceData = new DeviceData();
        DataStruct.CurMacMode = new MacMode();
        // These match MacCfg's initial values; a change there needs the same change here.
        MacCfg.COMMUNICATION_MODE = 2;
        MacCfg.MCU = 2;
        MacCfg.OutputChannelSel = 0;
        MacCfg.LongClickEventTimeMax = 100;
        MacCfg.Delay_Group_Temp = new int[12];
        MacCfg.DelayRecoverVal = new int[12];
    }
}
