/*
 * Stand-in of the browser: the native VRML browser that hosts the scripting is not rebuilt here.
 * This class does its part in Java; stubs/cortjava.c forwards each native method to the static
 * method of the same name here, its receiver first. Nothing is drawn and nothing moves: the world
 * is a table of handles naming the browser, nodes and field values, and events are printed and
 * sent along routes.
 */
package standin;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import com.syrofen.cortona.vrml.ConsoleOutputStream;
import com.syrofen.cortona.vrml.PassiveScriptImpl;

import vrml.Bounder;
import vrml.Browser;
import vrml.Collider;
import vrml.Collinfo;
import vrml.Event;
import vrml.Field;
import vrml.InvalidVRMLSyntaxException;
import vrml.VrmlObject;

public class World {
    /**
     * A node: its type, DEF name, declared fields, url (Script), queued events (Script) and
     * whether its script class loaded (null while loading).
     */
    public static class Node {
        public int handle;
        public String type;
        public String name;
        public Vector fields = new Vector();
        public Vector url = new Vector();
        public Vector events = new Vector();
        public Boolean loaded;
    }

    /**
     * A field value: type, category and elements (Integer, Double, String or float[]; a node as
     * its handle). A node's field also has its node and name; an image keeps its own members.
     */
    public static class Value {
        public int handle;
        public int type;
        public int category = Field.FC_field;
        public Vector elements = new Vector();
        public Node node;
        public String name;
        public int width, height, components;
        public byte[] pixels = new byte[0];

        public Value(int type) {
            this.type = type;
            if (!isMF(type) && Field.SGI_SFImage != type) elements.addElement(zero(type));
            add(this);
        }
    }

    /** Handle i names objects.elementAt(i); handle 0 names nothing. */
    static Vector objects = new Vector();
    static Hashtable references = new Hashtable();
    /** Each route is a Value[] {from, to}. */
    static Vector routes = new Vector();
    /** All that the browser printed, console included. */
    public static StringBuffer printed = new StringBuffer();
    public static String worldURL;
    static PrintStream stdout = new PrintStream(new FileOutputStream(FileDescriptor.out), true);
    static final int browser;

    static final int[] MF = {Field.SGI_MFColor, Field.SGI_MFFloat, Field.SGI_MFTime, Field.SGI_MFLong, Field.SGI_MFNode,
            Field.SGI_MFRotation, Field.SGI_MFString, Field.SGI_MFVec2f, Field.SGI_MFVec3f};
    static final int[] SF = {Field.SGI_SFColor, Field.SGI_SFFloat, Field.SGI_SFTime, Field.SGI_SFLong, Field.SGI_SFNode,
            Field.SGI_SFRotation, Field.SGI_SFString, Field.SGI_SFVec2f, Field.SGI_SFVec3f};

    static {
        objects.addElement(null);
        browser = add("browser");
    }

    static synchronized int add(Object object) {
        objects.addElement(object);
        int handle = objects.size() - 1;
        if (object instanceof Node) ((Node) object).handle = handle;
        if (object instanceof Value) ((Value) object).handle = handle;
        return handle;
    }

    static Object object(int handle) {
        return (0 < handle && handle < objects.size()) ? objects.elementAt(handle) : null;
    }

    public static Node node(int handle) {
        Object o = object(handle);
        return (o instanceof Node) ? (Node) o : null;
    }

    public static Value value(int handle) {
        Object o = object(handle);
        return (o instanceof Value) ? (Value) o : null;
    }

    static Value v(VrmlObject field) {
        return value(field.getHandle());
    }

    public static synchronized int references(int handle) {
        Integer count = (Integer) references.get(new Integer(handle));
        return (null == count) ? 0 : count.intValue();
    }

    static boolean isMF(int type) {
        return Field.SGI_MFColor <= type;
    }

    /** The single-value type of an element. */
    static int sf(int type) {
        for (int i = 0; i < MF.length; i++)
            if (MF[i] == type) return SF[i];
        return type;
    }

