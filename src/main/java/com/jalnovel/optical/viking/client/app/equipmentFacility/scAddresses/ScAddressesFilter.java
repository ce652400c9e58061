package com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.sm.utils.DefaultCellRenderer;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterPanel;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * UI for the SC addresses Table
 */
public class ScAddressesFilter extends ShelfSelectorFilterPanel implements ActionListener, ScAddressesResourcesI {

	/**
	 * Shelf filter that includes only shelves with at least one supported
	 * facility.
	 */
	private static class ShelfSelectorFilter implements ShelfSelectorFilterI {
		private EquipmentModelI eqpModel;

		/**
		 * Constructor.
		 * @param eqpModel the equipment model
		 */
		private ShelfSelectorFilter(EquipmentModelI eqpModel) {
			this.eqpModel = eqpModel;
		}

		public boolean isSupportedEquipment(FacilityI fac, String cardNameStartWith) {
			if (eqpModel != null) {
				if (eqpModel.findEquipment(fac) != null) {
					String parentEquipment = eqpModel.findEquipment(fac).getEqpBaseString();
					if (parentEquipment.startsWith(cardNameStartWith)) {
						return true;
					}
				}
			}
			return false;
		}

		public boolean includeShelf(MemberShelf shelf) {
			Collection<FacilityI> facs = eqpModel.getFacilityModel().getData(shelf.getShelfNumber());
			TreeSet<String> typeList = new TreeSet<String>();
			for (FacilityI fac : facs) {
				// Port 1 OTM2 facilities count only on OSIC cards and port 3 OTM2 facilities only
				// on ISS cards whose repeater system type is known; this mirrors getSupportedTypes
				// so the shelf list and the facility combo agree.
				if (fac != null && validateTypeEntry(fac) && isSupportedEquipment(fac, "OSIC")) {
					typeList.add(fac.getAID().toString());
				} else if (fac != null && validateIssFacilityTypeEntry(fac) && isSupportedEquipment(fac, "ISS")
						&& !fac.getAttributes().getPropertyValue("REPEATERSYSTEMTYPE").equals(new Constant("UNKNOWN"))) {
					typeList.add(fac.getAID().toString());
				}
			}
			// A shelf appears in the selector only if at least one facility qualifies; the AIDs
			// gathered are used just for this emptiness test.
			if (typeList.isEmpty()) {
				return false;
			} else {
				return true;
			}
		}
	};

	private static final long serialVersionUID = 1L;

	/**
	 * Action listener vector
	 */
	private Vector<ActionListener> listenerList = new Vector<ActionListener>();

	private Viking viking;
	/**
	 * Reference to SC Addresses Controller
	 */
	private ScAddressesController scController;

	protected EquipmentModelI eqpModel;

	protected ModelListenerI eqptFacListener;

	/**
	 * This method will look through the modifiedObjs and see if one of the
	 * objects is a facility that has an OTM-2 rate, or an equipment with such
	 * a facility. If it does, this method will return true
	 * 
	 * @param modObjs
	 * @return boolean Indicating refresh is necessary
	 */
	protected static final boolean doRefresh(List modObjs) {
		// A null or empty list means nothing relevant changed, so no refresh.
		if ((modObjs != null) && (!modObjs.isEmpty())) {
			boolean returnValue = false;
			Iterator i = modObjs.iterator();
			while (i.hasNext()) {
				Object modobj = i.next();

				if (modobj instanceof FacilityI) {
					FacilityI facility = (FacilityI) modobj;
					String facilityRate = facility.getRate().getKey();
					if (facilityRate.equalsIgnoreCase("OTM2")) {
						returnValue = true;
						// The break leaves only the facility's inner loop; the outer loop keeps
						// going, but the result stays true once set.
						break;
					}
				} else if (modobj instanceof EquipmentI) {
					EquipmentI equipment = (EquipmentI) modobj;
					// Check if any of the equipment's facilities are OTM2
					if (equipment.hasFacilities()) {
						FacilityI[] facArray = equipment.getFacilities();
						for (int j = 0; j < facArray.length; j++) {
							String facilityRate = facArray[j].getRate().getKey();
							if (facilityRate.equalsIgnoreCase("OTM2")) {
								returnValue = true;
								// This break leaves the facility array loop only; remaining
								// modified objects are still scanned.
								break;
							}
						}
					}
				}
			}
			return returnValue;
		}
		return false;
	}

