/*
 * Drives each script job end to end through Player. play writes the world text to world.wrl in the
 * scripts directory, clears the console capture in World.printed, starts the world, which loads
 * and initializes every script, and returns what was printed. Tests then queue events with
 * World.send and call Player.run, or reach a script through the static Player.scripts, listed in
 * the order of the Script nodes. Several tests share playFields or playBrowse and check different
 * parts of one output. The @After method shuts down what a test started and clears Player.scripts.
 */
package com.syrofen.cortona.vrml;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;

import com.syrofen.cortona.PassiveScript;

import standin.Player;
import standin.Reader;
import standin.World;
import vrml.BaseNode;
import vrml.Bounder;
import vrml.Browser;
import vrml.Collider;
import vrml.Collinfo;
import vrml.Field;
import vrml.node.Node;

/**
 * One test for each job: the stand-in browser plays a world whose Script nodes name classes
 * compiled to class version 45.3 in target/test-scripts, off the test class path.
 */
public class ScriptJobsTest {
    static final File DIR = new File("target/test-scripts");

    static String play(String world) throws Exception {
        // Every play overwrites world.wrl, so relative script URLs resolve against the scripts
        // directory.
        write("world.wrl", world);
        World.printed.setLength(0);
        // start returns only after each script has loaded, failed or timed out and the loaded ones
        // have run initialize, so their output is already captured.
        Player.start(new File(DIR, "world.wrl").toURI().toString());
        return World.printed.toString();
    }

    static void write(String name, String text) throws Exception {
        Files.write(new File(DIR, name).toPath(), text.getBytes("UTF-8"));
    }

    static World.Value field(String node, String name) {
        return World.field(Player.node(node), name);
    }

    static PassiveScriptImpl script(int i) {
        // The index follows the order of the Script nodes whose classes loaded; a failed load
        // leaves no entry.
        return (PassiveScriptImpl) Player.scripts.elementAt(i);
    }

    @After
    public void stop() {
        // Player.stop shuts down every script still listed and then the factory; a test that shuts
        // its scripts down itself empties the list first, so none is shut down twice.
        if (null != Player.scripts) Player.stop();
        Player.scripts = null;
    }

    @Test
    public void loadsPlainAndPackagedClassFiles() throws Exception {
        // Echo prints getType, which gives the node's type Script, while Packaged prints its own
        // class name.
        String out = play("DEF P Script { url \"Echo.class\" } DEF Q Script { url \"pkg/Packaged.class\" }");
        assertEquals(2, Player.scripts.size());
        assertTrue(out, out.contains("initialize Script\n") && out.contains("initialize pkg.Packaged\n"));
    }

    @Test
    public void loadsFromAnArchiveWithOneLoader() throws Exception {
        // Packs the two compiled classes into one ZIP, keeping the package directory for Packaged.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(DIR, "scripts.zip")));
        String[] entries = {"Echo.class", "pkg/Packaged.class"};
        for (int i = 0; i < entries.length; i++) {
            zip.putNextEntry(new ZipEntry(entries[i]));
            zip.write(Files.readAllBytes(new File(DIR, entries[i]).toPath()));
        }
        zip.close();
        // The part after '#' names the class inside the archive; the package may be written with
        // dots.
        play("Script { url \"scripts.zip#Echo.class\" } Script { url \"scripts.zip#pkg.Packaged.class\" }");
        assertEquals(2, Player.scripts.size());
        ClassLoader loader = script(0).script.getClass().getClassLoader();
        assertTrue(loader instanceof com.ms.vm.loader.URLClassLoader);
        // Both scripts come from one archive and codebase, so the factory hands them a single
        // loader, and the factory itself is one shared instance.
        assertSame(loader, script(1).script.getClass().getClassLoader());
        assertSame(GuessWhatLoader.getClassLoaderFactory(), GuessWhatLoader.getClassLoaderFactory());
    }

    @Test
    public void failedLoadsTellTheBrowser() throws Exception {
        // Three ways to fail: no such file, a test class built to a later class version than the
        // scripts' 45.3, and a class that does not extend Script.
        String out = play("DEF NONE Script { url \"None.class\" }"
                + " DEF NEW Script { url \"../test-classes/com/syrofen/cortona/vrml/ScriptJobsTest.class\" }"
                + " DEF NOT Script { url \"NotAScript.class\" }");
        // None of the three loads, so none is listed or initialized.
        assertEquals(0, Player.scripts.size());
        String[] names = {"NONE", "NEW", "NOT"};
        for (int i = 0; i < names.length; i++) {
            // A failed load sets the node's loaded flag to FALSE and prints a message naming the
            // node and the script file URL.
            assertEquals(Boolean.FALSE, Player.node(names[i]).loaded);
            assertTrue(out, out.contains(names[i] + ": script file:"));
        }
    }

