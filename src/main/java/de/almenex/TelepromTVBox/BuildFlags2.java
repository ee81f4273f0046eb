package de.almenex.TelepromTVBox;

public final class BuildFlags2 {
    public static final boolean DEBUG = false;
}