    /** Floats in an element of a vector type. */
    static int width(int type) {
        switch (sf(type)) {
            case Field.SGI_SFVec2f: return 2;
            case Field.SGI_SFColor: case Field.SGI_SFVec3f: return 3;
            case Field.SGI_SFRotation: return 4;
        }
        return 0;
    }

    static Object zero(int type) {
        switch (sf(type)) {
            case Field.SGI_SFFloat: case Field.SGI_SFTime: return new Double(0);
            case Field.SGI_SFString: return "";
        }
        return (0 < width(type)) ? (Object) new float[width(type)] : new Integer(0);
    }

    static void print(String line) {
        synchronized (printed) {
            printed.append(line).append('\n');
            stdout.println(line);
        }
    }

    /** The value as VRML text, as the browser prints it. */
    public static String format(Value v) {
        if (Field.SGI_SFImage == v.type) return v.width + " " + v.height + " " + v.components;
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < v.elements.size(); i++) {
            if (0 != i) s.append(", ");
            Object e = v.elements.elementAt(i);
            switch (sf(v.type)) {
                case Field.SGI_SFBool: s.append(0 != ((Integer) e).intValue() ? "TRUE" : "FALSE"); break;
                case Field.SGI_SFFloat: s.append((float) ((Double) e).doubleValue()); break;
                case Field.SGI_SFString: s.append('"').append(e).append('"'); break;
                case Field.SGI_SFNode:
                    Node n = node(((Integer) e).intValue());
                    s.append((null == n) ? "NULL" : n.type + " {}");
                    break;
                default:
                    if (e instanceof float[]) {
                        float[] f = (float[]) e;
                        for (int k = 0; k < f.length; k++) s.append((0 == k) ? "" : " ").append(f[k]);
                    } else s.append(e);
            }
        }
        return isMF(v.type) ? "[ " + s + " ]" : s.toString();
    }

    static String label(Value v) {
        return ((null != v.node.name) ? v.node.name : v.node.type) + "." + v.name;
    }

    /** The node's field of that name, also as set_x and x_changed for an exposedField x. */
    public static Value field(Node node, String name) {
        for (int i = 0; null != node && i < node.fields.size(); i++) {
            Value f = (Value) node.fields.elementAt(i);
            if (f.name.equals(name) || (Field.FC_exposedField == f.category
                    && (name.equals("set_" + f.name) || name.equals(f.name + "_changed")))) return f;
        }
        return null;
    }

    static void copy(Value from, Value to) {
        to.elements = (Vector) from.elements.clone();
        to.width = from.width;
        to.height = from.height;
        to.components = from.components;
        to.pixels = from.pixels;
    }

    /**
     * A value sent to a Script node's eventIn is queued for its script; sent to another node's
     * field, it sets it, is printed and goes on along the routes from it.
     */
    public static void send(Value to, Value from, double time) {
        if (null != to.node && "Script".equals(to.node.type)) {
            Value event = new Value(from.type);
            copy(from, event);
            to.node.events.addElement(new Object[]{to.name, new Integer(event.handle), new Double(time)});
            return;
        }
        if (to != from) copy(from, to);
        if (null != to.node) propagate(to, time);
    }

    static void propagate(Value from, double time) {
        print(label(from) + " = " + format(from));
        // Each route from the field is followed at once and recursively, with no limit to one
        // event per eventOut and timestamp, which is the rule VRML97 browsers keep to break route
        // loops.
        for (int i = 0; i < routes.size(); i++) {
            Value[] route = (Value[]) routes.elementAt(i);
            if (route[0] == from) send(route[1], from, time);
        }
    }

    static void set(Object object, String name, Object value) {
        try {
            java.lang.reflect.Field f = object.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(object, value);
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
    }

    static String read(URL url) throws Exception {
        InputStream in = url.openStream();
        try {
            return new String(in.readAllBytes(), "UTF-8");
        } finally {
            in.close();
        }
    }

    //
    // vrml.VrmlObject
    //

    public static synchronized void doAddRef(Class c, int handle) {
        if (0 != handle) references.put(new Integer(handle), new Integer(references(handle) + 1));
    }

    public static synchronized void doRelease(Class c, int handle) {
        if (0 != handle) references.put(new Integer(handle), new Integer(references(handle) - 1));
    }

    public static double makeTimeStamp(VrmlObject o) {
        return System.currentTimeMillis() / 1000.0;
    }

    //
    // vrml.BaseNode
    //

    public static int getFieldHandle(VrmlObject node, String name) {
        Value f = field(node(node.getHandle()), name);
        return (null == f) ? 0 : f.handle;
    }

    public static int getBrowserHandle(VrmlObject node) {
        return browser;
    }

    public static String getType(VrmlObject node) {
        return node(node.getHandle()).type;
    }

    /** The name of the node's field whose handle is fId, the inverse of getFieldHandle. */
    public static String getFieldName(VrmlObject node, int fId) {
        Value f = value(fId);
        return (null != f && null != f.node && f.node.handle == node.getHandle()) ? f.name : null;
    }

    //
    // com.syrofen.cortona.vrml.PassiveScriptImpl
    //

    public static void notifyPeer(PassiveScriptImpl script, boolean flag) {
        Node n = node(script.getPeer());
        if (!flag) print((null != n.name ? n.name : n.type) + ": script " + script.getURL() + " failed to load");
        synchronized (n) {
            n.loaded = new Boolean(flag);
            n.notifyAll();
        }
    }

    public static int getEventCount(PassiveScriptImpl script) {
        return node(script.getPeer()).events.size();
    }

    public static void getNextEvent(PassiveScriptImpl script, Event event) {
        Vector events = node(script.getPeer()).events;
        Object[] e = (Object[]) events.elementAt(0);
        events.removeElementAt(0);
        set(event, "eventInName", e[0]);
        set(event, "fieldHandle", e[1]);
        set(event, "timeStamp", e[2]);
    }

    public static int makeFieldHandle(PassiveScriptImpl script, int type) {
        return new Value(type).handle;
    }

    //
    // com.syrofen.cortona.vrml.ConsoleOutputStream: the console is the process's standard output
    //

    public static void initialize(ConsoleOutputStream console, int browserHandle) {
    }

    public static void write(ConsoleOutputStream console, int b) {
        writeBuffer(console, new byte[]{(byte) b}, 0, 1);
    }

    public static void writeBuffer(ConsoleOutputStream console, byte[] b, int off, int len) {
        synchronized (printed) {
            printed.append(new String(b, off, len));
            stdout.write(b, off, len);
        }
    }

    public static void shutdown(ConsoleOutputStream console) {
    }

    //
    // vrml.Browser
    //

    public static String getName(Browser b) {
        // A fixed name here, where a VRML97 browser returns its own name.
        return "VRML browser stand-in";
    }

    public static String getVersion(Browser b) {
        // A fixed version here, where a VRML97 browser returns its own version.
        return "1.0";
    }

    public static float getCurrentSpeed(Browser b) {
        // Always 0 here because nothing moves; a VRML97 browser gives the navigation speed of the
        // current viewpoint.
        return 0;
    }

    public static float getCurrentFrameRate(Browser b) {
        // Always 0 here because nothing is drawn; a VRML97 browser gives the frame rate it is
        // currently drawing at, in frames per second.
        return 0;
    }

    public static String getWorldURL(Browser b) {
        return worldURL;
    }

    public static void setDescription(Browser b, String description) {
        // Only printed here; a VRML97 browser shows the description to the user, for example as
        // its title.
        print("setDescription " + description);
    }

    public static void loadURL(Browser b, String[] url, String[] parameter) {
        // Only printed, and nothing is loaded; a VRML97 browser loads the URL, replacing the
        // current world, or opens it in another frame when the parameters name a target.
        print("loadURL " + String.join(" ", url) + " " + String.join(" ", parameter));
    }

    public static void replaceWorld(Browser b, int[] handles) {
        // Only printed, and the world stays as it is; a VRML97 browser makes these nodes the new
        // world.
        StringBuffer s = new StringBuffer("replaceWorld");
        for (int i = 0; i < handles.length; i++) s.append(' ').append(node(handles[i]).type);
        print(s.toString());
    }

    public static void addRoute(Browser b, int fromNode, String eventOut, int toNode, String eventIn) {
        Value from = field(node(fromNode), eventOut);
        Value to = field(node(toNode), eventIn);
        if (null != from && null != to) routes.addElement(new Value[]{from, to});
    }

    public static void deleteRoute(Browser b, int fromNode, String eventOut, int toNode, String eventIn) {
        Value from = field(node(fromNode), eventOut);
        Value to = field(node(toNode), eventIn);
        for (int i = routes.size() - 1; 0 <= i; i--) {
            Value[] route = (Value[]) routes.elementAt(i);
            if (route[0] == from && route[1] == to) routes.removeElementAt(i);
        }
    }

    public static int[] createHandlesFromString(Browser b, String source, String baseUrl)
            throws InvalidVRMLSyntaxException {
        Vector nodes = new Reader(source).read();
        int[] handles = new int[nodes.size()];
        for (int i = 0; i < handles.length; i++) handles[i] = ((Node) nodes.elementAt(i)).handle;
        return handles;
    }

    /**
     * The nodes of the first URL that loads and reads go as an MFNode value to the node's eventIn.
     */
    public static void createVrmlFromURL(Browser b, String[] urls, int node, String eventIn, String baseUrl)
            throws InvalidVRMLSyntaxException {
        // The URLs are read and their nodes are sent before this returns, whereas a VRML97 browser
        // loads them in the background and sends the MFNode event once loading ends.
        for (int i = 0; i < urls.length; i++) {
            Vector nodes;
            try {
                nodes = new Reader(read(new URL((null == baseUrl) ? null : new URL(baseUrl), urls[i]))).read();
            } catch (Exception e) {
                continue;
            }
            Value value = new Value(Field.SGI_MFNode);
            for (int k = 0; k < nodes.size(); k++) value.elements.addElement(new Integer(((Node) nodes.elementAt(k)).handle));
            send(field(node(node), eventIn), value, b.makeTimeStamp());
            return;
        }
        throw new InvalidVRMLSyntaxException("none of the URLs loads: " + String.join(" ", urls));
    }

    //
    // vrml.Field: single values
    //

    public static int getFieldType(Class c, int handle) {
        Value v = value(handle);
        return (null == v) ? 0 : v.type;
    }

    public static int getCategory(Class c, int handle) {
        return value(handle).category;
    }

    public static int getValueInt(Field f) {
        return get1ValueInt(f, 0);
    }

    public static void setValueInt(Field f, int value) {
        set1ValueInt(f, 0, value);
    }

    public static double getValueDouble(Field f) {
        return get1ValueDouble(f, 0);
    }

    public static void setValueDouble(Field f, double value) {
        set1ValueDouble(f, 0, value);
    }

    public static String getValueString(Field f) {
        return get1ValueString(f, 0);
    }

    public static void setValueString(Field f, String value) {
        set1ValueString(f, 0, value);
    }

    public static int getValueNode(Field f) {
        return get1ValueInt(f, 0);
    }

    public static void setValueNode(Field f, int node) {
        set1ValueInt(f, 0, node);
    }

    public static void getValueFloat(Field f, float[] value) {
        get1ValueFloat(f, 0, value);
    }

    public static void setValueFloat(Field f, float[] value) {
        set1ValueFloat(f, 0, value);
    }

    public static int getImageWidth(Field f) {
        return v(f).width;
    }

    public static int getImageHeight(Field f) {
        return v(f).height;
    }

    public static int getImageComponents(Field f) {
        return v(f).components;
    }

    public static void getImagePixels(Field f, byte[] pixels) {
        byte[] p = v(f).pixels;
        System.arraycopy(p, 0, pixels, 0, Math.min(p.length, pixels.length));
    }

    public static void setValueImage(Field f, int width, int height, int components, byte[] pixels) {
        Value v = v(f);
        v.width = width;
        v.height = height;
        v.components = components;
        v.pixels = (byte[]) pixels.clone();
    }

    public static void setValueField(Field f, Field from) {
        copy(v(from), v(f));
    }

    public static void get1ValueField(Field f, int index, Field element) {
        v(element).elements.setElementAt(v(f).elements.elementAt(index), 0);
    }

    public static void OnSignal(Field f, int handle, double time) {
        send(value(handle), v(f), time);
    }

    public static void Propagate(Field f, double time) {
        propagate(v(f), time);
    }

    //
    // vrml.Field: multiple values
    //

    public static int getSize(Field f) {
        return v(f).elements.size();
    }

    public static void delete(Field f, int index) {
        v(f).elements.removeElementAt(index);
    }

    public static void clear(Field f) {
        v(f).elements.removeAllElements();
    }

    public static void getValueIntArray(Field f, int[] value) {
        for (int i = 0; i < value.length && i < getSize(f); i++) value[i] = get1ValueInt(f, i);
    }

    public static void setValueIntArray(Field f, int length, int[] value) {
        clear(f);
        for (int i = 0; i < length; i++) addValueInt(f, value[i]);
    }

    public static int get1ValueInt(Field f, int index) {
        return ((Integer) v(f).elements.elementAt(index)).intValue();
    }

    public static void set1ValueInt(Field f, int index, int value) {
        v(f).elements.setElementAt(new Integer(value), index);
    }

    public static void addValueInt(Field f, int value) {
        v(f).elements.addElement(new Integer(value));
    }

    public static void insertValueInt(Field f, int index, int value) {
        v(f).elements.insertElementAt(new Integer(value), index);
    }

    public static void getValueDoubleArray(Field f, double[] value) {
        for (int i = 0; i < value.length && i < getSize(f); i++) value[i] = get1ValueDouble(f, i);
    }

    public static void setValueDoubleArray(Field f, int length, double[] value) {
        clear(f);
        for (int i = 0; i < length; i++) addValueDouble(f, value[i]);
    }

    public static double get1ValueDouble(Field f, int index) {
        return ((Double) v(f).elements.elementAt(index)).doubleValue();
    }

    public static void set1ValueDouble(Field f, int index, double value) {
        v(f).elements.setElementAt(new Double(value), index);
    }

    public static void addValueDouble(Field f, double value) {
        v(f).elements.addElement(new Double(value));
    }

    public static void insertValueDouble(Field f, int index, double value) {
        v(f).elements.insertElementAt(new Double(value), index);
    }

    /** All elements flattened: MFFloat one float an element, the vector types their width. */
    public static void getValueFloatArray(Field f, float[] value) {
        int at = 0;
        for (int i = 0; i < getSize(f); i++) {
            Object e = v(f).elements.elementAt(i);
            float[] floats = (e instanceof float[]) ? (float[]) e : new float[]{(float) ((Double) e).doubleValue()};
            for (int k = 0; k < floats.length && at < value.length; k++) value[at++] = floats[k];
        }
    }

    public static void setValueFloatArray(Field f, int length, float[] value) {
        clear(f);
        int width = Math.max(1, width(v(f).type));
        for (int i = 0; i + width <= length; i += width) {
            float[] e = new float[width];
            System.arraycopy(value, i, e, 0, width);
            if (0 == width(v(f).type)) addValueDouble(f, e[0]);
            else addValueFloat(f, e);
        }
    }

    public static void get1ValueFloat(Field f, int index, float[] value) {
        float[] e = (float[]) v(f).elements.elementAt(index);
        System.arraycopy(e, 0, value, 0, e.length);
    }

    public static void set1ValueFloat(Field f, int index, float[] value) {
        v(f).elements.setElementAt(floats(f, value), index);
    }

    public static void addValueFloat(Field f, float[] value) {
        v(f).elements.addElement(floats(f, value));
    }

    public static void insertValueFloat(Field f, int index, float[] value) {
        v(f).elements.insertElementAt(floats(f, value), index);
    }

    static float[] floats(Field f, float[] value) {
        float[] e = new float[width(v(f).type)];
        System.arraycopy(value, 0, e, 0, e.length);
        return e;
    }

    public static void getValueStringArray(Field f, String[] value) {
        for (int i = 0; i < value.length && i < getSize(f); i++) value[i] = get1ValueString(f, i);
    }

    public static void setValueStringArray(Field f, int length, String[] value) {
        clear(f);
        for (int i = 0; i < length; i++) addValueString(f, value[i]);
    }

    public static String get1ValueString(Field f, int index) {
        return (String) v(f).elements.elementAt(index);
    }

    public static void set1ValueString(Field f, int index, String value) {
        v(f).elements.setElementAt(value, index);
    }

    public static void addValueString(Field f, String value) {
        v(f).elements.addElement(value);
    }

    public static void insertValueString(Field f, int index, String value) {
        v(f).elements.insertElementAt(value, index);
    }

    public static void getValueNodeArray(Field f, int[] nodes) {
        getValueIntArray(f, nodes);
    }

    public static void setValueNodeArray(Field f, int length, int[] nodes) {
        setValueIntArray(f, length, nodes);
    }

    public static int get1ValueNode(Field f, int index) {
        return get1ValueInt(f, index);
    }

    public static void set1ValueNode(Field f, int node, int index) {
        set1ValueInt(f, index, node);
    }

    public static void addValueNode(Field f, int node) {
        addValueInt(f, node);
    }

    public static void insertValueNode(Field f, int node, int index) {
        insertValueInt(f, index, node);
    }

    //
    // vrml.Collider and vrml.Bounder: the world's one piece of geometry is the ground plane y = 0
    //

    /** Where the segment from start to end meets the plane, or null. */
    static float[] ground(float[] start, float[] end) {
        if (0 < start[1] * end[1] || start[1] == end[1]) return null;
        float t = start[1] / (start[1] - end[1]);
        return new float[]{start[0] + t * (end[0] - start[0]), 0, start[2] + t * (end[2] - start[2])};
    }

    public static boolean doDistanceAlong(Collider c, float[] start, float[] end, int[] skipNodes, Collinfo info) {
        float[] touch = ground(start, end);
        if (null == touch) return false;
        float dx = touch[0] - start[0], dy = touch[1] - start[1], dz = touch[2] - start[2];
        set(info, "m_fDistance", new Float((float) Math.sqrt(dx * dx + dy * dy + dz * dz)));
        System.arraycopy(touch, 0, info.GetTouchPoint(), 0, 3);
        System.arraycopy(new float[]{0, 1, 0}, 0, info.GetTouchNormal(), 0, 3);
        return true;
    }

    public static boolean doMoveToAndDetect(Collider c, float[] start, float[] end, int[] skipNodes, float[] endActual) {
        float[] touch = ground(start, end);
        System.arraycopy((null == touch) ? end : touch, 0, endActual, 0, 3);
        return null != touch;
    }

    /** Min x y z, then max x y z, from the node's bboxCenter and bboxSize. */
    public static boolean fillBounds(Bounder b, int node, boolean worldCoordinates, float[] bounds) {
        Value center = field(node(node), "bboxCenter");
        Value size = field(node(node), "bboxSize");
        if (null == center || null == size) return false;
        float[] c = (float[]) center.elements.elementAt(0);
        float[] s = (float[]) size.elements.elementAt(0);
        for (int i = 0; i < 3; i++) {
            bounds[i] = c[i] - s[i] / 2;
            bounds[3 + i] = c[i] + s[i] / 2;
        }
        return true;
    }
}
