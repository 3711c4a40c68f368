/*
 * Collision queries against the browser's world through its native handle. The setters only store
 * values. Each query converts the skip nodes into a fresh handle array before calling the native
 * method.
 */
package vrml;

public class Collider extends VrmlObject
{
    //// Class's data.

    // Nodes to skip
    BaseNode[] m_skipNodes;
    // Bounding box
    float[] m_bbCenter;
    float[] m_bbSize;
    // Distance reserve
    float m_distanceReserve;
    // Max step over
    float m_maxStepOver;
    // Gravity
    float m_gravity;

    //// Constructors/Destructors

    public Collider(Browser createdBy)
    {
        // Initialize by default values
        m_skipNodes = null;
        m_bbCenter = null;
        m_bbSize = null;
        m_distanceReserve = 0.0f;
        m_maxStepOver = 0.0f;
        m_gravity = 0.0f;

        // Set peer
        assign(createdBy.getHandle());
    }

    //// Properties

    public void setGravity(float g)
    {
        m_gravity = g;
    }

    public void setMaxStepOver(float f)
    {
        m_maxStepOver = f;
    }

    public void setDistanceRecerve(float f)
    {
        m_distanceReserve = f;
    }

    /**
     * Either array may be null. Non-null arrays shorter than 3 are rejected. Both arrays are
     * stored by reference, not copied.
     */
    public void setBoundBox(float[] bbCenter, float[] bbSize)
    {
        // Center
        if (null != bbCenter && bbCenter.length < 3)
            throw new IllegalArgumentException();
        // Size
        if (null != bbSize && bbSize.length < 3)
            throw new IllegalArgumentException();

        m_bbCenter = bbCenter;
        m_bbSize = bbSize;
    }

    public void setSkipNodes(BaseNode[] skipNodes)
    {
        m_skipNodes = skipNodes;
    }

    protected native boolean doDistanceAlong(float[] vec3fStart, float[] vec3fEnd, int[] skipNodes, Collinfo collinfo);

    /**
     * Both vectors need at least 3 components. A null entry among the skip nodes is sent as handle
     * 0. Returns null when the native query reports false, otherwise the Collinfo passed to it.
     */
    public Collinfo distanceAlong(float[] vec3fStart, float[] vec3fEnd)
    {
        if ((vec3fStart.length < 3) || (vec3fEnd.length < 3))
            throw new IllegalArgumentException();

        Collinfo collinfo = new Collinfo();

        int[] skipNodes = null;
        if (m_skipNodes != null)
        {
            skipNodes = new int[m_skipNodes.length];
            for (int i = 0; i < m_skipNodes.length; i++)
                skipNodes[i] = m_skipNodes[i] == null ? 0 : m_skipNodes[i].getHandle();
        }

        boolean rc = doDistanceAlong(vec3fStart, vec3fEnd, skipNodes, collinfo);


        if (!rc)
            return null;

        return collinfo;
    }

    protected native boolean doMoveToAndDetect(float[] vec3fStart, float[] vec3fEnd, int[] skipObject, float[] vec3fEndActual);

    /**
     * Also requires vec3fEndActual to have at least 3 components, since it is handed to the native
     * call.
     */
    public boolean moveToAndDetect(float[] vec3fStart, float[] vec3fEnd, float[] vec3fEndActual)
    {
        if ((vec3fStart.length < 3) || (vec3fEnd.length < 3) || (vec3fEndActual.length < 3))
            throw new IllegalArgumentException();

        int[] skipNodes = null;
        if (m_skipNodes != null)
        {
            skipNodes = new int[m_skipNodes.length];
            for (int i = 0; i < m_skipNodes.length; i++)
                skipNodes[i] = m_skipNodes[i] == null ? 0 : m_skipNodes[i].getHandle();
        }

        return doMoveToAndDetect(vec3fStart, vec3fEnd, skipNodes, vec3fEndActual);
    }

    /**
     * The end point is start plus offset, e.g. start (1,2,3) and offset (0,-1,0.5) give end
     * (1,1,3.5). vec3fEndActual is checked inside moveToAndDetect.
     */
    public boolean moveByAndDetect(float[] vec3fStart, float[] vec3fOffset, float[] vec3fEndActual)
    {
        if ((vec3fStart.length < 3) || (vec3fOffset.length < 3))
            throw new IllegalArgumentException();

        float[] vec3fEnd = new float[3];

        vec3fEnd[0] = vec3fStart[0] + vec3fOffset[0];
        vec3fEnd[1] = vec3fStart[1] + vec3fOffset[1];
        vec3fEnd[2] = vec3fStart[2] + vec3fOffset[2];

        return moveToAndDetect(vec3fStart, vec3fEnd, vec3fEndActual);
    }
}
