/*
 * Stand-in for Firestore's Query: equality filters and ordering applied to the catalogue's
 * documents when get() runs.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    public enum Direction { ASCENDING, DESCENDING }

    private final String collection;
    private final List<Object[]> filters = new ArrayList<>();
    private String orderField;
    private Direction direction;

    Query(String collection) {
        this.collection = collection;
    }

    private Query copy() {
        Query query = new Query(collection);
        query.filters.addAll(filters);
        query.orderField = orderField;
        query.direction = direction;
        return query;
    }

    public Query whereEqualTo(String field, Object value) {
        Query query = copy();
        query.filters.add(new Object[]{field, value});
        return query;
    }

    public Query orderBy(String field, Direction direction) {
        Query query = copy();
        query.orderField = field;
        query.direction = direction;
        return query;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number)
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        return Objects.equals(a, b);
    }

    public Task<QuerySnapshot> get() {
        TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        try {
            List<DocumentSnapshot> result = new ArrayList<>();
            for (Map<String, Object> data : FirebaseFirestore.read(collection)) {
                boolean match = true;
                for (Object[] filter : filters) match &= same(data.get((String) filter[0]), filter[1]);
                if (match) result.add(new DocumentSnapshot(data));
            }
            if (orderField != null) {
                Collections.sort(result, new Comparator<DocumentSnapshot>() {
                    @Override
                    public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                        // A document without the order field makes this comparison throw, which
                        // fails the whole task; Firestore instead leaves such documents out of an
                        // ordered result.
                        int c = ((Comparable) a.get(orderField)).compareTo(b.get(orderField));
                        return direction == Direction.DESCENDING ? -c : c;
                    }
                });
            }
            source.setResult(new QuerySnapshot(result));
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
