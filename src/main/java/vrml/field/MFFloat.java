/*
 * Writable multi-float field. Whole arrays go through the float array accessors, while single
 * elements are widened to double and go through the inherited double writers. Every writer,
 * including the copy from another float field, ends with CompleteChanging.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.MField;

public class MFFloat extends MField {

	public MFFloat(FieldHandle handle) {
		super(handle);
	}

	public void getValue(float[] values) {
		getValueFloatArray(values);
	}

	public float get1Value(int index) {
		// The element is stored and read as a double, so it is narrowed back to float here.
		return (float) get1ValueDouble(index);
	}

	public void setValue(float[] values) {
		setValueFloatArray(values.length, values);
		CompleteChanging();
	}

	public void set1Value(int index, float value) {
		set1ValueDouble(index, value);
		CompleteChanging();
	}

	public void addValue(float value) {
		addValueDouble(value);
		CompleteChanging();
	}

	public void insertValue(int index, float value) {
		insertValueDouble(index, value);
		CompleteChanging();
	}

	public void setValue(ConstMFFloat value) {
		setValueField(value);
		CompleteChanging();
	}

	public void setValue(MFFloat value) {
		setValueField(value);
		CompleteChanging();
	}

}
