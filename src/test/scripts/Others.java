/*
 * Changes the translation of a given node and of one made from text through three handles: it
 * reads through the eventOut, writes through the exposedField and then through the eventIn, and
 * shows that unknown names give null.
 */
import vrml.BaseNode;
import vrml.field.*;
import vrml.node.Node;
import vrml.node.Script;

/** Reads and sets the exposedField, eventIn and eventOut of the node in its field target. */
public class Others extends Script {
	public void initialize() {
		try {
			change((Node) ((SFNode) getField("target")).getValue());
			BaseNode[] made = getBrowser().createVrmlFromString("DEF MADE Transform { exposedField SFVec3f translation 0 0 0 }");
			change((Node) made[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void change(Node node) {
		float[] v = new float[3];
		((ConstSFVec3f) node.getEventOut("translation_changed")).getValue(v);
		System.out.println("read " + v[0] + " " + v[1] + " " + v[2]);
		((SFVec3f) node.getExposedField("translation")).setValue(new float[] {4, 5, 6});
		((SFVec3f) node.getEventIn("set_translation")).setValue(new float[] {7, 8, 9});
		// getField is this script's own lookup; the other three ask the target node.
		System.out.println("unknown " + node.getExposedField("none") + " " + node.getEventIn("none") + " " + node.getEventOut("none") + " " + getField("none"));
	}
}
