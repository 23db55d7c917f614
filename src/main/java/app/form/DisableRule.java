package app.form;

import app.form.Validators.StringPredicate;

import java.util.ArrayList;
import java.util.List;

/**
 * Pasif kılma uygulaması için uygulanabilecek kural
 * 
 * 
 * Eğer alanlar ve bunların değerlerine bağlıysa setValue() eklenmeli, koşullar
 * eklenmeli, eğer sadece koşulların gerçekleşip gerçekleşmediğine bakılacaksa,
 * koşullar eklenmeli
 * 
 */
public class DisableRule {

	private String fieldId;

	private String value;

	private List<Condition> conditions;

	private boolean inverted;

	public List<Condition> getConditions() {
		return conditions;
	}

	public boolean isInverted() {
		return inverted;
	}

	private DisableRule(DisableRuleBuilder builder) {
		this.fieldId = builder.fieldId;
		this.value = builder.value;
		this.conditions = new ArrayList<>(builder.conditions);
		// As in VisibilityRule, withValue() marks the rule inverted, which disables the field
		// unconditionally.
		this.inverted = builder.hasValue;
	}

	public static class DisableRuleBuilder {

		private String fieldId;

		private String value;

		private boolean hasValue;

		private FormModel form;

		private List<Condition> conditions;

		public DisableRuleBuilder(FormModel form) {
			super();
			this.form = form;
			this.conditions = new ArrayList<>();
		}

		/**
		 * Sets the key and the inverted flag; use setValue() to set the key alone.
		 */
		public DisableRuleBuilder withValue(String value) {
			this.hasValue = true;
			this.value = value;
			return this;
		}

		public DisableRule build() {
			return new DisableRule(this);
		}

		/**
		 * Filed under value, the key of the field being disabled.
		 */
		public void submit() {
			form.addDisableRule(this.value, build());
		}

		public DisableRuleBuilder setValue(String value) {
			this.value = value;
			return this;
		}

		/**
		 * All conditions added here must hold together for the rule to disable its field.
		 */
		public DisableRuleBuilder addCondition(String fieldId, StringPredicate check) {
			conditions.add(Condition.create(fieldId, check));
			return this;
		}

		public DisableRuleBuilder field(String key) {
			return setValue(key);
		}

		public DisableRuleBuilder when(String fieldId, StringPredicate check) {
			return addCondition(fieldId, check);
		}

		/**
		 * Names the field the conditions act on and files the rule.
		 */
		public DisableRuleBuilder then(String key) {
			setValue(key);
			submit();
			return this;
		}

		/**
		 * Files the rule; with no conditions the field is always disabled.
		 */
		public void disable() {
			submit();
		}
	}

}
