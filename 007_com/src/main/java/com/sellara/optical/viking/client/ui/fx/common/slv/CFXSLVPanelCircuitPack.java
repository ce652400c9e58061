/*
 * Builds the JavaFX node tree for one position in a shelf logical view: a full circuit pack (card,
 * fan, power, access or I/O panel), a slot-number badge, a fiber-management image or a plain
 * image, chosen by the subshelf type given to the constructor. For a circuit pack, addCircuitPack
 * sizes the panel, draws an image or rectangles, then adds one child panel per graphic port and
 * per LED, placed by percentage ratios of the panel rectangle; submodule ports recursively build
 * nested circuit-pack panels. findCircuitPack resolves the model element for a shelf position by
 * key, and clean walks the child tree.
 */
package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CLED;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CPort;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CSlot;
import com.sellara.optical.viking.client.model.common.CStatic;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.model.common.XRectangle;
import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicCircuitPack;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicLED;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicPort;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicSubShelf.Type;
import com.sellara.optical.viking.client.ui.fx.common.CFXTooltip;
import com.sellara.optical.viking.client.ui.fx.common.image.CFXImage;
import com.sellara.optical.viking.client.ui.fx.common.slv.CFXSLVView.CircuitPackType;
import com.sellara.optical.viking.client.ui.fx.common.slv.CFXSLVView.Options;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.StrokeType;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

/**
 * Shelf logical view panel for a card or for subshelf items like power or fan.
 */
public class CFXSLVPanelCircuitPack extends CFXSLVPanel {

  /**
   * Fill of the highlight rectangle for top-level packs; alpha is 0.0, so only the green stroke
   * set in addCircuitPack is visible.
   */
  public static Color COLOR_HIGHLIGHT = new Color(0.7215686274509804, 0.7215686274509804, 0.7215686274509804, 0.0);
  /**
   * Highlight fill used instead of COLOR_HIGHLIGHT when the container is a submodule; also fully
   * transparent.
   */
  public static Color COLOR_HIGHLIGHT_SUBMODULE = new Color(0.7215686274509804, 0.7215686274509804, 0.7215686274509804, 0.0);

  /**
   * Must be assigned before addCircuitPack runs, because setContainerAttributes reads it to decide
   * how a PWR item grows with slot width.
   */
  protected Type type;

