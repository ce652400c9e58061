/*
 * Keeps the error log: besides what TnuiLog holds, entries are copied into a timestamped file in
 * the user configuration directory. The constructor first deletes .errorlog files older than
 * thirty days and then points System.err at this stream, so standard error output is sent to it.
 * The file is opened on the first write that needs it; if opening fails, a flag stops any retry.
 * Each write adds a one-time banner and, at most every five seconds, a time header that is also
 * sent to the activity trace log.
 */
package com.jalnovel.tnui;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.packaging.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;

import org.webswing.toolkit.api.WebswingUtil;

/**
 * ErrorLog is a subclass of TnuiLog that also writes error output to a file
 */

public class ErrorLog extends TnuiLog
{
	/**
	 * Set by both performFileMaintenance and getLogFileOutputStream to the configuration path plus
	 * "LOGS", lower-cased under SiteManager.oneControlLaunch.
	 */
	private static String directoryName = "LOGS";
	private static final String fileExtension =".errorlog";
	/**
	 * Names files by date and time with English month abbreviations; the same instance also parses
	 * names back during cleanup.
	 */
	private static final SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyyMMMdd_HHmmss",Locale.US);
	private static final String CONTEXT_BEGIN =  "\n******** Context : ";
	private static final String CONTEXT_END =  " ********";

	/**
	 * Thirty days in milliseconds: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000, which exceeds the int
	 * maximum of 2,147,483,647, hence the long literals.
	 */
	private final long maxFileKeepInMillisec = 30L * 24L * 60L * 60L * 1000L;
	private String fileName = ""; //$NON-NLS-1$
	private FileOutputStream logFileOutputStream = null;
	private final ActivityLog activityLog;
	
	
	/**
	 * Starts at the epoch so the very first write always receives a time header.
	 */
	private Date previousErrorStamp = new Date (0);
	private boolean errorCreatingFile = false;
	private boolean firstError = true;
	
	
	public ErrorLog(ActivityLog actLog)
	{
		super("Error Log");
		activityLog = actLog;
		performFileMaintenance();
		getSystemErr();
	}


	/**
	 * Uses reflection to call System.setErr with an auto-flushing PrintStream wrapping this
	 * object; the notice above it still goes to the previous stream, and a failure is printed to
	 * it as well.
	 */
	private void getSystemErr() {
		System.err.println("Redirecting system error System");
	     try
	      {
	     Class systemMethods = Class.forName("java.lang.System");
	     Method sysMethods = systemMethods.getMethod("setErr", PrintStream.class);
	     sysMethods.invoke(null,  new PrintStream(this, true));
	      }
	      catch(Exception e)
	      {
	      e.printStackTrace();
	      } 
	}
	
	/**
	 * Opens the file once and writes the disclaimer and banner before any entry, then shows the
	 * file name in the border. Any failure is reported on System.out and sets errorCreatingFile,
	 * so null is returned from then on.
	 */
	private FileOutputStream getLogFileOutputStream()
	{
		if (logFileOutputStream == null && !errorCreatingFile)
		{
			Date currentDate = new Date();
			try
			{
				String lastDirName = "LOGS";
				if ( SiteManager.oneControlLaunch){
					lastDirName = lastDirName.toLowerCase();
				}
				directoryName = WidgetUtilities.getUserConfigurationPath() + File.separator + lastDirName;
				String dateString = fileDateFormat.format(currentDate);
				fileName = dateString + fileExtension;
				File file = new File(directoryName, fileName);
				logFileOutputStream = new FileOutputStream(file);

				// Write disclaimer and banner info
				logFileOutputStream.write(disclaimer.getBytes());
				logFileOutputStream.write(getBanner().getBytes());
				scrollPane.setBorder(BorderFactory.createTitledBorder("Error Log (File " + fileName + ")")); //$NON-NLS-1$ //$NON-NLS-2$
			}
			catch (Throwable error)
			{
			    // we dont do logging in an error log....
				System.out.println("Could not create Error Log file.");
				errorCreatingFile = true;
			}
		}
		return logFileOutputStream;
	}

