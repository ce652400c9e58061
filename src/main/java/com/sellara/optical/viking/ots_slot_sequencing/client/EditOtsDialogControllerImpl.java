/*
 * Edits the parameters of one existing OTS. When the dialog is shown, it reads the OTS's current
 * TL1 properties from the OTS model and fills in the fixed shelf, instance, configuration and
 * subtype fields. It then shows and fills only the parameter fields that the display properties
 * list for that subtype, configuration and shelf kind. Key and combo listeners rebuild the set of
 * changed attributes after each edit, and OK is enabled only when that set is not empty. On OK,
 * the user confirms any restart or OSC-removal warning, the application is marked busy, and the
 * change set is sent to the OTS model with this object as the operation callback. The completion
 * and failure callbacks run on the Swing thread: they clear the busy state, then either show the
 * error text or close the dialog, and they drop the session when the edit restarts the shelf the
 * user is logged into.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import static com.sellara.optical.viking.photonics.common.OTSParamResource.generalProperties;

import com.sellara.optical.viking.ots_slot_sequencing.common.EditOtsDialog;
import com.sellara.optical.viking.ots_slot_sequencing.common.EditOtsDialogController;
import com.sellara.optical.viking.photonics.common.ComponentToolkit;
import com.sellara.optical.viking.photonics.common.DialogParentedPopups;
import com.sellara.optical.viking.photonics.common.EquipFacModelHelper;
import com.sellara.optical.viking.photonics.common.OTSAidComboItem;
import com.sellara.optical.viking.photonics.common.OTSParamResource;
import com.google.inject.Inject;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.AppControlI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.util.StringParser;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * This will handle all the business logic for the EditOtsDialogController
 *
 */
public class EditOtsDialogControllerImpl implements EditOtsDialogController {

    private final EditOtsDialog theDialog;

    private final OTSModelI otsModel;

    private final VikingShelfModel vikingShelfModel;

    /**
     * Snapshot of the OTS's TL1 properties, taken each time the dialog is shown. It is the
     * baseline for change detection and the source of the OTSAID sent on OK. It stays null until
     * showDialog has run.
     */
    private PropertiesI _initialTL1Values;

    /**
     * Shelf number as the text passed to showDialog. It is used to build the AID, to look up the
     * member shelf, and to form the "NONE-" value for cleared attributes.
     */
    private String shelf;

    /**
     * Member shelf resolved from the shelf number. If the number does not parse, this field is not
     * reassigned, and isTSeriesShelf falls back to the shelf model only while it is null.
     */
    private MemberShelf selectedMemberShelf;
    private String otsInstance;

    private String otsConfig;

    private String subtype;

    private AppControlI appControl;

    /**
     * The identifier for the OTS being edited.
     */
    private volatile VikingId _otsAidBeingEdited = null;

    private static final String _helpId = "sm.ome.r9.slotsequencing.editotsdialog";

    /**
     * Error dialog for showing errors later.
     */
    private WarningDialog _errorDialog = null;

    /**
     * Save the provisioning.
     */
    private final ActionListener okListener = new ActionListener(){
        @Override
        public void actionPerformed(final ActionEvent e){
            // Holds only the attributes whose on-screen value differs from the TL1 snapshot. If
            // the user declines the warning, nothing is marked busy and the dialog stays open for
            // more edits.
            final PropertiesI p = getEdOtsProperties();
            if (!isOperationConfirmed(p)) {
                return;
            }

            // Busy is set on both the application and the dialog before the edit is sent. Only
            // operationCompleted and operationFailed clear it.
            appControl.setBusy(true);
            theDialog.getViewDialog().setBusy(true);
            appControl.showStatus(OTSParamResource.generalProperties.getStringSafely("OTS_STATUSMSG_EDITING"));
            // Get the AID.
            final String aid = _initialTL1Values.getPropertyValue("OTSAID").toString();
            // Kept so that willLoseConnection can compare the edited shelf with the logged-in
            // shelf after the operation completes.
            _otsAidBeingEdited = new VikingId(aid, false, true);
            // The restart flag is derived from the same change set that the confirmation used, so
            // the warning and the request agree.
            otsModel.edit(aid, p, EditOtsDialogControllerImpl.this, doesPropChangeCauseRestart(p));
        }
    };

    /**
     * Hide the screen,
     */
    private final ActionListener cancelListener = new ActionListener(){
        @Override
        public void actionPerformed(final ActionEvent e){
            // No request is sent. Stale field contents are cleared by clearAll the next time
            // showDialog runs.
            theDialog.setVisible(false);
        }
    };

