/*
 * Writable multi-node field that converts between BaseNode objects and raw peer handles. Reads map
 * handles through BaseNode.getNode with this field's browser, and writes map nodes through
 * BaseNode.getPeer. Every writer ends with CompleteChanging.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.BaseNode;
import vrml.MField;

public class MFNode extends MField {

	public MFNode(FieldHandle handle) {
		super(handle);
	}

	public void getValue(BaseNode[] values) {
		int[] handles = new int[values.length];
		getValueNodeArray(handles);
		for (int i = 0; i < values.length; i++)
			values[i] = BaseNode.getNode(handles[i], getBrowser());
	}

	public BaseNode get1Value(int index) {
		return BaseNode.getNode(get1ValueNode(index), getBrowser());
	}

	public void setValue(BaseNode[] values) {
		// Each node is turned into its peer handle before the whole handle array is written in one
		// call.
		int[] handles = new int[values.length];
		for (int i = 0; i < values.length; i++)
			handles[i] = BaseNode.getPeer(values[i]);
		setValueNodeArray(handles.length, handles);
		CompleteChanging();
	}

	public void set1Value(int index, BaseNode value) {
		// The node writers for one element take the peer handle before the index, the reverse of
		// the element writers in the other multi-field types.
		set1ValueNode(BaseNode.getPeer(value), index);
		CompleteChanging();
	}

	public void addValue(BaseNode value) {
		addValueNode(BaseNode.getPeer(value));
		CompleteChanging();
	}

	public void insertValue(int index, BaseNode value) {
		insertValueNode(BaseNode.getPeer(value), index);
		CompleteChanging();
	}

	public void setValue(ConstMFNode value) {
		setValueField(value);
		CompleteChanging();
	}

	public void setValue(MFNode value) {
		setValueField(value);
		CompleteChanging();
	}

}
