/*
 * Writable color field that wraps a given handle or builds its own, reads and writes components
 * through a caller's float array, and calls CompleteChanging after every write.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.Field;

public class SFColor extends Field {

	public SFColor(FieldHandle handle) {
		super(handle);
	}

	public SFColor() {
		// The no-argument constructor makes a new handle of the SGI_SFColor type instead of
		// receiving one.
		super(makeFieldHandle(SGI_SFColor));
	}

	public void getValue(float[] value) {
		getValueFloat(value);
	}

	public void setValue(float[] value) {
		setValueFloat(value);
		CompleteChanging();
	}

	public void setValue(ConstSFColor value) {
		setValueField(value);
		CompleteChanging();
	}

	public void setValue(SFColor value) {
		setValueField(value);
		CompleteChanging();
	}

	public String toString() {
		float[] value = new float[3];
		getValue(value);
		return SFVec3f.format(value);
	}

}
