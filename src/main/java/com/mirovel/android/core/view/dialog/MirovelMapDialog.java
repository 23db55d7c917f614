/*
 * Shows key/value pairs as rows stacked in a LinearLayout, plus one optional line of text under
 * them. initContentView finds the row container and the sub value view when their ids are set.
 * Each addItem inflates the configured row layout, fills its name and value text views and appends
 * it to the container. Each add method does nothing when its view was not found, so adds must come
 * after initContentView.
 */
package com.mirovel.android.core.view.dialog;

import android.app.Activity;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

public class MirovelMapDialog extends MirovelDialog {
    private LinearLayout linearLayout;
    private TextView textView_subItem;

    public MirovelMapDialog(Activity activity, MirovelDialogLayoutConfig.DMap mirovelDialogLayoutConfig) {
        super(activity, mirovelDialogLayoutConfig);
    }

    @Override
    protected MirovelDialogLayoutConfig.DMap getMirovelDialogLayoutConfig() {
        return (MirovelDialogLayoutConfig.DMap) super.getMirovelDialogLayoutConfig();
    }

    /**
     * Inflated with a null parent, so the row root's XML layout params are not applied and addView
     * gives it the container's default params.
     */
    public void addItem(String key, String value) {
        if (linearLayout != null) {
            ViewGroup viewGroup = (ViewGroup) View.inflate(getContext(), getMirovelDialogLayoutConfig().getLayoutMapRow(), null);

            TextView textView = (TextView) viewGroup.findViewById(getMirovelDialogLayoutConfig().getIdRowNameTextView());

            textView.setText(key);

            TextView textView2 = (TextView) viewGroup.findViewById(getMirovelDialogLayoutConfig().getIdRowValueTextView());
            textView2.setText(value);

            // Read before addView, so rows are numbered from zero: the first row gets 0, the
            // second 1.
            viewGroup.setContentDescription(Integer.toString(linearLayout.getChildCount()));

            linearLayout.addView(viewGroup);
        }
    }
    /**
     * Same steps as the String overload, but the value keeps its spans.
     */
    public void addItem(String key, SpannableString value) {
        if (linearLayout != null) {
            ViewGroup viewGroup = (ViewGroup) View.inflate(getContext(), getMirovelDialogLayoutConfig().getLayoutMapRow(), null);

            TextView textView = (TextView) viewGroup.findViewById(getMirovelDialogLayoutConfig().getIdRowNameTextView());

            textView.setText(key);

            TextView textView2 = (TextView) viewGroup.findViewById(getMirovelDialogLayoutConfig().getIdRowValueTextView());
            textView2.setText(value);

            viewGroup.setContentDescription(Integer.toString(linearLayout.getChildCount()));

            linearLayout.addView(viewGroup);
        }
    }

    /**
     * Rows follow the map's iteration order, for example insertion order for a LinkedHashMap.
     */
    public void addItems(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            addItem(entry.getKey(), entry.getValue());
        }
    }
    public void addSpanItems(Map<String, SpannableString> map) {
        for (Map.Entry<String, SpannableString> entry : map.entrySet()) {
            addItem(entry.getKey(), entry.getValue());
        }
    }
    /**
     * Calling this again replaces the text; it never adds a second line.
     */
    public void addSubItemToBottom(String value) {
        if (textView_subItem != null) {
            textView_subItem.setText(value);
            textView_subItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initContentView() {
        if (getMirovelDialogLayoutConfig().getIdLinearLayoutRowContainer() != -1) {
            linearLayout = (LinearLayout) getRootView().findViewById(getMirovelDialogLayoutConfig().getIdLinearLayoutRowContainer());

            // Made visible here, so the container shows even before any row is added.
            linearLayout.setVisibility(View.VISIBLE);
        }

        if (getMirovelDialogLayoutConfig().getIdRowSubValueTextView() != -1) {
            textView_subItem = (TextView) getRootView().findViewById(getMirovelDialogLayoutConfig().getIdRowSubValueTextView());
        }
    }
}
