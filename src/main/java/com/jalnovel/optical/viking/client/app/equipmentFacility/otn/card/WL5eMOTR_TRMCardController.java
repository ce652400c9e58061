/*
 * Builds and drives the add-facility dialog for a WL5eMOTR TRM card, supplies this card's facility
 * controllers, and decides whether the add button is enabled. handleAddButton creates an anonymous
 * FacilityAddDialog. Its getPanel builds one provisioning panel per addable rate and wires
 * listeners onto it. Its handleOkApplyButton assembles AIDs from the selected rate, shelf, slot,
 * port and subport, then hands them with the edited data to the model's addFacility. Before
 * showing the dialog, the outer method adjusts wavelength and primary-state controls on family 119
 * panels, and after show() it disables OK/Apply when link optimization mode starts at NULL.
 * handleAddFacilityBlocking relies on a chain of profile and port checks over existing PTP
 * facilities of the carrier equipment.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.OCnSelectionPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.SelectionPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.WL5eMOTR_PTPonTRMFacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.WaveLengthSpacingHandler;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory.AttrInventoryModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.TCMCTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.TCMTTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WL5eMOTR_ETTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WL5eMOTR_FLEXO_TRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WL5eMOTR_ODUCTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WL5eMOTR_ODUTTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WL5eMOTR_OTUTTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WL5eMOTR_PTPonTRMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This is card controller class for the WL5eMOTR_TRM card.
 */
public class WL5eMOTR_TRMCardController extends TRMCardController {
    /** List of facility controllers. */
    private List< GenericFacilityController > facilityControllers;

