package com.jalnovel.tnui.comms.terminal.bus.plugin;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.terminal.bus.Plugin;
import com.jalnovel.tnui.comms.terminal.bus.PluginBus;
import com.jalnovel.tnui.comms.terminal.bus.event.FileLoggingStatusMessage;
import com.jalnovel.tnui.comms.terminal.bus.event.TerminalDisplayDataListener;
import com.jalnovel.tnui.packaging.Build;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 *  This plugin implements the TerminalDisplayDataListener.
 *  It captures the data delivered via the displayDataEvent(...)
 *  and logs it to the file according to the preference setting.
 *  The entire file logging API is part of this class. 
 */
public class FileLoggingPlugin extends Plugin implements TerminalDisplayDataListener {

	/** Maximum size of logFile in bytes */
	private final static long FILELOG_MAX_LENGTH = 10240000;
	
	/** Maximum number of logFiles kept in the logging directory. */
	private final static int FILELOG_MAX_FILES = 50;

	/** Sub-directory for saving logs */
	private final static String FILELOGGINGDIR = "LOGS";

	/** Date/time format used in the log file names */
	private final static SimpleDateFormat FILEDATEFORMAT = new SimpleDateFormat("yyyyMMMdd_HHmmss", Locale.US);

	/** Lock shared by all instances while maintaining the logging directory */
	private final static Object GLOBAL_WRITE_LOCK = new Object();

	/** Extension of the log files */
	private final static String LOGGING_EXTENSION = ".log";

	/** Session 's current logging status */
	private boolean fileLogging = false;
	
	/** The file to store file log data. */
	private File fileLog;
	
	/** Adapter whose summary is used in the log file names. */
	private CommAdapter adapter;
	
	/** 
	 * Session 's BufferedWriter used to store file log data in
	 */
	private BufferedWriter fw = null;

	/**
	 * Use the filelogging directory to create a filter for a list of file names 
	 * based on the fileLogTitle and the archiveFileExtension
	 */
	class ArchiveFilter implements FilenameFilter {
		String ext;

		String prefix;
		
		/** The concstructor */
		public ArchiveFilter(String suf, String pre) {
			this.ext = "." + suf;
			this.prefix = pre;
		} //constructor

		/**
		 * Accept filter based on filename and prefix
		 */
		public boolean accept(File dir, String fileName) {
			return fileName.endsWith(this.ext) && fileName.startsWith(this.prefix);
		} //accept

	} //ArchiveFilter

	/** 
	 * Title of file log. Default value is "CommLog".
	 * The log Title will consist of the following parts : 
	 * - fileLogTitle, "_", dateFormat, "_", sequence.logFileExtension
	 */
	private String fileLogTitle = "CommLog"; 

	/** 
	 * Extension of the log archive files.
	 */
	private String archiveFileExtension = "log";
	
	/** 
	 * Directory to store file log 
	 */
	private File logDir;

	/**
	 * true if there is unsaved data waiting to be written
	 * to the logFile.
	 */
	private boolean unSavedData = false;

	/** Local session scoped write lock */
	private final Object localWriteLock = new Object();
	
	/**
	 * Default constructor for the File Logging Plugin.
	 */
	public FileLoggingPlugin(PluginBus bus) {
		super(bus);
		bus.registerPluginListener(this);
	} //constructor

	/**
	 * This function will be called anytime there is display data.
	 * 
	 * @param data The display data.
	 */
	public void displayData(String data) {
		synchronized (localWriteLock) {
			
			try{
			           
				if (fileLogging) {
					try {
						// Runs under localWriteLock, so writes cannot interleave with
						// setFileLogging or cleanUp on another thread.
						writeToFileLog(data);
					}
					catch (IOException ioe) {
						System.err.println("FileLoggingPlugin - displayData : Error writing data to file");
						ioe.printStackTrace();
						
						if (bus != null) {
							// Listeners learn of the failure before logging is stopped, so they
							// see the error message first and then the normal stop message.
							bus.broadcast(new FileLoggingStatusMessage(false, fileLog, "", ioe));
						}
						
						try {
							// Logging is switched off after a write error so later data is not
							// retried against the same failing file.
							stopFileLogging();
						}
						catch(IOException e) {
							e.printStackTrace();
						}
					}
				}
				else {
					//set Session scope unsaved data flag
					unSavedData = true;
				}
			} catch(Exception e) {
				System.err.println("File logging: thrown while displaying data: " + data);
				e.printStackTrace();
			}
		}
	} //displayData

