/*
 * Stand-in for Cloud Firestore, which cannot be reached here: an in-memory store of collections
 * read from the catalogue file stubs/catalogue.json (an object of collection name to a list of
 * documents). Queries filter and order that data for real and answer through a real
 * play-services-tasks Task, whose listeners run on the main thread.
 */
package com.google.firebase.firestore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    /** The catalogue the store serves; a file that cannot be read makes every query fail. */
    public static File catalogue = new File("stubs/catalogue.json");

    private static final FirebaseFirestore instance = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return instance;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(name);
    }

    /** Reads the documents of one collection, each as a map of its fields. */
    static List<Map<String, Object>> read(String collection) throws Exception {
        JSONObject root = new JSONObject(new String(Files.readAllBytes(catalogue.toPath()), StandardCharsets.UTF_8));
        List<Map<String, Object>> documents = new ArrayList<>();
        JSONArray array = root.optJSONArray(collection);
        for (int i = 0; array != null && i < array.length(); i++) {
            documents.add((Map<String, Object>) toJava(array.get(i)));
        }
        return documents;
    }

    /** JSON to plain Java values; whole numbers become Long, as Firestore gives them. */
    private static Object toJava(Object value) throws Exception {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) list.add(toJava(((JSONArray) value).get(i)));
            return list;
        }
        if (value instanceof Integer) return ((Integer) value).longValue();
        return value == JSONObject.NULL ? null : value;
    }
}
