/*
 * Draws one subport's fiber path per map key as a JavaFX grid and shows it in a Swing dialog
 * through a JFXPanel. Each key fills two grid rows: transmit runs from the near-end card through
 * two intermediate cards to the far-end card, and receive runs back along the row below.
 * setGraphicalData and setSlvFxUtil must be called before showDialog, because drawing reads the
 * map and the alarm-border helper without null checks. showDialog builds the grid first, which
 * sets the dialog title, then fills the scene on the JavaFX thread and builds the dialog on the
 * Swing event thread. The OK button, cleanup and disconnect all hide that dialog.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.WidgetConstants;

import java.awt.Dialog;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class SLVFiberTopologyView {

	private final Viking viking;
	private JFrame parent;
	private String dialogTitle;
    /**
     * Maps a numeric key string to that subport's transmit and receive topology. The keys must
     * parse as integers, or the sort in drawFiberTopologyGraphic throws NumberFormatException.
     */
    Map<String, SLVFiberTopologyGroup> mapForGraphic = null;
	protected Button moOKBut; 
	protected Button moHelpBut;
	private Node moButtonPanel;
	/**
	 * Stays null until the Swing callback in showDialog runs, so every handler that hides it
	 * checks for null first.
	 */
	private JBusyDialog fiberTopologyDialog;
	private DropShadow slvFxDropShadow;
	private BorderPane fiberTopologyGraphicBorderPane = new BorderPane();
	private String _helpId = "sm.ome.r1010.slv.fiberTopology";
	
	/**
	 * The sizes derive from this value: PORT_HEIGHT is 15 * 2 = 30 and PORT_WIDTH is 30 * 4 = 120,
	 * so a card cell is 120 x 30 and a subport cell is 15 x 15.
	 */
	private double SUB_PORT_WIDTH = 15;
	private double PORT_HEIGHT = (SUB_PORT_WIDTH * 2);
	private double PORT_WIDTH = (PORT_HEIGHT * 4);
	
	/**
	 * Applies the alarm border to every port and subport rectangle, so it must be set before the
	 * first draw.
	 */
	ShefLevelFxUtils slvFxUtil;
	
	public SLVFiberTopologyView(Viking viking, JFrame parent) {
		this.viking = viking;
		this.parent = parent;
		fiberTopologyGraphicBorderPane = new BorderPane();
		initializeHelpId();
		
		moOKBut = new Button(WidgetConstants.OK);
		moHelpBut = new Button(WidgetConstants.HELP);
		
		moOKBut.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent arg0) {
				// The dialog only exists after showDialog's Swing callback has run, so a click
				// before that does nothing.
				if (fiberTopologyDialog != null) {
					fiberTopologyDialog.setVisible(false);
				}
			}
		});
		
		moHelpBut.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent arg0) {
				launchHelp();
			}
		});

		moButtonPanel = createButtonPanel();
		// The 320-pixel left inset pushes the OK and Help buttons toward the right of the bottom
		// area.
		BorderPane.setMargin(moButtonPanel, new Insets(20, 8, 27, 320));
		fiberTopologyGraphicBorderPane.setBottom(moButtonPanel);
	}
	
	public void setSlvFxUtil(ShefLevelFxUtils slvFxUtil) {
		this.slvFxUtil = slvFxUtil;
	}
	
	private void initializeHelpId() {
        HelpSystem.setHelpIDForAll(fiberTopologyDialog, viking.getHelpReference(), _helpId);
    }
	
    private  void launchHelp() {
    	HelpSystem.showHelpFor(viking.getHelpReference(), _helpId, fiberTopologyDialog);
    }
    
	public void setGraphicalData (Map<String, SLVFiberTopologyGroup> mapForGraphic) {
		this.mapForGraphic = mapForGraphic;
	}
	
	/**
	 * The graphic is built before the Swing callback runs because drawFiberTopologyGraphic is what
	 * sets dialogTitle, which the dialog constructor reads.
	 */
	void showDialog() {
		
		Node fiberTopologyGraphicNode = drawFiberTopologyGraphic();
        BorderPane.setMargin(fiberTopologyGraphicNode, new Insets(20, 20, 20, 20));
    	fiberTopologyGraphicBorderPane.setTop(fiberTopologyGraphicNode);
        
		// Creating the JFXPanel starts the JavaFX runtime, which Platform.runLater needs. It is
		// created on the calling thread, before either callback is queued.
		final JFXPanel fxPanel = new JFXPanel();
		// This callback and the Swing one below run on different threads with no ordering between
		// them, so the scene may be attached before or after the dialog appears.
		Platform.runLater(new Runnable() {
			@Override
			public void run() {

				Scene scene  = new Scene(new Group());
				((Group)scene.getRoot()).getChildren().addAll(fiberTopologyGraphicBorderPane);
				fxPanel.setScene(scene);
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fiberTopologyDialog = new JBusyDialog(parent, dialogTitle);
				fiberTopologyDialog.setPreferredSize(new Dimension(850, 550));
				fiberTopologyDialog.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
				fiberTopologyDialog.setModal(true);
				fiberTopologyDialog.setLocationRelativeTo(parent);
				fiberTopologyDialog.setContentPane(fxPanel);
				fiberTopologyDialog.pack();
				fiberTopologyDialog.setResizable(false);
				// The dialog is modal, so this call blocks the Swing callback until OK, cleanup or
				// disconnect hides the dialog.
				fiberTopologyDialog.setVisible(true);
				
				if(fiberTopologyDialog != null) {
					fiberTopologyDialog.setAlwaysOnTop(true);
				}
			}
		});
	}
	
    /**
     * Lazily builds one shared shadow, a pale grey at 0.2 alpha offset 10 pixels down and right
     * with a lighting input, and returns that same instance on later calls.
     */
    public DropShadow getTheEffect() {
		
        if (slvFxDropShadow == null) {
        	Light.Distant light = new Light.Distant();
            light.setAzimuth(10.0f);
            Lighting lighting = new Lighting();
            lighting.setLight(light);
            slvFxDropShadow = new DropShadow();
            slvFxDropShadow.setInput(lighting);
            slvFxDropShadow.setOffsetX(10);
            slvFxDropShadow.setOffsetY(10);
            slvFxDropShadow.setRadius(5);
            slvFxDropShadow.setBlurType(BlurType.GAUSSIAN);
            slvFxDropShadow.setColor(Color.color(0.5,0.5,0.5, 0.2));
        }
        return slvFxDropShadow;
	}
	
    protected Node createButtonPanel() {
    	FlowPane buttonPanel = new FlowPane();
    	FlowPane.setMargin(moOKBut, new Insets(0,10,10,0));
    	buttonPanel.getChildren().add(moOKBut);
    	FlowPane.setMargin(moHelpBut, new Insets(0,0,10,0));
    	buttonPanel.getChildren().add(moHelpBut);
        buttonPanel.setEffect(getTheEffect());
    	return buttonPanel;
    }

    /**
     * Returns a label meant to share the rectangle's grid cell and also paints the rectangle grey.
     * The wrap width is bound to 90% of the rectangle width.
     */
    private Node getTextNodeForRect(String text, Rectangle rect) {
    	Text rectText = new Text(text);
		rectText.setFill(Color.BLACK);
    	rectText.wrappingWidthProperty().bind(rect.widthProperty().multiply(0.9));
    	// The text width is read once, when the binding is made, so it acts as a constant. A
    	// 120-wide rectangle with a 60-wide text gives x = rect.x + 120 - 30 = rect.x + 90.
    	rectText.xProperty().bind(rect.xProperty().add(rect.widthProperty().subtract(rectText.boundsInLocalProperty().getValue().getWidth() / 2.0)));
    	rectText.yProperty().bind(rect.yProperty().add(rect.heightProperty().divide(2)));
    	rectText.setTextAlignment(TextAlignment.CENTER);
    
    	// With the origin centered vertically, the y binding above places the text's middle on the
    	// rectangle's middle height.
    	rectText.setTextOrigin(VPos.CENTER);
    	rect.setFill(Color.GREY);
    	
    	return rectText;
    }
    
    private Node createAndGetTextNodeForPortRect(EquipmentI eqpt, String port, String subPort, Rectangle rect) {
    	
    	rect.setFill(Color.GREY);
		// The alarm border is keyed on the card's slot string and the whole port, even when the
		// module has a subport.
		slvFxUtil.getPortAlarmBorderEffect(rect, eqpt.getId().getSlotString(), "0", port);
		
		String rectText = eqpt.toString();
		// A module without a subport is labelled as an LC port. One with a subport is labelled
		// with its MPO port number, for example "MPO:3".
		if(subPort == null)
		{
			rectText += "\nLC Port";
		}
		else
		{
			rectText += "\nMPO:" + port;
		}
	
    	return getTextNodeForRect(rectText, rect);
    }
    
    private Node createAndGetTextNodeForSubPortRect(EquipmentI eqpt, String port, String subPort, Rectangle rect) {
    	rect.setFill(Color.GREY);
		// The alarm key joins port and subport with "S", so port "3" and subport "2" give "3S2".
		if (subPort != null) {
			slvFxUtil.getPortAlarmBorderEffect(rect, eqpt.getId().getSlotString(), "0", port + "S" + subPort);
		} else {
			slvFxUtil.getPortAlarmBorderEffect(rect, eqpt.getId().getSlotString(), "0", port);
		}
		
		String rectText = "";
		// The small square shows only the subport number, or the port when there is no subport.
		if(subPort == null)
		{
			rectText = port;
		}
		else
		{
			rectText = subPort;
		}
		
        return getTextNodeForRect(rectText, rect);
    }

	/**
	 * Columns, left to right: 0 near-end MPO card; 1 near-end subport; 2 arrow; 3 intermediate
	 * near-end subport; 4 and 5 the two intermediate cards; 6 intermediate far-end subport; 7
	 * arrow; 8 far-end subport; 9 far-end card.
	 */
	protected Node drawFiberTopologyGraphic() {
		GridPane grid = new GridPane();
		grid.setHgap(0);
		grid.setVgap(10);
		grid.setPadding(new Insets(0, 0, 0, 0)); 
		Rectangle rectMpo = new Rectangle(120, 400);
		// Spans rows 0 to 9, which are the row pairs of the first five keys.
		grid.add(rectMpo, 0, 0, 1, 10);
		
		String nearEndPointCard = "";
		String mpoPort = "";
		int row = 0;
		Set<String> keys = mapForGraphic.keySet();
		List<String> keyList = new ArrayList<String>(keys);
		// Keys are sorted by integer value, so "2", "9" and "10" keep that order rather than the
		// string order "10", "2", "9".
		Collections.sort(keyList,new Comparator<String>(){
		    @Override
		    public int compare(String a,String b){
		    	Integer a1 = Integer.valueOf(a);
		    	Integer b1 = Integer.valueOf(b);
		    	return a1.compareTo(b1);
		    }
		});
		
		for (Iterator itr = keyList.iterator(); itr.hasNext();) {
			//Create instances for transmit and receive data
			String subPort = (String) itr.next();
			SLVFiberTopologyGroup data = mapForGraphic.get(subPort);
			
			SLVFiberTopology transmitData = data.getTransmitFiberTopology();
			SLVFiberTopology receiveData = data.getReceiveFiberTopology();
			
			SLVFiberTopologyModule neModule = transmitData.getNearEndModule();
			SLVFiberTopologyModule feModule = transmitData.getFarEndModule();
			SLVFiberTopologyModule intNEModule = transmitData.getIntermediateModuleNearEndSide();
			SLVFiberTopologyModule intFEModule = transmitData.getIntermediateModuleFarEndSide();
			SLVFiberTopologyModule neModuleRx = receiveData.getNearEndModule();
			SLVFiberTopologyModule feModuleRx = receiveData.getFarEndModule();
			SLVFiberTopologyModule intNEModuleRx = receiveData.getIntermediateModuleNearEndSide();
			SLVFiberTopologyModule intFEModuleRx = receiveData.getIntermediateModuleFarEndSide();
			
			boolean loopback = false;
			// A loopback is a transmit path whose far end is the same module as the receive path's
			// near end. In that case columns 8 and 9 show only a bar that joins the two rows.
			if (feModule.equals(neModuleRx))
				loopback = true;
			
			//Get NE card & MPO Port for MpoRect
			 nearEndPointCard = neModule.getEqpt().toString();
			 mpoPort = neModule.getPort();
			
			SLVFiberTopologyModule inumodule = null;
			// The MPO card label is added once, on the first key, over the tall rectangle in
			// column 0.
			if (row == 0) {
				String cardWithMpoPort = nearEndPointCard +"\nMPO: " + mpoPort;
				grid.add(createAndGetTextNodeForPortRect(neModule.getEqpt(), neModule.getPort(), neModule.getSubPort(), rectMpo), 0, 0, 1, 10);
			} 
			
			//Add transmit edge module for first row
			Rectangle neSubPortRect1 = new Rectangle(SUB_PORT_WIDTH, SUB_PORT_WIDTH);
			grid.add(neSubPortRect1, 1, row);
			
			grid.add(createAndGetTextNodeForSubPortRect(neModule.getEqpt(), neModule.getPort(), neModule.getSubPort(), neSubPortRect1), 1, row);
			
			grid.add (getTransmitArrow(), 2, row);
			
			//Add transmit intermediate array module for first row
			
			Rectangle feSubPortRect1 = new Rectangle(SUB_PORT_WIDTH, SUB_PORT_WIDTH);
			grid.add(feSubPortRect1, 3, row);
			
			grid.add(createAndGetTextNodeForSubPortRect(intNEModule.getEqpt(), intNEModule.getPort(), intNEModule.getSubPort(), feSubPortRect1), 3, row);
			
			//Add receive edge module for second row
			Rectangle neSubPortRxRect = new Rectangle(SUB_PORT_WIDTH, SUB_PORT_WIDTH);
			// The receive path goes on the row below its transmit path, and its arrow points left.
			grid.add(neSubPortRxRect, 1, row + 1);
			
			inumodule = neModuleRx;
			grid.add(createAndGetTextNodeForSubPortRect(inumodule.getEqpt(), inumodule.getPort(), inumodule.getSubPort(), neSubPortRxRect), 1, row + 1);
			
			grid.add (getReceiveArrow(), 2, row + 1);
			
			//Add intermediate for second row
			Rectangle feSubPortRxRect = new Rectangle(SUB_PORT_WIDTH, SUB_PORT_WIDTH);
			grid.add(feSubPortRxRect, 3, row + 1);
			
			inumodule = intNEModuleRx;
			grid.add(createAndGetTextNodeForSubPortRect(inumodule.getEqpt(), inumodule.getPort(), inumodule.getSubPort(), feSubPortRxRect), 3, row + 1);
			
			//Add intermediate 1st card
			Rectangle rectInt = new Rectangle(PORT_WIDTH, PORT_HEIGHT);
			grid.add(rectInt, 4, row);
			
			inumodule = intNEModule;
			grid.add(createAndGetTextNodeForPortRect(inumodule.getEqpt(), inumodule.getPort(), inumodule.getSubPort(), rectInt), 4, row);
			
			
			//Add intermediate 2nd card
			Rectangle rectIntFE = new Rectangle(PORT_WIDTH, PORT_HEIGHT);
			grid.add(rectIntFE, 5, row);
			
			inumodule = intFEModule ;
			grid.add(createAndGetTextNodeForPortRect(inumodule.getEqpt(), inumodule.getPort(), inumodule.getSubPort(), rectIntFE), 5, row);
			
			//Add intermediate rx 1st card
			Rectangle rectIntRx = new Rectangle(PORT_WIDTH, PORT_HEIGHT);
			grid.add(rectIntRx, 4, row + 1);
			
			inumodule = intNEModuleRx;
			grid.add(createAndGetTextNodeForPortRect(inumodule.getEqpt(), inumodule.getPort(), inumodule.getSubPort(), rectIntRx), 4, row + 1);
			
			//Add intermediate rx 2nd card
			Rectangle rectIntFERx = new Rectangle(PORT_WIDTH, PORT_HEIGHT);
			grid.add(rectIntFERx, 5, row + 1);
			
			inumodule = intFEModuleRx;
			grid.add(createAndGetTextNodeForPortRect(inumodule.getEqpt(), inumodule.getPort(), inumodule.getSubPort(), rectIntFERx), 5, row + 1);
			
			
			//Add transmit intermediate array module for first row
			Rectangle neSubPortRect2 = new Rectangle(SUB_PORT_WIDTH, SUB_PORT_WIDTH);
			grid.add(neSubPortRect2, 6, row);
			
			inumodule = intFEModule;
			grid.add(createAndGetTextNodeForSubPortRect(inumodule.getEqpt(), inumodule.getPort(), inumodule.getSubPort(), neSubPortRect2), 6, row);
			
			grid.add (getTransmitArrow(), 7, row);
			//Add transmit edge module for first row
			if (!loopback)
			{
				Rectangle feSubPortRect2 = new Rectangle(SUB_PORT_WIDTH, SUB_PORT_WIDTH);
				grid.add(feSubPortRect2, 8, row);
				
				grid.add(createAndGetTextNodeForSubPortRect(feModule.getEqpt(), feModule.getPort(), feModule.getSubPort(), feSubPortRect2), 8, row);
			}
			else {
				// A thin grey bar spans both rows of this key in column 8, joining the transmit
				// and receive lines.
				Rectangle feSubPortRect2 = new Rectangle(1.5, 44);
				feSubPortRect2.setFill(Color.GREY);
				grid.add(feSubPortRect2, 8, row, 1, 2);
			    
			}
			
			// Tx section done
			//Rx section Start
			
			
			//Add intermediate array module for second row
			Rectangle neSubPortRxRect2 = new Rectangle(SUB_PORT_WIDTH, SUB_PORT_WIDTH);
			grid.add(neSubPortRxRect2, 6, row + 1);
			
			inumodule = intFEModuleRx ;
			grid.add(createAndGetTextNodeForSubPortRect(inumodule.getEqpt(), inumodule.getPort(), inumodule.getSubPort(), neSubPortRxRect2), 6, row + 1);
			
			grid.add (getReceiveArrow(), 7, row + 1);
			//Add edge module for second row
			if (!loopback)
			{
				Rectangle feSubPortRxRect2 = new Rectangle(SUB_PORT_WIDTH, SUB_PORT_WIDTH);
				grid.add(feSubPortRxRect2, 8, row + 1);
				
				grid.add(createAndGetTextNodeForSubPortRect(feModuleRx.getEqpt(), feModuleRx.getPort(), feModuleRx.getSubPort(), feSubPortRxRect2), 8, row + 1);
			}	
			
			if (!loopback) {
				//Add module 1st Card
				Rectangle rectFE = new Rectangle(PORT_WIDTH, PORT_HEIGHT);
				grid.add(rectFE, 9, row);
				grid.add(createAndGetTextNodeForPortRect(feModule.getEqpt(), feModule.getPort(), feModule.getSubPort(), rectFE), 9, row);
				
				//Add module Rx 2nd Card
				Rectangle rectFERx = new Rectangle(PORT_WIDTH, PORT_HEIGHT);
				grid.add(rectFERx, 9, row + 1);
				grid.add(createAndGetTextNodeForPortRect(feModuleRx.getEqpt(), feModuleRx.getPort(), feModuleRx.getSubPort(), rectFERx), 9, row + 1);
			}
			// Each key takes two rows, so the third key starts at row 4.
			row += 2;		
			
		}
		
		
		dialogTitle = "Show Fiber Topology: " + nearEndPointCard + ", MPO Port: " + mpoPort;
		
		return grid;
		
	}
	
	/**
	 * Also drops the dialog reference, so a later OK click or disconnect finds nothing to hide
	 * until showDialog runs again.
	 */
	public void cleanup() {
		if (fiberTopologyDialog != null){
			if (fiberTopologyDialog.isVisible()){
				fiberTopologyDialog.setVisible(false);
			}
			fiberTopologyDialog = null;
		}
	}
	
	/**
	 * Returns a new node on each call, since a JavaFX node can sit in only one place in a scene.
	 * The shape is 61 x 11: a 1-pixel shaft at y 5 to 6 from x 0 to 50, and a head from x 50 with
	 * its tip at (61, 5.5).
	 */
	public Node getTransmitArrow() {
		Polygon polygon = new Polygon();
        polygon.getPoints().addAll(new Double[]{
            0.0, 5.0,
            0.0, 6.0,
            50.0, 6.0,
            50.0, 11.0,
            61.0, 5.5,
            50.0, 0.0,
            50.0, 5.0,
            0.0, 5.0});
        polygon.setFill(Color.GREY);
        return polygon;
	}
	
	/**
	 * Mirrors the transmit arrow: the tip is at (0, 5.5), the head ends at x 11, and the shaft
	 * runs from 11 to 61.
	 */
	public Node getReceiveArrow() {
		Polygon polygon = new Polygon();
        polygon.getPoints().addAll(new Double[]{
            0.0, 5.5,
            11.0, 11.0,
            11.0, 6.0,
            61.0, 6.0,
            61.0, 5.0,
            11.0, 5.0,
            11.0, 0.0,
            0.0, 5.5
            });
        polygon.setFill(Color.GREY);
        return polygon;
	}
	
	  /**
	   * Unlike cleanup, this keeps the dialog reference, so the same dialog can be shown again.
	   */
	  public void disconnect() {
	      if (this.fiberTopologyDialog != null) {
	          this.fiberTopologyDialog.setVisible(false);
	      }
	  }
}
