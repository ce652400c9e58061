/*
 * Builds a vertical shelf view in which each circuit pack of a shelf becomes one row: a
 * slot-number column followed by a collapsible titled pane holding the card graphic. The
 * constructor filters the incoming cards once and keeps them. createPassivePanelView turns that
 * list into rows, using getUpdatedList to first merge special passive cards in adjacent slots into
 * one parent row. Collapse state lives in listTitleStatus, indexed by the row number stored as
 * each pane's id. A double click or right click flips it, records it in the view's marker group
 * and asks the top-level container to redraw the shelf.
 */
package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CSlot;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.model.common.XRectangle;
import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicSubShelf;

import java.util.List;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

/**
 * Common slot view vertical panel
 *
 */
public class CFXSLVVerticalShelfPanel extends VBox{

	/**
	 * Outer box wrapping the shelf panel and the only child added to this panel; a new one is
	 * created on every build.
	 */
	private VBox vbox;
	/**
	 * Index of the next row being built, so each row lines up with its entry in listTitleStatus.
	 */
	private int iconCounter;
	/**
	 * Column holding one HBox per row, placed inside the shelf holder pane.
	 */
	VBox vboxImageView;
	/**
	 * Filtered cards, kept across redraws; each rebuild derives its rows from this list again.
	 */
	private ObservableList<CCircuitPack> list;
	/**
	 * Set while a movable view is dragged from a title pane and cleared on release; a toggle click
	 * is honoured only while it is false.
	 */
	boolean mouseDrag = false;
	private CShelf shelf;
	private CFXSLVView view;
	/**
	 * Collapse flag per row, true meaning collapsed. It is sized to the filtered list, which is
	 * never shorter than the merged row list, and it survives redraws, so collapsed rows stay
	 * collapsed.
	 */
	boolean[] listTitleStatus;
	/**
	 * Fixed card length along the shelf: it is the width of each card rectangle, and card heights
	 * are scaled against it.
	 */
	private final double CONTANTFACTOR = 600;

	/**
	 * 
	 * @param view
	 * @param cards
	 * @param shelf
	 */
	public CFXSLVVerticalShelfPanel(CFXSLVView view, ObservableList<CCircuitPack> cards, CShelf shelf) {
		// Every card gets the rotation and horizontal properties, including cards dropped by the
		// filter below.
		ObservableList<CCircuitPack> tempList = FXCollections.observableArrayList();
		for (CCircuitPack circuitPack : cards){
			circuitPack.addProperty("Rotate", 270d);
			circuitPack.addProperty("HORIZONTAL", true);
			CGraphic gcp = circuitPack.getGraphic();
			String parentKey = circuitPack.getParent().getParent().getKey();		//50-PPC6-ROOT-PPC6-1:1-1:2-CFM-1
			if (gcp != null && !parentKey.contains("PPC6") && !checkDuplicate(tempList,circuitPack)){		//skip cards under a PPC6 parent and duplicates
				tempList.add(circuitPack);
			}
		}

		list = tempList;
		// A new boolean array holds only false, so every row starts expanded.
		listTitleStatus = new boolean[list.size()];
		this.shelf = shelf;
		this.view = view;
		createPassivePanelView();
	}

	/**
	 * Linear scan comparing the original ID of each kept card's AID, so entries with equal IDs
	 * count as one; the total cost grows with the square of the card count.
	 */
	private boolean checkDuplicate(ObservableList<CCircuitPack> tempList, CCircuitPack circuitPack) {
		for(CCircuitPack curretCircuitPack: tempList){
			if(curretCircuitPack.getAID().getIDOriginal().equals(circuitPack.getAID().getIDOriginal()) ){
				return true;
			}
		}
		
		return false;
	}

