package com.syrofen.cortona;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class Utilities {
    public static String formatObject(Object object) {
        if (object instanceof String) return formatString((String) object);
        return String.valueOf(object);
    }

    public static String formatURL(URL url) {
        return formatString((null == url) ? null : url.toString());
    }

    public static String formatString(String s) {
        return (null == s) ? "null" : '"' + s + '"';
    }

    /**
     * A new instance of the class, or null for a null or empty name and for any failure.
     */
    public static Object newObject(String className) {
        if (null == className || 0 == className.length()) return null;
        try {
            return Class.forName(className).newInstance();
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * The browser hands over a URL or a local file path, backslashes too; a path becomes a file:
     * URL. Null stays null.
     */
    public static URL cookURL(String location) throws MalformedURLException {
        if (null == location) return null;
        try {
            return new URL(location);
        } catch (MalformedURLException e) {
            return new File(location.replace('\\', '/')).getAbsoluteFile().toURI().toURL();
        }
    }

    public static URL cookURL(URL base, String spec) throws MalformedURLException {
        return new URL(base, spec);
    }

    /**
     * The location without its '#' reference and '?' query; an archive script's URL names its
     * class after '#'. Null stays null.
     */
    public static String stripReferenceAndQuery(String location) {
        if (null == location) return null;
        int end = location.length();
        final int ref = location.indexOf('#');
        final int query = location.indexOf('?');
        if (0 <= ref) end = ref;
        if (0 <= query && query < end) end = query;
        return location.substring(0, end);
    }
}
