package com.jalnovel.tnui.comms.terminal.gui;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.SearchDialog;
import com.jalnovel.tnui.TnuiResources;
import com.jalnovel.tnui.WindowMenu;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.terminal.bus.plugin.CommLogPlugin;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Comm log window bound to a CommAdapter; keystrokes in the text pane are forwarded to the adapter
 * only after write mode is switched on.
 */
public class CommLogTerminal extends BaseTerminal {
	boolean writeEnabled = false;
	private KeyListener writeKeyListener;
	JCheckBoxMenuItem fileLogging;
	private ItemListener fileLoggingListener;
	private JMenuItem search;
	private ActionListener actionSearch;

	protected CommAdapter adapter;
	private boolean disposeWhenClosed = false;

	private final String COMMLOG = "CommLog";

	/**
	 * Constructor - creates the comm log bound to the given adapter
	 */
	public CommLogTerminal(CommAdapter adapter) {
		super();
		this.adapter = adapter;
		// The panel must exist before initializeCommlog, which reads panel.terminal and
		// panel.getMenu().
		panel = new CommLogTerminalPanel(getFrame(), adapter);
		initializeCommlog();
	}

	/**
	 * Constructor - creates the comm log without an adapter
	 */
	public CommLogTerminal() {
		super();
		panel = new CommLogTerminalPanel(getFrame());
		initializeCommlog();
	}

	private void initializeCommlog() {
		// The casts in the listeners assume the panel's terminal plugin is a CommLogPlugin.
		addPanelListeners();
		getFrame().getContentPane().add(panel.getDisplayPanel(),
				BorderLayout.CENTER);
		// createMenuBar must run before setLocale and setShortcutsEnabled, which dereference
		// fileLogging, search and windowMenu.
		createMenuBar();
		setLocale();
		setShortcutsEnabled(true);
		getWindow().pack();

		Toolkit toolkit = Toolkit.getDefaultToolkit();
		// setting default size and location
		getWindow().setLocation(
				toolkit.getScreenSize().width / 2 - getWindow().getSize().width
						/ 2,
				toolkit.getScreenSize().height / 2
						- getWindow().getSize().height / 2);
		// Centering uses the packed size, so a window larger than the packed size is no longer
		// centered.
		getWindow().setSize(640, 520);

		// The log starts suspended; setVisible(true) lifts the suspension unless the suspend
		// checkbox is checked.
		panel.setSuspended(true);
	}

	private void addPanelListeners() {
		CommLogPlugin aTerminal = (CommLogPlugin) panel.terminal;

		aTerminal.getTextPane().addKeyListener(
				writeKeyListener = new KeyAdapter() {
					public void keyPressed(KeyEvent ke) {
						char c = ke.getKeyChar();

						// F1 is forwarded in write mode, otherwise opens help
						if (ke.getKeyCode() == KeyEvent.VK_F1) {
							if (writeEnabled) {
								// In write mode F1 sends its key char to the adapter instead of
								// opening help.
								adapter.write(String.valueOf(c));
							} else {
								help();
							}
						}

						// Enter, Tab and Delete (127) are sent on key press in write mode, then
						// consumed.
						if (writeEnabled && ((c == KeyEvent.VK_ENTER) || (c == KeyEvent.VK_TAB)
								|| (c == 127))) {
							adapter.write(String.valueOf(c));
							ke.consume();
						}
					}

					public void keyTyped(KeyEvent ke) {
						char c = ke.getKeyChar();

						// keyTyped consumes every key, so only forwarded characters reach the
						// adapter and the pane text is never edited.
						if (writeEnabled == true) {
							adapter.write(String.valueOf(c));
						} else {
							// Alt+Shift+C switches the comm log to write mode
							if ((ke.isAltDown()) && (ke.isShiftDown())) {
								// Write mode is one-way; nothing here turns it off again.
								if (c == KeyEvent.VK_C) {
									setWriteEnabled(true);
									System.err
											.println("Write enabling commlog : "
													+ frame.getTitle());
								}
							}

							if ((c == KeyEvent.VK_P) && (ke.isControlDown())) {
								print();
							}
						}

						ke.consume();
					}
				});
	}

