package com.jalnovel.tnui;

import com.jalnovel.tnui.widgets.OptionDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/**
 * The Log class is the implementation of the OutputStream for Tnui Logging.
 * Everything written to it is appended to a read only text area,
 * which can be shown in a GUI and saved to disk.
 */

public class TnuiLog extends OutputStream
{
	/** Disclaimer written at the top of a saved log file. */
	public static String disclaimer = "==========================================================\r\n"
									+ "This log contains proprietary Exemplar Networks information.\r\n" + "Unauthorized use is prohibited.\r\n"
									+ "==========================================================\r\n\r\n";
	protected final JTextArea logBuffer = new JTextArea() {

		// Tnui requires that this is a read only log.
		// cut() does nothing, while copy() still works.
		public void cut() {
		}
	};

	protected final JScrollPane scrollPane = new JScrollPane(logBuffer);

	// The maximum size of the buffer before it is "cleared"
	// we actually remove ~1/10 of the buffer...
	private int maximumBufferSize = 100000;

	// the name of the log
	private String logName = "";

	/** Construct the Log with the name specified */
	public TnuiLog(String name)
	{
		logName = name;
		scrollPane.setBorder(BorderFactory.createTitledBorder(logName));
		logBuffer.setName(logName);
		logBuffer.setEditable(false);
	}

	/** Returns the name of the log. */
	public String getLogName()
	{
		return logName;
	}

	/** Clear out the Text area's buffer if it is too big. */
	private void prune()
	{
		if (logBuffer.getDocument().getLength() > maximumBufferSize)
		{
			try
			{
				// Only the oldest 10000 characters are removed, so the log shrinks by about a
				// tenth each time and stays near the limit.
				logBuffer.getDocument().remove(0, 10000);
				System.out.println("Pruning " + logBuffer.getName());
			}
			catch (BadLocationException e)
			{
			}
		}
	}

	/** Clears the log document. */
	protected void clear()
	{
		// The note says the log was cleared, so a cleared log is never fully empty.
		logBuffer.setText("");
		logBuffer.append("Cleared " + logBuffer.getName() + "\r\n");
	}

	/**
	 * Writes the specified byte to this output stream.
	 * 
	 * The general contract for <code>write</code> is that one byte is written to the output stream. The byte to be written is the eight low-order bits of the argument
	 * <code>b</code>. The 24 high-order bits of<code>b</code> are ignored.
	 * 
	 * @param b
	 *            the <code>byte</code>.
	 * @exception IOException
	 *                if an I/O error occurs. In particular, an <code>IOException</code> may be thrown if the output stream has been closed.
	 */
	public void write(int b) throws IOException
	{
		// Each byte is mapped straight to a char, so multi-byte encodings written a byte at a time
		// turn into mangled text.
		write(new Character((char) b).toString());
	}

	/**
	 * Writes <code>len</code> bytes from the specified byte array starting at offset <code>off</code> to this output stream. The general contract for
	 * <code>write(b, off, len)</code> is that some of the bytes in the array <code>b</code> are written to the output stream in order; element <code>b[off]</code> is
	 * the first byte written and <code>b[off+len-1]</code> is the last byte written by this operation.
	 * 
	 * @param b
	 *            the data.
	 * @param off
	 *            the start offset in the data.
	 * @param len
	 *            the number of bytes to write.
	 * @exception IOException
	 *                if an I/O error occurs. In particular, an <code>IOException</code> is thrown if the output stream is closed.
	 */
	public void write(byte[] b, int off, int len) throws IOException
	{
		// Decodes with the platform default charset; a multi-byte character split across two calls
		// is decoded wrongly.
		write(new String(b, off, len));
	}

	/** Writes the data passed in, to the log Document. */
	public void write(String data)
	{

		try
		{
			if (logBuffer != null)
			{
				// Pruning happens before the append, so the document can go past the limit by the
				// size of one write.
				prune();
				logBuffer.append(data);
				logBuffer.setCaretPosition(logBuffer.getDocument().getLength());
			}
		}
		catch (Throwable e)
		{
		}
	}

	/** Returns the JComponent that can be put into a GUI. */
	public JComponent getView()
	{
		return scrollPane;
	}

	/** This saves the log to disk. */
	public void saveAs(String directory, String fileName)
	{
		Object[] option = { "OK" };
		try
		{
			File file = new File(directory, fileName);
			FileOutputStream out = new FileOutputStream(file);
			// Both the disclaimer and the text are encoded with the platform default charset.
			out.write(disclaimer.getBytes());
			out.write(logBuffer.getText().getBytes());
			// If a write fails, the stream is left open and the error dialog reports the failure.
			out.close();
		}
		catch (FileNotFoundException fileExcep)
		{
			OptionDialog.showError("Error", "Cannot create file " + fileExcep.getMessage(), option);
		}
		catch (Throwable e)
		{
			OptionDialog.showError("Error", "Could not save to file: " + e.getMessage(), option);
		}
	}

	public boolean isLogEnabled(String propertyName)
	{
		// logging is enabled by default
		boolean writeToDisk = true;
		// gui.properties is found relative to the working directory, under base.
		String installpath = System.getProperty("user.dir");
		// path of the base directory
		String basePath = installpath + File.separator + "base";
		String pathofGuiProperties = basePath + File.separator + "gui.properties";
		Properties properties = null;
		BufferedInputStream stream = null;
		try
		{
			properties = new Properties();
			stream = new BufferedInputStream(new FileInputStream(pathofGuiProperties));
			properties.load(stream);
			String writeActivityLogToDisk = properties.getProperty(propertyName);
			// Only an explicit "false", ignoring case and surrounding spaces, turns logging off; a
			// missing file, key or other value leaves it on.
			if ((writeActivityLogToDisk != null) && (writeActivityLogToDisk.trim().equalsIgnoreCase("false")))
			{
				writeToDisk = false;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (stream != null)
				{
					stream.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		return writeToDisk;
	}

	/** Copies the selected text to the system clipboard. */
	public void copy()
	{
		logBuffer.copy();
	}
}
