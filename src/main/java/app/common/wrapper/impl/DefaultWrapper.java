package app.common.wrapper.impl;

/**
 * The wrapper used when none was set.
 */
public class DefaultWrapper {
}
