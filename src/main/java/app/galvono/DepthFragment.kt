/*
 * Shows depth levels and transactions for one symbol through a presenter built from the symbol and
 * module permission in its arguments, with this fragment registered as its view. Visibility
 * changes go to presenter.load. The SeldaLixView callbacks then switch the StateLayout between
 * progress, content and message states and fill DepthAdapter. A level picked in the dialog goes
 * back through presenter.loadPage.
 */
package app.galvono

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.AppComponentHolder
import app.dialog.ListDialog
import app.dialog.ListDialogProperties
import logging.Logger
import org.parceler.Parcels
import app.ui.BaseFragment
import app.ui.FragmentInfo
import app.util.bindFragmentView
import app.util.disable
import app.util.enable
import app.util.showDialog
import app.util.showMessage
import com.mirovel.android.core.configuration.model.ModulePermission
import com.mirovel.android.core.configuration.model.Symbol
import com.mirovel.android.core.modulesportal.seldalix.model.SymbolTransaction
import com.mirovel.android.phillipcapital.R
import com.mirovel.android.phillipcapital.modules.license.LicenceActivity
import cv.StateLayout

class DepthFragment : BaseFragment(), SeldaLixView {
    companion object {
        fun newInstance(symbol: Symbol, modulePermission: ModulePermission): FragmentInfo {
            val cloneSymbol = Symbol.createClone(symbol)
            // Wraps the symbol clone and the permission with Parceler under the keys the presenter
            // builder reads back. The tag joins a fixed prefix with the symbol code.
            return FragmentInfo.create("Derinlik_" + symbol.code, "Derinlik", DepthFragment::class.java, Bundle().apply {
                putParcelable("EXTRAS_SYMBOL", Parcels.wrap(cloneSymbol))
                putParcelable("EXTRAS_MODULE_PERMISSION", Parcels.wrap(modulePermission))
            })
        }

        /**
         * Offers levelChoices with the presenter's current level count marked as selected. Picking
         * one updates the label at once and reloads through presenter.loadPage. Nothing happens
         * when no activity is attached, and any throwable from show is logged instead of
         * propagated.
         */
        private fun DepthFragment.showLevelDialog(levelChoices: List<Int>, view: View) {
            activity?.let {
                val dialogProperties = ListDialogProperties<Int>().apply {
                    title = "Seviye Seçiniz"
                    items = levelChoices
                    selectedProvider = { item -> presenter.getLevelCount() == item }
                    textProvider = { item -> "$item Seviye" }
                    onItemClick = { _, item ->
                        textViewLevel.text = "$item Seviye"
                        presenter.loadPage(item)
                    }
                }

                val dialog = ListDialog(it, dialogProperties)
                try {
                    dialog.show()
                } catch (t: Throwable) {
                    Logger.logError(t)
                }
            }
        }
    }

    private val layoutRes = R.layout.fragment_depth
    private val stateLayout: StateLayout by bindFragmentView(R.id.fragmentSeldaLix_stateLayout)

    private val linearLayoutLevel: LinearLayout by bindFragmentView(R.id.fragmentSeldaLix_linearLayout_level)
    private val textViewLevel: TextView by bindFragmentView(R.id.fragmentSeldaLix_textView_level)

    private val recyclerView: RecyclerView by bindFragmentView(R.id.fragmentSeldaLix_recyclerView)

    /**
     * Built on first access, which can come from setUserVisibleHint before the view exists, so the
     * arguments from newInstance must already be set.
     */
    private val presenter: SeldaLixPresenter by lazy {
        SymbolComponent.builder()
            .setModulePermission(Parcels.unwrap(arguments?.fetchParcelable("EXTRAS_MODULE_PERMISSION")))
            .setSymbol(Parcels.unwrap(arguments?.fetchParcelable("EXTRAS_SYMBOL")))
            .setViewable(this)
            .setLifecycleOwner(this)
            .applyTo(AppComponentHolder.instance.component)
            .build()
            .get()
    }

    /**
     * A tap on a depth level only runs requireLogin with an empty action, and the tapped price is
     * not used.
     */
    private val adapter: DepthAdapter = DepthAdapter {
        requireLogin { }
    }

    override fun getLayoutResId(): Int = layoutRes

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Passes null as the permission when the host activity is not a PermissionProvider.
        presenter.load(isVisibleToUser, (activity as? PermissionProvider)?.modulePermission)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Progress stays over the list until a showDepth, showError or showWarning call replaces
        // it.
        stateLayout.showProgressOverContent()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.dispose()
    }

    override fun showDepth(depthItems: List<DepthLevelWithPercentage>, transactionItems: List<SymbolTransaction>) {
        stateLayout.showContent()
        // Each setter redraws the whole list, so one call produces two full refreshes.
        adapter.setDepthItems(depthItems)
        adapter.setTransactionItems(transactionItems)
    }

    override fun showSelectedLevels(enabled: Boolean, selectedLevel: Int, levelChoices: List<Int>) {
        if (enabled) textViewLevel.enable() else textViewLevel.disable()
        textViewLevel.text = "${selectedLevel} Seviye"
        // The listener is replaced on every call, so the dialog always offers the latest
        // levelChoices.
        textViewLevel.setOnClickListener { showLevelDialog(levelChoices, it) }
    }

    override fun showError(message: String) {
        // When rows are already shown, the old data stays visible and the error comes as a retry
        // dialog. With an empty list, the whole StateLayout shows the message with a retry action.
        // Both retries call presenter.refresh.
        if (adapter.itemCount > 0) {
            stateLayout.showContent()
            requireContext().showDialog {
                it.message = message
                it.confirmText = "Tekrar Dene"
                it.onPositiveClick = { presenter.refresh() }
            }
        } else {
            stateLayout.showMessage(
                message = message,
                actionText = "Tekrar Dene",
                onActionClick = { presenter.refresh() }
            )
        }
    }

    override fun showWarning(message: String) {
        // Shows a fixed licence notice. Its button goes through requireLogin and then opens
        // LicenceActivity with an empty extras bundle, only while an activity is attached.
        stateLayout.showMessage(
            message = "Derinlik hizmeti alabileceğiniz bir lisansınız bulunmamaktadır",
            secondPrimaryActionText = "LİSANS TALEP ET",
            onSecondPrimaryActionClick = {
                requireLogin {
                    activity?.let {
                        it.startActivity(Intent(it, LicenceActivity::class.java).also { it.putExtras(Bundle()) })
                    }
                }
            }
        )
    }
}
