/*
 * Writable multiple-color field. The readers copy values out through the inherited float
 * accessors. Every writer ends with CompleteChanging, whether it sets the whole array, sets one
 * element, appends, inserts or copies from another color field.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.MField;

public class MFColor extends MField {

	public MFColor(FieldHandle handle) {
		super(handle);
	}

	public void getValue(float[] values) {
		getValueFloatArray(values);
	}

	public void get1Value(int index, float[] value) {
		get1ValueFloat(index, value);
	}

	public void setValue(float[] values) {
		// The count passed is values.length, which is the number of floats, so two colors give 6.
		setValueFloatArray(values.length, values);
		CompleteChanging();
	}

	public void set1Value(int index, float[] value) {
		set1ValueFloat(index, value);
		CompleteChanging();
	}

	public void addValue(float[] value) {
		addValueFloat(value);
		CompleteChanging();
	}

	public void insertValue(int index, float[] value) {
		insertValueFloat(index, value);
		CompleteChanging();
	}

	public void setValue(ConstMFColor value) {
		setValueField(value);
		CompleteChanging();
	}

	public void setValue(MFColor value) {
		setValueField(value);
		CompleteChanging();
	}

}
