package braralin.com.models;

/**
 * Only the parameter type of a PrefUtils setter; no screen stores one.
 */
public class SlidingImageDetailType {
}
