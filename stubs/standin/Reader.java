/*
 * Stand-in of the browser: reads the part of VRML97 text that the stand-in knows. Nodes
 * "[DEF name] Type { ... }"; in a body, url and the interface declarations (field, exposedField,
 * eventIn, eventOut); anything else in a body is skipped, nested braces and brackets included.
 * A node has the fields it declares.
 */
package standin;

import java.util.Vector;

import vrml.Field;
import vrml.InvalidVRMLSyntaxException;

public class Reader {
    private Vector tokens = new Vector();
    private int at;
    /** Every node read, nested ones included, in the order read. */
    public Vector nodes = new Vector();

    /** A string token keeps its opening quote, so that it differs from a word. */
    public Reader(String text) throws InvalidVRMLSyntaxException {
        int n = text.length();
        for (int i = 0; i < n; ) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c) || ',' == c) {
                i++;
            } else if ('#' == c) {
                while (i < n && '\n' != text.charAt(i) && '\r' != text.charAt(i)) i++;
            } else if (0 <= "{}[]".indexOf(c)) {
                tokens.addElement(String.valueOf(c));
                i++;
            } else if ('"' == c) {
                StringBuffer s = new StringBuffer("\"");
                for (i++; i < n && '"' != text.charAt(i); i++) {
                    if ('\\' == text.charAt(i) && i + 1 < n) i++;
                    s.append(text.charAt(i));
                }
                if (i++ >= n) throw new InvalidVRMLSyntaxException("unterminated string");
                tokens.addElement(s.toString());
            } else {
                int start = i;
                while (i < n && !Character.isWhitespace(text.charAt(i)) && 0 > ",#{}[]\"".indexOf(text.charAt(i))) i++;
                tokens.addElement(text.substring(start, i));
            }
        }
    }

    /** The top-level nodes of the text. */
    public Vector read() throws InvalidVRMLSyntaxException {
        Vector top = new Vector();
        try {
            while (at < tokens.size()) top.addElement(node());
        } catch (InvalidVRMLSyntaxException e) {
            throw e;
        } catch (RuntimeException e) {
            throw new InvalidVRMLSyntaxException(e.toString());
        }
        return top;
    }

    /** A value of the type, VRML text as the whole of this reader's text. */
    public World.Value read(int type) throws InvalidVRMLSyntaxException {
        try {
            World.Value value = value(type);
            if (at < tokens.size()) throw new InvalidVRMLSyntaxException("more than a value");
            return value;
        } catch (RuntimeException e) {
            throw new InvalidVRMLSyntaxException(e.toString());
        }
    }

    private String next() {
        return (String) tokens.elementAt(at++);
    }

    private boolean peek(String token) {
        return at < tokens.size() && token.equals(tokens.elementAt(at));
    }

    private void expect(String token) throws InvalidVRMLSyntaxException {
        String t = next();
        if (!token.equals(t)) throw new InvalidVRMLSyntaxException("expected " + token + ", read " + t);
    }

    private World.Node node() throws InvalidVRMLSyntaxException {
        World.Node node = new World.Node();
        String type = next();
        // Only DEF may come before a type here; a USE reference, which VRML97 allows wherever a
        // node may stand, is taken as the node type, and reading then stops at the expected
        // opening brace.
        if ("DEF".equals(type)) {
            node.name = next();
            type = next();
        }
        node.type = type;
        expect("{");
        World.add(node);
        nodes.addElement(node);
        while (!peek("}")) {
            String t = next();
            if ("url".equals(t)) {
                node.url = value(Field.SGI_MFString).elements;
            } else if ("field".equals(t) || "exposedField".equals(t) || "eventIn".equals(t) || "eventOut".equals(t)) {
                // Declarations are read in the body of any node type, exposedField included,
                // whereas VRML97 takes them only in a prototype's interface or in a Script node's
                // body, and there without exposedField.
                int fieldType = type(next());
                String name = next();
                World.Value f = t.startsWith("event") ? new World.Value(fieldType) : value(fieldType);
                f.node = node;
                f.name = name;
                f.category = "field".equals(t) ? Field.FC_field : "eventIn".equals(t) ? Field.FC_eventIn
                        : "eventOut".equals(t) ? Field.FC_eventOut : Field.FC_exposedField;
                node.fields.addElement(f);
            } else if ("{".equals(t) || "[".equals(t)) {
                for (int depth = 1; 0 < depth; ) {
                    String s = next();
                    if ("{".equals(s) || "[".equals(s)) depth++;
                    if ("}".equals(s) || "]".equals(s)) depth--;
                }
            }
        }
        expect("}");
        return node;
    }

    /** SFInt32 and MFInt32 are SGI_SFLong and SGI_MFLong. */
    private static int type(String name) throws InvalidVRMLSyntaxException {
        try {
            return Field.class.getField("SGI_" + name.replace("Int32", "Long")).getInt(null);
        } catch (Exception e) {
            throw new InvalidVRMLSyntaxException("unknown type " + name);
        }
    }

    private World.Value value(int type) throws InvalidVRMLSyntaxException {
        World.Value v = new World.Value(type);
        if (Field.SGI_SFImage == type) {
            v.width = Integer.parseInt(next());
            v.height = Integer.parseInt(next());
            v.components = Integer.parseInt(next());
            v.pixels = new byte[v.width * v.height * v.components];
            for (int p = 0; p < v.width * v.height; p++) {
                int pixel = Integer.decode(next()).intValue();
                for (int k = 0; k < v.components; k++)
                    v.pixels[p * v.components + k] = (byte) (pixel >> (8 * (v.components - 1 - k)));
            }
        } else if (!World.isMF(type)) {
            v.elements.setElementAt(element(type), 0);
        } else if (peek("[")) {
            next();
            while (!peek("]")) v.elements.addElement(element(World.sf(type)));
            next();
        } else {
            v.elements.addElement(element(World.sf(type)));
        }
        return v;
    }

    private Object element(int type) throws InvalidVRMLSyntaxException {
        if (Field.SGI_SFNode == type) {
            if (!peek("NULL")) return new Integer(node().handle);
            next();
            return new Integer(0);
        }
        if (0 < World.width(type)) {
            float[] f = new float[World.width(type)];
            for (int i = 0; i < f.length; i++) f[i] = Float.parseFloat(next());
            return f;
        }
        String t = next();
        switch (type) {
            case Field.SGI_SFBool:
                if (!"TRUE".equals(t) && !"FALSE".equals(t)) throw new InvalidVRMLSyntaxException("not a bool: " + t);
                return new Integer("TRUE".equals(t) ? 1 : 0);
            case Field.SGI_SFLong:
                return Integer.decode(t);
            case Field.SGI_SFString:
                if (!t.startsWith("\"")) throw new InvalidVRMLSyntaxException("not a string: " + t);
                return t.substring(1);
        }
        return Double.valueOf(t);
    }
}
