package com.jalnovel.tnui;

import com.jalnovel.optical.launcher.WindowManager;
import com.jalnovel.optical.nodalmanager.AppManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.packaging.BuildResourceBundle;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Optional;

import javax.swing.JFrame;
import javax.swing.Timer;

/**
 * Periodic heap monitor. It nudges the garbage collector and warns the user at 85% and 90% of the
 * configured maximum heap. It also shows an OK/Exit dialog when an OutOfMemoryError is reported.
 */
public class MemoryUtils implements TnuiResource {
	private static final String outOfMemory = "OutOfMemoryError";
	private static final String dialogTitle = bundle.getStringSafely("MEMORY_TITLE");
	private static final String dialogMessage = bundle.getStringSafely("MEMORY_MESSAGE");

	private static final String warningTitle = bundle.getStringSafely("WARNING_MEMORY_TITLE");
	private static final String warningMessage = bundle.getStringSafely("WARNING_MEMORY_MESSAGE");
	private static WarningDialog dialog;
	private static Timer timer;
	private static ActionListener listener;
	// How often to check the available memory and kick GC if needed.
	private static final int MEM_CHECK_INTERVAL = 15000; // 15 seconds

	// Used to find the line holding the max heap size (e.g. lax.nl.java.option.java.heap.size.max=1664380160)
	// in the configured heap info files
	private static final String searchString = "lax.nl.java.option.java.heap.size.max";

	// This default value will be changed depending on what is in the heap info files during
	// MemoryUtils.initialize()
	// 1100MB = 1153433600
	private static final long DEFAULT_HEAP_SIZE_32 = 1100L * 1024 * 1024;
	// 1500MB = 1572864000
	private static final long DEFAULT_HEAP_SIZE_64 = 1500L * 1024 * 1024;
	// Heap size to be used in most calculations
	private static long heapSize;
	/**
	 * With the 1500MB default the thresholds are about 1275MB (85%), 1350MB (90%), 900MB (GC at
	 * 60%) and 750MB (reset at 50%).
	 */
	private static long checkPoint1;
	// Flag to keep track of the first check point, so we do not pop up the dialog every time we
	// cross check point 1
	private static boolean hitCheckPoint1;
	private static long checkPoint2;
	// Flag to keep track of the second check point, so we do not pop up the dialog every time we
	// cross check point 2
	private static boolean hitCheckPoint2;
	private static long sendGcPoint;
	/**
	 * Counts timer ticks while usage sits between the GC point and check point 1.
	 */
	private static int counter = 0;
	// Do not pop this dialog until memory use has dropped below this point again to avoid popping up
	// dialogs every 15 seconds for rest of session.
	private static long resetPoint;
	
	private static boolean isUsingWebStart = false;