	/**
	 * Return true if the user is file	logging, return false if not.
	 */
	public boolean isFileLogging() {
		synchronized (localWriteLock) {
			return fileLogging;
		}
	} //isFileLogging
	
	/**
	 * Turn file logging on or off depending on the argument parameter value
	 * @param newFileLogging Boolean value to specify on or off for file logging.
	 * @throws IOException if any IO problems occur. 
	 */
	public void setFileLogging(boolean newFileLogging) throws IOException{
	    synchronized (localWriteLock) {
		    try{
				// Asking for the current state is a no-op, so no second file is opened and no
				// extra status message is broadcast.
				if (newFileLogging == fileLogging) {
					return;
				}
		    	
				// The flag is set before start/stop runs; if startFileLogging throws, fileLogging
				// stays true even though no writer was opened.
				fileLogging = newFileLogging;
				
				if (newFileLogging) {
					startFileLogging();
				}
				else {
					stopFileLogging();
				}
		    }
			catch (IOException ioe) {
				// IOExceptions reach the caller; any other exception is only printed.
				throw ioe;
		    } catch(Exception e) {
    	    	System.err.println("FileLogging plugin ... exception while setting file logging to " + newFileLogging);
    	    	e.printStackTrace();
		    }
	    }
	} //setFileLogging


	/**
	 * Remove old log files from the filelogging directory.
	 */
	private void performFileLogMaintenance() {
		try{
			// The global lock keeps two sessions sharing one directory from listing and deleting
			// the same files at once.
			synchronized (GLOBAL_WRITE_LOCK) {
				//Collect all files in the logDir that are of type fileLogExtension
				String[] fileList = logDir.list(new ArchiveFilter(archiveFileExtension, fileLogTitle));

				// A null result from list() (directory unreadable or gone) raises a
				// NullPointerException here, which the RuntimeException handler below reports and
				// swallows.
				int numFilesToRemove = fileList.length - FILELOG_MAX_FILES;
				if (numFilesToRemove <= 0) {
					return;
				}
				
				//prepare objects
				int fileListLength = fileList.length;
				HashSet filesToKeep = new HashSet(fileListLength);
				int i;
				for (i=0; i<fileListLength; i++) {
					filesToKeep.add(fileList[i]);
				}
				//ascertain numFilesToRemove files
				HashSet filesToRemove = new HashSet(numFilesToRemove);
				int j;
				// Each pass removes the oldest remaining name, so with 53 matching files three
				// names are picked, one per pass, out of a shrinking set.
				for	(j=0; j<numFilesToRemove; j++) {
					//Returns the name of the oldest file among the files to keep.
					Object nextFileToRemove = findOldestFileIndex(filesToKeep.toArray());
					filesToRemove.add(nextFileToRemove);
					filesToKeep.remove(nextFileToRemove);
				}
				Object[] removeFileList = filesToRemove.toArray();
				//remove files
				for (int k=0; k < removeFileList.length; k++) {
					//Remove the oldest files if more than FILELOG_MAX_FILES 
					//have been generated
					File toRemove = new File(logDir, removeFileList[k].toString());
					// A failed delete is only reported; the file stays and will be counted again
					// at the next maintenance run.
					if	(toRemove.delete() == true) {
						System.out.println("Removed old log file " +
								toRemove.getName());
					}
					else	{
						System.out.println("Error deleting old log file "
								+ toRemove.getName() +
						", the file may be in use by another program.");

					} //if
				} //for
			} //global lock
			
		} catch(RuntimeException rte) {
			//no exceptions thrown in this function
			System.err.println("FileLoggingPlugin - performFileLogMaintenance :");
			rte.printStackTrace();
		}
	} //performFileLogMaintenance

	/**
	 * Reset the fileLogTitle that is part of the file logging file name
	 * @param newFileLogTitle File logging title to use.
	 */
	public void setFileLogTitle(String newFileLogTitle) {
		synchronized (localWriteLock) {
			fileLogTitle = newFileLogTitle;
		}
	} //setFileLogTitle
	
	/**
	 * Returns true if there is data still waiting to be written to file.
	*/
	public boolean isUnsavedData() {
		synchronized (localWriteLock) {
			return unSavedData;
		}
	} //isUnsavedData

	/**
	 * Set the unsaved data flag to specified value.
	 * @param newUnsavedData Value of unsaved data flag.
	 */
	public void setUnsavedData(boolean newUnsavedData) {
		synchronized (localWriteLock) {
			unSavedData = newUnsavedData;
		}
	} //setUnsavedData
	
