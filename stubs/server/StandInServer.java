/* Stand-in for the app's backend: one HTTP server and the chat and IM socket servers, all on 127.0.0.1. */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Start with {@code StandInServer.start(0)} and point the app at it with the system property
 * "v6.server" = {@link #baseUrl()} (set before UrlStrs is first loaded). Requests to
 * coop/mobile/index.php are routed by their "padapi" parameter (from the query, the form body
 * or a multipart field); other paths by themselves. Every answer is built from the request and
 * the in-memory {@link State}.
 */
public final class StandInServer {
	/** A parsed request: merged query, form and multipart fields, and uploaded files. */
	static final class Req {
		final String path;
		final String method;
		final Map<String, String> params = new LinkedHashMap<String, String>();
		final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

		Req(String path, String method) {
			this.path = path;
			this.method = method;
		}

		/** A parameter, "" when missing. */
		String get(String key) {
			String value = params.get(key);
			return value == null ? "" : value;
		}
	}

	/** A non-JSON answer. */
	static final class Raw {
		final byte[] body;
		final String type;

		Raw(byte[] body, String type) {
			this.body = body;
			this.type = type;
		}

		static Raw text(String text) {
			return new Raw(text.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
		}
	}

	interface Handler {
		Object handle(Req req) throws Exception;
	}

	private final State state = new State();
	private final Api api = new Api(state);
	private final ChatServer chat = new ChatServer(state, api);
	private final ImServer im = new ImServer(state, api);
	private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
	private HttpServer http;
	private ExecutorService executor;
	/** The media server's listening sockets on the app's publish ports (the RTMP answers come from the red5 stand-in). */
	private final List<ServerSocket> media = new ArrayList<ServerSocket>();

	private StandInServer() {
	}

	/**
	 * Starts the HTTP server on httpPort (0 for any free port), the chat and IM socket servers on
	 * free ports and the media server on the publish ports 1935 and 8080, all on 127.0.0.1.
	 */
	public static StandInServer start(int httpPort) throws IOException {
		StandInServer server = new StandInServer();
		server.open(httpPort);
		return server;
	}

	private void open(int httpPort) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), httpPort), 0);
		synchronized (state) {
			state.base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
			state.chatPort = chat.start();
			state.imPort = im.start();
		}
		api.register(routes, chat, im);
		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, "standin-http");
				thread.setDaemon(true);
				return thread;
			}
		});
		http.setExecutor(executor);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		http.start();
		for (int port : new int[] { 1935, 8080 }) {
			try {
				media.add(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
			} catch (BindException inUse) {
				// another run's media server listens there, which serves as well
			}
		}
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public String baseUrl() {
		return state.base;
	}

	public int chatPort() {
		return state.chatPort;
	}

	public int imPort() {
		return state.imPort;
	}

	/** The in-memory state behind every answer; lock it while reading or changing it. */
	public State state() {
		return state;
	}

	/** Stops the HTTP server, both socket servers and the media server and closes every connection. */
	public void stop() {
		if (http != null) {
			http.stop(0);
		}
		for (ServerSocket socket : media) {
			try {
				socket.close();
			} catch (IOException e) {
				// closed already
			}
		}
		chat.stop();
		im.stop();
		if (executor != null) {
			executor.shutdownNow();
			try {
				executor.awaitTermination(2, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	// ------------------------------------------------------------------ HTTP

	private void serve(HttpExchange exchange) throws IOException {
		try {
			Req req = parse(exchange);
			Object answer = answer(req);
			byte[] body;
			String type;
			if (answer instanceof Raw) {
				body = ((Raw) answer).body;
				type = ((Raw) answer).type;
			} else {
				body = Json.write(answer).getBytes(StandardCharsets.UTF_8);
				type = "application/json; charset=utf-8";
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} finally {
			exchange.close();
		}
	}

	private Object answer(Req req) {
		String key = req.path;
		if ("coop/mobile/index.php".equals(key)) {
			key = req.get("padapi");
			while (key.startsWith("/")) {
				key = key.substring(1);
			}
		}
		Handler handler = routes.get(key);
		if (handler == null && req.path.indexOf('/') > 0) {
			// images/..., event/..., download/...: one handler for the whole folder
			handler = routes.get(req.path.substring(0, req.path.indexOf('/') + 1));
		}
		if (handler == null) {
			return Json.err("102", "unknown");
		}
		try {
			synchronized (state) {
				return handler.handle(req);
			}
		} catch (Exception e) {
			return Json.err("401", "系统异常: " + e);
		}
	}

	private static Req parse(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath();
		while (path.startsWith("/")) {
			path = path.substring(1);
		}
		Req req = new Req(decode(path), exchange.getRequestMethod());
		form(req, exchange.getRequestURI().getRawQuery());
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			multipart(req, body, type);
		} else if (body.length > 0) {
			form(req, new String(body, StandardCharsets.UTF_8));
		}
		return req;
	}

	private static void form(Req req, String text) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq));
			String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
			req.params.put(name, value);
		}
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} catch (IllegalArgumentException e) {
			return text;
		}
	}

	/** multipart/form-data: text fields become parameters, parts with a file name become files. */
	private static void multipart(Req req, byte[] body, String type) {
		int at = type.indexOf("boundary=");
		if (at < 0) {
			return;
		}
		String boundary = type.substring(at + 9).split(";")[0].trim(); // httpmime adds "; charset=..."
		if (boundary.startsWith("\"") && boundary.endsWith("\"")) {
			boundary = boundary.substring(1, boundary.length() - 1);
		}
		// ISO-8859-1 keeps one char per byte, so indexes match the body bytes
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		int pos = text.indexOf(delimiter);
		while (pos >= 0) {
			int start = pos + delimiter.length();
			if (text.startsWith("--", start)) {
				break;
			}
			int headersEnd = text.indexOf("\r\n\r\n", start);
			int next = text.indexOf("\r\n" + delimiter, headersEnd < 0 ? start : headersEnd);
			if (headersEnd < 0 || next < 0) {
				break;
			}
			String headers = text.substring(start, headersEnd);
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			byte[] data = new byte[next - headersEnd - 4];
			System.arraycopy(body, headersEnd + 4, data, 0, data.length);
			if (name != null) {
				if (fileName != null) {
					req.files.put(name, data);
					req.params.put(name, fileName);
				} else {
					req.params.put(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next + 2;
		}
	}

	private static String attribute(String headers, String key) {
		String marker = key + "=\"";
		int index = headers.indexOf("; " + marker);
		if (index < 0) {
			index = headers.indexOf(";" + marker);
			if (index < 0) {
				return null;
			}
			index += 1;
		} else {
			index += 2;
		}
		int start = index + marker.length();
		int end = headers.indexOf('"', start);
		return end < 0 ? null : headers.substring(start, end);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
