/*
 * Wraps a native scene-graph field, identified by an integer handle, in a Java object and maps its
 * numeric type ID to a concrete typed wrapper, either mutable (makeField) or const
 * (makeConstField). The typed subclasses reach the value through the protected native accessors.
 * The FieldHandle constructor reads the category from native code. When the eventIn handle is
 * nonzero and differs from the field handle, it pairs the field with a const wrapper of the same
 * type and forces the category to FC_eventIn. After a mutation, CompleteChanging uses the category
 * to decide whether to signal the eventIn, propagate, or do nothing. A Browser must be set before
 * clone, toString or getBrowser run.
 */
package vrml;

import com.syrofen.cortona.vrml.FieldHandle;
import com.syrofen.cortona.vrml.PassiveScriptFactoryImpl;
import com.syrofen.cortona.vrml.PassiveScriptImpl;

import vrml.field.ConstMFColor;
import vrml.field.ConstMFFloat;
import vrml.field.ConstMFInt32;
import vrml.field.ConstMFNode;
import vrml.field.ConstMFRotation;
import vrml.field.ConstMFString;
import vrml.field.ConstMFTime;
import vrml.field.ConstMFVec2f;
import vrml.field.ConstMFVec3f;
import vrml.field.ConstSFBool;
import vrml.field.ConstSFColor;
import vrml.field.ConstSFFloat;
import vrml.field.ConstSFImage;
import vrml.field.ConstSFInt32;
import vrml.field.ConstSFNode;
import vrml.field.ConstSFRotation;
import vrml.field.ConstSFString;
import vrml.field.ConstSFTime;
import vrml.field.ConstSFVec2f;
import vrml.field.ConstSFVec3f;
import vrml.field.MFColor;
import vrml.field.MFFloat;
import vrml.field.MFInt32;
import vrml.field.MFNode;
import vrml.field.MFRotation;
import vrml.field.MFString;
import vrml.field.MFTime;
import vrml.field.MFVec2f;
import vrml.field.MFVec3f;
import vrml.field.SFBool;
import vrml.field.SFColor;
import vrml.field.SFFloat;
import vrml.field.SFImage;
import vrml.field.SFInt32;
import vrml.field.SFNode;
import vrml.field.SFRotation;
import vrml.field.SFString;
import vrml.field.SFTime;
import vrml.field.SFVec2f;
import vrml.field.SFVec3f;

/**
 * Field base abstract class
 */
