/*
 * Choice of bitmap decode format; DEFAULT is an alias of PREFER_ARGB_8888.
 */
package option;

public enum DecodeFormat {

  PREFER_ARGB_8888,
  PREFER_RGB_565;

  public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;
}
