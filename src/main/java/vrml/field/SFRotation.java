/*
 * Writable rotation field that reads and writes components through a caller's float array; every
 * write is followed by CompleteChanging.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.Field;

public class SFRotation extends Field {

	public SFRotation(FieldHandle handle) {
		super(handle);
	}

	public SFRotation() {
		// The no-argument constructor makes a new handle of the SGI_SFRotation type instead of
		// receiving one.
		super(makeFieldHandle(SGI_SFRotation));
	}

	public void getValue(float[] value) {
		getValueFloat(value);
	}

	public void setValue(float[] value) {
		setValueFloat(value);
		CompleteChanging();
	}

	public void setValue(ConstSFRotation value) {
		setValueField(value);
		CompleteChanging();
	}

	public void setValue(SFRotation value) {
		setValueField(value);
		CompleteChanging();
	}

	public String toString() {
		// Four components are printed space-separated by SFVec3f.format, for example 0.0 1.0 0.0
		// 1.5.
		float[] value = new float[4];
		getValue(value);
		return SFVec3f.format(value);
	}

}
