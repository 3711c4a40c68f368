package vrml;

import com.syrofen.cortona.Utilities;

import java.net.URL;

/**
 * Java proxy for a native browser handle. baseURL lives only on the Java side and is passed to
 * native calls to resolve relative locations.
 */
public class Browser extends VrmlObject
{
    /**
     * Browser url.
     */
    private URL baseURL;

    /**
     * Replace the current world with the passed world.
     *
     * @param handles
     *
     * @see vrml.Browser#replaceWorld(BaseNode[])
     */
    public native void replaceWorld(int[] handles);

    /**
     * Replace the current world with the passed world.
     *
     * @param bns
     *
     * @see vrml.Browser#replaceWorld(BaseNode[])
     */
    public void replaceWorld(BaseNode[] bns)
    {
        // Every element must be non-null. A null element throws NullPointerException before the
        // native replace is called.
        int[] handles = new int[bns.length];
        for (int i = 0; i < handles.length; i++)
        {
            handles[i] = bns[i].getHandle();
        }
        replaceWorld(handles);
    }

    /**
     * Set the browser description.
     *
     * @param description
     */
    public native void setDescription(String description);

    public native void addRoute(int fromHandle, String eventOut, int toHandle, String eventIn);

    /**
     * Add a route between the given event source and event sink.
     *
     * @param fromNode
     * @param eventOut
     * @param toNode
     * @param eventIn
     */
    public void addRoute(BaseNode fromNode, String eventOut, BaseNode toNode, String eventIn)
    {
        // Both nodes must be non-null, since only their handles are passed on.
        addRoute(fromNode.getHandle(), eventOut, toNode.getHandle(), eventIn);
    }

    public String toString()
    {
        return super.toString();
    }

    /**
     * Deletes the route between the given node and event name.
     *
     * @param fromHandle handle of the output node.
     * @param fromField  name of the output field.
     * @param toHandle   handle of the input node.
     * @param toField    name of the input field.
     */
    public native void deleteRoute(int fromHandle, String fromField, int toHandle, String toField);

    /**
     * Deletes the route between the given node and event name.
     *
     * @param fromNode  the output node.
     * @param fromField name of the output field.
     * @param toNode    the input node.
     * @param toField   name of the input field.
     */
    public void deleteRoute(BaseNode fromNode, String fromField, BaseNode toNode, String toField)
    {
        // Both nodes must be non-null, since only their handles are passed on.
        deleteRoute(fromNode.getHandle(), fromField, toNode.getHandle(), toField);
    }

    public native String getWorldURL();

    public native String getVersion();

    public native void loadURL(String[] url, String[] param) throws InvalidVRMLSyntaxException;

    public native float getCurrentSpeed();

    public BaseNode[] createVrmlFromString(String vrmlSyntax) throws InvalidVRMLSyntaxException
    {
        // With no base URL, null is passed through stripReferenceAndQuery.
        String baseUrl = getBaseURL() != null ? getBaseURL().toExternalForm() : null;
        int[] handles = createHandlesFromString(vrmlSyntax, Utilities.stripReferenceAndQuery(baseUrl));
        BaseNode[] res = new BaseNode[handles.length];
        for (int i = 0; i < handles.length; i++)
            res[i] = BaseNode.getNode(handles[i], this);
        return res;
    }

    public URL getBaseURL()
    {
        return baseURL;
    }

    public native String getName();

    public void setBaseURL(URL url)
    {
        this.baseURL = url;
    }

    /**
     * Load VRML source using specified URL to create nodes. Created nodes will be added to the specified parent node at the specified
     * field name.
     *
     * @param urls       VRML source location
     * @param nodeHandle handle of the VRML node which will be parent for created nodes.
     * @param fieldName  name of the field of parent node which will be used to store created nodes.
     * @param baseUrl    base url used to resolve relative locations.
     */
    public native void createVrmlFromURL(String[] urls, int nodeHandle, String fieldName, String baseUrl)
            throws InvalidVRMLSyntaxException;

    /**
     * Load VRML source using specified URL to create nodes. Created nodes will be added to the specified parent node at the specified
     * field name.
     *
     * @param urls      VRML source location
     * @param parent    VRML node which will be parent for created nodes.
     * @param fieldName name of the field of parent node which will be used to store created nodes.
     *
     * @see vrml.Browser#createVrmlFromURL(String[], int, String, String)
     */
    public void createVrmlFromURL(String[] urls, BaseNode parent, String fieldName) throws InvalidVRMLSyntaxException
    {
        // Derives the base URL the same way as createVrmlFromString. parent must be non-null.
        String baseUrl = getBaseURL() != null ? getBaseURL().toExternalForm() : null;
        createVrmlFromURL(urls, parent.getHandle(), fieldName, Utilities.stripReferenceAndQuery(baseUrl));
    }

    public native float getCurrentFrameRate();

    /**
     * Creates new VRML handles from string IN string VRMLsyntax //Handles represented VRML nodes
     *
     * @param source  - node's source text
     * @param baseUrl - base url required for load external files
     *
     * @return Array of node's handle
     *
     * @throws vrml.InvalidVRMLSyntaxException
     *          - if syntax is not valid
     */
    public native int[] createHandlesFromString(String source, String baseUrl) throws InvalidVRMLSyntaxException;
}
