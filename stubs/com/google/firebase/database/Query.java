/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path, with the
 * children whose field orderBy equals value when both are set, answered on the main looper.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Iterator;

public class Query {

    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    private final Object value;

    Query(FirebaseDatabase database, String path, String orderBy, Object value) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.value = value;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child, value);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (database.error() != null) {
                listener.onCancelled(new DatabaseError(database.error()));
            } else {
                listener.onDataChange(new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), select()));
            }
        });
    }

    private Object select() {
        Object node = database.node(path);
        // orderByChild does not reorder anything here, so getChildren still gives key order,
        // whereas Firebase orders children by that field.
        if (orderBy == null || value == null || !(node instanceof JSONObject)) {
            return node;
        }
        JSONObject children = (JSONObject) node;
        JSONObject selected = new JSONObject();
        try {
            for (Iterator<String> keys = children.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONObject child = children.optJSONObject(key);
                if (child != null && value.equals(child.opt(orderBy))) {
                    selected.put(key, child);
                }
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return selected.length() == 0 ? null : selected;
    }
}
