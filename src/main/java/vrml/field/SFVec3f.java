/*
 * Writable 3D vector field that reads and writes components through a caller's float array and
 * calls CompleteChanging after every write. It also holds the package-level format helper that
 * every vector, color and rotation field in this package uses for toString.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.Field;

public class SFVec3f extends Field {

	public SFVec3f(FieldHandle handle) {
		super(handle);
	}

	public SFVec3f() {
		// The no-argument constructor makes a new handle of the SGI_SFVec3f type instead of
		// receiving one.
		super(makeFieldHandle(SGI_SFVec3f));
	}

	public void getValue(float[] value) {
		getValueFloat(value);
	}

	public void setValue(float[] value) {
		setValueFloat(value);
		CompleteChanging();
	}

	public void setValue(ConstSFVec3f value) {
		setValueField(value);
		CompleteChanging();
	}

	public void setValue(SFVec3f value) {
		setValueField(value);
		CompleteChanging();
	}

	public String toString() {
		float[] value = new float[3];
		getValue(value);
		return format(value);
	}

	/**
	 * Components separated by spaces; the other vector types and their Const twins format with it.
	 */
	static String format(float[] value) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < value.length; i++) {
			// The space is added before every element except the first, so {1, 2, 3} gives 1.0 2.0
			// 3.0 and an empty array gives an empty string.
			if (0 != i)
				s.append(' ');
			// Appending a float uses its decimal form, so a whole number such as 1 prints as 1.0.
			s.append(value[i]);
		}
		return s.toString();
	}

}
