/*
 * Fluent builders that each create one dialog up front and configure it through chained calls. The
 * generic Base holds the activity, the dialog and a shared MirovelDialogSize. It forwards common
 * settings (cancel behaviour, listeners, size, title, the three buttons) to the dialog as they are
 * called, so they take effect at once rather than at show. Each nested subclass supplies the
 * concrete dialog through initMirovelDialog, casts the config to its own layout type, and adds the
 * setters only that dialog type has. show reuses the same dialog instance, so a builder can show
 * it again.
 */
package com.mirovel.android.core.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import logging.Validatable;

import com.mirovel.android.core.view.dialog.listener.OnDialogButtonClick;
import com.mirovel.android.core.view.dialog.listener.OnDialogItemClick;
import com.mirovel.android.core.view.screenview.ScreenView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MirovelDialogBuilder {

  /**
   * B is the concrete builder type and D the dialog it makes. getThis returns this as B, so
   * chained calls keep the subclass's own methods available.
   */
  public abstract static class Base<B extends Base, D extends MirovelDialog> {

    /**
     * Optional; when set, show hands the dialog to this screen view after every show.
     */
    private ScreenView boundScreenView;
    private Activity activity;
    private D mirovelDialog;
    /**
     * The dialog holds this same object, so width and height calls made before show are seen when
     * the dialog sizes itself. Sizing happens inside show, so changes made afterwards apply only
     * on the next show.
     */
    private MirovelDialogSize mirovelDialogSize;

    public Base(Activity activity, MirovelDialogLayoutConfig.Base mirovelDialogLayoutConfig) {
      this.activity = activity;
      // initMirovelDialog runs inside this constructor, before subclass fields are initialised, so
      // implementations should use only their parameters.
      mirovelDialog = initMirovelDialog(activity, mirovelDialogLayoutConfig);
      // Created after the dialog so it can be handed over at once; every dialog built through this
      // class therefore has a size before show.
      mirovelDialogSize = new MirovelDialogSize();
      mirovelDialog.setDialogSize(mirovelDialogSize);
    }

    protected abstract D initMirovelDialog(Activity activity, MirovelDialogLayoutConfig.Base mirovelDialogLayoutConfig);

    protected Activity getActivity() {
      return activity;
    }

    protected D getMirovelDialog() {
      return mirovelDialog;
    }

    /**
     * This is an unchecked cast. It holds when B is the subclass declaring itself, as Alert, DMap,
     * DInput, Navigate and DList each do.
     */
    protected B getThis() {
      return (B) this;
    }

    public B cancellable(boolean value) {
      getMirovelDialog().setCancelable(value);
      return getThis();
    }

    public B cancelOutside(boolean value) {
      getMirovelDialog().setCanceledOnTouchOutside(value);
      return getThis();
    }

    public B onDismiss(DialogInterface.OnDismissListener listener) {
      getMirovelDialog().setOnDismissListener(listener);
      return getThis();
    }

    public B onCancel(DialogInterface.OnCancelListener listener) {
      getMirovelDialog().setOnCancelListener(listener);
      return getThis();
    }

    public B onShow(DialogInterface.OnShowListener listener) {
      getMirovelDialog().setOnShowListener(listener);
      return getThis();
    }

    public B bindScreen(ScreenView viewScreen) {
      boundScreenView = viewScreen;
      return getThis();
    }

    /**
     * Width and its percentage form write to the same size object; how the two combine is decided
     * by MirovelDialogSize.
     */
    public B width(int width) {
      mirovelDialogSize.setWidth(width);
      return getThis();
    }

    public B widthPercentage(float percentage) {
      mirovelDialogSize.setWidthPercentage(percentage);
      return getThis();
    }

    public B height(int height) {
      mirovelDialogSize.setHeight(height);
      return getThis();
    }

    public B heightPercentage(float percentage) {
      mirovelDialogSize.setHeightPercentage(percentage);
      return getThis();
    }

    public B setGravity(int gravity) {
      getMirovelDialog().setGravity(gravity);
      return getThis();
    }

    /**
     * Setting a title also reveals the title container. If the layout has no title view, the title
     * is ignored.
     */
    public B title(String title) {
      getMirovelDialog().setTitleText(title);
      return getThis();
    }

    public B title(int textId) {
      getMirovelDialog().setTitleText(activity.getString(textId));
      return getThis();
    }

    public B titleIcon(Drawable icon) {
      getMirovelDialog().setTitleIcon(icon);
      return getThis();
    }

    public B titleIcon(int iconId) {
      // The drawable is resolved through the activity's resources at call time.
      getMirovelDialog().setTitleIcon(activity.getResources().getDrawable(iconId));
      return getThis();
    }

    public B positive(String label, OnDialogButtonClick onDialogButtonClick) {
      getMirovelDialog().setPositive(label, onDialogButtonClick);
      return getThis();
    }

    /**
     * Overloads without a listener pass null, so pressing the button only dismisses the dialog.
     */
    public B positive(String label) {
      getMirovelDialog().setPositive(label, null);
      return getThis();
    }

    /**
     * Int overloads resolve the label through the activity's string resources before forwarding.
     */
    public B positive(int labelId) {
      getMirovelDialog().setPositive(activity.getString(labelId), null);
      return getThis();
    }

    public B positive(int labelId, OnDialogButtonClick onDialogButtonClick) {
      getMirovelDialog().setPositive(activity.getString(labelId), onDialogButtonClick);
      return getThis();
    }

    public B negative(String label, OnDialogButtonClick onDialogButtonClick) {
      getMirovelDialog().setNegative(label, onDialogButtonClick);
      return getThis();
    }

    public B negative(String label) {
      getMirovelDialog().setNegative(label, null);
      return getThis();
    }

    public B negative(int labelId, OnDialogButtonClick onDialogButtonClick) {
      getMirovelDialog().setNegative(activity.getString(labelId), onDialogButtonClick);
      return getThis();
    }

    public B negative(int labelId) {
      getMirovelDialog().setNegative(activity.getString(labelId), null);
      return getThis();
    }

    public B neutral(String label, OnDialogButtonClick onDialogButtonClick) {
      getMirovelDialog().setNeutral(label, onDialogButtonClick);
      return getThis();
    }

    public B neutral(String label) {
      getMirovelDialog().setNeutral(label, null);
      return getThis();
    }

    public B neutral(int labelId, OnDialogButtonClick onDialogButtonClick) {
      getMirovelDialog().setNeutral(activity.getString(labelId), onDialogButtonClick);
      return getThis();
    }

    public B neutral(int labelId) {
      getMirovelDialog().setNeutral(activity.getString(labelId), null);
      return getThis();
    }

    /**
     * Hides the whole button row even after labels were set. A later positive, negative or neutral
     * call shows it again.
     */
    public B hideButtons() {
      getMirovelDialog().hideButtons();
      return getThis();
    }

    /**
     * Dismissing first means a dialog already on screen goes through dismiss, which fires any
     * onDismiss listener, before it is shown again.
     */
    public D show() {
      if (getMirovelDialog().isShowing()) {
        getMirovelDialog().dismiss();
      }
      getMirovelDialog().show();
      // Registration happens after show, so a screen bound later is not told about an earlier
      // showing.
      if (boundScreenView != null) {
        boundScreenView.addDialog(getMirovelDialog());
      }
      return getMirovelDialog();
    }

  }

  public static class Alert extends Base<Alert, MirovelAlertDialog> {

    public Alert(Activity activity, MirovelDialogLayoutConfig.Alert mirovelDialogLayoutConfig) {
      super(activity, mirovelDialogLayoutConfig);
    }

    @Override
    protected MirovelAlertDialog initMirovelDialog(Activity activity, MirovelDialogLayoutConfig.Base mirovelDialogLayoutConfig) {
      // The cast holds because initMirovelDialog receives the config passed to the Alert
      // constructor, which accepts only MirovelDialogLayoutConfig.Alert; the other builders follow
      // the same pattern.
      return new MirovelAlertDialog(activity, (MirovelDialogLayoutConfig.Alert) mirovelDialogLayoutConfig);
    }

    /**
     * Subclass setters return this directly, since the type is already concrete.
     */
    public Alert content(String text) {
      getMirovelDialog().setContentText(text);
      return this;
    }

    public Alert content(Spanned spanned) {
      getMirovelDialog().setContentText(spanned);
      return this;
    }

    public Alert content(Spannable spannable) {
      getMirovelDialog().setContentText(spannable);
      return this;
    }

    public Alert content(int textId) {
      getMirovelDialog().setContentText(getActivity().getString(textId));
      return this;
    }
  }

  public static class DMap extends Base<DMap, MirovelMapDialog> {
    public DMap(Activity activity, MirovelDialogLayoutConfig.DMap mirovelDialogLayoutConfig) {
      super(activity, mirovelDialogLayoutConfig);
    }

    @Override
    protected MirovelMapDialog initMirovelDialog(Activity activity, MirovelDialogLayoutConfig.Base mirovelDialogLayoutConfig) {
      return new MirovelMapDialog(activity, (MirovelDialogLayoutConfig.DMap) mirovelDialogLayoutConfig);
    }

    /**
     * The map is forwarded to the map dialog unchanged; how items are laid out is decided there.
     */
    public DMap addItems(Map<String, String> items) {
      getMirovelDialog().addItems(items);
      return this;
    }

    public DMap addSpanItems(Map<String, SpannableString> items) {
      getMirovelDialog().addSpanItems(items);
      return this;
    }

    public DMap addItem(String key, String value) {
      getMirovelDialog().addItem(key, value);
      return this;
    }

    public DMap addSubItemToBottom(String key) {
      getMirovelDialog().addSubItemToBottom(key);
      return this;
    }

  }

  public static class DInput extends Base<DInput, MirovelInputDialog> {
    public DInput(Activity activity, MirovelDialogLayoutConfig.DInput config) {
      super(activity, config);
    }

    @Override
    protected MirovelInputDialog initMirovelDialog(Activity activity, MirovelDialogLayoutConfig.Base config) {
      // The cast holds for the same reason as in Alert: only a DInput config reaches this method.
      return new MirovelInputDialog(activity, (MirovelDialogLayoutConfig.DInput) config);
    }

    public DInput label(String text) {
      getMirovelDialog().setLabelText(text);
      return this;
    }

    public DInput label(Spanned spanned) {
      getMirovelDialog().setLabelText(spanned);
      return this;
    }

    public DInput label(Spannable spannable) {
      getMirovelDialog().setLabelText(spannable);
      return this;
    }

    public DInput label(int textId) {
      getMirovelDialog().setLabelText(getActivity().getString(textId));
      return this;
    }

  }

  public static class Navigate extends Base<Navigate, MirovelNavigateDialog> {

    public Navigate(Activity activity, MirovelDialogLayoutConfig.Navigate config) {
      super(activity, config);
    }

    @Override
    protected MirovelNavigateDialog initMirovelDialog(Activity activity, MirovelDialogLayoutConfig.Base config) {
      return new MirovelNavigateDialog(activity, (MirovelDialogLayoutConfig.Navigate) config);
    }

    public Navigate setLabel(String label) {
      getMirovelDialog().setLabel(label);
      return this;
    }

    public Navigate setLabel(int textId) {
      getMirovelDialog().setLabel(getActivity().getString(textId));
      return this;
    }

    public Navigate addItem(String title, OnDialogButtonClick dialogButtonClick) {
      getMirovelDialog().addItem(title, dialogButtonClick);
      return this;
    }

    /**
     * The check runs once, when this builder call is made. An item whose check is false is simply
     * not added, and the check is not run again later.
     */
    public Navigate addItem(Validatable validityCheck, String title, OnDialogButtonClick dialogButtonClick) {
      if (validityCheck.isValid()) {
        getMirovelDialog().addItem(title, dialogButtonClick);
      }
      return this;
    }
  }

  public static class DList<T> extends Base<DList<T>, MirovelListDialog<T>> {

    public DList(Class<T> clazz, Activity activity, MirovelDialogLayoutConfig.DList config) {
      super(activity, config);
    }

    @Override
    protected MirovelListDialog<T> initMirovelDialog(Activity activity, MirovelDialogLayoutConfig.Base config) {
      return new MirovelListDialog<>(activity, (MirovelDialogLayoutConfig.DList) config);
    }

    public DList<T> items(List<T> itemList, MirovelListDialog.TextProvider<T> textProvider) {
      getMirovelDialog().setItems(itemList, textProvider, null);
      return this;
    }

    public DList<T> items(List<T> itemList) {
      // With no text provider, each item is shown as String.valueOf(item): a null item shows as
      // "null" and any other item uses its toString.
      getMirovelDialog().setItems(itemList, String::valueOf, null);
      return this;
    }

    /**
     * With no selected provider, null is passed. With one, the text still comes from
     * String.valueOf.
     */
    public DList<T> items(List<T> itemList, MirovelListDialog.SelectedProvider<T> selectedProvider) {
      getMirovelDialog().setItems(itemList, String::valueOf, selectedProvider);
      return this;
    }

    public DList<T> items(List<T> itemList, MirovelListDialog.TextProvider<T> textProvider, MirovelListDialog.SelectedProvider<T> selectedProvider) {
      getMirovelDialog().setItems(itemList, textProvider, selectedProvider);
      return this;
    }

    public DList<T> items(T[] itemArray, MirovelListDialog.TextProvider<T> textProvider) {
      // Arrays.asList wraps the array without copying, so later writes to array elements show
      // through the list.
      getMirovelDialog().setItems(Arrays.asList(itemArray), textProvider, null);
      return this;
    }

    public DList<T> items(T[] itemArray) {
      getMirovelDialog().setItems(Arrays.asList(itemArray), String::valueOf, null);
      return this;
    }

    public DList<T> items(T[] itemArray, MirovelListDialog.SelectedProvider<T> selectedProvider) {
      getMirovelDialog().setItems(Arrays.asList(itemArray), String::valueOf, selectedProvider);
      return this;
    }

    public DList<T> items(T[] itemArray, MirovelListDialog.TextProvider<T> textProvider, MirovelListDialog.SelectedProvider<T> selectedProvider) {
      getMirovelDialog().setItems(Arrays.asList(itemArray), textProvider, selectedProvider);
      return this;
    }

    /**
     * The listener is stored on the list dialog; whether a click also dismisses the dialog is set
     * separately through dismissOnItemClick.
     */
    public DList<T> onItemClick(OnDialogItemClick<T> listener) {
      getMirovelDialog().setOnDialogItemClick(listener);
      return this;
    }

    public DList<T> choiceMode(MirovelListDialog.ChoiceMode choiceMode) {
      getMirovelDialog().setChoiceMode(choiceMode);
      return this;
    }

    public DList<T> dismissOnItemClick(boolean value) {
      getMirovelDialog().setDismissOnItemClick(value);
      return this;
    }

    public DList<T> showCheckBox(boolean value) {
      getMirovelDialog().setShowCheckbox(value);
      return this;
    }

    public DList<T> showCheckBoxOnlyNotSelected(boolean value) {
      getMirovelDialog().setShowCheckboxOnlyNotSelected(value);
      return this;
    }

    public DList<T> showCheckBoxOnlySelected(boolean value) {
      getMirovelDialog().setShowCheckboxOnlySelected(value);
      return this;
    }

  }

}
