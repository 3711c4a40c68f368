package vrml.node;

/**
 * A node that has no class of its own on the Java side.
 */
public class BlindNode extends Node
{
    public BlindNode(int handle)
    {
        super(handle);
    }
}
