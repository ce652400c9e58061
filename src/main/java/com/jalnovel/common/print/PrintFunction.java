package com.jalnovel.common.print;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.tnui.TnuiResource;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.PrintableApplication;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JTable;

/*
 * Adapter class that allows application to print contents
 * 3 types of printing are supported - 
 * 1. Printable application - i.e. if the selected application is 
 * Printable in nature ( implements PrintableApplication)
 * 2. Non-printable application - if there are any tables on the 
 * screen, these are printed 
 * 3. Other active windows such as dialogs - their visible tables are printed
 */

public class PrintFunction implements TnuiResource {
    
    /**
     * Singleton instance, created lazily and without synchronization.
     */
    private static PrintFunction printFunction = null;
    
    /**
     * Defines the action string for a "Print" command.
     */
    public static final String PRINT = "PRINT";
    
    /**
     * Constructs the PrintFunction
     */
    private PrintFunction() {
        // The constructor stores itself as the singleton, so the object created by new in
        // getPrintFunction becomes the shared instance.
        printFunction = this;
    }
    
    /**
     * This method retrieves the instance of this object.
     * 
     * @return The instance of this object.
     */
    public static PrintFunction getPrintFunction() {
        if (printFunction == null) {
            new PrintFunction();
        }
        return printFunction;
    }
    
    /**
     * Adapter to allow the Applications to print
     * Handles printable, non-printable mechanisms
     */
    public void print(JFrame frame) {
        
        NavigationServicesI nsi = Context.getNavigationServicesI();
        
        if (nsi == null) {
            // nothing is printed without navigation services
            return;
        }
        
        // Get the current Application frame
        ApplicationI currentAppI = Context.getWindowManagerI().getApplicationI(frame);
        // Check if the current application is a Printable Application
        if (currentAppI instanceof PrintableApplication) {
            // type casting the cuurent application to a PrintableApplication and calling its print
            PrintableApplication pApp = ((PrintableApplication) currentAppI);
            // A PrintableApplication that does not support printing gets an error dialog instead.
            if (pApp.supportPrinting()) {
                pApp.print();
            } else {
                // Throw a message saying it cant print
                WarningDialog warningDiag = new WarningDialog(frame, PrintResource.pbundle.getStringSafely("Print.ErrorMsg"), PrintResource.pbundle.getStringSafely("Print.ErrorPrintingMsg"), WarningDialog.OK, OptionDialog.ERROR);
                warningDiag.show();
            }
            // Printing of tables that have been displayed
        } else {
            // If there is no active window, this list stays empty and PrintData shows the no-data
            // error.
            ArrayList tables = new ArrayList();
            String heading = bundle.getStringSafely("StartupWindow.titleAllInOneLine");
            String strAppTitleInAppTitle = "";
            String strAppTitle = "";
            
            // find the window under which the list of table belongs to
            Window window = WidgetUtilities.getActiveWindow();
            if (window != null) {
                // get the table which belongs to this window
                tables = WidgetUtilities.getVisibleComponents(window, JTable.class);
                ProductI aProductI = Context.getWindowManagerI().getProductI(frame);
                if (aProductI != null) {
                    strAppTitleInAppTitle = aProductI.toString();
                }
                // The table title comes from the dialog title or from the application title of the
                // active window. It stays empty otherwise.
                if (window instanceof Dialog) {
                    strAppTitle = ((Dialog) window).getTitle();
                } else if (window instanceof JFrame) {
                    currentAppI = Context.getWindowManagerI().getApplicationI((JFrame) window);
                    if (currentAppI != null) {
                        strAppTitle = currentAppI.getTitle();
                    }
                }
            }
            new PrintData(frame, heading, strAppTitleInAppTitle, strAppTitle, tables);
        }
    }
}
