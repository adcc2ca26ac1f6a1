/*
 * Works on the shared delay arrays: it keeps recover points, and it carries a reset or recover
 * from the selected output to the rest of its delay group. SaveDelay fills DelayRecoverVal from
 * the current delays, and setResetDelay later reads it, so a save must come first for Recover to
 * bring back anything but zeros.
 */
package com.bravinex.at.ra12_dsp.operation;

import com.bravinex.at.ra12_dsp.datastruct.DataStruct;
import com.bravinex.at.ra12_dsp.datastruct.MacCfg;

/**
 * Delay saving, reset and recover for the delay groups.
 */
public class DataOptUtil {

    /**
     * Keeps each output's current delay, where it is above 0, as the value Recover brings back.
     */
    public static void SaveDelay() {
        for (int i = 0; i < MacCfg.DelayRecoverVal.length; i++) {
            // A zero delay keeps the old recover value, e.g. delay 0 with a saved 33 leaves 33.
            if (DataStruct.RcvDeviceData.OUT_CH[i].delay > 0) {
                MacCfg.DelayRecoverVal[i] = DataStruct.RcvDeviceData.OUT_CH[i].delay;
            }
        }
    }

    /**
     * After the selected output was reset (true) or recovered (false), does the same to the
     * other outputs of its delay group.
     */
    public static void setResetDelay(boolean reset) {
        int group = MacCfg.Delay_Group_Temp[MacCfg.OutputChannelSel];
        // Group 0 means ungrouped, so no other output moves.
        if (group == 0) {
            return;
        }
        for (int i = 0; i < MacCfg.Delay_Group_Temp.length; i++) {
            // The selected output is skipped because the caller changes it; only outputs with the
            // same group number follow.
            if (i != MacCfg.OutputChannelSel && MacCfg.Delay_Group_Temp[i] == group) {
                DataStruct.RcvDeviceData.OUT_CH[i].delay = reset ? 0 : MacCfg.DelayRecoverVal[i];
            }
        }
    }
}
