package i.a.a.a.d.a.b;

/**
 * Stand-in for MagicIndicator's title type: a View told about selection and scrolling.
 */
public interface d_2 {
    /** This title (index of total) is no longer selected. */
    void a(int index, int total);

    /** The pager is leaving this title's page; leavePercent runs from 0 to 1. */
    void b(int index, int total, float leavePercent, boolean leftToRight);

    /** This title is now selected. */
    void c(int index, int total);

    /** The pager is entering this title's page; enterPercent runs from 0 to 1. */
    void d(int index, int total, float enterPercent, boolean leftToRight);
}
