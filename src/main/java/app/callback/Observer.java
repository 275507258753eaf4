/*
 * Declares a public interface that has no methods of its own.
 */
package app.callback;

public interface Observer {
}