	/**
	 * Set the comm adapter object which will allow us to ask
	 * for targetId information to put in the file name
	 * @param anAdapter The adapter with which to use in the file naming scheme
	 */
	public void setCommAdapter(CommAdapter anAdapter) {
		adapter = anAdapter;
	}
	
	
	/**
	 * Start logging to a new log file.
	 * 
	 * Compute an index number appended to the name of the file
	 * log so as to ensure the generation of unique files.
	 */
	private void startFileLogging() throws IOException {

		String userConfigDir = WidgetUtilities.getUserConfigurationPath();
		String dir = FILELOGGINGDIR;
		
		if (SiteManager.oneControlLaunch){
		    dir = FILELOGGINGDIR.toLowerCase();
		}
		
		//set up storage directory
		logDir = new File(userConfigDir, dir);
		// Old files are pruned before the new one is created, so the new log is never among those
		// deleted.
		if (logDir.exists()) {
			//remove old files 
			performFileLogMaintenance();
		}

		if (logDir.exists()) {
			fileLog = getLoggingFile(logDir);
		} else {
			//directory does not exist, attempt to create it
			if (logDir.mkdir()) {
				System.out.println("Creating Logs directory, placing CommLog in Logs directory.");
				fileLog = getLoggingFile(logDir);
			}
			else  {
				System.out.println("Logs directory is read only, placing CommLog in Site Manager root directory");
				// With a null parent the file name is relative, so it lands in the process's
				// working directory.
				fileLog = getLoggingFile(null);
				//update the logDir variable
				logDir = fileLog.getAbsoluteFile().getParentFile();
			}
		} //if

		//open the single file log
		fw = new BufferedWriter(new FileWriter(fileLog));
		
		//write in the context banner
		fw.write(getContextBanner());
		
		//broadcast the status change to listeners from filelogging status change
		fileLogging = true;
		bus.broadcast(new FileLoggingStatusMessage(true, fileLog, ""));
	} //startFileLogging

	/**
	 * Called when the log file is full, or when logging is turned off.
	 */
	private void stopFileLogging() throws IOException {
		// close this log
		fileLogging = false;
		//close file
		try {
		    // When the file was removed externally, the writer is left open and not nulled.
		    if (fileLog.exists() && fw != null ) {
				fw.flush();
				fw.close();
				fw = null;
		    }
		} catch (IOException ioe) {
			
			//problem found while closing
			bus.broadcast(new FileLoggingStatusMessage(false, fileLog, "", ioe));
			
			throw ioe;
		} //try
		
		//broadcast normal shutdown
		bus.broadcast(new FileLoggingStatusMessage(false, fileLog, ""));

	} //stopFileLogging
	/**
	 * Find an unused file in the specified directory.
	 * 
	 * @return Filename to be use for logging. Filename will contain date/time information.
	 */
	private File getLoggingFile(File parentDirectory) {
		File returnFile = null;
		
		// Tries sequence numbers 1 to 99; if all exist, the last candidate (sequence 99) is
		// returned and overwritten.
		for (int i=1; i<100; i++) {
			StringBuffer title = new StringBuffer(50); 
			title.append(fileLogTitle);
			title.append("_");
			
			if (adapter != null) {
				// Only letters, digits, '.', '-' and '_' from the summary are kept, so the name
				// holds no path separators.
				String summary = adapter.summaryString();
				StringBuffer newSummary = new StringBuffer();
				//Strip non alphanumberic chars from summary
				for (int k=0; k<summary.length(); k++) {
					char compare = summary.charAt(k);
					if (Character.isLetterOrDigit(compare) ||
							compare=='.' || compare=='-' || compare=='_') {
						newSummary.append(compare);
					}
				}
				title.append(newSummary.toString());
				title.append("_");
			}
			
			// The timestamp has one-second resolution, so the sequence number tells apart files
			// made within the same second.
			title.append(getCurrentDate());
			//append the sequence counter (e.g. 1 2 3 ...)
			title.append("_");
			title.append(i);			
			//append the extension
			title.append(LOGGING_EXTENSION);
			//return file name
			returnFile = new File(parentDirectory, title.toString());
			
			if (!returnFile.exists()) {
				break;
			}

		} //for
		
		return returnFile;
	} //getLoggingFile

	/**
	 * Write the data to a file.
	 * Called from DisplayData(...)
	 * 
	 * @param data data to be written to logFile
	 */
	private void writeToFileLog(String data) throws IOException  {
		if  ((fileLogging) && (fw != null)) {
			fw.write(data);
			fw.flush();
		}
				
		// The size check runs after every write, so a file can exceed FILELOG_MAX_LENGTH by up to
		// one data chunk before rolling over.
		if (fileLog.length() > FILELOG_MAX_LENGTH) {
			//limit has been reached
			stopFileLogging();
			startFileLogging();
		} 
	} //writeToFileLog

