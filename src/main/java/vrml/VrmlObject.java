package vrml;

/**
 * Implements simple reference counting.
 */
public class VrmlObject
{
	private int handle; // Handle of the native object.

	public VrmlObject()
	{}

	public VrmlObject(int handle)
	{
		this.handle = handle;
	}

	/**
	 * hashCode and equals both use only the handle, so two wrappers of one native object are
	 * equal.
	 */
	public int hashCode()
	{
		return handle;
	}

	public void setHandle(int handle)
	{
		this.handle = handle;
	}

	public int getHandle()
	{
		return handle;
	}

	/**
	 * Assign a new handle, releasing the old one.
	 */
	public void assign(int handle)
	{
		// The new reference is added before the old one is released, so assigning the same handle
		// never drops its count to zero in between.
		doAddRef(handle);
		doRelease(this.handle);
		this.handle = handle;
	}

	public native static void doAddRef(int handle);

	public boolean equals(Object obj)
	{
		try
		{
			// A null or non-VrmlObject argument throws, and the catch below turns that into false.
			return handle == ((VrmlObject) obj).handle;
		} catch (Exception e)
		{
			return false;
		}
	}

	public native double makeTimeStamp();

	/**
	 * Every wrapper releases its handle once, so anything that creates a wrapper on a shared
	 * handle must call doAddRef first.
	 */
	protected void finalize()
	{
		doRelease(handle);
	}

	public native static void doRelease(int handle);
}
