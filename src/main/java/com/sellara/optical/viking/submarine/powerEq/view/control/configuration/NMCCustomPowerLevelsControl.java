/*
 * Lets the user type a wanted power (dBm) for each NMCC row of a table; values live in a map keyed
 * by AID, not in the rows, and are summed into the wanted TOP field. The inherited constructor
 * loads the FXML, then initialize must receive the main window, since it builds the view model,
 * binds the table, and every button reaches the controller through that window. Import, export and
 * OK go through that controller; the file choosers share a static folder and OK closes a dialog,
 * both held by ProvisionPowerLevelsControl. The inner cell class shares this state.
 */
package com.sellara.optical.viking.submarine.powerEq.view.control.configuration;

import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeChannel;
import com.sellara.optical.viking.submarine.powerEq.view.common.PEQAbstractUIControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.PEQMainWindowControl;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.NMCCCustomPowerLevelTableRowEntry;
import com.sellara.optical.viking.submarine.powerEq.view.model.configuration.NMCCCustomPowerLevelViewModel;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.tnui.app.Context;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.transformation.SortedList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseDragEvent;
import javafx.scene.input.MouseEvent;
import javafx.stage.FileChooser;
import javafx.util.Callback;

/**
 * The NMCC custom power levels view of the power equalization tool (flexible grid): the wanted
 * power of every NMCC of the selected transmit line, and the total output power they give. The CHC
 * view does the same for a fixed grid.
 */
public class NMCCustomPowerLevelsControl extends PEQAbstractUIControl implements PEQConstantsI{

	private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/submarine/powerEq/view/fxml/configuration/NMCCCustomPowerLevelsView.fxml";
	
	private NMCCCustomPowerLevelViewModel nmccTableViewModel;
	
	
	/**
	 * AID of the row whose power cell last ended an edit; set by the cell's cancelEdit.
	 */
	private String currentlyEditingField = null;
    /**
     * AIDs whose power cell has ended an edit; updateItem reads the map only for these. cancelEdit
     * appends on every edit, so an AID can appear more than once, and bindTableDataSource starts
     * the list empty again.
     */
    private List<String> alreadyEditedFields = new ArrayList<String>();	
    public static String lightBlue_Style = "-fx-background-color:lightblue";
    /**
     * Text of the last drag start, as cell text plus appender plus attribute name, for example
     * "-2.5@Power Level"; set and read by the power cells of this view.
     */
    public String draggedContents = null;
    /**
     * Separator in draggedContents; String.split takes it as a regular expression, in which "@"
     * has no special meaning.
     */
    public static String appender = "@";
       
    //these will store the user interactions
    //map contains u1a/c001 and user given value
    private Map<String, Double> nmccWantedPowers = new HashMap<String, Double>(); //in dBm
    
    
    @FXML
	private Button buttonExport;
    @FXML
	private Button buttonImport;
    @FXML
	private TableView<NMCCCustomPowerLevelTableRowEntry> tableViewCustomPowerNMCC;
    @FXML
	private TableColumn<NMCCCustomPowerLevelTableRowEntry, String> tableColumnNMCCChannelType;
    @FXML
	private TableColumn<NMCCCustomPowerLevelTableRowEntry, String> tableColumnNMCCWidth;
    @FXML
	private TableColumn<NMCCCustomPowerLevelTableRowEntry, String> tableColumnNMCCAID;
    @FXML
	private TableColumn<NMCCCustomPowerLevelTableRowEntry, String> tableColumnNMCCCentralFreq;
    @FXML
	private TableColumn<NMCCCustomPowerLevelTableRowEntry, String> tableColumnNMCCPfib;
    @FXML
	private TableColumn<NMCCCustomPowerLevelTableRowEntry, String> tableColumnNMCCPowerLevel;
    @FXML
	private Button buttonOK;
    @FXML
	private Label labelWantedTOP;
    @FXML
	private TextField textFieldWantedTOP;
    @FXML
	private Label labelCurrentTOP;
    @FXML
	private TextField textFieldCurrentTOP;
    
    private PEQMainWindowControl controlEqMainWindow;
	
