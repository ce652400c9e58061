package com.sellara.optical.viking.widgets.icons;

/**
 * Magnifier icon, at its drawing's own size until setDimension is called.
 */
public class FindIcon extends BaseFindIcon
{
  public FindIcon()
  {
    FindIcon();
  }
}
