package com.jalnovel.common.save;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.dialog.filechooser.FileChooserDialog;

import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.filechooser.FileFilter;

/**
 * OutputHTMLData contains the support necessary to take text data
 * and put it out to a file for external use.  The output file is an
 * html file.  A Save As dialog box is shown to the user to promp him for the file.
 * 
 */

public class OutputHTMLData implements SaveResource
{
    private static final String ERRORSAVINGHTMLMSG = sbundle.getStringSafely("Save.ErrorSavingHTMLMsg");
    private static final String ERRORMSG = sbundle.getStringSafely("Save.ErrorMsg");
    private static final String ERRORSAVINGTOFILE = sbundle.getStringSafely("Save.ErrorSavingToFileMsg");
    private static final String SAVEDLGTITLE = sbundle.getStringSafely("Save.SaveAs");
    private FileChooserDialog fileChooser;
    
    /**
     * This constructor will get text to save out to file
     * and the parent frame of where the warning dialog box is supposed to appear.
     * 
     * @param text String The data to be saved.
     * @param parentFrame Frame The parent for the Save As dialog box.
     */
    public OutputHTMLData(String text, Frame parentFrame)
    {
        //Check to make sure there is something to save.
        if(text == null)
        {
            WarningDialog errorSavingDlg = new WarningDialog(parentFrame, ERRORMSG,
                                                                ERRORSAVINGHTMLMSG,
                                                                Options.OK, Options.OK,
                                                                OptionDialog.ERROR);
            errorSavingDlg.show();           
        }
        else
        {
            //Run the file save operation here.
            dataOutput(text, parentFrame);
        }
    }

    /**
     * Provide the support necessary to save the given text
     * to a file designated by the user.
     */
    private void dataOutput(String data, Frame frame)
    {
        String display = data;
        File saveFileName = null;
        boolean successfulSave = false;
        new FileFilterCSV();
        File tempName;
        do
        {
            if(fileChooser == null)
            {
                FileFilter []filters = {new FileFilterHTML()};
                fileChooser = new FileChooserDialog(frame, filters, SAVEDLGTITLE, 0);
                fileChooser.setAcceptAllFileFilter(false);
            }
                       
            // Show the save file chooser and get the user's selection
            fileChooser.setCurrentFile(saveFileName);
            tempName = fileChooser.showDialog();
            
            if(tempName != null)
            {
                saveFileName = tempName;
                
                try
                {
                //	Attempt to write the data out to a file
                    FileWriter fw = new FileWriter(saveFileName);
                    
                    // A write failure leaves fw open, because close is only reached after a
                    // successful write.
                    fw.write(display);
                    fw.close();
                    successfulSave = true;
                }
                catch (FileNotFoundException notfound)
                {
                    // When the file cannot be opened, FileWriter throws FileNotFoundException,
                    // reported here as a read-only or locked target.
                    WarningDialog warning = new WarningDialog(frame, sbundle.getStringSafely("Save.ReadOnly.Err.Title"), sbundle.getStringSafely("Save.ReadOnly.Err.Text"), Options.OK, OptionDialog.ERROR);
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