abstract public class Field extends VrmlObject
	implements Cloneable
{
	/**
	 * Paired eventIn wrapper. It is null when the handle carried no eventIn, this object itself
	 * when both handles are equal, and otherwise a separate const wrapper. CompleteChanging
	 * dereferences it for the eventIn and exposedField categories.
	 */
	private Field eventIn = null;
	/**
	 * Category codes held in the category field; CompleteChanging branches on them.
	 */
	public final static int FC_field = 0;
	public final static int FC_eventIn = 1;
	public final static int FC_eventOut = 2;
	public final static int FC_exposedField = 3;

	/** Computed field category (e.g. SGI_ ==> FC_field) */
	public int category = FC_field;

	/* SFField Type ID values */
	public static final int SGI_SFBitMask = 201;

	/** (SGI_SFBitMask + 1) = 202 */
	public static final int SGI_SFBool = 202;

	/** (SGI_SFBool + 1) = 203 */
	public static final int SGI_SFColor = 203;

	/** (SGI_SFColor + 1) = 204 */
	public static final int SGI_SFEnum = 204;

	/** (SGI_SFEnum + 1) = 205 */
	public static final int SGI_SFFloat = 205;

	/** (SGI_SFFloat + 1) = 206 */
	public static final int SGI_SFImage = 206;

	/** (SGI_SFImage + 1) = 207 */
	public static final int SGI_SFLong = 207;

	/** (SGI_SFLong + 1) = 208 */
	public static final int SGI_SFMatrix = 208;

	/** (SGI_SFMatrix + 1) = 209 */
	public static final int SGI_SFNode = 209;

	/** (SGI_SFNode + 1) = 210 */
	public static final int SGI_SFRotation = 210;

	/** (SGI_SFRotation + 1) = 211 */
	public static final int SGI_SFString = 211;

	/** (SGI_SFString + 1) = 212 */
	public static final int SGI_SFVec2f = 212;

	/** (SGI_SFVec2f + 1) = 213 */
	public static final int SGI_SFVec3f = 213;

	/** (SGI_SFVec3f + 1) == 214 */
	public static final int SGI_SFVoid = 214;

	/** (SGI_SFVoid + 1) == 215 */
	public static final int SGI_SFTime = 215;

	/* MFField Type ID values */
	/** (SGI_SFTime + 1) = 216 */
	public static final int SGI_MFColor = 216;

	/** (SGI_MFColor + 1) = 217 */
	public static final int SGI_MFFloat = SGI_MFColor + 1;

	/** (SGI_MFFloat + 1) = 218 */
	public static final int SGI_MFTime = SGI_MFFloat + 1;

	/** (SGI_MFTime + 1) = 219 */
	public static final int SGI_MFLong = SGI_MFTime + 1;

	/** (SGI_MFLong + 1) = 220 */
	public static final int SGI_MFNode = SGI_MFLong + 1;

	/** (SGI_MFNode + 1) = 221 */
	public static final int SGI_MFRotation = SGI_MFNode + 1;

	/** (SGI_MFRotation + 1) = 222 */
	public static final int SGI_MFString = SGI_MFRotation + 1;

	/** (SGI_MFString + 1) = 223 */
	public static final int SGI_MFVec2f = SGI_MFString + 1;

	/** (SGI_MFVec2f + 1) = 224 */
	public static final int SGI_MFVec3f = SGI_MFVec2f + 1;

	/**
	 * Set by the FieldHandle constructor or setBrowser; getBrowser throws while it is still null.
	 */
	private Browser browser = null;

	/**
	 * Builds a new wrapper over the same native handles instead of copying the value. A ConstField
	 * yields a const wrapper; otherwise makeField receives the eventIn's handle (0 if none), so
	 * the clone pairs with its eventIn the same way.
	 */
	public Object clone() {
		int type = getFieldType();
		int handle = getHandle();
		Field field;
		
		if (this instanceof ConstField) {
			field = makeConstField(handle, type, getBrowser());
		} else {
			int nativehandle = 0;
			if (eventIn != null) {
				nativehandle = eventIn.getHandle();
			}
			field = makeField(handle, nativehandle, type, getBrowser());
		}
		
		// Each wrapper calls doRelease on its handle in finalize, so each extra wrapper needs its
		// own reference; without these calls the shared native objects would be released once per
		// wrapper but referenced only once.
		doAddRef(handle);
		if (eventIn != null) {
			doAddRef(eventIn.getHandle());
		}
		
		return field;
	}
	
	/**
	 * Called after a native value change, for example by MField.clear and delete. For FC_eventIn a
	 * clone of the eventIn is signalled, for FC_eventOut the change is propagated, for
	 * FC_exposedField the eventIn handle itself is signalled, and FC_field does nothing.
	 */
	protected void CompleteChanging() {
		if (category == FC_field) {
			/* nothing to signal */;
		} else {
			// The time is read once here so that the signal or propagation carries the time of
			// this change.
			double timeStamp = getTimestamp();

			if (FC_eventIn == category) {
				/*
				 * Signal a clone of the eventIn so that the shared original
				 * is left undisturbed.
				 */
				Field fclone = (Field) eventIn.clone();
				OnSignal(fclone.getHandle(), timeStamp);
			} else if (FC_eventOut == category) {
				Propagate(timeStamp);
			} else if (FC_exposedField == category) {
				/* Tell the eventIn to fire. */
				OnSignal(eventIn.getHandle(), timeStamp);
			}
		}
	}

	/**
	 * A null browser is printed to System.err and rethrown as IllegalArgumentException. SGI_SFLong
	 * and SGI_MFLong map to SFInt32 and MFInt32. IDs without a case (SGI_SFBitMask, SGI_SFEnum,
	 * SGI_SFMatrix, SGI_SFVoid, or anything outside 202 to 224) return null, so callers must
	 * check. For example, type 205 gives an SFFloat.
	 */
	public static Field makeField(
		int handle,
		int eventInHandle,
		int type,
		Browser browser) 
	{
		if (browser == null) try {
			throw new IllegalArgumentException("browser");
		} catch (IllegalArgumentException e) {
			e.printStackTrace(System.err);
			throw e;
		}
		Field field = null;
		// Both handles go into the FieldHandle so that the new wrapper's constructor can pair it
		// with its eventIn.
		FieldHandle fieldHandle = new FieldHandle(handle, eventInHandle, browser);
		switch (type) {
			case SGI_SFBool:
				field = new SFBool(fieldHandle);
				break;
			case SGI_SFColor:
				field = new SFColor(fieldHandle);
				break;
			case SGI_SFFloat:
				field = new SFFloat(fieldHandle);
				break;
			case SGI_SFImage:
				field = new SFImage(fieldHandle);
				break;
			case SGI_SFLong:
				field = new SFInt32(fieldHandle);
				break;
			case SGI_SFNode:
				field = new SFNode(fieldHandle);
				break;
			case SGI_SFRotation:
				field = new SFRotation(fieldHandle);
				break;
			case SGI_SFString:
				field = new SFString(fieldHandle);
				break;
			case SGI_SFVec2f:
				field = new SFVec2f(fieldHandle);
				break;
			case SGI_SFVec3f:
				field = new SFVec3f(fieldHandle);
				break;
			case SGI_SFTime:
				field = new SFTime(fieldHandle);
				break;
			case SGI_MFColor:
				field = new MFColor(fieldHandle);
				break;
			case SGI_MFFloat:
				field = new MFFloat(fieldHandle);
				break;
			case SGI_MFTime:
				field = new MFTime(fieldHandle);
				break;
			case SGI_MFLong:
				field = new MFInt32(fieldHandle);
				break;
			case SGI_MFNode:
				field = new MFNode(fieldHandle);
				break;
			case SGI_MFRotation:
				field = new MFRotation(fieldHandle);
				break;
			case SGI_MFString:
				field = new MFString(fieldHandle);
				break;
			case SGI_MFVec2f:
				field = new MFVec2f(fieldHandle);
				break;
			case SGI_MFVec3f:
				field = new MFVec3f(fieldHandle);
				break;
		}

		return field;
	}

	protected native int getImageHeight();

	protected native void insertValueInt(int index, int value);

	protected native int getImageComponents();

	protected native void insertValueDouble(int index, double value);

	protected native void insertValueField(int index, Field value);

	protected native void setValueField(Field value);

	protected native void getValueField(Field value);

	protected native void get1ValueField(int index, Field value);

	protected native void addValueField(Field value);

	protected native void insertValueNode(int value, int index);

	protected native void set1ValueField(int index, Field value);

	/**
	 * Element count of the native value; toString loops over indices 0 to getSize() minus 1.
	 */
	public native int getSize();

	protected native void setValueFloatArray(int numFloats, float[] value);

	protected native void addValueString(String value);

	protected native void insertValueString(int index, String value);

	protected native void addValueNode(int value);

	protected native void setValueInt(int value);

	protected native int getValueInt();

	protected native void addValueInt(int value);

	protected native int getImageWidth();

	protected native int get1ValueInt(int index);

	protected native void set1ValueInt(int index, int value);

	protected native void addValueDouble(double value);

	protected native double getValueDouble();

	protected native double get1ValueDouble(int index);

	protected native void set1ValueDouble(int index, double value);

	protected native void getValueFloatArray(float[] value);

	protected native void setValueDouble(double value);

	protected native void addValueFloat(float[] value);

	protected native void insertValueFloat(int index, float[] value);

	protected native void setValueNode(int value);

	protected native void getValueDoubleArray(double[] value);

	public native void delete(int index);

	public native void clear();

	protected native void setValueFloat(float[] value);

	protected native void setValueDoubleArray(int numDoubles, double[] value);

	protected native void setValueIntArray(int numInts, int[] value);

	protected native void getValueIntArray(int[] value);

	protected native void getValueFloat(float[] value);

	protected native void get1ValueFloat(int index, float[] value);

	protected native void set1ValueFloat(int index, float[] value);

	protected native void setValueNodeArray(int length, int[] i);

	protected native void getValueNodeArray(int[] i);

	protected native void setValueStringArray(int length, String[] value);

	protected native void getValueStringArray(String[] value);

	/**
	 * Private; only CompleteChanging calls it, with either the eventIn's handle or its clone's
	 * handle.
	 */
	private native void OnSignal(int handle, double timeStamp);

	protected native int getValueNode();

	protected native int get1ValueNode(int index);

	protected native void set1ValueNode(int value, int i);

	protected native void setValueString(String value);

	protected native String getValueString();

	protected native String get1ValueString(int index);

	protected native void set1ValueString(int index, String value);

	/**
	 * This method returns the type ID (e .g., Field.SGI_SFBool) of the field.
	 */
	public native static int getFieldType(int handle);

	/**
	 * For multi-valued types, picks an empty single-valued wrapper of the element type, copies
	 * each element into it with get1ValueField and joins their strings, giving "[ a, b ]", or "[
	 * ]" when there are no elements. Any other type falls back to super.toString.
	 */
	public String toString() {
		Field f = null;
		switch (getFieldType()) {
			case Field.SGI_MFColor:
				f = new SFColor();
				break;
			case Field.SGI_MFFloat:
				f = new SFFloat();
				break;
			case Field.SGI_MFTime:
				f = new SFTime();
				break;
			case Field.SGI_MFLong:
				f = new SFInt32();
				break;
			case Field.SGI_MFNode:
				f = new SFNode();
				break;
			case Field.SGI_MFRotation:
				f = new SFRotation();
				break;
			case Field.SGI_MFString:
				f = new SFString();
				break;
			case Field.SGI_MFVec2f:
				f = new SFVec2f();
				break;
			case Field.SGI_MFVec3f:
				f = new SFVec3f();
				break;
			default:
				f = null;
				break;
		}
		if (f == null) {
			return super.toString();
		}
		// The scratch element takes this field's browser; getBrowser throws here if this field has
		// none.
		f.setBrowser(getBrowser());
		String s = "[ ";
		int len = getSize();
		for (int i = 0; i < len; i++) {
			if (i != 0)
				s += ", ";
			get1ValueField(i, f);
			s += f.toString();
		}
		s += " ]";
		return s;
	}

	/**
	 * Prints and throws a RuntimeException rather than ever returning null.
	 */
	public Browser getBrowser() {
		if (browser == null) try {
			throw new RuntimeException("browser == null");
		} catch (RuntimeException e) {
			e.printStackTrace(System.err);
			throw e;
		}
		return browser;
	}

	public void setBrowser(Browser browser) {
		this.browser = browser;
	}

	/**
	 * Private; only CompleteChanging calls it, for the FC_eventOut category.
	 */
	private native void Propagate(double timeStamp);

	/**
	 * ask scripting engine for current time 
	 */
	protected double getTimestamp() {
		// The script engine's time is used only when a script is current and the caller runs on
		// that script's thread; calls from any other thread fall back to the native makeTimeStamp.
		if (	PassiveScriptImpl.getCurrentScript() != null
			&&	Thread.currentThread() == PassiveScriptImpl.getCurrentThread())
		{
			return PassiveScriptImpl.getCurrentTime();
		}
		
		return makeTimeStamp();
	}

	public native static int getCategory(int handle);

	/**
	 * Protected form of setValue
	 */
	protected native void setValueImage(int width, int height, int components,
			byte[] bytes);

	protected native void getImagePixels(byte[] b);

	/**
	 * Creates a field handle for the given field type.
	 */
	public static FieldHandle makeFieldHandle(int type) {
		// Falls back to the script returned by PassiveScriptFactoryImpl.getRandomScript when no
		// script is current. The same handle is passed as both field and eventIn value, so a Field
		// built from this FieldHandle gets eventIn set to itself.
		PassiveScriptImpl script = PassiveScriptImpl.getCurrentScript();
		if (script == null) {
			script = PassiveScriptFactoryImpl.getRandomScript();
		}

		Browser browser = script.getBrowser();
		int handle = script.makeFieldHandle(type);
		return new FieldHandle(handle, handle, browser);
	}

	/**
	 * Raw-handle form: it sets no browser and no eventIn, so getBrowser throws until setBrowser is
	 * called.
	 */
	private Field(int handle) {
		super(handle);
		category = getCategory(handle);
	}

	/**
	 * The handle must already be stored by super before getCategory, getFieldType and
	 * makeConstField run. A separate eventIn also needs a non-null browser on the handle, because
	 * makeConstField throws otherwise.
	 */
	public Field(FieldHandle handle) {
		super(handle.getValue());
		category = getCategory(handle.getValue());
		// An eventIn value of 0 means the handle has no eventIn, so eventIn stays null.
		if (0 != handle.getEventInValue()) {
			if (handle.getEventInValue() == handle.getValue()) {
				// The "eventIn" and the field are the same.
				eventIn = this;
			} else {
				// The "eventIn" is a separate const field of the same type.
				eventIn = makeConstField(
					handle.getEventInValue(), getFieldType(), handle.getBrowser());
				// Overrides whatever getCategory returned, so CompleteChanging will signal a clone
				// of the eventIn.
				category = FC_eventIn;
			}
		}

		setBrowser(handle.getBrowser());
	}

	/**
	 * Same mapping and null-browser check as makeField, but it builds const wrappers from a
	 * single-handle FieldHandle. Unmatched type IDs return null.
	 */
	public static ConstField makeConstField(int handle, int type, Browser browser)
	{
		if (browser == null) try {
			throw new IllegalArgumentException("browser");
		} catch (IllegalArgumentException e) {
			e.printStackTrace(System.err);
			throw e;
		}
		ConstField field = null;
		FieldHandle fieldHandle = new FieldHandle(handle, browser);
		switch (type) {
			case SGI_SFBool:
				field = new ConstSFBool(fieldHandle);
				break;
			case SGI_SFColor:
				field = new ConstSFColor(fieldHandle);
				break;
			case SGI_SFFloat:
				field = new ConstSFFloat(fieldHandle);
				break;
			case SGI_SFImage:
				field = new ConstSFImage(fieldHandle);
				break;
			case SGI_SFLong:
				field = new ConstSFInt32(fieldHandle);
				break;
			case SGI_SFNode:
				field = new ConstSFNode(fieldHandle);
				break;
			case SGI_SFRotation:
				field = new ConstSFRotation(fieldHandle);
				break;
			case SGI_SFString:
				field = new ConstSFString(fieldHandle);
				break;
			case SGI_SFVec2f:
				field = new ConstSFVec2f(fieldHandle);
				break;
			case SGI_SFVec3f:
				field = new ConstSFVec3f(fieldHandle);
				break;
			case SGI_SFTime:
				field = new ConstSFTime(fieldHandle);
				break;
			case SGI_MFColor:
				field = new ConstMFColor(fieldHandle);
				break;
			case SGI_MFFloat:
				field = new ConstMFFloat(fieldHandle);
				break;
			case SGI_MFTime:
				field = new ConstMFTime(fieldHandle);
				break;
			case SGI_MFLong:
				field = new ConstMFInt32(fieldHandle);
				break;
			case SGI_MFNode:
				field = new ConstMFNode(fieldHandle);
				break;
			case SGI_MFRotation:
				field = new ConstMFRotation(fieldHandle);
				break;
			case SGI_MFString:
				field = new ConstMFString(fieldHandle);
				break;
			case SGI_MFVec2f:
				field = new ConstMFVec2f(fieldHandle);
				break;
			case SGI_MFVec3f:
				field = new ConstMFVec3f(fieldHandle);
				break;
		}

		return field;
	}

	/**
	 * Asks the native side for the type of this wrapper's current handle, so the result follows
	 * any later setHandle or assign.
	 */
	public int getFieldType() {
		return getFieldType(getHandle());
	}

}
