/*
 * Abstract producer of an ImageRequest; subclasses implement build.
 */
package request;

public abstract class RequestFactory {
    public abstract ImageRequest build();
}
