/*
 * Read-only field base; it only passes the handle to Field.
 */
package vrml;

import com.syrofen.cortona.vrml.FieldHandle;

public abstract class ConstField extends Field
{
    public ConstField(FieldHandle handle)
    {
        super(handle);
    }
}
