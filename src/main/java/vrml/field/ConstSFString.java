/*
 * Read-only string field; toString wraps the value in double quotes as it is, so hi prints as
 * "hi".
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.ConstField;

public class ConstSFString extends ConstField {

	public ConstSFString(FieldHandle handle) {
		super(handle);
	}

	public String getValue() {
		return getValueString();
	}

	public String toString() {
		return '"' + getValue() + '"';
	}

}
