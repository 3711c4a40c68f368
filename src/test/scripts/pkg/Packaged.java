/*
 * Script in package pkg that prints its name when initialized.
 */
package pkg;

import vrml.node.Script;

public class Packaged extends Script {
	public void initialize() {
		System.out.println("initialize pkg.Packaged");
	}
}
