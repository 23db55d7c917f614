package app.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.AppFragment
import com.mirovel.android.core.base.lifecycle.LifecycleStateProvider
import core.AppCore
import java.util.Random
import app.login.AlbeTiaDialog
import ua.n_2
import ua.o_2
import util.applySchedulers
import xa.b_2

@Suppress("unused")
abstract class BaseFragment : AppFragment(), LifecycleStateProvider {

    abstract val layoutResId: Int

    private val activityResultCallbacks = mutableMapOf<Int, o_2<Intent>>()

    /**
     * Subclasses supply only layoutResId; attachToRoot is false because the fragment manager adds
     * the view itself.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutResId, container, false)
    }

    /**
     * Verilen lambda fonksiyonu kullanıcı giriş yaptıysa hemen çalıştırır aksi halde giriş ekranını gösterir
     * ve kullanıcı giriş yaptıktan sonra verilen lambda fonksiyonunu çalıştırır
     */
    fun requireLogin(func: () -> Unit) {

        if (AppCore.serviceI.isLoggedIn()) {

            func()

        } else if (I0() != null) {
            val dialog = AlbeTiaDialog {
                if (it) {
                    func()
                }
            }
            dialog.t3(W0(), "LoginDialogFragment")
        }
    }

    fun startActivityAsync(intent: Intent): n_2<Intent> {
        val random = Random()

        var code = random.nextInt(9999)

        // Skip codes already pending; nextInt(9999) gives 0 to 9998, within the 16-bit request
        // code range.
        while (activityResultCallbacks.containsKey(code)) {
            code = random.nextInt(9999)
        }

        return n_2.c<Intent> {

            storeResultCallback(code, it)

        }.e { disposable ->

            launchIntentForResult(intent, code, disposable)

        }.applySchedulers()
    }

    private fun storeResultCallback(code: Int, callback: o_2<Intent>) {
        activityResultCallbacks[code] = callback
    }

    private fun launchIntentForResult(intent: Intent, code: Int, disposable: b_2) {
        startActivityForResult(intent, code)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The callback is left in the map and called only when data is non-null.
        activityResultCallbacks[requestCode]?.run {
            data?.let { data ->
                b(data)
            }
        }
    }
}
