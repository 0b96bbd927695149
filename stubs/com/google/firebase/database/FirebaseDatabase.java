/*
 * Stand-in for the Firebase Realtime Database client, which no registry serves: it answers from
 * the JSON file firebase-database.json of stubs/, read from the class path, instead of a server.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    private final JSONObject root;
    private final String error;

    private FirebaseDatabase(JSONObject root, String error) {
        this.root = root;
        this.error = error;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            // The whole tree is read once from the class path. If that read fails, every later
            // query reports the error through onCancelled instead of throwing.
            try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-database.json")) {
                instance = new FirebaseDatabase(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)), null);
            } catch (Exception e) {
                instance = new FirebaseDatabase(null, "The database could not be read: " + e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The node at a path of keys joined by "/", or null where there is none. */
    Object node(String path) {
        Object node = root;
        for (String key : path.split("/")) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
        }
        return node;
    }

    String error() {
        return error;
    }
}
