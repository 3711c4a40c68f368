/*
 * Read-only float field; the value is read as a double and narrowed to float, so toString prints
 * float precision.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.ConstField;

public class ConstSFFloat extends ConstField {

	public ConstSFFloat(FieldHandle handle) {
		super(handle);
	}

	public float getValue() {
		return (float) getValueDouble();
	}

	public String toString() {
		return String.valueOf(getValue());
	}

}