	/**
	 * If mkdir creates the directory, it is new and holds no old logs, so cleanup stops there.
	 * Otherwise each ".errorlog" name is parsed strictly as a date, and the file is deleted when
	 * older than the limit. Names that fail to parse are skipped, and any error, including a null
	 * listing, ends cleanup silently.
	 */
	private void performFileMaintenance()
	{
		Date currentDate = new Date();

		String logDir = "LOGS";
		if ( SiteManager.oneControlLaunch){
			logDir = logDir.toLowerCase();
		}
		directoryName = WidgetUtilities.getUserConfigurationPath() + File.separator + logDir;
		File dir = new File(directoryName);
		
		// check for the logs directory and create if not there
		
		if (dir.mkdir())
		{
			System.out.println("Created logs directory.");
			return;
		}
		
		// fetch contents of the directory and find any expired log file(s)
		File toRemove;
		try
		{
			String[] fileList = dir.list();
			for (int i = 0; i < fileList.length; i++)
			{
				String aFileName = fileList[i];
				if (aFileName.endsWith(fileExtension))
				{
					int index = aFileName.indexOf(fileExtension);
					
					// If file name not in expected format, skip it
					
					if (index <= 1)
					{
						continue;
					}
					String dateString = aFileName.substring(0, index);
					fileDateFormat.setLenient(false);
					Date fileTimeStamp = fileDateFormat.parse(dateString, new ParsePosition(0));
					
					// If not in expected date/time format, skip the file
					
					if (fileTimeStamp == null)
					{
						continue;
					}

					long timeDiff = currentDate.getTime() - fileTimeStamp.getTime();
					if (timeDiff > maxFileKeepInMillisec)
					{
						try
						{
							toRemove = new File(dir, aFileName);
							toRemove.delete();
							System.out.println("Removed old log file " + aFileName);
						}
						catch (Throwable e)
						{
							// if remove failed we don't care
						}
					}
				}
			}
		}
		catch (Throwable t)
		{
			// If anything failed while we were checking for old log file, nothing should happen
		}
	}
	
	/**
	 * With errors at 0 s, 3 s and 6 s, only the first and third get a header, since 3000 ms is not
	 * over 5000 but 6000 is. Under Webswing the file copy happens only when
	 * "ERRORLOG_WRITE_TO_DISK" logging is enabled.
	 */
	public void write(String data)
	{
		if (MemoryUtils.checkString(data)){
			super.write("Memory Exception Handled:\n");
		}
		if (firstError)
        {
        	String result = getBanner();
        	super.write(result);
            firstError = false;
        }
		Date dateStamp = new Date();
		String errorStamp = "";
		if ((dateStamp.getTime() - previousErrorStamp.getTime()) > 5000) // don't create error entries too quickly
		{
			errorStamp = "\n>>> ERROR occurred on " + dateStamp.toString() + "\n";
			activityLog.getTraceLog().write(errorStamp);
            super.write(errorStamp);
			previousErrorStamp = dateStamp;
		}
		if ( WebswingUtil.isWebswing() )
		{
		    if (isLogEnabled("ERRORLOG_WRITE_TO_DISK")){
		        writeErrorLog( data, errorStamp);
            }  
		}  
		else
		{
		    writeErrorLog( data, errorStamp);
		}
		super.write(data);
	}

    /**
     * When throttled, errorStamp is empty and only the data is written; text is encoded with the
     * platform default charset.
     */
    private void writeErrorLog(String data, String errorStamp) {
        try
        {
        	FileOutputStream fileOut = getLogFileOutputStream();
        	if (fileOut != null)
        	{	
            	fileOut.write(errorStamp.getBytes());
            	fileOut.write(data.getBytes());
        	}
        }
        catch (Throwable e)
        {
        	System.out.println("Could not write to error log");
        }
    }


	/**
	 * Builds context lines for the library path, Java version, home and working directories,
	 * product name with the current date and time, and each build version. Version lines carry
	 * only the opening marker.
	 */
	private static String getBanner()
	{
	    StringBuilder result = new StringBuilder();
		result.append(CONTEXT_BEGIN);
		result.append(System.getProperty("sun.boot.library.path"));
		result.append(" - ");
		result.append(System.getProperty("java.version"));
		result.append(CONTEXT_END);
		result.append(CONTEXT_BEGIN);
		result.append("user.home is ");
		result.append(System.getProperty("user.home"));
		result.append(CONTEXT_END);
		result.append(CONTEXT_BEGIN);
        result.append("user.dir is ");
        result.append(System.getProperty("user.dir"));
        result.append(CONTEXT_END);		
		result.append(CONTEXT_BEGIN);
		result.append(Build.getBuildFullProductName_OneLine());
		result.append(" - ");
		result.append(DateFormat.getDateInstance().format(new Date()));
		result.append(" ");
		result.append(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date()));
		result.append(CONTEXT_END);
		String[] versions = Build.getBuildVersions();
		for (int i = 0; i < versions.length; i++)
		{
			result.append(CONTEXT_BEGIN);
			result.append(versions[i]);
		}
		result.append("\n\n");
		return result.toString();
	}
	
	public void clear()
	{
		super.clear();
	}
	
}
