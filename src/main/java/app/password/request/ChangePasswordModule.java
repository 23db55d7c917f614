/*
 * Supplies a new, unconfigured request for the component to inject.
 */
package app.password.request;


public final class ChangePasswordModule {

    public static ChangePasswordRequest provideRequest() {
        return new ChangePasswordRequest();
    }

}
