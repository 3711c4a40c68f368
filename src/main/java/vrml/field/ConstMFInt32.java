/*
 * Read-only multi-integer field; both getters pass straight to the inherited int readers, either
 * for the whole array or for one index.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.ConstMField;

public class ConstMFInt32 extends ConstMField {

	public ConstMFInt32(FieldHandle handle) {
		super(handle);
	}

	public void getValue(int[] values) {
		getValueIntArray(values);
	}

	public int get1Value(int index) {
		return get1ValueInt(index);
	}

}
