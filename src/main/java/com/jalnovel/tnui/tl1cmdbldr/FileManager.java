package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.FileChooserDialog;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.Frame;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * File dialog helper that reads whole text files and writes text to the chosen file, reporting
 * failures through error dialogs.
 */
public class FileManager extends FileChooserDialog {

        private File selectedFile;

		private RandomAccessFile inputFile;

		private FileOutputStream outStream;

		public boolean cancelledByUser = false;

		private String fileFullName;

		private String dir;

		private String fileName;

		public FileManager(Frame parent, FileFilter[] filter, int filterType,
                      String aTitle, int type)
        {
             super (parent, filter, aTitle, type);

            // Set the default filter to whatever was passed in.
             fileChooser.setFileFilter(filter[filterType]);
       }

        /**
         * Creates a file manager whose dialog has an optional extra button.
    * @param parent  The parent Frame for this object.
    * @param filter the available file filters.
    * @param filterType the index of the default filter.
    * @param localizedTitle the title to be displayed in the dialog
    * @param type the type of the dialog to be used
    * @param localizedButtonText the UI text for the optional button
    * @param localizedButtonMnemonic the mnemonic for the optional button
    * @param localizedButtonToolTip the tooltip text for the optional button
    */
        public FileManager(Frame parent, FileFilter[] filter, int filterType,
                       String localizedTitle, int type,
                       String localizedButtonText,
                       char localizedButtonMnemonic,
                       String localizedButtonToolTip)
        {
            super(parent, filter, localizedTitle, type, localizedButtonText,
            localizedButtonMnemonic, localizedButtonToolTip);

            // Set the default filter to whatever was passed in.
            fileChooser.setFileFilter(filter[filterType]);
        }

	private void closeFileBuffer(RandomAccessFile input) {

        // This error dialog is shown before the close is attempted, whatever the result.
        Object msg = "Error Closing File";
		Object options[] = Options.OK;
		WarningDialog.showError ((Frame) parent,
											"File Open error",
                                            msg,
                                            options,
                                            OptionDialog.ERROR);

        try {
			input.close();
			// Clears only the local parameter; the caller's reference is left open.
			input = null;
		} catch(IOException ex) {

		WarningDialog.showError ((Frame) parent,
											"File Error",
                                            msg,
                                            options,
                                            OptionDialog.ERROR);
		}
	}

	// Shows an error dialog with the given title and message.
	public void errorHandler(String title, String message, Object[] opt) {

        Object msg = message;
        WarningDialog.showError ((Frame) parent,
        							title,
        							msg,
        							opt,
        							OptionDialog.ERROR);
	}


	public RandomAccessFile getInputFile() {
		return inputFile;
	}

    /**
     * Returns the internal java.io.File object that represents the selected file.
     */
    public File getSelectedFile()
    {
        return selectedFile;
    }
        /**
     * create a new buffer with no name
     * and handle the error, if any
     */
    public void newFile () {
				// Opened in read-write mode with newFile set, so an empty file does not produce an
				// error.
				openFile ("Untitled", "rw", true);
    }

	public StringBuffer openFile () {

		StringBuffer buff = new StringBuffer ();
        selectedFile = null;

         int returnVal = fileChooser.showOpenDialog (parent);
         // Only a cancel sets cancelledByUser; a dialog error falls through and returns null
         // because no file was chosen.
         if (returnVal == JFileChooser.CANCEL_OPTION) {
		 cancelledByUser = true;
		 return null;
        }

        else if (returnVal == JFileChooser.APPROVE_OPTION)
            selectedFile = fileChooser.getSelectedFile ();
	 // Selected file is null?
         if (selectedFile == null)
        	return null;

	   fileFullName = selectedFile.getPath ();
        dir = selectedFile.getParent ();
        fileName = fileChooser.getSelectedFile ().getName ();

        // Remembers the folder so the next dialog starts there.
        fileChooser.setCurrentDirectory (selectedFile);
        setCurrentFile (selectedFile);

        if (selectedFile != null) {
                String mode = "r";
                	// Opens read-only when the file cannot be written, because "rw" would fail on
                	// such files.
                	if (selectedFile.canWrite()) mode += "w";
                		buff = openFile (fileFullName, mode, false);
            }
           return buff;
    }

    public boolean isJsonFile() {
        if (selectedFile == null) { return false; }
        fileName = selectedFile.getName();
        // Looks for "json" anywhere in the name, not just in the extension.
        return fileName.indexOf("json") != -1;
    }

