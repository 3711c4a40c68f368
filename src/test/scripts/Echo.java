import vrml.Event;
import vrml.Field;
import vrml.field.SFString;
import vrml.node.Script;

/** Prints what it is driven with on the console; each event sets its eventOut out, if any. */
public class Echo extends Script {
	public void initialize() {
		System.out.println("initialize " + getType());
		System.err.println("stderr of " + getType());
	}

	public void processEvent(Event e) {
		System.out.println("event " + e + " at " + e.getTimeStamp() + ", clone " + e.clone());
		Field out = getEventOut("out");
		if (null != out)
			((SFString) out).setValue(e.getName());
	}

	public void eventsProcessed() {
		System.out.println("eventsProcessed");
	}

	public void shutdown() {
		System.out.println("shutdown");
	}
}
