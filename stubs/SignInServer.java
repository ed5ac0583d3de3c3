// Stand-in for the sign-in service, which is not here: on localhost it answers the sign-in request
// (a JSON POST) with a page made from what it received: the device model, the app and the account names.
// Run: java stubs/SignInServer.java PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignInServer {
	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", SignInServer::answer);
		server.start();
		System.out.println("sign-in stand-in listening on http://localhost:" + args[0] + "/");
	}

	static void answer(HttpExchange exchange) throws IOException {
		String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Matcher emails = Pattern.compile("\"emails\":\\s*\\[([^\\]]*)\\]").matcher(request);
		boolean signIn = exchange.getRequestMethod().equals("POST") && emails.find();
		byte[] page = (signIn ? "<html><body><h1>Signed in</h1><p>Device: " + field(request, "model")
				+ "</p><p>App: " + field(request, "appname") + "</p><p>Accounts: "
				+ escape(emails.group(1).replace("\"", "")) + "</p></body></html>" : "not a sign-in request")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(signIn ? 200 : 400, page.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(page);
		}
	}

	// the value of the first "name": "value" in the request, or nothing
	static String field(String request, String name) {
		Matcher value = Pattern.compile("\"" + name + "\":\\s*\"([^\"]*)\"").matcher(request);
		return value.find() ? escape(value.group(1)) : "";
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;");
	}
}
