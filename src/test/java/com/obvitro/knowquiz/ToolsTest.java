/*
 * Checks Tools.withSuffix under a fixed US locale, and Tools.getJSONString against a small HTTP
 * server that serve starts before each test and stop shuts down after it. The server answers only
 * /questions.json, with status 200 and a short JSON body. Every other path gets a 404 with a
 * plain-text body.
 */
package com.obvitro.knowquiz;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 15: Tools.withSuffix, and Tools.getJSONString against a server on this machine. */
public class ToolsTest {

    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into base once the server
        // has started.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/questions.json");
            byte[] body = (found ? "{\"nbr\":\"1\"}" : "missing").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void withSuffixKeepsCountsUnderAThousandAndShortensTheRest() {
        // The decimal separator follows the default locale, and US makes 1500 print as 1.5K rather
        // than 1,5K.
        Locale.setDefault(Locale.US);
        assertEquals("999", Tools.withSuffix(999));
        assertEquals("1.5K", Tools.withSuffix(1500));
    }

    @Test
    public void getJSONStringGivesTheBodyOfA200AndNullOtherwise() {
        assertEquals("{\"nbr\":\"1\"}", Tools.getJSONString(base + "/questions.json"));
        assertNull(Tools.getJSONString(base + "/other.json"));
        // Stopping the server in the middle of the test checks that a refused connection also
        // gives null rather than an exception.
        server.stop(0);
        assertNull("no server answers", Tools.getJSONString(base + "/questions.json"));
    }
}
