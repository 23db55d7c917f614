/*
 * Shows a list of arbitrary objects as rows in a ListView inside a dialog, with single or multi
 * selection. initContentView sets the defaults, single choice and dismiss on click. When the
 * config names a list view, it also wraps one shared ArrayList of ListDialogItem wrappers in the
 * inner ListDialogAdapter. setItems refills that list and hands the text and selection providers
 * to the adapter. The adapter binds each row from them and routes row clicks back to onItemClick,
 * which updates the selection flags, calls the listener and may dismiss. shouldShow reports
 * whether any rows exist.
 */
package com.mirovel.android.core.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mirovel.android.core.view.dialog.listener.OnDialogItemClick;

import java.util.ArrayList;
import java.util.List;

public class MirovelListDialog<T> extends MirovelDialog {
    /**
     * This is the same list object the adapter was built on, so clearing and adding here changes
     * the adapter's data. notifyDataSetChanged is still needed to redraw.
     */
    private List<ListDialogItem<T>> listDialogItemList;
    private ListView listView;
    private ListDialogAdapter<T> listDialogAdapter;
    private ChoiceMode choiceMode;
    private OnDialogItemClick<T> onDialogItemClick;
    /**
     * Only honoured in SINGLE_CHOICE; a click in multi choice never dismisses.
     */
    private boolean isDismissOnItemClick;

    public MirovelListDialog(Activity activity, MirovelDialogLayoutConfig.DList mirovelDialogLayoutConfig) {
        super(activity, mirovelDialogLayoutConfig);
    }

    @Override
    protected MirovelDialogLayoutConfig.DList getMirovelDialogLayoutConfig() {
        return (MirovelDialogLayoutConfig.DList) super.getMirovelDialogLayoutConfig();
    }

    @Override
    protected boolean shouldShow() {
        // False when no list view id was configured, so there is no adapter, or when setItems
        // supplied no elements.
        return listDialogAdapter != null && listDialogAdapter.getCount() > 0;
    }

