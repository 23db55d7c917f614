/*
 * Frame layout that switches between one content child and three inflated containers for progress,
 * progress over content, and a message. setState records the state, and updateViews shows or hides
 * each of the four views to match. showMessage also returns a MessageBuilder that clears the
 * message views and fills in only the parts it is given. The content view is picked up in
 * onViewAdded, onAttachedToWindow or onLayout, and onAttachedToWindow also checks the child count
 * and raises the overlay container. In edit mode nothing is inflated and every container stays
 * null, which the visibility updates tolerate.
 */
package cv;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import logging.Logger;

import com.mirovel.android.core.view.R;

public class StateLayout extends FrameLayout {

    /**
     * These widgets may be null when the layout lacks them; title and image are looked up only if
     * present, and every use is null-checked.
     */
    private ImageView messageImage;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;


    protected enum State {
        CONTENT,
        PROGRESS,
        PROGRESS_OVER_CONTENT,
        MESSAGE,
        EMPTY
    }

    /**
     * Null until the first setState call; updateViews treats null like CONTENT.
     */
    private State state;

    private View contentView;
    private FrameLayout progressContainer;
    private FrameLayout progressOverContentContainer;
    private LinearLayout messageContainer;

    public StateLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(attributeSet);
    }


    /**
     * Returns every message widget to empty and GONE and drops the button listeners, so a new
     * message shows only what its builder sets.
     */
    private void resetViews() {
        if (messageImage != null) {
            messageImage.setImageResource(0);
            messageImage.setVisibility(View.GONE);
        }

        if (titleView != null) {
            titleView.setText(null);
            titleView.setVisibility(View.GONE);
        }

        if (messageView != null) {
            messageView.setText(null);
            messageView.setVisibility(View.GONE);
        }

        if (positiveButton != null) {
            positiveButton.setText(null);
            positiveButton.setOnClickListener(null);
            positiveButton.setVisibility(View.GONE);
        }

        if (negativeButton != null) {
            negativeButton.setText(null);
            negativeButton.setOnClickListener(null);
            negativeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first child that is not one of the three containers, or null if there is none;
     * with four children this leaves exactly the content child.
     */
    private View findContentView() {
        Logger.logCall("AbsStateLayout", "findContentView");
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != progressContainer && getChildAt(i) != progressOverContentContainer && getChildAt(i) != messageContainer) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void setViewVisibility(String viewName, View view, int visibility) {
        // Skipped for a missing view and when the visibility is already the requested one, so
        // repeated updates make no view calls.
        if (view == null || view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
    }

    /**
     * initViews inflates this layout into the frame and then looks up its views by id.
     */
    protected int getLayoutResId() {
        return R.layout.layout_state;
    }

    protected void initViews(AttributeSet attributeSet) {
        // Layout editor previews skip inflation, so the containers stay null, and
        // onAttachedToWindow returns early as well.
        if (isInEditMode()) {
            return;
        }
        // Inflating with this as the root adds the layout's views as children of this frame.
        inflate(getContext(), getLayoutResId(), this);
        messageContainer = findViewById(R.id.layoutState_linearLayout_messageContainer);
        progressContainer = findViewById(R.id.layoutState_frameLayout_progressContainer);
        progressOverContentContainer = findViewById(R.id.layoutState_frameLayout_progressOverContentContainer);
        messageView = (TextView) findViewById(R.id.layoutState_textView_message);
        positiveButton = (Button) findViewById(R.id.layoutState_button_positive);
        negativeButton = (Button) findViewById(R.id.layoutState_button_negative);
        // Title and image are optional in the layout; when they are absent their fields stay null
        // and the builder ignores them.
        if (findViewById(R.id.layoutState_textView_title) != null) {
            this.titleView = (TextView) findViewById(R.id.layoutState_textView_title);
        }
        if (findViewById(R.id.layoutState_imageView_message) != null) {
            this.messageImage = (ImageView) findViewById(R.id.layoutState_imageView_message);
        }
    }

    protected void setState(State state) {
        // Requesting the current state again does nothing, so no visibility pass runs.
        if (this.state != state) {
            this.state = state;
            updateViews();
        }
    }

    protected void updateViews() {
        // Example: after showProgressOverContent, the content and the overlay container are both
        // VISIBLE while the full progress and message containers are GONE. In the EMPTY state all
        // four are hidden.
        if (this.state == State.PROGRESS) {
            setViewVisibility("contentView", this.contentView, View.GONE);
            setViewVisibility("linearLayout_progressContainer", this.progressContainer, View.VISIBLE);
            setViewVisibility("linearLayout_progressOverContentContainer", this.progressOverContentContainer, View.GONE);
            setViewVisibility("linearLayout_messageContainer", this.messageContainer, View.GONE);
        } else if (this.state == State.PROGRESS_OVER_CONTENT) {
            setViewVisibility("contentView", this.contentView, View.VISIBLE);
            setViewVisibility("linearLayout_progressContainer", this.progressContainer, View.GONE);
            setViewVisibility("linearLayout_progressOverContentContainer", this.progressOverContentContainer, View.VISIBLE);
            setViewVisibility("linearLayout_messageContainer", this.messageContainer, View.GONE);
        } else if (this.state == State.MESSAGE) {
            setViewVisibility("contentView", this.contentView, View.GONE);
            setViewVisibility("linearLayout_progressContainer", this.progressContainer, View.GONE);
            setViewVisibility("linearLayout_progressOverContentContainer", this.progressOverContentContainer, View.GONE);
            setViewVisibility("linearLayout_messageContainer", this.messageContainer, View.VISIBLE);
        } else if (this.state == State.EMPTY) {
            setViewVisibility("contentView", this.contentView, View.GONE);
            setViewVisibility("linearLayout_progressContainer", this.progressContainer, View.GONE);
            setViewVisibility("linearLayout_progressOverContentContainer", this.progressOverContentContainer, View.GONE);
            setViewVisibility("linearLayout_messageContainer", this.messageContainer, View.GONE);
        } else {
            setViewVisibility("contentView", this.contentView, View.VISIBLE);
            setViewVisibility("linearLayout_progressContainer", this.progressContainer, View.GONE);
            setViewVisibility("linearLayout_progressOverContentContainer", this.progressOverContentContainer, View.GONE);
            setViewVisibility("linearLayout_messageContainer", this.messageContainer, View.GONE);
        }
    }

    public void showContent() {
        setState(State.CONTENT);
    }

    public MessageBuilder showMessage() {
        // The builder is returned even when the state was already MESSAGE, and its constructor
        // clears the previous message first.
        setState(State.MESSAGE);
        return new MessageBuilder(this);
    }

    public void showProgress() {
        setState(State.PROGRESS);
    }

    public void showProgressOverContent() {
        setState(State.PROGRESS_OVER_CONTENT);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isInEditMode())
            return;

        // three state containers from the inflated layout plus exactly one content child
        if (getChildCount() > 4) {
            throw new IllegalStateException("State layout can only have '1' child");
        }
        if (getChildCount() < 4) {
            throw new IllegalStateException("State layout must have at least 1 child");
        }
        // The content may already have been recorded by onViewAdded; otherwise it is searched for
        // now.
        if (this.contentView == null) {
            this.contentView = findContentView();
        }
        // The overlay container is raised above the content child, so progress over content is
        // drawn on top of it.
        this.progressOverContentContainer.bringToFront();
        // Applies the current state now that the content view is known, since setState calls made
        // earlier may have run while the content view was still null.
        updateViews();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Fallback for a content view that was still unknown when the layout was attached.
        if (this.contentView == null) {
            this.contentView = findContentView();
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        View view = this.contentView;
        // While the container fields are still null (during inflation in initViews, or in edit
        // mode), a null contentView compares equal to them and the child is not recorded. After
        // initViews, the first child added becomes the content view, and later children are
        // ignored.
        if (view != null || view == this.progressContainer || view == this.progressOverContentContainer || view == this.messageContainer) {
            return;
        }
        this.contentView = child;
        Logger.log("AbsStateLayout", "Content added: " + child);
    }

    public void setMessageTextColor(int color) {
        if (messageView != null) {
            messageView.setTextColor(color);
        }
    }

    public void setMessageTextSize(float size) {
        if (messageView != null) {
            // The size is read in scaled pixels, so 14 gives 14sp, which follows the user's font
            // scale.
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    /**
     * Fluent setters for the message views; each returns the same builder, so calls can be chained
     * after showMessage.
     */
    public static class MessageBuilder {

        private StateLayout stateLayout;

        public MessageBuilder(StateLayout stateLayout) {
            this.stateLayout = stateLayout;
            stateLayout.resetViews();
        }

        public MessageBuilder image(int messageImage) {
            // A zero resource or a missing image view leaves the image GONE, as the reset left it.
            if (stateLayout.messageImage != null && messageImage != 0) {
                stateLayout.messageImage.setImageResource(messageImage);
                stateLayout.messageImage.setVisibility(View.VISIBLE);
            }

            return this;
        }

        public MessageBuilder message(String message) {
            // Null text leaves the message hidden, as the reset left it.
            if (stateLayout.messageView != null && message != null) {
                stateLayout.messageView.setText(message);
                stateLayout.messageView.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public MessageBuilder negativeText(String negativeButton) {
            if (stateLayout.negativeButton != null && negativeButton != null) {
                stateLayout.negativeButton.setText(negativeButton);
                stateLayout.negativeButton.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public MessageBuilder negativeClickListener(OnClickListener listener) {
            // The listener is set even when the button has no text and stays GONE; passing null
            // clears it.
            if (stateLayout.negativeButton != null) {
                stateLayout.negativeButton.setOnClickListener(listener);
            }
            return this;
        }

        public MessageBuilder positiveText(String positiveButton) {
            if (stateLayout.positiveButton != null && positiveButton != null) {
                stateLayout.positiveButton.setText(positiveButton);
                stateLayout.positiveButton.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public MessageBuilder positiveClickListener(OnClickListener listener) {
            if (stateLayout.positiveButton != null) {
                stateLayout.positiveButton.setOnClickListener(listener);
            }
            return this;
        }

        public MessageBuilder title(String title) {
            if (stateLayout.titleView != null && title != null) {
                stateLayout.titleView.setText(title);
                stateLayout.titleView.setVisibility(View.VISIBLE);
            }
            return this;
        }
    }

}