    /**
     * Launch help.
     */
    private final ActionListener helpListener = new ActionListener(){
        @Override
        public void actionPerformed(final ActionEvent e){
            // Falls back to an empty reference list when the session is not a ProductI.
            String[] helpReferences = new String[0];
            if (otsModel != null) {
                final Object sessionObj = otsModel.getTL1Session();
                if (sessionObj instanceof ProductI) {
                    helpReferences = ((ProductI)sessionObj).getHelpReference();
                }
            }
            HelpSystem.showHelpFor(helpReferences, _helpId, theDialog.getViewDialog());
        }
    };

    /**
     * Button and field listeners are registered once here, not on each showDialog.
     * addListenerForComponents requires the view panel to already contain the OSID and
     * PROVASSOCIATEDOTS components and the named combos.
     */
    @Inject
    public EditOtsDialogControllerImpl(final EditOtsDialog theDialog, final OTSModelI otsModel, final VikingShelfModel vikingShelfModel){

        this.theDialog = theDialog;
        this.otsModel = otsModel;
        this.vikingShelfModel = vikingShelfModel;
        this.theDialog.addOkActionListener(okListener);
        this.theDialog.addCancelActionListener(cancelListener);
        this.theDialog.addHelpActionListener(helpListener);
        addListenerForComponents();
    }

    /**
     * Invoked when this dialog is going to be displayed.
     */
    @Override
    public void showDialog(final String shelf, final String otsInstance, final String otsConfig,
            final String subtype, final AppControlI appControl) {

        // These values are kept in fields because the setup helpers, OK handling and callbacks all
        // read them later, not just this method.
        this.shelf = shelf;
        this.otsInstance = otsInstance;
        this.otsConfig = otsConfig;
        this.subtype = subtype;
        this.appControl = appControl;

        try {
            // Parses the shelf text as an integer, for example "3" gives member shelf 3. Text that
            // does not parse is only reported to standard error, and setup continues.
            selectedMemberShelf = vikingShelfModel.getMemberShelfModel()
                    .getMemberShelf(Integer.parseInt(shelf));
        } catch (final NumberFormatException nfe) {
            System.err.println(getClass().getName()
                    + ": Shelf number is not in valid integer format. Shelf:"
                    + shelf);
        }

        // The dialog is shown before the title is set, and visibility is set again at the end,
        // after the fields are filled.
        theDialog.showDialog();
        final String dlgTitle = WidgetUtilities
                .getDialogTitleWithContext(OTSParamResource.generalProperties
                        .getStringSafely("OTS_DIALOGTITLE_EDIT")
                        + " "
                        + getOtsAidString(shelf, otsInstance), otsModel
                        .getTL1Session().getId());
        theDialog.getViewDialog().setTitle(dlgTitle);

        // Clearing must come first, so that combo items and text left over from a previously
        // edited OTS do not survive into this one.
        clearAll();
        setInitialvalues();
        // Runs after the fields are filled. With no differences from the snapshot yet, the change
        // set is empty and OK starts disabled.
        setOkButtonState();
        theDialog.setVisible(true);
    }

    /**
     * Provide the AID for the OTS (OTS-shelf-instance)
     *
     * @return String
     */
    public String getOtsAidString(final String shelf, final String otsInstance) {
        // For example, shelf "3" and instance "2" give "OTS-3-2", the same form setInitialvalues
        // uses to look up the OTS data.
        return "OTS-" + shelf + "-" + otsInstance;
    }

    /**
     * Only components named in EDITOTS_EDITABLE_ATTRIBUTES are reset. Names with no matching
     * component are skipped, and components that are neither combos nor text fields are left as
     * they are.
     */
    private void clearAll() {
        final List<String> edOtsAttrs = getEditOtsAttrList();
        for (final String otsAttr : edOtsAttrs) {
            final JComponent component = (JComponent) ComponentToolkit.getComponentNamed((Component) theDialog, otsAttr);
            if (component == null) {
                continue;
            }
            if (component instanceof JComboBox) {
                ((JComboBox) component).removeAllItems();
            } else if (component instanceof JTextField) {
                ((JTextField) component).setText("");
            }
        }
    }

    /**
     * Set the initial values from TL1 to UI.
     */
    private void setInitialvalues() {
        // Set the initial TL1 property values.
        _initialTL1Values = (VikingProperties) otsModel.getData(new VikingId("OTS-" + shelf + "-" + otsInstance, false, true));

        // To Set the gen propeties.
        setInitialShelfValue();
        // These four identity setters must run before validateUIAndSetInitialValues, which reads
        // the SUBTYPE and CFGTYPE text written here.
        setInitialOtsInstanceValue();
        populateAndSetInitialConfigurationValue();
        populateAndSetInitialSubTypeValue();

        validateUIAndSetInitialValues();

        String[] helpReferences = new String[0];
        if (otsModel != null) {
            final Object sessionObj = otsModel.getTL1Session();
            if (sessionObj instanceof ProductI) {
                helpReferences = ((ProductI)sessionObj).getHelpReference();
            }
        }
        // Uses the same product help references as the Help button, so context help for every
        // component points to this dialog's help id.
        HelpSystem.setHelpIDForAll(theDialog.getViewDialog(), helpReferences, _helpId);
    }

