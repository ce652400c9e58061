/*
 * Builds and maintains the facility inventory table for one equipment and facility rate. Columns
 * and rows come from the display parameters of the OTN data wrapper, and the column layout, row
 * selection and column-filter choices are kept per equipment AID so they survive a rebuild. While
 * active, one button listener routes clicks to the edit, delete, refresh, add-child, ranges, test
 * and launcher handlers, which mostly act on the first selected facility; the model's post*
 * callbacks then close dialogs and restore button states. The class also supplies parent and
 * sibling data to the add-child dialog by parsing facility AIDs and ids, and it drives a JavaFX
 * shelf-level facility table and edit panel whose refresh runs on the FX thread. activate must run
 * before any handler, because it creates the button listener and fetches the auto-refresh check
 * box; deactivate detaches them again and stops polling.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.sellara.optical.viking.client.app.shelflevelviewfx.SLVFacilityTableView;
import com.sellara.optical.viking.client.app.shelflevelviewfx.table.SLVFacilityRow;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.util.AidComparator;
import com.sellara.optical.viking.widgets.GenericEditPanel;
import com.jalnovel.common.model.CommonModelI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.smtable.TableColumnSortInfo;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultEquipmentController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanelFx;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacilityFilterPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.RangesControlPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.RefreshFacilityFromSLV;
import com.jalnovel.optical.viking.client.app.equipmentFacility.lanePower.LanePowerController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.osrpInfo.OsrpInfoController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.osrpInfo.OsrpInfoModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.msi.MSIController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.msi.MSIModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.trailTrace.OTNTrailTraceController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.FacilityInventoryPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityDeleteDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityRangesDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.pollingfacility.FacilityPollingController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.pollingfacility.FacilityPollingUtilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.storm.StormController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.MainTestFunctionController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;
import com.jalnovel.optical.viking.equipment.facility.operation.RefreshFacOperation;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.cliProvisioning.Controller.CLIProvisioningController;
import com.jalnovel.optical.viking.server.app.equipmentFacility.lanePower.LanePowerModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationAction;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Startable;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.TreeSet;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.GridPane;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Besides extending the facility controller adapter, the class acts as the ParentModel that
 * answers getParentData for the add-child dialog, and as the polling utility that its own
 * FacilityPollingController is built with.
 */
public class GenericFacilityController  extends FacilityControllerAdapter implements EquipFacResourcesI,ParentModel  , FacilityPollingUtilityI{

	//OTN Parameters Mapping Details
	private static final String SUPPTP = "SUPPTP";
	/**
	 * The hyphen marks where a child suffix starts inside a facility id, as in getAllSiblingData.
	 */
	private static final char HYPHEN = '-';
	/**
	 * In a child suffix such as "-2P3T1", the text between the leading hyphen and 'P' is the ODU
	 * rate, the digits after 'P' are the port, and the digits after 'T' are the TCM number.
	 */
	private static final char PARENT_CHARACTER = 'P';
	private static final char TCM_CHARACTER = 'T';
	/**
	 * Used with contains() to decide whether a child suffix carries a TCM number after its port.
	 */
	private static final String TCM_STRING = "T";
	/**
	 * Prefix joined to the parsed rate text to form an ODU_RATE enum name, so rate "2" becomes
	 * ODU2.
	 */
	private static final String ODU = "ODU";
	/**
	 * Provisioning mode that addValuesWithSetDefaultForExtraAttribute compares with getProvMode();
	 * createProvPanelFx passes the literal 1, the same value, for its edit panels.
	 */
	public static final int EDIT_MODE = 1;
	protected static final int ADD_MODE = 2;
	/**
	 * The FX edit panel last built for the shelf-level table. postFacilityRefreshOperationFromSLV
	 * reloads it after a refresh, so it must be set first, either here or through its setter.
	 */
	private FacProvPanelFx currentSLVFacProPanel;
	/**
	 * The add-child or provisioning panel currently served. getPanelComponent, getParentODURate
	 * and setSystemValuesForFacility branch on its runtime type and return nothing for any other
	 * type.
	 */
	protected JPanel pPanel;
	protected Product product;
	protected Session session;
	/**
	 * The facility chosen in the JavaFX shelf-level table. After a refresh it is swapped for the
	 * reloaded facility with the same AID.
	 */
	private FacilityI currentFacInSLVTab=null;
	private PropertyList oProfile;
	/**
	 * Set by setMTSelected when a loaded secondary state contains MT.
	 */
	private boolean isMT = false;
	/**
	 * Dialog hidden by handleSLVFxShowFacilitiesDialogOKAPPLYButton when that handler runs.
	 */
	protected JBusyDialog currentRightClickSLVFxShowFacilitiesDialog;//TL1
    protected Node popupContentTabPane;
	/**
	 * Container that receives the FX edit panel. populateSlvFxShowFacilitiesEditPanel does nothing
	 * while this is null.
	 */
	protected GenericEditPanel slvFxShowFacilitiesProvPanel;


	/**
	 * To highlight selected facility / equipment
	 */
	private Map<String,int[]> lastSelectedFacs;
	/**
	 * For each equipment AID, the selected combo index of every column filter. refreshTableModel
	 * applies an entry once and then it is removed.
	 */
	private Map<String, Map<ConstantI, Integer>> lastSelectedColumnFilters;
	/**
	 * Shared with the caller through setSamePortFacilityMap and setFacilityMapForRefresh. The FX
	 * refresh replaces the entry for the current facility's rate, keyed by the rate object here
	 * and by the rate key in the other map.
	 */
	private Map<FacilityRateI,List<FacilityI>> samePortFacilityMap=null;
	private Map<String, List<FacilityI>> facilityMapForRefresh = null;
		/**
		 * True while more than one table row is selected; the row listener updates it on every
		 * selection change.
		 */
		protected boolean multipleSelection = false;

	/**
	 * The facility and rate loaded into the FX edit panel; edit-mode defaults in
	 * addValuesWithSetDefaultForExtraAttribute also read currentFac.
	 */
	protected FacilityI currentFac;
	protected FacilityRateI currentFacRate;
	/**
	 * One listener instance shared by every filter combo. It is created on the first add and
	 * dropped in deactivate.
	 */
	protected FacilityColumnFilterItemListener facColFilterListener;
	/**
	 * The distinct attribute values found for each filter column during the last
	 * refreshTableModel, used to fill the filter combos.
	 */
	protected Map<ConstantI,Set<ConstantI>> facilityFilterParams;

	/**
	 * getMatedEqp asks for the mated equipment only when this attribute holds a value containing
	 * MXC.
	 */
	private static final String EQPTMODE = "EQPTMODE";
	private static final String MATEEQPT1 = "MATEEQPT1";
	private static final String MXC = "MXC";


	/**
	 * Resource bundle read for the fixed MAPPING text shown on facilities whose RATE is ETHFLEX.
	 */
	final ResourceAdapter  mappingProperties = new ResourceAdapter ("equipment.MAPPING", GenericFacilityController.class.getClassLoader());

	/**
	 * Saved layout of one column: position is its 0-based place in the view order and size is its
	 * width in pixels, both captured by updateColumnMap.
	 */
	private class ColoumData{
		int position;
		int size;
	}

	/**
	 * Saved column layouts keyed by equipment AID, then by header text with html tags removed.
	 * Deleted equipment drops its entry, and cleanUp sets the whole map to null.
	 */
	protected  Map<String, Map<String,ColoumData>> columnData = null;

	/**
	 * Table row listener.
	 */
	private class FacilityTableRowListener
	implements TableRowListener {

		/**
		 * Respond to the selection of a table row.
		 * @param modelRowIndexes the indexes of the selected rows. These indexes
		 * are based on the model, not the view.
		 */
		public void rowsSelected(List<Integer> modelRowIndexes) {
			// Update the current rows
			eqpFacModel.getEFPUtils().setSelectedFacs(modelRowIndexes);
			// The selected facilities are read back after the indexes are stored, so
			// multipleSelection follows what the utilities resolved; a null list counts as no
			// selection.
			List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
			multipleSelection = selectedFacs != null && selectedFacs.size() > 1;
			// The count comes from the view's selected row count, not from the list of facilities.
			eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel().setNumberOfSelectedFacilitities(Integer.toString(eqpFacModel.getEFPUtils().
					getFacilityInventoryPanel().getTablePanel().getTable().getSelectedRowCount()));
			// The order matters: setButtonStates sets every button for the selection, then
			// setDeleteButtonState can only turn delete off when nothing is selected.
			setButtonStates();
			setDeleteButtonState();
		}

		/**
		 * Respond to the visibility of a table.
		 * @param rowCount the number of visible rows
		 */
		public void rowsVisible(int rowCount) {
			// Do nothing
		}
	}

	/**
	 * ButtonListener
	 */
	private class ButtonListener
	implements ActionListener {

		/**
		 * Dispatches the default buttons, the specific buttons and the auto-refresh check box
		 * through one listener.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {

			JComponent component =
				(JComponent)e.getSource();
			// The source is disabled before handling so a second click cannot start the same
			// action twice. The handlers and post* callbacks enable it again where they finish,
			// for example postEditFacility for the edit button and each launcher for its own
			// button.
			component.setEnabled(false);

			if(component ==
				eqpFacModel.getEFPUtils().getEditButton()) {

				handleEditButton();
			} else if(component ==
				eqpFacModel.getEFPUtils().getDeleteButton()) {

				handleDeleteButton();
			} else if(component ==
				eqpFacModel.getEFPUtils().getRefreshButton()) {
				handleFacRefreshButton();
			} else if (component == chkAutoRefresh) {
				handleFacRefreshCheckBox();
			}
			else {
				// Any other source is cast to JButton; a non-button source registered with this
				// listener would throw ClassCastException here.
				handleOtherButtons((JButton) component);
			}
		}
	}

	/**
	 * Reacts only to SELECTED events; a combo also sends DESELECTED for the old item, which is
	 * ignored, so each change filters the table once.
	 */
	class FacilityColumnFilterItemListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {

			if(e.getStateChange() == ItemEvent.SELECTED) {

				ConstantI item =
					(ConstantI)e.getItem();
				if(item!=null){
					filterFacilities(true);
				}
			}
		}

	}


	/**
	 * With reset true, builds one case-insensitive regex filter for each combo not set to ALL and
	 * joins them with AND; with reset false, removes all filtering. For example, choosing OOS in
	 * one filter adds "(?i)OOS" on that column, and RowFilter.regexFilter matches it anywhere in
	 * the cell text.
	 */
	private void filterFacilities(boolean reset){
		FacilityFilterPanel filterPanel = eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel();
		JTable table = eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable();
		// The table's sorter is expected to be a TableRowSorter, as the cast requires.
		TableRowSorter<TableModel> sorter = (TableRowSorter<TableModel>)table.getRowSorter();
		if(reset){
			Map<ConstantI, JComboBox> comboBoxMap = filterPanel.getComboBoxMap();
			if(comboBoxMap != null && comboBoxMap.size()>0){
				List<RowFilter<Object,Object>> rowFilterList = new ArrayList<RowFilter<Object,Object>>(comboBoxMap.size());
				Set<ConstantI> keySet = comboBoxMap.keySet();
				for(ConstantI key : keySet){
					JComboBox filterBy =comboBoxMap.get(key);
					ConstantI selected = (ConstantI)filterBy.getSelectedItem();
					if(selected != null && !"ALL".equals(selected.getKey())){
						String text = "(?i)" + selected.toString();
						// Headers that contain "<br>" are registered wrapped in html tags, so the
						// lookup uses the same form.
						String colIdentifier = key.toString().indexOf("<br>")>=0? "<html>" + key.toString()+ "</html>": key.toString();
						try {
							// getColumnIndex throws when no column has the identifier, for example
							// a hidden filter column. The exception is logged and that filter is
							// skipped.
							int index = table.getTableHeader().getColumnModel().getColumnIndex(colIdentifier);
							if(index != -1){
								// RowFilter indexes model columns, so the view index is converted
								// after the lookup.
								index = table.convertColumnIndexToModel(index);
								rowFilterList.add(RowFilter.regexFilter(text, index));
							}
						} catch(Exception e){
							Context.logError(e.getMessage());
						}
					}
				}
				// When every combo shows ALL, or no lookup succeeded, the null filter shows all
				// rows.
				if(rowFilterList.isEmpty()){
					sorter.setRowFilter(null);
				}
				else {
					RowFilter<Object, Object> af = RowFilter.andFilter(rowFilterList);
					sorter.setRowFilter(af);
				}

			}
		} else {
			sorter.setRowFilter(null);
		}
	}

	/**
	 * Rebuilds the filter combos for the rate chosen in the facility combo.
	 */
	protected void createFacilityColumnFilterPanel(){
		FacilityInventoryPanel facilityInventoryPanel = eqpFacModel.getEFPUtils().getFacilityInventoryPanel();
		FacilityRateI rate = (FacilityRateI)facilityInventoryPanel.getFacilityComboBoxModel().getSelectedItem();
		List<ConstantI> filters = (ArrayList)getFacilityColumnFilters(rate);
		// Listeners come off the old combos first so replaced combos do not keep the shared
		// listener.
		removeFacilityFilterColumnListeners();
		if(filters.size()>0){
			facilityInventoryPanel.createFacilityColumnFilterPanel((ArrayList)filters);
			addFacilityFilterColumnListeners();
		}
		else {
			// With no filter columns for the rate, the panel is removed and any leftover row
			// filter is cleared.
			facilityInventoryPanel.removeFacilityColumnFilterPanel();
			filterFacilities(false);
		}

	}

	/**
	 * Attaches the one shared listener to every filter combo, creating it on first use.
	 */
	public void addFacilityFilterColumnListeners() {
		FacilityInventoryPanel facilityInventoryPanel = eqpFacModel.getEFPUtils().getFacilityInventoryPanel();
		Map<ConstantI, JComboBox> comboMap = facilityInventoryPanel.getFacilityFilterPanel().getComboBoxMap();
		if(comboMap!=null && comboMap.size()>0){
			Set<ConstantI> keySet = comboMap.keySet();
			for(ConstantI key : keySet){
				if(facColFilterListener==null){
					facColFilterListener = new FacilityColumnFilterItemListener();
				}
				comboMap.get(key).addItemListener(facColFilterListener);
			}
		}

	}

	/**
	 * Does nothing until addFacilityFilterColumnListeners has created the listener.
	 */
	public void removeFacilityFilterColumnListeners() {
		FacilityInventoryPanel facilityInventoryPanel = eqpFacModel.getEFPUtils().getFacilityInventoryPanel();
		Map<ConstantI, JComboBox> comboMap = facilityInventoryPanel.getFacilityFilterPanel().getComboBoxMap();
		if(comboMap!=null && comboMap.size()>0 && facColFilterListener!=null){
			Set<ConstantI> keySet = comboMap.keySet();
			for(ConstantI key : keySet){
				comboMap.get(key).removeItemListener(facColFilterListener);
			}
		}
	}

	@Override
	public void populateFacilityColumnFilterModel(){
		FacilityInventoryPanel facilityInventoryPanel = eqpFacModel.getEFPUtils().getFacilityInventoryPanel();
		FacilityRateI rate = (FacilityRateI)facilityInventoryPanel.getFacilityComboBoxModel().getSelectedItem();
		List<ConstantI> colFilters= getFacilityColumnFilters(rate);
		if(colFilters.size()>0){
			Map<ConstantI, JComboBox> comboBoxMap = facilityInventoryPanel.getFacilityFilterPanel().getComboBoxMap();
			if(comboBoxMap != null && comboBoxMap.size()>0){
				// filterFacilities recognises this entry by its key ALL and adds no row filter for
				// it.
				ConstantI firstElem = new Constant("ALL");
				Iterator<ConstantI> itr = colFilters.iterator();
				while(itr.hasNext()){
					ConstantI colFilter = itr.next();
					JComboBox combo = comboBoxMap.get(colFilter);
					if(combo != null) {
						Object selected = combo.getSelectedItem();
						combo.removeAllItems();
						Set<ConstantI> list = facilityFilterParams.get(colFilter);
						// No values are collected when the table has no facilities
						if(list!=null){
							Iterator<ConstantI> paramItr = list.iterator();
							while(paramItr.hasNext()){
								combo.addItem(paramItr.next());
							}
						}
						combo.insertItemAt(firstElem, 0);
						if(selected != null) {
							combo.setSelectedItem(selected);
						} else {
							combo.setSelectedIndex(0);
						}
					}
				}
			}
		}
	}

	@Override
	public List getFacilityColumnFilters(FacilityRateI facilityRate){
		EquipmentI carrierEqp = equipment;
		if (equipment.getType().isPluggable() || EquipmentAndFacilityUtil.isSubModule(equipment)) {
        	carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }
		String extra = getExtraToFetchParams();
		List values = eqpFacModel.getOTNDataWrapper().getFacilityColumnFilters(carrierEqp,facilityRate, extra);
		// A null answer becomes an empty list, so callers can call size() and contains() without
		// checks.
		if(values==null){
			values = new ArrayList();
		}
		return values;

	}


	/**
	 * Facilities Table Mouse Listener
	 */
	private class FacilityTableMouseListener extends MouseAdapter{
		/**
		 * Each click on the table checks polling again against the current selection, so it starts
		 * or stops as rows are picked.
		 */
		@Override
		public void mouseClicked(MouseEvent e) {
			startFacilityAutoRefersh();

		}
	}

