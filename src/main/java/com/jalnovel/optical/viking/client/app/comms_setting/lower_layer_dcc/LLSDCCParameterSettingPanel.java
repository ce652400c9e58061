/*
 * Builds the Swing form for adding a new LLSDCC configuration or editing an existing one, and
 * turns the user's choices into an LLSDCCData value. Getters create the components lazily and
 * cache them in fields. initialize stacks them in a vertical grid whose rows depend on the edit
 * flag fixed at construction: add mode has a facility combo, carrier, network domain, a protocol
 * radio group and a card area of protocol-specific parameters, while edit mode has a read-only AID
 * field with the LAPD parameters shown directly. Listeners are attached only when
 * initialiseListener is called. They form a chain: the carrier refills and enables the domain
 * list, the domain and facility decide which protocols are enabled and selected, and the protocol
 * picks the visible card. getAddData and getEditData read the widgets back, converting AIDs to
 * their logical shelf form when bay IDs are supported.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.lower_layer_dcc;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsBaseDescriptionModel;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsUtilities;
import com.jalnovel.optical.viking.common.app.comms_setting.LLSDCCData;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.common.generator.TranslatableTSEParam;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_FCS_MODE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_L2SIDE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_PROTOCOL;
import com.jalnovel.optical.viking.common.tl1param.PARAM_NETWORK_DOMAIN;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.tnui.app.Context;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Package-private and final, so only code in this package creates it. The clientBundle used for
 * every label text comes through DCNClientResource, since neither this class nor JPanel declares
 * it. Nothing here adds items to the AID, mate or LAN port combos, so they are filled from outside
 * through their getters.
 */
final class LLSDCCParameterSettingPanel extends JPanel implements DCNClientResource {

    /** The default label width for left hand side labels. */
    private static final int LABEL_WIDTH = 90;

    /** Card name for the LAPD Parameter Panel. */
    private static final String LAPD_PARAM_PANEL = "lapdParamPanel";

    /** Card name for the Panel containing a filler. */
    private static final String FILLER_PANEL = "fillerPanel";

    /** Card name for the Transp Parameter Panel. */
    private static final String TRANSP_PARAM_PANEL = "transpParamPanel";

    /** Card name for the PPP Parameter Panel. */
    private static final String PPP_PARAM_PANEL = "pppParamPanel";

    /** Card name for the NDP Parameter Panel. */
    private static final String NDP_PARAM_PANEL = "ndpParamPanel";

    /**
     * Card name constant kept beside the other card names; getProtocolDependentPanel registers
     * only the LAPD, filler, transparent and PPP cards.
     */
    private static final String LAN_PARAM_PANEL = "lanParamPanel";
    private JLabel facilityLabel = null;
    /**
     * Facility chooser used only in add mode; getFacilityPanel places either this combo or
     * aidTextField, never both.
     */
    private JComboBox aidComboBox = null;
    /**
     * Read-only display of the edited AID in edit mode, possibly with the bay ID appended by the
     * constructor.
     */
    private JTextField aidTextField = null;
    private JPanel facilityPanel = null;
    private JComboBox carrierComboBox = null;
    private JLabel carrierLabel = null;
    private JPanel carrierPanel = null;
    private JComboBox netDomainComboBox = null;
    private JLabel netDomainLabel = null;
    private JPanel netDomainPanel = null;
    private JPanel pppParamPanel = null;
    private JPanel ndpParamPanel = null;
    private JLabel protocolLabel = null;
    private JRadioButton lapdRadioButton = null;
    private JRadioButton pppRadioButton = null;
    private JRadioButton transpRadioButton = null;
    private JRadioButton ndpRadioButton = null;
    private JRadioButton ethernetRadioButton = null;
    private ButtonGroup protocolButtonGroup = null;
    private JPanel protocolPanel = null;
    private JPanel protocolDependentPanel = null;
    private JPanel lapdParamPanel = null;
    private JLabel l2InfoLabel = null;
    private JPanel l2InfoPanel = null;
    private JMarginTextField l2InfoNumericField = null;
    /**
     * Numeric filter behind l2InfoNumericField, created together with it in getL2InfoNumericField;
     * its maximum is raised to 9000 for the SONETCP domain and set back to 1492 for MCN, so it is
     * null until that getter has run.
     */
    private LongFilterDocument l2InfoDoc = null;
    private JComboBox l2SideComboBox = null;
    private JLabel l2SideLabel = null;
    private JPanel l2SidePanel = null;
    private JPanel transpParamPanel = null;
    private JLabel mateLabel = null;
    private JComboBox mateComboBox = null;
    private JPanel matePanel = null;
    private JPanel fcsModePanel = null;
    private JLabel fcsModeLabel = null;
    private JComboBox fcsModeComboBox = null;
    /**
     * Separate FCS row, label and combo for the PPP card, because a Swing component can sit in
     * only one container and the transparent card already holds fcsModePanel.
     */
    private JPanel fcsModePanel_PPP = null;
    private JLabel fcsModeLabel_PPP = null;
    private JComboBox fcsModeComboBox_PPP = null;
    /**
     * Row with the LAN port combo; initialize adds it in both modes, and only the WSC domain
     * branch makes it visible.
     */
    private JPanel lanPortPanel = null;
    private JLabel lanPortLabel = null;
    private JComboBox lanPortComboBox = null;
    /**
     * Empty card shown when the selected protocol has no extra parameters, for example PPP on a
     * carrier other than LINE or SECTION.
     */
    private JPanel fillerPanel = new JPanel();
    /**
     * Fixed at construction; it decides whether the AID appears as a text field or a combo, which
     * rows initialize lays out, and whether getAIDValue, getL2InfoValue and getL2SideValue return
     * values regardless of protocol.
     */
    private boolean edit;
    /** The name of the AID instance we are editing. */
    private Object editedAID = "";
    /** The value of the layer 2 DCC information selected. */
    private String l2Info;
    /**
     * The value of the layer 2 DCC side we are configuring. We need to know the side when
     * setting the layer 2 DCC information.
     */
    private PARAM_LLSDCC_L2SIDE l2side;
    /** The SONET SDH Translator. */
    private SonetSdhTranslatorI translator;
    /**
     * Flag identifying if transparent mode should be supported as well as LAPD and PPP.
     */
    private boolean transpEnabled;
    /**
     * Capture a handle to viking to access the facility.
     */
    private Viking viking = null;

    /**
     * Source of the LLSDCC_GCC_LAPD flag that decides whether TRANSP may be enabled for OTM
     * facilities in adjustAddDialogTranspRadioButton.
     */
    private CommsBaseDescriptionModel commsDescription = null;

    /**
     * Creates a parameter panel for adding a new or editing an existing LLSDCC configuration.
     *
     */
    LLSDCCParameterSettingPanel(boolean transpFlag, Object aid, SonetSdhTranslatorI translator,
            boolean edit, Viking viking, CommsBaseDescriptionModel commsDescription) {
        super();

        // The translator is kept only to build TranslatableTSEParam carrier items in
        // populateParameters.
        this.translator = translator;
        this.edit = edit;
        // Read later by getProtocolPanel to decide whether the TRANSP button is placed in the grid
        // at all.
        transpEnabled = transpFlag;
        this.viking = viking;
        this.commsDescription = commsDescription;
        if (edit) {
            // In edit mode the bay ID is appended to the displayed AID only. getAIDValue returns
            // the logical shelf AID as given, matching the converted selection of add mode.
            Object logicalAid = aid;
            if (viking != null && viking.isBayIDSupported() && aid != null) {
                aid = viking.appendBayId(aid.toString());
            }
            // setAIDFacility also writes editedAID with the bay ID form it displays, so the next
            // line must run after it to put the logical AID back.
            setAIDFacility(aid);
            // A null AID becomes an empty string, so getAIDValue in edit mode never returns null.
            editedAID = logicalAid != null ? logicalAid : "";
        }
        // Runs last because the layout getters read edit and transpEnabled; aidTextField already
        // exists from setAIDFacility and is reused by getFacilityPanel instead of being recreated.
        initialize();
    }

    /**
     * Handle any exception logging appropriately.
     *
     * @param exception Subclass of Throwable.
     */
    private void handleException(Throwable exception) {
        // Failures are only logged; each getter that calls this returns whatever component state
        // was reached, so the form keeps running with a partly built widget rather than failing.
        Context.logError(exception);
    }

    /**
     * Initialise the container and its components.
     */
    private void initialize() {
        // A Throwable anywhere in the layout is logged and the rows not yet added are simply left
        // out of the panel.
        try {
            GridBagConstraints constraintsFacilityPanel;
            GridBagConstraints constraintsCarrierPanel;
            GridBagConstraints constraintsNetDomainPanel;
            GridBagConstraints constraintsProtocolPanel;
            GridBagConstraints constraintsProtocolDependentPanel;
            GridBagConstraints constraintsLAPDParamPanel;
            GridBagConstraints constraintsLanPortParamPanel;

            this.setName("LLSDCCParameterSettingPanel");
            // Every row below uses column 0 with horizontal fill and weightx 1.0, so each child
            // stretches to the full width and rows stack top to bottom by gridy.
            this.setLayout(new GridBagLayout());

            constraintsFacilityPanel = new GridBagConstraints();
            constraintsFacilityPanel.gridx = 0;
            constraintsFacilityPanel.gridy = 0;
            constraintsFacilityPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsFacilityPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsFacilityPanel.weightx = 1.0;
            // The 14 pixel bottom inset separates the facility row from the setting rows, which
            // use 4.
            constraintsFacilityPanel.insets = new Insets(0, 0, 14, 0);
            this.add(getFacilityPanel(), constraintsFacilityPanel);

            constraintsCarrierPanel = new GridBagConstraints();
            constraintsCarrierPanel.gridx = 0;
            constraintsCarrierPanel.gridy = 1;
            constraintsCarrierPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsCarrierPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsCarrierPanel.weightx = 1.0;
            constraintsCarrierPanel.insets = new Insets(0, 0, 4, 0);
            this.add(getCarrierPanel(), constraintsCarrierPanel);

            constraintsNetDomainPanel = new GridBagConstraints();
            constraintsNetDomainPanel.gridx = 0;
            constraintsNetDomainPanel.gridy = 2;
            constraintsNetDomainPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsNetDomainPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsNetDomainPanel.weightx = 1.0;
            constraintsNetDomainPanel.insets = new Insets(0, 0, 4, 0);
            this.add(getNetDomainPanel(), constraintsNetDomainPanel);


            // In edit mode the carrier and domain cannot be changed; a disabled domain combo also
            // makes getNetDomainValue return null.
            if (edit) {
                getCarrierComboBox().setEnabled(false);

                getNetDomainComboBox().setEnabled(false);

                // Edit mode places the LAPD panel straight into the grid with no protocol radio
                // group, so the card area is never built and the protocol-dependent updates have
                // nothing to switch.
                constraintsLAPDParamPanel = new GridBagConstraints();
                constraintsLAPDParamPanel.gridx = 0;
                constraintsLAPDParamPanel.gridy = 3;
                constraintsLAPDParamPanel.fill = GridBagConstraints.HORIZONTAL;
                constraintsLAPDParamPanel.anchor = GridBagConstraints.NORTHWEST;
                constraintsLAPDParamPanel.weightx = 1.0;
                constraintsLAPDParamPanel.insets = new Insets(0, 0, 4, 0);
                this.add(getLAPDParamPanel(), constraintsLAPDParamPanel);

                constraintsLanPortParamPanel = new GridBagConstraints();
                constraintsLanPortParamPanel.gridx = 0;
                constraintsLanPortParamPanel.gridy = 4;
                constraintsLanPortParamPanel.fill = GridBagConstraints.HORIZONTAL;
                constraintsLanPortParamPanel.anchor = GridBagConstraints.NORTHWEST;
                constraintsLanPortParamPanel.weightx = 1.0;
                constraintsLanPortParamPanel.insets = new Insets(0, 0, 4, 0);
                this.add(getLanPortPanel(), constraintsLanPortParamPanel);
            } else {
                // Add mode puts the radio group at row 3, the card area at row 4 and the LAN port
                // row at row 5, with no inset between the protocol rows.
                constraintsProtocolPanel = new GridBagConstraints();
                constraintsProtocolPanel.gridx = 0;
                constraintsProtocolPanel.gridy = 3;
                constraintsProtocolPanel.fill = GridBagConstraints.HORIZONTAL;
                constraintsProtocolPanel.anchor = GridBagConstraints.NORTHWEST;
                constraintsProtocolPanel.weightx = 1.0;
                constraintsProtocolPanel.insets = new Insets(0, 0, 0, 0);
                this.add(getProtocolPanel(), constraintsProtocolPanel);

                constraintsProtocolDependentPanel = new GridBagConstraints();
                constraintsProtocolDependentPanel.gridx = 0;
                constraintsProtocolDependentPanel.gridy = 4;
                constraintsProtocolDependentPanel.fill = GridBagConstraints.HORIZONTAL;
                constraintsProtocolDependentPanel.anchor = GridBagConstraints.NORTHWEST;
                constraintsProtocolDependentPanel.weightx = 1.0;
                constraintsProtocolDependentPanel.insets = new Insets(0, 0, 0, 0);
                this.add(getProtocolDependentPanel(), constraintsProtocolDependentPanel);

                // The LAN row is added in both modes so getLanPortValue can always check its
                // visibility; the domain updates decide whether it shows.
                constraintsLanPortParamPanel = new GridBagConstraints();
                constraintsLanPortParamPanel.gridx = 0;
                constraintsLanPortParamPanel.gridy = 5;
                constraintsLanPortParamPanel.fill = GridBagConstraints.HORIZONTAL;
                constraintsLanPortParamPanel.anchor = GridBagConstraints.NORTHWEST;
                constraintsLanPortParamPanel.weightx = 1.0;
                constraintsLanPortParamPanel.insets = new Insets(0, 0, 4, 0);
                this.add(getLanPortPanel(), constraintsLanPortParamPanel);
            }
        } catch (Throwable exception) {
            handleException(exception);
        }
    }

