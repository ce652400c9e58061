/*
 * Extends TnuiLog to capture console output and copy error text to a dated ".activitylog" file.
 * The constructor first prunes old log files in the user configuration directory, then points
 * System.out at a PrintStream wrapping this log. Each write adds a one-time banner and a time
 * stamp when more than five seconds have passed since the last one, sends everything to the
 * superclass, and copies it to the file. The file is opened on first use, and a failure to create
 * it is remembered so no later attempt is made. Under Webswing the file copy happens only when
 * ACTIVITYLOG_WRITE_TO_DISK is enabled.
 */
package com.jalnovel.tnui;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.packaging.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;

import org.webswing.toolkit.api.WebswingUtil;

// Trace log that takes over System.out and writes errors to activity log files

public class TraceLog extends TnuiLog {

  private static String directoryName = "LOGS";
  /**
   * Pruning keeps at most this many activity log files and deletes the oldest beyond it.
   */
  private static int MAX_FILES = 31;
  private static final String fileExtension = ".activitylog";
  private static final SimpleDateFormat fileDateFormat = new SimpleDateFormat(
      "yyyyMMMdd_HHmmss", Locale.US);
  private static final String CONTEXT_BEGIN ="\n******** Context : ";
  private static final String CONTEXT_END =" ********";
  private final long maxFileKeepInMillisec = 2592000000L;  // 30 days

  private String fileName = ""; // name of the file containing the log

  private FileOutputStream logFileOutputStream = null;
  /**
   * Starting at the epoch makes the very first write always receive an error stamp.
   */
  private Date previousErrorStamp = new Date(0);

  /**
   * Once set, getLogFileOutputStream returns null for good, so file copies are silently skipped.
   */
  private boolean errorCreatingFile = false;
  private boolean firstError = true;

  private static TraceLog traceLog = null;

  public TraceLog() {
    super("Trace Log");
    // Pruning runs before redirection, so its messages still go to the original console.
    performFileMaintenance();
    getSystemOut();
  }

