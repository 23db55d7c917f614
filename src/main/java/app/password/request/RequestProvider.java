/*
 * Contract for anything handing out injected ChangePasswordRequest instances.
 */
package app.password.request;

public interface RequestProvider {
    ChangePasswordRequest get();
}
