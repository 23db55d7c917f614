/*
 * Mutable settings object that ListDialog reads in onCreate and passes on to ListDialogAdapter. It
 * holds the title, the items, how each item is rendered and preselected, button texts, callbacks
 * that receive the selected items, and cancelability. Setters return the same object through apply
 * so calls chain, and short aliases forward to a subset of those setters.
 */
package app.dialog

import com.mirovel.android.phillipcapital.R

//Properties used when a ListDialog is built.
class ListDialogProperties<T> {
        // This object holds text provider
        object DefaultTextProvider {
            /**
             * Typed for Any? so the one lambda fits textProvider for any T; a null item renders as
             * the text "null".
             */
            val INSTANCE = { item: Any? -> item.toString() }
        }

        // This object holds selected provider
        object DefaultSelectedProvider {
            /**
             * Preselects nothing, so no row starts checked and no initial scroll happens.
             */
            val INSTANCE = { item: Any? -> false }
        }

        var title: String? = null
        /**
         * Non-null by default, so a title always shows unless both title and titleResId are null;
         * titleResId has no setter here.
         */
        var titleResId: Int? = R.string.Phillip_Capital
        var selectionType: SelectionType = SelectionType.SINGLE_SELECT
        /**
         * The dialog sizes the list from this list's size, and the adapter keeps this same list.
         */
        var items: List<T> = ArrayList()
        var textProvider: (item: T) -> String = DefaultTextProvider.INSTANCE
        var selectedProvider: (item: T) -> Boolean = DefaultSelectedProvider.INSTANCE

        /**
         * Because of this default, the positive button is shown, and with no onPositiveClick it
         * only dismisses.
         */
        var positiveText: String? = "VAZGEÇ"
        var positiveTextResId: Int? = null
        var onPositiveClick: ((items: List<T>) -> Unit)? = null

        /**
         * Fired after the adapter updates the selection, and before any automatic dismiss.
         */
        var onItemClick: ((dialog: ListDialog<T>, item: T) -> Unit)? = null
        var onItemSelected: ((dialog: ListDialog<T>, item: T, isSelected: Boolean) -> Unit)? = null

        /**
         * The negative button stays hidden unless a text or a resource id is given.
         */
        var negativeText: String? = null
        var negativeTextResId: Int? = null
        var onNegativeClick: ((items: List<T>) -> Unit)? = null

        var onDismiss: ((items: List<T>) -> Unit)? = null
        var onCancel: ((items: List<T>) -> Unit)? = null

        // Interaction
        var cancelable: Boolean = true //true

        fun setTitle(title: String?) = apply { this.title = title }
        fun setSelectionType(selectionType: SelectionType) = apply { this.selectionType = selectionType }
        fun setItems(items: List<T>) = apply { this.items = items }
        fun setTextProvider(textProvider: (item: T) -> String) = apply { this.textProvider = textProvider }
        fun setSelectedProvider(selectedProvider: (item: T) -> Boolean) = apply { this.selectedProvider = selectedProvider }
        fun setPositiveText(positiveText: String?) = apply { this.positiveText = positiveText }
        fun setNegativeText(negativeText: String?) = apply { this.negativeText = negativeText }
        fun setOnPositiveClick(onPositiveClick: ((items: List<T>) -> Unit)?) = apply { this.onPositiveClick = onPositiveClick }
        fun setOnItemClick(onItemClick: ((dialog: ListDialog<T>, item: T) -> Unit)?) = apply { this.onItemClick = onItemClick }
        fun setOnItemSelected(onItemSelected: ((dialog: ListDialog<T>, item: T, isSelected: Boolean) -> Unit)?) = apply { this.onItemSelected = onItemSelected }
        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        /**
         * Aliases cover only some setters; negative text, onPositiveClick and onItemSelected have
         * none.
         */
        fun title(title: String?) = setTitle(title)
        fun selectionType(selectionType: SelectionType) = setSelectionType(selectionType)
        fun items(items: List<T>) = setItems(items)
        fun textProvider(textProvider: (item: T) -> String) = setTextProvider(textProvider)
        fun selectedProvider(selectedProvider: (item: T) -> Boolean) = setSelectedProvider(selectedProvider)
        fun positiveText(positiveText: String?) = setPositiveText(positiveText)
        fun onItemClick(onItemClick: ((dialog: ListDialog<T>, item: T) -> Unit)?) = setOnItemClick(onItemClick)
        fun cancelable(cancelable: Boolean) = setCancelable(cancelable)
    }
