/*
 * Builds a vertical stack of collapsible circuit-pack panels for one shelf inside a CFXSLVView.
 * The constructor filters and de-duplicates the packs, then createPassivePanelView renders each
 * pack as a row that holds a slot-number panel and a TitledPane wrapping the card panel, all
 * nested in a shelf panel. Expansion state lives in listTitleStatus, indexed by list position,
 * which is also each TitledPane's id, so it survives rebuilds. A double click changes a pack's
 * rotation and calls redrawSlotPanel, which clears children and handlers before building again.
 */
package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CSlot;
import com.sellara.optical.viking.client.model.common.XRectangle;
import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicSubShelf;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

public class CFXSLVVerticalShelfPanel extends VBox {

  /** Shelf object. */
  private CShelf shelf;

  /** View containing this panel. */
  private CFXSLVView view;

  /**
   * Outer wrapper around the shelf panel; rebuilt on every redraw and set to null by clear.
   */
  private VBox vbox;

  /**
   * Running row index during a build; it is reset to 0 by clear so ids restart at the first list
   * position.
   */
  private int iconCounter;
  VBox vboxImageView;

  /**
   * Only packs that have a graphic, in first-seen order, so every entry gets a row and the row
   * index equals the list index.
   */
  private ObservableList<CCircuitPack> list;

  /**
   * Set by a drag so that the next release on a title does not record a toggle.
   */
  boolean mouseDrag = false;
  /**
   * Fixed card length that the pack's width is scaled against.
   */
  private final double CONTANTFACTOR = 600;

  /**
   * True means the row at that index is collapsed; all entries start false, so every row starts
   * expanded.
   */
  boolean[] listTitleStatus;

  /**
   * Constructor
   *
   * @param view CFXSLVView.
   * @param list list containing all the graphics of the circuit packs
   * @param shelf shelf
   */
  public CFXSLVVerticalShelfPanel(CFXSLVView view, ObservableList<CCircuitPack> list,
      CShelf shelf) {

    ObservableList<CCircuitPack> tempList = FXCollections.observableArrayList();
    for (CCircuitPack circuitPack : list) {
      // Every incoming pack gets the Rotate property set to 270, including packs that are filtered
      // out below.
      circuitPack.addProperty("Rotate", 270d);
      CGraphic graphic = circuitPack.getGraphic();
      // Requires each pack to have a parent with its own parent; a missing one throws here.
      String parentKey = circuitPack.getParent().getParent().getKey();
      /*
       * Circuit packs belonging to PPC6 should not be displayed.
       */
      if (graphic != null && !parentKey.contains("PPC6")) {
        // The first pack with a given original AID is kept and later ones are dropped.
        if (!checkDuplicate(tempList, circuitPack)) {
          tempList.add(circuitPack);
        }
      }
    }
    this.list = tempList;
    // Sized after filtering, so its indexes line up with this.list.
    listTitleStatus = new boolean[this.list.size()];

    this.shelf = shelf;
    this.view = view;
    createPassivePanelView();
  }

  /**
   * Check whether the equipment is already in the list/ exist(duplicate).
   * 
   * @param tempList the list containing all the equipment list associated to shelf
   * @param circuitPack the equipment that has to be added to the list
   * @return true if the equipment already exist in the list
   */
  private boolean checkDuplicate(ObservableList<CCircuitPack> tempList, CCircuitPack circuitPack) {
    // Linear scan, so building the list is quadratic in the number of packs.
    for (CCircuitPack curretCircuitPack : tempList) {
      if (curretCircuitPack.getAID().getIDOriginal()
          .equals(circuitPack.getAID().getIDOriginal())) {
        return true;
      }
    }
    return false;
  }

