// State of the replacement server: in memory, seeded from stubs/server/seed*.json (each file adds
// its top-level collections), reset to the seed on demand.
package com.caldanor.wxgs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class ServerState {
    /** stubs/server, from the project's root (Maven and the start command run there). */
    public static final File DIR = new File(System.getProperty("wxgs.server.dir", "stubs/server"));

    private final JsonObject seed = new JsonObject();
    private JsonObject data;
    private final Map<String, byte[]> files = new HashMap<>();
    /** upload int_id -> stored path */
    public final Map<String, String> uploads = new HashMap<>();
    private int lastId = 1000;

    ServerState() throws IOException {
        File[] seeds = DIR.listFiles((d, n) -> n.startsWith("seed") && n.endsWith(".json"));
        Arrays.sort(seeds);
        for (File f : seeds) {
            JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                seed.add(e.getKey(), e.getValue());
            }
        }
        reset();
    }

    /** Back to the seed: every collection, stored file and counter. */
    public synchronized void reset() {
        data = seed.deepCopy();
        files.clear();
        uploads.clear();
        lastId = 1000;
    }

    /** The collection named key (made empty when the seed has none). */
    public synchronized JsonArray list(String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** The first object in collection key whose field equals value, or null. */
    public synchronized JsonObject find(String key, String field, String value) {
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** A new id, unique across collections. */
    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    public synchronized void putFile(String name, byte[] content) {
        files.put(name, content);
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
