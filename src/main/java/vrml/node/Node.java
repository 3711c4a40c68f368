package vrml.node;

import vrml.BaseNode;
import vrml.ConstField;
import vrml.Field;

/**
 * Another node, as a script sees it. An unknown name gives null.
 */
public abstract class Node extends BaseNode
{
    public Node(int handle)
    {
        super(handle);
    }

    /**
     * The field is its own eventIn, so a change signals the node.
     */
    public Field getExposedField(String fieldName)
    {
        int handle = getFieldHandle(fieldName);
        return Field.makeField(handle, handle, Field.getFieldType(handle), getBrowser());
    }

    /**
     * A new value of the eventIn's type; setting it sends the value to the node.
     */
    public Field getEventIn(String eventName)
    {
        int handle = getFieldHandle(eventName);
        if (0 == handle)
            return null;
        int type = Field.getFieldType(handle);
        return Field.makeField(Field.makeFieldHandle(type).getValue(), handle, type, getBrowser());
    }

    public ConstField getEventOut(String eventName)
    {
        int handle = getFieldHandle(eventName);
        return Field.makeConstField(handle, Field.getFieldType(handle), getBrowser());
    }
}