	/**
	 * Fields are filled by the FXML load in the superclass constructor; nothing else is set up
	 * until initialize runs.
	 */
	public NMCCustomPowerLevelsControl() throws IOException {
		
	}
	
	   //invoked by control that want both the controls and that initialized contained controls 
		public void initialize(PEQMainWindowControl controlEqMainWindow){
			this.controlEqMainWindow = controlEqMainWindow;
			
			// The view model must exist before initView, which wraps its list in the table's
			// sorted list.
			initViewModel();
			initView();
		}
		

		@FXML
		void buttonImportAction(ActionEvent event) {
			try{
				
				// The busy flag is raised before the dialog and cleared on each path out: import
				// done, dialog cancelled with a null file, or an exception, which is logged.
				this.getControlEqMainWindow().getControllerPowerEq().setBusy(true);
				FileChooser fileChooser = new FileChooser();
				fileChooser.setTitle(PEQUtils.getValueFromEqResource("power.eq.title.import.powers"));
				fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("CSV-Comma delimited", "*.csv"));
				// The folder is a static field shared with ProvisionPowerLevelsControl, so both
				// views open where the last import or export went.
				if(ProvisionPowerLevelsControl.directoryUsedImportExport != null) fileChooser.setInitialDirectory(ProvisionPowerLevelsControl.directoryUsedImportExport);
				File fileToImport = fileChooser.showOpenDialog(this.getControlEqMainWindow().getApplicationPowerEq().getFxPanel().getScene().getWindow());
				if(fileToImport != null){
					ProvisionPowerLevelsControl.directoryUsedImportExport = fileToImport.getParentFile();

					// Import, table refill and wanted TOP recompute run in this order, so the TOP
					// is taken from the map after the refill.
					getControlEqMainWindow().getControllerPowerEq().importCustomPowers(fileToImport.getAbsolutePath());
					this.getControlEqMainWindow().getControllerPowerEq().populateTableCustomPowersNMCC(this);
					setWantedTOPText();
				}
				this.getControlEqMainWindow().getControllerPowerEq().setBusy(false);
			}catch(Exception e){
				this.getControlEqMainWindow().getControllerPowerEq().setBusy(false);
				Context.logError(e);
			}
		}

		@FXML
		void buttonExportAction(ActionEvent event) {
			
			try{
				// Same busy handling and shared folder as the import; a cancelled dialog writes
				// nothing.
				this.getControlEqMainWindow().getControllerPowerEq().setBusy(true);
				FileChooser fileChooser = new FileChooser();
				fileChooser.setTitle(PEQUtils.getValueFromEqResource("power.eq.title.create.template"));
				fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("CSV-Comma delimited", "*.csv"));
				if(ProvisionPowerLevelsControl.directoryUsedImportExport != null) fileChooser.setInitialDirectory(ProvisionPowerLevelsControl.directoryUsedImportExport);
				File fileToSave = fileChooser.showSaveDialog(this.getControlEqMainWindow().getApplicationPowerEq().getFxPanel().getScene().getWindow());
			
				if(fileToSave != null){
					ProvisionPowerLevelsControl.directoryUsedImportExport = fileToSave.getParentFile();
					// This view, with its map of wanted powers, is handed to the controller before
					// the export call, so the current edits have been passed on when the file is
					// written.
					this.getControlEqMainWindow().getControllerPowerEq().setNMCCPowerLevelsCustom(this);	
					this.getControlEqMainWindow().getControllerPowerEq().exportCustomPowers(fileToSave.getAbsolutePath());
				}
				this.getControlEqMainWindow().getControllerPowerEq().setBusy(false);
			}catch(Exception e){
				this.getControlEqMainWindow().getControllerPowerEq().setBusy(false);
				Context.logError(e);
			}
		}

		@FXML
		void buttonOKAction(ActionEvent event) {

			// Hands this view to the controller, then closes the dialog held in
			// ProvisionPowerLevelsControl.myDialog, resets the progress bar to 0, clears busy and
			// shows the provision done status.
			this.getControlEqMainWindow().getControllerPowerEq().setNMCCPowerLevelsCustom(this);
			
			ProvisionPowerLevelsControl.myDialog.close();
			this.getControlEqMainWindow().getControllerPowerEq().getProgressBar().setValue(0);
			this.getControlEqMainWindow().getControllerPowerEq().setBusy(false);
			this.getControlEqMainWindow().getControllerPowerEq().showStatus(PEQUtils.getValueFromEqResource(
					"power.eq.status.message.provision.power.levels") + PEQUtils.getValueFromEqResource(
							"power.eq.status.message.done"));
		}

		
		/**
		 * Used by every button action; null until initialize runs.
		 */
		public PEQMainWindowControl getControlEqMainWindow() {
			return controlEqMainWindow;
		}

		/**
		 * Builds the view model only when none exists, so a second initialize keeps the same list
		 * and its rows.
		 */
		private void initViewModel() {
			//get the data model
			if (nmccTableViewModel == null) {
				nmccTableViewModel = new NMCCCustomPowerLevelViewModel(); 
			}
		}
		
		private void initView() {
			bindDataSource();
		}
		
		private void bindDataSource() {

			bindTableDataSource();
			bindTableRowColor();
			bindTableColumnComparator();
		}
		
		private void bindTableDataSource() {
		// bind the table to the data model layer

			SortedList<NMCCCustomPowerLevelTableRowEntry> sortedItems = new SortedList<NMCCCustomPowerLevelTableRowEntry>(this.getModelNmccTable().getNmccCustomTableData());
			// Both TOP fields are read only; the wanted TOP is written by setWantedTOPText.
			this.getTextFieldCurrentTOP().setEditable(false);
			this.getTextFieldWantedTOP().setEditable(false);
			// The table gets the sorted wrapper, not the model's list, so cell indices follow the
			// shown order; rows added to the model's list still appear through the wrapper.
			getTableViewNMCC().setItems(sortedItems);
			getTableViewNMCC().setEditable(true);
			getTableViewNMCC().getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
		    // Each name must match a property of the row entry, which PropertyValueFactory finds
		    // as nameProperty() or getName(); a name that matches nothing leaves the column blank.
		    this.tableColumnNMCCAID.setCellValueFactory(new PropertyValueFactory<NMCCCustomPowerLevelTableRowEntry, String>("aidNMCC"));
		    this.tableColumnNMCCChannelType.setCellValueFactory(new PropertyValueFactory<NMCCCustomPowerLevelTableRowEntry, String>("channelTypeNMCC"));
		    this.tableColumnNMCCWidth.setCellValueFactory(new PropertyValueFactory<NMCCCustomPowerLevelTableRowEntry, String>("widthInGHzNMCC"));
		    this.tableColumnNMCCCentralFreq.setCellValueFactory(new PropertyValueFactory<NMCCCustomPowerLevelTableRowEntry, String>("centralFreqNMCC"));
		    this.tableColumnNMCCPfib.setCellValueFactory(new PropertyValueFactory<NMCCCustomPowerLevelTableRowEntry, String>("pfibNMCC"));
		    this.tableColumnNMCCPowerLevel.setCellValueFactory(new PropertyValueFactory<NMCCCustomPowerLevelTableRowEntry, String>("powerNMCC"));
		    
		    // Edited AIDs are reset on each bind; the wanted-power map is not, so its values still
		    // count in the wanted TOP.
		    alreadyEditedFields =new ArrayList<String>();
			this.tableColumnNMCCPowerLevel.setCellFactory(new Callback<TableColumn<NMCCCustomPowerLevelTableRowEntry, String>, TableCell<NMCCCustomPowerLevelTableRowEntry, String>>() {
				@Override
				public TableCell<NMCCCustomPowerLevelTableRowEntry, String> call(TableColumn<NMCCCustomPowerLevelTableRowEntry, String> attr) {
					// Every power cell gets the same attribute name, so a drag from one power cell
					// can drop into any other.
					NumberRangeTableCell cell =new NumberRangeTableCell("Power Level");
					return (TableCell<NMCCCustomPowerLevelTableRowEntry, String>) cell;
				}
			});
		    
		    
	        // Binding the wrapper's comparator to the table's makes header clicks reorder the
	        // sorted list while the model's list keeps its order.
	        sortedItems.comparatorProperty().bind((ObservableValue<? extends Comparator<? super NMCCCustomPowerLevelTableRowEntry>>) this.getTableViewNMCC().comparatorProperty());	        
		}
		
		/**
		 * Each channel type cell sets the style of its whole row, so the type colours all the text
		 * of that row.
		 */
		private void bindTableRowColor() {
			//use this to control the text color depending on channel type
		    this.tableColumnNMCCChannelType.setCellFactory( new Callback<TableColumn<NMCCCustomPowerLevelTableRowEntry, String>, TableCell<NMCCCustomPowerLevelTableRowEntry, String>>() {
		        @Override
		        public TableCell<NMCCCustomPowerLevelTableRowEntry, String> call(TableColumn<NMCCCustomPowerLevelTableRowEntry, String> column) {
		            return new TableCell<NMCCCustomPowerLevelTableRowEntry, String>() {
		                @Override
		                protected void updateItem(String item, boolean empty) {
		                    super.updateItem(item, empty);
		                    TableRow<NMCCCustomPowerLevelTableRowEntry> tableRow = getTableRow();
		                    if (!empty) {
		                    	// A cell not yet placed has index -1; it is read as row 0 so the
		                    	// lookup below stays in range.
		                    	int currentIndex = indexProperty()
		                                .getValue() < 0 ? 0
		                                : indexProperty().getValue();
		                    	
		                    	// The type is read from the table's items, the sorted list, at
		                    	// this index, which is the row shown, not from the item argument.
		                    	String type = column.getTableView().getItems().get(currentIndex)
		                                .getChannelTypeNMCC();
		                    	// Case-insensitive match on the channel type name: ASE green,
		                    	// SLIC10 blue, TRAFFIC black, NONE grey, anything else red.
		                    	if (type.equalsIgnoreCase(TypeChannel.ASE.toString())) {
		                            tableRow.setStyle("-fx-text-background-color: green");
		                            setText(item);
		                        } else if (type.equalsIgnoreCase(TypeChannel.SLIC10.toString())) {
		                        	tableRow.setStyle("-fx-text-background-color: blue");
		                            setText(item);
		                        } else if (type.equalsIgnoreCase(TypeChannel.TRAFFIC.toString())) {
		                        	tableRow.setStyle("-fx-text-background-color: black");
		                            setText(item);
		                        } else if (type.equalsIgnoreCase(TypeChannel.NONE.toString())) {
		                        	tableRow.setStyle("-fx-text-background-color: grey");
		                            setText(item);
		                        } else {
		                        	tableRow.setStyle("-fx-text-background-color: red"); 
		                        	setText(item);
		                        }
		                    } else {
		                    	// An empty cell clears the row style so a reused row does not keep
		                    	// an old colour.
		                    	tableRow.setStyle(null);
		                        setText(null);
		                    }
		                }
		            };
		        }
		    });
		}
		
		private void bindTableColumnComparator() {
		    // define the table column sort type and add the column to the table
	        tableColumnNMCCAID.setComparator(new IdComparator());
	        tableColumnNMCCAID.setSortType(TableColumn.SortType.ASCENDING);
	        // Putting the AID column in the sort order sorts the table by AID, ascending, with
	        // IdComparator, as soon as it is shown.
	        getTableViewNMCC().getSortOrder().add(tableColumnNMCCAID);
		}
		  

		@Override
		protected ResourceBundle getResources() {
			return PEQUtils.resourcesEqTool;
		}


		@Override
		protected URL getViewURL() {
			return getClass().getResource(FXML_RESOURCE_PATH);
		}


		@Override
		public void disconnect() {
			
		}

		
		 public TableView<NMCCCustomPowerLevelTableRowEntry> getTableViewNMCC() {
				return tableViewCustomPowerNMCC;
		}
		  
		 public NMCCCustomPowerLevelViewModel getModelNmccTable() {
			return nmccTableViewModel;
		}
		  
		 public TableColumn<NMCCCustomPowerLevelTableRowEntry, String> getTableColumnWidth() {
				return tableColumnNMCCWidth;
		}
		  
		 public TableColumn<NMCCCustomPowerLevelTableRowEntry, String> getTableColumnNMCCAID() {
				return tableColumnNMCCAID;
		}
		  
		 public TableColumn<NMCCCustomPowerLevelTableRowEntry, String> getTableColumnChannelType() {
				return tableColumnNMCCChannelType;
		}
		  
		 public TableColumn<NMCCCustomPowerLevelTableRowEntry, String> getTableColumnCentralFreq() {
				return tableColumnNMCCCentralFreq;
		}
		  
		 public TableColumn<NMCCCustomPowerLevelTableRowEntry, String> getTableColumnPfib() {
				return tableColumnNMCCPfib;
		}
		  
		 public TableColumn<NMCCCustomPowerLevelTableRowEntry, String> getTableColumnNMCCPowerLevel() {
				return tableColumnNMCCPowerLevel;
		}
		 
		 public Label getLabelWantedTOP() {
				return labelWantedTOP;
		}
		 
		 public TextField getTextFieldWantedTOP() {
				return textFieldWantedTOP;
		} 
		 
		 public Label getLabelCurrentTOP() {
				return labelCurrentTOP;
		} 
		 
		 public TextField getTextFieldCurrentTOP() {
				return textFieldCurrentTOP;
		} 
		 
		
		 //these can be run when the user enters a value
		  public void setNMCCPowerD(String nmccAid, Double newValue){
			  
			  try{
				  // A null or empty AID is ignored, so no such key enters the map.
				  if(nmccAid == null || nmccAid.isEmpty()){
					  return;
				  }
				  // Both branches store the value as given; a null keeps the AID as a key with no
				  // power, and setWantedTOPText skips it.
				  if(newValue != null){
					  nmccWantedPowers.put(nmccAid, newValue);
				  }else {
					  nmccWantedPowers.put(nmccAid, null);
				  }
			  }catch(Exception e){
				  Context.logError(e);
			  }
		  }
		  
		  //these can be run when the user enters a value
		  public void setNMCCPowerS(String nmccAid, String newValue){
			  
			  try{
				  if(nmccAid == null || nmccAid.isEmpty()){
					  return;
				  }
				  
				  // Text is parsed with Double.valueOf: "-3.5" stores -3.5, while "" or any
				  // non-numeric text throws NumberFormatException, which is logged and leaves the
				  // map as it was.
				  if(newValue == null){
					  setNMCCPowerD(nmccAid, null);
				  }else {
					  setNMCCPowerD(nmccAid, Double.valueOf(newValue));
				  }
			  }catch(NumberFormatException e){
				  Context.logError(e);
			  }catch(Exception e){
				  Context.logError(e);
			  }
		  }
		  
		  /**
		   * Null or empty text stores null for the row's AID; other text is parsed, and a
		   * non-numeric one throws NumberFormatException to the caller, as nothing here catches
		   * it.
		   */
		  public void setMapForNMCCWantedPowers(NMCCCustomPowerLevelTableRowEntry nmccRow, String newValue){
				
				if(newValue != null && !newValue.isEmpty()){	   
				  nmccWantedPowers.put(nmccRow.getAidNMCC(), Double.valueOf(newValue));
				}else {
				  nmccWantedPowers.put(nmccRow.getAidNMCC(), null);	
				}
				
			}
			
		
		/**
		 * @return the wanted power (dBm) of every NMCC the user edited or that was read, by AID
		 */
		public Map<String, Double> getMapForNMCCWantedPowers(){		
			// Returns the live map, the same one getNmccWantedPowers gives, so a caller changing
			// it changes what the cells and the wanted TOP show.
			return nmccWantedPowers;   
		}
		
		//this will store the user interactions
		  //map contains u1a/c001 and user given value
		  public Map<String, Double> getNmccWantedPowers() {
			return nmccWantedPowers;
		}
		  
		  //used to update WANTED TOP from the wanted power levels
		  public void setWantedTOPText(){
				
				// dBm values cannot be added directly, so each wanted power is turned into mW, the
				// mW are summed and the sum is turned back into dBm: two NMCCs at 0 dBm give 1 + 1
				// = 2 mW, shown as 3.01.
				Double wantedTop_mW = 0d;
				
				try{
					for (Map.Entry<String, Double> nmccEntry : getMapForNMCCWantedPowers().entrySet()) {
							
						Double wantedPowerNmcc_dBm = nmccEntry.getValue();
						// AIDs stored with null, such as cleared cells, add nothing.
						if(wantedPowerNmcc_dBm != null){
							Double wantedPowerNmcc_mW = PEQUtils.convert_dBm_To_mW(wantedPowerNmcc_dBm);
							wantedTop_mW = wantedTop_mW + wantedPowerNmcc_mW;
						}			
					} 
				} catch (Exception e) {
					Context.logError(e);
				}
	
				// A zero sum, from an empty map or only null values, has no dBm value, so it is
				// shown unformatted as "0.0".
				if(wantedTop_mW == 0d) {
					textFieldWantedTOP.setText(wantedTop_mW.toString());
				} else {
					textFieldWantedTOP.setText(FORMATTER_2_DP.format(PEQUtils.convert_mW_To_dBm(wantedTop_mW)));
				}
			}
		  
		  
			/**
			 * An editable power cell. Its value lives in the outer nmccWantedPowers map, keyed by
			 * AID, and not in the row entry.
			 */
			public class NumberRangeTableCell extends TableCell<NMCCCustomPowerLevelTableRowEntry, String>{

						/**
						 * Text field of the edit in progress; built in startEdit and set to null
						 * once cancelEdit has stored the value.
						 */
						RangeNumberTextField intF;
						public String attributeName;
						/**
						 * Last non-empty text typed into the field.
						 */
						public String curTxt = "";
						
						public NumberRangeTableCell(String attributeName){
							this.attributeName = attributeName;
							// While a full drag passes over this cell, a drag text whose attribute
							// name matches this cell's is copied into the cell and stored through
							// cancelEdit, so dragging "-2.5" from one power cell over others gives
							// each of their AIDs -2.5.
							setOnMouseDragOver(new EventHandler<MouseDragEvent>() {
								@Override
								public void handle(MouseDragEvent event) {
									if(draggedContents != null && draggedContents.contains(appender)){
										String[] contents = draggedContents.split(appender);
										if(contents[1] != null && contents[1].equals(attributeName)){
											setText(contents[0]);
											cancelEdit();
										}
									}
								}
							});
							
							setOnDragDetected(new EventHandler<MouseEvent>() {
								@Override
								public void handle(MouseEvent event) {
									if(getText() == null || getText().isEmpty()){
										return;
									}
									// startFullDrag begins JavaFX's press-drag-release gesture;
									// without it the other cells get no MouseDragEvent and the
									// drag-over handler above does not run.
									startFullDrag();
									  // The source cell is selected and its text recorded, then
									  // cancelEdit stores it, so starting a drag also ends an edit
									  // in progress.
									  getTableColumn().getTableView().getSelectionModel().select(getIndex(), getTableColumn());
									  draggedContents = getText() + appender + attributeName;
									  setText(getText());
									  cancelEdit();
								}
							});
							
							
						}
						
						
						public void createNumericRangeCell(EquipmentFacilityModel.RangedNumericParameter rangeParam){
							intF = new RangeNumberTextField(rangeParam);
							
						        intF.setOnKeyPressed(new EventHandler<KeyEvent> () {
						                @Override
										public void handle(KeyEvent event) {
						                    // Enter and Escape both end through cancelEdit, which
						                    // stores the text, so Escape keeps the typed value
						                    // too.
						                    if (event.getCode() == KeyCode.ENTER) {
						                        cancelEdit();
						                    } else if (event.getCode() == KeyCode.ESCAPE) {
						                    	cancelEdit();
						                    }
						                }
						            });
			         
							
						  //add an event listener to the text field: we need to save each keypress to a String
				          intF.textProperty().addListener(new ChangeListener(){
								@Override
								public void changed( ObservableValue odsv, Object oldValue, Object newValue){					
									// Each keystroke is copied into the cell text, because
									// cancelEdit stores the cell's getText(), not the field's; an
									// emptied field makes the cell text null.
									if (newValue != null && !newValue.toString().isEmpty()) {
											setText(newValue.toString());	
											curTxt = newValue.toString();
										}
					                else {
					                	setText(null);
					    				}
					             }});
							
						}
						

						/**
						 * Ending an edit is where the value is saved: the cell text goes into the
						 * outer map for the row's AID, the AID is marked edited, the wanted TOP is
						 * recomputed and the cell is redrawn from the map, while the row entry is
						 * left as it was. An exception in any step ends the method silently,
						 * skipping the steps after it.
						 */
						@Override
						public void cancelEdit() {
							try{
								super.cancelEdit();
								//set the global variable field here
								if((getTableRow().getItem()) == null) {
									// A cell with no row item has no AID to store under, so only
									// its text is cleared.
									this.setText(null);
								} else {
								currentlyEditingField = (getTableRow().getItem().aidNMCC.getValue());
									alreadyEditedFields.add(currentlyEditingField);
									
									//store in the map here:
									setMapForNMCCWantedPowers((getTableRow().getItem()), this.getText());
									// The text is stored twice, once by each setter; for an empty
									// text the first stores null and the second's parse fails and
									// is logged, leaving that null.
									setNMCCPowerS(getTableRow().getItem().getAidNMCC(), this.getText());
									
									setWantedTOPText();
								
								// Redraws with the stored value now that the AID is in the edited
								// list; intF is dropped so the next edit builds a new field.
								updateItem(this.getText(), false);
								intF = null;
							}
							}catch(Exception e){
								
							}	
						
						}
						
						
						@Override
						public void startEdit() {
							try{//on start edit, create a range number text field
								super.startEdit();									
									// A new field is built on each edit from a fixed
									// RangedNumericParameter.
									final EquipmentFacilityModel.RangedNumericParameter params = new EquipmentFacilityModel.RangedNumericParameter("-99","99", "2", true);
									
										createNumericRangeCell(params);
										
										// The field replaces the cell text while editing;
										// updateItem returns the cell to text only.
										setGraphic(intF);
										setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
										// The field is seeded with the cell's text as its value,
										// its initial valid value and its text; setting the text
										// fires the listener, which writes the same text back to
										// the cell.
										intF.setValue(this.getText());
										intF.setInitialValidValue(this.getText());
										//send the current value
										intF.setText(this.getText());
							
							}catch(Exception e){
		
							}
						}



				@Override
				public void updateItem(String item, boolean empty) {				
					  try{

							// A row with no item gives no AID, so the cell text is cleared and the
							// rest of this method still runs. The first steps use the row item, not
							// the item argument, so a cell shows the map's value only for an AID the
							// user has already edited.
							NMCCCustomPowerLevelTableRowEntry rowEntry = getTableRow() == null ? null : getTableRow().getItem();
							String aidNMCC = rowEntry == null ? null : rowEntry.aidNMCC.getValue();
								if(aidNMCC != null && alreadyEditedFields.contains(aidNMCC)){
									final Double wantedPowerForThisNmcc = getMapForNMCCWantedPowers().get(aidNMCC);	 
									  if(wantedPowerForThisNmcc != null) {
										  item = getMapForNMCCWantedPowers().get(aidNMCC).toString();
										  this.setText(item);  
									  }else{
										 item = null;
										 this.setText(null); 
									  }
									
								} else {
								this.setText(null);
							}
						
					// Re-enabled first so a cell reused from an empty row becomes editable again;
					// an empty cell shows "" and is disabled.
					this.setDisable(false);
					if(empty) {
						super.updateItem(null, empty);
						this.setText("");
						this.setDisable(true);
						return;
						}
					else if(item != null) { //go in here when something is entered
						// The text is rewritten through Double so a number shows in one form, "3"
						// as "3.0"; a non-numeric item throws, and the empty catch leaves the cell
						// as set so far.
						super.updateItem(item, empty);

						if(!item.isEmpty()){
							this.setText(Double.valueOf(item).toString());
						}
						
						this.setContentDisplay(ContentDisplay.TEXT_ONLY);
						if
						((getTableRow().getItem()) == null) {
							//this will be null sometimes and that is OK, because the cells get thrown around by JavaFX...
							return;
						}
					} else {

						// A null item, from an edited AID stored as null or a row with no power,
						// leaves the cell blank.
						item = null;
						super.updateItem(item, empty);
					}	
					this.setContentDisplay(ContentDisplay.TEXT_ONLY);
				}catch(Exception e){
					  
				}
				}
				
	
		}
		 
		 
}
