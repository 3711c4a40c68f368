/*
 * Exercises the browser interface from inside a script. initialize prints the browser's queries,
 * changes the world, and makes nodes from text and from URLs. It then sets out once through a
 * route added to peer and once more after that route is deleted. createVrmlFromURL answers later
 * by sending the nodes to this script's eventIn nodes, which processEvent prints.
 */
import vrml.BaseNode;
import vrml.Browser;
import vrml.Event;
import vrml.InvalidVRMLSyntaxException;
import vrml.field.*;
import vrml.node.Script;

/** Asks the browser, changes it, makes nodes, and routes its eventOut out to the node in peer. */
public class Browse extends Script {
	public void initialize() {
		Browser b = getBrowser();
		System.out.println(b.getName() + "|" + b.getVersion() + "|" + b.getCurrentSpeed() + "|" + b.getCurrentFrameRate() + "|" + b.getWorldURL());
		try {
			b.setDescription("described");
			b.loadURL(new String[] {"next.wrl"}, new String[] {"target=_top"});
			BaseNode[] made = b.createVrmlFromString("DEF A Transform { } Group { children [ Shape { } ] }");
			System.out.println("made " + made[0].getType() + " " + made[1].getType());
			b.replaceWorld(made);
			// missing.wrl is skipped and nodes.wrl is used; the result arrives as an event, not as
			// a return value.
			b.createVrmlFromURL(new String[] {"missing.wrl", "nodes.wrl"}, this, "nodes");
			try {
				b.createVrmlFromString("Transform {");
			} catch (InvalidVRMLSyntaxException e) {
				System.out.println("invalid text");
			}
			try {
				b.createVrmlFromURL(new String[] {"missing.wrl"}, this, "nodes");
			} catch (InvalidVRMLSyntaxException e) {
				System.out.println("invalid url");
			}
		} catch (InvalidVRMLSyntaxException e) {
			e.printStackTrace();
		}
		BaseNode peer = ((SFNode) getField("peer")).getValue();
		b.addRoute(this, "out", peer, "in");
		((SFString) getEventOut("out")).setValue("routed");
		b.deleteRoute(this, "out", peer, "in");
		((SFString) getEventOut("out")).setValue("unrouted");
	}

	public void processEvent(Event e) {
		BaseNode[] nodes = new BaseNode[2];
		((ConstMFNode) e.getValue()).getValue(nodes);
		System.out.println("created " + nodes[0].getType() + " " + nodes[1].getType());
	}
}
