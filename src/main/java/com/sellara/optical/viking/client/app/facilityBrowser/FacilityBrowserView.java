/*
 * Builds and runs a JavaFX bulk-edit browser with one tab per facility rate key, each tab holding
 * a TableView of FacilityBrowserFacilityEntry rows from FacilityBrowserModel. loadView must run
 * first to bind the model, controller and scene. makeColumns then gives each column a value
 * factory and a cell type chosen from the parameter domain the controller reports. makeTabsPane
 * puts the tables into tabs and starts background loopback, power and PM fetches. Editable cells
 * write changes into the row entry through setNewValue and keep the model's editedAidsMap sets in
 * step with their styles, which enables or disables Apply and Revert.
 */
package com.sellara.optical.viking.client.app.facilityBrowser;

import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.RangeNumberTextField;
import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TableColumn.CellEditEvent;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.DataFormat;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseDragEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.Font;
import javafx.stage.Stage;
import javafx.util.Callback;

/**
 * View side of the facility browser: it holds the FXML-injected controls and the tab pane,
 * placeholder label and stage it builds itself, and most of its work is done by inner cell classes
 * that read and write the shared model and controller fields set in loadView.
 */
public class FacilityBrowserView{
    /**
     * These are all the fx components that have been supplied from the FXML. These objects have the same ID's 
     * in the FXML
     * These objects are supplied at run time.
     */
	@FXML
	public HBox facilitySelectorHBOX;
	@FXML
	public BorderPane mainBP;
	@FXML
	protected Button refreshBT;
	@FXML
	protected Button saveBT;
	@FXML
	protected Label refreshLBL;
	@FXML
	protected TextField refreshTimeTF;
	@FXML
	protected Button closeBT;
	@FXML
	protected Button applyButton;
	@FXML
	protected Button revertButton;
	@FXML
	ProgressBar progressBar;
	@FXML
	Label progressLabel;
	/**
	 * Lists each available member shelf plus a trailing all-shelves item; makeTabsPane disables it
	 * while background fetches run and re-enables it when they end.
	 */
	@FXML
	ComboBox<MemberShelf> shelfSelector;
	/**
	 * This reference is replaced by a new ComboBox in fillInFacilitySelector, so the listener has
	 * to be attached to the current instance after every refill, not to the one FXML injected.
	 */
	@FXML
    ComboBox<String> facilitySelector;


	/**
	 * Set by loadView; makeTabsPane binds the inner border pane's preferred size to this scene, so
	 * it must be non-null before any tabs are built.
	 */
	Scene scene = null;
    
    
	
	FacProvPanel fpp = new FacProvPanel(0);

	/** This will hold the different tabs of data for different facility rates */
	BorderPane borderPane = new BorderPane();

	
	/** This message shows up when there are no facilities*/
	Label noFacLabel = new Label("No Facility to show...");
	
	/** On right click, the menu with Copy and Paste options will show up which is stored in this object */
	ContextMenu menu = null;
	
	/** The DialogFrame */
	protected Stage stage = new Stage();

	/**
	 * Returns the stage created with this view; makeTabsPane gives it a title of the product id
	 * plus a suffix on each full rebuild.
	 */
	public Stage getDialogFrameStage(){
		return this.stage;
	}
	/** The various tabs will be stored in this tapPane*/
	TabPane tabPane = new TabPane();

	/** The parameter domain of the column currently being built */
	Object paramDomain = null;
		
	/**
	 * Reacts to a facility type picked in the combo: if that type has no table in facilitiesTables
	 * yet, it asks the controller for a refresh of just that type, otherwise it selects the
	 * matching tab. Code that sets the combo's value itself removes this listener first and
	 * re-adds it afterwards, so only user picks reach it.
	 */
	ChangeListener<String> facilitySelectorListener = null;

	/**
	 * Both are set by loadView; the inner cell classes, listeners and menu items dereference them,
	 * so none of those may run before loadView has been called.
	 */
	FacilityBrowserModel facilityBrowserModel = null;
	FacilityBrowserController facilityBrowserController = null;

	/**
	 * Wires this view to its model and controller, sets up the facility selector listener
	 * and fills the shelf selector.
	 */
	public void loadView(FacilityBrowserModel facilityBrowserModel, FacilityBrowserController facilityBrowserController, Scene scene, int shelfNumber){
		// The model and controller are kept in fields because the inner cells and listeners reach
		// them through this view and are not handed them directly.
		this.facilityBrowserModel = facilityBrowserModel;
		this.facilityBrowserController = facilityBrowserController;
		this.scene = scene;
		// Whenever Apply's disabled state changes, its label is put back to "Apply", so any other
		// text set on the button lasts only until the next enable or disable.
		this.applyButton.disabledProperty().addListener(new ChangeListener(){
			public void changed(ObservableValue observable, Object oldValue, Object newValue){
				applyButton.setText("Apply");
			}
		});
		facilitySelectorListener = new ChangeListener<String>() {

			@Override
			public void changed(final ObservableValue<? extends String> observable, final String oldValue, final String newValue) {
				try{
				// The two combined display entries, FacilityBrowserConstants.OTM4_OTMC2 and
				// oc192_stm64, are mapped to the literal ids "OTM4" and "OC192" used for tab
				// lookup and refresh; every other entry is looked up as it stands.
				String stringToCheck = newValue;
				if(newValue.equals(FacilityBrowserConstants.OTM4_OTMC2))
					stringToCheck = "OTM4";
				else if(newValue.equals(FacilityBrowserConstants.oc192_stm64))
					stringToCheck = "OC192";
				// For the combined OTM4/OTMC2 entry the data counts as loaded if either the OTM4
				// or the OTMC2 key is present in facilitiesTables; if neither is, a refresh for
				// "OTM4" is requested and no tab is selected.
				if(newValue.equals(FacilityBrowserConstants.OTM4_OTMC2)) {
					if(!(facilityBrowserModel.facilitiesTables.keySet().contains(FacilityBrowserConstants.OTM4) || facilityBrowserModel.facilitiesTables.keySet().contains(FacilityBrowserConstants.OTMC2))) {
						facilityBrowserController.optimizedRefresh(false, stringToCheck);
					} else {
					Tab tabToSelect = null;
				  // Tabs carry their facilitiesTables key as id (set in makeTabsPane), so the
				  // first pass looks for the tab whose id equals the mapped string.
				  for(final Tab candidate : tabPane.getTabs()) {
					  if(candidate.getId().equals(stringToCheck)) {
						  tabToSelect = candidate;
						  break;
					  }
				  }
				  // When only OTMC2 data was loaded there is no OTM4 tab, so the search falls back
				  // to the OTMC2 tab before selecting.
				  if(tabToSelect == null && stringToCheck.equals(FacilityBrowserConstants.OTM4)) {
					  for(final Tab candidate : tabPane.getTabs()) {
						  if(candidate.getId().equals(FacilityBrowserConstants.OTMC2)) {
							  tabToSelect = candidate;
							  break;
						  }
					  }
				  }
				  tabPane.getSelectionModel().select(tabToSelect);
					}
				}else{
					// For any other type: a key missing from facilitiesTables triggers a refresh
					// of that type, otherwise the tab with that id is selected. A null newValue
					// throws on the first equals and is caught, leaving the selection as it was.
					if(!facilityBrowserModel.facilitiesTables.keySet().contains(stringToCheck)) {
						facilityBrowserController.optimizedRefresh(false, stringToCheck);
					} else {
					  Tab tabToSelect = null;
					  for(final Tab candidate : tabPane.getTabs()) {
						  if(candidate.getId().equals(stringToCheck)) {
							  tabToSelect = candidate;
							  break;
						  }
					  }
					 tabPane.getSelectionModel().select(tabToSelect);
					}
				}
				} catch(Exception ex){};

			}
		};

		
		progressBar.setVisible(false);
		// The shelf list comes from the product's shelf model cast to VikingShelfModel; a product
		// whose shelf model is another type throws ClassCastException here.
		MemberShelfModel memberShelfModel = ((VikingShelfModel) facilityBrowserController.theProduct.getShelfModel()).getMemberShelfModel();
		MemberShelf selectedShelf = null;
		// Shelves are added in the order getAvailable returns them; the one whose number equals
		// shelfNumber is remembered for preselection, and if several share that number the last
		// one wins.
		for(MemberShelf shelf : memberShelfModel.getAvailable()) {
			if(shelf.getShelfNumber() == shelfNumber)
				selectedShelf = shelf;		
			shelfSelector.getItems().add(shelf);
		}
		// The all-shelves item goes last; the listener below switches the controller into
		// all-shelves mode when the chosen item's toString equals "All", ignoring case.
		shelfSelector.getItems().add(MemberShelf.getAllShelves());
		// If no shelf matched shelfNumber the first entry is selected. The selection is made
		// before the listener below is added, so it does not start a refresh.
		if(null != selectedShelf) {
			shelfSelector.getSelectionModel().select(selectedShelf);        		
		} else {
			shelfSelector.getSelectionModel().selectFirst();
		}

		// Every later shelf change recomputes allShelves and runs optimizedRefresh(true, null),
		// unlike the facility selector, which passes false and a single type.
		shelfSelector.valueProperty().addListener(new ChangeListener<MemberShelf>() {
			@Override
			public void changed(ObservableValue<? extends MemberShelf> observable, MemberShelf oldShelf, MemberShelf newShelf) {
				facilityBrowserController.allShelves = newShelf.toString().equalsIgnoreCase("All");
				facilityBrowserController.optimizedRefresh(true, null);
			}
		});

		noFacLabel.setFont(new Font(16));
	}
	@FXML
	private void initialize() {
	}
	/**
	 * Cell for parameters whose domain is a RangedNumericParameter: it shows text and swaps in a
	 * RangeNumberTextField while editing. The entry is updated in cancelEdit, not commitEdit, and
	 * Enter and Escape both end editing through cancelEdit, so either key stores the editor's last
	 * committable value.
	 */
	public class NumberRangeTableCell extends TableCell<FacilityBrowserFacilityEntry, String> {

		/**
		 * Editor built anew by createNumericRangeCell on each startEdit and set to null at the end
		 * of cancelEdit.
		 */
		RangeNumberTextField intF;
		public String attributeName;
		/**
		 * The cell id is the column's attribute name, which the drag handlers match against the
		 * dragged column name.
		 */
		public NumberRangeTableCell(final String attributeName){
			this.attributeName = attributeName;		
			this.setId(attributeName);

			// Drop by dragging: when a full drag that began on another cell passes over this one,
			// the dragged value is written here if it came from the same column. Nothing happens
			// while the apply thread runs, when this cell shows no text, when the attribute is in
			// the row's disabledCellIds, or when draggedContents has no appender separator.
			this.setOnMouseDragOver(new EventHandler<MouseDragEvent>(){

				@Override
				public void handle(MouseDragEvent event) {
					if(facilityBrowserController.applyButtonThread!= null && facilityBrowserController.applyButtonThread.isAlive())
						return;
					if(getText() == null || getText().isEmpty())
						return;
					if(facilityBrowserController.draggedContents == null || (! facilityBrowserController.draggedContents.contains(FacilityBrowserConstants.appender)))
						return;
					if(getTableRow().getItem().disabledCellIds.contains(attributeName))
						return;
					// draggedContents is built as value + appender + attributeName by the
					// drag-detected handler; split treats appender as a regular expression.
					// Example: dragging "5" from column "COL" stores "5" + appender + "COL",
					// giving contents[0] "5" and contents[1] "COL".
					String contents[] = facilityBrowserController.draggedContents.split(FacilityBrowserConstants.appender);
					if(contents[1] == null)
						return;
					if(!contents[1].equals(attributeName))
						return;
					setText(contents[0]);
					// The value goes into the row entry together with the cached domain from
					// facilitiesVsParamDomainMAP, looked up by the row's rate key and then the
					// attribute name; every setNewValue call in this class passes false as the
					// third argument.
					getTableRow().getItem().setNewValue(attributeName, getText(), false, facilityBrowserModel.facilitiesVsParamDomainMAP.get(getTableRow().getItem().getFacility().getRate().getKey()).get(attributeName));
					// When this attribute is one the primary state depends on, the Primary_State
					// column is hidden and shown again. Cell values are fresh SimpleStringProperty
					// objects with no binding to the entry, so toggling a column's visibility is
					// how this class makes it re-read its values.
					if(facilityBrowserModel.listOfPrimaryStateDependentFields.contains(attributeName))
						for(final TableColumn tc : getTableView().getColumns()){
							if(tc.getColumns().size() > 0)
								for(final Object o : tc.getColumns()){
									TableColumn subCol = (TableColumn) o;
									if(subCol.isVisible()){
										if(subCol.equals(FacilityBrowserConstants.MT)){
												subCol.setVisible(false);
												subCol.setVisible(true);
												break;
										}
									}
								}
							if(tc.isVisible()){
								if(tc.getId().equals(FacilityBrowserConstants.Primary_State)){
									tc.setVisible(false);
									tc.setVisible(true);
									break;
								}
							}
						}
					// Redraws this cell from what the entry now holds for attributeName, which
					// also recolors it and updates the edited-cell set and the Apply and Revert
					// buttons.
					updateItem(getTableRow().getItem().getValue(attributeName), false);
				}});
			
			// Starting a drag begins a full press-drag-release gesture so other cells receive
			// MouseDragEvents, selects this cell, and stores value + appender + attributeName in
			// the controller for the drop handlers. A cell with no text cannot start a drag.
			this.setOnDragDetected(new EventHandler<MouseEvent>(){

				@Override
				public void handle(MouseEvent event) {
					if(getText() == null || getText().isEmpty())
						return;
					startFullDrag();
					getTableColumn().getTableView().getSelectionModel().select(getIndex(), getTableColumn());
					facilityBrowserController.draggedContents = getText() + FacilityBrowserConstants.appender + attributeName;
				}});
		}
		/**
		 * Builds the editor from the ranged parameter; both Enter and Escape route to cancelEdit,
		 * which does the actual write to the entry.
		 */
		public void createNumericRangeCell(final EquipmentFacilityModel.RangedNumericParameter rangeParam){
			intF  =
					new RangeNumberTextField(rangeParam);
			intF.setOnKeyPressed(new EventHandler<KeyEvent>(){
				public void handle(KeyEvent event){

					if(event.getCode() == KeyCode.ENTER)
						cancelEdit();
					else if(event.getCode() == KeyCode.ESCAPE)
						cancelEdit();
				}
			});}

