/*
 * Contract for objects that can report whether their current state is valid.
 */
package logging;

public interface Validatable {
    boolean isValid();
}
