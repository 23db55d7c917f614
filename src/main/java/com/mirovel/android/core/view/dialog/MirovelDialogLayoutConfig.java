/*
 * Holds the layout resource and view ids that the dialog classes look up in their inflated
 * layouts, with one config class per dialog kind. Base carries the ids every dialog shares: the
 * root layout, title container, title text, icon, button bar, the three buttons and the close
 * view. Each nested subclass adds the ids its own dialog needs. Every field starts at -1, and the
 * list, map and navigate dialogs compare against -1 to skip a view that was never configured.
 * Setters return the concrete config type, so a caller can build one in a single chained
 * expression and hand it to the matching dialog constructor, for example a DList to
 * MirovelListDialog.
 */
package com.mirovel.android.core.view.dialog;

public class MirovelDialogLayoutConfig {
    /**
     * Self-typed base: each subclass declares itself as T, as in DList extends Base<DList>. Base
     * setters such as setLayout then return DList rather than Base, so a chain can go on to
     * subclass setters.
     */
    public static abstract class Base<T extends Base> {
        /**
         * Layout resource for the whole dialog. It is set through setLayout, not through a setter
         * named after the field.
         */
        private int layoutBaseDialog;
        private int idTitleContainerViewGroup;
        private int idTitleTextView;
        private int idTitleIconImageView;
        private int idButtonContainerViewGroup;
        private int idPositiveButton;
        private int idNegativeButton;
        private int idNeutralButton;
        private int idCloseView;

        /**
         * Marks every shared id as not configured; a config that only calls setLayout leaves the
         * title, buttons and close view all at -1.
         */
        public Base() {
            layoutBaseDialog = -1;
            idTitleContainerViewGroup = -1;
            idTitleTextView = -1;
            idTitleIconImageView = -1;
            idButtonContainerViewGroup = -1;
            idPositiveButton = -1;
            idNegativeButton = -1;
            idNeutralButton = -1;
            idCloseView = -1;
        }

        /**
         * The unchecked cast is correct only when the runtime class is the T the subclass
         * declared; every nested subclass here passes itself as T, so the cast holds for all of
         * them.
         */
        private T getThis() {
            return (T) this;
        }

        public int getIdButtonContainerViewGroup() {
            return idButtonContainerViewGroup;
        }

        public int getIdCloseView() {
            return idCloseView;
        }

        public int getIdNegativeButton() {
            return idNegativeButton;
        }

        public int getIdNeutralButton() {
            return idNeutralButton;
        }

        public int getIdPositiveButton() {
            return idPositiveButton;
        }

        public int getIdTitleContainerViewGroup() {
            return idTitleContainerViewGroup;
        }

        public int getIdTitleIconImageView() {
            return idTitleIconImageView;
        }

        public int getIdTitleTextView() {
            return idTitleTextView;
        }

        /**
         * Returns -1 if setLayout was never called.
         */
        public int getLayoutBaseDialog() {
            return layoutBaseDialog;
        }

        /**
         * Each shared setter stores its id and returns getThis(), so new
         * DList().setLayout(a).setIdListView(b) compiles because setLayout already returns DList.
         */
        public T setIdButtonContainerViewGroup(int idButtonContainerViewGroup) {
            this.idButtonContainerViewGroup = idButtonContainerViewGroup;
            return getThis();
        }

        public T setIdCloseView(int idCloseView) {
            this.idCloseView = idCloseView;
            return getThis();
        }

        public T setIdNegativeButton(int idNegativeButton) {
            this.idNegativeButton = idNegativeButton;
            return getThis();
        }

        public T setIdNeutralButton(int idNeutralButton) {
            this.idNeutralButton = idNeutralButton;
            return getThis();
        }

        public T setIdPositiveButton(int idPositiveButton) {
            this.idPositiveButton = idPositiveButton;
            return getThis();
        }

        public T setIdTitleContainerViewGroup(int idTitleContainerViewGroup) {
            this.idTitleContainerViewGroup = idTitleContainerViewGroup;
            return getThis();
        }