    /**
     *  To give the enable and disable support and to populate the initial combo values.
     */

    private void validateUIAndSetInitialValues(){
        // All optional parameters are hidden first, so only the ones listed for the chosen key end
        // up visible. getEdOtsProperties skips hidden ones.
        clearExtraComponent();
        final String subType = theDialog.getViewPanel().getTextFieldCompo(OTSParamResource.TL1_ATTR_NAME_SUBTYPE).getText();
        final String cfgType = theDialog.getViewPanel().getTextFieldCompo(OTSParamResource.TL1_ATTR_NAME_CFGTYPE).getText();

        String key = null;

        // The PASSIVE drawers use a separate key per configuration type.

        if (subType.equalsIgnoreCase("PASSIVE")) {
            // PASSIVE AMP
            if(cfgType.equalsIgnoreCase(OTSParamResource.tl1Properties.getStringSafely("CFGTYPE_AMP"))){
                // CFGTYPE holds the display text written by
                // populateAndSetInitialConfigurationValue, so the comparison is against the
                // CFGTYPE_AMP display string, not the raw value.
                key = "PASSIVE-AMP";
            }
            else{ //PASSIVE CHA
                // Any passive configuration other than the AMP text, including the DGE text, uses
                // the CHA key.
                key = "PASSIVE-CHA";
            }
        }
        else {
            // For a subtype S, a T-series shelf uses the key "S_TSERIES" and any other shelf uses
            // "S".
            key = isTSeriesShelf() ?
                    subType + "_TSERIES" :
                    subType;
        }

        // The value for the key is a comma-separated list of attribute names. Each name needs both
        // a component and a label in the view panel.
        final String otsAttr = OTSParamResource.displayProperties.getStringSafely(key);
        final StringTokenizer otsToken = new StringTokenizer(otsAttr, ",");
        while (otsToken.hasMoreTokens()) {
            final String attrName = otsToken.nextToken();
            final JComponent compo = theDialog.getViewPanel().getComponent(attrName);
            theDialog.getViewPanel().getLabelCompo(attrName).setVisible(true);
            if (compo instanceof JTextField) {
                setInitialTextValue(attrName);
            } else if (compo instanceof JComboBox) {
                // Combo attributes are filled through populateConfSpecificCombo, which handles OSC
                // and AMPMATE separately from the generic value list.
                populateConfSpecificCombo(attrName);
            } else {
                Log.error("Support for the new field required for the: "
                        + compo.getName());
            }
            // Enablement is reset on each showing, then removed for attributes missing from
            // EDITOTS_EDITABLE_ATTRIBUTES. Those stay visible but read-only.
            compo.setEnabled(true);
            if (!OTSParamResource.displayProperties.getStringSafely("EDITOTS_EDITABLE_ATTRIBUTES").contains(attrName)) {
                compo.setEnabled(false);
            }
            compo.setVisible(true);

            // Only components still enabled are checked against the display properties' _ENABLING
            // flag, so that flag can disable a field but never enable one.
            if (compo.isEnabled()) {
                compo.setEnabled(isEnabled(attrName));
            }
        }
    }

    /**
     * Prefers the flag of the member shelf being edited. When no member shelf was resolved, it
     * uses the flag of the shelf model as a whole.
     */
    private boolean isTSeriesShelf() {
        if (null != selectedMemberShelf) {
            return selectedMemberShelf.isTSeriesShelf();
        }

        return vikingShelfModel.isTSeriesShelf();
    }

    /**
     * Checks whether the attribute is enabled in the display properties.
     *
     * @param attrName
     * @return false only if the enabling property is defined and is not "True"
     */
    private boolean isEnabled(final String attrName) {
        // For example, attribute "OSC" on a T-series shelf looks up "OSC_ENABLING_TSERIES", and on
        // any other shelf it looks up "OSC_ENABLING".
        final String enableString = isTSeriesShelf() ?
                attrName + "_ENABLING" + "_TSERIES" :
                    attrName + "_ENABLING";
        final String enable = OTSParamResource.displayProperties.getStringSafely(enableString);
        // A returned value equal to the lookup key itself is treated as undefined, which leaves
        // the field enabled. Any other value except "True", in any case, disables it.
        if (!enable.equals(enableString)
                && !enable.equalsIgnoreCase("True")) {
            return false;
        }

        return true;
    }

