/*
 * Holds nine fixed int constants whose low parts are 0 through 8, each used once but not in letter
 * order; viewIdF has the lowest value and viewIdI the highest, so refer to them by name, not
 * position.
 */
package de.almenex.TelepromTVBox;

public final class ViewIds {
    public static final int viewIdA = 0x7f090004;
    public static final int viewIdB = 0x7f090002;
    public static final int viewIdC = 0x7f090006;
    public static final int viewIdD = 0x7f090005;
    public static final int viewIdE = 0x7f090001;
    public static final int viewIdF = 0x7f090000;
    public static final int viewIdG = 0x7f090007;
    public static final int viewIdH = 0x7f090003;
    public static final int viewIdI = 0x7f090008;
}
