package com.bravinex.at.ra12_dsp.datastruct;

/**
 * One output's link.
 */
public class LinkStruct {
    /** 0 unlinked, 1 to 6 a link colour. */
    public int linkflag = 0;
}