    /**
     * Hides all the extra parameter components and their labels.
     */
    private void clearExtraComponent() {

        // ADDOTS_LABELS_SET2 lists every optional parameter, so hiding all of them resets whatever
        // a previous subtype had shown.
        final String allParams = OTSParamResource.displayProperties.getStringSafely("ADDOTS_LABELS_SET2");
        final StringTokenizer token = new StringTokenizer(allParams, ",");
        while (token.hasMoreTokens()) {
            final String attrName = token.nextToken();
            final JComponent compo = theDialog.getViewPanel().getComponent(attrName);
            theDialog.getViewPanel().getLabelCompo(attrName).setVisible(false);
            compo.setVisible(false);
        }
    }

    /**
     *  To populate the conf specific combo.
     * @param tl1AttrName
     */
    private void populateConfSpecificCombo(final String tl1AttrName) {
        final JComponent component = (JComponent) ComponentToolkit
                .getComponentNamed((Component) theDialog, tl1AttrName);
        // Attribute names are matched without regard to case. OSC and AMPMATE take their items
        // from the shelf's cards or the current mate rather than from a fixed property list.
        if (tl1AttrName.equalsIgnoreCase("OSC")) {
            populateAndSetInitialOscValue();
        } else if(tl1AttrName.equalsIgnoreCase("AMPMATE")) {
            setInitialAmpMateValue();
        }
        else {
            populateAndSetInitialComboValue(tl1AttrName);
        }
    }

    /**
     * Sets the Initial Shelf Value.
     */
    private void setInitialShelfValue() {
        // The selection is the member shelf object, not the shelf text, so it only takes effect if
        // the combo holds an equal item.
        final JComboBox shelfCombo = theDialog.getViewPanel().getComboCompo("SHELF");
        if (shelf != null) {
            shelfCombo.setSelectedItem(selectedMemberShelf);
        }
    }

    /**
     * Sets the Initial OTS InstanceValue.
     */
    private void setInitialOtsInstanceValue() {
        final JComboBox otsInstanceCombo = theDialog.getViewPanel().getComboCompo(OTSParamResource.TL1_ATTR_NAME_AID);
        if (otsInstance != null) {
            // The combo is left with just the current instance, so the OTS being edited cannot be
            // switched here.
            otsInstanceCombo.removeAllItems();
            otsInstanceCombo.addItem(otsInstance);
        }
    }


    private void populateAndSetInitialConfigurationValue() {
        final JTextField configurationComboBox = theDialog.getViewPanel().getTextFieldCompo(OTSParamResource.TL1_ATTR_NAME_CFGTYPE);
        if (otsConfig != null) {
            // "CHA" and "AMP", in any case, map to their display strings. Any other configuration
            // maps to the DGE string. For example, "amp" shows the CFGTYPE_AMP text.
            final String displayName = otsConfig.equalsIgnoreCase("CHA") ?
                    OTSParamResource.tl1Properties.getStringSafely("CFGTYPE_CHA") :
                        otsConfig.equalsIgnoreCase("AMP") ?
                                OTSParamResource.tl1Properties.getStringSafely("CFGTYPE_AMP") :
                                    OTSParamResource.tl1Properties.getStringSafely("DGE");

                                    configurationComboBox.setText(displayName);
        }
    }

    private void populateAndSetInitialSubTypeValue() {
        final JTextField subTypeComboBox = theDialog.getViewPanel().getTextFieldCompo(OTSParamResource.TL1_ATTR_NAME_SUBTYPE);
        if (subtype != null) {
            subTypeComboBox.setText(subtype);
        }
    }

    /**
     *  To set the initial text box values from TL1.
     *
     * @param tl1AttrName
     */
    private void setInitialTextValue(final String tl1AttrName) {

        // A null TL1 value is shown as an empty string. areTl1AttrValuesEqual treats null and
        // empty as equal, so such a field does not count as changed.
        final JTextField osidTextField = (JTextField) theDialog.getViewPanel().getComponent(tl1AttrName);
        if (osidTextField != null) {

            final Object osidValue = _initialTL1Values.getPropertyValue(tl1AttrName);
            String val = osidValue == null ? "" : osidValue.toString();
            osidTextField.setText(val);
        }
    }

    /**
     * Populate the combo box with the possible OSC values, and set the currently
     * selected value (or NONE option).
     *
     */
    private void populateAndSetInitialOscValue() {
        // The order matters: the combo must hold its card items before setInitialOscValue can find
        // or insert the current card.
        populateOscCombo();

        setInitialOscValue();
    }

    /**
     * Populate the OSC combo box.
     */
    private void populateOscCombo() {
        // CardUtil fills the OSC combo in the view panel with candidate cards for this subtype and
        // shelf.
        final CardUtil util = new CardUtil(theDialog.getViewPanel(), vikingShelfModel, otsModel);
        util.populateCardCombo(subtype, "OSC", shelf);
    }

