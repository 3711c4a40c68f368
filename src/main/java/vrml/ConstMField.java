/*
 * Constant multi-valued field that exposes getSize by delegating to Field.
 */
package vrml;

import com.syrofen.cortona.vrml.FieldHandle;

public class ConstMField extends ConstField
{
    public ConstMField(FieldHandle handle)
    {
        super(handle);
    }

    public int getSize()
    {
        return super.getSize();
    }
}