    @Test
    public void stopLoadingSilencesTheLoad() throws Exception {
        // Reads a single Script node without starting a world, so no Player timeout calls
        // stopLoading by itself.
        World.Node node = (World.Node) new Reader("Script { }").read().elementAt(0);
        PassiveScript script = new PassiveScriptFactoryImpl().createScript();
        script.setPeer(node.handle);
        // Slow's constructor sleeps two seconds, so after half a second the load is still running.
        script.load(DIR.toURI().toString(), "Slow.class");
        Thread.sleep(500);
        script.stopLoading();
        // Waiting until well past the two seconds shows that a stopped load never reports back:
        // loaded stays null instead of becoming TRUE or FALSE.
        Thread.sleep(2500);
        assertNull(node.loaded);
    }

    @Test
    public void initializeRunsWithStreamsOnTheConsole() throws Exception {
        String out = play("Script { url \"Echo.class\" }");
        // The script's System.out and System.err both go to the console capture, in the order they
        // were written.
        assertEquals("initialize Script\nstderr of Script\n", out);
    }

    @Test
    public void executeHandsOverQueuedEvents() throws Exception {
        play("DEF A Script { url \"Echo.class\" eventIn SFString in eventOut SFString out }"
                + " DEF B Script { url \"Echo.class\" eventIn SFString in }");
        // Routes A's eventOut out to B's eventIn in, so values A sets on out are queued for B.
        World.addRoute(null, Player.node("A").handle, "out", Player.node("B").handle, "in");
        // The events carry time stamps 5.5 and 2.0, and A receives them in the order sent, not
        // sorted by time.
        World.send(field("A", "in"), new Reader("\"first\"").read(Field.SGI_SFString), 5.5);
        World.send(field("A", "in"), new Reader("\"second\"").read(Field.SGI_SFString), 2.0);
        World.printed.setLength(0);
        // In one pass A handles both events, each setting out to the eventIn name "in", which the
        // world prints, then gets one eventsProcessed; B, listed after A, then finds the two
        // routed events, both stamped 5.5, and gets its own eventsProcessed; the next pass finds
        // nothing queued and ends.
        Player.run();
        assertEquals("event in = \"first\" at 5.5, clone in = \"first\"\nA.out = \"in\"\n"
                + "event in = \"second\" at 2.0, clone in = \"second\"\nA.out = \"in\"\neventsProcessed\n"
                + "event in = \"in\" at 5.5, clone in = \"in\"\nevent in = \"in\" at 5.5, clone in = \"in\"\n"
                + "eventsProcessed\n", World.printed.toString());
    }

    @Test
    public void shutdownRestoresTheStreams() throws Exception {
        PrintStream out = System.out, err = System.err;
        play("Script { url \"Echo.class\" } Script { url \"Echo.class\" }");
        // While a script is loaded, System.out is the capture, not the original stream.
        assertNotSame(out, System.out);
        script(0).shutdown();
        // The first shutdown leaves the capture in place because the second script is still
        // loaded.
        assertNotSame(out, System.out);
        script(1).shutdown();
        // Both scripts are already shut down, so the list is emptied before the @After method
        // calls Player.stop.
        Player.scripts.clear();
        assertSame(out, System.out);
        assertSame(err, System.err);
        assertTrue(World.printed.toString().endsWith("shutdown\nshutdown\n"));
    }

