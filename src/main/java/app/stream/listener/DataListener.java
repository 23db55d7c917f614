/*
 * Callbacks a data stream delivers to its consumer: connection status changes, pushed updates,
 * replies to requests, and closing.
 */
package app.stream.listener;

import traderequest.TradeResponse;

import app.network.ConnectionError;
import app.network.Response;

public interface DataListener<T> {
    void onStatusChange(ConnectionError conErr);
    void onUpdate(Response response);
    void onRequest(Response response, TradeResponse<T> tradeResponse);
    void onClose();
}
