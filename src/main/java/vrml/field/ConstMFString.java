/*
 * Read-only multi-string field; getValue fills the caller's String array, and get1Value returns
 * the string at one index.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.ConstMField;

public class ConstMFString extends ConstMField {

	public ConstMFString(FieldHandle handle) {
		super(handle);
	}

	public void getValue(String[] values) {
		getValueStringArray(values);
	}

	public String get1Value(int index) {
		return get1ValueString(index);
	}

}
