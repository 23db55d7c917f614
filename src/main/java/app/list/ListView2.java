/*
 * Display callbacks the list presenter drives: loading, items, empty state, messages, errors.
 */
package app.list;

import app.network.Response;

public interface ListView2 {
    void showLoading();

    void showItems(Response response);

    void hideLoading();

    void showEmpty();

    void showMessage(String text);

    void showError(String text);
}
