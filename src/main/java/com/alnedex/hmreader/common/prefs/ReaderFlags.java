package com.alnedex.hmreader.common.prefs;

/**
 * Process-wide mutable switches; strictMode starts off, defaultEnabled starts on.
 */
public class ReaderFlags {

    public static boolean strictMode = false;
    public static boolean defaultEnabled = true;

}
