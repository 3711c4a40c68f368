import vrml.node.Script;

/** Takes two seconds to construct, so that its load is still in progress. */
public class Slow extends Script {
	public Slow() throws InterruptedException {
		Thread.sleep(2000);
	}
}
