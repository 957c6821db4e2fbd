// A stand-in for the app's server (see Backend): one request as a route sees it.
package backend;

import java.util.Map;

public class Req
{
	/** Query string, urlencoded or multipart form fields and the k=v&k=v tail of the path, merged. */
	public final Map<String, String> params;
	/** The uploaded file's bytes (a multipart part with a filename), or null. */
	public final byte[] file;

	Req(Map<String, String> params, byte[] file)
	{
		this.params = params;
		this.file = file;
	}

	/** The parameter, or "" when it was not sent. */
	public String get(String name)
	{
		String value = params.get(name);
		return value == null ? "" : value;
	}
}
