/*
 * Owns a form's elements by key together with its rules: action rules in filing order, and hide,
 * disable and value rules grouped per target key. Rules are created through the builder factories,
 * which take this model and file the finished rule back through the protected add methods on
 * submit. FormCheckRunnable reads the live maps and list returned by the getters. The two config
 * objects are only stored and handed out.
 */
package app.form;

import app.config.TradeDefinitionCache;
import app.config.TradeSessionStore;

import app.form.ActionRule.ActionRuleBuilder;
import app.form.DisableRule.DisableRuleBuilder;
import app.form.ValueRule.ValueRuleBuilder;
import app.form.VisibilityRule.VisibilityRuleBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormModel {

	private TradeDefinitionCache resources;

	private TradeSessionStore config;

	private Map<String, FormElement> elements;

	private List<ActionRule> actions;

	private Map<String, List<DisableRule>> disableRules;

	private Map<String, List<VisibilityRule>> hideRules;

	private Map<String, List<ValueRule>> valueRules;

	protected FormModel(TradeDefinitionCache resources, TradeSessionStore config) {
		this.resources = resources;
		this.config = config;
		this.elements = new HashMap<>();
		this.actions = new ArrayList<>();
		this.hideRules = new HashMap<>();
		this.disableRules = new HashMap<>();
		this.valueRules = new HashMap<>();
	}

	public VisibilityRuleBuilder visibilityRule() {
		return new VisibilityRuleBuilder(this);
	}

	/**
	 * Rules for the same key are appended in filing order, which is the order FormCheckRunnable
	 * tries them. The key is whatever the builder's setValue, field or then set, and it is null if
	 * none of them was called.
	 */
	protected void addHideRule(String key, VisibilityRule rule) {
		List<VisibilityRule> fieldRules = hideRules.get(key);
		if (fieldRules == null) {
			fieldRules = new ArrayList<>();
		}
		fieldRules.add(rule);
		hideRules.put(key, fieldRules);
	}

	public void addElement(FormElement element) {
		// An element whose key is already present replaces the earlier one.
		elements.put(element.getKey(), element);
	}

	public DisableRuleBuilder disableRule() {
		return new DisableRuleBuilder(this);
	}

	protected void addDisableRule(String key, DisableRule rule) {
		List<DisableRule> fieldRules = disableRules.get(key);
		if (fieldRules == null) {
			fieldRules = new ArrayList<>();
		}
		fieldRules.add(rule);
		disableRules.put(key, fieldRules);
	}

	public ActionRuleBuilder newAction() {
		return new ActionRuleBuilder(this);
	}

	protected void addAction(ActionRule action) {
		this.actions.add(action);
	}

	public ValueRuleBuilder newValueRule() {
		return new ValueRuleBuilder(this);
	}

	protected void addValueRule(String key, ValueRule rule) {
		List<ValueRule> fieldRules = valueRules.get(key);
		if (fieldRules == null) {
			fieldRules = new ArrayList<>();
		}
		fieldRules.add(rule);
		valueRules.put(key, fieldRules);
	}

	public Map<String, List<VisibilityRule>> getHideRules() {
		return hideRules;
	}

	/**
	 * An unknown key throws IllegalStateException instead of returning null. getValue behaves the
	 * same way, and getFieldValue and setValue inherit this.
	 */
	public FormElement getElement(String key) {
		FormElement rc = this.elements.get(key);
		if (rc == null) {
			throw new IllegalStateException("Form element <" + key + "> not found on the form");
		}
		return rc;
	}

	public Map<String, FormElement> getElements() {
		return elements;
	}

	public Map<String, List<DisableRule>> getDisableRules() {
		return disableRules;
	}

	public TradeDefinitionCache getResources() {
		return resources;
	}

	public TradeSessionStore getConfig() {
		return config;
	}

	public List<ActionRule> getActions() {
		return actions;
	}

	public String getValue(String key) {
		FormElement rc = this.elements.get(key);
		if (rc == null) {
			throw new IllegalStateException("Form element <" + key + "> not found on the form");
		}
		return rc.getValue();
	}

	public String getFieldValue(String key) {
		return getValue(key);
	}

	public Map<String, List<ValueRule>> getValueRules() {
		return valueRules;
	}

	public void setValue(String key, String value) {
		getElement(key).setValue(value);
	}

}
