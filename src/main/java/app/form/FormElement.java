/*
 * Holds one form field's key, its current value as text and its control state. A new element
 * starts DISABLED with a null value until FormCheckRunnable assigns both.
 */
package app.form;

import com.mirovel.android.core.modulestrade.model.ControlState;

public class FormElement {

	private ControlState state;

	private String key;

	private String value;

	private FormElement(String key) {
		super();
		this.key = key;
		this.state = ControlState.DISABLED;
		this.value = null;
	}

	public static FormElement create(String key) {
		return new FormElement(key);
	}

	@Override
	public String toString() {
		return "";
	}

	public ControlState getState() {
		return state;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setState(ControlState state) {
		this.state = state;
	}

	/**
	 * A null argument is stored as the text "null", since String.valueOf(Object) renders null that
	 * way.
	 */
	public void setDoubleValue(Double value) {
		setValue(String.valueOf(value));
	}

	public void setIntegerValue(Integer value) {
		setValue(String.valueOf(value));
	}

	public void setValue(String value) {
		this.value = value;
	}

}
