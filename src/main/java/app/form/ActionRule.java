/*
 * Collects an action's enable and disable condition groups, its type, name and two flags through
 * the nested builder and freezes them into an ActionRule that FormCheckRunnable.validate reads.
 * The builder starts with allowEmpty true, type OTHER and empty condition lists. submit builds the
 * rule and appends it to the owning FormModel's action list.
 */
package app.form;

import com.mirovel.android.core.modulestrade.model.OrderType;

import app.form.Validators.StringPredicate;

import java.util.ArrayList;
import java.util.List;

/**
 * Uygulamanın pasif/ aktif ya da gizli/ görünür olduğu ve bu duruma sebep olan
 * kuralların gruplandığı sınıf
 */
public class ActionRule {

	private String fieldId;

	public OrderType getType() {
		return type;
	}

	public List<Condition> getEnableConditions() {
		return enableConditions;
	}

	public String getName() {
		return name;
	}

	public List<Condition> getDisableConditions() {
		return disableConditions;
	}

	public boolean isAllowEmpty() {
		return allowEmpty;
	}

	public boolean isExclusive() {
		return exclusive;
	}

	private List<Condition> enableConditions;

	private List<Condition> disableConditions;

	private OrderType type;

	private String name;

	private boolean exclusive;

	private boolean allowEmpty;

	/**
	 * The condition lists are taken by reference, so conditions added to the same builder after
	 * build() also appear in the built rule.
	 */
	private ActionRule(ActionRuleBuilder builder) {
		this.fieldId = builder.fieldId;
		this.enableConditions = builder.enableConditions;
		this.disableConditions = builder.disableConditions;
		this.type = builder.type;
		this.name = builder.name;
		this.exclusive = builder.exclusive;
		this.allowEmpty = builder.allowEmpty;
	}

	public static class ActionRuleBuilder {

		private String fieldId;

		private List<Condition> enableConditions;

		private List<Condition> disableConditions;

		private OrderType type;

		private String name;

		private boolean exclusive;

		private boolean allowEmpty;

		private FormModel form;

		public ActionRuleBuilder(FormModel form) {
			super();
			this.allowEmpty = true;
			this.form = form;
			this.enableConditions = new ArrayList<>();
			this.disableConditions = new ArrayList<>();
			this.type = OrderType.OTHER;
		}

		public ActionRule build() {
			return new ActionRule(this);
		}

		public ActionRuleBuilder setType(OrderType type) {
			this.type = type;
			return this;
		}

		/**
		 * Each call builds and files a new rule, so calling it twice puts two equal rules on the
		 * form.
		 */
		public void submit() {
			form.addAction(build());
		}

		public ActionRuleBuilder setExclusive() {
			this.exclusive = true;
			return this;
		}

		public ActionRuleBuilder withName(String name) {
			this.name = name;
			this.fieldId = name;
			return this;
		}

		public ActionRuleBuilder addDisableCondition(String fieldId, StringPredicate check) {
			disableConditions.add(Condition.create(fieldId, check));
			// Clearing allowEmpty is what makes validate consult the disable group. With no
			// disable conditions it stays true and that group is never checked.
			this.allowEmpty = false;
			return this;

		}

		public ActionRuleBuilder addEnableCondition(String fieldId, StringPredicate check) {
			enableConditions.add(Condition.create(fieldId, check));
			return this;
		}
	}

}
