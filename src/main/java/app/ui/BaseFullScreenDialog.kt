/*
 * Dialog base that applies the full-screen dialog style. In onCreate it lets the window paint
 * system bar backgrounds, with a transparent status bar and a translucent navigation bar.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import com.mirovel.android.phillipcapital.R

abstract class BaseFullScreenDialog(context: Context):Dialog(context, R.style.PCFullScreenDialog) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sistem çubuklarının arka planını pencere çizer, durum çubuğu şeffaf olur
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // statusBarColor takes effect only while FLAG_TRANSLUCENT_STATUS is clear and system bar
        // backgrounds are drawn.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window?.statusBarColor = Color.TRANSPARENT
    }
}
