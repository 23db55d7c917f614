/*
 * Builds a dialog window from a layout described by a config object. The constructor inflates that
 * layout, looks up optional title, close and button views by their configured ids, and hides each
 * one until a setter fills it in. Subclasses add their own body through initContentView, which
 * runs while the base view is being built. The button and title setters reveal both the view and
 * its container, and each button click runs its listener and then dismisses. show waits until the
 * activity's window has been measured, then applies the sizes from the MirovelDialogSize object.
 */
package com.mirovel.android.core.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import logging.Logger;

import com.mirovel.android.core.view.dialog.listener.OnDialogButtonClick;

public abstract class MirovelDialog extends Dialog {

  private Activity activity;
  private MirovelDialogSize mirovelDialogSize;
  private View rootView;
  private TextView titleTextView;
  private ImageView titleIconImageView;
  private View closeView;
  private TextView positiveButtonView;
  private TextView neutralButtonView;
  private TextView negativeButtonView;
  private ViewGroup buttonContainerViewGroup;
  private ViewGroup titleContainerViewGroup;
  private MirovelDialogLayoutConfig.Base mirovelDialogLayoutConfig;
  /**
   * Set after the first deferred retry of show. If the window still measures zero on that retry,
   * the dialog stays shown without being resized and is not retried again.
   */
  private boolean delayShowFlag = false;

  /**
   * initBaseView runs here, inside the construction chain of any subclass, so subclass field
   * initialisers have not run yet when initContentView is called.
   */
  public MirovelDialog(Activity activity, MirovelDialogLayoutConfig.Base config) {
    super(activity);
    this.activity = activity;
    this.mirovelDialogLayoutConfig = config;
    rootView = initBaseView();
  }

  public Activity getActivity() {
    return activity;
  }

  protected MirovelDialogLayoutConfig.Base getMirovelDialogLayoutConfig() {
    return mirovelDialogLayoutConfig;
  }

  public View initBaseView() {
    // An id of -1 marks a view the layout does not have. With no config or no base layout the
    // dialog gets no root view and this returns null.
    if (mirovelDialogLayoutConfig == null || mirovelDialogLayoutConfig.getLayoutBaseDialog() == -1) {
      return null;
    }
    rootView = View.inflate(getContext(), mirovelDialogLayoutConfig.getLayoutBaseDialog(), null);

    // Button views are looked up only inside this block. So whenever any button field is non-null
    // the container is non-null too, which the button setters rely on.
    if (mirovelDialogLayoutConfig.getIdButtonContainerViewGroup() != -1) {
      buttonContainerViewGroup = rootView.findViewById(mirovelDialogLayoutConfig.getIdButtonContainerViewGroup());
      buttonContainerViewGroup.setVisibility(View.GONE);

      if (mirovelDialogLayoutConfig.getIdPositiveButton() != -1) {
        positiveButtonView = rootView.findViewById(mirovelDialogLayoutConfig.getIdPositiveButton());
        positiveButtonView.setVisibility(View.GONE);
      }
      if (mirovelDialogLayoutConfig.getIdNegativeButton() != -1) {
        negativeButtonView = rootView.findViewById(mirovelDialogLayoutConfig.getIdNegativeButton());
        negativeButtonView.setVisibility(View.GONE);
      }
      if (mirovelDialogLayoutConfig.getIdNeutralButton() != -1) {
        neutralButtonView = rootView.findViewById(mirovelDialogLayoutConfig.getIdNeutralButton());
        neutralButtonView.setVisibility(View.GONE);
      }
    }

    // The same rule applies to the title: title text and icon are found only when a title
    // container id is set, so setTitleText and setTitleIcon can reveal the container without a
    // null check.
    if (mirovelDialogLayoutConfig.getIdTitleContainerViewGroup() != -1) {
      titleContainerViewGroup = rootView.findViewById(mirovelDialogLayoutConfig.getIdTitleContainerViewGroup());
      titleContainerViewGroup.setVisibility(View.GONE);

      if (mirovelDialogLayoutConfig.getIdTitleTextView() != -1) {
        titleTextView = rootView.findViewById(mirovelDialogLayoutConfig.getIdTitleTextView());
        titleTextView.setVisibility(View.GONE);
      }
      if (mirovelDialogLayoutConfig.getIdTitleIconImageView() != -1) {
        titleIconImageView = rootView.findViewById(mirovelDialogLayoutConfig.getIdTitleIconImageView());
        titleIconImageView.setVisibility(View.GONE);
      }
      if (mirovelDialogLayoutConfig.getIdCloseView() != -1) {
        closeView = rootView.findViewById(mirovelDialogLayoutConfig.getIdCloseView());
        // Unlike the other views, the close view is left visible, and pressing it only dismisses.
        closeView.setOnClickListener(v -> dismiss());
      }
    }
    // Called last, after rootView is assigned, so a subclass can find its own views through
    // getRootView.
    initContentView();
    return rootView;
  }