		/**
		 * Ends editing and writes the editor's last committable value to the cell and the entry,
		 * redraws dependent columns and this cell, then drops the editor so the next startEdit
		 * builds a fresh one. If intF is null the exception is caught and the steps after
		 * super.cancelEdit are skipped.
		 */
		@Override
		public void cancelEdit(){
			try{
			super.cancelEdit();
			intF.setText(intF.getLastCommitableValue());
			setText(intF.getLastCommitableValue());
			getTableRow().getItem().setNewValue(attributeName, getText(), false, facilityBrowserModel.facilitiesVsParamDomainMAP.get(getTableRow().getItem().getFacility().getRate().getKey()).get(attributeName));
			if(facilityBrowserModel.listOfPrimaryStateDependentFields.contains(attributeName))
				for(final TableColumn tc : getTableView().getColumns()){
					if(tc.getColumns().size() > 0)
						for(final Object o : tc.getColumns()){
							TableColumn subCol = (TableColumn) o;
							if(subCol.isVisible()){
								if(subCol.equals(FacilityBrowserConstants.MT)){
										subCol.setVisible(false);
										subCol.setVisible(true);
										break;
								}
							}
						}
					if(tc.isVisible()){
						if(tc.getId().equals(FacilityBrowserConstants.Primary_State)){
							tc.setVisible(false);
							tc.setVisible(true);
							break;
						}
					}
				}
			updateItem(getTableRow().getItem().getValue(attributeName), false);
			intF = null;
			}catch(Exception ex){};
		}

		//Set up the NumberField for editing.
		@Override
		public void startEdit(){
			try{
			// Attributes listed in the row's disabledCellIds, which updateItem fills when a value
			// is blank, refuse to enter edit mode.
			if(getTableRow().getItem().disabledCellIds.contains(attributeName))
				return;
			super.startEdit();
			String aid = getTableRow().getItem().getFacility().getAID();
			FacilityI fac = getTableRow().getItem().getFacility();
			// The domain is asked from the controller at most once per rate key and attribute and
			// then cached in facilitiesVsParamDomainMAP, so later edits on any row with the same
			// rate key reuse it.
			if(facilityBrowserModel.facilitiesVsParamDomainMAP.get(fac.getRate().getKey()).get(attributeName) == null){
				for(final Constant c : facilityBrowserModel.bulkEditViewDefinitions.get(fac.getRate().getKey()).getColumnsConstants())
					if(c.getKey().equals(attributeName)){
						// Equipment is found by rate key and AID. Here ratesMap is keyed by the
						// part of the AID before the first Aid_Splitter match, and the returned
						// domain is cast to RangedNumericParameter.
						final EquipmentFacilityModel.RangedNumericParameter params = (EquipmentFacilityModel.RangedNumericParameter)facilityBrowserController.deFacController.getEquipAndFacModel().getDomainForFacilityParameter(facilityBrowserModel.facilitiesVsEqpsMap.get(fac.getRate().getKey()).get(aid),facilityBrowserModel.ratesMap.get(aid.split(FacilityBrowserConstants.Aid_Splitter)[0]), c, null);
						facilityBrowserModel.facilitiesVsParamDomainMAP.get(fac.getRate().getKey()).put(attributeName,params);
						createNumericRangeCell(params);
						break;
					}

			}else{
				createNumericRangeCell((EquipmentFacilityModel.RangedNumericParameter) facilityBrowserModel.facilitiesVsParamDomainMAP.get(fac.getRate().getKey()).get(attributeName));
			}
			// The editor replaces the text, and the current text is given to it as value, initial
			// valid value and displayed text.
			setGraphic(intF);
			setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
			intF.setValue(getText());
			intF.setInitialValidValue(getText());
			intF.setText(getText());
			}catch(Exception ex){};
		}

		//If the cell is empty we don't show anything, otherwise we show the String value.
		@Override
		public void updateItem(final String item, final boolean empty){
			try{
			// JavaFX reuses cells across rows, so a cell that becomes empty is blanked, has its
			// style cleared and is disabled whenever it still carries a column or change highlight
			// or has no value; otherwise a recycled cell could keep a colour from an earlier row.
			if(empty && ((getStyle().contains(FacilityBrowserConstants.skyBlue)) || (getStyle().contains(FacilityBrowserConstants.lightBlue))
				|| item == null || item.isEmpty()))
				{
				super.updateItem(null, empty);
				setText("");
				setStyle("");
				setDisable(true);
				return;
			}
			// A null item for a non-empty cell leaves the cell exactly as it was.
			if(item == null)
				return;
			setDisable(false);
			
			// A value equal to Aid_Splitter is shown as an empty string, and that empty text then
			// adds attributeName to the row's disabledCellIds, which blocks editing and drops on
			// this cell.
			String i = item;
			if(i.equals(FacilityBrowserConstants.Aid_Splitter))
				i = "";
			super.updateItem(i, empty); 
			setText(i);
			setContentDisplay(ContentDisplay.TEXT_ONLY);
			if((getTableRow().getItem()) != null){
				if(i.isEmpty()){
					getTableRow().getItem().disabledCellIds.add(attributeName);
				}
				// Style precedence: light blue when the entry has a pending change for this
				// attribute, otherwise no style; an entry in mapOfErrors then overrides it with
				// the red style and the error text as tooltip.
				if(getTableRow().getItem().getChangedData().containsKey(attributeName)){
					setStyle(FacilityBrowserConstants.lightBlue_Style);
				} else {
					setStyle("");
				}
				if(getTableRow().getItem().mapOfToolTips.containsKey(attributeName)){
					setTooltip(new Tooltip(getTableRow().getItem().mapOfToolTips.get(attributeName)));
				}else
					setTooltip(null);
				if(getTableRow().getItem().mapOfErrors.containsKey(attributeName)){
					setStyle(FacilityBrowserConstants.red_Style);
					setTooltip(new Tooltip(getTableRow().getItem().mapOfErrors.get(attributeName)));
				}
				// Chooses which editedAidsMap set to update. For rate keys containing the OTM
				// constant, client facilities use the OTM4_Client set, others use the OTM4 set
				// when an OTM4 table is loaded; other rows use their own rate key.
				String key = getTableRow().getItem().getFacility().getRate().getKey();
				if(key.contains(FacilityBrowserConstants.OTM)){
					if(getTableRow().getItem().isClientFacility()){
						key = FacilityBrowserConstants.OTM4_Client;
					}else if(facilityBrowserModel.facilitiesTables.keySet().contains(FacilityBrowserConstants.OTM4)){
						key = FacilityBrowserConstants.OTM4;
					}
				}
				// The set holds "AID + appender + attribute" strings for every styled cell
				// (changed or erroring); any style adds the entry and no style removes it, and the
				// set's monitor is held while it is updated and read.
				Set<String> editedAidList = facilityBrowserModel.editedAidsMap.get(key);
				synchronized(editedAidList){
				if(getStyle() != null && (!getStyle().isEmpty()))
					editedAidList.add(getTableRow().getItem().getFacility().getAID() + FacilityBrowserConstants.appender + attributeName);
				else
					editedAidList.remove(getTableRow().getItem().getFacility().getAID() + FacilityBrowserConstants.appender + attributeName);
				// Apply and Revert follow whether the set is empty, but stay untouched while the
				// apply thread is alive. Example: restoring the last changed cell clears its
				// style, empties the set and disables both buttons.
				if(facilityBrowserController.applyButtonThread == null || (!facilityBrowserController.applyButtonThread.isAlive())){
					if(!editedAidList.isEmpty()){
						applyButton.setDisable(false);
						revertButton.setDisable(false);
					}else{
						applyButton.setDisable(true);
						revertButton.setDisable(true);
					}
				}
			}

			}
			}catch(Exception ex){};
		}
	}
	
	/**
	 * Cell for parameters with a RangedStringParameter domain: a TextField capped at the domain's
	 * maximum length and trimmed as the user types. Enter and Escape both end editing through
	 * cancelEdit, which writes the field's text into the entry, and the editor and its listeners
	 * are built lazily from updateItem.
	 */
	public class MyTextFieldTableCell extends TableCell<FacilityBrowserFacilityEntry, String>{
		private String attributeName = null;
		private TextField tf = null;
		/**
		 * Replaced by the domain's maximum length in createTextFieldBox; the text listener refuses
		 * any text longer than this.
		 */
		private int maxLength = 1;
		/**
		 * The domain's restricted characters as one-character strings; it stays null when the
		 * domain reports none.
		 */
		private List<String> restrictedChars = null;
		public MyTextFieldTableCell(final String attributeName) {
			this.attributeName = attributeName;
			this.setId(attributeName);
		}
		
		/**
		 * When the cell is being edited the text field will be made available.
		 */
		@Override
		public void startEdit() {
			// Disabled cells do not enter editing; otherwise the field created earlier by
			// updateItem is loaded with the shown text and displayed in place of it.
			try{
			if(!this.isDisable()){
			super.startEdit();
			tf.setText(getText());
			setGraphic(tf);
			setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
			}
			}catch(Exception ex){};
		}
		
		/**
		 * cancelEdit does the commit for this cell: the field's text becomes the cell text and the
		 * entry's new value, then style and tooltip are recomputed. The edited-cell set is updated
		 * by the style listener from createTextFieldBox rather than here.
		 */
		@Override
		public void cancelEdit() {
			try{
			if(!this.isDisable()){
			super.cancelEdit();
			if((tf != null) && (tf.getText() != null)){
			setText(tf.getText());
			setContentDisplay(ContentDisplay.TEXT_ONLY);
			getTableRow().getItem().setNewValue(attributeName, getText(), false, facilityBrowserModel.facilitiesVsParamDomainMAP.get(getTableRow().getItem().getFacility().getRate().getKey()).get(attributeName));
			if((getTableRow().getItem().getChangedData().containsKey(attributeName))){
				setStyle(FacilityBrowserConstants.lightBlue_Style);
			} else {
				setStyle("");
			}
			if(getTableRow().getItem().mapOfToolTips.containsKey(attributeName)){
				setTooltip(new Tooltip(getTableRow().getItem().mapOfToolTips.get(attributeName)));
			}
			if(getTableRow().getItem().mapOfErrors.containsKey(attributeName)){
				setStyle(FacilityBrowserConstants.red_Style);
				setTooltip(new Tooltip(getTableRow().getItem().mapOfErrors.get(attributeName)));
			}
			}
			}
			}catch(Exception ex){};
		}
		
		/**
		 * If the cell is empty no data should be shown.
		 * if it is being edited, textfield will be shown
		 * else only the data will be shown.
		 */
		@Override
	    public void updateItem(final String item, final boolean empty) {
			// A cell that becomes empty while carrying the column's sky-blue style only loses that
			// style; its text is left as it was.
			try{
			if(empty && ((getStyle().contains(FacilityBrowserConstants.skyBlue)))){
				setStyle("");
				return;
			}
			// Null items and the Aid_Splitter marker return before super.updateItem, so the cell
			// keeps whatever it showed last.
			if(item == null)
				return;
			if(item.equals(FacilityBrowserConstants.Aid_Splitter))
				return;
            super.updateItem(item, empty);
            setText(item);
			// The domain lookup matches the numeric cell's startEdit, except that ratesMap is
			// keyed by rate key and it runs on every update; createTextFieldBox returns at once
			// after the first call because tf then exists.
			String aid = getTableRow().getItem().getFacility().getAID();
			FacilityI fac = getTableRow().getItem().getFacility();
			if(facilityBrowserModel.facilitiesVsParamDomainMAP.get(fac.getRate().getKey()).get(attributeName) == null){
				for(final Constant c : facilityBrowserModel.bulkEditViewDefinitions.get(getTableRow().getItem().getFacility().getRate().getKey()).getColumnsConstants())
					if(c.getKey().equals(attributeName)){
						final EquipmentFacilityModel.RangedStringParameter params = (EquipmentFacilityModel.RangedStringParameter)facilityBrowserController.deFacController.getEquipAndFacModel().getDomainForFacilityParameter(facilityBrowserModel.facilitiesVsEqpsMap.get(getTableRow().getItem().getFacility().getRate().getKey()).get(aid),facilityBrowserModel.ratesMap.get(getTableRow().getItem().getFacility().getRate().getKey()), c, null);
						facilityBrowserModel.facilitiesVsParamDomainMAP.get(fac.getRate().getKey()).put(attributeName,params);
						createTextFieldBox(params);
						break;
					}

			}else{
				createTextFieldBox((EquipmentFacilityModel.RangedStringParameter) facilityBrowserModel.facilitiesVsParamDomainMAP.get(fac.getRate().getKey()).get(attributeName));
			}
            if (empty) {
            	setText(null);
            	setGraphic(null);
            } else {
                // While editing, the field shows the new item; otherwise only the text is shown.
                if (isEditing()) {
                    if (tf != null) {
                    	tf.setText(item);
                    }
                    setGraphic(tf);
                    setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
                } else {
                	setText(item);
                    setContentDisplay(ContentDisplay.TEXT_ONLY);
                }
            }
			// Style rules match the other cells: light blue for a pending change, red with the
			// error text as tooltip on an error; the tooltip is not cleared here when neither map
			// has an entry.
			if((getTableRow().getItem().getChangedData().containsKey(attributeName))){
				setStyle(FacilityBrowserConstants.lightBlue_Style);
			} else {
				setStyle("");
			}
			if(getTableRow().getItem().mapOfToolTips.containsKey(attributeName)){
				setTooltip(new Tooltip(getTableRow().getItem().mapOfToolTips.get(attributeName)));
			}
			if(getTableRow().getItem().mapOfErrors.containsKey(attributeName)){
				setStyle(FacilityBrowserConstants.red_Style);
				setTooltip(new Tooltip(getTableRow().getItem().mapOfErrors.get(attributeName)));
			}
			}catch(Exception ex){};
        }

		public ObservableValue<? extends String> bindingFunction() {
			
			return null;
		}
		
