/*
 * String constants for the intent action and extras used to share text, and for the picture pick
 * actions. Both classes have private constructors and only hold values.
 */
package com.caldanor.wxgs.utils;

public final class QBIntents {
  private QBIntents() {}

  /**
   * Constants for the shared text intent feature.
   */
  public static final class Share {
    /**
     * Each key is namespaced under the app's package prefix so it does not clash with platform or
     * other apps' actions and extras.
     */
    public static final String ACTION = "com.caldanor.wxgs.SHARE";

    public static final String EXTRA_TEXT = "com.caldanor.wxgs.extra.TEXT";
    public static final String EXTRA_TEXT_TYPE = "com.caldanor.wxgs.extra.TEXT_TYPE";
    public static final String EXTRA_TEXT_TASK = "com.caldanor.wxgs.extra.TEXT_TASK";
    public static final String EXTRA_TEXT_LINK = "com.caldanor.wxgs.extra.TEXT_LINK";
    public static final String EXTRA_TEXT_COMMODITY = "com.caldanor.wxgs.extra.TEXT_COMMODITY";

    /**
     * Picture pick actions.
     */
    public static final String ACTION_PICK = "com.caldanor.wxgs.picture.ACTION_PICK";
    public static final String ACTION_MULTIPLE_PICK = "com.caldanor.wxgs.picture.ACTION_MULTIPLE_PICK";

    private Share() {}
  }
}
