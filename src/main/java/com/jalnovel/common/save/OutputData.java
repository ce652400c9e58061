package com.jalnovel.common.save;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.dialog.filechooser.FileChooserDialog;
import com.jalnovel.optical.nodalmanager.AppManager;
import com.jalnovel.tnui.LauncherTnui;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;

import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

/**
 * OutputData contains the support necessary to take the tabular data
 * and put it out to a text file for external use.  The output file is a
 * standard ".csv" extension.  A Save As dialog box is shown to the
 * user to prompt him for the file.
 * 
 */

public class OutputData implements SaveResource
{
    private static final String ERRORSAVINGMSG = sbundle.getStringSafely("Save.ErrorSavingMsg");
    private static final String ERRORMSG = sbundle.getStringSafely("Save.ErrorMsg");
    private static final String ERRORSAVINGTOFILE = sbundle.getStringSafely("Save.ErrorSavingToFileMsg");
    private static final String SAVEDLGTITLE = sbundle.getStringSafely("Save.SaveAs");
    private FileChooserDialog fileChooser;
    
    /**
     * This constructor will get a list of JTable components 
     * and the parent frame of where the warning dialog box is supposed to appear.
     * 
     * @param tables ArrayList The ArrayList of JTables
     * @param parentFrame Frame The parent for the Save As dialog box.
     */
    public OutputData(ArrayList tables, Frame parentFrame)
    {
        //Check to make sure there is something to save.
        if(tables.isEmpty())
        {
            // An empty list shows an error instead of the chooser, so no file is ever created for
            // it.
            WarningDialog errorSavingDlg = new WarningDialog(parentFrame, ERRORMSG,
                                                                ERRORSAVINGMSG,
                                                                Options.OK, Options.OK,
                                                                OptionDialog.ERROR);
            errorSavingDlg.show();           
        }
        else
        {
            //Run the file save operation here.
            dataOutput(tables, parentFrame);
        }
    }

    /**
     * Provide the support necessary to save the given tables
     * to a file designated by the user.
     */
    private void dataOutput(ArrayList tables, Frame frame)
    {
        // The default file name is built from the frame title, the network element name and the
        // app title, and then gets a date stamp.
        String title = frame.getTitle();
        String tidName = "";
        String appName = "";
      	if(Context.getWindowManagerI().getApplicationI((JFrame)frame) != null)
        	appName = Context.getWindowManagerI().getApplicationI((JFrame)frame).getTitle();
        
        if(Context.getWindowManagerI().getProductI((JFrame)frame) != null)
        	tidName = Context.getWindowManagerI().getProductI((JFrame)frame).getId();
      
        if(SiteManager.oneControlLaunch && title != null)
    	{
        	LauncherTnui lui = (LauncherTnui)Context.getDesktopServicesI();
        	AppManager appMgr = lui.getLauncherUI().getCurrentNodalManager();
        	if(null != appMgr.getSelectedAppTitle())
        	{
                if(appMgr.getProduct() != null && !appMgr.getProduct().getNEName().isEmpty())
                	title = appMgr.getProduct().getNEName()+"_"+appMgr.getSelectedAppTitle();
                else
                	title = appMgr.getSelectedAppTitle();
        	}
    	}
        else if (title != null && !title.equals("Site Manager") && title.contains("-") && title.contains("Site Manager"))
        {
        	// The title is cut at the first "Site Manager"; with a product, the leading tidName
        	// length is removed and dashes are stripped, giving tid_rest.
        	title = title.substring(0,frame.getTitle().indexOf("Site Manager")); 
        	if(Context.getWindowManagerI().getProductI((JFrame)frame) != null && tidName != null)
        	{
        		title = title.substring (tidName.length());
        		title = title.replaceAll("-","").trim();
        		title = tidName + "_" + title;
        	}
        	else if (title.contains("Site Manager"))
        	{
        		try
        		{
        		  // Drops the two characters just before "Site Manager"; if that index is below
        		  // two, the exception is caught and only a message is printed.
        		  title = title.substring(0,title.indexOf("Site Manager")-2);
        		}
        		catch (Exception e)
    			{   
        		  System.out.println("Error In dataOutput");
    			}
        	  }
         }
        else 
        {
        	//otherwise build neName_AppName from the current nodal manager
        	        	
        	LauncherTnui lui = (LauncherTnui)Context.getDesktopServicesI();
        	AppManager detachedappMgr = lui.getLauncherUI().getCurrentNodalManager();
        	if(null != detachedappMgr.getSelectedAppTitle())
        	{
                if(detachedappMgr.getProduct() != null && !detachedappMgr.getProduct().getNEName().isEmpty())
                	title = detachedappMgr.getProduct().getNEName()+"_"+detachedappMgr.getSelectedAppTitle();
                else
                	title = detachedappMgr.getSelectedAppTitle();
        	}        	
        }
        
        // If no branch assigned a title and the frame title was null, the name starts with the
        // word null.
        title = title + "_" + CommonDateFormat.getSaveAsDateFormat();
        
        // Slashes and colons from the date stamp become dashes, because both are path or drive
        // separators in file names.
        if(title.contains("/"))
        {
        	title = title.replace("/", "-");
        }
        
        if(title.contains(":"))
        {
        	title = title.replace(":", "-");
        }
        
        File saveFileName = new File (title);
        boolean successfulSave = false;
        new FileFilterCSV();
        File tempName;
        do
        {
            // The chooser is created once and reused when the dialog is shown again after an
            // error.
            if(fileChooser == null)
            {
                FileFilter []filters = {new FileFilterCSV()};
                fileChooser = new FileChooserDialog(frame, filters, SAVEDLGTITLE, 0);
                fileChooser.setAcceptAllFileFilter(false);
            }
                       
            // Show the save file chooser and get the name to write out
            fileChooser.setCurrentFile(saveFileName);
            tempName = fileChooser.showDialog();
            
            // A null return means the user cancelled, which ends the loop without saving.
            if(tempName != null)
            {
                saveFileName = tempName;
                
                try
                {
                    ExportDataToCSVFile exportToFile = new ExportDataToCSVFile(saveFileName);
                    exportToFile.export(tables);
                    successfulSave = true;
                }
                catch (FileNotFoundException notfound)
                {
                    WarningDialog warning = new WarningDialog(frame, sbundle.getStringSafely("Save.FileNotFound.Err.Title"), sbundle.getStringSafely("Save.FileNotFound.Err.Text"), Options.OK, OptionDialog.ERROR);
                    warning.show();
                }
                catch(IOException e) 
                {
                    WarningDialog warning = new WarningDialog(frame, sbundle.getStringSafely("Save.General.Err.Title"), sbundle.getStringSafely("Save.General.Err.Text"), Options.OK, OptionDialog.ERROR);
                    warning.show();
                }
            }
        }while((successfulSave == false) && (tempName != null));
    }
}
