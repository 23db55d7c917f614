/*
 * Runs the calendar screen: it sets up the toolbar, the list, pull-to-refresh and the country and
 * sort selectors, and implements CalendarView so the presenter can push entries, progress state,
 * selector labels and the two picker dialogs into the view. The presenter is created lazily
 * through a Dagger component and is first touched by the clearCountryFilter call in onViewCreated.
 * Choices made in the dialogs go back to the presenter through setSortType and selectCountries.
 * The adapter has no header or footer, so setData only replaces its list.
 */
package app.di.component

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mirovel.android.core.modulesportal.calendar.model.CalendarEntity
import com.mirovel.android.core.modulesportal.calendar.model.Country
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.modules.ecalendar.detail.ECalendarDetailActivity
import com.mirovel.android.phillipcapital.uikit.toolbar.PhillipToolbar
import app.base.AppComponentHolder
import app.util.bindView
import app.model.calendar.SortType
import app.dialog.ListDialog
import app.dialog.ListDialogProperties
import app.dialog.SelectionType
import app.logging.logThrowable
import app.ui.FragmentInfo
import app.ui.BaseFragment
import cv.StateLayout

class CalendarFragment : BaseFragment(), CalendarView {
    // region Properties

    private val presenter: CalendarPresenter by lazy {
        // Built on first access. The component receives this fragment and the shared app component
        // before get() returns the presenter.
        DaggerCalendarComponent.builder()
                .fragment(this)
                .appComponent(AppComponentHolder.component)
                .build()
                .get()
    }

    private val adapter: CalendarAdapter by lazy {
        CalendarAdapter(
                {
                    // An info tap opens the detail screen only when the entry has info; otherwise
                    // nothing happens.
                    it.takeIf { it.hasInfo() }?.apply {
                        context?.let { ctx ->
                            val intent = ECalendarDetailActivity.newIntent(ctx, it, true, false, true)
                            ctx.startActivity(intent)
                        }
                    }
                },
                {
                    // This row tap differs from the info tap only in the second boolean passed to
                    // newIntent.
                    context?.let { ctx ->
                        val intent = ECalendarDetailActivity.newIntent(ctx, it, true, true, true)
                        ctx.startActivity(intent)
                    }
                }
                , hasHeader = false, showItems = true, hasFooter = false)
    }

    override fun getLayoutResId(): Int = R.layout.fragment_ecalendar

    private val toolbar by bindView<PhillipToolbar>(R.id.fragmentECalendar_toolbar)
    private val textViewCountrySelector by bindView<TextView>(R.id.fragmentECalendar_textView_country)
    private val textViewSortSelector by bindView<TextView>(R.id.fragmentECalendar_textView_sort)
    private val swipeRefresh by bindView<SwipeRefreshLayout>(R.id.fragmentECalendar_swipeRefresh)
    private val stateLayout by bindView<StateLayout>(R.id.fragmentECalendar_stateLayout)
    private val recyclerView by bindView<RecyclerView>(R.id.fragmentECalendar_recyclerView)

    // endregion

    // region Lifecycle Methods

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar
        toolbar.setTitle("Ekonomik Takvim")
        toolbar.setup()

        // RecyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        // Full-screen progress stays up until the presenter delivers entries or a message replaces
        // it.
        stateLayout.showProgress()

        // SwipeRefreshLayout
        swipeRefresh.setOnRefreshListener { presenter.refresh() }

        // Presenter
        presenter.clearCountryFilter()
        textViewCountrySelector.setOnClickListener { presenter.showCountryOptions() }
        textViewSortSelector.setOnClickListener { presenter.showSortTypes() }
    }

    // endregion

    // region CalendarView Implementation

    override fun showEntries(calendarList: List<CalendarEntity>) {
        // An empty list switches the state layout to a message instead of passing data to the
        // adapter.
        if (calendarList.isNotEmpty()) {
            stateLayout.showContent()
            adapter.setData(null, calendarList, null)
        } else {
            stateLayout.showMessage().message("Gösterilecek veri bulunmamaktadır.")
        }
    }

    override fun showSortName(name: String) {
        textViewSortSelector.text = name
    }

    override fun showProgress() {
        // When rows are already shown, such as during a refresh, progress is drawn over them;
        // otherwise full-screen progress replaces the content.
        if (adapter.itemCount > 0) {
            stateLayout.showProgressOverContent()
        } else {
            stateLayout.showProgress()
        }
    }

    override fun hideProgress() {
        // Only stops the swipe spinner. The state layout keeps its current state until showEntries
        // changes it.
        swipeRefresh.isRefreshing = false
    }

    override fun showFilterTitle(title: String) {
        textViewCountrySelector.text = title
    }

    override fun showSortTypes(items: List<SortType>, selectedItem: SortType) {
        // No dialog appears while the fragment is not attached to an activity.
        activity?.let {
            val properties = ListDialogProperties<SortType>()
            properties.setTitle("Sıralama Seçin")
            properties.setSelectionType(SelectionType.SINGLE_SELECT)
            properties.setItems(items)
            properties.setTextProvider { item -> item.displayName ?: "" }
            // Besides telling the presenter, this updates the sort label at once.
            properties.setOnItemClick { _, item -> presenter.setSortType(item); showSortName(item.displayName) }
            // The comparison is by identity, so selectedItem must be the same instance that
            // appears in items.
            properties.setSelectedProvider { item -> item === selectedItem }
            // A failure while showing the dialog is logged and not rethrown.
            try {
                ListDialog(it, properties).show()
            } catch (throwable: Throwable) {
                logThrowable(throwable)
            }
        }
    }

    override fun showCountryOptions(items: MutableList<Country?>, selectedCountries: MutableList<Country?>) {
        activity?.let {
            val properties = ListDialogProperties<Country?>()
            properties.setTitle("Ülke Seçin")
            properties.setSelectionType(SelectionType.MULTI_SELECT)
            properties.setItems(items)
            // The null entry stands for every country and gets its own fixed label; other entries
            // show fullName, or an empty string when fullName is null.
            properties.setTextProvider { if (it == null) "Tüm Ülkeler" else it.fullName ?: "" }
            properties.setPositiveText("Tamam")
            properties.setNegativeText("Vazgeç")
            // Selecting the entry whose fullName equals the all-countries label passes filter a
            // predicate matching every other entry. Selecting any other entry passes one matching
            // only that label.
            properties.setOnItemSelected { dialog, country, selected ->
                if (country?.fullName == "Tüm Ülkeler" && selected) dialog.filter { it?.fullName != "Tüm Ülkeler" }
                else if (country?.fullName != "Tüm Ülkeler" && selected) dialog.filter { it?.fullName == "Tüm Ülkeler" }
            }
            properties.setSelectedProvider {
                // With nothing selected yet, only an entry whose fullName equals the all-countries
                // label starts checked.
                if (selectedCountries.isEmpty()) it?.fullName == "Tüm Ülkeler"
                else selectedCountries.contains(it)
            }
            // The presenter receives the selections only when the positive button is pressed.
            properties.setOnPositiveClick { selections -> presenter.selectCountries(selections) }

            try {
                ListDialog(it, properties).show()
            } catch (throwable: Throwable) {
                logThrowable(throwable)
            }
        }
    }

    // endregion

    companion object {
        /**
         * The title fills both text arguments of FragmentInfo and is also stored in the extras
         * under EXTRA_TITLE.
         */
        fun newInstance(title: String): FragmentInfo {
            val extras = Bundle()
            extras.putString("EXTRA_TITLE", title)
            return FragmentInfo.create(title, title, CalendarFragment::class.java, extras)
        }
    }
}
