/*
 * Identifies a class loader by codebase, archive type and archive name, and serves as the key of
 * the loader pool. The constructor turns empty strings into null, so "" and null compare equal.
 * equals compares all three fields and treats two nulls as equal. hashCode uses only the codebase,
 * so equal locations with a codebase hash alike.
 */
package com.syrofen.cortona.vrml;

import java.net.URL;

public class ClassLoaderLocation {
    public final URL codebase;
    public final String archtype;
    public final String archname;

    public int hashCode() {
        if (null != codebase) return codebase.hashCode();
        return super.hashCode();
    }

    public boolean equals(ClassLoaderLocation that) {
        if (null == that) return false;
        if (null == this.codebase) {
            if (null != that.codebase) return false;
        } else if (!this.codebase.equals(that.codebase)) return false;
        if (null == this.archtype) {
            if (null != that.archtype) return false;
        } else if (!this.archtype.equals(that.archtype)) return false;
        if (null == this.archname) {
            if (null != that.archname) return false;
        } else if (!this.archname.equals(that.archname)) return false;
        return true;
    }

    /**
     * Hashtable calls this override, which hands off to the typed overload above.
     */
    public boolean equals(Object object) {
        if (!(object instanceof ClassLoaderLocation)) return false;
        return this.equals((ClassLoaderLocation) object);
    }

    public ClassLoaderLocation(URL codebase,
                               String archtype,
                               String archname) {
        this.codebase = codebase;
        this.archtype = ("".equals(archtype) ? null : archtype);
        this.archname = ("".equals(archname) ? null : archname);
    }
}
