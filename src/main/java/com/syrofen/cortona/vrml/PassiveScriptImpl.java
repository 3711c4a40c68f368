/*
 * Connects a native script peer to a user-written vrml.node.Script object. load resolves the
 * script URL and hands this object to GuessWhatLoader. whenLoadingSucceeded builds the user Script
 * from a class, binds it to this peer's handle and a Browser proxy, then reports the outcome
 * through notifyPeer. initialize, execute and shutdown each run user code through callUser, which
 * publishes the running script, thread and timestamp in static fields only while the call lasts.
 * The factory must be set before initialize or shutdown, because both tell it when scripts start
 * and stop so it can redirect standard streams.
 */
package com.syrofen.cortona.vrml;

import com.syrofen.cortona.Debug;
import com.syrofen.cortona.PassiveScript;
import com.syrofen.cortona.Utilities;

import java.net.URL;

import vrml.Browser;
import vrml.Event;
import vrml.VrmlObject;
import vrml.node.Script;

public class PassiveScriptImpl extends VrmlObject implements PassiveScript
{
    /**
     * Set by the factory's createScript; initialize and shutdown dereference it without a null
     * check.
     */
    PassiveScriptFactoryImpl factory;
    Browser browser;
    /**
     * User script instance, null until the CONSTRUCT action in whenLoadingSucceeded succeeds.
     */
    Script script;
    URL url;
    /**
     * Script whose user code is currently being called.
     */
    private static PassiveScriptImpl currentScript;
    /**
     * Action codes dispatched by the switch in callUser.
     */
    private static final int INITIALIZE = 0;
    private static final int SHUTDOWN = 1;
    private static final int PROCESS_EVENTS = 2;
    private static final int CONSTRUCT = 3;
    /**
     * Timestamp of the user code call in progress.
     */
    private static double currentTime;
    /**
     * Thread running user code, or null when no user call is in progress.
     */
    private static Thread currentThread;

    /**
     * Return timestamp of the user code call in progress, 0 if none.
     */
    public static double getCurrentTime()
    {
        return currentTime;
    }

    /**
     * Returns any exception instead of throwing it, so callers such as whenLoadingSucceeded can
     * turn a failure into a peer notification. The statics are set before the switch and cleared
     * in the finally block, so even a failing user call leaves getCurrentScript null and
     * getCurrentTime 0.
     */
    private Exception callUser(int action, double timestamp, Object arg)
    {
        Exception result = null;
        try
        {
            currentScript = this;
            currentThread = Thread.currentThread();
            currentTime = timestamp;
            try
            {
                switch (action)
                {
                    case INITIALIZE:
                        script.initialize();
                        break;
                    case SHUTDOWN:
                        script.shutdown();
                        break;
                    case PROCESS_EVENTS:
                        Event[] e = (Event[]) arg;
                        // A null array, which execute passes when no events are pending, is
                        // treated as zero events.
                        int count = (null != e) ? e.length : 0;
                        script.processEvents(count, e);
                        if (count > 0) //prevent duplicate calling of eventsProcessed
                            script.eventsProcessed(); // notify script that all processEvents of this interval was done
                        break;
                    case CONSTRUCT:
                        Class c = (Class) arg;
                        // Needs a public no-argument constructor; instantiation errors and a
                        // ClassCastException for a non-Script class are caught below and returned.
                        script = (Script) c.newInstance();
                        break;
                }
            }
            finally
            {
                currentTime = 0;
                currentThread = null;
                currentScript = null;
            }
        }
        catch (Exception ex)
        {
            result = ex;
            Debug.reportException(ex);
        }
        return result;
    }

    private native void notifyPeer(boolean flag);

    public void initialize()
    {
        if (Debug.isTracingEnabled(2))
        {
            Debug.traceMethod(this, "initialize");
        }
        // Registering first lets the factory redirect the standard streams before user initialize
        // code can print.
        factory.whenScriptInitialized(this);
        callUser(INITIALIZE, makeTimeStamp(), null);
    }

