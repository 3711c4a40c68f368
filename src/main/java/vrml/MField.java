/*
 * Multi-valued field base whose clear and delete run the native change, then call CompleteChanging
 * so it is signalled according to the field's category.
 */
package vrml;

import com.syrofen.cortona.vrml.FieldHandle;

public class MField extends Field {

	public MField(FieldHandle fh) {
		super(fh);
	}

	public void clear() {
		super.clear();
		CompleteChanging();
	}

	public void delete(int index) {
		super.delete(index);
		CompleteChanging();
	}

	public int getSize() {
		return super.getSize();
	}

}
