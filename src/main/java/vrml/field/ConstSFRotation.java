/*
 * Read-only rotation field; the caller supplies the float array that receives the components.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.ConstField;

public class ConstSFRotation extends ConstField {

	public ConstSFRotation(FieldHandle handle) {
		super(handle);
	}

	public void getValue(float[] value) {
		getValueFloat(value);
	}

	public String toString() {
		// Four components are printed space-separated by SFVec3f.format, for example 0.0 1.0 0.0
		// 1.5.
		float[] value = new float[4];
		getValue(value);
		return SFVec3f.format(value);
	}

}