	// Button lists for the default and specific commands
	protected List<JButton> defaultButtons= null;
	/**
	 * Rebuilt from the utility getters on every getSpecificButtons call.
	 */
	protected List<JButton> specificButtons= null;

	/**
	 * Created in activate and set to null in deactivate and cleanUp.
	 */
	protected ButtonListener
	buttonListener= null;

	protected FacilityTableRowListener tableRowListener;

	// Controllers that need to be retained
	private MainTestFunctionController
		mainTestFunctionController= null;

	/**
	 * Held only while its dialog is shown by handleOtherButtons.
	 */
	private OsrpInfoController
		osrpInfoController=null;
	/**
	 * Column key of the facility name column; its cells hold the facility string with the bay id
	 * added when bay ids are supported.
	 */
	private final static String NAME="NAME";
	/**
	 * Placeholder attribute value; formatting steps skip it and keep the raw text.
	 */
	private final static String UNKNOWN="UNKNOWN";

	//Refresh warning attribute for facility cards
	JPanel refreshWarningPanel = new JPanel();
	/**
	 * Parts of the lookup path built by isRefreshWarningReq, which has the shape
	 * OTN/<base>/FACILITY_LEVEL/<rate key>/REFRESH_WARNING_PANEL.
	 */
	private static final String SLASH ="/";
	private static final String OTN ="OTN"+SLASH;
	private static final String FACILITY_LEVEL_HIERARCHY=SLASH+"FACILITY_LEVEL";
	private static final String REFRESH_WARNING_PANEL = "REFRESH_WARNING_PANEL";

	/**
	 * Static, so every instance shares it; the three-argument constructor overwrites it for all
	 * controllers.
	 */
	private static boolean _isOTN = true;
	/**
	 * Fetched from the filter panel in activate. setButtonStates, setButtonsEnableState and
	 * postFacRefreshed call it without a null check, so they must not run before activate.
	 */
	private JCheckBox chkAutoRefresh;
	/**
	 * Starts and stops the timed facility refresh. It is built with this controller, which
	 * supplies handleFacilityRefreshRequest and isPolling.
	 */
	private FacilityPollingController facilityPollingController;
	private FacilityTableMouseListener facilityTableMouseListener;
	private MSIController msiController=null;

	/*STORM launcher facility tracking*/
	private static String selectFac;
	/**
	 * Text of the facility last opened through the storm button. It is static, so all controllers
	 * share it, and a later launch with a different facility asks for confirmation first.
	 */
	private static String launchFac;
	private static boolean STORM_VISIBLE;

	/**
	 * Attached to the FX table's selection by setupSLVFaclityTableView.
	 */
	private RowSelectionListener rowSelectionListener = new RowSelectionListener() ;
	private ModelList modelListener=null;
	/**
	 * The models registered with ModelList in the constructor; cleanUp removes the listener from
	 * the same array.
	 */
	Object[] models = null;
	/**
	 * Creates the listeners, the polling controller and the maps, then registers ModelList on
	 * every model that is a CommonModelI so that deleted equipment loses its saved column layout.
	 */
	public GenericFacilityController(
			EquipmentFacilityModelI      eqpFacModel,
			EquipFacApplicationContext efpContext) {

		super(
			eqpFacModel,
			efpContext);
		tableRowListener= new FacilityTableRowListener();
		facilityPollingController = new FacilityPollingController(this);
		facilityTableMouseListener = new FacilityTableMouseListener();
		columnData = new HashMap<String, Map<String,ColoumData>>();
		facilityFilterParams = new HashMap<ConstantI, Set<ConstantI>>();

		lastSelectedFacs = new HashMap<String, int[]>();
		lastSelectedColumnFilters = new HashMap<String, Map<ConstantI, Integer>>();

		models = eqpFacModel.getModels();
		modelListener = new ModelList();
		for (Object m : models) {
			if (m instanceof CommonModelI) {
				CommonModelI model = (CommonModelI) m;
				model.addModelListener(modelListener);
			}

		}
	}

	/**
	 * Handles only equipment change events that are not facility change events, and removes the
	 * saved layout of each deleted VikingEquipment.
	 */
	private class ModelList implements ModelListenerI{

		@Override
		public void modelChanged(Object aModel, Object obj) {
			if ((obj instanceof EquipmentModelChanged) &&  (!(obj instanceof FacilityModelChanged)) ){

				EquipmentModelChanged emc = (EquipmentModelChanged) obj;
				if (!emc.getDeletedObjs().isEmpty()) {
					List deletedList = emc.getDeletedObjs();
					for (Object delItem : deletedList) {
						if (delItem instanceof VikingEquipment) {
							VikingEquipment ve = (VikingEquipment) delItem;
							// Uses the same AID key as getTableKey, so a later table for a new
							// equipment with this AID starts with the default layout.
							columnData.remove(getTableKey(ve));
						}

					}

				}
			}
		}

		@Override
		public void modelDisposed(Object aModel, Object obj) {

		}

		@Override
		public void modelRefreshed(Object aModel, Object obj) {
			// do nothing

		}

		@Override
		public void modelError(Object aModel, Object obj) {
			// do nothing

		}
	}
	/**
	 * Sets the static OTN flag, which controls the warning label in getSpecificPanel for every
	 * instance.
	 */
	public  GenericFacilityController(EquipmentFacilityModelI  eqpFacModel,EquipFacApplicationContext efpContext, boolean isOTN)
	{
		this(eqpFacModel,efpContext);
		_isOTN =isOTN;
	}

	/**
	 * Activate this EquipmentFacilityProvisioningI.
	 */
	@Override
	public void activate() {
		// Attaches the row and mouse listeners, then puts one new ButtonListener on every default
		// and specific button. The same instance goes on the auto-refresh box so deactivate can
		// remove it.
		eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getSiteManagerTable().
			addTableRowListener(tableRowListener);
		eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getSiteManagerTable().getTable().addMouseListener(facilityTableMouseListener);
		buttonListener = new ButtonListener();
			Iterator<JButton> buttons =
				getDefaultButtons().iterator();
			while (buttons.hasNext())
			{
				((JButton)buttons.next()).addActionListener(buttonListener);
			}
			Iterator<JButton> specButtons =
				getSpecificButtons().iterator();
			while (specButtons.hasNext())
			{
				((JButton)specButtons.next()).addActionListener(buttonListener);
			}
			// Hands both button lists to the inventory panel to lay out.
			eqpFacModel.getEFPUtils().getFacilityInventoryPanel().setFacilityDefaultButtons(getDefaultButtons());
			eqpFacModel.getEFPUtils().getFacilityInventoryPanel().setFacilitySpecificButtons(getSpecificButtons());
		chkAutoRefresh =eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel().getFacAutoRefreshComponent();
		// The tooltip shows the polling delay in seconds, as reported by the polling controller.
		chkAutoRefresh.setToolTipText(FACILITY_REFRESH_CHECKBOX_TOOLTIP +" "+ facilityPollingController.getDelayTimeInterval()+"Sec.");

		eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel().setFacAutoRefreshComponent(chkAutoRefresh);
		chkAutoRefresh.addActionListener(buttonListener);
		chkAutoRefresh.setVisible(true);
		refreshWarningPanel.setVisible(true);
		// The filter panel is built before refresh, so populateFacilityColumnFilterModel inside
		// refreshTableModel finds the combos to fill.
		createFacilityColumnFilterPanel();
		refresh();

		// Polling is checked after refresh, so the restored row selection decides whether it
		// starts.
		startFacilityAutoRefersh();
	}

	/**
	 * Drops the listeners and unregisters from the models. columnData is null afterwards, so
	 * updateColumnMap and refreshTableModel must not run after this.
	 */
	@Override
	public void cleanUp() {
		buttonListener= null;


		tableRowListener= null;
		facilityTableMouseListener = null;
		columnData = null;
		for (Object m : models) {
			if (m instanceof CommonModelI) {
				CommonModelI model = (CommonModelI) m;
				model.removeModelListener(modelListener);
			}
		}
	}

	@Override
	public void deactivate() {
		// Clearing the rate makes any later refreshTableModel return at once.
		setFacilityRate(null);
		if(eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel() != null
				&& eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTableViewDefenition() != null
				&& eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTableDataModel() != null){
			// The layout is saved before removeAllColumns, because updateColumnMap reads widths
			// and order from the live column model.
			updateColumnMap();
			eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getSiteManagerTable().
			removeTableRowListener(tableRowListener);
			eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getSiteManagerTable().getTable().removeMouseListener(facilityTableMouseListener);
			eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTableViewDefenition().removeAllColumns();
			eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTableDataModel().removeAllRows();
		}
		Iterator<JButton> buttons =
			getDefaultButtons().iterator();
		while (buttons.hasNext())
		{
			((JButton)buttons.next()).removeActionListener(buttonListener);
		}
		// getSpecificButtons returns a new list, but the listener comes off the buttons it holds,
		// which are then hidden.
		if(getSpecificButtons() != null) {
			Iterator<JButton> specButtons =
				getSpecificButtons().iterator();
			while (specButtons.hasNext())
			{
				JButton button =((JButton)specButtons.next());
				button.removeActionListener(buttonListener);
				button.setVisible(false);
			}
		}
		if (chkAutoRefresh != null) {
			chkAutoRefresh.removeActionListener(buttonListener);
			chkAutoRefresh.setVisible(false);
		}
		// The MSI controller is deactivated and dropped, so the next MSI click builds a new one.
		if(msiController!=null){
			msiController.deactivate();
		}
		msiController=null;
		buttonListener= null;
		refreshWarningPanel.setVisible(false);

		//Stop the polling when switching from one tab to another
		facilityPollingController.stopPolling();

		if(eqpFacModel.getEFPUtils().getAddChildDialog() != null){
			eqpFacModel.getEFPUtils().getAddChildDialog().disposeDialog();
		}
		// Closes any open edit or delete dialog; later post* callbacks then see null and do
		// nothing.
		if (facOperationsDialog != null) {
			facOperationsDialog.cleanUp();
			facOperationsDialog = null;
		}
		if(warningDialogWithProgressBar != null){
			warningDialogWithProgressBar.dispose();
			warningDialogWithProgressBar=null;
		}
		// Combos lose the shared listener, the collected values are cleared, and the listener is
		// recreated on the next activate.
		removeFacilityFilterColumnListeners();
		facilityFilterParams.clear();
		facColFilterListener = null;
	}

	/**
	 * The key is the equipment AID; null equipment gives a null key, which HashMap accepts.
	 */
	protected String getTableKey(EquipmentI eqpt) {
		if (null != eqpt) {
			return eqpt.getAID();
		}
		return null;
	}
	/**
	 * Takes a snapshot of the current view order and column widths for this equipment. The stored
	 * map is replaced only when the table has columns, so an empty table keeps the old layout. For
	 * example, view columns Name (120px) and Rate (100px) are stored as Name={0,120} and
	 * Rate={1,100}.
	 */
	protected void updateColumnMap() {
		Map<String,ColoumData> colums = columnData.get(getTableKey(equipment));
		Enumeration<TableColumn> tcol =eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getSiteManagerTable().getTable().getColumnModel().getColumns();
		int count =0;
		if (tcol.hasMoreElements() ) {
			colums = new HashMap<String,GenericFacilityController.ColoumData>();
			columnData.put(getTableKey(equipment), colums);
		}
		while(tcol.hasMoreElements()) {
			TableColumn tc = tcol.nextElement();
			ColoumData cd = new ColoumData();
			cd.position = count++;
			cd.size = tc.getWidth();
			// Header text is stored without html tags, but any "<br>" stays, so refreshTableModel
			// can look columns up by column.toString().
			String r=tc.getHeaderValue().toString().replaceAll("<html>|</html>","");
			colums.put(r, cd);
		}
	}

	/**
	 * Get the Default buttons for this device.
	 * @return the default buttons
	 */
	private List<JButton> getDefaultButtons() {
		// Built once and cached; the add, edit, delete and refresh buttons are given matching
		// widths.
		if (defaultButtons == null)
		{
			defaultButtons= new ArrayList<JButton>();
			defaultButtons.add(eqpFacModel.getEFPUtils().getAddButton());
			defaultButtons.add(eqpFacModel.getEFPUtils().getEditButton());
			defaultButtons.add(eqpFacModel.getEFPUtils().getDeleteButton());
			defaultButtons.add(eqpFacModel.getEFPUtils().getRefreshButton());
			JButton[] buttons=(JButton[])defaultButtons.toArray(new JButton[defaultButtons.size()] );
			WidgetUtilities.matchBothWidth(
					defaultButtons.toArray(buttons),
					0,
					21);

		}
		return defaultButtons;
	}

	/**
	 * Get the specific buttons for this device.
	 * @return the specific buttons
	 */
	protected List<JButton> getSpecificButtons()
	{
		// Returns a new list on every call and also stores it in specificButtons.
		specificButtons= new ArrayList<JButton>();
		specificButtons.add(eqpFacModel.getEFPUtils().getAddChildButton());
		specificButtons.add(eqpFacModel.getEFPUtils().getRangesButton());
		specificButtons.add(eqpFacModel.getEFPUtils().getPathTraceButton());
		specificButtons.add(eqpFacModel.getEFPUtils().getSectionTraceButton());
		specificButtons.add(eqpFacModel.getEFPUtils().getTrailTraceButton());
		specificButtons.add(eqpFacModel.getEFPUtils().getTestButton());
		specificButtons.add(eqpFacModel.getEFPUtils().getOsrpInfoButton());
		specificButtons.add(eqpFacModel.getEFPUtils().getMSIButton());
		specificButtons.add(eqpFacModel.getEFPUtils().getSTORMButton());
		specificButtons.add(eqpFacModel.getEFPUtils().getLanePowerButton());
		specificButtons.add(eqpFacModel.getEFPUtils().getLinkDataButton());
		specificButtons.add(eqpFacModel.getEFPUtils().getQBasedButton());
		specificButtons.add(eqpFacModel.getEFPUtils().getRemoteLoopbackButton());
		specificButtons.add(eqpFacModel.getEFPUtils().getCliProvisioningButton());
		return specificButtons;
	}



	@Override
	public void init() {}

	/**
	 * Handle the add child Facility response.
	 *
	 * @param success <code>true</code> if the operation was successful
	 * @param error the error
	 */
	@Override
	public void postAddChildFacility(boolean success, Object error) {
		// Clears the bulk flag and the progress display first, so they end whether the add
		// succeeded or not.
		setBulkOperationInProgress(false);
		FacilityAddChildDialog addChildDialog= eqpFacModel.getEFPUtils().getAddChildDialog();
		if(progressActive){
			setProgress(false);
		}
		if (success) {

			efpContext.showStatusComplete();
			if(addChildDialog != null) {
				addChildDialog.postAddChildFacility();
			}
		} else {
			// On failure the dialog stays open and shows the error when one is given.
			efpContext.showStatus("");
			if(addChildDialog != null && error !=null) {
				addChildDialog.displayError(error.toString(), error);
			}
		}
	}

	@Override
	public void postDeleteFacility(
		boolean success,
		Object error) {
		// Responses are handled only while the current operations dialog is a delete dialog, so a
		// late reply after another dialog opened is ignored.
		setBulkOperationInProgress(false);
		if(facOperationsDialog != null && facOperationsDialog instanceof FacilityDeleteDialog){
			if(progressActive){
				setProgress(false);
			}
			if(success) {
				efpContext.showStatusComplete();
				// A success that still carries an error shows it and enables delete again, then
				// the dialog is cleaned up like any other success.
				if(error !=null) {
					((FacilityDeleteDialog)facOperationsDialog).displayError(error.toString(), error);
					eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(true);
				}
				((FacilityDeleteDialog)facOperationsDialog).cleanUp();
				facOperationsDialog = null;
			} else {
				// On failure the dialog stays open for a retry, and delete is enabled again only
				// when there is an error to show.
				efpContext.showStatus("");
				if(error !=null) {
					((FacilityDeleteDialog)facOperationsDialog).displayError(error.toString(), error);
					eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(true);
				}
			}
		}
	}

