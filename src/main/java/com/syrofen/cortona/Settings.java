package com.syrofen.cortona;

/**
 * Settings of the scripting engine, read from Java system properties.
 */
public class Settings {
    public static String getProperty(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }

    /**
     * Zero or less makes GuessWhatLoader load on the calling thread.
     */
    public static int getMaximumGuessWhatLoaderCount() {
        return Integer.parseInt(getProperty("com.syrofen.cortona.vrml.GuessWhatLoader.count", "3"));
    }

    /**
     * Milliseconds an idle loader thread waits for work before it ends.
     */
    public static long getGuessWhatLoaderTimeout() {
        return Long.parseLong(getProperty("com.syrofen.cortona.vrml.GuessWhatLoader.timeout", "30000"));
    }

    public static String getStdOutClassName() {
        return getProperty("com.syrofen.cortona.vrml.StdOut.class",
                "com.syrofen.cortona.vrml.ConsoleOutputStream");
    }

    public static String getStdErrClassName() {
        return getProperty("com.syrofen.cortona.vrml.StdErr.class",
                "com.syrofen.cortona.vrml.ConsoleOutputStream");
    }

    /**
     * None by default, so System.in stays.
     */
    public static String getStdInClassName() {
        return getProperty("com.syrofen.cortona.vrml.StdIn.class", null);
    }
}