  /**
   * For NUMBER, the number string may carry extra fields split by '|': text before the first '|'
   * is the label, the value between "F:" and the next '|' is the font size (default 8), and
   * between "R:" and the next '|' the rotation (default 0). Trace for "3|F:10|R:90|": label "3",
   * "F:" at 2 and '|' at 6 give "10", "R:" at 7 and '|' at 11 give "90". A marker counts only at
   * index above 0.
   */
  public CFXSLVPanelCircuitPack(CNEContainer neContainer, Options options, XRectangle rectangle, Double rotation, CFXTooltip tooltip, EventHandler<? super MouseEvent> handlerMouseClicked, EventHandler<? super MouseEvent> handlerMouseEntered,
      EventHandler<? super MouseEvent> handlerMouseExited, Type type, String number, String imageName) {
    super(neContainer, options, rectangle, rotation, tooltip, handlerMouseClicked, handlerMouseEntered, handlerMouseExited);
    // Set first; the addCircuitPack call below depends on it through setContainerAttributes.
    this.type = type;
    // Only these five types, and only when number is not "9999", get the full circuit-pack drawing
    // with ports and LEDs.
    if (!number.equals("9999") && (type == Type.CARD || type == Type.FAN || type == Type.PWR || type == Type.ACCESS || type == Type.IO)) {
      addCircuitPack(neContainer);
      // Adds a number badge over the pack only when the options ask for it and the model pack
      // reports support for this subshelf type.
      if (options.showSlotsOverlayed && (neContainer instanceof CCircuitPack) && ((CCircuitPack) neContainer).supportsSlotsOvelayed(type)) {
        // The badge is a 25x20 NUMBER panel; the "opaque" image name makes it 40% opaque and
        // shifted 15 px right.
        CFXSLVPanelCircuitPack panel = new CFXSLVPanelCircuitPack(neContainer, options, new XRectangle(0d, 0d, 25d, 20d), this.rotation, tooltip, handlerMouseClicked, handlerMouseEntered, handlerMouseExited, Type.NUMBER, number, "opaque");
        int index = -1;
        // Finds the first LED child so the badge goes below the LEDs in paint order (later
        // children draw on top). If no LED exists, index ends on the last child and the badge is
        // inserted before it; only an empty child list leaves -1.
        for (Object obj : getChildren()) {
          index++;
          if (obj instanceof CFXSLVPanelLED)
            break;
        }
        if (index >= 0)
          getChildren().add(index, panel);
        else
          getChildren().add(panel);
      }
    }
    else if (type == Type.NUMBER) {
      // Sizes the panel from the container's slot width before the rectangles read the rectangle
      // size.
      setContainerAttributes(neContainer);
      // Outer frame with a thin 0.25 stroke; the second rectangle below is a 6 px smaller inner
      // frame with a 1 px stroke, both drawn inside their bounds.
      Rectangle r = new Rectangle(rectangle.getWidth(), rectangle.getHeight());
      r.setStrokeWidth(0.25);
      r.setStroke(Color.BLACK);
      r.setFill(Color.rgb(250, 250, 250));
      r.setStrokeType(StrokeType.INSIDE);
      // Overlay badges set the inherited opaque flag, dim the frame and shift it 15 px so it sits
      // offset over the pack image.
      if ("opaque".equals(imageName)) {
        opaque = true;
        r.setOpacity(0.4);
        r.setTranslateX(15.0);
      }
      getChildren().add(r);

      r = new Rectangle(rectangle.getWidth() - 6, rectangle.getHeight() - 6);
      r.setStrokeWidth(1);
      r.setStroke(Color.BLACK);
      r.setFill(Color.rgb(250, 250, 250));
      r.setStrokeType(StrokeType.INSIDE);
      if ("opaque".equals(imageName)) {
        opaque = true;
        r.setOpacity(0.4);
        r.setTranslateX(15.0);
      }
      getChildren().add(r);

      Label label = new Label();
      label.setAlignment(Pos.CENTER);
      label.setPrefWidth(25.0);
      label.setTextAlignment(TextAlignment.CENTER);
      // 124 is the character '|'; a '|' at index 0 leaves the whole string as the label.
      int i = number.indexOf(124);
      label.setText((i > 0) ? number.substring(0, i) : number);
      // Appends the int 1234 as text, so label "3" gets id "31234".
      label.setId(label.getText() + 1234);
      int i1 = number.indexOf("F:");
      int i2 = number.indexOf(124, i1);
      // Both markers must be present for parsing; otherwise the font falls back to 8.0.
      double d = ((i1 > 0) && (i2 > 0)) ? Double.parseDouble(number.substring(i1 + 2, i2)) : 8.0D;

      label.setFont(Font.font("Verdana", d));

      i1 = number.indexOf("R:");
      i2 = number.indexOf(124, i1);
      // Reuses i1 and i2 for the rotation marker; a missing "R:" or closing '|' leaves the label
      // unrotated.
      d = ((i1 > 0) && (i2 > 0)) ? Double.parseDouble(number.substring(i1 + 2, i2)) : 0.0D;

      label.setRotate(d);
      if ("opaque".equals(imageName)) {
        opaque = true;
        label.setTranslateX(15.0);
      }

      getChildren().add(label);
    }
    else if (type == Type.FIBERMGMT) {
      setContainerAttributes(neContainer);
      // Uses the rectangle's own x and y, unlike the pack image, which is drawn at 0,0 inside the
      // panel.
      getChildren().add(CFXImage.createImageView("slv/FIBER", rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), rotation, true, false));
    }
    else if (type == Type.IMAGE) {
      // IMAGE skips setContainerAttributes, so its size is not scaled by slot width and no
      // preferred size is set here.
      getChildren().add(CFXImage.createImageView(imageName, rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight(), rotation, true, false));
    }
    else {
      // Any other type only gets its size; nothing is drawn.
      setContainerAttributes(neContainer);
    }
    // Alarms are applied for every type except the "9999" number. Submodules are made unmanaged so
    // the parent layout leaves them at the translate offsets set in addCircuitPack.
    if (!number.equals("9999")) {
      setContainerAlarms(neContainer);
      if ((neContainer != null) && (neContainer.isSubModule()))
        setManaged(false);
    }
  }

  /**
   * Scales the rectangle for items spanning several slots, then always sets the preferred size,
   * even for a null container. Example with slot width 2 and a 30x200 rectangle: rotation 0 or PWR
   * gives 60x200; a rotated pack gives 30x400 unless its grandparent key contains "PPC6", which
   * widens it instead.
   */
  @Override
  public void setContainerAttributes(CNEContainer neContainer) {
    if (neContainer != null) {
      int slotWidth = getSlotWidth();
      // A slot width of 0 or 1 leaves the rectangle unchanged.
      if (slotWidth > 1)
        if ((neContainer.getRotation().doubleValue() == 0.0D) || type.equals(Type.PWR))
          rectangle.setWidth(rectangle.getWidth() * slotWidth);
        else if (neContainer.getParent().getParent().getKey().contains("PPC6"))
          rectangle.setWidth(rectangle.getWidth() * slotWidth);
        else
          rectangle.setHeight(rectangle.getHeight() * slotWidth);
    }
    setPrefSize(this.rectangle.getWidth(), this.rectangle.getHeight());
  }

  /**
   * Draws a circuit pack and its ports and LEDs; a null container is drawn as an empty slot with
   * no id. The rectangle is resized first, since every later step reads its size.
   */
  public void addCircuitPack(CNEContainer neContainer) {
    if (neContainer != null) {
      setContainerAttributes(neContainer);
      setId(neContainer.getKey());
      // Kept in the inherited highlight field with 99% of the panel width; it is not added to the
      // children here and ignores mouse events.
      this.rectangleHighlight = new Rectangle(0.0D, 0.0D, this.rectangle.getWidth().doubleValue() * 0.99D, this.rectangle.getHeight().doubleValue());
      this.rectangleHighlight.setManaged(!neContainer.isSubModule());
      this.rectangleHighlight.setMouseTransparent(true);
      this.rectangleHighlight.setFill(!neContainer.isSubModule() ? COLOR_HIGHLIGHT : COLOR_HIGHLIGHT_SUBMODULE);
      this.rectangleHighlight.setStroke(Color.rgb(0, 255, 0));
      this.rectangleHighlight.setStrokeWidth(0.5D);
      this.rectangleHighlight.setStrokeType(StrokeType.INSIDE);

      // Submodules are unmanaged, so they are placed by translation to their rectangle position
      // and sized directly.
      if (neContainer.isSubModule()) {
        setTranslateX(this.rectangle.getX());
        setTranslateY(this.rectangle.getY());
        setWidth(this.rectangle.getWidth());
        setHeight(this.rectangle.getHeight());
      }

      // Image choice follows the view's pack type: Empty shows the backplane image, Unknown the
      // unknown image, anything else the pack's own image.
      if (this.options.showImages) {
        String imageName = "";
        if (this.options.circuitPackType == CircuitPackType.Empty)
          imageName = neContainer.getImageNameBackplane();
        else
          if (this.options.circuitPackType == CircuitPackType.Unknown)
            imageName = neContainer.getImageNameUnknown();
          else
            imageName = neContainer.getImageName();

        // An empty submodule draws nothing at all; returning here also skips its ports and LEDs.
        if ((neContainer.isSubModule()) && (imageName.endsWith("EMPTY")))
          return;
        // A rotated container is flagged to the image factory; the pack image fills the panel from
        // 0,0.
        boolean isRotation = neContainer.getRotation().doubleValue() != 0.0D;
        ImageView imageView = CFXImage.createImageView(imageName, 0.0D, 0.0D, this.rectangle.getWidth(), this.rectangle.getHeight(), this.rotation, !neContainer.isSubModule(), isRotation);
        // A pack in a bottom T24 slot is redrawn with a fixed 180 degree rotation, replacing the
        // first image.
        if (isBottomT24Slot())
          imageView = CFXImage.createImageView(imageName, 0.0D, 0.0D, this.rectangle.getWidth(), this.rectangle.getHeight(), 180.0D, !neContainer.isSubModule(), isRotation);

        // setNodeEffect returns the node it decorates, so its result is added directly.
        getChildren().add(setNodeEffect(imageView, neContainer.getState(), this.options.showStates, isBottomT24Slot()));
      }
      else {
        // Without images, a filled rectangle shows occupancy (light for empty, grey otherwise) and
        // a second rectangle inset by 2 px draws a 1 px black border.
        Rectangle r = new Rectangle(0.0D, 0.0D, this.rectangle.getWidth().doubleValue(), this.rectangle.getHeight().doubleValue());
        r.setStroke(null);
        r.setFill(neContainer.isEmpty() ? Color.rgb(250, 250, 250) : Color.rgb(160, 160, 160));
        r.setManaged(!neContainer.isSubModule());
        setNodeEffect(r, neContainer.getState(), this.options.showStates, isBottomT24Slot());
        getChildren().add(r);

        r = new Rectangle(2.0D, 2.0D, this.rectangle.getWidth().doubleValue() - 4.0D, this.rectangle.getHeight().doubleValue() - 4.0D);
        r.setStroke(Color.BLACK);
        r.setStrokeWidth(1.0D);
        r.setFill(null);

        r.setManaged(!neContainer.isSubModule());

        getChildren().add(setNodeEffect(r, neContainer.getState(), this.options.showStates, isBottomT24Slot()));
      }

      // Ports are added before LEDs; the constructor relies on LEDs being later children when it
      // inserts the number badge.
      CGraphic graphic = neContainer.getGraphic();
      if ((graphic instanceof CGraphicCircuitPack)) {
        CGraphicPort[] graphicPorts = ((CGraphicCircuitPack) graphic).getGraphicPorts();

        if ((graphicPorts != null) && (graphicPorts.length > 0)) {
          for (CGraphicPort gport : graphicPorts) {
            CFXSLVPanel panel = createPanelPort(neContainer, gport);
            if (panel != null) {
              getChildren().add(panel);
            }
          }
        }

        // LED panels are created only when the global LED feature check passes.
        if (CUtil.isLEDFeatureSupported()) {
          CGraphicLED[] graphicLEDs = ((CGraphicCircuitPack) graphic).getGraphicLEDs();
          if ((graphicLEDs != null) && (graphicLEDs.length > 0))
            for (CGraphicLED gled : graphicLEDs) {
              CFXSLVPanel panel = createPanelLED(neContainer, gled);
              if (panel != null)
                getChildren().add(panel);
            }
        }
      }
    }
    else
    {
      // Null container: an empty-state fill plus the inset border, with no ports, LEDs or
      // highlight.
      Rectangle r = new Rectangle(0.0D, 0.0D, this.rectangle.getWidth().doubleValue(), this.rectangle.getHeight().doubleValue());
      r.setStroke(null);
      r.setFill(Color.rgb(250, 250, 250));
      setNodeEffect(r, CNEContainer.State.EMPTY, this.options.showStates, isBottomT24Slot());
      getChildren().add(r);

      r = new Rectangle(2.0D, 2.0D, this.rectangle.getWidth().doubleValue() - 4.0D, this.rectangle.getHeight().doubleValue() - 4.0D);
      r.setStroke(Color.BLACK);
      r.setStrokeWidth(1.0D);
      r.setFill(null);
      getChildren().add(r);
    }
  }

  /**
   * Returns null when the view shows Unknown or Empty packs, when an argument is null, or when any
   * ratio is missing or negative. Ratios are percentages of this panel's rectangle; for a rotated
   * container the X/Y and width/height ratios are swapped. Example: X Ratio 10 on a 200 px wide
   * panel places the port at x = 20.
   */
  public CFXSLVPanel createPanelPort(CNEContainer container, CGraphicPort gport) {
    CFXSLVPanel panel = null;
    if (this.options.circuitPackType == CircuitPackType.Unknown)
      return panel;
    if (this.options.circuitPackType == CircuitPackType.Empty)
      return panel;
    if ((container == null) || (gport == null))
      return panel;
    Double xRatio = 0d;
    Double yRatio = 0d;
    Double wRatio = 0d;
    Double hRatio = 0d;
    boolean isRotation = container.getRotation().doubleValue() != 0.0D;
    if (isRotation) {
      xRatio = (Double) gport.getProperty("Y Ratio", Double.class);
      yRatio = (Double) gport.getProperty("X Ratio", Double.class);
      wRatio = (Double) gport.getProperty("Height Ratio", Double.class);
      hRatio = (Double) gport.getProperty("Width Ratio", Double.class);
    }
    else {
      xRatio = (Double) gport.getProperty("X Ratio", Double.class);
      yRatio = (Double) gport.getProperty("Y Ratio", Double.class);
      wRatio = (Double) gport.getProperty("Width Ratio", Double.class);
      hRatio = (Double) gport.getProperty("Height Ratio", Double.class);
    }

    // All four ratios must be present and non-negative before any panel is built.
    if (((xRatio != null) && (xRatio.doubleValue() >= 0.0D)) && ((yRatio != null) && (yRatio.doubleValue() >= 0.0D)) && ((hRatio != null) && (hRatio.doubleValue() >= 0.0D)) && ((wRatio != null) && (wRatio.doubleValue() >= 0.0D))) {
      CGraphicPort.Type type = (CGraphicPort.Type) gport.getProperty("Type", CGraphicPort.Type.class);
      // A submodule port is drawn as a nested circuit-pack panel, matched from the submodule AID
      // when it contains a '-'.
      if (type == CGraphicPort.Type.SUBMODULE) {
        String submodule = (String) gport.getProperty("SubModule", String.class);

        if ((submodule != null) && (submodule.contains("-"))) {
          CAID aidSubmodule = new CAID(submodule);
          String aidType = aidSubmodule.getType();
          int portID = aidSubmodule.getInteger(0);
          CCircuitPack circuitPack = null;

          // Candidates are the container's provisioned packs plus unmatched physical submodules,
          // see getUniqueCircuitPackList.
          List<CCircuitPack> cps = getUniqueCircuitPackList(container);

          if ((cps != null) && (!cps.isEmpty())) {
            for (CCircuitPack cp : cps) {
              CAID aid = container.getAID();
              // Key is the pack's AID type, the container's first two AID numbers and the last
              // character of the submodule text. Example: type "T", container numbers 1 and 5,
              // submodule ending in "2" give "T-1-5S2".
              String key = cp.getAIDType() + "-" + aid.getInteger(0) + "-" + aid.getInteger(1) + "S" + submodule.charAt(submodule.length() - 1);

              // Special passive cards match on submodule count equal to the port number and use
              // the pack stored in the ORIGINAL_PASSIVE_CARD property.
              if (container.isSpecialPassiveCard()) {
                key = cp.getAIDType();

                if (cp.getSubmoduleCount() == portID) {
                  circuitPack = (CCircuitPack) cp.getProperty("ORIGINAL_PASSIVE_CARD");
                  break;
                }

              }
              else if (key.equals(cp.getAID().getAIDOriginal())) {
                circuitPack = cp;
                break;

              }
              else if ((cp.getAIDType().equals(aidType)) && (cp.getAID().getPort() == portID)) {
                circuitPack = cp;
                break;
              }
            }
          }

          if (circuitPack != null) {
            // The container's rotation is stored on the matched pack under "Rotate" before its
            // nested panel is built.
            circuitPack.addProperty("Rotate", container.getRotation());

            // Converts percentage ratios to pixels inside this panel; the same conversion is used
            // for plain ports and LEDs.
            double positionX = xRatio.doubleValue() * this.rectangle.getWidth() / 100.0D;
            double positionY = yRatio.doubleValue() * this.rectangle.getHeight() / 100.0D;
            double hight = hRatio.doubleValue() * this.rectangle.getHeight() / 100.0D;
            double width = wRatio.doubleValue() * this.rectangle.getWidth() / 100.0D;

            // A bottom T24 slot mirrors both axes: with height 100, y 10 and height 20 the port
            // moves to y = 100 - 10 - 20 = 70.
            if (isBottomT24Slot()) {
              positionY = this.rectangle.getHeight() - positionY - hight;
              positionX = this.rectangle.getWidth() - positionX - width;
            }

            // Rotated multi-slot packs are mirrored vertically only.
            if ((isRotation) && (getSlotWidth() > 1)) {
              positionY = this.rectangle.getHeight() - positionY - hight;
            }

            // Type CARD with number "" (not "9999") makes the nested panel run addCircuitPack
            // itself, so submodule ports and LEDs recurse; it reuses this panel's mouse handlers.
            panel = new CFXSLVPanelCircuitPack(circuitPack, this.options, new XRectangle(Double.valueOf(positionX), Double.valueOf(positionY), Double.valueOf(width), Double.valueOf(hight)), this.rotation, this.tooltip, getOnMouseClicked(), getOnMouseEntered(), getOnMouseExited(), Type.CARD, "", "");
          }

        }

      }
      else
      {
        CPort port = null;
        List<CPort> allPorts = container.getElements(CPort.class, false);
        // The do/while(false) block lets break skip straight to the return when no port matches.
        do
        {
          if (allPorts.size() > 0) {
            try {
              // Collections.sort is stable, so the second sort orders by the PHY_PRO comparator
              // and keeps AID order among ties. Sort failures are printed and ignored.
              Collections.sort(allPorts, CStatic.COMPARATOR_AID);
              Collections.sort(allPorts, CStatic.COMPARATOR_PHY_PRO);
            }
            catch (Exception x) {
              x.printStackTrace();
            }
            // A port matches when its original AID ID, with every "S" replaced by "-", equals the
            // container ID plus "-" and the graphic's Number; "1-5S3" becomes "1-5-3".
            String id = container.getAIDID() + "-" + gport.getProperty("Number");
            for (CPort pp : allPorts) {
              String tempID = pp.getAID().getIDOriginal().replaceAll("S", "-");
              if (id.equals(tempID)) {
                port = pp;
                break;
              }
            }

          }

          if (port == null) {
            break;
          }
          double positionX = xRatio.doubleValue() * this.rectangle.getWidth() / 100.0D;
          double positionY = yRatio.doubleValue() * this.rectangle.getHeight() / 100.0D;
          double hight = hRatio.doubleValue() * this.rectangle.getHeight() / 100.0D;
          double width = wRatio.doubleValue() * this.rectangle.getWidth() / 100.0D;

          if (isBottomT24Slot()) {
            positionY = this.rectangle.getHeight() - positionY - hight;
            positionX = this.rectangle.getWidth() - positionX - width;
          }

          // Vertical mirroring for rotated containers applies only to non-passive cards that span
          // several slots or are submodules.
          if ((isRotation) && (!container.isPassiveCard()) && ((getSlotWidth() > 1) || (container.isSubModule()))) {
            positionY = this.rectangle.getHeight() - positionY - hight;
          }

          panel = new CFXSLVPanelPort(port, this.options, new XRectangle(Double.valueOf(positionX), Double.valueOf(positionY), Double.valueOf(width), Double.valueOf(hight)), this.rotation, this.tooltip, getOnMouseClicked(), getOnMouseEntered(), getOnMouseExited());
        } while (false);
      }
    }

    return panel;
  }

  /**
   * Returns null for Unknown or Empty views, null arguments, or when no LED with ID container ID
   * plus "-" plus Number exists. Ratios are percentages of this panel, converted and mirrored like
   * ports.
   */
  public CFXSLVPanel createPanelLED(CNEContainer container, CGraphicLED gled) {
    CFXSLVPanelLED panel = null;
    if (this.options.circuitPackType == CircuitPackType.Unknown)
      return panel;
    if (this.options.circuitPackType == CircuitPackType.Empty)
      return panel;
    if ((container == null) || (gled == null))
      return panel;
    CLED led = (CLED) container.findElementWithID(CLED.class, container.getAIDID() + "-" + gled.getProperty("Number"));

    if (led == null) {
      return panel;
    }

    Double xRatio = 0d;
    Double yRatio = 0d;
    Double wRatio = 0d;
    Double hRatio = 0d;

    boolean isRotation = container.getRotation().doubleValue() != 0.0D;

    // Reads the orientation from the graphic of this panel's neContainer; ratios are swapped for
    // rotation unless it says "HORIZONTAL", and a missing value counts as swapping.
    boolean invertRatio = neContainer.getGraphic().getProperty("Supported_Orientation") == null ? true : neContainer.getGraphic().getProperty("Supported_Orientation").equals("HORIZONTAL") ? false : true;
    if (isRotation) {
      if (invertRatio) {
        xRatio = (Double) gled.getProperty("Y Ratio", Double.class);
        yRatio = (Double) gled.getProperty("X Ratio", Double.class);
        wRatio = (Double) gled.getProperty("Height Ratio", Double.class);
        hRatio = (Double) gled.getProperty("Width Ratio", Double.class);
      }
      else {
        xRatio = (Double) gled.getProperty("X Ratio", Double.class);
        yRatio = (Double) gled.getProperty("Y Ratio", Double.class);
        wRatio = (Double) gled.getProperty("Width Ratio", Double.class);
        hRatio = (Double) gled.getProperty("Height Ratio", Double.class);
      }
    }
    else {
      xRatio = (Double) gled.getProperty("X Ratio", Double.class);
      yRatio = (Double) gled.getProperty("Y Ratio", Double.class);
      wRatio = (Double) gled.getProperty("Width Ratio", Double.class);
      hRatio = (Double) gled.getProperty("Height Ratio", Double.class);
    }

    double positionX = xRatio.doubleValue() * this.rectangle.getWidth() / 100.0D;
    double positionY = yRatio.doubleValue() * this.rectangle.getHeight() / 100.0D;
    double hight = hRatio.doubleValue() * this.rectangle.getHeight() / 100.0D;
    double width = wRatio.doubleValue() * this.rectangle.getWidth() / 100.0D;

    if (isBottomT24Slot()) {
      positionY = this.rectangle.getHeight() - positionY - hight;
      positionX = this.rectangle.getWidth() - positionX - width;
    }

    // The vertical mirror is applied only when the ratios were swapped.
    if ((isRotation) && (invertRatio)) {
      positionY = this.rectangle.getHeight() - positionY - hight;
    }

    panel = new CFXSLVPanelLED(led, this.options, new XRectangle(Double.valueOf(positionX), Double.valueOf(positionY), Double.valueOf(width), Double.valueOf(hight)), this.rotation, this.tooltip, getOnMouseClicked(), getOnMouseEntered(), getOnMouseExited());

    return panel;
  }

  /**
   * Resolves the model element for a shelf position by key built from the shelf's first AID number
   * and the position number. A shelf without an AID prints a stack trace and returns null. NUMBER
   * returns the slot container whatever the pack type; None returns null for every other type.
   */
  protected static CNEContainer findCircuitPack(CShelf shelf, String number, Type subShelfType, CircuitPackType circuitPackType) {
    CNEContainer circuitPack = null;

    CAID aid = shelf.getAID();
    int shelfNumber = (aid != null) ? aid.getInteger(0) : -1;
    if (shelfNumber < 0) {
      new Exception("This should never happen").printStackTrace();
      return null;
    }

    if (subShelfType == Type.NUMBER) {
      CElement element = shelf.findElementWithKey("SLOT-" + shelfNumber + "-" + number, true);
      if ((element instanceof CNEContainer)) {
        circuitPack = (CNEContainer) element;
      }
    }
    else if (circuitPackType != CircuitPackType.None)
    {
      if (subShelfType == Type.CARD)
      {
        CElement element = shelf.findElementWithKey("SLOT-" + shelfNumber + "-" + number, true);
        if ((element instanceof CSlot)) {
          CCircuitPack circuitPackPhysical = null;
          CCircuitPack circuitPackProvisioned = null;
          // Stops at the first pack whose AID ID contains "%". Only packs with no AID or a
          // negative port (not sub-ports) count, and the last physical and last provisioned one
          // seen are kept.
          for (CCircuitPack cp : ((CSlot) element).getElements(CCircuitPack.class, false)) {
            if (cp.getAIDID().contains("%"))
              break;
            if ((cp.getAID() == null) || (cp.getAID().getPort() < 0)) {
              if (cp.isPhysical())
                circuitPackPhysical = cp;
              else if (cp.isProvisioned()) {
                circuitPackProvisioned = cp;
              }
            }
          }

          // An explicit Provisioned or Physical view takes that pack; otherwise provisioned is
          // preferred and physical is the fallback.
          if (circuitPackType == CircuitPackType.Provisioned)
            circuitPack = circuitPackProvisioned;
          else if (circuitPackType == CircuitPackType.Physical)
            circuitPack = circuitPackPhysical;
          else if (circuitPackProvisioned != null)
            circuitPack = circuitPackProvisioned;
          else {
            circuitPack = circuitPackPhysical;
          }
        }
      }
      else if (subShelfType == Type.FAN) {
        // Fans have no provisioned form; the physical fan key is tried first, then the empty-slot
        // key.
        if (circuitPackType != CircuitPackType.Provisioned) {
          CElement element = shelf.findElementWithKey("FAN-PHYS-" + shelfNumber + "-" + number, true);
          if (element == null) {
            element = shelf.findElementWithKey("EMPTY-PHYS-" + shelf.getAID().getInteger(0) + "-" + number, true);
          }
          if ((element instanceof CCircuitPack)) {
            circuitPack = (CCircuitPack) element;
          }
        }
      } else if (subShelfType == Type.PWR) {
        // Power positions try the power key, then the MIC key, then the empty-slot key; only a
        // CCircuitPack result is returned.
        if (circuitPackType != CircuitPackType.Provisioned) {
          CElement element = shelf.findElementWithKey("PWR-PHYS-" + shelfNumber + "-" + number, true);
          if (element == null) {
            element = shelf.findElementWithKey("MIC-PHYS-" + shelf.getAID().getInteger(0) + "-" + number, true);
          }
          if (element == null) {
            element = shelf.findElementWithKey("EMPTY-PHYS-" + shelf.getAID().getInteger(0) + "-" + number, true);
          }
          if ((element instanceof CCircuitPack)) {
            circuitPack = (CCircuitPack) element;
          }
        }
      } else if (subShelfType == Type.ACCESS) {
        // Access and I/O panels come straight from the shelf unless the view is Provisioned.
        if ((circuitPackType != CircuitPackType.None) && (circuitPackType != CircuitPackType.Provisioned)) {
          circuitPack = shelf.getAccessPanel();
        }
      } else if (subShelfType == Type.IO) {
        if ((circuitPackType != CircuitPackType.None) && (circuitPackType != CircuitPackType.Provisioned)) {
          circuitPack = shelf.getIOPanel();
        }
      }
    }
    return circuitPack;
  }

  /**
   * Releases nested panels by walking this panel's children recursively.
   */
  @Override
  public void clean() {
    clearAllPanel(getChildren());
  }

  /**
   * Recurses into every Pane, so panels at any depth, including nested submodule panels, are
   * reached.
   */
  private void clearAllPanel(ObservableList<Node> allPanel) {
    for (Node node : allPanel) {
      if (node instanceof CFXSLVPanelCircuitPack) {
        ((CFXSLVPanelCircuitPack) node).clean();
      }
      if (node instanceof CFXSLVPanel) {
        ((CFXSLVPanel) node).clean();
      }
      if ((node instanceof Pane))
        clearAllPanel(((Pane) node).getChildren());
    }
  }

  /**
   * Returns the container's provisioned packs (searched recursively) extended with physical packs
   * from the physical twin that are non-empty submodules and whose AID ID is not already present.
   * Example: provisioned {A}, physical {A, B} both non-empty submodules, result {A, B}.
   */
  public List<CCircuitPack> getUniqueCircuitPackList(CNEContainer container) {
    List<CCircuitPack> circuitPackProvisioned = container.getElements(CCircuitPack.class, true);

    CNEContainer containerPhysical = container.getPhysical();
    if (containerPhysical != null) {
      List<CCircuitPack> circuitPackPhysical = containerPhysical.getElements(CCircuitPack.class, true);
      if (!circuitPackPhysical.isEmpty()) {
        // With no provisioned packs there is nothing to deduplicate, so every non-empty physical
        // submodule is added.
        if (circuitPackProvisioned.isEmpty()) {
          for (CCircuitPack cp : circuitPackPhysical) {
            if ((cp.isSubModule()) && (!cp.isEmpty()))
              circuitPackProvisioned.add(cp);
          }
        }
        else {
          List<CCircuitPack> uniqueCircuitPackList = new ArrayList<>();
          for (CCircuitPack phy : circuitPackPhysical) {
            boolean isPresent = false;
            for (CCircuitPack prov : circuitPackProvisioned) {
              if (prov.getAIDID().equals(phy.getAIDID())) {
                isPresent = true;
                break;
              }
            }

            if ((!isPresent) && (phy.isSubModule()) && (!phy.isEmpty()))
              uniqueCircuitPackList.add(phy);
          }
          circuitPackProvisioned.addAll(uniqueCircuitPackList);
        }
      }
    }
    return circuitPackProvisioned;
  }
}