	@Override
	public void postEditFacility(boolean success, Object error) {
		// The edit button is enabled again for every response, successful or not, before the
		// dialog type is checked.
		setBulkOperationInProgress(false);
		eqpFacModel.getEFPUtils().getEditButton().setEnabled(true);
		if(facOperationsDialog != null && facOperationsDialog instanceof FacilityEditDialog){
			if(progressActive){
				setProgress(false);
			}
			if(success) {
				efpContext.showStatusComplete();
				if(((FacilityEditDialog)facOperationsDialog).getProvDialog() != null){
					((FacilityEditDialog)facOperationsDialog).getProvDialog().setBusy(false);
					// The provisioning dialog is hidden only for an OK without errors; after Apply
					// it stays open.
					if(!facOperationsDialog.isApplyButtonClicked() && error ==null){
						((FacilityEditDialog)facOperationsDialog).getProvDialog().setVisible(false);
					}
				}
				// While a warning dialog is up, neither the error display nor cleanup runs,
				// leaving the dialog for the warning to handle.
				if(error !=null && !((FacilityEditDialog)facOperationsDialog).isWarningDiagActive()) {
					((FacilityEditDialog)facOperationsDialog).displayError(error.toString(), error);
					eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(true);
				} else if(!((FacilityEditDialog)facOperationsDialog).isWarningDiagActive()){
					((FacilityEditDialog)facOperationsDialog).cleanUp();
					// After Apply the dialog object is kept, so later applies still reach it
					// through this callback.
					if(!((FacilityEditDialog)facOperationsDialog).isApplyButtonClicked())
						facOperationsDialog = null;
				}
				// The table is rebuilt after every successful edit so the new values appear.
				refreshTableModel();
			} else {
				efpContext.showStatus("");
				if(error !=null) {
					((FacilityEditDialog)facOperationsDialog).displayError(error.toString(), error);
				}
			}
		}
	}
	@Override
	public void postEditFacility(Object key,boolean success, Object error){
		postEditFacility(success,error);
	}
	/**
	 * When a facility changes while an edit dialog with a FacProvPanel is open, the primary state
	 * handling and the loopback restriction are applied again.
	 */
	@Override
	public void updateAddEditDialog(FacilityModelChanged param){

		if(facOperationsDialog != null && facOperationsDialog instanceof FacilityEditDialog){
			GenericEditDialog provDialog=facOperationsDialog.getProvDialog();
			if(provDialog != null && provDialog.getContent() != null && provDialog.getContent() instanceof FacProvPanel){
				FacProvPanel facProvPanel = (FacProvPanel)provDialog.getContent();
				JComboBox comboBox=(JComboBox)facProvPanel.getObject("PRIMARY_STATE");
				if(comboBox !=null){
					facProvPanel.handlePriValueChange(comboBox);
					checkAndUpdatePrimaryStateForLoopback(facProvPanel);
				}
			}
		}

	}


	/**
	 * Scans every facility of the equipment. A facility counts when its SUPPTP key matches a
	 * selected AID, or when its own AID is selected and it has any SUPPTP value, and its secondary
	 * states include LPBK. When one is found, the first in-service entry is removed from the
	 * primary state combo.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void checkAndUpdatePrimaryStateForLoopback(FacProvPanel facProvPanel) {
		List facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = (FacilityI[]) facList.toArray(new FacilityI[facList.size()]);
		if (selectedFacs != null && facProvPanel!=null && selectedFacs.length > 0) {
			boolean hasAnySiblingInLoopback = false;
			for (FacilityI selectedFac : selectedFacs) {
				// The equipment's facility list is read once for each selected facility.
				for (FacilityI sibling : ((EquipmentI) getEquipment()).getFacilities()) {
					ConstantI supptp = ((ConstantI) sibling
							.getAttributes().getPropertyValue(SUPPTP));
					if (supptp != null) {
						if (selectedFac.getAID().equals(supptp.getKey())
								|| selectedFac.getAID().equals(sibling.getAID())) {
							for (ConstantI secState : sibling.getSecondaryState()
									.getSecondaryStates()) {
								if ("LPBK"
										.equals(secState.getKey())) {
									hasAnySiblingInLoopback = true;
									// This break ends only the secondary-state scan; the outer
									// loops keep going but cannot clear the flag.
									break;
								}
							}
						}
					}
				}
			}
			if (hasAnySiblingInLoopback) {
				JComboBox primaryCombo = (JComboBox) facProvPanel
						.getObject("PRIMARY_STATE");
				int size = primaryCombo.getItemCount();
				for (int i = 0; i < size; i++) {
					Object state = primaryCombo.getItemAt(i);
					if (state instanceof PrimaryStateI) {
						if (((PrimaryStateI) state).isInService()) {
							// Exception: with exactly one facility selected and already in this
							// state, the entry stays, so the current value is still shown. For
							// example, a single in-service facility with a looped child keeps its
							// in-service entry.
							if (!(selectedFacs.length == 1
									&& selectedFacs[0] != null && state
									.equals(selectedFacs[0].getPrimaryState())))
								primaryCombo.removeItemAt(i);
							// Only the first in-service entry is considered; later ones stay.
							break;
						}
					}
				}
			}
		}
	}
	/**
	 * Handle the facility refresh response.
	 *
	 * @param theKey the key
	 * @param success <code>true</code> if the operation was successful
	 * @param error the error
	 */
	@Override
	public void postFacRefreshed(
		Object theKey,
		boolean success,
		Object error) {

		// Buttons are enabled again before the table rebuild, and the main controller recalculates
		// its own button states.
		efpContext.showActivity(false);
		setButtonsEnableState(true);
		if (efpContext instanceof DefaultEquipmentController) {
			((DefaultEquipmentController)efpContext).setButtonStates();
		}
		if (success) {
			refreshTableModel();
			efpContext.showStatusComplete();
		}
		else {
			efpContext.showStatus("");
			// On failure the table keeps its old rows and an error is shown with REFRESH_FAILED.
			efpContext.displayError(REFRESH_FAILED, error);
		}
		//Enabled refresh button only when polling is off
		eqpFacModel.getEFPUtils().getRefreshButton().setEnabled(!eqpFacModel.isPolling());
		// The auto-refresh box is enabled again for every response.
		chkAutoRefresh.setEnabled(true);

	}

	@Override
	public void refresh() {
		refreshTableModel();
	}


	@SuppressWarnings({ "unused"})
	protected List<Constant> getDisplayParams(){
		List<Constant> displayParams=null;
		EquipmentI carrierEquipment = eqpFacModel.getCarrierEquipment(equipment.getId());
		if (equipment.getType().isPluggable()) {
			displayParams = eqpFacModel.getOTNDataWrapper().getFacilityDisplayParameters(carrierEquipment,equipment,rate);
		} else {
			displayParams = eqpFacModel.getOTNDataWrapper().getFacilityDisplayParameters(carrierEquipment,null,rate);
		}

		return displayParams;
	}

	@Override
	public void refreshTableModel() {

		// No equipment, no rate (as after deactivate) or no table panel means there is nothing to
		// show.
		if(equipment == null || rate == null || eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel()==null){
			return;
		}
		// These are view indexes taken before the rows are replaced; they are restored at the end.
		int[] selectedRows=eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable().getSelectedRows();

		// The current sort keys are captured so the rebuilt model can be sorted the same way.
		List<? extends RowSorter.SortKey> lastSortOrderList = eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable().getRowSorter().getSortKeys();

		List<Constant> displayParams=null;
        eqpFacModel.getShelfMode(equipment.getId());
        eqpFacModel.getCarrierEquipment(equipment.getId());
        displayParams=getDisplayParams();
		if(displayParams==null){
			return;
		}

		List<TableViewColumn>   columns = new ArrayList<TableViewColumn>();
		final List<TableViewColumn>   xtraColumns = new ArrayList<TableViewColumn>();
		List<Map<FacilityI, Map<String, Object>>> facilityRows = new ArrayList<Map<FacilityI,Map<String,Object>>>();
		Map<FacilityI, Map<String, Object>> singlefacRow = null;
		Object value=null;
		Map<String,Object> rowData=null;
		Map<String,ColoumData> cd=null;

		Map<Integer,TableViewColumn> tvc = new HashMap<Integer, TableViewColumn>();

		// The live layout is saved first, so widths the user has just changed are in cd for this
		// rebuild.
		updateColumnMap();
			cd=columnData.get(getTableKey(equipment));
		List<ConstantI> columnFilters = getFacilityColumnFilters(rate);
		// The filter values are collected again from scratch, only for facilities that pass the
		// port choice.
		facilityFilterParams.clear();
		for(FacilityI facility:getPortFac(rate)){
			rowData = new HashMap<String,Object>();
			singlefacRow = new HashMap<FacilityI, Map<String,Object>>();
			for(Constant column:displayParams){

				// A column that is also a filter column adds this facility's value to the combo
				// choices.
				if(columnFilters.contains(column)){
					updateFacilityFilterMap(facility,column);
				}
				if(NAME.equals(column.getKey())){
					rowData.put(column.getKey(), getFacilityAidForDialog(facility.toString()));

				} else if ("TSASSIGNMENT".equals(column.getKey()) || "RXTS".equals(column.getKey())){
					StringBuilder occupiedSlots = new StringBuilder();
					int countTillMaxTS=0;
					Object tsAssignment = facility.getAttributes().getPropertyValue(column.getKey());
					if(tsAssignment !=null && !UNKNOWN.equalsIgnoreCase(tsAssignment.toString())){
						for(int i=0; i<tsAssignment.toString().length();i++){
							char charInTsAssignment ;
							// '-'(hyphen) introduced to maintain 4 charecter nibbles
							if('-'!=(charInTsAssignment=tsAssignment.toString().charAt(i))){
								// A character that is not a hex digit makes Long.parseLong throw
								// NumberFormatException, which is not caught here.
								Long tsAssignmentInLong = Long.parseLong(charInTsAssignment+"", 16);
								String tsAssignmentInBinary = Long.toBinaryString(tsAssignmentInLong);

								//To subtract leading zeros if any
								int numberOfLeadingZeroes = 4-tsAssignmentInBinary.length();
								while(numberOfLeadingZeroes>0){
									numberOfLeadingZeroes--;
									countTillMaxTS++;
								}

								// Loop through the charecter nibble and append time slot indicies
								for(int j=0; j<tsAssignmentInBinary.length();j++){
									countTillMaxTS++;
									if(tsAssignmentInBinary.charAt(j)=='1'){
										// The first slot is written without a comma; later ones
										// get a leading comma.
										if(occupiedSlots.toString().equals("")){ occupiedSlots.append(""+countTillMaxTS);
										} else { occupiedSlots.append(","+countTillMaxTS);}
									}
								}
							}
						}
						// The StringBuilder itself is stored as the cell value, and the table
						// shows its toString text.
						rowData.put(column.getKey(), occupiedSlots);
						}
				} else if("OCHESTLENGTH".equals(column.getKey())) {
					// Display the estimated fibre length
					value = facility.getAttributes().getPropertyValue(column.getKey());
					// The value is shown in thousands with one decimal, for example 12345 becomes
					// "12.3".
					value = formatEstimatedFibreLength(value);
					rowData.put(column.getKey(), value);
				} else if("OCHUNILATENCY".equals(column.getKey()))  {
                   	value = facility.getAttributes().getPropertyValue(column.getKey());
                   	if (value != null && !UNKNOWN.equalsIgnoreCase(value.toString())) {
                   		try {
                   			// The latency is rounded to a whole number (12.6 becomes 13). A
                   			// non-numeric value, null or UNKNOWN leaves the cell empty.
                   			Double d = Double.parseDouble(value.toString());
                   			value = Math.round(d);
                   			rowData.put(column.getKey(), value);
               			} catch(NumberFormatException  ne){
               				//do nothing
               			}
                   	}
				} else if ("MAPPING".equals(column.getKey())) {
					ConstantI basicrate = (ConstantI) facility.getAttributes().getPropertyValue("RATE");
	                // ETHFLEX facilities show the GFPSTDFLEX resource text instead of their own
	                // MAPPING attribute.
	                if (null != basicrate && "ETHFLEX".equals(basicrate.getKey())) {
	                    rowData.put(column.getKey(), new Constant(
	                            column.getKey(),
	                            (String)mappingProperties.getStringSafely("GFPSTDFLEX")));
	                } else {
	                    value = facility.getAttributes().getPropertyValue(column.getKey());
	                    rowData.put(column.getKey(), value);
	                }
				} else if (bayIdSupported &&  ("DADDRFORM".equals(column.getKey()) ||
						"PADDRFORM".equals(column.getKey()) ||
						"DISCFEADDR".equals(column.getKey()) ||
						"PROVFEADDR".equals(column.getKey()))){
					if(bayIdSupported){
						if("DADDRFORM".equals(column.getKey())||
							"PADDRFORM".equals(column.getKey())){

							value = facility.getAttributes().getPropertyValue(column.getKey());
                            value = EquipmentAndFacilityUtil.addBayToFarEndAddressFormat(value);
                            rowData.put(column.getKey(), value);
						} else if("DISCFEADDR".equals(column.getKey())){
							value = facility.getAttributes().getPropertyValue(column.getKey());
                            value = value == null ? null : viking.getTidDetailsWithBayShelf(value.toString(), EquipmentAndFacilityUtil.getLogicalShelfPositionInFEADDRFormatFromEnd("DISCFEADDR",
                                                                                                           facility));
                            rowData.put(column.getKey(), value);
                        } else if("PROVFEADDR".equals(column.getKey())){
                            value = facility.getAttributes().getPropertyValue(column.getKey());
                            value = value == null ? null : viking.getTidDetailsWithBayShelf(value.toString(), EquipmentAndFacilityUtil.getLogicalShelfPositionInFEADDRFormatFromEnd("PROVFEADDR",
                                                                                                               facility));
                            rowData.put(column.getKey(), value);}
					}
				} else {
					value = facility.getAttributes().getPropertyValue(column.getKey());
					// A SUPPTP value is a ConstantI key. When it holds an 'S' and the facility's
					// subport is not 0, the last 'S' becomes '-' before the bay id is added, so
					// "1-2-3S1" is shown as "1-2-3-1". With no 'S' the value only gets the bay id;
					// with an 'S' and subport 0 the raw value is kept.
					if(value !=null && SUPPTP.equals(column.getKey())) {
						StringBuffer aidWithOutS = new StringBuffer(((ConstantI) value).getKey());
						int lastIndexOfS = aidWithOutS.lastIndexOf("S");
						if(lastIndexOfS!=-1) {
							if(0 != facility.getId().getSubPort()){
								aidWithOutS.replace(lastIndexOfS, (lastIndexOfS+1), "-");
								value = getFacilityAidForDialog(aidWithOutS.toString());
							}
						}
						else{
							value = getFacilityAidForDialog(value.toString());
						}
					}
					rowData.put(column.getKey(), value);
				}

				// Column definitions are collected while columns has fewer entries than the
				// display parameters. With no saved layout they go straight into columns. With a
				// saved layout, known columns go into tvc at their saved position and new ones
				// into xtraColumns, and columns is rebuilt from those after each facility.
				if (columns.size() != displayParams.size()) {

					if (NAME.equals(column.getKey())) {
						if (cd != null) {
							ColoumData tempCD = cd.get(column.toString());
							if(null != tempCD){
								// The name column is sized at ten pixels per character of the
								// facility string, so a 10-character AID is 100px wide, and it
								// sorts with AidComparator.
								tvc.put(tempCD.position, new TableViewColumn(column.toString(), column.toString(), facility.toString().length() * 10, "-", new AidComparator(), null,column.getKey()));
							}else{
								columns.add(new TableViewColumn(column.toString(), column.toString(), facility.toString().length() * 10, "-", new AidComparator(), null,column.getKey()));
							}
						} else
							columns.add(new TableViewColumn(column.toString(), column.toString(), facility.toString().length() * 10, "-", new AidComparator(), null,column.getKey()));
					} else if (SUPPTP.equals(column.getKey())
							&& facility.getAttributes().getPropertyValue(column.getKey()) != null) {
						if (cd != null) {
							ColoumData tempCD = cd.get(column.toString());
							if(null != tempCD){
								String columnValue = facility.getAttributes().getPropertyValue(column.getKey()).toString();
								// The width is eight pixels per character of the longer of value
								// and header, so a 12-character value under a 6-character header
								// gives 96px.
								int columnLength = columnValue.length()>column.toString().length() ? columnValue.length() : column.toString().length();
								tvc.put(tempCD.position, new TableViewColumn(column.toString(), column.toString(), columnLength*8, "-", null, null,column.getKey()));
							}else{
								xtraColumns.add(new TableViewColumn(column.toString(), column.toString(), facility.getAttributes()
										.getPropertyValue(column.getKey()).toString().length() * 8, "-", null, null,column.getKey()));
							}
						} else
							columns.add(new TableViewColumn(column.toString(), column.toString(), facility.getAttributes()
									.getPropertyValue(column.getKey()).toString().length() * 8, "-", null, null,column.getKey()));
					} else {
						if (cd != null) {
							ColoumData tempCD = cd.get(column.toString());
							if(null != tempCD){
								// Known columns keep their saved width; new ones start at 100px
								// and are placed after all saved columns.
								tvc.put(tempCD.position, new TableViewColumn(column.toString(), column.toString(), tempCD.size, "-", null, null,column.getKey()));
							}else{
								//New Cols are added to end of list
								xtraColumns.add(new TableViewColumn(column.toString(), column.toString(), 100, "-", null, null,column.getKey()));
							}
						} else
							columns.add(new TableViewColumn(column.toString(), column.toString(), 100, "-", null, null,column.getKey()));
					}
				}

			}
			if (cd != null && tvc != null && !tvc.isEmpty()) {
				// Saved columns come first in ascending saved position, then new ones.
				columns = getColumnsOrderedList(tvc, xtraColumns);
			}

			singlefacRow.put(facility, rowData);
			facilityRows.add(singlefacRow);
		}

		// Columns are installed before the rows are replaced, so each row map finds its column
		// keys.
		eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTableViewDefenition().insertColumns(columns);
		eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTableDataModel().replaceAll(facilityRows);
		populateFacilityColumnFilterModel();

		String tableKey = getTableKey(equipment);
		// Saved filters are restored before the selection, because the selection indexes refer to
		// the filtered view they were taken from.
		if(lastSelectedColumnFilters.containsKey(tableKey)){
			applyLastSelectedColumnFilters(tableKey);
		}
		if(lastSelectedFacs.containsKey(tableKey)){
			selectedRows = getLastSelectedFacilities(tableKey);
		}

		try{
			ArrayList<TableColumnSortInfo> tableColumnSortInfoList = new ArrayList<>();
			// Each captured sort key is copied into a TableColumnSortInfo; when none were set, the
			// table view's initial sort order is used. Any exception here is ignored, and the
			// selection is still restored.
			lastSortOrderList.forEach(lso -> tableColumnSortInfoList.add(new TableColumnSortInfo(lso.getColumn(),lso.getSortOrder())));
			if(tableColumnSortInfoList.isEmpty()){//when sortkeys are not set.
				tableColumnSortInfoList.addAll(eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTableViewDefenition().getInitialSortOrder());
			}
			eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getSiteManagerTable().setSortKeys(new ArrayList<TableColumnSortInfo>(tableColumnSortInfoList));

		}catch(Exception e){}

		//Restore the row selection, falling back to the first row when it is out of range.
		Arrays.sort(selectedRows);
		if (selectedRows.length != 0 && facilityRows.size() != 0) {
			// Only the highest index is checked; if it no longer exists, just the first row is
			// selected.
			if (selectedRows[selectedRows.length-1] >= facilityRows.size()) {
				eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable().setRowSelectionInterval(0, 0);
			} else {
				// Adjacent indexes are merged into intervals, so [1,2,3,7,8] becomes selections
				// 1–3 and 7–8, and each run is added with one call.
				int lastConsecutiveIndex = selectedRows[0];
				int startIndex = selectedRows[0];
				for (int rowCount = 0; rowCount < selectedRows.length; rowCount++) {
					int currentRowIndex = selectedRows[rowCount];
		            if ( (currentRowIndex - lastConsecutiveIndex)>1)
		            {
		            	eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable().addRowSelectionInterval(startIndex,lastConsecutiveIndex);
		            	startIndex = currentRowIndex;
		            }
		            lastConsecutiveIndex = currentRowIndex;
				}
				try{
					eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable().addRowSelectionInterval(startIndex,lastConsecutiveIndex);
				}catch(Exception e){}
			}
		} else if (eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable().getSelectedRow() == -1 && eqpFacModel.getEFPUtils().
				getFacilityInventoryPanel().getTablePanel().getTable().getRowCount() > 0) {
			eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable().setRowSelectionInterval(0, 0);
		}
		// Shows the number of rows built, before the row filter hides any of them.
		eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel().setNumberOfProvisionedFacilitities(""+facilityRows.size());
	}