  private void getSystemOut() {

    System.out.println("Redirecting system SysOut System");

    try {

      Class systemMethods = Class.forName("java.lang.System");

      Method sysMethods = systemMethods.getMethod("setOut",
          new Class[] { PrintStream.class });

      // The static setOut is invoked with a null target; autoflush makes each println reach this
      // log at once.
      sysMethods.invoke(null, new Object[] { new PrintStream(this, true) });
    }

    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private FileOutputStream getLogFileOutputStream() {
    // The file is opened at most once per instance; the static directoryName is overwritten on
    // each open.
    if ((logFileOutputStream == null) && (!(errorCreatingFile))) {
      String lastDirName = "LOGS";
      Date currentDate = new Date();
      try {
    	 if (SiteManager.oneControlLaunch) {
    		 // With oneControlLaunch the directory is "logs" instead of "LOGS".
    		 lastDirName = lastDirName.toLowerCase();    		 
    	 }
    	 directoryName = WidgetUtilities.getUserConfigurationPath() + File.separator + lastDirName;

        String dateString = fileDateFormat.format(currentDate);

        // Names follow the pattern yyyyMMMdd_HHmmss.activitylog in the US locale, which holds one
        // underscore.
        fileName = dateString + fileExtension;
        File file = new File(directoryName, fileName);
        // Any failure here, including a missing directory, lands in the catch below and disables
        // further attempts.
        logFileOutputStream = new FileOutputStream(file);
        logFileOutputStream.write(disclaimer.getBytes());
        logFileOutputStream.write(getBanner().getBytes());
        scrollPane.setBorder(BorderFactory.createTitledBorder("Error Log (File " + fileName +")"));
        
      }
      catch (Throwable error) {
        errorCreatingFile = true;
      }

    }

    return logFileOutputStream;
  }

  private void performFileMaintenance() {
	String logDir = "LOGS";
	if (SiteManager.oneControlLaunch) {
		logDir = logDir.toLowerCase();    		 
    }
	String directoryName = WidgetUtilities.getUserConfigurationPath() + File.separator + logDir;
	File dir = new File(directoryName);
	// mkdir succeeds only for a new directory, which cannot hold old logs yet, so pruning is
	// skipped.
	if (dir.mkdir()) {
		System.out.println("Created logs directory.");
		return;
	}
    try {

      // Specify the filter
      FilenameFilter filter = new FilenameFilter() {
        public boolean accept(File dir, String filename) {
          return filename.endsWith(TraceLog.fileExtension);
        }
      };

      File[] fileList = dir.listFiles(filter);
      // For example 35 matching files against a limit of 31 gives 4 removals; zero or fewer means
      // nothing is deleted.
      int numFilesToRemove = fileList.length-TraceLog.MAX_FILES;
      if (numFilesToRemove <=0)
    	  return;

      // Build iterator of File objects
      int fileListLength = fileList.length;
      HashSet filesToKeep = new HashSet(fileListLength);
      for (int i= 0; i < fileListLength; i++) {
        filesToKeep.add(fileList[i]);
      }

      // Build list of files to remove
      HashSet filesToRemove = new HashSet(numFilesToRemove);
      for (int j = 0; j < numFilesToRemove; j++) {
        // Find oldest file
        Object nextFileToRemove = findOldestFileIndex(filesToKeep.toArray());

        // Add oldest file to be removed
        filesToRemove.add(nextFileToRemove);

        // Remove the oldest from the file list
        filesToKeep.remove(nextFileToRemove);
      }

      // Delete the selected files

      Object[] removeFileList = filesToRemove.toArray();

      for (int k = 0; k < removeFileList.length; k++) {

        // A failed delete is only reported; the file stays and may be considered again on the next
        // start.
        if (((File) removeFileList[k]).delete()) {
          System.out.println("Removed old log file "
              + ((File) removeFileList[k]).getName());

        }
        else {

          System.out.println("Error deleting old log file "
              + ((File) removeFileList[k]).getName()
              + ", the file may be in use by another program.");
        }
      }
    }
    catch (RuntimeException rte) {
      System.err.println("FileLoggingPlugin - performFileLogMaintenance :");
      rte.printStackTrace();
    }
  }

  private static final SimpleDateFormat FILEDATEFORMAT = new SimpleDateFormat(
      "yyyyMMMdd_HHmmss", Locale.US);

  private String archiveFileExtension = "activitylog";

  private String fileLogTitle = "";

  /*
   * Private method for finding the oldest file in the array Directory file list
   * files are in format FileLogTitle + TimeStamp + ArchiveFileExtension
   *
   * DataLog_2000Jun11_101152.activitylog
   */
  private Object findOldestFileIndex(Object[] fileList) {
    // Initialise data
    int fileToRemove = 0;
    String fileName = new String();
    // Starting from now, only files stamped earlier can replace the default; if none parse, the
    // first array element is returned.
    Date oldestTimeStamp = new Date();

    // Strict parsing makes an invalid date yield null, so that file is skipped.
    FILEDATEFORMAT.setLenient(false);

    for (int i = 0; i < fileList.length; i++) {
      fileName = fileList[i].toString();
      int index = fileName.indexOf(archiveFileExtension);
      // Underscores are counted over the whole path string, so separators in the directory path
      // also change which case is used.
      if (index > 1) {
        String dateString = "";
        int underscores = numberOfUnderScores(fileName);
        if (underscores == 1) {
          // One underscore: the date runs from after the last path separator to just before the
          // dot preceding the extension.
          dateString = fileName.substring(Math.max(fileName.lastIndexOf('\\'),
              fileName.lastIndexOf('/')) + 1,
              index - 1);
        }
        else if (underscores == 2) {
          // fileLogTitle is empty here, so the substring starts at offset 1; the position-based
          // parse ignores text after a match.
          dateString = fileName.substring(fileLogTitle.length() + 1, index);
        }
        else if (underscores == 3) {
          // Three underscores: the text between the first and last underscore, as in
          // Title_date_time_x.
          dateString = fileName.substring(fileName.indexOf('_') + 1, fileName
              .lastIndexOf('_'));
        }
        else {
          // More underscores: one further leading segment is dropped from the text between the
          // first and last underscore.
          String tempString = fileName.substring(fileName.indexOf('_') + 1,
              fileName.lastIndexOf('_'));
          dateString = tempString.substring(tempString.indexOf('_') + 1);
        }

        Date fileTimeStamp = FILEDATEFORMAT.parse(dateString, new ParsePosition(
            0));

        if ((fileTimeStamp != null)
            && (fileTimeStamp.getTime() < oldestTimeStamp.getTime())) {
          fileToRemove = i;
          oldestTimeStamp = fileTimeStamp;
        }
      }
    }
    return fileList[fileToRemove];
  }

  private static int numberOfUnderScores(String fileToTest) {
    // StringTokenizer merges repeated delimiters and ignores leading and trailing ones, so "a__b"
    // yields 2 tokens and a count of 1.
    return (new StringTokenizer(fileToTest, "_")).countTokens() - 1;
  }

  public static void print(Object o) {
    System.out.println(o);
  }

  /**
   * Method that writes to the activity log file
   *
   * @param data
   *          String
   */
  @Override
  public void write(String data) {

    // When MemoryUtils.checkString flags the data, a notice is written to the superclass ahead of
    // it.
    if (MemoryUtils.checkString(data)) {
      super.write("Memory Exception Handled:\n");
    }

    // The banner goes only to the superclass here; the file receives its own banner when opened.
    if (firstError) {
      String result = getBanner();
      super.write(result);
      firstError = false;
    }
    Date dateStamp = new Date();
    String errorStamp = "";
    // The stamp is refreshed only when printed: writes at 0 s, 3 s and 6 s give stamps at 0 s and
    // 6 s.
    if (dateStamp.getTime() - previousErrorStamp.getTime() > 5000) {
      errorStamp = "\n>>> ERROR occurred on " + dateStamp.toString() + "\n";

      // Console then gets the error stamp, activity log gets it below with the
      // data

      super.write(errorStamp);
      previousErrorStamp = dateStamp;
    }
   
    // Outside Webswing every write is copied to the file.
    if (WebswingUtil.isWebswing()) {
    	if (isLogEnabled("ACTIVITYLOG_WRITE_TO_DISK")) {
    		
    		writeActivityLog(data, errorStamp);
    	}
    } else {
    	writeActivityLog(data, errorStamp);
    }

    // error/warning logging passed on for data
    super.write(data);

  }

  private void writeActivityLog(String data, String errorStamp) {
    // Write the error stamp and the data to the Activity Log
    try {
      FileOutputStream fileOut = getLogFileOutputStream();
      if (fileOut != null) {
        fileOut.write(errorStamp.getBytes());
        // Both strings are encoded with the platform default charset.
        fileOut.write(data.getBytes());
      }
    }
    catch (Throwable e) {
      // Failures are reported through the superclass and never propagate to the caller.
      super.write("Could not write to error log\n");
    }
  }

  private static String getBanner() {
    StringBuilder result = new StringBuilder();

    // The banner records the boot library path, Java version, home and working directories,
    // product name, time and build versions.
    result.append(CONTEXT_BEGIN).append(System.getProperty("sun.boot.library.path")).append(" - ");
    result.append(System.getProperty("java.version")).append(CONTEXT_END);

    result.append(CONTEXT_BEGIN).append("user.home is ").append(System.getProperty("user.home")).append(CONTEXT_END);
    result.append(CONTEXT_BEGIN).append("user.dir is ").append(System.getProperty("user.dir")).append(CONTEXT_END);


    result.append(CONTEXT_BEGIN).append(Build.getBuildFullProductName_OneLine()).append(" - ");
    // Date and time use the default locale, unlike the US-locale file names.
    result.append(DateFormat.getDateInstance().format(new Date())).append(" ");
    result.append(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date())).append(CONTEXT_END);
    
    String[] versions = Build.getBuildVersions();
    for (int i=0;i < versions.length; i++) {
        // Each version entry gets only the opening context marker, without CONTEXT_END.
        result.append(CONTEXT_BEGIN).append(versions[i]);
    }
    result.append("\n\n");
    

    return result.toString();
  }

  public void clear() {
    super.clear();
  }

}
