/*
 * Part of the backend stand-in for the app's server (see BackendServer): the server's state, kept
 * in memory, loaded from the seed file backend/seed.json on the class path. Each area's handler
 * reads and changes it; nothing is written back to the file.
 */
package cn.dorsavex.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    /** The seed files this state was loaded from, in order. */
    private final String[] resources;

    /** Seeded collections by name ("students", "appVersions", "homePageImages", ...). */
    private JsonObject seed;

    /** Logged-in sessions: the app's uuid → the student's userId. */
    private final Map<String, String> sessions = new HashMap<>();
    /** uuids whose student logged in again on another device (answered "9302"). */
    private final Set<String> replacedSessions = new HashSet<>();

    private Store(String[] resources) throws IOException {
        this.resources = resources;
        reset();
    }

    /** Loads the seed files on the class path; a collection named in several of them is joined. */
    static Store fromSeed(String... resources) throws IOException {
        return new Store(resources);
    }

    /** Drops every change and session: the state is the seed's again. */
    synchronized void reset() throws IOException {
        JsonObject merged = new JsonObject();
        for (String resource : resources) {
            InputStream in = Store.class.getResourceAsStream(resource);
            if (in == null) {
                throw new IOException("seed not found on the class path: " + resource);
            }
            Reader reader = new InputStreamReader(in, "UTF-8");
            try {
                JsonObject part = new Gson().fromJson(reader, JsonObject.class);
                for (Map.Entry<String, JsonElement> entry : part.entrySet()) {
                    if (merged.has(entry.getKey()) && entry.getValue().isJsonArray()) {
                        merged.getAsJsonArray(entry.getKey()).addAll(entry.getValue().getAsJsonArray());
                    } else {
                        merged.add(entry.getKey(), entry.getValue());
                    }
                }
            } finally {
                reader.close();
            }
        }
        seed = merged;
        sessions.clear();
        replacedSessions.clear();
    }

    /** The seeded objects of one collection (live: changes stay). Empty when not seeded. */
    public List<JsonObject> list(String name) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray array = seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** Adds an object to a collection (made when not seeded); it stays until reset. */
    public void add(String name, JsonObject object) {
        if (!seed.has(name)) {
            seed.add(name, new JsonArray());
        }
        seed.getAsJsonArray(name).add(object);
    }

    /** Removes an object from a collection; false when it was not there. */
    public boolean remove(String name, JsonObject object) {
        return seed.has(name) && seed.getAsJsonArray(name).remove(object);
    }

    /** The first object of a collection whose field equals value, or null. */
    public JsonObject find(String name, String field, String value) {
        for (JsonObject object : list(name)) {
            if (value != null && value.equals(str(object, field))) {
                return object;
            }
        }
        return null;
    }

    /** Binds the app's uuid to the student; the student's other uuids are logged out ("9302"). */
    public void login(String uuid, String userId) {
        for (Map.Entry<String, String> entry : new HashMap<>(sessions).entrySet()) {
            if (entry.getValue().equals(userId) && !entry.getKey().equals(uuid)) {
                sessions.remove(entry.getKey());
                replacedSessions.add(entry.getKey());
            }
        }
        replacedSessions.remove(uuid);
        sessions.put(uuid, userId);
    }

    /**
     * The student logged in with this uuid. Throws "9302" when the student has since logged in
     * elsewhere, "9301" when the uuid never logged in.
     */
    public JsonObject student(String uuid) {
        if (uuid != null && replacedSessions.contains(uuid)) {
            throw new ApiError("9302", "您的账号在别处登录，请重新登录");
        }
        String userId = uuid == null ? null : sessions.get(uuid);
        JsonObject student = userId == null ? null : find("students", "userId", userId);
        if (student == null) {
            throw new ApiError("9301", "请先登录");
        }
        return student;
    }

    /** A string field of a seeded object ("" when absent or null). */
    public static String str(JsonObject object, String field) {
        JsonElement element = object.get(field);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }
}
