/*
 * Stand-in for the Firebase client and its database server, which can't be had here: one small
 * in-process database, a tree per database address (its host), kept in memory for the Application's
 * lifetime. Listeners are called on the main looper after the call that registered them returns;
 * value listeners again after each write at, above or below their path.
 */
package com.firebase.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps each database host's data as an in-memory tree and delivers every callback through the
 * main looper, unlike the Firebase client, which syncs data with its server.
 */
public class Firebase {

    static final ObjectMapper JSON = new ObjectMapper();
    private static Context application;
    private static Map<String, Object> trees = new HashMap<>();
    private static Map<ValueEventListener, Firebase> listeners = new LinkedHashMap<>();

    private final String url, host, key;
    private final List<String> path = new ArrayList<>();

    public Firebase(String url) {
        this.url = url;
        String[] parts = url.substring(url.indexOf("//") + 2).split("/");
        host = parts[0];
        String key = host + "/";
        for (int i = 1; i < parts.length; i++) {
            if (!parts[i].isEmpty()) {
                path.add(parts[i]);
                key += parts[i] + "/";
            }
        }
        this.key = key;
    }

    public static void setAndroidContext(Context context) {
        // A new application context clears all data and listeners in this stub, which the Firebase
        // client does not do.
        if (application != context.getApplicationContext()) {
            application = context.getApplicationContext();
            trees = new HashMap<>();
            listeners = new LinkedHashMap<>();
        }
    }

    public Firebase child(String name) {
        return new Firebase(url + "/" + name);
    }

    public void setValue(Object value) {
        trees.put(host, put(trees.get(host), 0, JSON.convertValue(value, Object.class)));
        for (Map.Entry<ValueEventListener, Firebase> listener : listeners.entrySet()) {
            Firebase at = listener.getValue();
            if (at.key.startsWith(key) || key.startsWith(at.key)) {
                at.send(listener.getKey());
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Object put(Object node, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
        String name = path.get(depth);
        Object child = put(map.get(name), depth + 1, value);
        if (child == null) {
            map.remove(name);
        } else {
            map.put(name, child);
        }
        return map.isEmpty() ? null : map;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        send(listener);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.put(listener, this);
        send(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private void send(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DataSnapshot snapshot = new DataSnapshot(trees.get(host));
            for (String name : path) {
                snapshot = snapshot.child(name);
            }
            listener.onDataChange(snapshot);
        });
    }
}
