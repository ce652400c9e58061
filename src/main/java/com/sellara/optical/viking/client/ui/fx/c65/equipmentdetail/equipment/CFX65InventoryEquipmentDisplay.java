/*
 * Builds a one-row JavaFX table that describes the circuit pack behind a selected C65 element, and
 * places it in the centre of this BorderPane. The constructor first resolves the element to a
 * VikingCircuitPack. That pack is the element's own pack, its physical counterpart's pack, the
 * pack of a port's parent card, or the pack of a shelf's first sub-shelf whose key starts with
 * "SHELF". createEquipmentTable then builds the columns and populateEquipmentTable fills the
 * single row. Both call getColumnInfo, so cells and columns line up by index. isEquipmentDisplay
 * records whether a pack was found; when none is found, no table is set.
 */
package com.sellara.optical.viking.client.ui.fx.c65.equipmentdetail.equipment;

import com.sellara.optical.viking.client.model.c65.C65CircuitPackPhysical;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackProvisioned;
import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.c65.C65PortPhysical;
import com.sellara.optical.viking.client.model.c65.C65PortProvisioned;
import com.sellara.optical.viking.client.model.c65.C65Shelf;
import com.sellara.optical.viking.client.model.c65.C65SubShelf;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmUtil;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.inventory.VikingCircuitPack;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.ScrollBar;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.layout.BorderPane;
import javafx.util.Callback;

/**
 * To display the Inventory Equipment display view
 */
public class CFX65InventoryEquipmentDisplay extends BorderPane {

	// C65 attribute keys
	private static final String CTYPE = "CTYPE"; 

	/**
	 * Set in the constructor from the NE's "Object" property, then read by getBayID and the shelf
	 * column; it stays null when the constructor returns early.
	 */
	private Viking viking;
	private boolean isEquipmentDisplay = false;

	/**
	 * Supplies the localised column titles and the translated cell values, both looked up through
	 * getStringSafely.
	 */
	public static final ResourceAdapter resources = new ResourceAdapter("client.app.inventory.general", CFX65InventoryEquipmentDisplay.class.getClassLoader());

	private static final String SHELF = "SHELF";
	private static final String SLOT = "SLOT";
	private static final String SLOT_TYPE = "SLOT TYPE";
	private static final String STYPE = "STYPE";
	private static final String PEC = "PEC";
	private static final String REL = "REL";
	private static final String CLEI = "CLEI";
	private static final String SER = "SER";
	private static final String MDAT = "MDAT";
	private static final String AGE = "AGE";
	private static final String ONSC = "ONSC";
	private static final String ADDITIONAL_INFO = "ADDITIONAL INFORMATION";
	private static final String SNMPINDEX = "SNMPINDEX";
	private static final String TCUR = "TCUR";
	private static final String TAVG = "TAVG";
	private static final String WIDTH = "WIDTH";
	/**
	 * These indexes must match the order in which getColumnInfo adds its entries. Indexes 0 to 3
	 * are computed specially in populateEquipmentTable, while every other column reads the
	 * attribute named by its column key.
	 */
	private static final int SHELF_COL = 0;
	private static final int SLOT_COL = 1;
	private static final int SLOT_TYPE_COL = 2;
	private static final int CTYPE_COL = 3;