        public T setIdTitleIconImageView(int idTitleIconImageView) {
            this.idTitleIconImageView = idTitleIconImageView;
            return getThis();
        }

        public T setIdTitleTextView(int idTitleTextView) {
            this.idTitleTextView = idTitleTextView;
            return getThis();
        }

        /**
         * Sets layoutBaseDialog; it is the only shared setter whose name differs from its field.
         */
        public T setLayout(int layoutBaseDialog) {
            this.layoutBaseDialog = layoutBaseDialog;
            return getThis();
        }
    }


    /**
     * Config with one content text view id on top of the shared ids, -1 until set.
     */
    public static class Alert extends Base<Alert> {
        private int idContentTextView;

        /**
         * Base() runs first, so the shared ids are -1 here as well.
         */
        public Alert() {
            idContentTextView = -1;
        }

        public int getIdContentTextView() {
            return idContentTextView;
        }

        /**
         * Subclass setters return this directly, because the class is already the concrete type
         * and needs no cast.
         */
        public Alert setIdContentTextView(int idContentTextView) {
            this.idContentTextView = idContentTextView;
            return this;
        }
    }

    /**
     * Config with a label text view id and an input field id, both -1 until set.
     */
    public static class DInput extends Base<DInput> {
        private int idLabelTextView;
        private int idInputEditText;

        public DInput() {
            idLabelTextView = -1;
            idInputEditText = -1;
        }

        public int getIdInputEditText() {
            return idInputEditText;
        }

        public int getIdLabelTextView() {
            return idLabelTextView;
        }

        public DInput setIdInputEditText(int idInputEditText) {
            this.idInputEditText = idInputEditText;
            return this;
        }

        public DInput setIdLabelTextView(int idLabelTextView) {
            this.idLabelTextView = idLabelTextView;
            return this;
        }
    }

    /**
     * Config for MirovelListDialog. idListView gates whether the list is built at all.
     * layoutListRow and idListRowTextView are used without a -1 check for every row, so they must
     * be set whenever idListView is. The sub-text and checkbox ids are optional.
     */
    public static class DList extends Base<DList> {
        /**
         * Left at -1, the list dialog creates no adapter, so setItems and the checkbox setters,
         * which use the adapter without a check, need this id set.
         */
        private int idListView;
        /**
         * Row layout the adapter inflates whenever a row has no recycled view to reuse.
         */
        private int layoutListRow;
        private int idListRowTextView;
        /**
         * Optional. When set, each row's sub text view is shown only if the text provider is a
         * SubTextProvider returning non-empty text; otherwise it is hidden.
         */
        private int idListRowSubTextView;
        /**
         * Optional. At -1 the adapter never looks up or touches a checkbox.
         */
        private int idListRowCheckBox;

        public DList() {
            idListView = -1;
            layoutListRow = -1;
            idListRowTextView = -1;
            idListRowSubTextView = -1;
            idListRowCheckBox = -1;
        }

        public int getIdListRowCheckBox() {
            return idListRowCheckBox;
        }

        public int getIdListRowSubTextView() {
            return idListRowSubTextView;
        }

        public int getIdListRowTextView() {
            return idListRowTextView;
        }

        public int getIdListView() {
            return idListView;
        }

        public int getLayoutListRow() {
            return layoutListRow;
        }

        public DList setIdListRowCheckBox(int idListRowCheckBox) {
            this.idListRowCheckBox = idListRowCheckBox;
            return this;
        }

        public DList setIdListRowSubTextView(int idListRowSubTextView) {
            this.idListRowSubTextView = idListRowSubTextView;
            return this;
        }

        public DList setIdListRowTextView(int idListRowTextView) {
            this.idListRowTextView = idListRowTextView;
            return this;
        }

        public DList setIdListView(int idListView) {
            this.idListView = idListView;
            return this;
        }

        public DList setLayoutListRow(int layoutListRow) {
            this.layoutListRow = layoutListRow;
            return this;
        }
    }

