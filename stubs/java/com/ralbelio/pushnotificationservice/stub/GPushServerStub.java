// Stand-in for the GPush push server (not to be had): an HTTP dispatcher on 127.0.0.1 that lists
// its MQTT endpoint (host:port, one a line) and a minimal MQTT 3.1.1 endpoint over TLS with
// self-signed key material made at start by the JDK's keytool. It answers CONNECT, PINGREQ,
// records each PUBLISH (PUBACK for QoS 1), can drop the connection on one, and can send a PUBLISH
// to the connected client.
package com.ralbelio.pushnotificationservice.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public class GPushServerStub {
	/** Each recorded PUBLISH as {topic, payload}. */
	public final List<String[]> published = new ArrayList<String[]>();
	/** When set, the next PUBLISH is not recorded or acknowledged: the connection is dropped. */
	public volatile boolean dropNextPublish;
	/** CONNECTs answered so far. */
	public volatile int connects;
	private HttpServer http;
	private SSLServerSocket mqtt;
	private volatile OutputStream client;

	/** Starts both endpoints and returns the dispatcher URL. */
	public String start() throws Exception {
		File ks = File.createTempFile("gpush", ".p12");
		ks.delete();
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
				"-genkeypair", "-keyalg", "RSA", "-alias", "gpush", "-dname", "CN=localhost",
				"-ext", "SAN=ip:127.0.0.1,dns:localhost", "-validity", "2", "-storetype", "PKCS12",
				"-keystore", ks.getPath(), "-storepass", "gpushpw", "-keypass", "gpushpw")
				.inheritIO().start();
		if (p.waitFor() != 0) throw new IOException("keytool failed");
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(ks)) {
			store.load(in, "gpushpw".toCharArray());
		}
		ks.delete();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, "gpushpw".toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		mqtt = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(0, 5, lo);
		Thread t = new Thread(this::acceptLoop, "gpush-stub-mqtt");
		t.setDaemon(true);
		t.start();

		http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
		http.createContext("/", ex -> {
			byte[] body = ("127.0.0.1:" + mqtt.getLocalPort() + "\n").getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		http.start();
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() throws IOException {
		http.stop(0);
		mqtt.close();
	}

	/** Sends a QoS 0 PUBLISH to the connected client. */
	public synchronized void send(String topic, String payload) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		writeString(body, topic);
		body.write(payload.getBytes(StandardCharsets.UTF_8));
		write(0x30, body.toByteArray());
	}

	private void acceptLoop() {
		while (!mqtt.isClosed()) {
			try (Socket s = mqtt.accept()) {
				client = s.getOutputStream();
				serve(new DataInputStream(s.getInputStream()));
			} catch (IOException e) {
				client = null;
			}
		}
	}

	private void serve(DataInputStream in) throws IOException {
		while (true) {
			int header = in.readUnsignedByte();
			int len = 0;
			for (int mul = 1, b = 0x80; (b & 0x80) != 0; mul *= 128) {
				b = in.readUnsignedByte();
				len += (b & 0x7f) * mul;
			}
			byte[] body = new byte[len];
			in.readFully(body);
			switch (header >> 4) {
			case 1: // CONNECT
				connects++;
				write(0x20, new byte[] { 0, 0 });
				break;
			case 3: // PUBLISH
				if (dropNextPublish) {
					dropNextPublish = false;
					return;
				}
				int tlen = ((body[0] & 0xff) << 8) | (body[1] & 0xff);
				int pos = 2 + tlen;
				int qos = (header >> 1) & 3;
				if (qos > 0) pos += 2;
				synchronized (published) {
					published.add(new String[] { new String(body, 2, tlen, StandardCharsets.UTF_8),
							new String(body, pos, len - pos, StandardCharsets.UTF_8) });
				}
				if (qos == 1) write(0x40, new byte[] { body[2 + tlen], body[3 + tlen] });
				break;
			case 12: // PINGREQ
				write(0xD0, new byte[0]);
				break;
			case 14: // DISCONNECT
				return;
			default:
				break;
			}
		}
	}

	private synchronized void write(int header, byte[] body) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(header);
		int len = body.length;
		do {
			int b = len % 128;
			len /= 128;
			out.write(len > 0 ? b | 0x80 : b);
		} while (len > 0);
		out.write(body);
		client.write(out.toByteArray());
		client.flush();
	}

	private static void writeString(ByteArrayOutputStream out, String s) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		out.write(b.length >> 8);
		out.write(b.length & 0xff);
		out.write(b, 0, b.length);
	}
}
