/*
 * Describes the current mode's limits: how many outputs are in use, their display names and the
 * largest delay.
 */
package com.bravinex.at.ra12_dsp.datastruct;

/**
 * What the current device mode offers.
 */
public class MacMode {
    public OutMode Out = new OutMode();
    public DelayMode Delay = new DelayMode();

    public static class OutMode {
        /**
         * Loops over outputs, such as the link update, stop at this count.
         */
        public int OUT_CH_MAX_USE = 12;
        /**
         * Index i names output i, e.g. index 11 shows CH12.
         */
        public String[] Name = {"CH1", "CH2", "CH3", "CH4", "CH5", "CH6",
                "CH7", "CH8", "CH9", "CH10", "CH11", "CH12"};
    }

    public static class DelayMode {
        /** The largest delay in samples: 960 is 20 ms. */
        public int MAX = 960;
    }
}
