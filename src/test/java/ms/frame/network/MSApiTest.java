/*
 * Tests MSApi.request against a JDK HttpServer on a free loopback port, started before and stopped
 * after each test. Its handler answers every path: /500 with status 500, /err with error 1 and a
 * message, and anything else with error 0 and the raw posted body as data. call() subscribes a
 * TestSubscriber and returns it. The assertions read its events at once without awaiting, so
 * request must finish before subscribe returns.
 */
package ms.frame.network;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenbera.ysq.bean.CustomException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * MSApi.request against a small local server: /echo answers the posted form as data, /err a
 * failed rule, /500 a server error.
 */
@RunWith(RobolectricTestRunner.class)
public class MSApiTest {

    /**
     * The anonymous TypeToken subclass keeps the generic type MSApiResult<String>, so Gson parses
     * data as a String.
     */
    private static final Type STRING_RESULT = new TypeToken<MSApiResult<String>>() { }.getType();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; base is built from the real port once the
        // server runs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                String path = ex.getRequestURI().getPath();
                String body = read(ex.getRequestBody());
                int code = "/500".equals(path) ? 500 : 200;
                String answer = "/err".equals(path)
                        ? "{\"error\":1,\"message\":\"手机号已注册\"}"
                        : "{\"error\":0,\"message\":\"\",\"data\":\"" + body + "\"}";
                byte[] bytes = answer.getBytes("UTF-8");
                // The length sent is the UTF-8 byte count, not the character count, which differs
                // for the Chinese message.
                ex.sendResponseHeaders(code, bytes.length);
                OutputStream out = ex.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        // Reads to end of stream, since the body length is not taken from headers.
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        return bos.toString("UTF-8");
    }

    private static TestSubscriber<MSApiResult<String>> call(String url, Map<String, String> form) {
        TestSubscriber<MSApiResult<String>> ts = new TestSubscriber<MSApiResult<String>>();
        MSApi.<MSApiResult<String>>request(url, form, STRING_RESULT).subscribe(ts);
        return ts;
    }

    @Test
    public void postsTheFormAndParsesTheAnswer() {
        // LinkedHashMap keeps insertion order, so the encoded body is always tel first, then name.
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("tel", "138 0000");
        form.put("name", "张");
        TestSubscriber<MSApiResult<String>> ts = call(base + "/echo", form);
        ts.assertNoErrors();
        ts.assertCompleted();
        // Form encoding turns the space into + and the character into its UTF-8 bytes as percent
        // escapes; the echo shows exactly what was posted.
        assertEquals("tel=138+0000&name=%E5%BC%A0", ts.getOnNextEvents().get(0).getData());
    }

    @Test
    public void failedRuleAndNetworkFailuresEndInOnError() throws IOException {
        // A null form is accepted and still sends a request.
        TestSubscriber<MSApiResult<String>> ts = call(base + "/err", null);
        ts.assertNoValues();
        // error 1 ends in CustomException carrying the server's message, with no onNext.
        ts.assertError(CustomException.class);
        assertEquals("手机号已注册", ts.getOnErrorEvents().get(0).getMessage());

        ts = call(base + "/500", null);
        ts.assertNoValues();
        // Status 500 ends in IOException rather than a parsed result.
        ts.assertError(IOException.class);

        // With the server stopped the connection fails, and the error only has to be an
        // IOException or a subclass.
        server.stop(0);
        ts = call(base + "/echo", null);
        ts.assertNoValues();
        assertTrue(ts.getOnErrorEvents().get(0) instanceof IOException);
    }
}
