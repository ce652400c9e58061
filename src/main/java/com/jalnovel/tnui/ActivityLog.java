/*
 * Shows one of two logs, error and trace, in a hideable frame. currentLog selects which one is
 * shown, and update swaps the frame's content pane to that log's view. Menu actions built in
 * createMenuBar apply copy, clear and save-as to the current log, while Add Marker writes the same
 * marker to both logs. Closing the frame hides it instead of disposing it, so both logs and their
 * contents survive, and show registers the frame with Context before it is displayed.
 */
package com.jalnovel.tnui;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.FileChooserDialog;
import com.jalnovel.tnui.widgets.FileFilterText;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

public class ActivityLog extends JFrame implements TnuiResource, WindowMenuSupported {
	/**
	 * The error log receives this frame when it is built. The view starts on the error log.
	 */
	private ErrorLog errorLog = new ErrorLog(this);
	private TraceLog traceLog = new TraceLog();
	private TnuiLog currentLog = errorLog;
	private WindowMenu windowMenu;
	private File saveFileName;
	private final String ACTIVITY_LOGS = "Activity Logs";
	protected MenuBar menubar = new MenuBar();

	public ActivityLog() {
		super();
		initialize();
	}

	private void copyClicked() {
		this.currentLog.copy();
	}

	/**
	 * The marker holds the date, the long-form time and the epoch milliseconds, surrounded by CRLF
	 * line breaks. A RuntimeException is swallowed, so if the error-log write throws, the trace
	 * log gets no marker.
	 */
	private void addMarker() {
		StringBuffer marker = new StringBuffer();
		try {
			marker.append("\r\n----- Log Marker: ");
			marker.append(DateFormat.getDateInstance().format(new Date()));
			marker.append(" - ");
			marker.append(DateFormat.getTimeInstance(DateFormat.LONG).format(new Date()));
			marker.append(" - ");
			marker.append(System.currentTimeMillis());
			marker.append(" -----\r\n\r\n");

			errorLog.write(marker.toString());
			traceLog.write(marker.toString());
		} catch (RuntimeException e) {
			// eat this
		}
	}

	private void clear() {
		if (this.currentLog != null) {
			this.currentLog.clear();
		}
	}

