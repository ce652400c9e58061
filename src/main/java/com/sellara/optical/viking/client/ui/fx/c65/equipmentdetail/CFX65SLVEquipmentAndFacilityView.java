/*
 * Builds the detail pane for a selected network element. The pane has a header with per-severity
 * alarm counts and the element's name, above a tab pane holding equipment, facility, inventory and
 * alarm views. Each view is built first and gets a tab only when it reports something to show, so
 * the set of tabs varies per element. The selected tab position is shared across panes through a
 * static index in C65Static: each build restores it, and each tab switch by the user updates it.
 */
package com.sellara.optical.viking.client.ui.fx.c65.equipmentdetail;

import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.c65.C65Static;
import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CLED;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.ui.fx.c65.equipmentdetail.equipment.CFX65EquipmentDisplay;
import com.sellara.optical.viking.client.ui.fx.c65.equipmentdetail.equipment.CFX65InventoryEquipmentDisplay;
import com.sellara.optical.viking.client.ui.fx.c65.equipmentdetail.equipment.alram.CFX65AlarmDisplay;
import com.sellara.optical.viking.client.ui.fx.c65.equipmentdetail.facility.CFX65SLVFacilityDisplay;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmUtil;
import com.sellara.optical.viking.client.ui.fx.common.equipmentdetails.EquipmentDetails;

import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.Font;

public class CFX65SLVEquipmentAndFacilityView extends EquipmentDetails {
	private static final String PROVISIONED_EQUIPMENT_DETAIL = "Equipment Details";
	private static final String INVENTORY_EQUIPMENT_DETAIL  = "Inventory Details";
	private static final String FACILITY_DETAIL  	        = "Facility Details";
	private static final String ALRAM_DETAIL  	            = "Alarm Details";

	private HBox               facilityToolPnl;
	/**
	 * Set only when getDetailsPane passes its element checks; otherwise it keeps the container
	 * from an earlier call.
	 */
	private CNEContainer       neContainer;
	/**
	 * These views are recreated on every qualifying build, so the fields hold the views of the
	 * most recent pane.
	 */
	private CFX65EquipmentDisplay  equipView;
	private CFX65SLVFacilityDisplay  facilityView;
	private CFX65AlarmDisplay alarmView;
	private CFX65InventoryEquipmentDisplay inventoryView;
	public CFX65SLVEquipmentAndFacilityView() {
		super();
	}

	/**
	 * Builds the details pane for the selected element: an alarm count / name header and
	 * tabs for equipment, facility, inventory and alarm details, whichever are available.
	 * Non-container elements, LEDs, OMC2 elements and elements without NE or shelf get the plain pane.
	 */
	@Override
	public BorderPane getDetailsPane() {
		BorderPane pane = super.getDetailsPane();
		CElement element = getElement();
		CNE ne=getNe();
		List<CShelf> shelfs=getShelf();
		// If any check fails, the base pane is returned unchanged. The size check also guarantees
		// that shelfs.get(0) below has an element to read.
		if (element instanceof CNEContainer && !(element instanceof CLED) && !"OMC2".equals(element.getAID().getType()) && ne!=null && shelfs!=null && shelfs.size()>0) { 
			neContainer = (CNEContainer) element;
			TabPane detailTabPane    = new TabPane();
			equipView   = new CFX65EquipmentDisplay(neContainer!=null?neContainer:null,ne);
		    // The facility tab is built inside this branch, so a container with no equipment view
		    // gets no facility tab at all. Tabs are added in the order equipment, facility,
		    // inventory, alarm.
		    if ( equipView.isEquipmentDisplay()) {
		    	Tab theTabEqu = new Tab();
		    	theTabEqu.setStyle(" -fx-control-inner-background: DARKSALMON; ");
		    	theTabEqu.setClosable(false);
		    	theTabEqu.setContent(equipView);
		    	theTabEqu.setText(PROVISIONED_EQUIPMENT_DETAIL);
		    	detailTabPane.getTabs().add(theTabEqu);
		    	
		    	facilityView=new CFX65SLVFacilityDisplay(neContainer!=null?neContainer:null,ne);
		    	if(facilityView.isFacilityAvailable()){
		    	Tab theTabFac = new Tab();
		    	theTabFac.setStyle(" -fx-control-inner-background: DARKSALMON; ");
		    	theTabFac.setClosable(false);
		    	theTabFac.setContent(facilityView);
		    	theTabFac.setText(FACILITY_DETAIL);
		    	detailTabPane.getTabs().add(theTabFac);
		    	}
		    	
			}
		    // Inventory is built from the first shelf only.
		    inventoryView= new CFX65InventoryEquipmentDisplay(neContainer!=null?neContainer:null,ne,shelfs.get(0));
		    if ( inventoryView.isEquipmentDisplay()) {
			Tab theTabEqu = new Tab();
			theTabEqu.setStyle(" -fx-control-inner-background: DARKSALMON; ");
			theTabEqu.setClosable(false);
			theTabEqu.setContent(inventoryView);
			theTabEqu.setText(INVENTORY_EQUIPMENT_DETAIL);
			detailTabPane.getTabs().add(theTabEqu);
			}
		    // The alarm view is given the original element and the NE, not the cast container.
		    alarmView= new CFX65AlarmDisplay(element,ne);
		    if (alarmView.isAlarmDisplay()) {
				Tab theTabFac = new Tab();
				theTabFac.setStyle(" -fx-control-inner-background: DARKSALMON; ");
				theTabFac.setClosable(false);
				theTabFac.setContent(alarmView);
				theTabFac.setText(ALRAM_DETAIL);
				detailTabPane.getTabs().add(theTabFac);
				}
		    
			// The header with alarm badges and the name sits above the tabs.
			pane.setTop(createUpperPanel(neContainer));
			pane.setCenter(detailTabPane);
			if ( facilityToolPnl != null ) {
				Tab selectedItem = detailTabPane.getSelectionModel().getSelectedItem();
				String selectedTab = selectedItem.getText();
				if ( FACILITY_DETAIL.equals(selectedTab)  ) {
					facilityToolPnl.setVisible(true);
				} else {
					facilityToolPnl.setVisible(false);
				}
			}
			// Restores the tab position last chosen in any pane. The listener is attached only
			// after this call, so the restore itself does not write back. The index is positional:
			// if the user last picked index 1 (facility) and the new pane has equipment but no
			// facility tab, index 1 there is the inventory tab.
			detailTabPane.getSelectionModel().select(C65Static.CURRENT_DETAIL_DISPLAY_INDEX);
			detailTabPane.getSelectionModel().selectedIndexProperty().addListener( new ChangeListener<Number>() {
				@Override
				public void changed(ObservableValue<? extends Number> ov, Number oldValue, Number newValue) {
					// Stored statically so the next pane built opens at the same position.
					C65Static.CURRENT_DETAIL_DISPLAY_INDEX = newValue.intValue();
				}
			});
		}
		return pane;
	}

