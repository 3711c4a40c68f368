/*
 * Adds the script URL and class name to a loader key. Neither field takes part in equals or
 * hashCode, so they do not affect which loader is chosen.
 */
package com.syrofen.cortona.vrml;

import java.net.URL;

public class ClassLocation extends ClassLoaderLocation {
    public final URL url;
    public final String name;

    public ClassLocation(URL url,
                         URL codebase,
                         String archtype,
                         String archname,
                         String name) {
        super(codebase, archtype, archname);
        this.url = url;
        this.name = name;
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append(codebase);
        s.append(", ");
        s.append(name);
        return s.toString();
    }

}
