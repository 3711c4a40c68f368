/*
 * Read-only image field that exposes width, height, component count and pixel bytes through the
 * inherited image readers.
 */
package vrml.field;

import com.syrofen.cortona.vrml.FieldHandle;

import vrml.ConstField;

public class ConstSFImage extends ConstField {

	public ConstSFImage(FieldHandle handle) {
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

	public String toString() {
		// Only the header numbers are printed, for example 2 2 3, never the pixel bytes.
		return getWidth() + " " + getHeight() + " " + getComponents();
	}

}
