/*
 * Stand-in for the FN server, a game's server that can't be had here: a plain HTTP server on
 * loopback that the example and the tests start. It keeps each request it takes ("path body", in
 * order), gives a new order id for each order request, answers the update check with the version
 * it was given and a guest-bind post with "true".
 */
package com.lanvelor.fnsdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FNServer implements HttpHandler {
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	/** The newest version that the update check answers, and where its APK is. */
	public int versionCode;
	public boolean force;
	public String apkUrl = "";
	private final HttpServer mServer;
	private int mOrders;

	public FNServer() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		for (String path : new String[] {"/log", "/order", "/version", "/bind"}) {
			mServer.createContext(path, this);
		}
		mServer.start();
	}

	/** The address to give FNConfig.FN_SERVER_URL. */
	public String getUrl() {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		requests.add(path + " " + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
		String answer = "ok";
		if (path.equals("/order")) {
			answer = "{\"orderId\":\"" + nextOrder() + "\"}";
		} else if (path.equals("/version")) {
			answer = "{\"versionCode\":" + versionCode + ",\"url\":\"" + apkUrl + "\",\"force\":" + force + "}";
		} else if (path.equals("/bind")) {
			answer = "true";
		}
		byte[] body = answer.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private synchronized int nextOrder() {
		return ++mOrders;
	}
}