	protected boolean validCombo[] = new boolean[3];

	// The shelf in context, as set by the object launching this filter.
	protected int shelfInContext = -1;

	protected boolean typeSupportsWildcards = false;

	protected boolean isFullGatewaySupported = false;

	private boolean noFacilities = false;

	private final Hashtable<Integer, List> currentTypes = new Hashtable<Integer, List>();

	/**
	 * Constructor.
	 * 
	 * @param scController
	 * @param model
	 * @param mode
	 * @param viking
	 */
	public ScAddressesFilter(ScAddressesController scController, EquipmentModelI model, ShelfOperationMode mode,
			Viking viking) {
		super(viking, new ShelfSelectorFilter(model));
		this.viking = viking;
		this.scController = scController;
		eqpModel = model;
		init(" SC Addresses Filter ", new String[] { SHELF, "Facility:" }, false);
	}

	/**
	 * Constructor
	 * 
	 * @param scController
	 * @param model
	 * @param mode
	 * @param action
	 * @param viking
	 */
	public ScAddressesFilter(ScAddressesController scController, EquipmentModelI model, ShelfOperationMode mode,
			Action action, Viking viking) {
		super(viking, new ShelfSelectorFilter(model));
		this.viking = viking;
		this.scController = scController;
		eqpModel = model;
		init(" SC Addresses Filter ", new String[] { SHELF, "Facility:" }, false);
		retrieveBtn.addActionListener(action);
	}