	/**
	 * Turn logging off
	 */
	public void cleanUp() {
		bus.deregisterPluginListener(this);
		
		synchronized (localWriteLock) {
			try {
				//close log file
				if (fileLogging && fw != null) {
					try{
						fw.flush();
						fw.close();
						fw = null;
					} catch (IOException ioe) {
			    	    System.err.println("FileLoggingPlugin: Error while closing " +
			    	    "logging stream on cleanup.");
			    	    ioe.printStackTrace();
					}
				}
				fileLogging = false;
			} catch (Exception e) {
	    	    System.err.println("FileLogging: Error during cleanup");
	    	    e.printStackTrace();
			}	    
		}

	} //cleanup


	/* 
	 * Return the oldest file among a list of log file names, judged by the
	 * timestamp in the name. Return the first entry if no file contains a
	 * timestamp (with the specified format).
	 *
	 * @param fileList Array of log file names
	 */
	private Object findOldestFileIndex(Object[] fileList) {
		int fileToRemove = 0;
		String fileName = new String();
		Date oldestTimeStamp = new Date();
		// SimpleDateFormat is not thread-safe; this shared instance is used here under
		// GLOBAL_WRITE_LOCK but also by getCurrentDate without it.
		FILEDATEFORMAT.setLenient(false);
		for (int i=0; i<fileList.length; i++) {
			fileName = fileList[i].toString(); 		
			// Finds the first "log" anywhere in the name, not only the extension, so a title
			// containing "log" shifts where the date is cut.
			int index = fileName.indexOf(archiveFileExtension);	
			if (index > 1) {
				//file name length is longer than 1
				String dateString = "";
				int underscores = numberOfUnderScores(fileName);
				
				//the position of the timestamp depends on the number of underscores in the name
				if (underscores == 2) {
					dateString = fileName.substring(fileLogTitle.length()+1, index);
				}
				else if (underscores == 3) {
					//timestamp between the first and the last underscore
					dateString = fileName.substring(fileName.indexOf('_')+1, fileName.lastIndexOf('_'));
				} else {
					//name also contains the adapter summary; skip it
					String tempString = fileName.substring(fileName.indexOf('_')+1, fileName.lastIndexOf('_'));
					// Drops the summary text before the first remaining underscore; a summary with
					// its own underscores leaves a date that fails to parse.
					dateString = tempString.substring(tempString.indexOf('_') + 1);
				}	
				
				//Parse the date
				Date fileTimeStamp = FILEDATEFORMAT.parse(dateString, new ParsePosition(0));			
				// Names whose date does not parse are skipped; if none parse, index 0 is returned,
				// as the default stays the first entry.
				if ((fileTimeStamp != null) && (fileTimeStamp.getTime()
					< oldestTimeStamp.getTime())) {
					fileToRemove = i;
					oldestTimeStamp = fileTimeStamp;
				}
			} 
		} 
		return fileList[fileToRemove];
	}

	/**
	 * Get the date/time stamp information to be used in the filename.
	 */
	private static String getCurrentDate() {
	    Date currentDate = new Date();
		return FILEDATEFORMAT.format(currentDate);
	} //getCurrentDate
	
	/**
	 * Returns a count of the number of underscores in the file name
	 */
	private static int numberOfUnderScores(String fileToTest) {
	    StringTokenizer temp = new StringTokenizer(fileToTest, "_");
	    int counts = temp.countTokens();
	    // StringTokenizer drops empty tokens, so consecutive or leading underscores are counted as
	    // one or not at all.
	    return counts - 1;
	} //numberOfUnderScores
	
	/**
	 * Get the context banner for this logging file.
	 * This information is intended to help identify the data specific to
	 * a given logging session.
	 * 
	 * @return Returns a string to be used as the banner.
	 */
	private static String getContextBanner() {
	    StringBuffer result = new StringBuffer();
	    
	    result.append("\n******** Context : ");
	    result.append(Build.getBuildFullProductName_OneLine());
	    result.append(" - ");
	    result.append(DateFormat.getDateInstance().format(new Date()));
	    result.append(" ");
	    result.append(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date()));
	    // Ends with CRLF, unlike the banner in TerminalBase which ends with two LF characters.
	    result.append(" ********\r\n");
	    
	    return result.toString();
	}

}
