/*
 * Writes diagnostic lines to standard error: method calls as object.method(args), begin and end
 * markers, and exception stack traces. isTracingEnabled compares a level with the Debug.level
 * system property, read through Settings. The printing methods do not check that level themselves,
 * so callers must test isTracingEnabled before calling them. Receivers are formatted by
 * Utilities.formatObject, so a String receiver appears in quotes.
 */
package com.syrofen.cortona;

/**
 * Traces to System.err, each line as "class@hash.method(args)".
 */
public class Debug {
    /**
     * True when the trace level setting (default 0) is at least level.
     */
    public static boolean isTracingEnabled(int level) {
        // The setting is parsed on every call, so a non-numeric value throws
        // NumberFormatException; for example, level 2 against a setting of "1" gives false.
        return level <= Integer.parseInt(Settings.getProperty("com.syrofen.cortona.Debug.level", "0"));
    }

    public static void traceMethod(Object object, String method) {
        // An empty args string still prints empty parentheses, as in obj.run().
        traceMethod(object, method, "");
    }

    public static void traceMethod(Object object, String method, String args) {
        System.err.println(Utilities.formatObject(object) + "." + method + "(" + args + ")");
    }

    /**
     * Static methods have no receiver, so the class name takes the place of the formatted object.
     */
    public static void traceStaticMethod(Class c, String method, String args) {
        System.err.println(c.getName() + "." + method + "(" + args + ")");
    }

    public static void beginMethod(Object object, String method) {
        System.err.println(Utilities.formatObject(object) + "." + method + " begin");
    }

    public static void endMethod(Object object, String method) {
        System.err.println(Utilities.formatObject(object) + "." + method + " end");
    }

    public static void reportException(Throwable t) {
        // With a null message, only the stack trace is printed.
        reportException(t, null);
    }

    public static void reportException(Throwable t, String message) {
        if (null != message) {
            System.err.println(message);
        }
        t.printStackTrace(System.err);
    }
}
