package replaceable

import androidx.fragment.app.Fragment

/**
 * Fragment shown by FragmentReplaceView, told when it is swapped in and out.
 */
abstract class ReplaceableFragment : Fragment() {
    /**
     * Both are abstract, so every subclass must handle both swaps.
     */
    abstract fun onReplacedIn()
    abstract fun onReplacedOut()
}