    /**
     * Called from a row click with that row's bound position. Example in SINGLE_CHOICE with rows
     * A, B, C and B selected: clicking position 2 leaves only C selected. In MULTI_CHOICE the same
     * click just flips C, so B stays selected.
     */
    private void onItemClick(int position) {
        try {
            if (choiceMode == ChoiceMode.SINGLE_CHOICE) {
                for (int i = 0; i < listDialogItemList.size(); i++) {
                    if (i == position) {
                        listDialogItemList.get(i).isSelected = true;
                    } else {
                        listDialogItemList.get(i).isSelected = false;
                    }
                }
            } else if (choiceMode == ChoiceMode.MULTI_CHOICE) {
                listDialogItemList.get(position).isSelected = !listDialogItemList.get(position).isSelected;
            }

            if (onDialogItemClick != null) {
                onDialogItemClick.onItemClick(MirovelListDialog.this, listDialogItemList.get(position).object, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Redraws the rows so the checkboxes pick up the new isSelected flags, unless a
        // SelectedProvider decides them.
        listDialogAdapter.notifyDataSetChanged();

        if (isDismissOnItemClick && choiceMode == ChoiceMode.SINGLE_CHOICE) {
            dismiss();
        }
    }

    @Override
    public void initContentView() {
        // Defaults are assigned on every init, so a setChoiceMode or setDismissOnItemClick call
        // made before this runs is overwritten.
        choiceMode = ChoiceMode.SINGLE_CHOICE;

        listDialogItemList = new ArrayList<>();

        isDismissOnItemClick = true;

        // Without a list view id, listView and listDialogAdapter stay null.
        if (getMirovelDialogLayoutConfig().getIdListView() != -1) {
            listView = (ListView) getRootView().findViewById(getMirovelDialogLayoutConfig().getIdListView());
            listDialogAdapter = new ListDialogAdapter<>(getContext(), getMirovelDialogLayoutConfig(), listDialogItemList);
            listView.setAdapter(listDialogAdapter);
        }
    }

    public void notifyDataSetChanged() {
        if(listDialogAdapter != null) listDialogAdapter.notifyDataSetChanged();
    }

    public void setChoiceMode(ChoiceMode choiceMode) {
        this.choiceMode = choiceMode;
    }


    public void setDismissOnItemClick(boolean isDismissOnItemClick) {
        this.isDismissOnItemClick = isDismissOnItemClick;
    }

    /**
     * Rebuilds all rows from list, wrapping each element with its initial selection from
     * selectedProvider; every flag is false when the provider is null. Example: for elements x, y,
     * z with y and z selected, index ends at 1, so the list scrolls to y. Needs initContentView to
     * have created the item list and adapter.
     */
    public void setItems(List<T> list, TextProvider<T> textProvider, SelectedProvider<T> selectedProvider) {
        listDialogItemList.clear();

        int index = -1;
        boolean isSelected = false;

        for (int i = 0; i < list.size(); i++) {
            T t = list.get(i);
            isSelected = selectedProvider != null && selectedProvider.isSelected(t);

            // Keeps only the first selected position as the scroll target.
            if (isSelected && index == -1) {
                index = i;
            }

            listDialogItemList.add(new ListDialogItem<>(t, isSelected));
        }

        listDialogAdapter.setTextProvider(textProvider);
        listDialogAdapter.setSelectedProvider(selectedProvider);
        listDialogAdapter.notifyDataSetChanged();

        // With no selected element, the scroll position is left as it was.
        if (index != -1) {
            listView.setSelection(index);
        }
    }


    public void setOnDialogItemClick(OnDialogItemClick<T> onDialogItemClick) {
        this.onDialogItemClick = onDialogItemClick;
    }

    /**
     * Sets both flags together: false hides every checkbox, and true shows a box on each row with
     * its checked state.
     */
    public void setShowCheckbox(boolean show) {
        listDialogAdapter.setShowCheckboxForChecked(show);
        listDialogAdapter.setShowCheckboxForUnchecked(show);
    }

    /**
     * List view'de, seçili olan item'lar checkbox ile gösterilebilir
     */
    public void setShowCheckboxOnlySelected(boolean show) {
        // Leaves the flag for unselected rows unchanged.
        listDialogAdapter.setShowCheckboxForChecked(show);
    }

    /**
     * List view'de, seçili olmayan item'lar checkbox ile gösterilebilir
     */
    public void setShowCheckboxOnlyNotSelected(boolean show) {
        // Leaves the flag for selected rows unchanged.
        listDialogAdapter.setShowCheckboxForUnchecked(show);
    }


    @Override
    public void show() {
        super.show();
    }

    public enum ChoiceMode {
        SINGLE_CHOICE, MULTI_CHOICE
    }

    public interface SelectedProvider<T> {

        boolean isSelected(T t);
    }

    public interface TextProvider<T> {
        CharSequence getString(T t);
    }

    /**
     * Passing a SubTextProvider as the TextProvider to setItems is what enables the row sub text;
     * the adapter detects it with instanceof.
     */
    public interface SubTextProvider<T> extends TextProvider<T> {
        CharSequence getSubString(T t);
    }

    /**
     * Wraps one element with a mutable selection flag that onItemClick changes in place.
     */
    private static class ListDialogItem<V> {
        private V object;
        private boolean isSelected;

        public ListDialogItem(V object, boolean isSelected) {
            this.object = object;
            this.isSelected = isSelected;
        }
    }

    /**
     * Inner rather than static, so onClick can read the dialog's onDialogItemClick and call its
     * onItemClick. The -1 resource given to ArrayAdapter is never inflated, because getView
     * inflates the configured row layout itself.
     */
    private class ListDialogAdapter<V> extends ArrayAdapter<ListDialogItem<V>> implements View.OnClickListener {
        private MirovelDialogLayoutConfig.DList listDialogLayoutConfig;
        private LayoutInflater layoutInflater;
        private TextProvider<V> textProvider;
        private SelectedProvider<V> selectedProvider;

        private boolean showCheckboxForChecked;
        private boolean showCheckboxForUnchecked;

        public ListDialogAdapter(Context context, MirovelDialogLayoutConfig.DList listDialogLayoutConfig, List<ListDialogItem<V>> items) {
            super(context, -1, items);
            // Both flags start true, so with a checkbox id every row shows a box until a setter
            // turns one off.
            showCheckboxForChecked = true;
            showCheckboxForUnchecked = true;
            this.listDialogLayoutConfig = listDialogLayoutConfig;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final V v = getItem(position).object;

            // A fresh row gets the adapter as click listener once, and recycled rows keep it. The
            // tag is rewritten on every bind because it must hold the position the row now shows.
            if (convertView == null) {
                convertView = layoutInflater.inflate(listDialogLayoutConfig.getLayoutListRow(), parent, false);
                convertView.setTag(position);
                convertView.setOnClickListener(this);
            } else {
                convertView.setTag(position);
            }

            TextView textView = (TextView) convertView.findViewById(listDialogLayoutConfig.getIdListRowTextView());

            // textProvider is used without a null check, so it must have been set through setItems
            // before rows are bound.
            textView.setText(textProvider.getString(v));

            if (listDialogLayoutConfig.getIdListRowSubTextView() != -1) {
                TextView subTextView = (TextView) convertView.findViewById(listDialogLayoutConfig.getIdListRowSubTextView());

                if (textProvider instanceof SubTextProvider) {
                    SubTextProvider<V> subTextProvider = (SubTextProvider<V>) textProvider;

                    // Null and empty sub text both hide the view; getSubString is called up to
                    // three times per bind.
                    if (subTextProvider.getSubString(v) != null && !"".equals(subTextProvider.getSubString(v).toString())) {
                        subTextView.setVisibility(View.VISIBLE);

                        subTextView.setText(subTextProvider.getSubString(v));
                    } else {
                        subTextView.setVisibility(View.GONE);
                    }
                } else {
                    // A plain TextProvider always hides the sub text view.
                    subTextView.setVisibility(View.GONE);
                }
            }

            if (listDialogLayoutConfig.getIdListRowCheckBox() != -1) {
                CheckBox checkBox = (CheckBox) convertView.findViewById(listDialogLayoutConfig.getIdListRowCheckBox());


                // With both flags off, the box is hidden without evaluating selection.
                if (!showCheckboxForChecked && !showCheckboxForUnchecked) {
                    checkBox.setVisibility(View.GONE);
                } else {
                    // A set SelectedProvider decides the box state even after clicks change
                    // isSelected. Example: with showCheckboxForChecked true and
                    // showCheckboxForUnchecked false, unselected rows hide their box.
                    boolean isChecked = selectedProvider != null ? selectedProvider.isSelected(v) : getItem(position).isSelected;

                    if (isChecked && showCheckboxForChecked) {
                        checkBox.setChecked(true);
                        checkBox.setVisibility(View.VISIBLE);

                    } else if (!isChecked && showCheckboxForUnchecked) {
                        checkBox.setChecked(false);
                        checkBox.setVisibility(View.VISIBLE);
                    } else {
                        checkBox.setVisibility(View.GONE);
                    }
                }

            }

            // The content description is the row's zero-based position.
            convertView.setContentDescription(Integer.toString(position));
            return convertView;
        }

        @Override
        public void onClick(View v) {
            // The tag holds the position from this row's last bind.
            int index = (int) v.getTag();

            // With no listener set, clicks are ignored: the selection does not change and the
            // dialog stays open.
            if (onDialogItemClick != null) {
                onItemClick(index);
            }
        }


        public void setSelectedProvider(SelectedProvider<V> selectedProvider) {
            this.selectedProvider = selectedProvider;
        }

        public void setShowCheckboxForChecked(boolean b) {
            this.showCheckboxForChecked = b;
        }

        public void setShowCheckboxForUnchecked(boolean b) {
            this.showCheckboxForUnchecked = b;

        }

        public void setTextProvider(TextProvider<V> textProvider) {
            this.textProvider = textProvider;
        }


    }
}
