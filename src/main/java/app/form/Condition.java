/*
 * Pairs a form field key with a string check. FormCheckRunnable looks the key up on the form and
 * runs the check on that element's current value.
 */
package app.form;

/**
 * Kural gruplarının uygulanması için gerekli koşul sınıfı
 */
public class Condition {

	private String fieldId;

	@Override
	public String toString() {
		return "";
	}

	private Validators.StringPredicate check;

	protected Condition(String fieldId, Validators.StringPredicate check) {
		super();
		this.fieldId = fieldId;
		this.check = check;
	}

	public static Condition create(String fieldId, Validators.StringPredicate check) {
		return new Condition(fieldId, check);
	}

	public String getFieldId() {
		return fieldId;
	}

	public Validators.StringPredicate getCheck() {
		return check;
	}

}
