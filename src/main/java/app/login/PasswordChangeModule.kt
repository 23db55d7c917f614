/*
 * Each provideAdapter call returns a new PasswordChangeRxAdapter, so no state is shared.
 */
package app.login

class PasswordChangeModule {

    fun provideAdapter(): PasswordChangeRxAdapter = PasswordChangeRxAdapter()
}
