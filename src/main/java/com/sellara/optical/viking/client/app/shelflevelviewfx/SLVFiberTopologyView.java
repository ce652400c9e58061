/*
 * Draws a fiber path diagram for a set of sub-port entries as a JavaFX grid and shows it in a
 * Swing JFrame through a JFXPanel. Callers set mapForGraphic (keys must parse as integers) and
 * slvFxUtil, then call showDialog. drawFiberTopologyGraphic walks the entries in numeric key order
 * and gives each one two grid rows, transmit above receive, laid out from left to right: near end,
 * each intermediate module, then far end, with arrows between them. While it draws the first entry
 * it computes flags that choose between one tall card or MPO rectangle spanning every row and a
 * separate rectangle per entry; those flags are instance state read by all later rows.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.WidgetConstants;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.effect.BlurType;
import javafx.scene.effect.DropShadow;
import javafx.scene.effect.Light;
import javafx.scene.effect.Lighting;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Polygon;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Holds the layout sizes, the per-level and far-end grouping flags, and the Swing frame, which
 * exists only between showDialog and cleanup.
 */
@SuppressWarnings("deprecation")
public class SLVFiberTopologyView {
    /**
     * Matched as a substring of the card's toString by isTypeAmplifier.
     */
    private static final String CARD_TYPE_XLA = "XLA";
    /**
     * Substring searched for in a facility's PORT_LABEL attribute by isLcPort.
     */
    private static final String LC_PORT = "LC";
    /**
     * Prefix compared with the card's PROVPEC attribute to decide whether a sub-port face shows
     * the port number instead of the sub-port.
     */
    private static final String FIM4_PEC = "NTK504CD";
    /**
     * Attribute key read from the first facility of a port in isLcPort.
     */
    private static final String PORT_LABEL = "PORTLABEL";
    private final Viking viking;
    private JFrame parent;
    private String dialogTitle;
    /**
     * Keyed by sub-port strings that must parse as integers, since every sort here uses
     * Integer.valueOf. It stays null until setGraphicalData is called, and drawing reads it
     * directly.
     */
    Map<String, SLVFiberTopologyGroup> mapForGraphic = null;
    protected Button moCloseBut;
    protected Button moHelpBut;
    private Node moButtonPanel;
    private JFrame fiberTopologyDialog;
    private DropShadow slvFxDropShadow;
    private BorderPane fiberTopologyGraphicBorderPane = new BorderPane();
    private String _helpId = "sm.ome.r1010.slv.fiberTopology";
    /**
     * Field initializers run top to bottom, so the derived sizes below use these values. With the
     * cell height at 45, sub-ports are about 25.7 by 15, ports are 60 wide, and a per-entry port
     * is 15*5+10 = 85 high.
     */
    private double GRID_CELL_HEIGHT = 45;
    private double GRID_V_GAP = 10;
    private double CARD_WIDTH = 130;
    private double ADDITIONAL_HEIGHT_FOR_CARD = 10;
    private double SUB_PORT_WIDTH = GRID_CELL_HEIGHT / 1.75;
    private double SUB_PORT_HEIGHT = GRID_CELL_HEIGHT / 3;
    private double PORT_HEIGHT = SUB_PORT_HEIGHT * 5 + 10;
    private double PORT_WIDTH = SUB_PORT_HEIGHT * 4;
    /**
     * Keyed by intermediate level index (0 for the first intermediate module). Filled by
     * updateIntermediateNodeFlags when the first entry is drawn and read for every later entry.
     */
    private Map<Integer, Boolean> isSingleIntNode = new HashMap<Integer, Boolean>();
    private Map<Integer, Boolean> isSingleIntFEMpo = new HashMap<Integer, Boolean>();
    /**
     * Starts true and is only ever cleared, by updateFarEndNodeFlags when the far-end cards
     * differ.
     */
    private boolean isSingleFE = true;
    private boolean isSingleFeMPO = false;
    /**
     * Must be set before showDialog, because every port and sub-port face asks it for an alarm
     * border.
     */
    ShefLevelFxUtils slvFxUtil;

