package i.a.a.a.c;

/**
 * Stand-in for MagicIndicator's navigator type: receives the pager's events.
 */
public interface a {
    /** The pager's scroll state changed. */
    void a(int state);

    /** The pager scrolled: offset (0 to 1) past page position. */
    void b(int position, float offset, int offsetPixels);

    /** The pager selected page position. */
    void c(int position);
}