	private void createPassivePanelView()
	{
		// The same four handlers are removed in clear, so a redraw registers them only once.
		addEventHandler(MouseEvent.MOUSE_CLICKED, view.getHandlerMouseClickedCFX());
		addEventHandler(MouseEvent.MOUSE_PRESSED, view.getHandlerMousePressedXFX());
		addEventHandler(MouseEvent.MOUSE_RELEASED, view.getHandlerMouseReleasedXFX());
		addEventHandler(ScrollEvent.SCROLL, view.getHandlerMouseScrolledXFX());

		vboxImageView = new VBox();

		CGraphic sgraphic = shelf.getGraphic();

		Pane paneShelf = new CFXSLVHolderVertical();
		final double w1 = 0.4;
		paneShelf.setStyle("-fx-border-color: black; -fx-border-width: " + w1 +";");
		paneShelf.setStyle("-fx-background-color: #707070;");

		StackPane.setMargin(paneShelf, new Insets(15, 15, 15, 15));

		Integer width = sgraphic.getProperty("Width", Integer.class);
		int i = (width != null ? width : 0); 	//use 0 in case width is null

		// The cast applies to the sum only. A width of 100 gives (100 + 30) * 32 = 4160 as the
		// horizontal offset of the outer box, and a missing width gives 30 * 32 = 960.
		int x = (int) (i + 15.0 + 15.0) * 32;
		CFXSLVPanelShelf panelShelf = new CFXSLVPanelShelf(shelf, view.options, (view.options.showTooltips ? view.tooltip : null), view.getHandlerMouseClickedCFX(), view.getHandlerMouseEnteredCFX(), view.getHandlerMouseExitedCFX());

		// Special passive pairs are folded into one parent row here, so there can be fewer rows
		// than filtered cards.
		ObservableList<CCircuitPack> updatedCard = getUpdatedList(list);

		for (CCircuitPack circuitPack : updatedCard)
		{
			CGraphic graphic = circuitPack.getGraphic();

			if(graphic != null){ 		//skip cards without a graphic
				HBox hb = new HBox();

				Double w = graphic.getWidth();
				Double h = graphic.getHeight();

				w = (w != null ? w : 0);
				// The card's drawn length is its width scaled by CONTANTFACTOR / height. Width 20
				// and height 300 give 20 * 2 = 40; a missing height gives 1, and a missing width
				// gives 0.
				h = (h != null ? w * (CONTANTFACTOR / h) : 1);

				// The slot column is told whether this row is expanded, so its height can match
				// the card pane.
				createSlotNumber(!listTitleStatus[iconCounter], view, circuitPack,hb);
				CFXSLVPanelCircuitPack panelCP = new CFXSLVPanelCircuitPack(circuitPack, view.options, 
						new XRectangle( 0d, 0d, CONTANTFACTOR , h ), 0d, (view.options.showTooltips ? view.tooltip : null), 
								view.getHandlerMouseClickedCFX(), view.getHandlerMouseEnteredCFX(), view.getHandlerMouseExitedCFX(),CGraphicSubShelf.Type.CARD, ""+circuitPack.getAID().getInteger(1), circuitPack.getImageName());		
				
				// The scaled value h caps the width and the raw width w caps the height.
				panelCP.setMaxSize(h, w);
				
				VBox.setVgrow(panelCP, Priority.ALWAYS);
				TitledPane titledPane = new TitledPane(circuitPack.getDisplayString(), panelCP);
				
				if(CUtil.isSpecialPassiveCard(circuitPack)) {
					titledPane.setText(getTitleForSpecialPassive(circuitPack));					
				}
				// The id carries the row index that the click handler parses to reach
				// listTitleStatus.
				titledPane.setId(Integer.toString(iconCounter));
				titledPane.setExpanded(!listTitleStatus[iconCounter]);

				Tooltip.install(titledPane, view.tooltip);
				titledPane.addEventHandler(MouseEvent.MOUSE_CLICKED,
						view.getHandlerMouseClickedCFX());
				titledPane.addEventHandler(MouseEvent.MOUSE_ENTERED,
						view.getHandlerMouseEnteredCFX());
				titledPane.addEventHandler(MouseEvent.MOUSE_EXITED,
						view.getHandlerMouseExitedCFX());
				titledPane.addEventHandler(MouseEvent.MOUSE_PRESSED,
						view.getHandlerMousePressedXFX());
				titledPane.addEventHandler(MouseEvent.MOUSE_RELEASED,
						view.getHandlerMouseReleasedXFX());
				
				hb.getChildren().add(titledPane);
				
				// These setOn handlers run alongside the ones added with addEventHandler above;
				// both kinds fire for the same event.
				titledPane.setOnMouseReleased(event ->{
					mouseDrag = false;
				});
				
				titledPane.setOnMouseDragged(event->{
					if (view.isMoveable()){
						mouseDrag=true;
						view.performDrag(event);
					}
				});

				titledPane.setOnMouseClicked(event->{

					// Only a double click or a secondary-button click toggles, and neither while
					// mouseDrag is set.
					if((event.getClickCount() ==2 && !mouseDrag) || ((event.getButton() == MouseButton.SECONDARY) && !mouseDrag))
					{
						Boolean currentState;
						// The new collapse flag is true when the pane was expanded. It is saved as
						// "true" or "false" text in this shelf's marker group map under the card's
						// AID string, and the shelf is then redrawn from listTitleStatus.
						if (titledPane.isExpanded()){
							currentState = listTitleStatus[Integer.parseInt(titledPane.getId())] = true;
							view.markerGroup.getProperty("group" + shelf.getAID().toVikingString(), Map.class).put(((CFXSLVPanelCircuitPack)titledPane.getContent()).cnecircuitPack.getAID().toVikingString(), currentState + "");
							view.getTopLevelContainer().redrawShelf(shelf);
						}else{
							currentState = listTitleStatus[Integer.parseInt(titledPane.getId())] = false;
							view.markerGroup.getProperty("group" + shelf.getAID().toVikingString(), Map.class).put(((CFXSLVPanelCircuitPack)titledPane.getContent()).cnecircuitPack.getAID().toVikingString(), currentState + "");
							view.getTopLevelContainer().redrawShelf(shelf);
						}
						// Writes the same entry again, then pushes the marker group into the
						// view's property map under the positioned_shelf key for this shelf.
						view.markerGroup.getProperty("group" + shelf.getAID().toVikingString(), Map.class).put(((CFXSLVPanelCircuitPack)titledPane.getContent()).cnecircuitPack.getAID().toVikingString(), currentState + "");
						view.upDatePropertyMap(view.markerGroup, "positioned_shelf" + shelf.getAID().toVikingString());
					}
				});

				vboxImageView.getChildren().add(hb);
				// Counts only rows actually built, so the ids stay contiguous from 0.
				iconCounter++;
			}
		}

		paneShelf.getChildren().add(vboxImageView);

		panelShelf.getChildren().add(paneShelf);
		vbox = new VBox();
		vbox.setAlignment(Pos.CENTER);
		vbox.relocate(x, 0);
		VBox.setMargin(vbox, new Insets(0, 15, 0, 15));

		vbox.getChildren().add(panelShelf);

		getChildren().add(vbox);
		
	}
	