		/**
		 * Builds the editor and installs this cell's listeners. The early return once tf exists
		 * keeps the listeners from being added again on each updateItem call.
		 */
		private void createTextFieldBox(EquipmentFacilityModel.RangedStringParameter rSP){	
			if(tf != null)
				return;
			maxLength = rSP.getMaxLength();
			if(rSP.getRestrictedChars() != null)
			{
				restrictedChars = new ArrayList<>();
				// This local array shadows the field of the same name, which is why the loop adds
				// to this.restrictedChars explicitly.
				char[] restrictedChars = rSP.getRestrictedChars();
				for(char c : restrictedChars)
				{
					Character c1 = c;
					this.restrictedChars.add(c1.toString());
				}
				
			}
			tf = new TextField();
			// The field's minimum width is the cell's width at this moment minus two graphic-text
			// gaps.
			tf.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);
			tf.setOnKeyPressed(new EventHandler<KeyEvent>() {
				@Override
				public void handle(final KeyEvent event) {
					if(event.getCode() == KeyCode.ENTER)
						cancelEdit();
					else if(event.getCode() == KeyCode.ESCAPE)
						cancelEdit();
				}
			});
			super.setTooltip(null);
			// Tracks edits through style changes: going from no style to a light-blue or red style
			// adds "AID + appender + attribute" to the edited set, going to an empty style removes
			// it, and Apply and Revert are then re-evaluated. Rate keys containing the OTM
			// constant use the OTM4 set when an OTM4 table exists; this listener has no
			// OTM4_Client case.
			this.styleProperty().addListener(new ChangeListener(){
				@Override
				public void changed(final ObservableValue arg0, final Object arg1, final Object arg2) {
					try{
					String key = getTableRow().getItem().getFacility().getRate().getKey();
					if(key.contains(FacilityBrowserConstants.OTM) && facilityBrowserModel.facilitiesTables.keySet().contains(FacilityBrowserConstants.OTM4)){
						key = FacilityBrowserConstants.OTM4;
					}
					Set<String> editedAidList = facilityBrowserModel.editedAidsMap.get(key);
					synchronized(editedAidList){
					if(((arg1 == null || arg1.toString().isEmpty())) && arg2 !=null && (arg2.toString().contains(FacilityBrowserConstants.lightBlue) || arg2.toString().contains(FacilityBrowserConstants.red)))
						editedAidList.add(getTableRow().getItem().getFacility().getAID() + FacilityBrowserConstants.appender + attributeName);
					else if(((arg1 != null || !arg1.toString().isEmpty())) && arg2 !=null && arg2.toString().isEmpty())
							editedAidList.remove(getTableRow().getItem().getFacility().getAID() + FacilityBrowserConstants.appender + attributeName);
					if(facilityBrowserController.applyButtonThread == null || (!facilityBrowserController.applyButtonThread.isAlive())){
						if(!editedAidList.isEmpty()){
							applyButton.setDisable(false);
							revertButton.setDisable(false);
						}else{
							applyButton.setDisable(true);
							revertButton.setDisable(true);
						}
					}
					}
					} catch(Exception ex){
						int x = 0;
						x++;};
				}
				
			});
			// A dropped value goes through startEdit and then cancelEdit: startEdit copies the
			// just-set text into the field, and cancelEdit writes it to the entry exactly as if it
			// had been typed.
			this.setOnMouseDragOver(new EventHandler<MouseDragEvent>(){

				@Override
				public void handle(MouseDragEvent event) {
					if(facilityBrowserController.applyButtonThread!= null && facilityBrowserController.applyButtonThread.isAlive())
						return;
					if(facilityBrowserController.draggedContents == null || (! facilityBrowserController.draggedContents.contains(FacilityBrowserConstants.appender)))
						return;
					if(getTableRow().getItem().disabledCellIds.contains(attributeName))
						return;
					String contents[] = facilityBrowserController.draggedContents.split(FacilityBrowserConstants.appender);
					if(contents[1] == null)
						return;
					if(!contents[1].equals(attributeName))
						return;
					setText(contents[0]);
					startEdit();
					cancelEdit();
					}});
			
