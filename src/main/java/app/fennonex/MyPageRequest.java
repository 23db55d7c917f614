/*
 * Request for the symbols of one my-page group: callers set a callback, sort key, fields and
 * signals, and can deliver cached portfolio items or check whether the group has any.
 */
package app.fennonex;

import com.mirovel.android.core.modulesportal.signals.model.Signal;

import java.util.List;

import app.network.CancellableTask;

public interface MyPageRequest extends CancellableTask {
	void setMyPageCallback(MyPageCallback myPageCallback);

	void addExtraField(String str);

	void setField(int i, String str);

	void setForceUpdate(boolean z);

	void setFieldCount(int i);

	void requestPortfolio();

	boolean hasItems();

	void setSortKey(String str);

	void setSignals(List<Signal> list);
}