    public void execute()
    {
        int eventsCount = getEventCount();
        // The count comes from the native peer, and no array is allocated when it is zero.
        Event[] events = (eventsCount > 0) ? new Event[eventsCount] : null;
        //get last timestamp
        double timestamp = 0;
        for (int i = 0; i < eventsCount; i++)
        {
            Event event = new Event();
            getNextEvent(event);
            //set event's browser
            event.Init(script.getBrowser());
            double eventTimestamp = event.getTimeStamp();
            // Keeps the largest timestamp, e.g. events at 1.5, 3.0 and 2.0 yield 3.0.
            timestamp = (timestamp < eventTimestamp) ? eventTimestamp : timestamp;
            events[i] = event;
        }
        if (0 == timestamp) //no event timestamp available, make a new one
        {
            timestamp = makeTimeStamp();
        }
        callUser(PROCESS_EVENTS, timestamp, events);
    }

    public void whenLoadingSucceeded(Class dataClass)
    {
        if (Debug.isTracingEnabled(2))
        {
            Debug.traceMethod(this, "whenLoadingSucceeded", dataClass.getName());
        }
        // Construct script from data passed in object
        Exception ex = callUser(CONSTRUCT, makeTimeStamp(), dataClass);
        // On a failed construction, the peer gets a failure notice and no handle or browser is
        // assigned.
        if (null != ex)
        {
            whenLoadingFailed(ex);
            return;
        }
        // The user script and this object share the same native handle.
        script.assign(getHandle());
        // Create browser's proxy for user
        final Browser browser = new Browser();
        // The proxy's base URL is the script URL, so createVrmlFromString and createVrmlFromURL
        // resolve relative references against the script's location.
        browser.setHandle(script.getBrowserHandle());
        browser.setBaseURL(getURL());
        setBrowser(browser);
        script.setBrowser(browser);
        notifyPeer(true);
    }

    public static Thread getCurrentThread()
    {
        return currentThread;
    }

    public void stopLoading()
    {
        if (Debug.isTracingEnabled(2))
        {
            Debug.traceMethod(this, "stopLoading");
        }
        GuessWhatLoader.stopLoading(this);
    }

    public PassiveScriptImpl()
    {
        // Starts with handle 0 until setPeer assigns the native one.
        super(0);
    }

    public void whenLoadingFailed(Throwable cause)
    {
        if (Debug.isTracingEnabled(2))
        {
            Debug.traceMethod(this, "whenLoadingFailed");
            Debug.reportException(cause);
        }
        notifyPeer(false);
    }

    public Browser getBrowser()
    {
        return browser;
    }

    public void setBrowser(Browser browser)
    {
        this.browser = browser;
    }

    private native int getEventCount();

    public void load(String baseURL, String name)
    {
        if (Debug.isTracingEnabled(2))
        {
            Debug.traceMethod(this, "load", Utilities.formatString(baseURL) + ", " + Utilities.formatString(name));
        }
        try
        {
            // The name is resolved against the cooked base URL. Any throwable from this or from
            // the loader is reported as a loading failure.
            url = Utilities.cookURL(Utilities.cookURL(baseURL), name);
            GuessWhatLoader.load(this);
        }
        catch (Throwable th)
        {
            whenLoadingFailed(th);
        }
    }

    private native void getNextEvent(Event event);

    public PassiveScriptFactoryImpl getScriptFactory()
    {
        return factory;
    }

    public void setScriptFactory(PassiveScriptFactoryImpl scriptFactory)
    {
        this.factory = scriptFactory;
    }

    public URL getURL()
    {
        return url;
    }

    public static PassiveScriptImpl getCurrentScript()
    {
        return currentScript;
    }

    /**
     * The peer is simply the VrmlObject handle; setPeer assigns it.
     */
    public int getPeer()
    {
        return getHandle();
    }

    public void setPeer(int handle)
    {
        super.assign(handle);
    }

    public native int makeFieldHandle(int fId);

    public void shutdown()
    {
        if (Debug.isTracingEnabled(2))
        {
            Debug.traceMethod(this, "shutdown");
        }
        callUser(SHUTDOWN, makeTimeStamp(), null);
        // The factory is told only after user shutdown code ran, so the streams stay redirected
        // while it prints.
        factory.whenScriptShutdown(this);
    }
}
