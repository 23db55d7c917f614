/*
 * Base fragment that inflates the layout its subclass names, runs actions behind a login check,
 * and bridges activity results to RxJava Singles just as BaseActivity does. The request-code map
 * belongs to this fragment instance. startActivityForResult is called on the fragment itself, so
 * results come back through this fragment's onActivityResult.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.AppFragment
import com.mirovel.android.core.base.lifecycle.LifecycleStateProvider
import core.MirovelCore
import java.util.Random
import app.login.AlbeTiaDialog
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import app.util.applySchedulers

@Suppress("unused")
abstract class BaseFragment : AppFragment(), LifecycleStateProvider {

    /**
     * Layout resource inflated by onCreateView. It is final, so this is the only hook subclasses
     * have for their view.
     */
    abstract fun getLayoutResId(): Int

    private val activityResultCallbacks = mutableMapOf<Int, SingleEmitter<Intent>>()

    /**
     * Subclasses supply only getLayoutResId(); attachToRoot is false because the fragment manager
     * adds the view itself.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    /**
     * Verilen lambda fonksiyonu kullanıcı giriş yaptıysa hemen çalıştırır aksi halde giriş ekranını gösterir
     * ve kullanıcı giriş yaptıktan sonra verilen lambda fonksiyonunu çalıştırır
     */
    fun requireLogin(func: () -> Unit) {

        // When the user is not logged in and the fragment has no context, such as when it is
        // detached, func is dropped and no dialog is shown.
        if (MirovelCore.getServiceI().isLoggedIn()) {

            func()

        } else if (context != null) {
            val dialog = AlbeTiaDialog {
                if (it) {
                    func()
                }
            }
            // Shown on parentFragmentManager, so the dialog belongs to the manager that holds this
            // fragment.
            dialog.show(parentFragmentManager, "LoginDialogFragment")
        }
    }

    fun startActivityAsync(intent: Intent): Single<Intent> {
        val random = Random()

        // Codes range from 0 to 9998, which stays inside the 16-bit limit the fragment API puts on
        // request codes.
        var code = random.nextInt(9999)

        while (activityResultCallbacks.containsKey(code)) {
            code = random.nextInt(9999)
        }

        return Single.create<Intent> {

            storeResultCallback(code, it)

        }.doOnSubscribe { disposable ->

            launchIntentForResult(intent, code, disposable)

        }.applySchedulers()
    }

    private fun storeResultCallback(code: Int, callback: SingleEmitter<Intent>) {
        activityResultCallbacks[code] = callback
    }

    private fun launchIntentForResult(intent: Intent, code: Int, disposable: Disposable) {
        startActivityForResult(intent, code)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result carrying non-null data completes the Single, whatever the resultCode.
        activityResultCallbacks[requestCode]?.run {
            data?.let { data ->
                onSuccess(data)
            }
        }
    }
}
