/*
 * Read-only single-node field that maps its stored handle to a BaseNode with this field's browser.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.BaseNode;
import vrml.ConstField;

public class ConstSFNode extends ConstField {

	public ConstSFNode(FieldHandle handle) {
		super(handle);
	}

	public BaseNode getValue() {
		return BaseNode.getNode(getValueNode(), getBrowser());
	}

	public String toString() {
		BaseNode node = getValue();
		// A missing node prints as NULL rather than calling toString on null.
		return (null == node) ? "NULL" : node.toString();
	}

}