	public void cleanUp() {
		super.cleanUp();
		// remove listeners
		if (fileLogging != null) {
			fileLogging.removeItemListener(fileLoggingListener);
			fileLogging = null;
		}
		if (search != null) {
			search.removeActionListener(actionSearch);
			search = null;
		}
		// The key listener is removed from the same text pane it was added to in
		// addPanelListeners.
		CommLogPlugin aTerminal = (CommLogPlugin) panel.terminal;
		aTerminal.getTextPane().removeKeyListener(writeKeyListener);
		panel.cleanUp();
	}

	/**
	 * Hides the window; it is only disposed if disposeWhenClosed is set.
	 */
	public void close() {
		// With disposeWhenClosed set, setVisible(false) disposes instead of hiding.
		setVisible(false);
	}

	/**
	 * Disconnect the adapter.
	 */
	public void disconnect() {
		((CommLogTerminalPanel) panel).disconnect();
	}

	protected void createMenuBar() {
		super.createMenuBar();

		editMenu.add(suspend);

		//the 'T' menu
		menubar.add(panel.getMenu());

		fileLogging = new JCheckBoxMenuItem();
		fileLogging.setState(((CommLogTerminalPanel) panel).isFileLogging());
		fileLogging.addItemListener(fileLoggingListener = new ItemListener() {
			public void itemStateChanged(ItemEvent ie) {
				// The null check guards against events after cleanUp has cleared the field.
				if ((fileLogging != null) && (fileLogging.isEnabled())) {
					try {
						((CommLogTerminalPanel) panel)
								.setFileLogging(fileLogging.getState());
					} catch (IOException ioe) {
						System.err.println("CommLogTerminal - "
								+ "error toggling file logging.");
						ioe.printStackTrace();
						// On failure the checkbox is reset to unchecked, which fires this listener
						// again with false.
						fileLogging.setState(false);
					}
				}
			}
		});

		//Find feature
		search = new JMenuItem(
				guibundle.getStringSafely("FindDialog.MenuItemText"));
		search.addActionListener(actionSearch = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				SearchDialog oDiag = new SearchDialog(getFrame(),
						((CommLogTerminalPanel) panel).getTextArea(), true);

				oDiag.setHelpData(null, panel.getHelpTag());
				WidgetUtilities.center(frame, oDiag);
				oDiag.show();
			}
		});
		editMenu.add(new JSeparator());
		editMenu.add(search);
		// File logging becomes the second item in the base menu.
		baseMenu.insert(fileLogging, 1);

		windowMenu = new WindowMenu(getFrame());
		menubar.add(windowMenu);
		menubar.add(helpMenu);

		getFrame().setJMenuBar(menubar);
	}

	/**
	 * Gets the boolean value indicating whether this terminal contains
	 * unsaved data.
	 * 
     * @return boolean indicating whether there is unsaved data.
	 */
	
	public boolean isUnsavedData() {
		return ((CommLogTerminalPanel) panel).isUnsavedData();
	}

	public void saveTerminalBufferText() {
		super.saveTerminalBufferText(COMMLOG);
		// The unsaved flag is cleared only when the save succeeded.
		if (successfulSave == true)
			this.setUnsavedData(!successfulSave);
	}

	/**
	 * Sets a new comm adapter to the gui.
	 * <br><br>
	 * Precondition: None
	 * Postcondition: New comm adapter is set to the gui.
	 * 
	 * @param newCommAdapter CommAdapter to set to the gui.
	 * 
	 */
	
	public void setCommAdapter(CommAdapter newCommAdapter) {
		adapter = newCommAdapter;
		((CommLogTerminalPanel) panel).setCommAdapter(newCommAdapter);
	}

	/**
	 * Sets the language on title of the comm log, "Save" dialog 
	 * title and the file logging.
	 * <br><br>
	 * Precondition: Language file is read.
	 * Postcondition: Language is set on a number of elements of the comm
	 * log gui.
	 * 
	 */
	
	protected void setLocale() {
		super.setLocale();
		saveDialogTitle = guibundle.getStringSafely("SAVE_COMM_LOG");
		baseTitle = guibundle.getStringSafely("COMM_LOG");
		// fileLogging must already exist, so setLocale cannot run before createMenuBar.
		fileLogging.setText(guibundle.getStringSafely("LOGFILE"));
		saveDialogTitle = guibundle.getStringSafely("SAVE_COMM_LOG");
	}

	private void setShortcutsEnabled(boolean isShortcuts) {
		if (isShortcuts) {
			// Shortcuts are turned off in write mode so that Ctrl keys reach the adapter.
			print.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
					TnuiResources.CTRL_CMD));
			copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
					TnuiResources.CTRL_CMD));
			search.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,
					TnuiResources.CTRL_CMD));

			baseMenu.setMnemonic('f');
			save.setMnemonic('a');
			fileLogging.setMnemonic('l');
			print.setMnemonic('p');
			close.setMnemonic('c');

			editMenu.setMnemonic('e');
			copy.setMnemonic('c');
			clear.setMnemonic('l');
			suspend.setMnemonic('s');
			search.setMnemonic('F');

			panel.getMenu().setMnemonic('t');

			windowMenu.setMnemonic('w');
		} else {
			copy.setAccelerator(null);
			print.setAccelerator(null);
			search.setAccelerator(null);

			// A mnemonic of -1 removes the mnemonic.
			baseMenu.setMnemonic(-1);
			save.setMnemonic(-1);
			fileLogging.setMnemonic(-1);
			print.setMnemonic(-1);
			close.setMnemonic(-1);

			editMenu.setMnemonic(-1);
			copy.setMnemonic(-1);
			clear.setMnemonic(-1);
			suspend.setMnemonic(-1);
			search.setMnemonic(-1);

			panel.getMenu().setMnemonic(-1);

			windowMenu.setMnemonic(-1);
		}
	}

	/**
	 * Sets indicates whether this terminal contain unsaved data.
	 * <br><br>
	 * Precondition: None
	 * Postcondition: Set the boolean value indicates whether this terminal
	 * contain unsaved data.
	 * 
	 * @param newUnsavedData the value of unsavedData to set.
	 * 
	 */
	
	public void setUnsavedData(boolean newUnsavedData) {
		((CommLogTerminalPanel) panel).setUnsavedData(newUnsavedData);
	}

	public void setVisible(boolean makeVisible) {
		// Once disposal has been requested, hiding the window disposes it.
		if ((disposeWhenClosed) && (makeVisible == false)) {
			dispose();
		} else {
			super.setVisible(makeVisible);

			//always suspend while hidden
			//otherwise, fall back to the state of suspend checkbox
			((CommLogTerminalPanel) panel).setSuspended((makeVisible == false)
					|| (suspend.getState()));
		}
	}

	
	
	/**
	 * set terminal in write mode: marks the title, enables paste and
	 * turns off the shortcuts
	 */
	public void setWriteEnabled(boolean newWriteEnabled) {
		// A second call does nothing, so the adapter toggles and the title suffix happen only
		// once.
		if (writeEnabled)
			return;
		writeEnabled = newWriteEnabled;
		// The adapter toggles write and echo rather than setting them, so they must not be called
		// twice.
		adapter.toggleCommAdapterWrite();
		adapter.toggleEcho();

		String oldTitle = frame.getTitle();
		StringBuffer newTitle = new StringBuffer();
		newTitle.append(oldTitle);
		newTitle.append(" - Write Enabled");
		frame.setTitle(newTitle.toString());
		((CommLogTerminalPanel) panel).setWriteEnabled(true);

		paste.addActionListener(actionBreak = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				panel.paste();
			}
		});

		// Paste is inserted at position 1 of the edit menu, only when write mode starts.
		editMenu.insert(paste, 1);
		setShortcutsEnabled(false);
	}

	
	public void setTitle(String newTitle) {
		// The title is always prefixed with the localized "COMM_LOG" text, so the text passed in
		// is not shown alone.
		StringBuffer modifiedNewTitle = new StringBuffer(guibundle
				.getStringSafely("COMM_LOG"));
		modifiedNewTitle.append(" - ");
		modifiedNewTitle.append(newTitle);
		frame.setTitle(modifiedNewTitle.toString());
	}

	public void dispose() {
		super.dispose();
		// The window is disposed before the listeners are released.
		cleanUp();
	}

	public void disposeCommlogWhenClosed() {
		// Re-posts itself to the event dispatch thread, so the isShowing check and disposal run on
		// the Swing thread.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					disposeCommlogWhenClosed();
				}
			});
			return;
		}

		if (!isShowing()) {
			dispose();
		} else {
			// A showing window is disposed later, when it is hidden.
			disposeWhenClosed = true;
		}
	}

	public CommAdapter getAdapter() {
		return adapter;
	}

}
