/*
 * Drives the SC addresses filter panel, which pairs a shelf selector with a "Facility:" combo
 * listing the AIDs of eligible facilities on the selected shelf. start registers one lazily built
 * model listener and the shelf selector's change tracking, then calls refresh, and stop undoes
 * both and clears cached types. refresh reads the shelf's facility data from the equipment model
 * and keeps OTM2 facilities on OSIC or ISS equipment that pass the port and rate checks. It fills
 * the combo and enables or disables the retrieve button and the controller's add and import
 * buttons. Model events touching OTM2 facilities schedule refresh on the Swing event thread, and
 * choosing a facility refreshes the shelf list.
 */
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
 * The panel listens to its own combos; it detaches itself whenever combo contents are replaced in
 * code, so programmatic changes do not re-enter actionPerformed.
 */
public class ScAddressesFilter extends ShelfSelectorFilterPanel implements ActionListener, ScAddressesResourcesI {

    private static final long serialVersionUID = 1L;

    /**
     * Filled through add and remove; add ignores null and duplicates. dispose sets it to null.
     */
    private Vector<ActionListener> listenerList = new Vector<ActionListener>();

    private Viking viking;

    private ScAddressesController scController;

    protected EquipmentModelI eqpModel;

    protected ModelListenerI eqptFacListener;

    /**
     * Handed to the superclass as the shelf filter; includeShelf accepts every shelf, so the
     * selector lists all member shelves. The owner link is set in start and cleared in stop.
     */
    private static class ShelfSelectorFilter implements ShelfSelectorFilterI {

        private ScAddressesFilter owner;

        public boolean includeShelf(MemberShelf shelf) {
            return true;
        }

        private void setOwner(ScAddressesFilter typeFilter) {
            owner = typeFilter;
        }

    }

    /**
     * Returns true once any listed object is an OTM2 facility, or equipment with at least one OTM2
     * facility; a null or empty list gives false.
     */
    protected static final boolean doRefresh(List objects) {
        if (objects != null && !objects.isEmpty()) {
            boolean returnValue = false;
            Iterator i = objects.iterator();
            while (i.hasNext()) {
                Object modobj = i.next();

                if ((modobj instanceof FacilityI)) {
                    FacilityI facility = (FacilityI) modobj;
                    // The rate key is compared ignoring case, so "otm2" also matches.
                    String facilityRate = facility.getRate().getKey();
                    if (facilityRate.equalsIgnoreCase("OTM2")) {
                        returnValue = true;
                        break;
                    }
                } else if ((modobj instanceof EquipmentI)) {
                    EquipmentI equipment = (EquipmentI) modobj;
                    // The break below leaves only the inner for loop, but returnValue is already
                    // true, so the result stays true for the rest of the scan.
                    if (equipment.hasFacilities()) {
                        FacilityI[] facArray = equipment.getFacilities();
                        for (int j = 0; j < facArray.length; j++) {
                            String facilityRate = facArray[j].getRate().getKey();
                            if (facilityRate.equalsIgnoreCase("OTM2")) {
                                returnValue = true;
                                break;
                            }// end if
                        }// end for j
                    }// end if
                }// end else
            }// end while
            return returnValue;
        }
        return false;
    }

    /* Maintains with combo boxes contain a valid selection */
    protected boolean[] validCombo = new boolean[3];

    /* Contains the shelf in which the facility operation will be performed */
    protected int shelfInContext = -1;

    protected boolean typeSupportsWildcards = false;

    protected boolean isFullGatewaySupported = false;

    protected boolean isOOSEquipmentSupported = true;

    protected Object[] supportedTypes;

    private boolean noFacilities = false;

    /**
     * Holds the last computed facility list under the key -1; cleared on every refresh and in
     * stop.
     */
    private final Hashtable<Integer, List> currentTypes = new Hashtable<Integer, List>();

    /**
     * This constructor sets up the panel without attaching a retrieve action; one can be added
     * later with setActionListener.
     */
    public ScAddressesFilter(ScAddressesController scController, EquipmentModelI model, ShelfOperationMode mode, Viking viking) {
        super(viking, new ShelfSelectorFilter());
        this.viking = viking;
        this.scController = scController;
        this.eqpModel = model;
        init(" SC Addresses Filter ", new String[] { SHELF, "Facility:" }, false);
    }