  /**
   * 
   * Creates the SLV Panel graphic rendering of the shelf based on the list of equipment/ circuit
   * packs supplied by the view and the graphical properties of the panel shelf and the slots within
   * it.
   */
  private void createPassivePanelView() {

    // These four handlers are removed again in clear; adding them without that would stack
    // duplicates on each redraw.
    addEventHandler(MouseEvent.MOUSE_CLICKED, view.getHandlerMouseClickedCFX());
    addEventHandler(MouseEvent.MOUSE_PRESSED, view.getHandlerMousePressedXFX());
    addEventHandler(MouseEvent.MOUSE_RELEASED, view.getHandlerMouseReleasedXFX());
    addEventHandler(ScrollEvent.SCROLL, view.getHandlerMouseScrolledXFX());

    vboxImageView = new VBox();

    CGraphic sgraphic = this.shelf.getGraphic();

    /*
     * Create shelf rectangle for external boundaries and build
     */
    Pane paneShelf = new CFXSLVHolderVertical();

    double borderWidth = 0.4;
    paneShelf.setStyle("-fx-border-color: black; -fx-border-width: " + borderWidth + ";");

    // The second setStyle call replaces the whole inline style string set just above.
    paneShelf.setStyle("-fx-background-color: #707070;");
    StackPane.setMargin(paneShelf, new Insets(15, 15, 15, 15));

    Integer width = sgraphic.getProperty("Width", Integer.class);
    int shelfWidth = (width != null ? width : 0);
    // Example: a shelf Width of 10 gives (10 + 15 + 15) * 32 = 1280; a missing Width counts as 0.
    int x = (int) (shelfWidth + 0d + 15 + 15) * 32;

    CFXSLVPanelShelf panelShelf = new CFXSLVPanelShelf(shelf, view.options,
        (view.options.showTooltips ? view.tooltip : null), view.getHandlerMouseClickedCFX(),
        view.getHandlerMouseEnteredCFX(), view.getHandlerMouseExitedCFX());

    for (CCircuitPack circuitPack : list) {
      CGraphic graphic = circuitPack.getGraphic();

      if (graphic != null) {
        Double w = graphic.getWidth();
        Double h = graphic.getHeight();
        HBox hb = new HBox();

        if (w == null) {
          w = 0d;
        }
        if (h == null) {
          h = 1d;
        } else {
          // Scales the width to the fixed length: w = 40, h = 300 gives 40 * (600 / 300) = 80 for
          // the card thickness; a missing height leaves 1.
          h = w * (CONTANTFACTOR / h);
        }

        // Passes true when the row is not collapsed, so the number panel is sized to match an open
        // card.
        createSlotNumber(!listTitleStatus[iconCounter], view, iconCounter, hb); // Slot numbers
        CFXSLVPanelCircuitPack panelCP =
            new CFXSLVPanelCircuitPack(circuitPack, view.options,
                new XRectangle(0d, 0d, CONTANTFACTOR, h), 0d,
                (view.options.showTooltips ? view.tooltip : null),
                view.getHandlerMouseClickedCFX(), view.getHandlerMouseEnteredCFX(),
                view.getHandlerMouseExitedCFX(), CGraphicSubShelf.Type.CARD,
                "" + circuitPack.getAID().getInteger(1), circuitPack.getImageName());

        panelCP.setMaxSize(h, w);
        VBox.setVgrow(panelCP, Priority.ALWAYS);
        TitledPane titledPane = new TitledPane(circuitPack.getDisplayString(), panelCP);
        // The id holds the list index that the handlers below parse back to find the pack and its
        // status entry.
        titledPane.setId(Integer.toString(iconCounter));
        titledPane.setExpanded(!listTitleStatus[iconCounter]);

        Tooltip.install(titledPane, view.tooltip);
        titledPane.addEventHandler(MouseEvent.MOUSE_CLICKED, view.getHandlerMouseClickedCFX());
        titledPane.addEventHandler(MouseEvent.MOUSE_ENTERED, view.getHandlerMouseEnteredCFX());
        titledPane.addEventHandler(MouseEvent.MOUSE_EXITED, view.getHandlerMouseExitedCFX());
        titledPane.addEventHandler(MouseEvent.MOUSE_PRESSED, view.getHandlerMousePressedXFX());
        titledPane.addEventHandler(MouseEvent.MOUSE_RELEASED, view.getHandlerMouseReleasedXFX());
        hb.getChildren().add(titledPane);

        titledPane.setOnMouseReleased(new EventHandler<MouseEvent>() {
          @Override
          public void handle(MouseEvent mouseEvent) {
            // A release that ends a drag only clears the flag, so dragging never changes the
            // stored expansion.
            if (mouseDrag) {
              mouseDrag = false;
            } else {
              int index = Integer.parseInt(((TitledPane) mouseEvent.getSource()).getId());
              // Stores the negation of isExpanded as read at release time.
              listTitleStatus[index] = !((TitledPane) mouseEvent.getSource()).isExpanded();
            }
          }
        });
        titledPane.setOnMouseDragged(new EventHandler<MouseEvent>() {
          @Override
          public void handle(MouseEvent mouseEvent) {
            mouseDrag = true;
          }
        });

        titledPane.setOnMouseClicked(new EventHandler<MouseEvent>() {
          @Override
          public void handle(MouseEvent mouseEvent) {

            if (mouseEvent.getClickCount() == 2) {

              // double click rotates the circuit pack
              CCircuitPack circuitPack = list
                  .get(Integer.parseInt(((TitledPane) mouseEvent.getSource()).getId()));

              if (circuitPack == null) {
                return;
              }

              /*
               * handling negative rotation
               */
              double rotation = circuitPack.getRotate();
              // Brings negative angles into range, e.g. -90 becomes 270.
              while (rotation < 0) {
                rotation += 360;
              }
              /*
               * rotate = 0, 90, 180, 270, 360
               */
              if (rotation % 90 != 0) {
                // Any angle not on a multiple of 90 is treated as 270.
                rotation = 270;
              }

              double newRotation = -90d;
              // Traced through the checks below: 0, 180, 270 and anything off a quarter turn give
              // 0; only 90 gives -90; 360 matches none and keeps the default -90.
              if (rotation == 0) {
                newRotation = 0;
              }
              if (rotation == 90) {
                newRotation = -90d;
              }
              if (rotation == 180) {
                newRotation = 0;
              }
              if (rotation == 270) {
                newRotation = 0;
              }

              rotation = newRotation;

              circuitPack.setRotate(rotation);
              // The id is a list index, so the same pack object goes back into its own slot.
              list.set(Integer.parseInt(((TitledPane) mouseEvent.getSource()).getId()),
                  circuitPack);
              // Rebuilds every row; collapsed state is kept through listTitleStatus.
              redrawSlotPanel();
            }

          }
        });
        vboxImageView.getChildren().add(hb);
        iconCounter++;
      }
    }
    paneShelf.getChildren().add(vboxImageView);
    panelShelf.getChildren().add(paneShelf);


    vbox = new VBox();
    vbox.setAlignment(Pos.CENTER);

    // Places the wrapper at the x offset computed from the shelf width.
    vbox.relocate(x + 0d, 0d + 0d);

    VBox.setMargin(vbox, new Insets(0, 15, 0, 15));

    vbox.getChildren().add(panelShelf);

    getChildren().add(vbox);



  }

