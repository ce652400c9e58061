/*
 * Runs the modal dialog that edits the per-node APSID entries and the ring name of one NE's ring
 * map. handleEdit builds an EditProvPanel from the current ConfigurationSet and places it in a
 * GenericEditDialog, whose buttons are reached by index: 1 OK, 2 Cancel, 3 Apply, 4 Help. It then
 * blocks until the dialog closes and tears everything down. Combo box changes, table selections
 * and text edits all lead to validateOkAndApplyButtonState, which enables or disables OK and
 * Apply. OK or Apply calls one of five handlers; each resolves facilities on the source NE and
 * submits an NECommandData through BLSRTopologyModel. The command's listener then calls
 * handleOperationCompletion, which closes the dialog after OK or revalidates after Apply.
 */
package com.jalnovel.common.client.app.multinodesblsr.prov;

import com.jalnovel.common.client.app.multinodesblsr.shared.ListenerOperation;
import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.ConfigurationSet;
import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.base.SourceNeInterface;
import com.jalnovel.common.server.app.topology.blsr.BLSRNode;
import com.jalnovel.common.server.app.topology.blsr.BLSRPort;
import com.jalnovel.common.server.app.topology.blsr.BLSRTopologyModel;
import com.jalnovel.common.server.app.topology.blsr.NECommandData;
import com.jalnovel.common.server.app.topology.blsr.NECommandListener;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.SessionListener;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.Options;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The controller class for the EditProv dialog.
 */
public class EditProvDialogController implements MultiNodesBLSRResource {

    /**
     * The help ID is used twice: to tag every component of the dialog when it is built, and to
     * open help when the Help button is pressed.
     */
    private static final String editProvDialogHelpId = "sm.ome.r4.editringmap.dialog";

    /**
     * Owning controller. It supplies the parent frame for the dialog and for the warning popups,
     * and its view being null makes the widget listener ignore all events.
     */
    private RingProvController mainController;

    // dialog helpers
    private GenericEditDialog theDialog = null;

    /**
     * Non-null only from the start of handleEdit until teardown. Most panel access goes through
     * getPopulatedEditProvPanel, which creates the panel on demand.
     */
    private EditProvPanel theDialogPanel = null;

    /**
     * Replaced wholesale by setData; its NE provisioning configuration is the source of ring type,
     * source NE and node list for every validation and command.
     */
    private ConfigurationSet configurationSet;

    /**
     * Kept in a field so that teardown can remove the same instance it added.
     */
    private EditProvTableListener tableslectionListener;

    /**
     * The same instance is added to and removed from the buttons and panel fields. Its closeDialog
     * flag records whether OK or Apply started the command now in flight.
     */
    private EditProvWidgetListener dialogListener;

    /**
     * Holds a popup only while displayError shows it; it is reset to null right after setVisible
     * returns.
     */
    private WarningDialog errorDialog = null;

    // true if the user has already been shown the edit operations warning
    private static boolean userHasBeenWarned = false;

    /**
     * Create new edit provisioning dialog controller.
     * 
     * @param mainController
     * @param configurationSet
     */
    public EditProvDialogController(RingProvController mainController,
            ConfigurationSet configurationSet) {
        // Only the data is stored here; no widgets exist until handleEdit runs.
        this.mainController = mainController;
        setConfigurationSet(configurationSet);
    }

    /**
     * Close the dialog.
     */
    void closeDialog() {
        // Only hides the dialog. Hiding lets the blocked setVisible call in handleEdit return, and
        // handleEdit then does the teardown. The session-death listener relies on this path.
        if (theDialog != null) {
            theDialog.setVisible(false);
        }
    }

    /**
     * Allow the user to edit the provisioning of the selected ring map.
     */
    void handleEdit() {

        // The flag is static, so every controller instance shares it and the warning appears once
        // while the class stays loaded.
        if (!userHasBeenWarned) {

            // The localized pattern may contain a {0} placeholder, which MessageFormat fills with
            // the management system title.
            String warningPattern =
                    bundle.getStringSafely("WARNING.EDIT_OPS_WARNING");
            String warningText = warningPattern;
            // A malformed pattern makes MessageFormat throw IllegalArgumentException, which is a
            // RuntimeException. The raw pattern is then shown instead.
            try {
                MessageFormat format = new MessageFormat(warningPattern);
                warningText =
                        format
                                .format(new Object[] { WidgetUtilities
                                        .getTitleManagementSystem() });
            } catch (RuntimeException e) {
                System.err.println(getClass().getCanonicalName() + " "
                        + e.getLocalizedMessage());
                warningText = warningPattern;
            }

            // theDialog is null at this point after any earlier teardown, so displayError parents
            // the popup to the main frame and uses the warning icon because isError is false.
            displayError(
                    bundle.getStringSafely("DTITLE.EDIT_OPS_WARNING"),
                    warningText, false); // error==false

            // The flag is set after the popup call, so a later handleEdit skips the warning.
            userHasBeenWarned = true;
        }
        // Setting up the panel.
        theDialogPanel = getPopulatedEditProvPanel();
        // getPopulatedEditProvPanel reuses a panel left from an earlier run instead of building a
        // new one. If the panel is null, nothing is shown.
        if (theDialogPanel == null) {
            return;
        }

        // Creating up the dialog.
        theDialog = createEditDialog();
        // The buttons are validated only after the content is set and theDialog is assigned,
        // because enableOkAndApplyButtons reaches the buttons through theDialog.
        theDialog.setContent(theDialogPanel);
        validateOkAndApplyButtonState();

        // Setting up the panel listeners.
        theDialogPanel.getOperationComboBox().requestFocus();

        // The table listener refreshes the APSID and name fields and the button state on each row
        // selection change.
        tableslectionListener = new EditProvTableListener();
        theDialogPanel.addTableListener(tableslectionListener);

        // Setting up the dialog listeners.
        dialogListener = new EditProvWidgetListener();
        // Both theDialog and theDialogPanel must already be set here, otherwise
        // setDialogWidgetListener returns early and wires nothing.
        setDialogWidgetListener(dialogListener, ListenerOperation.ADD);

        // Increase the prefered size of this dialog:
        Dimension dialogPrefSize = theDialog.getPreferredSize();
        // Only the height is forced to 625; the width keeps whatever the preferred size already
        // was.
        dialogPrefSize.height = 625;
        theDialog.setPreferredSize(dialogPrefSize);

        // Both start as null so the code after the modal call can tell whether a session listener
        // was actually registered.
        Product editedProduct = null;
        SessionListener logoutListener = null;
        try {
            // Any failure resolving the edited product is swallowed by the catch below: a source
            // NE that is not a Node, a missing extension, a bad cast or a null. The dialog then
            // opens without a logout listener.
            SourceNeInterface editedNe =
                    getConfigurationSet().getNeProvConfiguration().getSource()
                            .getSourceNe();
            BLSRNode editedBlsrNode =
                    (BLSRNode) ((Node) editedNe).getDomainExtention();
            editedProduct = editedBlsrNode.getProduct();

            // If the session to the edited NE's product dies, the dialog is hidden, which returns
            // control past setVisible and runs the normal teardown.
            logoutListener = new SessionListener() {

                @Override
                public void handleSessionDeath(Session deadSession) {
                    closeDialog();
                }

            };
            editedProduct.addSessionListener(logoutListener);
        } catch (Exception e1) {
            // Nothing to do.
        }

        // The dialog was created modal, so this call returns only once the dialog is hidden by
        // Cancel, by OK after command completion, or by closeDialog.
        theDialog.setVisible(true); // blocks until the dialog is closed

        if (theDialog == null) {
            return; // dialog has been already canceled.
        }

        // The logout listener is removed here so that a later session death does not act on a
        // dialog that is already disposed.
        if ((editedProduct != null) && (logoutListener != null)) {
            editedProduct.removeSessionListener(logoutListener);
        }
        editedProduct = null;
        logoutListener = null;

        // Listeners are detached before the dialog is disposed. The panel and dialog fields are
        // then nulled, so setData, setBusy and the completion handler skip UI work and the next
        // handleEdit builds a fresh panel.
        theDialogPanel.removeTableListener(tableslectionListener);
        theDialogPanel.cleanup();

        HelpSystem.setHelpIDForAll(theDialog, null);
        setDialogWidgetListener(dialogListener, ListenerOperation.REMOVE);
        theDialog.removeContent();
        theDialog.dispose();
        theDialogPanel = null;
        theDialog = null;
    }

