/*
 * Holds one entry of a class file constant pool. The constructor reads a tag byte and then the
 * payload that the tag calls for, storing both. Accessors test or unwrap the entry by tag. Value
 * types by tag: Class and String keep an Integer index; field, method and interface method refs
 * and NameAndType keep an int[2]; Integer, Float, Long and Double keep the boxed number; Utf8
 * keeps a String.
 */
package com.syrofen.cortona.java;

import java.io.DataInput;
import java.io.IOException;

public class ClassFileConstant {

    // Constant types
    public static final int CONSTANT_Class = 7;
    public static final int CONSTANT_Fieldref = 9;
    public static final int CONSTANT_Methodref = 10;
    public static final int CONSTANT_InterfaceMethodref = 11;
    public static final int CONSTANT_String = 8;
    public static final int CONSTANT_Integer = 3;
    public static final int CONSTANT_Float = 4;
    public static final int CONSTANT_Long = 5;
    public static final int CONSTANT_Double = 6;
    public static final int CONSTANT_NameAndType = 12;
    public static final int CONSTANT_Utf8 = 1;

    /**
     * Constructs a ClassFileConstant instance from raw bytes taken
     * from the data input stream.
     *
     * @param di the data input stream.
     * @throws java.io.IOException if a constant tag value in stream
     *                             is invalid.
     */
    public ClassFileConstant(final DataInput di) throws IOException {
        // The tag must be read first because it decides how many bytes follow and how they are
        // read.
        tag = di.readUnsignedByte();
        switch (tag) {
            case ClassFileConstant.CONSTANT_Class:
            case ClassFileConstant.CONSTANT_String: {
                // Class and String entries both carry a single two-byte pool index.
                value = new Integer(di.readUnsignedShort());
                break;
            }
            case ClassFileConstant.CONSTANT_Fieldref:
            case ClassFileConstant.CONSTANT_Methodref:
            case ClassFileConstant.CONSTANT_InterfaceMethodref: {
                final int i = di.readUnsignedShort();
                final int j = di.readUnsignedShort();
                // Stores the class index and the name-and-type index as {i, j}.
                value = new int[]{i, j};
                break;
            }
            case ClassFileConstant.CONSTANT_Integer: {
                value = new Integer(di.readInt());
                break;
            }
            case ClassFileConstant.CONSTANT_Float: {
                value = new Float(di.readFloat());
                break;
            }
            case ClassFileConstant.CONSTANT_Long: {
                value = new Long(di.readLong());
                break;
            }
            case ClassFileConstant.CONSTANT_Double: {
                value = new Double(di.readDouble());
                break;
            }
            case ClassFileConstant.CONSTANT_NameAndType: {
                final int i = di.readUnsignedShort();
                final int j = di.readUnsignedShort();
                // Stores the name index and the descriptor index as {i, j}.
                value = new int[]{i, j};
                break;
            }
            case ClassFileConstant.CONSTANT_Utf8: {
                // readUTF reads a two-byte length followed by modified UTF-8 bytes, which is the
                // layout of a Utf8 entry.
                value = di.readUTF();
                break;
            }
            default: {
                // Any tag outside the listed ones, including tags used by newer class file
                // formats, aborts the read and so fails the whole ClassFile parse.
                throw new IOException("invalid constant tag value: " + tag);
            }
        }
    }

    /**
     * isLong and isDouble let the pool reader skip the extra slot that those entries occupy.
     */
    public boolean isDouble() {
        return ClassFileConstant.CONSTANT_Double == tag;
    }

    /**
     * Throws ClassCastException for any other tag, so callers test isClass first, as ClassFile
     * does.
     */
    public int getClassNameIndex() {
        if (ClassFileConstant.CONSTANT_Class != tag)
            throw new ClassCastException("not an instance of " +
                    "CONSTANT_Class");
        return ((Integer) value).intValue();
    }

    public boolean isClass() {
        return ClassFileConstant.CONSTANT_Class == tag;
    }

    /**
     * Throws ClassCastException unless the tag is Utf8, so callers test isUtf8 first.
     */
    public String getUtf8String() {
        if (ClassFileConstant.CONSTANT_Utf8 != tag)
            throw new ClassCastException("not an instance of " +
                    "CONSTANT_Utf8");
        return (String) value;
    }

    public boolean isUtf8() {
        return ClassFileConstant.CONSTANT_Utf8 == tag;
    }

    public boolean isLong() {
        return ClassFileConstant.CONSTANT_Long == tag;
    }

    private int tag;
    /**
     * Its runtime type depends on tag, as listed for the constructor, and it is cast back by the
     * accessors.
     */
    private Object value;
}
