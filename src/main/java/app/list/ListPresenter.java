/*
 * Drives a password-change flow for a ListView2. search wraps the two passwords in a
 * ChangePasswordRequest, sets it on the store and hands the store to the RequestQueue. The store
 * reports back through a ResettableDataListener registered at construction, whose callbacks
 * forward loading, empty, item, message and error updates to the view through runOnUiThread.
 */
package app.list;

import app.network.RequestQueue;
import app.trade.request4.ChangePasswordRequest;
import app.password.store.ChangePasswordStore;
import app.base.BasePresenter;
import app.network.ConnectionError;
import app.network.Response;
import app.stream.listener.ResettableDataListener;
import core.MirovelCore;
import traderequest.TradeResponse;

public class ListPresenter extends BasePresenter {

    private ListView2 view;
    private ChangePasswordStore store;
    private RequestQueue executor;

    /**
     * Wires the presenter through ListPresenterComponent, using the core module and a
     * PresenterModule wrapping the view.
     */
    public static ListPresenter create(ListView2 view) {
        return ListPresenterComponent.builder()
                .setAppComponent(MirovelCore.getCoreModule())
                .setModule(new PresenterModule(view))
                .build().get();
    }

    public ListPresenter(RequestQueue executor, ChangePasswordStore store, ListView2 view) {
        this.executor = executor;
        this.store = store;
        // listener is an instance-field initializer, so it is already set here even though it is
        // declared below the constructor.
        this.store.setListener(listener);
        this.view = view;
    }

    /**
     * Each callback hands its view work to runOnUiThread rather than touching the view directly.
     */
    private ResettableDataListener<ChangePasswordRequest> listener = new ResettableDataListener<ChangePasswordRequest>() {

        private void showLoading() {
            view.showLoading();
        }

        private void hideLoading() {
            view.hideLoading();
        }

        private void showEmpty() {
            view.showEmpty();
        }

        @Override
        public void onStatusChange(ConnectionError value) {
            runOnUiThread(() -> showLoading());
        }

        @Override
        public void onUpdate(Response response) {
            dispatchItems(response);
        }

        @Override
        public void onRequest(Response response, TradeResponse<ChangePasswordRequest> tradeResponse) {
            if (tradeResponse.isSuccess())
                dispatchError(tradeResponse.getInfoMessage());
            else
                dispatchMessage(tradeResponse.getInfoMessage());
        }

        @Override
        public void onClose() {
            runOnUiThread(() -> hideLoading());
        }

        @Override
        public void onReset() {
            runOnUiThread(() -> showEmpty());
        }
    };

    private void renderItems(Response item) {
        view.showItems(item);
    }

    private void renderMessage(String response) {
        view.showMessage(response);
    }

    private void renderError(String response) {
        view.showError(response);
    }

    protected void dispatchItems(Response item) {
        runOnUiThread(() -> renderItems(item));
    }

    protected void dispatchMessage(String item) {
        runOnUiThread(() -> renderMessage(item));
    }

    protected void dispatchError(String item) {
        runOnUiThread(() -> renderError(item));
    }

    /**
     * The request must be set on the store before the executor runs it; each call builds a fresh
     * request from the two passwords.
     */
    public void search(String password, String newPassword) {
        store.setRequest(ChangePasswordRequest.ofPasswords(password, newPassword));
        executor.execute(store);
    }


}
