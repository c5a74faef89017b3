/*
 * Empty interface with no methods; it declares no behavior of its own.
 */
package ads.sdk;

public interface CallbackMarker {
}
