/*
 * Defines a value rule: a target key, a ValueSource that supplies the new text, optional
 * conditions, an optional callback and an OrderType that defaults to OTHER.
 * FormCheckRunnable.computeValues applies it when all of its conditions hold. The builder's with
 * methods set both the target key and the source, and submit files the rule under that key on the
 * owning FormModel.
 */
package app.form;

import com.mirovel.android.core.modulestrade.model.OrderType;

import app.form.Validators.StringPredicate;

import java.util.ArrayList;
import java.util.List;

/**
 * Eğer bir uygulamanın ya da formun değeri bir kuralın koşullarına göre
 * değişecekse uygulanacak kural
 * 
 * 
 * withValue() ya da withValueSource() uygulanmalı, koşullar eklenmeli
 * 
 */
public class ValueRule {

	public interface ValueSource {
		public String getValue();
	}

	public OrderType getType() {
		return type;
	}

	public List<Condition> getConditions() {
		return conditions;
	}

	public Runnable getCallback() {
		return callback;
	}

	public ValueSource getValueSource() {
		return valueSource;
	}

	private String fieldId;

	private String key;

	private List<Condition> conditions;

	private ValueSource valueSource;

	private Runnable callback;

	private OrderType type;

	private ValueRule(ValueRuleBuilder builder) {
		this.fieldId = builder.fieldId;
		this.key = builder.key;
		// The condition list is shared with the builder rather than copied, so conditions added to
		// the builder later also reach this rule.
		this.conditions = builder.conditions;
		this.valueSource = builder.valueSource;
		this.callback = builder.callback;
		this.type = builder.type;
	}

	public static class ValueRuleBuilder {

		private String fieldId;

		private String key;

		private List<Condition> conditions;

		private ValueSource valueSource;

		private Runnable callback;

		private OrderType type;

		private FormModel form;

		public ValueRuleBuilder(FormModel form) {
			super();
			this.form = form;
			this.conditions = new ArrayList<>();
			this.type = OrderType.OTHER;
		}

		public ValueRuleBuilder setCallback(Runnable callback) {
			this.callback = callback;
			return this;
		}

		public ValueRule build() {
			return new ValueRule(this);
		}

		/**
		 * One of the with methods must run first, since they alone set the key and the value
		 * source that a matching rule reads.
		 */
		public void submit() {
			form.addValueRule(this.key, build());
		}

		private static String identity(String key) {
			return key;
		}

		private static String nullValue() {
			return null;
		}

		// WITH VALUES DEFINED BY KEY

		public ValueRuleBuilder withValue(String key, String value) {
			this.key = key;
			// The value is captured when this is called, so each evaluation returns that same
			// text.
			valueSource = () -> identity(value);
			return this;
		}

		public ValueRuleBuilder withValueSource(String key, ValueSource valueSource) {
			this.key = key;
			this.valueSource = valueSource;
			return this;
		}

		public ValueRuleBuilder withNullValue(String key) {
			this.key = key;
			valueSource = () -> nullValue();
			return this;
		}

		public ValueRuleBuilder addCondition(String fieldId, StringPredicate check) {
			conditions.add(Condition.create(fieldId, check));
			return this;
		}
	}

}
