package com.bravinex.at.ra12_dsp.datastruct;

/**
 * One output.
 */
public class OutputStruct {
    /** Delay in 48 kHz samples. */
    public int delay = 0;
    /** 1 is inverted. */
    public int polar = 0;
    /** 1 is sound on. */
    public int mute = 1;
}
