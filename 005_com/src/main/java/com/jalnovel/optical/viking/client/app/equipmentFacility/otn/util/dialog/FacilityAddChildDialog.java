/*
 * Shows a dialog for adding a child facility (ODUTTP, ODUCTP, TCMTTP or TCMCTP) under a parent
 * AID, with an AddChildPanel placed inside a GenericEditDialog. The inner listener routes button
 * presses. OK and Apply both turn the panel values into a parameter map, a child AID and a command
 * verb, and pass them to eqpFacModel.addChildFacility. The okClicked flag links a click to what
 * happens after the add: postAddChildFacility closes the dialog only after OK, so Apply leaves it
 * open. Cancel and disposeDialog unregister the listener and clear the dialog from the EFP utils,
 * and refresh closes the dialog once the panel model is no longer valid.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.EditPanelListener;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.protocol.tl1.TL1Util;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

@SuppressWarnings("serial")
public class FacilityAddChildDialog extends FacilityOperationsDialog implements
        EditPanelListener
{

    /**
     * The child AID reuses this value from its first '-' onward; for example "FTTP-1-14-1"
     * contributes "-1-14-1".
     */
    private final String            parentAid;
    private final AddChildPanel     addChildPanel;
    private final GenericEditDialog editDialog;
    private final DialogListener    dialogListener;
    /**
     * OK sets this to true and Apply sets it to false; postAddChildFacility reads it to decide
     * whether to close.
     */
    private boolean                 okClicked            = false;

    public static final String      EMPTY_STRING         = "";

    private class DialogListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The constructor registers this listener only on the four dialog buttons, so the cast
            // holds.
            JButton button = (JButton) e.getSource();
            // dialog buttons: 1 = OK, 2 = Cancel, 3 = Apply, 4 = Help
            if (button == editDialog.getObject(1))
            {
                okClicked = true;
                // The dialog stays busy until refresh, displayError, disposeDialog or a failed
                // bit-rate check clears it.
                editDialog.setBusy(true);
                handleOKAPPLYButton();
            }
            else if (button == editDialog.getObject(3))
            {

                okClicked = false;
                editDialog.setBusy(true);
                handleOKAPPLYButton();
            }
            else if (button == editDialog.getObject(2))
            {
                editDialog.setVisible(false);
                // The Add Child button is re-enabled only if the panel model is still valid when
                // Cancel is pressed.
                eqpFacModel.getEFPUtils().getAddChildButton().setEnabled(
                        addChildPanel.isModelValid());
                handleCancelButton();
            }
            else if (button == editDialog.getObject(4))
            {
                // The help topic follows the facility type selected now; types without a topic
                // give an empty tag.
                String selectedFacType = addChildPanel.getFacilityType();
                HelpSystem.showHelpFor(eqpFacModel.getHelpReference(),
                        getAddChildHelpTag(selectedFacType), editDialog);
            }
        }

    }

    /**
     * Converts the data from the <CODE>AddChildPanel</CODE> into input for the
     * <CODE>eqpFacModel</CODE> and adds the child facility.
     */
    protected void handleOKAPPLYButton()
    {
        String rate = addChildPanel.getOduRate();
        String tribPort = addChildPanel.getTribPort();
        String childFacType = addChildPanel.getFacilityType();

        Map<String, ConstantI> parmsMap = new HashMap<String, ConstantI>();

        // set the RATE first, then the LABEL
        if (addChildPanel.isRateEnabled()
                && !"TCMTTP".equals(childFacType)
                && !"TCMCTP".equals(childFacType))
        {
            // TCM types never receive RATE, even when the rate control is enabled.
            parmsMap.put("RATE", new Constant(addChildPanel.getOduRate()));
        }
        // The label is sent only when it is non-empty, compared without regard to case.
        if (!addChildPanel.getLabel().toString().equalsIgnoreCase(EMPTY_STRING))
        {
            // always quote the label input
            parmsMap.put("LABEL", new Constant(TL1Util.getQuotedString(addChildPanel
                    .getLabel())));
        }
        // TSSIZE applies only to ODUTTP children whose payload type is set.
        if (addChildPanel.isPayloadTypeSet() && "ODUTTP".equals(childFacType))

        {
            parmsMap.put("TSSIZE", new Constant(addChildPanel.getPayloadType()));
        }
        if (addChildPanel.isClientTypeSupported() && "ODUTTP".equals(childFacType))
        {
            parmsMap.put("CLIENTTYPE", new Constant(addChildPanel.getClientType()));
        }

        // Every ODUCTP request carries GEP, as YES or NO; GEPNAME is added only when a name
        // exists.
        if ("ODUCTP".equals(childFacType))
        {
            if (addChildPanel.isGEPEnabled())
            {
                parmsMap.put("GEP", new Constant("YES"));
            }
            else
            {
                parmsMap.put("GEP", new Constant("NO"));
            }

            if (null != addChildPanel.getGEPName())
            {
                parmsMap.put("GEPNAME", new Constant(TL1Util.getQuotedString(addChildPanel
                        .getGEPName())));
            }
        }

        // TSASSIGNMENT is sent only for non-TCM types, and only when automatic tributary-slot
        // assignment is off.
        if (!"TCMTTP".equals(childFacType) && !"TCMCTP".equals(childFacType)
                && !addChildPanel.isAutoTSAssign())
        {
            parmsMap.put("TSASSIGNMENT",
                    new Constant(addChildPanel.getTsAssignment()));
        }
        if (addChildPanel.isCondTypeEnabled())
        {
            parmsMap.put("CONDTYPE", new Constant(addChildPanel
                    .getConditioningType()));
        }

        if (addChildPanel.isCtpModeEnabled())
        {
            parmsMap.put("CTPMODE", new Constant(addChildPanel.getCtpMode()));
        }

        if (addChildPanel.isTcmModeEnabled())
        {
            parmsMap.put("TCMMODE", new Constant(addChildPanel.getTcmMode()));
        }
        if (addChildPanel.isDelayMeasurmentComboEnabled())
        {
            parmsMap.put("DMENABLE", new Constant(addChildPanel
                    .getDelayMeasurment()));
        }

        if (addChildPanel.isInteropEnabled())
        {
            parmsMap.put("ODU1INTEROP", new Constant(addChildPanel.getInterop()));
        }

        // ODUflex CBR handling: with client type _OTHER, bit rate and tolerance are both required
        // when enabled; any other non-null flex client type is sent as CLIENTTYPE, replacing a
        // value put earlier for ODUTTP.
        if (null != addChildPanel.getFlexType()
                && AddChildModel.CBR.getKey().equals(addChildPanel.getFlexType()))
        {
            if (addChildPanel.isOduFlexClientTypeEnabled()
                    && AddChildModel._OTHER.getKey().equals(
                            addChildPanel.getOduFlexClientType()))
            {
                if (addChildPanel.isBitRateEnabled() && addChildPanel.isToleranceEnabled())
                {
                    // A missing value shows an error, clears the busy state and returns without
                    // sending anything.
                    if ((addChildPanel.getBitRate() == null)
                            || (addChildPanel.getTolerance() == null))
                    {
                        EquipmentAndFacilityUtil.showErrorDialog(resources
                                .getStringSafely("INVALID_BITRATE_TOLERANCE"));
                        editDialog.setBusy(false);
                        return;
                    }

                    // BITRATE is sent as the panel value scaled by 10^9
                    parmsMap.put("BITRATE", new Constant(addChildPanel.getBitRate()
                            .movePointRight(9).toString()));
                    parmsMap.put("TOLERANCE", new Constant(addChildPanel
                            .getTolerance()));
                }
            }
            else if (null != addChildPanel.getOduFlexClientType())
            {
                parmsMap.put("CLIENTTYPE", new Constant(addChildPanel
                        .getOduFlexClientType()));
            }

        }

        if (addChildPanel.isSecondaryStateSupported())
        {
            parmsMap.put("SECONDARY_STATE", new Constant(addChildPanel
                    .getSecondaryStates()));
            // A TCM child with MT among its secondary states is forced to primary state OOS-MA;
            // non-TCM children get their primary state from the panel further down.
            if (("TCMTTP".equals(childFacType) || "TCMCTP"
                    .equals(childFacType))
                    && addChildPanel.getSecondaryStates().contains("MT"))
            {
                parmsMap.put("PRIMARY_STATE", new Constant("OOS-MA"));
            }
        }

        String aid = null;
        // "ODUFLEX" in any case maps to "F"; any other rate drops its first three characters, so
        // "ODU2" gives "2" and "ODU1" gives "1".
        String numRate = (rate.equalsIgnoreCase("ODUFLEX")) ? "F"
                : rate.substring(3);

        // On EMOTR equipment, ODUTTP at ODU2 or ODU2e always uses "2P" plus the trib port; for
        // example parent "FTTP-1-14-1" with trib port "3" gives "ODUTTP-1-14-1-2P3".
        if (cardController.getEquipment().getType().getKey().equals("EMOTR")
                && "ODUTTP".equals(childFacType)
                && (rate.equals("ODU2") || rate
                        .equalsIgnoreCase("ODU2e")))
        {
            aid = childFacType + parentAid.substring(parentAid.indexOf('-')) + "-"
                    + "2P" + tribPort;
        }
        else
        {
            if (addChildPanel.isAutoPatentCreationSupported())
            {
                String parentRate = addChildPanel.getParentRate();
                // A parent rate longer than three characters adds a parent segment; "ODU2" becomes
                // "2P1-". So ODUTTP at ODU1, trib port 3, gives "ODUTTP-1-14-1-2P1-1P3". Shorter
                // rates add nothing.
                String numparentRate = parentRate.length() <= 3 ? EMPTY_STRING
                        : parentRate.substring(3) + "P1-";

                aid = childFacType + parentAid.substring(parentAid.indexOf('-')) + "-"
                        + numparentRate + numRate + "P" + tribPort;
            }
            else
            {
                // For example, ODUCTP at ODU1 with trib port 2 under "FTTP-1-14-1" gives
                // "ODUCTP-1-14-1-1P2".
                aid = childFacType + parentAid.substring(parentAid.indexOf('-')) + "-"
                        + numRate + "P" + tribPort;
            }
        }

        String commandVerb = childFacType;

        // Both TCM types share the verb TCM and append the TCM level to the AID; for example level
        // 2 turns "...-1P1" into "...-1P1T2".
        if ("TCMTTP".equals(childFacType) || "TCMCTP".equals(childFacType))
        {
            commandVerb = "TCM";
            aid += "T" + addChildPanel.getTcmLevel();
        }

        if (!"TCMTTP".equals(childFacType) && !"TCMCTP".equals(childFacType))
        {
            parmsMap.put("PRIMARY_STATE", new Constant(addChildPanel
                    .getPST()));
        }

        // With no model, as in main, nothing is sent and the dialog stays busy.
        if (eqpFacModel != null)
        {
            try
            {
                cardController.getEfpContext().showStatus(ADD_CHILD_FAC);
                eqpFacModel.addChildFacility(cardController, cardController.getEquipment()
                        .getType(), commandVerb, aid, parmsMap);
            }
            catch (Exception e)
            {
                // If the request throws, the dialog is closed instead of being left busy.
                e.printStackTrace();
                disposeDialog();
            }
        }

    }

    public FacilityAddChildDialog(Frame frame, boolean modal,
            EquipmentFacilityModelI eqpFacModel, FacilityControllerAdapter cardController,
            ParentModel parentModel, String parentAid)
    {
        super(eqpFacModel, cardController);
        this.parentAid = parentAid;
        JPanel panel = new JPanel(new BorderLayout());
        addChildPanel = new AddChildPanel(eqpFacModel, parentModel, parentAid, this);
        panel.add(addChildPanel, BorderLayout.CENTER);
        // This text is used in the title only when no model is supplied.
        String displayTID = "TESTOME";
        if (eqpFacModel != null)
        {
            displayTID = eqpFacModel.getSession().getId();
        }
        editDialog = new GenericEditDialog(frame, "Add Child " + parentAid + " - "
                + displayTID, true, panel);
        // One listener instance is kept so that disposeDialog can remove exactly what was added
        // here.
        dialogListener = new DialogListener();
        ((JButton) editDialog.getObject(1))
                .addActionListener(dialogListener);
        ((JButton) editDialog.getObject(2))
                .addActionListener(dialogListener);
        ((JButton) editDialog.getObject(3))
                .addActionListener(dialogListener);
        ((JButton) editDialog.getObject(4))
                .addActionListener(dialogListener);
        // Cancel is the default button
        editDialog.getRootPane().setDefaultButton(
                (JButton) editDialog.getObject(2));
    }

    public void showDialog()
    {
        // The child model is refreshed before the facility type is read, so the help ID matches
        // the current selection.
        addChildPanel.refreshChildModel();
        String selectedFacType = addChildPanel.getFacilityType();
        HelpSystem.setHelpIDForAll(editDialog, eqpFacModel.getHelpReference(),
                getAddChildHelpTag(selectedFacType));
        // Showing is queued on the event thread, so this method returns before the modal dialog
        // starts blocking input.
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                editDialog.setVisible(true);
            }
        });

    }

    /**
     * Test parent model that returns specified parent data.
     */
    static class TestParentModel implements ParentModel
    {
        private final ParentData parentData;

        public TestParentModel(ParentData parentData)
        {
            this.parentData = parentData;
        }

        /**
         * Returns the same data for any AID given.
         */
        @Override
        public ParentData getParentData(String parentAid)
        {
            return parentData;
        }
    }

    /**
     * Runs the dialog on its own with a null model and controller, using a sample OTU1 parent that
     * has an ODUTTP sibling on trib slot 1 and a TCMTTP sibling.
     */
    public static void main(String[] args) throws Exception
    {
        try
        {
            String systemLAFName = UIManager.getSystemLookAndFeelClassName();
            // A look-and-feel failure is only printed, and the dialog still opens with the default
            // look.
            UIManager.setLookAndFeel(systemLAFName);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

        EventQueue.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                String parentAid = "FTTP-1-14-1";
                AddChildModel.PARENT_RATE parentRate = AddChildModel.PARENT_RATE.OTU1;
                AddChildModel.EQPT_PROFILE parentEqptProfile = null;
                AddChildModel.TSSIZE parentTsSize = null;
                String expectedPT = null;
                List<Integer> inUseTribSlotsList1 = new ArrayList<Integer>();
                inUseTribSlotsList1.add(Integer.valueOf(1));
                List<Integer> inUseTribSlotsList2 = new ArrayList<Integer>();
                inUseTribSlotsList2.add(Integer.valueOf(3));
                List<SiblingData> allSiblings = new ArrayList<SiblingData>();
                allSiblings.add(
                        new SiblingData(parentAid + "-1P1", AddChildModel.FACILITY_TYPE.ODUTTP,
                                AddChildModel.ODU_RATE.ODU1, Integer.valueOf(1), inUseTribSlotsList1,
                                Integer.valueOf(0)));
                allSiblings.add(
                        new SiblingData(parentAid, AddChildModel.FACILITY_TYPE.TCMTTP,
                                AddChildModel.ODU_RATE.ODU1, Integer.valueOf(1), null, Integer.valueOf(1)));

                ParentData pI = new ParentData(parentAid, true, parentRate, parentEqptProfile,
                        parentTsSize, expectedPT, allSiblings, null);

                FacilityAddChildDialog dialog = new FacilityAddChildDialog(new JFrame(), true,
                        null, null, new TestParentModel(pI), parentAid);
                dialog.showDialog();
                System.exit(0);
            }
        });
    }

    /**
     * Called by AddChildPanel. OK and Apply follow the panel's validity, while Cancel stays the
     * default button so Enter never submits.
     */
    @Override
    public void panelStateChanged(boolean enabled)
    {
        if (editDialog != null)
        {
            ((JButton) editDialog.getObject(1)).setEnabled(enabled);
            ((JButton) editDialog.getObject(3))
                    .setEnabled(enabled);
            editDialog.getRootPane().setDefaultButton(
                    (JButton) editDialog.getObject(2));
            editDialog.setContent(addChildPanel);
        }
    }
    public void refresh()
    {
        // Clears the busy state from OK or Apply before the model is re-read.
        editDialog.setBusy(false);
        addChildPanel.refreshChildModel();
        // Once the panel model is invalid, the dialog closes; this covers OK and Apply alike.
        if (!addChildPanel.isModelValid())
        {
            // Model is no longer valid; close the dialog.
            disposeDialog();
        }
    }

    /**
     * Hides the dialog and detaches the listener from all four buttons, so a hidden dialog no
     * longer reacts to them, then clears the EFP utils' reference to it.
     */
    private void disposeDialog()
    {
        editDialog.setBusy(false);
        editDialog.setVisible(false);
        ((JButton) editDialog.getObject(1))
                .removeActionListener(dialogListener);
        ((JButton) editDialog.getObject(2))
                .removeActionListener(dialogListener);
        ((JButton) editDialog.getObject(3))
                .removeActionListener(dialogListener);
        ((JButton) editDialog.getObject(4))
                .removeActionListener(dialogListener);
        eqpFacModel.getEFPUtils().setAddChildDialog(null);
    }

    public void postAddChildFacility()
    {
        // After Apply, okClicked is false, so the dialog stays open for further additions.
        if (okClicked)
        {
            disposeDialog();
        }

    }

    @Override
    public void handleCancelButton()
    {
        disposeDialog();

    }

    /**
     * Call this method to display errors
     */
    @Override
    public void displayError(String errorMsg, Object errList)
    {
        // Clears the busy state so the user can correct input and retry; errList is not used.
        editDialog.setBusy(false);
        WarningDialog warningDialog = new WarningDialog(editDialog,
                EquipFacResourcesI.ERROR_TITLE, errorMsg, new Object[] { Options.ok },
                Options.ok, OptionDialog.ERROR);

        warningDialog.setVisible(true);
    }

    /**
     * Only the four child types have help topics; any other type, including null, returns an empty
     * string.
     */
    public String getAddChildHelpTag(String facilityType)
    {
        String helpTag = "";

        if ("ODUTTP".equals(facilityType))
        {
            helpTag = "sm.6500.r91.efp.addchildoduttpfacility.dialog";
        }
        else if ("ODUCTP".equals(facilityType))
        {
            helpTag = "sm.6500.r91.efp.addchildoductpfacility.dialog";
        }
        else if ("TCMTTP".equals(facilityType))
        {
            helpTag = "sm.6500.r92.efp.addchildtcmttpfacility.dialog";
        }
        else if ("TCMCTP".equals(facilityType))
        {
            helpTag = "sm.6500.r92.efp.addchildtcmctpfacility.dialog";
        }
        return helpTag;
    }

}