	/**
	 * The attribute is cast to ConstantI, so a filter column's attribute must hold ConstantI
	 * values or null.
	 */
	public void updateFacilityFilterMap(FacilityI facility, Constant column) {
		if(facility!=null && column!=null){
			Set<ConstantI> params = facilityFilterParams.get(column);
			if(params == null){
				params = new TreeSet<ConstantI>();
				facilityFilterParams.put(column, params);
			}
			ConstantI paramValue = (ConstantI) facility.getAttributes().getPropertyValue(column.getKey());
			// A TreeSet sorts and removes duplicates among the values. A null attribute value is
			// not added.
			if(paramValue != null){
				params.add(paramValue);
			}
		}

	}

	/**
	 * Example: tvc {0: Name, 2: Rate} and xtraColumns [New] give [Name, Rate, New].
	 */
	private List<TableViewColumn> getColumnsOrderedList(Map<Integer, TableViewColumn> tvc, final List<TableViewColumn> xtraColumns ) {
		List<TableViewColumn> columns = new ArrayList<TableViewColumn>();
		// Positions are read in ascending order, so gaps in the saved positions are passed over.
		for (Integer i : new TreeSet<Integer>(tvc.keySet())) {
			TableViewColumn tableViewColumn = tvc.get(i);
			if (null != tableViewColumn) {
				columns.add(tableViewColumn);
			}
		}
		if(null != xtraColumns && !xtraColumns.isEmpty()){
			columns.addAll(xtraColumns);
		}
		return columns;

	}


	/**
	 * Limits the rate's facilities to the port chosen in the port combo. ALL, or an empty or
	 * missing combo model, returns every facility; otherwise a facility is kept when its port
	 * string equals the choice, ignoring case, so choosing "3" keeps the facilities on port 3.
	 */
	private FacilityI[] getPortFac(FacilityRateI rate){

		FacilityI[] facs = equipment.getFacilities(rate);
		DefaultComboBoxModel facPortComboModel= eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getPortComboBoxModel();
		List<FacilityI> facArrList = new ArrayList<FacilityI>();
		if(facPortComboModel!=null && facPortComboModel.getSize()>0){
			Object portSelected= facPortComboModel.getSelectedItem();
					if(portSelected.equals("ALL")){
						return facs;
					}
			for(int i=0; i<facs.length; i++){
				String temp=(String)((FacilityI)facs[i]).getId().getPortString();
				//If the port of the current facility is equals to to the selected port in the portCombomodel then add current Facility
				//to local facility list.
				if(temp.equalsIgnoreCase(portSelected.toString())){
					facArrList.add(facs[i]);
				}
			}
			// The matching facilities are copied into an array in their original order; no match
			// gives an empty array.
			FacilityI[] fac = new FacilityI[facArrList.size()];
			if (facArrList.size() > 0) {
				for(int i=0;i<facArrList.size();i++){
					fac[i]=facArrList.get(i);
				}
			}
			return fac;
		}
		return facs;
	}

	/**
	 * Set Button states based on current selection
	 *
	 */

	@Override
	public void setButtonStates() {
		// The utilities set the buttons from the first selected facility's rate. The refresh
		// button follows the polling state when rows are selected and is off when none are.
		List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
		if(selectedFacs.size() > 0) {
			eqpFacModel.getEFPUtils().setButtonStates(shelf, equipment, selectedFacs.get(0).getRate());
			chkAutoRefresh.setEnabled(true);
			//Disable refresh button if polling
			eqpFacModel.getEFPUtils().getRefreshButton().setEnabled(!eqpFacModel.isPolling());
		} else {
			eqpFacModel.getEFPUtils().setButtonStates(shelf, equipment, null);
			chkAutoRefresh.setEnabled(false);
			eqpFacModel.getEFPUtils().getRefreshButton().setEnabled(false);
		}
		// With several rows selected, add child follows isMultipleAddChildSupported; with one row
		// it needs a valid parent model, and with none addChildModelisValid returns false.
		if(eqpFacModel.getEFPUtils().getAddChildButton().isVisible()){
			if(selectedFacs.size()>1){
				//On multiple facility selection the add child button is enabled only where supported.
				eqpFacModel.getEFPUtils().getAddChildButton().setEnabled(isMultipleAddChildSupported());
			} else {
				eqpFacModel.getEFPUtils().getAddChildButton().setEnabled(addChildModelisValid());
			}
		}

	}

	/**
	 * Returns false in this class; subclasses can override it to allow add child on a multiple
	 * selection.
	 */
	public boolean isMultipleAddChildSupported() {
		return false;
	}

	/**
	 * Only turns delete off when nothing is selected; enabling it is left to setButtonStates.
	 */
	private void setDeleteButtonState() {
		List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
		if (selectedFacs.size()==0){
			eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
		}
	}

	/**
	 * Handle the Edit button event.
	 */
	protected void handleEditButton() {
		// Get the selected facility
		eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable().getSelectedRows();
		// The current selection is passed to the dialog as an array; its outcome arrives later
		// through postEditFacility.
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = facList.toArray(new FacilityI[facList.size()]);
		// Put up the dialog and handle the facility operation
		facOperationsDialog = new FacilityEditDialog(eqpFacModel, this);
		((FacilityEditDialog) facOperationsDialog).createDialog(selectedFacs);

	}

	/**
	 * Opens the same edit dialog as handleEditButton for the current selection.
	 */
	protected void handleEditButton2() {
		// Get the selected facility
		eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable().getSelectedRows();
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = facList.toArray(new FacilityI[facList.size()]);
		// Put up the dialog and handle the facility operation
		facOperationsDialog = new FacilityEditDialog(eqpFacModel, this);
		((FacilityEditDialog) facOperationsDialog).createDialog(selectedFacs);

	}

	/**
	 * The model's polling flag is updated first, so isPolling and the refresh button reflect the
	 * new choice. Unchecking stops polling and recalculates the buttons; checking starts polling
	 * when rows are selected.
	 */
	protected void handleFacRefreshCheckBox()
	{
		eqpFacModel.setPollingState(chkAutoRefresh.isSelected());
		//Disabling refresh button when polling
		eqpFacModel.getEFPUtils().getRefreshButton().setEnabled(! eqpFacModel.isPolling());
		if (!chkAutoRefresh.isSelected())
		{
			facilityPollingController.stopPolling();
			setButtonStates();
			return;
		}
		startFacilityAutoRefersh();
	}

	/**
	 *Get the state of the facility pooling GUI
	 *
	 * @return true if polling is activated otherwise return false.
	 */
	@Override
	public boolean isPolling() {
		return eqpFacModel.isPolling();
	}

	/**
	 * Handle the Delete button event.
	 *
	 */
	protected void handleDeleteButton() {
   		//Put up the dialog and handle the facility operation
		facOperationsDialog = new FacilityDeleteDialog(eqpFacModel, this);
		((FacilityDeleteDialog)facOperationsDialog).createDialog();
	}

	/**
	 * Polling callback. It sends the same request as the refresh button but leaves the buttons
	 * enabled. The parameters are the slot and AID of the rate's first facility plus a one-element
	 * rate array. Null equipment stops polling, and a rate with no facilities only clears the
	 * activity display.
	 */
	@Override
	public void handleFacilityRefreshRequest() {
		if(equipment != null){
			efpContext.showActivity(true);
			efpContext.showStatus(REFRESH_FAC);
			FacilityRateI[] rates = new FacilityRateI[1];
			rates[0] = rate;
			FacilityI[] facilities = equipment.getFacilities(rate);
			if(facilities != null && facilities.length>0){
				List<Object> params = new ArrayList<Object>(3);
				params.add(Integer.valueOf(facilities[0].getId().getSlot()));
				params.add(facilities[0].getAID());
				params.add(rates);
				eqpFacModel.refreshFac(this,EquipmentFacilityModelI.FAC_REFRESH, params);
			} else {
				efpContext.showActivity(false);
			}
		}else{
			facilityPollingController.stopPolling();
		}
	}

	/**
	 * The check box always mirrors the model's polling flag. When polling is on, the timer runs
	 * only while at least one facility is selected.
	 */
	@Override
	public void startFacilityAutoRefersh() {
		if(!eqpFacModel.isPolling()){
			if(chkAutoRefresh!=null)
				chkAutoRefresh.setSelected(eqpFacModel.isPolling());
			return;
			}
		if(chkAutoRefresh!=null)
			chkAutoRefresh.setSelected(eqpFacModel.isPolling());
		List selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
		if(selectedFacs.size() > 0){
			facilityPollingController.startPolling();
		} else {
			facilityPollingController.stopPolling();
		}
	}

	@Override
	public void deactivateOnStop(){
		// Only clears the activity display; listeners and polling are left as they are.
		efpContext.showActivity(false);
	}

	/**
	 * Handle the Refresh button event. First refresh the current facility.
	 */
	protected void handleFacRefreshButton() {
		// Works like handleFacilityRefreshRequest but disables every button until postFacRefreshed
		// enables them again.
		if(equipment != null){
			efpContext.showActivity(true);
			efpContext.showStatus(REFRESH_FAC);
			FacilityRateI[] rates = new FacilityRateI[1];
			rates[0] = rate;
			FacilityI[] facilities = equipment.getFacilities(rate);
			if(facilities != null && facilities.length>0){
				setButtonsEnableState(false);
				List<Object> params = new ArrayList<Object>(3);
				params.add(Integer.valueOf(facilities[0].getId().getSlot()));
				params.add(facilities[0].getAID());
				params.add(rates);
				eqpFacModel.refreshFac(this,EquipmentFacilityModelI.FAC_REFRESH, params);
			} else {
				efpContext.showActivity(false);
			}
		}else{
			facilityPollingController.stopPolling();
		}
	}

	/**
	 * Enables or disables the auto-refresh box, the refresh button, the utility buttons and every
	 * specific button. The main controller's buttons follow the flag, and its main buttons stay
	 * off for read-only users. chkAutoRefresh must already be set by activate.
	 */
	public void setButtonsEnableState(boolean b) {
		chkAutoRefresh.setEnabled(b);
		eqpFacModel.getEFPUtils().getRefreshButton().setEnabled(b);
		eqpFacModel.getEFPUtils().setButtonsState(b);
		if (efpContext instanceof DefaultEquipmentController) {
			((DefaultEquipmentController)efpContext).setButtonsState(b);
			((DefaultEquipmentController)efpContext).setMainButtonsState(!eqpFacModel.getEFPUtils().getSecurity().isReadOnly());
		}
		List<JButton> buttons = getSpecificButtons();
		for (JButton button : buttons) {
			button.setEnabled(b);

		}
	}

