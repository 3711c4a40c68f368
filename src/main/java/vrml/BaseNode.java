/*
 * Base for VRML nodes backed by a native handle, with field names, field handles and the node type
 * fetched natively. getNode wraps a non-zero handle in a BlindNode bound to a browser.
 */
package vrml;

import vrml.node.BlindNode;

abstract public class BaseNode extends VrmlObject
{
    private Browser browser;

    public String toString()
    {
        StringBuffer res = new StringBuffer();
        res.append(getType());
        res.append(" {}");

        return res.toString();
    }

    public BaseNode(int nodeHandle)
    {
        super(nodeHandle);
    }

    /**
     * A null browser is checked before the handle: the stack trace is printed to System.err and
     * IllegalArgumentException thrown. Handle 0 yields null.
     */
    static public BaseNode getNode(final int node, final Browser browser)
    {
        if (null == browser)
        {
            IllegalArgumentException e = new IllegalArgumentException("browser");
            e.printStackTrace(System.err);
            throw e;
        }

        if (0 == node)
            return null;

        BlindNode res = new BlindNode(node);
        res.setBrowser(browser);
        return res;
    }

    public Browser getBrowser()
    {
        return browser;
    }

    public void setBrowser(Browser browser)
    {
        this.browser = browser;
    }

    native protected int getFieldHandle(String fieldName);

    native public int getBrowserHandle();

    public native String getType();

    /**
     * The inverse of getNode's zero rule: a null node maps to handle 0.
     */
    static public int getPeer(BaseNode n)
    {
        return (n == null) ? 0 : n.getHandle();
    }

    native public String getFieldName(int fId);
}
