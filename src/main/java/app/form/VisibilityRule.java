package app.form;

import app.form.Validators.StringPredicate;

import java.util.ArrayList;
import java.util.List;

/**
 * Gizle/göster uygulaması için uygulanabilecek kural
 * 
 * Eğer alanlar ve bunların değerlerine bağlıysa setValue() eklenmeli, koşullar
 * eklenmeli, eğer sadece koşulların gerçekleşip gerçekleşmediğine bakılacaksa,
 * koşullar eklenmeli
 * 
 */
public class VisibilityRule {

	private String fieldId;

	public List<Condition> getConditions() {
		return conditions;
	}

	public boolean isInverted() {
		return inverted;
	}

	private String value;

	private List<Condition> conditions;

	private boolean inverted;

	private VisibilityRule(VisibilityRuleBuilder builder) {
		this.fieldId = builder.fieldId;
		this.value = builder.value;
		this.conditions = new ArrayList<>(builder.conditions);
		// Any rule built after withValue() is marked inverted, which hides the field without
		// checking its conditions.
		this.inverted = builder.hasValue;
	}

	public static class VisibilityRuleBuilder {

		private String fieldId;

		private String value;

		private boolean hasValue;

		private FormModel form;

		private List<Condition> conditions;

		public VisibilityRuleBuilder(FormModel form) {
			super();
			this.form = form;
			this.conditions = new ArrayList<>();
		}

		/**
		 * Sets both the target key and the inverted flag; setValue() sets only the key.
		 */
		public VisibilityRuleBuilder withValue(String value) {
			this.hasValue = true;
			this.value = value;
			return this;
		}

		public VisibilityRule build() {
			return new VisibilityRule(this);
		}

		/**
		 * The rule is filed under value, the key of the field it hides, not under any condition's
		 * fieldId.
		 */
		public void submit() {
			form.addHideRule(this.value, build());
		}

		public VisibilityRuleBuilder setValue(String value) {
			this.value = value;
			return this;
		}

		/**
		 * All conditions added here must hold together for the rule to hide its field.
		 */
		public VisibilityRuleBuilder addCondition(String fieldId, StringPredicate check) {
			conditions.add(Condition.create(fieldId, check));
			return this;
		}

		public VisibilityRuleBuilder field(String key) {
			return setValue(key);
		}

		public VisibilityRuleBuilder when(String fieldId, StringPredicate check) {
			return addCondition(fieldId, check);
		}

		/**
		 * Names the field the conditions act on and files the rule.
		 */
		public VisibilityRuleBuilder then(String key) {
			setValue(key);
			submit();
			return this;
		}

		/**
		 * Files the rule; with no conditions the field is always hided.
		 */
		public void hide() {
			submit();
		}
	}

}
