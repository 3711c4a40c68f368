/*
 * Stand-in of the browser: its player, the program's start. It does the browser's part and no
 * more: reads the world, makes a passive script for each Script node and loads its class,
 * initializes the scripts that loaded, sends the events given as arguments, runs the scripts
 * until no events are queued, and shuts all down.
 *
 *   Player WORLD [NAME.eventIn=value ...]
 */
package standin;

import java.io.File;
import java.net.URL;
import java.util.Vector;

import com.syrofen.cortona.PassiveScript;
import com.syrofen.cortona.PassiveScriptFactory;
import com.syrofen.cortona.vrml.PassiveScriptFactoryImpl;

public class Player {
    /** How long the player waits for the script classes to load. */
    static final long LOAD_TIMEOUT = 5000;
    /** Every node of the world, nested ones included. */
    public static Vector nodes;
    /** The script of each Script node whose class loaded. */
    public static Vector scripts;
    static PassiveScriptFactory factory;

    public static void main(String[] args) throws Exception {
        start(new File(args[0]).toURI().toString());
        for (int i = 1; i < args.length; i++) send(args[i]);
        run();
        stop();
    }

    public static void start(String worldURL) throws Exception {
        World.worldURL = worldURL;
        Reader reader = new Reader(World.read(new URL(worldURL)));
        reader.read();
        nodes = reader.nodes;
        factory = new PassiveScriptFactoryImpl();
        factory.initialize();
        Vector all = new Vector();
        for (int i = 0; i < nodes.size(); i++) {
            World.Node node = (World.Node) nodes.elementAt(i);
            if (!"Script".equals(node.type)) continue;
            PassiveScript script = factory.createScript();
            script.setPeer(node.handle);
            script.load(worldURL, node.url.isEmpty() ? null : (String) node.url.elementAt(0));
            all.addElement(script);
        }
        scripts = new Vector();
        long end = System.currentTimeMillis() + LOAD_TIMEOUT;
        for (int i = 0; i < all.size(); i++) {
            PassiveScript script = (PassiveScript) all.elementAt(i);
            World.Node node = World.node(script.getPeer());
            synchronized (node) {
                for (long now; null == node.loaded && (now = System.currentTimeMillis()) < end; ) node.wait(end - now);
            }
            if (null == node.loaded) script.stopLoading();
            else if (node.loaded.booleanValue()) scripts.addElement(script);
        }
        for (int i = 0; i < scripts.size(); i++) ((PassiveScript) scripts.elementAt(i)).initialize();
    }

    public static World.Node node(String name) {
        for (int i = 0; i < nodes.size(); i++) {
            World.Node node = (World.Node) nodes.elementAt(i);
            if (name.equals(node.name)) return node;
        }
        return null;
    }

    /** Sends NAME.eventIn=value, the value read as the eventIn's type. */
    public static void send(String event) throws Exception {
        int equals = event.indexOf('=');
        int dot = event.lastIndexOf('.', equals);
        World.Value to = World.field(node(event.substring(0, dot)), event.substring(dot + 1, equals));
        if (null == to) throw new IllegalArgumentException("no such eventIn: " + event);
        World.send(to, new Reader(event.substring(equals + 1)).read(to.type), System.currentTimeMillis() / 1000.0);
    }

    /** Executes each script with queued events until none has any. */
    public static void run() {
        for (boolean any = true; any; ) {
            any = false;
            for (int i = 0; i < scripts.size(); i++) {
                PassiveScript script = (PassiveScript) scripts.elementAt(i);
                if (!World.node(script.getPeer()).events.isEmpty()) {
                    script.execute();
                    any = true;
                }
            }
        }
    }

    public static void stop() {
        for (int i = 0; i < scripts.size(); i++) ((PassiveScript) scripts.elementAt(i)).shutdown();
        factory.shutdown();
    }
}
