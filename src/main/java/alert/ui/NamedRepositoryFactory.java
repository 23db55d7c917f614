package alert.ui;

import androidx.lifecycle.j_2;

import app.ralrira.RalriRaPresenter2;

import nb.a_2;

import sa.b_2;

public final class NamedRepositoryFactory implements a_2 {
    /**
     * Creates the alert presenter for one symbol name and lifecycle owner, once on each call.
     */
    public static RalriRaPresenter2 createNamedRepository(AlertFactory module, String name, j_2 lifecycleOwner) {
        return b_2.d(module.createAlertPresenter(name, lifecycleOwner));
    }
}
