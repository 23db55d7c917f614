/*
 * Holds the view for the list presenter and makes a fresh ChangePasswordStore on each createStore
 * call.
 */
package app.list;

import app.password.store.ChangePasswordStore;

public class PresenterModule {

    private ListView2 view;

    public PresenterModule(ListView2 view) {
        this.view = view;
    }

    public ListView2 getView() {
        return view;
    }

    public ChangePasswordStore createStore() {
        return ChangePasswordStore.create();
    }
}
