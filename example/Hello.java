import vrml.Event;
import vrml.field.ConstSFString;
import vrml.field.SFString;
import vrml.node.Script;

/**
 * The example script: in initialize it reads its greeting field and prints a line on the
 * browser's console; on each greet event it sets its reply eventOut, which the browser prints.
 */
public class Hello extends Script
{
    public void initialize()
    {
        System.out.println("Hello says: " + ((SFString) getField("greeting")).getValue());
    }

    public void processEvent(Event event)
    {
        String name = ((ConstSFString) event.getValue()).getValue();
        String greeting = ((SFString) getField("greeting")).getValue();
        ((SFString) getEventOut("reply")).setValue(greeting + ", " + name + "!");
    }
}
