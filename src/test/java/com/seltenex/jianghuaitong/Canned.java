package com.seltenex.jianghuaitong;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowDialog;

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

    /** A JSON list of videos, one for each character of ids (its video id), each with a video and a cover. */
    public static String videos(String ids) {
        StringBuilder list = new StringBuilder();
        for (char id : ids.toCharArray()) {
            list.append(list.length() > 0 ? "," : "").append("{\"video_id\":\"").append(id)
                    .append("\",\"short_video\":\"_video_v1.mp4\",\"short_image\":\"_image_a.png\"}");
        }
        return "[" + list + "]";
    }

    /** Waits until count form posts have come and the loading dialog shown last is closed. */
    public void answered(int count) throws InterruptedException {
        Backend.waitFor(() -> requests.size() == count && !ShadowDialog.getLatestDialog().isShowing());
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
