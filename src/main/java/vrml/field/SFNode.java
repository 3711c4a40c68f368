/*
 * Writable single-node field that reads handles as BaseNode objects through BaseNode.getNode and
 * writes nodes as peer handles through BaseNode.getPeer. Every writer ends with CompleteChanging.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.BaseNode;
import vrml.Field;

public class SFNode extends Field {

	public SFNode(FieldHandle handle) {
		super(handle);
	}

	public SFNode() {
		// The no-argument constructor makes a new handle of the SGI_SFNode type instead of
		// receiving one.
		super(makeFieldHandle(SGI_SFNode));
	}

	public BaseNode getValue() {
		return BaseNode.getNode(getValueNode(), getBrowser());
	}

	public void setValue(BaseNode value) {
		setValueNode(BaseNode.getPeer(value));
		CompleteChanging();
	}

	public void setValue(ConstSFNode value) {
		setValueField(value);
		CompleteChanging();
	}

	public void setValue(SFNode value) {
		setValueField(value);
		CompleteChanging();
	}

	public String toString() {
		BaseNode node = getValue();
		// A missing node prints as NULL rather than calling toString on null.
		return (null == node) ? "NULL" : node.toString();
	}

}
