/*
 * Drives the edit and add-child dialogs for PTP facilities on a USSM card or on a pluggable that
 * sits on one. It fits the provisioning panel's combo boxes and text fields to the carrier card
 * type, the transmode and the facility role. handleEditButton builds a fresh dialog and panel and
 * attaches one shared ComponentListener to the TRANSMODE and OCHTXMODE combos. It then runs a
 * fixed sequence of refresh steps and shows the dialog; later user selections come back through
 * the listener. Almost every step reads components through facProvPanel.getObject and reloads
 * their choices through refreshComponent, using the inherited equipment, rate and eqpFacModel.
 * Other overrides build the parent description and lookup keys used when adding OTUTTP children,
 * and set toolbar button states per card type.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.WaveLengthSpacingHandler;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.USSMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory.AttrInventoryModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * This is class is used to manage PTP Facility for USSM Card.
 */
public class PTPonUSSMFacilityController extends PTPFacilityController {
    /**
     * Fixed preferred width in pixels, applied by setScroller only when it caps the scroll pane
     * height.
     */
    private final int WIDTH = 650;
    /**
     * Divisor for the screen height when capping the edit panel: a 1080-pixel screen gives a
     * 720-pixel limit.
     */
    private final double SCREEN_TO_PANEL_RATIO = 1.5;

    /**
     * SERVICETYPE keys that let setButtonStates enable the Add button on TYPE2 carriers. It is
     * filled once in the constructor and never changed afterwards.
     */
    private List<String> supportedServiceForSubPort = new ArrayList<String>();

    /**
     * Created anew by each handleEditButton and null before the first one, which is why
     * updateStatusForPTP checks it before use.
     */
    private WaveLengthSpacingHandler wavelengthSpacingHandler;