    /**
     * Set the current selection in the OSC combo. The selected card may be
     * missing from the combo, in which case an item is added for it first.
     */
    private void setInitialOscValue() {
        final JComboBox oscCombo = (JComboBox) theDialog.getViewPanel().getComponent("OSC");
        if (oscCombo == null) {
            return;
        }

        // When the snapshot has no OSC, the first item is selected if the combo has any items, and
        // nothing is inserted.
        final Object aid = _initialTL1Values.getPropertyValue("OSC");
        if (aid == null) {
            if (oscCombo.getItemCount()>0) {
                oscCombo.setSelectedIndex(0);
            }
            return;
        }
        // Insertion first guarantees that the search in setComboSelectedValue finds the current
        // card.
        updateOscComboForMissingCard(oscCombo, aid.toString());
        // The current card type is now in the combo so select it.
        setComboSelectedValue(oscCombo, aid.toString());
    }


    /**
     * Updates the OSC Combo Box for the missing card.
     *
     * @param oscCombo
     * @param tl1Value
     */
    private void updateOscComboForMissingCard(final JComboBox oscCombo,
            final String tl1Value) {
        // Finds where to insert the missing card: at the first item whose TL1 value sorts after
        // the card's AID under IdComparator.
        final IdComparator comparator = new IdComparator();
        int indexForMissingCard = 0;
        // Once set to false, the insert position is fixed at the first greater item, and the loop
        // continues only to look for an exact match.
        boolean checkIndex = true;
        for (int i = 0; i < oscCombo.getItemCount(); i++) {
            final OTSAidComboItem aidComboItem = (OTSAidComboItem) oscCombo.getItemAt(i);
            if (checkIndex && comparator.compare(aidComboItem.getTL1Value(), tl1Value) > 0) {
                indexForMissingCard = i;
                checkIndex = false;
            }
            // If the card is already present, the method returns without inserting anything, so
            // duplicates are never added.
            if (aidComboItem.getTL1Value() != null && aidComboItem.getTL1Value().equals(tl1Value)) {
                return;
            }
        }

        // The flag passed to the new item records whether EquipFacModelHelper reports the facility
        // as provisioned on the shelf model.
        if(EquipFacModelHelper.isFacilityProvisioned(vikingShelfModel, tl1Value))
            oscCombo.insertItemAt(new OTSAidComboItem(tl1Value, true), indexForMissingCard);
        else
            oscCombo.insertItemAt(new OTSAidComboItem(tl1Value, false), indexForMissingCard);
    }

