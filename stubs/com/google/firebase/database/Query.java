// Stand-in for the Firebase Realtime Database client: a place in the tree that can be listened to.
package com.google.firebase.database;

import java.util.List;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** Tells the listener of the value here now, and again after each change at, above or below it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        // Drops the listener wherever it is watching, not only at this query's place as in
        // Firebase.
        database.unlisten(listener);
    }
}
