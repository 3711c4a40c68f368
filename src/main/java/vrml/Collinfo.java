/*
 * Result holder for Collider.distanceAlong, which passes it to the native query. The constructor
 * allocates arrays of 3, 3 and 2 floats, and the getters return those same arrays, so caller
 * changes alter this object.
 */
package vrml;

import vrml.node.Node;

public class Collinfo
{

    /// Data members.

    private float m_fDistance;
    private float[] m_vec3fTouchPoint;
    private float[] m_vec3fTouchNormal;
    private float[] m_vec2fTextureCoordinate;

    //// Constructors/Destructors

    public Collinfo()
    {
        // Initialize data members
        m_fDistance = 0.0f;
        m_vec3fTouchPoint = new float[3];
        m_vec3fTouchNormal = new float[3];
        m_vec2fTextureCoordinate = new float[2];
    }

    //// Inline operations

    // Query interface

    public float[] GetTouchNormal()
    {
        return m_vec3fTouchNormal;
    }

    public float[] GetTouchPoint()
    {
        return m_vec3fTouchPoint;
    }

    public float[] GetTextureCoordinate()
    {
        return m_vec2fTextureCoordinate;
    }

    public float GetDistance()
    {
        return m_fDistance;
    }

    public int GetChainSize() // not implemented, always empty
    {
        return 0;
    }

    public Node GetNodeFromChain(int index) // not implemented, always null
    {
        return null;
    }

}