    /**
     * Config for MirovelMapDialog. layoutMapRow, idRowNameTextView and idRowValueTextView are used
     * unchecked for each added row once the row container id is set. idRowSubValueTextView names a
     * single view in the root layout, not a view inside each row.
     */
    public static class DMap extends Base<DMap> {
        /**
         * Container that receives one inflated row per addItem call. At -1 every addItem call does
         * nothing.
         */
        private int idLinearLayoutRowContainer;
        /**
         * Inflated with a null parent for each added row.
         */
        private int layoutMapRow;
        private int idRowNameTextView;
        private int idRowValueTextView;
        /**
         * When set, addSubItemToBottom fills and shows that view. At -1 that call does nothing.
         */
        private int idRowSubValueTextView;

        public DMap() {
            idLinearLayoutRowContainer = -1;
            layoutMapRow = -1;
            idRowNameTextView = -1;
            idRowValueTextView = -1;
            idRowSubValueTextView = -1;
        }

        public int getIdLinearLayoutRowContainer() {
            return idLinearLayoutRowContainer;
        }

        public int getIdRowNameTextView() {
            return idRowNameTextView;
        }

        public int getIdRowSubValueTextView() {
            return idRowSubValueTextView;
        }

        public int getIdRowValueTextView() {
            return idRowValueTextView;
        }

        public int getLayoutMapRow() {
            return layoutMapRow;
        }

        public DMap setIdLinearLayoutRowContainer(int idLinearLayoutRowContainer) {
            this.idLinearLayoutRowContainer = idLinearLayoutRowContainer;
            return this;
        }

        public DMap setIdRowNameTextView(int idRowNameTextView) {
            this.idRowNameTextView = idRowNameTextView;
            return this;
        }

        public DMap setIdRowSubValueTextView(int idRowSubValueTextView) {
            this.idRowSubValueTextView = idRowSubValueTextView;
            return this;
        }

        public DMap setIdRowValueTextView(int idRowValueTextView) {
            this.idRowValueTextView = idRowValueTextView;
            return this;
        }

        public DMap setLayoutMapRow(int layoutMapRow) {
            this.layoutMapRow = layoutMapRow;
            return this;
        }
    }

    /**
     * Config for MirovelNavigateDialog. layoutVerticalButtonRow and idRowTextView are used
     * unchecked for each added button once the row container id is set.
     */
    public static class Navigate extends Base<Navigate> {
        /**
         * Container for the button rows. At -1, addItem adds nothing and the navigate dialog's
         * shouldShow stays false.
         */
        private int idLinearLayoutRowContainer;
        /**
         * Optional label view; the dialog hides it at init and shows it only after setLabel.
         */
        private int idTextViewLabel;
        /**
         * Row layout inflated into the container once per addItem call, one row per button.
         */
        private int layoutVerticalButtonRow;
        /**
         * Text view inside each button row that receives the button's text.
         */
        private int idRowTextView;

        public Navigate() {
            idLinearLayoutRowContainer = -1;
            idTextViewLabel = -1;
            layoutVerticalButtonRow = -1;
            idRowTextView = -1;
        }

        public int getIdLinearLayoutRowContainer() {
            return idLinearLayoutRowContainer;
        }

        public int getIdRowTextView() {
            return idRowTextView;
        }

        public int getIdTextViewLabel() {
            return idTextViewLabel;
        }

        public int getLayoutVerticalButtonRow() {
            return layoutVerticalButtonRow;
        }

        public Navigate setIdLinearLayoutRowContainer(int idLinearLayoutRowContainer) {
            this.idLinearLayoutRowContainer = idLinearLayoutRowContainer;
            return this;
        }

        public Navigate setIdRowTextView(int idRowTextView) {
            this.idRowTextView = idRowTextView;
            return this;
        }

        public Navigate setIdTextViewLabel(int idTextViewLabel) {
            this.idTextViewLabel = idTextViewLabel;
            return this;
        }

        public Navigate setLayoutVerticalButtonRow(int layoutVerticalButtonRow) {
            this.layoutVerticalButtonRow = layoutVerticalButtonRow;
            return this;
        }
    }
}
