/*
 * Writable string field using the inherited string accessors; every write is followed by
 * CompleteChanging.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.Field;

public class SFString extends Field {

	public SFString(FieldHandle handle) {
		super(handle);
	}

	public SFString() {
		// The no-argument constructor makes a new handle of the SGI_SFString type instead of
		// receiving one.
		super(makeFieldHandle(SGI_SFString));
	}

	public String getValue() {
		return getValueString();
	}

	public void setValue(String value) {
		setValueString(value);
		CompleteChanging();
	}

	public void setValue(ConstSFString value) {
		setValueField(value);
		CompleteChanging();
	}

	public void setValue(SFString value) {
		setValueField(value);
		CompleteChanging();
	}

	public String toString() {
		// The value is wrapped in double quotes as it is, so hi prints as "hi".
		return '"' + getValue() + '"';
	}

}
