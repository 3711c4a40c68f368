/*
 * Writable multi-string field. getValue fills the caller's array, and get1Value returns one
 * element. Every writer, whether it sets all, sets one, appends, inserts or copies from another
 * string field, goes through the inherited string accessors and ends with CompleteChanging.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.MField;

public class MFString extends MField {

	public MFString(FieldHandle handle) {
		super(handle);
	}

	public void getValue(String[] values) {
		getValueStringArray(values);
	}

	public String get1Value(int index) {
		return get1ValueString(index);
	}

	public void setValue(String[] values) {
		// The count passed is values.length, so an empty array writes zero strings.
		setValueStringArray(values.length, values);
		CompleteChanging();
	}

	public void set1Value(int index, String value) {
		set1ValueString(index, value);
		CompleteChanging();
	}

	public void addValue(String value) {
		addValueString(value);
		CompleteChanging();
	}

	public void insertValue(int index, String value) {
		insertValueString(index, value);
		CompleteChanging();
	}

	public void setValue(ConstMFString value) {
		setValueField(value);
		CompleteChanging();
	}

	public void setValue(MFString value) {
		setValueField(value);
		CompleteChanging();
	}

}
