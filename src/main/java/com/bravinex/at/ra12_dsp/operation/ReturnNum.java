/*
 * Keeps a snapshot of every delay and, after one output's delay changes, gives each output that
 * shares its link colour the same offset from that output's own snapshot. remeberDelayVal must run
 * before changes start, because flashLinkDataUI measures the move against that snapshot.
 */
package com.bravinex.at.ra12_dsp.operation;

import com.bravinex.at.ra12_dsp.datastruct.DataStruct;

/**
 * Links: outputs that share a link colour move together.
 */
public class ReturnNum {
    /** Data type of the output delay. */
    public static final int OUTPUT_DELAY = 19;
    /** Each output's delay when the links were last set, the base the others move from. */
    private static int[] LinkBaseDelay = new int[12];

    /**
     * Records every output's current delay as its link base.
     */
    public static void remeberDelayVal() {
        // Covers all twelve outputs, whether or not they are linked.
        for (int i = 0; i < LinkBaseDelay.length; i++) {
            LinkBaseDelay[i] = DataStruct.RcvDeviceData.OUT_CH[i].delay;
        }
    }

    /**
     * Hands output ch's change of the given type on to every other output with the same
     * non-zero link flag: each gets its own base plus ch's move from its base.
     */
    public static void flashLinkDataUI(int type, int ch) {
        int flag = DataStruct.RcvDeviceData.linkArray[ch].linkflag;
        // Other data types and unlinked outputs pass nothing on.
        if (type != OUTPUT_DELAY || flag == 0) {
            return;
        }
        // Example: bases 100 for ch and 40 for a linked output; ch is now 130, so the move is 30
        // and the linked output becomes 70.
        int move = DataStruct.RcvDeviceData.OUT_CH[ch].delay - LinkBaseDelay[ch];
        // Only outputs in use by the current mode are visited.
        for (int i = 0; i < DataStruct.CurMacMode.Out.OUT_CH_MAX_USE; i++) {
            if (i == ch || DataStruct.RcvDeviceData.linkArray[i].linkflag != flag) {
                continue;
            }
            int val = LinkBaseDelay[i] + move;
            // Clamped to 0..MAX, e.g. base 40 with a move of -60 gives 0 rather than -20, and a
            // result above 960 becomes 960.
            if (val < 0) {
                val = 0;
            } else if (val > DataStruct.CurMacMode.Delay.MAX) {
                val = DataStruct.CurMacMode.Delay.MAX;
            }
            DataStruct.RcvDeviceData.OUT_CH[i].delay = val;
        }
    }
}
