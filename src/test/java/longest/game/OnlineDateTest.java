package longest.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnlineDateTest {
	private static int port;
	private HttpServer server;

	// Les adresses https sont servies par le serveur local du test.
	@BeforeClass
	public static void redirectToLocalServer() {
		// The JVM accepts a URL stream handler factory only once, hence @BeforeClass; returning
		// null for other protocols leaves them on their default handlers.
		URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) throws IOException {
				return new URL("http", "127.0.0.1", port, url.getFile()).openConnection();
			}
		} : null);
	}

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, which is read back just below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.start();
		port = server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void readsTheDateLineByLine() throws Exception {
		String path = new URL(RuntimeEnvironment.getApplication().getString(R.string.ID2158)).getPath();
		server.createContext(path, exchange -> {
			byte[] body = "2026-12-12\n10:15:00\n".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		// The two served lines come back joined with no separator between them.
		assertEquals("2026-12-1210:15:00", new onlineDate().execute().get());
	}

	@Test
	public void failureGivesTheExceptionText() throws Exception {
		// Aucun chemin servi : 404.
		assertTrue(new onlineDate().execute().get().startsWith("java.io.FileNotFoundException: http://127.0.0.1"));
	}
}
