/*
 * Draws a fiber topology diagram for the sub ports of one MPO port as a JavaFX grid and shows it
 * inside a modal Swing dialog. Callers supply the helper through setSlvFxUtil and the per-sub-port
 * data through setGraphicalData, then call showDialog. showDialog first lays out the grid through
 * drawFiberTopologyGraphic, which also sets the dialog title. It then builds the scene on the
 * JavaFX thread and the dialog on the Swing event thread. Each sub port takes two grid rows,
 * transmit above receive, laid out left to right: near end, arrows, up to two intermediate column
 * groups with arrows between them, and the far end.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.WidgetConstants;

import java.awt.Dialog;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class SLVFiberTopologyView {
	/**
	 * Matched as a substring of the equipment's toString text by isTypeAmplifier.
	 */
	private static final String CARD_TYPE_XLA = "XLA";
	private static final String LC_PORT = "LC";
	/**
	 * Compared as a prefix of the equipment's PROVPEC attribute when choosing a sub port label.
	 */
	private static final String FIM4_PEC = "NTK504CD";
	/**
	 * Attribute key read from the first facility by isLcPort.
	 */
	private static final String PORT_LABEL = "PORTLABEL";
	private final Viking viking;
	private JFrame parent;  // the parent frame
	private String dialogTitle; // the title for the dialog
	/**
	 * Keys must parse as integers, because both sorts call Integer.valueOf on them; a non-numeric
	 * key throws NumberFormatException while sorting.
	 */
	Map<String, SLVFiberTopologyGroup> mapForGraphic = null;
	/**
	 * The close button.
	 */
	protected Button moCloseBut;
	/**
	 * The help button.
	 */
	protected Button moHelpBut;
	private Node moButtonPanel;
	private JBusyDialog fiberTopologyDialog;
	private DropShadow slvFxDropShadow;
	private BorderPane fiberTopologyGraphicBorderPane = new BorderPane();
	/**
	 * Help topic Id.
	 */
	private String _helpId = "sm.ome.r1010.slv.fiberTopology";

	/**
	 * With these values, SUB_PORT_WIDTH is 45/3 = 15, PORT_HEIGHT is 15*5+10 = 85 and PORT_WIDTH
	 * is 15*4 = 60.
	 */
	private double GRID_CELL_HEIGHT = 45;
	private double GRID_V_GAP = 10;
	private double CARD_WIDTH = 130;
	private double ADDITIONAL_HEIGHT_FOR_CARD = 10;
	private double SUB_PORT_WIDTH = GRID_CELL_HEIGHT/3;
	private double PORT_HEIGHT = SUB_PORT_WIDTH*5+GRID_V_GAP;
	private double PORT_WIDTH = SUB_PORT_WIDTH*4;

	/**
	 * Set by updateIntermediateNodeFlags. The two node flags start true and are only ever cleared,
	 * and the far-end MPO flag starts false and is only ever set; none is reset, so a second
	 * drawing on the same instance keeps earlier results.
	 */
	private boolean isSingleIntNode1 = true;
	private boolean isSingleIntNode2 = true;
	private boolean isSingleIntFEMpo = false;
	ShefLevelFxUtils slvFxUtil;
	/**
	 * Only the buttons and their panel are built here; the graphic and the dialog are created
	 * later by showDialog.
	 */
	public SLVFiberTopologyView(Viking viking, JFrame parent) {
		this.viking = viking;
		this.parent = parent;
		fiberTopologyGraphicBorderPane = new BorderPane();
		initializeHelpId();
		moCloseBut = new Button(WidgetConstants.CLOSE);
		moHelpBut = new Button(WidgetConstants.HELP);
		// Both buttons respond to a mouse action and also to Enter while focused, so the keyboard
		// can close the dialog or open help.
		moCloseBut.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				closeFiberTopologyDialog();
			}
		});

		moCloseBut.setOnKeyPressed(event -> {
			switch (event.getCode()) {
			case ENTER:
				closeFiberTopologyDialog();
				break;
			default:
				break;
			}
		});

		moHelpBut.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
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

		moButtonPanel = createButtonPanel();
		// The large left margin pushes the button row toward the right side of the dialog.
		BorderPane.setMargin(moButtonPanel, new Insets(20, 8, 27, 550));

		fiberTopologyGraphicBorderPane.setBottom(moButtonPanel);
		
	}

	private void closeFiberTopologyDialog() {
		// The dialog exists only after the Swing task in showDialog has run, and cleanup sets it
		// back to null. The dialog is hidden, not disposed.
		if (fiberTopologyDialog != null) {
			fiberTopologyDialog.setVisible(false);
		}
	}
	
	/**
	 * Must be called before showDialog. The port and sub port label builders call this helper
	 * whenever equipment and port are present.
	 */
	public void setSlvFxUtil(ShefLevelFxUtils slvFxUtil) {
		this.slvFxUtil = slvFxUtil;
	}

	private void initializeHelpId() {
		// Passes the current dialog reference, which is still null while the constructor runs,
		// because the dialog is created only in showDialog.
		HelpSystem.setHelpIDForAll(this.fiberTopologyDialog,
				viking.getHelpReference(), _helpId);
	}

	private void launchHelp() {
		HelpSystem.showHelpFor(viking.getHelpReference(), _helpId, this.fiberTopologyDialog);
	}
	
	/**
	 * Set the data
	 * 
	 * @param mapForGraphic the fiber topology groups keyed by sub port
	 */
	public void setGraphicalData(Map<String, SLVFiberTopologyGroup> mapForGraphic) {
		this.mapForGraphic = mapForGraphic;
	}

	/**
	 * The grid is drawn on the calling thread before either task is queued, so dialogTitle is
	 * already set when the Swing task reads it.
	 */
	public void showDialog() {
		Node fiberTopologyGraphicNode = drawFiberTopologyGraphic();

		BorderPane.setMargin(fiberTopologyGraphicNode, new Insets(60, 20, 20, 20));

		fiberTopologyGraphicBorderPane.setTop(fiberTopologyGraphicNode);

		// Creating a JFXPanel starts the JavaFX runtime, which Platform.runLater needs.
		final JFXPanel fxPanel = new JFXPanel();

		// build the JavaFX GUI
		
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				Scene scene = new Scene(new Group());
				((Group) scene.getRoot()).getChildren().addAll(
						fiberTopologyGraphicBorderPane);

				fxPanel.setScene(scene);
			}
		});

		// now display it
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				fiberTopologyDialog = new JBusyDialog(
						parent, dialogTitle);
				fiberTopologyDialog.setPreferredSize(new Dimension(1300, 740));
				fiberTopologyDialog
						.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
				fiberTopologyDialog.setModal(true);

				fiberTopologyDialog.setLocationByPlatform(true);
				fiberTopologyDialog.setContentPane(fxPanel);

				fiberTopologyDialog.pack();

				fiberTopologyDialog.setResizable(false);
				fiberTopologyDialog.setVisible(true);
				if(fiberTopologyDialog!=null)
				{
					fiberTopologyDialog.setAlwaysOnTop(true);
				}

			}
		});
	}
	/**
	 * Created once and cached, so every call returns the same effect. It is a light gray drop
	 * shadow at 20% opacity, offset 10 pixels right and down, drawn over a distant light.
	 */
	public DropShadow getTheEffect(){
		if(slvFxDropShadow == null){
			Light.Distant light = new Light.Distant();
			light.setAzimuth(10);
			Lighting lighting = new Lighting();  
			lighting.setLight(light);
			
			slvFxDropShadow = new DropShadow();
			slvFxDropShadow.setInput(lighting);
			slvFxDropShadow.setOffsetX(10.);  
			slvFxDropShadow.setOffsetY(10.);  
			slvFxDropShadow.setRadius(5.);  
			slvFxDropShadow.setBlurType(BlurType.GAUSSIAN);  
			slvFxDropShadow.setColor(Color.color(.5d, .5d, .5d, 0.2d)); 
		}
		return slvFxDropShadow;
	}

	/**
	 * Close is placed left of Help, with 10 pixels between them. The shared shadow is applied to
	 * the whole row.
	 */
	protected Node createButtonPanel() {
		FlowPane buttonPanel = new FlowPane();

		FlowPane.setMargin(moCloseBut, new Insets(0, 10, 10, 0));
		buttonPanel.getChildren().add(moCloseBut);

		FlowPane.setMargin(moHelpBut, new Insets(0, 0, 10, 0));
		buttonPanel.getChildren().add(moHelpBut);

		buttonPanel.setEffect(getTheEffect());

		return buttonPanel;
	}
	
	/**
	 * Besides building the label, this also fills the rectangle grey, and the port and card
	 * builders rely on that. The wrap width follows 90% of the rectangle's width. x is bound to
	 * rect.x + rect.width − w/2, where w is the text width read once when the binding is made, so
	 * w does not update later. The vertical center follows the middle of the rectangle.
	 */
	private Node getTextNodeForRect(String text,Rectangle rect) {
		Text rectText = new Text(text);
		rectText.setFill(Color.BLACK);
		rectText.wrappingWidthProperty().bind(
		          rect.widthProperty().multiply( .9 ));
		rectText
				.xProperty()
				.bind(rect.xProperty()
						.add(rect.widthProperty()
								.subtract(
										rectText.boundsInLocalProperty()
										.getValue().getWidth() / 2)));
		rectText.yProperty().bind(rect.yProperty().add(rect.heightProperty().divide(2)));
		rectText.setTextAlignment(TextAlignment.CENTER);
		rectText.setTextOrigin(VPos.CENTER);
		rect.setFill(Color.GREY);
		return rectText;
	}
	
	/**
	 * The equipment is dereferenced to build the id whatever the earlier check found, so callers
	 * must pass non-null equipment. A null subPort is joined into the id as the text "null".
	 */
	private Node createAndGetTextNodeForPortRect(EquipmentI eqpt, String port,String subPort,Rectangle rect) {
		String  rectText = "";
		rect.setFill(Color.GREY);
		if(eqpt!=null && port!=null)
		{
			slvFxUtil.getPortAlarmBorderEffect(
					rect,
					eqpt.getId().getSlotString(),
					"0",
					port);
		}
		VikingId id = new VikingId(eqpt.getId() + "-"+ port + "-"+subPort, false, true);
		// LC-style ports get the label "LC Port" on a second line. Otherwise the MPO port is
		// named; for example, port "3" on a card that is not LC-style gives "MPO:3".
		if(subPort ==null 
				|| isLcPort(id)
				||eqpt.toString().contains("CCMD12")
				|| isTypeAmplifier(eqpt.toString()))
		{
			rectText = rectText + "\nLC Port";
		}else{
			rectText = rectText + "MPO:"+port;
		}
		return getTextNodeForRect(rectText,rect);
	}
	
	/**
	 * Draws a single transmit or receive sub port square and picks its label.
	 */
	private Node createAndGetTextNodeForSubPortRect(EquipmentI eqpt, String port,String subPort,Rectangle rect) {
		
		rect.setFill(Color.GREY);
		// The alarm lookup uses port, "S" and sub port joined together; port "3" with sub port "5"
		// gives "3S5". Without a sub port, only the port is used.
		if(subPort!=null)
		{
			slvFxUtil.getPortAlarmBorderEffect(
					rect,
					eqpt.getId().getSlotString(),
					"0",
					port+"S"+subPort);
		}
		else if(eqpt!=null && port!=null)
		{
			slvFxUtil.getPortAlarmBorderEffect(
					rect,
					eqpt.getId().getSlotString(),
					"0",
					port);
		}
		String  rectText = "";
		VikingId id = new VikingId(eqpt.getId() + "-"+ port + "-"+subPort, false, true);
		// Under the LC-style rules, the port number is shown instead of a sub port number.
		if(subPort ==null 
		||isLcPort(id)
		||eqpt.toString().contains("CCMD12")
		||isTypeAmplifier(eqpt.toString()))
		{
			rectText = port;
		}else{
			// The equipment must be a VikingEquipment with a PROVPEC attribute, or the cast or
			// toString call fails. A card with that PEC prefix and no facility at this sub port id
			// shows its port number; every other card shows the sub port.
			if((((VikingEquipment) eqpt).getAttributes().getPropertyValue("PROVPEC").toString().startsWith(FIM4_PEC)) && getFacilities(id).length==0)
			{
				rectText = port; 	
			}else{
				rectText = subPort; 
			}
		}
		return getTextNodeForRect(rectText,rect);
	}
	
	/**
	 * Only the first facility returned is checked. An empty result gives false, as does a missing
	 * attribute set or label.
	 */
	private boolean isLcPort(Id id) {
		FacilityI[] facs = getFacilities(id);
		return (facs.length > 0) && (facs[0].getAttributes()!=null)
				&& (facs[0].getAttributes().getPropertyValue(PORT_LABEL)!=null)
				&& (facs[0].getAttributes().getPropertyValue(PORT_LABEL).toString().contains(LC_PORT));
	}
	
	/**
	 * Looks up the facilities at the given id in the shelf's facility model.
	 */
	private FacilityI[] getFacilities(Id id) {
		FacilityI[] facs = ((VikingShelfModel) viking.<VikingShelfModel>getShelfModel()).
		getEquipmentModel().getFacilityModel().getFacs(id, false);
		return facs;
	}
	
	/**
	 * Matching is by substring of the equipment text. Any card text containing XLA, LIM, SRA or
	 * SAM counts.
	 */
	private boolean isTypeAmplifier(String card){
		
		return card.contains(CARD_TYPE_XLA)  
				|| card.contains ("LIM")
				|| card.contains ("SRA")
				|| card.contains ("SAM");
	}

	/**
	 * Column 0 first gets one placeholder cell per grid row so each row has a fixed 45-pixel
	 * height. The card and MPO rectangles are then added spanning every row. For 3 sub ports,
	 * gridRows is 6: the MPO is 45*6+10*5 = 320 high, and the card is 10 taller at 330.
	 */
	private void addNearEndNodeWithMpoPort(GridPane grid,int gridRows,SLVFiberTopologyModule neModule){
		for(int i =0;i<gridRows;i++)
		{
			Rectangle rectDummyCell = new Rectangle(CARD_WIDTH,GRID_CELL_HEIGHT);
			grid.add(rectDummyCell, 0, i);
		}
		Rectangle rectEqpt = new Rectangle( CARD_WIDTH, GRID_CELL_HEIGHT*gridRows+GRID_V_GAP*(gridRows-1)+ADDITIONAL_HEIGHT_FOR_CARD);
		String neEndCardString = neModule.getEqpt().toString();
		grid.add(rectEqpt, 0, 0, 1, gridRows);
		grid.add(getTextNodeForRect(neEndCardString,rectEqpt),0,0,1,gridRows);
		Rectangle rectMpo = new Rectangle(PORT_WIDTH,GRID_CELL_HEIGHT*gridRows+GRID_V_GAP*(gridRows-1));
		grid.add(rectMpo, 1, 0, 1, gridRows);
		grid.add(createAndGetTextNodeForPortRect(neModule.getEqpt(),neModule.getPort(),neModule.getSubPort(),rectMpo),1,0,1,gridRows);
	
	}
	/**
	 * The shared near-end card and MPO are drawn only once, on the first row pair. Each call adds
	 * its own transmit sub port in column 2 at rowIndex and its receive sub port in column 2 at
	 * rowIndex + 1.
	 */
	private void addNearEndNodeWithSubport(GridPane grid, int gridRows,int columnIndex,int rowIndex,SLVFiberTopologyModule neModule,SLVFiberTopologyModule neModuleRx) {
		if(rowIndex==0){
			 addNearEndNodeWithMpoPort(grid, gridRows, neModule);
		}

		Rectangle neSubPortTxRect = new Rectangle(SUB_PORT_WIDTH,SUB_PORT_WIDTH );
		grid.add(neSubPortTxRect, 2, rowIndex);
		grid.add(createAndGetTextNodeForSubPortRect(neModule.getEqpt(),neModule.getPort(),neModule.getSubPort(),neSubPortTxRect),2,rowIndex);

		// Rx
		Rectangle neSubPortRxRect = new Rectangle(SUB_PORT_WIDTH,SUB_PORT_WIDTH );
		grid.add(neSubPortRxRect, 2, rowIndex + 1);
		grid.add(createAndGetTextNodeForSubPortRect(neModuleRx.getEqpt(),neModuleRx.getPort(),neModuleRx.getSubPort(),neSubPortRxRect)
				, 2, rowIndex + 1);
	}


	/**
	 * For each sub port in numeric key order, this records the first and second intermediate
	 * near-end equipment. Null is stored when a module is absent, so every sub port has one entry
	 * in each list. A flag is cleared when any entry differs from the first entry, and null versus
	 * non-null counts as a difference. For example, [A, null] clears it, while [null, null] keeps
	 * it true.
	 */
	private void updateIntermediateNodeFlags()
	{
		List<EquipmentI> intermediateNode1 = new ArrayList<EquipmentI>();
		List<EquipmentI> intermediateNode2 = new ArrayList<EquipmentI>();
		Set<String> intermediateNode1FeMpoSet = new HashSet<String>();
		Set<String> keys  = mapForGraphic.keySet();
		List<String> keyList = new ArrayList<String>(keys);

		Collections.sort(keyList, new Comparator<String>() {
			public int compare(String a, String b) {
				return Integer.valueOf(a).compareTo(Integer.valueOf(b));
			}
		});

		Iterator itr = keyList.iterator();

		while (itr.hasNext()) {
			String subPort = (String) itr.next();
			
			SLVFiberTopologyGroup data = mapForGraphic.get(subPort);
			SLVFiberTopology transmitData = data.getTransmitFiberTopology();
			
			SLVFiberTopologyModule intNEModule = transmitData.getIntermediateModuleNearEndSide();
			SLVFiberTopologyModule int2NEModule = transmitData.getIntermediateModule2NearEndSide();
			if(intNEModule != null){
				intermediateNode1.add(intNEModule.getEqpt());
			}else{
				intermediateNode1.add(null);
			}
			if(int2NEModule != null){
				intermediateNode2.add(int2NEModule.getEqpt());
			}else{
				intermediateNode2.add(null);
			}
			SLVFiberTopologyModule intFEModule = transmitData.getIntermediateModuleFarEndSide();
			if(intFEModule != null){
				// Only distinct far-end MPO ports of present modules are collected. Exactly one
				// distinct port marks the far-end MPO as shared, even if some sub ports have no
				// module.
				intermediateNode1FeMpoSet.add(intFEModule.getPort());
			}
		}
		// An empty map leaves both lists empty, so the node flags keep their current values.
		if(!(intermediateNode1.size()>0 && intermediateNode2.size()>0))
		{
			
		}
		else {
				EquipmentI intermediateNode1Eqpt = intermediateNode1.get(0);
				EquipmentI intermediateNode2Eqpt = intermediateNode2.get(0);
				
				for(EquipmentI eqpt : intermediateNode1){
					if((intermediateNode1Eqpt != null 
							&& !intermediateNode1Eqpt.equals(eqpt) || (eqpt != null 
									&&!eqpt.equals(intermediateNode1Eqpt)))){
						isSingleIntNode1 = false;
						break;
					}
				}
				
				for(EquipmentI eqpt : intermediateNode2){
					if((intermediateNode2Eqpt != null 
							&& !intermediateNode2Eqpt.equals(eqpt) || (eqpt != null 
									&&!eqpt.equals(intermediateNode2Eqpt)))){
						isSingleIntNode2 = false;
						break;
					}
				}
				
				
			
		}
		if(intermediateNode1FeMpoSet.size() == 1){
			isSingleIntFEMpo = true;
		}
		
	}
	
	/**
	 * The column layout from columnIndex is: sub ports, near-end MPO (+1), card (+2), far-end MPO
	 * (+3) and far-end sub ports (+4).
	 */
	private void addIntermediateNodeWithSubport(GridPane grid, int gridRows,int columnIndex,int rowIndex,boolean loopback,boolean isSingle,boolean isSingleIntFEMpo,SLVFiberTopologyModule intNEModule, SLVFiberTopologyModule intNEModuleRx,SLVFiberTopologyModule intFEModule, SLVFiberTopologyModule intFEModuleRx) {
		// With no intermediate module, a loopback row gets a 1.5-pixel vertical bar 55 pixels high
		// across its transmit/receive pair; otherwise nothing is drawn.
		if(intNEModule == null){
			if(loopback){
				Rectangle loopbackRect = new Rectangle( 1.5, GRID_CELL_HEIGHT+GRID_V_GAP);
				loopbackRect.setFill(Color.GREY);
				grid.add(loopbackRect, columnIndex, rowIndex, 1, 2);		  
			}
			return;
		}
		// Tx
		Rectangle feSubPortRect1 = new Rectangle(SUB_PORT_WIDTH,SUB_PORT_WIDTH );
		grid.add(feSubPortRect1, columnIndex, rowIndex);
		grid.add(createAndGetTextNodeForSubPortRect(intNEModule.getEqpt(),intNEModule.getPort(),intNEModule.getSubPort(),feSubPortRect1),columnIndex,rowIndex);
		// Rx
		Rectangle feSubPortRxRect = new Rectangle(SUB_PORT_WIDTH,SUB_PORT_WIDTH );
		grid.add(feSubPortRxRect, columnIndex, rowIndex+1);
		grid.add(createAndGetTextNodeForSubPortRect(intNEModuleRx.getEqpt(),intNEModuleRx.getPort(),intNEModuleRx.getSubPort(),feSubPortRxRect)
				, columnIndex, rowIndex+1);
		
		// For these three card types, only the near-end sub ports, MPO and card are drawn. No
		// far-end MPO or far-end sub ports are drawn for them.
		if(!intNEModule.getEqpt().toString().contains("CCMD16X12") 
				&& !intNEModule.getEqpt().toString().contains("CCMD8X16") 
				&& !intNEModule.getEqpt().toString().contains("PCXM") )
		{
			
			// When every sub port shares one intermediate card, its MPO and card are drawn once
			// from row 0 with a fixed span of 10 rows, and their heights come from gridRows.
			// Otherwise each row pair gets its own 85-pixel MPO and 95-pixel card.
			if(isSingle)
			{
				if(rowIndex == 0)
				{
					//mpo
					Rectangle rectIntermediateNearEndMpo = new Rectangle(PORT_WIDTH,GRID_CELL_HEIGHT*gridRows+GRID_V_GAP*(gridRows-1));
					grid.add(rectIntermediateNearEndMpo, columnIndex+1, 0, 1, 10);
					grid.add(createAndGetTextNodeForPortRect(intNEModule.getEqpt(),intNEModule.getPort(),intNEModule.getSubPort(),rectIntermediateNearEndMpo),columnIndex+1,0,1,10);

					//eqpt
					 Rectangle rectIntermediateEqpt = new Rectangle( CARD_WIDTH, GRID_CELL_HEIGHT*gridRows+GRID_V_GAP*(gridRows-1)+ADDITIONAL_HEIGHT_FOR_CARD);
					String intermediateNearEndCard = intNEModule.getEqpt().toString();
					grid.add(rectIntermediateEqpt, columnIndex+2, 0, 1, 10);
					grid.add(getTextNodeForRect(intermediateNearEndCard,rectIntermediateEqpt),columnIndex+2,0,1,10);

					if(isSingleIntFEMpo)
					{
						Rectangle rectIntermediateFarEndMpo = new Rectangle(PORT_WIDTH,GRID_CELL_HEIGHT*gridRows+GRID_V_GAP*(gridRows-1));
						grid.add(rectIntermediateFarEndMpo, columnIndex+3, 0, 1,10);
						grid.add(createAndGetTextNodeForPortRect(intFEModule.getEqpt(),intFEModule.getPort(),intFEModule.getSubPort(),rectIntermediateFarEndMpo),columnIndex+3,0,1,10);
					}				
					
				}
				
			}else{
				Rectangle rectIntermediateNearEndMpo = new Rectangle( PORT_WIDTH, PORT_HEIGHT);
				grid.add(rectIntermediateNearEndMpo, columnIndex+1, rowIndex, 1, 2);
				grid.add(createAndGetTextNodeForPortRect(intNEModule.getEqpt(),intNEModule.getPort(),intNEModule.getSubPort(),rectIntermediateNearEndMpo),columnIndex+1,rowIndex,1,2);

				//eqpt
				 Rectangle rectIntermediateEqpt = new Rectangle(CARD_WIDTH,PORT_HEIGHT+ADDITIONAL_HEIGHT_FOR_CARD);
				String intermediateNearEndCard = intNEModule.getEqpt().toString();
				grid.add(rectIntermediateEqpt, columnIndex+2, rowIndex, 1, 2);
				grid.add(getTextNodeForRect(intermediateNearEndCard,rectIntermediateEqpt),columnIndex+2,rowIndex,1,2);
			}
			//mpo Tx
			Rectangle internalLineForMpoTx = new Rectangle(PORT_WIDTH,1);
			internalLineForMpoTx.setFill(Color.LIGHTGRAY);
			grid.add(internalLineForMpoTx, columnIndex+1, rowIndex);
			//mpo Rx
			Rectangle internalLineForMpoRx = new Rectangle(PORT_WIDTH,1);
			internalLineForMpoRx.setFill(Color.LIGHTGRAY);
			grid.add(internalLineForMpoRx, columnIndex+1, rowIndex+1);
			//Eqpt Tx
			Rectangle internalLineForEqptTx = new Rectangle( CARD_WIDTH, 1);
			internalLineForEqptTx.setFill(Color.LIGHTGRAY);
			grid.add(internalLineForEqptTx, columnIndex+2, rowIndex);
			//Eqpt Rx
			Rectangle internalLineForEqptRx = new Rectangle( CARD_WIDTH, 1);
			internalLineForEqptRx.setFill(Color.LIGHTGRAY);
			grid.add(internalLineForEqptRx, columnIndex+2, rowIndex+1);

			// The far-end MPO and sub ports need a non-null intFEModule and intFEModuleRx whenever
			// the near-end module is present.
			if(!isSingleIntFEMpo)
			{
				Rectangle rectIntermediateFarEndMpo = new Rectangle( PORT_WIDTH, PORT_HEIGHT);
				grid.add(rectIntermediateFarEndMpo, columnIndex+3, rowIndex, 1, 2);
				grid.add(createAndGetTextNodeForPortRect(intFEModule.getEqpt(),intFEModule.getPort(),intFEModule.getSubPort(),rectIntermediateFarEndMpo),columnIndex+3,rowIndex,1,2);
			}

			//mpo Tx
			Rectangle internalLineForFarEndMpoTx = new Rectangle(PORT_WIDTH,1);
			internalLineForFarEndMpoTx.setFill(Color.LIGHTGRAY);
			grid.add(internalLineForFarEndMpoTx, columnIndex+3, rowIndex);
			//mpo Rx
			Rectangle internalLineForFarEndMpoRx = new Rectangle(PORT_WIDTH,1);
			internalLineForFarEndMpoRx.setFill(Color.LIGHTGRAY);
			grid.add(internalLineForFarEndMpoRx, columnIndex+3, rowIndex+1);

			Rectangle feSubPortRectTx = new Rectangle(SUB_PORT_WIDTH,SUB_PORT_WIDTH );
			grid.add(feSubPortRectTx, columnIndex + 4, rowIndex);
			grid.add(createAndGetTextNodeForSubPortRect(intFEModule.getEqpt(),intFEModule.getPort(),intFEModule.getSubPort(),feSubPortRectTx),columnIndex + 4,rowIndex);

			// Rx
			Rectangle feSubPortRectRx = new Rectangle(SUB_PORT_WIDTH,SUB_PORT_WIDTH );
			grid.add(feSubPortRectRx, columnIndex + 4, rowIndex + 1);
			grid.add(createAndGetTextNodeForSubPortRect(intFEModuleRx.getEqpt(),intFEModuleRx.getPort(),intFEModuleRx.getSubPort(),feSubPortRectRx)
					, columnIndex + 4, rowIndex + 1);
		}else {
			// As in the shared case, these cards are drawn once from row 0 and span 10 rows.
			if((rowIndex == 0))
			{
				//mpo
				Rectangle rectIntermediateNearEndMpo = new Rectangle(PORT_WIDTH,GRID_CELL_HEIGHT*gridRows+GRID_V_GAP*(gridRows-1));
				grid.add(rectIntermediateNearEndMpo, columnIndex+1, 0, 1, 10);
				grid.add(createAndGetTextNodeForPortRect(intNEModule.getEqpt(),intNEModule.getPort(),intNEModule.getSubPort(),rectIntermediateNearEndMpo),columnIndex+1,0,1,10);

				//eqpt
				 Rectangle rectIntermediateEqpt = new Rectangle(CARD_WIDTH,GRID_CELL_HEIGHT*gridRows+GRID_V_GAP*(gridRows-1)+ADDITIONAL_HEIGHT_FOR_CARD);
				String intermediateNearEndCard = intNEModule.getEqpt().toString();
				grid.add(rectIntermediateEqpt, columnIndex+2, 0, 1, 10);
				grid.add(getTextNodeForRect(intermediateNearEndCard,rectIntermediateEqpt),columnIndex+2,0,1,10);

			} 
		}
	}
	/**
	 * Laid out left to right as sub ports, MPO and card, the mirror of the near end, which runs
	 * card, MPO, sub ports.
	 */
	private void addFENodeWithSubport(GridPane grid, int gridRows,int columnIndex,int rowIndex,boolean loopback,SLVFiberTopologyModule feModule, SLVFiberTopologyModule feModuleRx) {
		// means this is loopback case
		// here only adding extra cell and not other element like MPO, card 
		if(loopback){
			Rectangle loopbackRect = new Rectangle( 1.5, GRID_CELL_HEIGHT+GRID_V_GAP);
			loopbackRect.setFill(Color.GREY);
			grid.add(loopbackRect, columnIndex, rowIndex, 1, 2);	
			return;
		}
		// Tx
		Rectangle neSubPortRectTx = new Rectangle(SUB_PORT_WIDTH,SUB_PORT_WIDTH );
		grid.add(neSubPortRectTx, columnIndex, rowIndex);
		grid.add(createAndGetTextNodeForSubPortRect(feModule.getEqpt(),feModule.getPort(),feModule.getSubPort(),neSubPortRectTx),columnIndex,rowIndex);
		// Rx
		Rectangle feSubPortRxRect2 = new Rectangle(SUB_PORT_WIDTH,SUB_PORT_WIDTH );
		grid.add(feSubPortRxRect2, columnIndex, rowIndex+1);
		grid.add(createAndGetTextNodeForSubPortRect(feModuleRx.getEqpt(),feModuleRx.getPort(),feModuleRx.getSubPort(),feSubPortRxRect2)
				, columnIndex, rowIndex+1);

		//mpo
		Rectangle nePortRect = new Rectangle( PORT_WIDTH, PORT_HEIGHT);
		grid.add(nePortRect, columnIndex+1, rowIndex, 1, 2);
		grid.add(createAndGetTextNodeForPortRect(feModule.getEqpt(),feModule.getPort(),feModule.getSubPort(),nePortRect),columnIndex+1,rowIndex,1,2);
		//eqpt
		 Rectangle rectEqpt = new Rectangle( CARD_WIDTH, PORT_HEIGHT+ADDITIONAL_HEIGHT_FOR_CARD);
		grid.add(rectEqpt, columnIndex+2, rowIndex, 1, 2);
		grid.add(getTextNodeForRect(feModule.getEqpt().toString(),rectEqpt),columnIndex+2,rowIndex,1,2);
	}
	
	/**
	 * Returns the map reference held by this view, not a copy.
	 */
	public Map<String, SLVFiberTopologyGroup> getMapForGraphic()
	{
		return mapForGraphic;
	}

	/**
	 * Columns: near end 0 to 2, arrows 3, first intermediate group 4 to 8, arrows 9, second group
	 * 10 to 14, arrows 15 and far end 16 to 18. Each sub port's pair starts at row 2*i in sorted
	 * key order. With 4 sub ports, for example, gridRows is 8 and the pairs start at rows 0, 2, 4
	 * and 6.
	 */
	protected Node drawFiberTopologyGraphic() {
		GridPane grid = new GridPane();		
		grid.setHgap(0);
		grid.setVgap(10);
		grid.setPadding(new Insets(0, 0, 0, 0));	

		String nearEndPointCard = "";
		String mpoPort = "";
		
		// Must run before the loop, which reads the single-node flags it sets.
		updateIntermediateNodeFlags();


		Set<String> keys  = mapForGraphic.keySet();
		List<String> keyList = new ArrayList<String>(keys);

		Collections.sort(keyList, new Comparator<String>() {
			public int compare(String a, String b) {
				return Integer.valueOf(a).compareTo(Integer.valueOf(b));
			}
		});

		Iterator itr = keyList.iterator();
		int row =0;
		int gridRows = mapForGraphic.size()*2;
		while (itr.hasNext()) {
			String subPort = (String) itr.next();
			
			SLVFiberTopologyGroup data = mapForGraphic.get(subPort);
			SLVFiberTopology transmitData = data.getTransmitFiberTopology();
			SLVFiberTopology receiveData = data.getReceiveFiberTopology();
			
			SLVFiberTopologyModule neModule = transmitData.getNearEndModule();
			SLVFiberTopologyModule feModule = transmitData.getFarEndModule();
			SLVFiberTopologyModule intNEModule = transmitData.getIntermediateModuleNearEndSide();
			SLVFiberTopologyModule intFEModule = transmitData.getIntermediateModuleFarEndSide();
			SLVFiberTopologyModule int2NEModule = transmitData.getIntermediateModule2NearEndSide();
			SLVFiberTopologyModule int2FEModule = transmitData.getIntermediateModule2FarEndSide();
			
			SLVFiberTopologyModule neModuleRx = receiveData.getNearEndModule();
			SLVFiberTopologyModule feModuleRx = receiveData.getFarEndModule();
			SLVFiberTopologyModule intNEModuleRx = receiveData.getIntermediateModuleNearEndSide();
			SLVFiberTopologyModule intFEModuleRx = receiveData.getIntermediateModuleFarEndSide();
			SLVFiberTopologyModule int2NEModuleRx = receiveData.getIntermediateModule2NearEndSide();
			SLVFiberTopologyModule int2FEModuleRx = receiveData.getIntermediateModule2FarEndSide();
			
			boolean loopback = false;
			
			// A row is a loopback when the transmit far end is the same module as either the
			// receive near end or the receive first-intermediate far end.
			if(feModule.equals(neModuleRx) || feModule.equals(intFEModuleRx)){
				loopback = true;
			}
			
			// These are overwritten on each pass, so the title names the near-end card and port of
			// the last sub port in numeric order.
			nearEndPointCard = neModule.getEqpt().toString();
			mpoPort = neModule.getPort();
			
			
			
			
			addNearEndNodeWithSubport(grid,gridRows,0,row,neModule,neModuleRx);
			grid.add(getTransmitArrow(), 3,row);
			grid.add(getReceiveArrow(), 3,row+1);
			
			addIntermediateNodeWithSubport(grid,gridRows,4,row,loopback,isSingleIntNode1, isSingleIntFEMpo,intNEModule, intNEModuleRx, intFEModule, intFEModuleRx);
			// For these card types the second intermediate column group (arrows at column 9, node
			// at column 10) is skipped entirely; a row with no intermediate module is not skipped.
			if(intFEModuleRx != null && (intFEModuleRx.getEqpt().toString().contains("CCMD16X12") 
					|| intFEModuleRx.getEqpt().toString().contains("CCMD8X16") 
					|| intFEModuleRx.getEqpt().toString().contains("PCXM"))){
				
			}else{
			
				grid.add(getTransmitArrow(), 9, row);
				grid.add(getReceiveArrow(), 9, row+1);
	
				addIntermediateNodeWithSubport(grid,gridRows,10,row,loopback,isSingleIntNode2,false,int2NEModule,int2NEModuleRx, int2FEModule, int2FEModuleRx);
			}
			// In a loopback, the far end is drawn only after a second intermediate node. Without
			// one, the loopback bar drawn by the intermediate group closes the path.
			if(loopback){
				// For loopback case
	
				if(int2FEModule!= null){
					
					grid.add(getTransmitArrow(), 15, row);
					grid.add(getReceiveArrow(), 15, row+1);
					addFENodeWithSubport(grid,gridRows,16,row,loopback,feModule, feModuleRx);
				}
			}else {
				
				// For non loop back Rx and Tx Arrow 
				//Far End card and its node for transmit data and receive data far end card 
				
				if(int2FEModule==null)
				{
					//Check the last card the must have FEModule
					if(feModule.getEqpt()!= null && feModuleRx.getEqpt()!= null){					
						addFENodeWithSubport(grid,gridRows,10,row,loopback,feModule, feModuleRx);
					}
				}else{
					//Draw the arrows and the FE card after the second intermediate node
					grid.add(getTransmitArrow(), 15, row);
					grid.add(getReceiveArrow(), 15, row+1);
					addFENodeWithSubport(grid,gridRows,16,row,loopback,feModule, feModuleRx);
				}
				
			}
			row = row+2;

		}
		dialogTitle = "Show Fiber Topology: "+nearEndPointCard + ", MPO Port: "+mpoPort;
		return grid;
	}	
	
	/**
	 * Hides the dialog if it is showing and drops the reference. After this, closing or
	 * disconnecting does nothing until showDialog creates a new dialog.
	 */
	public void cleanup() {
		if (fiberTopologyDialog != null) {
			if (fiberTopologyDialog != null && fiberTopologyDialog.isVisible()) {
				fiberTopologyDialog.setVisible(false);
			}
			fiberTopologyDialog = null;
		}
	}
	
	/**
	 * A new polygon is returned on each call, because a JavaFX node can have only one parent. The
	 * shape is 61 wide and 11 high: a 1-pixel shaft at y 5 to 6 from x 0 to 50, and a head from 50
	 * to 61 with its tip at (61, 5.5), pointing right.
	 */
	public Node getTransmitArrow(){
		
		  Polygon polygon = new Polygon();
		  polygon.getPoints().addAll(new Double[]{
		    0.0, 5.0,
		    0.0, 6.0,
		    50.0, 6.0,
		    50.0, 11.0,
		    61.0, 5.5,
		    50.0, 0.0,
		    50.0, 5.0,
		    0.0, 5.0 });
		  polygon.setFill(Color.GREY);
		return polygon;
	}
	
	/**
	 * The mirror of the transmit arrow: the head spans x 0 to 11 with its tip at (0, 5.5),
	 * pointing left, and the shaft runs on to 61.
	 */
	public Node getReceiveArrow(){
		  Polygon polygon = new Polygon();
		  polygon.getPoints().addAll(new Double[]{
		    0.0, 5.5,
		    11.0, 11.0,
		    11.0, 6.0,
		    61.0, 6.0,
		    61.0, 5.0,
		    11.0, 5.0,
		    11.0, 0.0,
		    0.0, 5.5 });
		  polygon.setFill(Color.GREY);
		return polygon;
	}

	/**
	 * Disconnect the dialog.
	 */
	public void disconnect() {
		// Only hides the dialog; the reference is kept, unlike in cleanup.
		closeFiberTopologyDialog();
	}
	
}
