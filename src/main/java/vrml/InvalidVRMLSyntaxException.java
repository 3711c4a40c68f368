package vrml;

/**
 * Thrown when VRML text or a VRML file cannot be read.
 */
public class InvalidVRMLSyntaxException extends Exception
{
	public InvalidVRMLSyntaxException()
	{
		super();
	}

	public InvalidVRMLSyntaxException(String s)
	{
		super(s);
	}
}
