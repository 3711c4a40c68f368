package vrml.node;

import vrml.BaseNode;
import vrml.Event;
import vrml.Field;

/**
 * The class a script author extends. PassiveScriptImpl makes it with newInstance, then gives it
 * the Script node's handle and its browser.
 */
public abstract class Script extends BaseNode
{
    public Script()
    {
        super(0);
    }

    public void initialize()
    {
    }

    public void shutdown()
    {
    }

    public void eventsProcessed()
    {
    }

    public void processEvent(Event event)
    {
    }

    public void processEvents(int count, Event[] events)
    {
        for (int i = 0; i < count; i++)
            processEvent(events[i]);
    }

    /**
     * The category comes from the browser: setting an eventOut sends it on, setting a field sends
     * nothing. An unknown name has handle 0, which has no type, so the result is null.
     */
    protected Field getField(String fieldName)
    {
        int handle = getFieldHandle(fieldName);
        return Field.makeField(handle, 0, Field.getFieldType(handle), getBrowser());
    }

    protected Field getEventOut(String eventName)
    {
        return getField(eventName);
    }
}
