/*
 * Frame layout that, while touchable, passes its drawable state to ViewUtilities on every state
 * change, and can enable or disable itself together with its content in one call. Touchability
 * comes from the isTouchable attribute, which defaults to true, and can be changed later through
 * setIsTouchable.
 */
package cv;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mirovel.android.core.view.R;
import com.mirovel.android.core.view.TouchableGroup;
import com.mirovel.android.core.view.ViewUtilities;

public class TouchableFrameLayout extends FrameLayout implements TouchableGroup {

    protected boolean touchable = true;

    public TouchableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The styled attribute array is recycled right after reading; a missing attribute
            // keeps the default of true.
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.Touchable, 0, 0);

            touchable = a.getBoolean(R.styleable.Touchable_isTouchable, true);
            a.recycle();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (touchable) ViewUtilities.changeViewState(this, getDrawableState());
    }

    @Override
    public void setContentEnabled(boolean enabled) {
        setEnabled(enabled);
        ViewUtilities.changeContentEnabled(this, enabled);
    }

    @Override
    public void setIsTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}
