/*
 * Controls the advanced serial-settings dialog for a direct cable connection. It keeps bit rate,
 * data bits, handshake, parity and stop bits in a PropertyList owned by the
 * DirectCableConnTypeController. That list is filled from the dialog view, from saved login data
 * or from defaults. A SerialPort key is included only when isPortSupported is true, which it never
 * is here, so the port key is never written and the port widgets stay hidden.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.login.PropertyList;

import java.util.ArrayList;
import java.util.Collection;

class DirectCableDetailsDialogController 
    extends AdvancedDetailsDlgController
{
    
    /**
     * Help tag returned by getHelpTag, which handleHelpButton passes to the help system.
     */
    private static final String HELPTAG_ADVANCEDDIRECTCABLEDETAILS_DIALOG = "tnui.express.r1.advanceddirectcabledetails.dialog"; //$NON-NLS-1$

    
    DirectCableDetailsDialogController(DirectCableConnTypeController aConnPanelCtrl)
    {
        super();
        // The stored controller is always a DirectCableConnTypeController, which the cast in
        // getAdvancedSettingsLoginData depends on.
        connPanelCtrl = aConnPanelCtrl;
    }
    

    @Override
    protected void populateAdvancedSettingsLoginDataFromView()
    {
        // Clearing first means keys absent from the view, such as SerialPort, do not survive from
        // an earlier fill of the shared list.
        getAdvancedSettingsLoginData().removeAll();
        getAdvancedSettingsLoginData().setProperty("BitRate", //$NON-NLS-1$
                getSerialDetailsPanelCtrl().getBitRateValueFromView());
        getAdvancedSettingsLoginData().setProperty("DataBits", //$NON-NLS-1$
                getSerialDetailsPanelCtrl().getDataBitValueFromView());
        getAdvancedSettingsLoginData().setProperty("Handshake", //$NON-NLS-1$
                getSerialDetailsPanelCtrl().getHandshakeValueFromView());
        getAdvancedSettingsLoginData().setProperty("Parity", //$NON-NLS-1$
                getSerialDetailsPanelCtrl().getParityValueFromView());
        getAdvancedSettingsLoginData().setProperty("StopBits", //$NON-NLS-1$
                getSerialDetailsPanelCtrl().getStopBitsValueFromView());
        if (isPortSupported())
        {            
            getAdvancedSettingsLoginData().setProperty("SerialPort", //$NON-NLS-1$
                    getSerialDetailsPanelCtrl().getPortValueFromView());
        }
    }

    
    @Override
    protected PropertyList getAdvancedSettingsLoginDataDefaults()
    {
        PropertyList defaults = new PropertyList();
        // Defaults are 9600 baud, 8 data bits, no parity, 1 stop bit and no handshake.
        defaults.setProperty("BitRate", "9600"); //$NON-NLS-1$ //$NON-NLS-2$
        defaults.setProperty("DataBits", "8"); //$NON-NLS-1$ //$NON-NLS-2$
        defaults.setProperty("Handshake", "None"); //$NON-NLS-1$ //$NON-NLS-2$
        defaults.setProperty("Parity", "None"); //$NON-NLS-1$ //$NON-NLS-2$
        defaults.setProperty("StopBits", "1"); //$NON-NLS-1$ //$NON-NLS-2$
        if (isPortSupported())
        {
            defaults.setProperty("SerialPort", "COM1"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return defaults;
    }


    @Override
    protected Collection<String> getLoginDataKeys()
    {
        // The key order puts SerialPort first when the port is supported, ahead of the five serial
        // settings.
        Collection<String> keys = new ArrayList<String>();
       if (isPortSupported())
        {
            keys.add("SerialPort"); //$NON-NLS-1$
        }
       keys.add("BitRate"); //$NON-NLS-1$
       keys.add("DataBits"); //$NON-NLS-1$
       keys.add("Handshake"); //$NON-NLS-1$
       keys.add("Parity"); //$NON-NLS-1$
       keys.add("StopBits"); //$NON-NLS-1$
       return keys;
    }

    
    @Override
    protected void populateAdvancedSettingsLoginDataFromLoginData(PropertyList loginData)
    {
        // Unlike the fill from the view, the list is not cleared here: only keys found in
        // loginData overwrite existing values, and keys that are absent keep their current values.
        String value;
        value = loginData.getStringProperty("BitRate"); //$NON-NLS-1$
        if (value != null)
        {
            getAdvancedSettingsLoginData().setProperty("BitRate",  //$NON-NLS-1$
                    value);
        }
        value = loginData.getStringProperty("DataBits"); //$NON-NLS-1$
        if (value != null)
        {
            getAdvancedSettingsLoginData().setProperty("DataBits",  //$NON-NLS-1$
                    value);
        }
        value = loginData.getStringProperty("Handshake"); //$NON-NLS-1$
        if (value != null)
        {
            getAdvancedSettingsLoginData().setProperty("Handshake",  //$NON-NLS-1$
                    value);
        }
        value = loginData.getStringProperty("Parity"); //$NON-NLS-1$
        if (value != null)
        {
            getAdvancedSettingsLoginData().setProperty("Parity",  //$NON-NLS-1$
                    value);
        }
        value = loginData.getStringProperty("StopBits"); //$NON-NLS-1$
        if (value != null)
        {
            getAdvancedSettingsLoginData().setProperty("StopBits",  //$NON-NLS-1$
                    value);
        }
        value = loginData.getStringProperty("SerialPort"); //$NON-NLS-1$
        if ((value != null) && (isPortSupported()))
        {
            getAdvancedSettingsLoginData().setProperty("SerialPort",  //$NON-NLS-1$
                    value);
        }
     }

    
    @Override
    protected AdvancedDetailsDlg getView()
    {
        // Port label and combo are shown only if the port is supported, so they are hidden while
        // isPortSupported returns false.
        getSerialDetailsPanelCtrl().getView().getPortLabel().setVisible(isPortSupported());
        getSerialDetailsPanelCtrl().getView().getPortCB().setVisible(isPortSupported());
        // The serial settings panel goes in cell (0,0) with the button panel below it in (0,1).
        getAdvancedDetailsPanel().addPanel(0, 0, getSerialDetailsPanelCtrl().getView());
        getAdvancedDetailsPanel().addPanel(0, 1, getDetailsBtnPanelCtrl().getView());
        return getAdvancedDetailsDlg(getAdvancedDetailsPanel(),
                bundle.getStringSafely("DirectCableDetailsDialog.Title"));
    }


    private boolean isPortSupported()
    {
        // A constant false, which leaves SerialPort out of the view, the defaults, the key list
        // and both fill paths.
        return false;
    }
    

    @Override
    protected void handleHelpButton()
    {
        // The help window is opened for this controller's tag, relative to the dialog that getView
        // returns.
        HelpSystem.showHelpFor(getHelpTag(),
                getView());
    }
    

    @Override
    protected PropertyList getAdvancedSettingsLoginData()
    {
        // Returns the connection controller's own details list, so any change made here is seen
        // directly by that controller, with no copy step.
        return ((DirectCableConnTypeController)connPanelCtrl).getDetailsLoginData();
    }
    
    
    @Override
    protected String getHelpTag()
    {
        return HELPTAG_ADVANCEDDIRECTCABLEDETAILS_DIALOG;
    }
}
