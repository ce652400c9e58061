/*
 * Drives the modem advanced-settings dialog, which has a modem-init panel, a serial-settings panel
 * and a button panel stacked in one column. Settings are moved between three places: the
 * connection's login data, a details PropertyList owned by the ModemConnTypeController, and the
 * dialog's controls. populateAdvancedSettingsLoginDataFromLoginData copies saved values into that
 * PropertyList, and populateAdvancedSettingsLoginDataFromView rebuilds it from the controls. All
 * of these methods work with the same eight keys: ModemString, DialType, SerialPort, BitRate,
 * DataBits, StopBits, Parity and Handshake.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.login.PropertyList;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Controller for the Modem details dialog which allows the user to modify connection settings
 * such as bit rate, parity, stop bits etc.
 */
class ModemDetailsDialogController
    extends AdvancedDetailsDlgController
    implements LoginResource
{
    /**
     * Help tag for ModemDetailsDialog.
     */
    private static final String HELPTAG_ADVANCEDMODEMDETAILS_DIALOG = "tnui.express.r1.advancedmodemdetails.dialog";

    /**
     * Built lazily by getModemInitCtrl and released in dispose.
     */
    private ModemInitPanelController modemInitPanelCtrl = null;


    /**
     * Constructor for ModemDetailsDialog.
     *
     * @param aConnPanelCtrl ModemConnTypeController
     */
    ModemDetailsDialogController( ModemConnTypeController aConnPanelCtrl )
        {
            // connPanelCtrl is an inherited field; getAdvancedSettingsLoginData casts it back to
            // ModemConnTypeController, which this constructor is what ensures.
            connPanelCtrl = aConnPanelCtrl;
        }


    /**
     * Retrieve the View.
     *
     * @return the View
     */
    @Override
    public AdvancedDetailsDlg getView()
    {
        // Stacks the three sub-panels in column 0, rows 0 to 2, before the dialog is built around
        // the details panel.
        getAdvancedDetailsPanel().addPanel( 0, 0, getModemInitCtrl().getView() );
        getAdvancedDetailsPanel().addPanel( 0, 1, getSerialDetailsPanelCtrl().getView() );
        getAdvancedDetailsPanel().addPanel( 0, 2, getDetailsBtnPanelCtrl().getView() );
        return getAdvancedDetailsDlg( getAdvancedDetailsPanel(),
                                      bundle.getStringSafely( "ModemDetailsDialog.Title" ) );
    }

    /**
     * Gets the data from the Details Dialog and stores it in the AdvancedSettings data
     * properties.
     */
    @Override
    protected void populateAdvancedSettingsLoginDataFromView()
    {
        // Cleared first so that the eight keys below are exactly what the dialog holds afterwards,
        // with no leftover entries.
        getAdvancedSettingsLoginData().removeAll();
        // Serial values come from the serial details controller and the dial type and init string
        // from the modem-init controller.
        getAdvancedSettingsLoginData().setProperty( "BitRate",
                                                    getSerialDetailsPanelCtrl()
                                                        .getBitRateValueFromView() );
        getAdvancedSettingsLoginData().setProperty( "DataBits",
                                                    getSerialDetailsPanelCtrl()
                                                        .getDataBitValueFromView() );
        getAdvancedSettingsLoginData().setProperty( "DialType",
                                                    getModemInitCtrl()
                                                        .getDialUsingValueFromView() );
        getAdvancedSettingsLoginData().setProperty( "Handshake",
                                                    getSerialDetailsPanelCtrl()
                                                        .getHandshakeValueFromView() );
        getAdvancedSettingsLoginData().setProperty( "ModemString",
                                                    getModemInitCtrl()
                                                        .getModemInitValueFromView() );
        getAdvancedSettingsLoginData().setProperty( "Parity",
                                                    getSerialDetailsPanelCtrl()
                                                        .getParityValueFromView() );
        getAdvancedSettingsLoginData().setProperty( "SerialPort",
                                                    getSerialDetailsPanelCtrl()
                                                        .getPortValueFromView() );
        getAdvancedSettingsLoginData().setProperty( "StopBits",
                                                    getSerialDetailsPanelCtrl()
                                                        .getStopBitsValueFromView() );

    }

    /**
     * Returns the default or supported values for the Login data
     *
     * @return -
     *             AdvanceSettings login data.
     */
    @Override
    public PropertyList getAdvancedSettingsLoginDataDefaults()
    {
        // Get default LoginData
        PropertyList defaults = new PropertyList();
        // Default values for all eight keys; ModemString takes its default from the connection
        // controller's constant.
        defaults.setProperty( "BitRate", "9600" );
        defaults.setProperty( "DataBits", "8" );
        defaults.setProperty( "DialType", "Tone" );
        defaults.setProperty( "Handshake", "None" );
        defaults.setProperty( "ModemString", ModemConnTypeController.MODEM_INIT_DEFAULT );
        defaults.setProperty( "Parity", "None" );
        defaults.setProperty( "StopBits", "1" );
        defaults.setProperty( "SerialPort", "COM1" );
        return defaults;
    }

    /**
     * Returns the Keys present in the current Advance details
     *
     * @return -
     *             Collection of the Login data keys
     */
    @Override
    public Collection<String> getLoginDataKeys()
    {
        // A new list is built on every call, listing the same eight keys that the other methods
        // read and write.
        ArrayList<String> keys = new ArrayList<String>();
        keys.add( "ModemString" );
        keys.add( "DialType" );
        keys.add( "SerialPort" );
        keys.add( "BitRate" );
        keys.add( "DataBits" );
        keys.add( "StopBits" );
        keys.add( "Parity" );
        keys.add( "Handshake" );
        return keys;
    }

    /**
     * Initializes the AdvancedSettings dialog with the values from the LoginData properties.
     *
     * @param loginData PropertyList
     */
    @Override
    public void populateAdvancedSettingsLoginDataFromLoginData( PropertyList loginData )
    {
        // Copies only keys that loginData actually has; a missing key leaves the current value
        // alone, so for loginData holding only BitRate=19200 the other seven entries stay as they
        // were.
        String value;
        value = loginData.getStringProperty( "BitRate" );
        if( value != null )
        {
            getAdvancedSettingsLoginData().setProperty( "BitRate", value );

        }

        value = loginData.getStringProperty( "DataBits" );
        if( value != null )
        {
            getAdvancedSettingsLoginData().setProperty( "DataBits", value );
        }
        value = loginData.getStringProperty( "DialType" );
        if( value != null )
        {
            getAdvancedSettingsLoginData().setProperty( "DialType", value );

        }

        value = loginData.getStringProperty( "Handshake" );
        if( value != null )
        {
            getAdvancedSettingsLoginData().setProperty( "Handshake", value );

        }
        value = loginData.getStringProperty( "ModemString" );
        if( value != null )
        {
            getAdvancedSettingsLoginData().setProperty( "ModemString", value );

        }

        value = loginData.getStringProperty( "Parity" );
        if( value != null )
        {
            getAdvancedSettingsLoginData().setProperty( "Parity", value );

        }
        value = loginData.getStringProperty( "StopBits" );
        if( value != null )
        {
            getAdvancedSettingsLoginData().setProperty( "StopBits", value );

        }
        value = loginData.getStringProperty( "SerialPort" );
        if( value != null )
        {
            getAdvancedSettingsLoginData().setProperty( "SerialPort", value );

        }
    }
    /**
     * Retrieve the Modem controller
     * 
     * @return Modem controller.
     */
    private ModemInitPanelController getModemInitCtrl()
    {
        if( modemInitPanelCtrl == null )
        {

            // The child controller is handed this dialog controller when it is created.
            modemInitPanelCtrl = new ModemInitPanelController( this );

        }
        return modemInitPanelCtrl;
    }

    /**
     * Set memory resources to null.
     */
    @Override
    protected void dispose()
    {
        // The superclass is disposed first, then the child controller, and the field is cleared so
        // a later getModemInitCtrl call builds a new one.
        super.dispose();
        if( modemInitPanelCtrl != null )
        {
            modemInitPanelCtrl.dispose();
        }
        modemInitPanelCtrl = null;
    }// dispose()

    /**
     * Displays the help topic for the advanced modem details dialog.
     */
    @Override
    protected void handleHelpButton()
    {
       // Opens the help topic for this dialog's tag, passing the view as its owner.
       HelpSystem.showHelpFor( HELPTAG_ADVANCEDMODEMDETAILS_DIALOG, getView() );
    }
   
	@Override
	protected PropertyList getAdvancedSettingsLoginData() {
		// The details data is held by the connection controller, so changes made through this
		// dialog land in that controller's PropertyList.
		return  ((ModemConnTypeController) connPanelCtrl)
				.getDetailsLoginData();
	}
	/**
     * Retrieve help tag.
     *
     * @return The help tag.
     */
	@Override
	protected String getHelpTag()
    {
        // Returns the same tag handleHelpButton uses.
        return HELPTAG_ADVANCEDMODEMDETAILS_DIALOG;
    }
}
