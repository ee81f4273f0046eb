/*
 * Holds three consecutive int constants, starting at 0x7f010000, and no logic.
 */
package de.almenex.TelepromTVBox;

public final class AttrIds2 {
    public static final int themeAttrA = 0x7f010000;
    public static final int themeAttrB = 0x7f010001;
    public static final int themeAttrC = 0x7f010002;
}