	private BorderPane createUpperPanel(CNEContainer neContainer) {
		BorderPane mainPanel = new BorderPane();
		mainPanel.setLeft(createAlarmPanel(neContainer));
		mainPanel.setCenter(createEquipmentInfoPanel(neContainer));
		return mainPanel;
	}

	private HBox createToolPanel() {
		HBox toolBox = new HBox();
		toolBox.setSpacing(5);
		toolBox.setAlignment(Pos.CENTER_RIGHT);
		Button refreshFacility = facilityView.getRefreshFacilityButton();
		toolBox.getChildren().add(refreshFacility);
		return toolBox;
	}

	private HBox createEquipmentInfoPanel(CNEContainer neContainer) {
		String displayStr = "";
		if (neContainer instanceof C65Port) {
			// For a port the label reads "parent --> port", built from both display strings, so
			// the port is always shown with its parent.
			displayStr = neContainer.getParent().getDisplayString() + " --> " + neContainer.getDisplayString();
		} else {
			displayStr = neContainer.getDisplayString();
		}

		final HBox equipmentInfo = new HBox();
		equipmentInfo.setAlignment(Pos.CENTER);

		Label info = new Label(displayStr);
		info.setAlignment(Pos.CENTER);
		equipmentInfo.getChildren().add(info);
		return equipmentInfo;
	}

	private HBox createAlarmPanel( CNEContainer neContainer ) {
		int criticalCount = neContainer.getSeverityCount(CAlarm.Severity.Critical, true);
        int majorCount = neContainer.getSeverityCount(CAlarm.Severity.Major, true);
        int minorCount = neContainer.getSeverityCount(CAlarm.Severity.Minor, true);
        int WarningCount = neContainer.getSeverityCount(CAlarm.Severity.Warning, true);
        
        final HBox countsBox = new HBox();
        countsBox.setAlignment(Pos.CENTER_LEFT);
        countsBox.setSpacing(5) ;
        
        // Badges are added in fixed order with the letters C, M, m, w, and zero counts are
        // skipped. For example, 2 critical, 0 major and 1 minor give just "2 C" and "1 m".
        addAlarmPanel(criticalCount, countsBox, "C", CFXAlarmUtil.getCSSColorCritical());
        addAlarmPanel(majorCount, countsBox, "M", CFXAlarmUtil.getCSSColorMajor());
        addAlarmPanel(minorCount, countsBox, "m", CFXAlarmUtil.getCSSColorMinor());
        addAlarmPanel(WarningCount, countsBox, "w", CFXAlarmUtil.getCSSColorWarning());
		return countsBox;
	}

	private void addAlarmPanel(int count, HBox countsBox, String alarmCat, String color) {
		if(count > 0) {
			// Count followed by the severity initial.
			TextField text = new TextField(count+" "+alarmCat);
			text.setMaxWidth(50);
			text.setAlignment(Pos.CENTER);
			text.setEditable(false);
			text.setDisable(true);
			text.setFont(Font.font("Verdana", 12));
			// Disabling the field keeps it from being focused or edited. The opacity of 1.0 stops
			// it from being dimmed the way disabled controls are by default, so the severity
			// colour shows at full strength.
			text.setStyle("-fx-opacity: 1.0; -fx-background-color: "+color+";");
			countsBox.getChildren().add(text);
		}
	}
}
