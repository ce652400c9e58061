/*
 * Runs the Node Setup tool for the product selected in navigation, or shows a warning instead. For
 * release 10 or later on a shelf whose type does not contain "Common Photonic Layer", it loads a
 * launcher class through the latest release's class loader. It then calls that class's static main
 * with the node address, port, fixed settings and the last successful credentials. SSH and REST
 * connections still launch, but they also get an OK/CANCEL warning. Any warning dialog is shown
 * once, at the end of actionPerformed, after the launcher call has returned.
 */
package com.jalnovel.tnui.commissioningTool;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.RestAdapter;
import com.jalnovel.tnui.comms.SSHAdapter;
import com.jalnovel.tnui.comms.SocketAdapter;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * This class performs the action associated with clicking
 * on the "Node Setup" menu item.
 */
public class CommissioningToolAction extends AbstractAction {
    /**
     * Set from the socket adapter's port on each launch; it keeps its earlier value, initially
     * null, when the adapter is not a SocketAdapter.
     */
    public String port;

    public String ipAddress;

    public String networkStatus;

    public String debugLevel = "0";

    public String slatType;

    public static final String cplType = "advanced";
    /**
     * Supplies the menu text, the mnemonic and the warning messages by key.
     */
    public CommissioningToolResources    res   = null;

    /**
     * Creates a new CommissioningToolAction and initializes menu item text and mnemonic
     */
    public CommissioningToolAction() {
        res = new CommissioningToolResources();
        // A RuntimeException from a lookup, such as a missing key, is swallowed, and any value not
        // yet put stays unset.
        try {
            putValue(Action.NAME, res.getString("CommissioningTool.menuItem"));
            putValue(Action.MNEMONIC_KEY, res.getObject("CommissioningTool.mnemonic"));
        } catch (RuntimeException e) {
        }
    }

    /**
     * Perform action associated with clicking on the "Node Setup" menu item.
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        WarningDialog warningDialog = null;
        try {
	    // Signature of a static main(String[]), used to find the launcher's entry point.
	    final Class<?>[]   params  = new Class[1];
	    params[0] = String[].class;
            Object object = Context.getNavigationServicesI().getSelectedProduct();
            Viking viking = null;
	    // With no selection there is nothing to launch and no dialog.
	    if (object == null)
		return;
	    else {
		viking = (Viking) object;
		// A release 9 node, or any Common Photonic Layer shelf, goes to the unsupported warning
		// branch.
		if ((viking.getRelease() >= 10) && (!viking.getShelfType().contains("Common Photonic Layer"))) {
		    // The class is loaded without initialization; a ClassNotFoundException ends in the
		    // same unsupported warning.
		    Class<?> launcherCls = Class.forName("craft.base.fwk.launcher.Launcher", false, 
						      Viking.getLatestReleaseClassLoader());
		    final Method methods = launcherCls.getMethod("main", params);
		    CommAdapter myAdapter = viking.getPath().getCommAdapter();
		    
		    // These warnings do not stop the launch; the dialog is only shown after invoke
		    // returns.
		    if (myAdapter instanceof SSHAdapter) {
			warningDialog = new WarningDialog("CommissioningTool", res
					.getObject("CommissioningTool.sshwarning"), Options.OK_CANCEL, OptionDialog.WARNING);
			
		    } else if (myAdapter instanceof RestAdapter) {
                        warningDialog = new WarningDialog("CommissioningTool", res
					.getObject("CommissioningTool.restwarning"), Options.OK_CANCEL, OptionDialog.WARNING);
		    }
		    
		    if (myAdapter instanceof SocketAdapter) {
			port = Integer.toString(((SocketAdapter) (myAdapter)).getPort());
		    }
		    ipAddress = viking.getIPAddress();
		    slatType = "basic";
		    networkStatus = "blah";
		    debugLevel = "0";
		    String username = viking.getLastSuccessfulUserId();
		    String password = viking.getLastSuccessfulPassword();
		    // Positional order that the launcher's main receives.
		    String[] args = {ipAddress,networkStatus,port,debugLevel,slatType,username,password};
		    // Static call, so the receiver is null; the cast to Object passes the array as the
		    // single String[] argument instead of spreading it as varargs.
		    methods.invoke(null,(Object)args);
		} 

		// Show warning dialog if the release is below 10 or the shelf is a Common Photonic Layer
		else {
		    warningDialog = new WarningDialog("CommissioningTool", res.getObject("CommissioningTool.warning"), Options.OK, OptionDialog.WARNING);
		} 
	    }
	} catch (ClassNotFoundException e) {
	    warningDialog = new WarningDialog("CommissioningTool", res.getObject("CommissioningTool.warning"), Options.OK, OptionDialog.WARNING);	
	} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {}
        if (warningDialog != null) {
	    warningDialog.show();
	}
    }
}
