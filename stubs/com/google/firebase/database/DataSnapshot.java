/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): the value of one
 * node of the JSON file, its children in the order of their keys.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject node = (JSONObject) value;
            TreeSet<String> keys = new TreeSet<>();
            for (Iterator<String> it = node.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            // Keys sort as plain strings, so "10" comes before "2", whereas Firebase orders
            // integer keys numerically.
            for (String child : keys) {
                children.add(new DataSnapshot(child, node.opt(child)));
            }
        }
        return children;
    }

    /** The node as an object of the given class, its public fields set from the fields of the same name. */
    public <T> T getValue(Class<T> type) {
        if (!(value instanceof JSONObject)) {
            return type.cast(value);
        }
        JSONObject node = (JSONObject) value;
        try {
            T object = type.getDeclaredConstructor().newInstance();
            // Only public fields are set, with the raw JSON value, whereas Firebase also uses
            // setters and converts numbers.
            for (Field field : type.getFields()) {
                if (node.has(field.getName())) {
                    field.set(object, node.get(field.getName()));
                }
            }
            return object;
        } catch (ReflectiveOperationException | org.json.JSONException e) {
            throw new IllegalStateException("Cannot read " + key + " as " + type.getName(), e);
        }
    }
}
