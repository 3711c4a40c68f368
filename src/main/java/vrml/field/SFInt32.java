/*
 * Writable 32-bit integer field using the inherited int accessors; every write is followed by
 * CompleteChanging.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.Field;

public class SFInt32 extends Field {

	public SFInt32(FieldHandle handle) {
		super(handle);
	}

	public SFInt32() {
		// The no-argument constructor builds its own handle from the SGI_SFLong type constant.
		super(makeFieldHandle(SGI_SFLong));
	}

	public int getValue() {
		return getValueInt();
	}

	public void setValue(int value) {
		setValueInt(value);
		CompleteChanging();
	}

	public void setValue(ConstSFInt32 value) {
		setValueField(value);
		CompleteChanging();
	}

	public void setValue(SFInt32 value) {
		setValueField(value);
		CompleteChanging();
	}

	public String toString() {
		return String.valueOf(getValue());
	}

}
