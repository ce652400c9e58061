/*
 * Appends timestamped entries to a log file in a subdirectory of the user configuration path, and
 * archives that file by renaming it with a timestamp suffix. The constructor creates the directory
 * and fixes both paths, which the write and archive methods then reuse. After an archive, the next
 * write starts a new file.
 */
package com.sellara.optical.viking.reconfig.fwk.util.Logging;

import com.jalnovel.common.widgets.WidgetUtilities;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ReconfigLogFile {
	
	private static final String logFileStr = "reconfigLog";
	private static final String logFileStrBackup = "reconfigLogBackup";
	
	String logsFilePath; 
	String logsFilePathBackup; 
	File reconfigLogFile = null;
	
	public ReconfigLogFile(String localLogDir) {
		
		String userConfigDir = WidgetUtilities.getUserConfigurationPath();
		
		// Adds the separator if it is missing, so the subdirectory name is joined as a child path.
		if(!(userConfigDir.endsWith(File.separator))) {
			userConfigDir = userConfigDir + File.separator;
		}
		
		String directoryName = userConfigDir + localLogDir; 
		
		File tempFile = new File(directoryName); 
		
		tempFile.mkdirs();
		
		logsFilePath = directoryName + File.separator + logFileStr;
		logsFilePathBackup = directoryName + File.separator +  logFileStrBackup;
		
	}
    
	public void writeReconfigLogToFile(String logString) {
	    
		DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd G 'at' HH:mm:ss z");
	    Date date = new Date();
	    String dateStr = dateFormat.format(date);
	    
	    try {
	    	// Append mode keeps earlier entries. Each entry is a "Log:" date line, the text, and a
	    	// blank line.
	    	FileWriter fw = new FileWriter(logsFilePath,true);
	        BufferedWriter out = new BufferedWriter(fw);
	        out.write("Log: " + dateStr);
	        out.newLine();
	        out.write(logString);
	        out.newLine();
	        out.newLine();
	        out.close();
	        
	    } catch (IOException e) {
	        System.err.println("Error: " + e.getMessage());
	    }
}
	
	public void archiveFile() {
		
		DateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
		Date date = new Date();
		
		File logFile = new File(logsFilePath);
		File logFileBackup = new File(logsFilePathBackup + "_" + dateFormat.format(date));
		
		if(logFile != null && logFileBackup != null) {
			
			// If no log file exists, renameTo returns false and nothing changes.
			logFile.renameTo(logFileBackup);
			
		}
		
	}

	/**
	 * The caller supplies the suffix, so several logs can be archived under one shared stamp.
	 */
	public void archiveFile(String timeStamp) {
		
		File logFile = new File(logsFilePath);
		File logFileBackup = new File(logsFilePathBackup + "_" + timeStamp);
		
		if(logFile != null && logFileBackup != null) {
			
			logFile.renameTo(logFileBackup);
			
		}
		
	}
	
}