    /**
     * Sets up all of the listeners needed for the panels within this composite panel.
     */
    protected void initialiseListener() {
        /**
         * Select the correct card whenever the LAPD selection is changed.
         */
        getLAPDRadioButton().addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // A radio change fires a deselect event on the old button and a select event on
                // the new one, so this update can run twice; it reads only the current selection,
                // so the result is the same. NDP and Ethernet have no listener of their own and
                // reach this only through the deselect event of a watched button.
                updateProtocolDependentPanelVisibility();
            }
        });

        /**
         * Select the correct card whenever the TRANSP selection is changed.
         */
        getTranspRadioButton().addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                updateProtocolDependentPanelVisibility();
            }
        });

        /**
         * Select the correct card whenever the PPP selection is changed.
         */
        getPPPRadioButton().addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                updateProtocolDependentPanelVisibility();
            }
        });

        // A carrier change first decides whether the domain combo is enabled and re-evaluates the
        // protocol buttons, then lets the TRANSP rule for the selected facility have the last word
        // on that button.
        getCarrierComboBox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateCareerDependentPanelVisibility();
                adjustAddDialogTranspRadioButton(getAIDComboBox().getSelectedItem());
            }
        });

        // The item listener refills the domain choices for the new carrier; refilling can change
        // the domain selection, which in turn runs the domain listener below.
        getCarrierComboBox().addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent i) {
                updateNetworkDomainComboBox();
            }
        });

        // A different facility can change the OTN, OTM and STTP checks, so the domain rules, the
        // visible card and the TRANSP state are all recalculated in that order.
        getAIDComboBox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateNetDomainDependentPanelVisibility();
                updateProtocolDependentPanelVisibility();
                adjustAddDialogTranspRadioButton(getAIDComboBox().getSelectedItem());
            }
        });

        // The domain change sets protocol enabling and selection first;
        // adjustAddDialogTranspRadioButton runs afterwards so it overrides the TRANSP enabling set
        // by the MCN branch.
        getNetDomainComboBox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateNetDomainDependentPanelVisibility();
                adjustAddDialogTranspRadioButton(getAIDComboBox().getSelectedItem());
            }
        });

        // Perform an initial update of the parameter panel.
        updateProtocolDependentPanelVisibility();
    }

    /**
     * Show the card appropriate the selected parameter panel.
     */
    private void updateProtocolDependentPanelVisibility() {
        // Buttons are checked in a fixed order, LAPD, TRANSP, PPP; NDP, Ethernet and no selection
        // all fall through to the filler card.
        if (getLAPDRadioButton().isSelected()) {
            ((CardLayout) getProtocolDependentPanel().getLayout()).show(
                    getProtocolDependentPanel(), LAPD_PARAM_PANEL);
        } else if (getTranspRadioButton().isSelected()) {
            ((CardLayout) getProtocolDependentPanel().getLayout()).show(
            		getProtocolDependentPanel(), TRANSP_PARAM_PANEL);
        } else if (getPPPRadioButton().isSelected()) {
            // PPP shows its FCS card only on LINE or SECTION carriers, the same test
            // getFcsModeValue uses; for example PPP with GCC1 shows the filler card and the FCS
            // value is reported as null.
            if (getCarrierValue().equals(PARAM_LLSDCC_CARRIER.LINE)
                    || getCarrierValue().equals(PARAM_LLSDCC_CARRIER.SECTION)) {
                ((CardLayout) getProtocolDependentPanel().getLayout()).show(
                        getProtocolDependentPanel(), PPP_PARAM_PANEL);
            } else {
                ((CardLayout) getProtocolDependentPanel().getLayout()).show(
                        getProtocolDependentPanel(), FILLER_PANEL);
            }

        } else {
            ((CardLayout) getProtocolDependentPanel().getLayout()).show(
                    getProtocolDependentPanel(), FILLER_PANEL);
        }
    }

    /**
     * Starts by disabling the domain combo so that it stays disabled for any carrier or facility
     * not covered below, which in turn makes getNetDomainValue return null.
     */
    private void updateCareerDependentPanelVisibility() {
        getNetDomainComboBox().setEnabled(false);

        // With no carrier selected the domain stays disabled and the protocol buttons are left as
        // they were.
        if (getCarrierValue() != null) {
            // Example: carrier SECTION on any facility enables the domain; carrier GCC2 enables it
            // only when the selected facility passes the OTN or OTM check.
            if (getCarrierValue().equals(PARAM_LLSDCC_CARRIER.LINE)
                    || getCarrierValue().equals(PARAM_LLSDCC_CARRIER.SECTION)
                    || CommsUtilities.isOTNFacility(getAIDComboBox().getSelectedItem())
                    || CommsUtilities.isOTMFacility(getAIDComboBox().getSelectedItem())) {
                getNetDomainComboBox().setEnabled(true);
            }
            // Runs after the enable decision because updateNetDomainDependentPanelVisibility does
            // nothing while the domain combo is disabled.
            updateNetDomainDependentPanelVisibility();
        }
    }

    /**
     * update Network domain combo box domain list
     */

    @SuppressWarnings("unchecked")
    private void updateNetworkDomainComboBox() {
        // The first matching branch wins and each clears the list before adding; if no branch
        // matches, the previous domain entries are left in place. The prefix tests call toString
        // on the selected AID, so they expect a facility to be selected whenever the carrier is
        // neither LINE nor SECTION.
        if (getCarrierValue() != null) {
            // LINE is the only carrier that offers two domains, MCN and SONETCP; the first added
            // becomes the selection.
            if (getCarrierValue().equals(PARAM_LLSDCC_CARRIER.LINE)) {
                getNetDomainComboBox().removeAllItems();
                getNetDomainComboBox().addItem(PARAM_NETWORK_DOMAIN.DOMAIN_MCN);
                getNetDomainComboBox().addItem(PARAM_NETWORK_DOMAIN.DOMAIN_SONETCP);
            } else if (getCarrierValue().equals(PARAM_LLSDCC_CARRIER.SECTION)) {
                getNetDomainComboBox().removeAllItems();
                getNetDomainComboBox().addItem(PARAM_NETWORK_DOMAIN.DOMAIN_MCN);
            } else if (getAIDComboBox().getSelectedItem().toString().startsWith("OTUTTP")
                    && (getCarrierValue().equals(PARAM_LLSDCC_CARRIER.GCC1)
                        || getCarrierValue().equals(PARAM_LLSDCC_CARRIER.GCC2))) {
                getNetDomainComboBox().removeAllItems();
                getNetDomainComboBox().addItem(PARAM_NETWORK_DOMAIN.DOMAIN_OTNCP);
            } else if (getAIDComboBox().getSelectedItem().toString().startsWith("FTTP")) {
                getNetDomainComboBox().removeAllItems();
                getNetDomainComboBox().addItem(PARAM_NETWORK_DOMAIN.DOMAIN_OTNCP);
            } else if (getAIDComboBox().getSelectedItem().toString().startsWith("OTM2")
                    && getCarrierValue().equals(PARAM_LLSDCC_CARRIER.GCC2)) {
                getNetDomainComboBox().removeAllItems();
                getNetDomainComboBox().addItem(PARAM_NETWORK_DOMAIN.DOMAIN_ENCRYP);
            } else if ((getAIDComboBox().getSelectedItem().toString().startsWith("ODUCTP"))
                        || (getAIDComboBox().getSelectedItem().toString().startsWith("ODUTTP"))
                        || (getAIDComboBox().getSelectedItem().toString().startsWith("OTUTTP"))
                        || (CommsUtilities.isOTMFacility(getAIDComboBox().getSelectedItem()))) {
                getNetDomainComboBox().removeAllItems();
                // GCC2 or EXT on a TRM facility offers only WSC, which hides the protocol buttons
                // and shows the LAN port row.
                if ((getCarrierValue().equals(PARAM_LLSDCC_CARRIER.GCC2)
                        || getCarrierValue().equals(PARAM_LLSDCC_CARRIER.EXT))
                        && CommsUtilities.isTRMFacility(viking, getAIDComboBox().getSelectedItem().toString())) {
                    getNetDomainComboBox().addItem(PARAM_NETWORK_DOMAIN.DOMAIN_WSC);
                } else if (getCarrierValue().equals(PARAM_LLSDCC_CARRIER.GCC1)
                                && EFPUtils.isLine(((VikingFacility) getAIDComboBox().getSelectedItem()).getParentEqp(),
                                        ((VikingFacilityI) getAIDComboBox().getSelectedItem()).getRate())
                                && CommsUtilities.checkFacilityByCarrierAndType(viking,
                                        getAIDComboBox().getSelectedItem(), "TRM", "TYPE6")) {
                    getNetDomainComboBox().addItem(PARAM_NETWORK_DOMAIN.DOMAIN_MCN);
                    getNetDomainComboBox().addItem(PARAM_NETWORK_DOMAIN.DOMAIN_WSC);
                } else {
                    // Every other ODU, OTU or OTM case offers MCN alone.
                    getNetDomainComboBox().addItem(PARAM_NETWORK_DOMAIN.DOMAIN_MCN);
                }
            }
        }
    }

    /**
     * Adjust the TRANSP radio button state on the add dialog by taking the facility type
     * into account. It stays disabled when there is no mate available.
     */
    private void adjustAddDialogTranspRadioButton(Object aid) {
        // Starts disabled, so a mate combo with no items keeps TRANSP off whatever the facility
        // is.
        boolean enabled = false;
        if (this.getMateComboBox().getItemCount() > 0) {
            // OTM is tested before OTN, so a facility passing both checks follows the OTM rule:
            // TRANSP is allowed only when the LLSDCC_GCC_LAPD flag is set.
            if (CommsUtilities.isOTMFacility(aid)) {
                if (this.commsDescription.getFlagValue("LLSDCC_GCC_LAPD")) {
                    enabled = true;
                }
            } else if (CommsUtilities.isOTNFacility(aid)) {
                enabled = false;
            } else if (CommsUtilities.isSTTPFacility(aid)) {
                enabled = true;
            } else {
                enabled = true;
            }
        }
        // Only the enabled state changes; the button's selection is not touched here. Example: two
        // mates and an OTN facility give false, two mates and an STTP facility give true.
        getTranspRadioButton().setEnabled(enabled);
    }

    /**
     * User selection of network domain has changed. Before the display can be correctly
     * setup it must be determined if the option can be displayed, and then if so whether
     * the correct radio button is selected.
     *
     */
    private void updateNetDomainDependentPanelVisibility() {
        // A disabled domain combo, as in edit mode or after the OTM branch below, leaves every
        // protocol button in its previous state.
        if (this.getNetDomainComboBox().isEnabled()) {
            // The protocol row is shown first; the OTNCP and WSC branches hide it again.
            getProtocolPanel().setVisible(true);

            // Every branch compares getNetDomainValue, which returns null while the combo is
            // disabled, so the null checks cover only an empty or unknown selection here.
            if ((getNetDomainValue() != null)
                    && getNetDomainValue().equals(PARAM_NETWORK_DOMAIN.DOMAIN_MCN)) {
                if (!CommsUtilities.isOTNFacility(getAIDComboBox().getSelectedItem())
                        && !CommsUtilities.isOTMFacility(
                                getAIDComboBox().getSelectedItem())) {
                    // STTP facilities under MCN cannot use LAPD; PPP is still enabled and selected
                    // as the default below.
                    if (CommsUtilities.isSTTPFacility(this.getAIDComboBox().getSelectedItem()))  {
                        getLAPDRadioButton().setEnabled(false);
                    } else {
                        getLAPDRadioButton().setEnabled(true);
                    }
                    getTranspRadioButton().setEnabled(true);
                    getPPPRadioButton().setEnabled(true);
                    getPPPRadioButton().setSelected(true);
                    getNDPRadioButton().setEnabled(false);
                    getEthernetRadioButton().setEnabled(false);
                    getLanPortPanel().setVisible(false);
                    // The MCN range is 1 to 1492, and the field is reset to 1304 on every run, so
                    // any typed value is replaced whenever the facility, carrier or domain
                    // changes.
                    l2InfoDoc.setMaxValue(1492);
                    l2InfoNumericField.setText("1304");
                    l2InfoNumericField.setEnabled(true);
                } else {
                    getLAPDRadioButton().setEnabled(false);
                    getTranspRadioButton().setEnabled(false);
                    getPPPRadioButton().setEnabled(true);
                    getNDPRadioButton().setEnabled(false);
                    getEthernetRadioButton().setEnabled(false);
                    getLanPortPanel().setVisible(false);

                    if (this.enableNDPRadioButton(viking, getCarrierValue(),
                            getAIDComboBox().getSelectedItem())) {
                        getNDPRadioButton().setEnabled(true);
                    }
                    if (this.enableEthernetRadioButton(viking, getCarrierValue(),
                            getAIDComboBox().getSelectedItem())) {
                        getEthernetRadioButton().setEnabled(true);
                        // enableEthernetRadioButton is true only for GCC0 or GCC1, so one of these
                        // two selections always happens. Example: an OTN facility with GCC0 on a
                        // TRM TYPE6 line fails the NDP test, gets Ethernet enabled, and Ethernet
                        // is selected.
                        if (PARAM_LLSDCC_CARRIER.GCC0.equals(getCarrierValue())) {
                            getEthernetRadioButton().setSelected(true);
                        } else if (PARAM_LLSDCC_CARRIER.GCC1.equals(getCarrierValue())) {
                            getPPPRadioButton().setSelected(true);
                        }
                    } else {
                        getPPPRadioButton().setSelected(true);
                    }
                    // Disabling the domain for OTM facilities makes later calls of this method,
                    // and getNetDomainValue, see it as off until
                    // updateCareerDependentPanelVisibility enables it again.
                    if (CommsUtilities.isOTMFacility(getAIDComboBox().getSelectedItem())) {
                        getNetDomainComboBox().setEnabled(false);
                    }
                }
            } else if ((getNetDomainValue() != null)
                    && getNetDomainValue().equals(PARAM_NETWORK_DOMAIN.DOMAIN_SONETCP)) {
                // SONETCP forces LAPD and sets the L2 info to 9000 with the field locked, so the
                // value sent is always 9000 in this domain.
                getLAPDRadioButton().setEnabled(true);
                getLAPDRadioButton().setSelected(true);
                getTranspRadioButton().setEnabled(false);
                getPPPRadioButton().setEnabled(false);
                getNDPRadioButton().setEnabled(false);
                getEthernetRadioButton().setEnabled(false);
                getLanPortPanel().setVisible(false);
                l2InfoDoc.setMaxValue(9000);
                l2InfoNumericField.setText("9000");
                l2InfoNumericField.setEnabled(false);
            } else if ((getNetDomainValue() != null)
                    && getNetDomainValue().equals(PARAM_NETWORK_DOMAIN.DOMAIN_OTNCP)) {
                // OTNCP disables every protocol button and hides the whole protocol row, leaving
                // no protocol to choose.
                getPPPRadioButton().setEnabled(false);
                getPPPRadioButton().setSelected(false);
                getLAPDRadioButton().setEnabled(false);
                getTranspRadioButton().setEnabled(false);
                getNDPRadioButton().setEnabled(false);
                getEthernetRadioButton().setEnabled(false);
                getProtocolPanel().setVisible(false);
                getLanPortPanel().setVisible(false);
            } else if ((getNetDomainValue() != null)
                    && getNetDomainValue().equals(PARAM_NETWORK_DOMAIN.DOMAIN_ENCRYP)) {
                // ENCRYP allows PPP only and selects it.
                getLAPDRadioButton().setEnabled(false);
                getTranspRadioButton().setEnabled(false);
                getPPPRadioButton().setEnabled(true);
                getPPPRadioButton().setSelected(true);
                getNDPRadioButton().setEnabled(false);
                getEthernetRadioButton().setEnabled(false);
                getLanPortPanel().setVisible(false);
            } else if ((getNetDomainValue() != null)
                    && getNetDomainValue().equals(PARAM_NETWORK_DOMAIN.DOMAIN_WSC)) {
                // Clearing the group makes getProtocolValue return null; the LAN port row becomes
                // the only visible choice, and getLanPortValue returns a value only while that row
                // is visible.
                getProtocolButtonGroup().clearSelection();
                getProtocolPanel().setVisible(false);
                getLanPortPanel().setVisible(true);
            }
        }
    }

    /**
     * Return true if NDP radio button can be enabled. That is the case for a GCC0 carrier
     * on a facility that is not USSM TYPE1, not a TRM TYPE6 line facility, and whose
     * parent equipment PEC is not in the unsupported list.
     *
     * @param viking
     * @param carrier
     * @param facilityAid
     * @return
     */
    public boolean enableNDPRadioButton(Viking viking,  PARAM_LLSDCC_CARRIER carrier,
            Object facilityAid) {
        // Parent equipment PEC values for which NDP is not offered, compared by exact string
        // equality with the PEC looked up for the facility.
        String[]    pecsNotSupported = new String[] { "NTK532GA",
                                                  "NTK668AM", "NTK532GN" };

        // All four conditions must hold: carrier GCC0, not a USSM TYPE1 facility, not both a line
        // and a TRM TYPE6 facility, and a PEC outside the list. Short-circuit evaluation means the
        // VikingFacility casts run only after the carrier and USSM tests pass. Example: GCC1
        // returns false without touching the facility.
        if (carrier!= null && PARAM_LLSDCC_CARRIER.GCC0.equals(carrier)
                    && (!CommsUtilities.checkFacilityByCarrierAndType(viking,
                                facilityAid, "USSM", "TYPE1"))
                    && (!EFPUtils.isLine(((VikingFacility) facilityAid).getParentEqp(),
                            ((VikingFacilityI) facilityAid).getRate())
                        || !CommsUtilities.checkFacilityByCarrierAndType(
                                 viking, facilityAid, "TRM", "TYPE6"))
                    && (!Arrays.asList(pecsNotSupported).contains(CommsUtilities.getParentEquipmentPEC(
                                  viking, facilityAid)))) {
            return true;
        }
        return false;
    }

    /**
     * Return true if Ethernet radio button can be enabled. That is the case for a GCC0
     * or GCC1 carrier on a TRM TYPE6 line facility.
     *
     * @param viking
     * @param carrier
     * @param facilityAid
     * @return
     */

    public boolean enableEthernetRadioButton(Viking viking, PARAM_LLSDCC_CARRIER carrier,
            Object facilityAid) {
        // Needs GCC0 or GCC1 and a facility that is both a line and TRM TYPE6. Example: GCC2
        // returns false before any cast, while GCC1 on a TRM TYPE6 line facility returns true.
        if (carrier!= null
                && (PARAM_LLSDCC_CARRIER.GCC0.equals(carrier)
                  || PARAM_LLSDCC_CARRIER.GCC1.equals(carrier))
                && (EFPUtils.isLine(((VikingFacility) facilityAid).getParentEqp(),
                          ((VikingFacilityI) facilityAid).getRate())
                        && CommsUtilities.checkFacilityByCarrierAndType(
                                viking, facilityAid, "TRM", "TYPE6"))) {
            return true;
        }
        return false;
    }

    /**
     * Gets the container for the parameter panels.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getProtocolDependentPanel() {
        // The cards are created once; CardLayout shows the first card added, LAPD, until
        // updateProtocolDependentPanelVisibility picks another by name.
        if (protocolDependentPanel == null) {
            protocolDependentPanel = new JPanel(new CardLayout());
            protocolDependentPanel.add(getLAPDParamPanel(), LAPD_PARAM_PANEL);
            // The filler card is the blank shown whenever the chosen protocol has no parameters to
            // set.
            protocolDependentPanel.add(fillerPanel, FILLER_PANEL);
            protocolDependentPanel.add(getTranspParamPanel(), TRANSP_PARAM_PANEL);
            protocolDependentPanel.add(getPPPParamPanel(), PPP_PARAM_PANEL);
        }
        return protocolDependentPanel;
    }

    /**
     * Populates the panel containing the LAPD parameter information.
     *
     * @return javax.swing.JPanel
     */
    public JPanel getLAPDParamPanel() {
        // Used both as a card in add mode and directly in the edit layout; only one of these
        // happens for a given instance, since a component can have a single parent.
        GridBagConstraints constraintsL2InfoPanel;
        GridBagConstraints constraintsL2SidePanel;
        if (lapdParamPanel == null) {
            lapdParamPanel = new JPanel();
            lapdParamPanel.setName(LAPD_PARAM_PANEL);
            lapdParamPanel.setLayout(new GridBagLayout());

            constraintsL2InfoPanel = new GridBagConstraints();
            constraintsL2InfoPanel.gridx = 0;
            constraintsL2InfoPanel.gridy = 0;
            constraintsL2InfoPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsL2InfoPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsL2InfoPanel.weightx = 1.0;
            constraintsL2InfoPanel.insets = new Insets(0, 0, 4, 0);
            // The L2 info row sits above the L2 side row; both values are read back only in edit
            // mode or when LAPD is selected.
            lapdParamPanel.add(getL2InfoPanel(), constraintsL2InfoPanel);

            constraintsL2SidePanel = new GridBagConstraints();
            constraintsL2SidePanel.gridx = 0;
            constraintsL2SidePanel.gridy = 1;
            constraintsL2SidePanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsL2SidePanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsL2SidePanel.weightx = 1.0;
            constraintsL2SidePanel.insets = new Insets(0, 0, 4, 0);
            lapdParamPanel.add(getL2SidePanel(), constraintsL2SidePanel);
        }
        return lapdParamPanel;
    }

    /**
     * Populates the panel containing the PPP parameter information.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPPPParamPanel() {
        GridBagConstraints constraintsFcsModePanel;
        if (pppParamPanel == null) {
            pppParamPanel = new JPanel();
            pppParamPanel.setName(PPP_PARAM_PANEL);
            pppParamPanel.setLayout(new GridBagLayout());

            constraintsFcsModePanel = new GridBagConstraints();
            constraintsFcsModePanel.gridx = 0;
            constraintsFcsModePanel.gridy = 0;
            constraintsFcsModePanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsFcsModePanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsFcsModePanel.weightx = 1.0;
            constraintsFcsModePanel.insets = new Insets(0, 0, 4, 0);
            // The PPP card holds only its own FCS row, read through fcsModeComboBox_PPP.
            pppParamPanel.add(getFcsModePanel_PPP(), constraintsFcsModePanel);
        }
        return pppParamPanel;
    }

    /**
     * Populates the panel containing the NDP parameter information.
     *
     * @return javax.swing.JPanel
     */
    @SuppressWarnings("unused")
    private JPanel getNDPParamPanel() {
        // Builds from the same FCS row as the PPP card; a Swing component has a single parent, so
        // whichever panel adds that row last is the one that shows it.
        GridBagConstraints constraintsFcsModePanel;
        if (ndpParamPanel == null) {
            ndpParamPanel = new JPanel();
            ndpParamPanel.setName(NDP_PARAM_PANEL);
            ndpParamPanel.setLayout(new GridBagLayout());

            constraintsFcsModePanel = new GridBagConstraints();
            constraintsFcsModePanel.gridx = 0;
            constraintsFcsModePanel.gridy = 0;
            constraintsFcsModePanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsFcsModePanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsFcsModePanel.weightx = 1.0;
            constraintsFcsModePanel.insets = new Insets(0, 0, 4, 0);
            ndpParamPanel.add(getFcsModePanel_PPP(), constraintsFcsModePanel);
        }
        return ndpParamPanel;
    }

    /**
     * Populates the panel containing the LAN port parameter information.
     *
     * @return javax.swing.JPanel
     */
    public JPanel getLanPortPanel() {
        // The combo starts empty; its items come from callers through getLanPortComboBox.
        if (lanPortPanel == null) {
            GridBagConstraints constraintsLanPortLabelPanel;
            GridBagConstraints constraintsLanPortComboPanel;

            lanPortPanel = new JPanel();
            lanPortPanel.setName("lanPortPanel");
            lanPortPanel.setLayout(new GridBagLayout());

            constraintsLanPortLabelPanel = new GridBagConstraints();
            constraintsLanPortLabelPanel.gridx = 0;
            constraintsLanPortLabelPanel.gridy = 0;
            constraintsLanPortLabelPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsLanPortLabelPanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsLanPortLabelPanel.insets = new Insets(0, 0, 0, 4);
            // The small weightx keeps the label column narrow while the combo column, with weight
            // 1.0, takes the extra width.
            constraintsLanPortLabelPanel.weightx = 0.1;
            lanPortPanel.add(getLanPortLabel(), constraintsLanPortLabelPanel);

            constraintsLanPortComboPanel = new GridBagConstraints();
            constraintsLanPortComboPanel.gridx = 1;
            constraintsLanPortComboPanel.gridy = 0;
            constraintsLanPortComboPanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsLanPortComboPanel.weightx = 1.0;
            constraintsLanPortComboPanel.insets = new Insets(0, 0, 0, 12);
            lanPortPanel.add(getLanPortComboBox(), constraintsLanPortComboPanel);
        }
        return lanPortPanel;
    }

    /**
     * Populates the label containing the LanPort name.
     *
     * @return javax.swing.JLabel
     */
    public JLabel getLanPortLabel() {
        if (lanPortLabel == null) {
            try {
                lanPortLabel = new JLabel();
                lanPortLabel.setName("LanPortLabel");
                // Text is looked up by key in clientBundle; the preferred width LABEL_WIDTH lines
                // the left-hand labels up across rows.
                lanPortLabel.setText(clientBundle.getStringSafely("Label.Lan"));
                lanPortLabel.setMaximumSize(new java.awt.Dimension(50, 20));
                lanPortLabel.setForeground(java.awt.Color.black);
                lanPortLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                lanPortLabel.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, 21));
                lanPortLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return lanPortLabel;
    }

    /**
     * Populates the combo box containing the LAN ports.
     *
     * @return javax.swing.JComboBox
     */
    public JComboBox getLanPortComboBox() {
        if (lanPortComboBox == null) {
            try {
                lanPortComboBox = new JComboBox<>();
                lanPortComboBox.setName("LanPortComboBox");
                // The preferred width is cut to 21 so the width comes from the row's horizontal
                // fill rather than from the longest item.
                Dimension dim = lanPortComboBox.getPreferredSize();
                dim.width = 21;
                lanPortComboBox.setPreferredSize(dim);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }

        return lanPortComboBox;
    }

    /**
     * Populates the label containing the text 'Mate'. This is used when the user selects
     * the transp protocol.
     *
     * @return javax.swing.JLabel
     */
    private JLabel getMateLabel() {
        if (mateLabel == null) {
            try {
                mateLabel = new JLabel();
                mateLabel.setName("mateLabel");
                // Label for the mate row of the transparent card, using the same size and
                // alignment as the other left-hand labels.
                mateLabel.setText(clientBundle.getStringSafely("Label.Mate"));
                mateLabel.setMaximumSize(new java.awt.Dimension(50, 20));
                mateLabel.setForeground(java.awt.Color.black);
                mateLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                mateLabel.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, 21));
                mateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return mateLabel;
    }

    /**
     * Populates the label containing the text 'FcsMode'. This is used when the user
     * selects the transp protocol.
     *
     * @return javax.swing.JLabel
     */
    private JLabel getFcsModeLabel() {
        if (fcsModeLabel == null) {
            try {
                fcsModeLabel = new JLabel();
                fcsModeLabel.setName("fcsModeLabel");
                // The transparent card and the PPP card each need their own FCS label, because one
                // label cannot sit in two panels.
                fcsModeLabel.setText(clientBundle.getStringSafely("Label.FcsMode"));
                fcsModeLabel.setMaximumSize(new java.awt.Dimension(50, 20));
                fcsModeLabel.setForeground(java.awt.Color.black);
                fcsModeLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                fcsModeLabel.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, 21));
                fcsModeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return fcsModeLabel;
    }

    /**
     * Populates the label containing the text 'FcsMode'. This is used when the user
     * selects the PPP protocol.
     *
     * @return javax.swing.JLabel
     */
    private JLabel getFcsModeLabel_PPP() {
        if (fcsModeLabel_PPP == null) {
            try {
                fcsModeLabel_PPP = new JLabel();
                fcsModeLabel_PPP.setName("fcsModeLabel_PPP");
                fcsModeLabel_PPP.setText(clientBundle.getStringSafely("Label.FcsMode"));
                fcsModeLabel_PPP.setMaximumSize(new java.awt.Dimension(50, 20));
                fcsModeLabel_PPP.setForeground(java.awt.Color.black);
                fcsModeLabel_PPP.setHorizontalTextPosition(SwingConstants.RIGHT);
                fcsModeLabel_PPP.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, 21));
                fcsModeLabel_PPP.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return fcsModeLabel_PPP;
    }

    /**
     * Populates the combo box containing the mate names available for selection.
     *
     * @return javax.swing.JComboBox
     */
    JComboBox getMateComboBox() {
        // Callers fill this combo; its item count decides whether TRANSP can be enabled at all,
        // and getMateValue reads it only while TRANSP is selected.
        if (mateComboBox == null) {
            try {
                mateComboBox = new JComboBox<>();
                mateComboBox.setName("LLSDCCMateCombo");
                mateComboBox.setPreferredSize(new java.awt.Dimension(70, 21));
                mateComboBox.setEditable(false);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return mateComboBox;
    }

    /**
     * This returns a combo box containing the fcs mode that can be selected by the user.
     *
     * @return javax.swing.JComboBox
     */
    JComboBox getFcsModeComboBox() {
        if (fcsModeComboBox == null) {
            try {
                fcsModeComboBox = new JComboBox<>();
                fcsModeComboBox.setName("fcsModeComboBox");
                fcsModeComboBox.setPreferredSize(new java.awt.Dimension(70, 21));
                // The field is assigned before this call, so setFcsModeComboBoxValues gets this
                // same combo back from the getter instead of recursing into creation again.
                setFcsModeComboBoxValues();
                // Selects the first sorted FCS mode; if no modes exist, JComboBox rejects index 0
                // with an exception, which is logged and leaves the combo empty.
                fcsModeComboBox.setSelectedIndex(0);
                fcsModeComboBox.setEditable(false);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return fcsModeComboBox;
    }

    /**
     * This returns a combo box containing the fcs mode for PPP that can be selected by
     * the user.
     *
     * @return javax.swing.JComboBox
     */
    JComboBox getFcsModeComboBox_PPP() {
        if (fcsModeComboBox_PPP == null) {
            try {
                fcsModeComboBox_PPP = new JComboBox<>();
                fcsModeComboBox_PPP.setName("fcsModeComboBox_PPP");
                fcsModeComboBox_PPP.setPreferredSize(new java.awt.Dimension(70, 21));
                // Fills the PPP copy with the same FCS modes as the transparent combo, so the two
                // choices stay independent.
                setFcsModeComboBoxValues_PPP();
                fcsModeComboBox_PPP.setSelectedIndex(0);
                fcsModeComboBox_PPP.setEditable(false);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return fcsModeComboBox_PPP;
    }

    /**
     * Populates the panel containing the Transparent parameter information.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getTranspParamPanel() {
        GridBagConstraints constraintsMatePanel;
        GridBagConstraints constraintsFcsModePanel;

        if (transpParamPanel == null) {
            transpParamPanel = new JPanel();
            transpParamPanel.setName(TRANSP_PARAM_PANEL);
            transpParamPanel.setLayout(new GridBagLayout());

            constraintsMatePanel = new GridBagConstraints();
            constraintsMatePanel.gridx = 0;
            constraintsMatePanel.gridy = 0;
            constraintsMatePanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsMatePanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsMatePanel.weightx = 1.0;
            constraintsMatePanel.insets = new Insets(0, 0, 4, 0);
            // The mate row comes first and the FCS row second, both stretched to the full card
            // width.
            transpParamPanel.add(getMatePanel(), constraintsMatePanel);

            constraintsFcsModePanel = new GridBagConstraints();
            constraintsFcsModePanel.gridx = 0;
            constraintsFcsModePanel.gridy = 1;
            constraintsFcsModePanel.fill = GridBagConstraints.HORIZONTAL;
            constraintsFcsModePanel.anchor = GridBagConstraints.NORTHWEST;
            constraintsFcsModePanel.weightx = 1.0;
            constraintsFcsModePanel.insets = new Insets(0, 0, 4, 0);
            transpParamPanel.add(getFcsModePanel(), constraintsFcsModePanel);
        }
        return transpParamPanel;
    }

    /**
     * Populates the combo box containing the facility names available for selection.
     *
     * @return javax.swing.JComboBox
     */
    JComboBox getAIDComboBox() {
        // Non-editable, so only items added by callers can be chosen; the listeners read its
        // selection to apply the facility rules.
        if (aidComboBox == null) {
            try {
                aidComboBox = new JComboBox<>();
                aidComboBox.setName("LLSDCCNameCombo");
                aidComboBox.setPreferredSize(new java.awt.Dimension(70, 21));
                aidComboBox.setEditable(false);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return aidComboBox;
    }


    /**
     * Populates vector containing the facility names available for selection,
     * converted to the logical shelf form when bay IDs are supported.
     *
     * @return java.util.Vector
     */
    Vector getAidVector() {
        // Returns null, not an empty vector, when the combo was never created.
        if (aidComboBox == null) {
            return null;
        }

        Vector aidVector = new Vector<>();
        int itemCount = aidComboBox.getItemCount();
        for (int aidNumber = 0; aidNumber < itemCount; aidNumber++) {
            Object aid;

            // With bay IDs supported, each entry is turned into its logical shelf AID; entries
            // that convert to null are dropped, so three items with one null conversion give a
            // vector of two.
            if (viking != null && viking.isBayIDSupported()) {
                aid = viking.getAidWIthLogicalShelf(aidComboBox.getItemAt(aidNumber));
            } else {
                aid = aidComboBox.getItemAt(aidNumber);
            }
            if (aid != null) {
                aidVector.add(aid);
            }
        }
        return aidVector;
    }

    /**
     * Populate the text field containing the name of the facility we are editing.
     *
     * @return javax.swing.JTextField
     */
    JTextField getAIDTextField() {
        Dimension size = null;

        if (aidTextField == null) {
            try {
                // Shown only in edit mode and never editable; the text is set once by
                // setAIDFacility.
                aidTextField = new JTextField();
                aidTextField.setName("LLSDCCNameTextField");
                size = new Dimension(70, 21);
                aidTextField.setPreferredSize(size);
                aidTextField.setEditable(false);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return aidTextField;
    }

    /**
     * Populates the combo box containing the carriers available for selection.
     *
     * @return javax.swing.JComboBox
     */
    JComboBox getCarrierComboBox() {
        if (carrierComboBox == null) {
            try {
                carrierComboBox = new JComboBox<>();
                carrierComboBox.setName("CarrierComboBox");
                // Items come from setCarrierSelection or from callers; the narrow preferred width
                // lets the row's fill set the actual width.
                Dimension dim = carrierComboBox.getPreferredSize();
                dim.width = 21;
                carrierComboBox.setPreferredSize(dim);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return carrierComboBox;
    }

    /**
     * Populates the label containing the 'Carrier' label for the Carrier combo box.
     *
     * @return javax.swing.JLabel
     */
    private JLabel getCarrierLabel() {
        if (carrierLabel == null) {
            try {
                carrierLabel = new JLabel();
                carrierLabel.setName("CarrierLabel");
                carrierLabel.setText(clientBundle.getStringSafely("Label.Carrier"));
                carrierLabel.setMaximumSize(new java.awt.Dimension(50, 20));
                carrierLabel.setForeground(java.awt.Color.black);
                carrierLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                carrierLabel.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, 21));
                carrierLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return carrierLabel;
    }

    /**
     * Populates the panel containing the carrier label and combo box.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getCarrierPanel() {
        if (carrierPanel == null) {
            try {
                GridBagConstraints constraintsCarrierLabel;
                GridBagConstraints constraintsCarrierComboBox;

                carrierPanel = new JPanel();
                carrierPanel.setName("CarrierPanel");
                carrierPanel.setLayout(new GridBagLayout());

                constraintsCarrierLabel = new GridBagConstraints();
                constraintsCarrierLabel.gridx = 0;
                constraintsCarrierLabel.gridy = 0;
                constraintsCarrierLabel.fill = GridBagConstraints.HORIZONTAL;
                constraintsCarrierLabel.anchor = GridBagConstraints.NORTHWEST;
                constraintsCarrierLabel.insets = new Insets(0, 0, 0, 4);
                // Same split as the other label rows: a narrow label column and a combo column
                // that takes the extra width.
                constraintsCarrierLabel.weightx = 0.1;
                carrierPanel.add(getCarrierLabel(), constraintsCarrierLabel);

                constraintsCarrierComboBox = new GridBagConstraints();
                constraintsCarrierComboBox.gridx = 1;
                constraintsCarrierComboBox.gridy = 0;
                constraintsCarrierComboBox.fill = GridBagConstraints.HORIZONTAL;
                constraintsCarrierComboBox.weightx = 1.0;
                constraintsCarrierComboBox.insets = new Insets(0, 0, 0, 12);
                carrierPanel.add(getCarrierComboBox(), constraintsCarrierComboBox);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return carrierPanel;
    }

    /**
     * Populates the combo box containing the network domain names available for
     * selection.
     *
     * @return javax.swing.JComboBox
     */
    JComboBox getNetDomainComboBox() {
        if (netDomainComboBox == null) {
            try {
                // Its contents are replaced by updateNetworkDomainComboBox or
                // setNetDomainSelection, and its enabled state is read by getNetDomainValue and
                // updateNetDomainDependentPanelVisibility.
                netDomainComboBox = new JComboBox<>();
                netDomainComboBox.setName("NetDomainComboBox");
                Dimension dim = netDomainComboBox.getPreferredSize();
                dim.width = 21;
                netDomainComboBox.setPreferredSize(dim);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return netDomainComboBox;
    }

    /**
     * This method returns the network domain label.
     *
     * @return JLabel
     */
    private JLabel getNetDomainLabel() {
        if (netDomainLabel == null) {
            try {
                netDomainLabel = new JLabel();
                netDomainLabel.setName("NetDomainLabel");
                // Label text for the domain row, sized like the other left-hand labels.
                netDomainLabel.setText(clientBundle.getStringSafely("Label.NetDomain"));
                netDomainLabel.setMaximumSize(new java.awt.Dimension(50, 20));
                netDomainLabel.setForeground(java.awt.Color.black);
                netDomainLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                netDomainLabel.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, 21));
                netDomainLabel.setHorizontalAlignment(SwingConstants.RIGHT);

            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return netDomainLabel;
    }

    /**
     * This method returns a JPanel containing the netdomain label and the netdomain combo
     * box.
     *
     * @return JPanel
     */
    private JPanel getNetDomainPanel() {
        if (netDomainPanel == null) {
            try {
                GridBagConstraints constraintsNetDomainLabel;
                GridBagConstraints constraintsNetdomainComboBox;

                netDomainPanel = new JPanel();
                netDomainPanel.setName("NetDomainPanel");
                netDomainPanel.setLayout(new GridBagLayout());

                constraintsNetDomainLabel = new GridBagConstraints();
                constraintsNetDomainLabel.gridx = 0;
                constraintsNetDomainLabel.gridy = 0;
                constraintsNetDomainLabel.fill = GridBagConstraints.HORIZONTAL;
                constraintsNetDomainLabel.anchor = GridBagConstraints.NORTHWEST;
                constraintsNetDomainLabel.insets = new Insets(0, 0, 0, 4);
                constraintsNetDomainLabel.weightx = 0.1;
                // The domain row mirrors the carrier row layout, so the two combos line up.
                netDomainPanel.add(getNetDomainLabel(), constraintsNetDomainLabel);

                constraintsNetdomainComboBox = new GridBagConstraints();
                constraintsNetdomainComboBox.gridx = 1;
                constraintsNetdomainComboBox.gridy = 0;
                constraintsNetdomainComboBox.fill = GridBagConstraints.HORIZONTAL;
                constraintsNetdomainComboBox.weightx = 1.0;
                constraintsNetdomainComboBox.insets = new Insets(0, 0, 0, 12);
                netDomainPanel.add(getNetDomainComboBox(), constraintsNetdomainComboBox);

            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return netDomainPanel;
    }

    /**
     * Populates the label containing the name of the facility we are configuring.
     *
     * @return javax.swing.JLabel
     */
    private JLabel getFacilityLabel() {
        if (facilityLabel == null) {
            try {
                facilityLabel = new JLabel();
                facilityLabel.setName("FacilityLabel");
                facilityLabel.setText(clientBundle.getStringSafely("Label.Facility"));
                facilityLabel.setMaximumSize(new java.awt.Dimension(50, 20));
                facilityLabel.setForeground(java.awt.Color.black);
                facilityLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                facilityLabel.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, 21));
                facilityLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return facilityLabel;
    }

    /**
     * Populates the panel containing the facility label and AID.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getFacilityPanel() {
        if (facilityPanel == null) {
            try {
                GridBagConstraints constraintsFacilityLabel;
                GridBagConstraints constraintsAIDTextField;
                GridBagConstraints constraintsAIDComboBox;

                facilityPanel = new JPanel();
                facilityPanel.setName("FacilityPanel");
                facilityPanel.setLayout(new GridBagLayout());

                constraintsFacilityLabel = new GridBagConstraints();
                constraintsFacilityLabel.gridx = 0;
                constraintsFacilityLabel.gridy = 0;
                constraintsFacilityLabel.fill = GridBagConstraints.HORIZONTAL;
                constraintsFacilityLabel.anchor = GridBagConstraints.NORTHWEST;
                // A weight of 0.13 keeps the facility label narrow compared with the AID widget
                // beside it.
                constraintsFacilityLabel.weightx = 0.13;
                constraintsFacilityLabel.insets = new Insets(0, 0, 0, 4);
                facilityPanel.add(getFacilityLabel(), constraintsFacilityLabel);
                // The choice between text field and combo is made once, when the panel is first
                // built, from the edit flag.
                if (edit) {
                    constraintsAIDTextField = new GridBagConstraints();
                    constraintsAIDTextField.gridx = 1;
                    constraintsAIDTextField.gridy = 0;
                    constraintsAIDTextField.fill = GridBagConstraints.HORIZONTAL;
                    constraintsAIDTextField.weightx = 1.0;
                    constraintsAIDTextField.insets = new Insets(0, 0, 0, 12);
                    facilityPanel.add(getAIDTextField(), constraintsAIDTextField);
                } else {
                    constraintsAIDComboBox = new GridBagConstraints();
                    constraintsAIDComboBox.gridx = 1;
                    constraintsAIDComboBox.gridy = 0;
                    constraintsAIDComboBox.fill = GridBagConstraints.HORIZONTAL;
                    constraintsAIDComboBox.weightx = 1.0;
                    constraintsAIDComboBox.insets = new Insets(0, 0, 0, 12);
                    facilityPanel.add(getAIDComboBox(), constraintsAIDComboBox);
                }
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return facilityPanel;
    }

    /**
     * Populates the panel containing the LLSDCC protocol information.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getProtocolPanel() {
        if (protocolPanel == null) {
            try {
                GridBagConstraints constraintsLLSDCCRadioButton;
                GridBagConstraints constraintsPPPRadioButton;
                GridBagConstraints constraintsLLSDCCProtocolLabel;
                GridBagConstraints constraintsTranspRadioButton;
                GridBagConstraints constraintsNDPRadioButton;
                GridBagConstraints constraintsEthernetRadioButton;

                protocolPanel = new JPanel();
                protocolPanel.setName("ProtocolPanel");
                protocolPanel.setLayout(new GridBagLayout());

                constraintsLLSDCCProtocolLabel = new GridBagConstraints();
                constraintsLLSDCCProtocolLabel.gridx = 0;
                constraintsLLSDCCProtocolLabel.gridy = 0;
                constraintsLLSDCCProtocolLabel.anchor = GridBagConstraints.WEST;
                // The 19 pixel left inset indents the Protocol label, whose weightx of 0.3 gives
                // it a share of spare width.
                constraintsLLSDCCProtocolLabel.insets = new Insets(0, 19, 0, 2);
                constraintsLLSDCCProtocolLabel.weightx = 0.3;
                protocolPanel.add(getProtocolLabel(), constraintsLLSDCCProtocolLabel);

                constraintsLLSDCCRadioButton = new GridBagConstraints();
                constraintsLLSDCCRadioButton.gridx = 1;
                constraintsLLSDCCRadioButton.gridy = 0;
                constraintsLLSDCCRadioButton.anchor = GridBagConstraints.WEST;
                constraintsLLSDCCRadioButton.insets = new Insets(0, 0, 0, 0);
                // The buttons form a small grid: LAPD and NDP on the first row, PPP and optionally
                // TRANSP on the second, Ethernet alone on the third.
                protocolPanel.add(getLAPDRadioButton(), constraintsLLSDCCRadioButton);

                constraintsPPPRadioButton = new GridBagConstraints();
                constraintsPPPRadioButton.gridx = 1;
                constraintsPPPRadioButton.gridy = 1;
                constraintsPPPRadioButton.anchor = GridBagConstraints.WEST;
                constraintsPPPRadioButton.insets = new Insets(0, 0, 0, 0);
                // The last column on a row takes the extra width with weightx 1.0; without TRANSP
                // that is the PPP button.
                if (!transpEnabled) {
                    constraintsPPPRadioButton.weightx = 1.0;
                }
                protocolPanel.add(getPPPRadioButton(), constraintsPPPRadioButton);

                // TRANSP is placed only when transpEnabled is set, but the button still exists and
                // joins the group, so code here can still enable or select it.
                if (transpEnabled) {
                	constraintsTranspRadioButton = new GridBagConstraints();
                	constraintsTranspRadioButton.gridx = 2;
                	constraintsTranspRadioButton.gridy = 1;
                	constraintsTranspRadioButton.anchor = GridBagConstraints.WEST;
                	constraintsTranspRadioButton.weightx = 1.0;
                	constraintsTranspRadioButton.insets = new Insets(0, 0, 0, 0);
                	protocolPanel.add(getTranspRadioButton(), constraintsTranspRadioButton);
                }

                constraintsNDPRadioButton = new GridBagConstraints();
                constraintsNDPRadioButton.gridx = 2;
                constraintsNDPRadioButton.gridy = 0;
                constraintsNDPRadioButton.anchor = GridBagConstraints.WEST;
                constraintsNDPRadioButton.insets = new Insets(0, 0, 0, 0);
                protocolPanel.add(getNDPRadioButton(), constraintsNDPRadioButton);

                constraintsEthernetRadioButton = new GridBagConstraints();
                constraintsEthernetRadioButton.gridx = 1;
                constraintsEthernetRadioButton.gridy = 2;
                // ipadx adds 40 pixels to the Ethernet button's own width.
                constraintsEthernetRadioButton.ipadx = 40;
                constraintsEthernetRadioButton.anchor = GridBagConstraints.WEST;
                constraintsEthernetRadioButton.insets = new Insets(0, 0, 0, 0);
                protocolPanel.add(getEthernetRadioButton(), constraintsEthernetRadioButton);

                // Creating the group here makes the buttons mutually exclusive as soon as the
                // panel exists.
                getProtocolButtonGroup();
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return protocolPanel;
    }

    /**
     * Populates the label containing the text "Protocol".
     *
     * @return javax.swing.JLabel
     */
    private JLabel getProtocolLabel() {
        if (protocolLabel == null) {
            try {
                protocolLabel = new JLabel();
                protocolLabel.setName("Protocol");
                protocolLabel.setText(clientBundle.getStringSafely("Label.Protocol"));
                protocolLabel.setMaximumSize(new java.awt.Dimension(50, 20));
                protocolLabel.setForeground(java.awt.Color.black);
                protocolLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                protocolLabel.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, 21));
                protocolLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return protocolLabel;
    }

    /**
     * Returns the l2 info value that was set on this panel.
     *
     * @return java.lang.String
     */
    String getL2Info() {
        // Returns the trimmed value last passed to setL2Info, not the current field text;
        // getL2InfoValue reads the field.
        return l2Info;
    }


    /**
     * Populates the label containing the text "Level 2 Info" that is used as part of the
     * SDCC configuration.
     *
     * @return javax.swing.JLabel
     */
    private JLabel getL2InfoLabel() {
        if (l2InfoLabel == null) {
            try {
                l2InfoLabel = new JLabel();
                l2InfoLabel.setName("L2InfoLabel");
                l2InfoLabel.setText(clientBundle.getStringSafely("Label.L2info"));
                l2InfoLabel.setMaximumSize(new java.awt.Dimension(50, 20));
                l2InfoLabel.setForeground(java.awt.Color.black);
                l2InfoLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                l2InfoLabel.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, 21));
                l2InfoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return l2InfoLabel;
    }

    /**
     * Get the text field used to hold the level 2 info value.
     *
     * @return com.jalnovel.common.widgets.entry.JMarginTextField
     */
    JMarginTextField getL2InfoNumericField() {
        if (l2InfoNumericField == null) {
            try {
                l2InfoNumericField = new JMarginTextField();
                // The field and its filter document are created together, so l2InfoDoc exists once
                // this getter has run.
                l2InfoDoc = new LongFilterDocument();
                l2InfoNumericField.setName("L2InfoNumericField");
                l2InfoDoc.setMinValue(1);
                // Default range 1 to 1492 with 1304 shown, the same values the MCN branch
                // restores.
                l2InfoDoc.setMaxValue(1492);
                // The document is installed before setText so the default text passes through the
                // numeric filter.
                l2InfoNumericField.setDocument(l2InfoDoc);
                l2InfoNumericField.setPreferredSize(new Dimension(70, 21));
                l2InfoNumericField.setText("1304");
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return l2InfoNumericField;
    }

    /**
     * Populates the panel containing the l2 information value.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getL2InfoPanel() {
        if (l2InfoPanel == null) {
            try {
                GridBagConstraints constraintsL2InfoLabel;
                GridBagConstraints constraintsL2InfoNumericField;

                l2InfoPanel = new JPanel();
                l2InfoPanel.setName("L2InfoPanel");
                l2InfoPanel.setLayout(new GridBagLayout());

                constraintsL2InfoLabel = new GridBagConstraints();
                constraintsL2InfoLabel.gridx = 0;
                constraintsL2InfoLabel.gridy = 0;
                constraintsL2InfoLabel.fill = GridBagConstraints.HORIZONTAL;
                constraintsL2InfoLabel.anchor = GridBagConstraints.NORTHWEST;
                constraintsL2InfoLabel.insets = new Insets(0, 0, 0, 4);
                constraintsL2InfoLabel.weightx = 0.13;
                l2InfoPanel.add(getL2InfoLabel(), constraintsL2InfoLabel);

                constraintsL2InfoNumericField = new GridBagConstraints();
                constraintsL2InfoNumericField.gridx = 1;
                constraintsL2InfoNumericField.gridy = 0;
                constraintsL2InfoNumericField.fill = GridBagConstraints.HORIZONTAL;
                constraintsL2InfoNumericField.weightx = 1.0;
                constraintsL2InfoNumericField.insets = new Insets(0, 0, 0, 12);
                // The label column has weight 0.13 and the numeric field takes the rest of the
                // row.
                l2InfoPanel.add(getL2InfoNumericField(), constraintsL2InfoNumericField);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return l2InfoPanel;
    }

    /**
     * Populates the panel containing the Mate label and the Mate combo box.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getMatePanel() {
        if (matePanel == null) {
            try {
                GridBagConstraints constraintsMateLabel;
                GridBagConstraints constraintsMateComboBox;

                matePanel = new JPanel();
                matePanel.setName("MatePanel");
                matePanel.setLayout(new GridBagLayout());

                constraintsMateLabel = new GridBagConstraints();
                constraintsMateLabel.gridx = 0;
                constraintsMateLabel.gridy = 0;
                constraintsMateLabel.fill = GridBagConstraints.HORIZONTAL;
                constraintsMateLabel.anchor = GridBagConstraints.NORTHWEST;
                constraintsMateLabel.insets = new Insets(0, 0, 0, 4);
                constraintsMateLabel.weightx = 0.12;
                // Mate label with weight 0.12, the same as the FCS rows below it in the
                // transparent card.
                matePanel.add(getMateLabel(), constraintsMateLabel);

                constraintsMateComboBox = new GridBagConstraints();
                constraintsMateComboBox.gridx = 1;
                constraintsMateComboBox.gridy = 0;
                constraintsMateComboBox.fill = GridBagConstraints.HORIZONTAL;
                constraintsMateComboBox.weightx = 1.0;
                constraintsMateComboBox.insets = new Insets(0, 0, 0, 12);
                matePanel.add(getMateComboBox(), constraintsMateComboBox);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return matePanel;
    }

    /**
     * Populates the panel containing the Fcs mode label and the Fcs mode combo box.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getFcsModePanel() {
        if (fcsModePanel == null) {
            try {
                GridBagConstraints constraintsFcsModeLabel;
                GridBagConstraints constraintsFcsModeComboBox;

                fcsModePanel = new JPanel();
                fcsModePanel.setName("fcsModePanel");
                fcsModePanel.setLayout(new GridBagLayout());

                constraintsFcsModeLabel = new GridBagConstraints();
                constraintsFcsModeLabel.gridx = 0;
                constraintsFcsModeLabel.gridy = 0;
                constraintsFcsModeLabel.fill = GridBagConstraints.HORIZONTAL;
                constraintsFcsModeLabel.anchor = GridBagConstraints.NORTHWEST;
                constraintsFcsModeLabel.weightx = 0.12;
                constraintsFcsModeLabel.insets = new Insets(0, 0, 0, 4);
                fcsModePanel.add(getFcsModeLabel(), constraintsFcsModeLabel);

                constraintsFcsModeComboBox = new GridBagConstraints();
                constraintsFcsModeComboBox.gridx = 1;
                constraintsFcsModeComboBox.gridy = 0;
                constraintsFcsModeComboBox.fill = GridBagConstraints.HORIZONTAL;
                constraintsFcsModeComboBox.weightx = 1.0;
                constraintsFcsModeComboBox.insets = new Insets(0, 0, 0, 12);
                // This row belongs to the transparent card; the PPP card uses its own copy built
                // in getFcsModePanel_PPP.
                fcsModePanel.add(getFcsModeComboBox(), constraintsFcsModeComboBox);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return fcsModePanel;
    }

    /**
     * Populates the panel containing the Fcs mode label and the Fcs mode combo box.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getFcsModePanel_PPP() {
        if (fcsModePanel_PPP == null) {
            try {
                GridBagConstraints constraintsFcsModeLabel;
                GridBagConstraints constraintsFcsModeComboBox;

                fcsModePanel_PPP = new JPanel();
                fcsModePanel_PPP.setName("fcsModePanel_PPP");
                fcsModePanel_PPP.setLayout(new GridBagLayout());

                constraintsFcsModeLabel = new GridBagConstraints();
                constraintsFcsModeLabel.gridx = 0;
                constraintsFcsModeLabel.gridy = 0;
                constraintsFcsModeLabel.fill = GridBagConstraints.HORIZONTAL;
                constraintsFcsModeLabel.anchor = GridBagConstraints.NORTHWEST;
                constraintsFcsModeLabel.weightx = 0.12;
                constraintsFcsModeLabel.insets = new Insets(0, 0, 0, 4);
                fcsModePanel_PPP.add(getFcsModeLabel_PPP(), constraintsFcsModeLabel);

                constraintsFcsModeComboBox = new GridBagConstraints();
                constraintsFcsModeComboBox.gridx = 1;
                constraintsFcsModeComboBox.gridy = 0;
                constraintsFcsModeComboBox.fill = GridBagConstraints.HORIZONTAL;
                constraintsFcsModeComboBox.weightx = 1.0;
                constraintsFcsModeComboBox.insets = new Insets(0, 0, 0, 12);
                // Uses the PPP-specific label and combo so this row can live in the PPP card
                // alongside the transparent one.
                fcsModePanel_PPP.add(getFcsModeComboBox_PPP(), constraintsFcsModeComboBox);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return fcsModePanel_PPP;
    }

    /**
     * Returns the combo box used to store the user selection of appropriate level 2 side
     * values.
     *
     * @return javax.swing.JComboBox
     */
    JComboBox getL2SideComboBox() {
        if (l2SideComboBox == null) {
            try {
                l2SideComboBox = new JComboBox<>();
                l2SideComboBox.setName("L2SideComboBox");
                // The field is already assigned, so setConfigurationComboBoxValues gets this combo
                // from the getter rather than building a second one.
                setConfigurationComboBoxValues();
                Dimension dim = l2SideComboBox.getPreferredSize();
                dim.width = 21;
                l2SideComboBox.setPreferredSize(dim);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return l2SideComboBox;
    }

    /**
     * Sets the valid values for the L2Side combo box.
     *
     */
    private void setConfigurationComboBoxValues() {
        JComboBox combo = getL2SideComboBox();
        // The values must be mutually Comparable for the sort below; they are added in that sorted
        // order.
        List values = PARAM_LLSDCC_L2SIDE.getValues();

        Collections.sort(values);
        for (Iterator it = values.iterator(); it.hasNext();) {
            combo.addItem(it.next());
        }

        // Setting the row count to the number of values lets the popup list every value without a
        // scroll bar.
        combo.setMaximumRowCount(values.size());
    }

    /**
     * Sets the valid values for the combo box.
     *
     */
    private void setFcsModeComboBoxValues() {
        JComboBox combo = getFcsModeComboBox();
        List values = PARAM_LLSDCC_FCS_MODE.getValues();

        // Sorts the FCS modes in natural order before adding, so index 0 selected by the getter is
        // the smallest mode.
        Collections.sort(values);
        for (Iterator it = values.iterator(); it.hasNext();) {
            combo.addItem(it.next());
        }

        combo.setMaximumRowCount(values.size());
    }

    /**
     * Sets the valid values for the combo box.
     *
     */
    private void setFcsModeComboBoxValues_PPP() {
        JComboBox combo_PPP = getFcsModeComboBox_PPP();
        List values = PARAM_LLSDCC_FCS_MODE.getValues();

        Collections.sort(values);
        // Same sorted list as the transparent combo, so index 0 means the same mode in both.
        for (Iterator it = values.iterator(); it.hasNext();) {
            combo_PPP.addItem(it.next());
        }

        combo_PPP.setMaximumRowCount(values.size());
    }

    /**
     * Populates the label containing the text "L2 Side".
     *
     * @return javax.swing.JLabel
     */
    private JLabel getL2SideLabel() {
        if (l2SideLabel == null) {
            try {
                l2SideLabel = new JLabel();
                l2SideLabel.setName("L2SideLabel");
                // Label text for the L2 side row in the LAPD parameters.
                l2SideLabel.setText(clientBundle.getStringSafely("Label.L2side"));
                l2SideLabel.setMaximumSize(new java.awt.Dimension(50, 20));
                l2SideLabel.setForeground(java.awt.Color.black);
                l2SideLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                l2SideLabel.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, 21));
                l2SideLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return l2SideLabel;
    }

    /**
     * Populates the panel containing the L2 side label and combo box.
     *
     * @return javax.swing.JPanel
     */
    private JPanel getL2SidePanel() {
        if (l2SidePanel == null) {
            try {
                GridBagConstraints constraintsL2SideLabel;
                GridBagConstraints constraintsL2SideComboBox;

                l2SidePanel = new JPanel();
                l2SidePanel.setName("L2SidePanel");
                l2SidePanel.setLayout(new GridBagLayout());

                constraintsL2SideLabel = new GridBagConstraints();
                constraintsL2SideLabel.gridx = 0;
                constraintsL2SideLabel.gridy = 0;
                constraintsL2SideLabel.fill = GridBagConstraints.HORIZONTAL;
                constraintsL2SideLabel.anchor = GridBagConstraints.NORTHWEST;
                constraintsL2SideLabel.insets = new Insets(0, 0, 0, 4);
                constraintsL2SideLabel.weightx = 0.1;
                // The L2 side combo fills the rest of the row; its selection is read by
                // getL2SideValue.
                l2SidePanel.add(getL2SideLabel(), constraintsL2SideLabel);

                constraintsL2SideComboBox = new GridBagConstraints();
                constraintsL2SideComboBox.gridx = 1;
                constraintsL2SideComboBox.gridy = 0;
                constraintsL2SideComboBox.fill = GridBagConstraints.HORIZONTAL;
                constraintsL2SideComboBox.weightx = 1.0;
                constraintsL2SideComboBox.insets = new Insets(0, 0, 0, 12);
                l2SidePanel.add(getL2SideComboBox(), constraintsL2SideComboBox);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return l2SidePanel;
    }

    /**
     * Populates the LAPD radio button.
     *
     * @return javax.swing.JRadioButton
     */
    JRadioButton getLAPDRadioButton() {
        if (lapdRadioButton == null) {
            try {
                lapdRadioButton = new JRadioButton();
                lapdRadioButton.setName("LLSDCCRadioButton");
                // Starts unselected; the domain rules or populateParameters select it later.
                lapdRadioButton.setSelected(false);
                lapdRadioButton.setPreferredSize(new java.awt.Dimension(90, 20));
                lapdRadioButton.setText(clientBundle.getStringSafely("protocol.LAPD"));
                lapdRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return lapdRadioButton;
    }


    /**
     * Populates the NDP radio button.
     *
     * @return javax.swing.JRadioButton
     */
    JRadioButton getNDPRadioButton() {
        if (ndpRadioButton == null) {
            try {
                ndpRadioButton = new JRadioButton();
                ndpRadioButton.setName("NDPRadioButton");
                // NDP is enabled only by the MCN branch for OTN or OTM facilities that pass
                // enableNDPRadioButton.
                ndpRadioButton.setPreferredSize(new java.awt.Dimension(90, 22));
                ndpRadioButton.setText(clientBundle.getStringSafely("protocol.NDP"));
                ndpRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
                ndpRadioButton.setSelected(false);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return ndpRadioButton;
    }

    /**
     * Populates the Ethernet radio button.
     *
     * @return javax.swing.JRadioButton
     */
    JRadioButton getEthernetRadioButton() {
        if (ethernetRadioButton == null) {
            try {
                ethernetRadioButton = new JRadioButton();
                ethernetRadioButton.setName("EthernetRadioButton");
                ethernetRadioButton.setPreferredSize(new java.awt.Dimension(90, 22));
                // Ethernet is enabled only when enableEthernetRadioButton accepts the carrier and
                // facility, and is selected for GCC0.
                ethernetRadioButton.setText(clientBundle.getStringSafely("protocol.ETHERNET"));
                ethernetRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
                ethernetRadioButton.setSelected(false);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return ethernetRadioButton;
    }

    /**
     * Populates the PPP radio button.
     *
     * @return javax.swing.JRadioButton
     */
    JRadioButton getPPPRadioButton() {
        if (pppRadioButton == null) {
            try {
                pppRadioButton = new JRadioButton();
                pppRadioButton.setName("PPPRadioButton");
                pppRadioButton.setPreferredSize(new java.awt.Dimension(90, 22));
                // PPP is the default choice in the MCN and ENCRYP domains and for any non-LAPD
                // protocol in populateParameters.
                pppRadioButton.setText(clientBundle.getStringSafely("protocol.PPP"));
                pppRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
                pppRadioButton.setSelected(false);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return pppRadioButton;
    }

    /**
     * Populates the Transp radio button.
     *
     * @return javax.swing.JRadioButton
     */
    JRadioButton getTranspRadioButton() {
        if (transpRadioButton == null) {
            try {
                transpRadioButton = new JRadioButton();
                transpRadioButton.setName("TRANSPRadioButton");
                // Slightly wider preferred size than the other buttons, 100 against 90.
                transpRadioButton.setPreferredSize(new java.awt.Dimension(100, 22));
                transpRadioButton.setText(clientBundle.getStringSafely("protocol.Transp"));
                transpRadioButton.setHorizontalAlignment(SwingConstants.LEFT);
                transpRadioButton.setSelected(false);
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return transpRadioButton;
    }

    /**
     * Return the protocol button group. Note that the instance is cached.
     *
     * @return javax.swing.ButtonGroup
     */
    private ButtonGroup getProtocolButtonGroup() {
        // All five buttons join the group, TRANSP included even when it is not placed in the grid,
        // so at most one protocol is selected at a time.
        if (protocolButtonGroup == null) {
            try {
                protocolButtonGroup = new ButtonGroup();
                protocolButtonGroup.add(getLAPDRadioButton());
                protocolButtonGroup.add(getPPPRadioButton());
                protocolButtonGroup.add(getTranspRadioButton());
                protocolButtonGroup.add(getNDPRadioButton());
                protocolButtonGroup.add(getEthernetRadioButton());
            } catch (Throwable exception) {
                handleException(exception);
            }
        }
        return protocolButtonGroup;
    }

    /**
     * Returns the PARAM equivalent of the user selection in the Carrier combo box.
     *
     * @return PARAM_LLSDCC_CARRIER
     */
    PARAM_LLSDCC_CARRIER getCarrierValue() {
        PARAM_LLSDCC_CARRIER carrierValue;
        Object selection;

        carrierValue = null;
        // Items can be either raw carrier values or TranslatableTSEParam wrappers, as
        // populateParameters may select; a wrapper is unwrapped with getTSE, and any other type
        // gives null.
        selection = getCarrierComboBox().getSelectedItem();
        if (selection != null) {
            if (selection instanceof TranslatableTSEParam) {
                carrierValue = (PARAM_LLSDCC_CARRIER) ((TranslatableTSEParam) selection)
                        .getTSE();
            } else if (selection instanceof PARAM_LLSDCC_CARRIER) {
                carrierValue = (PARAM_LLSDCC_CARRIER) selection;
            }
        }
        return carrierValue;
    }

    /**
     * Returns the PARAM equivalent of the user selection in the Network Domain combo box.
     *
     * @return PARAM_NETWORK_DOMAIN
     */
    PARAM_NETWORK_DOMAIN getNetDomainValue() {
        PARAM_NETWORK_DOMAIN netDomainValue;
        Object selection;
        netDomainValue = null;
        selection = getNetDomainComboBox().getSelectedItem();
        // A disabled combo yields null even when it shows a value, so in edit mode this always
        // returns null.
        if ((selection) != null && getNetDomainComboBox().isEnabled()) {
            // Each known domain constant is matched by equals; an unrecognised selection returns
            // null.
            if (selection.equals(PARAM_NETWORK_DOMAIN.DOMAIN_MCN)) {
                netDomainValue = PARAM_NETWORK_DOMAIN.DOMAIN_MCN;
            } else if (selection.equals(PARAM_NETWORK_DOMAIN.DOMAIN_SONETCP)) {
                netDomainValue = PARAM_NETWORK_DOMAIN.DOMAIN_SONETCP;
            } else if (selection.equals(PARAM_NETWORK_DOMAIN.DOMAIN_OTNCP)) {
                netDomainValue = PARAM_NETWORK_DOMAIN.DOMAIN_OTNCP;
            } else if (selection.equals(PARAM_NETWORK_DOMAIN.DOMAIN_ENCRYP)) {
                netDomainValue = PARAM_NETWORK_DOMAIN.DOMAIN_ENCRYP;
            } else if (selection.equals(PARAM_NETWORK_DOMAIN.DOMAIN_WSC)) {
                netDomainValue = PARAM_NETWORK_DOMAIN.DOMAIN_WSC;
            }
        }
        return netDomainValue;
    }

    /**
     * Returns the lan port information based on the user selection.
     *
     * @return String
     */
    private String getLanPortValue() {
        String lanPortValue = null;
        // Calling the getter creates lanPortComboBox if it does not exist yet; the returned
        // selection is not used.
        getLanPortComboBox().getSelectedItem();
        // A value is returned only while the LAN row is visible, which happens only in the WSC
        // domain; the index check turns no selection, index -1, into null.
        if (lanPortPanel.isVisible() && lanPortComboBox != null) {
            int selectedIndex = lanPortComboBox.getSelectedIndex();
            int numItems = lanPortComboBox.getItemCount();
            if (selectedIndex >= 0 && selectedIndex < numItems) {
                if (viking != null && viking.isBayIDSupported()) {
                    // The result is cast to String, so both the logical shelf conversion and the
                    // raw items must be strings.
                    lanPortValue = (String) viking.getAidWIthLogicalShelf(lanPortComboBox.getItemAt(
                            selectedIndex));
                } else {
                    lanPortValue = (String) lanPortComboBox.getItemAt(selectedIndex);
                }
            }
        }

        return lanPortValue;
    }

    /**
     * Returns the l2 info value entered in the panel.
     *
     * @return java.lang.String
     */
    String getL2InfoValue() {
        // The l2info value is only valid when we are editing an existing facility or the
        // LAPD option is selected.
        if (isEdit() || getLAPDRadioButton().isSelected()) {
            // Returns the raw field text, which may be empty; in edit mode it is returned whatever
            // radio button is selected.
            return getL2InfoNumericField().getText();
        }
        return null;
    }

    /**
     * Get the current l2 side value.
     *
     * @return {@link PARAM_LLSDCC_L2SIDE PARAM_LLSDCC_L2SIDE}
     */
    PARAM_LLSDCC_L2SIDE getL2Side() {
        // Returns the value recorded by setL2SideSelection, which stays the same if the user later
        // changes the combo; getL2SideValue reads the live selection.
        return l2side;
    }

    /**
     * Returns the Level 2 side we are configuring which in reality identifies the L2 role.
     *
     * @return {@link PARAM_LLSDCC_L2SIDE PARAM_LLSDCC_L2SIDE}
     */
    PARAM_LLSDCC_L2SIDE getL2SideValue() {
        // Edit mode always reports the side, because the LAPD panel is shown there without a
        // protocol choice.
        if (isEdit() || getLAPDRadioButton().isSelected()) {
            return (PARAM_LLSDCC_L2SIDE) getL2SideComboBox().getSelectedItem();
        }
        return null;
    }

    /**
     * Returns the Fcs mode mode based on the user selection.
     *
     * @return PARAM_LLSDCC_FCS_MODE
     */
    PARAM_LLSDCC_FCS_MODE getFcsModeValue() {

        // TRANSP takes its mode from the transparent card's combo.
        if (getFcsModeComboBox() != null && getTranspRadioButton().isSelected()) {
            return (PARAM_LLSDCC_FCS_MODE) getFcsModeComboBox().getSelectedItem();
        } else if (getFcsModeComboBox_PPP() != null && getPPPRadioButton().isSelected()) {
            // PPP reports a mode only for LINE or SECTION carriers, the cases where the PPP card
            // is visible; any other carrier returns null.
            if (getCarrierValue().equals(PARAM_LLSDCC_CARRIER.LINE)
                    || getCarrierValue().equals(PARAM_LLSDCC_CARRIER.SECTION)) {
                return (PARAM_LLSDCC_FCS_MODE) getFcsModeComboBox_PPP().getSelectedItem();
            }
        }
        return null;
    }


    /**
     * Returns the current facility selected.
     *
     * @return the AID of the facility selected.
     */
    Object getAIDValue() {
        Object aidValue = null;

        // Edit mode returns the logical AID saved by the constructor, not the bay ID form in the
        // text field.
        if (edit) {
            aidValue = editedAID;
        } else {
            if (aidComboBox != null) {
                int selectedIndex = aidComboBox.getSelectedIndex();
                int numItems = aidComboBox.getItemCount();
                // An index of -1, meaning nothing selected, gives null; a selection is converted
                // to its logical shelf AID when bay IDs are supported.
                if (selectedIndex >= 0 && selectedIndex < numItems) {
                    if (viking != null && viking.isBayIDSupported()) {
                        aidValue = viking.getAidWIthLogicalShelf(aidComboBox.getItemAt(
                                selectedIndex));
                    } else {
                        aidValue = aidComboBox.getItemAt(selectedIndex);
                    }
                }
            }
        }
        return aidValue;
    }


    /**
     * Returns the mate selected.
     *
     * @return Object
     */
    Object getMateValue() {
        Object mateValue = null;
        // The mate is reported only while TRANSP is selected, so other protocols send null.
        if (mateComboBox != null && getTranspRadioButton().isSelected()) {
            int selectedIndex = mateComboBox.getSelectedIndex();
            int numItems = mateComboBox.getItemCount();
            if (selectedIndex >= 0 && selectedIndex < numItems) {
                if (viking != null && viking.isBayIDSupported()) {
                    mateValue = viking
                            .getAidWIthLogicalShelf(mateComboBox.getItemAt(selectedIndex));
                } else {
                    mateValue = mateComboBox.getItemAt(selectedIndex);
                }
            }
        }
        return mateValue;
    }

    /**
     * Sets up the label or combo, dependent on the mode of the parameter panel, with the
     * facility name for display purposes.
     *
     * @param aid The name of the AID containing the facility to be used in the display.
     */
    private void setAIDFacility(Object aid) {
        // A null AID is shown as an empty string.
        aid = aid != null ? aid : "";
        // The constructor overwrites this value right afterwards with the logical AID.
        editedAID = aid;
        if (edit) {
            JTextField textField = getAIDTextField();
            String textStr = aid.toString();
            if (textStr == null) {
                textStr = "";
            }
            textField.setText(textStr);
        } else {
            // The combo branch runs only when edit is false; the AID is selected only if it
            // matches an item.
            JComboBox combo = getAIDComboBox();
            combo.setSelectedItem(aid);
            combo.setEditable(false);
        }
    }

    /**
     * Sets the l2 info value.
     *
     * @param _l2Info
     */
    void setL2Info(String _l2Info) {
        // Stores the trimmed value for getL2Info but puts the untrimmed argument in the field.
        if (_l2Info != null) {
            l2Info = _l2Info.trim();
            getL2InfoNumericField().setText(_l2Info);
        } else {
            l2Info = _l2Info;
            // A null value is stored as null and the field shows a dash.
            getL2InfoNumericField().setText("-");
        }
    }

    /**
     * Sets the currently selected Level 2 side value.
     *
     * @param l2SideRole The current l2 side role.
     */
    void setL2SideSelection(PARAM_LLSDCC_L2SIDE l2SideRole) {
        // Also remembers the role in l2side so getL2Side returns what was set, independent of
        // later combo changes.
        getL2SideComboBox().setSelectedItem(l2SideRole);
        l2side = l2SideRole;
    }

    /**
     * Sets up the carrier facility for display purposes.
     *
     *@param carrierSelection  The carrier selection.
     */
    void setCarrierSelection(Object carrierSelection) {
        // Only the given carrier is offered in the combo box.
        getCarrierComboBox().removeAllItems();
        // Adding to the emptied combo gives it its single item; getCarrierValue accepts either a
        // raw carrier or a TranslatableTSEParam passed here.
        getCarrierComboBox().addItem(carrierSelection);
        getCarrierComboBox().setSelectedItem(carrierSelection);
    }

    /**
     * Sets up the network domain for display purposes.
     *
     *@param netDomainSelection  The network domain selection.
     */
    void setNetDomainSelection(Object netDomainSelection) {
        // Only the given network domain is offered in the combo box.
        getNetDomainComboBox().removeAllItems();
        // Gives the domain combo a single entry; getNetDomainValue still returns null while the
        // combo is disabled.
        getNetDomainComboBox().addItem(netDomainSelection);
        getNetDomainComboBox().setSelectedItem(netDomainSelection);
    }


    /**
     * Populates parameter panel when reconfiguring an existing facility.
     *
     * @param carrierSelection
     * @param protocolSelection
     * @param l2InfoValue
     */
    void populateParameters(PARAM_LLSDCC_CARRIER carrierSelection,
                            PARAM_LLSDCC_PROTOCOL protocolSelection, String l2InfoValue) {
        FacilityI fac;
        ShelfOperationMode portMode;

        portMode = ShelfOperationMode.NONE;

        // instanceof is false for null, so a missing or non-facility AID leaves the carrier combo
        // as it is.
        if (editedAID != null && editedAID instanceof FacilityI) {
            fac = (FacilityI) editedAID;
            // The mode defaults to NONE and is read only to build the translated carrier item.
            portMode = ((FacilityI) editedAID).getMode();
            // SDCC capable rates use a translated carrier; families 8, 22 and 23 use the
            // plain carrier value.
            if (fac.getRate().getSupportsSDCC()) {
                // The wrapper is built with the translator, port mode and clientBundle, and is
                // selected only if an equal item already exists in the combo.
                getCarrierComboBox().setSelectedItem(
                        new TranslatableTSEParam(carrierSelection, translator, portMode,
                                                 clientBundle));
            } else if (8 == fac.getFamily() || 22 == fac.getFamily() || 23 == fac.getFamily()) {
                // Only families 8, 22 and 23 get the plain carrier value; any other non-SDCC
                // facility keeps its current carrier selection.
                getCarrierComboBox().setSelectedItem(carrierSelection);
            }
        }
        // Anything other than LAPD, null included, selects PPP.
        if (PARAM_LLSDCC_PROTOCOL.LAPD.equals(protocolSelection)) {
            getLAPDRadioButton().setSelected(true);
        } else {
            getPPPRadioButton().setSelected(true);
        }
        // The L2 info is applied last; a null value shows a dash.
        setL2Info(l2InfoValue);
    }

    /**
     * Returns true if we are editing an existing facility, false otherwise.
     *
     * @return boolean
     */
    boolean isEdit() {
        return edit;
    }

    /**
     * Returns the protocol of the selected radio button, or null if none is selected.
     *
     * @return PARAM_LLSDCC_PROTOCOL
     */
    PARAM_LLSDCC_PROTOCOL getProtocolValue() {
        // The group allows at most one selection, so the test order only decides the result when
        // none is set, which gives null, as after the WSC domain clears the group.
        if (getPPPRadioButton().isSelected()) {
            return PARAM_LLSDCC_PROTOCOL.PPP;
        } else if (getLAPDRadioButton().isSelected()) {
            return PARAM_LLSDCC_PROTOCOL.LAPD;
        } else if (getNDPRadioButton().isSelected()) {
            return PARAM_LLSDCC_PROTOCOL.NDP;
        } else if (getTranspRadioButton().isSelected()) {
            return PARAM_LLSDCC_PROTOCOL.TRANSP;
        } else if (getEthernetRadioButton().isSelected()) {
            return PARAM_LLSDCC_PROTOCOL.ETHERNET;
        } else {
            return null;
        }

    }


    /**
     * Get the LLSDCC object.
     *
     * @return LLSDCCData
     */
    LLSDCCData getAddData() {
        // Takes a snapshot of every widget at call time; values tied to another protocol come back
        // null. Example: PPP on LINE gives a null L2 info, side and mate, the PPP FCS mode, and a
        // LAN port only in the WSC domain.
        LLSDCCData llsdccData = new LLSDCCData(getAIDValue(), getCarrierValue(), null,
                                               getProtocolValue(), getL2InfoValue(),
                                               getL2SideValue(), null, getMateValue(),
                                               getFcsModeValue(), getNetDomainValue(),
                                               getLanPortValue());
        return llsdccData;

    }

    /**
     * Wrapper method to return the required information for the edit action.
     *
     * @return LLSDCCData
     */
    LLSDCCData getEditData() {
        // In edit mode the L2 info and side are always filled because isEdit is true, while
        // protocol, mate, FCS mode and domain are passed as null.
        LLSDCCData llsdccData = new LLSDCCData(getAIDValue(), getCarrierValue(), null,
                                               null, getL2InfoValue(), getL2SideValue(),
                                               null, null, null, null,
                                               getLanPortValue());
        return llsdccData;
    }

}