    /**
     * Replaces the configuration set and refreshes the panel if the dialog is open; buttons are
     * revalidated only while the dialog exists.
     */
    void setData(ConfigurationSet configurationSet) {
        setConfigurationSet(configurationSet);

        if (theDialogPanel != null) {
            // Keeps the open panel's table and fields in step with the new configuration set.
            theDialogPanel.setData(getConfigurationSet());
        }
        if (theDialog != null) {
            // Guarded because the button lookups dereference theDialog.
            validateOkAndApplyButtonState();
        }
    }

    /**
     * Reacts only when the changed configuration has the same source NE as the one being edited;
     * other configurations are ignored. The full set is then reloaded from the model singleton and
     * passed through setData.
     */
    void dataModified(Configuration conf) {
        if (getConfigurationSet().getNeProvConfiguration().isSameSource(conf)) {
            setData(BLSRTopologyModel.getModel().getConfigurationSet(conf));
        }
    }

    private ConfigurationSet getConfigurationSet() {
        return configurationSet;
    }

    private void setConfigurationSet(ConfigurationSet configurationSet) {
        this.configurationSet = configurationSet;
    }

    /**
     * Build the edit ring map dialog popup. All widgets contained are
     * configured for no listeners, Listeners must get added later.
     * 
     * @return GenericEditDialog
     */
    private GenericEditDialog createEditDialog() {
        // The third argument makes the dialog modal, which is what lets handleEdit block on
        // setVisible.
        GenericEditDialog aDialog =
                new GenericEditDialog(mainController.getFrame(),
                        bundle.getStringSafely("DTITLE.EDIT_RING_MAP"), true);

        // The root pane's default button is set to Cancel (index 2), so pressing Enter dismisses
        // the dialog rather than committing an operation.
        aDialog.setResizable(true);

        // the cancel button is the default button
        aDialog.getRootPane().setDefaultButton(
                (JButton) aDialog.getObject(2));

        // Setting the help ID on all components lets context help resolve from any widget inside
        // the dialog.
        HelpSystem.setHelpIDForAll(aDialog, editProvDialogHelpId);

        // show the ok and apply buttons
        ((JButton) aDialog.getObject(1)).setVisible(true);
        ((JButton) aDialog.getObject(3)).setVisible(true);

        // Listeners are not attached here; handleEdit adds them through setDialogWidgetListener
        // once the panel is in place.
        return aDialog;
    }

    /**
     * @return EditProvPanel
     */
    private EditProvPanel getPopulatedEditProvPanel() {
        // Lazily creates and fills the panel. An existing panel is returned as is; setData is what
        // keeps it current.
        if (theDialogPanel == null) {
            theDialogPanel = new EditProvPanel();
            theDialogPanel.setData(getConfigurationSet());
        }
        return theDialogPanel;
    }

