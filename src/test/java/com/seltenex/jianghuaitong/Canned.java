package com.seltenex.jianghuaitong;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Test support: a server on loopback that gives every request the body it now holds and keeps the app's form posts (requests with a body). */
public final class Canned implements AutoCloseable {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final HttpServer server;
    public volatile String body;

    /** On the port (0: any free one). */
    public Canned(int port, String body) throws IOException {
        this.body = body;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!form.isEmpty()) requests.add(form);
            byte[] out = this.body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
    }

    /** In the place of the backend stand-in that the rule started. */
    public static Canned instead(Backend.Running backend, String body) throws IOException {
        backend.server().stop();
        return new Canned(backend.server().getPort(), body);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
