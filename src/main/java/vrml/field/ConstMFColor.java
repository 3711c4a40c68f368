/*
 * Read-only multiple-color field over a FieldHandle; getValue copies every component into one flat
 * float array, and get1Value fills one color.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.ConstMField;

public class ConstMFColor extends ConstMField {

	public ConstMFColor(FieldHandle handle) {
		super(handle);
	}

	public void getValue(float[] values) {
		getValueFloatArray(values);
	}

	public void get1Value(int index, float[] value) {
		get1ValueFloat(index, value);
	}

}
