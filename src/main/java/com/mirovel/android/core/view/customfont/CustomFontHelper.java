package com.mirovel.android.core.view.customfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import logging.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Resolves font names to typefaces and applies them to text views. Names come from asset paths,
 * from registered typefaces, or from an integer enumeration that maps to a name. Created typefaces
 * are cached per name, so each asset is loaded at most once per helper.
 */
public class CustomFontHelper {

  private static final String TAG = "CustomFontHelper";

  private boolean isFromResourcesDirectory = false;
  private Map<String, String> customFontMapFromAssets = new HashMap<>();
  private Map<String, Typeface> typefaceCache = new HashMap<>();
  private Map<Integer, String> customFontEnumarationMap = new HashMap<>();
  private Map<String, Typeface> customFontMapFromResources = new HashMap<>();

  /**
   * Process-wide instance. It stays null until setFontHelper is called, and getTypeFace(Context,
   * AttributeSet) reads it, so set it before that call.
   */
  private static CustomFontHelper customFontHelper;

  public static CustomFontHelper getInstance() {
    return customFontHelper;
  }

  public static void setFontHelper(CustomFontHelper customFontHelper) {
    CustomFontHelper.customFontHelper = customFontHelper;
  }

  public CustomFontHelper add(String fontName, String path) {
    customFontMapFromAssets.put(fontName, path);
    return this;
  }

  public CustomFontHelper addTypeface(String fontName, Typeface typeface) {
    customFontMapFromResources.put(fontName, typeface);
    return this;
  }

  public CustomFontHelper fromResourcesDirectory() {
    isFromResourcesDirectory = true;
    return this;
  }

  /**
   * Registers the asset path under fontName and also maps the integer enumeration to that name. A
   * repeated enumeration replaces the earlier name.
   */
  public CustomFontHelper add(String fontName, String path, int fontEnumaration) {
    add(fontName, path);
    customFontEnumarationMap.put(fontEnumaration, fontName);
    return this;
  }

  /**
   * Override this to return the default font if no other font defined in xml. This method can
   * return null if no font should be set.
   *
   * @return the default font name for default view
   */
  protected String getRegular() {
    return "regular";
  }

  /**
   * Override this to return the default font if no other font defined in xml. This method can
   * return null if no font should be set.
   *
   * @return the default font name for the bold views
   */
  protected String getDefaultBold() {
    return "bold";
  }

  /**
   * Override this to return the default font if no other font defined in xml. This method can
   * return null if no font should be set.
   *
   * @return the default font name for the italic views
   */
  protected String getDefaultItalic() {
    return "italic";
  }

  /**
   * Override this to return the default font if no other font defined in xml. This method can
   * return null if no font should be set.
   *
   * @return the default fontname for bolditalic views
   */
  protected String getDefaultBoldItalic() {
    return "boldItalic";
  }

  protected String getFontByEnum(int fontEnum) {
    return customFontEnumarationMap.get(fontEnum);
  }

  protected String getFontFromAttributes(final AttributeSet attrs, final Context context) {
    return null;
  }

  protected String optFontByEnum(int fontEnum) {
    return optFontByEnum(fontEnum, getRegular());
  }

  /**
   * An enumeration with no name, or with an empty name, falls back to defaultFont, which may
   * itself be null.
   */
  protected String optFontByEnum(int fontEnum, String defaultFont) {
    String font = customFontEnumarationMap.get(fontEnum);
    if (font == null || font.length() == 0) {
      return defaultFont;
    }
    return font;
  }

  public Typeface getTypeFace(Context context, AttributeSet attrs) {
    String typefaceName = getFontFromAttributes(attrs, context);
    // The default name comes from the static instance, not from this object, so a subclass that
    // overrides getRegular only takes effect here once it is the installed instance.
    return getTypeFace(context, typefaceName == null ? customFontHelper.getRegular() : typefaceName);
  }

  /**
   * Lookup order is cache, then registered typefaces, then asset paths. An unknown or null name
   * returns null, and setTypeface then passes null to the view. A null typeface is never cached.
   */
  public Typeface getTypeFace(Context context, String typefaceName) {
    Typeface typeface = null;
    if (typefaceCache.containsKey(typefaceName)) {
      typeface = typefaceCache.get(typefaceName);
    } else if (customFontMapFromResources.containsKey(typefaceName)) {
      // A name registered with addTypeface still loads from its asset path unless
      // fromResourcesDirectory was called. With no asset path for that name, the registered
      // typeface is used.
      typeface = isFromResourcesDirectory || customFontMapFromAssets.get(typefaceName) == null ? customFontMapFromResources.get(typefaceName) : Typeface.createFromAsset(context.getAssets(), customFontMapFromAssets.get(typefaceName));
      typefaceCache.put(typefaceName, typeface);
      Logger.log(TAG, customFontMapFromAssets.get(typefaceName) + " created.");
    } else if (customFontMapFromAssets.containsKey(typefaceName)) {
      typeface = Typeface.createFromAsset(context.getAssets(), customFontMapFromAssets.get(typefaceName));
      typefaceCache.put(typefaceName, typeface);
    }
    return typeface;
  }

  /**
   * Apply typeface to text view
   *
   * @param textView     {@link TextView} to set typeface
   * @param typefaceName Typeface name
   */
  public void setTypeface(final TextView textView, String typefaceName) {
    textView.setTypeface(getTypeFace(textView.getContext(), typefaceName));
  }

  /**
   * Apply the default typeface to textview specified in xml directly and
   * styled programmatically (bold / italic / bolditalic)
   *
   * @param textView View to set typeface
   * @param attrs    {@link AttributeSet} to detect styling of {@link TextView}
   */
  public void setTypeface(final TextView textView, final AttributeSet attrs) {
    // Layout previews have no usable assets, so the view keeps its own typeface there.
    if (textView.isInEditMode()) { // don't load custom typeface while in edit mode
      return;
    }
    // Style-based defaults are chosen only when attrs are present. A font from the attributes
    // overrides the bold or italic default. Example: a bold view with no font attribute gets
    // getDefaultBold(), which is "bold".
    String typefaceName = getRegular();
    if (attrs != null) {
      if (textView.getTypeface() != null) {
        // Check bold and italic together first. Otherwise the italic branch would win for
        // bold-italic text.
        if (textView.getTypeface().isBold() && textView.getTypeface().isItalic()) {
          typefaceName = getDefaultBoldItalic();
        } else if (textView.getTypeface().isItalic()) {
          typefaceName =  getDefaultItalic();
        } else if (textView.getTypeface().isBold()) {
          typefaceName = getDefaultBold();
        }
      }
      String typefaceFromAttrs = getFontFromAttributes(attrs, textView.getContext());
      if (typefaceFromAttrs != null) {
        typefaceName = typefaceFromAttrs;
      }
    }
    setTypeface(textView, typefaceName);
  }
}
