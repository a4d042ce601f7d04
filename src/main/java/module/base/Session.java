/*
 * Keeps one lazily created shared instance, made under a lock so racing first calls still get the
 * same one, holding a bitmap that is null until set.
 */
package module.base;

import android.graphics.Bitmap;

/**
 * Holds the composed picture while the app runs. Whatever composes the picture sets it before it
 * starts SaveActivity, which shows it.
 */
public class Session {
    private static Session instance;
    private Bitmap secBitmap;

    public static synchronized Session getInstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }

    public Bitmap getsecBitmap() {
        return secBitmap;
    }

    public void setsecBitmap(Bitmap secBitmap) {
        this.secBitmap = secBitmap;
    }
}
