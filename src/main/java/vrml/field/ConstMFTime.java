/*
 * Read-only multi-time field holding doubles; its values are read at full double precision, with
 * no narrowing as in the float fields.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.ConstMField;

public class ConstMFTime extends ConstMField {

	public ConstMFTime(FieldHandle handle) {
		super(handle);
	}

	public void getValue(double[] values) {
		getValueDoubleArray(values);
	}

	public double get1Value(int index) {
		return get1ValueDouble(index);
	}

}
