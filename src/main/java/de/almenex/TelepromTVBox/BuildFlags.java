/*
 * Holds one compile-time constant, DEBUG, which is set to false.
 */
package de.almenex.TelepromTVBox;

public final class BuildFlags {
    public static final boolean DEBUG = false;
}