    /**
     * Each row gives the VRML type, the field name, the value as written in the world and the text
     * the world prints when the eventOut is set; SFImage prints only width, height and components,
     * and its pixels are checked separately.
     */
    static final String[][] FIELDS = {
            {"SFBool", "bool", "TRUE", "TRUE"}, {"SFInt32", "int32", "7", "7"}, {"SFFloat", "float", "0.5", "0.5"},
            {"SFTime", "time", "1.25", "1.25"}, {"SFString", "string", "\"s\"", "\"s\""},
            {"SFNode", "node", "Group { }", "Group {}"}, {"SFColor", "color", "1 0 0", "1.0 0.0 0.0"},
            {"SFVec2f", "vec2f", "1 2", "1.0 2.0"}, {"SFVec3f", "vec3f", "1 2 3", "1.0 2.0 3.0"},
            {"SFRotation", "rotation", "0 1 0 3.5", "0.0 1.0 0.0 3.5"}, {"SFImage", "image", "2 1 1 0x10 0x20", "2 1 1"},
            {"MFInt32", "mfint32", "[ 1 2 ]", "[ 1, 2 ]"}, {"MFFloat", "mffloat", "[ 0.5 1.5 ]", "[ 0.5, 1.5 ]"},
            {"MFTime", "mftime", "[ 1 2 ]", "[ 1.0, 2.0 ]"}, {"MFString", "mfstring", "[ \"a\" \"b\" ]", "[ \"a\", \"b\" ]"},
            {"MFNode", "mfnode", "[ Group { } Transform { } ]", "[ Group {}, Transform {} ]"},
            {"MFColor", "mfcolor", "[ 1 0 0, 0 1 0 ]", "[ 1.0 0.0 0.0, 0.0 1.0 0.0 ]"},
            {"MFVec2f", "mfvec2f", "[ 1 2, 3 4 ]", "[ 1.0 2.0, 3.0 4.0 ]"},
            {"MFVec3f", "mfvec3f", "[ 1 2 3, 4 5 6 ]", "[ 1.0 2.0 3.0, 4.0 5.0 6.0 ]"},
            {"MFRotation", "mfrotation", "0 1 0 1", "[ 0.0 1.0 0.0 1.0 ]"}};

    /**
     * Declares, inside one Script node F, a field and a matching eventOut with the suffix Out for
     * each row, all handled by Fields.class.
     */
    static String playFields() throws Exception {
        StringBuffer world = new StringBuffer("DEF F Script { url \"Fields.class\"\n");
        for (int i = 0; i < FIELDS.length; i++) {
            String[] f = FIELDS[i];
            world.append("field " + f[0] + " " + f[1] + " " + f[2] + " eventOut " + f[0] + " " + f[1] + "Out\n");
        }
        return play(world + "}");
    }

    @Test
    public void scriptReadsAndSetsItsFieldsAndEventOuts() throws Exception {
        String out = playFields();
        for (int i = 0; i < FIELDS.length; i++)
            assertTrue(out, out.contains("F." + FIELDS[i][1] + "Out = " + FIELDS[i][3] + "\n"));
        // The pixels 0x10 and 0x20 read from the world text must reach imageOut unchanged.
        assertArrayEquals(new byte[]{0x10, 0x20}, field("F", "imageOut").pixels);
        // Setting a plain field prints nothing, unlike setting an eventOut.
        assertFalse(out, out.contains("F.string ") || out.contains("F.mfint32 "));
        assertEquals("\"changed\"", World.format(field("F", "string")));
        // Fields turns [ 1, 2 ] into [ 0, 9, 5 ] by an insert, a set, an add and a delete.
        assertEquals("[ 0, 9, 5 ]", World.format(field("F", "mfint32")));
        assertTrue(out.contains("get1Value 9\n"));
        // Inserting the Transform at the front and then setting index 2 to null gives this list.
        assertEquals("[ Transform {}, Group {}, NULL ]", World.format(field("F", "mfnode")));
        // The second vector, 4 5 6, was read and inserted at the front.
        assertEquals("[ 4.0 5.0 6.0, 1.0 2.0 3.0, 4.0 5.0 6.0 ]", World.format(field("F", "mfvec3f")));
        assertEquals("[ \"c\" ]", World.format(field("F", "mfstring")));
    }

    @Test
    public void scriptReachesOtherNodes() throws Exception {
        String out = play("DEF O Script { url \"Others.class\""
                + " field SFNode target DEF T Transform { exposedField SFVec3f translation 1 2 3 } }");
        // The same change runs first on T, which starts at 1 2 3, then on MADE, made from text and
        // starting at 0 0 0; setting the exposedField and then the eventIn each prints the new
        // translation, and unknown names give null for all four lookups.
        assertEquals("read 1.0 2.0 3.0\nT.translation = 4.0 5.0 6.0\nT.translation = 7.0 8.0 9.0\n"
                + "unknown null null null null\nread 0.0 0.0 0.0\nMADE.translation = 4.0 5.0 6.0\n"
                + "MADE.translation = 7.0 8.0 9.0\nunknown null null null null\n", out);
    }

    @Test
    public void fieldsAsTextAndCopies() throws Exception {
        String out = playFields();
        // Fields' first line prints values through toString: an SFVec3f, an MFString with commas,
        // a clone of the SFVec3f, an SFNode and an SFImage.
        assertTrue(out, out.contains("text 1.0 2.0 3.0 | [ \"a\", \"b\" ] | 1.0 2.0 3.0 | Group {} | 2 1 1\n"));
    }

