/*
 * Drives the dialog that adds a facility as a member of an existing facility group. handleAdd
 * takes the first selected row of the view's summary table as the group, then init fills the group
 * id, the member ids still free in 1 to 128 and the eligible facilities, wires the buttons, and
 * the dialog is shown. OK and Apply send the chosen member id and facility to the model's
 * addFacilityToGroup; OK and Cancel also detach the listeners, dispose the dialog and clear the
 * controller's references. modelChanged rebuilds the id list, the facility list and the button
 * states from the model's current groups.
 */
package com.sellara.optical.viking.facilityGroup.client;

import com.sellara.optical.viking.facilityGroup.common.AbstractFacGroupModel;
import com.sellara.optical.viking.facilityGroup.common.FacGroupChangeInfoI;
import com.sellara.optical.viking.facilityGroup.common.FacGroupI;
import com.sellara.optical.viking.facilityGroup.utils.FacGroupConstants;
import com.sellara.optical.viking.facilityGroup.utils.FacGroupResourceAdapter;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.memberShelf.VikingMemberShelf;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.util.StringParser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AddFacilityToGroupController implements AddFacilityToGroupControllerI {

    private Viking viking;
    private ApplicationI app;
    private FacGroupView view;
    /**
     * Only refers to a dialog while the no-id warning is being shown.
     */
    private WarningDialog warningDialog = null;
    /**
     * Used both as the help id of every component in the dialog and for the Help button.
     */
    private static String helpId = "sm.ome.r1240.addmembertogroup.window";
    /**
     * AIDs held by members of all groups in the model, rebuilt on every facility-combo refresh to
     * leave out facilities already in a group.
     */
    private List<String> facAidList = new ArrayList<String>();
    private AddFacilityToGroupDialog addFacilityDialog;
    /**
     * Set by handleAdd and swapped by modelChanged for the model's newer, equal instance.
     */
    private FacGroupI groupToEdit;
    private AbstractFacGroupModel model;
    ButtonListener buttonlistener;

    public AddFacilityToGroupController(Viking viking, AbstractFacGroupModel model, ApplicationI app) {
        this.viking = viking;
        this.model = model;
        this.app = app;
    }

    @Override
    public void handleAdd(FacGroupView view) {
        // The view must be stored first, because getSelectedGroup and populateIds read through it
        // and init needs groupToEdit.
        this.view = view;
        groupToEdit = getSelectedGroup();
        init();
        getAddFacilityToGrpDialog().setVisible(true);
    }

    private FacGroupI getSelectedGroup() {
        // Requires at least one selected row: get(0) on an empty selection throws
        // IndexOutOfBoundsException, and with several rows only the first model row is used.
        return view.getSummaryTableModel().getData().get(view.getSummaryTable().getSelectedModelRows().get(0));
    }

    private List<FacGroupI> getAllFacGroup() {
        return view.getSummaryTableModel().getData();
    }

    @Override
    public void modelChanged(FacGroupChangeInfoI change) {
        // A change equal to the edited group replaces it, so later reads of Id, Shelf and
        // GRPSERVICE see current values; a null change or one for another group keeps the old
        // object but still refreshes the lists.
        if (change != null && change.getChange() != null && change.getChange().equals(groupToEdit)) {
            groupToEdit = change.getChange();
        }
        populateIds();
        populateFacilityCombo();
        handleButtonStates();
    }

    private AddFacilityToGroupDialog getAddFacilityToGrpDialog() {
        if (addFacilityDialog == null) {
            addFacilityDialog = new AddFacilityToGroupDialog(Context.getFrame(), true);
        }
        return addFacilityDialog;
    }

    private void init() {
        // destroy removes exactly this instance, so each init must be followed by destroy before
        // the next init, or each button would carry two listeners.
        buttonlistener = new ButtonListener();
        String facGrpId = groupToEdit.getFacGroupAttributes().get("Id").toString();
        // With bay id support the displayed group id is passed through appendBayIdForEvents first.
        if (viking.isBayIDSupported())
            facGrpId = viking.appendBayIdForEvents(facGrpId);
        getAddFacilityToGrpDialog().getFacGrpIdTextField().setText(facGrpId);
        HelpSystem.setHelpIDForAll(getAddFacilityToGrpDialog(), helpId);
        // Both lists are filled before handleButtonStates so the enable check sees the rebuilt
        // facility combo.
        populateIds();
        populateFacilityCombo();
        getAddFacilityToGrpDialog().getOkButton().addActionListener(buttonlistener);
        getAddFacilityToGrpDialog().getApplyButton().addActionListener(buttonlistener);
        getAddFacilityToGrpDialog().getCancelButton().addActionListener(buttonlistener);
        getAddFacilityToGrpDialog().getHelpButton().addActionListener(buttonlistener);
        handleButtonStates();
        // Assumes the id combo's editor component is a JTextField; every edit of the id text
        // re-runs handleButtonStates, which reads only the facility combo's item count.
        JTextField jTextField = (JTextField) getAddFacilityToGrpDialog().getIdCombo().getComponent().getEditor().getEditorComponent();

        jTextField.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void removeUpdate(DocumentEvent e) {
                handleButtonStates();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                handleButtonStates();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                handleButtonStates();
            }
        });
    }

    private void populateIds() {
        List<Integer> displayIdList = getAvailableIds(((VikingMemberShelf) view.getShelfSelector().getSelectedItem()).getShelfNumber());
        // With no free id a warning is shown and the id combo keeps whatever data it held before.
        if (displayIdList == null || displayIdList.isEmpty()) {
            handleNoIdAvailable();
            return;
        }
        getAddFacilityToGrpDialog().getIdComboModel().setData(displayIdList);
        // Both the selection and the editor text are set so the editable combo shows the first
        // free id; with ids 1 and 2 taken it shows 3.
        getAddFacilityToGrpDialog().getIdCombo().getComponent().setSelectedItem(displayIdList.get(0));
        getAddFacilityToGrpDialog().getIdCombo().getComponent().getEditor().setItem(displayIdList.get(0));
    }

    private void handleButtonStates() {
        // OK and Apply are enabled only while at least one eligible facility is listed.
        setOkApplyButton((getAddFacilityToGrpDialog().getFacilityCombo().getItemCount() > 0));
    }

    private List<String> populateFacAidList() {
        // Fills the cache only when it is empty, so a caller wanting fresh data must clear it
        // first, as populateFacilityCombo does; each member's MBR value is later compared with
        // facility AIDs.
        if (facAidList.isEmpty()) {
            for (FacGroupI facGroup : (List<FacGroupI>) model.getData()) {
                for (FacGroupMember member : facGroup.getFacGroupMembers()) {
                    facAidList.add(member.getFacGroupMbrAttributes().get("MBR"));
                }
            }
        }
        return facAidList;
    }

    private void setOkApplyButton(boolean enabled) {
        getAddFacilityToGrpDialog().getOkButton().setEnabled(enabled);
        getAddFacilityToGrpDialog().getApplyButton().setEnabled(enabled);
    }

    /**
     * populates the facility combo with the facilities of the group's shelf that have a valid type, are not yet a member of any group and match the
     * service of the group
     */
    private void populateFacilityCombo() {
        JComboBox eqptComboBox = getAddFacilityToGrpDialog().getFacilityCombo();
        // Cleared first so a refresh from modelChanged does not list facilities twice.
        eqptComboBox.removeAllItems();

        facAidList.clear();
        populateFacAidList();

        // The group's Shelf attribute is parsed with Integer.parseInt, so a non-numeric value
        // throws NumberFormatException; the returned list is then sorted in place.
        List<FacilityI> list = (List<FacilityI>) ((FacilityModel) viking.getShelfModel().getEquipmentModel().getFacilityModel()).getData(
                Integer.parseInt(groupToEdit.getFacGroupAttributes().get("Shelf").toString()));
        Collections.sort(list, new CustomComparator());
        for (FacilityI fac : list) {
            // A facility is listed only if its type is in VALID_FAC_TYPES, its AID belongs to no
            // member of any group, and its rate and mapping fit the group's service.
            if (Arrays.asList(FacGroupConstants.VALID_FAC_TYPES).contains(fac.getId().getType().toString()) && !facAidList.contains(fac.getAID()) && isFaciltyForSelectedGroup(fac)) {
                addItemToFacCombo(fac);
            }
        }
    }

    public class CustomComparator implements Comparator<FacilityI> {
        @Override
        public int compare(FacilityI o1, FacilityI o2) {
            // Plain String order, so for example X-1-10 sorts before X-1-2.
            return o1.getAID().compareTo(o2.getAID());
        }
    }

    private void addItemToFacCombo(FacilityI fac) {
        if (fac != null) {
            String facDisplayStr = "";
            if (viking.isBayIDSupported()) {
                facDisplayStr = viking.appendBayIdForEvents(fac.toString());
            } else {
                facDisplayStr = fac.toString();
            }
            // The wrapper keeps the facility itself, and getValue later reads its TL1 string from
            // the selected entry.
            getAddFacilityToGrpDialog().getFacilityCombo().addItem(new EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay(fac, facDisplayStr));
        }
    }

    private boolean isFaciltyForSelectedGroup(FacilityI fac) {
        // Rate 14025 matches only a 16GFCGRP group and rate 28050 only a 32GFCGRP group, and in
        // either case MAPPING must be PTTBMP.
        if (((fac.getAttributes().getPropertyValue("RATE").toString().equals("14025") && groupToEdit.getFacGroupAttributes().get("GRPSERVICE").equals("16GFCGRP") || ((fac
                .getAttributes().getPropertyValue("RATE").toString().equals("28050") && groupToEdit.getFacGroupAttributes().get("GRPSERVICE").equals("32GFCGRP")))))
                && (fac.getAttributes().getPropertyValue("MAPPING").toString().equals("PTTBMP"))) {
            return true;
        }
        return false;
    }

    class ButtonListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Sources are compared by identity with the dialog's own buttons.
            if (e.getSource() == getAddFacilityToGrpDialog().getOkButton()) {
                applyOperation(true);
            } else if (e.getSource() == getAddFacilityToGrpDialog().getApplyButton()) {
                applyOperation(false);
            } else if (e.getSource() == getAddFacilityToGrpDialog().getCancelButton()) {
                // Cancel hides and tears down the dialog without sending any request.
                getAddFacilityToGrpDialog().setVisible(false);
                destroy();
            } else if (e.getSource() == getAddFacilityToGrpDialog().getHelpButton()) {
                showHelp();
            }

        }
    }

    /**
     * issues a request to add the selected facility as a member of the group
     * 
     * @param isOkOperation
     *            if its true then the dialog window is closed after apply
     */
    private void applyOperation(boolean isOkOperation) {
        if (isOkOperation) {
            apply_AddButtonOperation();
        } else {
            apply_ApplyButtonOperation();
        }

    }

    private void apply_ApplyButtonOperation() {
        // The activity indicator and status text are shown before the request, which carries the
        // member id and attributes built from the current selections.
        Context.showActivity(app, true);
        showStatus();
        model.addFacilityToGroup(getAidFacGrpMember(), getAddAttributes());
    }

    private String getAidFacGrpMember() {
        String aid = groupToEdit.getFacGroupAttributes().get("Id").toString();
        // The part of the group Id from its first '-' on is kept: group Id G-2-5 with id 7
        // selected gives FACGRPMBR-2-5-7; an Id without '-' makes substring(-1) throw.
        aid = "FACGRPMBR" + aid.substring(aid.indexOf('-')) + "-" + getAddFacilityToGrpDialog().getIdCombo().getComponent().getSelectedItem();
        return aid;
    }

    private void apply_AddButtonOperation() {
        // The request goes out before hiding and destroy, because building it reads the dialog's
        // widgets and groupToEdit, which destroy clears.
        apply_ApplyButtonOperation();
        getAddFacilityToGrpDialog().setVisible(false);
        destroy();

    }

    private VikingProperties getAddAttributes() {
        VikingProperties attributes = new VikingProperties();
        // One entry per name in ADD_MEMBER_ATTRIBUTES; getValue gives null for any name other than
        // MBR.
        for (String attribute : getAddMemberAttributes()) {
            attributes.put(attribute, getValue(attribute));
        }
        return attributes;
    }

    protected void showHelp() {
        HelpSystem.showHelpFor(helpId, getAddFacilityToGrpDialog());
    }

    private void destroy() {
        getAddFacilityToGrpDialog().getOkButton().removeActionListener(buttonlistener);
        getAddFacilityToGrpDialog().getApplyButton().removeActionListener(buttonlistener);
        getAddFacilityToGrpDialog().getCancelButton().removeActionListener(buttonlistener);
        getAddFacilityToGrpDialog().getHelpButton().removeActionListener(buttonlistener);
        addFacilityDialog.removeAll();
        addFacilityDialog.dispose();

        // init and the populate methods read viking, model and groupToEdit, so they must not run
        // on this controller after these references are cleared.
        app = null;
        buttonlistener = null;
        groupToEdit = null;
        model = null;
        viking = null;
    }

    String getValue(String attribute) {
        if (attribute.equals("MBR")) {
            // Returns the TL1 string of the selected facility, or null when the combo is empty or
            // holds something other than the wrapper.
            if (getAddFacilityToGrpDialog().getFacilityCombo().getSelectedItem() instanceof EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay)
                return ((EquipmentAndFacilityUtil.ObjectWrapperWithCustomizedDisplay) getAddFacilityToGrpDialog().getFacilityCombo().getSelectedItem()).getTL1String();
            else
                return null;
        }
        return null;
    }

    private String[] getEditableAttributes() {
        return FacGroupConstants.EDITABLE_ATTRIBUTES;
    }

    private String[] getAddMemberAttributes() {
        return FacGroupConstants.ADD_MEMBER_ATTRIBUTES;
    }

    /***
     * Displays status bar to the user
     */
    private void showStatus() {

        Context.showStatus(app, FacGroupResourceAdapter.bundle.getStringSafely("ADD_FAC_STARTED_STATUS"));

    }

    private void handleNoIdAvailable() {
        // A warning with a single OK option; the reference is dropped once setVisible returns.
        warningDialog = new WarningDialog(getAddFacilityToGrpDialog(), "Warning", FacGroupResourceAdapter.bundle.getStringSafely("NO_ID_AVAILABLE"),
                new Object[] { Options.ok }, Options.ok, OptionDialog.WARNING);
        warningDialog.setVisible(true);

        warningDialog = null;
    }

    /**
     * @param shelfNumber
     * @return the list of available IDs for the facility group
     */
    private List<Integer> getAvailableIds(int shelfNumber) {
        // The full member id range is 1 to 128 inclusive.
        return getAvailableIds(shelfNumber, 1, 128);
    }

    /**
     * @param shelfNumber
     * @param idRangeMin
     * @param idRangeMax
     * @return the list of IDs in the range provided that no group member uses
     */
    public List<Integer> getAvailableIds(int shelfNumber, int idRangeMin, int idRangeMax) {
        List<Integer> availableIds = new ArrayList<Integer>(10);
        // Starts with every id in the range, so 1 to 128 gives 128 entries; 10 is only the initial
        // capacity.
        for (int i = idRangeMin; i <= idRangeMax; i++) {
            availableIds.add(i);
        }

        for (FacGroupI facGrp : (List<FacGroupI>) model.getData()) {
            for (FacGroupMember member : facGrp.getFacGroupMembers()) {
                // The last '-'-separated part of each member Id is parsed as the used id; a
                // non-numeric part throws NumberFormatException.
                List<String> splitId = StringParser.split(member.getFacGroupMbrAttributes().get("Id").toString(), '-');
                // Integer.valueOf makes this remove(Object), not remove by index; with members
                // ending in -5 and -7, 126 ids remain, and a value already removed or out of range
                // is ignored.
                availableIds.remove(Integer.valueOf(splitId.get(splitId.size() - 1)));
            }
        }
        return availableIds;
    }

    private void enableOkApplyButton(boolean state) {
        getAddFacilityToGrpDialog().getOkButton().setEnabled(state);
        getAddFacilityToGrpDialog().getApplyButton().setEnabled(state);

    }
}
