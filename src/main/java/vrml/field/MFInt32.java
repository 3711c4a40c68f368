/*
 * Writable multi-integer field whose readers and writers pass straight to the inherited int
 * accessors. Every change, whether it sets the whole array, sets one index, appends, inserts or
 * copies from another integer field, is followed by CompleteChanging.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.MField;

public class MFInt32 extends MField {

	public MFInt32(FieldHandle handle) {
		super(handle);
	}

	public void getValue(int[] values) {
		getValueIntArray(values);
	}

	public int get1Value(int index) {
		return get1ValueInt(index);
	}

	public void setValue(int[] values) {
		// The count passed is values.length, so an empty array writes zero elements.
		setValueIntArray(values.length, values);
		CompleteChanging();
	}

	public void set1Value(int index, int value) {
		set1ValueInt(index, value);
		CompleteChanging();
	}

	public void addValue(int value) {
		addValueInt(value);
		CompleteChanging();
	}

	public void insertValue(int index, int value) {
		insertValueInt(index, value);
		CompleteChanging();
	}

	public void setValue(ConstMFInt32 value) {
		setValueField(value);
		CompleteChanging();
	}

	public void setValue(MFInt32 value) {
		setValueField(value);
		CompleteChanging();
	}

}
