// A stand-in for the app's server behind http://api.example/ (and restapi.amap.com), which can't be had:
// a small HTTP server on port 80 of the address the hosts file gives api.example. It keeps what the app
// sends in Store and computes every reply from it; each area registers its routes in its *Routes file.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend
{
	private static Backend running;
	private final Map<String, Route> routes = new HashMap<String, Route>();

	/** Starts the server once; later calls do nothing. */
	public static synchronized void start()
	{
		if (running != null)
			return;
		Backend b = new Backend();
		CoreRoutes.register(b);
		AccountRoutes.register(b);
		PublishRoutes.register(b);
		ShopRoutes.register(b);
		BrowseRoutes.register(b);
		OrderRoutes.register(b);
		DrivingRoutes.register(b);
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), 80), 0);
			server.createContext("/", b::serve);
			server.setExecutor(Executors.newFixedThreadPool(8, r -> {
				Thread t = new Thread(r, "backend");
				t.setDaemon(true);
				return t;
			}));
			server.start();
		} catch (IOException e) {
			throw new IllegalStateException("backend: can't listen on port 80 of api.example", e);
		}
		running = b;
	}

	/** Registers a route for the paths that start with prefix, such as "login/" or "upsfz/". */
	public void route(String prefix, Route route)
	{
		routes.put(prefix.startsWith("/") ? prefix.substring(1) : prefix, route);
	}

	/** The last SMS code "sent" to the phone, or null. */
	public static String lastSms(String phone)
	{
		synchronized (Store.class) {
			return Store.smsCodes.get(phone);
		}
	}

	private void serve(HttpExchange ex) throws IOException
	{
		int status = 200;
		byte[] reply;
		String type = "text/plain; charset=utf-8";
		try {
			String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/").replaceFirst("^/", "");
			if (path.startsWith("app/"))
				path = path.substring(4);
			if (path.startsWith("upfile/")) {
				synchronized (Store.class) {
					reply = Store.files.get(path);
				}
				if (reply == null) {
					status = 404;
					reply = "no&not found".getBytes(StandardCharsets.UTF_8);
				} else {
					type = path.endsWith(".png") ? "image/png" : "image/jpeg";
				}
			} else {
				String prefix = null;
				for (String p : routes.keySet()) {
					if (path.startsWith(p) && (prefix == null || p.length() > prefix.length()))
						prefix = p;
				}
				if (prefix == null) {
					status = 404;
					reply = ("no&no route " + path).getBytes(StandardCharsets.UTF_8);
				} else {
					Map<String, String> params = new LinkedHashMap<String, String>();
					parseForm(ex.getRequestURI().getRawQuery(), params);
					byte[] file = readBody(ex, params);
					parseForm(path.substring(prefix.length()), params);
					String text;
					synchronized (Store.class) {
						text = routes.get(prefix).handle(new Req(params, file));
					}
					if (text.startsWith("{") || text.startsWith("["))
						type = "application/json; charset=utf-8";
					reply = text.getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			reply = ("no&" + e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, reply.length);
		OutputStream out = ex.getResponseBody();
		out.write(reply);
		out.close();
	}

	/** Adds the fields of an urlencoded or multipart body to params; returns the uploaded file, or null. */
	private static byte[] readBody(HttpExchange ex, Map<String, String> params) throws IOException
	{
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null || !type.startsWith("multipart/form-data")) {
			parseForm(new String(body, StandardCharsets.UTF_8), params);
			return null;
		}
		// one char a byte, so that indexes into text are indexes into body
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
		byte[] file = null;
		int start = text.indexOf(boundary);
		while (start >= 0) {
			int head = start + boundary.length() + 2;
			int next = text.indexOf("\r\n" + boundary, head);
			int split = text.indexOf("\r\n\r\n", head);
			if (next < 0 || split < 0 || split > next)
				break;
			String headers = text.substring(head, split);
			String name = headers.replaceFirst("(?s).*name=\"([^\"]*)\".*", "$1");
			if (headers.contains("filename="))
				file = java.util.Arrays.copyOfRange(body, split + 4, next);
			else
				params.put(name, new String(body, split + 4, next - split - 4, StandardCharsets.UTF_8));
			start = next + 2;
		}
		return file;
	}

	/** Adds the k=v pairs of an urlencoded text (a query, a form body or a path tail) to params. */
	private static void parseForm(String text, Map<String, String> params) throws UnsupportedEncodingException
	{
		if (text == null)
			return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}
}
