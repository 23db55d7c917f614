package cv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText base of the font-aware edit text.
 */
public class TouchableEditText extends EditText {

    /**
     * The two-argument constructor lets the layout inflater create this view from XML.
     */
    public TouchableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
