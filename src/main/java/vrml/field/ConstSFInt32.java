/*
 * Read-only 32-bit integer field; getValue passes the inherited integer reader through, and
 * toString prints the value in decimal.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.ConstField;

public class ConstSFInt32 extends ConstField {

	public ConstSFInt32(FieldHandle handle) {
		super(handle);
	}

	public int getValue() {
		return getValueInt();
	}

	public String toString() {
		return String.valueOf(getValue());
	}

}