	/**
	 * Constructor
	 * 
	 * @param element
	 * @param ne
	 * @param shelf
	 */
	public CFX65InventoryEquipmentDisplay(CElement element, CNE ne, CShelf shelf) {

		// Only a CNEContainer can lead to equipment; any other element returns before viking is
		// set, leaving an empty pane with isEquipmentDisplay false.
		CNEContainer neContainer;
		if (element instanceof CNEContainer) {
			neContainer = (CNEContainer) element;
		} else {
			return;
		}
		
		// OMC2 containers get the same empty result.
		if (neContainer.getAID().getType().equals("OMC2")) {
			return;
		}
		viking = ne.getProperty("Object", Viking.class);
		MemberShelf currentMemberShelf = shelf.getProperty("Object", MemberShelf.class);
		boolean bayIdSupported = ne.isBayIDSupported();
		CircuitPackI equipment = null;

		// Get the equipment
		if (neContainer instanceof C65PortPhysical) {
			// A physical port
			equipment = neContainer.getProperty("Object", VikingCircuitPack.class);
		} else if (neContainer instanceof C65PortProvisioned && neContainer.getPhysical() != null) {
			equipment = neContainer.getPhysical().getProperty("Object", VikingCircuitPack.class);
		} else if (neContainer instanceof C65CircuitPackPhysical) {
			// A physical card
			equipment = neContainer.getProperty("Object", VikingCircuitPack.class);
		} else if (neContainer instanceof C65CircuitPackProvisioned && neContainer.getPhysical() != null) {
			equipment = neContainer.getPhysical().getProperty("Object", VikingCircuitPack.class);
		} else if (neContainer instanceof C65Port) {
			// A port that is neither a physical nor a provisioned port takes the pack of its
			// parent card; the parent must be a CNEContainer for this cast to succeed.
			CNEContainer pneContainer = (CNEContainer) neContainer.getParent();

			if (pneContainer instanceof C65CircuitPackPhysical) {
				equipment = pneContainer.getProperty("Object", VikingCircuitPack.class);
			} else if (pneContainer instanceof C65CircuitPackProvisioned && pneContainer.getPhysical() != null) {
				equipment = pneContainer.getPhysical().getProperty("Object", VikingCircuitPack.class);
			}
		} else if (neContainer instanceof C65Shelf) {
			List<C65SubShelf> subShelfList = neContainer.getElements(C65SubShelf.class, false);

			// Grab the first shelf
			for (C65SubShelf subShelf : subShelfList) {
				if (subShelf.getKey().startsWith(SHELF)) {
					equipment = subShelf.getProperty("Object", VikingCircuitPack.class);
					break;
				}
			}
		}
		// The flag is set before the table is built, so callers can tell whether a table will be
		// present.
		setEquipmentDisplay(equipment != null);
		// If we have an equipment at this level we create the table view.
		if (equipment != null) {
			// The container's own alarms decide the row colour in setAlramColor.
			List<CAlarm> alarmList = (List<CAlarm>) neContainer.getAlarms(false);
			SLVEquipmentTableView tableView = createEquipmentTable();
			populateEquipmentTable(equipment, tableView, bayIdSupported, alarmList, currentMemberShelf);
			setCenter(tableView);
		}

	}

	/**
	 * Sets the row's alarm colour from the alarms raised against the equipment.
	 * 
	 * @param alarmList
	 * @param eqp
	 * @param row
	 */
	private void setAlramColor(List<CAlarm> alarmList, CircuitPackI eqp, SLVEquipmentRow row){
		// Only a VikingCircuitPack has an AID to match, so any other pack leaves the row colour
		// null.
		if (eqp instanceof VikingCircuitPack) {
			VikingCircuitPack vikEqup = (VikingCircuitPack) eqp;
			String vikAID = vikEqup.getAID();
			// shownRank holds the highest severity applied so far: 1 for warning, 2 for minor, 3
			// for major and 4 for critical. Example: with a minor alarm followed by a warning, the
			// minor alarm sets rank 2, and the warning test fails because 2 is not below 1.
			int shownRank = 0;
			for (CAlarm alarm : alarmList) {
				// The first severity test that matches sets the colour, and each later match
				// overwrites it, so critical beats major, major beats minor, and minor beats
				// warning. Across several matching alarms, the most severe one wins.
				CAID aid = alarm.getProperty("Unit Raw", CAID.class);
				String alarmAID = aid.getAIDOriginal();
				// An alarm counts only when its original unit AID equals the pack's AID string
				// exactly.
				if (vikAID.equals(alarmAID)) {
					if (alarm.isWarning() && shownRank < 1) {
						row.setAlarmColor( CFXAlarmUtil.getColor(alarm.getSeverity()));
						shownRank = 1;
					}
					if (alarm.isMinor() && shownRank < 2) {
						row.setAlarmColor( CFXAlarmUtil.getColorMinor());
						shownRank = 2;
					}
					if (alarm.isMajor() && shownRank < 3) {
						row.setAlarmColor( CFXAlarmUtil.getColorMajor());
						shownRank = 3;
					}
					if (alarm.isCritical() && shownRank < 4) {
						row.setAlarmColor( CFXAlarmUtil.getColorCritical());
						shownRank = 4;
					}

				}
			}
		}
	}
	
	/**
	 * Method to get bay id
	 * 
	 * @param currentShelf
	 * @return the shelf's bay id, "ALL" for all shelves, otherwise an empty string
	 */
	private String getBayID(MemberShelf currentShelf) {
		// Requires viking to be set and its shelf model to be a VikingShelfModel. The
		// getAllShelves() sentinel yields "ALL", any other shelf yields its bay id, and null
		// yields "".
		MemberShelfModel myMemberShelfModel = ((VikingShelfModel) viking.getShelfModel()).getMemberShelfModel();

		if ((currentShelf != null) && !currentShelf.equals(myMemberShelfModel.getAllShelves())) {
			return currentShelf.getBayId();
		} else if (currentShelf != null && currentShelf.equals(myMemberShelfModel.getAllShelves())) {
			return "ALL";
		} else {
			return "";
		}

	}

	/**
	 * Method to populate the table
	 * 
	 * @param cp
	 * @param tableView
	 * @param bayIdSupported
	 * @param alarmList
	 * @param currentMemberShelf
	 */