    /**
     * open file "name"
     * and handle any error
     * @param name file name
     */
    private StringBuffer openFile (String name, String accessMode, boolean newFile) {
        	StringBuffer str = null;
		Object[] options = Options.OK;
		long length = -1;

		try {

			// In "rw" mode RandomAccessFile creates the file if it is missing.
			inputFile = new RandomAccessFile (name, accessMode);
			length = inputFile.length();

			// Returns null for an empty file; inputFile is then left open.
			if (length > 0)
			{
					str = readFromFile (inputFile);
					inputFile.close();
			} else {
				if (!newFile) {
					errorHandler ("File Read error", "File is empty", options);
				}
			}

			} catch (IOException ex) {
			errorHandler ("File Open error", "Invalid File Name", options);
			str = null;
			}

		return str;
    }

    /**
     * read data from java.io.RandomAccessFile inFile into a buffer
     * @param inFile the RAF variable to read data from
     */

    private StringBuffer readFromFile(RandomAccessFile inFile) {

        // The 16384-character starting capacity only avoids regrowth on typical files.
        StringBuffer buff = new StringBuffer (16384);
		String str = "";

        try {
            while ((str = inFile.readLine()) != null) buff.append(str).append('\n');
        } catch (IOException e) {
            Context.logError(e);
        }

       return buff;
    }

    public void saveAsFile (String newText, String title) {

        selectedFile = null;
		if (title == null) {   
			// use generic default filename if none defined 
			title = "Site Manager";   
		}
		// append a date stamp to the filename
		title += "_";           
		title += CommonDateFormat.getSaveAsDateFormat();
		// Colons from the date format are replaced because some file systems reject them in names.
		if (title.contains(":"))
		{
			title = title.replace(":", "-");
		}
		    // Preselect the default file name in the dialog.
		selectedFile = new File (title);
        setCurrentFile (selectedFile);

        selectedFile = showDialog ();
        if (selectedFile != null) {
                fileFullName = selectedFile.getPath ();
                dir = selectedFile.getParent ();
			fileName = selectedFile.getName ();
			if(fileName != null)
			{
				// Any dot counts as an extension, so "a.b" gets no ".bch" suffix.
				int index = fileName.indexOf(".");
				if(index == -1)
				{
					fileName += ".bch";
				}
			}

			// A dialog file with no parent directory is never written.
			if (dir != null && fileName != null) {
				writeToFile (dir, fileName, newText);
			}

       }
    }

	public void saveAsFile (String newText) {

        selectedFile = null;

        selectedFile = showDialog ();
        if (selectedFile != null) {
                fileFullName = selectedFile.getPath ();
                dir = selectedFile.getParent ();
				fileName = selectedFile.getName ();
				if(fileName != null)
				{
					int index = fileName.indexOf(".");
					if(index == -1)
					{
						fileName += ".bch";
					}
				}
                if (dir != null && fileName != null) {
                        writeToFile (dir, fileName, newText);
                }
       }
    }

	/**
	 * A null file falls back to a Save As dialog.
	 */
	public void saveFile (File file, String newText) {
		if(file == null)
			{
				saveAsFile(newText);
			}
		else
			{
				dir = file.getParent ();
				fileName = file.getName ();
				if(dir != null && fileName != null)
				{
					writeToFile (dir, fileName, newText);
				}
			}
    }
    /**
     * save the results to a file chosen in the dialog; a ".txt" extension is added if none is given
     *@param newText the text to be saved to the file.
     */
    public void saveResultsFile (String newText) {

        selectedFile = null;

        selectedFile = showDialog ();
        if (selectedFile != null) {
                fileFullName = selectedFile.getPath ();
                dir = selectedFile.getParent ();
				fileName = selectedFile.getName ();
				if(fileName != null)
				{
					int index = fileName.indexOf(".");
					if(index == -1)
					{
						fileName += ".txt";
					}
				}
				if (dir != null && fileName != null) {

                writeToFile (dir, fileName, newText);
                }
       }
    }
    /**
     * save given string(s) to a java.io.FileOutputStream
     * @param newText the string(s) to be written
     */
    private void writeToFile(String myDirectory, String fileName, String newText) {


        try {
			// Warns if selected File is read only
			selectedFile = new File (myDirectory, fileName);
			// An existing read-only file is refused before any stream is opened.
			if(selectedFile.exists() && !selectedFile.canWrite())
			{
				errorHandler("Error", "File is read-only. Please use a different filename.", Options.OK);
				selectedFile = null;
                return;
			}

			outStream = new FileOutputStream(selectedFile);
			// Written with the platform default charset; if write fails, the stream is not closed.
			outStream.write(newText.getBytes());

			outStream.close();

		} catch (FileNotFoundException fileExcep) {
			errorHandler ("Error", "File not found " + fileExcep.getMessage(), Options.OK);
		}
		catch (Throwable e) {
			errorHandler ("Error", "Could not save to file: " + e.getMessage(), Options.OK);
		}
	}
}