	/**
	 * Handle other buttons.
	 *
	 * @param button the button
	 */
	private void handleOtherButtons(JButton button) {

		// Each branch below tests for its own button. The ranges branch sends a refresh for the
		// rate's first facility and opens the ranges dialog at once, without waiting for the
		// reply.
		if(button == eqpFacModel.getEFPUtils().getRangesButton() ) {
			FacilityRateI[] rates = new FacilityRateI[1];
			rates[0] = rate;
			FacilityI[] facilities = equipment.getFacilities(rate);
			List<Object> params = new ArrayList<Object>(3);
			params.add(Integer.valueOf(facilities[0].getId().getSlot()));
			params.add(facilities[0].getAID());
			params.add(rates);
			eqpFacModel.refreshFac(this,EquipmentFacilityModelI.FAC_REFRESH, params);
			handleRangesButton();
		}

		if(button == eqpFacModel.getEFPUtils().getLanePowerButton()) {
			// The local listener receives the refresh reply instead of this controller: it
			// rebuilds the table and then opens the lane power dialog, whether or not the refresh
			// succeeded.
			class RefreshListener extends FacilityControllerAdapter
			{
				@Override
				public void postFacRefreshed(Object key, boolean success, Object error)
				{
					if(GenericFacilityController.this != null) {
						GenericFacilityController.this.refresh();
					}
					GenericFacilityController.this.handleLanePowerButton();
				}
			}
			handleFacRefreshRequest(new RefreshListener());
		}
		// Both buttons start the same test controller with the button's text as BUTTON_PRESSED.
		// showDialog returns when the dialog closes, so the controller is dropped and the button
		// enabled right after.
		if(button == eqpFacModel.getEFPUtils().getTestButton() ||
			   button == eqpFacModel.getEFPUtils().getRemoteLoopbackButton())
		{

			Session session = eqpFacModel.getSession();

			//
			// Determine which test is being performed and create start parameters for it.
			//
			Map<String,String> otherParams = new HashMap<String, String>();
			List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
			if (button == eqpFacModel.getEFPUtils().getTestButton())
				otherParams.put("BUTTON_PRESSED", button.getText());
			else
 				otherParams.put("BUTTON_PRESSED", button.getText());
			mainTestFunctionController = new MainTestFunctionController(session,
																		eqpFacModel.getEFPUtils().getApplication(),
																		this,
																		getEquipment(),
																		selectedFacs.get(0),
																		eqpFacModel.getEFPUtils().getSecurity(),
																		eqpFacModel,
																		true,
																		false);
			mainTestFunctionController.setOtherParams(otherParams);
			/*
			 * Kick off the test dialog and wait for it to complete (Modal)
			 */
			mainTestFunctionController.showDialog(Context.getFrame());
			mainTestFunctionController = null;
			if (button == eqpFacModel.getEFPUtils().getTestButton())
				eqpFacModel.getEFPUtils().getTestButton().setEnabled(true);
			else
				eqpFacModel.getEFPUtils().getRemoteLoopbackButton().setEnabled(true);
		}

		// The trail trace application is looked up by action name and given the model and the
		// first selected facility as context, then started through its action with an empty event.
		if(button == eqpFacModel.getEFPUtils().getTrailTraceButton())
		{
			ApplicationAction trailTraceAction =
				((Viking)eqpFacModel.getSession()).getApplicationAction("OTNTrailTrace");

			Application trailTrace = trailTraceAction.getApplication();
			((OTNTrailTraceController)trailTrace).setEquipmentFacilityModel(eqpFacModel);
			((Startable)trailTrace).setContext(eqpFacModel.getEFPUtils().getSelectedFacs().get(0));

			ActionEvent event =
				new ActionEvent(
					this,
					0, "");

			trailTraceAction.actionPerformed(event);
			eqpFacModel.getEFPUtils().getTrailTraceButton().setEnabled(true);
		}

		// Same launch steps as trail trace, without passing the model.
		if(button == eqpFacModel.getEFPUtils().getPathTraceButton()) {
			Application pathTrace = null;
			ApplicationAction pathTraceAction =
				((Viking)eqpFacModel.getSession()).getApplicationAction("OTNPathTrace");

			pathTrace = pathTraceAction.getApplication();
			((Startable)pathTrace).setContext(eqpFacModel.getEFPUtils().getSelectedFacs().get(0));

			ActionEvent event =
				new ActionEvent(
					this,
					0, "");

			pathTraceAction.actionPerformed(event);
			eqpFacModel.getEFPUtils().getPathTraceButton().setEnabled(true);
		}

		if(button == eqpFacModel.getEFPUtils().getSectionTraceButton())
		{
			Application sectionTrace = null;
			ApplicationAction sectionTraceAction =
				((Viking)eqpFacModel.getSession()).getApplicationAction("SectionTrace");

			sectionTrace = sectionTraceAction.getApplication();
			((Startable)sectionTrace).setContext(eqpFacModel.getEFPUtils().getSelectedFacs().get(0));

			ActionEvent event =
				new ActionEvent(
					this,
					0, "");

			sectionTraceAction.actionPerformed(event);
			eqpFacModel.getEFPUtils().getSectionTraceButton().setEnabled(true);
		}
		//Link data button launches the link data perspective.
		if(button == eqpFacModel.getEFPUtils().getLinkDataButton()){
			Application linkData = null;
			ApplicationAction linkdataAction =((Viking)eqpFacModel.getSession()).getApplicationAction("LinkData");
		    linkData = linkdataAction.getApplication();
		    ((Startable)linkData).setContext(eqpFacModel.getEFPUtils().getSelectedFacs().get(0));
		    ActionEvent event =
				new ActionEvent(
					this,
					0, "");
		    linkdataAction.actionPerformed(event);
		    eqpFacModel.getEFPUtils().getLinkDataButton().setEnabled(true);
		}

		//Q based scanning
		if(button == eqpFacModel.getEFPUtils().getQBasedButton()){
			Application qBasedData = null;
			ApplicationAction qBasedAction =((Viking)eqpFacModel.getSession()).getApplicationAction("QBasedScan");
		    qBasedData = qBasedAction.getApplication();
		    ((Startable)qBasedData).setContext(eqpFacModel.getEFPUtils().getSelectedFacs().get(0));
		    ActionEvent event =
				new ActionEvent(
					this,
					0, "");
		    qBasedAction.actionPerformed(event);
			eqpFacModel.getEFPUtils().getQBasedButton().setEnabled(true);
		}

		if(button == eqpFacModel.getEFPUtils().getAddChildButton())
		{
			handleAddChildButton();
		}


		// The CLI provisioning application receives the model only when it is a
		// CLIProvisioningController; the context is set in either case.
		if (button == eqpFacModel.getEFPUtils().getCliProvisioningButton())
		{
			ApplicationAction cLIAction = ((Viking) eqpFacModel.getSession()).getApplicationAction("CLIProvisioning");
			 Application  cli = cLIAction.getApplication();
			if (cli instanceof CLIProvisioningController) {
			CLIProvisioningController cliObj =(CLIProvisioningController) cli;
			cliObj.setEquipmentFacilityModel(eqpFacModel);
			}
			((Startable) cli).setContext(eqpFacModel.getEFPUtils().getSelectedFacs().get(0));

			ActionEvent event = new ActionEvent(this,0, "");
			cLIAction.actionPerformed(event);
			eqpFacModel.getEFPUtils().getCliProvisioningButton().setEnabled(true);

		}

		// A new OSRP info controller is built for the first selected facility on each click and
		// released once showDialog returns.
		if(button == eqpFacModel.getEFPUtils().getOsrpInfoButton())
		{
			Session session = eqpFacModel.getSession();
			osrpInfoController =
				new OsrpInfoController(
					eqpFacModel.getSession(),
					Context.getFrame(),
					new OsrpInfoModel(
						session,
						equipment.getType(),
						(VikingFacilityI)eqpFacModel.getEFPUtils().getSelectedFacs().get(0)),
						(VikingFacilityI)eqpFacModel.getEFPUtils().getSelectedFacs().get(0),true);

			osrpInfoController.showDialog(Context.getFrame());
			osrpInfoController = null;
			eqpFacModel.getEFPUtils().getOsrpInfoButton().setEnabled(true);
		}

		// The MSI controller is kept and reused across clicks until deactivate clears it; each
		// click shows it for the first selected facility.
		if(button == eqpFacModel.getEFPUtils().getMSIButton())
		{
			Session session = eqpFacModel.getSession();
			if(null == msiController){

				msiController=
				new MSIController(
					eqpFacModel.getEFPUtils().getApplication(),
					new MSIModel(
						session,
						equipment.getType()),
						session);
			}

			msiController.showDialog(Context.getFrame(), (VikingFacilityI)eqpFacModel.getEFPUtils().getSelectedFacs().get(0));
			eqpFacModel.getEFPUtils().getMSIButton().setEnabled(true);
		}
		if(button == eqpFacModel.getEFPUtils().getSTORMButton())
		{
			eqpFacModel.getSession();
			ApplicationAction stormAction = null;
			List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
			// When an earlier launch used a different facility, a warning asks before relaunching.
			// Yes relaunches and records the new facility; No only enables the button again. The
			// first launch, or a launch with the same facility, goes straight through.
			selectFac = selectedFacs.get(0).toString();
			stormAction = ((Viking)eqpFacModel.getSession()).getApplicationAction("Storm");
			if(launchFac != null && !selectFac.equals(launchFac)){
				WarningDialog warningDialog =   new WarningDialog(
						Context.getFrame(eqpFacModel.getEFPUtils().getApplication()),
						WARNING_TITLE,"The STORM application is currently open. Changes made in the open STORM application will be lost. " +
						"Do you wish to open with the selected facility?",new Object[] { Options.yes, Options.no },
						Options.no, OptionDialog.WARNING);
				warningDialog.setVisible(true);
				//Options.yes or Options.no
				Object selOption =  warningDialog.getSelectedOption();
				warningDialog=null;
				if(selOption==Options.yes){
					Application  storm = stormAction.getApplication();
					((StormController) storm).setEquipmentFacilityModel(eqpFacModel);
					((Startable) storm).setContext(selectedFacs
							.get(0));
					ActionEvent event = new ActionEvent(this,
							0, "");

					stormAction.actionPerformed(event);
					launchFac = selectFac;
					eqpFacModel.getEFPUtils().getSTORMButton().setEnabled(true);}
				else {
					eqpFacModel.getEFPUtils().getSTORMButton().setEnabled(true);
					return;
				}
			}
			else{
					Application  storm = stormAction.getApplication();
				((StormController) storm).setEquipmentFacilityModel(eqpFacModel);
				((Startable) storm).setContext(selectedFacs
						.get(0));
				ActionEvent event = new ActionEvent(this,
						0, "");

				stormAction.actionPerformed(event);
				eqpFacModel.getEFPUtils().getSTORMButton().setEnabled(true);
				launchFac = selectFac;
				STORM_VISIBLE = true;
			}

		}

	}



	/**
	 * Opens the lane power dialog for the first selected facility; it is called after a refresh
	 * reply, through the listener in handleOtherButtons.
	 */
	public void handleLanePowerButton() {

		Session session = eqpFacModel.getSession();
		FacilityI facilityI = null;
		List<FacilityI> facList = (List<FacilityI>) eqpFacModel.getEFPUtils()
		.getSelectedFacs();
			facilityI = (FacilityI)facList.get(0);
			LanePowerController lanePowerController = new LanePowerController(
				eqpFacModel.getEFPUtils().getApplication(),
				new LanePowerModel(
						session, equipment.getType(), (VikingFacilityI)facilityI),(VikingFacilityI)facilityI, eqpFacModel);
		lanePowerController.showDialog(Context.getFrame(eqpFacModel.getEFPUtils().getApplication()));
		eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(true);

	}

	/**
	 * Builds the parent description used by the add-child dialog for the facility with the given
	 * AID: its rate, equipment profile, time-slot size, expected payload type, in-service flag and
	 * existing children. It returns null when the AID is not found or no parent rate can be
	 * determined.
	 */
	@Override
	public ParentData getParentData(String parentAid) {
		FacilityI facilityI = null;
		FacilityI[] facs = equipment.getFacilities();
		for (FacilityI fac : facs) {
			if (fac.getAID().equals(parentAid)) {
				facilityI = fac;
				break;
			}
		}

		if (facilityI == null) {
			return null;
		}
		// The profile key is mapped to an enum by adding an underscore, so key 10G becomes _10G. A
		// key with no matching constant makes valueOf throw IllegalArgumentException.
		Object eqptProfObj = equipment.getAttributes().getPropertyValue("EQPTPROFILE");
		if (((EquipmentI) equipment).getType().getKey().equals("PKTOTN")) {
			eqptProfObj = null;//PKTOTN equipment profile is not used
		}
		AddChildModel.EQPT_PROFILE parentEqptProfile = null;
		if (eqptProfObj != null) {
			parentEqptProfile = AddChildModel.EQPT_PROFILE.valueOf("_"+((ConstantI)eqptProfObj).getKey());
		}

		// The RATE attribute key must name a PARENT_RATE constant; a facility whose own rate is
		// WAN overrides it with WAN.
		Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");
		AddChildModel.PARENT_RATE parentRate = null;
		if (rateObj != null) {
			parentRate = AddChildModel.PARENT_RATE.valueOf(((ConstantI)rateObj).getKey());
		}

		if ("WAN".equals(facilityI.getRate().getKey())) {
			parentRate = AddChildModel.PARENT_RATE.WAN;
		}

		// ADD CHILD payload type determination from EQPTPROFILE and RATE
		// scenarios when multiple payloads supported by a given combination
		// -------------------------------------------------------------------
		if (null == parentRate) {
			if (AddChildModel.EQPT_PROFILE._10G.equals(parentEqptProfile)) {
				parentRate = AddChildModel.PARENT_RATE.OTU2;
			} else if (AddChildModel.EQPT_PROFILE._40GNNI.equals(parentEqptProfile)) {
				parentRate = AddChildModel.PARENT_RATE.OTU3;
			} else if (AddChildModel.EQPT_PROFILE._40GUNI.equals(parentEqptProfile)) {
				parentRate = AddChildModel.PARENT_RATE.OTU3;
			} else if (AddChildModel.EQPT_PROFILE._4X10G.equals(parentEqptProfile)) {
				parentRate = AddChildModel.PARENT_RATE.OTU3;
			} else if (AddChildModel.EQPT_PROFILE._ODU3E2.equals(parentEqptProfile)) {
				parentRate = AddChildModel.PARENT_RATE.OTU3E2;
			}
		}

		Object tsSizeObj = facilityI.getAttributes().getPropertyValue("TSSIZE");
		AddChildModel.TSSIZE parentTsSize = null;
		if (tsSizeObj != null) {
			parentTsSize = AddChildModel.TSSIZE.valueOf(((ConstantI)tsSizeObj).getKey());
		}

		Object expectedPTObj = facilityI.getAttributes().getPropertyValue("EXPT");
		String expectedPT = null;
		if (expectedPTObj != null) {
			expectedPT = ((ConstantI)expectedPTObj).getKey();
		}

		boolean isInService = false;
		if (facilityI.getPrimaryState() != null) {
			isInService = facilityI.getPrimaryState().isInService();
		}


		// For family 127, the mated equipment is searched. A facility whose string equals the
		// SUPPTP value supplies the rate, and a family 119 facility whose id equals the SUPPTP
		// text after its first hyphen supplies the profile-based rate and the in-service flag. For
		// example, SUPPTP "OTU2-1-3-1" is compared with id "1-3-1".
		if (facilityI.getFamily() == 127) {

            Collection<VikingEquipmentI> eqpList = eqpFacModel.getEquipment();
            String matedEqp = getMatedEqp();

            outerloop:
            for (EquipmentI eqp : eqpList) {
                if (matedEqp != null && eqp.getAID().equals(matedEqp)) {
                    int i = 0;
                    FacilityI facility = null;
                    EquipmentI[] cardAndPlugs = eqpFacModel.getEquipmentforSlot(eqp.getId());

                    Object parentValue = facilityI.getAttributes().getPropertyValue(SUPPTP);
                    if (parentValue != null) {
                        i = parentValue.toString().indexOf("-");
                    }

                    for (EquipmentI cardOrPlug : cardAndPlugs) {
                        FacilityI[] facsI = cardOrPlug.getFacilities();
                        for (FacilityI fac : facsI) {
                            // parentValue is checked for null before each comparison.
                            if (parentValue != null && parentValue.toString().equals(fac.toString()))
                            {
                                Object rateValue = fac.getAttributes().getPropertyValue("RATE");
                                if (rateValue != null) {
                                    parentRate = AddChildModel.PARENT_RATE.valueOf(rateValue.toString());
                                }
                            }
                            if ((fac.getFamily() == 119) && parentValue != null && parentValue.toString().substring(i + 1).equals(fac.getId().getId())) {
                                facility = fac;
                                parentRate = getParentRate(parentRate, parentEqptProfile, fac);
                            }
                        }
                        if (facility != null && facility.getPrimaryState() != null) {
                            isInService = facility.getPrimaryState().isInService();
                            // The search stops at the first card or plug that holds a matching
                            // family 119 facility with a primary state.
                            break outerloop;
                        }
                    }
                    if (facility != null) {
                        break;
                    }

                }
            }

        }

		// Siblings are collected before the rate check, but a missing rate still returns null.
		List<SiblingData> allSiblings = getAllSiblingData(parentAid);
		if(null == parentRate){
			return null;
		}

		ParentData pData = new ParentData(parentAid, isInService, parentRate, parentEqptProfile, parentTsSize, expectedPT, allSiblings, null);
		return pData;
	}

	/**
	 * Returns the mated equipment only for equipment whose base string contains OTNXCIF and whose
	 * EQPTMODE text contains MXC; in every other case it returns null.
	 */
	public String getMatedEqp(){
        EquipmentI eqp = (EquipmentI) equipment;

        if ((eqp.getEqpBaseString().contains("PKTOTNXCIF") || eqp.getEqpBaseString().contains("OTNXCIF")) && (null != eqp.getAttributes()
                    .getPropertyValue(EQPTMODE)) && (eqp.getAttributes()
                    .getPropertyValue(EQPTMODE).toString()
                    .contains(MXC))) {
                return eqpFacModel.getEFPUtils().getMatedEquipment(eqp);
            }
        return null;
    }

	/**
	 * Add child is possible only with exactly one facility selected.
	 */
	protected boolean addChildModelisValid() {
		List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
		if(selectedFacs.size() != 1) {
			return false;
		}
		FacilityI facilityI = (FacilityI)selectedFacs.get(0);

		return addChildModelisValid(facilityI);
	}

	/**
	 * Valid when parent data exists, the parent supports at least one child type, and
	 * AddChildModel.getModel accepts the first type without throwing.
	 */
	protected boolean addChildModelisValid(FacilityI facilityI) {
		boolean isValid = false;
		if(facilityI != null) {
			ParentData parentInfo = getParentData(facilityI.getAID());
			if (parentInfo == null){
				return isValid;
			}
			if (parentInfo.getSupportedFacilityTypes().length == 0){
				return isValid;
			}

            try {
				AddChildModel.getModel(parentInfo,
						parentInfo.getSupportedFacilityTypes()[0], null, null);
				isValid = true;
			} catch (Exception e) {
				isValid = false;
			}
		}
		return isValid;
	}

	/**
	 * Collects the direct children of a parent from the equipment's facilities. The parent AID is
	 * cut after its first hyphen and any 'S' becomes '-'. Then each facility id that starts with
	 * this text and adds exactly one hyphenated suffix is parsed. For example, parent "OTU2-1-3-1"
	 * and child id "1-3-1-2P1T3" give ODU2, port 1, TCM 3.
	 */
	protected List<SiblingData> getAllSiblingData(final String parentFacility){

		List<SiblingData> allSiblings = new ArrayList<SiblingData>();
		if (null != equipment && parentFacility != null) {
			for (FacilityI facility : equipment.getFacilities()) {
				String facId = facility.getId().toString();
				// ETTP and WAN facilities are never treated as children.
				if(facility.getRate().getKey().equalsIgnoreCase("ETTP") || facility.getRate().getKey().equalsIgnoreCase("WAN"))
				{continue;}


				int indexOf = parentFacility.indexOf(HYPHEN);
				String pId = parentFacility.substring(indexOf + 1);
				if (null != pId &&
						pId.contains("S")) {
					pId = pId.replace("S", "-");
				}
				if (facId.startsWith(pId) &&
				   !pId.equals(facId)) {

					String facIdSub = facId.substring(pId.length());
					// The hyphen must be the first and only one in the suffix, so deeper
					// descendants such as "-2P1-1P2" are skipped.
					if (facIdSub.lastIndexOf(HYPHEN) == 0) {

						String rate = facIdSub.substring(1,
										facIdSub.indexOf(PARENT_CHARACTER));
						//"F" in the facility id stands for the FLEX rate
						rate = "F".equals(rate) ? "FLEX" : rate;
						// ODU_RATE.valueOf throws IllegalArgumentException when the rate text does
						// not name a constant.
						AddChildModel.ODU_RATE oduRate =
							AddChildModel.ODU_RATE.valueOf(
								ODU + rate);
						Integer port = 0;
						Integer tcm = 0;

						// Without a 'T' the whole text after 'P' is the port and tcm stays 0.
						if(facIdSub.contains(TCM_STRING))
						{
							 port = Integer.valueOf(facIdSub.
									 substring(facIdSub.indexOf(PARENT_CHARACTER)+1, facIdSub.indexOf(TCM_CHARACTER))).intValue();
							 tcm = Integer.valueOf(facIdSub.substring(facIdSub.indexOf(TCM_CHARACTER)+1)).intValue();
						}
						else
						{
							 port = Integer.valueOf(facIdSub.substring(facIdSub.indexOf(PARENT_CHARACTER)+1)).intValue();
						}
						List<Integer> usedTimeSlots = new ArrayList<Integer>();
						Object tsAssignment;
						if((tsAssignment = facility.getAttributes().getPropertyValue("TSASSIGNMENT")) != null)
						{
							// Time slots are reported 1-based, so bit 0 of the mask is slot 1.
							BitSet tsBitSet = toBitSet(((ConstantI) tsAssignment).getKey());
							for(int i=0;i<tsBitSet.length();i++)
							{
								if(tsBitSet.get(i))
								{
									usedTimeSlots.add(i+1);
								}
							}
						}
						Object tsprovOBJ=null;
						String tsprov = null;
						if((tsprovOBJ = facility.getAttributes().getPropertyValue("TSPROV")) != null)
						{
							tsprov = tsprovOBJ.toString();
						}

						AddChildModel.TCM_MODE mode = null;
						if(facIdSub.contains("TCM"))
						{}
						Object modeOBJ = facility.getAttributes().getPropertyValue("TCMMODE");
						// A TCMMODE value must name a TCM_MODE constant; a missing value leaves
						// mode null.
						mode = modeOBJ != null ? AddChildModel.TCM_MODE.valueOf(modeOBJ.toString()) : null;
						SiblingData newSib = new SiblingData
							(facId,
							AddChildModel.FACILITY_TYPE.findFacilityType(facility.getRate().getKey()),
								oduRate,
								port,
								usedTimeSlots,
								tcm,
								mode,
								tsprov);
						allSiblings.add(newSib);
					}
				}
			}
		}
		return allSiblings;
	}

