/*
 * Read-only multi-float field; getValue fills a float array, and get1Value reads one element as a
 * double and narrows it to float.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.ConstMField;

public class ConstMFFloat extends ConstMField {

	public ConstMFFloat(FieldHandle handle) {
		super(handle);
	}

	public void getValue(float[] values) {
		getValueFloatArray(values);
	}

	public float get1Value(int index) {
		return (float) get1ValueDouble(index);
	}

}
