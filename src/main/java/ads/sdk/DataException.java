package ads.sdk;

/**
 * A DataChannel failure.
 */
public class DataException extends Exception {
}