	private void populateEquipmentTable(CircuitPackI cp, SLVEquipmentTableView  tableView, boolean bayIdSupported, List<CAlarm> alarmList, MemberShelf currentMemberShelf){

		// Each call builds exactly one row, whose cells are keyed by the column index as a string
		// ("0", "1", and so on).
		List<SLVEquipmentRow> tableViewDataBackingModel = new ArrayList<SLVEquipmentRow>();
		
		if (tableView != null) {
			// Create the columns
			List<ConstantI> columnInfo = getColumnInfo();	
			SLVEquipmentRow equiRow = new SLVEquipmentRow();
			equiRow.setCurrEqu(cp);
			setAlramColor(alarmList, cp, equiRow);
			for (int colNum = 0; colNum < columnInfo.size(); colNum++) {
				// The key must be registered here before setValue below, because setValue looks up
				// the property that addColumn creates.
				equiRow.addColumn(String.valueOf(colNum));

				String columnName = columnInfo.get(colNum).getKey(); 
				Object value = null;

				switch(colNum){
				case SHELF_COL:
					Id eqpID = (Id)cp.getId();
					int shelfId = eqpID.getShelfId();
					// A shelf id of Integer.MAX_VALUE is treated as having no shelf, so value
					// stays null and the cell shows "-".
					if (shelfId != Integer.MAX_VALUE) {
						String bay = getBayID(currentMemberShelf);
						// Example for shelf id 3: shelfAid is "SHELF-3". When viewing all shelves
						// with bay ids supported, the cell is the bay number plus "-" plus the
						// physical shelf. For one shelf, it is that shelf's bay id plus "-" plus
						// the physical shelf. Without bay support, it is just "3".
						if (bay != null && "ALL".equals(bay) && viking != null && viking.isBayIDSupported()) {
							String shelfAid = "SHELF-" + shelfId;
							value = viking.getBayNumber(shelfAid) + "-" + viking.getPhysicalShelf(shelfAid);
							break; 
						} else if (viking != null && viking.isBayIDSupported()) {	
							String shelfAid = "SHELF-" + shelfId;
							value = getBayID(currentMemberShelf) + "-" + viking.getPhysicalShelf(shelfAid);
							break;
						} else {
							value = String.valueOf(shelfId);	
						}
					}
					break;
				case SLOT_COL:
					Id id = (Id) cp.getId();
					String sval = id.toString();
					// An empty id string leaves value null, and the cell shows "-".
					if (sval.length() > 0) {
						value = sval;
					}
					break;
				case SLOT_TYPE_COL:
					value = cp.getSlotType();
					break;
				case CTYPE_COL:
					value = cp.getBaseString();
					break;
				default:
					// For ordinary columns, the attribute named by the column key is read, with
					// "-" when it is absent; it is translated at the fallback below.
					String colValue = cp.getAttributes().getPropertyValue(columnName, "-").toString();
					// This column gathers every attribute that is not STYPE and is not already
					// matched, through Constant equality, by an existing column. The TreeMap sorts
					// the entries by translated name. Stripping the first and last characters of
					// its toString turns "{A=1, B=2}" into "A=1, B=2".
					if (ADDITIONAL_INFO.equals(columnName)) {
						java.util.Enumeration<String> properties = cp.getAttributes().propertyNames();
						java.util.TreeMap<String, String> additionalInforamtions = new java.util.TreeMap<String, String>();
						while (properties.hasMoreElements()) {
							String propName = properties.nextElement();
							if (!propName.equals(STYPE) && !columnInfo.contains(new com.jalnovel.optical.viking.util.Constant(propName))) {
								Object propValue = cp.getAttributes().getPropertyValue(propName);
								if (propValue != null) {
									additionalInforamtions.put(resources.getStringSafely(propName), resources.getStringSafely(propValue.toString()));
								}
							}
						}
						if (additionalInforamtions.size() > 0) {
							value = additionalInforamtions.toString().substring(1, additionalInforamtions.toString().length()-1);
						}
					}
					// Reached for every ordinary column, and for ADDITIONAL INFORMATION when no
					// extra attributes were found.
					if (value == null) {
						value = resources.getStringSafely(colValue);
					}
					break;
				}

				// A null value is shown as "-" so that no cell stays empty.
				if (value != null) {
					equiRow.setValue(String.valueOf(colNum), value.toString());
				} else {
					equiRow.setValue(String.valueOf(colNum), "-");
				}
			}
			tableViewDataBackingModel.add(equiRow);
			// setData replaces any earlier items and selects this single row.
			tableView.setData(tableViewDataBackingModel);
		}
	}


	/**
	 * Method to get information about the column headers
	 * 
	 * @return List<ConstantI> columnInfo
	 */

