package com.CaldaLor.DoctorEyes.util;

/**
 * Shared constants.
 */
public class Constant {
    /** Line break used when messages are built from several lines. */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");
}