	/**
	 * Turns a hex time-slot string into bits, skipping '-' and reading each digit most significant
	 * bit first. For example "C0-01" sets bits 0, 1 and 15. The value 49 is the character '1', and
	 * a non-hex character throws NumberFormatException.
	 */
	protected static BitSet toBitSet(String hexTribSlotString){
		BitSet bs = new BitSet(80);
		String noDashBitString = hexTribSlotString.replaceAll("-", "");
		StringBuilder binaryString = new StringBuilder(80);
		for (byte aHex: noDashBitString.getBytes())
		{
			int i = Integer.parseInt(Character.toString((char) aHex), 16);

			String by = Integer.toBinaryString(i);
			int difference = 4 - by.length();
			for (int j = 0; j < difference; j++)
			{
				binaryString.append("0");
			}
			binaryString.append(by);
		}

		int bitIndex = 0;
		for (byte aHexBin : binaryString.toString().getBytes())
		{
			if (aHexBin == 49) {bs.set(bitIndex);}
			bitIndex++;
		}

		return bs;
	}

	/**
	 * The dialog is stored in the utilities so postAddChildFacility and deactivate can reach it.
	 * handleOtherDependencies runs once showDialog returns and does nothing in this class.
	 */
	protected void handleAddChildButton(){
		List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI facilityI = (FacilityI)selectedFacs.get(0);
		FacilityAddChildDialog dialog = new  FacilityAddChildDialog(Context.getFrame(), true, eqpFacModel, this, this,(facilityI).getAID());
		eqpFacModel.getEFPUtils().setAddChildDialog(dialog);
		dialog.showDialog();
		handleOtherDependencies(dialog.getAddChildPanel(),facilityI);
	}


	public void handleOtherDependencies(AddChildPanel addChildPanel,FacilityI parentFacility) {

	}


	/**
	 * Handle the ranges button
	 */
	protected void handleRangesButton()
	{
		// The ranges panel gets the first selected facility when there is one, and the button is
		// enabled again once the view is loaded.
		RangesControlPanel rangesPanel =
			new RangesControlPanel(eqpFacModel, equipment, rate,true);

		if((eqpFacModel != null)
			&& (eqpFacModel.getEFPUtils() != null)
			&& (eqpFacModel.getEFPUtils().getSelectedFacs().size()>0))
		{
		    rangesPanel.setCurrentFac(
		    		eqpFacModel.getEFPUtils().getSelectedFacs().get(0));
		}

		FacilityRangesDialog facRangesDialog =
			new FacilityRangesDialog(
				eqpFacModel,
				this);

		facRangesDialog.loadRangesView(rangesPanel);
		eqpFacModel.getEFPUtils().getRangesButton().setEnabled(true);
	}

	public String getFacilityString()
	{
		return "";
	}

	@Override
	public void stop()
	{
		// Stopping the application runs the full deactivate sequence.
		deactivate();
	}

	protected JPanel getSpecificPanel() {
		// The panel is emptied on each call; the red bold label is added only when the OTN flag is
		// set and the adapter asks for the warning at this equipment and rate path.
		refreshWarningPanel.removeAll();
		if (isOTN() && isRefreshWarningReq()) {
			JLabel comp = new JLabel(INFO_ACTUAL_POWER_RETRIEVE_LABEL);
			Font currentFont= comp.getFont();
			comp.setFont(new Font(currentFont.getFontName(),Font.BOLD,currentFont.getSize()));
			comp.setForeground(Color.red);
			refreshWarningPanel.add(comp);
			}

		return refreshWarningPanel;
	}

	/**
	 * Builds a path such as "OTN/<carrier base>/FACILITY_LEVEL/OTU2/REFRESH_WARNING_PANEL" for
	 * rate key OTU2 and asks the adapter whether the warning applies there.
	 */
	private boolean isRefreshWarningReq() {
		StringBuilder path = new StringBuilder(OTN);
		path.append(eqpFacModel.getCarrierEquipment(equipment.getId()).getEqpBaseString());
		path.append(FACILITY_LEVEL_HIERARCHY);
		path.append(SLASH);
		path.append(rate.getKey());
		path.append(SLASH);
		path.append(REFRESH_WARNING_PANEL);
		return eqpFacModel.getAdapter().isRefreshWarnPanelReq(path.toString());
	}



	protected static boolean isOTN(){
		return _isOTN;
	}


	/**
	 * Variant that takes its columns from the caller. It shows every facility of the rate (no port
	 * choice), skips filters and sorting, defines columns from the first facility only, sizes them
	 * at fifteen pixels per character, shows '-' for a missing or UNKNOWN transmit wavelength, and
	 * passes SUPPTP through without the 'S' rewrite.
	 */
	protected void refreshTableModel(List<Constant> colParams) {

		if(equipment == null || rate == null ||colParams==null){
			return;
		}
		int[] selectedRows=eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable().getSelectedRows();
		List<Constant> displayParams=null;
		displayParams=colParams;
		eqpFacModel.getShelfMode(equipment.getId());

		List<TableViewColumn>   columns = new ArrayList<TableViewColumn>();
		final List<TableViewColumn>   xtraColumns = new ArrayList<TableViewColumn>();
		List<Map<FacilityI, Map<String, Object>>> facilityRows = new ArrayList<Map<FacilityI,Map<String,Object>>>();
		Map<FacilityI, Map<String, Object>> singlefacRow = null;
		Object value=null;
		Map<String,Object> rowData=null;
		Map<String,ColoumData> cd=null;

		Map<Integer,TableViewColumn> tvc = new HashMap<Integer, TableViewColumn>();

		updateColumnMap();
			cd=columnData.get(getTableKey(equipment));

		// Facilities are listed in the equipment's own order for the rate.
		for(FacilityI facility:equipment.getFacilities(rate))
		{
			rowData = new HashMap<String,Object>();
			singlefacRow = new HashMap<FacilityI, Map<String,Object>>();
			for(Constant column:displayParams)
			{
				if(NAME.equals(column.getKey())){
					rowData.put(column.getKey(), getFacilityAidForDialog(facility.toString()));

				} else if("OCHESTLENGTH".equals(column.getKey())) {
					// Display the estimated fibre length
					value = facility.getAttributes().getPropertyValue(column.getKey());
					value = formatEstimatedFibreLength(value);
					rowData.put(column.getKey(), value);
				}
				else if("OCHTXWVLNGTHPROV".equals(column.getKey()))
                	{
                		value = facility.getAttributes().getPropertyValue(column.getKey());
                		if(null != value && !UNKNOWN.equalsIgnoreCase(value.toString())){
                			rowData.put(column.getKey(), value);
                		}else {
                			rowData.put(column.getKey(), '-');
                		}
                	}
				else if("TSASSIGNMENT".equals(column.getKey())){
					StringBuilder occupiedSlots = new StringBuilder();
					int countTillMaxTS=0;
					Object tsAssignment = facility.getAttributes().getPropertyValue(column.getKey());
					// Null and UNKNOWN values are skipped. Otherwise the attribute must be a string
					// of hex digits and '-'.
					for(int i=0; tsAssignment != null && !UNKNOWN.equalsIgnoreCase(tsAssignment.toString()) && i<tsAssignment.toString().length();i++){
						char charInTsAssignment ;
						// '-'(hyphen) introduced to maintain 4 charecter nibbles
						if('-'!=(charInTsAssignment=tsAssignment.toString().charAt(i))){

							Long tsAssignmentInLong = Long.parseLong(charInTsAssignment+"", 16);
							String tsAssignmentInBinary = Long.toBinaryString(tsAssignmentInLong);

							//To subtract leading zeros if any
							int numberOfLeadingZeroes = 4-tsAssignmentInBinary.length();
							while(numberOfLeadingZeroes>0){
								numberOfLeadingZeroes--;
								countTillMaxTS++;
							}

							// Loop through the charecter nibble and append time slot indicies
							for(int j=0; j<tsAssignmentInBinary.length();j++){
								countTillMaxTS++;
								if(tsAssignmentInBinary.charAt(j)=='1'){
									if(occupiedSlots.toString().equals("")){
										occupiedSlots.append(""+countTillMaxTS);
									}
									else
									{
										occupiedSlots.append(","+countTillMaxTS);
									}
								}
							}
						}
					}
					rowData.put(column.getKey(), occupiedSlots);
				}

				else{
					value = facility.getAttributes().getPropertyValue(column.getKey());
					if(value !=null && SUPPTP.equals(column.getKey()))	value = getFacilityAidForDialog(value.toString());
					rowData.put(column.getKey(), value);
				}

				if (facilityRows.isEmpty()) {

					if (NAME.equals(column.getKey())) {
						if (cd != null) {
							ColoumData tempCD = cd.get(column.toString());
							if(null != tempCD){
								tvc.put(tempCD.position, new TableViewColumn(column.toString(), column.toString(), facility.toString().length() * 15, "-", null, null,column.getKey()));
							}else{
								xtraColumns.add(new TableViewColumn(column.toString(), column.toString(), facility.toString().length() * 15, "-", null, null,column.getKey()));
							}
						} else
							columns.add(new TableViewColumn(column.toString(), column.toString(), facility.toString().length() * 15, "-", null, null,column.getKey()));
					} else if (SUPPTP.equals(column.getKey())
							&& facility.getAttributes().getPropertyValue(column.getKey()) != null) {
						if (cd != null) {
							ColoumData tempCD = cd.get(column.toString());
							if(null != tempCD){
								tvc.put(tempCD.position, new TableViewColumn(column.toString(), column.toString(), tempCD.size, "-", null, null,column.getKey()));
							}else{
								xtraColumns.add(new TableViewColumn(column.toString(), column.toString(), facility.getAttributes()
										.getPropertyValue(column.getKey()).toString().length() * 15, "-", null, null,column.getKey()));
							}
						} else
							columns.add(new TableViewColumn(column.toString(), column.toString(), facility.getAttributes()
									.getPropertyValue(column.getKey()).toString().length() * 15, "-", null, null,column.getKey()));
					} else {
						if (cd != null) {
							ColoumData tempCD = cd.get(column.toString());
							if(null != tempCD){
								tvc.put(tempCD.position, new TableViewColumn(column.toString(), column.toString(), tempCD.size, "-", null, null,column.getKey()));
							}else{
								xtraColumns.add(new TableViewColumn(column.toString(), column.toString(), 100, "-", null, null,column.getKey()));
							}
						} else
							columns.add(new TableViewColumn(column.toString(), column.toString(), 100, "-", null, null,column.getKey()));
					}
				}

			}
			singlefacRow.put(facility, rowData);
			facilityRows.add(singlefacRow);
		}

		if (cd != null && tvc != null && !tvc.isEmpty()) {
			columns = getColumnsOrderedList(tvc, xtraColumns);
		}
		eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTableViewDefenition().insertColumns(columns);
		eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTableDataModel().replaceAll(facilityRows);
		// Rows are selected again one at a time in their old order; the first index past the new
		// row count replaces the whole selection with row 0 and stops.
		if (selectedRows.length != 0 && facilityRows.size() > 0) {
			for (int rowCount = 0; rowCount < selectedRows.length; rowCount++) {
				if (selectedRows[rowCount] >= facilityRows.size()) {
					eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable().setRowSelectionInterval(0, 0);
					break;
				}
				eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable().addRowSelectionInterval(selectedRows[rowCount],selectedRows[rowCount]);
			}
		} else if (eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable().getSelectedRow() == -1 && eqpFacModel.getEFPUtils().
				getFacilityInventoryPanel().getTablePanel().getTable().getRowCount() > 0) {
			eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable().setRowSelectionInterval(0, 0);
		}
		eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel().setNumberOfProvisionedFacilitities(""+facilityRows.size());
	}

	//Maps the FEC service type to the parent rate according to the equipment profile
	private AddChildModel.PARENT_RATE getParentRate(AddChildModel.PARENT_RATE parentRate,
			AddChildModel.EQPT_PROFILE parentEqptProfile,
			FacilityI fac) {
		// Maps the facility's SERVICETYPE to a parent rate for the _10G and _40GUNI profiles only;
		// any other profile or service type returns the rate passed in. SERVICETYPE must hold a
		// Constant.
		if (AddChildModel.EQPT_PROFILE._10G.equals(parentEqptProfile)) {
			if ("OTU2E".equals(((Constant) fac.getAttributes().getPropertyValue("SERVICETYPE")).getKey())) {
				parentRate = AddChildModel.PARENT_RATE.OTU2E;
			} else if ("OC192".equals(((Constant) fac.getAttributes().getPropertyValue("SERVICETYPE")).getKey())) {
				parentRate = AddChildModel.PARENT_RATE.OC192;
			} else if ("ETH10G".equals(((Constant) fac.getAttributes().getPropertyValue("SERVICETYPE")).getKey())) {
				parentRate = AddChildModel.PARENT_RATE.ETH10G;
			} else if ("STM64".equals(((Constant) fac.getAttributes().getPropertyValue("SERVICETYPE")).getKey())) {
				parentRate = AddChildModel.PARENT_RATE.STM64;
			}
		}
		if (AddChildModel.EQPT_PROFILE._40GUNI.equals(parentEqptProfile)) {
			if ("OTU3".equals(((Constant) fac.getAttributes().getPropertyValue("SERVICETYPE")).getKey())) {
				parentRate = AddChildModel.PARENT_RATE.OTU3;
			} else if ("ETH40G".equals(((Constant) fac.getAttributes().getPropertyValue("SERVICETYPE")).getKey())) {
				parentRate = AddChildModel.PARENT_RATE.ETH40G;
			} else if ("OC768".equals(((Constant) fac.getAttributes().getPropertyValue("SERVICETYPE")).getKey())) {
				parentRate = AddChildModel.PARENT_RATE.OC768;
			} else if ("STM256".equals(((Constant) fac.getAttributes().getPropertyValue("SERVICETYPE")).getKey())) {
				parentRate = AddChildModel.PARENT_RATE.STM256;
			}
		}
		return parentRate;
	}

	/**
	 * Format estimated fibre length in KM
	 * @param estdLenght
	 * @return
	 */
	private Object formatEstimatedFibreLength(Object estdLenght) {
		// The value is read as a number, divided by 1000 and shown with one decimal, so 850
		// becomes "0.9". Null, UNKNOWN or non-numeric values are returned unchanged.
		if(estdLenght!=null && !UNKNOWN.equalsIgnoreCase(estdLenght.toString())){
			DecimalFormat nf = new DecimalFormat("#0.0");
			try{
				estdLenght = nf.format(Double.parseDouble(estdLenght.toString())/1000);
			} catch(NumberFormatException e){
				//Ignores the formatting
			}
		}
		return estdLenght;
	}

	/**
	 * Also stores the given equipment in the equipment field, which every later table or parent
	 * lookup then uses. The literal 1 passed to the panel is EDIT_MODE.
	 */
	public FacProvPanelFx createProvPanelFx(FacilityRateI rate,EquipmentI theEqpt)
	{
		equipment = theEqpt;
		FacProvPanelFx provPanel =
			new FacProvPanelFx(
				eqpFacModel, equipment, rate , shelf , 1, this);//Edit mode
		return provPanel;
	}

	/**
	 * Get Facility A-ID by appending Bay-ID to the Facility A-ID
	 *
	 * @param facilityAid
	 * @return facilityAid with bay appended if the Bay Id supported
	 */
	protected String getFacilityAidForDialog(String facilityAid) {
		// With bay ids supported, the helper appends the bay id to the AID; otherwise the AID is
		// returned as given.
		if(null != facilityAid && bayIdSupported) {
			return viking.appendBayIdForEvents(facilityAid);
		}
		return facilityAid;
	}
	public void setMTSelected(boolean sel) {
		isMT = sel;
	}

