/*
 * Computes node bounds through the browser's native handle, passing the caller's bounds array to
 * native fillBounds.
 */
package vrml;

import vrml.node.Node;

public class Bounder extends VrmlObject
{

    public Bounder(Browser browser)
    {
        assign(browser.getHandle());
    }

    public boolean fillBounds(Node node, boolean bWorldCoordinates, float[] bounds)
    {
        return fillBounds(node.getHandle(), bWorldCoordinates, bounds);
    }

    native protected boolean fillBounds(int nodeHandle, boolean bWorldCoordinates, float[] bounds);
}
