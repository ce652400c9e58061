/*
 * Rewrites a file of UTF records into a sibling file, changing each record's separators on the
 * way. convertFile picks the target name from the source extension, then copies records one at a
 * time through convertSpecial until the input runs out. Every exit from the copy loop goes through
 * a catch block that closes whichever streams were opened. Only an I/O error during the copy
 * deletes the partly written target, and it surfaces as a RuntimeException.
 */
package com.jalnovel.tnui.login;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class ProfileFileConvertor
{
    /**
     * Put in place of the first '=' of a record by convertSpecial, to split the key from the
     * value.
     */
    static char EQUALOPERATOR = (char) 0x0007; // separator between key to the value
    /**
     * Put in place of the first ',' after that '=' and of the last ',' in the record.
     */
    static char PROPSEPARATOR = (char) 0x0001; // separator between properties

    /**
     * The name must be at least four characters long, or substring throws before any file is
     * opened. Any other extension leaves newFile null, so opening the output throws and the
     * Throwable handler closes the input and rethrows.
     */
    final static void convertFile(String fileName)
    {
		String newFile = null;
    	String ext = fileName.substring(fileName.length() - 4, fileName
    			.length());
    	if ( ext.equals(".lst") )
    	{
    		newFile = 
    			fileName.substring(0, fileName.length() - 4) +
    			".smr";
    	}
    	else if ( ext.equals(".bak") )
    	{
    		// Eight characters are stripped here, so "Profiles.lst.bak" becomes
    		// "Profiles.smr.bak".
    		newFile = 
    			fileName.substring(0, fileName.length() - 8) +
    			".smr.bak";
    	}
		// Declared outside the try so that each handler can close whatever was opened.
		FileInputStream inStream = null;
		FileOutputStream outStream = null;
		try
		{
	    	inStream = new FileInputStream(fileName);
	    	DataInputStream in = new DataInputStream(inStream);
	    	outStream = new FileOutputStream(newFile);
	    	DataOutputStream out = new DataOutputStream(outStream);
	    	String line = null;
			// There is no normal way out of this loop: readUTF throws EOFException once the input
			// is used up, and that handler is the successful end of the copy.
			for (;;)
			{
				line = in.readUTF();
				line = convertSpecial(line);
				out.writeUTF(line);
			}
		}
		catch (FileNotFoundException e)
		{
			// Raised when either file cannot be opened. Any stream that did open is closed, and
			// the call returns without error.
			try
			{
				if (inStream != null)
					inStream.close();
				if (outStream != null)
					outStream.close();
			}
			catch (IOException e1)
			{
			}		
		}
		catch (EOFException e)
		{
			// Normal completion: both streams are closed and the new file is kept.
			try
			{
				if (inStream != null)
					inStream.close();
				if (outStream != null)
					outStream.close();
			}
			catch (IOException e1)
			{
			}		
		}
		catch (IOException e)
		{
			try
			{
				if (inStream != null)
					inStream.close();
				if (outStream != null)
					outStream.close();
			}
			catch (IOException e1)
			{
			}
			// Only a target this call managed to open is deleted, so no partial copy is left
			// behind.
			if (outStream != null)
				new File(newFile).delete();
			throw new RuntimeException(e);
		}
		catch (Throwable e)
		{
			try
			{
				if (inStream != null)
					inStream.close();
				if (outStream != null)
					outStream.close();
			}
			catch (IOException e1)
			{
			}
			// Unexpected errors are rethrown; a missing input file is silently dropped after
			// closing.
			throw e;
		}
    }
    
    /**
     * Convert the ',', '=' so to support tree
     * @param text the line to convert
     * @return the line with the separators replaced
     */
    private final static String convertSpecial(String text)
    {
        // Each of the three scans replaces at most one character.
        char[] chars = text.toCharArray();
        // first find the '=' and replace with delimiter
        int index = 0;
        boolean found = false;
        while (!found && index < chars.length)
        {
            if (chars[index] == '=')
            {
                chars[index] = ProfileFileConvertor.EQUALOPERATOR;
            	found = true;
            }
            index++;
        }
        // second find one ',' and replace it with separator
        found = false;
        // This scan continues from just past the '=', so a comma before the '=' is never picked
        // here. For example, "a=b,c,d" becomes a, EQUALOPERATOR, b, PROPSEPARATOR, c,
        // PROPSEPARATOR, d.
        while (!found && index < chars.length)
        {
            if (chars[index] == ',')
            {
                chars[index] = ProfileFileConvertor.PROPSEPARATOR;
            	found = true;
            }
            index++;
        }
        // now find the last ',' and replace it
        index = chars.length - 1; // maximum
        found = false;
        while (!found && index > 0)
        {
            if (chars[index] == ',')
            {
                chars[index] = ProfileFileConvertor.PROPSEPARATOR;
            	found = true;
            }
            index--;
        }
        return new String(chars);
    }
}
