/*
 * Reads a compiled Java class file from a stream only as far as needed to learn the name of the
 * class it defines. The constructor wraps the stream, parses it and closes it in a finally block,
 * so the stream is closed even when parsing throws. Parsing checks the header, reads every
 * constant pool entry with ClassFileConstant, and validates the this_class and super_class
 * indexes. It then follows the Class entry to its Utf8 name and returns that name in dotted form.
 */
package com.syrofen.cortona.java;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ClassFile {
    private String className;

    public ClassFile(final InputStream is) throws IOException {
        final DataInputStream in = new DataInputStream(is);
        try {
            className = parseClassFile(in);
        } finally {
            in.close();
        }
    }

    public String getClassName() {
        return className;
    }

    /**
     * Parses a class file for class name (only).
     */
    private static String parseClassFile(final DataInput di) throws IOException {
        int magic = di.readInt();
        if (0xCAFEBABE /* magic */ != magic) {
            throw new IOException("invalid magic number: 0x" +
                    Integer.toString(magic, 16));
        }
        final int minor_version = di.readUnsignedShort();
        // Only minor versions 0 to 3 are accepted; any higher value fails with an IOException.
        if (3 < minor_version) {
            throw new IOException("invalid minor version: " +
                    minor_version);
        }
        final int major_version = di.readUnsignedShort();
        // Only major version 45 is accepted, so a class file with any other major version is
        // rejected here.
        if (45 != major_version) {
            throw new IOException("invalid major version: " +
                    major_version);
        }
        int constant_pool_count = di.readUnsignedShort();
        ClassFileConstant[] constant_pool = new ClassFileConstant[constant_pool_count];
        // Index 0 of the pool is never used, so entries are read into slots 1 to count-1; a count
        // of 10 gives slots 1 through 9.
        for (int i = 1; constant_pool_count > i; ++i) {
            constant_pool[i] = new ClassFileConstant(di);
            // Long and Double entries take two slots, so the slot after one is left null; a Long
            // at 4 leaves 5 empty and the next entry goes to 6.
            if (constant_pool[i].isLong() || constant_pool[i].isDouble()) {
                ++i;
            }
        }
        // The access flags are read only to move the stream to this_class.
        final int access_flags = di.readUnsignedShort();
        final int this_class = di.readUnsignedShort();
        // The index must fall in 1..count-1 and name a Class entry; checking the range first keeps
        // the array access in bounds and off the null slot 0.
        if ((1 > this_class) ||
                (constant_pool_count <= this_class) ||
                !constant_pool[this_class].isClass()) {
            throw new IOException("invalid this_class constant index: " +
                    this_class);
        }
        // The super_class index is checked the same way, so a value of 0 is rejected here.
        final int super_class = di.readUnsignedShort();
        if ((1 > super_class) ||
                (constant_pool_count <= super_class) ||
                !constant_pool[super_class].isClass()) {
            throw new IOException("invalid super_class constant index: " +
                    super_class);
        }
        // The Class entry holds the index of a Utf8 entry with the internal name, such as
        // "pkg/sub/Foo".
        int i = constant_pool[this_class].getClassNameIndex();
        if ((1 > i) || (constant_pool_count <= i) ||
                !constant_pool[i].isUtf8()) {
            throw new IOException("invalid class name constant index: " +
                    i);
        }
        // Internal slashes become dots, so "pkg/sub/Foo" is returned as "pkg.sub.Foo".
        return constant_pool[i].getUtf8String().replace('/', '.');
    }
}
