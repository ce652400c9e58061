/*
 * Shared padding and spacing values, in pixels, for dialog layouts in this package.
 */
package com.sellara.common.widgets.javafx.dialog;

import javafx.geometry.Insets;

class Layout
{
  public static Insets PADDING = new Insets(10);
  public static double SPACING = 10;
  public static double SPACING_SMALL = 5;
}
