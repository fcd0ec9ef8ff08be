/*
 * Two lookup-table layouts named by their dimensions, with no further logic.
 */
package com.navercorp.android.vfx.lib;

public enum VfxLutType {
    LUT_16_256, LUT_512_512;
}
