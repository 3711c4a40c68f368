/*
 * Writable time field kept as a double in both directions; every write is followed by
 * CompleteChanging.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.Field;

public class SFTime extends Field {

	public SFTime(FieldHandle handle) {
		super(handle);
	}

	public SFTime() {
		// The no-argument constructor makes a new handle of the SGI_SFTime type instead of
		// receiving one.
		super(makeFieldHandle(SGI_SFTime));
	}

	public double getValue() {
		return getValueDouble();
	}

	public void setValue(double value) {
		setValueDouble(value);
		CompleteChanging();
	}

	public void setValue(ConstSFTime value) {
		setValueField(value);
		CompleteChanging();
	}

	public void setValue(SFTime value) {
		setValueField(value);
		CompleteChanging();
	}

	public String toString() {
		return String.valueOf(getValue());
	}

}
