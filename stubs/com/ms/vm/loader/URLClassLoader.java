/*
 * Stand-in for the old Microsoft VM's com.ms.vm.loader.URLClassLoader, which no registry serves.
 * It hands on to java.net.URLClassLoader: classes come from the codebase or, when an archive is
 * named, from that archive resolved against the codebase. Its parent is the system class loader,
 * so scripts see vrml.*.
 */
package com.ms.vm.loader;

import java.net.MalformedURLException;
import java.net.URL;

public class URLClassLoader extends java.net.URLClassLoader {
    public URLClassLoader(LoaderParams params) {
        super(new URL[]{location(params)}, ClassLoader.getSystemClassLoader());
    }

    private static URL location(LoaderParams params) {
        if (null == params.archiveName) return params.codeBase;
        try {
            return new URL(params.codeBase, params.archiveName);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e.toString());
        }
    }
}