	/**
	 * Fills the shelf-level FX table with one row per facility. Columns come from the display
	 * parameters, falling back to the model's facility column data, and cell ids are the column
	 * indexes "0", "1", …, matching setupSLVFaclityTableView. Null values show as "-".
	 */
	public void populateSLVFaclityTable (List<FacilityI> theFacList ,EquipmentI eqp ,GenericEditPanel provPanel, FacilityRateI facRate,
			String subset)
	{
		List<SLVFacilityRow> tableViewDataBackingModel = new ArrayList<SLVFacilityRow> ();
		if ((provPanel == null)|| (provPanel.getSlvFacilityTableView() == null))
		{
			return ;
		}

		SLVFacilityTableView slvFacilityTableView = provPanel.getSlvFacilityTableView();

		//Get the relevant column info for the eqt type
		List<Object> columnInfo = null;
        eqpFacModel.getShelfMode(eqp.getId());
        EquipmentI carrierEquipment = eqpFacModel.getCarrierEquipment(eqp.getId());
		// A pluggable is passed with its carrier, and the fallback uses the pluggable itself;
		// other equipment uses the carrier in both lookups.
		if (eqp.getType().isPluggable()) {
         columnInfo = eqpFacModel.getOTNDataWrapper().getFacilityDisplayParameters(carrierEquipment, eqp,facRate);

			if(columnInfo==null){
				columnInfo = eqpFacModel.getFacilityColumnData(eqp,facRate,null);
			}
	    } else {
	    	columnInfo = eqpFacModel.getOTNDataWrapper().getFacilityDisplayParameters(carrierEquipment, null ,facRate);
	    	if(columnInfo==null){
				columnInfo = eqpFacModel.getFacilityColumnData(carrierEquipment,facRate,null);
			}
	    }
		if(columnInfo==null){
			return;
		}

		for (int rowNum=0;rowNum<theFacList.size();rowNum++)
		{

			SLVFacilityRow nextFacilityRow = new SLVFacilityRow();
			nextFacilityRow.setCurrFac(theFacList.get(rowNum));

			for (int colNum=0;colNum<columnInfo.size();colNum++)
			{
				nextFacilityRow.addColumn( String.valueOf(colNum));

				String columnName = (String) ((ConstantI) columnInfo.get(colNum)).getKey();
				Object value = theFacList.get(rowNum).getAttributes().getPropertyValue(columnName);
				if (NAME.equals(columnName)){
					// Family 103 facilities show their id type, a hyphen and the id instead of
					// their plain string.
					if(theFacList.get(rowNum).getFamily() == 103){
						StringBuilder buf = new StringBuilder();
						buf.append(theFacList.get(rowNum).getId().getType());
						buf.append("-");
						buf.append(theFacList.get(rowNum).getId().toString());
						value = buf.toString();
					}else {
					value = theFacList.get(rowNum).toString();
					}
					if(bayIdSupported) {
						value = viking.appendBayIdForEvents(value.toString());
					}

				}
				// Bay formatting applies only to non-null values; INPOWSRC uses the fixed shelf
				// position 3 for the bay and shelf lookup.
				if (bayIdSupported && value != null) {
					if ("PROVFEADDR".equals(columnName)
							|| "DISCFEADDR".equals(columnName)) {
						value = viking.getTidDetailsWithBayShelf(
								value.toString(),
								EquipmentAndFacilityUtil
								.getLogicalShelfPositionInFEADDRFormatFromEnd(
										columnName, theFacList.get(rowNum)));
					}else if("INPOWSRC".equals(columnName)){
						value = viking.getTidDetailsWithBayShelf(
								value.toString(),
								3);
					}

					if ("PADDRFORM".equals(columnName) || "DADDRFORM".equals(columnName)) {
						value = EquipmentAndFacilityUtil.addBayToFarEndAddressFormat(value);
					}
				}

				if (value != null)
				{
					nextFacilityRow.setValue(String.valueOf(colNum),value.toString());
				}
				else
				{
					nextFacilityRow.setValue(String.valueOf(colNum), "-");
				}
			}



			tableViewDataBackingModel.add(nextFacilityRow);
		}
		slvFacilityTableView.setData(tableViewDataBackingModel);
	}

	/**
	 * A null new value, as when the selection is cleared, is ignored and the edit panel keeps the
	 * last facility.
	 */
	private class RowSelectionListener implements ChangeListener<SLVFacilityRow>
	{

		@Override
		public void changed(
				ObservableValue<? extends SLVFacilityRow> arg0,
				SLVFacilityRow oldValue, SLVFacilityRow newValue) {

			if (newValue != null)
			{
				currentFacInSLVTab= newValue.getCurrFac();
				populateSlvFxShowFacilitiesEditPanel(newValue.getCurrFac());
			}

		}

	}
	/**
	 * Builds a new FX edit panel for the chosen facility, using the display mode set on the clone
	 * of its rate, and loads the facility's values into it. A failed build is logged and leaves
	 * the current content in place.
	 */
	private void populateSlvFxShowFacilitiesEditPanel (FacilityI currFac)
	{

		if ((currFac != null )&& (slvFxShowFacilitiesProvPanel != null))
		{
			currentFac = currFac;
			currentFacRate = currentFac.getRate();
			FacilityRateI facRateClone = (FacilityRateI)currentFacRate.clone();
			if (currentFac != null) {
				facRateClone.setDisplayMode(currentFac.getMode());
			}
			FacProvPanelFx ep =null;
			try {
				ep = createProvPanelFx(facRateClone, equipment);
				currentSLVFacProPanel = ep;
			} catch (RuntimeException e) {
				Context.logError(e);
				ep = null;
			}

			if (ep == null || ep.getParameterList() == null) {
				Context
						.logError("Could not create Edit Facility Dialog.");
				return;
			}

			StringBuffer sbDialogTitle = new StringBuffer(EDIT_FACILITY_TITLE);
			String facilityEditTitle = getFacilityAidForDialog(currentFac.toString());
			sbDialogTitle.append(' ').append(facilityEditTitle);

			String equipmentEditTitle = "";
			equipmentEditTitle = equipment.toString();
			sbDialogTitle.append(' ').append(ON_TITLE).append(' ').append(
					equipmentEditTitle);
			// Create the header text

			String fullTitle = "";
			// The title is formatted with the session id, and a missing resource is logged instead
			// of thrown.
			Object[] arguments =
			{ sbDialogTitle, ((TL1Product) eqpFacModel.getSession()).getId() };
			try {
				fullTitle = EQPTFACSCR_TITLEFORMAT.format(arguments);
			} catch (MissingResourceException e) {
				Context
						.logError(
								"DefaultFacilityController.handleAddButton() had errors.",
								e);
			}
			loadSLVFxShowFacilitiesView(ep, currentFac);

			ep.getObject("PRIMARY_STATE");
			slvFxShowFacilitiesProvPanel.setContent(ep);


		}
	}


	/**
	 * Adds one FX column per column-info entry, with ids "0", "1", … so rows from
	 * populateSLVFaclityTable line up, and starts listening to row selection.
	 */
	public void setupSLVFaclityTableView (EquipmentI eqp ,GenericEditPanel provPanel, FacilityRateI facRate,
			String subset)
	{

		if ((provPanel == null)|| (provPanel.getSlvFacilityTableView() == null))
		{
			return ;
		}

		SLVFacilityTableView slvFacilityTableView = provPanel.getSlvFacilityTableView();

		//Get the relevant column info for the SLV-Facility tab
		List<Object> columnInfo =null;
        eqpFacModel.getShelfMode(eqp.getId());
        eqpFacModel.getCarrierEquipment(eqp.getId());

		columnInfo = EquipmentAndFacilityUtil.getOTNFacilityTableColumnInfo(eqpFacModel,(VikingEquipmentI)eqp,facRate);

		int columnCount =  columnInfo.size();
		for (int column=0; column< columnCount;column++)
		{
			String columnTitle =  columnInfo.get(column)+"";
			javafx.scene.control.TableColumn newColumn = new javafx.scene.control.TableColumn();
			slvFacilityTableView.addColumn(newColumn, String.valueOf(column), columnTitle );
		}
		slvFacilityTableView.getSelectionModel().selectedItemProperty().addListener(rowSelectionListener);

	}

	/**
	 * Hides the right-click dialog when one is present.
	 */
	protected void handleSLVFxShowFacilitiesDialogOKAPPLYButton()
	{
		if(currentRightClickSLVFxShowFacilitiesDialog!= null)
			currentRightClickSLVFxShowFacilitiesDialog.setVisible(false);
	}
	/**
	 * Loads the given facility into the edit panel.
	 *
	 * @param editPanel the edit panel
	 * @param theFac the facility
	 */
	@SuppressWarnings("unchecked")
	public void loadSLVFxShowFacilitiesView(FacProvPanelFx editPanel, FacilityI theFac) {
		// Copies each parameter except PRIMARY_STATE from the facility into the FX panel. Text
		// fields get the value, bay-formatted for the address parameters when bay ids are
		// supported. In the secondary-state pane, grid children 0, 1 and 2 are the AINS, TS and MT
		// boxes: TS checked disables MT, and MT checked disables TS and records isMT.
		currentFac = theFac;
		currentFacRate = theFac.getRate();

		if(currentFac != null &&
				editPanel.getAllParametersList() != null){
			Iterator<ConstantI> i = editPanel.getAllParametersList().iterator();
			TextField cmbPri=null;
			CheckBox tsBox=null;
			CheckBox mtBox=null;

			currentFac.getPrimaryState();
			while (i.hasNext()) {
				ConstantI parm = i.next();
				String paramKey = parm.getKey();
				if(!"PRIMARY_STATE".equals(paramKey)){
					// Parameter values are cast to ConstantI, so each attribute shown here must
					// hold one or null; null values leave their field untouched.
					ConstantI paramValue1 = (ConstantI) currentFac.getAttributes().getPropertyValue(paramKey);
					Node editComp = editPanel.getObject(paramKey);

					if (editComp != null && paramValue1 != null) {
						if (editComp instanceof TextField){

							if(bayIdSupported && paramValue1!=null) {
								if ("PROVFEADDR".equals(paramKey)
										|| "DISCFEADDR".equals(paramKey)) {
									((TextField) editComp)
									.setText(viking
											.getTidDetailsWithBayShelf(paramValue1.toString(), EquipmentAndFacilityUtil
					                              .getLogicalShelfPositionInFEADDRFormatFromEnd(
					                                      paramKey, currentFac)));
								} else if ("INPOWSRC".equals(paramKey)) {
									((TextField) editComp).setText(viking.getTidDetailsWithBayShelf(
					                        paramValue1.toString(),3));
								} else if ("PADDRFORM".equals(paramKey)
										|| "DADDRFORM".equals(paramKey)) {
									((TextField) editComp).setText(
					                        EquipmentAndFacilityUtil
					                                .addBayToFarEndAddressFormat(paramValue1)
					                                .toString());
								} else {if (paramValue1 != null) {
									((TextField) editComp).setText(paramValue1.toString());
								}}

							}else {if (paramValue1 != null) {
								((TextField) editComp).setText(paramValue1.toString());
							}}
						} else if (editComp instanceof TitledPane && "SECONDARY_STATE".equals(paramKey)) {
							CheckBox ainsBox = (CheckBox)((GridPane)((TitledPane) editComp).getContent()).getChildren().get(0);
							tsBox = (CheckBox)((GridPane)((TitledPane) editComp).getContent()).getChildren().get(1);
							mtBox = (CheckBox)((GridPane)((TitledPane) editComp).getContent()).getChildren().get(2);
							if(ainsBox != null)ainsBox.setSelected(paramValue1.toString().contains("AINS"));
							if(tsBox != null && mtBox != null){
								if(paramValue1.toString().contains("TS")){
									tsBox.setSelected(true);
									mtBox.setDisable(true);
									setMTSelected(false);
								}else if(paramValue1.toString().contains("MT")){
									mtBox.setSelected(true);
									setMTSelected(true);
									tsBox.setDisable(true);
								}else {
									setMTSelected(false);
								}
							}
						}
					}
				}
				// The primary-state field is written inside the loop, once per parameter with the
				// same text; a null state shows a single space.
				Node primaryComp = editPanel.getObject("PRIMARY_STATE");
				PrimaryStateI  currentPS =(PrimaryStateI) currentFac.getAttributes().getPropertyValue("PRIMARY_STATE");
				if(primaryComp instanceof TextField){
					cmbPri = (TextField) primaryComp;
					cmbPri.setText(currentPS == null ? " " :currentPS.toString());
				}
			}

		}

	}
	@Override
	public void refreshFacilityOperationFromSLV(EquipmentI theEqp,
			FacilityI theFac) {
		// Refreshes just this facility on its slot and AID for its own rate, with the
		// RefreshFacilityFromSLV listener attached, by executing the operation on the equipment
		// model.
		FacilityRateI[] rates = new FacilityRateI[1];
		rates[0] = theFac.getRate();
		List<Object> params = new ArrayList<Object>(3);
		params.add(Integer.valueOf(theFac.getId().getSlot()));
		params.add(theFac.getAID());
		params.add(rates);

		RefreshFacOperation retrieveFacs = new RefreshFacOperation(
				eqpFacModel.getSession(), eqpFacModel.getEqpModel(),
				String.valueOf(theFac.getId().getSlot()), theFac.getAID(),
				rates);
		retrieveFacs.setSingleFacilityRefresh(true);

		RefreshFacilityFromSLV refreshFacility = new RefreshFacilityFromSLV(
				this, theEqp);

		retrieveFacs.add(refreshFacility);

		eqpFacModel.getEqpModel().execute(retrieveFacs);
	}

	@Override
	public void postFacilityRefreshOperationFromSLV(final EquipmentI theEqp) {

		// The rebuild runs on the FX thread because it updates JavaFX controls.
		// currentFacInSLVTab, both maps and currentSLVFacProPanel must be set before it runs.
		final Runnable task = new Runnable() {
			@Override
			public void run() {

				// The facilities on the same port and rate are recomputed from the refreshed
				// equipment, the current facility is swapped for its fresh copy, and the map
				// entries for its rate are replaced before the table and panel reload.
				final List<FacilityI> facList =  GenericFacilityController.this.getMatchingFacilitiesForPort(theEqp,currentFacInSLVTab.getId().getPort(),currentFacInSLVTab.getRate());
				samePortFacilityMap.remove(currentFacInSLVTab.getRate());
				facilityMapForRefresh.remove(currentFacInSLVTab.getRate().getKey());
				resetCurrentSLVFacility(facList);
				samePortFacilityMap.put(currentFacInSLVTab.getRate(), facList);
				facilityMapForRefresh.put(currentFacInSLVTab.getRate().getKey(), facList);
				GenericFacilityController.this.populateSLVFaclityTable(samePortFacilityMap.get(currentFacInSLVTab.getRate()), theEqp,slvFxShowFacilitiesProvPanel,currentFacInSLVTab.getRate(), null);
				loadSLVFxShowFacilitiesView(currentSLVFacProPanel , currentFacInSLVTab);

			}
		};

		XFXUtil.runFXTask(task);
	}

	/**
	 * Replaces the current facility with the list entry that has the same AID; the last match
	 * wins, and with no match it is unchanged.
	 */
	private void resetCurrentSLVFacility(List<FacilityI> facList) {
		for (FacilityI fac : facList) {
			if(currentFacInSLVTab.getAID().equals(fac.getAID())){
				currentFacInSLVTab=fac;
			}
		}
	}
	/**
	 * Keeps facilities whose port number and rate both match, sorted with IdComparator; a null
	 * equipment gives an empty list.
	 */
	@SuppressWarnings("unchecked")
	private List<FacilityI> getMatchingFacilitiesForPort( EquipmentI theEqp, int portNumber, FacilityRateI rate){

		List<FacilityI> matchingFac = new ArrayList<FacilityI> ();
		if (theEqp != null)
		{
			FacilityI[] facArray = theEqp.getFacilities();
			for (int currentItem = 0; currentItem < facArray.length; currentItem ++)
			{
				if ((facArray[currentItem].getId().getPort()== portNumber)&& (facArray[currentItem].getRate().equals(rate)))

			matchingFac.add(facArray[currentItem]);
			}
		}
		Collections.sort(matchingFac, new IdComparator());
		return matchingFac;

	}

	public void setSamePortFacilityMap(Map<FacilityRateI,List<FacilityI>> samePortFacilityMap){
		this.samePortFacilityMap =samePortFacilityMap;
	}

	public void setFacilityMapForRefresh(Map<String,List<FacilityI>> facilityMapForRefresh){
		this.facilityMapForRefresh = facilityMapForRefresh;
	}
	public void setCurrentFacInSLVTab(FacilityI facI)
	{
		this.currentFacInSLVTab=facI;
	}

	public void setCurrentSLVFacProPanel(FacProvPanelFx currentSLVFacProPanel){
		this.currentSLVFacProPanel =currentSLVFacProPanel;
	}

	public void setSlvFxShowFacilitiesProvPanel(GenericEditPanel slvFxShowFacilitiesProvPanel){

		this.slvFxShowFacilitiesProvPanel = slvFxShowFacilitiesProvPanel;
	}