	/**
	 * Title for a merged special passive row: "OMC2" followed by the first original card's display
	 * string in parentheses, or both display strings joined by " | " when a second card exists.
	 * With no first child the title is just "OMC2".
	 */
	private String getTitleForSpecialPassive(CCircuitPack circuitPack) {
		String title = "OMC2";
		CCircuitPack firstChild = getChildOfSpecialPassive(circuitPack,1) ;
		CCircuitPack secondChild = getChildOfSpecialPassive(circuitPack,2);
		if(firstChild != null && secondChild != null) {
			title = title + " (" + firstChild.getDisplayString() + " | " + secondChild.getDisplayString() + ")";						
		} else if(firstChild != null) {
			title = title + " (" + firstChild.getDisplayString() + ")";
		}
		return title;				
	}

	/**
	 * A special passive card is replaced by its parent card, to which a clone of the card is
	 * attached as child 1. If the very next card is also special passive and sits in the following
	 * slot, it is consumed as child 2. For example, special passive cards in slots 3 and 4 give
	 * one parent row, while slots 3 and 5 give two. Other cards pass through unchanged.
	 */
	private ObservableList<CCircuitPack> getUpdatedList(ObservableList<CCircuitPack> list) {
		ObservableList<CCircuitPack> tempList = FXCollections.observableArrayList();

		for(int i=0;i<list.size();i++){
			if(CUtil.isSpecialPassiveCard(list.get(i))){
				CCircuitPack parent = getParentForSpecialPassive(list.get(i)) ;
				CCircuitPack firstSlotChild = createChildForSpecialPassive(list.get(i));
				firstSlotChild.addProperty("SubModule",true);
				firstSlotChild.addProperty("Submodule Count",1);
				firstSlotChild.addProperty("IS_SPECIAL_PASSIVE_CARD",true);
				parent.addElement(firstSlotChild);

				if( i+1 < list.size()  	&& 		//added i+1 check to avoid index out of bound exceptions
						CUtil.isSpecialPassiveCard(list.get(i+1)) && 
						list.get(i).getAID().getSlot() + 1 == list.get(i+1).getAID().getSlot()){
					i++;
					CCircuitPack secondSlotChild = createChildForSpecialPassive(list.get(i));
					secondSlotChild.addProperty("SubModule",true);
					secondSlotChild.addProperty("Submodule Count",2);
					secondSlotChild.addProperty("IS_SPECIAL_PASSIVE_CARD",true);
					parent.addElement(secondSlotChild);
				}
				tempList.add(parent);
			}else{
				tempList.add(list.get(i));		
			}
		}
		return tempList;
	}

