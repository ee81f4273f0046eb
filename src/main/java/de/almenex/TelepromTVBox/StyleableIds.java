/*
 * Holds sixteen fixed int constants sharing the 0x7f04 prefix, with no logic.
 */
package de.almenex.TelepromTVBox;

/**
 * The low parts cover 0x00 through 0x0f exactly once each but not in letter order, for example
 * styleableD is 0x7f040000 and styleableM 0x7f04000f, so refer to them by name rather than by
 * position.
 */
public final class StyleableIds {
    public static final int styleableA = 0x7f040005;
    public static final int styleableB = 0x7f04000b;
    public static final int styleableC = 0x7f04000e;
    public static final int styleableD = 0x7f040000;
    public static final int styleableE = 0x7f040004;
    public static final int styleableF = 0x7f040007;
    public static final int styleableG = 0x7f040002;
    public static final int styleableH = 0x7f040003;
    public static final int styleableI = 0x7f040001;
    public static final int styleableJ = 0x7f040008;
    public static final int styleableK = 0x7f040006;
    public static final int styleableL = 0x7f04000a;
    public static final int styleableM = 0x7f04000f;
    public static final int styleableN = 0x7f040009;
    public static final int styleableO = 0x7f04000c;
    public static final int styleableP = 0x7f04000d;
}
