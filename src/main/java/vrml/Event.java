/*
 * Event delivered to a script, holding a name, field handle, timestamp and a constant field built
 * from that handle. execute creates it empty, fills it through native getNextEvent, then calls
 * Init. With handle 0 the field stays null, so getValue returns null.
 */
package vrml;

public class Event implements Cloneable
{
    private int fieldHandle;
    private String eventInName;
    private Field field;
    private double timeStamp;

    public ConstField getValue()
    {
        return (ConstField) field;
    }

    public String toString()
    {
        return getName() + " = " + getValue();
    }

    public Event()
    {
    }

    public Event(String eventInName, int fieldHandle, double timeStamp, Browser browser)
    {
        this.eventInName = eventInName;
        this.fieldHandle = fieldHandle;
        if (0 != fieldHandle)
        {
            field = Field.makeConstField(fieldHandle, Field.getFieldType(fieldHandle), browser);
        }
        this.timeStamp = timeStamp;
    }

    public double getTimeStamp()
    {
        return timeStamp;
    }

    public String getName()
    {
        return eventInName;
    }

    /**
     * Builds a new Event over the same handle, then calls VrmlObject.doAddRef on that handle.
     */
    public Object clone()
    {
        int hnd = field.getHandle();
        Event res = new Event(eventInName, hnd, timeStamp, field.getBrowser());
        VrmlObject.doAddRef(hnd);
        return res;
    }

    /**
     * Rebuilds the field for the given browser, replacing any earlier one.
     */
    public void Init(Browser browser)
    {
        if (0 != fieldHandle)
        {
            field = Field.makeConstField(fieldHandle, Field.getFieldType(fieldHandle), browser);
        }
    }
}
