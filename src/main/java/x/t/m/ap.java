package x.t.m;

import android.content.Context;

/**
 * Interface with callbacks taking ai and ak objects.
 */
public interface ap {

    boolean W(av child);

    boolean WW();

    void W(a callback);

    void W(Context context, ai owner);

    void W(ai owner, boolean flag);

    boolean W(ai owner, ak item);

    boolean WW(ai owner, ak item);

    void W(boolean flag);

    /**
     * Nested callback interface taking an ai owner.
     */
    interface a {
        boolean W(ai owner);

        void W(ai owner, boolean flag);
    }
}