  /**
   * Creates the shelf slot/ port numbering in the vertical expanded layout
   * 
   * @param isExpanded status of the pane
   * @param view CFXView instance
   * @param index index in the list of slots
   * @param hb container in which the slot number has to be added
   */
  private void createSlotNumber(boolean isExpanded, CFXSLVView view, int index, HBox hb) {
    // Reads the same graphic as the calling loop and applies the same defaults for a missing width
    // or height.
    CCircuitPack circuitPack = list.get(index);
    CGraphic graphic = circuitPack.getGraphic();
    Double w = graphic.getWidth();
    Double h = graphic.getHeight();
    CFXSLVPanelCircuitPack slotPane = null;
    if (w == null) {
      w = 0d;
    }
    if (h == null) {
      h = 1d;
    }
    // The number panel is bound to the pack's slot rather than to the pack itself.
    CSlot slot = circuitPack.getParent(CSlot.class, false);

    if (isExpanded) {
      // Open rows get a number panel 26 wide and as tall as the scaled card plus 26, e.g. 80 + 26
      // = 106; collapsed rows get a 26 by 26 square.
      slotPane =
          new CFXSLVPanelCircuitPack(slot, view.options,
              new XRectangle(0d, 0d, 26d,
                  (w * (CONTANTFACTOR / h)) + 26d),
              0d,
              (view.options.showTooltips ? view.tooltip : null), view.getHandlerMouseClickedCFX(),
              view.getHandlerMouseEnteredCFX(), view.getHandlerMouseExitedCFX(),
              CGraphicSubShelf.Type.NUMBER,
              "" + circuitPack.getAID().getInteger(1), null);
    } else {
      slotPane =
          new CFXSLVPanelCircuitPack(slot, view.options,
              new XRectangle(0d, 0d, 26d, 26d), 0d,
              (view.options.showTooltips ? view.tooltip : null), view.getHandlerMouseClickedCFX(),
              view.getHandlerMouseEnteredCFX(), view.getHandlerMouseExitedCFX(),
              CGraphicSubShelf.Type.NUMBER,
              "" + circuitPack.getAID().getInteger(1),
              null);
    }

    hb.getChildren().add(slotPane);
  }

  /**
   * Must run only after a build, since clear uses vbox and vboxImageView, which are null before
   * the first build.
   */
  final void redrawSlotPanel() {
    clear();
    createPassivePanelView();
  }

  private void clear() {
    // Restarting at 0 keeps row ids equal to list indexes on the next build.
    iconCounter = 0;

    // Removal matches the handler objects, so this undoes the additions only if the view returns
    // the same instances each time.
    removeEventHandler(MouseEvent.MOUSE_CLICKED, view.getHandlerMouseClickedCFX());
    removeEventHandler(MouseEvent.MOUSE_PRESSED, view.getHandlerMousePressedXFX());
    removeEventHandler(MouseEvent.MOUSE_RELEASED, view.getHandlerMouseReleasedXFX());
    removeEventHandler(ScrollEvent.SCROLL, view.getHandlerMouseScrolledXFX());

    vboxImageView.getChildren().clear();
    vbox.getChildren().clear();
    vbox = null;
    vboxImageView = null;

    getChildren().clear();


  }

}
