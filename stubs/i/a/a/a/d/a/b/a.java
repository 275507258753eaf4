package i.a.a.a.d.a.b;

import android.content.Context;

/**
 * Stand-in for MagicIndicator's navigator adapter: supplies the titles and the indicator.
 */
public abstract class a {
    /** The number of titles. */
    public abstract int a();

    /** The indicator drawn behind the titles (a View), or null for none. */
    public abstract c_2 b(Context context);

    /** The title view (a View) at index. */
    public abstract d_2 c(Context context, int index);
}
