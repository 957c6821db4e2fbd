// A stand-in for the app's server (see Backend): one route computes the reply text of one path.
package backend;

public interface Route
{
	/** The reply body: JSON or plain text such as "ok&…" / "no&…". */
	String handle(Req req) throws Exception;
}