    /**
     * Determine if the APSID matches another node in the configuration.
     * 
     * @param newApsId
     * @param selectedRows
     * @param editMode
     * @return true if the APSID matches another node in the configuration
     */
    private boolean doesAPSIDMatch(int newApsId, List<Port> selectedRows,
            boolean editMode) {

        // Only a single selected row is checked. With zero rows or two or more rows the method
        // reports no conflict.
        if (selectedRows.size() != 1) {
            return false;
        }

        // The node behind the selected row is the one whose APSID is being added next to or
        // edited.
        BLSRNode blsrNode =
                (BLSRNode) (selectedRows.get(0).getNode().getDomainExtention());
        if (blsrNode == null) {
            return false;
        }

        // Without an NE provisioning configuration there are no nodes to compare against, so no
        // conflict is reported.
        Configuration config = getConfigurationSet().getNeProvConfiguration();
        if (config == null) {
            return false;
        }
        List<Node> nodeList = config.getNodes();
        // Example: the nodes hold APSIDs 1, 2 and 3, the selected node holds 2, and newApsId is 2.
        // With editMode true the selected node is skipped, nothing else holds 2, and the result is
        // false. With editMode false the selected node is compared too, and the result is true.
        for (Node n : nodeList) {
            if (n == null) {
                continue;
            }

            // Non-BLSR nodes are always skipped; in editMode the selected node itself is also
            // skipped.
            if (!(n.getDomainExtention() instanceof BLSRNode)
                    || ((editMode) && ((BLSRNode) (n.getDomainExtention()) == blsrNode))) {
                continue;
            }

            // The first node whose APSID equals the requested value ends the scan with a conflict.
            int apsid = ((BLSRNode) (n.getDomainExtention())).getAPSID();
            if (apsid == newApsId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Validate the input data to see if the ok/apply buttons have to be
     * disabled.
     */
    private void validateOkAndApplyButtonState() {
        // This method must only run while theDialog exists, because every outcome ends in
        // enableOkAndApplyButtons. Callers either guard for that or run only while the dialog is
        // open.
        Configuration config = getConfigurationSet().getNeProvConfiguration();
        if (config == null) {
            enableOkAndApplyButtons(false);
            return;
        }

        // This call creates and fills a panel if none exists yet.
        EditProvPanel editProvPanel = getPopulatedEditProvPanel();

        NodalBLSROperation operation = editProvPanel.getOperation();
        if (operation == null) {
            enableOkAndApplyButtons(false);
            return;
        }

        // Renaming the ring is enabled without checking the selection or the new ring name.
        if (NodalBLSROperation.RENAME_RING == operation) {
            enableOkAndApplyButtons(true);
            return;
        }

        SourceNeInterface sourceNe = config.getSource().getSourceNe();
        // The remaining operations need the source NE to be a Node with a BLSRNode extension;
        // otherwise both buttons are disabled.
        if (!(sourceNe instanceof Node)
                || !(((Node) sourceNe).getDomainExtention() instanceof BLSRNode)) {
            enableOkAndApplyButtons(false);
            return;
        }

        Node sourceNode = (Node) sourceNe;
        int numSelRows = editProvPanel.getSelectedRows().size();

        // Used by delete and edit so that the source NE's own entry is protected.
        boolean sourceNeSelected = isSourceNeSelected(sourceNode);

        switch (operation) {
        case DELETE_APSID:
            // Delete requires exactly one selected row, and that row must not be the source NE.
            enableOkAndApplyButtons((numSelRows == 1) && !sourceNeSelected);
            break;

        case EDIT_APSID:
            // Edit mode excludes the selected node itself from the duplicate check, so re-entering
            // a node's current APSID stays valid.
            boolean validAPSID =
                    !doesAPSIDMatch(editProvPanel.getNewApsid(), editProvPanel
                            .getSelectedRows(), true);
            String newName = editProvPanel.getNewNodeName();
            // When the source NE is selected, its name may not change. Example: source named A is
            // selected and the name field holds B, so the buttons are disabled; an empty field or
            // A enables them.
            boolean validName =
                    (!sourceNeSelected || (newName == null)
                            || (newName.length() == 0) || newName
                            .equals(sourceNode.getName()));

            // Requires exactly one row, an APSID of at least 0, no duplicate APSID and an
            // acceptable name.
            enableOkAndApplyButtons((numSelRows == 1)
                    && (editProvPanel.getNewApsid() > -1) && validAPSID
                    && validName);
            break;

        // Add compares against every node including the selected one, so the new APSID must differ
        // from all existing APSIDs.
        case ADD_APSID:
            enableOkAndApplyButtons((numSelRows == 1)
                    && (editProvPanel.getNewApsid() > -1)
                    && !doesAPSIDMatch(editProvPanel.getNewApsid(),
                            editProvPanel.getSelectedRows(), false));
            break;

        // Swap only needs exactly two selected rows; it does not compare the two APSIDs.
        case SWAP_APSIDS:
            enableOkAndApplyButtons(numSelRows == 2);
            break;

        // An unexpected operation is logged and the buttons keep whatever state they already had.
        default:
            System.err.println(getClass().getName()
                    + " - unexpected action index selected: "
                    + operation.toString() + "/n Node name"
                    + sourceNode.getName());
        }
    }

    /**
     * Determine if the source node is among the selected row.
     * 
     * @param sourceNode
     * @return true if the source node is among the selected row
     */
    private boolean isSourceNeSelected(Node sourceNode) {

        // A null source node counts as not selected.
        if (sourceNode == null) {
            return false;
        }

        List<Port> selectedPorts =
                getPopulatedEditProvPanel().getSelectedRows();

        // Rows are matched by isSameNameAndPort rather than by object identity, so an equal node
        // from a reloaded configuration still counts.
        for (Port aPort : selectedPorts) {
            if (sourceNode.isSameNameAndPort(aPort.getNode())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Enable/disable the ok/apply buttons.
     * 
     * @param val
     *            true to enable the ok/apply buttons
     */
    private void enableOkAndApplyButtons(boolean val) {
        // OK and Apply always change state together. Both lookups require theDialog to be
        // non-null.
        getOkButton().setEnabled(val);
        getApplyButton().setEnabled(val);
    }

    /**
     * 
     * @return JButton
     */
    private JButton getApplyButton() {
        // Index 3 of the generic dialog is the Apply button.
        return (JButton) theDialog.getObject(3);
    }

    /**
     * 
     * @return JButton
     */
    private JButton getOkButton() {
        // Index 1 of the generic dialog is the OK button.
        return (JButton) theDialog.getObject(1);
    }

    /**
     * 
     * @return JButton
     */
    private JButton getCancelButton() {
        // Index 2 of the generic dialog is the Cancel button.
        return (JButton) theDialog.getObject(2);
    }

    /**
     * Handle the Add APSID message to a 2F or 4F configuration.
     */
    void handleAddAPSID() {

        // Each precondition that fails below returns silently, with no message and no button
        // change.
        Configuration currentConf =
                getConfigurationSet().getNeProvConfiguration();
        if (currentConf == null) {
            return;
        }

        // The ring type decides whether two facilities or four go into the command.
        boolean is4fConfig = VAL_4FBLSR.equals(currentConf.getRingType());

        List<Port> selectedPorts =
                getPopulatedEditProvPanel().getSelectedRows();
        // Add works on exactly one selected row.
        if (selectedPorts.size() != 1) {
            return;
        }

        Product editedProduct = null;
        Port eastWrkgPort = null;
        Port westWrkgPort = null;
        Port eastProtPort = null;
        Port westProtPort = null;
        // -1 marks a start APSID that was never resolved; the check after the try block rejects
        // it.
        int startApsid = -1, newApsId =
                getPopulatedEditProvPanel().getNewApsid();
        String newSysId = getPopulatedEditProvPanel().getNewNodeName();
        try {
            SourceNeInterface editedNe = currentConf.getSource().getSourceNe();
            BLSRNode editedBLSRNode =
                    (BLSRNode) (((Node) editedNe).getDomainExtention());
            if (editedBLSRNode != null) {
                editedProduct = editedBLSRNode.getProduct();

                // For the OME6100, 6100 and OME6200 families whose first port is even and whose
                // next port is odd, working is the even port and protection is the odd port. No
                // west ports are set, so in a 4F ring this branch ends at the west-port check
                // below.
                if ((PRODUCT_OME6100.equalsIgnoreCase(editedProduct
                        .getFamily())
                        || PRODUCT_6100.equalsIgnoreCase(editedProduct
                                .getFamily()) || PRODUCT_OME6200
                            .equalsIgnoreCase(editedProduct.getFamily()))
                        && editedBLSRNode.isEvenPort(editedBLSRNode
                                .getFirstPort())
                        && !editedBLSRNode.isEvenPort(editedBLSRNode
                                .getNextPort())) {
                    eastWrkgPort = editedBLSRNode.getEvenPort();
                    eastProtPort = editedBLSRNode.getOddPort();

                } else {
                    // 4F rings use the third and fourth ports as east working and protection, and
                    // the first and next ports as west working and protection.
                    if (is4fConfig) {
                        eastWrkgPort = editedBLSRNode.getThirdPort();
                        westWrkgPort = editedBLSRNode.getFirstPort();
                        eastProtPort = editedBLSRNode.getFourthPort();
                        westProtPort = editedBLSRNode.getNextPort();
                    } else {
                        // The default 2F pairing is the reverse of the product-specific one:
                        // working on the odd port, protection on the even port.
                        eastWrkgPort = editedBLSRNode.getOddPort();
                        eastProtPort = editedBLSRNode.getEvenPort();
                    }
                }
            }
            // The APSID of the selected row's node is sent as the start APSID. A node without a
            // BLSR extension leaves it at -1.
            BLSRNode blsrNode =
                    (BLSRNode) (selectedPorts.get(0).getNode()
                            .getDomainExtention());
            if (blsrNode != null) {
                startApsid = blsrNode.getAPSID();
            }

        } catch (RuntimeException e) {
            // A cast or null failure while resolving the node, product or ports abandons the
            // operation without feedback.
            return;
        }

        // A missing product, east working port, east protection port or start APSID stops the
        // command from being built.
        if ((editedProduct == null) || (eastWrkgPort == null)
                || (eastProtPort == null) || (startApsid == -1)) {
            return;
        }

        NECommandData commandData = null;

        // The 4F form of the command needs all four facilities, so missing west ports abort it.
        if (is4fConfig) {
            if ((westWrkgPort == null) || (westProtPort == null)) {
                return;
            }
            commandData =
                    NECommandData.getAddAPSIDCommand(editedProduct,
                            getFaciltyI(eastWrkgPort),
                            getFaciltyI(westWrkgPort),
                            getFaciltyI(eastProtPort),
                            getFaciltyI(westProtPort), startApsid, newApsId,
                            newSysId);
        } else {
            commandData =
                    NECommandData.getAddAPSIDCommand(editedProduct,
                            getFaciltyI(eastWrkgPort),
                            getFaciltyI(eastProtPort), startApsid, newApsId,
                            newSysId);
        }

        // The completion callback passes the add-specific error title, so any failure is reported
        // under that title.
        NECommandListener neCommandListener = new NECommandListener() {

            @Override
            public void commandCompleted(NECommandData data, String localizedError) {
                handleOperationCompletion(
                        bundle.getStringSafely("DTITLE.ADD_APSID_ERROR"), data,
                        localizedError);
            }
        };

        // Once the command is submitted, the dialog goes busy and OK, Apply and Cancel are
        // disabled. handleOperationCompletion re-enables Cancel and revalidates the other two, or
        // closes the dialog.
        BLSRTopologyModel.getModel().executeNECommand(commandData,
                neCommandListener);

        setBusy(true);
        enableOkAndApplyButtons(false);
        getCancelButton().setEnabled(false);

    }

    /**
     * Handle the edit APSID message to a 2F or 4F configuration.
     */
    void handleEditAPSID() {

        // Follows the same steps as add, except the ports are chosen by ring type alone, with no
        // product-family case.
        Configuration currentConf =
                getConfigurationSet().getNeProvConfiguration();
        if (currentConf == null) {
            return;
        }

        // The ring type selects between the two-facility and four-facility form of the edit
        // command.
        boolean is4fConfig = VAL_4FBLSR.equals(currentConf.getRingType());

        List<Port> selectedPorts =
                getPopulatedEditProvPanel().getSelectedRows();
        if (selectedPorts.size() != 1) {
            return;
        }

        Product editedProduct = null;
        Port eastWrkgPort = null;
        Port westWrkgPort = null;
        Port eastProtPort = null;
        Port westProtPort = null;
        // The node's current APSID identifies the entry; the new APSID and node name come from the
        // panel fields.
        int currentApsid = -1, newApsId =
                getPopulatedEditProvPanel().getNewApsid();
        String newSysId = getPopulatedEditProvPanel().getNewNodeName();
        try {
            SourceNeInterface editedNe = currentConf.getSource().getSourceNe();
            BLSRNode editedBLSRNode =
                    (BLSRNode) (((Node) editedNe).getDomainExtention());
            if (editedBLSRNode != null) {
                editedProduct = editedBLSRNode.getProduct();

                if (is4fConfig) {
                    eastWrkgPort = editedBLSRNode.getThirdPort();
                    westWrkgPort = editedBLSRNode.getFirstPort();
                    eastProtPort = editedBLSRNode.getFourthPort();
                    westProtPort = editedBLSRNode.getNextPort();
                } else {
                    eastWrkgPort = editedBLSRNode.getOddPort();
                    eastProtPort = editedBLSRNode.getEvenPort();
                }
            }
            BLSRNode blsrNode =
                    (BLSRNode) (selectedPorts.get(0).getNode()
                            .getDomainExtention());
            if (blsrNode != null) {
                // A node without a BLSR extension leaves currentApsid at -1, which aborts below.
                currentApsid = blsrNode.getAPSID();
            }

        } catch (RuntimeException e) {
            return;
        }

        if ((editedProduct == null) || (eastWrkgPort == null)
                || (eastProtPort == null) || (currentApsid == -1)) {
            // Aborts when the product, an east port or the current APSID is unresolved.
            return;
        }

        NECommandData commandData = null;

        if (is4fConfig) {
            if ((westWrkgPort == null) || (westProtPort == null)) {
                return;
            }
            commandData =
                    NECommandData.getEditAPSIDCommand(editedProduct,
                            getFaciltyI(eastWrkgPort),
                            getFaciltyI(westWrkgPort),
                            getFaciltyI(eastProtPort),
                            getFaciltyI(westProtPort), currentApsid, newApsId,
                            newSysId);
        } else {
            commandData =
                    NECommandData.getEditAPSIDCommand(editedProduct,
                            getFaciltyI(eastWrkgPort),
                            getFaciltyI(eastProtPort), currentApsid, newApsId,
                            newSysId);
        }

        // Completion is reported under the edit-specific error title.
        NECommandListener neCommandListener = new NECommandListener() {

            @Override
            public void commandCompleted(NECommandData data, String localizedError) {
                handleOperationCompletion(
                        bundle.getStringSafely("DTITLE.EDIT_APSID_ERROR"),
                        data, localizedError);
            }
        };

        // Submitting here locks the dialog until handleOperationCompletion runs.
        BLSRTopologyModel.getModel().executeNECommand(commandData,
                neCommandListener);

        setBusy(true);
        enableOkAndApplyButtons(false);
        getCancelButton().setEnabled(false);

    }

    /**
     * Handle the Swap APSIDs message to a 2F or 4F configuration.
     */
    void handleSwapAPSID() {

        // Swap follows the same structure as edit but works on exactly two rows and sends no new
        // values.
        Configuration currentConf =
                getConfigurationSet().getNeProvConfiguration();
        if (currentConf == null) {
            return;
        }

        boolean is4fConfig = VAL_4FBLSR.equals(currentConf.getRingType());

        List<Port> selectedPorts =
                getPopulatedEditProvPanel().getSelectedRows();
        // Exactly two rows give the pair of APSIDs to exchange.
        if (selectedPorts.size() != 2) {
            return;
        }

        Product editedProduct = null;
        Port eastWrkgPort = null;
        Port westWrkgPort = null;
        Port eastProtPort = null;
        Port westProtPort = null;
        // Holds the APSIDs of the first and second selected rows, in selection order.
        int[] swapApsids = new int[2];
        try {
            SourceNeInterface editedNe = currentConf.getSource().getSourceNe();
            BLSRNode editedBLSRNode =
                    (BLSRNode) (((Node) editedNe).getDomainExtention());
            if (editedBLSRNode != null) {
                editedProduct = editedBLSRNode.getProduct();

                if (is4fConfig) {
                    eastWrkgPort = editedBLSRNode.getThirdPort();
                    westWrkgPort = editedBLSRNode.getFirstPort();
                    eastProtPort = editedBLSRNode.getFourthPort();
                    westProtPort = editedBLSRNode.getNextPort();
                } else {
                    eastWrkgPort = editedBLSRNode.getOddPort();
                    eastProtPort = editedBLSRNode.getEvenPort();
                }
            }
            // These extensions are not null-checked. A row without a BLSR node throws
            // NullPointerException, which the RuntimeException catch turns into a silent return.
            BLSRNode blsrNode =
                    (BLSRNode) (selectedPorts.get(0).getNode()
                            .getDomainExtention());
            swapApsids[0] = blsrNode.getAPSID();
            blsrNode =
                    (BLSRNode) (selectedPorts.get(1).getNode()
                            .getDomainExtention());
            swapApsids[1] = blsrNode.getAPSID();

        } catch (RuntimeException e) {
            return;
        }

        // An APSID of -1 on either node aborts the swap.
        if ((editedProduct == null) || (eastWrkgPort == null)
                || (eastProtPort == null) || (swapApsids[0] == -1)
                || (swapApsids[1] == -1)) {
            return;
        }

        NECommandData commandData = null;

        if (is4fConfig) {
            if ((westWrkgPort == null) || (westProtPort == null)) {
                return;
            }
            commandData =
                    NECommandData.getSwapAPSIDCommand(editedProduct,
                            getFaciltyI(eastWrkgPort),
                            getFaciltyI(westWrkgPort),
                            getFaciltyI(eastProtPort),
                            getFaciltyI(westProtPort), swapApsids[0],
                            swapApsids[1]);
        } else {
            commandData =
                    NECommandData.getSwapAPSIDCommand(editedProduct,
                            getFaciltyI(eastWrkgPort),
                            getFaciltyI(eastProtPort), swapApsids[0],
                            swapApsids[1]);
        }

        // Completion is reported under the swap-specific error title.
        NECommandListener neCommandListener = new NECommandListener() {

            @Override
            public void commandCompleted(NECommandData data, String localizedError) {
                handleOperationCompletion(
                        bundle.getStringSafely("DTITLE.SWAP_APSIDS_ERROR"),
                        data, localizedError);
            }
        };

        // Submitting here locks the dialog until handleOperationCompletion runs.
        BLSRTopologyModel.getModel().executeNECommand(commandData,
                neCommandListener);

        setBusy(true);
        enableOkAndApplyButtons(false);
        getCancelButton().setEnabled(false);
    }

    /**
     * Handle the delete APSID message to a 2F or 4F configuration.
     */
    void handleDeleteAPSID() {

        // Delete uses the same product-family port pairing as add.
        Configuration currentConf =
                getConfigurationSet().getNeProvConfiguration();
        if (currentConf == null) {
            return;
        }

        boolean is4fConfig = VAL_4FBLSR.equals(currentConf.getRingType());

        List<Port> selectedPorts =
                getPopulatedEditProvPanel().getSelectedRows();
        // At least one row is required here. Validation enables OK and Apply only for exactly one
        // row that is not the source NE.
        if (selectedPorts.size() < 1) {
            return;
        }

        Product editedProduct = null;
        Port eastWrkgPort = null;
        Port westWrkgPort = null;
        Port eastProtPort = null;
        Port westProtPort = null;
        // One slot per selected row is filled in selection order; the command below uses only the
        // first slot.
        int[] apsidToDel = new int[selectedPorts.size()];
        try {
            SourceNeInterface editedNe = currentConf.getSource().getSourceNe();
            BLSRNode editedBLSRNode =
                    (BLSRNode) (((Node) editedNe).getDomainExtention());
            if (editedBLSRNode != null) {
                editedProduct = editedBLSRNode.getProduct();

                // For the OME6100, 6100 and OME6200 families with even first and odd next ports,
                // working is the even port and protection the odd port, leaving no west ports.
                if ((PRODUCT_OME6100.equalsIgnoreCase(editedProduct
                        .getFamily())
                        || PRODUCT_6100.equalsIgnoreCase(editedProduct
                                .getFamily()) || PRODUCT_OME6200
                            .equalsIgnoreCase(editedProduct.getFamily()))
                        && editedBLSRNode.isEvenPort(editedBLSRNode
                                .getFirstPort())
                        && !editedBLSRNode.isEvenPort(editedBLSRNode
                                .getNextPort())) {
                    eastWrkgPort = editedBLSRNode.getEvenPort();
                    eastProtPort = editedBLSRNode.getOddPort();
                } else {
                    if (is4fConfig) {
                        eastWrkgPort = editedBLSRNode.getThirdPort();
                        westWrkgPort = editedBLSRNode.getFirstPort();
                        eastProtPort = editedBLSRNode.getFourthPort();
                        westProtPort = editedBLSRNode.getNextPort();
                    } else {
                        eastWrkgPort = editedBLSRNode.getOddPort();
                        eastProtPort = editedBLSRNode.getEvenPort();
                    }
                }
            }
            int idx = 0;
            for (Port aPort : selectedPorts) {
                // A row without a BLSR extension throws NullPointerException here, which the catch
                // below turns into a silent return.
                BLSRNode blsrNode =
                        (BLSRNode) (aPort.getNode().getDomainExtention());
                apsidToDel[idx++] = blsrNode.getAPSID();
            }

        } catch (RuntimeException e) {
            return;
        }

        // An unresolved product, east port or first APSID aborts the delete.
        if ((editedProduct == null) || (eastWrkgPort == null)
                || (eastProtPort == null) || (apsidToDel[0] == -1)) {
            return;
        }

        NECommandData commandData = null;

        if (is4fConfig) {
            if ((westWrkgPort == null) || (westProtPort == null)) {
                return;
            }
            commandData =
                    NECommandData.getDeleteAPSIDCommand(editedProduct,
                            getFaciltyI(eastWrkgPort),
                            getFaciltyI(westWrkgPort),
                            getFaciltyI(eastProtPort),
                            getFaciltyI(westProtPort), apsidToDel[0]);
        } else {
            commandData =
                    NECommandData.getDeleteAPSIDCommand(editedProduct,
                            getFaciltyI(eastWrkgPort),
                            getFaciltyI(eastProtPort), apsidToDel[0]);
        }

        // Completion is reported under the delete-specific error title.
        NECommandListener neCommandListener = new NECommandListener() {

            @Override
            public void commandCompleted(NECommandData data, String localizedError) {
                handleOperationCompletion(
                        bundle.getStringSafely("DTITLE.DELETE_APSID_ERROR"),
                        data, localizedError);
            }
        };

        // Submitting here locks the dialog until handleOperationCompletion runs.
        BLSRTopologyModel.getModel().executeNECommand(commandData,
                neCommandListener);

        setBusy(true);
        enableOkAndApplyButtons(false);
        getCancelButton().setEnabled(false);
    }

    /**
     * Handle the RenameRing message to a 2F or 4F configuration.
     */
    void handleRenameRing() {

        // Rename needs no row selection; it acts on the ring map of the source NE.
        Configuration currentConf =
                getConfigurationSet().getNeProvConfiguration();
        if (currentConf == null) {
            return;
        }

        boolean is4fConfig = VAL_4FBLSR.equals(currentConf.getRingType());

        Product editedProduct = null;
        Port eastWrkgPort = null;
        Port westWrkgPort = null;
        Port eastProtPort = null;
        Port westProtPort = null;
        // The new ring name is read as is; validation does not check it.
        String newRingName = getPopulatedEditProvPanel().getNewRingName();
        try {
            SourceNeInterface editedNe = currentConf.getSource().getSourceNe();
            BLSRNode editedBLSRNode =
                    (BLSRNode) (((Node) editedNe).getDomainExtention());
            if (editedBLSRNode != null) {
                editedProduct = editedBLSRNode.getProduct();
                // Unlike add and delete, this even/odd pairing is applied to every product family.
                // When the first port is even and the next port is odd, the 2F pairing is used
                // even in a 4F ring, which then stops at the west-port check.
                if (editedBLSRNode.isEvenPort(editedBLSRNode.getFirstPort())
                        && !editedBLSRNode.isEvenPort(editedBLSRNode
                                .getNextPort())) {
                    eastWrkgPort = editedBLSRNode.getEvenPort();
                    eastProtPort = editedBLSRNode.getOddPort();
                } else if (is4fConfig) {
                    eastWrkgPort = editedBLSRNode.getThirdPort();
                    westWrkgPort = editedBLSRNode.getFirstPort();
                    eastProtPort = editedBLSRNode.getFourthPort();
                    westProtPort = editedBLSRNode.getNextPort();
                } else {
                    eastWrkgPort = editedBLSRNode.getOddPort();
                    eastProtPort = editedBLSRNode.getEvenPort();
                }
            }
        } catch (RuntimeException e) {
            return;
        }

        // The ring is not renamed unless the product and both east ports are resolved.
        if ((editedProduct == null) || (eastWrkgPort == null)
                || (eastProtPort == null)) {
            return;
        }

        NECommandData commandData = null;

        if (is4fConfig) {
            if ((westWrkgPort == null) || (westProtPort == null)) {
                return;
            }
            commandData =
                    NECommandData.getRenameMapCommand(editedProduct,
                            getFaciltyI(eastWrkgPort),
                            getFaciltyI(westWrkgPort),
                            getFaciltyI(eastProtPort),
                            getFaciltyI(westProtPort), newRingName);
        } else {
            commandData =
                    NECommandData.getRenameMapCommand(editedProduct,
                            getFaciltyI(eastWrkgPort),
                            getFaciltyI(eastProtPort), newRingName);
        }

        // Completion is reported under the rename-specific error title.
        NECommandListener neCommandListener = new NECommandListener() {

            @Override
            public void commandCompleted(NECommandData data, String localizedError) {
                handleOperationCompletion(bundle
                        .getStringSafely("DTITLE.RENAME_RING_ERROR"), data,
                        localizedError);
            }
        };

        // Submitting here locks the dialog until handleOperationCompletion runs.
        BLSRTopologyModel.getModel().executeNECommand(commandData,
                neCommandListener);

        setBusy(true);
        enableOkAndApplyButtons(false);
        getCancelButton().setEnabled(false);

    }

    /**
     * Cleanup after completing any of the private NE commands handled above.
     * Display an error message if localizedError is not null.
     * 
     * @param errorWindowTitle
     *            title for the displayed error window
     * @param data
     *            NECommand data command
     * @param localizedError
     *            null if no error
     */
    private void handleOperationCompletion(String errorWindowTitle,
            NECommandData data, String localizedError) {

        // The dialog may already be torn down when the result arrives, so each UI step checks
        // theDialog before touching buttons.
        setBusy(false);
        if (theDialog != null) {
            getCancelButton().setEnabled(true);
        }

        // The error popup is shown even after teardown; displayError then parents it to the main
        // frame.
        if (localizedError != null) {
            displayError(errorWindowTitle, localizedError, true);
        }
        if (theDialog == null) {
            return;
        }

        // After OK the dialog is hidden, which lets handleEdit finish teardown. After Apply it
        // stays open and the buttons are revalidated against the current data.
        if (dialogListener.closeDialog) {
            theDialog.setVisible(false);
        } else {
            validateOkAndApplyButtonState();
        }

    }

    /**
     * Expects the port's domain extension to be a BLSRPort; its facility is what the NE commands
     * address.
     */
    private FacilityI getFaciltyI(Port aPort) {
        return ((BLSRPort) (aPort.getDomainExtention())).getFacility();
    }

    /**
     * isError picks the icon: error for failed commands, warning for the one-time edit notice.
     */
    private void displayError(String errorWindowTitle, String localizedError,
            boolean isError) {
        ImageIcon popupIcon;

        if (isError) {
            popupIcon = OptionDialog.ERROR;
        } else {
            popupIcon = OptionDialog.WARNING;
        }

        // The popup is parented to the open dialog so that it appears above it, or to the main
        // frame when no dialog exists.
        if (theDialog != null) {
            errorDialog =
                    new WarningDialog(theDialog, errorWindowTitle,
                            localizedError, Options.OK, Options.ok, popupIcon);
        } else {
            errorDialog =
                    new WarningDialog(mainController.getFrame(),
                            errorWindowTitle, localizedError, Options.OK,
                            Options.ok, popupIcon);
        }

        // errorDialog refers to the popup only while setVisible runs and is cleared right after it
        // returns.
        errorDialog.setVisible(true);
        errorDialog = null;
    }

    /**
     * Add/remove this controller class as listener to the main dialog widgets
     * and to all the dialog panel fields.
     * 
     * @param op
     *            an add/remove ListenerOperation enum
     */
    private void setDialogWidgetListener(EditProvWidgetListener listener,
            ListenerOperation op) {

        // A null listener or missing dialog makes this a no-op.
        if (listener == null) {
            return;
        }

        if (theDialog == null) {
            return;
        }
        // dialog widgets listener
        JButton okButton =
                (JButton) theDialog.getObject(1);
        JButton applyButton =
                (JButton) theDialog.getObject(3);
        JButton cancelButton =
                (JButton) theDialog.getObject(2);
        // The Help button (index 4) is wired too, so the same listener handles all four buttons.
        JButton helpButton =
                (JButton) theDialog.getObject(4);

        // The op value decides between add and remove, and it must be given the same listener
        // instance both times so that removal detaches what was added.
        if (ListenerOperation.ADD == op) {
            okButton.addActionListener(listener);
            applyButton.addActionListener(listener);
            cancelButton.addActionListener(listener);
            helpButton.addActionListener(listener);

        } else if (ListenerOperation.REMOVE == op) {
            okButton.removeActionListener(listener);
            applyButton.removeActionListener(listener);
            cancelButton.removeActionListener(listener);
            helpButton.removeActionListener(listener);
        }

        // The panel fields are wired only when a panel exists; the buttons above are handled
        // regardless.
        if (theDialogPanel == null) {
            return;
        }

        // The operation combo box fires action events, and each text field's Document fires
        // document events; both lead to revalidation.
        JComboBox actionComboBox = theDialogPanel.getOperationComboBox();
        JMarginTextField newAPSIDField = theDialogPanel.getNewAPSIDField();
        JMarginTextField newNodeNameField =
                theDialogPanel.getNewNodeNameField();

        if (ListenerOperation.ADD == op) {
            actionComboBox.addActionListener(listener);
            newAPSIDField.getDocument().addDocumentListener(listener);
            newNodeNameField.getDocument().addDocumentListener(listener);

        } else if (ListenerOperation.REMOVE == op) {
            actionComboBox.removeActionListener(listener);
            newAPSIDField.getDocument().removeDocumentListener(listener);
            newNodeNameField.getDocument().removeDocumentListener(listener);
        }
    }

    /**
     * Contains listeners for dialog widgets.
     */
    private class EditProvWidgetListener implements ActionListener,
            DocumentListener {

        // true if the dialog must be closed when the current NE Command is
        // completed.
        boolean closeDialog = false;

        /**
         * Listen for the buttons pressed and the operation combo box changes.
         * 
         * @param e
         *            an ActionEvent object
         */

        @Override
        public void actionPerformed(ActionEvent e) {

            // Events are ignored if there is no source, no dialog, no panel or no main view, for
            // instance ones arriving after teardown.
            Object source = e.getSource();
            if (source == null) {
                return;
            }

            if (theDialog == null) {
                return;
            }

            if (theDialogPanel == null) {
                return;
            }

            if (mainController.getView() == null) {
                return;
            }

            // Buttons trigger actions; combo box events only refresh the button state.
            if (source instanceof JButton) {
                handleTheFourButtons(source);
            } else if (source instanceof JComboBox) {
                // JComboBox fires comboBoxChanged when the selection changes and comboBoxEdited
                // when an editable value is committed; only a selection change revalidates here.
                if (!"comboBoxChanged".equals(e.getActionCommand())) {
                    return;
                }
                validateOkAndApplyButtonState();
            }
        }

        /**
         * Handle the ok/cancel/help/applie buttons.
         * 
         * @param source
         *            a dialog button.
         */
        private void handleTheFourButtons(Object source) {

            // Cancel hides the dialog, so handleEdit's blocked setVisible returns and teardown
            // runs. Cancel is disabled while a command is in flight.
            if (source == theDialog.getObject(2)) {

                theDialog.setVisible(false);
                return;
            }

            // Help opens the dialog's help topic and leaves the dialog state unchanged.
            if (source == theDialog.getObject(4)) {

                HelpSystem.showHelpFor(editProvDialogHelpId, theDialog);
                return;
            }

            // OK marks the dialog to close when the command completes; the dialog is not closed
            // here.
            if (source == theDialog.getObject(1)) {

                closeDialog = true;
            } else if (source == theDialog.getObject(3)) {

                // Apply keeps the dialog open after the command completes.
                closeDialog = false;
            } else {
                // Any other button is ignored.
                return;
            }

            // calls the method to handle 'ok' and 'apply'
            Object selectedOp = theDialogPanel.getOperation();

            // With no operation selected, nothing is submitted.
            if (selectedOp == null) {
                return;
            }

            NodalBLSROperation operation = (NodalBLSROperation) selectedOp;

            // If a handler returns early without submitting, no completion arrives, so even after
            // OK the dialog stays open with the flag still set.
            switch (operation) {
            case DELETE_APSID:
                handleDeleteAPSID();
                break;

            case EDIT_APSID:
                handleEditAPSID();
                break;

            case ADD_APSID:
                handleAddAPSID();
                break;

            case SWAP_APSIDS:
                handleSwapAPSID();
                break;

            case RENAME_RING:
                handleRenameRing();
                break;

            // Operations outside these five do nothing.
            default:

            }
        }

        /**
         * DocumentListener
         */
        @Override
        public void insertUpdate(DocumentEvent e) {
            // Every inserted character in the APSID or node name field revalidates the buttons.
            validateOkAndApplyButtonState();
        }

        /**
         * DocumentListener
         */
        @Override
        public void removeUpdate(DocumentEvent e) {
            // Deleting text revalidates too, so clearing a field can disable OK and Apply.
            validateOkAndApplyButtonState();
        }

        /**
         * DocumentListener
         */
        @Override
        public void changedUpdate(DocumentEvent e) {
            // Attribute changes on the documents trigger the same revalidation.
            validateOkAndApplyButtonState();
        }
    }

    /**
     * Handle table row selections.
     */
    private class EditProvTableListener implements ListSelectionListener {

        /**
         * The fields are updated before validation, so the check sees the selected node's APSID
         * and name. The setText calls also fire document events, which revalidate on their own.
         */
        @Override
        public void valueChanged(ListSelectionEvent arg0) {
            updateFieldsFromRowSelection();
            validateOkAndApplyButtonState();
        }
    };

    /**
     * Prefills the edit fields only in EDIT_APSID mode with exactly one selected row. Example:
     * selecting a node with APSID 5 sets the APSID field to 5 and the name field to the node's
     * toString value.
     */
    private void updateFieldsFromRowSelection() {
        NodalBLSROperation operation = theDialogPanel.getOperation();
        if (operation != NodalBLSROperation.EDIT_APSID) {
            return;
        }

        List<Port> selectedRows = theDialogPanel.getSelectedRows();
        if (selectedRows == null) {
            return;
        }

        if (selectedRows.size() != 1) {
            return;
        }

        // Populating the new APSID.
        BLSRNode blsrNode =
                (BLSRNode) (selectedRows.get(0).getNode().getDomainExtention());
        if (blsrNode == null) {
            return;
        }

        // The node's current APSID is written into the field as its starting value; the text is
        // exactly Integer.toString of that number.
        String apsidString = Integer.toString(blsrNode.getAPSID());
        theDialogPanel.getNewAPSIDField().setText(apsidString);

        // Populating the new node name.
        theDialogPanel.getNewNodeNameField().setText(blsrNode.toString());
    }

    /**
     * Busy state is applied only while the dialog exists, because completion callbacks can arrive
     * after teardown.
     */
    private void setBusy(boolean isBusy) {
        if (theDialog != null) {
            theDialog.setBusy(isBusy);
        }
    }

}
