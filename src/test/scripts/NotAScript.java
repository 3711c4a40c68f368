/**
 * Plain class outside Script, so loading it as a script fails.
 */
public class NotAScript {
}
