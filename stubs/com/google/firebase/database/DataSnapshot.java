// Stand-in for the Firebase Realtime Database client: a copy of a place in the tree as it stood.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {

    private final Gson gson;
    private final JsonElement value;

    DataSnapshot(Gson gson, JsonElement value) {
        this.gson = gson;
        this.value = value;
    }

    /** Maps the stored value to the given type; null where nothing is stored. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || value.isJsonObject() && value.getAsJsonObject().size() == 0) {
            return null;
        }
        // Gson maps by field here; real Firebase maps through getters, setters and public fields.
        return gson.fromJson(value, valueType);
    }
}
