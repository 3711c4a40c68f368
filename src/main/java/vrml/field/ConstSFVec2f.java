/*
 * Read-only 2D vector field; the caller supplies the float array that receives the components.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.ConstField;

public class ConstSFVec2f extends ConstField {

	public ConstSFVec2f(FieldHandle handle) {
		super(handle);
	}

	public void getValue(float[] value) {
		getValueFloat(value);
	}

	public String toString() {
		// Two components are printed by the shared SFVec3f.format, for example 0.5 2.0.
		float[] value = new float[2];
		getValue(value);
		return SFVec3f.format(value);
	}

}
