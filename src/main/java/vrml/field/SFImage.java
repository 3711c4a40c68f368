/*
 * Writable image field. Reads give width, height, component count and pixel bytes, and writes
 * replace all four at once or copy from another image field. Every writer ends with
 * CompleteChanging.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.Field;

public class SFImage extends Field {

	public SFImage(FieldHandle handle) {
		super(handle);
	}

	public int getWidth() {
		return getImageWidth();
	}

	public int getHeight() {
		return getImageHeight();
	}

	public int getComponents() {
		return getImageComponents();
	}

	public void getPixels(byte[] pixels) {
		getImagePixels(pixels);
	}

	public void setValue(int width, int height, int components, byte[] pixels) {
		// Width, height, components and pixels are passed together in one call, so the header and
		// the data are set by the same write.
		setValueImage(width, height, components, pixels);
		CompleteChanging();
	}

	public void setValue(ConstSFImage value) {
		setValueField(value);
		CompleteChanging();
	}

	public void setValue(SFImage value) {
		setValueField(value);
		CompleteChanging();
	}

	public String toString() {
		// Only the header numbers are printed, for example 2 2 3, never the pixel bytes.
		return getWidth() + " " + getHeight() + " " + getComponents();
	}

}
