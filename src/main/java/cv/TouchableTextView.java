/*
 * Text view that forwards its drawable state to ViewUtilities only while touchable, reads
 * touchable and strike-through flags from layout attributes, and mirrors its text into the content
 * description. Touchability starts false and is switched on by any setOnClickListener call,
 * including one with null.
 */
package cv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mirovel.android.core.view.R;
import com.mirovel.android.core.view.ViewUtilities;

public class TouchableTextView extends TextView {

    private boolean touchable = false;
    private boolean strikeThru = false;

    public TouchableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.Touchable, 0, 0);
            touchable = a.getBoolean(R.styleable.Touchable_isTouchable, touchable);
            a.recycle();

            // The first array is recycled before the second is obtained; each missing attribute
            // keeps the field's current default of false.
            a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.StrikeThru, 0, 0);
            strikeThru = a.getBoolean(R.styleable.StrikeThru_isStrikeThru, strikeThru);
            a.recycle();

            // Strike-through is only ever added here; a false attribute leaves the existing paint
            // flags unchanged.
            if (strikeThru) {
                setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (touchable) ViewUtilities.changeViewState(this, getDrawableState());
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        touchable = true;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Every text change, including a null one, also becomes the content description.
        setContentDescription(text);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}