	private JMenuBar createMenuBar() {
		JMenuBar mb = new JMenuBar();

		// File menu
		JMenu file = new JMenu("File", false);
		file.setMnemonic('F');

		JMenuItem saveMenuItem = new JMenuItem("Save As...");
		saveMenuItem.setMnemonic('S');// s
		saveMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				saveAsClicked();
			}
		});
		file.add(saveMenuItem);

		file.addSeparator();

		JMenuItem closeMenuItem = new JMenuItem("Close");
		closeMenuItem.setMnemonic('C');// c
		closeMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				setVisible(false);
			}
		});
		file.add(closeMenuItem);

		mb.add(file);// file

		// Edit menu
		JMenu edit = new JMenu("Edit", false);
		edit.setMnemonic('E');

		JMenuItem copyMenuItem = new JMenuItem("Copy");
		copyMenuItem.setMnemonic('C');// c
		// Accelerators use the shared modifier from TnuiResources rather than a fixed Ctrl key.
		copyMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, TnuiResources.CTRL_CMD));
		copyMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				copyClicked();
			}
		});
		edit.add(copyMenuItem);

		JMenuItem markerMenuItem = new JMenuItem("Add Marker");
		markerMenuItem.setMnemonic('M');// m
		markerMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, TnuiResources.CTRL_CMD));
		markerMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				addMarker();
			}
		});
		edit.add(markerMenuItem);

		JMenuItem clearMenuItem = new JMenuItem("Clear");
		clearMenuItem.setMnemonic('L');// l
		clearMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, TnuiResources.CTRL_CMD));
		clearMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				clear();
			}
		});

		edit.add(clearMenuItem);

		mb.add(edit);// edit

		// View menu
		JMenu viewMenu = new JMenu("View", false);
		viewMenu.setMnemonic('V');

		JMenuItem errorLogMenuItem = new JMenuItem("Error Log");
		errorLogMenuItem.setMnemonic('E');// e
		errorLogMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				setCurrentLog(getErrorLog());
			}
		});
		viewMenu.add(errorLogMenuItem);

		JMenuItem traceLogMenuItem = new JMenuItem("Trace Log");
		traceLogMenuItem.setMnemonic('T');// t
		traceLogMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				setCurrentLog(getTraceLog());
			}
		});
		viewMenu.add(traceLogMenuItem);

		mb.add(viewMenu);// view

		// Window menu
		this.windowMenu = new WindowMenu(this);
		mb.add(windowMenu);

		return mb;
	}

	/**
	 * Returns the errorLog.
	 * 
	 * @return TnuiLog
	 */
	public TnuiLog getErrorLog() {
		return errorLog;
	}

	/**
	 * Returns the traceLog.
	 * 
	 * @return TnuiLog
	 */
	public TnuiLog getTraceLog() {
		return traceLog;
	}

	private void initialize() {
		this.setSize(500, 300);
		String mgmtTitle = bundle.getStringSafely("MainWindow.title");
		mgmtTitle = mgmtTitle.trim();
		// A lookup that returns the key itself or a blank string gives the plain title "Activity
		// Logs"; a value such as "Foo" gives "Activity Logs - Foo".
		if ("MainWindow.title".equals(mgmtTitle) || mgmtTitle.length() == 0) {
			mgmtTitle = ACTIVITY_LOGS;
		} else {
			mgmtTitle = ACTIVITY_LOGS + " - " + mgmtTitle;
		}
		this.setTitle(mgmtTitle);

		try {
			// A missing icon or a runtime failure while loading it leaves the frame's default
			// icon.
			ImageIcon icon = bundle.getIcon("MainWindow.window icon");
			if (icon != null) {
				this.setIconImage(icon.getImage());
			}
		} catch (RuntimeException e1) {
		}
		this.addWindowListener(new WindowAdapter() {
			// handle window closing
			public void windowClosing(WindowEvent e) {
				setVisible(false);
			}
		});
		this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		this.setJMenuBar(this.createMenuBar());

		// Installs the current log's view; this relies on currentLog already being set by the
		// field initializer.
		update();
	}

	/**
	 * Shows a wait cursor and stops key, mouse and action events reaching this frame while the
	 * file chooser is being built; passing false restores both.
	 */
	private void preventInput(boolean prevent) {
		Cursor overrideCursor;
		if (prevent) {
			overrideCursor = new Cursor(Cursor.WAIT_CURSOR);
			this.setCursor(overrideCursor);
			this.disableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.ACTION_EVENT_MASK);
		} else {
			overrideCursor = new Cursor(Cursor.DEFAULT_CURSOR);
			this.setCursor(overrideCursor);
			this.enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.ACTION_EVENT_MASK);
		}

		// Now set/unset the main menu
		{
			int menuBarItems = menubar.getMenuCount();
			Menu menu;

			for (int i = 0; i < menuBarItems; i++) {
				menu = menubar.getMenu(i);
				menu.setEnabled(!prevent);
			}
		}
	}

	private void saveAsClicked() {
		File tempName;
		String title;
		// The default name adds a date to "Activity Logs". Colons are replaced with hyphens, so
		// "10:15" becomes "10-15", because some file systems reject colons in file names.
		title = ACTIVITY_LOGS + "_" + CommonDateFormat.getSaveAsDateFormat();
		if(title.contains(":")) {
			title = title.replace(":", "-");
		}
		

		this.saveFileName = new File(title);

		String fileName;
		String dir;
		preventInput(true);
		FileChooserDialog fileChooser = null;
		FileFilter[] filters = new FileFilter[1];
		filters[0] = new FileFilterText();

		fileChooser = new FileChooserDialog(this, filters, "Save " + currentLog.getLogName() + " As", 0);

		if (this.saveFileName != null) {
			fileChooser.setCurrentFile(this.saveFileName);
		}

		preventInput(false);

		// The log is saved only when the chooser returns a file that has a parent directory and a
		// non-empty name. A null result saves nothing.
		if ((tempName = fileChooser.showDialog()) != null) {
			this.saveFileName = tempName;
			fileName = this.saveFileName.getName();
			dir = this.saveFileName.getParent();
			if (dir != null) {
				if (fileName.length() > 0) {
					this.currentLog.saveAs(dir, fileName);
				}
			}
		}
	}

	/**
	 * A null log is ignored, so the current view stays in place.
	 */
	private void setCurrentLog(TnuiLog newLog) {
		if (newLog != null) {
			this.currentLog = newLog;
			update();
		}
	}

	/**
	 * @see com.jalnovel.tnui.WindowMenuSupported#setWindowList(java.util.Vector)
	 */
	public void setWindowList(Vector oWindows) {
		this.windowMenu.setActiveWindowList(oWindows);
	}

	/**
	 * @see java.awt.Window#show()
	 */
	@SuppressWarnings("deprecation")
	public void show() {
		// Registers the window with Context before the frame is shown.
		Context.windowStarted(this);

		super.show();
	}

	private void update() {
		// Replacing the content pane puts the selected log's view in place, and validate lays the
		// frame out again around it.
		setContentPane(currentLog.getView());
		this.validate();
	}
}
