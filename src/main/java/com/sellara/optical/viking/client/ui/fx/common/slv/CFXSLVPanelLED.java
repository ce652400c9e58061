package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CLED;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.XRectangle;
import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicLED;
import com.sellara.optical.viking.client.ui.fx.common.CFXTooltip;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Polygon;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.Shape;

/**
 * Class which represents a Light-Emitting Diode (LED) on an SLV panel.
 *
 */
public class CFXSLVPanelLED extends CFXSLVPanel {

  /** Color for highlighting the shape. */
  public static Color COLOR_HIGHLIGHT = Color.BLACK;

  /** The style the panel had before the mouse entered it; null while not hovered. */
  private String styleBeforeHover;

  /** Color attributed to the LED. */
  protected Color color;

  /**
   * Constructor
   *
   * @param model model
   * @param options options
   * @param rectangle rectangle
   * @param rotate rotate
   */
  public CFXSLVPanelLED(CLED model, CFXSLVView.Options options, XRectangle rectangle, double rotate) {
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
  public CFXSLVPanelLED(CLED model, CFXSLVView.Options options, XRectangle rectangle, double rotate,
      CFXTooltip tooltip,
      EventHandler<? super MouseEvent> handlerMouseClicked,
      EventHandler<? super MouseEvent> handlerMouseEntered,
      EventHandler<? super MouseEvent> handlerMouseExited) {
    super(model, options, rectangle, rotate, tooltip, handlerMouseClicked, handlerMouseEntered,
        handlerMouseExited);

    /*
     * LED
     */
    CGraphic g = model.getGraphic();
    if (g != null) {
      Shape shape = null;
      CGraphicLED.Shape s = g.getProperty("Shape", CGraphicLED.Shape.class);
      // A null or unrecognised shape property falls through to the plain rectangle in the final
      // branch.
      if (s == CGraphicLED.Shape.CIRCLE) {
        // The circle uses only the width, so a non-square rectangle gives a circle as wide as the
        // box, e.g. width 12 gives radius 6 centred at (6, 6), whatever the height.
        double radius = (rectangle.getWidth() / 2d);
        shape = new Circle(radius);
        ((Circle)shape).setCenterX(radius);
        ((Circle)shape).setCenterY(radius);
      } else if (s == CGraphicLED.Shape.TRIANGLE) {
        // Points run apex at top centre, then bottom left, then bottom right, all inside the width
        // by height box.
        shape = new Polygon();
        ((Polygon)shape).getPoints().addAll(new Double[] {
            rectangle.getWidth() / 2d, 0d,
            0d, rectangle.getHeight(),
            rectangle.getWidth(), rectangle.getHeight() });
      } else if (s == CGraphicLED.Shape.DIAMOND) {
        // Points run top, right, bottom, left at the box edge midpoints, e.g. a 10 by 20 box gives
        // (5,0), (10,10), (5,20), (0,10).
        shape = new Polygon();
        ((Polygon)shape).getPoints().addAll(new Double[] {
            rectangle.getWidth() / 2d, 0d,
            rectangle.getWidth(), rectangle.getHeight() / 2d,
            rectangle.getWidth() / 2d, rectangle.getHeight(),
            0d, rectangle.getHeight() / 2d });
      } else {
        shape = new Rectangle(0d, 0d, rectangle.getWidth(), rectangle.getHeight());
      }
      // getColor can return null, for example when the light state is UNKNOWN or the color is not
      // matched, and then the shape gets no fill.
      shape.setFill(getColor(model));
      getChildren().add(shape);
    }

    /*
     * Apply local some properties
     */
    if (options.showLEDs) {
      this.setStyle("-fx-border-color: lightpink; -fx-border-width: 1.0;");
    }
    // The panel is unmanaged, so the parent layout ignores it and its place comes only from the
    // translate and size set below.
    setManaged(false);

    setTranslateX(rectangle.getX());
    setTranslateY(rectangle.getY());
    setWidth(rectangle.getWidth());
    setHeight(rectangle.getHeight());

    /*
     * Highlight rectangle
     */
    rectangleHighlight = new Rectangle(rectangle.getWidth(), rectangle.getHeight());
    // Mouse-transparent so that the highlight overlay does not take clicks or hover events away
    // from the LED beneath it.
    rectangleHighlight.setMouseTransparent(true);
    rectangleHighlight.setFill(COLOR_HIGHLIGHT);
  }

  /**
   * Return the LED's color.
   *
   * @param model model with graphic
   * @return the LED's color.
   */
  public Color getColor(CLED model) {
    // Stays null when the model or graphic is null, the state is UNKNOWN, or the color matches
    // none of the branches.
    Color c = null;
    if (model != null) {
      CGraphic g = model.getGraphic();
      if (g != null) {
        CGraphicLED.Color color = g.getProperty("Color", CGraphicLED.Color.class);
        CNEContainer.LightState state = model.getProperty("LightState",
            CNEContainer.LightState.class);

        // Any state other than UNKNOWN or ON, including null, gives opacity 0, so the LED keeps
        // its hue but is fully transparent.
        if (state != CNEContainer.LightState.UNKNOWN) {
          double opacity = state == CNEContainer.LightState.ON ? 1d : 0d;
          if (color == CGraphicLED.Color.BLACK) {
            c = Color.rgb(0, 0, 0, opacity);
          } else if (color == CGraphicLED.Color.BLUE) {
            c = Color.rgb(0, 0, 255, opacity);
          } else if (color == CGraphicLED.Color.GREEN) {
            c = Color.rgb(0, 255, 0, opacity);
          } else if (color == CGraphicLED.Color.ORANGE) {
            c = Color.rgb(255, 165, 0, opacity);
          } else if (color == CGraphicLED.Color.RED) {
            c = Color.rgb(255, 0, 0, opacity);
          } else if (color == CGraphicLED.Color.YELLOW) {
            c = Color.rgb(255, 255, 0, opacity);
          } else if (color == CGraphicLED.Color.WHITE) {
            c = Color.rgb(255, 255, 255, opacity);
          }
        }
      }
    }
    return c;
  }

  /**
   * Shows or clears the hover state of the LED: an outline in COLOR_HIGHLIGHT around it, which
   * leaves the LED itself visible (the highlight rectangle of other panels would cover it).
   *
   * @param hovered whether the mouse is over the LED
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