	private List<ConstantI> getColumnInfo(){
		// The insertion order here sets each column's index. SHELF_COL to CTYPE_COL and the check
		// for column 4 in createEquipmentTable depend on it, so reordering moves their special
		// handling to other columns.
		List<ConstantI> columnInfo = new ArrayList<ConstantI>();
		columnInfo.add(new com.jalnovel.optical.viking.util.Constant(SHELF, resources.getStringSafely(SHELF)));
		columnInfo.add(new com.jalnovel.optical.viking.util.Constant(SLOT, resources.getStringSafely(SLOT)));
		columnInfo.add(new com.jalnovel.optical.viking.util.Constant(SLOT_TYPE, resources.getStringSafely(SLOT_TYPE)));
		columnInfo.add(new com.jalnovel.optical.viking.util.Constant(CTYPE, resources.getStringSafely(CTYPE)));
		columnInfo.add(new com.jalnovel.optical.viking.util.Constant(PEC, resources.getStringSafely(PEC)));
		columnInfo.add(new com.jalnovel.optical.viking.util.Constant(REL, resources.getStringSafely(REL)));
		columnInfo.add(new com.jalnovel.optical.viking.util.Constant(WIDTH, resources.getStringSafely(WIDTH)));
		columnInfo.add(new com.jalnovel.optical.viking.util.Constant(CLEI, resources.getStringSafely(CLEI)));
		columnInfo.add(new com.jalnovel.optical.viking.util.Constant(SER, resources.getStringSafely(SER)));
		columnInfo.add(new com.jalnovel.optical.viking.util.Constant(MDAT, resources.getStringSafely(MDAT)));
		columnInfo.add(new com.jalnovel.optical.viking.util.Constant(AGE, resources.getStringSafely(AGE)));
		columnInfo.add(new com.jalnovel.optical.viking.util.Constant(ONSC, resources.getStringSafely(ONSC)));
		columnInfo.add(new com.jalnovel.optical.viking.util.Constant(SNMPINDEX, resources.getStringSafely(SNMPINDEX)));
		columnInfo.add(new com.jalnovel.optical.viking.util.Constant(TCUR, resources.getStringSafely(TCUR)));
		columnInfo.add(new com.jalnovel.optical.viking.util.Constant(TAVG, resources.getStringSafely(TAVG)));
		columnInfo.add(new com.jalnovel.optical.viking.util.Constant(ADDITIONAL_INFO, resources.getStringSafely(ADDITIONAL_INFO)));
		return columnInfo;
	}

	/**
	 * Create the Equipment Display table
	 * 
	 * @return the equipment table with its columns created
	 */
	private SLVEquipmentTableView createEquipmentTable() {
		// Create the columns
		List<ConstantI> columnInfo = getColumnInfo();		
		SLVEquipmentTableView tableView = new SLVEquipmentTableView();
		int columnCount = columnInfo.size();

		for (int column = 0; column < columnCount; column++) {
			// The header comes from the Constant's toString, while populateEquipmentTable uses
			// getKey for the same entry.
			String columnTitle = columnInfo.get(column).toString();
			TableColumn newColumn = new TableColumn();		
			// This cell factory is used to set a min width for a specific column.
			// If col is 4, then we're working on the PEC column
			if (column == 4) {
				newColumn.setMinWidth(150);
				// Column 4 gets its own cell renderer; every other column uses the table's default
				// cells.
				newColumn.setCellFactory(new Callback<TableColumn<SLVEquipmentRow, String>, TableCell<SLVEquipmentRow, String>>() {
					@Override
					public TableCell<SLVEquipmentRow, String> call(TableColumn<SLVEquipmentRow, String> param) {
						return new CFX65EquipmentTableAIDCellRenender();
					}
				});
			}
			// The column id is the index string, the same key the row uses for its cells, so a
			// cell shows the row property stored under its column's index.
			tableView.addColumn(newColumn, String.valueOf(column), WidgetUtilities.convertToBlockCaps(columnTitle));
		}
		// Only one row can be selected at a time, which matches the single row that setData
		// selects first.
		tableView.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);

		return tableView;
	}

	/**
	 * Searches the rendered nodes with the "scroll-bar" style class and returns the first one with
	 * the requested orientation. It returns null when none matches, for example before the table's
	 * skin has been built.
	 */
	private ScrollBar findScrollBar(TableView<?> table, Orientation orientation) {
		Set<Node> set = table.lookupAll(".scroll-bar"); //$NON-NLS-1$
		for (Node node : set) {
			ScrollBar bar = (ScrollBar) node;
			if (bar.getOrientation() == orientation) {
				return bar;
			}
		}
		return null;
	}

	public boolean isEquipmentDisplay() {
		return isEquipmentDisplay;
	}

	public void setEquipmentDisplay(boolean isEquipmentDisplay) {
		this.isEquipmentDisplay = isEquipmentDisplay;
	}

}