    /**
     * Same setup as the other constructor, plus the given action is attached to the retrieve
     * button at once.
     */
    public ScAddressesFilter(ScAddressesController scController, EquipmentModelI model, ShelfOperationMode mode, Action action, Viking viking) {
        super(viking, new ShelfSelectorFilter());
        this.viking = viking;
        this.scController = scController;
        this.eqpModel = model;
        init(" SC Addresses Filter ", new String[] { SHELF, "Facility:" }, false);
        retrieveBtn.addActionListener(action);
    }

    public void setActionListener(Action action) {
        retrieveBtn.addActionListener(action);
    }

    // Callback to handle action events on the combo boxes
    // the combos should be initialized by this point
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof JComboBox) {
            JComboBox box = (JComboBox) e.getSource();
            String boxName = box.getName();
            // Only the facility combo counts here; events from any other combo, such as the shelf
            // combo, are ignored.
            if (!"Facility:".equals(boxName)) {
                return;
            }
            // A new facility choice makes the shelf selector rebuild its display list.
            setShelves();
        }
    }

    public void setWildCardSupport(boolean type) {
        typeSupportsWildcards = type;
    }

    public void setSupportedTypes(Object[] types) {
        supportedTypes = types;
    }

    public void refresh() {
        // Nothing is rebuilt until the model has data; both constructors set eqpModel from the
        // passed model.
        if ((eqpModel == null) || (eqpModel != null && !eqpModel.isPopulated())) {
            return;
        }
        // The current facility choice is read before the combo is refilled, so it can be restored
        // afterwards.
        Object currentType = getSelectedValue("Facility:");
        MemberShelf shelf = getShelfSelector().getSelectedShelf();
        if (shelf == null) {
            return;
        }
        // The controller's table columns are rebuilt from the family types of the selected shelf's
        // facilities each time.
        scController.setFacilityTableColumnMap(scController.getFacilityFamilyTypeMap(eqpModel.getFacilityModel().getData(shelf.getShelfNumber())));
        TreeSet sortedTypes = new TreeSet();
        // The list is already sorted and free of duplicates; the TreeSet below gives the array for
        // the combo.
        List allTypes = getSupportedTypes(eqpModel.getFacilityModel().getData(shelf.getShelfNumber()));
        sortedTypes.addAll(allTypes);
        this.currentTypes.clear();
        this.currentTypes.put(new Integer(-1), allTypes);
        Object[] comboArray = sortedTypes.toArray();
        // Detaching this listener while the combo is refilled keeps setValue from firing
        // actionPerformed and a nested setShelves.
        removeActionListenerFromAll(this);
        setValue("Facility:", comboArray);
        addActionListenerToAll(this);
        if (comboArray.length > 0) {
            // With no earlier choice the controller is told that the selection changed; otherwise
            // the earlier choice is reselected if the new list holds it.
            if (currentType == null) {
                scController.handleFacilitySelectionChange();
            } else {
                setSelection("Facility:", currentType);

            }
            // Retrieve depends only on shelf availability, while add and import also need a user
            // who is not read-only.
            retrieveBtn.setEnabled(shelf.isAvailable());
            setNoFacilities(false);

            boolean notReadOnly = !scController.getSecurity().isReadOnly();
            scController.getScaAddButton().setEnabled(notReadOnly && shelf.isAvailable());
            scController.getScaImportButton().setEnabled(notReadOnly && shelf.isAvailable());

        } else {
            // With no eligible facility the combo is emptied, all three buttons are disabled and
            // the table model is cleared before the controller resets the panel.
            retrieveBtn.setEnabled(false);
            setValue("Facility:", new Object[] {});
            setNoFacilities(true);
            scController.getScaAddButton().setEnabled(false);
            scController.getScaImportButton().setEnabled(false);
            scController.getScaTableModel().clearAllData();
            scController.getScaTableModel().cleanUp();
            // Clear all the existing properties of SC Addresses Panel
            scController.handleFacilitySelectionChange();
        }
        // Runs in both branches, but setShelves returns at once when no facilities were found.
        setShelves();
    }

    /**
     * Collects AID strings in a TreeSet, so they come back sorted lexically and each AID appears
     * once even if several facilities share it. A facility is kept when it passes
     * validateTypeEntry on OSIC equipment, or passes validateIssFacilityTypeEntry on ISS equipment
     * with a known repeater system type.
     */
    protected List getSupportedTypes(Collection<FacilityI> facs) {
        TreeSet<String> typeList = new TreeSet<String>();

        for (FacilityI fac : facs) {
            if (fac != null && validateTypeEntry(fac) && isOSICfac(fac)) {
                typeList.add(fac.getAID().toString());
            } else if (fac != null && validateIssFacilityTypeEntry(fac)) {
                if (isISSfac(fac)) {
                    // Skip facilities whose repeater system type is unknown
                    if (!fac.getAttributes().getPropertyValue("REPEATERSYSTEMTYPE").equals(new Constant("UNKNOWN")))
                        typeList.add(fac.getAID().toString());
                }
            }
        }

        return new ArrayList<String>(typeList);
    }

    /**
     * True only when the model finds the facility's equipment and that equipment's base string
     * starts with "OSIC"; a null model or unknown equipment gives false.
     */
    public boolean isOSICfac(FacilityI fac) {
        String parentEquipment;
        if (eqpModel != null && eqpModel.findEquipment(fac) != null) {
            parentEquipment = eqpModel.findEquipment(fac).getEqpBaseString();

            if (parentEquipment.startsWith("OSIC")) {
                return true;
            }
        }
        return false;

    }

    /**
     * Same lookup as isOSICfac, matching the "ISS" prefix instead.
     */
    public boolean isISSfac(FacilityI fac) {
        String parentEquipment;
        if (eqpModel != null && eqpModel.findEquipment(fac) != null) {
            parentEquipment = eqpModel.findEquipment(fac).getEqpBaseString();

            if (parentEquipment.startsWith("ISS")) {
                return true;
            }
        }
        return false;

    }

    /**
     * After this call listenerList is null, so add and remove must not be called afterwards.
     */
    public void dispose() {
        if (this.listenerList != null) {
            this.listenerList.clear();
            this.listenerList = null;
        }
        super.dispose();
    }

    public void add(ActionListener aListener) {
        if (aListener != null && !listenerList.contains(aListener)) {
            listenerList.addElement(aListener);
        }
    }

    public void remove(ActionListener aListener) {
        listenerList.removeElement(aListener);
    }

    /**
     * With supportedTypes null, a facility passes only on port 1 with an AID starting "OTM2"; for
     * example port 1 passes and port 3 fails. Otherwise its rate key must equal one of
     * supportedTypes, plus an in-service check when OOS equipment is not supported.
     */
    protected boolean validateTypeEntry(FacilityI fac) {
        if (fac == null || fac.getRate() == null) {
            return false;
        }
        if (supportedTypes == null) {

            // Both casts require the facility to be a VikingFacility.
            if (((VikingFacility) fac).getId().getPort() == 1 && ((VikingFacility) fac).getAID().startsWith("OTM2")) {
                return true;
            } else {
                return false;
            }

        }
        for (int i = 0; i < supportedTypes.length; i++) {
            if (supportedTypes[i].toString().equals(fac.getRate().getKey())) {

                // If OOS equipment is supported for this filter, return at this point
                // Otherwise, verify that the parent equipment is in service
                if (isOOSEquipmentSupported) {
                    return true;
                } else {
                    // When the facility has an aggregation group parent, only the parent's state
                    // decides; the equipment found from the facility id is checked only when there
                    // is no parent.
                    FacilityI parent = fac.getAggregationGroupParent();
                    if (parent != null) {
                        if (parent.getPrimaryState().isInService()) {
                            return true;
                        }
                    } else {
                        EquipmentI eqp = eqpModel.findEquipmentforFac(fac.getId());
                        if (eqp != null && eqp.getPrimaryState().isInService()) {
                            return true;
                        }
                    }
                }

            }
        }
        return false;
    }

    /**
     * Mirrors validateTypeEntry for ISS facilities, which must be OTM2 on port 3 instead of port
     * 1.
     */
    protected boolean validateIssFacilityTypeEntry(FacilityI fac) {
        if (fac == null || fac.getRate() == null) {
            return false;
        }
        if (supportedTypes == null) {

            if (((VikingFacility) fac).getId().getPort() == 3 && ((VikingFacility) fac).getAID().startsWith("OTM2")) {
                return true;
            } else {
                return false;
            }

        }

        for (int i = 0; i < supportedTypes.length; i++) {
            // Checked on every pass, so any facility not on port 3 or not OTM2 is rejected before
            // rates are compared. An empty supportedTypes array rejects every facility.
            if (!((VikingFacility) fac).getAID().startsWith("OTM2") || ((VikingFacility) fac).getId().getPort() != 3)
                return false;
            if (supportedTypes[i].toString().equals(fac.getRate().getKey())) {

                // If OOS equipment is supported for this filter, return at this point
                // Otherwise, verify that the parent equipment is in service
                if (isOOSEquipmentSupported) {
                    return true;
                } else {
                    FacilityI parent = fac.getAggregationGroupParent();
                    if (parent != null) {
                        if (parent.getPrimaryState().isInService()) {
                            return true;
                        }
                    } else {
                        EquipmentI eqp = eqpModel.findEquipmentforFac(fac.getId());
                        if (eqp != null && eqp.getPrimaryState().isInService()) {
                            return true;
                        }
                    }
                }

            }
        }
        return false;
    }

    /**
     * Does nothing before the shelf selector exists.
     */
    public void setShelfValue(int aShelf) {
        if (getShelfSelector() == null) {
            return;
        }

        getShelfSelector().setShelf(aShelf);
    }

    /**
     * Skipped when the last refresh found no facilities; the listener is detached so refreshing
     * the list does not loop back through actionPerformed.
     */
    protected void setShelves() {
        if (getShelfSelector() == null || hasNoFacilities()) {
            return;
        }
        removeActionListenerFromAll(this);
        getShelfSelector().refreshDisplayList();
        addActionListenerToAll(this);
    }

    /**
     * Accepts a facility that passes either type check, moves the selector to its shelf, then
     * selects the matching combo entry.
     */
    public void setFilter(FacilityI fac) {
        if (fac == null || (!validateTypeEntry(fac) && !validateIssFacilityTypeEntry(fac))) {
            return;
        }

        setShelfValue(fac.getId().getShelfId());

        Object[] types = getList("Facility:");
        Object foundType = null;
        for (int i = 0; i < types.length; i++) {
            // Entries are matched by string form, so the combo item's text must equal the
            // facility's toString.
            if (types[i].toString().equals(fac.toString())) {
                foundType = types[i];
                break;
            }
        }

        // "All" is chosen only when wildcards are enabled and no entry matched; otherwise the
        // selection is left unchanged.
        if (foundType == null && this.typeSupportsWildcards) {
            foundType = "All";
        }

        if (foundType == null) {
            return;
        }

        setSelection("Facility:", foundType);
    }

    /**
     * The id is built from an empty builder, so only its type comes from the panel: a ConstantI
     * key or the selected value cast to String.
     */
    public Id getId() {
        StringBuilder nums = new StringBuilder();
        Id returnId = new VikingId(nums.toString(), true, true);

        Object type = getSelectedValue("Facility:");
        if (type instanceof ConstantI) {
            returnId.setType(((ConstantI) type).getKey());
        } else {
            returnId.setType((String) type);
        }

        return (returnId);
    }

    public String toString() {
        return getId().getDisplay();
    }

    /**
     * Built once and cached, so stop removes the same listener object that start added.
     */
    protected ModelListenerI getEqpFacChangeListener() {
        if (this.eqptFacListener == null) {
            this.eqptFacListener = new ModelListenerI() {
                // One runnable is reused for every scheduled refresh; invokeLater runs it on the
                // Swing event thread whatever thread sends the event.
                private Runnable refreshRunnable = new Runnable() {
                    public void run() {
                        ScAddressesFilter.this.refresh();
                    }
                };

                public void modelChanged(Object aModel, Object obj) {
                    // refresh if a change event is received
                    if (obj instanceof EquipmentModelChanged) {
                        EquipmentModelChanged changeObj = (EquipmentModelChanged) obj;
                        // The lists are checked in order and checking stops at the first list that
                        // holds an OTM2 facility or OTM2 equipment.
                        if (doRefresh(changeObj.getAddedObjs()) || doRefresh(changeObj.getDeletedObjs()) || doRefresh(changeObj.getModifiedObjs()) || doRefresh(changeObj.getAttributesChangesObjs())) {
                            SwingUtilities.invokeLater(this.refreshRunnable);
                        }
                    }
                }

                public void modelDisposed(Object aModel, Object obj) {}

                // Refresh and error events trigger a refresh only when the source is an equipment
                // model.
                public void modelRefreshed(Object aModel, Object obj) {
                    // refresh if a refresh event is received from the equipment model
                    if (aModel instanceof EquipmentModelI) {
                        SwingUtilities.invokeLater(this.refreshRunnable);
                    }
                }

                public void modelError(Object aModel, Object obj) {
                    // refresh if an error event is received from the equipment model
                    if (aModel instanceof EquipmentModelI) {
                        SwingUtilities.invokeLater(this.refreshRunnable);
                    }
                }
            };
        }
        return this.eqptFacListener;
    }

    /**
     * eqpModel must be non-null here; the listener is registered before the first refresh so later
     * changes are not missed.
     */
    public void start() {
        this.eqpModel.addModelListener(getEqpFacChangeListener());
        if (getShelfSelector() != null) {
            ShelfSelectorFilterI filter = getFilter();
            if (filter instanceof ShelfSelectorFilter) {
                ((ShelfSelectorFilter) filter).setOwner(this);
            }
            getShelfSelector().registerChanges();
        }
        refresh();
    }

    /**
     * Reverses start in the opposite order and drops the cached facility list.
     */
    public void stop() {
        this.eqpModel.removeModelListener(getEqpFacChangeListener());
        if (getShelfSelector() != null) {
            getShelfSelector().deregisterChanges();
            ShelfSelectorFilterI filter = getFilter();
            if (filter instanceof ShelfSelectorFilter) {
                ((ShelfSelectorFilter) filter).setOwner(null);
            }
        }
        this.currentTypes.clear();
    }

    protected void setOOSEquipmentSupported(boolean supportOOSEquipment) {
        this.isOOSEquipmentSupported = supportOOSEquipment;
    }

    public void setShelfInContext(int shelf) {
        this.shelfInContext = shelf;
    }

    /**
     * Gives -1 when the shelf combo's selection is not a MemberShelf, so getSelectedShelfStr then
     * returns "-1".
     */
    public int getSelectedShelf() {
        Object shelf = getSelectedValue(SHELF);
        if (shelf instanceof MemberShelf) {
            return (((MemberShelf) shelf).getShelfNumber());
        }
        return (-1);
    }

    public Object getSelectedShelfObject() {
        Object shelf = getSelectedValue(SHELF);
        return shelf;
    }

    public Object getSelectedFacilityObject() {
        Object facility = getSelectedValue("Facility:");
        return facility;
    }

    public String getSelectedShelfStr() {
        return Integer.toString(this.getSelectedShelf());
    }

    protected void setNoFacilities(boolean hasNoFacilities) {
        this.noFacilities = hasNoFacilities;
    }

    protected boolean hasNoFacilities() {
        return this.noFacilities;
    }

    /**
     * After the superclass builds the combos, the first combo named "Facility:" gets a
     * DefaultCellRenderer for this panel's Viking.
     */
    protected void init(String newtitle, Object[] newLabels, boolean enableBirdbeak) {
        super.init(newtitle, newLabels, enableBirdbeak);
        // Use the Viking cell renderer for the facility combo box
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
