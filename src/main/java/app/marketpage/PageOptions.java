/*
 * Display switches read by PagePresenter; with no setters, every instance keeps these defaults:
 * header and symbol rows on, footer and empty-state row off.
 */
package app.marketpage;

public class PageOptions {

  private boolean showHeader = true;
  private boolean showFooter = false;

  private boolean showEmptyState = false;
  private boolean showSymbols = true;

  public boolean getShowEmptyState() {
    return showEmptyState;
  }

  public boolean getShowSymbols() {
    return showSymbols;
  }

  public boolean getShowFooter() {
    return showFooter;
  }

  public boolean getShowHeader() {
    return showHeader;
  }
}
