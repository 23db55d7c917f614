/*
 * Builds and shows a modal drop-down list anchored to a view. createBuilder returns a Builder that
 * collects the items, row layout, text mapping, offsets, initial selection and selection listener.
 * show() fills in defaults, creates the platform ListPopupWindow and wires it. If no adapter is
 * supplied, the nested Adapter draws each item into one TextView. A click reports the item at the
 * clicked position in the builder's list, then closes the popup.
 */
package com.mirovel.android.core.view.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.mirovel.android.core.view.R;

import java.util.ArrayList;
import java.util.List;

public class ListPopup {
  public static <T> ListPopup.Builder<T> createBuilder(Context context, View anchor) {
    return new ListPopup.Builder<>(context, anchor);
  }

  /**
   * Identity mapping for String lists, so each row shows the string itself.
   */
  public static final TextProvider<String> STRING_TEXT_PROVIDER = new TextProvider<String>() {
    @Override
    public String provide(String item) {
      return item;
    }
  };

  /**
   * Ignores ArrayAdapter's own row layout (0 is passed to super) and inflates the given layout in
   * getView.
   */
  public static class Adapter<T> extends ArrayAdapter<T> {

    private Context context;
    private int layoutResourceId;
    private int textResourceId;
    private TextProvider<T> textProvider;

    public Adapter(Context context, int layoutResourceId, int textResourceId, List<T> objects,
        TextProvider<T> textProvider) {
      super(context, 0, objects);
      this.context = context;
      this.layoutResourceId = layoutResourceId;
      this.textResourceId = textResourceId;
      this.textProvider = textProvider;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder;
      if (convertView == null) {
        convertView = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
        viewHolder = new ViewHolder(convertView, textResourceId);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }
      // With no text provider, the row shows the item's toString(). A null item would throw here.
      viewHolder.textView
          .setText(textProvider == null ? getItem(position).toString() : textProvider.provide(getItem(position)));
      // The content description is set to the row index, e.g. "3" for the fourth row, whatever the
      // item is.
      convertView.setContentDescription(Integer.toString(position));
      return convertView;
    }

    private static class ViewHolder {

      private TextView textView;

      public ViewHolder(View row, int textResourceId) {
        textView = row.findViewById(textResourceId);
        // Fails as soon as the first row is created if the layout does not contain the text id.
        if (textView == null) {
          throw new IllegalArgumentException(
              "View with id " + textResourceId + " does not exists in the rootView");
        }
      }
    }
  }

  public static class Builder<T> {
    private Context context;
    private View anchor;
    private int layoutResourceId;
    private int textResourceId;
    private TextProvider<T> textProvider;
    /**
     * An adapter set here replaces the built-in one. Clicks still look up the item in objects by
     * position, so the adapter's positions must match that list.
     */
    private BaseAdapter adapter;
    private List<T> objects;
    private OnItemSelectListener<T> onItemSelectListener;
    private int dropdownOffsetX = 0;
    private int dropdownOffsetY = 0;
    /**
     * -1 means no initial selection.
     */
    private int selectedIndex = -1;

    public Builder<T> adapter(BaseAdapter adapter) {
      this.adapter = adapter;
      return this;
    }

    public Builder<T> dropdownOffset(int x, int y) {
      this.dropdownOffsetX = x;
      this.dropdownOffsetY = y;
      return this;
    }

    public Builder<T> layoutResourceId(int layoutResourceId) {
      this.layoutResourceId = layoutResourceId;
      return this;
    }

    public Builder<T> objects(List<T> objects) {
      this.objects = objects;
      return this;
    }

    public Builder<T> onItemSelectListener(OnItemSelectListener<T> onItemSelectListener) {
      this.onItemSelectListener = onItemSelectListener;
      return this;
    }

    /**
     * Reads the objects list, so objects(...) must be called first, or this throws. Only the first
     * item the provider accepts is used. If none match, the earlier selectedIndex is kept.
     */
    public Builder<T> selectedItem(EqualProvider<T> itemProvider) {
      for (int index = 0; index < this.objects.size(); index++) {
        if (itemProvider.equal(this.objects.get(index))) {
          this.selectedIndex = index;
          break;
        }
      }
      return this;
    }

    public ListPopupWindow show() {
      // With no objects, an empty list is used, so the built-in adapter and the click lookup both
      // have a list to work on.
      if (objects == null) {
        objects = new ArrayList<>();
      }
      if (adapter == null) {
        adapter = new Adapter<T>(context, layoutResourceId, textResourceId, objects, textProvider);
      }
      final ListPopupWindow popup = new ListPopupWindow(context);
      popup.setAnchorView(anchor);
      popup.setAdapter(adapter);
      popup.setModal(true);
      popup.setOnItemClickListener((parent, view, position, id) -> {
        if (onItemSelectListener != null) {
          onItemSelectListener.onSelect(objects.get(position));
        }
        popup.dismiss();
      });
      popup.setHorizontalOffset(dropdownOffsetX);
      popup.setVerticalOffset(dropdownOffsetY);
      popup.show();
      // setSelection is called only after show(), once the popup's list exists.
      if (selectedIndex != -1) {
        popup.setSelection(selectedIndex);
      }
      return popup;
    }

    public Builder<T> textProvider(TextProvider<T> textProvider) {
      this.textProvider = textProvider;
      return this;
    }

    public Builder<T> textResourceId(int textResourceId) {
      this.textResourceId = textResourceId;
      return this;
    }

    /**
     * Private so that instances come only from createBuilder. The default row layout and text id
     * can be overridden through the setters.
     */
    private Builder(Context context, View anchor) {
      this.context = context;
      this.anchor = anchor;
      this.layoutResourceId = R.layout.row_column_dropdown;
      this.textResourceId = R.id.rowColumnDropdown_textView_name;
    }
  }

  public interface EqualProvider<T> {
    boolean equal(T item);
  }

  public interface OnItemSelectListener<T> {
    void onSelect(T item);
  }

  public interface TextProvider<T> {
    String provide(T item);
  }
}
