package c.n.a.a;

import android.content.Context;

/**
 * Stand-in for an unnamed native library loader (relinker style) that GameApp starts with a
 * context and a listener. Nothing native is loaded here, so loading does nothing.
 */
public class a {
    public static final c_2 a_4 = new c_2();

    public static class c_2 {

        public void a(Context context, d_2 listener) {
        }
    }

    /**
     * Told about the load; no calls are made.
     */
    public interface d_2 {
    }
}
