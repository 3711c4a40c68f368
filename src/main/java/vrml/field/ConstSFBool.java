/*
 * Read-only boolean field stored as an integer; any nonzero value reads as true, and toString
 * prints TRUE or FALSE.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.ConstField;

public class ConstSFBool extends ConstField {

	public ConstSFBool(FieldHandle handle) {
		super(handle);
	}

	public boolean getValue() {
		return 0 != getValueInt();
	}

	public String toString() {
		return getValue() ? "TRUE" : "FALSE";
	}

}
