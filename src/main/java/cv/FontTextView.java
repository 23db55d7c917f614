/*
 * Text view whose typeface comes from the CustomFontHelper singleton, applied from layout
 * attributes when constructed or by name through setFont. Both calls do nothing while getInstance
 * returns null.
 */
package cv;

import android.content.Context;
import android.util.AttributeSet;

import com.mirovel.android.core.view.customfont.CustomFontHelper;

public class FontTextView extends TouchableTextView {
    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(attrs);
    }

    public void applyFontAttributes(AttributeSet attrs) {
        if (CustomFontHelper.getInstance() != null) CustomFontHelper.getInstance().setTypeface(this, attrs);
    }

    public void setFont(String name) {
        if (CustomFontHelper.getInstance() != null) CustomFontHelper.getInstance().setTypeface(this, name);
    }
}
