/*
 * Builds the menus of a CPL node and sets whether autonomous events start on. createActions
 * registers each menu action before the entries under it, and falls back to Active Alarms as the
 * default application. initialize asks the toggle events application, when there is one, to follow
 * the type of the gateway's comm adapter.
 */
package com.jalnovel.optical.cpl;

import com.jalnovel.optical.viking.VikingCommonNodalModel;
import com.jalnovel.optical.viking.VikingResourceAdapter;
import com.jalnovel.optical.viking.events.toggle.ToggleEventsController;
import com.jalnovel.tnui.comms.SerialPortAdapter;
import com.jalnovel.tnui.product.MenuAction;
import com.jalnovel.tnui.product.SecureAction;

/**
 * Nodal model of a CPL node of a known function: the Faults, Configuration and Security menus
 * with the applications offered for it.
 */
public class CPLNodalModel extends VikingCommonNodalModel
{
    public CPLNodalModel(CPL product)
    {
        super(product);
    }

    public void createActions()
    {
        // A default application chosen before this call is kept; only a null or empty key falls
        // back to Active Alarms.
        if (defaultApplication == null || defaultApplication.length() == 0)
        {
            setDefaultApplication(KEY_ACTIVE_ALARMS);
        }
        // Each menu action is added ahead of the entries that belong to it.
        addAction(getMenu(MENU_FAULT), true);
        addAction(getActiveAlarmsAction(), true);
        addAction(getToggleEventsAction(), true);

        addAction(getMenu(MENU_CONFIG), true);
        addAction(getBackupRestoreAction(), true);
        addAction(getReleaseManagementAction(), true);
        addAction(getUpgradeAction(), true);
        addAction(getSoftwareInstall(), true);

        addAction(getMenu(MENU_SECURITY), true);
        addAction(getChangePasswordAction(), true);
    }

    /**
     * Autonomous events are on by default, except over a serial port.
     */
    public void initialize()
    {
        ToggleEventsController control = getToggleEventsApplication();
        if (control != null)
        {
            // With no product or no gateway the events stay on; an adapter that is a
            // SerialPortAdapter gives false, any other gives true.
            control.setEventToggle(getProduct() == null || getProduct().getGatewayI() == null
                    || !(getProduct().getGatewayI().getCommAdapter() instanceof SerialPortAdapter));
        }
    }

    private SecureAction getMenu(String menu)
    {
        String name = VikingResourceAdapter.resources.getStringSafely("Menu." + menu);
        // The mnemonic is the first character of the resource text; an empty text would make
        // charAt(0) throw StringIndexOutOfBoundsException.
        return new MenuAction(menu, name, Character.valueOf(name.charAt(0)));
    }
}