    /**
     * Builds only the buttons and the bottom panel. The diagram itself is built later, by
     * showDialog, from the data present at that time.
     */
    public SLVFiberTopologyView(Viking viking, JFrame parent) {
        this.viking = viking;
        this.parent = parent;
        fiberTopologyGraphicBorderPane = new BorderPane();
        initializeHelpId();
        moCloseBut = new Button(WidgetConstants.CLOSE);
        moHelpBut = new Button(WidgetConstants.HELP);

        // Clicking Close and pressing a key on it both lead to cleanup, which hides and disposes
        // the frame.
        moCloseBut.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                cleanup();
            }
        });
        moCloseBut.setOnKeyPressed(event -> {
            switch (event.getCode()) {
            case ENTER:
                cleanup();
            case SPACE:
                cleanup();
                break;
            default:
                break;
            }
        });

        moHelpBut.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                launchHelp();
            }
        });

        moHelpBut.setOnKeyPressed(event -> {
            switch (event.getCode()) {
            case ENTER:
                launchHelp();
                break;
            default:
                break;
            }
        });

        // createButtonPanel uses moCloseBut and moHelpBut, so it must run after both buttons are
        // created. The left inset of 550 pushes the panel toward the right of the border pane.
        moButtonPanel = createButtonPanel();
        BorderPane.setMargin(moButtonPanel, new Insets(20, 8, 27, 550));
        fiberTopologyGraphicBorderPane.setBottom(moButtonPanel);
    }

    public void setSlvFxUtil(ShefLevelFxUtils slvFxUtil) {
        this.slvFxUtil = slvFxUtil;
    }

    /**
     * Initializes the help system, setting up the help id for all widgets
     */
    private void initializeHelpId() {
        HelpSystem.setHelpIDForAll(fiberTopologyDialog, viking.getHelpReference(), _helpId);
    }

    /** Launches the help for this view. */
    private void launchHelp() {
        HelpSystem.showHelpFor(viking.getHelpReference(), _helpId, null);
    }

    /**
     * Sets the graphical data group to this panel.
     * 
     * @param mapForGraphic
     */
    public void setGraphicalData(Map<String, SLVFiberTopologyGroup> mapForGraphic) {
        // Stores the caller's map reference as is. Entries changed before showDialog is called
        // therefore appear in the drawing.
        this.mapForGraphic = mapForGraphic;
    }

    /**
     * Builds the topology graphic and shows it in a new frame.
     */
    public void showDialog() {
        // Runs first, on the calling thread, because it also sets dialogTitle, which the Swing
        // runnable below reads when it creates the frame.
        Node fiberTopologyGraphicNode = drawFiberTopologyGraphic();
        BorderPane.setMargin(fiberTopologyGraphicNode, new Insets(60, 20, 20, 20));
        fiberTopologyGraphicBorderPane.setTop(fiberTopologyGraphicNode);
        // Creating a JFXPanel starts the JavaFX runtime, which Platform.runLater needs before it
        // can accept work.
        final JFXPanel fxPanel = new JFXPanel();
        // The scene is built on the JavaFX application thread, and the frame is built separately
        // on the Swing event thread. Each toolkit's objects are touched only on their own thread.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                Scene scene = new Scene(new Group());
                ((Group) scene.getRoot()).getChildren().addAll(fiberTopologyGraphicBorderPane);
                fxPanel.setScene(scene);
            }
        });

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // With DISPOSE_ON_CLOSE, closing the window disposes the frame. cleanup does the
                // same when Close is pressed.
                fiberTopologyDialog = new JFrame(dialogTitle);
                ResourceAdapter bundle = new ResourceAdapter("com.jalnovel.tnui.TnuiResources", SLVFiberTopologyView.class.getClassLoader());

                ImageIcon icon = bundle.getIcon("MainWindow.window icon");
                if (icon != null) {
                    fiberTopologyDialog.setIconImage(icon.getImage());
                }
                fiberTopologyDialog.setPreferredSize(new Dimension(1300, 740));
                fiberTopologyDialog.setLocationByPlatform(true);
                fiberTopologyDialog.setContentPane(fxPanel);
                fiberTopologyDialog.pack();
                fiberTopologyDialog.setResizable(true);
                fiberTopologyDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                fiberTopologyDialog.setVisible(true);
            }
        });
    }

    /**
     * Built once and then reused. The distant light is set as the shadow's input, so the panel is
     * lit first and then given a 20% opaque grey Gaussian shadow offset 10 pixels right and down.
     */
    public DropShadow getTheEffect() {
        if (slvFxDropShadow == null) {
            Light.Distant light = new Light.Distant();
            light.setAzimuth(10);

            Lighting lighting = new Lighting();
            lighting.setLight(light);

            // drop shadow effect
            slvFxDropShadow = new DropShadow();
            slvFxDropShadow.setInput(lighting);
            slvFxDropShadow.setOffsetX(10f);
            slvFxDropShadow.setOffsetY(10f);
            slvFxDropShadow.setRadius(5);
            slvFxDropShadow.setBlurType(BlurType.GAUSSIAN);
            slvFxDropShadow.setColor(Color.color(.5, .5, .5, .2));
        }
        return slvFxDropShadow;
    }

    /**
     * Defines the close button and help button at center below
     * 
     */
    protected Node createButtonPanel() {
        // The right margin on Close and the bottom margins on both buttons space them within the
        // flow pane.
        FlowPane buttonPanel = new FlowPane();
        FlowPane.setMargin(moCloseBut, new Insets(0, 10, 10, 0));
        buttonPanel.getChildren().add(moCloseBut);
        FlowPane.setMargin(moHelpBut, new Insets(0, 0, 10, 0));
        buttonPanel.getChildren().add(moHelpBut);
        buttonPanel.setEffect(getTheEffect());
        return buttonPanel;
    }

    /**
     * This method forms the graphic rectangle node based on the text and
     * rectangle
     */
    private Node getTextNodeForRect(String text, Rectangle rect) {
        // Also turns the rectangle grey as a side effect. The text wraps at 90% of the rectangle's
        // width, and its vertical centre is bound to the rectangle's middle. The text width in the
        // x binding is read once, when the binding is made, so later changes to the text do not
        // move it.
        Text rectText = new Text(text);
        rectText.setFill(Color.BLACK);
        rectText.wrappingWidthProperty().bind(rect.widthProperty().multiply(0.9));
        rectText.xProperty().bind(
                rect.xProperty().add(rect.widthProperty().subtract(rectText.boundsInLocalProperty().getValue().getWidth() / 2)));
        rectText.yProperty().bind(rect.yProperty().add(rect.heightProperty().divide(2)));
        rectText.setTextAlignment(TextAlignment.CENTER);
        rectText.setTextOrigin(VPos.CENTER);
        rect.setFill(Color.GREY);
        return rectText;
    }

    /**
     * This method updates the port faceplate rectangle graphics with respective
     * alarms and returns the text Graphic node
     * 
     * @param eqpt
     * @param port
     * @param subPort
     * @param rect
     * @return the text node for the port rectangle
     */
    private Node createAndGetTextNodeForPortRect(EquipmentI eqpt, String port, String subPort, Rectangle rect) {
        // Label rules for an MPO face. Only a non-LC sub-port on a card that is neither CCMD12 nor
        // amplifier-type can be labelled "MPO:port". That label is used when the port-sub-port has
        // facilities, when the port number is even, or when the port one below is not an LC port.
        // Otherwise, as when port "3" has no facilities and "2" is labelled LC, the face reads "LC
        // Port" on a second line.
        String rectText = "";
        rect.setFill(Color.GREY);

        if (eqpt != null && port != null) {
            slvFxUtil.getPortAlarmBorderEffect(rect, Integer.toString(eqpt.getId().getShelfId()), eqpt.getId().getSlotString(), "0", port);
        }

        // Ids have the form "card id-port-sub-port". With a null sub-port the literal text "null"
        // becomes part of the id.
        final VikingId id = new VikingId(eqpt.getId() + "-" + port + "-" + subPort, false, true);
        if (subPort != null && !isLcPort(id) && !eqpt.toString().contains("CCMD12") && !isTypeAmplifier(eqpt.toString())) {
            // Integer.parseInt requires port to be a decimal string here; anything else throws
            // NumberFormatException.
            if (getFacilities(id).length != 0 || Integer.parseInt(port) % 2 != 1 || !isLcPort(new VikingId(
                    eqpt.getId() + "-" + String.valueOf(Integer.parseInt(port) - 1) + "-" + subPort, false, true))) {
                rectText += "MPO:" + port;
            } else {
                rectText += "\nLC Port";
            }
        } else {
            rectText += "\nLC Port";
        }
        return getTextNodeForRect(rectText, rect);
    }

    /**
     * This method updates the sub port face plate rectangle graphics with
     * respective alarms and returns the text Graphic node
     * 
     * @param eqpt
     * @param port
     * @param subPort
     * @param rect
     * @return the text node for the sub port rectangle
     */
    private Node createAndGetTextNodeForSubPortRect(EquipmentI eqpt, String port, String subPort, Rectangle rect) {
        // The alarm key for a sub-port joins port and sub-port with "S", so port "5" with sub-port
        // "2" becomes "5S2". With no sub-port, the bare port is used as the key.
        rect.setFill(Color.GREY);

        if (subPort != null) {
            slvFxUtil.getPortAlarmBorderEffect(rect, Integer.toString(eqpt.getId().getShelfId()), eqpt.getId().getSlotString(), "0",
                    port + "S" + subPort);
        } else if (eqpt != null && port != null) {
            // for LC Port
            slvFxUtil.getPortAlarmBorderEffect(rect, Integer.toString(eqpt.getId().getShelfId()), eqpt.getId().getSlotString(), "0", port);
        }

        String rectText = "";
        final VikingId id = new VikingId(eqpt.getId() + "-" + port + "-" + subPort, false, true);
        // Uses the same conditions as the MPO face. Here they choose between showing the sub-port
        // and showing the port number. A card whose PROVPEC starts with FIM4_PEC and that has no
        // facilities on this sub-port shows the port number instead.
        if ((subPort != null) && !isLcPort(id) && !eqpt.toString().contains("CCMD12") && !isTypeAmplifier(eqpt.toString())) {
            // The cast requires the card to be a VikingEquipment, and the card must carry a
            // PROVPEC attribute.
            if (((VikingEquipment) eqpt).getAttributes().getPropertyValue("PROVPEC").toString().startsWith(FIM4_PEC)
                    && (getFacilities(id).length == 0)) {
                rectText = port;
            } else {
                rectText = subPort;
            }
        } else {
            rectText = port;
        }
        return getTextNodeForRect(rectText, rect);
    }

    /**
     * Checks only the first facility returned. An empty array, missing attributes, or a missing
     * label all give false.
     */
    private boolean isLcPort(Id id) {
        FacilityI[] facs = getFacilities(id);
        return (facs.length > 0 && facs[0].getAttributes() != null && facs[0].getAttributes().getPropertyValue(PORT_LABEL) != null
                && (facs[0].getAttributes().getPropertyValue(PORT_LABEL)).toString().contains(LC_PORT));
    }

    /**
     * Looks the id up in the facility model of the shelf model. The shelf model must be a
     * VikingShelfModel for the cast to succeed.
     */
    private FacilityI[] getFacilities(Id id) {
        return ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel().getFacilityModel().getFacs(id, false);
    }

    /**
     * A plain substring test on the card text, so any card whose text contains one of the four
     * codes counts.
     */
    private boolean isTypeAmplifier(String card) {
        return (card.contains(CARD_TYPE_XLA) || card.contains("LIM") || card.contains("SRA") || card.contains("SAM"));
    }

    /**
     * This method will create the near End node with allocated number of rows
     * and columns according to the gridRows. NE Node consists of Equipment Card
     * and MPO Port. Sub-ports are added by another method.
     * 
     * @param grid
     * @param gridRows
     * @param neModule
     */
    private void addNearEndNodeWithMpoPort(GridPane grid, int gridRows, SLVFiberTopologyModule neModule) {
        // Each row gets a dummy rectangle, so every row is at least a cell high. The card
        // rectangle is added after them, spans every row, and is drawn over them.
        for (int i = 0; i < gridRows; i++) {
            Rectangle rectDummyCell = new Rectangle(CARD_WIDTH, GRID_CELL_HEIGHT);
            grid.add(rectDummyCell, 0, i);
        }
        // For two entries, gridRows is 4 and the card height is 45*4 + 10*3 + 10 = 220. The MPO
        // rectangle below it, without the extra 10, is 210.
        Rectangle rectEqpt = new Rectangle(CARD_WIDTH, (GRID_CELL_HEIGHT * gridRows) + (GRID_V_GAP * (gridRows - 1)) + ADDITIONAL_HEIGHT_FOR_CARD);
        String neEndCardString = getRectText(neModule);
        grid.add(rectEqpt, 0, 0, 1, gridRows);
        grid.add(getTextNodeForRect(neEndCardString, rectEqpt), 0, 0, 1, gridRows);
        Rectangle rectMpo = new Rectangle(PORT_WIDTH, (GRID_CELL_HEIGHT * gridRows) + (GRID_V_GAP * (gridRows - 1)));
        grid.add(rectMpo, 1, 0, 1, gridRows);
        grid.add(createAndGetTextNodeForPortRect(neModule.getEqpt(), neModule.getPort(), neModule.getSubPort(), rectMpo), 1, 0, 1, gridRows);
    }

    /**
     * This method adds the near end sub-port node to the grid pane, filling the
     * Tx/Rx sub-port faceplates. On the first row the near end card and MPO port
     * are added as well.
     * 
     * @param grid
     * @param gridRows
     * @param columnIndex
     * @param rowIndex
     * @param neModule
     * @param neModuleRx
     */
    private void addNearEndNodeWithSubport(GridPane grid, int gridRows, int columnIndex, int rowIndex, SLVFiberTopologyModule neModule,
            SLVFiberTopologyModule neModuleRx) {
        // Only the first entry draws the near-end card and MPO, because those span every row.
        // Later entries add only their own sub-port faces.
        if (rowIndex == 0) {
            addNearEndNodeWithMpoPort(grid, gridRows, neModule);
        }
        // The transmit sub-port goes in the entry's first row and the receive sub-port in the row
        // below it, matching the arrows drawn by the caller.
        Rectangle neSubPortTxRect = new Rectangle(SUB_PORT_WIDTH, SUB_PORT_HEIGHT);
        grid.add(neSubPortTxRect, columnIndex, rowIndex);
        grid.add(createAndGetTextNodeForSubPortRect(neModule.getEqpt(), neModule.getPort(), neModule.getSubPort(), neSubPortTxRect), columnIndex,
                rowIndex);

        Rectangle neSubPortRxRect = new Rectangle(SUB_PORT_WIDTH, SUB_PORT_HEIGHT);
        grid.add(neSubPortRxRect, columnIndex, rowIndex + 1);
        grid.add(
                createAndGetTextNodeForSubPortRect(neModuleRx.getEqpt(), neModuleRx.getPort(), neModuleRx.getSubPort(), neSubPortRxRect),
                columnIndex, rowIndex + 1);
    }

    /**
     * This will update the respective flags with help of equipment and port ID
     * reference from each row's TX far end module. If there are
     * multiple equipment ID's available then set the single Far End node /MPO
     * port flags to be false, So it will help us to make a tree structure for
     * eqpts with single/multiple sub-port faceplates.
     * 
     */
    private void updateFarEndNodeFlags() {
        // Reads the transmit far-end module of each entry in numeric key order. Entries without a
        // far-end module are skipped for both checks.
        List<EquipmentI> farEndEqptList = new ArrayList<EquipmentI>();
        Set<String> farEndEqptMpoSet = new HashSet<String>();
        Set<String> keys = mapForGraphic.keySet();
        List<String> keyList = new ArrayList<String>(keys);
        // Numeric sorting puts key "2" before "10", while plain string order would reverse them.
        Collections.sort(keyList, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return Integer.valueOf(s1).compareTo(Integer.valueOf(s2));
            }
        });
        Iterator itr = keyList.iterator();
        int row = 0;
        while (itr.hasNext()) {
            String subPort = (String) itr.next();
            SLVFiberTopologyGroup data = mapForGraphic.get(subPort);
            SLVFiberTopology transmitData = data.getTransmitFiberTopology();
            SLVFiberTopologyModule farEndModule = transmitData.getFarEndModule();
            if (farEndModule != null) {
                farEndEqptList.add(farEndModule.getEqpt());
                farEndEqptMpoSet.add(farEndModule.getPort());
            }
        }
        // The two-sided test treats two null cards as equal and null against a non-null card as
        // different. A single mismatch with the first card clears isSingleFE.
        if (farEndEqptList.size() > 0) {
            EquipmentI farEndEqpt = farEndEqptList.get(0);
            for (EquipmentI eqpt : farEndEqptList) {
                if (!(farEndEqpt == null || farEndEqpt.equals(eqpt)) || !(eqpt == null || eqpt.equals(farEndEqpt))) {
                    isSingleFE = false;
                    break;
                }
            }
        }
        // One far-end card reached through one port string lets addFENodeWithSubport draw a single
        // tall MPO for all rows.
        if (isSingleFE && (farEndEqptMpoSet.size() == 1)) {
            isSingleFeMPO = true;
        }
    }

    /**
     * This will update the respective flags with help of equipment and port ID
     * reference from each row's TX intermediate module. If there are
     * multiple equipment ID's available then make the single intermediate node
     * flag false, So it will help us to make a tree structure for
     * eqpts with single/multiple sub-port faceplates.
     * 
     * @param level
     *            intermediate node level
     */
    private void updateIntermediateNodeFlags(int level) {
        // Both entries for this level are reset first. Later code only lowers isSingleIntNode or
        // raises isSingleIntFEMpo.
        isSingleIntNode.put(level, true);
        isSingleIntFEMpo.put(level, false);
        List<EquipmentI> intermediateNode = new ArrayList<EquipmentI>();
        Set<String> intermediateNodeFeMpoSet = new HashSet<String>();
        Set<String> keys = mapForGraphic.keySet();
        List<String> keyList = new ArrayList<String>(keys);
        Collections.sort(keyList, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return Integer.valueOf(s1).compareTo(Integer.valueOf(s2));
            }
        });
        Iterator itr = keyList.iterator();
        int row = 0;

        while (itr.hasNext()) {
            String subPort = (String) itr.next();
            SLVFiberTopologyGroup data = mapForGraphic.get(subPort);
            SLVFiberTopology transmitData = data.getTransmitFiberTopology();
            List<SLVFiberTopologyIntermediateModule> intermediateNodes = transmitData.getIntermediateModules();
            // If any entry has fewer than level+1 intermediate modules, the level is marked not
            // shared and the scan stops there.
            if (level >= intermediateNodes.size()) {
                isSingleIntNode.put(level, false);
                isSingleIntFEMpo.put(level, false);
                return;
            }
            SLVFiberTopologyModule intNEModule = intermediateNodes.get(level).getNearEndModule();
            if (intNEModule != null) {
                intermediateNode.add(intNEModule.getEqpt());
            } else {
                // A null is recorded for a missing near-end module, so an entry without one
                // differs from entries that have a card, but two such entries match each other.
                intermediateNode.add(null);
            }
            SLVFiberTopologyModule intFEModule = intermediateNodes.get(level).getFarEndModule();
            if (intFEModule != null) {
                intermediateNodeFeMpoSet.add(intFEModule.getPort());
            }
        }
        if (intermediateNode.size() > 0) {
            EquipmentI intermediateEqpt = intermediateNode.get(0);
            for (EquipmentI eqpt : intermediateNode) {
                if (!(intermediateEqpt == null || intermediateEqpt.equals(eqpt)) || !(eqpt == null || eqpt.equals(intermediateEqpt))) {
                    isSingleIntNode.put(level, false);
                    break;
                }
            }
        }

        // The far-end MPO at this level is drawn once, spanning all rows, only when the near-end
        // card is shared and all far-end port strings are the same.
        if (isSingleIntNode.get(level) && (intermediateNodeFeMpoSet.size() == 1)) {
            isSingleIntFEMpo.put(level, true);
        }
    }

    /**
     * This will add the intermediate sub-port node with its near end and far
     * end MPO ports and equipment card to the grid.
     * 
     * @param grid
     * @param gridRows
     * @param columnIndex
     * @param rowIndex
     * @param loopback
     * @param isSingle
     * @param isSingleIntFEMpo
     * @param intNEModule
     * @param intNEModuleRx
     * @param intFEModule
     * @param intFEModuleRx
     */
    private void addIntermediateNodeWithSubport(GridPane grid, int gridRows, int columnIndex, int rowIndex, boolean loopback, boolean isSingle,
            boolean isSingleIntFEMpo, SLVFiberTopologyModule intNEModule, SLVFiberTopologyModule intNEModuleRx,
            SLVFiberTopologyModule intFEModule, SLVFiberTopologyModule intFEModuleRx) {
        if (intNEModule == null) {
            if (loopback) {
                Rectangle loopbackRect = new Rectangle(1.5, GRID_CELL_HEIGHT + GRID_V_GAP);
                loopbackRect.setFill(Color.GREY);
                grid.add(loopbackRect, columnIndex, rowIndex, 1, 2);
            }
            return;
        }
        Rectangle feSubPortRect1 = new Rectangle(SUB_PORT_WIDTH, SUB_PORT_HEIGHT);
        grid.add(feSubPortRect1, columnIndex, rowIndex);
        grid.add(createAndGetTextNodeForSubPortRect(intNEModule.getEqpt(), intNEModule.getPort(), intNEModule.getSubPort(), feSubPortRect1),
                columnIndex, rowIndex);

        Rectangle feSubPortRxRect = new Rectangle(SUB_PORT_WIDTH, SUB_PORT_HEIGHT);
        grid.add(feSubPortRxRect, columnIndex, rowIndex + 1);
        grid.add(
                createAndGetTextNodeForSubPortRect(intNEModuleRx.getEqpt(), intNEModuleRx.getPort(), intNEModuleRx.getSubPort(), feSubPortRxRect),
                columnIndex, rowIndex + 1);

        // Cards whose text names one of these three models draw the near MPO and card once, at the
        // first entry. They skip the far MPO and far sub-port columns entirely.
        if (getRectText(intNEModule).contains("CCMD8X4") || getRectText(intNEModule).contains("CCMD16X12")
                || getRectText(intNEModule).contains("CCMD8X16")) {
            if (rowIndex == 0) {
                Rectangle rectIntermediateNearEndMpo = new Rectangle(PORT_WIDTH, (GRID_CELL_HEIGHT * gridRows) + (GRID_V_GAP * (gridRows - 1)));
                grid.add(rectIntermediateNearEndMpo, columnIndex + 1, 0, 1, 10);
                grid.add(createAndGetTextNodeForPortRect(intNEModule.getEqpt(), intNEModule.getPort(), intNEModule.getSubPort(),
                        rectIntermediateNearEndMpo), columnIndex + 1, 0, 1, 10);

                Rectangle rectIntermediateEqpt = new Rectangle(CARD_WIDTH,
                        (GRID_CELL_HEIGHT * gridRows) + (GRID_V_GAP * (gridRows - 1)) + ADDITIONAL_HEIGHT_FOR_CARD);
                String intermediateNearEndCard = getRectText(intNEModule);
                grid.add(rectIntermediateEqpt, columnIndex + 2, 0, 1, 10);
                grid.add(getTextNodeForRect(intermediateNearEndCard, rectIntermediateEqpt), columnIndex + 2, 0, 1, 10);
            }
        } else {
            // A shared card at this level is drawn once, spanning every row, when the first entry
            // is processed. Otherwise each entry gets its own 85-high MPO and 95-high card
            // spanning its two rows.
            if (isSingle) {
                if (rowIndex == 0) {
                    Rectangle rectIntermediateNearEndMpo = new Rectangle(PORT_WIDTH,
                            (GRID_CELL_HEIGHT * gridRows) + (GRID_V_GAP * (gridRows - 1)));
                    grid.add(rectIntermediateNearEndMpo, columnIndex + 1, 0, 1, gridRows);
                    grid.add(createAndGetTextNodeForPortRect(intNEModule.getEqpt(), intNEModule.getPort(), intNEModule.getSubPort(),
                            rectIntermediateNearEndMpo), columnIndex + 1, 0, 1, gridRows);

                    Rectangle rectIntermediateEqpt = new Rectangle(CARD_WIDTH,
                            (GRID_CELL_HEIGHT * gridRows) + (GRID_V_GAP * (gridRows - 1)) + ADDITIONAL_HEIGHT_FOR_CARD);
                    String intermediateNearEndCard = getRectText(intNEModule);
                    grid.add(rectIntermediateEqpt, columnIndex + 2, 0, 1, gridRows);
                    grid.add(getTextNodeForRect(intermediateNearEndCard, rectIntermediateEqpt), columnIndex + 2, 0, 1, gridRows);

                    if (isSingleIntFEMpo) {
                        Rectangle rectIntermediateFarEndMpo = new Rectangle(PORT_WIDTH,
                                (GRID_CELL_HEIGHT * gridRows) + (GRID_V_GAP * (gridRows - 1)));
                        grid.add(rectIntermediateFarEndMpo, columnIndex + 3, 0, 1, gridRows);
                        grid.add(createAndGetTextNodeForPortRect(intFEModule.getEqpt(), intFEModule.getPort(), intFEModule.getSubPort(),
                                rectIntermediateFarEndMpo), columnIndex + 3, 0, 1, gridRows);
                    }
                }
            } else {
                Rectangle rectIntermediateNearEndMpo = new Rectangle(PORT_WIDTH, PORT_HEIGHT);
                grid.add(rectIntermediateNearEndMpo, columnIndex + 1, rowIndex, 1, 2);
                grid.add(createAndGetTextNodeForPortRect(intNEModule.getEqpt(), intNEModule.getPort(), intNEModule.getSubPort(),
                        rectIntermediateNearEndMpo), columnIndex + 1, rowIndex, 1, 2);

                Rectangle rectIntermediateEqpt = new Rectangle(CARD_WIDTH, PORT_HEIGHT + ADDITIONAL_HEIGHT_FOR_CARD);
                String intermediateNearEndCard = getRectText(intNEModule);
                grid.add(rectIntermediateEqpt, columnIndex + 2, rowIndex, 1, 2);
                grid.add(getTextNodeForRect(intermediateNearEndCard, rectIntermediateEqpt), columnIndex + 2, rowIndex, 1, 2);
            }

            // Thin light grey lines added after the tall rectangles lie on top of them. They mark
            // each entry's transmit and receive rows inside a shared MPO or card.
            Rectangle internalLineForMpoTx = new Rectangle(PORT_WIDTH, 1);
            internalLineForMpoTx.setFill(Color.LIGHTGRAY);
            grid.add(internalLineForMpoTx, columnIndex + 1, rowIndex);

            Rectangle internalLineForMpoRx = new Rectangle(PORT_WIDTH, 1);
            internalLineForMpoRx.setFill(Color.LIGHTGRAY);
            grid.add(internalLineForMpoRx, columnIndex + 1, rowIndex + 1);

            Rectangle internalLineForEqptTx = new Rectangle(CARD_WIDTH, 1);
            internalLineForEqptTx.setFill(Color.LIGHTGRAY);
            grid.add(internalLineForEqptTx, columnIndex + 2, rowIndex);

            Rectangle internalLineForEqptRx = new Rectangle(CARD_WIDTH, 1);
            internalLineForEqptRx.setFill(Color.LIGHTGRAY);
            grid.add(internalLineForEqptRx, columnIndex + 2, rowIndex + 1);

            // A far MPO that is not shared is drawn per entry. A shared one was already drawn,
            // spanning all rows, in the isSingle branch.
            if (!isSingleIntFEMpo) {
                Rectangle rectIntermediateFarEndMpo = new Rectangle(PORT_WIDTH, PORT_HEIGHT);
                grid.add(rectIntermediateFarEndMpo, columnIndex + 3, rowIndex, 1, 2);
                grid.add(createAndGetTextNodeForPortRect(intFEModule.getEqpt(), intFEModule.getPort(), intFEModule.getSubPort(),
                        rectIntermediateFarEndMpo), columnIndex + 3, rowIndex, 1, 2);
            }

            Rectangle internalLineForFarEndMpoTx = new Rectangle(PORT_WIDTH, 1);
            internalLineForFarEndMpoTx.setFill(Color.LIGHTGRAY);
            grid.add(internalLineForFarEndMpoTx, columnIndex + 3, rowIndex);

            Rectangle internalLineForFarEndMpoRx = new Rectangle(PORT_WIDTH, 1);
            internalLineForFarEndMpoRx.setFill(Color.LIGHTGRAY);
            grid.add(internalLineForFarEndMpoRx, columnIndex + 3, rowIndex + 1);

            Rectangle feSubPortRectTx = new Rectangle(SUB_PORT_WIDTH, SUB_PORT_HEIGHT);
            grid.add(feSubPortRectTx, columnIndex + 4, rowIndex);
            grid.add(
                    createAndGetTextNodeForSubPortRect(intFEModule.getEqpt(), intFEModule.getPort(), intFEModule.getSubPort(), feSubPortRectTx),
                    columnIndex + 4, rowIndex);

            Rectangle feSubPortRectRx = new Rectangle(SUB_PORT_WIDTH, SUB_PORT_HEIGHT);
            grid.add(feSubPortRectRx, columnIndex + 4, rowIndex + 1);
            grid.add(createAndGetTextNodeForSubPortRect(intFEModuleRx.getEqpt(), intFEModuleRx.getPort(), intFEModuleRx.getSubPort(), feSubPortRectRx),
                    columnIndex + 4, rowIndex + 1);
        }
    }

    /**
     * Textual representation of a module, adding bay ID
     */
    private String getRectText(SLVFiberTopologyModule module) {
        // The card's toString, with the bay id added by the viking object when bay ids are
        // supported.
        String rectText = module.getEqpt().toString();
        if (viking.isBayIDSupported()) {
            rectText = viking.appendBayId(rectText);
        }
        return rectText;
    }

    /**
     * Adds the far end sub-port node with its MPO port and equipment card, or a
     * loopback line when the path loops back.
     * 
     * @param grid
     * @param gridRows
     * @param columnIndex
     * @param rowIndex
     * @param loopback
     * @param feModule
     * @param feModuleRx
     */
    private void addFENodeWithSubport(GridPane grid, int gridRows, int columnIndex, int rowIndex, boolean loopback, SLVFiberTopologyModule feModule,
            SLVFiberTopologyModule feModuleRx) {
        // A loopback draws only the grey line, even when a far-end module exists. A null far-end
        // module without a loopback leaves the columns empty.
        if (loopback) {
            Rectangle loopbackRect = new Rectangle(1.5, GRID_CELL_HEIGHT + GRID_V_GAP);
            loopbackRect.setFill(Color.GREY);
            grid.add(loopbackRect, columnIndex, rowIndex, 1, 2);
        } else if (feModule != null) {
            Rectangle neSubPortRectTx = new Rectangle(SUB_PORT_WIDTH, SUB_PORT_HEIGHT);
            grid.add(neSubPortRectTx, columnIndex, rowIndex);
            grid.add(createAndGetTextNodeForSubPortRect(feModule.getEqpt(), feModule.getPort(), feModule.getSubPort(), neSubPortRectTx), columnIndex,
                    rowIndex);

            Rectangle feSubPortRxRect2 = new Rectangle(SUB_PORT_WIDTH, SUB_PORT_HEIGHT);
            grid.add(feSubPortRxRect2, columnIndex, rowIndex + 1);
            grid.add(createAndGetTextNodeForSubPortRect(feModuleRx.getEqpt(), feModuleRx.getPort(), feModuleRx.getSubPort(), feSubPortRxRect2),
                    columnIndex, rowIndex + 1);

            // These choices are made from the flags set while the first entry was drawn. Shared
            // rectangles are added only at rowIndex 0 and span all gridRows rows.
            if (isSingleFeMPO) {
                if (rowIndex == 0) {
                    Rectangle nePortRect = new Rectangle(PORT_WIDTH, GRID_CELL_HEIGHT * gridRows + GRID_V_GAP * (gridRows - 1));
                    grid.add(nePortRect, columnIndex + 1, rowIndex, 1, gridRows);
                    grid.add(createAndGetTextNodeForPortRect(feModule.getEqpt(), feModule.getPort(), feModule.getSubPort(), nePortRect),
                            columnIndex + 1, rowIndex, 1, gridRows);
                }
            } else {
                Rectangle nePortRect = new Rectangle(PORT_WIDTH, PORT_HEIGHT);
                grid.add(nePortRect, columnIndex + 1, rowIndex, 1, 2);
                grid.add(createAndGetTextNodeForPortRect(feModule.getEqpt(), feModule.getPort(), feModule.getSubPort(), nePortRect), columnIndex + 1,
                        rowIndex, 1, 2);
            }

            if (isSingleFE) {
                if (rowIndex == 0) {
                    Rectangle rectEqpt = new Rectangle(CARD_WIDTH, GRID_CELL_HEIGHT * gridRows + GRID_V_GAP * (gridRows - 1) + ADDITIONAL_HEIGHT_FOR_CARD);
                    grid.add(rectEqpt, columnIndex + 2, rowIndex, 1, gridRows);
                    grid.add(getTextNodeForRect(getRectText(feModule), rectEqpt), columnIndex + 2, rowIndex, 1, gridRows);
                }
            } else {
                Rectangle rectEqpt = new Rectangle(CARD_WIDTH, PORT_HEIGHT + ADDITIONAL_HEIGHT_FOR_CARD);
                grid.add(rectEqpt, columnIndex + 2, rowIndex, 1, 2);
                grid.add(getTextNodeForRect(getRectText(feModule), rectEqpt), columnIndex + 2, rowIndex, 1, 2);
            }
        }
    }

    public Map<String, SLVFiberTopologyGroup> getMapForGraphic() {
        return mapForGraphic;
    }

    /**
     * Gets a grid/ tabular look of pCells on the card,sublink, port and sub
     * port.
     */
    protected Node drawFiberTopologyGraphic() {
        // The vertical gap of 10 matches GRID_V_GAP, which the rectangle height formulas add
        // between rows.
        GridPane grid = new GridPane();
        grid.setHgap(0);
        grid.setVgap(10);
        grid.setPadding(new Insets(0, 0, 0, 0));

        String nearEndPointCard = "";
        String mpoPort = "";

        Set<String> keys = mapForGraphic.keySet();
        List<String> keyList = new ArrayList<String>(keys);

        Collections.sort(keyList, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return Integer.valueOf(s1).compareTo(Integer.valueOf(s2));
            }
        });
        Iterator itr = keyList.iterator();
        int row = 0;
        // Each entry takes two rows. Three entries give 6 rows, with transmit rows at 0, 2 and 4.
        int gridRows = mapForGraphic.size() * 2;

        while (itr.hasNext()) {
            // Column trace for one intermediate module: near card 0, near MPO 1, near sub-ports 2,
            // arrows 3, intermediate 4 to 8, arrows 9 after col becomes 8, far end 10 to 12. Each
            // further intermediate module shifts the far end six columns to the right.
            int col = 2;
            String subPort = (String) itr.next();
            SLVFiberTopologyGroup data = mapForGraphic.get(subPort);
            SLVFiberTopology transmitData = data.getTransmitFiberTopology();
            SLVFiberTopology receiveData = data.getReceiveFiberTopology();
            SLVFiberTopologyModule txNearEndModule = transmitData.getNearEndModule();
            List<SLVFiberTopologyIntermediateModule> txIntermediateModules = transmitData.getIntermediateModules();
            SLVFiberTopologyModule txFarEndModule = transmitData.getFarEndModule();
            SLVFiberTopologyModule rxNearEndModule = receiveData.getNearEndModule();
            List<SLVFiberTopologyIntermediateModule> rxIntermediateModules = receiveData.getIntermediateModules();
            SLVFiberTopologyModule rxFarEndModule = receiveData.getFarEndModule();
            boolean loopback = false;
            // The path counts as a loopback when its transmit far-end module equals its near-end
            // module or equals any intermediate near-end or far-end module.
            if (txFarEndModule != null && (txFarEndModule.equals(txNearEndModule) || isLoopbackIntermediate(txFarEndModule, txIntermediateModules))) {
                loopback = true;
            }
            // Overwritten on each pass, so the dialog title names the near-end card and port of
            // the last entry in key order.
            nearEndPointCard = getRectText(txNearEndModule);
            mpoPort = txNearEndModule.getPort();

            addNearEndNodeWithSubport(grid, gridRows, col, row, txNearEndModule, rxNearEndModule);
            grid.add(getTransmitArrow(), col + 1, row);
            grid.add(getReceiveArrow(), col + 1, row + 1);

            for (int i = 0; i < txIntermediateModules.size(); i++) {
                SLVFiberTopologyIntermediateModule txIntModule = txIntermediateModules.get(i);
                // The receive list is read at the same index as the transmit list, so it must be
                // at least as long.
                SLVFiberTopologyIntermediateModule rxIntModule = rxIntermediateModules.get(i);
                // Flags for each level are computed only while the first entry is drawn, then
                // reused for every later entry.
                if (row == 0) {
                    updateIntermediateNodeFlags(i);
                }

                // Levels the first entry never reached have no flags. Those fall back to per-entry
                // drawing, with both flags false.
                if (i <= (isSingleIntNode.size() - 1)) {
                    addIntermediateNodeWithSubport(grid, gridRows, col + 2, row, loopback, isSingleIntNode.get(i), isSingleIntFEMpo.get(i),
                            txIntModule.getNearEndModule(), rxIntModule.getNearEndModule(), txIntModule.getFarEndModule(),
                            rxIntModule.getFarEndModule());
                } else {
                    addIntermediateNodeWithSubport(grid, gridRows, col + 2, row, loopback, false, false, txIntModule.getNearEndModule(),
                            rxIntModule.getNearEndModule(), txIntModule.getFarEndModule(), rxIntModule.getFarEndModule());
                }
                col += 6;// if there are multiple intermediate nodes then the
                         // columns will be incremented.
                grid.add(getTransmitArrow(), col + 1, row);
                grid.add(getReceiveArrow(), col + 1, row + 1);

            }
            // Computed once. addFENodeWithSubport reads these instance flags for every entry.
            if (row == 0) {
                updateFarEndNodeFlags();
            }
            addFENodeWithSubport(grid, gridRows, col + 2, row, loopback, txFarEndModule, rxFarEndModule);
            row = row + 2;
        }
        this.dialogTitle = "Show Fiber Topology: " + nearEndPointCard + ", MPO Port: " + mpoPort;
        return grid;
    }

    /**
     * Compares the far-end module with both ends of every intermediate module, using the modules'
     * equals.
     */
    private boolean isLoopbackIntermediate(SLVFiberTopologyModule txFarEndModule,
            List<SLVFiberTopologyIntermediateModule> txIntermediateModules) {
        boolean loopback = false;
        for (SLVFiberTopologyIntermediateModule intermediateModule : txIntermediateModules) {
            if (txFarEndModule.equals(intermediateModule.getFarEndModule()) || txFarEndModule.equals(intermediateModule.getNearEndModule())) {
                loopback = true;
            }
        }
        return loopback;
    }

    /**
     * Returns without doing anything when no frame exists. A repeated call therefore finds the
     * field null and stops.
     */
    public void cleanup() {
        if (fiberTopologyDialog != null) {
            if (fiberTopologyDialog.isVisible()) {
                fiberTopologyDialog.setVisible(false);
            }
            fiberTopologyDialog.dispose();
            fiberTopologyDialog = null;
        }
    }

    /**
     * Defines the Transmit Arrow symbol, pointing from left to right
     * 
     * @return the arrow node
     */
    public Node getTransmitArrow() {
        // The points trace a shaft from x 0 to 50 between y 5 and 6, and a head from x 50 to its
        // tip at x 61, y 5.5, spanning y 0 to 11.
        Polygon polygon = new Polygon();
        polygon.getPoints().addAll(new Double[] { 0.0, 5.0, 0.0, 6.0, 50.0, 6.0, 50.0, 11.0, 61.0, 5.5, 50.0, 0.0, 50.0, 5.0, 0.0, 5.0 });
        polygon.setFill(Color.GREY);
        return polygon;
    }

    /**
     * Defines the Receive Arrow symbol, pointing from right to left
     * 
     * @return the arrow node
     */
    public Node getReceiveArrow() {
        Polygon polygon = new Polygon();
        // A mirror image of the transmit arrow: the tip is at x 0, y 5.5, the head ends at x 11,
        // and the shaft runs to x 61.
        polygon.getPoints().addAll(new Double[] { 0.0, 5.5, 11.0, 11.0, 11.0, 6.0, 61.0, 6.0, 61.0, 5.0, 11.0, 5.0, 11.0, 0.0, 0.0, 5.5 });
        polygon.setFill(Color.GREY);
        return polygon;
    }

    /**
     * Closes the frame through cleanup.
     */
    public void disconnect() {
        cleanup();
    }
}
