/*
 * Script whose initialize throws, to show the error gets reported.
 */
import vrml.node.Script;

public class Thrower extends Script {
	public void initialize() {
		throw new IllegalStateException("thrown by the author");
	}
}
