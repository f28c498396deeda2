/*
 * Stand-in for the app's backend server, written for this project: the data set it works on.
 * It loads stubs/data/backend.json into memory; the server's endpoints read and change it there.
 */
package com.seltenex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

class Data {
    final JsonObject root;
    private int nextId;

    Data(File json) throws IOException {
        root = JsonParser.parseString(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A member as text: "" when it is absent or null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    JsonArray table(String name) {
        return root.getAsJsonArray(name);
    }

    List<JsonObject> all(String table, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (filter.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The first row whose key equals value; null when value is empty or no row matches. */
    JsonObject find(String table, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        List<JsonObject> rows = all(table, o -> value.equals(s(o, key)));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row, stamped with its creation time. */
    JsonObject add(String table, JsonObject row) {
        row.addProperty("create_time", now());
        table(table).add(row);
        return row;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    String newId(String prefix) {
        return prefix + (++nextId);
    }
}
