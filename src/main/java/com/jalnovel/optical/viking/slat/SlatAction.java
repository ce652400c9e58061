/*
 * Provides the menu action that starts the advanced SLAT launcher for a selected network element
 * that is not Common Photonic Layer. The constructor reads the label and mnemonic from slatBundle.
 * actionPerformed checks the shelf type and login state, with no release limit. It then loads the
 * launcher through the element's release class loader. SSH and REST connections are refused, and
 * other connections pass the address, port and tool type to the launcher's static main. An
 * uncommissioned shelf asks for confirmation and logs out after launching, and any single warning
 * is shown at the end.
 */
package com.jalnovel.optical.viking.slat;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingResourceAdapter;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.RestAdapter;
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
 * Advanced SLAT action definition.<br>
 * <br>
 * The class implements the menu item that launches the advanced SLAT tool
 * for the selected NE.<br>
 * This class uses reflection to reference the launcher.  It doesn't have
 * a hard compile time dependency.  Instead we'll pick up the class at
 * runtime, and throw up an error dialog if it can't be found.<br>
 */
public final class SlatAction extends AbstractAction implements Action, SlatResource {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public SlatAction()
    {
        super();
        // The label and mnemonic come from slatBundle keys that are distinct from those of the
        // basic and CPL actions.
        putValue(Action.NAME, slatBundle.getStringSafely("SLAT.advancemenuItem"));
        String mnemonic = slatBundle.getStringSafely("SLAT.mnemonic");
        // 'S' remains the mnemonic when the bundle text is empty; a non-empty value contributes
        // only its first character.
        Character m = new Character('S');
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

        // Only a Viking selection proceeds; anything else leaves viking null and nothing is shown.
        if (prod != null && prod instanceof Viking){
            viking = (Viking)prod;
        }

        if(viking != null)
        {
              // Common Photonic Layer shelves are refused here, and CPLSlatAction accepts exactly
              // those shelves.
              if (viking.getShelfType().contains("Common Photonic Layer"))
              {
                  warningDialog  =   new WarningDialog("SLAT Tool",slatBundle.getObject("SLAT.omeNeMismatchWarning"),
                                         Options.OK, OptionDialog.WARNING);
              }
              else if(!viking.isLoggedIn()){
		    warningDialog =  new WarningDialog("SLAT Tool",slatBundle.getObject("SLAT.neLogoutWarning"),
			    Options.OK, OptionDialog.WARNING);
              }
              else
              {
                  // Unlike BasicSlatAction and CPLSlatAction, no release number is checked before
                  // the launch.
                  try
                  {
		            Class params[] = { String[].class };
                    String port = "10001";

                    // The release class loader supplies the launcher from the selected element's
                    // release, and false defers its static initialization.
                    Class launcher =
                           Class.forName("craft.base.fwk.launcher.Launcher",
                                 false,viking.getReleaseClassLoader());

                    Method methods = launcher.getMethod("main",
                                      params);
                    CommAdapter myAdapter = viking.getPath().getCommAdapter();
                    int shelfId = viking.getShelfID();
                    // Integer.MAX_VALUE stands for an uncommissioned shelf and routes the launch
                    // through the confirmation dialog.
                    boolean isUnknownShelf = (shelfId == Integer.MAX_VALUE);

                    if(myAdapter instanceof SSHAdapter){
					    warningDialog = new WarningDialog("SLAT Tool", slatBundle.getObject("SLAT.sshwarning"),
					         Options.OK, OptionDialog.WARNING);
                    }
                    else if(myAdapter instanceof RestAdapter){
                        // REST connections are refused as well as SSH, which the other two actions
                        // do not check.
                        warningDialog = new WarningDialog("SLAT Tool", slatBundle.getObject("SLAT.restwarning"),
                            Options.OK, OptionDialog.WARNING);
					}
                    else
                    {    if(myAdapter instanceof SocketAdapter)
                         {
                               // Only a SocketAdapter overrides the default; a socket on port
                               // 2000, for example, yields "2000", while any other adapter keeps
                               // "10001".
                               port = Integer.toString(((SocketAdapter)myAdapter).getPort());
					     }
                          String ipAddress = viking.getIPAddress();
                          String slatType = "advanced";
                          String networkStatus = "blah";
                          String debugLevel = "0";
                          // The launcher's main reads these positionally: address, network status,
                          // port, debug level, tool type.
                          java.lang.String[] args = {ipAddress, networkStatus, port, debugLevel, slatType};

                          if (isUnknownShelf)
                          {
                                String dialogTitle = VikingResourceAdapter.resources.getStringSafely("ShelfIDWarning.title");

                                String message = slatBundle.getStringSafely("SLAT.autologoutmessage");

                                WarningDialog shelfIDWarning = new WarningDialog(Context.getFrame(),dialogTitle,message,
                                                 com.jalnovel.common.widgets.dialog.Options.OK_CANCEL,
                                                  com.jalnovel.common.widgets.dialog.OptionDialog.WARNING);
                                shelfIDWarning.show();

                                // The launch requires a non-null selection equal to ok; Cancel or
                                // closing the dialog does nothing.
                                if (shelfIDWarning.getSelectedOption() != null  &&
                                      shelfIDWarning.getSelectedOption().equals(
                                                com.jalnovel.common.widgets.dialog.Options.ok))
                                {
                                       // Wrapping args in an Object[] passes it as main's single
                                       // String[] argument with a null receiver, and the logout
                                       // follows the launch.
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
			           // Only ClassNotFoundException yields a warning; the other reflection
			           // exceptions leave warningDialog null.
			           warningDialog = new WarningDialog("SLAT Tool", slatBundle.getObject("SLAT.warning"),
                                        Options.OK, OptionDialog.WARNING);
                      } catch (NoSuchMethodException e) {
                      } catch (IllegalAccessException e) {
                      } catch (InvocationTargetException e) {
                      }
            }

        }

	// The one dialog recorded by whichever branch ran is shown here, after all checks are done.
	if (warningDialog != null) {
	    warningDialog.show();
	}
    }
}
