/*
 * Read-only time field kept as a double; toString prints it with String.valueOf, for example 12.5.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.ConstField;

public class ConstSFTime extends ConstField {

	public ConstSFTime(FieldHandle handle) {
		super(handle);
	}

	public double getValue() {
		return getValueDouble();
	}

	public String toString() {
		return String.valueOf(getValue());
	}

}
