package com.jalnovel.common.save;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JTable;

/** 
 * This class acts as the wrapper class to a file.
 * It will allow a set of JTables to be exported out to a file
 * in comma separated format.
 */

public class ExportDataToCSVFile implements SaveResource
{  
    /**
     * Cell separators and markers come from the save bundle, where they resolve to a comma, a
     * double quote, a dash and a tab; the quote is held in the field named backslash.
     */
    private static final String COMMA   = sbundle.getStringSafely("Save.Comma"),
                                backslash = sbundle.getStringSafely("Save.Quote"),
                                DASH    = sbundle.getStringSafely("Save.Dash"),
                                TAB	    = sbundle.getStringSafely("Save.Tab"); 
    private File file;
    /**
     * Header cleanup swaps a break or paragraph tag for SPACE and drops every other tag by
     * replacing it with NO_SPACE, the empty string.
     */
    private static final String SPACE    = sbundle.getStringSafely("Save.Space"),
                                NO_SPACE = sbundle.getStringSafely("Save.NoSpace"); 

    /**
     * Constructor.
     * Generate an instance of the ExportDataToCSVFile which writes
     * to the given file.
     * @param file The file to write to.
     */
    public ExportDataToCSVFile(File file)
    {       
        this.file = file;
    }

    /**
     * Exports the data out to the file.
     * @throws IOException The common IO error.
     * @throws FileNotFoundException Thrown to indicate that the file is inaccessible.
     */
    public void export(ArrayList tables) throws IOException
    {
        // FileWriter creates or truncates the file before any table is written, so even a list
        // with no JTable leaves an empty file behind.
        BufferedWriter out = new BufferedWriter(new FileWriter(file));    
        try
        {
            for(int i = 0; i < tables.size(); i++)
            {
                // Entries that are not JTables are skipped without error, and each written table
                // is followed by a blank line.
                if(tables.get(i) instanceof JTable && tables.get(i) != null)
                {
                    writeTable(out, (JTable)tables.get(i));
                    out.newLine();
                }
            }
        }
        catch (IOException e)
        {
            // The writer is closed before the IOException is rethrown, so the caller sees the
            // failure and the handle is still released.
            if (out != null) 
            {
                out.close();
                throw e;
            }
        }
        out.close();
    }
    
    /**
     * Write the table into the output.
     */
    private void writeTable(BufferedWriter out, JTable table) throws IOException
    {
        String outline = "";
        // A table with no columns writes nothing at all, not even a header line.
        if(table.getColumnModel().getColumnCount() != 0)
        {
        	//skip column width zero
            if(table.getColumnModel().getColumn(0).getWidth() != 0)
            {
	            // Every header cell is written as quote, name, quote, comma, so the header line
	            // ends in a trailing comma, while data rows do not.
	            StringBuffer lineBuffer = new StringBuffer(backslash);
	            lineBuffer.append(table.getColumnName(0)).append(backslash).append(COMMA);
	            outline = lineBuffer.toString();
            }   
            for (int i = 1; i < table.getColumnCount(); i++) 
            {  
            	//skip column width zero
                if(table.getColumnModel().getColumn(i).getWidth() != 0)
                {
	                StringBuffer buffer = new StringBuffer(outline);
	                buffer.append(backslash).append(table.getColumnName(i)).append(backslash).append(COMMA);
	                outline = buffer.toString();
                }
            }
            // The break and paragraph tags are replaced first; reversing the two calls would let
            // the general pattern delete them before they became spaces.
            outline = outline.replaceAll("<[bp][r]?>",SPACE).replaceAll("<[^>]*>",NO_SPACE);//<b>, <br> and <p> become spaces, other tags are removed
            out.write(outline, 0, outline.length());
            out.newLine();     
            
            int iRow = table.getRowCount();
            int iColumn = table.getColumnCount();
            Object obj = null;
            String quote = backslash;
            for (int i = 0; i < iRow; i++) 
            {  //table data starts from here
                outline = "";
                
                for (int j = 0; j < iColumn; j++) 
                {  
                    //skip column with 0 width
                    if(table.getColumnModel().getColumn(j).getWidth() != 0)
                    {
	                    obj = table.getValueAt(i, j);
	                    String tmpData;
	                     
	                    if(obj == null)
	                    {
	                        tmpData = DASH;  
	                    }
	                    else
	                    {
	                    	StringBuffer tmpBuffer = new StringBuffer();
	                    	String tmp = obj.toString();
	                        for(int k=0; k < tmp.length(); k++)
	                        {
	                            char ch = tmp.charAt(k);
	                            // Each quote inside a cell is doubled, CSV style: a value of 5"x
	                            // becomes 5""x.
	                            if(String.valueOf(ch).equals(quote))
	                            {
	                                tmpBuffer.append(ch);
	                                tmpBuffer.append(ch);
	                            }
	                            else
	                                tmpBuffer.append(ch);                                
	                        }
	                        // The tab after the opening quote makes spreadsheets read the cell as
	                        // text, so 007 keeps its leading zeros.
	                        tmpData = backslash + TAB + tmpBuffer.toString() + backslash;
	                    }
	                    
	                    //special case, convert the -2147483647 to "-"
	                    if(tmpData.startsWith(DASH) && tmpData.equals(String.valueOf(Integer.MIN_VALUE+1)))
	                    {
	                        tmpData = DASH;  
	                    }
	                    outline = outline + tmpData;	        
	                    
	                    // The comma test uses the column index, so when the last column has zero
	                    // width the row still ends in a comma.
	                    if(j < iColumn - 1)
	                        outline = outline + COMMA;
                    }
                }
                out.write(outline, 0, outline.length());
                out.newLine();
            }
        }
    }  
}