    /**
     * Instantiates a new PTP facility controller for USSM.
     *
     * @param eqpFacModel the equipment facility model
     * @param efpContext the efp context
     */
    public PTPonUSSMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        // The superclass must set up the model and context first. The service list below is read
        // only later, by setButtonStates.
        super(eqpFacModel, efpContext);
        // Entries are compared with the key of each facility's SERVICETYPE constant, so they must
        // match those keys exactly.
        supportedServiceForSubPort.add( "ETH10G" );
        supportedServiceForSubPort.add( "OTU2" );
        supportedServiceForSubPort.add( "OTU2E" );
        supportedServiceForSubPort.add( "STM64" );
        supportedServiceForSubPort.add( "OC192" );
        supportedServiceForSubPort.add( "ETH10GFLEX" );
        supportedServiceForSubPort.add( "ETH10GPKT" );

    }

    /**
     * Single listener instance shared by the TRANSMODE and OCHTXMODE combos. It is assigned in
     * handleEditButton before any combo registers it, and handleTransmodeValues removes and
     * re-adds this same instance.
     */
    protected ComponentListener componentListener = null;

    // Reacts to changes of the TRANSMODE and OCHTXMODE combos.
    private class ComponentListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The source is matched by identity against the component the current panel returns,
            // so only events from the combos of the open dialog are handled.
            Object source = e.getSource();
            List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
            // Only a single selected facility on non-pluggable equipment gets dependent fields
            // updated. A multiple selection or a pluggable leaves the panel as it is.
            if ((selectedFacs.size() == 1) && !equipment.getType().isPluggable()) {
                if (facProvPanel.getObject("TRANSMODE") != null
                        && source == facProvPanel.getObject("TRANSMODE")) {
                    // A TRANSMODE change runs the whole cascade, which already includes the
                    // OCHTXMODE handling, so the two branches never need to run together.
                    handleTransmodeChange();
                } else if (facProvPanel.getObject("OCHTXMODE") != null
                        && source == facProvPanel.getObject("OCHTXMODE")) {
                    handleOchTxMode(selectedFacs.get(0));
                }
            }
        }
    }

    /**
     * Method to be called when transmode combo value changed
     */
    protected void handleTransmodeChange() {
        // Assumes at least one selected facility; get(0) throws on an empty selection.
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI facilityI = selectedFacs.get(0);
        // Order matters: link opt mode and path dispersion are reloaded first. handleOchTxMode
        // then enables one dispersion field and blanks the other, and the last step may reload and
        // lock OCHTXMODE for some transmodes.
        handleLinkOptMode();
        handlePathDisProv(facilityI);
        handleOchTxMode(facilityI);
        handleOtherCompDefaultValues();
    }

    /**
    * Method/function to handle defaults components values on selection of transmode.
    */
    protected void handleOtherCompDefaultValues() {
        // Null when the TRANSMODE combo is missing or its selection is not a ConstantI; that null
        // is then passed on as the refresh key.
        String transmode = getSelectedValue("TRANSMODE");
        EquipmentI carrierEqp = equipment;
        // For a pluggable, option lists are looked up against the carrier card rather than the
        // pluggable itself.
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }
        Component ochtxdisprovComponent = facProvPanel.getObject("OCHTXDISPPROV");
        if (null != ochtxdisprovComponent) {
            eqpFacModel.getEFPUtils().refreshComponent(ochtxdisprovComponent, "OCHTXDISPPROV", carrierEqp, rate, transmode);
        }
        Component ochTxMdeComp = facProvPanel.getObject("OCHTXMODE");
        // For 56GBAUD_400G, 35GBAUD_200G and 35GBAUD_250G, OCHTXMODE is reloaded and locked. Any
        // other transmode, including null, only re-enables the combo and keeps its current
        // choices.
        if (transmode != null
                && (transmode.equals("56GBAUD_400G") || transmode.equals("35GBAUD_200G") || transmode.equals("35GBAUD_250G"))
                && ochTxMdeComp != null) {
            eqpFacModel.getEFPUtils().refreshComponent(ochTxMdeComp, "OCHTXMODE", carrierEqp, rate, transmode);
            ochTxMdeComp.setEnabled(false);
        } else if (ochTxMdeComp != null) {
            ochTxMdeComp.setEnabled(true);
        }
    }

    /**
     * Handle value of Link opt mode on selection of transmode value.
     */
    protected void handleLinkOptMode() {
        // LINKOPTMODE is dependent on TRANSMODE
        String transmode = getSelectedValue("TRANSMODE");
        Component component = facProvPanel.getObject("LINKOPTMODE");
        // Captured before the list is rebuilt so the user's earlier choice can be restored if the
        // new list still offers it.
        String preSelectedLinkOptmode = getSelectedValue("LINKOPTMODE");
        if ((component != null)) {
            List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
            if (selectedFacs.size() == 1) {
                FacilityI currentFac = selectedFacs.get(0);
                // The stored LINKOPTMODE must be a ConstantI or null, since it is cast without a
                // check.
                ConstantI linkOptMode = (ConstantI) currentFac.getAttributes().getPropertyValue("LINKOPTMODE");
                // A facility stored as CUSTOM gets a single locked Custom entry. The method
                // returns early, so neither the inventory lookup nor the selection restore runs.
                if ((linkOptMode != null) && "CUSTOM".equalsIgnoreCase(linkOptMode.toString())) {
                    ((JComboBox) component).removeAllItems();
                    ((JComboBox) component).addItem(new Constant("CUSTOM", "Custom"));
                    component.setEnabled(false);
                    return;
                }
            }
            // The card's attribute inventory supplies link opt modes for this equipment id and the
            // selected transmode. A null or empty result falls back to the generic refresh below.
            AttrInventoryModel model = USSMCardController.getAttrInventoryModel((Viking) (eqpFacModel.getSession()));
            List<Constant> lnkoptModeList = model.getLnkoptmodes((Id) equipment.getId(), transmode);
            ResourceAdapter adapter = eqpFacModel.getEFPUtils().getResourceAdapter("LINKOPTMODE");
            if (null != lnkoptModeList && !lnkoptModeList.isEmpty()) {
                ((JComboBox) component).removeAllItems();
                // Each inventory key is shown with display text resolved through the LINKOPTMODE
                // resource adapter, so the list holds key/display pairs rather than bare keys.
                lnkoptModeList.stream().forEach(item -> ((JComboBox) component).addItem(new Constant(item.getKey(),
                        (eqpFacModel.getEFPUtils().getDisplayValueForLinkOptmode(item.getKey(), adapter)))));
            } else {
                eqpFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE", equipment, rate, transmode);
            }
            boolean exists = false;
            // Linear scan of the rebuilt model, comparing each item with a Constant built from the
            // earlier key. It relies on Constant equality for that pair.
            for (int i = 0; i < ((JComboBox) component).getModel().getSize(); i++) {
                if (((JComboBox) component).getModel().getElementAt(i).equals(new Constant(preSelectedLinkOptmode))) {
                    exists = true;
                    break;
                }
            }
            // When the earlier key is no longer offered, the combo keeps whatever selection the
            // rebuild left.
            if (exists) {
                ((JComboBox) component).setSelectedItem(new Constant(preSelectedLinkOptmode));
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.PTPFacilityController#getParentData(java.
     * String)
     */
    @Override
    public ParentData getParentData(String parentAid) {
        FacilityI facilityI = null;
        // Linear search by AID. No match returns null, which callers treat as "no add-child data".
        FacilityI[] facs = equipment.getFacilities();
        for (FacilityI fac : facs) {
            if (fac.getAID().equals( parentAid )) {
                facilityI = fac;
                break;
            }
        }
        if (facilityI == null) {
            return null;
        }
        EquipmentI carrierEqp;
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }
        boolean isInService = false;
        // A facility without a primary state counts as not in service.
        if (facilityI.getPrimaryState() != null) {
            isInService = facilityI.getPrimaryState().isInService();
        }
        int port = 0;
        AddChildModel.PORT_TYPE portType = null;
        if (facilityI.getRate() == null) {
            portType = AddChildModel.PORT_TYPE.LINE;
        }
        // Port stays 0 when the id is missing or its port is not positive, and that value leads to
        // CLIENT below.
        if (facilityI.getId() != null) {
            if (facilityI.getId().getPort() > 0) {
                port = facilityI.getId().getPort();
            }
        }
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        // Example: port 1 on a non-pluggable card gives LINE, while port 1 on a pluggable or port
        // 2 anywhere gives CLIENT.
        if ((port == 1) && !equipment.getType().isPluggable()) {
            portType = AddChildModel.PORT_TYPE.LINE;
        } else {
            portType = AddChildModel.PORT_TYPE.CLIENT;
        }
        Object transMode = facilityI.getAttributes().getPropertyValue( "TRANSMODE" );
        Object role = facilityI.getAttributes().getPropertyValue( "ROLE" );
        // MEMBER facilities return null exactly like an unknown AID, so they never offer children.
        // addChildModelisValid applies the same rule.
        if ((role != null) && role.toString().equals( "MEMBER" )) {
            return null;
        }
        // Defaults to USSM. Only a PRIME facility on a TYPE1 carrier gets a rate derived from its
        // transmode.
        AddChildModel.PARENT_RATE rate = AddChildModel.PARENT_RATE.USSM;
        if ((role != null) && "PRIME".equalsIgnoreCase( role.toString() ) && "TYPE1".equals( curEqpProvPecType )) {
            rate = getRateForPrimeFac( facilityI );
        }
        List<SiblingData> allSiblings = getAllSiblingData( parentAid );
        // The equipment must carry a PROVPEC attribute; it is converted with toString without a
        // null check.
        String curEqpProvPec = equipment.getAttributes().getPropertyValue( "PROVPEC" ).toString();
        // Anonymous subclass that fixes the child types this parent can offer, built from the
        // carrier's type key and the facility's service and port data.
        ParentData parentData = new ParentData( carrierEqp.getType().getKey(), parentAid, isInService, rate, allSiblings,
                portType, equipment, curEqpProvPec ) {
            @Override
            protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
                AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[1];

                // OTUTTP is the only child type offered here, before
                // removeUsedSupportedTypesFromList filters the list.
                types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.OTUTTP };

                types = removeUsedSupportedTypesFromList( types );
                return types;
            }
        };
        parentData.setCardType( curEqpProvPecType );
        // The transmode is passed to the parent data only when the facility has one; otherwise the
        // parent data's own value stays unset.
        if (transMode != null) {
            parentData.setTransmode( transMode.toString() );
        }
        return parentData;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.PTPFacilityController#getExtraToFetchParams
     * ()
     */
    @Override
    public String getExtraToFetchParams() {
        String extra = null;
        // Facilities of the current rate. Only the first one's transmode is used, and only in the
        // PCFP2 DCO branch.
        FacilityI[] facilities = equipment.getFacilities( this.rate );

        // Non-pluggable equipment skips all of this and returns its own type string.
        if (equipment.getType().isPluggable()) {
            ConstantI cType = (ConstantI) equipment.getAttributes().getPropertyValue( "CTYPE" );
            String eqptType = EquipmentAndFacilityUtil.getType( this.eqpFacModel.getCarrierEquipment( equipment.getId() ) );
            // extra is seeded with the carrier type only for TYPE3 carriers and is used only by
            // the PCFP2 branch.
            if ("TYPE3".equals( eqptType )) {
                extra = eqptType;
            }
            // The TYPE7 test comes before the SFP+ test, so a TYPE7 PTP pluggable returns
            // CLIENT_TYPE7 whatever its CTYPE.
            if ((this.rate != null) && "PTP".equals( this.rate.getKey() )
                    && (EquipmentAndFacilityUtil.getType( equipment ).equalsIgnoreCase( "TYPE7" ))) {
                return "CLIENT_TYPE7";
            } else if ((this.rate != null) && "PTP".equals( this.rate.getKey() ) && (cType != null)
                    && VikingEquipmentConstants.PLUG_TYPE.SFP_PLUS
                    .equals( VikingEquipmentConstants.PLUG_TYPE.find_PLUG_TYPE( cType.getKey() ) )) {
                // Yields CLIENT_SFP_PLUS for a PTP rate on an SFP+ plug type.
                return "CLIENT" + "_" + VikingEquipmentConstants.PLUG_TYPE.SFP_PLUS.name();
            } else if (equipment.getAID().toString().contains( "PCFP2" )) {
                extra += "_PCFP2";
                // CTYPE must be present here; it is converted with toString without a null check.
                if (equipment.getAttributes().getPropertyValue( "CTYPE" ).toString().contains( "DCO" )) {
                    extra = extra + "_" + "DCO";
                    Object transMode = (facilities.length > 0) ? facilities[0].getAttributes()
                            .getPropertyValue( "TRANSMODE" ) : null;
                    if ((null != transMode) && (transMode.toString().equals( "28GBAUD_100G" )
                            || transMode.toString().equals( "32GBAUD_100G" ))) {
                        extra = extra + "_" + "OTU4";
                    } else if ((null != transMode) && (transMode.toString().equals( "32GBAUD_200G" ))) {
                        extra = extra + "_" + "OTUC2";
                    }
                }

                return extra;
            }
            // Other PTP-rate pluggables fall back to CLIENT, and every remaining pluggable case
            // returns an empty string.
            if ((this.rate != null) && "PTP".equals( rate.getKey() )) {
                return "CLIENT";
            }
            return "";
        } else {
            return EquipmentAndFacilityUtil.getType( this.equipment );
        }
    }

    /**
     * Sets the scroller configurations on PTP edit panel.
     */
    protected void setScroller() {
        if (facProvPanel.getComponent( 0 ) != null) {
            // Wrapping the panel's first child in the scroll pane makes it the viewport view. The
            // pane is then added to the panel, and it scrolls only vertically.
            JScrollPane scroller = new JScrollPane( facProvPanel.getComponent( 0 ), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
            facProvPanel.add( scroller );
            int height = (int) Toolkit.getDefaultToolkit().getScreenSize().getHeight();
            int prefHeight = (int) scroller.getPreferredSize().getHeight();
            // Example: on a 900-pixel screen the cap is 600, so a preferred height of 750 becomes
            // 650 by 600, while 500 is left alone. A zero preferred height also gets the cap.
            if ((prefHeight == 0) || ((height / SCREEN_TO_PANEL_RATIO) < prefHeight)) {
                scroller.setPreferredSize( new Dimension( WIDTH, (int) (height / SCREEN_TO_PANEL_RATIO) ) );
            }
        }
    }

    /**
     * Added listener to edit panel components and other for display of dynamic components.
     */
    @Override
    protected void handleEditButton() {
        // Must exist before addActionListener registers it on the combos below.
        componentListener = new ComponentListener();
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        // Every later step reads selectedFacs[0], so at least one facility must be selected.
        FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();

        facOperationsDialog = new PTPFacilityEditDialog( eqpFacModel, this );
        // facProvPanel is replaced here, and every helper called afterwards reads its components
        // from this new panel.
        facProvPanel = ((FacilityEditDialog) facOperationsDialog).getPanel( selectedFacs );
        setScroller();
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment( equipment.getId() );
        JComboBox transmodeCombo = (JComboBox) facProvPanel.getObject( "TRANSMODE" );
        // Registered before the refresh steps below. Later programmatic selections on TRANSMODE or
        // OCHTXMODE, for example in handleComponentForType3, can therefore reach ComponentListener
        // too.
        addActionListener( "TRANSMODE" );
        addActionListener( "OCHTXMODE" );
        JComboBox linkOptmode = (JComboBox) facProvPanel.getObject( "LINKOPTMODE" );

        JComboBox wavlengthSpacing = (JComboBox) facProvPanel.getObject( "OCHTXWVLNGTHSPACING" );
        // The handler is bound to the first selected facility and to whether the equipment is a
        // member. It is kept in a field for updateStatusForPTP.
        wavelengthSpacingHandler = new WaveLengthSpacingHandler( facProvPanel, selectedFacs[0],
                eqpFacModel.getEFPUtils().isMemberEqp( equipment ) );
        if (null != wavlengthSpacing) {
            wavlengthSpacing.addItemListener( wavelengthSpacingHandler );
            // Applied once right away so the dependent fields match the stored spacing before the
            // user changes anything.
            wavelengthSpacingHandler.handleTxWvLenghtSpacCombo( facProvPanel );
        }

        // Saves the displayed selection, lets handleLinkOptMode rebuild the list, then puts the
        // saved item back. Only a single selection gets this treatment.
        if ((linkOptmode != null) && (selectedFacs.length == 1)) {
            Object selectedLinkOptmode = linkOptmode.getSelectedItem();
            handleLinkOptMode();
            linkOptmode.setSelectedItem( selectedLinkOptmode );
        }
        // A MEMBER facility gets its primary state, every secondary-state checkbox, transmode and
        // link opt mode locked.
        if ((null != selectedFacs[0]) && hasAttributeValue( selectedFacs[0], "ROLE", "MEMBER" )) {
            JComboBox primaryStateCombo = (JComboBox) facProvPanel.getObject( "PRIMARY_STATE" );
            if (null != primaryStateCombo) {
                primaryStateCombo.setEnabled( false );
            }
            JPanel secStatePanel = (JPanel) facProvPanel.getObject( "SECONDARY_STATE" );

            if (null != secStatePanel) {
                for (Component comp : secStatePanel.getComponents()) {
                    if (comp instanceof JCheckBox) {
                        JCheckBox chkBox = (JCheckBox) comp;
                        chkBox.setEnabled( false );
                    }
                }
            }
            if (transmodeCombo != null) {
                transmodeCombo.setEnabled( false );
            }
            if (linkOptmode != null) {
                linkOptmode.setEnabled( false );
            }
        }

        /* Restrict transmode values when the facility is not prime-mated and its OTUTTP exists */
        if ((transmodeCombo != null) && (null != selectedFacs[0])) {
            // For a facility that is not prime-mated, the OTUTTP AID is formed by replacing PTP in
            // its AID, so PTP-1-2 becomes OTUTTP-1-2. When that OTUTTP exists, the transmode list
            // is reloaded with the NONMATED key and the previous choice is reselected.
            if (!eqpFacModel.getEFPUtils().isPrimeMatedFacility( selectedFacs[0] )) {
                String facId = selectedFacs[0].getAID().replace( "PTP", "OTUTTP" );
                FacilityI facility = eqpFacModel.getEqpModel().getFacilityModel().getFacility( facId );
                if (facility != null) {
                    String transmodeSelected = getSelectedValue( "TRANSMODE" );
                    eqpFacModel.getEFPUtils().refreshComponent( transmodeCombo, "TRANSMODE", equipment, rate, "NONMATED" );
                    transmodeCombo.setSelectedItem( new Constant( transmodeSelected ) );
                }
            }
        }
        // On a TYPE2 carrier an in-service facility cannot change its wavelength. The first
        // facility must have a primary state here.
        if ("TYPE2".equals( EquipmentAndFacilityUtil.getType( carrierEqp ) )) {
            if (selectedFacs[0].getPrimaryState().isInService()) {
                EquipmentAndFacilityUtil.setFieldEnableDisble( false, "OCHTXWVLNGTHPROV", facProvPanel );
            }
        }
        // Fixed closing order: the TYPE3 reload, then the transmode cascade, then the inventory
        // transmode list (which runs the cascade again). SPLI-managed attributes are disabled
        // last, just before the dialog is shown.
        handleComponentForType3();
        handleTransmodeChange();
        handleOtherComponents();
        facOperationsDialog.disableAttributesForSPLIManagedYES();
        ((FacilityEditDialog) facOperationsDialog).show();
    }

    /**
     * Method/function to handle components associated with PATHDISPPROV.
     *
     * @param facilityI selected facility.
     */
    protected void handlePathDisProv(FacilityI facilityI) {
        // Reloads the PATHDISPPROV limits for the selected transmode against the equipment itself
        // rather than the carrier.
        String transmode = getSelectedValue("TRANSMODE");
        Component pathDispProvComponent = facProvPanel.getObject("PATHDISPPROV");
        eqpFacModel.getEFPUtils().refreshComponent(pathDispProvComponent,
                                "PATHDISPPROV",
                                equipment,
                                rate,
                                transmode);
    }

    /**
     * Method/function to handle components dependent on OCHTXMODE.
     *
     * @param facilityI selected facility.
     */
    protected void handleOchTxMode(FacilityI facilityI) {
        // Does nothing until an edit dialog has built facProvPanel.
        if (facProvPanel != null) {
            Component component = facProvPanel.getObject("OCHTXMODE");
            String transmode = getSelectedValue("TRANSMODE");
            Component pathDispProv = facProvPanel.getObject("PATHDISPPROV");
            Component ochTxDispProv = facProvPanel.getObject("OCHTXDISPPROV");
            // Needs the OCHTXMODE combo and both dispersion fields as JMarginTextField; otherwise
            // no field changes.
            if ((component != null)
                    && (pathDispProv instanceof JMarginTextField)
                    && (ochTxDispProv instanceof JMarginTextField)) {
                /* We have checked for (null != component) above so the below is ok. */
                if ((getSelectedValue("OCHTXMODE") != null) && getSelectedValue("OCHTXMODE").equals("AUTOMATIC")) {
                    ochTxDispProv.setEnabled(false);
                    ((JTextField) ochTxDispProv).setText("-");
                    pathDispProv.setEnabled(true);
                    eqpFacModel.getEFPUtils().refreshComponent(pathDispProv,
                                           "PATHDISPPROV",
                                           equipment,
                                           facilityI.getRate(),
                                           transmode);
                    try {
                        // A missing stored value becomes an empty string, and Double.valueOf
                        // throws on it; the catch below logs this and leaves the refreshed text.
                        // Example: with limits -100 to 100, a stored 50 is written back while 150
                        // is not.
                        Double oldPATHDISPPROVVal = Double.valueOf(EquipmentAndFacilityUtil.getParamValue(facilityI, "PATHDISPPROV") == null
                                ? "" : EquipmentAndFacilityUtil.getParamValue(facilityI, "PATHDISPPROV"));
                        if (((((JMarginTextField) pathDispProv)
                                .getMaxValue() >= oldPATHDISPPROVVal))
                                && ((oldPATHDISPPROVVal >= ((JMarginTextField) pathDispProv)
                                        .getMinValue()))) {
                            ((JTextField) pathDispProv)
                            .setText(EquipmentAndFacilityUtil.getParamValue(facilityI,
                                    "PATHDISPPROV"));
                        }
                    } catch (Exception ne) {
                        // Parse failures are only logged, so the field keeps the text set by the
                        // refresh.
                        Context.logError(this.getClass().getName()
                                + " Can not covert PATHDISPPROV to double :"
                                + EquipmentAndFacilityUtil.getParamValue(facilityI, "PATHDISPPROV"));
                    }
                } else {
                    ochTxDispProv.setEnabled(true);
                    eqpFacModel.getEFPUtils().refreshComponent(ochTxDispProv,
                                    "OCHTXDISPPROV",
                                    equipment, facilityI.getRate(),
                                    transmode);
                    try {
                        // No null guard here: a missing stored value raises an exception, and the
                        // catch below logs it.
                        Double oldOchdisprovVal = Double.valueOf(EquipmentAndFacilityUtil.
                                                                        getParamValue(facilityI,
                                                                        "OCHTXDISPPROV"));
                        // The stored value is restored only when it lies within the freshly loaded
                        // minimum and maximum, both bounds inclusive.
                        if (((((JMarginTextField) ochTxDispProv)
                                .getMaxValue() >= oldOchdisprovVal))
                                && ((oldOchdisprovVal >= ((JMarginTextField) ochTxDispProv)
                                        .getMinValue()))) {
                            ((JTextField) ochTxDispProv)
                            .setText(EquipmentAndFacilityUtil.getParamValue(facilityI,
                                    "OCHTXDISPPROV"));
                        }
                    } catch (Exception ne) {
                        Context.logError(this.getClass().getName()
                                + " Can not covert OCHTXDISPPROV to double :"
                                + EquipmentAndFacilityUtil.getParamValue(facilityI, "OCHTXDISPPROV"));
                    }
                    // Path dispersion is cleared to "-" only after OCHTXDISPPROV has been
                    // refreshed, so the two fields never stay editable together.
                    pathDispProv.setEnabled(false);
                    ((JTextField) pathDispProv).setText("-");
                }
            }
        }
    }

    /**
     * True only when the facility exists and the attribute's text equals the expected value,
     * ignoring case. A null facility or a missing attribute gives false.
     */
    private boolean hasAttributeValue(FacilityI facilityI, String attributeName, String matchingAttributeValue) {

        if (facilityI != null) {
            Object attributeValue = facilityI.getAttributes().getPropertyValue( attributeName );
            if ((attributeValue != null) && matchingAttributeValue.equalsIgnoreCase( attributeValue.toString() )) {
                return true;
            }
        }
        return false;
    }

    /**
     *  handle PTP buttons for USSM TYPE1, TYPE2 and TYPE3
     */
    @Override
    public void setButtonStates() {
        // The superclass sets the default states first; the branches below only override
        // individual buttons.
        super.setButtonStates();
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment( equipment.getId() );
        // TYPE1 is checked on the equipment itself, together with a type string of USSM. The TYPE2
        // and TYPE3 branches check the carrier instead.
        if (("TYPE1".equals( EquipmentAndFacilityUtil.getType( equipment ) )) && ("USSM".equals( equipment.getType().toString() ))) {
            FacilityI[] facArray = equipment.getFacilities();
            for (FacilityI fac : facArray) {
                if ("PTP".equals( fac.getId().getType() )) {
                    eqpFacModel.getEFPUtils().getProvisioningStatusButton().setVisible( true );
                    eqpFacModel.getEFPUtils().getProvisioningStatusButton().setEnabled( true );
                    boolean isDeleteEnabled = eqpFacModel.getEFPUtils().getDeleteButton().isEnabled();
                    // Delete button stays enabled only for facilities without children
                    if (isDeleteEnabled) {
                        String aid = fac.getAID();
                        // getParentData returns null for unknown or MEMBER facilities, and those
                        // leave the Delete button as it is.
                        ParentData pData = getParentData(aid);
                        if (pData != null) {
                            List<SiblingData> siblings = pData.getAllSiblings();
                            if (!siblings.isEmpty()) {
                                eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
                            }
                        }
                    }
                }
            }
        } else if ("TYPE2".equals( EquipmentAndFacilityUtil.getType( carrierEqp ) )) {
            // Add is enabled when any PTP has a supported service type and fewer than 4 sub-ports
            // are provisioned. For example, 3 provisioned ports and SERVICETYPE OTU2 enable it,
            // while 4 ports leave it unchanged. SERVICETYPE must be a non-null ConstantI.
            List<ConstantI> provisionedPorts = EquipmentAndFacilityUtil.getProvisionedSubPorts( equipment, "PTP" );
            FacilityI[] facArray = equipment.getFacilities();
            for (FacilityI fac : facArray) {
                if (("PTP".equals( fac.getId().getType() ))
                        && (supportedServiceForSubPort
                                .contains( ((ConstantI) (fac.getAttributes().getPropertyValue( "SERVICETYPE" )))
                                        .getKey() ))
                        && (provisionedPorts.size() < 4)) {
                    eqpFacModel.getEFPUtils().getAddButton().setEnabled( true );
                }
            }
            if (equipment.getType().isPluggable()) {
                // Pluggables on a TYPE2 carrier never show the Q-based button.
                eqpFacModel.getEFPUtils().getQBasedButton().setVisible( false );
            }
        } else if ("TYPE3".equals( EquipmentAndFacilityUtil.getType( carrierEqp ) )) {
            FacilityI[] facArray = equipment.getFacilities();
            for (FacilityI fac : facArray) {
                if ("PTP".equals( fac.getId().getType() )) {
                    Object transmode = fac.getAttributes().getPropertyValue( "TRANSMODE" );
                    // The first PTP without a transmode ends the whole method, so later PTPs get
                    // no button changes.
                    if (transmode == null) {
                        return;
                    }
                    if (!fac.getPrimaryState().isInService()) {
                        // For an out-of-service PTP, more than 2 facilities disables Delete and up
                        // to 2 enables it. A 100G transmode with at most 3 facilities enables it
                        // again. Example: 3 facilities at 32GBAUD_100G end enabled, while 4
                        // facilities stay disabled.
                        if (facArray.length > 2) {
                            eqpFacModel.getEFPUtils().getDeleteButton().setEnabled( false );
                        } else {
                            eqpFacModel.getEFPUtils().getDeleteButton().setEnabled( true );
                        }
                        if (transmode.toString().contains( "100G" ) && (facArray.length <= 3)) {
                            eqpFacModel.getEFPUtils().getDeleteButton().setEnabled( true );
                        }
                    }
                    // Provisioning status and link data become visible and enabled for every TYPE3
                    // PTP the loop reaches.
                    eqpFacModel.getEFPUtils().getProvisioningStatusButton().setVisible( true );
                    eqpFacModel.getEFPUtils().getProvisioningStatusButton().setEnabled( true );
                    eqpFacModel.getEFPUtils().getLinkDataButton().setVisible( true );
                    eqpFacModel.getEFPUtils().getLinkDataButton().setEnabled( true );
                }
            }
        }

    }

    /*
     * This method provides the rate for the PTP prime facility role.
     */
    private AddChildModel.PARENT_RATE getRateForPrimeFac(FacilityI facilityI) {
        Object transMode = facilityI.getAttributes().getPropertyValue( "TRANSMODE" );
        String transmode = null;
        if (transMode != null) {
            transmode = transMode.toString();
        }
        Object value = facilityI.getAttributes().getPropertyValue( "ROLE" );
        String role = null;
        // ROLE counts only as a ConstantI key here. Any other value leaves role null, and the rate
        // stays USSM.
        if (value instanceof ConstantI) {
            role = ((ConstantI) value).getKey();
        }

        value = facilityI.getAttributes().getPropertyValue( "MAID" );
        AddChildModel.PARENT_RATE rate = AddChildModel.PARENT_RATE.USSM;

        // A missing MAID is treated like "Unknown", so no rate is derived from the transmode.
        if ((role != null) && "PRIME".equals( role ) && (transMode != null) && (value != null) && !"Unknown".equals( value.toString() )) {
            // Keeps the part after the underscore only when the transmode has exactly two parts.
            // For example, 35GBAUD_200G becomes 200G; a value with three parts stays whole,
            // matches no case and gives USSM.
            if (transmode.split( "_" ).length == 2) {
                transmode = transmode.split( "_" )[1];
            }

            // transmode is non-null here because transMode was checked above. Each listed capacity
            // maps to the rate at twice that value, for example 100G to G200 and 400G to G800.
            switch (transmode) {
                case "100G":
                    rate = AddChildModel.PARENT_RATE.G200;
                    break;
                case "150G":
                    rate = AddChildModel.PARENT_RATE.G300;
                    break;
                case "200G":
                    rate = AddChildModel.PARENT_RATE.G400;
                    break;
                case "250G":
                    rate = AddChildModel.PARENT_RATE.G500;
                    break;
                case "300G":
                    rate = AddChildModel.PARENT_RATE.G600;
                    break;
                case "350G":
                    rate = AddChildModel.PARENT_RATE.G700;
                    break;
                case "400G":
                    rate = AddChildModel.PARENT_RATE.G800;
                    break;
            }

        }
        return rate;
    }

    @Override
    protected boolean addChildModelisValid() {
        // Tightens the superclass check: exactly one selected facility, and it must not have the
        // MEMBER role.
        if (!super.addChildModelisValid()) {
            return false;
        }
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        if (selectedFacs.size() != 1) {
            return false;
        }
        FacilityI currentFac = selectedFacs.get(0);
        // ROLE must be a ConstantI or null, since it is cast without a check.
        ConstantI role = (ConstantI) currentFac.getAttributes().getPropertyValue( "ROLE" );
        if (role != null && "MEMBER".equals( role.getKey() )) {
            return false;
        }
        return true;
    }

    @Override
    public void updateStatusForPTP(FacProvPanel facProvPanel) {
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        // The carrier's type, not the pluggable's, decides whether the TYPE3 locks below apply.
        String eqpType = EquipmentAndFacilityUtil.getType( eqpFacModel.getCarrierEquipment( equipment.getId() ) );
        FacilityI currentFac = null;
        if (null != facList && !facList.isEmpty()) {
            currentFac = facList.get( 0 );
        }
        if (null != currentFac) {
            // The handler is null until handleEditButton has run at least once.
            if (null != wavelengthSpacingHandler) {
                wavelengthSpacingHandler.setWvlngthFreqStatus( currentFac );
            }
            // On a TYPE3 carrier the laser centering range and EXPRESTIMEPROV stay read-only
            // whatever the status.
            if ((null != eqpType && "TYPE3".equals( eqpType ))) {
            Component ochLaserCentrageComponent = facProvPanel.getObject( "OCHLASERCENTRANGE" );
            Component expresTimeProvComponent = facProvPanel.getObject( "EXPRESTIMEPROV" );
            if (null != ochLaserCentrageComponent) {
                ochLaserCentrageComponent.setEnabled( false );
            }
            if (null != expresTimeProvComponent) {
                expresTimeProvComponent.setEnabled( false );
            }
            }
        }

        // Runs after the status changes so the OCHTXMODE-dependent fields and the primary-state
        // rule are applied again, with the SPLI-managed attributes disabled last.
        handleOchTxMode(currentFac);
        handlePSTEditable();
        facOperationsDialog.disableAttributesForSPLIManagedYES();
    }

    /**
     * Method which gets selected item from a JComboBox Component
     * @param param Attribute for which selected item requires
     * @return String representation of selected item
     */
    protected String getSelectedValue(Object param) {
        // The parameter must name a combo box, since any other component type fails the cast.
        // Returns the selected item's key, or null when the component is missing or the selection
        // is not a ConstantI.
        JComboBox transmodeBox = (JComboBox) facProvPanel.getObject(param);
        if (transmodeBox != null) {
            Object selectedItem = transmodeBox.getSelectedItem();
            if (selectedItem instanceof ConstantI) {
                return ((Constant) selectedItem).getKey();
            }
        }
        return null;
    }

    /**
     * Method/function to add action listener on component
     * @param param attribue for which componet listener need to add.
     */
    private void addActionListener(String param) {
        // Missing or non-combo components are skipped without error, so callers may name
        // attributes the panel lacks.
        Component component = facProvPanel.getObject(param);
        if (component instanceof JComboBox) {
            ((JComboBox) component).addActionListener(componentListener);
        }

    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.PTPFacilityController#
     * handleOtherDependencies(com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel,
     * com.jalnovel.optical.equipment.FacilityI)
     */
    @Override
    public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility) {
        // Stores the add-child panel in the inherited field before NUMTS is refreshed.
        pPanel = addChildPanel;
        Map<String, JComponent> componentValues = addChildPanel.getExtraComponents();
        EquipmentI carrierEqp = null;
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }
        String eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
        JComboBox numtsBox = (JComboBox) componentValues.get("NUMTS");
        Object selectedItem = addChildPanel.getOduRateCombo().getSelectedItem();
        // The NUMTS key defaults to the selected ODU rate text and is replaced below for
        // non-pluggable equipment or for TYPE3 pluggables at 32GBAUD_200G.
        String extra = (selectedItem != null) ? selectedItem.toString() : null;
        Object selectedRate = addChildPanel.getOduRateCombo().getSelectedItem();
        if (null != selectedRate) {
            String rate = selectedRate.toString();
            // The parent AID must resolve to a facility, since its attributes are read without a
            // null check.
            FacilityI parentPTPfacility = eqpFacModel.getEqpModel().getFacilityModel()
                    .getFacility(addChildPanel.getParentAID());
            Object transMode = parentPTPfacility.getAttributes().getPropertyValue("TRANSMODE");
            if (transMode != null) {
                transMode = transMode.toString();
            }
            Object value = null;
            int ptpCount = 1;
            value = parentPTPfacility.getAttributes().getPropertyValue("MAID");
            // Example on non-pluggable equipment: with a non-blank MAID other than Unknown,
            // transmode 35GBAUD_200G and rate ODU4, extra is 2_35GBAUD_200G_ODU4. With no MAID, a
            // blank MAID or Unknown, it is 35GBAUD_200G_ODU4.
            if ((transMode != null)) {
                if (value != null && !"Unknown".equals(value.toString())) {

                    if (value.toString().trim().length() > 0) {
                        ptpCount = 2;
                    }
                } else {
                    ptpCount = 1;
                }
                if (equipment != null && !equipment.getType().isPluggable() && (null != parentPTPfacility)) {
                    if (ptpCount == 2) {
                        extra = ptpCount + "_" + transMode + "_" + rate;
                    } else {
                        extra = transMode + "_" + rate;
                    }
                }
            }
            // A TYPE3 pluggable at 32GBAUD_200G gets the transmode_rate key. Other pluggables keep
            // the bare ODU rate text.
            if ("TYPE3".equals(eqpType) && equipment.getType().isPluggable() && null != transMode
                    && transMode.toString().equals("32GBAUD_200G")) {
                extra = transMode + "_" + rate;
            }

            // The refresh rate comes from the panel's selected facility rate, not from the rate
            // text used in the key.
            eqpFacModel.getEFPUtils().refreshComponent(numtsBox, "NUMTS", carrierEqp,
                    addChildPanel.getSelectedFacilityRate(equipment), extra);
        }
    }

    /**
     * Method/function to handle type3 on Facility edit dispatch.
     */
    private void handleComponentForType3() {
        if (null != facProvPanel) {
            EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            String eqpType = null;
            if (null != carrierEqp) {
                eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
            }
            // Runs only for a pluggable whose AID contains PCFP2 on a TYPE3 carrier, and only when
            // its CTYPE contains DCO; CTYPE must be present for that check.
            if (null != eqpType && "TYPE3".equals(eqpType) && null != equipment
                    && equipment.getAID().toString().contains("PCFP2")) {
                if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
                    List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
                    FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();
                    JComboBox transModeComponent = (JComboBox) facProvPanel.getObject("TRANSMODE");
                    JComboBox wavelengthComponent = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHPROV");
                    JMarginTextField ochtxPwrComponent = (JMarginTextField) facProvPanel.getObject("OCHTXPWR");
                    JMarginTextField freqComponent = (JMarginTextField) facProvPanel.getObject("OCHTXFREQPROV");
                    JComboBox wavelengthSpacingComponent = (JComboBox) facProvPanel
                            .getObject("OCHTXWVLNGTHSPACING");
                    JComboBox reachClassComponent = (JComboBox) facProvPanel.getObject("REACHCLASS");
                    JComboBox ochCdaComponent = (JComboBox) facProvPanel.getObject("OCHCCDA");
                    JComboBox ochCarrierCentringComponent = (JComboBox) facProvPanel
                            .getObject("OCHCARRIERCENTERINGMODE");
                    JMarginTextField ochLaserCentrageComponent = (JMarginTextField) facProvPanel
                            .getObject("OCHLASERCENTRANGE");
                    JMarginTextField expresTimeProvComponent = (JMarginTextField) facProvPanel
                            .getObject("EXPRESTIMEPROV");
                    JComboBox tuningModeComponent = (JComboBox) facProvPanel.getObject("TUNINGMODE");
                    JComboBox linkOptmodeComponent = (JComboBox) facProvPanel.getObject("LINKOPTMODE");
                    JMarginTextField ochTxDispProvComponent = (JMarginTextField) facProvPanel
                            .getObject("OCHTXDISPPROV");
                    JComboBox ochTxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");
                    JMarginTextField pathDispProvComponent = (JMarginTextField) facProvPanel.getObject("PATHDISPPROV");
                    Component fecFormatCombo = facProvPanel.getObject("FECFRMT");
                    Component prefecSdthlev = facProvPanel.getObject("PREFECSDTHLEV");
                    Component prefecSfthlev = facProvPanel.getObject("PREFECSFTHLEV");
                    JMarginTextField rxPwrLthr = (JMarginTextField) facProvPanel.getObject("RXPWRLTHR");
                    // Stored values are captured before any refresh so that each field can be
                    // reset to the facility's own value once its options are reloaded.
                    Object transmodeValue = null;
                    Object wavelengthValue = null;
                    Object ochtxPwrValue = null;
                    Object wavelengthSpacingValue = null;
                    Object reachClassValue = null;
                    Object ochCdaValue = null;
                    Object ochCarrierCentringValue = null;
                    Object tuningModeValue = null;
                    Object linkOptmodeValue = null;
                    Object ochTxDispProvValue = null;
                    Object ochTxModeValue = null;
                    Object pathDispProvValue = null;
                    Object ochtxFreqProv = null;
                    Object rxPwrLthrValue = null;
                    if (null != selectedFacs) {
                        transmodeValue = selectedFacs[0].getAttributes().getPropertyValue("TRANSMODE");
                        wavelengthValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXWVLNGTHPROV");
                        ochtxPwrValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXPWR");
                        wavelengthSpacingValue = selectedFacs[0].getAttributes()
                                .getPropertyValue("OCHTXWVLNGTHSPACING");
                        reachClassValue = selectedFacs[0].getAttributes().getPropertyValue("REACHCLASS");
                        ochCdaValue = selectedFacs[0].getAttributes().getPropertyValue("OCHCCDA");
                        ochCarrierCentringValue = selectedFacs[0].getAttributes()
                                .getPropertyValue("OCHCARRIERCENTERINGMODE");
                        tuningModeValue = selectedFacs[0].getAttributes().getPropertyValue("TUNINGMODE");
                        linkOptmodeValue = selectedFacs[0].getAttributes().getPropertyValue("LINKOPTMODE");
                        ochTxDispProvValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXDISPPROV");
                        ochTxModeValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXMODE");
                        pathDispProvValue = selectedFacs[0].getAttributes().getPropertyValue("PATHDISPPROV");
                        ochtxFreqProv = selectedFacs[0].getAttributes().getPropertyValue("OCHTXFREQPROV");
                        rxPwrLthrValue = selectedFacs[0].getAttributes().getPropertyValue("RXPWRLTHR");
                    }
                    // The transmode list key is the PEC itself for the two listed PEC values, and
                    // the carrier type followed by _DCO for any other.
                    String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
                    if (null != transModeComponent) {
                        String extra = null;
                        if (null != eqpPec && (("180-2111-900".equals(eqpPec) || "180-2110-900".equals(eqpPec)))) {
                            extra = eqpPec;
                        } else {
                            extra = eqpType + "_" + "DCO";
                        }
                        eqpFacModel.getEFPUtils().refreshComponent(transModeComponent, "TRANSMODE", carrierEqp,
                                eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), extra);
                        // A stored 100G transmode removes 32GBAUD_200G and locks FEC format and
                        // both pre-FEC thresholds, but only when all three exist. A stored
                        // 32GBAUD_200G removes both 100G entries.
                        if ("28GBAUD_100G".equals(String.valueOf(transmodeValue))
                                || "32GBAUD_100G".equals(String.valueOf(transmodeValue))) {
                            transModeComponent.removeItem(new Constant("32GBAUD_200G"));
                            if ((fecFormatCombo != null && prefecSdthlev != null && prefecSfthlev != null)) {
                                fecFormatCombo.setEnabled(false);
                                prefecSdthlev.setEnabled(false);
                                prefecSfthlev.setEnabled(false);
                            }
                        } else if ("32GBAUD_200G".equals(String.valueOf(transmodeValue))) {
                            transModeComponent.removeItem(new Constant("28GBAUD_100G"));
                            transModeComponent.removeItem(new Constant("32GBAUD_100G"));
                        }
                        // Because ComponentListener is already attached, this selection can
                        // trigger the transmode cascade.
                        transModeComponent.setSelectedItem(transmodeValue);
                    }
                    if (null != wavelengthComponent) {
                        eqpFacModel.getEFPUtils().refreshComponent(wavelengthComponent, "OCHTXWVLNGTHPROV", carrierEqp,
                                eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), eqpType + "_" + "CFP2-DCO");
                        wavelengthComponent.setSelectedItem(wavelengthValue);
                    }
                    if (null != ochtxPwrComponent) {
                        // The OCHTXPWR key is USSM_ plus the carrier type and CFP2-DCO, with the
                        // PEC used in place of CFP2-DCO for one listed PEC value.
                        String extra = "USSM" + "_" + eqpType;
                        if (null != eqpPec && ("180-2110-900".equals(eqpPec))) {
                            extra = extra + "_" + eqpPec;
                        } else {
                            extra = extra + "_" + "CFP2-DCO";
                        }
                        eqpFacModel.getEFPUtils().refreshComponent(ochtxPwrComponent, "OCHTXPWR", carrierEqp,
                                eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), extra);
                        // OCHTXPWR must be stored on the facility, since its value is converted
                        // with toString without a null check.
                        ochtxPwrComponent.setText(ochtxPwrValue.toString());
                    }
                    if (null != wavelengthSpacingComponent) {
                        eqpFacModel.getEFPUtils().refreshComponent(wavelengthSpacingComponent, "OCHTXWVLNGTHSPACING",
                                carrierEqp, eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
                                eqpType + "_" + "CFP2-DCO");
                        wavelengthSpacingComponent.setSelectedItem(wavelengthSpacingValue);

                    }
                    if (null != reachClassComponent) {
                        eqpFacModel.getEFPUtils().refreshComponent(reachClassComponent, "REACHCLASS", carrierEqp,
                                eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
                                "USSM" + "_" + eqpType + "_" + "CFP2-DCO");
                        reachClassComponent.setSelectedItem(reachClassValue);
                    }
                    if (null != ochCdaComponent) {
                        eqpFacModel.getEFPUtils().refreshComponent(ochCdaComponent, "OCHCCDA", carrierEqp,
                                eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
                                "USSM" + "_" + eqpType + "_" + "CFP2-DCO");
                        ochCdaComponent.setSelectedItem(ochCdaValue);
                    }
                    if (null != ochCarrierCentringComponent) {
                        eqpFacModel.getEFPUtils().refreshComponent(ochCarrierCentringComponent, "OCHCARRIERCENTERINGMODE",
                                carrierEqp, eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
                                "USSM" + "_" + eqpType + "_" + "CFP2-DCO");
                        ochCarrierCentringComponent.setSelectedItem(ochCarrierCentringValue);
                    }
                    // The laser centering range and EXPRESTIMEPROV are reloaded for their limits
                    // but always left disabled.
                    if (null != ochLaserCentrageComponent) {
                        eqpFacModel.getEFPUtils().refreshComponent(ochLaserCentrageComponent, "OCHLASERCENTRANGE", carrierEqp,
                                eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), eqpType + "_" + "CFP2-DCO");
                        ochLaserCentrageComponent.setEnabled(false);
                    }
                    if (null != expresTimeProvComponent) {
                        eqpFacModel.getEFPUtils().refreshComponent(expresTimeProvComponent, "EXPRESTIMEPROV", carrierEqp,
                                eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), eqpType + "_" + "CFP2-DCO");
                        expresTimeProvComponent.setEnabled(false);
                    }
                    if (null != tuningModeComponent) {
                        eqpFacModel.getEFPUtils().refreshComponent(tuningModeComponent, "TUNINGMODE", carrierEqp,
                                eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
                                "USSM" + "_" + eqpType + "_" + "CFP2-DCO");
                        tuningModeComponent.setSelectedItem(tuningModeValue);
                    }
                    if (null != linkOptmodeComponent) {
                        // LINKOPTMODE is keyed on the stored transmode, not on the combo's current
                        // selection.
                        eqpFacModel.getEFPUtils().refreshComponent(linkOptmodeComponent, "LINKOPTMODE", carrierEqp,
                                                eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
                                                (transmodeValue != null) ? transmodeValue.toString() : null);
                        linkOptmodeComponent.setSelectedItem(linkOptmodeValue);
                    }
                    if (null != ochTxModeComponent) {
                        eqpFacModel.getEFPUtils().refreshComponent(ochTxModeComponent, "OCHTXMODE", carrierEqp,
                                eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), "USSM" + "_" + eqpType + "_" + "CFP2-DCO");
                        ochTxModeComponent.setSelectedItem(ochTxModeValue);
                    }
                    if (null != ochTxDispProvComponent) {
                        eqpFacModel.getEFPUtils().refreshComponent(ochTxDispProvComponent,
                                                "OCHTXDISPPROV",
                                                carrierEqp,
                                                eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
                                                (transmodeValue != null) ? transmodeValue.toString() : null);
                        // The stored OCHTXDISPPROV must be non-null, since it is converted with
                        // toString.
                        ochTxDispProvComponent.setText(ochTxDispProvValue.toString());
                    }
                    if (null != pathDispProvComponent) {
                        // PATHDISPPROV is not refreshed; it only shows its stored value and stays
                        // locked.
                        pathDispProvComponent.setText(pathDispProvValue.toString());
                        pathDispProvComponent.setEnabled(false);
                    }
                    if (null != freqComponent) {
                        eqpFacModel.getEFPUtils().refreshComponent(freqComponent, "OCHTXFREQPROV", carrierEqp,
                                eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), "CFP2-DCO");
                        freqComponent.setText(ochtxFreqProv.toString());
                    }
                    if (null != rxPwrLthr) {
                        // The RXPWRLTHR key starts as the PEC. For PEC 180-2120-900, _OTUC2 is
                        // added at 32GBAUD_200G and _OTU4 at either 100G transmode.
                        String extra = eqpPec;
                        if (transmodeValue != null) {
                            if ("180-2120-900".equals(eqpPec)) {
                                if (transmodeValue.toString().equals("32GBAUD_200G"))
                                    extra += "_OTUC2";
                                else if (transmodeValue.toString().equals("32GBAUD_100G")
                                        || transmodeValue.toString().equals("28GBAUD_100G"))
                                    extra += "_OTU4";
                            }

                        }
                        // Uses the inherited rate field rather than the selected facility's rate.
                        // The stored value must be a ConstantI.
                        eqpFacModel.getEFPUtils().refreshComponent(rxPwrLthr, "RXPWRLTHR", carrierEqp, rate, extra);
                        ConstantI rxPwrLtrValue = (ConstantI) selectedFacs[0].getAttributes().getPropertyValue("RXPWRLTHR");
                        rxPwrLthr.setText(rxPwrLtrValue.getKey());
                    }
                }
            }
        }
    }

    @Override
    public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType, ParentData parentData) {
        // Example: a pluggable with a PCFP2 AID and DCO CTYPE on a TYPE3 carrier at 32GBAUD_200G
        // gives TYPE3_PCFP2_DCO_OTUC2. At 100G it gives TYPE3_PCFP2_DCO with no OTU4 suffix, and a
        // pluggable on any other carrier gives null.
        String specific = null;
        if (equipment.getType().isPluggable()) {
            String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
            if ("TYPE3".equals(eqpType)) {
                specific = eqpType;
                if (equipment.getAID().toString().contains("PCFP2")) {
                    specific = specific + "_" + "PCFP2";
                    if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")) {
                        specific = specific + "_" + "DCO";
                        FacilityI[] facilities = equipment.getFacilities(rate);
                        if (facilities != null && facilities.length > 0) {
                            Object transMode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");
                            if (null != transMode && transMode.toString().equals("32GBAUD_200G")) {
                                specific = specific + "_" + "OTUC2";
                            }
                        }
                    }
                }
            }
        } else {
            // Non-pluggable equipment uses its own type as the key.
            String eqpType = EquipmentAndFacilityUtil.getType(equipment);
            specific = eqpType;
        }
        return specific;
    }

    /**
     * Enables or Disables the text fields based on PST
     */
    protected void handlePSTEditable() {
        if (null != facProvPanel) {
            EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment( equipment.getId() );
            String eqpType = null;
            if (null != carrierEqp) {
                eqpType = EquipmentAndFacilityUtil.getType( carrierEqp );
            }
            // On a TYPE2 carrier, wavelength provisioning is locked while the selected primary
            // state reads IS, ignoring case, and unlocked otherwise. The PRIMARY_STATE combo and
            // its selection must exist.
            if ((null != eqpType && "TYPE2".equals( eqpType ))) {
                JComboBox primaryStateCombo = (JComboBox) facProvPanel.getObject( "PRIMARY_STATE" );
                if (primaryStateCombo.getSelectedItem().toString().equalsIgnoreCase( "IS" )) {
                    EquipmentAndFacilityUtil.setFieldEnableDisble( false, "OCHTXWVLNGTHPROV", facProvPanel );
                } else {
                    EquipmentAndFacilityUtil.setFieldEnableDisble( true, "OCHTXWVLNGTHPROV", facProvPanel );
                }
            }
        }
    }

    /**
     * Method/function to fetch baud from transmode attribute.
     *
     * @param transmode
     *            selected transmode
     * @return baud
     */
    protected String getBaud(String transmode) {
        String baud = null;
        if (transmode != null) {
            // Splits into at most three parts, and a baud is returned only when all three exist.
            // For example, 32GBAUD_200G_X gives 32GBAUD, while the two-part 32GBAUD_200G gives
            // null.
            String[] arrOftransmode = transmode.split("_", 3);
            if (arrOftransmode.length > 2) {
                baud = arrOftransmode[0];
            }
        }
        return baud;
    }

    /**
     * Method/function to handle other dependent components
     */
    protected void handleOtherComponents() {
        // Currently only the transmode list rebuild, which itself ends with the full transmode
        // cascade.
        handleTransmodeValues();
    }

    /**
     * Method/function to fetch transRate from transmode value.
     *
     * @param transmode
     *            selected tranasmode
     * @return transrate
     */
    protected String getTransmodeRate(Object transmode) {
        if (transmode != null) {
            // Same three-part rule as getBaud but returns the middle part, so 56GBAUD_400G_X gives
            // 400G and 56GBAUD_400G gives null.
            String[] arrOftransmode = transmode.toString().split("_", 3);
            if (arrOftransmode.length > 2) {
                return arrOftransmode[1];
            }
        }
        return null;
    }
    /**
     * Method/function to handle components related to transmode.
     */
    protected void handleTransmodeValues() {
        if ((facProvPanel != null) && (facProvPanel.getObject("TRANSMODE") != null)) {
            JComboBox transmode = (JComboBox) facProvPanel.getObject("TRANSMODE");
            AttrInventoryModel model = USSMCardController.getAttrInventoryModel((Viking) (eqpFacModel.getSession()));
            // The transmode list comes from the card's attribute inventory for this equipment id.
            // A null or empty list keeps the current items.
            List<Constant> transmodeList = model.getTransModesList((Id) equipment.getId());
            if (null != transmodeList && !transmodeList.isEmpty()) {
                // The listener is detached while the items are cleared and re-added, so the
                // intermediate selections do not trigger the cascade.
                transmode.removeActionListener(componentListener);
                transmode.removeAllItems();
                for (Constant item : transmodeList) {
                    transmode.addItem(item);
                }
            }
            // Reselects the stored transmode. With more than one facility selected, a Constant
            // built from null is passed.
            transmode.setSelectedItem(new Constant(getSelectedFacTransMode()));
            transmode.addActionListener(componentListener);
            // Runs the cascade once, explicitly, after the listener has been re-attached.
            handleTransmodeChange();
        }
    }

    /**
     * helper function to get transmode of selected facility.
     *
     * @return String
     */
    private String getSelectedFacTransMode() {
        // Returns the stored TRANSMODE key only for a single selection; the attribute must be a
        // Constant.
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        if (selectedFacs.size() == 1) {
            FacilityI facilityI = selectedFacs.get(0);
            if (facilityI.getAttributes().getPropertyValue("TRANSMODE") != null) {
                return ((Constant) facilityI.getAttributes().getPropertyValue("TRANSMODE")).getKey();
            }
        }
        return null;
    }
}
