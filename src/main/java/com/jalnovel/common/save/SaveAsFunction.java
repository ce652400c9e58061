/*
 * Routes a Save As request for a frame through one shared instance from getSaveAsFunction. saveAs
 * looks up the application that owns the frame: a PrintableApplication or SaveableApplication does
 * its own saving if it reports support, and otherwise the user gets an error dialog. Any other
 * frame has the visible JTables of the active window written to CSV through OutputData. A flag on
 * the shared instance drops requests that arrive while a save is running.
 */
package com.jalnovel.common.save;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.tnui.TnuiResource;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.PrintableApplication;
import com.jalnovel.tnui.app.SaveableApplication;
import com.jalnovel.tnui.product.ApplicationI;

import java.awt.Window;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JTable;

/**
 * This class should fit in as the "saveAs" method of the
 * SaveableApplication, SaveableApplicationI, PrintableApplication, 
 * and  PrintableApplicationI
 */
public class SaveAsFunction implements TnuiResource
{
	private static SaveAsFunction saveAsFunction = null;
    
    private boolean currentlySaving = false;
    public static final String SAVEAS = "SAVEAS";
	

    private SaveAsFunction() { saveAsFunction = this; }
    
	/**
	 * Creates the instance on the first call, and the constructor stores it in saveAsFunction, so
	 * later calls return the same object and share its currentlySaving flag.
	 */
	public static SaveAsFunction getSaveAsFunction()
	{
		if (saveAsFunction == null) {
            new SaveAsFunction();
        }
		return saveAsFunction;
	}
	
	public void saveAs(JFrame frame) 
    {        
        NavigationServicesI nsi = Context.getNavigationServicesI();
        
        // Without navigation services nothing is attempted and the flag is left untouched.
        if (nsi == null) {
            return;
        }
        
        // Ignore re-entrant requests while a save is in progress
        if (currentlySaving) {
            return;
        }
        // Set before any dialog opens, so a request made while this save's dialogs are showing
        // returns at once instead of starting a second save.
        currentlySaving = true;
        
        // Get actual application and call 'saveAs' method for associated application
        ApplicationI currentAppI = Context.getWindowManagerI().getApplicationI(frame);
        // PrintableApplication is tested first, so an application that is also a
        // SaveableApplication is handled by this branch.
        if (currentAppI instanceof PrintableApplication)
        {
            PrintableApplication sApp = (PrintableApplication) currentAppI;
            if(sApp.supportSaveAs())
            {
                sApp.saveAs();
            }
            else
            {
                //tell them we don't do that particular action
                WarningDialog warningDiag = new WarningDialog(frame, SaveResource.sbundle.getStringSafely("Save.ErrorMsg"), 
                    								       SaveResource.sbundle.getStringSafely("Save.ErrorSavingMsg"), 
                                                           WarningDialog.OK, OptionDialog.ERROR);                
                warningDiag.show();
            }                                                            
        }
        else if (currentAppI instanceof SaveableApplication)
        {
            SaveableApplication sApp = (SaveableApplication) currentAppI;
            if ( sApp.supportSaveAs() )
            {
                sApp.saveAs();
            }
            else
            {
                
                //tell them we don't do that particular action
                WarningDialog warningDiag = new WarningDialog(frame, SaveResource.sbundle.getStringSafely("Save.ErrorMsg"), 
                					                               SaveResource.sbundle.getStringSafely("Save.ErrorSavingMsg"), 
                                                               WarningDialog.OK, OptionDialog.ERROR);                                                               
                warningDiag.show();
            }                                            
        }    
        else
        {    
            // Starts empty, so with no active window OutputData gets an empty list and shows the
            // no-table-data warning instead of a file chooser.
            ArrayList tables = new ArrayList();
                         
            // Collect the visible JTables of the active window and save them as CSV
            Window window = WidgetUtilities.getActiveWindow();
            
            if (window != null) 
            {
                tables = WidgetUtilities.getVisibleComponents(window, JTable.class);
            }
                    
            new OutputData(tables, frame);        
        }
        // Cleared once the application's saveAs or OutputData returns, which lets the next request
        // through.
        currentlySaving = false;
    }   
}
