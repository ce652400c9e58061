package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CPort;
import com.sellara.optical.viking.client.model.common.XRectangle;
import com.sellara.optical.viking.client.ui.fx.common.CFXTooltip;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;

/**
 * Class which represents a Port on an SLV panel.
 *
 */
public class CFXSLVPanelPort extends CFXSLVPanel {

  /** Color for highlighting the shape. */
  public static Color COLOR_HIGHLIGHT = Color.BLACK;

  /** The style the panel had before the mouse entered it; null while not hovered. */
  private String styleBeforeHover;

  /**
   * Constructor
   *
   * @param model model
   * @param options options
   * @param rectangle rectangle
   * @param rotate rotate
   */
  public CFXSLVPanelPort(CPort model, CFXSLVView.Options options, XRectangle rectangle, double rotate) {
    this(model, options, rectangle, rotate, null, null, null, null);
  }

  /**
   * Constructor
   *
   * @param model model
   * @param options options
   * @param rectangle rectangle
   * @param rotate rotate
   * @param tooltip tooltip
   * @param handlerMouseClicked mouse clicked handler
   * @param handlerMouseEntered mouse entered handler
   * @param handlerMouseExited mouse exited handler
   */
  public CFXSLVPanelPort(CPort model, CFXSLVView.Options options, XRectangle rectangle, double rotate,
      CFXTooltip tooltip,
      EventHandler<? super MouseEvent> handlerMouseClicked,
      EventHandler<? super MouseEvent> handlerMouseEntered,
      EventHandler<? super MouseEvent> handlerMouseExited) {
    super(model, options, rectangle, rotate, tooltip, handlerMouseClicked, handlerMouseEntered,
        handlerMouseExited);

    /*
     * Apply local some properties
     */
    if (options.showPorts) {
      this.setStyle("-fx-border-color: khaki; -fx-border-width: 1.0;");
    }
    // The panel is unmanaged, so the parent layout ignores it and only the translate and size
    // below place it.
    setManaged(false);

    setTranslateX(rectangle.getX());
    setTranslateY(rectangle.getY());
    setWidth(rectangle.getWidth());
    setHeight(rectangle.getHeight());

    /*
     * Highlight rectangle
     */
    rectangleHighlight = new Rectangle(rectangle.getWidth(), rectangle.getHeight());
    // Mouse-transparent so that the highlight overlay does not block mouse events meant for the
    // port.
    rectangleHighlight.setMouseTransparent(true);
    rectangleHighlight.setFill(COLOR_HIGHLIGHT);

    // Called last, after size and highlight are set up.
    setContainerAlarms(model);
  }

  /**
   * Shows or clears the hover state of the port: an outline in COLOR_HIGHLIGHT around it, which
   * leaves the port itself visible (the highlight rectangle of other panels would cover it).
   *
   * @param hovered whether the mouse is over the port
   */
  public void handleMouseHoverEvent(boolean hovered) {
    if (hovered) {
      if (styleBeforeHover == null) {
        styleBeforeHover = getStyle();
      }
      setStyle("-fx-border-color: " + toWeb(COLOR_HIGHLIGHT) + "; -fx-border-width: 1.0;");
    } else if (styleBeforeHover != null) {
      setStyle(styleBeforeHover);
      styleBeforeHover = null;
    }
  }

  private static String toWeb(Color color) {
    return String.format("#%02x%02x%02x", (int) Math.round(color.getRed() * 255),
        (int) Math.round(color.getGreen() * 255), (int) Math.round(color.getBlue() * 255));
  }
}
