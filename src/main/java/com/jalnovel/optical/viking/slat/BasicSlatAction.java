/*
 * Provides the Swing menu action that starts the basic SLAT launcher for the network element
 * selected in navigation. The constructor takes the action's label and mnemonic from slatBundle.
 * actionPerformed runs the selected Viking through a chain of checks: shelf type, login state,
 * release, connection adapter and shelf ID. It then either launches the tool by reflection or
 * records a single warning. The launcher class is found at run time through the element's release
 * class loader, and any recorded warning is shown once, at the end of the handler.
 */
package com.jalnovel.optical.viking.slat;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingResourceAdapter;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.SSHAdapter;
import com.jalnovel.tnui.comms.SocketAdapter;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Basic SLAT action definition.<br>
 * <br>
 * The class implements the menu item that launches the basic SLAT tool
 * for the selected NE.<br>
 * This class uses reflection to reference the launcher.  It doesn't have
 * a hard compile time dependency.  Instead we'll pick up the class at
 * runtime, and throw up an error dialog if it can't be found.<br>
 */
public final class BasicSlatAction extends AbstractAction implements Action, SlatResource {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public BasicSlatAction()
    {
        super();
        // The label and mnemonic text come from slatBundle, which this class inherits from the
        // SlatResource interface.
        putValue(Action.NAME, slatBundle.getStringSafely("SLAT.basicMenuItem"));
        String mnemonic = slatBundle.getStringSafely("SLAT.basicMnemonic");
        // 'S' is the fallback, kept only when the bundle text is empty; otherwise just the first
        // character is used, so a value of "Basic" gives 'B'.
        Character m = new Character('S');
        if (mnemonic.length() > 0) {
            m = new Character(mnemonic.charAt(0));
        }
        // The mnemonic is stored under the plain key "mnemonic" as a Character object.
        putValue("mnemonic", m);
    }

    /**
     * Action handler
     * @param actionEvent the event
     */
    public void actionPerformed(final ActionEvent actionEvent)
    {
        // A null selection, or one that is not a Viking, leaves viking null, so the handler falls
        // through and shows nothing.
        ProductI prod =
            Context.getNavigationServicesI().getSelectedProduct();

        // Each failed check assigns this one dialog instead of showing it at once, and the single
        // show call at the end displays it.
        WarningDialog warningDialog = null;
        Viking viking = null;

        if (prod != null && prod instanceof Viking){
            viking = (Viking)prod;
        }

        if(viking != null)
        {
              // Common Photonic Layer shelves are refused with a mismatch warning; CPLSlatAction
              // performs the reverse test. This check runs before the login check.
              if (viking.getShelfType().contains("Common Photonic Layer"))
              {
                        warningDialog = new WarningDialog("SLAT Tool", slatBundle.getObject("SLAT.omeNeMismatchWarning"),
                                 Options.OK, OptionDialog.WARNING);
              }
              else if(!viking.isLoggedIn()){
		    warningDialog =  new WarningDialog("SLAT Tool", slatBundle.getObject("SLAT.neLogoutWarning"),
			    Options.OK, OptionDialog.WARNING);
              }
              else
              {
			// Release 9 goes on to the launch, while release 10 or later falls to the else branch
			// with the not-supported warning.
			if (viking.getRelease() < 10)           // basic SLAT only runs on releases before 10
			{

				try
				{
					Class params[] = { String[].class };
					String port = "10001";

					// Passing false defers static initialization of the class, and the release
					// class loader makes the launcher come from that element's release classes.
					Class launcher =
					    Class.forName("craft.base.fwk.launcher.Launcher",
							  false,viking.getReleaseClassLoader());


					Method methods = launcher.getMethod("main",
									    params);
					CommAdapter myAdapter = viking.getPath().getCommAdapter();
                                        int shelfId = viking.getShelfID();

                                        // Integer.MAX_VALUE is the shelf ID this code treats as an
                                        // uncommissioned shelf, which sends the launch through the
                                        // confirm-then-logout path.
                                        boolean isUnknownShelf = (shelfId == Integer.MAX_VALUE);

					// SSH connections are refused with a warning, and the launcher is not invoked.
					if(myAdapter instanceof SSHAdapter){
					    warningDialog = new WarningDialog("SLAT Tool", slatBundle.getObject("SLAT.sshwarning"),
					    Options.OK, OptionDialog.WARNING);
					}
					else
					{    if(myAdapter instanceof SocketAdapter){
					        // The port stays "10001" unless the adapter is a SocketAdapter; for
					        // example, a socket on port 2000 yields "2000".
					        port = Integer.toString(((SocketAdapter)myAdapter).getPort());
					     }
					     String ipAddress = viking.getIPAddress();

					     String slatType = "basic";
					     String networkStatus = "blah";
					     String debugLevel = "0";
					     // The launcher's main receives its arguments in this positional order:
					     // address, network status, port, debug level, tool type.
					     java.lang.String[] args = {ipAddress, networkStatus, port, debugLevel, slatType};

                                               if (isUnknownShelf)
                                               {
                                                        String dialogTitle = VikingResourceAdapter.resources.getStringSafely("ShelfIDWarning.title");

                                                        String message = " Site Manager has detected that the Shelf is not commissioned." +
                                                                    " Nodal SLAT Application will be launched and You will be logged out of SiteManager." +
                                                                    " Do You want to continue? ";

                                                        WarningDialog shelfIDWarning = new WarningDialog(Context.getFrame(),dialogTitle,message,
                                                                                        com.jalnovel.common.widgets.dialog.Options.OK_CANCEL,
                                                                                        com.jalnovel.common.widgets.dialog.OptionDialog.WARNING);
                                                                         shelfIDWarning.show();
                                                       // Only an explicit OK launches the tool; Cancel or a
                                                       // closed dialog with a null selection changes
                                                       // nothing. The launch happens before startLogout.
                                                       if (shelfIDWarning.getSelectedOption() != null  &&
                                                                shelfIDWarning.getSelectedOption().equals(
                                                                        com.jalnovel.common.widgets.dialog.Options.ok))
                                                        {
                                                                // The array is wrapped in an Object[] so it reaches
                                                                // main as its single String[] argument rather than
                                                                // being spread out; the receiver is null because
                                                                // main is static.
                                                                methods.invoke(null, new Object[] { args });
                                                                viking.startLogout();
                                                        }
                                              }
                                              else
                                              {
                                                        methods.invoke(null, new Object[] { args });
                                              }
				        }

				}
				catch (ClassNotFoundException cnfe) {
					// Only a missing launcher class produces a warning here; the other reflection
					// exceptions end the handler with no dialog.
					warningDialog = new WarningDialog("SLAT Tool", slatBundle.getObject("SLAT.warning"),
					   Options.OK, OptionDialog.WARNING);
				} catch (NoSuchMethodException e) {
				} catch (IllegalAccessException e) {
				} catch (InvocationTargetException e) {
                }
			}
			else
			{
				// This is the branch for release 10 and later, which the basic tool refuses.
				warningDialog = new WarningDialog("SLAT Tool",
						slatBundle.getObject("SLAT.basicSlatNotSupported"),
						Options.OK,
						OptionDialog.WARNING);
			}
              }
        }
	if (warningDialog != null) {
		warningDialog.show();
	}
    }

}
