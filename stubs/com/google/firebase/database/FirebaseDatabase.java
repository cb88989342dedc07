// Stand-in for the Firebase Realtime Database client (not served here): one in-memory JSON tree per
// process, kept with Gson. Listeners are told on the main thread, after the calling code returns.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    final Handler mainThread = new Handler(Looper.getMainLooper());
    private final JsonObject root = new JsonObject();
    /**
     * Keyed by listener, so a listener follows only its latest query, unlike Firebase, where one
     * listener can watch several places.
     */
    private final Map<ValueEventListener, Query> watched = new LinkedHashMap<>();

    /**
     * Needs no FirebaseApp here; the real getInstance throws until the default app is initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    synchronized void listen(Query query, ValueEventListener listener) {
        watched.put(listener, query);
        tell(query, listener);
    }

    synchronized void unlisten(ValueEventListener listener) {
        watched.remove(listener);
    }

    synchronized void set(List<String> path, Object value) {
        JsonObject node = root;
        for (String key : path.subList(0, path.size() - 1)) {
            JsonElement next = node.get(key);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                node.add(key, next);
            }
            node = next.getAsJsonObject();
        }
        String last = path.get(path.size() - 1);
        if (value == null) {
            node.remove(last);
        } else {
            node.add(last, gson.toJsonTree(value));
        }
        for (Map.Entry<ValueEventListener, Query> entry : watched.entrySet()) {
            List<String> other = entry.getValue().path;
            int shared = Math.min(other.size(), path.size());
            if (other.subList(0, shared).equals(path.subList(0, shared))) {
                tell(entry.getValue(), entry.getKey());
            }
        }
    }

    private void tell(Query query, final ValueEventListener listener) {
        JsonElement node = root;
        for (String key : query.path) {
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
        }
        final DataSnapshot snapshot = new DataSnapshot(gson, node == null ? null : node.deepCopy());
        mainThread.post(() -> listener.onDataChange(snapshot));
    }
}