  protected View getRootView() {
    return rootView;
  }

  public abstract void initContentView();

  // region Size
  public void setDialogSize(MirovelDialogSize mirovelDialogSize) {
    this.mirovelDialogSize = mirovelDialogSize;
  }
  // endregion

  // region Gravity
  public void setGravity(int gravity) {
  }

  // endregion

  // region Buttons
  public void setNeutral(String label, final OnDialogButtonClick onDialogButtonClick) {
    // Without a neutral button in the layout the call does nothing, and both the label and the
    // listener are dropped.
    if (neutralButtonView != null) {
      neutralButtonView.setText(label);
      neutralButtonView.setVisibility(View.VISIBLE);
      neutralButtonView.setOnClickListener(view -> {
        if (onDialogButtonClick != null) {
          onDialogButtonClick.onButtonClick(this);
        }
        dismiss();
      });
      buttonContainerViewGroup.setVisibility(View.VISIBLE);
    }
  }

  public void setPositive(String label, final OnDialogButtonClick onDialogButtonClick) {
    if (positiveButtonView != null) {
      positiveButtonView.setText(label);
      positiveButtonView.setVisibility(View.VISIBLE);
      positiveButtonView.setOnClickListener(view -> {
        if (onDialogButtonClick != null) {
          onDialogButtonClick.onButtonClick(this);
        }
        // A dialog closes itself when one of its action buttons is pressed
        dismiss();
      });
      buttonContainerViewGroup.setVisibility(View.VISIBLE);
    }
  }

  public void setNegative(String label, final OnDialogButtonClick onDialogButtonClick) {
    if (negativeButtonView != null) {
      negativeButtonView.setText(label);
      negativeButtonView.setVisibility(View.VISIBLE);
      negativeButtonView.setOnClickListener(view -> {
        if (onDialogButtonClick != null) {
          onDialogButtonClick.onButtonClick(this);
        }
        dismiss();
      });
      buttonContainerViewGroup.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Hides only the container; each button keeps its own visibility, so a later setPositive,
   * setNegative or setNeutral call shows the row again.
   */
  public void hideButtons() {
    if (buttonContainerViewGroup != null) {
      buttonContainerViewGroup.setVisibility(View.GONE);
    }
  }
  // endregion

  // region Content
  public void setTitleText(String title) {
    if (titleTextView != null) {
      titleTextView.setText(title);
      titleTextView.setVisibility(View.VISIBLE);
      titleContainerViewGroup.setVisibility(View.VISIBLE);
    }
  }

  public void setTitleIcon(Drawable drawable) {
    if (titleIconImageView != null) {
      titleIconImageView.setImageDrawable(drawable);
      titleIconImageView.setVisibility(View.VISIBLE);
      titleContainerViewGroup.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Returning false makes show do nothing at all: the window is neither shown nor sized.
   */
  protected boolean shouldShow() {
    return true;
  }
  // endregion

  // region Show/Hide
  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Feature requests must come before content is set. The platform title bar is removed because
    // titles go through the layout's own title views.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(rootView);
  }

  @Override
  public void show() {
    try {
      if (shouldShow()) {
        super.show();
        // The decor view reports 0 before the activity has been laid out. Example: the first call
        // sees height 0, so the dialog is hidden and show is posted again after 100 ms; that
        // second call shows it again and, if both sizes are now non-zero, resizes it.
        int height = activity.getWindow().getDecorView().getHeight();
        int width = activity.getWindow().getDecorView().getWidth();
        if (height == 0 || width == 0) {
          if (!delayShowFlag) {
            hide();
            new Handler().postDelayed(this::show, 100);
            delayShowFlag = true;
          }
        } else {
          adjustSize(width, height);
        }
      }
    } catch (Exception e) {
      Logger.recordException(e);
      Logger.logException(e);
    }
  }

  /**
   * mirovelDialogSize must have been set. The builder always sets it, but direct construction does
   * not.
   */
  private void adjustSize(int screenWidth, int screenHeight) {
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.width = (int) mirovelDialogSize.getWidth(screenWidth);
    params.height = (int) mirovelDialogSize.getHeight(screenHeight);
    getWindow().setAttributes(params);
  }

  /**
   * Both setTitle overloads are final and throw, so every title goes through setTitleText, which
   * writes to the layout's title view.
   */
  @Override
  public final void setTitle(int titleId) {
    throw new UnsupportedOperationException("Use setTitleText(...)");
  }

  @Override
  public final void setTitle(CharSequence title) {
    throw new UnsupportedOperationException("Use setTitleText(...)");
  }

  // endregion
}
