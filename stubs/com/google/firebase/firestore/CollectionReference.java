/*
 * Stand-in for Firestore's CollectionReference: a query over a whole collection of the catalogue.
 */
package com.google.firebase.firestore;

public class CollectionReference extends Query {

    CollectionReference(String collection) {
        super(collection);
    }
}
