/*
 * Unchecked exception carrying an int error code; GalleryObserver.onError tests for this type.
 */
package app.gallery.config;

public class ConfigException extends RuntimeException {
    private int Code;//错误码
}
