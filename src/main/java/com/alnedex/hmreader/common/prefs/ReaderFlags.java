package com.alnedex.hmreader.common.prefs;

/**
 * Process-wide mutable switches; playing starts off, defaultEnabled starts on.
 */
public class ReaderFlags {

    public static boolean playing = false;
    public static boolean defaultEnabled = true;

}
