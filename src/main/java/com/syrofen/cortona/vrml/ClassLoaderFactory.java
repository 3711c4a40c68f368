package com.syrofen.cortona.vrml;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Turns a script URL into a class location and supplies a class loader for each location.
 */
public interface ClassLoaderFactory {
    /**
     * Parses a URL for a class type.
     *
     * @exception java.io.IOException raised on I/O error
     * @exception java.net.MalformedURLException raised if URL is
     * malformed
     */
    ClassLocation parseURL(URL url)
            throws IOException, MalformedURLException;

    ClassLoader getClassLoader(ClassLoaderLocation location);

}
