/*
 * Unchecked IllegalArgumentException subtype, constructible with or without a detail message.
 */
package vrml;

public class InvalidNavigationTypeException extends IllegalArgumentException
{
	public InvalidNavigationTypeException()
	{
		super();
	}

	public InvalidNavigationTypeException(String s)
	{
		super(s);
	}
}