    /**
     * Selects the combo item matching the given TL1 value.
     * @param combo
     * @param tl1Value
     */
    private void setComboSelectedValue(final JComboBox combo, final String tl1Value) {
        // A null value or a value that matches no item leaves the current selection unchanged. The
        // match is exact and case-sensitive.
        if (tl1Value == null){
            return;
        }
        final int itemCount = combo.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            final OTSAidComboItem aidComboItem = (OTSAidComboItem) combo.getItemAt(i);
            if (aidComboItem.getTL1Value() != null
                    && aidComboItem.getTL1Value().equals(tl1Value)) {
                combo.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     *  Populate and set initial value for the combo box except OSC and AMPMATE.
     * @param attrName
     */
    private void populateAndSetInitialComboValue(final String attrName) {
        final JComboBox comboBox = (JComboBox) theDialog.getViewPanel().getComponent(attrName);
        String txt = null;

        if (comboBox == null) {
            return;
        }
        // The property holds comma-separated TL1=Display pairs. For example, "V1=One,V2=Two"
        // yields two items with TL1 values V1 and V2.
        final List<String> valueDisplayPairs = StringParser.split(
                OTSParamResource.displayProperties.getStringSafely(attrName + "_TL1_AND_DISPLAY"),
                OTSViewConstants.COMMA.charValue());

        // Current value
        if (_initialTL1Values.getPropertyValue(attrName) != null) {
            txt = _initialTL1Values.getPropertyValue(attrName).toString();
        }

        // Items are rebuilt on each showing, so values from a previously edited OTS never remain.
        comboBox.removeAllItems();

        for (final String valueDisplayNamePair : valueDisplayPairs) {
            final StringTokenizer token = new StringTokenizer(valueDisplayNamePair, String.valueOf(OTSViewConstants.COMMA));
            while (token.hasMoreTokens()) {
                final String tempToken = token.nextToken();
                // Index 0 is the value sent to TL1 and index 1 is the text shown, so each pair
                // must contain an "=".
                final String[] valueDisplayString = tempToken.split("="); // To parse the token as tl1value and display name pair in the properties file.
                comboBox.addItem(new OTSAidComboItem(valueDisplayString[0], valueDisplayString[1])); // To set the tl1value in model and display value as text.
            }
        }
        // The current TL1 value is selected only if it matches one of the listed TL1 values
        // exactly.
        if (txt != null) {
            setComboSelectedValue(comboBox, txt);
        }
    }

    /**
     * AMP-MATE name
     */
    private void setInitialAmpMateValue(){
        // AMPMATE is not chosen from a list. When the snapshot has a mate, the combo holds just
        // that one AID.
        final JComboBox ampMateCombo = (JComboBox) theDialog.getViewPanel().getComponent("AMPMATE");
        if (ampMateCombo == null) {
            return;
        }

        final Object aid = _initialTL1Values.getPropertyValue("AMPMATE");
        if (aid == null) {
            return;
        }
        // A null mate returns before this point, so in that case the combo keeps whatever items it
        // already had.
        ampMateCombo.removeAllItems();
        ampMateCombo.addItem(new OTSAidComboItem(aid.toString(), true));
        ampMateCombo.setEnabled(false);
    }


    /**
     *To add Listener of components .
     */
    private void addListenerForComponents() {
        // Listeners are attached only to these named components, so other editable fields update
        // the OK button only through the item listener on combos.
        theDialog.getViewPanel()
                .getComponent("OSID").addKeyListener(
                        _validationKeyListener);
        theDialog.getViewPanel()
                .getComponent("PROVASSOCIATEDOTS").addKeyListener(
                        _validationKeyListener);
        ((JComboBox)theDialog.getViewPanel()
                .getComponent("OSC")).addItemListener(validationComboListener);
        ((JComboBox)theDialog.getViewPanel()
                .getComponent("DOCIND")).addItemListener(validationComboListener);
        ((JComboBox)theDialog.getViewPanel()
                .getComponent("AUTOROUTE")).addItemListener(validationComboListener);
        ((JComboBox)theDialog.getViewPanel()
                .getComponent("CPS")).addItemListener(validationComboListener);
        ((JComboBox)theDialog.getViewPanel()
                .getComponent("SEQCHCUPDATES")).addItemListener(validationComboListener);
        ((JComboBox)theDialog.getViewPanel()
                .getComponent("GBWIDTH")).addItemListener(validationComboListener);
        ((JComboBox)theDialog.getViewPanel()
                .getComponent("OSCREQUIRED")).addItemListener(validationComboListener);
        ((JComboBox)theDialog.getViewPanel()
                .getComponent("CSIND")).addItemListener(validationComboListener);
        ((JComboBox)theDialog.getViewPanel()
                .getComponent("AUTOGB")).addItemListener(validationComboListener);
    }

    /**
     * Updates the ok button state when a text field is edited.
     */
    private KeyListener _validationKeyListener = new KeyListener(){

        @Override
        public void keyTyped(final KeyEvent e){
        }

        @Override
        public void keyPressed(final KeyEvent e){
        }

        @Override
        public void keyReleased(final KeyEvent e){
            // Key release is used because the field's text already includes the typed change at
            // that point, so the change set reflects it.
            setOkButtonState();
        }
    };

    ItemListener validationComboListener = new ItemListener(){
        @Override
        public void itemStateChanged(final ItemEvent e){
            // A selection change fires both a DESELECTED and a SELECTED event. Reacting only to
            // SELECTED recomputes the change set once per change.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                setOkButtonState();
            }
        }
    };


    /**
     * Enables/Disables ok button
     */
    private void setOkButtonState() {
        // The cast requires the dialog's object at index 1 to be the OK button.
        final JButton okButton = (JButton)theDialog.getViewDialog().getObject(1);
        // OK is enabled only when at least one attribute name is present in the change set,
        // meaning the screen differs from the snapshot.
        okButton.setEnabled(getEdOtsProperties().propertyNames().hasMoreElements());
    }

    /**
     * Returns the editable attribute list.
     * @return
     */
    private List<String> getEditOtsAttrList(){
        // A blank property gives an empty list. The 15 is only an initial capacity.
        final List<String> edOtsAttrs = new ArrayList<String>(15);
        final String editableAttrs = OTSParamResource.displayProperties.getStringSafely("EDITOTS_EDITABLE_ATTRIBUTES");
        final StringTokenizer token = new StringTokenizer(editableAttrs, ",");
        while (token.hasMoreTokens()){
            edOtsAttrs.add(token.nextToken());
        }
        return edOtsAttrs;
    }

    /**
     * Return a properties object containing the OTS Edit properties. Based
     * on the state of the OTS UI.
     *
     * @return
     */
    PropertiesI getEdOtsProperties(){
        // For example, shelf "3" gives "NONE-3", which is sent for any changed attribute whose new
        // value is null.
        final String noneAttrValue = "NONE-" + shelf;
        final PropertiesI edOTSProps = new VikingProperties();
        final List<String> edOtsAttrs = getEditOtsAttrList();
        for (final String otsAttr : edOtsAttrs) {
            // The cast requires each snapshot value to be a String or null.
            final String oldValue = (String) _initialTL1Values.getPropertyValue(otsAttr);
            final JComponent component = theDialog.getViewPanel().getComponent(otsAttr);
            // Hidden components are skipped, so attributes that do not apply to this subtype are
            // never sent, whatever they contain.
            if (!theDialog.getViewPanel().getComponent(otsAttr).isVisible()){
                continue;
            }
            String newValue = getScreenAttrValue(component);
            // The NONE_AVAILABLE choice, matched in any case, is treated as no value. If the old
            // value was set, this becomes the "NONE-" form.
            if (newValue != null
                    && newValue.equalsIgnoreCase(generalProperties.getStringSafely("NONE_AVAILABLE"))) {
                newValue = null;

            }
            // Only differing values are added. For example, old "X" and new null send "NONE-3",
            // while old null and new "" send nothing.
            if (!areTl1AttrValuesEqual(oldValue, newValue)) {
                newValue = translateToTL1(otsAttr, newValue);
                edOTSProps.setPropertyValue(otsAttr, (newValue != null ? newValue : noneAttrValue));
            }
        }
        return edOTSProps;
    }

    /**
     * Get the attribute value from the swing UI.
     *
     * @param component
     * @return
     */
    private String getScreenAttrValue(final JComponent component) {
        String attrValue = null;
        assert (component instanceof JTextField || component instanceof JComboBox);
        if (component instanceof JComboBox) {
            final OTSAidComboItem val = (OTSAidComboItem) ((JComboBox) component)
                    .getSelectedItem();
            if (val != null) {
                attrValue = val.getTL1Value();
            }
        } else if (component instanceof JTextField) {
            attrValue = ((JTextField) component).getText();
        }
        // Trimming means that spaces typed around a value do not count as a change and are not
        // sent.
        return (attrValue != null ? attrValue.trim() : null);
    }

    /**
     * Compare the TL1 value and screen value. Need to handle nulls and empty strings correctly.
     * @param oldValue The antecedent value
     * @param newValue The screen value.
     * @return  True if they are the same.
     */
    static boolean areTl1AttrValuesEqual(final String oldValue, final String newValue) {
        // Null and empty are treated as the same value. The comparison is case-sensitive, so
        // changing only the case counts as a change.
        final String theOldValue = oldValue != null ? oldValue : "";
        final String theNewValue = newValue != null ? newValue : "";
        return theOldValue.equals(theNewValue);
    }

    /**
     * Return the screen value in a TL1 usable format.
     * @param attrName The attribute name.
     * @param attrValue The attribute value.
     * @return The result.
     */
    private String translateToTL1(final String attrName, final String attrValue) {
        String tl1AttrValue = attrValue;
        if (attrValue == null) {
            return null;
        }

        // Only these two free-text attributes go through the session's stringToTL1 conversion.
        // This requires the TL1 session to be a Viking.
        if ("PROVASSOCIATEDOTS".equals(attrName) || "OSID".equals(attrName)) {
            tl1AttrValue = ((Viking)otsModel.getTL1Session()).stringToTL1(attrValue);
        }

        return tl1AttrValue;
    }

    /**
     * Verify the user wants to do this operation.
     * We may warn the user here for conditions that
     * could affect service.
     *
     @return  true if it is OK to continue.
     */
    private boolean isOperationConfirmed(final PropertiesI properties){
        // Warnings are collected in order. The restart warning also replaces the default title
        // with the restart title.
        StringBuffer warningDialogMsg = new StringBuffer();
        String warningDialogTitle = OTSParamResource.generalProperties.getStringSafely("OTS_EDIT_DIALOG_WARNING_TITEL");

        if (doesPropChangeCauseRestart(properties)) {
            warningDialogMsg = warningDialogMsg.append(OTSParamResource.generalProperties
                    .getStringSafely("OTS_EDIT_DIALOG_WARNING_MSG_RESTART")
                    +"\n");
            warningDialogTitle = OTSParamResource.generalProperties
                    .getStringSafely("OTS_DIALOGTITLE_RESTART");
        }
        if (isOscRemoved(properties)) {
            warningDialogMsg = warningDialogMsg.append(OTSParamResource.generalProperties
                    .getStringSafely("OTS_EDIT_DIALOG_WARNING_MSG_OSC_DELETE")
                    +"\n");

        }
        // The confirmation dialog appears only when at least one warning applies. Otherwise the
        // edit goes ahead without asking.
        if (warningDialogMsg.length() > 0) {
            warningDialogMsg = warningDialogMsg.append(generalProperties
                    .getStringSafely("OTS_EDIT_DIALOG_WARNING_MSG_CONFIRMATION"));
            final boolean result = DialogParentedPopups.showWarning(_errorDialog, theDialog.getViewDialog(),
                    warningDialogTitle, warningDialogMsg.toString());
            // Declining stops the OK handler before anything is marked busy or sent.
            if (!result) {
                return false;
            }
        }
        return true;
    }

    /**
     * Will restart the session if DOCIND or OSID is changed.
     * @param properties
     **/

    private boolean doesPropChangeCauseRestart(final PropertiesI properties) {
        // Any presence of DOCIND or OSID in the change set counts, whatever the new value is,
        // including the "NONE-" form.
        final boolean willCauseRestart = ((properties.getPropertyValue("DOCIND") != null) || properties
                .getPropertyValue("OSID") != null);
        return willCauseRestart;
    }

    /**
     * Check to see if we are removing the OSC.
     *
     @param properties
     @return  true if we are changing the OSC to NONE
     */
    private boolean isOscRemoved(final PropertiesI properties){
        // Matches values such as "NONE-3" that getEdOtsProperties produces when the OSC selection
        // is cleared.
        final boolean isOscSetToNone = ((properties.getPropertyValue("OSC") != null) && ((String)properties
                .getPropertyValue("OSC")).startsWith("NONE"));
        return isOscSetToNone;
    }

    /**
     * Dispose all components that need to be disposed.
     */
    @Override
    public void disconnect() {
        // Each one is disposed only if it exists. _errorDialog is null unless something assigns
        // it.
        if(_errorDialog != null) {
            _errorDialog.dispose();
        }
        if (theDialog != null) {
            theDialog.dispose();
        }
    }

    /**
     * Check to see if updating the properties will drop the connection.
     *
     @return
     */
    private boolean willLoseConnection(){
        // Rebuilds the change set from the fields, which still hold the edited values after the
        // dialog is hidden, and compares it with the snapshot.
        final PropertiesI propsChanged = getEdOtsProperties();
        final int loggedInShelf = ((Viking)otsModel.getTL1Session()).getShelfID();
        // Uses shelf 0 when no edit has been started, so only a session logged into shelf 0 could
        // match.
        final int editShelf = _otsAidBeingEdited != null ? _otsAidBeingEdited.getShelfId() : 0;
        // The session is dropped only when the edit restarts the shelf this session is logged
        // into. A restart of another shelf keeps the connection.
        final boolean willLoseConnection = (doesPropChangeCauseRestart(propsChanged) && loggedInShelf == editShelf);
        return willLoseConnection;
    }

    /**
     * The operation was cancelled; nothing to do.
     */
    @Override
    public void operationCancelled(final Operation operation, final Object obj) {

    }

    /**
     * The updated properties were successful so hide the dialog. If update prop changes will
     * cause us to lose connection then logout.
     *
     @param operation  The operation executed.
     @param obj The result object.
     */

    @Override
    public void operationCompleted(final Operation operation, final Object obj) {
        // The work is posted to the Swing event thread so that the dialog and application state
        // are updated there, whichever thread calls back.
        final Runnable r = new Runnable() {

            @Override
            public void run(){
                appControl.setBusy(false);
                theDialog.getViewDialog().setBusy(false);
                // A non-null result is treated as error text. The dialog stays open with the
                // user's edits so they can retry.
                if (obj != null){
                    final String text = obj.toString().trim();
                    DialogParentedPopups.showError(_errorDialog, theDialog.getViewDialog(),
                            OTSParamResource.generalProperties.getStringSafely("OTS_DIALOGTITLE_OTSEDERR"), text);
                    return;
                }
                appControl.showStatus(OTSParamResource.generalProperties.getStringSafely("OTS_STATUSMSG_EDITDONE"));
                theDialog.setVisible(false);
                // Runs after the dialog is hidden, so the success status is shown before the
                // session is dropped.
                if (obj == null && willLoseConnection()) {
                    ((Viking) otsModel.getTL1Session()).dropSession(true);
                }
            }

        };
        SwingUtilities.invokeLater(r);
    }

    @Override
    public void operationFailed(final Operation operation, final OperationError operationError, final Object obj) {
        // Like operationCompleted, the UI work runs on the Swing thread. The dialog stays open
        // after the error is shown.
        final Runnable r = new Runnable() {

            @Override
            public void run(){
                appControl.setBusy(false);
                theDialog.getViewDialog().setBusy(false);
                // Requires a non-null result object, whose trimmed text becomes the error message.
                final String text = obj.toString().trim();
                DialogParentedPopups.showError(_errorDialog, theDialog.getViewDialog(),
                        OTSParamResource.generalProperties.getStringSafely("OTS_DIALOGTITLE_OTSEDERR"), text);
            }

        };
        SwingUtilities.invokeLater(r);
    }

    @Override
    public void operationProgress(final Operation operation, final String progressText, final Object obj) {
    }

    @Override
    public void operationStarted(final Operation operation, final Object obj) {
    }
}
