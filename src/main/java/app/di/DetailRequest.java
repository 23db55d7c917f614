/*
 * Cancellable detail request that reports through a DetailCallback set before it runs.
 */
package app.di;

import app.network.CancellableTask;

public interface DetailRequest extends CancellableTask {
    void setCallback(DetailCallback detailCallback);
}
