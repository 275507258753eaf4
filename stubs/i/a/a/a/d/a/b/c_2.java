package i.a.a.a.d.a.b;

/**
 * Stand-in for MagicIndicator's indicator type: a View the navigator draws behind its titles.
 */
public interface c_2 {
}
