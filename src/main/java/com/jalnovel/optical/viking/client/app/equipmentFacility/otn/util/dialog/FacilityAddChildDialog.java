/*
 * Lets a user provision a child facility under a chosen parent facility. The constructor puts an
 * AddChildPanel, or its auto-selector variant, inside a GenericEditDialog and attaches one
 * listener to its four buttons. OK and Apply both run handleOKAPPLYButton. That method gathers
 * panel values into a map of TL1 parameter names to constants, derives the child AID from the
 * parent AID, rate and trib port, and passes both to the model's addChildFacility. The okClicked
 * flag records which button started the request, so postAddChildFacility closes the dialog only
 * after OK. refresh, displayError and disposeDialog each clear the busy state that OK and Apply
 * set.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AutoSelectorAddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.EditPanelListener;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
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

/**
 * Add Child Dialog
 *
 */
public class FacilityAddChildDialog extends FacilityOperationsDialog implements
        EditPanelListener {
    /**
     * AID of the parent facility. Child AIDs reuse its part from the first '-' onward, so
     * "FTTP-1-14-1" contributes "-1-14-1". It must contain a '-', or substring(-1) throws.
     */
    private final String parentAid;
    /**
     * Holds every user choice that handleOKAPPLYButton reads. Its concrete class depends on the
     * isAutoSelectionMode constructor argument.
     */
    private final AddChildPanel addChildPanel;
    /**
     * Its buttons are reached only by index, so the index meanings in the listener and constructor
     * must stay in step with GenericEditDialog.
     */
    private final GenericEditDialog editDialog;
    /**
     * A single shared instance, so that disposeDialog can remove exactly the listener the
     * constructor added to each button.
     */
    private final DialogListener dialogListener;

    // If we click on OK/APPLY this flag will be true else false
    private boolean okClicked = false;

    public static final String EMPTY_STRING = "";

    // Button indexes of the edit dialog: 1 = OK, 2 = Cancel, 3 = Apply, 4 = Help
    private class DialogListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The cast holds because this listener is only added to the four edit dialog buttons.
            // Buttons are matched by identity.
            final JButton button = (JButton) e.getSource();
            // OK marks okClicked so postAddChildFacility later closes the dialog. Busy is set
            // before the request so the same parameters cannot be sent twice while it runs.
            if (button == editDialog.getObject(1)) {
                FacilityAddChildDialog.this.okClicked = true;
                editDialog.setBusy(true);
                handleOKAPPLYButton();
            } else if (button == editDialog.getObject(3)) {
                // Apply sends the same request but clears okClicked, so the dialog stays open
                // after a successful add.
                FacilityAddChildDialog.this.okClicked = false;
                editDialog.setBusy(true);
                handleOKAPPLYButton();
            } else if (button == editDialog.getObject(2)) {
                // Cancel hides the dialog, re-enables the main add-child button only if the panel
                // model is still valid, and then disposes the dialog.
                editDialog.setVisible(false);
                eqpFacModel.getEFPUtils().getAddChildButton()
                        .setEnabled(addChildPanel.isModelValid());
                handleCancelButton();
            } else if (button == editDialog.getObject(4)) {
                // The help tag follows the facility type selected right now, not the one selected
                // when the dialog opened.
                String selectedFacType = addChildPanel.getFacilityType();
                HelpSystem.showHelpFor(eqpFacModel.getHelpReference(),
                        getAddChildHelpTag(selectedFacType), editDialog);
            }
        }
    }

    /**
     * Builds the parameter map in a fixed order, and later steps remove or overwrite keys placed
     * by earlier ones, so the order matters. For example, RATE put at the start is removed again
     * for ODUC rates and for ODUCTP on TRM carriers. The AID starts as null and is replaced by
     * whichever matching rule runs last; a non-empty result from the controller's builder wins
     * over all the others.
     */
    @SuppressWarnings("nls")
    protected void handleOKAPPLYButton() {
        String tribPort = addChildPanel.getTribPort();
        String childFacType = addChildPanel.getFacilityType();
        EquipmentI carrierEqp = cardController.getCarrierEquipment();
        
        final Map<String, ConstantI> parmsMap = new HashMap<String, ConstantI>();

        // check if rate combo visible
        if (addChildPanel.isRateEnabled()) {
            addChildPanel.getOduRate();
            // TCM facilities never carry RATE, even when the rate combo is enabled.
            if (!"TCMTTP".equals(childFacType) && !"TCMCTP".equals(childFacType)) {
                parmsMap.put("RATE", new Constant(addChildPanel.getOduRate()));
            }
        }

        // Set the label
        if (addChildPanel.getLabel().toString().equalsIgnoreCase("") == false) {
            // Only a non-empty label is sent. It is quoted for TL1, since it is free text.
            parmsMap.put("LABEL", new Constant(TL1Util.getQuotedString(addChildPanel
                    .getLabel())));
        }
        // Set payload type
        if (addChildPanel.isPayloadTypeSet() && "ODUTTP".equals(childFacType)) {
            // Payload type (TSSIZE) and client type are only sent for ODUTTP children.
            parmsMap.put("TSSIZE", new Constant(addChildPanel.getPayloadType()));
        }

        // Set client type
        if (addChildPanel.isClientTypeSupported() && "ODUTTP".equals(childFacType)) {
            parmsMap.put("CLIENTTYPE", new Constant(addChildPanel.getClientType()));
        }
        // GEP is sent as YES or NO only for ODUCTP with the GEP controls visible. GEPNAME is added
        // only when a name exists.
        if ("ODUCTP".equals(childFacType) && addChildPanel.isGEPVisible()) {
            if (addChildPanel.isGEPEnabled())
                parmsMap.put("GEP", new Constant("YES"));
            else
                parmsMap.put("GEP", new Constant("NO"));
            if(null!=addChildPanel.getGEPName())
                parmsMap.put("GEPNAME", new Constant(TL1Util
                    .getQuotedString(addChildPanel.getGEPName())));
        }
        
        // An explicit slot assignment is sent only when the panel is not auto-assigning, and never
        // for TCM, PATH or PDH children.
        if (!"TCMTTP".equals(childFacType)
                && !"TCMCTP".equals(childFacType)
                && !"PATH".equals(childFacType)
                && !"PDH".equals(childFacType) && !addChildPanel.isAutoTSAssign()) {
            parmsMap.put("TSASSIGNMENT", new Constant(addChildPanel.getTsAssignment()));
        }

        if (addChildPanel.getSupptpCombo().isVisible()) {
            // The combo's selected item goes into the map as it is, so the combo must hold
            // ConstantI items or this cast fails.
            parmsMap.put("SUPPTP", (ConstantI) addChildPanel.getSupptpCombo()
                    .getSelectedItem());
        }

        if (addChildPanel.isSfthEnabled())
            parmsMap.put("SFTH", new Constant(addChildPanel.getSfth()));

        if (addChildPanel.isSdthEnabled())
            parmsMap.put("SDTH", new Constant(addChildPanel.getSdth()));

        if (addChildPanel.isCondTypeEnabled())
            parmsMap.put("CONDTYPE", new Constant(addChildPanel.getConditioningType()));

        if (addChildPanel.isCtpModeEnabled()) {
            parmsMap.put("CTPMODE", new Constant(addChildPanel.getCtpMode()));
        }

        if (addChildPanel.isTcmModeEnabled())
            parmsMap.put("TCMMODE", new Constant(addChildPanel.getTcmMode()));
        
        if(addChildPanel.isDelayMeasurmentComboEnabled()){
            ConstantI dm = new Constant(addChildPanel.getDelayMeasurment());
            parmsMap.put("DMENABLE", dm);
        }
        
        if(addChildPanel.isInteropEnabled()){
            ConstantI interop = new Constant(addChildPanel
                            .getInterop());
            parmsMap.put("ODU1INTEROP", interop);
        }
        if (addChildPanel.areExtraComponentsEnabled()) {
            // Extra component values are copied in unchanged and replace any earlier entry with
            // the same key.
            parmsMap.putAll(addChildPanel.getExtraComponentValues());
        }
        // CBR flex type: bit rate and tolerance for client type OTHER, else the client type
		if (null!=addChildPanel.getFlexType() && 
					AddChildModel.CBR.getKey().equals(addChildPanel.getFlexType())) {
			// A CBR flex facility with client type OTHER needs both bit rate and tolerance. If
			// either is missing, an error is shown, busy is cleared and nothing is sent.
			if (addChildPanel.isOduFlexClientTypeEnabled()
					&& AddChildModel._OTHER.getKey().equals(addChildPanel.getOduFlexClientType())) {
				if (addChildPanel.isBitRateEnabled()
						&& addChildPanel.isToleranceEnabled()) {
					if (addChildPanel.getBitRate() == null || addChildPanel.getTolerance() == null) {
					    EquipmentAndFacilityUtil.showErrorDialog(resources.getStringSafely("INVALID_BITRATE_TOLERANCE"));
						editDialog.setBusy(false);
					    return;
					}
					// The bit rate is scaled by 10^9 before sending. For example, 1.25 becomes
					// "1250000000".
					parmsMap.put("BITRATE", new Constant(addChildPanel.getBitRate().movePointRight(9).toString()));
				    parmsMap.put("TOLERANCE", new Constant(addChildPanel.getTolerance()));
				}
			} else if (null!=addChildPanel.getOduFlexClientType()) {
	        	// For other flex client types the flex client type replaces any CLIENTTYPE set
	        	// earlier for ODUTTP.
	        	parmsMap.put("CLIENTTYPE", new Constant(addChildPanel.getOduFlexClientType()));
			}
        }

        if (addChildPanel.isSecondaryStateSupported()) {
            parmsMap.put("SECONDARY_STATE", new Constant(addChildPanel
                    .getSecondaryStates()));
            // A TCM child whose secondary states include MT is created as OOS-MA. Non-TCM children
            // get their primary state later, from the panel.
            if(("TCMTTP".equals(childFacType) || "TCMCTP".equals(childFacType)) &&
                    addChildPanel.getSecondaryStates().contains("MT")) {
                parmsMap.put("PRIMARY_STATE", new Constant("OOS-MA"));
            }
        }

        String aid = null;
        if (addChildPanel.isRateEnabled()) {
            String rate = addChildPanel.getOduRate();
            // Rate strings of two characters or fewer produce no rate-based AID. "ODUFLEX" maps to
            // "F" in any letter case. Other rates keep the text after their first three
            // characters, so "ODU2" gives "2" and "ODU2e" gives "2e".
            if (rate.length() > 2) {
                String numRate = rate.equalsIgnoreCase("ODUFLEX") ? "F" : rate.substring(3);
                VikingEquipmentI carrierEquipment = 
                    eqpFacModel.getCarrierEquipment(cardController.getEquipment().getId());
                // ODUC1 to ODUC8 all use the segment "CN" and send no RATE.
                if (AddChildModel.ODU_RATE.ODUC1.toString().equals(rate) || AddChildModel.ODU_RATE.ODUC2.toString().equals(rate) ||
                    AddChildModel.ODU_RATE.ODUC3.toString().equals(rate) || AddChildModel.ODU_RATE.ODUC4.toString().equals(rate) ||
                    AddChildModel.ODU_RATE.ODUC5.toString().equals(rate) || AddChildModel.ODU_RATE.ODUC6.toString().equals(rate) ||
                    AddChildModel.ODU_RATE.ODUC7.toString().equals(rate) || AddChildModel.ODU_RATE.ODUC8.toString().equals(rate) ) {
                    numRate = "CN";
                    parmsMap.remove("RATE");
                }
                // EMOTR ODUTTP at ODU2 or ODU2e uses a fixed "2P" segment. A parent "OTUTTP-1-3-1"
                // with trib port "4" gives "ODUTTP-1-3-1-2P4".
                if (cardController.getEquipment().getType().getKey().equals("EMOTR") && "ODUTTP".equals(childFacType)
						&& (rate.equals("ODU2") || rate.equalsIgnoreCase("ODU2e"))) {
                    aid = childFacType + parentAid.substring(parentAid.indexOf('-'))
                        + "-2P" + tribPort;          
                } else if (carrierEquipment != null && carrierEquipment.getType().getKey().equals("TRM") && "ODUCTP".equals(childFacType) &&
                          "TYPE2".equals(EquipmentAndFacilityUtil.getType(carrierEquipment))) {
                    // TRM TYPE2 ODUCTP uses the rate segment but drops RATE from the command.
                    aid = childFacType + parentAid.substring(parentAid.indexOf('-'))
                        + "-"+ numRate + "P" + tribPort; 
                    parmsMap.remove("RATE");
                } else if (addChildPanel.isAutoPatentCreationSupported()) {
                    String parentRate = addChildPanel.getParentRate();
                    // A parent rate of three characters or fewer adds nothing. A longer one adds
                    // its suffix plus "P1-": for parent "ODU4", rate "ODU2" and trib "3", the
                    // result is "ODUCTP-1-3-1-4P1-2P3".
                    String numparentRate = (parentRate.length() <= 3) ? 
                            "" : (parentRate.substring(3) + "P1-");
                    aid = childFacType + parentAid.substring(parentAid.indexOf('-'))
                        + "-" + numparentRate + numRate + "P" + tribPort;
                } else {
                    // The default form is type, parent suffix, "-", rate segment, "P", trib.
                    // "ODU1" on trib "2" under "OTUTTP-1-5-1" gives "ODUTTP-1-5-1-1P2".
                    aid = childFacType + parentAid.substring(parentAid.indexOf('-'))
                        + "-"+ numRate + "P" + tribPort;
                }
            }
        }

        if ("OTUTTP".equals(childFacType) || "ETTP".equals(childFacType) ||
            "CBRTTP".equals(childFacType) || "STTP".equals(childFacType) ||
            ("WAN".equals(childFacType))) {
                // These types use only the child type and the parent's address suffix, replacing
                // any rate-based AID. "FTTP-1-14-1" gives "ETTP-1-14-1".
                aid = childFacType + parentAid.substring(parentAid.indexOf('-'));
        } 
        
        // Looked up again from the card's equipment id. This is separate from carrierEqp taken
        // from the controller at the start of the method, and later checks use one or the other.
        VikingEquipmentI carrierEquipment = 
            eqpFacModel.getCarrierEquipment(cardController.getEquipment().getId());
        
	// Add child on a Type2 10G QSFP+ port
	    if(carrierEquipment != null && "TRM".equals(carrierEquipment.getType().getKey()) && cardController instanceof GenericFacilityController) { 
		if(EquipmentAndFacilityUtil.getType(carrierEquipment) != null && "TYPE2".equals(EquipmentAndFacilityUtil.getType(carrierEquipment))) {
			// On TRM TYPE2 with an ETH10G rate and a QSFP+ CTYPE, the controller builds the AID
			// from the PORT and SUBPORT entries.
			String curEqpProvPecCtype=cardController.getEquipment().getAttributes().getPropertyValue("CTYPE").toString();
	                //Calling buildAIDforAddChildDialog() method in GenericFacilityController
	                if(parmsMap.containsKey("RATE") && parmsMap.get("RATE").toString().equals("ETH10G") && curEqpProvPecCtype.contains("QSFP+"))
	                aid = ((GenericFacilityController)cardController).buildAIDforAddChildDialog(parmsMap.get(PORT),
	                						 parmsMap.get(SUBPORT),
	                						 cardController.getEquipment().getId().toString(),
	                						 childFacType, 
	                						 aid);
		}
                // SUBPORT never reaches the command for any TRM carrier handled by a
                // GenericFacilityController.
                if(parmsMap.containsKey(SUBPORT)){
                   parmsMap.remove(SUBPORT);
                }
            }

        if(carrierEqp != null && "PTSIF".equals(carrierEqp.getType().getKey()) && cardController instanceof GenericFacilityController){
        	// A PKTIWF child at DS0 on PTSIF needs the controller's DS0 map check to pass. If it
        	// fails, nothing is sent.
        	String rate=addChildPanel.getOduRate();
        	if(null != childFacType && 
        			null != rate && 
        			"PKTIWF".equals(childFacType) && 
        			"DS0".equalsIgnoreCase(rate) && 
        			!((GenericFacilityController)cardController).validateDS0MAPField(this)) {
        		return;
        	}
        }
        
        // Let the controller remove attributes that do not belong in the TL1 command
        if(carrierEqp!= null && cardController instanceof GenericFacilityController){
        	((GenericFacilityController)cardController).removeAttributeFromTL1Command(this, parmsMap);
        }
        
        
        // Both TCM types share the verb "TCM", and their AID gets "T" plus the TCM level. An AID
        // of "ODUTTP-1-3-1-1P2" at level 3 becomes "ODUTTP-1-3-1-1P2T3".
        String commandVerb = childFacType;
        if ("TCMTTP".equals(childFacType) || "TCMCTP".equals(childFacType)) {
            commandVerb = "TCM";
            aid = aid + "T" + addChildPanel.getTcmLevel();
        }
        
        if (!"TCMTTP".equals(childFacType) && !"TCMCTP".equals(childFacType)) {
            // Non-TCM children always take the primary state chosen in the panel.
            parmsMap.put("PRIMARY_STATE", new Constant(addChildPanel.getPST()));
        }

        if(carrierEqp != null && "TRM".equals(carrierEqp.getType().getKey()) && 
                "TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp)) &&
            ("TCMTTP".equals(childFacType) || "TCMCTP".equals(childFacType))) {
            // TCM children on TRM TYPE4 also take the panel's primary state, which replaces OOS-MA
            // set from the MT secondary state.
            parmsMap.put("PRIMARY_STATE", new Constant(addChildPanel.getPST()));
        }
        
        // ODUCTP under an OTUTTP parent on TRM, where the card is not pluggable or is in a regen
        // hierarchy, gets a fixed "CNP" AID segment and is sent without PRIMARY_STATE or CONDTYPE.
        if ("ODUCTP".equals(childFacType) && parentAid.toString().contains("OTUTTP")
                && (!cardController.getEquipment().getType().isPluggable() || EFPUtils
                        .isRegenHiearchy(cardController.getEquipment()))
                && carrierEquipment != null && carrierEquipment.getType().getKey().equals("TRM")) {
            parmsMap.remove("PRIMARY_STATE");
            parmsMap.remove("CONDTYPE");
            aid = childFacType + parentAid.substring(parentAid.indexOf('-'))
                    + "-CNP" + tribPort;
        }
        if (carrierEquipment != null && carrierEquipment.getType().getKey().equals("TRM")
                && "ODUCTP".equals(childFacType)) {
                // ODUCTP on any TRM carrier is sent without RATE, whichever AID branch ran.
                parmsMap.remove("RATE");     
        }
        if(carrierEquipment != null && carrierEquipment.getType().getKey().equals("TRM") && "OTUTTP".equals(childFacType) && 
                "TYPE3".equals(EquipmentAndFacilityUtil.getType(carrierEquipment))&& EFPUtils
                .isRegenHiearchy(cardController.getEquipment())){
                // NUMTS, if any earlier step added it, is dropped for regen OTUTTP on TRM TYPE3.
                parmsMap.remove("NUMTS");
            }
        if(carrierEquipment != null && carrierEquipment.getType().getKey().equals("TRM") && "CBRTTP".equals(childFacType) && 
                "TYPE2".equals(EquipmentAndFacilityUtil.getType(carrierEquipment)) && parmsMap.containsKey("RATE")){
            ConstantI rate= parmsMap.get("RATE");
            // CBRTTP at rate "14025" on TRM TYPE2 is sent without AN.
            if(rate.toString().equals("14025")){
                parmsMap.remove("AN");
            }
        }
        // The controller's AID builder is called up to three times on the same map. A non-null,
        // non-empty result replaces every AID built above.
        if (carrierEqp != null && cardController instanceof GenericFacilityController && null != ((GenericFacilityController)cardController).buildAIDforAddChildDialog(this, parmsMap) && !((GenericFacilityController)cardController).buildAIDforAddChildDialog(this, parmsMap).isEmpty()){
            aid=((GenericFacilityController)cardController).buildAIDforAddChildDialog(this, parmsMap);
        }
        if (eqpFacModel != null) {
            try {
                // The status is shown before the request. Any exception is printed and the dialog
                // is disposed, which also clears busy.
                cardController.getEfpContext().showStatus(ADD_CHILD_FAC);
                eqpFacModel.addChildFacility(cardController, cardController
                        .getEquipment().getType(), commandVerb, aid, parmsMap);
            } catch (Exception e) {
                e.printStackTrace();
                disposeDialog();
            }
        }

    }

    @SuppressWarnings("nls")
    public FacilityAddChildDialog(final Frame frame, final boolean modal,
                                  EquipmentFacilityModelI eqpFacModel,
                                  FacilityControllerAdapter cardController,
                                  final ParentModel parentModel, String parentAid) {
        // Defaults to the standard, non-auto-selection panel.
        this(frame, modal, eqpFacModel, cardController, parentModel, parentAid, false);
    }
    @SuppressWarnings("nls")
    public FacilityAddChildDialog(final Frame frame, final boolean modal,
                                  EquipmentFacilityModelI eqpFacModel,
                                  FacilityControllerAdapter cardController,
                                  final ParentModel parentModel, String parentAid,
                                  boolean isAutoSelectionMode) {
        super(eqpFacModel, cardController);
        this.parentAid = parentAid;
        final JPanel panel = new JPanel(new BorderLayout());
        if ( ! isAutoSelectionMode) {
            // The dialog registers itself as the panel's listener before editDialog exists, which
            // is why panelStateChanged checks for null.
            this.addChildPanel = new AddChildPanel(eqpFacModel, parentModel, parentAid, this);
        } else {
            this.addChildPanel = new AutoSelectorAddChildPanel(eqpFacModel, parentModel, parentAid, this);
        }
        panel.add(this.addChildPanel, BorderLayout.CENTER);

        String displayTID = "TESTOME";
        if (eqpFacModel != null) {
            // The session id is shown in the title as the TID.
            displayTID = eqpFacModel.getSession().getId();
        }
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        String newParentid = null;
        // Finds the selected facility whose AID equals parentAid. If several match, the last one
        // wins. If none match, newParentid stays null.
        for(FacilityI fac: selectedFacs) {
            if(fac.getAID().equals(parentAid)) {
                newParentid = fac.toString();
            }
        }
        // The title reads "Add Child <parent display> - <TID>".
        this.editDialog = new GenericEditDialog(frame, "Add Child " + getDisplayFacilityString(newParentid)
                + " - " + displayTID, true, panel);

        // Button indexes: 1 = OK, 2 = Cancel, 3 = Apply, 4 = Help
        this.dialogListener = new DialogListener();
        ((JButton)this.editDialog.getObject(1)).addActionListener(this.dialogListener);
        ((JButton)this.editDialog.getObject(2)).addActionListener(this.dialogListener);
        ((JButton)this.editDialog.getObject(3)).addActionListener(this.dialogListener);
        ((JButton)this.editDialog.getObject(4)).addActionListener(this.dialogListener);
        // Cancel is the default button, so pressing Enter never submits a request.
        this.editDialog.getRootPane().setDefaultButton(
                (JButton)this.editDialog.getObject(2));
    }

    /**
     * Refreshes the child model first, so the help ID matches the current facility type. Showing
     * is queued on the event thread, so this method returns before the dialog appears.
     */
    public void showDialog() {
        this.addChildPanel.refreshChildModel();
        String selectedFacType = addChildPanel.getFacilityType();
        HelpSystem.setHelpIDForAll(this.editDialog, eqpFacModel.getHelpReference(),
                 getAddChildHelpTag(selectedFacType));
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                FacilityAddChildDialog.this.editDialog.setVisible(true);
            }
        });
    }

    public AddChildPanel getAddChildPanel() {
        return addChildPanel;
    }

    /**
     * Returns the same ParentData whatever AID is asked for. It serves the standalone demo in
     * main.
     */
    static class TestParentModel implements ParentModel {
        private final ParentData parentData;

        public TestParentModel(ParentData parentData) {
            this.parentData = parentData;
        }

        @Override
        public ParentData getParentData(String parentAid) {
            return parentData;
        }
    }

    /**
     * Standalone demo. A failure to set the system look and feel is only printed.
     */
    @SuppressWarnings("nls")
    public static void main(String[] args) throws Exception {
        try {
            String systemLAFName = UIManager.getSystemLookAndFeelClassName();
            UIManager.setLookAndFeel(systemLAFName);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Sample parent "FTTP-1-14-1" at OTU1, with two sibling entries: an ODU1 ODUTTP
                // "FTTP-1-14-1-1P1" and a TCMTTP on the parent itself.
                String parentAid = "FTTP-1-14-1";
                AddChildModel.PARENT_RATE parentRate = AddChildModel.PARENT_RATE.OTU1;
                AddChildModel.EQPT_PROFILE parentEqptProfile = null;
                AddChildModel.TSSIZE parentTsSize = null;
                String expectedPT = null;
                List<Integer> inUseTribSlotsList1 = new ArrayList<Integer>();
                inUseTribSlotsList1.add(1);
                List<Integer> inUseTribSlotsList2 = new ArrayList<Integer>();
                inUseTribSlotsList2.add(3);
                List<SiblingData> allSiblings = new ArrayList<SiblingData>();
                allSiblings.add(new SiblingData(parentAid + "-1P1", AddChildModel.FACILITY_TYPE.ODUTTP, AddChildModel.ODU_RATE.ODU1, 1, inUseTribSlotsList1, 0));

                allSiblings.add(new SiblingData(parentAid, AddChildModel.FACILITY_TYPE.TCMTTP, AddChildModel.ODU_RATE.ODU1, 1, null, 1));

                ParentData pI = new ParentData(parentAid, true, parentRate, parentEqptProfile, parentTsSize,
                        expectedPT, allSiblings, null);
                FacilityAddChildDialog dialog = new FacilityAddChildDialog(new JFrame(), true, null, null,
                        new TestParentModel(pI), parentAid);
                dialog.showDialog();

                // showDialog only queues setVisible, and exit runs first in this same event task.
                System.exit(0);
            }
        });

    }

    /**
     * OK and Apply follow the panel's validity, Cancel stays the default button, and the panel is
     * set again as the dialog content.
     */
    @Override
    @SuppressWarnings("nls")
    public void panelStateChanged(final boolean isValid) {
        if (this.editDialog == null) {
            // The panel can report its state before the dialog has been created
            return; 
            
        }

        ((JButton)this.editDialog.getObject(1)).setEnabled(isValid);
        ((JButton)this.editDialog.getObject(3)).setEnabled(isValid);

        this.editDialog.getRootPane().setDefaultButton(
                        (JButton)this.editDialog.getObject(2));
        this.editDialog.setContent(addChildPanel);
    }
    /*
     * Clears the busy flag, refreshes the child model and closes the dialog
     * when the model is no longer valid.
     */
    public void refresh() {
        this.editDialog.setBusy(false);
    	this.addChildPanel.refreshChildModel();
    	if(!this.addChildPanel.isModelValid())
    	    disposeDialog();
    }

    /**
     * Clears busy and hides the dialog, then removes the shared listener from all four buttons and
     * drops the dialog reference held by EFPUtils.
     */
    public void disposeDialog() {
        editDialog.setBusy(false);
        editDialog.setVisible(false);
        ((JButton)editDialog.getObject(1)).removeActionListener(this.dialogListener);
        ((JButton)editDialog.getObject(2)).removeActionListener(this.dialogListener);
        ((JButton)editDialog.getObject(3)).removeActionListener(this.dialogListener);
        ((JButton)editDialog.getObject(4)).removeActionListener(this
                .dialogListener);
        eqpFacModel.getEFPUtils().setAddChildDialog(null);
        
    }

    /**
     * Only OK closes the dialog here. After Apply it stays open for further children.
     */
    public void postAddChildFacility() {
        if (okClicked) { // if the Ok button was used, the dialog should close
                            // once the facility is provisioned
            disposeDialog();
        }
    }

    @Override
    public void handleCancelButton() {
        disposeDialog();
    }

    @Override
    public void displayError(String message, Object source) {
        editDialog.setBusy(false);
        WarningDialog warningDialog = new WarningDialog(editDialog,
                EquipFacResourcesI.ERROR_TITLE, getErrorMessageForDisplay(message),
                new Object[] { Options.ok }, Options.ok, OptionDialog.ERROR);
        warningDialog.setVisible(true);
    }
    @SuppressWarnings("nls")
    public String getAddChildHelpTag(String facilityType){

        // Maps each supported facility type to its help tag. Null or an unknown type returns an
        // empty string, because each comparison calls equals on the constant.
        if ("ODUTTP".equals(facilityType)) {
            return "sm.6500.r91.efp.addchildoduttpfacility.dialog";
        } else if ("ODUCTP".equals(facilityType)) {
            return "sm.6500.r91.efp.addchildoductpfacility.dialog";
        } else if ("OTUTTP".equals(facilityType)) {
            return "sm.6500.r91.efp.addchildotuttpfacility.dialog";
        } else if ("TCMTTP".equals(facilityType)) {
            return "sm.6500.r92.efp.addchildtcmttpfacility.dialog";
        } else if ("TCMCTP".equals(facilityType)) {
            return "sm.6500.r92.efp.addchildtcmctpfacility.dialog";
        } else if ("CBRTTP".equals(facilityType)) {
            return "sm.6500.r92.efp.addchildcbrttpfacility.dialog";
        } else if ("ETTP".equals(facilityType)) {
            return "sm.6500.r92.efp.addchild_ettp_facility.dialog";
        } else if ("STTP".equals(facilityType)) {
            return "sm.6500.r92.efp.addchild_sttp_facility.dialog";
        } else if ("PATH".equals(facilityType)) {
            return "sm.6500.r13_0.efp.addchild_path_facility.dialog";
        } else if ("PDH".equals(facilityType)) {
            return "sm.6500.r13_0.efp.addchild_pdh_facility.dialog";
        } else if ("PKTIWF".equals(facilityType)) {
            return "sm.6500.r13_0.efp.addchild_pktiwf_facility.dialog";
        }
		else if("FLEXI".equals(facilityType)){
		    return "sm.6500.r12_7.efp.addchild_flexi_facility.dialog";
		}
        return "";

    }
    public String getParentAID() {
        return parentAid;
    }
}
