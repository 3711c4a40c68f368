/*
 * Checks the lower-level rules the script jobs depend on: how ClassFile reads a class name and
 * what it refuses, how ClassLoaderFactoryImpl splits a script URL and shares loaders, URL handling
 * in Utilities, argument checks in Collider and BaseNode, and two error paths of a played world.
 * The world-playing tests reuse ScriptJobsTest.play, which leaves the loaded scripts in the static
 * Player.scripts. The @After method shuts those down and clears the field so that no test sees
 * another's scripts.
 */
package com.syrofen.cortona.vrml;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.junit.After;
import org.junit.Test;

import com.syrofen.cortona.PassiveScript;
import com.syrofen.cortona.Utilities;
import com.syrofen.cortona.java.ClassFile;

import standin.Player;
import standin.World;
import vrml.BaseNode;
import vrml.Browser;
import vrml.Collider;

/**
 * The rules and error paths that the jobs rest on.
 */
public class RulesTest {
    /** A class file declaring a.b.C, with a long and a double constant before its names. */
    static byte[] classFile(int magic, int minor, int major, int thisClass) throws IOException {
        // Writes the fields in class-file order: magic, minor and major version, then a constant
        // pool whose count of 9 covers entries 1 to 8, because the long at entry 1 and the double
        // at entry 3 each take two slots; the class name text then sits at 5, its class entry at
        // 6, the superclass name at 7 and its class entry at 8, followed by access flags, the
        // this-class index and superclass index 8.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(magic);
        out.writeShort(minor);
        out.writeShort(major);
        out.writeShort(9);
        out.writeByte(5);
        out.writeLong(1);
        out.writeByte(6);
        out.writeDouble(2);
        out.writeByte(1);
        out.writeUTF("a/b/C");
        out.writeByte(7);
        out.writeShort(5);
        out.writeByte(1);
        out.writeUTF("java/lang/Object");
        out.writeByte(7);
        out.writeShort(7);
        out.writeShort(1);
        out.writeShort(thisClass);
        out.writeShort(8);
        return bytes.toByteArray();
    }

    static String className(byte[] bytes) throws IOException {
        return new ClassFile(new ByteArrayInputStream(bytes)).getClassName();
    }

    @Test
    public void classFileNameAndRefusals() throws IOException {
        // Version 45.3 with this-class 6 is accepted, and the slashes of the internal name come
        // back as dots.
        assertEquals("a.b.C", className(classFile(0xCAFEBABE, 3, 45, 6)));
        // Each row breaks one rule: a magic number off by one, minor version 4 on major 45, major
        // version 46, and a this-class index of 5, which points at the name text rather than at a
        // class entry; each must end in IOException.
        int[][] bad = {{0xCAFEBABF, 0, 45, 6}, {0xCAFEBABE, 4, 45, 6}, {0xCAFEBABE, 0, 46, 6}, {0xCAFEBABE, 0, 45, 5}};
        for (int i = 0; i < bad.length; i++) {
            try {
                className(classFile(bad[i][0], bad[i][1], bad[i][2], bad[i][3]));
                fail("accepted " + i);
            } catch (IOException e) {
            }
        }
    }

    @Test
    public void parseURL() throws Exception {
        ClassLoaderFactoryImpl factory = new ClassLoaderFactoryImpl();
        // The backslash counts as a path separator, so the archive name is lib.jar, its type
        // follows the extension, and the text after '#' loses its .class ending to give the class
        // name.
        ClassLocation archive = factory.parseURL(new URL("file:/x/y\\lib.jar#a.b.C.class"));
        assertEquals("JAR", archive.archtype);
        assertEquals("lib.jar", archive.archname);
        assertEquals("a.b.C", archive.name);
        URL dir = new File("target/test-scripts").getAbsoluteFile().toURI().toURL();
        // With no '#', the path below the codebase becomes the package: pkg/Packaged.class gives
        // pkg.Packaged, the codebase stays the directory URL and no archive is set.
        ClassLocation packaged = factory.parseURL(new URL(dir, "pkg/Packaged.class"));
        assertEquals(dir, packaged.codebase);
        assertEquals("pkg.Packaged", packaged.name);
        assertNull(packaged.archtype);
    }

