/*
 * Supplies the save package's text, read through the sbundle adapter that SaveResource creates
 * with this class's name: dialog titles, filter descriptions, file extensions, CSV separator
 * characters and error messages.
 */
package com.jalnovel.common.save;

import java.util.ListResourceBundle;

public class SaveResources extends ListResourceBundle {
    private static Object[][] contents;
    
    @Override
    protected Object[][] getContents() {
		// Built on the first call and kept in a static field, so every bundle instance returns the
		// same array.
		if (contents == null)
		{
			// Extensions are stored without the dot because filters compare them with the
			// lowercased text after a name's last dot: report.RTF yields rtf and matches Save.RTF.
			Object[][] resources = {
				{"Save.SaveAs", "Save As"},
				{"Save.CSV", "csv"},
				{"Save.HTML", "html"},
				{"Save.HTM", "htm"},
				{"Save.RTF", "rtf"},
				{"Save.Extension", ".csv"},
				{"Save.HTML.Extension", ".html"},
				{"Save.HTM.Extension", ".htm"},
				{"Save.RTF.Extension", ".rtf"},
				{"Save.Filter.CSV", "Comma Separated Files (*.csv)"},
				{"Save.Filter.HTML", "Web Page (*.htm; *.html)"},
				{"Save.Filter.RTF", "Rich Text Format (*.rtf)"},
				{"Save.Comma", ","},
				{"Save.Dot", "."},
				{"Save.Quote", "\""},
				{"Save.Dash", "-"},
				{"Save.Tab", "\t"},
				{"Save.Space", " "},
				{"Save.NoSpace", ""},	
				{"Save.FileNotFound.Err.Title", "File or Directory Is Invalid, Locked, or Read Only"},
				{"Save.FileNotFound.Err.Text", "The file or directory may be either an invalid name, locked, or read only.  The file cannot be saved."},
				{"Save.General.Err.Title", "File I/O Error Occurred"},
				{"Save.General.Err.Text", "A file I/O error occurred. The file cannot be saved."},
				{"Save.ErrorMsg", "Save Error"},
				{"Save.ErrorSavingMsg", "There is no table data to save."},
				{"Save.ErrorSavingHTMLMsg", "There is no data to save."},	
				{"Save.ErrorSavingMsg.NoData", "There is no data to save."}
			};
			
			contents = resources;
		}
		
		return contents;
    }
}
