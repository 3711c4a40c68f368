/*
 * Writable float field held as a double. Writes widen the float, reads narrow it back, and every
 * write is followed by CompleteChanging.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.Field;

public class SFFloat extends Field {

	public SFFloat(FieldHandle handle) {
		super(handle);
	}

	public SFFloat() {
		// The no-argument constructor makes a new handle of the SGI_SFFloat type instead of
		// receiving one.
		super(makeFieldHandle(SGI_SFFloat));
	}

	public float getValue() {
		return (float) getValueDouble();
	}

	public void setValue(float value) {
		setValueDouble(value);
		CompleteChanging();
	}

	public void setValue(ConstSFFloat value) {
		setValueField(value);
		CompleteChanging();
	}

	public void setValue(SFFloat value) {
		setValueField(value);
		CompleteChanging();
	}

	public String toString() {
		return String.valueOf(getValue());
	}

}
