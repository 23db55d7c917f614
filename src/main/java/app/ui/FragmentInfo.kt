package app.ui

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Describes a page to be created later: its tag, its tab title, the fragment class and the
 * arguments it gets.
 */
class FragmentInfo(val tag: String, val title: String?, val className: String, val arguments: Bundle?) {

    companion object {
        @JvmStatic
        fun create(tag: String, title: String?, kClass: Class<out Fragment>, args: Bundle?) =
            FragmentInfo(tag, title, kClass.name, args)
    }
}