	/**
	 * Clones the card and points the clone back to it via ORIGINAL_PASSIVE_CARD, which
	 * getChildOfSpecialPassive later returns. If cloning is refused, the stack trace is printed
	 * and null is returned.
	 */
	private CCircuitPack createChildForSpecialPassive(CCircuitPack circuitPack) {
		CCircuitPack child = null;
		try {
			child = (CCircuitPack) circuitPack.clone();
			child.addProperty("ORIGINAL_PASSIVE_CARD",  circuitPack);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return child;
	}

	/**
	 * The card must carry its parent under SPECIAL_PASSIVE_CARD. That parent is flagged as special
	 * passive and is shared by every card that names it.
	 */
	private CCircuitPack getParentForSpecialPassive(CCircuitPack circuitPack) {
		CCircuitPack parentCircuitPack = (CCircuitPack) circuitPack.getProperty("SPECIAL_PASSIVE_CARD") ;
		parentCircuitPack.addProperty("IS_SPECIAL_PASSIVE_CARD", true);
		return parentCircuitPack;

	}

	private void createSlotNumber(boolean isExpanded, CFXSLVView view,CCircuitPack circuitPack,HBox hb)
	{
		String slotNumber = null;
		CGraphic graphic = circuitPack.getGraphic();

		Double w = graphic.getWidth();
		Double h = graphic.getHeight();

		// For a merged row, the label is the first original card's AID integer plus the second
		// card's slot on a new line, with an extra blank line when expanded. The first original
		// card then stands in for the rest of the method, so the HLINK check and the slot lookup
		// use it; a first child must therefore exist.
		if(CUtil.isSpecialPassiveCard(circuitPack))	{
			CCircuitPack child  = getChildOfSpecialPassive(circuitPack,1);
			slotNumber = child.getAID().getInteger(1) + "" ;

			CCircuitPack secondChild  = getChildOfSpecialPassive(circuitPack,2);
			if(secondChild != null){
				if(isExpanded){
					slotNumber = slotNumber + "\n\n" + secondChild.getAID().getSlot();
				}
				else{
					slotNumber = slotNumber + "\n" + secondChild.getAID().getSlot();
				}				
			}
			circuitPack = child;
		}else{
			slotNumber = circuitPack.getAID().getInteger(1) + "";
		}

		CFXSLVPanelCircuitPack slotPane = null;
		// Replaces the label chosen above with the last '-'-separated segment of the original AID
		// text past the HLINK marker.
		if (circuitPack.getKey().contains("HLINK")) {
			String id = circuitPack.getAID().getAIDOriginal().substring(
					circuitPack.getAID().getAIDOriginal().indexOf("HLINK") + 7,
					circuitPack.getAID().getAIDOriginal().length());
			String idd = id.substring(id.indexOf("-") + 1);
			slotNumber = idd.substring(idd.lastIndexOf("-") + 1);
		}
		// Unlike the card pane, a missing height here falls back to a divisor of 1.
		w = (w != null ? w : 0);
		h = (h != null ? h : 1);
		CSlot slot = circuitPack.getParent(CSlot.class, false);

		// When expanded, the height is 26 plus the scaled card length: width 20 and height 300
		// give 26 + 40 = 66. When collapsed, the pane is a 26 by 26 square.
		if(isExpanded)
		{			
			slotPane = new CFXSLVPanelCircuitPack(slot, view.options, 
					new XRectangle( 0d, 0d, 26D, 26D + (w * (CONTANTFACTOR / h))  ), 0d, (view.options.showTooltips ? view.tooltip : null), 
							view.getHandlerMouseClickedCFX(), view.getHandlerMouseEnteredCFX(), view.getHandlerMouseExitedCFX(), CGraphicSubShelf.Type.NUMBER, slotNumber ,null );

		}
		else{
			slotPane = new CFXSLVPanelCircuitPack(slot, view.options, 
					new XRectangle( 0d, 0d, 26D,26D), 0d, (view.options.showTooltips ? view.tooltip : null), 
							view.getHandlerMouseClickedCFX(), view.getHandlerMouseEnteredCFX(), view.getHandlerMouseExitedCFX(), CGraphicSubShelf.Type.NUMBER, slotNumber ,null );
		}

		hb.getChildren().add(slotPane);	
	}

	/**
	 * Looks through the card's child circuit packs for the one whose submodule count equals
	 * slotNumber and returns the original card it was cloned from. Returns null if no child
	 * matches or there are no children.
	 */
	private CCircuitPack getChildOfSpecialPassive(CCircuitPack circuitPack, int slotNumber) {
		List<CCircuitPack> cps = circuitPack.getElements(CCircuitPack.class, true);
		if(cps != null && !cps.isEmpty())
		{
			for(CCircuitPack cp : cps)
			{
				int childSlotNumber = cp.getSubmoduleCount();
				if(childSlotNumber == slotNumber)
				{
					return (CCircuitPack) cp.getProperty("ORIGINAL_PASSIVE_CARD");
				}
			}
		}
		return null;
	}

	/**
	 * Rebuilds from the retained list and collapse flags; it must follow a first build, because
	 * clear dereferences the boxes that the build created.
	 */
	final void redrawSlotPanel() {
		clear();
		createPassivePanelView();
	}

	private void clear(){
		iconCounter = 0;   //this counter variable for titlepanes has to be reset while redraw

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
