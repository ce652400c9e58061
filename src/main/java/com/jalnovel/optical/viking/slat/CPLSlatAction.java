/*
 * Provides the menu action that starts the SLAT launcher for Common Photonic Layer network
 * elements. The constructor reads the label and mnemonic from slatBundle. actionPerformed checks
 * that the selected Viking is a CPL shelf, that it is logged in and that its release is at least
 * 5. It then loads the launcher through the element's release class loader and calls its static
 * main. An SSH connection, or a failure to find the launcher class, records a warning that is
 * shown once at the end. An uncommissioned shelf requires confirmation, and the launch is then
 * followed by a logout.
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
 * CPL SLAT action definition.<br>
 * <br>
 * The class implements the menu item that launches the SLAT tool
 * for Common Photonic Layer NEs.<br>
 * This class uses reflection to reference the launcher.  It doesn't have
 * a hard compile time dependency.  Instead we'll pick up the class at
 * runtime, and throw up an error dialog if it can't be found.<br>
 */
public final class CPLSlatAction extends AbstractAction implements Action, SlatResource {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public CPLSlatAction()
    {
        super();
        // The label and mnemonic keys are specific to the CPL entry, so this menu item is labelled
        // independently of the other two SLAT actions.
        putValue(Action.NAME, slatBundle.getStringSafely("SLAT.cplMenuItem"));
        String mnemonic = slatBundle.getStringSafely("SLAT.cplMnemonic");
        // 'C' is used only when the bundle mnemonic text is empty; otherwise the first character
        // of that text is taken.
        Character m = new Character('C');
        if (mnemonic.length() > 0) {
            m = new Character(mnemonic.charAt(0));
        }
        putValue("mnemonic", m);
    }

    /**
     * Action handler
     * @param actionEvent the event
     */
    public void actionPerformed(final ActionEvent actionEvent)
    {

        ProductI prod =
            Context.getNavigationServicesI().getSelectedProduct();

        WarningDialog warningDialog = null;
        Viking viking = null;

        // A non-Viking or empty selection leaves viking null, and the handler then ends without
        // any dialog.
        if (prod != null && prod instanceof Viking){
            viking = (Viking)prod;
        }

        if(viking != null)
        {
              // This test is the reverse of the one in the other two actions, so only shelves
              // whose type text contains "Common Photonic Layer" get past it.
              if (!viking.getShelfType().contains("Common Photonic Layer"))
              {
                 warningDialog  =   new WarningDialog("SLAT Tool",slatBundle.getObject("SLAT.cplNeMismatchWarning"),
                                    Options.OK, OptionDialog.WARNING);
              }
              else if(!viking.isLoggedIn())
              {
		    // The login check runs only after the shelf type has matched.
		    warningDialog =  new WarningDialog("SLAT Tool",slatBundle.getObject("SLAT.neLogoutWarning"),
                             	    Options.OK, OptionDialog.WARNING);
              }
              else
              {

                   // There is no upper bound here; for example, release 5 and release 12 both
                   // continue to the launch.
                   if (viking.getRelease() >= 5)           // CPL SLAT requires release 5 or newer
                   {

                        try
				        {			  		Class params[] = { String[].class };
                              String port = "10001";

                              // Loading through the release class loader ties the launcher to the
                              // selected element's release, and false skips static initialization
                              // until main is called.
                              Class launcher =
					    Class.forName("craft.base.fwk.launcher.Launcher",
							  false,viking.getReleaseClassLoader());

                              Method methods = launcher.getMethod("main",
									    params);
                              // The adapter decides the outcome below: SSH is refused, a
                              // SocketAdapter supplies the port, and any other adapter keeps
                              // "10001".
                              CommAdapter myAdapter = viking.getPath().getCommAdapter();
                              int shelfId = viking.getShelfID();

                              // A shelf ID equal to Integer.MAX_VALUE marks the shelf as
                              // uncommissioned and makes the launch require confirmation.
                              boolean isUnknownShelf = (shelfId == Integer.MAX_VALUE);

                              if(myAdapter instanceof SSHAdapter){
                                   warningDialog = new WarningDialog("SLAT Tool", slatBundle.getObject("SLAT.sshwarning"),
                                        Options.OK, OptionDialog.WARNING);
                              }
                              else
                              {    if(myAdapter instanceof SocketAdapter){
                                        port = Integer.toString(((SocketAdapter)myAdapter).getPort());
                                   }
                                   String ipAddress = viking.getIPAddress();
                                   // The CPL launch passes the same tool type as SlatAction; only
                                   // the checks before it differ.
                                   String slatType = "advanced";
                                   String networkStatus = "blah";
                                   String debugLevel = "0";
                                   // Argument order matters to the launcher's main: address,
                                   // network status, port, debug level, tool type.
                                   java.lang.String[] args = {ipAddress, networkStatus, port, debugLevel, slatType};

                                    if (isUnknownShelf)
                                    {
                                              String dialogTitle = VikingResourceAdapter.resources.getStringSafely("ShelfIDWarning.title");

                                              // Unlike the basic action, this confirmation text
                                              // comes from slatBundle rather than from a literal.
                                              String message = slatBundle.getStringSafely("SLAT.autologoutmessage");

                                              WarningDialog shelfIDWarning = new WarningDialog(Context.getFrame(),
                                                                                   dialogTitle,message,
                                                                                   com.jalnovel.common.widgets.dialog.Options.OK_CANCEL,
                                                                                   com.jalnovel.common.widgets.dialog.OptionDialog.WARNING);
                                              shelfIDWarning.show();

                                              // The launch needs a non-null selection equal to ok,
                                              // so Cancel or closing the dialog leaves both the
                                              // tool and the session untouched.
                                              if (shelfIDWarning.getSelectedOption() != null  &&
                                                  shelfIDWarning.getSelectedOption().equals(
                                                                        com.jalnovel.common.widgets.dialog.Options.ok))
                                              {
                                                   // The Object[] wrapper makes args the one String[]
                                                   // parameter of the static main, and startLogout runs
                                                   // only after main returns.
                                                   methods.invoke(null, new Object[] { args });
                                                   viking.startLogout();
                                              }
                                    }
                                    else
                                    {
                                        methods.invoke(null, new Object[] { args });
                                    }
                              }

				        }catch (ClassNotFoundException cnfe) {
					      // A missing launcher class is the only reflection failure that records a
					      // warning.
					      warningDialog = new WarningDialog("SLAT Tool", slatBundle.getObject("SLAT.warning"),
						                                Options.OK, OptionDialog.WARNING);
				        } catch (NoSuchMethodException e) {
				        } catch (IllegalAccessException e) {
				        } catch (InvocationTargetException e) {
                    }
                }
              }
       }
	// At most one dialog reaches this point, because each branch above assigns warningDialog at
	// most once.
	if (warningDialog != null) {
	    warningDialog.show();
	}
    }

}
