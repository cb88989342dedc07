// Stand-in for the Firebase Realtime Database client: a path in the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError databaseError, DatabaseReference databaseReference);
    }

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        // Adds the string as a single key without checks, whereas Firebase splits it on slashes
        // and rejects invalid keys.
        childPath.add(pathString);
        return new DatabaseReference(database, childPath);
    }

    /** Stores a plain value, a map or a model object here; null removes what is here. */
    public void setValue(Object value) {
        database.set(path, value);
    }

    public void setValue(Object value, final CompletionListener listener) {
        setValue(value);
        database.mainThread.post(() -> listener.onComplete(null, this));
    }
}
