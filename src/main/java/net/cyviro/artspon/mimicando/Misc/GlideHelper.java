/*
 * Loads an image from Firebase Storage into a view through a builder chain. with ignores its
 * context and returns a fresh helper, load stores the reference, and into downloads the bytes and
 * decodes them on success. load must come before into, or into has no reference to read.
 */
package net.cyviro.artspon.mimicando.Misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;

/**
 * Shows an image kept in Firebase Storage: with(context).load(reference).into(imageView). When the
 * file can't be read the view keeps the image it had.
 */
public class GlideHelper {

    /**
     * The download cap is 1 MiB, that is 1048576 bytes; a larger file makes getBytes fail, and no
     * success listener runs.
     */
    private static final long MAX_BYTES = 1024 * 1024;

    private StorageReference reference;

    public static GlideHelper with(Context context) {
        return new GlideHelper();
    }

    public GlideHelper load(StorageReference reference) {
        this.reference = reference;
        return this;
    }

    public void into(final ImageView imageView) {
        reference.getBytes(MAX_BYTES).addOnSuccessListener(new OnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // decodeByteArray returns null when the bytes are not a decodable image, and the
                // view then keeps its current image.
                if (bitmap != null) imageView.setImageBitmap(bitmap);
            }
        });
    }
}
