/*
 * Receives FormCheckRunnable's results: per-element change notices in CHECK mode and action name
 * lists in VALIDATE mode.
 */
package app.form;

import com.mirovel.android.core.modulestrade.model.OrderType;

import java.util.List;

public interface FormListener {

	public void onFieldsInvalid(OrderType type, List<String> enabled, List<String> invalid);

	public void onElementUpdated(FormElement element, boolean valueChanged, boolean stateChanged);

	public void onFieldsValid(OrderType type, List<String> valid);

}
