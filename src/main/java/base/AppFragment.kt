package base

import androidx.fragment.app.Fragment
import com.mirovel.android.core.base.lifecycle.LifecycleStateProvider

/**
 * Fragment that counts as visible while it is resumed and not hidden.
 */
abstract class AppFragment : Fragment(), LifecycleStateProvider {

    /**
     * A paused fragment, or one hidden by a transaction, counts as not visible.
     */
    override fun isVisibleToUser() = isResumed && !isHidden
}
