/*
 * Shows the user's last-login text in an information dialog on the Swing event thread.
 * addLastLogin stores the text and calls display, which hands it to displayList and queues the
 * dialog only when displayList is empty. displayList is cleared only when the user dismisses the
 * dialog with OK or the close box, so text added before then stays in lastLoginList until the next
 * addLastLogin replaces it.
 */
package com.jalnovel.tnui;

import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.util.ResourceBundleAdapter;

import javax.swing.SwingUtilities;

/**
 * This class implements functionality to allow the display of the user's
 * last login.
 * 
 */
public class LastLogin
{
    /**
     * Pending text: each addLastLogin makes a fresh buffer instead of appending, so it holds one
     * entry plus a trailing newline.
     */
    private StringBuffer lastLoginList = null;

    /**
     * Text handed to the dialog; while it is non-null, display does nothing.
     */
    private StringBuffer displayList = null;

    /**
     * The ResourceBundle for this class
     */
    private static final ResourceBundleAdapter bundle = new ResourceBundleAdapter("com.jalnovel.tnui.product.tl1.ProductResourceBundle");
    
    protected WarningDialog lastLoginDialog = null;

    /**
     * add a lastLogin
     * 
     * @param lastLogindata
     *            the last login data to display
     */
    public void addLastLogin(String lastLogindata)
    {
        lastLoginList = new StringBuffer();
        lastLoginList.append(lastLogindata);
        lastLoginList.append("\n");
        display();
    }

    private void display()
    {
        if (displayList == null && lastLoginList != null)
        {
            synchronized (this)
            {
                displayList = new StringBuffer(lastLoginList.toString());
                // Nulling the pending buffer marks its text as handed over, so the next display
                // call needs a new addLastLogin.
                lastLoginList = null;
            }

            showLastLogin(displayList);

        }
    }

    private void resetDisplayList()
    {
        displayList = null;

    }

    /**
     * Display last login dialog
     * 
     * @param displayLoginList
     *            the last login list
     */
    private void showLastLogin(Object displayLoginList)
    {
        final LastLogin lastLogin = this;
        
        final Object displayList = displayLoginList;

        final String title = bundle.getStringSafely("Product.LastLoginTime.title");
        
        if (displayLoginList != null)
        {
            Runnable aRunnable = 
                new Runnable()
                {
                    public void run()
                    {
                        // Runs only when no dialog is held, so two queued runnables cannot open
                        // two dialogs at once.
                        if ( lastLoginDialog == null )
                        {
                            lastLoginDialog = new WarningDialog(
                                    Context.getFrame(), title, displayList, Options.OK, WarningDialog.INFO);
                            lastLoginDialog.show();
                        
                            if (lastLoginDialog.getSelectedOption() == Options.ok
                                    || lastLoginDialog.getSelectedOption() == Options.closed)
                            {
                                // OK or the window's close box clears displayList, so later
                                // addLastLogin calls display again.
                                lastLogin.resetDisplayList();
                            }
                            // Releasing the dialog lets a later runnable build a new one.
                            lastLoginDialog = null;
                        
                            if (Context.getFrame() != null)
                            {
                                // Returns focus to the main frame, when one exists, once the
                                // dialog is gone.
                                Context.getFrame().toFront();
                            }
                        }
                    } 
                };
            SwingUtilities.invokeLater( aRunnable );
        }
    }
}