	/**
	 * Refresh the first selected facility and notify the given controller.
	 */
	@SuppressWarnings("unchecked")
	protected void handleFacRefreshRequest(FacilityControllerI facCtrl) {

				// Refreshes the first selected facility's rate on its slot and AID and sends the
				// reply to the given controller, not this one. At least one facility must be
				// selected.
				efpContext.showStatus(REFRESH_FAC);
				FacilityI facilityI = null;
				List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
				facilityI = (FacilityI)facList.get(0);
				FacilityRateI[] rates = new FacilityRateI[1];
				rates[0] = facilityI.getRate();
				List<Object> params = new ArrayList<Object>(3);
				params.add(Integer.valueOf(facilityI.getId().getSlot()));
				params.add(facilityI.getAID());
				params.add(rates);
				eqpFacModel.refreshFac(facCtrl,EquipmentFacilityModelI.FAC_REFRESH, params);
		}


	/**
	 * Returns an empty list here; subclasses provide the AIDs for the add-child command.
	 */
	public List<String> buildAIDforAddChildDialog(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap){
		return new ArrayList<String>();
	}


	public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog,Map<String,ConstantI> parmsMap){

	}
	/**
	 * Returns an empty string here, meaning no extra child components are fetched.
	 */
	public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType, ParentData parentData){
	    return "";
	}

	/**
	 * Fills a combo for an extra attribute with its domain values, sorted by SlotComparator. In an
	 * add-child panel the earlier choice is kept when it is still offered, otherwise the default
	 * is chosen, first looked up with specificParam and then without it. In an edit-mode
	 * FacProvPanel the facility's current value is the default. A null or empty domain leaves the
	 * combo untouched.
	 */
	protected  void addValuesWithSetDefaultForExtraAttribute(JPanel panel,FacilityRateI facRate,String attribute,String specificParam){
		if (panel == null)
			return;
		List<Constant> values_list=null;
		ConstantI defaultValue=null;
		ConstantI selectedItem=null;
		Object values =
    			eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(getCarrierEquipment(),equipment,facRate,attribute,specificParam);
		if(values !=null &&  !((List)values).isEmpty()){
			values_list=(List<Constant>)values;
		}
		JComponent comboBox=null;
		if(panel instanceof AddChildPanel){
			//For add child extra params.
			AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE.findFacilityType(((AddChildPanel)panel).getFacilityType());
			comboBox = ((AddChildPanel)panel).getExtraComponent(facType,attribute);
			if(comboBox instanceof JComboBox){
				selectedItem = (ConstantI) ((JComboBox) comboBox).getSelectedItem();
			}

		}
		else if(panel instanceof FacProvPanel){
			//For edit mode
			comboBox=(JComboBox)((FacProvPanel)panel).getObject(attribute);
			if(currentFac!=null && ((FacProvPanel)panel).getProvMode()==EDIT_MODE ){
				defaultValue=(ConstantI)currentFac.getAttributes().getPropertyValue(attribute);
			}
		}

		if(values_list !=null &&   comboBox instanceof JComboBox){
			((JComboBox) comboBox).removeAllItems();
			Collections.sort(values_list, new SlotComparator());
			Iterator<Constant> itr =	values_list.iterator();
			while(itr.hasNext()){
				((JComboBox) comboBox).addItem(itr.next());
			}
			if(defaultValue==null){
				//For addchildpanel defaultValue is null
				defaultValue=eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(getCarrierEquipment(),equipment,facRate,new Constant(attribute),specificParam);
        		if(defaultValue==null){
    				defaultValue=eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(getCarrierEquipment(),equipment,facRate,new Constant(attribute),null);
    			}
			}
			//Keep the already selected item after the list refresh.
			boolean isLastValueSelected =false;
			if(selectedItem!=null && values_list.contains(selectedItem)){
				((JComboBox) comboBox).setSelectedItem(selectedItem);
				isLastValueSelected=true;
			}
        	if(!isLastValueSelected && defaultValue!=null && values_list.contains(defaultValue))
        	{((JComboBox) comboBox).setSelectedItem(defaultValue);}
		}
	}

	/**
	 * Sets the minimum, maximum, sign and decimal places of a ranged text field from the domain,
	 * which must be a RangedNumericParameter. In an add-child panel the default, looked up with
	 * and then without specificParam, is parsed as a number and applied; a missing or non-numeric
	 * default is logged where needed and not applied. Edit panels get the range only.
	 */
	protected  void addRangesWithSetDefaultForExtraAttribute(JPanel panel,FacilityRateI facRate,String attribute,String specificParam){

		if (panel == null)
			return;

		ConstantI defaultValue=null;
		Object paramDomain = eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(getCarrierEquipment(),equipment,facRate,attribute,specificParam);
		boolean setDefaultValue=false;
		Double defaultParamVal=null;
		Object rangedTextField =  null;
		if(panel instanceof AddChildPanel){
			//For add child extra params.
			AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE.findFacilityType(((AddChildPanel)panel).getFacilityType());
			rangedTextField = ((AddChildPanel)panel).getExtraComponent(facType,attribute);
			setDefaultValue =  true ;

			if(defaultValue==null){
				defaultValue=eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(getCarrierEquipment(),equipment,facRate,new Constant(attribute),specificParam);
    			if(defaultValue==null){
    				defaultValue=eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(getCarrierEquipment(),equipment,facRate,new Constant(attribute),null);
    			}
    			if(defaultValue==null || defaultValue.toString().isEmpty()){
    				setDefaultValue = false;
    			} else {
    				try {
    				defaultParamVal = Double.parseDouble(defaultValue.toString());
    				} catch (NumberFormatException nfe) {
    					Context.logError("Unable to parse Ranged Parameter ["+attribute+"] default value",nfe);
    					setDefaultValue = false;
    				}
    			}
			}
		}
		else if(panel instanceof FacProvPanel){
			//For edit mode
			rangedTextField=((FacProvPanel)panel).getObject(attribute);
		}

		if(paramDomain !=null &&   rangedTextField instanceof JMarginTextField){
			EquipmentFacilityModel.RangedNumericParameter rangeParam =
				(EquipmentFacilityModel.RangedNumericParameter)paramDomain;

			EquipmentAndFacilityUtil.setRangeParamValues((JMarginTextField)rangedTextField,rangeParam.getMinValue(),rangeParam.getMaxValue(),defaultParamVal,rangeParam.isSupportsNegative(),rangeParam.getDecPlaces(),setDefaultValue);
		}
	}

	/**
	 * In an add-child panel, RATE maps to the ODU rate combo and any other name to the extra
	 * component for the panel's facility type; in an edit panel the name is looked up directly. A
	 * null name or any other panel returns null.
	 */
	public Object getPanelComponent(String param){
		Object panelObject = null;
		if(param!=null){
			if(pPanel instanceof AddChildPanel) {
				AddChildPanel addChildPanel = (AddChildPanel)pPanel;
				AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE.findFacilityType(addChildPanel.getFacilityType());
				if("RATE".equals(param))
					panelObject = addChildPanel.getOduRateCombo();
				else
					panelObject = addChildPanel.getExtraComponent(facType,param);
			}
			//For edit mode
			else if(pPanel instanceof FacProvPanel){
				panelObject=((FacProvPanel)pPanel).getObject(param);
			}
		}
		return panelObject;
	}

	/**
	 * In an add-child panel the parent rate comes from the parent-rate combo. In an edit panel it
	 * comes from the RATE of the facility whose AID equals the first selected facility's SUPPTP
	 * value, ignoring case.
	 */
	public AddChildModel.ODU_RATE getParentODURate() {
		AddChildModel.ODU_RATE pOduRate = null;
		if (pPanel instanceof AddChildPanel) {
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			JComboBox pRateCombo = addChildPanel.getPRateCombo();
			if (pRateCombo != null && pRateCombo.getSelectedItem() != null) {
				pOduRate = AddChildModel.ODU_RATE.findODURate(pRateCombo.getSelectedItem().toString());
			}
		} else if (pPanel instanceof FacProvPanel) {
			FacilityI selectedFac=getFirstSelectedFacility();
			FacilityI parentFacility = null;
			if(null !=selectedFac){
				Object parentValue = selectedFac.getAttributes().getPropertyValue(SUPPTP);
				for (FacilityI facility : getEquipment().getFacilities()) {
					String facId = facility.getAID().toString();
					if (facId.equalsIgnoreCase(parentValue.toString())) {
						parentFacility = facility;
						if (parentFacility != null) {
							ConstantI parentOduRate = (ConstantI) parentFacility.getAttributes().getPropertyValue("RATE");
							if (parentOduRate != null) {
								pOduRate = AddChildModel.ODU_RATE.findODURate(parentOduRate.getKey());
							}
						}
						break;
					}
				}
			}
		}
		return pOduRate;
	}

	/**
	 * Matches the rate by its toString text among the rates the equipment type supports; no match
	 * or null equipment returns null.
	 */
	protected FacilityRateI getAssociatedFacRateForString(EquipmentI equipment, String facRateStr) {
		if(null != equipment) {
			for (FacilityRateI rate : equipment.getType().getAssociatedFacilityRate()) {
				if (rate.toString().equals(facRateStr)) {
					return rate;
				}
			}
		}
		return null;
	}

	/**
	 * Answers only for a single selection; the selected facility has children when its parent data
	 * lists any sibling.
	 */
	public boolean isChildFacilityExists(){
		if(!multipleSelection){
			List<FacilityI>	selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
			if(null != selectedFacilities){
				if(selectedFacilities.size()==1){
					return  isChildFacilityExists(selectedFacilities.get(0));
				}
			}
		}
		return false;
	}

	protected boolean isChildFacilityExists(FacilityI selectedFac){
		if(null != selectedFac)
		{
			ParentData pData= getParentData(selectedFac.getAID());
			if(null != pData){
				List<SiblingData> getSibling = pData.getAllSiblings();
				return !getSibling.isEmpty();
			}
		}
		return false;
	}

	/**
	 * Selects the shelf property's value, upper-cased and wrapped in a Constant, in an add-child
	 * combo; a missing or empty property leaves the combo as it is.
	 */
	public void setSystemValuesForFacility(String comboBoxName,String systemParamName) {
		if (pPanel instanceof AddChildPanel) {
			AddChildPanel addChildPanel = (AddChildPanel) pPanel;
			AddChildModel.FACILITY_TYPE facType = AddChildModel.FACILITY_TYPE.findFacilityType(addChildPanel.getFacilityType());
            JComponent comboBox = addChildPanel.getExtraComponent(facType, comboBoxName);
            if (null != comboBox && comboBox instanceof JComboBox) {
                String prop = shelf.getPropertyString(systemParamName);
                if (null != prop && !prop.isEmpty()) {
                    ((JComboBox) comboBox).setSelectedItem(new Constant(prop.toUpperCase()));
                }
            }
        }
    }


    /**
     * check and populate secondary state of the selected facilities
     * @param editPanel
     */
    public void UpdateSecondaryStateField(FacProvPanel editPanel) {
        // Uses the first SECONDARY_STATE parameter: TSGEN or TSMON checks TS and removes the first
        // in-service entry from the primary combo. MT together with either one checks MT and
        // disables it. MT alone only records isMT, and any other value clears it.
        if(currentFac != null && editPanel != null) {
            Iterator<ConstantI> i = editPanel.getParameterList().iterator();

            while (i.hasNext()) {
                ConstantI parm = i.next();

                if ("SECONDARY_STATE".equals(parm.getKey())) {
                    Object primaryState = editPanel.getObject("PRIMARY_STATE");
                    String paramKey = parm.getKey();
                    ConstantI paramValue = (ConstantI) currentFac.getAttributes().getPropertyValue(paramKey);
                    Component editComp = editPanel.getObject(paramKey);

                    if (editComp instanceof JPanel) {
                        JCheckBox ainsBox = (JCheckBox) ((JPanel) editComp).getComponent(0);
                        JCheckBox tsBox = (JCheckBox) ((JPanel) editComp).getComponent(1);
                        JCheckBox mtBox = (JCheckBox) ((JPanel) editComp).getComponent(2);

                        if (mtBox != null) {
                            if (paramValue.toString().contains("TSGEN") || paramValue.toString().contains("TSMON")) {
                                tsBox.setSelected(true);
                                if(null != primaryState && primaryState instanceof JComboBox){
                                    JComboBox primaryStateCombo = (JComboBox) primaryState;
                                    if(primaryStateCombo !=null)
                                    {   int size = primaryStateCombo.getItemCount();
                                        for(int j=0; j<size; j++){
                                            PrimaryStateI  state = (PrimaryStateI)primaryStateCombo.getItemAt(j);
                                            if(state.isInService()){
                                                primaryStateCombo.removeItemAt(j);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (paramValue.toString().contains("MT") && (paramValue.toString().contains("TSGEN") ||
                                    paramValue.toString().contains("TSMON"))) {
                                mtBox.setSelected(true);
                                mtBox.setEnabled(false);
                                return;
                            }
                            if (paramValue.toString().contains("MT")) {
                                setMTSelected(true);
                                return;
                            }

                            setMTSelected(false);
                            return;
                        }
                        break;
                    }
                }
            }
        }
    }

	/**
	 * Compares the carrier equipment's type text with the given name; no carrier returns false.
	 */
	protected boolean  isEquimentType(String eqpType){
	  EquipmentI carrierEquipment = eqpFacModel.getCarrierEquipment(equipment.getId());
      return carrierEquipment != null && carrierEquipment.getType().toString().equals(eqpType);
	}
	public void updateFieldOnPayloadSelectionChange(String tsAssignment){
	}

	public void refreshAddChildDialogPanel(AddChildPanel addChildPanel) {
		pPanel=addChildPanel;
	}

	public FacilityI getFirstSelectedFacility() {
		FacilityI facilityI = null;
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		if (facList != null && !facList.isEmpty()) {
			facilityI = (FacilityI) facList.get(0);
		}
		return facilityI;
	}

	public void updatePayloadSelector(JPanel panel)
	{

	}

	public void updateFieldOnCasComboChange()
	{
	}

	public Map<String, Map<String, ConstantI>> buildParamsMapForMultipleSelection(List<String> aidList,Map<String, ConstantI> paramsMap)
	{
		return new HashMap<String,Map<String,ConstantI>>();
	}

	/*
	 * True when several facilities are selected for an edit operation.
	 */
	public boolean isMultipleSelectionWithEditMode() {
		// The operation type comes from the utilities, so this depends on that value as well as
		// the row count.
		VikingEquipmentConstants.OPER_TYPE type = eqpFacModel.getEFPUtils().getOperationType();
		return multipleSelection && VikingEquipmentConstants.OPER_TYPE.EDIT.equals(type);
	}

	/**
	 * Saves the current view row indexes for this equipment; the next refreshTableModel restores
	 * them once.
	 */
	public void setLastSelectedFacs(){
		if(equipment!=null && eqpFacModel!=null){
			String key = getTableKey(equipment);
			int[] selectedIndices=eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getTablePanel().getTable().getSelectedRows();
			lastSelectedFacs.put(key, selectedIndices);
		}
	}

	/**
	 * Saves each filter combo's selected index rather than its value; index 0 is the ALL entry.
	 */
	public void setLastSelectedColumnFilters(){
		if(equipment!=null && eqpFacModel!=null){
			FacilityFilterPanel filterPanel =  eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel();
			if(filterPanel!=null){
				Map<ConstantI, JComboBox> comboBoxMap = filterPanel.getComboBoxMap();
				if(comboBoxMap!=null){
					String tableKey = getTableKey(equipment);
					Map<ConstantI, Integer> selectedIndex = new HashMap<ConstantI, Integer>();
					Set<ConstantI> keySet = comboBoxMap.keySet();
					for(ConstantI key : keySet){
						int index= comboBoxMap.get(key).getSelectedIndex();
						selectedIndex.put(key, index);
					}
					lastSelectedColumnFilters.put(tableKey, selectedIndex);
				}
			}
		}
	}

	/**
	 * One-shot read: the entry is removed as it is returned. A missing entry gives null and a null
	 * key gives an empty array.
	 */
	public int[] getLastSelectedFacilities(String tableKey){
		if(tableKey!=null){
			int[] selectedRowIndices = lastSelectedFacs.get(tableKey);
			if(selectedRowIndices!=null){
				lastSelectedFacs.remove(tableKey);
			}
			return selectedRowIndices;
		}
		return new int[0];
	}

	/**
	 * Restores each saved combo index that is still within its combo's item count; the resulting
	 * selection events filter the table again. The saved entry is removed afterwards.
	 */
	public void applyLastSelectedColumnFilters(String tableKey){
		if(tableKey!=null){
			Map<ConstantI, Integer> selectedFilters = lastSelectedColumnFilters.get(tableKey);
			if(selectedFilters.size()>0){
				FacilityFilterPanel filterPanel =  eqpFacModel.getEFPUtils().getFacilityInventoryPanel().getFacilityFilterPanel();
				if(filterPanel!=null){
					Map<ConstantI, JComboBox> comboBoxMap = filterPanel.getComboBoxMap();
					if(comboBoxMap!=null){
						Set<ConstantI> keySet = selectedFilters.keySet();
						for(ConstantI key : keySet){
							JComboBox combo = comboBoxMap.get(key);
							if(combo!=null){
								Integer selectedIndex = selectedFilters.get(key);
								if(selectedIndex<combo.getItemCount()){
									combo.setSelectedIndex(selectedIndex);
								}
							}
						}

					}
				}
			}
			lastSelectedColumnFilters.remove(tableKey);
		}
	}

}
