/*
 * Turns a script URL into a ClassLocation and supplies a ClassLoader for it. parseURL splits the
 * URL into a codebase, an optional archive type and name, and a class name. For a plain class
 * file, adjustLocation reads the file to find its real class name and moves the codebase up one
 * directory per package level. getClassLoader keeps one URLClassLoader per codebase, archive type
 * and archive name in a static Hashtable shared by all instances. Each loader gets its own thread
 * group.
 */
package com.syrofen.cortona.vrml;

import com.ms.vm.loader.LoaderParams;
import com.ms.vm.loader.URLClassLoader;
import com.syrofen.cortona.java.ClassFile;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

public class ClassLoaderFactoryImpl implements ClassLoaderFactory {

    /**
     * The pool lookup uses ClassLoaderLocation.equals, so ClassLocations that differ only in url
     * or name share one loader.
     */
    public ClassLoader getClassLoader(final ClassLoaderLocation location) {
        final URL codebase = location.codebase;
        final String archtype = location.archtype;
        final String archname = location.archname;
        // Holding the pool lock across lookup and insert keeps two threads from creating two
        // loaders for the same location.
        synchronized (ClassLoaderFactoryImpl.loaderPool) {
            ClassLoader cl = (ClassLoader)
                    ClassLoaderFactoryImpl.loaderPool.get(location);
            if (null == cl) {
                final StringBuffer sb = new StringBuffer();
                sb.append("Cortona ClassLoader");
                if (null != codebase) {
                    sb.append(", base URL = \"");
                    sb.append(codebase.toString());
                    sb.append('"');
                }
                if (null != archtype) {
                    sb.append(", type = \"");
                    sb.append(archtype);
                    sb.append('"');
                }
                if (null != archname) {
                    sb.append(", name = \"");
                    sb.append(archname);
                    sb.append('"');
                }
                final ThreadGroup tg =
                        new ThreadGroup(sb.toString());
                // Caps the priority of threads in this loader's group at 6.
                tg.setMaxPriority(6);

                final LoaderParams params = new LoaderParams();
                params.setCodeBase(codebase);
                // For a plain class file both archive values are null.
                params.addArchiveSpecifier(archtype, archname);
                params.setThreadGroup(tg);
                cl = new URLClassLoader(params);

                ClassLoaderFactoryImpl.loaderPool.put(location, cl);
            }
            return cl;
        }
    }

    public ClassLocation parseURL(URL url) throws IOException,
            MalformedURLException {
        final URL codebase = new URL(url, "./");
        final String file = url.getFile();
        final int p = file.lastIndexOf('/');
        // Both slash kinds are considered and the later one wins; with neither, sep stays -1 and
        // the whole path is the file name.
        final int q = file.lastIndexOf('\\');
        int sep = p;
        if (q > p) sep = q;
        String fileName = file.substring(1 + sep);
        String type = null;
        String archname = null;
        String name = null;
        final int dot = fileName.lastIndexOf('.');
        // A name without a dot gets an empty extension and takes the archive branch.
        String ext = ((0 <= dot) ?
                fileName.substring(1 + dot) :
                "");
        // The test is case-sensitive, so "Foo.CLASS" is handled as an archive of type "CLASS".
        if ("class".equals(ext)) {
            name = fileName.substring(0, dot);
        } else {
            // archive URL: the class name is given in the reference part
            type = ext.toUpperCase();
            archname = fileName;
            name = url.getRef();
            if (null == name) throw new MalformedURLException("no class name after '#' in " + url);
            final int refDot = name.lastIndexOf('.');
            // Drops the text from the last dot of the reference onward, so "pkg.Foo.class" becomes
            // "pkg.Foo".
            if (0 <= refDot) name = name.substring(0, refDot);
        }
        return adjustLocation(new ClassLocation(url, codebase, type, archname, name));
    }

    /**
     * Counts dots found after position 0: "a.b.C" gives 2 and "Foo" gives 0. The loop stops at a
     * dot in position 0.
     */
    protected static int countPackageNames(String name) {
        int count = 0;
        int start = 0;
        int p;
        while ((p = name.indexOf('.', start)) > 0) {
            ++count;
            start = p + 1;
        }
        return count;
    }

    /**
     * A level below 1 returns the URL unchanged; level 2 resolves "../../" against it.
     */
    protected static URL rewind(final URL url, final int level)
            throws MalformedURLException {
        if (1 > level) return url;
        final StringBuffer s = new StringBuffer(3 * level);
        for (int i = level - 1; 0 <= i; --i) {
            s.append("../");
        }
        return new URL(url, s.toString());
    }

    protected ClassLocation adjustLocation(ClassLocation location) throws IOException {
        if (null == location.archname) {
            final InputStream in = location.url.openStream();
            try {
                String name = new ClassFile(in).getClassName();
                if (!name.equals(location.name)) {
                    final int level = ClassLoaderFactoryImpl.countPackageNames(name);
                    final URL codebase = ClassLoaderFactoryImpl.rewind(location.codebase, level);
                    location = new ClassLocation(location.url,
                            codebase,
                            location.archtype,
                            location.archname,
                            name);
                }
            } finally {
                // ClassFile has already closed its wrapping stream; this close also covers a
                // failure before ClassFile was built.
                in.close();
            }
        }
        return location;
    }

    /**
     * Maps each ClassLoaderLocation key to its ClassLoader; it is guarded by its own lock in
     * getClassLoader.
     */
    static Hashtable loaderPool = new Hashtable();

}
