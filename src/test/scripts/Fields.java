/*
 * Copies every field of the Script node to its eventOut through the typed getters and setters,
 * then edits a few fields in place. Single values of fixed size pass through one scratch array.
 * Multiple-valued types size their array by getSize times the numbers per element. The edits on
 * mfint32, mfnode and mfvec3f reuse the objects fetched for copying.
 */
import vrml.BaseNode;
import vrml.field.*;
import vrml.node.Script;

/** Copies each field X to the eventOut XOut, then changes some fields. */
public class Fields extends Script {
	public void initialize() {
		System.out.println("text " + getField("vec3f") + " | " + getField("mfstring") + " | " + ((SFVec3f) getField("vec3f")).clone()
				+ " | " + getField("node") + " | " + getField("image"));
		((SFBool) getEventOut("boolOut")).setValue(((SFBool) getField("bool")).getValue());
		((SFInt32) getEventOut("int32Out")).setValue(((SFInt32) getField("int32")).getValue());
		((SFFloat) getEventOut("floatOut")).setValue(((SFFloat) getField("float")).getValue());
		((SFTime) getEventOut("timeOut")).setValue(((SFTime) getField("time")).getValue());
		((SFString) getEventOut("stringOut")).setValue(((SFString) getField("string")).getValue());
		((SFNode) getEventOut("nodeOut")).setValue(((SFNode) getField("node")).getValue());
		// Four floats hold the largest single value, a rotation; color and vec2f fill only the
		// first three or two.
		float[] v = new float[4];
		((SFColor) getField("color")).getValue(v);
		((SFColor) getEventOut("colorOut")).setValue(v);
		((SFVec2f) getField("vec2f")).getValue(v);
		((SFVec2f) getEventOut("vec2fOut")).setValue(v);
		((SFVec3f) getEventOut("vec3fOut")).setValue((SFVec3f) getField("vec3f"));
		((SFRotation) getField("rotation")).getValue(v);
		((SFRotation) getEventOut("rotationOut")).setValue(v);
		SFImage image = (SFImage) getField("image");
		// Width times height times components: the world's 2 by 1 image with 1 component needs 2
		// bytes.
		byte[] pixels = new byte[image.getWidth() * image.getHeight() * image.getComponents()];
		image.getPixels(pixels);
		((SFImage) getEventOut("imageOut")).setValue(image.getWidth(), image.getHeight(), image.getComponents(), pixels);

		MFInt32 mfint32 = (MFInt32) getField("mfint32");
		int[] ints = new int[mfint32.getSize()];
		mfint32.getValue(ints);
		((MFInt32) getEventOut("mfint32Out")).setValue(ints);
		MFFloat mffloat = (MFFloat) getField("mffloat");
		float[] floats = new float[mffloat.getSize()];
		mffloat.getValue(floats);
		((MFFloat) getEventOut("mffloatOut")).setValue(floats);
		MFTime mftime = (MFTime) getField("mftime");
		double[] doubles = new double[mftime.getSize()];
		mftime.getValue(doubles);
		((MFTime) getEventOut("mftimeOut")).setValue(doubles);
		((MFString) getEventOut("mfstringOut")).setValue((MFString) getField("mfstring"));
		MFNode mfnode = (MFNode) getField("mfnode");
		BaseNode[] nodes = new BaseNode[mfnode.getSize()];
		mfnode.getValue(nodes);
		((MFNode) getEventOut("mfnodeOut")).setValue(nodes);
		MFColor mfcolor = (MFColor) getField("mfcolor");
		// Three floats per color, so two colors fill six.
		floats = new float[mfcolor.getSize() * 3];
		mfcolor.getValue(floats);
		((MFColor) getEventOut("mfcolorOut")).setValue(floats);
		MFVec2f mfvec2f = (MFVec2f) getField("mfvec2f");
		floats = new float[mfvec2f.getSize() * 2];
		mfvec2f.getValue(floats);
		((MFVec2f) getEventOut("mfvec2fOut")).setValue(floats);
		MFVec3f mfvec3f = (MFVec3f) getField("mfvec3f");
		floats = new float[mfvec3f.getSize() * 3];
		mfvec3f.getValue(floats);
		((MFVec3f) getEventOut("mfvec3fOut")).setValue(floats);
		MFRotation mfrotation = (MFRotation) getField("mfrotation");
		floats = new float[mfrotation.getSize() * 4];
		mfrotation.getValue(floats);
		((MFRotation) getEventOut("mfrotationOut")).setValue(floats);

		((SFString) getField("string")).setValue("changed");
		// From [ 1, 2 ]: inserting 0 at the front gives [ 0, 1, 2 ], setting index 1 gives [ 0, 9,
		// 2 ], adding 5 gives [ 0, 9, 2, 5 ], and deleting index 2 leaves [ 0, 9, 5 ].
		mfint32.insertValue(0, 0);
		mfint32.set1Value(1, 9);
		mfint32.addValue(5);
		mfint32.delete(2);
		System.out.println("get1Value " + mfint32.get1Value(1));
		// nodes[1] is the Transform; inserting it first shifts the old list to indexes 1 and 2,
		// and index 2 is then set to null.
		mfnode.insertValue(0, nodes[1]);
		mfnode.set1Value(2, null);
		// Reads the second vector into the scratch array and inserts that value at the front.
		mfvec3f.get1Value(1, v);
		mfvec3f.insertValue(0, v);
		mfstring = (MFString) getField("mfstring");
		// Empties the list, so only the added value c remains.
		mfstring.clear();
		mfstring.addValue("c");
	}

	MFString mfstring;
}