			// Records value + appender + attributeName in the controller so drops on other cells
			// of the same column can apply it.
			this.setOnDragDetected(new EventHandler<MouseEvent>(){

				@Override
				public void handle(MouseEvent event) {
					startFullDrag();
					getTableColumn().getTableView().getSelectionModel().select(getIndex(), getTableColumn());
					facilityBrowserController.draggedContents = getText() + FacilityBrowserConstants.appender + attributeName;
				}});
			/*
			 * Keeps the entered text trimmed and no longer than maxLength.
			 */
			 tf.textProperty().addListener(new ChangeListener()
			 {
				 // Writes the trimmed text with this listener detached, so the write does not call
				 // changed() again, then attaches it again.
				 private void setTextUtil(ObservableValue<? extends Object> observableValue, String newValue) 
				 {
					
					tf.textProperty().removeListener(this);
					if(newValue != null)
					{
						((StringProperty)observableValue).setValue(newValue.trim());
						tf.setText(newValue.trim());
						
					}
					tf.textProperty().addListener(this);
					
					
				 }
				 // Blank or null text becomes empty; text longer than maxLength reverts to
				 // oldValue; otherwise it is trimmed when the cell's displayed text is shorter
				 // than maxLength. Example with maxLength 4: typing a fifth character puts back
				 // the previous four-character text.
				 public void changed(ObservableValue observableValue, Object oldValue, Object newValue) 
				 {
					 if(newValue == null || "".equalsIgnoreCase(newValue.toString()))
					 {
						 setTextUtil(observableValue,"");
						 
					 }
					 else if(newValue.toString().length() > maxLength)
					 {
						 setTextUtil( observableValue, oldValue.toString());
					 }
					 else if((getText().length() < maxLength))
					 {
						 setTextUtil(observableValue, newValue.toString());
					 }
					 
				 } 
				 
				 
			 });
		}
	}	
	
	/**
	 * Cell for parameters with a list domain, and for the frequency and loopback columns: during
	 * editing it shows a ComboBox, and a listener writes each choice straight into the entry and
	 * ends editing. Choosing a wavelength or a frequency also sets the paired attribute through
	 * the model's lookup maps.
	 */
	public class ComboBoxTableCell extends TableCell<FacilityBrowserFacilityEntry, String> {

		private ComboBox<String> comboBox;
		private String attributeName = null;
		/**
		 * One listener instance is attached to each new combo in startEdit; the combo is dropped
		 * in cancelEdit, so the listener does not outlive the edit that used it.
		 */
		ChangeListener listner = null;
		public ComboBoxTableCell(final String attributeName){
			this.attributeName = attributeName;
			this.setId(attributeName);
			listner = new ChangeListener(){

				@Override
				public void changed(ObservableValue observable,
						Object oldValue, Object newValue) {
					try{
				// Choosing the value the cell already shows only redraws it and returns, leaving
				// the combo open in edit mode.
				String txt = newValue.toString();
				if(getText().equals(txt)){
					updateItem(getText(),false);
					return;
				}
				final FacilityBrowserFacilityEntry entry = (getTableRow().getItem());
				entry.setNewValue(attributeName, txt, false, facilityBrowserModel.facilitiesVsParamDomainMAP.get(entry.getFacility().getRate().getKey()).get(attributeName));
				// For rate keys containing the OTM constant, wavelength and frequency stay paired:
				// choosing one writes the other from mapOfWavelengthVsFreq or
				// mapOfFreqVsWavelength, and the partner column is hidden and shown so it re-reads
				// its values.
				if(entry.getFacility().getRate().getKey().contains(FacilityBrowserConstants.OTM)){
					if(attributeName.equals(FacilityBrowserConstants.ochWavelength)){
						entry.setNewValue(FacilityBrowserConstants.ochFreq, facilityBrowserModel.mapOfWavelengthVsFreq.get(txt), false, facilityBrowserModel.facilitiesVsParamDomainMAP.get(entry.getFacility().getRate().getKey()).get(FacilityBrowserConstants.ochFreq));
						for(final TableColumn tc : ComboBoxTableCell.this.getTableView().getColumns()){
							if(tc.isVisible()){
								if(tc.getId().equals(FacilityBrowserConstants.ochFreq)){
									tc.setVisible(false);
									tc.setVisible(true);
									break;
								}
							}
						}
					} else if(attributeName.equals(FacilityBrowserConstants.ochFreq)){
						entry.setNewValue(FacilityBrowserConstants.ochWavelength, facilityBrowserModel.mapOfFreqVsWavelength.get(txt), false, facilityBrowserModel.facilitiesVsParamDomainMAP.get(entry.getFacility().getRate().getKey()).get(FacilityBrowserConstants.ochWavelength));
						for(final TableColumn tc : ComboBoxTableCell.this.getTableView().getColumns()){
							if(tc.isVisible()){
								if(tc.getId().equals(FacilityBrowserConstants.ochWavelength)){
									tc.setVisible(false);
									tc.setVisible(true);
									break;
								}
							}
						}
					}
				}
				// Changing the primary state redraws every visible top-level column and sub-column
				// listed in listOfPrimaryStateDependentFields; changing a dependent field redraws
				// the Primary_State column instead.
				if(attributeName.equals(FacilityBrowserConstants.Primary_State)){
					for(final TableColumn tc : ComboBoxTableCell.this.getTableView().getColumns()){
						if(tc.getColumns().size() > 0){
							for(final Object o : tc.getColumns()){
								TableColumn subCol = (TableColumn) o;
								if(subCol.isVisible())									
									if(facilityBrowserModel.listOfPrimaryStateDependentFields.contains(subCol.getId())) {
										subCol.setVisible(false);
										subCol.setVisible(true);
									}
							}
						}
						if(tc.isVisible())
							if(facilityBrowserModel.listOfPrimaryStateDependentFields.contains(tc.getId())){
								tc.setVisible(false);
								tc.setVisible(true);
							}
					}
				}
				else
					if(facilityBrowserModel.listOfPrimaryStateDependentFields.contains(attributeName)){
							for(final TableColumn tc : ComboBoxTableCell.this.getTableView().getColumns()){
								if(tc.getColumns().size() > 0){
									for(final Object o : tc.getColumns()){
										TableColumn subCol = (TableColumn) o;
										if(subCol.isVisible()){
											if(subCol.equals(FacilityBrowserConstants.MT)){
													subCol.setVisible(false);
													subCol.setVisible(true);
											}
										}
									}
								}
								if(tc.isVisible())
									if(tc.getId().equals(FacilityBrowserConstants.Primary_State)){
										tc.setVisible(false);
										tc.setVisible(true);
									}
							}
					}
				// Redraws from the stored value and leaves edit mode, which discards the combo.
				updateItem(entry.getValue(attributeName), false);
				cancelEdit();
				} catch(Exception ex){
					int x = 0;
					x++;};
				}};
			// Uses the same drop rules as the numeric cell, plus the wavelength and frequency
			// pairing and the dependent-column redraws of the combo listener.
			this.setOnMouseDragOver(new EventHandler<MouseDragEvent>(){

				@Override
				public void handle(MouseDragEvent event) {
					try{
					if(facilityBrowserController.applyButtonThread!= null && facilityBrowserController.applyButtonThread.isAlive())
						return;
					if(getText() == null || getText().isEmpty())
						return;
					if(facilityBrowserController.draggedContents == null || (! facilityBrowserController.draggedContents.contains(FacilityBrowserConstants.appender)))
						return;
					if(getTableRow().getItem().disabledCellIds.contains(attributeName))
						return;
					String contents[] = facilityBrowserController.draggedContents.split(FacilityBrowserConstants.appender);
					if(contents[1] == null)
						return;
					if(!contents[1].equals(attributeName))
						return;
					// A dragged "Auto" for OCHTXMODE is not applied to rows whose rate key equals
					// the OTMC2 constant.
					if(attributeName.equals("OCHTXMODE") && contents[0].equalsIgnoreCase("Auto")){
						if(getTableRow().getItem().getFacility().getRate().getKey().equals(FacilityBrowserConstants.OTMC2))
							return;
					}
					setText(contents[0]);
					getTableRow().getItem().setNewValue(attributeName, getText(), false, facilityBrowserModel.facilitiesVsParamDomainMAP.get(getTableRow().getItem().getFacility().getRate().getKey()).get(attributeName));
					if(getTableRow().getItem().getFacility().getRate().getKey().contains(FacilityBrowserConstants.OTM)){
						if(attributeName.equals(FacilityBrowserConstants.ochWavelength)){
							getTableRow().getItem().setNewValue(FacilityBrowserConstants.ochFreq, facilityBrowserModel.mapOfWavelengthVsFreq.get(getText()), false, facilityBrowserModel.facilitiesVsParamDomainMAP.get(getTableRow().getItem().getFacility().getRate().getKey()).get(FacilityBrowserConstants.ochFreq));
							for(final TableColumn tCol : getTableView().getColumns()){
								if(tCol.isVisible()){
									if(tCol.getId().equals(FacilityBrowserConstants.ochFreq)){
										tCol.setVisible(false);
										tCol.setVisible(true);
										break;
									}
								}
							}
						} else if(attributeName.equals(FacilityBrowserConstants.ochFreq)){
							getTableRow().getItem().setNewValue(FacilityBrowserConstants.ochWavelength, facilityBrowserModel.mapOfFreqVsWavelength.get(getText()), false, facilityBrowserModel.facilitiesVsParamDomainMAP.get(getTableRow().getItem().getFacility().getRate().getKey()).get(FacilityBrowserConstants.ochWavelength));
							for(final TableColumn tCol : getTableView().getColumns()){
								if(tCol.isVisible()){
									if(tCol.getId().equals(FacilityBrowserConstants.ochWavelength)){
										tCol.setVisible(false);
										tCol.setVisible(true);
										break;
									}
								}
							}
						}
					}
					if(attributeName.equals(FacilityBrowserConstants.Primary_State)){
						for(final TableColumn tc : getTableView().getColumns()){
							if(tc.getColumns().size() > 0){
								for(final Object o : tc.getColumns()){
									TableColumn subCol = (TableColumn) o;
									if(subCol.isVisible())									
										if(facilityBrowserModel.listOfPrimaryStateDependentFields.contains(subCol.getId())) {
											subCol.setVisible(false);
											subCol.setVisible(true);
										}
								}
							}
							if(tc.isVisible())
								if(facilityBrowserModel.listOfPrimaryStateDependentFields.contains(tc.getId())){
									tc.setVisible(false);
									tc.setVisible(true);
								}
						}
					}
					else
						if(facilityBrowserModel.listOfPrimaryStateDependentFields.contains(attributeName)){
								for(final TableColumn tc : getTableView().getColumns()){
									if(tc.getColumns().size() > 0){
										for(final Object o : tc.getColumns()){
											TableColumn subCol = (TableColumn) o;
											if(subCol.isVisible()){
												if(subCol.equals(FacilityBrowserConstants.MT)){
														subCol.setVisible(false);
														subCol.setVisible(true);
												}
											}
										}
									}
									if(tc.isVisible())
										if(tc.getId().equals(FacilityBrowserConstants.Primary_State)){
											tc.setVisible(false);
											tc.setVisible(true);
										}
								}
						}
					updateItem(getTableRow().getItem().getValue(attributeName), false);
					} catch(Exception ex  ){};
					}});
			
			// Records value + appender + attributeName for drops on other cells; a cell with no
			// text cannot start a drag.
			this.setOnDragDetected(new EventHandler<MouseEvent>(){

				@Override
				public void handle(MouseEvent event) {
					if(getText() == null || getText().isEmpty())
						return;
					startFullDrag();
					getTableColumn().getTableView().getSelectionModel().select(getIndex(), getTableColumn());
					facilityBrowserController.draggedContents = getText() + FacilityBrowserConstants.appender + attributeName;
				}});
		}

		/**
		 * Loopback cells enter editing only for rates whose command verb is in the controller's
		 * ratesForWhichLoopbackRTRVed, as well as the usual disabledCellIds check.
		 */
		@Override
		public void startEdit(){
			try{
			if(getTableRow().getItem().disabledCellIds.contains(attributeName))
				return;
			final FacilityI fac = getTableRow().getItem().getFacility();
			if(attributeName.equals(FacilityBrowserConstants.loopback) && (!facilityBrowserController.ratesForWhichLoopbackRTRVed.contains(fac.getRate().getCommandVerb())))
				return;
			super.startEdit();
			String key = fac.getRate().getKey();
			// Items come from the cached domain when present. Frequency and loopback build their
			// own lists in createComboBox. Other attributes fetch the domain and cache it, using
			// ratesMap keyed by rate key.
			if(facilityBrowserModel.facilitiesVsParamDomainMAP.get(key).get(attributeName) != null)
				createComboBox((List) facilityBrowserModel.facilitiesVsParamDomainMAP.get(key).get(attributeName));
			else{
				if((attributeName.equals(FacilityBrowserConstants.ochFreq)) || (attributeName.equals(FacilityBrowserConstants.loopback)))
					createComboBox(null);
				else
					for(final Constant c : facilityBrowserModel.bulkEditViewDefinitions.get(key).getColumnsConstants())
						if(c.getKey().equals(attributeName)){
							final List params = (List)facilityBrowserController.deFacController.getEquipAndFacModel().getDomainForFacilityParameter(facilityBrowserModel.facilitiesVsEqpsMap.get(key).get(fac.getAID()),facilityBrowserModel.ratesMap.get(key), c, null);
							facilityBrowserModel.facilitiesVsParamDomainMAP.get(key).put(attributeName,params);
							createComboBox(params);
							break;
						}
			}
			// The current text is set before the listener is attached, so the initial selection is
			// not written back into the entry.
			comboBox.setValue(getText());
			comboBox.valueProperty().addListener(listner);
			setGraphic(comboBox);
			setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
			}catch(Exception ex){};
		}
		/**
		 * Returns to text display and drops the combo, so the next startEdit builds a new one with
		 * the listener attached again.
		 */
		@Override
		public void cancelEdit() {
			try{
			super.cancelEdit();
			setContentDisplay(ContentDisplay.TEXT_ONLY);
			comboBox = null;
			}catch(Exception ex){};
		}

		/**
		 * Same display, style, edited-set and button logic as NumberRangeTableCell.updateItem,
		 * including the Aid_Splitter blanking and disabling.
		 */
		@Override
		public void updateItem(String i, final boolean empty) {
			try{
			if(empty && ((getStyle().contains(FacilityBrowserConstants.skyBlue)) || (getStyle().contains(FacilityBrowserConstants.lightBlue))
					|| i == null || i.isEmpty()))
				{
				super.updateItem(null, empty);
				setText("");
				setStyle("");
				setDisable(true);
				return;
			}
			if(i == null)
				return;
			setDisable(false);
	
			if(i.equals(FacilityBrowserConstants.Aid_Splitter))
				i = "";
			super.updateItem(i, empty); 
			setText(i);
			setContentDisplay(ContentDisplay.TEXT_ONLY);
			if((getTableRow().getItem()) != null){
				if(i.isEmpty()){
					getTableRow().getItem().disabledCellIds.add(attributeName);
				}
				if(getTableRow().getItem().getChangedData().containsKey(attributeName)){
					setStyle(FacilityBrowserConstants.lightBlue_Style);
				} else {
					setStyle("");
				}
				if(getTableRow().getItem().mapOfToolTips.containsKey(attributeName)){
					setTooltip(new Tooltip(getTableRow().getItem().mapOfToolTips.get(attributeName)));
				}else
					this.setTooltip(null);
				if(getTableRow().getItem().mapOfErrors.containsKey(attributeName)){
					setStyle(FacilityBrowserConstants.red_Style);
					setTooltip(new Tooltip(getTableRow().getItem().mapOfErrors.get(attributeName)));
				}
				String key = getTableRow().getItem().getFacility().getRate().getKey();
				if(key.contains(FacilityBrowserConstants.OTM)){
					if(getTableRow().getItem().isClientFacility()){
						key = FacilityBrowserConstants.OTM4_Client;
					}else if(facilityBrowserModel.facilitiesTables.keySet().contains(FacilityBrowserConstants.OTM4)){
						key = FacilityBrowserConstants.OTM4;
					}
				}
				Set<String> editedAidList = facilityBrowserModel.editedAidsMap.get(key);
				synchronized(editedAidList){
				if(getStyle() != null && (!getStyle().isEmpty()))
					editedAidList.add(getTableRow().getItem().getFacility().getAID() + FacilityBrowserConstants.appender + attributeName);
				else
					editedAidList.remove(getTableRow().getItem().getFacility().getAID() + FacilityBrowserConstants.appender + attributeName);
				if(facilityBrowserController.applyButtonThread == null || (!facilityBrowserController.applyButtonThread.isAlive())){
					if(!editedAidList.isEmpty()){
						applyButton.setDisable(false);
						revertButton.setDisable(false);
					}else{
						applyButton.setDisable(true);
						revertButton.setDisable(true);
					}
				}
			}

			}
			}catch(Exception ex){};
		}
		public ObservableValue<? extends String> bindingFunction() {
			return null;
		}

		/**
		 * Frequency uses the model's paramsForFreq and ignores params. Loopback offers a set based
		 * on the entry's launch value: FACILITY gives FACILITY and NONE, TERMINAL gives TERMINAL
		 * and NONE, anything else gives FACILITY and TERMINAL. Other attributes list params. The
		 * loopback items are Constant objects placed in a raw combo.
		 */
		@SuppressWarnings("null")
		private void createComboBox(final List params){
			if(attributeName.equals(FacilityBrowserConstants.ochFreq))
				comboBox =
					new ComboBox(FXCollections.observableArrayList(facilityBrowserModel.paramsForFreq));
			else if(attributeName.equals(FacilityBrowserConstants.loopback)){
				List reducedSetParamsForLoopback = new ArrayList<>();
				if(getTableRow().getItem().valuesAtLaunch.get(FacilityBrowserConstants.loopback).equals("FACILITY")){
					reducedSetParamsForLoopback.add(new Constant("FACILITY"));
					reducedSetParamsForLoopback.add(new Constant("NONE"));
				} else if(getTableRow().getItem().valuesAtLaunch.get(FacilityBrowserConstants.loopback).equals("TERMINAL")){
					reducedSetParamsForLoopback.add(new Constant("TERMINAL"));
					reducedSetParamsForLoopback.add(new Constant("NONE"));
				} else {
					reducedSetParamsForLoopback.add(new Constant("FACILITY"));
					reducedSetParamsForLoopback.add(new Constant("TERMINAL"));
				}
				comboBox =
						new ComboBox<String>(FXCollections.observableArrayList(reducedSetParamsForLoopback));
			}
			else
				comboBox =
					new ComboBox<String>(FXCollections.observableArrayList(params));
			comboBox.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);		
		}
		/**
		 * Passes straight to the superclass; this cell writes to the entry from its value
		 * listener, not on commit.
		 */
		@Override
		public void commitEdit(final String i){
			super.commitEdit(i);
		}
	}
	
	/**
	 * Cell for one secondary-state sub-column: a ticked box stores the attribute name itself as
	 * the value and an unticked box stores secondary_state_off. Example: in column X, ticking
	 * stores "X" and unticking stores the off constant.
	 */
	public class CheckBoxTableCell extends TableCell<FacilityBrowserFacilityEntry, String> 
	{
		private CheckBox checkBox;
		private String attributeName = null;
		ChangeListener listener = null;
		public CheckBoxTableCell(final String attributeName) 
		{
			this.attributeName = attributeName;
			this.setId(attributeName);
			// When the box state would produce the text already shown, the cell is only redrawn;
			// otherwise the entry is updated, the Primary_State column is redrawn if this state is
			// a dependent field, and editing ends.
			listener = new ChangeListener()
			{
				@Override
				public void changed(final ObservableValue observable, final Object oldValue, final Object newValue) 
				{
					try{
					String txt = null;
					if(checkBox.isSelected()){
						txt = attributeName;
					} else {
						txt = FacilityBrowserConstants.secondary_state_off;
					}
					if(getText().equals(txt)){
						updateItem(getText(),false);
						return;
					}
					final FacilityBrowserFacilityEntry entry = (getTableRow().getItem());
					entry.setNewValue(attributeName, txt, false, facilityBrowserModel.facilitiesVsParamDomainMAP.get(entry.getFacility().getRate().getKey()).get(attributeName));
					if(facilityBrowserModel.listOfPrimaryStateDependentFields.contains(attributeName)){
						for(final TableColumn tc : CheckBoxTableCell.this.getTableView().getColumns())
							if(tc.isVisible())
								if(tc.getId().equals(FacilityBrowserConstants.Primary_State)){
									tc.setVisible(false);
									tc.setVisible(true);
									break;
								}
					}
					updateItem(entry.getValue(attributeName), false);
					cancelEdit();
				} catch(Exception ex){
					int x = 0;
					x++;};
				}
			};
			this.setOnMouseDragOver(new EventHandler<MouseDragEvent>(){

				@Override
				public void handle(final MouseDragEvent event) {
					if(facilityBrowserController.applyButtonThread!= null && facilityBrowserController.applyButtonThread.isAlive())
						return;
					if(getText() == null || getText().isEmpty())
						return;
					if(facilityBrowserController.draggedContents == null || (! facilityBrowserController.draggedContents.contains(FacilityBrowserConstants.appender)))
						return;
					if(getTableRow().getItem().disabledCellIds.contains(attributeName))
						return;
					String contents[] = facilityBrowserController.draggedContents.split(FacilityBrowserConstants.appender);
					if(contents[1] == null)
						return;
					if(!contents[1].equals(attributeName))
						return;
					// Loopback drops are ignored for rates whose command verb is not in
					// ratesForWhichLoopbackRTRVed, matching the combo cell's startEdit rule.
					if(attributeName.equals(FacilityBrowserConstants.loopback) && !facilityBrowserController.ratesForWhichLoopbackRTRVed.contains(getTableRow().getItem().getFacility().getRate().getCommandVerb()))
						return;
					setText(contents[0]);
					getTableRow().getItem().setNewValue(attributeName, getText(), false, facilityBrowserModel.facilitiesVsParamDomainMAP.get(getTableRow().getItem().getFacility().getRate().getKey()).get(attributeName));
					if(facilityBrowserModel.listOfPrimaryStateDependentFields.contains(attributeName)){
						for(final TableColumn tc : getTableView().getColumns())
							if(tc.isVisible())
								if(tc.getId().equals(FacilityBrowserConstants.Primary_State)){
									tc.setVisible(false);
									tc.setVisible(true);
									break;
								}
					}
					updateItem(getTableRow().getItem().getValue(attributeName), false);
					}});
			
			this.setOnDragDetected(new EventHandler<MouseEvent>(){

				@Override
				public void handle(MouseEvent event) {
					if(getText() == null || getText().isEmpty())
						return;
					startFullDrag();
					getTableColumn().getTableView().getSelectionModel().select(getIndex(), getTableColumn());
					facilityBrowserController.draggedContents = getText() + FacilityBrowserConstants.appender + attributeName;
				}});
		}
		
		/**
		 * Opens a fresh check box for the row; any text other than secondary_state_off shows as
		 * ticked.
		 */
		@Override
		public void startEdit()
		{
			try{
			if(getTableRow().getItem().disabledCellIds.contains(attributeName))
				return;
			super.startEdit();
			getTableRow().getItem().getFacility();
			createCheckBox();
			boolean setSelectValue = true;
			if(getText().equals(FacilityBrowserConstants.secondary_state_off)) {
				setSelectValue = false;
			}
			checkBox.setSelected(setSelectValue);
			// The listener is attached after the initial tick is set, so opening the editor does
			// not write to the entry.
			checkBox.selectedProperty().addListener(listener);
			setGraphic(checkBox);
			setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
			}catch(Exception ex){};
		}
		/**
		 * Returns to text display and drops the check box so the next edit builds a new one.
		 */
		@Override
		public void cancelEdit() {
			try{
			super.cancelEdit();
			setContentDisplay(ContentDisplay.TEXT_ONLY);
			checkBox = null;
			}catch(Exception ex){};
		}
		/**
		 * Same display, style, edited-set and button logic as NumberRangeTableCell.updateItem.
		 */
		@Override
		public void updateItem(String i, final boolean empty)
		{
			try{
			if(empty && ((getStyle().contains(FacilityBrowserConstants.skyBlue)) || (getStyle().contains(FacilityBrowserConstants.lightBlue))
					|| i == null || i.isEmpty()))
			{
				super.updateItem(null, empty);
				setText("");
				setStyle("");
				setDisable(true);
				return;
			}
			if(i == null)
				return;
			setDisable(false);

			if(i.equals(FacilityBrowserConstants.Aid_Splitter))
				i = "";
			super.updateItem(i, empty); 
			setText(i);
			setContentDisplay(ContentDisplay.TEXT_ONLY);
			if((getTableRow().getItem()) != null){
				if(i.isEmpty()){
					getTableRow().getItem().disabledCellIds.add(attributeName);
				}
				if(getTableRow().getItem().getChangedData().containsKey(attributeName)){
					setStyle(FacilityBrowserConstants.lightBlue_Style);
				} else {
					setStyle("");
				}
				if(getTableRow().getItem().mapOfToolTips.containsKey(attributeName)){
					setTooltip(new Tooltip(getTableRow().getItem().mapOfToolTips.get(attributeName)));
				}else
					setTooltip(null);
				if(getTableRow().getItem().mapOfErrors.containsKey(attributeName)){
					setStyle(FacilityBrowserConstants.red_Style);
					setTooltip(new Tooltip(getTableRow().getItem().mapOfErrors.get(attributeName)));
				}
				String key = getTableRow().getItem().getFacility().getRate().getKey();
				if(key.contains(FacilityBrowserConstants.OTM)){
					if(getTableRow().getItem().isClientFacility()){
						key = FacilityBrowserConstants.OTM4_Client;
					}else if(facilityBrowserModel.facilitiesTables.keySet().contains(FacilityBrowserConstants.OTM4)){
						key = FacilityBrowserConstants.OTM4;
					}
				}
				Set<String> editedAidList = facilityBrowserModel.editedAidsMap.get(key);
				synchronized(editedAidList){
				if(getStyle() != null && (!getStyle().isEmpty()))
					editedAidList.add(getTableRow().getItem().getFacility().getAID() + FacilityBrowserConstants.appender + attributeName);
				else
					editedAidList.remove(getTableRow().getItem().getFacility().getAID() + FacilityBrowserConstants.appender + attributeName);
				if(facilityBrowserController.applyButtonThread == null || (!facilityBrowserController.applyButtonThread.isAlive())){
					if(!editedAidList.isEmpty()){
						applyButton.setDisable(false);
						revertButton.setDisable(false);
					}else{
						applyButton.setDisable(true);
						revertButton.setDisable(true);
					}
				}
			}

			}
			}catch(Exception ex){};
		}
		public ObservableValue<? extends String> bindingFunction() {
			return null;
		}

		/**
		 * The box's minimum width is the cell's current width minus two graphic-text gaps.
		 */
		private void createCheckBox()
		{	
				checkBox = new CheckBox();
				checkBox.setMinWidth(this.getWidth() - this.getGraphicTextGap() * 2);
		}
		@Override
		public void commitEdit(final String i){
			super.commitEdit(i);
		}
	}

	/**
	 * Builds a Paste item that applies clipboard text of the form value + appender + column id, as
	 * Copy produces it, to each selected cell of the current tab's table whose column is that same
	 * column and is editable in the tab's view definition.
	 */
	public MenuItem makeMenuItemPaste(){
		MenuItem pasteItem = new MenuItem("Paste");
		pasteItem.setOnAction(new EventHandler<ActionEvent>(){
			public void handle(ActionEvent event) {
				ObservableList<TablePosition> posList = null;
				TableView<FacilityBrowserFacilityEntry> facBrowserTV = null;
				BulkEditViewDefinition bEVD = null;
					// The selected tab's id picks the TableView and BulkEditViewDefinition from
					// the model, so this needs a selected tab.
					posList=facilityBrowserModel.
							facilityBrowsers.get(FacilityBrowserView.this.tabPane.getSelectionModel().getSelectedItem().getId()).getSelectionModel().getSelectedCells();
					facBrowserTV=facilityBrowserModel.
							facilityBrowsers.get(FacilityBrowserView.this.tabPane.getSelectionModel().getSelectedItem().getId());
					bEVD=facilityBrowserModel.
							bulkEditViewDefinitions.get(FacilityBrowserView.this.tabPane.getSelectionModel().getSelectedItem().getId());

				final Object clipData = Clipboard.getSystemClipboard().getContent(DataFormat.PLAIN_TEXT);
				// Clipboard text without the appender is not treated as a copied cell and is
				// ignored.
				if(clipData != null && clipData.toString().contains(FacilityBrowserConstants.appender)){
					TableColumn changedColumn = null;
				for (TablePosition p : posList) {
					String copiedColName = clipData.toString().split(FacilityBrowserConstants.appender)[1];
					String copiedValue = clipData.toString().split(FacilityBrowserConstants.appender)[0];
					int r = p.getRow();
					TableColumn tc = p.getTableColumn();
					changedColumn = tc;
					final FacilityBrowserFacilityEntry nextEntry = facBrowserTV.getItems().get(r);
					// A cell takes the value only when its column id equals the copied column, its
					// current value is not the Aid_Splitter marker, and the column is not in the
					// row's disabledCellIds.
					if(bEVD.getColumnsToEdit().contains(copiedColName)){
						if(tc.getId().equals(copiedColName)
								&& (!nextEntry.getValue(copiedColName).equals(FacilityBrowserConstants.Aid_Splitter))
								&& !nextEntry.disabledCellIds.contains(copiedColName)){
							// For loopback, the first selected row whose rate has no retrieved
							// loopback ends the whole paste loop, so later selected cells keep
							// their values.
							if(copiedColName.equals(FacilityBrowserConstants.loopback) && !facilityBrowserController.ratesForWhichLoopbackRTRVed.contains(nextEntry.getFacility().getRate().getCommandVerb()))
								break;
							nextEntry.setNewValue(copiedColName, copiedValue, false, facilityBrowserModel.facilitiesVsParamDomainMAP.get(nextEntry.getFacility().getRate().getKey()).get(copiedColName));
						}
					}
				}
				// The column of the last selected position is redrawn; when it is Primary_State,
				// every visible dependent column and sub-column is redrawn as well.
				changedColumn.setVisible(false);
				changedColumn.setVisible(true);
				if(changedColumn.getId().equals(FacilityBrowserConstants.Primary_State))
					for(final TableColumn tc :facBrowserTV.getColumns()){
						if(tc.getColumns().size() > 0){
							for(final Object o : tc.getColumns()){
								TableColumn subCol = (TableColumn) o;
								if(subCol.isVisible())									
									if(facilityBrowserModel.listOfPrimaryStateDependentFields.contains(subCol.getId())) {
										subCol.setVisible(false);
										subCol.setVisible(true);
									}
							}
						}
						if(tc.isVisible())
							if(facilityBrowserModel.listOfPrimaryStateDependentFields.contains(tc.getId())){
								tc.setVisible(false);
								tc.setVisible(true);
							}
					}
			}
			}
		});
		return pasteItem;
	}
	
	/**
	 * Builds a Copy item that puts the first selected cell of the current tab on the system
	 * clipboard as value + appender + column id, the format Paste and the drag handlers read.
	 */
	public MenuItem makeMenuItemCopy(){
		MenuItem copyItem = new MenuItem("Copy");

		copyItem.setOnAction(new EventHandler<ActionEvent>(){
			public void handle(ActionEvent event) {
				ObservableList<TablePosition> posList = null;
					posList=facilityBrowserModel.
							facilityBrowsers.get(FacilityBrowserView.this.tabPane.getSelectionModel().getSelectedItem().getId()).getSelectionModel().getSelectedCells();
				int old_r = -1;
				StringBuilder clipboardString = new StringBuilder();
				String columnName = null;
				// only the first selected cell is copied
				Iterator iterator = posList.iterator();
				// Only one cell is read and old_r starts at -1, so neither a tab nor a newline is
				// added. Example: value "5" in column "COL" gives "5" + appender + "COL"; a null
				// cell value is copied as an empty string.
				if (iterator.hasNext()) {
					TablePosition p = (TablePosition) iterator.next();
					int r = p.getRow();
					TableColumn tc = p.getTableColumn();
					columnName = p.getTableColumn().getId();
					Object cell = tc.getCellData(r);
					if (cell == null)
						cell = "";
					if (old_r == r)
						clipboardString.append('\t');
					else if (old_r != -1)
						clipboardString.append('\n');
					clipboardString.append(cell);
					old_r = r;
					clipboardString.append(FacilityBrowserConstants.appender).append(columnName);
				}
				final ClipboardContent content = new ClipboardContent();
				content.putString(clipboardString.toString());
				Clipboard.getSystemClipboard().setContent(content);
			}
		});
		return copyItem;
	}
	
	/**
	 * This is the function that finally makes those columns of the table with all of their properties set
	 * @param rate In the Facility Browser, it is possible to see more than one facility rate for a given Equipment
	 * Hence we pass on the facility rate to this function so that ultimately we can set various FacilityParameter, ParameterDomain for these various rates.
	 * @param listOfEquipments It is also possible to see more than one equipment for a given facility rate.
	 * hence, to find the the union of all the paramDomains for all the equipments of a given rate, we need the list of equipments here.
	 * @param facTypeAsPerFacBrowser The facility type of the table the columns belong to
	 */
	public void makeColumns(final Iterator<TableColumn> colList,final BulkEditViewDefinition bEVD,
			final FacilityRateI rate, final List<VikingEquipmentI> listOfEquipments, final String facTypeAsPerFacBrowser){
		// count is the zero-based position of the current column in colList, skipped columns
		// included; the PM code below stores it as the index of the current or previous PM group
		// column.
		int count = -1;
		while(colList.hasNext()){
			count++;
			final TableColumn next = colList.next();
			// Columns listed in the view definition's actual-power list are skipped and get no
			// factories or handlers in this method.
			if(bEVD.getActualPwrValuesList().contains(next.getId()))
				continue;
			// Each cell value is a new SimpleStringProperty holding entry.getValue(id).toString();
			// it is not bound to the entry, so columns are redrawn by toggling visibility after
			// entries change.
			next.setCellValueFactory(
					new Callback<TableColumn.CellDataFeatures<FacilityBrowserFacilityEntry, String>, ObservableValue<String>>() {
						public ObservableValue<String> call(
								CellDataFeatures<FacilityBrowserFacilityEntry, String> param) {
							return new SimpleStringProperty(param.getValue().getValue(next.getId()).toString());
						}
					});
			// paramDomain is a field shared across loop iterations, so it is cleared to keep one
			// column's domain from deciding the next column's cell type.
			paramDomain = null;

			/*
			 * Editability and the parameter domain of the column are decided here.
			 */
			if(bEVD.getColumnsToEdit().contains(next.getId())){
				// Editable columns get the sky-blue style that the cells' updateItem checks when
				// blanking recycled empty cells; read-only users keep the style but the column is
				// made non-editable.
				next.setEditable(true);
				if(facilityBrowserController.theSecurity.isReadOnly())
					next.setEditable(false);
				next.setStyle(FacilityBrowserConstants.skyBlue_Style);
				boolean toBreak = false;
				// The domain is taken from the first equipment for which the controller returns a
				// non-empty List or a RangedNumericParameter. If none does, paramDomain keeps the
				// last value returned, which can be a RangedStringParameter, an empty list or
				// null.
				outer_for:{
						for(final Constant c : bEVD.getColumnsConstants()){
							if(toBreak)
								break;
							if(c.getKey().equals(next.getId()) && bEVD.getColumnsToEdit().contains(next.getId())){
								for(final VikingEquipmentI v : listOfEquipments){
									paramDomain = facilityBrowserController.deFacController.getEquipAndFacModel().getDomainForFacilityParameter(v, rate, c, null);

									if((((paramDomain instanceof List) && (((List)paramDomain).size() > 0))) || (paramDomain instanceof EquipmentFacilityModel.RangedNumericParameter)){
										toBreak = true;
										break outer_for;
									}
								}
							}}
				}			
			}else
				next.setEditable(false);
			
			/*
			 * Secondary states get one sub-column per state; otherwise the cell factory is chosen from the parameter domain.
			 */
			if(next.getId().equals(FacilityBrowserConstants.secondary_state)){
				// The secondary-state column becomes a group with one sub-column per name in
				// secondaryStatesSet; names starting with WRK are skipped unless the facility type
				// equals the oc192 constant, and the test state is skipped for OTM4 and OTMC2
				// types.
				next.setText("Secondary States");
				for(String s : facilityBrowserModel.secondaryStatesSet){
					if((s.startsWith("WRK") && (!facTypeAsPerFacBrowser.equals(FacilityBrowserConstants.oc192))) || 
							(s.equals(FacilityBrowserConstants.test) && (facTypeAsPerFacBrowser.equals(FacilityBrowserConstants.OTM4) ||
									facTypeAsPerFacBrowser.equals(FacilityBrowserConstants.OTMC2)))){
						continue;
					}
					final String f = s;
					final TableColumn x = new TableColumn(s);
					x.setId(s);
					x.setText(s);
					x.setCellValueFactory(
							new Callback<TableColumn.CellDataFeatures<FacilityBrowserFacilityEntry, String>, ObservableValue<String>>() {
								public ObservableValue<String> call(
										CellDataFeatures<FacilityBrowserFacilityEntry, String> param) {
									return new SimpleStringProperty(param.getValue().getValue(f).toString());
								}
							});
					// Editable states get CheckBoxTableCell; others, and all states for read-only
					// users, get plain TextFieldTableCell cells.
					if(bEVD.getColumnsToEdit().contains(s)){
						x.setCellFactory( new Callback<TableColumn<FacilityBrowserFacilityEntry, String>, TableCell<FacilityBrowserFacilityEntry, String>>() {
							@Override
							public TableCell<FacilityBrowserFacilityEntry, String> call(
									TableColumn<FacilityBrowserFacilityEntry, String> arg0) {
								return new CheckBoxTableCell(f);
								}
								});
						x.setStyle(FacilityBrowserConstants.skyBlue_Style);
						x.setEditable(true);
					} else {
						x.setCellFactory(TextFieldTableCell.forTableColumn());
						x.setEditable(false);
					}
					if(facilityBrowserController.theSecurity.isReadOnly())
						x.setEditable(false);
					if(facilityBrowserController.theSecurity.isReadOnly())
						x.setCellFactory(TextFieldTableCell.forTableColumn());
					x.setPrefWidth(70);
					next.getColumns().add(x);
				}
			}
			else if(next.getId().equals(FacilityBrowserConstants.ochFreq) || (next.getId().equals(FacilityBrowserConstants.loopback)) && bEVD.getColumnsToEdit().contains(next.getId())
					|| (paramDomain != null && paramDomain instanceof List && ((List)paramDomain).size() > 0))
				next.setCellFactory(
						new Callback<TableColumn<FacilityBrowserFacilityEntry, String>, TableCell<FacilityBrowserFacilityEntry, String>>()
						{  
							// A combo cell is used for the frequency column, for loopback when it
							// is editable, or for any column whose domain is a non-empty List.
							// Since && binds tighter than ||, the frequency column gets a combo
							// cell whether or not it is in getColumnsToEdit.
							@Override
							public TableCell<FacilityBrowserFacilityEntry, String>call(TableColumn<FacilityBrowserFacilityEntry, String> arg0) {
								return new ComboBoxTableCell(next.getId());
							}
						});
			else{
				// Numeric range domains get NumberRangeTableCell and string range domains get
				// MyTextFieldTableCell; anything else is shown as read-only text.
				if(paramDomain != null && paramDomain instanceof EquipmentFacilityModel.RangedNumericParameter){
					next.setCellFactory(
							new Callback<TableColumn<FacilityBrowserFacilityEntry, String>, TableCell<FacilityBrowserFacilityEntry, String>>()
							{  
								@Override
								public TableCell<FacilityBrowserFacilityEntry, String>call(TableColumn<FacilityBrowserFacilityEntry, String> arg0) {
									return new NumberRangeTableCell(next.getId());
								}
							});
				}				
				else if(paramDomain != null && paramDomain instanceof EquipmentFacilityModel.RangedStringParameter){
					next.setCellFactory(
							new Callback<TableColumn<FacilityBrowserFacilityEntry, String>, TableCell<FacilityBrowserFacilityEntry, String>>()
							{  
								@Override
								public TableCell<FacilityBrowserFacilityEntry, String>call(TableColumn<FacilityBrowserFacilityEntry, String> arg0) {
									return new MyTextFieldTableCell(next.getId());
								}
							});
				}				
				else {
					next.setEditable(false);
					next.setCellFactory(TextFieldTableCell.forTableColumn());
				}
			}
			// For read-only users every top-level column ends up non-editable with plain text
			// cells, whatever was chosen above.
			if(facilityBrowserController.theSecurity.isReadOnly()){
				next.setEditable(false);
				next.setCellFactory(TextFieldTableCell.forTableColumn());
			}

			// Standard commit events write the new value into the row entry, together with the
			// domain cached for the row's rate key and this column id.
			next.setOnEditCommit(
					new EventHandler<CellEditEvent<FacilityBrowserFacilityEntry, String>>() {
						@Override
						public void handle(
								CellEditEvent<FacilityBrowserFacilityEntry, String> event) {
							(event.getTableView().getItems().get(
									event.getTablePosition().getRow()
									)).setNewValue(next.getId(), event.getNewValue(), false, facilityBrowserModel.facilitiesVsParamDomainMAP.get((
											event.getTableView().getItems().get(
													event.getTablePosition().getRow()
													)).getFacility().getRate().getKey()).get(next.getId()));
						}
					}
					);
			
			// The actual-power group gets four read-only sub-columns (Tx and Rx, low and high) for
			// the eth40G rate key and the OTM4_Client and eth100G types, and two (Tx and Rx)
			// otherwise, plus a check box as its header graphic.
			if(next.getId().equals(FacilityBrowserConstants.actual_pwr_values)){
				if(rate.getKey().equals(FacilityBrowserConstants.eth40G) || facTypeAsPerFacBrowser.equals(FacilityBrowserConstants.OTM4_Client)
						|| facTypeAsPerFacBrowser.equals(FacilityBrowserConstants.eth100G)){
					final TableColumn txLowPwr = new TableColumn("OCHTXACTLOWPWR");
					txLowPwr.setId("OCHTXACTLOWPWR");
					txLowPwr.setText("Tx Low");
					txLowPwr.setCellValueFactory(
							new Callback<TableColumn.CellDataFeatures<FacilityBrowserFacilityEntry, String>, ObservableValue<String>>() {
								public ObservableValue<String> call(
										CellDataFeatures<FacilityBrowserFacilityEntry, String> param) {
									return new SimpleStringProperty(param.getValue().getValue("OCHTXACTLOWPWR").toString());
								}
							});
					txLowPwr.setEditable(false);
					txLowPwr.setCellFactory(TextFieldTableCell.forTableColumn());
					txLowPwr.setOnEditCommit(
							new EventHandler<CellEditEvent<FacilityBrowserFacilityEntry, String>>() {
								@Override
								public void handle(
										CellEditEvent<FacilityBrowserFacilityEntry, String> event) {
									(event.getTableView().getItems().get(
											event.getTablePosition().getRow()
											)).setNewValue(next.getId(), event.getNewValue(), false, facilityBrowserModel.facilitiesVsParamDomainMAP.get((
													event.getTableView().getItems().get(
															event.getTablePosition().getRow()
															)).getFacility().getRate().getKey()).get(next.getId()));
								}
							}
							);
					final TableColumn rxLowPwr = new TableColumn("OCHRXACTLOWPWR");
					rxLowPwr.setId("OCHRXACTLOWPWR");
					rxLowPwr.setText("Rx Low");
					rxLowPwr.setCellValueFactory(
							new Callback<TableColumn.CellDataFeatures<FacilityBrowserFacilityEntry, String>, ObservableValue<String>>() {
								public ObservableValue<String> call(
										CellDataFeatures<FacilityBrowserFacilityEntry, String> param) {
									return new SimpleStringProperty(param.getValue().getValue("OCHRXACTLOWPWR").toString());
								}
							});
					rxLowPwr.setEditable(false);
					rxLowPwr.setCellFactory(TextFieldTableCell.forTableColumn());
					rxLowPwr.setOnEditCommit(
							new EventHandler<CellEditEvent<FacilityBrowserFacilityEntry, String>>() {
								@Override
								public void handle(
										CellEditEvent<FacilityBrowserFacilityEntry, String> event) {
									(event.getTableView().getItems().get(
											event.getTablePosition().getRow()
											)).setNewValue(next.getId(), event.getNewValue(), false, facilityBrowserModel.facilitiesVsParamDomainMAP.get((
													event.getTableView().getItems().get(
															event.getTablePosition().getRow()
															)).getFacility().getRate().getKey()).get(next.getId()));
								}
							}
							);
					final TableColumn txHighPwr = new TableColumn("OCHTXACTHIGHPWR");
					txHighPwr.setId("OCHTXACTHIGHPWR");
					txHighPwr.setText("Tx High");
					txHighPwr.setCellValueFactory(
							new Callback<TableColumn.CellDataFeatures<FacilityBrowserFacilityEntry, String>, ObservableValue<String>>() {
								public ObservableValue<String> call(
										CellDataFeatures<FacilityBrowserFacilityEntry, String> param) {
									return new SimpleStringProperty(param.getValue().getValue("OCHTXACTHIGHPWR").toString());
								}
							});
					txHighPwr.setEditable(false);
					txHighPwr.setCellFactory(TextFieldTableCell.forTableColumn());
					txHighPwr.setOnEditCommit(
							new EventHandler<CellEditEvent<FacilityBrowserFacilityEntry, String>>() {
								@Override
								public void handle(
										CellEditEvent<FacilityBrowserFacilityEntry, String> event) {
									(event.getTableView().getItems().get(
											event.getTablePosition().getRow()
											)).setNewValue(next.getId(), event.getNewValue(), false, facilityBrowserModel.facilitiesVsParamDomainMAP.get((
													event.getTableView().getItems().get(
															event.getTablePosition().getRow()
															)).getFacility().getRate().getKey()).get(next.getId()));
								}
							}
							);
					final TableColumn rxHighPwr = new TableColumn("OCHRXACTHIGHPWR");
					rxHighPwr.setId("OCHRXACTHIGHPWR");
					rxHighPwr.setText("Rx High");
					rxHighPwr.setCellValueFactory(
							new Callback<TableColumn.CellDataFeatures<FacilityBrowserFacilityEntry, String>, ObservableValue<String>>() {
								public ObservableValue<String> call(
										CellDataFeatures<FacilityBrowserFacilityEntry, String> param) {
									return new SimpleStringProperty(param.getValue().getValue("OCHRXACTHIGHPWR").toString());
								}
							});
					rxHighPwr.setEditable(false);
					rxHighPwr.setCellFactory(TextFieldTableCell.forTableColumn());
					rxHighPwr.setOnEditCommit(
							new EventHandler<CellEditEvent<FacilityBrowserFacilityEntry, String>>() {
								@Override
								public void handle(
										CellEditEvent<FacilityBrowserFacilityEntry, String> event) {
									(event.getTableView().getItems().get(
											event.getTablePosition().getRow()
											)).setNewValue(next.getId(), event.getNewValue(), false, facilityBrowserModel.facilitiesVsParamDomainMAP.get((
													event.getTableView().getItems().get(
															event.getTablePosition().getRow()
															)).getFacility().getRate().getKey()).get(next.getId()));
								}
							}
							);
					
					txLowPwr.setPrefWidth(70);
					rxLowPwr.setPrefWidth(70);
					txHighPwr.setPrefWidth(70);
					rxHighPwr.setPrefWidth(70);
					
					// Each sub-column listener hides the header box once every sub-column of the
					// group is hidden and shows it otherwise. The box is assigned after these
					// listeners, which is enough because they run only on later visibility
					// changes.
					txLowPwr.visibleProperty().addListener(new ChangeListener<Boolean> () {

						@Override
						public void changed(
								ObservableValue<? extends Boolean> arg0,
								Boolean arg1, Boolean arg2) {
							boolean allColumnsInVisible = true;
							for(Object o: next.getColumns()){
								TableColumn column = (TableColumn) o;
								if(column.isVisible())
									allColumnsInVisible = false; 
							}
							CheckBox c = (CheckBox)next.getGraphic();
							if(allColumnsInVisible)
								c.setVisible(false);
							else
								c.setVisible(true);
						}
					});
					rxLowPwr.visibleProperty().addListener(new ChangeListener<Boolean> () {

						@Override
						public void changed(
								ObservableValue<? extends Boolean> arg0,
								Boolean arg1, Boolean arg2) {
							boolean allColumnsInVisible = true;
							for(Object o: next.getColumns()){
								TableColumn column = (TableColumn) o;
								if(column.isVisible())
									allColumnsInVisible = false; 
							}
							CheckBox c = (CheckBox)next.getGraphic();
							if(allColumnsInVisible)
								c.setVisible(false);
							else
								c.setVisible(true);
						}
					});
					txHighPwr.visibleProperty().addListener(new ChangeListener<Boolean> () {

						@Override
						public void changed(
								ObservableValue<? extends Boolean> arg0,
								Boolean arg1, Boolean arg2) {
							boolean allColumnsInVisible = true;
							for(Object o: next.getColumns()){
								TableColumn column = (TableColumn) o;
								if(column.isVisible())
									allColumnsInVisible = false; 
							}
							CheckBox c = (CheckBox)next.getGraphic();
							if(allColumnsInVisible)
								c.setVisible(false);
							else
								c.setVisible(true);
						}
					});
					rxHighPwr.visibleProperty().addListener(new ChangeListener<Boolean> () {

						@Override
						public void changed(
								ObservableValue<? extends Boolean> arg0,
								Boolean arg1, Boolean arg2) {
							boolean allColumnsInVisible = true;
							for(Object o: next.getColumns()){
								TableColumn column = (TableColumn) o;
								if(column.isVisible())
									allColumnsInVisible = false; 
							}
							CheckBox c = (CheckBox)next.getGraphic();
							if(allColumnsInVisible)
								c.setVisible(false);
							else
								c.setVisible(true);
						}
					});
					
					// Sub-columns are added in this order, which is the order they appear under
					// the group header.
					next.getColumns().add(txLowPwr);
					next.getColumns().add(rxLowPwr);
					next.getColumns().add(txHighPwr);
					next.getColumns().add(rxHighPwr);

					CheckBox c = new CheckBox();
					c.setTooltip(new Tooltip("When the check box is checked Actual Power Values will be displayed"));
					next.setGraphic(c);
				}else{
					final TableColumn txPwr = new TableColumn("OCHTXACTPWR");
					txPwr.setId("OCHTXACTPWR");
					txPwr.setText("Tx");
					txPwr.setCellValueFactory(
							new Callback<TableColumn.CellDataFeatures<FacilityBrowserFacilityEntry, String>, ObservableValue<String>>() {
								public ObservableValue<String> call(
										CellDataFeatures<FacilityBrowserFacilityEntry, String> param) {
									return new SimpleStringProperty(param.getValue().getValue("OCHTXACTPWR").toString());
								}
							});
					txPwr.setEditable(false);
					txPwr.setCellFactory(TextFieldTableCell.forTableColumn());
					txPwr.setOnEditCommit(
							new EventHandler<CellEditEvent<FacilityBrowserFacilityEntry, String>>() {
								@Override
								public void handle(
										CellEditEvent<FacilityBrowserFacilityEntry, String> event) {
									(event.getTableView().getItems().get(
											event.getTablePosition().getRow()
											)).setNewValue(next.getId(), event.getNewValue(), false, facilityBrowserModel.facilitiesVsParamDomainMAP.get((
													event.getTableView().getItems().get(
															event.getTablePosition().getRow()
															)).getFacility().getRate().getKey()).get(next.getId()));
								}
							}
							);
					final TableColumn rxPwr = new TableColumn("OCHRXACTPWR");
					rxPwr.setId("OCHRXACTPWR");
					rxPwr.setText("Rx");
					rxPwr.setCellValueFactory(
							new Callback<TableColumn.CellDataFeatures<FacilityBrowserFacilityEntry, String>, ObservableValue<String>>() {
								public ObservableValue<String> call(
										CellDataFeatures<FacilityBrowserFacilityEntry, String> param) {
									return new SimpleStringProperty(param.getValue().getValue("OCHRXACTPWR").toString());
								}
							});
					rxPwr.setEditable(false);
					rxPwr.setCellFactory(TextFieldTableCell.forTableColumn());
					rxPwr.setOnEditCommit(
							new EventHandler<CellEditEvent<FacilityBrowserFacilityEntry, String>>() {
								@Override
								public void handle(
										CellEditEvent<FacilityBrowserFacilityEntry, String> event) {
									(event.getTableView().getItems().get(
											event.getTablePosition().getRow()
											)).setNewValue(next.getId(), event.getNewValue(), false, facilityBrowserModel.facilitiesVsParamDomainMAP.get((
													event.getTableView().getItems().get(
															event.getTablePosition().getRow()
															)).getFacility().getRate().getKey()).get(next.getId()));
								}
							}
							);
					
					txPwr.setPrefWidth(70);
					rxPwr.setPrefWidth(70);
					
					txPwr.visibleProperty().addListener(new ChangeListener<Boolean> () {

						@Override
						public void changed(
								ObservableValue<? extends Boolean> arg0,
								Boolean arg1, Boolean arg2) {
							boolean allColumnsInVisible = true;
							for(Object o: next.getColumns()){
								TableColumn column = (TableColumn) o;
								if(column.isVisible())
									allColumnsInVisible = false; 
							}
							CheckBox c = (CheckBox)next.getGraphic();
							if(allColumnsInVisible)
								c.setVisible(false);
							else
								c.setVisible(true);
						}
					});
					rxPwr.visibleProperty().addListener(new ChangeListener<Boolean> () {

						@Override
						public void changed(
								ObservableValue<? extends Boolean> arg0,
								Boolean arg1, Boolean arg2) {
							boolean allColumnsInVisible = true;
							for(Object o: next.getColumns()){
								TableColumn column = (TableColumn) o;
								if(column.isVisible())
									allColumnsInVisible = false; 
							}
							CheckBox c = (CheckBox)next.getGraphic();
							if(allColumnsInVisible)
								c.setVisible(false);
							else
								c.setVisible(true);
						}
					});
					
					next.getColumns().add(txPwr);
					next.getColumns().add(rxPwr);

					CheckBox c = new CheckBox();
					c.setTooltip(new Tooltip("When the check box is checked Actual Power Values will be displayed"));
					next.setGraphic(c);
				}

			}


			
			// PM groups: an id containing CURRENT gets one sub-column per statistic with suffix
			// _UNTIMED_PM_VALUES, and Restart Time is added first; other ids get two per
			// statistic. Example for PREVIOUS_PM_VALUES: QMIN gives QMIN_15_MIN_CURRENT_PM_VALUES
			// ("QMIN Current") and QMIN_15_MIN_PREVIOUS_PM_VALUES ("QMIN Previous"), the key forms
			// RetrievePMOperation.parseLine stores.
			if(next.getId().contains("PM_VALUES")){
				int size = 2;
				if(next.getId().contains("CURRENT")){
					size = 1;
				}else
					size = 2;
				List<String> pmList = new ArrayList<>();
				if(next.getId().contains("CURRENT"))
					pmList.add("Restart Time");
				pmList.add("QMIN");
				pmList.add("QMAX");
				pmList.add("QAVG");
				pmList.add("QSTDEV");
				for(final String colTxt: pmList)
				{
					final String colText = colTxt;
					for(int i = 0 ; i<size; i++){
						String subString;
						if(i == 0){
							if(next.getId().contains("CURRENT")){
								// The group's position in colList is kept in the controller; it is
								// written once per statistic, always with the same count.
								facilityBrowserController.indexOfCurrentPMColumn = count;
								subString = "_UNTIMED_PM_VALUES";
							}else{
								facilityBrowserController.indexOfPreviousPMColumn = count;	
								subString = "_15_MIN_CURRENT_PM_VALUES";
							}
						}else{
							subString = "_15_MIN_" + next.getId();
						}
							// The sub-column id doubles as the key its value factory reads from
							// the entry, so it must match the keys the PM parsing stores.
							final TableColumn q = new TableColumn(colTxt + subString);
							q.setId(colTxt + subString);
							if(next.getId().contains("PREVIOUS"))
								if(i == 0)
									q.setText(colTxt + " Current");
								else 
									q.setText(colTxt + " Previous");
							else
								q.setText(colTxt);
							q.setCellValueFactory(
									new Callback<TableColumn.CellDataFeatures<FacilityBrowserFacilityEntry, String>, ObservableValue<String>>() {
										public ObservableValue<String> call(
												CellDataFeatures<FacilityBrowserFacilityEntry, String> param) {
											return new SimpleStringProperty(param.getValue().getValue(colText + subString).toString());
										}
									});
							q.setEditable(false);
							q.setCellFactory(TextFieldTableCell.forTableColumn());
							q.setOnEditCommit(
									new EventHandler<CellEditEvent<FacilityBrowserFacilityEntry, String>>() {
										@Override
										public void handle(
												CellEditEvent<FacilityBrowserFacilityEntry, String> event) {
											(event.getTableView().getItems().get(
													event.getTablePosition().getRow()
													)).setNewValue(next.getId(), event.getNewValue(), false, facilityBrowserModel.facilitiesVsParamDomainMAP.get((
															event.getTableView().getItems().get(
																	event.getTablePosition().getRow()
																	)).getFacility().getRate().getKey()).get(next.getId()));
										}
									}
									);
							q.setPrefWidth(70);
							
							q.visibleProperty().addListener(new ChangeListener<Boolean> () {

								@Override
								public void changed(
										ObservableValue<? extends Boolean> arg0,
										Boolean arg1, Boolean arg2) {
									boolean allColumnsInVisible = true;
									for(Object o: next.getColumns()){
										TableColumn column = (TableColumn) o;
										if(column.isVisible())
											allColumnsInVisible = false; 
									}
									CheckBox c = (CheckBox)next.getGraphic();
									if(allColumnsInVisible)
										c.setVisible(false);
									else
										c.setVisible(true);
								}
							});
							
							next.getColumns().add(q);
					}
				}
				
				// The header box decides whether PM data is requested: makeTabsPane reads its
				// ticked state into pmDataRequestedMap. For the Current_PM_Values group, ticking
				// relabels the header "Instantaneous PMs" and unticking relabels it "Untimed PMs".
				CheckBox c = new CheckBox();
				if(next.getId().equals(FacilityBrowserConstants.Current_PM_Values)){
					c.setTooltip(new Tooltip("Checking the checkbox will provide instantaneous PM data. Unchecking the checkbox will provide the untimed PM data."));
					c.selectedProperty().addListener(new ChangeListener(){
						@Override
						public void changed(ObservableValue observable, Object oldValue, Object newValue) {
							if((boolean) newValue){
								next.setText("Instantaneous PMs");
							}
							else{
								next.setText("Untimed PMs");
							}
						}});
				}else
					c.setTooltip(new Tooltip("When the check box is checked PM data will be displayed"));
				next.setGraphic(c);
			}

			// Unticking the loopback header box clears the controller's loopback data for every
			// row of the currently selected tab, sets each entry's launch loopback value to
			// secondary_state_off, and redraws that tab's loopback column. The box is visible only
			// while the column is.
			if(next.getId().equals(FacilityBrowserConstants.loopback))
			{
				CheckBox c = new CheckBox();
				c.selectedProperty().addListener(new ChangeListener(){
					@Override
					public void changed(ObservableValue observable, Object oldValue, Object newValue) {
						if(!(boolean)newValue){
							try{
							TableView<FacilityBrowserFacilityEntry> browser = 
							facilityBrowserModel.
							facilityBrowsers.get(FacilityBrowserView.this.tabPane.getSelectionModel().getSelectedItem().getId());
							for(FacilityBrowserFacilityEntry f : browser.getItems()){
								synchronized(f){
									facilityBrowserController.loopbackListDataMap.remove(f.getFacility().getAID());
									f.getValuesAtLaunch().put(FacilityBrowserConstants.loopback, FacilityBrowserConstants.secondary_state_off);
								}
							}
							for(final TableColumn tc : browser.getColumns())
								if(tc.getId().equals(FacilityBrowserConstants.loopback) && tc.isVisible()){
									synchronized(tc){
										tc.setVisible(false);
										tc.setVisible(true);
									}
									break;
								}
							} catch(Exception ex){};
						}
					}});
				c.setTooltip(new Tooltip("When the check box is checked loopbacks will be displayed"));
				c.visibleProperty().bind((ObservableValue<Boolean>) next.visibleProperty());
				next.setGraphic(c);
			}
		}
		}
	/**
	 * Rebuilds the facility combo in slot 1 of facilitySelectorHBOX from the ratesMap keys: OTM4
	 * and OTMC2 collapse to "OTM4/OTMC2" and OC192 becomes "OC192/STM64", with duplicates dropped
	 * in first-seen order. The first entry is preselected before the listener is attached, so that
	 * preselection does not start a refresh; with no rates an empty combo is put in the slot.
	 */
	public void fillInFacilitySelector(){
		if(!facilityBrowserModel.ratesMap.isEmpty())
		{
			facilitySelectorHBOX.getChildren().remove(1);
			facilitySelector = new ComboBox<String>();
				facilitySelector.valueProperty().removeListener(facilitySelectorListener);
		   List<String> keysOfTabs = new ArrayList();
			for(String s: facilityBrowserModel.ratesMap.keySet()){
				if(s.equals("OTM4") || s.equals("OTMC2"))
					s = "OTM4/OTMC2";
				else if(s.equals("OC192"))
					s = "OC192/STM64";
				if(!keysOfTabs.contains(s))
					keysOfTabs.add(s);
			}
			keysOfTabs.remove("OTMC2");
			keysOfTabs.remove("OTM4");
			facilitySelector.getItems().clear();
			facilitySelector.setItems(FXCollections.observableArrayList(keysOfTabs));
			facilitySelector.setValue(keysOfTabs.get(0));
			facilitySelector.valueProperty().addListener(facilitySelectorListener);
			facilitySelectorHBOX.getChildren().add(1, facilitySelector);
		}else{
			facilitySelectorHBOX.getChildren().remove(1);
			facilitySelector = new ComboBox<String>();
			facilitySelector.getItems().clear();
			facilitySelectorHBOX.getChildren().add(1, facilitySelector);
		}
	}
	/**
	 * The function that actually makes the decision of what should be the various tabs that need to be set
	 */
	@SuppressWarnings("unchecked")
	public void makeTabsPane(final String idOfTab, final FacilityBrowserController facilityBrowserController){
		// With idOfTab null every tab is removed and rebuilt; with an id, only the tab for that
		// key, and for removeAdditionalForOTM4OrOTMC2 when it is set, is updated in place.
		if((tabPane.getTabs() != null) && (tabPane.getTabs().size() > 0) && (idOfTab == null)){
			while(tabPane.getTabs().size() > 0){
				tabPane.getTabs().remove(0);
			}
		}
		boolean hasFoundTab;
		Tab tab = null;
		int i = 0;
		for(String f : facilityBrowserModel.facilitiesTables.keySet()){	
			hasFoundTab = false;
			tab = null;
			if(idOfTab==null || ((idOfTab.equals(f) || ((facilityBrowserModel.removeAdditionalForOTM4OrOTMC2 != null) && facilityBrowserModel.removeAdditionalForOTM4OrOTMC2.equals(f))))){
				// Looks for the existing tab with this key; i keeps its index for the removal
				// branch below.
				if(idOfTab != null)
					for(i = 0; i < tabPane.getTabs().size(); i++)
						if(tabPane.getTabs().get(i).getId().equals(f))
						{
							tab = tabPane.getTabs().get(i);
							hasFoundTab = true;
							break;
						}
				if(idOfTab == null || (tab == null))
					tab = new Tab();
				tab.setId(f);
				// Tab titles: keys containing OTM4 or OTMC2, except OTM4_Client, share the
				// combined OTM4/OTMC2 title, keys containing oc192 use the OC192/STM64 title, and
				// others show the key itself.
				if((f.contains(FacilityBrowserConstants.OTM4) || f.contains(FacilityBrowserConstants.OTMC2)) && (!f.equals(FacilityBrowserConstants.OTM4_Client)))
					tab.setText(FacilityBrowserConstants.OTM4_OTMC2);
				else if(f.contains(FacilityBrowserConstants.oc192))
					tab.setText(FacilityBrowserConstants.oc192_stm64);
				else if(f.equals(FacilityBrowserConstants.OTM4_Client))
					tab.setText(FacilityBrowserConstants.OTM4_Client);
				else
					tab.setText(f);
				tab.setContent(facilityBrowserModel.facilityBrowsers.get(f));
				// Closing is refused while the apply thread runs. Otherwise the tab's columns are
				// saved to preferences and initializeParameters runs for its id; if it was the
				// only tab when the request came, a full refresh follows.
				tab.setOnCloseRequest(new EventHandler<Event>(){
					@Override
					public void handle(Event event) {
						if(facilityBrowserController.applyButtonThread != null && facilityBrowserController.applyButtonThread.isAlive()){
							event.consume();
							return;
						}
						facilityBrowserController.saveColumnInPrefencesXML(((Tab)event.getSource()).getId());
						facilityBrowserController.initializeParameters(((Tab)event.getSource()).getId());
						if(tabPane.getTabs().size() == 1)
							facilityBrowserController.refreshButtonPressed();
					}});
				// A rebuild adds a tab only when its table exists; an in-place update removes a
				// tab whose table is gone, using index i, and adds a tab that was not found
				// before.
				if(idOfTab==null && (tab.getContent() != null))
					tabPane.getTabs().add(tab);
				else if(idOfTab != null && (tab.getContent() == null) && hasFoundTab)
						tabPane.getTabs().remove(i);
				else if((tab.getContent() != null) && (!hasFoundTab)){
					tabPane.getTabs().add(tab);
				}
			}
		}
		
		// Tab ids are copied first so that tabs whose key is no longer in facilitiesTables can be
		// removed without changing the list being iterated.
		List<String> tabIdsList = new ArrayList();
		for(i = 0; i < tabPane.getTabs().size(); i++){
			tabIdsList.add(tabPane.getTabs().get(i).getId());
		}
		
		for(String tabID : tabIdsList){
			if(!(facilityBrowserModel.facilitiesTables.keySet().contains(tabID))){
				for(int j = 0; j < tabPane.getTabs().size(); j++){
					if((tabPane.getTabs().get(j).getId().equals(tabID)))
						tabPane.getTabs().remove(j);
				}
			}
		}
		
		if(idOfTab == null){
			// A lone tab cannot be closed; as soon as there are two or more, all of them can.
			tabPane.getTabs().addListener(new ListChangeListener<Tab>(){
				@SuppressWarnings("unchecked")
				@Override
				public void onChanged(ListChangeListener.Change<? extends Tab> change) {
					if(change.getList().size()==1)
						change.getList().get(0).setClosable(false);
					else
						for(int i = 0; i < change.getList().size(); i++)
							change.getList().get(i).setClosable(true);
				}});
			// While the apply thread runs, the selection is sent back to the tab whose id equals
			// currentTab; if no id matches, i ends on the last index. Otherwise Apply and Revert
			// follow the new tab's edited set.
			tabPane.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Tab>(){
				@Override
				public void changed(final ObservableValue<? extends Tab> observable,final Tab oldTab,final Tab newTab) {
					if(newTab != null){
						try{
						Set<String> editedAidList = null;
							editedAidList = facilityBrowserModel.editedAidsMap.get(newTab.getId());
						if(facilityBrowserController.applyButtonThread != null && facilityBrowserController.applyButtonThread.isAlive()){
							if(facilityBrowserController.applyButtonThread != null && facilityBrowserController.applyButtonThread.isAlive()){
								int i = -1;
								for(final Tab candidate : tabPane.getTabs()){
									i++;
									if(candidate.getId().equals(facilityBrowserController.currentTab)){
										break;
									}
								}
								tabPane.getSelectionModel().select(i);
							}
						}
						else{
						synchronized(editedAidList){
							if(!editedAidList.isEmpty()){
								applyButton.setDisable(false);
								revertButton.setDisable(false);
							}else{
								applyButton.setDisable(true);
								revertButton.setDisable(true);
							}
						}	
						}
						refreshTimeTF.setText(facilityBrowserController.timeStampMap.get(newTab.getId()));
						// The refresh time and facility combo follow the new tab, with the combo's
						// listener removed around setValue so this does not request a refresh.
						facilitySelector.valueProperty().removeListener(facilitySelectorListener);
						if((newTab.getId().equals(FacilityBrowserConstants.OTM4)) || (newTab.getId().equals(FacilityBrowserConstants.OTMC2)))
							facilitySelector.setValue(FacilityBrowserConstants.OTM4_OTMC2);
						else if((newTab.getId().equals(FacilityBrowserConstants.oc192)))
							facilitySelector.setValue(FacilityBrowserConstants.oc192_stm64);
						else
							facilitySelector.setValue(newTab.getId());
						facilitySelector.valueProperty().addListener(facilitySelectorListener);
					}catch(Exception ex){int i = 0;};
				}}});

			// The window title is the product id plus a suffix that depends on whether the
			// controller runs as the multi-channel power monitor.
			String title = null;
			if(facilityBrowserController.isMultiChannelPowerMonitorApp)
				title = " - Performance Snapshot";
			else
				title = " - Facility Browser";
			facilityBrowserController.title = (facilityBrowserController.theProduct.getId() + title);
			if(stage != null)
				stage.setTitle(facilityBrowserController.title);
		}

		
		// The inner pane tracks the scene's size; it shows the tab pane when there are tabs and
		// the "No Facility" label otherwise.
		borderPane.prefHeightProperty().bind(scene.heightProperty());
		borderPane.prefWidthProperty().bind(scene.widthProperty());
		
		if((tabPane.getTabs() != null) && (tabPane.getTabs().size() != 0))
			borderPane.setCenter(tabPane);
		else
			borderPane.setCenter(noFacLabel);
		mainBP.setCenter(borderPane);
		refreshTimeTF.setText(CommonDateFormat.refreshFormat(Calendar.getInstance().getTime()));
		borderPane.setDisable(false);
		// Both controls stay off until refreshButtonEnablingThread, or a failure below, turns them back on.
		refreshBT.setDisable(true);
		shelfSelector.setDisable(true);
		try{
			// pmDataRequestedMap is filled only on an in-place update of an OTM-family tab other
			// than OTM4_Client, from the visible PM group columns that have a header check box; on
			// full rebuilds it stays empty.
			facilityBrowserController.pmDataRequestedMap.clear();
			if(idOfTab != null)
				if(idOfTab.contains(FacilityBrowserConstants.OTM) && (!idOfTab.equals(FacilityBrowserConstants.OTM4_Client)))
					for(final String k : facilityBrowserModel.facilitiesTables.keySet()){
						if(k.contains(FacilityBrowserConstants.OTM)){
							for(final Object columnObject : facilityBrowserModel.facilitiesTables.get(k).getTable().getColumns()){
								TableColumn t = (TableColumn) columnObject;
								if(t.isVisible())
									if(t.getId().contains("_PM_VALUES"))
										if(t.getGraphic() != null && (t.getGraphic() instanceof CheckBox)){
											final CheckBox c = (CheckBox)t.getGraphic();
									facilityBrowserController.pmDataRequestedMap.put(t.getId(), c.isSelected());
								}
							}
						}
					}
			// Loopback retrieval starts first; the PM thread below waits for
			// loopbackCommandCompleted before sending anything.
			facilityBrowserController.runRTRVLoopbackThread();
			String key = null;
			// key becomes the first facilitiesTables key containing the OTM constant, or stays
			// null when there is none.
			for(final String s : facilityBrowserModel.facilitiesTables.keySet()){
				if(s.contains(FacilityBrowserConstants.OTM)){
					key = s;
					break;
				}
			}
				// toFetchUntimedPM is set only on such an in-place OTM update when the OTM table
				// has a visible column whose id contains Current_PM_Values.
				facilityBrowserController.toFetchUntimedPM = false;
				untimedScan:{
					if(key != null && idOfTab != null && idOfTab.contains(FacilityBrowserConstants.OTM) 
							&& (!idOfTab.equals(FacilityBrowserConstants.OTM4_Client))){
						TableView<FacilityBrowserFacilityEntry> browser = facilityBrowserModel.facilityBrowsers.get(key);
						for(TableColumn t : browser.getColumns()){
							if(t.getId().contains(FacilityBrowserConstants.Current_PM_Values)){
								if(t.isVisible()){
									facilityBrowserController.toFetchUntimedPM= true;
									break untimedScan;
								}
							}
						}
					}
				}
				// When neither untimed PM nor any ticked PM group is wanted, the PM step is marked
				// done at once and no PM thread is started.
				if((!facilityBrowserController.toFetchUntimedPM) && ((facilityBrowserController.pmDataRequestedMap.isEmpty()) || (!facilityBrowserController.pmDataRequestedMap.values().contains(true)))){
					facilityBrowserController.pmCommandCompleted.set(true);
				} else
			{
				// Spins until loopback retrieval completes, then works on the first OTM-family
				// table only. If current PM is requested it sends INIT-REG, spins while pmWait
				// stays true and pauses two seconds; it then sends RTRV-PM. pmWait is set to true
				// before each command.
				facilityBrowserController.pmThread = new Thread(){
				@Override
				public void run() {
					while(!facilityBrowserController.loopbackCommandCompleted.get());
					facilityBrowserController.lastAidOfPM = null;
					final Vector objVectorForInitPMO = new Vector();
					objVectorForInitPMO.add(0, this);
					objVectorForInitPMO.add(1, "INIT-REG");
					final Vector objVectorForRPMO = new Vector();
					objVectorForRPMO.add(0, this);
					objVectorForRPMO.add(1, "RTRV-PM");
					for(final String f : facilityBrowserModel.facilitiesTables.keySet()){
						if(f.contains(FacilityBrowserConstants.OTM)){
							facilityBrowserController.pmWait.set(true);
							if((facilityBrowserController.pmDataRequestedMap.get(FacilityBrowserConstants.Current_PM_Values) != null) && (facilityBrowserController.pmDataRequestedMap.get(FacilityBrowserConstants.Current_PM_Values).booleanValue())){
								final InitPMOperation initPMO =
										new InitPMOperation(facilityBrowserController.deFacController.getEquipAndFacModel()
												.getSession(), objVectorForInitPMO, FacilityBrowserConstants.OTM);
								initPMO.add(facilityBrowserController.cmd);        		
								initPMO.execute();
								while(facilityBrowserController.pmWait.get());
								try{
								Thread.sleep(2000);
								}catch(Exception ex){};
							}
							final RetrievePMOperation rPMO =
									new RetrievePMOperation(facilityBrowserController.deFacController.getEquipAndFacModel()
											.getSession(), objVectorForRPMO, FacilityBrowserConstants.OTM);
							facilityBrowserController.pmWait.set(true);
							rPMO.add(facilityBrowserController.cmd);        		
							rPMO.execute();
							break;
						}
					}
				}
			};
			facilityBrowserController.pmThread.start();
			}
			// Actual power values are fetched alongside the PM thread.
			facilityBrowserController.fetchActualPwrValues();
			
			 // Spins until the power, loopback and PM threads have all finished, then re-enables
			 // Refresh and the shelf selector on the FX thread through Platform.runLater.
			 facilityBrowserController.refreshButtonEnablingThread = new Thread(){
				@Override
				public void run() {
					while((facilityBrowserController.actualPwrValueFetchThread != null) && facilityBrowserController.actualPwrValueFetchThread.isAlive());
					while ((facilityBrowserController.loopbackThread != null) && facilityBrowserController.loopbackThread.isAlive());
					while ((facilityBrowserController.pmThread != null) && facilityBrowserController.pmThread.isAlive());
					Platform.runLater(new Runnable(){
						@Override
						public void run() {
							refreshBT.setDisable(false);	
							shelfSelector.setDisable(false);
						}});
				}
			};facilityBrowserController.refreshButtonEnablingThread.start();
	
		} catch(Exception ex){
			// If starting any fetch throws, both controls are re-enabled straight away instead of
			// waiting for the enabling thread.
			refreshBT.setDisable(false);
			shelfSelector.setDisable(false);
		}
	}
	
	/**
	 * TL1 command "INIT-REG-" plus the verb on AID ALL for the OTU Q statistics; its response
	 * lines are not parsed, and on completion the formatted completion time becomes the
	 * controller's lastRestartBinTime.
	 */
	public class InitPMOperation extends BasicTL1Operation {
    	FacilityI facilityForLoopback = null;

        public InitPMOperation(final Session session, final Vector params, String verb) {
            super(session, params);
            this.setCommand("INIT-REG-" + verb);
            this.setAID("ALL");
            this.setParameter(5 , 0,  "QAVG-OTU&QMIN-OTU&QMAX-OTU&QSTDEV-OTU,0,ALL,ALL,1-UNT,,,ALL");
        }

       @Override
       protected void parseLine(final TL1Line aLine) {
        }
        @Override
        protected void commandCompleted() {
	      	 try{
	      		facilityBrowserController.lastRestartBinTime = CommonDateFormat.refreshFormat(this.getCompletionTime());
	      	 } catch(Exception  ex){};
        	super.commandCompleted();
        }
    }


	/**
	 * TL1 command "RTRV-PM-" plus the verb on AID ALL. The last field of the parameter, also kept
	 * as endMask, depends on pmDataRequestedMap: current and previous both ticked gives "0&1",
	 * only previous gives "0&1", and only current or neither gives "0".
	 */
	public class RetrievePMOperation extends BasicTL1Operation {

		/**
		 * parseLine stores 15-MIN values only when this mask contains "&".
		 */
		String endMask = null;
        public RetrievePMOperation(final Session session, final Vector params, String verb) {
            super(session, params);
            this.setCommand("RTRV-PM-" + verb);
            this.setAID("ALL");
            final StringBuilder parameter = new StringBuilder("QAVG-OTU&QMIN-OTU&QMAX-OTU&QSTDEV-OTU,0-UP,ALL,ALL,ALL,,,");
            if((facilityBrowserController.pmDataRequestedMap.get(FacilityBrowserConstants.Current_PM_Values) != null) && (facilityBrowserController.pmDataRequestedMap.get(FacilityBrowserConstants.Current_PM_Values).booleanValue())){
            	parameter.append("0");
            	endMask = "0";
	            if((facilityBrowserController.pmDataRequestedMap.get("PREVIOUS_PM_VALUES") != null) && (facilityBrowserController.pmDataRequestedMap.get("PREVIOUS_PM_VALUES").booleanValue())){
	            	parameter.append("&1");
	            	endMask = "0&1";
	            }
            } else if((facilityBrowserController.pmDataRequestedMap.get("PREVIOUS_PM_VALUES") != null) && (facilityBrowserController.pmDataRequestedMap.get("PREVIOUS_PM_VALUES").booleanValue())){
            	parameter.append("0&1");
            	endMask = "0&1";
            }else{
            	parameter.append("0");
            	endMask = "0";
            }
			this.setParameter(5 , 0, parameter.toString());        	
        }
        @Override
        protected void commandCompleted() {
	      	 try{
	      		Platform.runLater(new Runnable(){
					@Override
					public void run() {
						try{
			        	 	String key = null;
			        		for(final String s : facilityBrowserModel.facilitiesTables.keySet()){
			        			if(s.contains(FacilityBrowserConstants.OTM)){
			        				key = s;
			        				break;
			        			}
			        		}
			        		 TableView<FacilityBrowserFacilityEntry> browser = 
			        				 facilityBrowserModel.facilityBrowsers.get(key);
			     			boolean hasFoundFacility = false; 
		     			   for(final FacilityBrowserFacilityEntry f : browser.getItems())
		     			   {
		     				  if(facilityBrowserController.pmDataMap.get(f.getFacility().getAID()) != null){
		     					 synchronized(f){
		     					 (f).setPMValues(facilityBrowserController.pmDataMap);
		     					 hasFoundFacility = true;
		     					 }
		     				  }
		     			   }
		     			   if(hasFoundFacility)
		     			   for(final TableColumn t : browser.getColumns())
		     			   {
		     				   if(t.isVisible())
		     				      if(t.getId().contains("_PM_VALUES"))
		     				    	  synchronized(t){
		     				    		 t.setVisible(false);
		     				    		 t.setVisible(true);
		     				    	  }
		     			   }
		     			   facilityBrowserController.pmCommandCompleted.set(true);
						 } catch(Exception ex){};
					}});
	      	 } catch(Exception  ex){int x=0;x++;};
        	super.commandCompleted();
        }
       /**
        * Parses one response line: the AID is the text before the first comma and block 1 is split
        * on commas.
        */
       @Override
       protected void parseLine(final TL1Line aLine) {
            try{
                final String aid = aLine.getAID().split(",")[0];
                final String arr[] = (aLine.getBlock(1)).split(",");
                Hashtable<String, String> tmpPmDataForOneFacility = null;
                // Lines are kept when field 5 is "1-UNT", or when it is "15-MIN" with field 8
                // equal to "0" or "1".
                if((!arr[5].equals("15-MIN") || !(arr[8].equals("1") ||  arr[8].equals("0"))) && !arr[5].equals("1-UNT"))
                	return;
                if(facilityBrowserController.pmDataMap.get(aid) == null)
                	facilityBrowserController.pmDataMap.put(aid, new Hashtable<String, String>());
            	tmpPmDataForOneFacility = facilityBrowserController.pmDataMap.get(aid);
                // A 15-MIN line with field 8 "1" is stored as the previous value and one with "0"
                // as the current value, keyed by field 0's text before the first Aid_Splitter
                // match; both need endMask to contain "&".
                if(arr[5].equals("15-MIN") && arr[8].equals("1") && (endMask.contains("&"))){
                	tmpPmDataForOneFacility.put(arr[0].split(FacilityBrowserConstants.Aid_Splitter)[0] + "_15_MIN_PREVIOUS_PM_VALUES", arr[1]);
                }else if(arr[5].equals("15-MIN") && arr[8].equals("0") && (endMask.contains("&"))){
                	tmpPmDataForOneFacility.put(arr[0].split(FacilityBrowserConstants.Aid_Splitter)[0] + "_15_MIN_CURRENT_PM_VALUES", arr[1]);
                }else if(arr[5].equals("1-UNT") && (facilityBrowserController.pmDataRequestedMap.get(FacilityBrowserConstants.Current_PM_Values) != null)){
                	// Untimed lines are stored when a Current_PM_Values entry exists in
                	// pmDataRequestedMap; the shared restart time joins field 6,
                	// secondary_state_off and field 7, with each Aid_Splitter match in field 7
                	// replaced by ":".
                	tmpPmDataForOneFacility.put(arr[0].split(FacilityBrowserConstants.Aid_Splitter)[0] + "_UNTIMED_PM_VALUES", arr[1]);
                	tmpPmDataForOneFacility.put("Restart Time_UNTIMED_PM_VALUES", arr[6] + FacilityBrowserConstants.secondary_state_off + arr[7].replaceAll(FacilityBrowserConstants.Aid_Splitter, ":"));
                }
           	} catch(Exception ex){};
        } 
    }
	
	/**
	 * Button handlers named in the FXML; each one forwards straight to the matching controller
	 * method.
	 */
	public void closeButtonPressed(){
		facilityBrowserController.closeButtonPressed();
	}
	public void revertButtonPressed(){
		facilityBrowserController.revertButtonPressed();
	}
	public void saveButtonPressed(){
		facilityBrowserController.saveButtonPressed();
	}
	public void refreshButtonPressed(){
		facilityBrowserController.refreshButtonPressed();
	}
	public void applyButtonPressed(){
		facilityBrowserController.applyButtonPressed();
	}
}
