/*
 * Stand-in for Firebase Storage, which cannot be reached here: the bucket is the folder
 * stubs/storage.
 */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(new File("stubs/storage"));
    }
}
