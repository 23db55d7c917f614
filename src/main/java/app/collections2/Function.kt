package app.collections2

/**
 * Marker for a function that returns [R].
 */
public interface Function<out R>
