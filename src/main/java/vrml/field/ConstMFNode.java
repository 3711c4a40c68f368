/*
 * Read-only multi-node field that reads raw node handles and turns each into a BaseNode through
 * BaseNode.getNode with this field's browser.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.BaseNode;
import vrml.ConstMField;

public class ConstMFNode extends ConstMField {

	public ConstMFNode(FieldHandle handle) {
		super(handle);
	}

	public void getValue(BaseNode[] values) {
		// The scratch array is sized to the caller's array, so the loop converts exactly
		// values.length handles, for example two.
		int[] handles = new int[values.length];
		getValueNodeArray(handles);
		for (int i = 0; i < values.length; i++)
			values[i] = BaseNode.getNode(handles[i], getBrowser());
	}

	public BaseNode get1Value(int index) {
		return BaseNode.getNode(get1ValueNode(index), getBrowser());
	}

}
