/*
 * Stand-in for the old Microsoft VM's com.ms.vm.loader.LoaderParams, which no registry serves:
 * only the members that ClassLoaderFactoryImpl calls.
 */
package com.ms.vm.loader;

import java.net.URL;

public class LoaderParams {
    URL codeBase;
    String archiveName;
    ThreadGroup threadGroup;

    public void setCodeBase(URL codeBase) {
        this.codeBase = codeBase;
    }

    /**
     * The type (ZIP, JAR) needs nothing here: java.net.URLClassLoader reads either archive.
     */
    public void addArchiveSpecifier(String type, String name) {
        archiveName = name;
    }

    public void setThreadGroup(ThreadGroup threadGroup) {
        this.threadGroup = threadGroup;
    }
}
