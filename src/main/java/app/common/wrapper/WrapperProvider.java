package app.common.wrapper;

import app.common.wrapper.impl.DefaultWrapper;

/**
 * Holds the shared wrapper, created on first need by its users.
 */
public class WrapperProvider {
    public static DefaultWrapper instance;
}
