/*
 * Every CancellableTask call is delegated to the request that the latest setRequest built, so
 * setRequest must come before run, cancel or any getter, or they throw NullPointerException.
 * setListener must come before setRequest, because the listener is set on a request only when that
 * request is built, and a later setListener does not reach an existing one.
 */
package app.password.store;

import app.network.CancellableTask;
import app.stream.listener.ResettableDataListener;
import app.trade.request4.ChangePasswordRequest;

/**
 * Holds the password change to send and its listener; each new change gets a fresh request, which
 * this task runs and controls.
 */
public class ChangePasswordStore implements CancellableTask {

    private ResettableDataListener<ChangePasswordRequest> listener;
    /**
     * Two ChangePasswordRequest types meet here: this field is the runnable request from
     * app.password.request, while setRequest takes the model from app.trade.request4.
     */
    private app.password.request.ChangePasswordRequest request;

    public static ChangePasswordStore create() {
        return new ChangePasswordStore();
    }

    public void setListener(ResettableDataListener<ChangePasswordRequest> listener) {
        this.listener = listener;
    }

    public void setRequest(ChangePasswordRequest model) {
        request = app.password.request.ChangePasswordRequest.create();
        request.setModel(model);
        request.setCallback(listener);
    }

    @Override
    public void run() {
        request.run();
    }

    @Override
    public void reset() {
        request.reset();
    }

    @Override
    public void cancel() {
        request.cancel();
    }

    @Override
    public int getId() {
        return request.getId();
    }

    @Override
    public void setRetained(boolean retained) {
        request.setRetained(retained);
    }

    @Override
    public void setDelay(long delay) {
        request.setDelay(delay);
    }

    @Override
    public void setPriority(int priority) {
        request.setPriority(priority);
    }

    @Override
    public String getTag() {
        return request.getTag();
    }
}
