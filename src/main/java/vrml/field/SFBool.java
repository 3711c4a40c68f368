/*
 * Writable boolean field stored as an integer; every setter ends with CompleteChanging.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.Field;

public class SFBool extends Field {

	public SFBool(FieldHandle handle) {
		super(handle);
	}

	public boolean getValue() {
		return 0 != getValueInt();
	}

	public void setValue(boolean value) {
		// true is stored as 1 and false as 0, while reads treat any nonzero value as true.
		setValueInt(value ? 1 : 0);
		CompleteChanging();
	}

	public void setValue(ConstSFBool value) {
		setValueField(value);
		CompleteChanging();
	}

	public void setValue(SFBool value) {
		setValueField(value);
		CompleteChanging();
	}

	public String toString() {
		return getValue() ? "TRUE" : "FALSE";
	}

}
