/*
 * Hands out a MyPageRequestImpl, and the component wires a new one on each get.
 */
package app.fennonex;

public interface MyPageRequestProvider {
    MyPageRequestImpl get();
}
