/*
 * Writable multi-time field that keeps full double precision in both directions. Every writer,
 * whether it sets all, sets one index, appends, inserts or copies from another time field, uses
 * the inherited double accessors and then calls CompleteChanging.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.MField;

public class MFTime extends MField {

	public MFTime(FieldHandle handle) {
		super(handle);
	}

	public void getValue(double[] values) {
		getValueDoubleArray(values);
	}

	public double get1Value(int index) {
		return get1ValueDouble(index);
	}

	public void setValue(double[] values) {
		// The count passed is values.length, so the whole caller array is written.
		setValueDoubleArray(values.length, values);
		CompleteChanging();
	}

	public void set1Value(int index, double value) {
		set1ValueDouble(index, value);
		CompleteChanging();
	}

	public void addValue(double value) {
		addValueDouble(value);
		CompleteChanging();
	}

	public void insertValue(int index, double value) {
		insertValueDouble(index, value);
		CompleteChanging();
	}

	public void setValue(ConstMFTime value) {
		setValueField(value);
		CompleteChanging();
	}

	public void setValue(MFTime value) {
		setValueField(value);
		CompleteChanging();
	}

}
