/*
 * Writable 2D vector field that reads and writes components through a caller's float array; every
 * write is followed by CompleteChanging.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.Field;

public class SFVec2f extends Field {

	public SFVec2f(FieldHandle handle) {
		super(handle);
	}

	public SFVec2f() {
		// The no-argument constructor makes a new handle of the SGI_SFVec2f type instead of
		// receiving one.
		super(makeFieldHandle(SGI_SFVec2f));
	}

	public void getValue(float[] value) {
		getValueFloat(value);
	}

	public void setValue(float[] value) {
		setValueFloat(value);
		CompleteChanging();
	}

	public void setValue(ConstSFVec2f value) {
		setValueField(value);
		CompleteChanging();
	}

	public void setValue(SFVec2f value) {
		setValueField(value);
		CompleteChanging();
	}

	public String toString() {
		// Two components are printed by the shared format, for example 0.5 2.0.
		float[] value = new float[2];
		getValue(value);
		return SFVec3f.format(value);
	}

}