	/**
	 * Must run before any check, since the thresholds are zero until setHeapSize is called. Heap
	 * info files can override the defaults; on Mac they are never read.
	 */
	protected static void initialize(JFrame dialogParent) {
		// Set the default values before reading the heap info files to figure out if something else is
		// set as heap size
		if (is64bitVM()) {
			setHeapSize(DEFAULT_HEAP_SIZE_64);
			System.out.println(" Memory Util :Setting max heap size : " + DEFAULT_HEAP_SIZE_64);
		} else {
			setHeapSize(DEFAULT_HEAP_SIZE_32);
			System.out.println("Memory Util :Setting max heap size : " + DEFAULT_HEAP_SIZE_32);
		}
		hitCheckPoint2 = false;
		hitCheckPoint1 = false;
		dialog = new WarningDialog(dialogParent, dialogTitle, dialogMessage, Options.OK_EXIT,
				Options.ok, OptionDialog.ERROR) {
			private static final long serialVersionUID = 1L;

			protected void close(Object option) {
				if (option == Options.ok)
					this.setVisible(false);
				else if (option == Options.exit)
					System.exit(0);
			}

			// Overridden to only hide the dialog, so the single shared instance can be shown again
			// on a later out-of-memory report.
			public void dispose() {
				setVisible(false);
			}

		};
		dialog.pack();

        if (!System.getProperty("os.name").toLowerCase().contains("mac")) {
            // Read heap size from the heap info files, except on Mac
            readHeapInfo();
        }
		listener = new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Do a first check so that a GC kick is done every time the timer fires
				// while a check point is exceeded
				firstCheckAvailableMemory();
				checkAvailableMemory();
			}

		};
		timer = new Timer(MEM_CHECK_INTERVAL, listener);
		timer.setRepeats(true);
		timer.start();
	}

	/**
	 * All thresholds scale from one size; multiplying before dividing keeps precision, e.g. 1000 *
	 * 85 / 100 = 850.
	 */
	private static void setHeapSize(long size) {
		heapSize = size;
		checkPoint1 = (size * 85) / 100;
		checkPoint2 = (size * 90) / 100;
		sendGcPoint = (size * 60) / 100;
		resetPoint = (size * 50) / 100;
	}

	private static void readHeapInfo() {
		// Under Web Start the size comes from a system property. If that property is missing or
		// unparsable, the defaults set earlier stay in place.
		isUsingWebStart = Boolean.valueOf(System.getProperty("jnlp.sm.launched.by.webstart"));
		if (isUsingWebStart) {	
			try {
				String maxHeap = System.getProperty("jnlp.max.heap.size");
				maxHeap = maxHeap.trim();				
				long size = Long.parseLong(maxHeap);
				// Update all the thresholds
				setHeapSize(size);
			} catch (Exception e) {
				e.printStackTrace();
				System.err.print("Could not get maximum heap size info. Default heap size "
						+ MemoryUtils.DEFAULT_HEAP_SIZE_32 + " is in use.");
			}
		} else {
			String[] fileNames = getFileList();
			if ((fileNames == null) || (fileNames.length == 0)) {
				return;
			}
			File sourceFile;
			for (int count = 0; count < fileNames.length; count++) {
				String fileName = fileNames[count];
				if (null != fileName) {
					fileName = fileName.trim();
					if (fileName.length() == 0) {
						continue;
					}
					sourceFile = new File(fileName);
					if (sourceFile.exists()) {
						try {
							BufferedReader r = new BufferedReader(new FileReader(sourceFile));
							String line;
							while ((line = r.readLine()) != null) {
								int index;
								index = line.indexOf(searchString);
								// Keep reading until you find the string you are looking for, ignore the rest
								if (index == -1) {
									continue;
								} else {
									// Found the string
									// Close open resources
									r.close();
									// Get the max heap size
									index = line.indexOf("=");
									// Takes everything after the first '='. A line that matches
									// but does not parse stops the search in that file, and the
									// next file is tried.
									String heap = line.substring(index + 1);
									heap = heap.trim();
									try {
										long size = Long.parseLong(heap);
										// Update all the thresholds
										setHeapSize(size);
										// Close BufferedReader
										r.close();
										return;
									} catch (Exception e) {
										System.err.println(fileName
												+ "could not be parsed for heapInfo\n"
												+ e.getLocalizedMessage());
									}
									break;
								}
							}
							// Close BufferedReader
							r.close();
						} catch (IOException e) {
							System.err.println(sourceFile + "could not be read for heapInfo\n"
									+ e.getLocalizedMessage());
						}
					}
				}
			}
		}
	}

	private static String[] getFileList() {
		BuildResourceBundle support = Build.getPackagingSupport();
		if (null != support) {
			final String fileListKey = "heapInfo.files";
			String fileListStr = null;
			try {
				fileListStr = support.getString(fileListKey);
			} catch (MissingResourceException e1) {
				return new String[0];
			}
			if ((null == fileListStr) || (fileListStr.length() == 0)) {
				return new String[0];
			}
			// The file list is colon-separated, and the first file with a parsable value wins.
			return fileListStr.split(":");
		}
		return new String[0];
	}
	private static void showMemoryWarningDialog() {
		OptionDialog.showWarning(warningTitle, warningMessage, Options.OK, Options.OK[0]);
	}
	
	static void checkAvailableMemory() {
		long currentHeapSize = Runtime.getRuntime().totalMemory();
		long freeHeap = Runtime.getRuntime().freeMemory();
		long used = currentHeapSize - freeHeap;

		// Once usage drops below 50%, both warnings are re-armed and can appear again.
		if (used < resetPoint) {
			hitCheckPoint2 = false;
			hitCheckPoint1 = false;
		}
		
		if (used >= sendGcPoint && used < checkPoint1) {
			// Between 60% and 85% the collector is kicked on every eleventh tick, about every 165
			// seconds at the 15 second interval.
			if (counter == 10) {
				kickGarbageCollector();
				counter = 0;
			} else {
				counter++;
			}
		}

		// 90% is checked first and also marks the 85% point as hit, so a jump straight past 90%
		// produces one warning, not two.
		if ((used > checkPoint2) && (!hitCheckPoint2)) {
			hitCheckPoint2 = true;
			hitCheckPoint1 = true;
			// getting close to 90% of the memory available alert the user with
			// the dialog
			kickGarbageCollector();

			System.err.println("Memory Usuage has reached 90%");
			System.err.println("Current Heap Size: "+ currentHeapSize +", Free Heap memory : "+ freeHeap +", used memory :"+used);
			// Assumes the desktop services are a LauncherTnui; any other implementation causes a
			// ClassCastException here.
			LauncherTnui lui = (LauncherTnui) Context.getDesktopServicesI();
			WindowManager windowManager = lui.getLauncherUI().getWindowManager();
			Iterator nodalManagers = windowManager.getNodalManagers().iterator();
			while (nodalManagers.hasNext()) {
				AppManager appManager = (AppManager) nodalManagers.next();
				List currentApps = appManager.getCurrentApps();
				System.err.println("-------- Printing Current Applications on the product ----"+ appManager.getProductI());
				System.err.println("User is working on current application :"+appManager.getCurrentNodalApplicationTab());
				if (currentApps != null) {
					for (int loop = 0; loop < currentApps.size(); loop++) {
						System.err.println("currentApps : "+loop+" :"+currentApps.get(loop));
					}
				}
				System.err.println("----------------------------------------------------------------------------------------");

			}
			showMemoryWarningDialog();
		} else if ((used > checkPoint1) && (!hitCheckPoint1)) {
			hitCheckPoint1 = true;
			// getting close to 85% of the memory available alert the user with
			// the dialog
			kickGarbageCollector();
			System.err.println("Memory Usuage has reached 85%");
			System.err.println("Current Heap Size: "+ currentHeapSize +", Free Heap memory : "+ freeHeap +", used memory :"+used);
			LauncherTnui lui = (LauncherTnui) Context.getDesktopServicesI();
			WindowManager windowManager = lui.getLauncherUI().getWindowManager();
			Iterator nodalManagers = windowManager.getNodalManagers().iterator();
			while (nodalManagers.hasNext()) {
				AppManager appManager = (AppManager) nodalManagers.next();
				List currentApps = appManager.getCurrentApps();
				System.err.println("-------- Printing Current Applications on the product ----"+ appManager.getProductI());
				System.err.println("User is working on current application :"+appManager.getCurrentNodalApplicationTab());
				if (currentApps != null) {
					for (int loop = 0; loop < currentApps.size(); loop++) {
						System.err.println("currentApps : "+loop+" :"+currentApps.get(loop));
					}
				}
				System.err.println("----------------------------------------------------------------------------------------");

			}
			showMemoryWarningDialog();
		}
	}	
	
	/*
	 * This method just tries to kick the GC for the application. No guarantees that the Garbage
	 * Collection will run.
	 * 
	 */
	public static void kickGarbageCollector() {
		System.gc();
		System.runFinalization();
	}

	private static void showOutOfMemoryDialog() {
		kickGarbageCollector();
		// Return if the dialog is already visible
		if (dialog.isVisible()) {
			return;
		}
		// Show the dialog
		dialog.show();
	}

	/**
	 * Shows the out of memory dialog if the given throwable is an OutOfMemoryError.
	 */
	public static boolean checkThrowable(Throwable e) {
		// Returns true when the throwable was an OutOfMemoryError and the dialog was shown.
		if (e instanceof OutOfMemoryError) {
			showOutOfMemoryDialog();
			return true;
		}
		return false;
	}

	/**
	 * Matches any text containing "OutOfMemoryError", for example a logged stack trace; null
	 * returns false.
	 */
	public static boolean checkString(String string) {
		if (string == null) {
			return false;
		}
		if (string.indexOf(MemoryUtils.outOfMemory) != -1) {
			showOutOfMemoryDialog();
			return true;
		}
		return false;
	}
	
	
	/**
	 * A first check to see if the memory used goes beyond the first check point
	 */
	public static void firstCheckAvailableMemory() {	
		long currentHeapSize = Runtime.getRuntime().totalMemory();
		long freeHeap = Runtime.getRuntime().freeMemory();
		long used = currentHeapSize - freeHeap;

		// Since check point 2 is above check point 1, this fires whenever usage exceeds 85%.
		if ((used > checkPoint2) || (used > checkPoint1)) {// getting close to 85% of the memory available kick the GC
			kickGarbageCollector();
		}
	}

	/**
	 * Check for 64-bit VM, using either the VM name or the sun.arch.data.model property.
	 */
	public static boolean is64bitVM() {
		Optional<String> jvm_name = Optional.ofNullable(System.getProperty("java.vm.name"));
		Optional<String> jvm_arch = Optional.ofNullable(System.getProperty("sun.arch.data.model"));
		
		// The VM is treated as 64-bit if either the VM name contains "64-Bit" or the data model
		// contains "64". A missing property counts as not matching.
		if((jvm_name.orElse("").indexOf("64-Bit") == -1) && (jvm_arch.orElse("").indexOf("64") == -1)){
			return false;
		}
		
		return true;
	}
	
}
