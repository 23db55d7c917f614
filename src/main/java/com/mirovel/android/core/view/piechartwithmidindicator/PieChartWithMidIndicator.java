/*
 * Puts a rotating pie chart and a centre view inflated from a layout into one frame, with the
 * chart filling the frame and the centre view placed in its middle. Data, colours and the centre
 * background go straight to the chart, and the getters read back from it. The chart's events pass
 * through an inner listener to the listener set by the caller. When the chart reports that it has
 * finished calculating, the centre view is resized to the chart's middle-text rectangle, so it
 * always fits the hole drawn in the chart.
 */
package com.mirovel.android.core.view.piechartwithmidindicator;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirovel.android.core.view.R;

import java.util.List;

public class PieChartWithMidIndicator<T> extends FrameLayout {

  private View middleView;
  private MidRotatingPieChartView<T> pieChartView;
  /**
   * Caller's listener. Each forwarded event calls it without a null check, so it must be set
   * before the chart can raise any event.
   */
  private MidRotatingPieChartView.MidRotatingPieChartListener<T> midRotatingPieChartListener;

  /**
   * Registered on the chart in init; passes the three click events to the caller's listener and
   * handles onCalculate itself.
   */
  private MidRotatingPieChartView.MidRotatingPieChartListener<T> pieChartListener =
      new MidRotatingPieChartView.MidRotatingPieChartListener<T>() {
    @Override
    public void onSliceClick(int index, T item) {
      midRotatingPieChartListener.onSliceClick(index, item);
    }

    @Override
    public void onMiddleItemClick() {
      midRotatingPieChartListener.onMiddleItemClick();
    }

    @Override
    public void onOutsideClick() {
      midRotatingPieChartListener.onOutsideClick();
    }

    @Override
    public void onCalculate() {
      // The Handler is bound to the looper of the thread that runs onCalculate. After 100 ms it
      // sizes the centre view to the chart's middle-text bounds, truncating the float width and
      // height to int, and centres it.
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          middleView.getLayoutParams().width = (int) pieChartView.getRectMiddleTextBounds().width();
          middleView.getLayoutParams().height =
              (int) pieChartView.getRectMiddleTextBounds().height();
          ((LayoutParams) middleView.getLayoutParams()).gravity = Gravity.CENTER;
          // Without requestLayout the changed width, height and gravity would not be applied until
          // some other layout pass.
          middleView.requestLayout();
        }
      }, 100);
    }
  };

  public PieChartWithMidIndicator(@NonNull Context context) {
    super(context);
    init();
  }

  public PieChartWithMidIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PieChartWithMidIndicator(@NonNull Context context, @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * Order matters: the chart is added first with match-parent size on both axes (-1, -1), so the
   * inflated centre view is stacked on top of it. findViewById can only find the content view
   * after inflate has attached it to this frame.
   */
  private void init() {
    pieChartView = new MidRotatingPieChartView<>(getContext());
    pieChartView.setMidRotatingPieChartListener(pieChartListener);
    addView(pieChartView, new LayoutParams(-1, -1, Gravity.CENTER));
    inflate(getContext(), R.layout.layout_piechartwithmidindicator_center, this);
    middleView = findViewById(R.id.layoutPieChartWithMidIndicator_linearLayout_content);
  }

  public List<Integer> getColorList() {
    return pieChartView.getColorList();
  }

  public float getMaxPositiveColorValue() {
    return pieChartView.getMaxPositiveColorValue();
  }

  public View getMiddleView() {
    return middleView;
  }

  public float getMinNegativeColorValue() {
    return pieChartView.getMinNegativeColorValue();
  }

  public float getTotalData() {
    return pieChartView.getTotalData();
  }

  /**
   * All four values are passed to the chart unchanged. The meaning of each threshold is decided by
   * the chart.
   */
  public void setColors(int maxValue, int midMaxValue, int midMinValue, int minValue) {
    pieChartView.setColors(maxValue, midMaxValue, midMinValue, minValue);
  }

  public void setMidRotatingPieChartListener(
      MidRotatingPieChartView.MidRotatingPieChartListener midRotatingPieChartListener) {
    this.midRotatingPieChartListener = midRotatingPieChartListener;
  }

  public void setMiddleBackgroundColor(@ColorInt int color) {
    pieChartView.setMiddleBackgroundColor(color);
  }

  /**
   * Replaces the chart's data. The provider gives the chart the values for each item.
   */
  public void updatePieChart(List<T> mListItem, PieChartValueProvider<T> valueProvider) {
    pieChartView.setData(mListItem, valueProvider);
  }

}
