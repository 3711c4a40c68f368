/*
 * Loads script classes for PassiveScriptImpl objects, either on the caller's thread or on a pool
 * of daemon worker threads. load queues a script in the shared scripts vector. Workers take
 * scripts from that queue, resolve each URL through the ClassLoaderFactory, load the class and
 * report back through whenLoadingSucceeded or whenLoadingFailed. Workers move between idleLoaders
 * and busyLoaders under the scripts lock, and one ends when no request arrives within the
 * configured timeout. stopLoading cancels a request that is queued or running.
 */
package com.syrofen.cortona.vrml;

import com.syrofen.cortona.Debug;
import com.syrofen.cortona.Settings;
import com.syrofen.cortona.Utilities;

import java.util.Vector;

public class GuessWhatLoader extends Thread implements Runnable {
    /**
     * Cached factory, set on the first successful getClassLoaderFactory call.
     */
    private static ClassLoaderFactory factory;

    public static void stopLoading(PassiveScriptImpl script) {
        if (Debug.isTracingEnabled(4)) {
            Debug.traceStaticMethod(GuessWhatLoader.class, "stopLoading", Utilities.formatObject(
                    script));
        }

        // All three vectors are guarded by the lock on scripts.
        synchronized (scripts) {
            // A running load is searched first and its thread is stopped with Thread.stop. The
            // ThreadDeath that follows is rethrown by processRequest, not passed to
            // whenLoadingFailed, and the worker leaves run without rejoining idleLoaders.
            for (int i = busyLoaders.size() - 1; i >= 0; --i) {
                GuessWhatLoader loader = (GuessWhatLoader) busyLoaders.elementAt(i);
                if (script == loader.script) {
                    busyLoaders.removeElementAt(i);
                    loader.stop();
                    return;
                }
            }

            // Otherwise the script is removed from the queue if it is still waiting; only the last
            // matching entry goes.
            for (int i = scripts.size() - 1; i >= 0; --i) {
                if (script == scripts.elementAt(i)) {
                    scripts.removeElementAt(i);
                    break;
                }
            }
        }
    }

    /**
     * A new thread is started only when none is idle and fewer than the configured maximum are
     * busy. Otherwise an idle thread woken by notifyAll, or a busy one when it finishes, takes the
     * request.
     */
    private static void putRequest(PassiveScriptImpl script) {
        synchronized (scripts) {
            scripts.addElement(script);
            scripts.notifyAll();
            if (idleLoaders.size() == 0 && maxLoaders > busyLoaders.size()) {
                GuessWhatLoader guessWhatLoader = new GuessWhatLoader();
                // The new thread is listed as idle before it starts, so a second putRequest before
                // it runs does not start another.
                idleLoaders.addElement(guessWhatLoader);
                // As a daemon, an idle worker does not keep the JVM running.
                guessWhatLoader.setDaemon(true);
                guessWhatLoader.start();
            }
        }
    }

    private boolean getRequest() {
        // Timeout in milliseconds; each wakeup subtracts the time spent. With 30000 and an empty
        // queue after 10000, the worker waits up to 20000 more.
        long timeout = Settings.getGuessWhatLoaderTimeout();
        synchronized (scripts) {
            long start = System.currentTimeMillis();
            // With a timeout of 0 or less there is no wait, and the worker takes a queued request
            // or quits at once.
            while (0 >= scripts.size() && 0 < timeout) {
                try {
                    scripts.wait(timeout);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait, but a request already queued is still taken.
                    break;
                }
                long now = System.currentTimeMillis();
                timeout -= now - start;
                start = now;
            }
            // The worker leaves the idle list whether or not it gets a request.
            idleLoaders.removeElement(this);
            if (scripts.size() > 0) {
                // Requests are served in arrival order.
                script = (PassiveScriptImpl) scripts.elementAt(0);
                scripts.removeElementAt(0);
                busyLoaders.addElement(this);
                return true;
            }
            // Returning false ends run and so ends the thread.
            return false;
        }
    }

    private static void processRequest(PassiveScriptImpl script) {
        if (Debug.isTracingEnabled(4)) {
            Debug.traceStaticMethod(GuessWhatLoader.class, "processRequest", Utilities.formatURL(
                    script.getURL()));
        }

        try {
            ClassLoaderFactory factory = getClassLoaderFactory();
            ClassLocation location = factory.parseURL(script.getURL());
            ClassLoader cl = factory.getClassLoader(location);
            Class scriptClass = cl.loadClass(location.name);
            script.whenLoadingSucceeded(scriptClass);
        } catch (ThreadDeath t) {
            throw t;
        } catch (Throwable t) {
            script.whenLoadingFailed(t);
        }
    }

    private void processRequest() {
        processRequest(script);
        // Clearing script stops stopLoading from matching this worker once its load is done.
        synchronized (scripts) {
            busyLoaders.removeElement(this);
            script = null;
            idleLoaders.addElement(this);
        }
    }

    public static void load(PassiveScriptImpl script) {
        if (Debug.isTracingEnabled(4)) {
            Debug.traceStaticMethod(GuessWhatLoader.class, "load", Utilities.formatObject(script));
        }

        // When maxLoaders is 0 or less, load runs on the caller's thread and returns after the
        // callback.
        if (synchronousLoading) {
            processRequest(script);
        } else {
            putRequest(script);
        }
    }

    public void run() {
        if (Debug.isTracingEnabled(4)) {
            Debug.beginMethod(this, "run");
        }
        while (getRequest()) {
            processRequest();
        }
        if (Debug.isTracingEnabled(4)) {
            Debug.endMethod(this, "run");
        }
    }

    private PassiveScriptImpl script;
    private static Vector scripts = new Vector();
    private static Vector idleLoaders = new Vector();
    private static Vector busyLoaders = new Vector();
    /**
     * Read once, when the class is initialized.
     */
    private static int maxLoaders =
            Settings.getMaximumGuessWhatLoaderCount();
    private static boolean synchronousLoading = maxLoaders <= 0;

    /**
     * Synchronized on the class so only one factory is created. The class name can be overridden
     * by the property and needs a public no-argument constructor. On failure it returns null and
     * leaves factory unset, so the next call tries again.
     */
    public static synchronized ClassLoaderFactory getClassLoaderFactory() {
        if (null != factory) return factory;
        String factoryClass =
                Settings.getProperty(
                        "com.syrofen.cortona.vrml.ClassLoaderFactory.class",
                        "com.syrofen.cortona.vrml.ClassLoaderFactoryImpl");
        try {
            factory = (ClassLoaderFactory)
                    Class.forName(factoryClass).newInstance();
            return factory;
        } catch (Throwable t) {
            if (Debug.isTracingEnabled(4))
                Debug.reportException(t, null);
            return null;
        }
    }
}