    /**
     * Constructs a new card controller for the specified card.
     * <p>
     *
     * @param eqpFacModel
     *            equipment facility model
     * @param efpContext
     *            equipment facility panel context
     */
    public WL5eMOTR_TRMCardController(final EquipmentFacilityModelI eqpFacModel,
            final EquipFacApplicationContext efpContext) {
        // Both arguments go to TRMCardController; facilityControllers stays null until
        // getFacilityControllers is first called.
        super( eqpFacModel, efpContext );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAddButton() {
        // The rates are fetched before the dialog exists and are passed to getPanel further down,
        // so getPanel's parameter receives this same list.
        final List< FacilityRateI > addableRates = this.getAddableFacilityRates();
        // The dialog is kept in facOperationsDialog so the link optimization listener and the code
        // after show() can reach its provisioning dialog.
        this.facOperationsDialog = new FacilityAddDialog( this.eqpFacModel, this ) {

            /**
             * {@inheritDoc}
             */
            @Override
            public SelectionPanel getPanel( final List< FacilityRateI > addableFacRates ) {
                FacProvPanel facilityProvPanel = null;
                // Each call to getPanel replaces the selection panel with a new OCnSelectionPanel,
                // then registers one entry per rate on it.
                this.selectionPanel = new OCnSelectionPanel( eqpFacModel, this.cardController.getEquipment() );
                for ( final FacilityRateI facRate : addableFacRates ) {
                    // Every rate gets its own WL5eMOTR_PTPonTRMFacProvPanel built from the card's
                    // equipment and shelf; the 2 and null arguments are passed as they stand.
                    facilityProvPanel = new WL5eMOTR_PTPonTRMFacProvPanel( eqpFacModel, this.cardController.getEquipment(),
                            facRate, this.cardController.getShelf(), 2, null );
                    if ( facilityProvPanel != null ) {
                        // Only the ADJ rate's panel receives the expected far-end address wiring
                        // below.
                        if ( facRate.getKey().equals( "ADJ" ) ) {
                            final Component expFarEndAddButton = ( facilityProvPanel )
                                    .getComponentFromEditPanelList( "PADDRFORM",
                                            EquipFacResourcesI.EXPFARENDADDR_BUILDERDLG_BUTTONTEXT );
                            // The builder listener is attached only when the component found under
                            // PADDRFORM is a JButton.
                            if ( ( expFarEndAddButton != null ) && ( expFarEndAddButton instanceof JButton ) ) {
                                ( ( JButton ) expFarEndAddButton ).addActionListener( new ActionListener() {

                                    @Override
                                    public void actionPerformed( final ActionEvent evt ) {
                                        // A click opens the expected far-end address handling on
                                        // the card controller, using the outer model's session
                                        // cast to Viking.
                                        cardController.expectedFarEndAddressButtonHandler(
                                                provDialog, ( Viking ) WL5eMOTR_TRMCardController.this.eqpFacModel.getSession() );

                                    }
                                } );
                            }
                            // PROVFEADDR is looked up directly by key, while the form combo is
                            // reached through its attribute label in the edit component map.
                            final Object feAddrTextField = ( facilityProvPanel ).getObject( "PROVFEADDR" );
                            final String expFEAFLabel = ( facilityProvPanel )
                                    .getAttributeLabel( "PADDRFORM" );
                            final JPanel expFarEndAddrFormPanel = ( JPanel ) ( facilityProvPanel )
                                    .getEditComponentMap().get( expFEAFLabel );
                            // Child 0 of the address form panel is taken as the form combo; the
                            // listener is added only if that child is a JComboBox.
                            final Component expFarEndAddCombo = expFarEndAddrFormPanel.getComponent( 0 );
                            if ( ( expFarEndAddCombo != null ) && ( expFarEndAddCombo instanceof JComboBox<?> ) ) {
                                ( ( JComboBox< ? > ) expFarEndAddCombo ).addActionListener( new ActionListener() {

                                    @Override
                                    public void actionPerformed( final ActionEvent evt ) {
                                        // Choosing NULL disables the builder button, clears the
                                        // address field and makes it read-only. Any other choice
                                        // re-enables both but keeps the text, so switching from
                                        // NULL to another form leaves an editable, empty field.
                                        if ( ( ( JComboBox< ? > ) expFarEndAddCombo ).getSelectedItem().toString()
                                                .equals( "NULL" ) ) {
                                            expFarEndAddButton.setEnabled( false );
                                            if ( feAddrTextField instanceof JTextField ) {
                                                ( ( JTextField ) feAddrTextField ).setEditable( false );
                                                ( ( JTextField ) feAddrTextField ).setText( "" );
                                            }
                                        } else {
                                            expFarEndAddButton.setEnabled( true );
                                            if ( feAddrTextField instanceof JTextField ) {
                                                ( ( JTextField ) feAddrTextField ).setEditable( true );
                                            }
                                        }
                                    }
                                } );
                            }
                            // Runs once, after the listeners are attached, with the whole panel;
                            // the combo listener above reacts only to later selections.
                            this.cardController.updateExpFarEndAddrButton( facilityProvPanel );
                        }
                        // For non-pluggable equipment, the PTP panel's two pre-FEC threshold
                        // labels get fixed texts with a dB unit. The labels are looked up by the
                        // hash code of their attribute key, and the texts are set only when both
                        // are found.
                        if ( !WL5eMOTR_TRMCardController.this.equipment.getType().isPluggable()
                                && facRate.getKey().equals( "PTP" ) ) {
                            final JLabel prefecsdthlev = ( facilityProvPanel )
                                    .getLabel( ( "PREFECSDTHLEV" ).hashCode() );
                            final JLabel prefecsfthlev = ( facilityProvPanel )
                                    .getLabel( ( "PREFECSFTHLEV" ).hashCode() );
                            if ( ( prefecsfthlev != null ) && ( prefecsdthlev != null ) ) {
                                prefecsfthlev.setText( "Pre-FEC signal fail threshold (dB)" );
                                prefecsdthlev.setText( "Pre-FEC signal degrade threshold (dB)" );
                            }
                        }

                        // enable the Ok/Apply button once a link optimization
                        // mode other than NULL is selected.
                        final JComboBox< ? > linkOptModeCombo = ( JComboBox< ? > ) ( facilityProvPanel )
                                .getObject( ( "LINKOPTMODE" ).hashCode() );

                        // This listener only ever enables object 1 of the provisioning dialog. The
                        // one place that disables it is the check after show(), so choosing NULL
                        // again later does not disable it.
                        if ( linkOptModeCombo != null ) {
                            linkOptModeCombo.addActionListener( new ActionListener() {

                                @Override
                                public void actionPerformed( final ActionEvent arg0 ) {

                                    if ( ( linkOptModeCombo.getSelectedItem() != null )
                                            && !linkOptModeCombo.getSelectedItem().equals( new Constant( "NULL" ) ) ) {

                                        // facOperationsDialog is read when the event fires, not
                                        // when the listener is created, so the listener uses
                                        // whatever dialog the field holds at that moment.
                                        WL5eMOTR_TRMCardController.this.facOperationsDialog.getProvDialog().getObject( 1 )
                                                .setEnabled( true );
                                    }

                                }
                            } );
                        }

                        // loadAddView runs on the panel before it is registered as a selection
                        // type.
                        this.loadAddView( facilityProvPanel, this.cardController.getEquipment() );
                        this.selectionPanel.addSelectionType( facRate, facilityProvPanel );
                    }
                }
                // The returned panel holds one selection entry for each rate in the list.
                return this.selectionPanel;
            }

            /**
             * Handles apply or OK button clicked.
             */
            @Override
            protected void handleOkApplyButton() {
                // Busy is set at the start; within this method it is cleared again only in the
                // catch block.
                this.provDialog.setBusy( true );
                try {
                    if ( this.provDialog.getContent() instanceof SelectionPanel ) {
                        // Nothing is added unless the dialog content is a SelectionPanel; its
                        // selected item becomes the rate.
                        final FacilityRateI selectedRate = (FacilityRateI)((SelectionPanel) this.provDialog.getContent())
                                .getSelectedItem();
                        // The AID starts as rate-shelf-slot-, so a PTP rate on shelf 1, slot 3
                        // gives "PTP-1-3-".
                        final Id id = new VikingId( this.cardController.getEquipment().getAID(), false, true );
                        final StringBuilder aid = new StringBuilder( selectedRate.getKey() ).append( "-" );
                        aid.append( id.getShelfId() ).append( "-" );
                        aid.append( id.getSlot() ).append( "-" );
                        final FacProvPanel facProvPanel = EquipmentAndFacilityUtil.getFacProvPanel( this.provDialog );

                        JComboBox subPort = null;
                        String subPortNumber = null;

                        // A port taken from the equipment's own AID wins. Otherwise the PORT
                        // combo's value is used, and 11 is used when there is no panel or no
                        // combo. For example, equipment with no port and PORT showing 5 gives
                        // "PTP-1-3-5".
                        if ( id.getPort() > 0 ) {
                            aid.append( id.getPort() );
                        } else {
                            int portNumber = 11;

                            if ( null != facProvPanel ) {
                                final JComboBox port = ( JComboBox ) facProvPanel.getObject( ( "PORT" ) );

                                if ( null != port ) {
                                    // parseInt throws NumberFormatException for a non-numeric
                                    // item; that ends in the catch block, which logs it and clears
                                    // busy.
                                    portNumber = Integer.parseInt( port.getSelectedItem().toString() );
                                }
                            }

                            aid.append( portNumber );
                        }

                        // A subport value is taken only when the SUBPORT combo exists and is both
                        // visible and enabled.
                        subPort = ( JComboBox ) facProvPanel.getObject( ( "SUBPORT" ) );
                        if ( ( null != subPort ) && subPort.isVisible() && subPort.isEnabled() ) {
                            subPortNumber = subPort.getSelectedItem().toString();
                        }

                        final List< StringBuilder > aidList = new ArrayList< StringBuilder >();
                        // A specific subport appends "S" and its value, as in "PTP-1-3-5S2"; ALL
                        // and N/A leave the base AID unchanged.
                        if ( ( null != subPortNumber ) && !subPortNumber.equals( "ALL" )
                                && !subPortNumber.equals( "N/A" ) ) {
                            aid.append( "S" + subPortNumber );
                        }

                        StringBuilder tempAid = null;
                        // For ALL, each combo item produces the base AID plus "S" and the item
                        // text, and N/A and ALL items are skipped. Items ALL, 1, 2 give
                        // "PTP-1-3-5S1" and "PTP-1-3-5S2". tempAid is set for every item, skipped
                        // ones included, which keeps the base AID out of the list below.
                        if ( ( null != subPortNumber ) && subPortNumber.equals( "ALL" ) ) {
                            for ( int subPortnum = 0; subPortnum < subPort.getItemCount(); subPortnum++ ) {
                                tempAid = new StringBuilder( aid + "S" + subPort.getItemAt( subPortnum ) );
                                if ( !subPort.getItemAt( subPortnum ).equals( new Constant( "N/A" ) )
                                        && !subPort.getItemAt( subPortnum ).equals( new Constant( "ALL" ) ) ) {
                                    aidList.add( tempAid );
                                }
                            }
                        }

                        // For a PTP add, existing PTP facilities on this equipment are counted to
                        // choose the suffix below.
                        if ( "PTP".equals( selectedRate.getKey() ) ) {
                            int count = 0;
                            FacilityI ptpFacility = null;
                            final FacilityI[] facilities = WL5eMOTR_TRMCardController.this.equipment.getFacilities();
                            int usedPort = 0;
                            for ( final FacilityI facility : facilities ) {
                                if ( facility.getRate() != null && facility.getRate().toString().equals( "PTP" ) ) {
                                    count++;
                                    usedPort = facility.getId().getPort();
                                }
                            }
                            // For PECs that isiOPSPec accepts, the first PTP gets P1 and any later
                            // one P2. The suffix goes on the base AID and on every expanded AID,
                            // so with no existing PTP the result is "PTP-1-3-5P1".
                            if ( (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil.getEquipmentPEC(WL5eMOTR_TRMCardController.this.equipment)))) {

                                if ( count < 1 ) {
                                    aid.append( "P1" );

                                } else {
                                    aid.append( "P2" );
                                }
                                for ( final StringBuilder expandedAid : aidList ) {
                                    expandedAid.append( count < 1 ? "P1" : "P2" );
                                }

                            }
                        }

                        // The base AID is listed only when no ALL expansion took place, so the
                        // list holds either that single AID or the expanded ones.
                        if ( tempAid == null ) {
                            aidList.add( aid );
                        }

                        this.cardController.getEfpContext().showStatus( ADD_FAC );
                        // PORT and SUBPORT are removed because their values are already in the
                        // AIDs. A PAID of "-" is dropped, and TRANSMODETYPE and BAUD are always
                        // removed before sending.
                        final Map< String, ConstantI > changedData = this.getData();

                        changedData.remove( "PORT" );
                        changedData.remove( "SUBPORT" );

                        if ( changedData.containsKey( "PAID" ) && changedData.get( "PAID" ).toString().equals( "-" ) ) {
                            changedData.remove( "PAID" );
                        }

                        changedData.remove( "TRANSMODETYPE" );
                        changedData.remove( "BAUD" );
                        // addFacility runs only when a provisioning panel exists and
                        // validatePanelTextfieldRange returns false. It receives the equipment
                        // type, the rate's command verb and family, the AID list, the remaining
                        // data and the type's associated facility rate.
                        if ( null != facProvPanel && !this.validatePanelTextfieldRange( changedData, facProvPanel ) ) {
                            WL5eMOTR_TRMCardController.this.eqpFacModel.addFacility( this.cardController,
                                    this.cardController.getEquipment().getType(), selectedRate.getCommandVerb(), aidList,
                                    selectedRate.getFamily(), changedData,
                                    this.cardController.getEquipment().getType().getAssociatedFacilityRate() );
                        }
                    }
                } catch ( final Exception exception ) {
                    // Any failure above is logged, and busy is cleared so the dialog can be used
                    // again.
                    Context.logError( "Add facility operation could not be completed", exception );
                    this.provDialog.setBusy( false );

                }
            }
        };
        // getPanel is called directly here, before show(), with the rates fetched at the start.
        final SelectionPanel selectionPanel = ( (FacilityAddDialog) this.facOperationsDialog ).getPanel( addableRates );
        for ( final FacilityRateI facilityRate : addableRates ) {

            // Only family 119 panels get this treatment; the number of existing PTP facilities on
            // the equipment chooses the branch.
            if ( facilityRate.getFamily() == 119 ) {
                final FacProvPanel facProvPanel = ( FacProvPanel ) selectionPanel.getPanel( facilityRate );
                final FacilityI[] facilities = this.equipment.getFacilities();

                int count = 0;
                for ( final FacilityI facility : facilities ) {

                    if ( facility.getRate() != null && facility.getRate().toString().equals( "PTP" ) ) {
                        count++;
                    }
                }

                final JComboBox wavlengthSpacing = ( JComboBox ) facProvPanel.getObject( "OCHTXWVLNGTHSPACING" );
                // With no PTP yet, a WaveLengthSpacingHandler is attached to the spacing combo and
                // run once for the current value. With one or more, the wavelength combo and
                // transmit frequency field are disabled instead. With no PTP and no spacing combo,
                // neither branch runs.
                if ( null != wavlengthSpacing && count < 1 ) {
                    final WaveLengthSpacingHandler wavelengthSpacingHandler = new WaveLengthSpacingHandler( facProvPanel,
                            this.currentFac, false );
                    wavlengthSpacing.addItemListener( wavelengthSpacingHandler );
                    wavelengthSpacingHandler.handleTxWvLenghtSpacCombo( facProvPanel );
                } else if ( count >= 1 ) {

                    final JComboBox wlCombo = ( JComboBox ) facProvPanel.getObject( "OCHTXWVLNGTHPROV" );
                    final JMarginTextField txFreq = ( JMarginTextField ) facProvPanel.getObject( "OCHTXFREQPROV" );

                    if ( null != wlCombo && null != txFreq ) {
                        wlCombo.setEnabled( false );
                        txFreq.setEnabled( false );
                    }
                }

                // The primary-state handler is run once so the panel reflects the initial
                // PRIMARY_STATE value.
                final JComboBox primary = ( JComboBox ) facProvPanel.getObject( "PRIMARY_STATE" );
                if ( primary != null ) {
                    facProvPanel.handlePriValueChange( primary );
                }

            }
        }
        ( (FacilityAddDialog) this.facOperationsDialog).show();
        // After show(), the provisioning panel is fetched again; a NULL link optimization mode
        // disables object 1 until the getPanel listener sees a different value.
        final FacProvPanel facProvPanel = EquipmentAndFacilityUtil
                .getFacProvPanel( this.facOperationsDialog.getProvDialog() );
        if ( facProvPanel != null ) {
            final JComboBox linkOptModeCombo = ( JComboBox ) facProvPanel.getObject( "LINKOPTMODE" );
            if ( linkOptModeCombo != null ) {
                if ( ( linkOptModeCombo.getSelectedItem() != null )
                        && linkOptModeCombo.getSelectedItem().equals( new Constant( "NULL" ) ) ) {
                    this.facOperationsDialog.getProvDialog().getObject( 1 ).setEnabled( false );
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List< GenericFacilityController > getFacilityControllers() {
        // Built lazily, once; later calls return the same list instance. Nine controllers are
        // added, and the initial capacity of 6 only sizes the first backing array.
        if ( this.facilityControllers == null ) {
            this.facilityControllers = new ArrayList< GenericFacilityController >( 6 );
            this.facilityControllers.add( new GenericFacilityController( this.eqpFacModel, this.efpContext ) );
            this.facilityControllers.add( new WL5eMOTR_PTPonTRMFacilityController( this.eqpFacModel, this.efpContext ) );
            
            this.facilityControllers.add( new WL5eMOTR_OTUTTPonTRMFacilityController( this.eqpFacModel,this.efpContext));
            this.facilityControllers
                    .add( new WL5eMOTR_ETTPonTRMFacilityController( this.eqpFacModel, this.efpContext ) );

            this.facilityControllers
                    .add( new WL5eMOTR_ODUTTPonTRMFacilityController( this.eqpFacModel, this.efpContext ) );
            this.facilityControllers
                    .add( new WL5eMOTR_ODUCTPonTRMFacilityController( this.eqpFacModel, this.efpContext ) );
            this.facilityControllers
                    .add( new WL5eMOTR_FLEXO_TRMFacilityController( this.eqpFacModel, this.efpContext ) );

            this.facilityControllers.add( new TCMCTPonTRMFacilityController( this.eqpFacModel, this.efpContext ) );
            this.facilityControllers.add( new TCMTTPonTRMFacilityController( this.eqpFacModel, this.efpContext ) );
        }
        return this.facilityControllers;
    }

    /**
     * Get the port type based on its number.
     * @param port
     *            the port number
     * @return the port type
     */
    public static AddChildModel.PORT_TYPE getPortType( final int port ) {
        // Only port 11 maps to LINE; every other value, including 0 and negatives, maps to CLIENT.
        // This matches the default port 11 used when AIDs are built.
        if ( port == 11 ) {
            return AddChildModel.PORT_TYPE.LINE;
        }
        return AddChildModel.PORT_TYPE.CLIENT;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleAddFacilityBlocking(final EquipmentI carrierEqp, final String pluggable) {
        // Enable/Disable add Button based on the port.
        if (this.equipment.getType().isPluggable()) {
            // For pluggable equipment the add button follows isAddEnabled; for anything else it is
            // always enabled.
            this.eqpFacModel.getEFPUtils().getAddButton().setEnabled(isAddEnabled());
        } else {
            this.eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
        }
    }

    /**
     * Checks the port and profile to return if PTP can be added.
     * @return addPTP
     */
    private boolean isAddEnabled() {
        // The profile is the key of the carrier equipment's EQPTPROFILE attribute, and a missing
        // attribute disables adding.
        final String eqptProfile = this.eqpFacModel.getCarrierEquipment(this.equipment.getId())
                .getAttributes().getPropertyValue("EQPTPROFILE") != null ? ((ConstantI) this.eqpFacModel
                .getCarrierEquipment(this.equipment.getId()).getAttributes().getPropertyValue("EQPTPROFILE")).getKey()
                : null;
        if (eqptProfile == null) {
            return false;
        }
        // PROFILE1 and PROFILE2 depend on the port, PROFILE3 always allows adding, and any other
        // key refuses it.
        switch (eqptProfile) {
        case "PROFILE1" : {
            return isProfile1PortShadowingAllowsAddPTP();
        }
        case "PROFILE2" : {
            return isProfile2PortShadowingAllowsAddPTP();
        }
        case "PROFILE3" : {
            return true;
        }
        default : {
            return false;
        }
        }
    }

    /**
     * Checks the port to return if PTP can be added in Profile 1.
     * @return addPTP
     */
    private boolean isProfile1PortShadowingAllowsAddPTP() {
        // The port comes from this equipment's id. Ports 1 to 4 and 6 share one check, port 5 has
        // its own, and every other port refuses.
        final int port = this.equipment.getId().getPort();
        switch (port) {
        case 1 :
        case 2 :
        case 3 :
        case 4 : {
            return portShadowingforPort1_4();
        }
        case 5 : {
            return portShadowingforPort5Profile1();
        }
        case 6 : {
            return portShadowingforPort1_4();
        }
        default : {
            return false;
        }
        }
    }

    /**
     * Checks the port to return if PTP can be added in Profile 2.
     * @return boolean addPTP
     */
    private boolean isProfile2PortShadowingAllowsAddPTP() {
        // This matches the profile 1 mapping except that port 5 always refuses here.
        final int port = this.equipment.getId().getPort();
        switch (port) {
        case 1 :
        case 2 :
        case 3 :
        case 4 : {
            return (portShadowingforPort1_4());
        }
        case 5 : {
            return false;
        }
        case 6 : {
            return (portShadowingforPort1_4());
        }
        default : {
            return false;
        }
        }
    }

    /**
     * Checks the Line Trans Mode to return if PTP can be added for ports 1 - 4.
     * @return boolean addPTP
     */
    private boolean portShadowingforPort1_4() {

        // Having no PTP on another port allows the add. Otherwise that PTP's TRANSMODE key
        // decides: a missing key allows it, and on a card whose CTYPE contains QSFP28 only FOIC1_2
        // or FOIC1_4 allow it. Every other case refuses, so an existing FOIC4_8 PTP on a QSFP28
        // card gives false.
        final FacilityI ptpFac = getPTPFacilityAddedonOtherPorts();
        if (ptpFac == null) {
            return true;
        }
        final String transmodeVal = ptpFac.getAttributes().getPropertyValue("TRANSMODE") != null ? ((ConstantI) ptpFac
                .getAttributes().getPropertyValue("TRANSMODE")).getKey() : null;
        if (transmodeVal != null) {
            if (this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
                if ("FOIC1_2".equals(transmodeVal) || "FOIC1_4".equals(transmodeVal)) {
                    return true;
                } else if ("FOIC4_8".equals(transmodeVal)) {
                    return false;
                } else {
                    return false;
                }

            } else {
                return false;
            }

        } else {
            return true;
        }
    }

    /**
     * Checks the Line Trans Mode to return if PTP can be added for port 5 in Profile 1.
     * @return boolean addPTP
     */
    private boolean portShadowingforPort5Profile1() {
        // Allows the add when no PTP exists on another port or when that PTP has no TRANSMODE
        // value.
        final FacilityI ptpFac = getPTPFacilityAddedonOtherPorts();
        if (ptpFac == null) {
            return true;
        }
        final String transmodeVal = ptpFac.getAttributes().getPropertyValue("TRANSMODE") != null ? ((ConstantI) ptpFac
                .getAttributes().getPropertyValue("TRANSMODE")).getKey() : null;
        if (transmodeVal != null) {
            // FOIC1_2 and FOIC1_4 allow the add on port 5. No card-type check is made here,
            // unlike for ports 1 to 6.
            if ("FOIC1_2".equals(transmodeVal) || "FOIC1_4".equals(transmodeVal)) {
                return true;
            } else if ("FOIC4_8".equals(transmodeVal)) {
                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Finds a PTP facility of the carrier equipment on a port other than 11.
     * @return the PTP facility, or null if there is none
     */
    private FacilityI getPTPFacilityAddedonOtherPorts() {

        // Searches the carrier equipment's facilities, not this equipment's, and returns the first
        // one with rate key PTP on a port other than 11. An empty array gives null.
        final VikingEquipmentI carrierEqp = this.eqpFacModel.getCarrierEquipment( this.equipment.getId() );
        final FacilityI[] facilities = carrierEqp.getFacilities();
        if (facilities.length >= 1) {
            final Optional<FacilityI> optional = Arrays.stream(facilities).filter(fac -> fac.getRate().getKey().equals("PTP")
                    && fac.getId().getPort() != 11).findFirst();
            return optional.isPresent() ? optional.get() : null;
        }
        return null;
    }

    /**
     * This method returns the attribute inventory model of the shelf model.
     * @param viking the session
     * @return the attribute inventory model
     */
    public static AttrInventoryModel getAttrInventoryModel(final Viking viking) {
        // The session's shelf model is cast to VikingShelfModel, so any other model type throws
        // ClassCastException.
        return (( VikingShelfModel )viking.getShelfModel()).getAttrInventoryModel();
    }

    /**
     * This method return whether the card is A orB series.
     * @param pec the card PEC
     * @return "A", "B" or the given PEC otherwise
     */
    public static  String isAorBSeries(final String pec ) {
         // Null returns null. "NTK540A" is checked first, so a PEC containing both strings gives
         // "A"; any other PEC is returned unchanged, for example "XYZ" returns "XYZ".
         if ( pec != null){

             if ( pec.contains("NTK540A")) {
            return "A";
        } else if ( pec.contains("NTK540B")) {
            return "B";
            }
        }
        return pec;
    }

    /**
     * checks whether the card is mated or not.
     * @param carrierEqp the carrier equipment
     * @return true if a PTP facility is mated
     */
    public static boolean isCardMated(final EquipmentI carrierEqp) {

        // The card counts as mated if any PTP facility on the carrier has a MAID key other than
        // Unknown (case ignored) or a ROLE key of MEMBER. The loop does not stop at the first
        // match, but later facilities cannot reset the flag.
        boolean isCardMated = false;
        for ( final FacilityI facilityI : carrierEqp.getFacilities()) {
        	if (facilityI.getRate().toString().equals("PTP")) {
                final ConstantI facRole = (ConstantI)facilityI.getAttributes().getPropertyValue("ROLE");
                final ConstantI maid = (ConstantI)facilityI.getAttributes().getPropertyValue("MAID");
                if(((maid != null) && !maid.getKey().equalsIgnoreCase("Unknown")) || ((facRole != null) && "MEMBER".equals(facRole.getKey()))){
                    isCardMated = true;
                }
            }
        }

         return isCardMated;


     }

    /**
     * Extracts the baud rate from the second part of the trans mode, dropping its last character.
     * @param transmode the trans mode
     * @return the baud rate, or null if the trans mode has fewer than three parts
     */
    public static Integer getBaudRate(final String transmode) {
        // The split yields at most three parts, and the second part without its last character is
        // parsed. "A_35B_X" gives "35B", then "35", then 35, while "A_35B" has only two parts and
        // gives null. An empty second part throws StringIndexOutOfBoundsException and non-digits
        // throw NumberFormatException.
        if (transmode != null) {
            final String[] arrOftransmode = transmode.split("_", 3);
            if (arrOftransmode.length > 2) {
                String BaudRate = arrOftransmode[1];
                BaudRate = BaudRate.substring(0, BaudRate.length() - 1);
                return new Integer(BaudRate);
            }
        }
        return null;
    }


}
