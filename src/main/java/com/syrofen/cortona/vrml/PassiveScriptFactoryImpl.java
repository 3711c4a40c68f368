package com.syrofen.cortona.vrml;

import com.syrofen.cortona.Debug;
import com.syrofen.cortona.PassiveScript;
import com.syrofen.cortona.PassiveScriptFactory;
import com.syrofen.cortona.Settings;
import com.syrofen.cortona.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLStreamHandlerFactory;
import java.util.Enumeration;
import java.util.Hashtable;

import vrml.Browser;

/**
 * Factory of VRML java passive scripts.
 * <p/>
 * <h1>One to many relation between script and factory.</h1>
 * <ul> <li>Factory is object static for VRML Java.</li> <li>Only one factory created for all java passive
 * scripts.</li> <li>There is many passive scripts in VRML Java.</li>
 * </ul>
 */

public class PassiveScriptFactoryImpl implements PassiveScriptFactory
{
    /**
     * Standard input stream.
     */
    private InputStream in;
    /**
     * Standard output stream.
     */
    private PrintStream out;
    /**
     * Standard error stream.
     */
    private PrintStream err;
    /**
     * Set of the initialized scripts, each script is stored as both key and value.
     */
    private static Hashtable scripts;

    /**
     * Runs once when the class loads. Each step swallows its own failure, so the class still loads
     * when the handler factory class or the native library is unavailable.
     */
    static
    {
        // Try to load WININET StreamHandlerFactory
        try
        {
            // The JVM accepts a URL stream handler factory only once. A repeated call throws an
            // Error, which the catch below also absorbs.
            URL.setURLStreamHandlerFactory((URLStreamHandlerFactory) Class
                    .forName("com.ms.net.wininet.WininetStreamHandlerFactory").newInstance());
        }
        catch (Throwable t1)
        {
        }
        try
        {
            // The native methods of scripts need this library. If loading fails here, they fail
            // only when first called.
            System.loadLibrary("cortjava");
        }
        catch (Throwable t)
        {
        }
        scripts = new Hashtable();
    }

    /**
     * Returns the first key in the table's enumeration order, which is not insertion order.
     * Returns null when no script is initialized.
     */
    public static PassiveScriptImpl getRandomScript()
    {
        PassiveScriptImpl ps = null;
        Enumeration en = scripts.keys();
        if (en.hasMoreElements())
        {
            ps = (PassiveScriptImpl) en.nextElement();
        }
        return ps;
    }

    public void initialize()
    {
        if (Debug.isTracingEnabled(2))
        {
            Debug.traceMethod(this, "initialize");
        }
    }

    /**
     * Redirect standard output stream.
     *
     * @param browser the browser's instance.
     */
    private void redirectStdOut(Browser browser)
    {
        // The class comes from settings. Anything that is not an OutputStream leaves System.out
        // unchanged and out stays null, so restoreStdOut then does nothing.
        Object stream = Utilities.newObject(Settings.getStdOutClassName());
        if (stream instanceof BrowserAware)
        {
            ((BrowserAware) stream).setBrowser(browser);
        }
        if (stream instanceof OutputStream)
        {
            // Create print stream
            PrintStream tmp = System.out;
            System.setOut(new PrintStream((OutputStream) stream));
            // The previous stream is recorded only after the replacement is installed, so a
            // non-null out always means there is a redirection to undo.
            out = tmp;
        }
    }

    /**
     * Restore standard output stream.
     */
    private void restoreStdOut()
    {
        if (out != null)
        {
            PrintStream print = System.out;
            System.setOut(out);
            out = null;
            // This closes the redirected stream put in place by redirectStdOut; the saved original
            // is reinstalled, not closed.
            print.close();
        }
    }

    public PassiveScript createScript()
    {
        if (Debug.isTracingEnabled(2))
        {
            Debug.traceMethod(this, "createPassiveScript");
        }
        final PassiveScriptImpl script = new PassiveScriptImpl();
        script.setScriptFactory(this);
        return script;
    }

    /**
     * Redirect standard input stream.
     *
     * @param browser the browser's instance.
     */
    private void redirectStdIn(Browser browser)
    {
        // Same rules as redirectStdOut: a non-InputStream object leaves System.in unchanged and in
        // stays null.
        Object stream = Utilities.newObject(Settings.getStdInClassName());
        if (stream instanceof BrowserAware)
        {
            ((BrowserAware) stream).setBrowser(browser);
        }
        if (stream instanceof InputStream)
        {
            InputStream tmp = System.in;
            System.setIn((InputStream) stream);
            this.in = tmp;
        }
    }

    private void restoreStdIn()
    {
        if (in != null)
        {
            InputStream tmp = System.in;
            System.setIn(in);
            in = null;
            try
            {
                tmp.close();
            }
            catch (IOException ex)
            {
                // ignore
            }
        }
    }

    public void whenScriptShutdown(PassiveScriptImpl script)
    {
        if (Debug.isTracingEnabled(2))
        {
            Debug.traceMethod(this, "whenScriptShutdown");
        }
        // Streams are restored only when the last registered script leaves. Removing a script that
        // was never registered returns null and changes nothing.
        if (scripts.remove(script) != null && scripts.size() == 0)
        {
            restoreStandardStreams();
        }
    }

    /**
     * Redirect standard streams.
     *
     * @param browser the browser's instance.
     */
    private void redirectStandardStreams(Browser browser)
    {
        if (Debug.isTracingEnabled(2))
        {
            Debug.traceMethod(this, "redirectStandardStreams");
        }
        redirectStdIn(browser);
        redirectStdOut(browser);
        redirectStdErr(browser);
    }

    /**
     * Restore standard streams.
     */
    private void restoreStandardStreams()
    {
        if (Debug.isTracingEnabled(2))
        {
            Debug.traceMethod(this, "restoreStandardStreams");
        }
        // Restored in the reverse order of redirectStandardStreams.
        restoreStdErr();
        restoreStdOut();
        restoreStdIn();
    }

    public void whenScriptInitialized(PassiveScriptImpl script)
    {
        if (Debug.isTracingEnabled(2))
        {
            Debug.traceMethod(this, "whenScriptInitialized");
        }
        // Redirects only for the first script. put returns null only for a new key, and size 1
        // means no other script is registered. Initializing an already registered script changes
        // nothing.
        if (scripts.put(script, script) == null && 1 == scripts.size())
        {
            redirectStandardStreams(script.getBrowser());
        }
    }

    /**
     * Redirect standard error stream.
     *
     * @param browser the browser's instance.
     */
    private void redirectStdErr(Browser browser)
    {
        Object stream = Utilities.newObject(Settings.getStdErrClassName());
        if (stream instanceof BrowserAware)
        {
            ((BrowserAware) stream).setBrowser(browser);
        }
        if (stream instanceof OutputStream)
        {
            // Create print stream
            PrintStream tmp = System.err;
            System.setErr(new PrintStream((OutputStream) stream));
            err = tmp;
        }
    }

    /**
     * Restore standard error stream.
     */
    private void restoreStdErr()
    {
        if (err != null)
        {
            PrintStream tmp = System.err;
            System.setErr(err);
            err = null;
            tmp.close();
        }
    }

    public void shutdown()
    {
        if (Debug.isTracingEnabled(2))
        {
            Debug.traceMethod(this, "shutdown");
        }
    }
}
