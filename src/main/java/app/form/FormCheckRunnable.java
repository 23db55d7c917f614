/*
 * Evaluates a FormModel's rules against its elements' current values, in a mode chosen before run.
 * CHECK mode works out each element's control state from hide and disable rules and its value from
 * value rules. It writes both back, reports changes to the listener, and repeats until a pass
 * changes no value. VALIDATE mode walks the action rules and reports which action names qualify.
 * Rules whose OrderType is neither OTHER nor the type given to setType are skipped.
 */
package app.form;

import logging.Logger;

import com.mirovel.android.core.modulestrade.model.ControlState;
import com.mirovel.android.core.modulestrade.model.OrderType;

import app.util.Equality;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormCheckRunnable implements Runnable {

	private FormModel form;

	private FormListener listener;

	private CheckMode mode;

	private OrderType defaultType = OrderType.OTHER;

	private FormCheckRunnable() {

	}

	private void updateElements() {

		// States are computed from the values as they stand before this pass. Since any value
		// change triggers another pass, the states catch up on the next round.
		Map<String, ControlState> states = computeStates();

		Map<String, String> values = computeValues();

		boolean rerun = false;

		for (Map.Entry<String, FormElement> entry : form.getElements().entrySet()) {
			String key = entry.getKey();
			FormElement element = entry.getValue();
			ControlState newState = states.get(key);
			String newValue = values.get(key);
			// rerun becomes true if any element's value changes in this pass. The recursion stops
			// at the first pass where every computed value equals the stored one.
			rerun = rerun || !Equality.isEqual(element.getValue(), newValue);
			boolean isValueChanged = !Equality.isEqual(element.getValue(), newValue);
			boolean isStateChanged = !Equality.isEqual(element.getState(), newState);
			element.setValue(newValue);
			element.setState(newState);
			if (isStateChanged || isValueChanged) {
				listener.onElementUpdated(element, isValueChanged, isStateChanged);
			}
		}

		// a changed value may trigger other rules, so evaluate again
		if (rerun) {
			updateElements();
		}

	}

	private boolean checkCondition(Condition condition) {
		// getElement throws IllegalStateException when the condition names a key that has no
		// element on the form.
		FormElement element = form.getElement(condition.getFieldId());
		boolean result = condition.getCheck().test(element.getValue());
		Logger.trace("FormCheckRunnable", "CheckCondition: " + condition + " - " + result);
		return result;
	}

	private boolean checkAll(List<Condition> conditionGroup) {

		List<Boolean> conditionResults = new ArrayList<>();

		for (int i = 0; i < conditionGroup.size(); i++) {
			Condition condition = conditionGroup.get(i);
			conditionResults.add(checkCondition(condition));
		}

		// An empty group yields an empty result list, so it counts as satisfied. Every condition
		// is evaluated even after one has failed.
		boolean result = !conditionResults.contains(false);
		Logger.debug("FormCheckRunnable", "CheckConditionGroup: " + "conditionGroup. result: " + conditionGroup + " " + result);
		return result;

	}

	private Map<String, ControlState> computeStates() {

		Map<String, ControlState> states = new HashMap<String, ControlState>();

		for (Map.Entry<String, FormElement> entry : form.getElements().entrySet()) {

			String key = entry.getKey();

			List<VisibilityRule> hideRules = form.getHideRules().get(key);

			List<DisableRule> disableRules = form.getDisableRules().get(key);

			boolean hidden = false;
			boolean disabled = false;

			if (hideRules != null) {
				for (int i = 0; i < hideRules.size(); i++) {
					VisibilityRule rule = hideRules.get(i);
					// An inverted rule (one whose builder got withValue) hides the field without
					// looking at its conditions; otherwise all of its conditions must hold. The
					// first rule that hides ends the loop, and a hidden element is never checked
					// for disabling, so GONE wins over DISABLED.
					hidden = rule.isInverted() || checkAll(rule.getConditions());
					if (hidden) {
						break;
					}
				}
			}

			if (!hidden && disableRules != null) {
				for (int i = 0; i < disableRules.size(); i++) {
					DisableRule rule = disableRules.get(i);
					disabled = rule.isInverted() || checkAll(rule.getConditions());
					if (disabled) {
						break;
					}
				}
			}

			states.put(key, hidden ? ControlState.GONE : (disabled ? ControlState.DISABLED : ControlState.ENABLED));
		}

		return states;

	}

	private Map<String, String> computeValues() {

		Map<String, String> values = new HashMap<String, String>();

		for (Map.Entry<String, FormElement> entry : form.getElements().entrySet()) {

			FormElement element = entry.getValue();

			String key = entry.getKey();

			List<ValueRule> valueRules = form.getValueRules().get(key);

			if (!values.containsKey(key)) {
				values.put(key, element.getValue());
			}

			if (valueRules != null) {
				for (int i = 0; i < valueRules.size(); i++) {
					// Rules are applied in list order and each match overwrites the one before, so
					// the last matching rule decides the value. Its callback runs on every match,
					// even when the value does not change.
					if (OrderType.OTHER.equals(valueRules.get(i).getType()) || defaultType.equals(valueRules.get(i).getType())) {
						if (checkAll(valueRules.get(i).getConditions())) {
							values.put(key, valueRules.get(i).getValueSource().getValue());
							if (valueRules.get(i).getCallback() != null) {
								valueRules.get(i).getCallback().run();
							}
						}
					}
				}
			}

		}

		return values;

	}

	public static FormCheckRunnable create() {
		return new FormCheckRunnable();
	}

	public void validate() {

		List<String> enabled = new ArrayList<>();
		List<String> invalid = new ArrayList<>();

		for (int i = 0; i < form.getActions().size(); i++) {

			ActionRule action = form.getActions().get(i);

			if (!OrderType.OTHER.equals(action.getType()) && !defaultType.equals(action.getType())) {
				continue;
			}

			boolean enable = checkAll(action.getEnableConditions());

			String actionName = null;

			// Worked case: the enable group holds and allowEmpty was cleared by one disable
			// condition. If that condition holds, actionName stays null and the action is left out
			// of both lists; if it fails, the name is kept.
			if (enable && action.isAllowEmpty()) {
				actionName = action.getName();
			} else if (enable) {
				if (checkAll(action.getDisableConditions())) {
					actionName = null;
				} else {
					actionName = action.getName();
				}
			} else {
				actionName = null;
			}

			// A qualifying exclusive action goes to the enabled list and any other qualifying
			// action to the invalid list. Each name is kept once.
			if (actionName != null && action.isExclusive()) {
				if (!enabled.contains(action.getName())) {
					enabled.add(action.getName());
				}
			} else if (actionName != null) {
				if (!invalid.contains(action.getName())) {
					invalid.add(action.getName());
				}
			}
		}

		if (invalid.size() > 0) {
			listener.onFieldsInvalid(defaultType, enabled, invalid);
		} else {
			listener.onFieldsValid(defaultType, enabled);
		}

	}

	@Override
	public void run() {
		if (form == null) {
			return;
		}
		// Any mode other than CHECK, including an unset one, runs validate. The listener must be
		// set before run, since either path can call it.
		if (this.mode == CheckMode.CHECK) {
			updateElements();
		} else {
			validate();
		}
	}

	public FormCheckRunnable setType(OrderType type) {
		this.defaultType = type;
		return this;
	}

	public FormCheckRunnable setMode(CheckMode mode) {
		this.mode = mode;
		return this;
	}

	public FormCheckRunnable setForm(FormModel form) {
		this.form = form;
		return this;
	}

	public FormCheckRunnable setListener(FormListener listener) {
		this.listener = listener;
		return this;
	}

	public enum CheckMode {
		CHECK, VALIDATE
	}

}