    @Test
    public void classLoaderLocationEquality() throws Exception {
        URL base = new URL("file:/x/");
        ClassLoaderLocation plain = new ClassLoaderLocation(base, null, null);
        // A location without an archive equals a class location with the same codebase whose
        // archive type and name are empty strings, so null and empty count alike here.
        assertTrue(plain.equals(new ClassLocation(new URL(base, "A.class"), base, "", "", "A")));
        assertFalse(plain.equals(new ClassLoaderLocation(base, "ZIP", null)));
        assertFalse(plain.equals(new ClassLoaderLocation(new URL("file:/y/"), null, null)));
        ClassLoaderFactoryImpl factory = new ClassLoaderFactoryImpl();
        // Two classes under one codebase and no archive must get the very same loader object.
        assertSame(factory.getClassLoader(new ClassLocation(null, base, null, null, "A")),
                factory.getClassLoader(new ClassLocation(null, base, null, null, "B")));
    }

    @After
    public void stop() {
        // Player.stop also shuts down the factory, so it runs only when a test started a world;
        // clearing the field keeps a later test's guard from repeating it.
        if (null != Player.scripts) Player.stop();
        Player.scripts = null;
    }

    @Test
    public void authorExceptionsAreReported() throws Exception {
        // Thrower's initialize throws, and the exception's text must reach the captured console
        // rather than end the play.
        String out = ScriptJobsTest.play("Script { url \"Thrower.class\" }");
        assertTrue(out, out.contains("java.lang.IllegalStateException: thrown by the author"));
    }

    @Test
    public void emptyBatchCallsNoEventsProcessed() throws Exception {
        ScriptJobsTest.play("Script { url \"Echo.class\" }");
        // Clearing the capture after play leaves only what execute prints; with no events queued,
        // Echo's eventsProcessed must not be called, so nothing appears.
        World.printed.setLength(0);
        ((PassiveScript) Player.scripts.elementAt(0)).execute();
        assertEquals("", World.printed.toString());
    }

    @Test
    public void cookURL() throws Exception {
        assertEquals("http://h/a/w.wrl", Utilities.cookURL("http://h/a/w.wrl").toString());
        // A relative path with a backslash is read as a file path and resolved against the working
        // directory.
        assertEquals(new File("d/w.wrl").getAbsoluteFile().toURI().toURL(), Utilities.cookURL("d\\w.wrl"));
        assertEquals("http://h/a/S.class", Utilities.cookURL(new URL("http://h/a/w.wrl"), "S.class").toString());
        // Both the query and the reference are cut off; a null argument gives null.
        assertEquals("http://h/a.jar", Utilities.stripReferenceAndQuery("http://h/a.jar?x=1#C.class"));
        assertEquals("http://h/w.wrl", Utilities.stripReferenceAndQuery("http://h/w.wrl#view"));
        assertNull(Utilities.stripReferenceAndQuery(null));
    }

    @Test
    public void shortArraysAndNullBrowserAreRefused() throws Exception {
        new PassiveScriptFactoryImpl();
        Collider collider = new Collider(new Browser());
        float[] two = new float[2], three = new float[3];
        // Each call passes one array of length 2 where three floats are needed, or a null browser;
        // every one must throw IllegalArgumentException.
        Runnable[] calls = {
                () -> collider.distanceAlong(two, three),
                () -> collider.moveToAndDetect(three, three, two),
                () -> collider.moveByAndDetect(three, two, three),
                () -> BaseNode.getNode(1, null)};
        for (int i = 0; i < calls.length; i++) {
            try {
                calls[i].run();
                fail("accepted " + i);
            } catch (IllegalArgumentException e) {
            }
        }
        // Handle 0 names no node, so getNode gives null rather than throwing.
        assertNull(BaseNode.getNode(0, new Browser()));
    }
}