	/**
	 * Adds an action listener to the Retrieve button.
	 * 
	 * @param action
	 *            The ActionListener for the Retrieve button.
	 */
	public void setActionListener(Action action) {
		retrieveBtn.addActionListener(action);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() instanceof JComboBox) {
			JComboBox box = (JComboBox) e.getSource();
			String boxName = box.getName();
			if (!"Facility:".equals(boxName)) {
				return;
			}
			setShelves();
		}
	}

	/**
	 * Enables the facility value to represent ALL.
	 * 
	 * @param type
	 *            boolean support to determine if values of the combo box
	 *            facility is enabled
	 */
	public void setWildCardSupport(boolean type) {
		typeSupportsWildcards = type;
	}

	/** This method will refresh the shelf selection area. */
	public void refresh() {
		// Nothing can be listed until the equipment model is populated; a null model also ends
		// here.
		if ((eqpModel == null) || ((eqpModel != null) && !eqpModel.isPopulated())) {
			return;
		}

		Object currentType = getSelectedValue("Facility:");

		// With no shelf selected yet, refreshing the shelf selector lets it pick one before
		// getSelectedShelf is read below.
		if ((getShelfSelector().getSelectedShelf() == null)) {
			setShelves();
		}

		MemberShelf shelf = getShelfSelector().getSelectedShelf();
		if (shelf == null) {
			return;
		}
		scController.setFacilityTableColumnMap(
				scController.getFacilityFamilyTypeMap(eqpModel.getFacilityModel().getData(shelf.getShelfNumber())));

		TreeSet<String> sortedTypes = new TreeSet<String>();
		List allTypes = getSupportedTypes(eqpModel.getFacilityModel().getData(shelf.getShelfNumber()));
		sortedTypes.addAll(allTypes);
		// Cache the facility types
		currentTypes.clear();
		// All types are cached under key -1, which stands for the whole shelf rather than a
		// specific type.
		currentTypes.put(Integer.valueOf(-1), allTypes);

		// Now put it back in the facility combo
		Object[] comboArray = sortedTypes.toArray();

		// The combo's own listener is detached while its contents are replaced, so repopulating
		// the list does not fire actionPerformed and re-enter setShelves mid-update.
		this.removeActionListenerFromAll(this);
		setValue("Facility:", comboArray);
		this.addActionListenerToAll(this);

		// An empty list disables Retrieve, Add and Import and clears the table, so no action runs
		// against a shelf with no SC-capable facility.
		if (comboArray.length > 0) {
			// With no prior selection the controller is told directly, since setSelection is only
			// called when a previous value exists to restore.
			if (currentType == null) {
				scController.handleFacilitySelectionChange();
			} else {
				setSelection("Facility:", currentType);
			}
			retrieveBtn.setEnabled(shelf.isAvailable());
			setNoFacilities(false);

			// Add and Import need both write access and an available shelf.
			final boolean notReadOnly = !scController.getSecurity().isReadOnly();
			scController.getScaAddButton().setEnabled(notReadOnly && shelf.isAvailable());
			scController.getScaImportButton().setEnabled(notReadOnly && shelf.isAvailable());
		} else {
			
			retrieveBtn.setEnabled(false);
			setValue("Facility:", new Object[0]);
			setNoFacilities(true);
			scController.getScaAddButton().setEnabled(false);
			scController.getScaImportButton().setEnabled(false);
			scController.getScaTableModel().clearAllData();
			scController.getScaTableModel().cleanUp();
			scController.handleFacilitySelectionChange();
			
		}

		// Refresh the ShelfSelector display list
		setShelves();
	}

	/**
	 * Returns the sorted AIDs of the supported OSIC and ISS facilities.
	 * 
	 * @param facs
	 * @return the supported facility AIDs
	 */
	protected List getSupportedTypes(Collection<FacilityI> facs) {
		// add them to a sorted set
		TreeSet<String> typeList = new TreeSet<String>();
		for (FacilityI fac : facs) {
			if (fac != null && validateTypeEntry(fac) && isOSICfac(fac)) {
				typeList.add(fac.getAID().toString());
			} else if (fac != null && validateIssFacilityTypeEntry(fac) && isISSfac(fac)
					&& !fac.getAttributes().getPropertyValue("REPEATERSYSTEMTYPE").equals(new Constant("UNKNOWN"))) {
				typeList.add(fac.getAID().toString());

			}
		}
		// The TreeSet sorts the AIDs and drops duplicates before they are copied into a list.
		return new ArrayList(typeList);
	}

	/**
	 * @param fac
	 * @return whether the facility's parent equipment is an OSIC card
	 */
	public boolean isOSICfac(FacilityI fac) {
		if (eqpModel != null) {
			if (eqpModel.findEquipment(fac) != null) {
				String parentEquipment = eqpModel.findEquipment(fac).getEqpBaseString();
				if (parentEquipment.startsWith("OSIC")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @param fac
	 * @return whether the facility's parent equipment is an ISS card
	 */
	public boolean isISSfac(FacilityI fac) {
		if (eqpModel != null) {
			if (eqpModel.findEquipment(fac) != null) {
				String parentEquipment = eqpModel.findEquipment(fac).getEqpBaseString();
				if (parentEquipment.startsWith("ISS")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Clean up method.
	 */
	public void dispose() {
		if (listenerList != null) {
			listenerList.clear();
			listenerList = null;
		}

		super.dispose();
	}

	/**
	 * Add an action listener.
	 * 
	 * @param aListener
	 *            An ActionListener to add.
	 */
	public void add(ActionListener aListener) {
		// Null and duplicate listeners are ignored, so each listener is notified once.
		if ((aListener != null) && (!listenerList.contains(aListener))) {
			listenerList.addElement(aListener);
		}
	}

	/**
	 * Remove an action listner (if it is in the listener list.
	 * 
	 * @param aListener
	 *            The ActionListener to remove.
	 */
	public void remove(ActionListener aListener) {
		listenerList.removeElement(aListener);
	}

	/**
	 * Ensures that this facility is a shelf controller based on its physical
	 * port.
	 * 
	 * @param fac
	 *            The facility to check
	 * @returns <code>true</code> if the facility is not null, is port 1 and
	 *          has an OTM2 AID, <code>false</code> otherwise
	 */
	protected static boolean validateTypeEntry(FacilityI fac) {
		// A facility without a rate is rejected before the cast; any other FacilityI that is not a
		// VikingFacility would fail the cast.
		if ((fac == null) || (fac.getRate() == null)) {
			return false;
		} else if (((VikingFacility) fac).getId().getPort() == 1 && ((VikingFacility) fac).getAID().startsWith("OTM2")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Ensures that this facility is Iss shelf controller based on its physical
	 * port.
	 * 
	 * @param fac
	 *            The facility to check
	 * @returns <code>true</code> if the facility is not null, is port 3 and
	 *          has an OTM2 AID, <code>false</code> otherwise
	 */
	protected static boolean validateIssFacilityTypeEntry(FacilityI fac) {
		if ((fac == null) || (fac.getRate() == null)) {
			return false;
		} else if (((VikingFacility) fac).getId().getPort() == 3 && ((VikingFacility) fac).getAID().startsWith("OTM2")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets the shelf number in the filter panel
	 * 
	 * @param aShelf
	 *            The shelf to select.
	 */
	public void setShelfValue(int aShelf) {
		if (getShelfSelector() == null) {
			return;
		}

		getShelfSelector().setShelf(aShelf);
	}

	/**
	 * Re-registers the combo listeners and refreshes the shelf selector
	 * display list.
	 */
	protected void setShelves() {
		// Combo listeners are re-registered only while facilities exist; remove first so the panel
		// is never attached twice.
		if ((getShelfSelector() != null) && (!hasNoFacilities())) {
			this.removeActionListenerFromAll(this);
			this.addActionListenerToAll(this);
		}
		if (getShelfSelector() != null) {
			getShelfSelector().refreshDisplayList();
		}
	}

	/**
	 * Set the filter list selection to the facility passed in.
	 * 
	 * @param fac
	 *            The facility to select in the filter.
	 */
	public void setFilter(FacilityI fac) {
		// Only facilities that could appear in the combo are handled; others leave the selection
		// unchanged.
		if ((fac == null) || !(validateTypeEntry(fac) || validateIssFacilityTypeEntry(fac))) {
			return;
		}

		setShelfValue(fac.getId().getShelfId());

		Object types[] = this.getList("Facility:");
		Object foundType = null;
		for (int i = 0; i < types.length; i++) {
			// Entries are matched by their display text against the facility's toString, since the
			// combo holds AID strings.
			if (types[i].toString().equals(fac.toString())) {
				foundType = types[i];
				break;
			}
		}

		// When the facility is not listed and wildcards are enabled, the filter falls back to
		// "All".
		if ((foundType == null) && (typeSupportsWildcards)) {
			foundType = "All";
		}

		if (foundType == null) {
			return;
		}

		setSelection("Facility:", foundType);
	}

	/**
	 * Return the filters Id.
	 * 
	 * @return the filters Id.
	 */
	public Id getId() {
		StringBuilder nums = new StringBuilder();

		// The Id starts from an empty number string; only its type is filled in from the facility
		// selection.
		Id returnId = new VikingId(nums.toString(), true, true);

		Object type = getSelectedValue("Facility:");
		// The selection may be a constant or a plain AID string; both become the Id type.
		if (type instanceof ConstantI) {
			returnId.setType(((ConstantI) type).getKey());
		} else {
			returnId.setType((String) type);
		}

		return returnId;
	}

	public String toString() {
		return getId().getDisplay();
	}

	/**
	 * Returns the equipment/ facility model change listener.
	 * 
	 * @return the equipment/ facility change listener.
	 */
	protected ModelListenerI getEqpFacChangeListener() {
		// Created lazily and cached so that start and stop add and remove the very same listener
		// object; a fresh instance in stop would never be removed.
		if (eqptFacListener == null) {
			eqptFacListener = new ModelListenerI() {
				// A single Runnable instance is reused for every queued refresh, so bursts of
				// model events post the same task rather than building new ones.
				private Runnable refreshRunnable = new Runnable() {
					public void run() {
						refresh();
					}
				};

				public void modelChanged(Object aModel, Object obj) {
					if (obj instanceof EquipmentModelChanged) {
						EquipmentModelChanged changeObj = (EquipmentModelChanged) obj;
						// Each change list is checked separately; any OTM2 facility added,
						// deleted, modified or with changed attributes triggers one refresh,
						// queued on the Swing event thread because model callbacks may arrive on
						// another thread.
						if (doRefresh(changeObj.getAddedObjs()) || doRefresh(changeObj.getDeletedObjs())
								|| doRefresh(changeObj.getModifiedObjs())
								|| doRefresh(changeObj.getAttributesChangesObjs())) {
							SwingUtilities.invokeLater(refreshRunnable);
						}
					}
				}

				public void modelDisposed(Object aModel, Object obj) {
				}

				public void modelRefreshed(Object aModel, Object obj) {
					if (aModel instanceof EquipmentModelI) {
						SwingUtilities.invokeLater(refreshRunnable);
					}
				}

				public void modelError(Object aModel, Object obj) {
					if (aModel instanceof EquipmentModelI) {
						SwingUtilities.invokeLater(refreshRunnable);
					}
				}
			};
		}
		return eqptFacListener;
	}

	/**
	 * Start the SC Address filter.
	 */
	public void start() {
		// The listener is registered before the first refresh so no model change between the two
		// is missed.
		eqpModel.addModelListener(getEqpFacChangeListener());
		if (getShelfSelector() != null) {
			getFilter();
			getShelfSelector().registerChanges();
		}
		refresh();
	}

	/**
	 * Stop the Filter panel.
	 */
	public void stop() {
		eqpModel.removeModelListener(getEqpFacChangeListener());
		if (getShelfSelector() != null) {
			getShelfSelector().deregisterChanges();
			getFilter();
		}
		// Cached types are dropped on stop and rebuilt on the next refresh.
		currentTypes.clear();
	}

	/**
	 * This method will set the shelf in Context according to the object
	 * launching this filter.
	 * 
	 * @param shelf
	 *            The shelf to set inContext
	 */
	public void setShelfInContext(int shelf) {
		shelfInContext = shelf;
	}

	/**
	 * Returns the selected shelf number.
	 * 
	 * @return The selected shelf number.
	 */
	public int getSelectedShelf() {
		Object shelf = getSelectedValue(SHELF);
		if (shelf instanceof MemberShelf) {
			return ((MemberShelf) shelf).getShelfNumber();
		}

		// -1 means no MemberShelf is selected.
		return -1;
	}

	/**
	 * Return the Selected Shelf Object.
	 * 
	 * @return the selected shelf Object.
	 */
	public Object getSelectedShelfObject() {
		return getSelectedValue(SHELF);
	}

	/**
	 * Return the Selected Facility Object.
	 * 
	 * @return the selected Facility Object
	 */
	public Object getSelectedFacilityObject() {
		return getSelectedValue("Facility:");
	}

	/**
	 * Returns the selected shelf value as a String.
	 * 
	 * @return The selected shelf number.
	 */
	public String getSelectedShelfStr() {
		return Integer.toString(getSelectedShelf());
	}

	protected void setNoFacilities(boolean hasNoFacilities) {
		noFacilities = hasNoFacilities;
	}

	protected boolean hasNoFacilities() {
		return noFacilities;
	}

	/**
	 * Initializes the panel and sets the renderer of the facility combo box.
	 * 
	 * @param newtitle
	 * @param newLabels
	 * @param supportsNone
	 */
	protected void init(String newtitle, Object[] newLabels, boolean supportsNone) {
		super.init(newtitle, newLabels, supportsNone);
		// Only the first combo named "Facility:" gets the custom renderer.
		for (int i = 0; i < comboBoxArray.length; i++) {
			if (comboBoxArray[i].getName().equals("Facility:")) {
				comboBoxArray[i].setRenderer(new DefaultCellRenderer(getViking()));
				break;
			}
		}

	}

	public Viking getViking() {
		return viking;
	}

}