    static String playBrowse() throws Exception {
        // The second URL that Browse asks for; its two roots arrive later as an event.
        write("nodes.wrl", "Transform { } Group { }");
        play("DEF BROWSE Script { url \"Browse.class\" eventIn MFNode nodes eventOut SFString out"
                + " field SFNode peer DEF PEER Script { url \"Echo.class\" eventIn SFString in } }");
        // Delivers what Browse queued in initialize: the created nodes to BROWSE and the routed
        // string to PEER.
        Player.run();
        return World.printed.toString();
    }

    @Test
    public void browserQueries() throws Exception {
        String out = playBrowse();
        // Name, version, speed, frame rate and world URL, joined by bars as Browse prints them.
        assertTrue(out, out.contains("VRML browser stand-in|1.0|0.0|0.0|" + new File(DIR, "world.wrl").toURI() + "\n"));
    }

    @Test
    public void browserChangesAndRoutes() throws Exception {
        String out = playBrowse();
        assertTrue(out, out.contains("setDescription described\nloadURL next.wrl target=_top\n"));
        assertTrue(out, out.contains("replaceWorld Transform Group\n"));
        assertTrue(out, out.contains("event in = \"routed\""));
        // The value set after deleteRoute is printed as an eventOut set but never reaches PEER as
        // an event.
        assertTrue(out, out.contains("BROWSE.out = \"unrouted\"") && !out.contains("\"unrouted\" at"));
    }

    @Test
    public void browserMakesNodes() throws Exception {
        String out = playBrowse();
        // The two roots of the string, a Transform and a Group with a Shape child, come back in
        // order.
        assertTrue(out, out.contains("made Transform Group\n"));
        // Bad text and a URL list with no readable world each throw InvalidVRMLSyntaxException.
        assertTrue(out, out.contains("invalid text\ninvalid url\n"));
        // The first URL is missing, so the nodes come from nodes.wrl.
        assertTrue(out, out.contains("created Transform Group\n"));
    }

    static Browser browser() throws Exception {
        // A browser is reached only through a loaded script, so a one-script world is played
        // first.
        play("Script { url \"Echo.class\" }");
        return script(0).getBrowser();
    }

    @Test
    public void collision() throws Exception {
        Collider collider = new Collider(browser());
        // From (0, 2, 0) along (2, -2, 0) the test expects a hit at (1, 0, 0), at distance sqrt(1
        // + 4) = sqrt(5) from the start, with the normal pointing up.
        Collinfo info = collider.distanceAlong(new float[]{0, 2, 0}, new float[]{2, -2, 0});
        assertEquals(Math.sqrt(5), info.GetDistance(), 1e-6);
        assertArrayEquals(new float[]{1, 0, 0}, info.GetTouchPoint(), 0);
        assertArrayEquals(new float[]{0, 1, 0}, info.GetTouchNormal(), 0);
        // Looking straight up from the same point finds nothing, so the result is null.
        assertNull(collider.distanceAlong(new float[]{0, 2, 0}, new float[]{0, 1, 0}));
        float[] actual = new float[3];
        // A move by (0, -2, 2) from (1, 1, 1) stops at (1, 0, 2), half way, and the call returns
        // true.
        assertTrue(collider.moveByAndDetect(new float[]{1, 1, 1}, new float[]{0, -2, 2}, actual));
        assertArrayEquals(new float[]{1, 0, 2}, actual, 0);
        // A move to (0, 3, 1) meets nothing, returns false and writes the target itself into the
        // result.
        assertFalse(collider.moveToAndDetect(new float[]{0, 1, 0}, new float[]{0, 3, 1}, actual));
        assertArrayEquals(new float[]{0, 3, 1}, actual, 0);
    }

    @Test
    public void bounds() throws Exception {
        Browser browser = browser();
        BaseNode[] nodes = browser.createVrmlFromString(
                "Transform { field SFVec3f bboxCenter 1 1 1 field SFVec3f bboxSize 2 4 6 } Group { }");
        float[] bounds = new float[6];
        // Bounds are the centre minus and plus half the size: (1, 1, 1) with halves (1, 2, 3)
        // gives the minimum (0, -1, -2) and the maximum (2, 3, 4), in that order.
        assertTrue(new Bounder(browser).fillBounds((Node) nodes[0], false, bounds));
        assertArrayEquals(new float[]{0, -1, -2, 2, 3, 4}, bounds, 0);
        // A Group declaring no bounding box gives false.
        assertFalse(new Bounder(browser).fillBounds((Node) nodes[1], false, bounds));
    }
}
