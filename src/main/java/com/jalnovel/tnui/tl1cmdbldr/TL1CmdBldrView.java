package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.common.widgets.BasicStatusPanel;
import com.jalnovel.optical.nodalmanager.DefaultGlassPane;
import com.jalnovel.tnui.HelpMenu;
import com.jalnovel.tnui.HelpMenuSupported;
import com.jalnovel.tnui.TnuiResources;
import com.jalnovel.tnui.Utilities;
import com.jalnovel.tnui.WindowMenu;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.Release;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

public class TL1CmdBldrView extends JFrame implements HelpMenuSupported,
		WindowListener, TL1CmdBldrResource
{
	private String helpId = tl1CmdBldrResources.getString("TL1CB_HELP_MAIN");

	public static final String RUN_COMMAND = "runCommand";

	public static final String ADD_TO_SCRIPT = "addToScript";

	public static final String RUN_SCRIPT = "runScript";

	public static final String SEND_BUTTON = "sendButton";

	public static final String PAUSE_BUTTON = "pauseButton";

	public static final String RESUME_BUTTON = "resumeButton";

	public static final String STOP_BUTTON = "stopButton";

	public static final String CLEAR_BUTTON = "clearButton";

	public static final String SAVE_BUTTON = "saveButton";

	public static final String EDIT_BUTTON = "editButton";

	public static final String DELETE_BUTTON = "deleteButton";

	public static final String MOVEUP_BUTTON = "moveUpButton";

	public static final String MOVEDOWN_BUTTON = "moveDownButton";

	/** The tl1 command builder controller */
	private TL1CmdBldrController controller;

	/** The Menu bar for the application */
	private JMenuBar menuBar;

	private JScrollPane scrollPane;

	/** The File menu */
	private JMenu fileMenu;

	private JMenuItem newMenuItem;

	private JMenuItem openMenuItem;

	private JMenuItem saveMenuItem;

	private JMenuItem saveAsMenuItem;

	private JMenuItem printMenuItem;

	private JMenuItem closeMenuItem;

	/** The Edit menu */
	private JMenu editMenu;

	/** Cut Edit menu item for script panel * */
	private JMenuItem cutScriptMenuItem;

	/** Copy Edit menu item for script panel * */
	private JMenuItem copyScriptMenuItem;

	/** Insert Edit menu item for script panel * */
	private JMenuItem insertScriptMenuItem;

	/** search edit menu item * */
	private JMenuItem searchMenuItem;

	private JMenuItem genAIDMenuItem;

	private JMenuItem genTIDMenuItem;

	private JMenuItem genPasswordMenuItem;

	private WindowMenu winMenu;

	private Vector windowList;

	private JMenu helpMenu;

	/** some actionListeners * */
	private ActionListener newMenuItemActionListener;

	private ActionListener openMenuItemActionListener;

	private ActionListener closeMenuItemActionListener;

	private ActionListener saveMenuItemActionListener;

	private ActionListener saveAsMenuItemActionListener;

	private ActionListener printMenuItemActionListener;

	private ActionListener cutMenuItemActionListener;

	private ActionListener copyMenuItemActionListener;

	private ActionListener insertMenuItemActionListener;

	private ActionListener searchMenuItemActionListener;

	private ActionListener genAIDMenuItemActionListener;

	private ActionListener genTIDMenuItemActionListener;

	private ActionListener genPasswordMenuItemActionListener;

	/** The main panel for the user interface */
	public JPanel mainPanel;

	private CmdOptionPanel cmdOptionPanel;

	private CmdBldrPanel cmdBldrPanel;

	private IOPanel ioPanel;

	private BasicStatusPanel statusPanel = new BasicStatusPanel();

	private boolean init = false;

	private boolean running = false;

	/** TL1CmdBldrView constructor */
	public TL1CmdBldrView(String windowName, TL1CmdBldrController ctrl)
	{
		super(windowName);
		this.controller = ctrl;
		initializeFrame();
	}

	/**
	 * Adds the given command to the script pane at the given position in the
	 * list
	 */
	public void addToScript(String newLine, int position)
	{
		ioPanel.getScriptPanel().addToScript(newLine, position);
		ioPanel.scriptChanged();
		this.controller.addCommand(newLine);
	}

	/** Adds the given command to the script pane */
	public void addToScript(String newLine)
	{
		ioPanel.getScriptPanel().addToScript(newLine);
		ioPanel.scriptChanged();
		this.controller.addCommand(newLine);
	}

	/**
	 * cleans up all the listeners which listen to the view class
	 */
	public void cleanUp()
	{
		// Focus links are cleared before the selectors' own cleanUp runs, so no component is left
		// pointing at a widget being torn down. This method and windowClosed both call
		// removeAllListeners, so removing listeners must stay harmless when repeated.
		this.cmdOptionPanel.getNESelector().setNextFocusableComponent(null);
		this.cmdOptionPanel.getModeSelector().setNextFocusableComponent(null);
		this.cmdOptionPanel.getNETypeSelector()
				.setNextFocusableComponent(null);
		this.cmdOptionPanel.getReleaseSelector().setNextFocusableComponent(
				null);
		this.cmdOptionPanel.getAppSelector().setNextFocusableComponent(null);
		this.cmdOptionPanel.getMacroSelector().setNextFocusableComponent(null);
		this.cmdOptionPanel.getMacroValueSelector()
				.setNextFocusableComponent(null);
		this.cmdBldrPanel.setNextFocusableComponent(null);

		getAppSelector().cleanUp();
		getNESelector().cleanUp();
		getNETypeSelector().cleanUp();
		getReleaseSelector().cleanUp();
		getFilterSelector().cleanUp();
		getCommandList().cleanUp();
		getParamListTable().cleanUp();
		getMacroSelector().cleanUp();
		getMacroValueSelector().cleanUp();
		statusPanel.cleanUp();
		HelpSystem.setHelpIDForAll(getRootPane(), null);
		removeAllListeners();
		this.removeAll();
	}

	/** Clears the output of previous results from the results panel */
	public void clearResult()
	{
		ioPanel.clearResultArea();
	}

	/** Clears the script area */
	public void clearScriptArea()
	{
		ioPanel.clearScriptArea();
	}

	/** Adds the scriptPanel's "copy script'd commands" functionality */
	public void copy()
	{
		ioPanel.getScriptPanel().copyScriptCommands();
	}

	/**
	 * create the menuItem and add listener to it
	 * 
	 * @return JMenuItem the menu item created
	 */
	public static JMenuItem createMenuItem(String text, String mnemonic,
			String action, ActionListener listener)
	{
		JMenuItem menuItem = null;
		menuItem = Utilities.createItem(text, mnemonic, tl1CmdBldrResources);
		menuItem.addActionListener(listener);

		return menuItem;

	}

	/** Adds the scriptPanel's "cut script'd commands" functionality */
	public void cut()
	{
		ioPanel.getScriptPanel().cutScriptCommands();
	}

	/**
	 * changes the enabled state of the AppSelector widget; it stays disabled
	 * while the "all" filter is selected
	 * 
	 * @param enable
	 *            the requested enabled state
	 */

	public void enableBldCmds(boolean enable)
	{

		// This is a reference comparison with the shared FILTER_ALL object, not an equals check.
		// While that filter is selected, the app selector stays disabled whatever enable asks for.
		if (getFilterSelector().getComboBox().getSelectedItem() == CommandFilter.FILTER_ALL)
		{
			this.getAppSelector().getComboBox().setEnabled(false);
		}
		else
		{
			this.getAppSelector().getComboBox().setEnabled(enable);
		}
	}

	/**
	 * Enabling is skipped in continuous mode, so the halt box stays in whatever state it already
	 * had. Disabling always goes through.
	 */
	protected void enableHaltBox(boolean enabled)
	{
		if (enabled && ioPanel.isContinuous())
			return;
		ioPanel.getHaltOnErrBox().setEnabled(enabled);
		
	}

	/** method to edit the selected script */
	public void editSelectedScript(String text)
	{
		ioPanel.getScriptPanel().editSelectedScript(text);
	}

	/**
	 * After deleting, Run Script is enabled only if script lines remain.
	 */
	public void deleteSelectedScript()
	{
		ioPanel.getScriptPanel().deleteSelectedScript();
		getBRunScript().setEnabled(!isScriptEmpty());
	}

	/** methos to move up the selected script in the script list */
	public void moveUpSelectedScript()
	{
		ioPanel.getScriptPanel().moveUpSelectedScript();
	}

	/** method to move down the selected script in the script list */
	public void moveDownSelectedScript()
	{
		ioPanel.getScriptPanel().moveDownSelectedScript();
	}

	/**
	 * While a script is running, the script buttons keep the state they had.
	 * setScriptRunning(false) calls this again to refresh them.
	 */
	public void updateScriptButtons()
	{

		if (running)
			return;

		JList script = getScriptList();

		int[] selected_indices = script.getSelectedIndices();

		// Edit works on exactly one line, so it is enabled only for a single selection. Delete and
		// the move buttons accept multi-selections, and everything is disabled when nothing is
		// selected.
		if (selected_indices.length == 1)
		{
			getBEdit().setEnabled(true);
			getBDelete().setEnabled(true);
			getBMoveUp().setEnabled(true);
			getBMoveDown().setEnabled(true);
		}
		else if (selected_indices.length > 1)
		{
			getBEdit().setEnabled(false);
			getBDelete().setEnabled(true);
			getBMoveUp().setEnabled(true);
			getBMoveDown().setEnabled(true);
		}
		else
		{
			getBEdit().setEnabled(false);
			getBDelete().setEnabled(false);
			getBMoveUp().setEnabled(false);
			getBMoveDown().setEnabled(false);
		}
	}

	/**
	 * Cut and copy need at least one selected line. Insert depends only on whether the script
	 * clipboard holds something.
	 */
	public void updateEditScriptMenu()
	{

		JList script = getScriptList();
		int[] selected_indices = script.getSelectedIndices();
		if (selected_indices.length > 0)
		{
			this.cutScriptMenuItem.setEnabled(true);
			this.copyScriptMenuItem.setEnabled(true);
		}
		else
		{
			this.cutScriptMenuItem.setEnabled(false);
			this.copyScriptMenuItem.setEnabled(false);
		}
		this.insertScriptMenuItem.setEnabled(!isScriptClipBoardEmpty());
	}

	/** Method to return the application selector */
	public AppSelector getAppSelector()
	{
		return this.cmdOptionPanel.getAppSelector();
	}

	/** Method to return the "Add to Script" button */
	public JButton getBAddToScript()
	{
		return this.cmdBldrPanel.getButton(ADD_TO_SCRIPT);
	}

	/** Method to return the "Clear" button */
	public JButton getBClear()
	{
		return this.ioPanel.getResultPanelButton(CLEAR_BUTTON);
	}

	/** Method to return the "Save" button in the results panel area */
	public JButton getBSaveResults()
	{
		return this.ioPanel.getResultPanelButton(SAVE_BUTTON);
	}

	/** Method to return the "Pause" button */
	public JButton getBPause()
	{
		return this.ioPanel.getScriptPanelButton(PAUSE_BUTTON);
	}

	/** Method to return the "Resume" button */
	public JButton getBResume()
	{
		return this.ioPanel.getScriptPanelButton(RESUME_BUTTON);
	}

	/** Method to return the "Run Command" button */
	public JButton getBRunCommand()
	{
		return this.cmdBldrPanel.getButton(RUN_COMMAND);
	}

	/** Method to return the "Run Script" button */
	public JButton getBRunScript()
	{
		return this.ioPanel.getScriptPanelButton(RUN_SCRIPT);
	}

	/** Method to return the "Stop" button */
	public JButton getBStop()
	{
		return this.ioPanel.getScriptPanelButton(STOP_BUTTON);
	}

	public JButton getBEdit()
	{
		return this.ioPanel.getScriptManipulationPanelButton(EDIT_BUTTON);
	}

	public JButton getBDelete()
	{
		return this.ioPanel.getScriptManipulationPanelButton(DELETE_BUTTON);
	}

	public JButton getBMoveUp()
	{
		return this.ioPanel.getScriptManipulationPanelButton(MOVEUP_BUTTON);
	}

	public JButton getBMoveDown()
	{
		return this.ioPanel.getScriptManipulationPanelButton(MOVEDOWN_BUTTON);
	}

	/** method to return the script list */

	public JList getScriptList()
	{
		return this.ioPanel.getScriptPanel().scriptList;
	}

	public boolean isScriptClipBoardEmpty()
	{
		return ioPanel.getScriptPanel().isScriptClipBoardEmpty();
	}

	public boolean isScriptEmpty()
	{
		return ioPanel.getScriptPanel().isScriptEmpty();

	}

	/** Returns the command builder panel */
	public CmdBldrPanel getCmdBldrPanel()
	{
		return this.cmdBldrPanel;
	}

	/** Returns the command list */
	public CommandList getCommandList()
	{
		return getCmdOptionPanel().getCommandList();
	}

	public ParamListTable getParamListTable()
	{
		return getCmdOptionPanel().getParamListTable();
	}

	/** Returns the view of the command field in the command builder panel */
	public JTextField getCmdField()
	{
		return this.cmdBldrPanel.getCmdField();
	}

	/** Returns the view of the command option panel */
	public CmdOptionPanel getCmdOptionPanel()
	{
		return this.cmdOptionPanel;
	}

	public CommandFilter getFilterSelector()
	{
		return this.cmdOptionPanel.getFilterSelector();
	}

	/** This will return the "Edit" menu */
	public JMenu getEditMenu()
	{
		if (editMenu == null)
		{
			editMenu = new JMenu(tl1CmdBldrResources.getString("Edit.Menu"));
			editMenu.setMnemonic(tl1CmdBldrResources
					.getChar("Edit.Menu.Shortcut"));
			cutMenuItemActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					TL1CmdBldrView.this.cut();
				}
			};

			copyMenuItemActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					TL1CmdBldrView.this.copy();
				}
			};

			insertMenuItemActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					TL1CmdBldrView.this.insert();
				}
			};

			searchMenuItemActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					TL1CmdBldrView.this.openSearch();
				}
			};

			genAIDMenuItemActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					TL1CmdBldrView.this.openGenericDialog(GenericParamDialog.AID);
				}
			};

			genTIDMenuItemActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					TL1CmdBldrView.this.openGenericDialog(GenericParamDialog.TID);
				}
			};

			genPasswordMenuItemActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					TL1CmdBldrView.this.openGenericDialog(GenericParamDialog.PWD);
				}
			};

			searchMenuItem = createMenuItem("Search.MenuItem",
					"Search.MenuItem.Mnemonic", "Search",
					searchMenuItemActionListener);
			cutScriptMenuItem = createMenuItem("CutScript.MenuItem",
					"CutScript.MenuItem.Mnemonic", "Cut Script",
					cutMenuItemActionListener);
			copyScriptMenuItem = createMenuItem("CopyScript.MenuItem",
					"CopyScript.MenuItem.Mnemonic", "Copy Script",
					copyMenuItemActionListener);
			insertScriptMenuItem = createMenuItem("InsertScript.MenuItem",
					"InsertScript.MenuItem.Mnemonic", "Insert Script",
					insertMenuItemActionListener);
			this.genAIDMenuItem = createMenuItem("GenAID.MenuItem", "GenAID.MenuItem.Mnemonic", "GenAIDs",
					this.genAIDMenuItemActionListener);
			this.genTIDMenuItem = createMenuItem("GenTID.MenuItem", "GenTID.MenuItem.Mnemonic", "GenTIDs",
					this.genTIDMenuItemActionListener);
			this.genPasswordMenuItem = createMenuItem("GenPassword.MenuItem", "GenPassword.MenuItem.Mnemonic", "Passwords",
					this.genPasswordMenuItemActionListener);

			searchMenuItem.setAccelerator(KeyStroke
					.getKeyStroke(KeyEvent.VK_H, TnuiResources.CTRL_CMD));
			cutScriptMenuItem.setAccelerator(KeyStroke
					.getKeyStroke(KeyEvent.VK_X, TnuiResources.CTRL_CMD));
			copyScriptMenuItem.setAccelerator(KeyStroke
					.getKeyStroke(KeyEvent.VK_C, TnuiResources.CTRL_CMD));
			insertScriptMenuItem.setAccelerator(KeyStroke
					.getKeyStroke(KeyEvent.VK_V, TnuiResources.CTRL_CMD));

			editMenu.add(searchMenuItem);
			editMenu.addSeparator();
			editMenu.add(cutScriptMenuItem);
			editMenu.add(copyScriptMenuItem);
			editMenu.add(insertScriptMenuItem);
			editMenu.addSeparator();
			editMenu.add(this.genTIDMenuItem);
			editMenu.add(this.genAIDMenuItem);
			editMenu.add(this.genPasswordMenuItem);

			// Search and the clipboard items start disabled. updateEditScriptMenu turns cut, copy
			// and insert on once there is a selection or clipboard content, and search is enabled
			// only through its public getter.
			searchMenuItem.setEnabled(false);
			cutScriptMenuItem.setEnabled(false);
			copyScriptMenuItem.setEnabled(false);
			insertScriptMenuItem.setEnabled(false);
			this.genTIDMenuItem.setEnabled(true);
			this.genAIDMenuItem.setEnabled(true);
			this.genPasswordMenuItem.setEnabled(true);
		}
		return editMenu;
	}

	/** This will return the "File" menu item */
	public JMenu getFileMenu()
	{
		if (fileMenu == null)
		{
			fileMenu = new JMenu(tl1CmdBldrResources.getString("File.Menu"));
			fileMenu.setMnemonic(tl1CmdBldrResources
					.getChar("File.Menu.Shortcut"));
			// Action listeners
			newMenuItemActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					TL1CmdBldrView.this.controller.newFile();
				}
			};

			openMenuItemActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					TL1CmdBldrView.this.controller.openFile();
				}
			};

			saveMenuItemActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					TL1CmdBldrView.this.controller.saveFile();
				}
			};

			saveAsMenuItemActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					TL1CmdBldrView.this.controller.saveAsFile();
				}
			};

			printMenuItemActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					TL1CmdBldrView.this.controller.print();
				}
			};

			closeMenuItemActionListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent event)
				{
					TL1CmdBldrView.this.controller.exit();
				}
			};

			newMenuItem = createMenuItem("New.MenuItem",
					"New.MenuItem.Mnemonic", "New", newMenuItemActionListener);
			openMenuItem = createMenuItem("Open.MenuItem",
					"Open.MenuItem.Mnemonic", "Open",
					openMenuItemActionListener);
			saveMenuItem = createMenuItem("Save.MenuItem",
					"Save.MenuItem.Mnemonic", "Save",
					saveMenuItemActionListener);
			saveAsMenuItem = createMenuItem("SaveAs.MenuItem",
					"SaveAs.MenuItem.Mnemonic", "SaveAs",
					saveAsMenuItemActionListener);
			printMenuItem = createMenuItem("Print.MenuItem",
					"Print.MenuItem.Mnemonic", "print",
					printMenuItemActionListener);
			closeMenuItem = createMenuItem("Close.MenuItem",
					"Close.MenuItem.Mnemonic", "Close",
					closeMenuItemActionListener);

			newMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,
					TnuiResources.CTRL_CMD));
			openMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
					TnuiResources.CTRL_CMD));
			saveMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
					TnuiResources.CTRL_CMD));
			printMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
					TnuiResources.CTRL_CMD));

			fileMenu.add(newMenuItem);
			fileMenu.add(openMenuItem);
			fileMenu.add(new JSeparator());
			fileMenu.add(saveMenuItem);
			fileMenu.add(saveAsMenuItem);
			fileMenu.add(new JSeparator());
			fileMenu.add(printMenuItem);
			fileMenu.add(new JSeparator());
			fileMenu.add(closeMenuItem);

			// Without the privilege, Open is built disabled. enableOpenMenu and
			// enableBatchModeMenu can enable it again later.
			if (!controller.hasPriviledge())
			{
				openMenuItem.setEnabled(false);

			}
		}
		return fileMenu;
	}

	public JMenu getHelpMenu()
	{
		if (helpMenu == null)
		{
			helpMenu = new HelpMenu(this);
		}

		return helpMenu;
	}

	/**
	 * this method is called to change the status of the menu itmes on the menu
	 * bar when the TL1 command builder changes between batched mode and
	 * interactive mode
	 * 
	 * @param enable
	 *            the requested enabled state
	 */
	public void enableBatchModeMenu(boolean enable)
	{
		this.newMenuItem.setEnabled(enable);
		this.openMenuItem.setEnabled(enable);
		this.saveMenuItem.setEnabled(enable);
		this.saveAsMenuItem.setEnabled(enable);
	}

	/** Method to return the MacroSelector from the Command Options panel */
	public MacroSelector getMacroSelector()
	{
		return this.cmdOptionPanel.getMacroSelector();
	}

	/** Method to return the MacroValueSelector from the Command Options panel */
	public MacroValueSelector getMacroValueSelector()
	{
		return this.cmdOptionPanel.getMacroValueSelector();
	}

	/** Method to return the ModeSelector from the Command Options panel */
	public ModeSelector getModeSelector()
	{
		return this.cmdOptionPanel.getModeSelector();
	}

	/** Method to return the NESelector from the Command Options panel */
	public NESelector getNESelector()
	{
		return this.cmdOptionPanel.getNESelector();
	}

	/** Method to return the NETypeSelector from the Command Options panel */
	public NETypeSelector getNETypeSelector()
	{
		return this.cmdOptionPanel.getNETypeSelector();
	}

	/** Method to return the ReleaseSelector from the Command Options panel */
	public ReleaseSelector getReleaseSelector()
	{
		return this.cmdOptionPanel.getReleaseSelector();
	}

	/** Method to return the script text input area in the script panel */
	public String getScriptText()
	{
		return this.ioPanel.getScriptText();
	}

	/** Method to return the results text from the results panel */
	public String getResultsText()
	{
		return this.ioPanel.getResultsText();
	}

	/** Returns the search menu item in the "Edit" tab */
	public JMenuItem getSearchMenuItem()
	{
		return searchMenuItem;
	}

	/** Returns the Edit cut menu item */
	public JMenuItem getcutMenuItem()
	{
		return cutScriptMenuItem;
	}

	/** Returns the Edit copy menu item */
	public JMenuItem getcopyMenuItem()
	{
		return copyScriptMenuItem;
	}

	/** Returns the Edit insert script menu item */
	public JMenuItem getinsertMenuItem()
	{
		return insertScriptMenuItem;
	}

	/** Method to return the currently selected command */
	public String getSelectedCommand()
	{
		return this.ioPanel.getScriptPanel().getSelectedLine();
	}

	/**
	 * Construct the menu bar for the Main window of TL1 command builder
	 * application
	 * 
	 * @return The constructed menu bar
	 */
	public JMenuBar getTL1CmdBldrMenuBar()
	{
		if (menuBar == null)
		{
			menuBar = new JMenuBar();
			menuBar.add(getFileMenu());
			menuBar.add(getEditMenu());
			menuBar.add(getWindowMenu());
			menuBar.add(getHelpMenu());
			menuBar.setVisible(true);
		}
		return menuBar;
	}

	public WindowMenu getWindowMenu()
	{
		if (winMenu == null)
		{
			winMenu = new WindowMenu(this);
			winMenu.setEnabled(true);
			// The window list starts with the application's main frame from Context.
			windowList = new Vector();
			windowList.addElement(com.jalnovel.tnui.app.Context.getFrame());
			this.setWindowList(windowList);

		}
		return winMenu;
	}

	/**
	 * this method initializes the panel.
	 */
	public void initialize()
	{
		// The init flag makes this run only once. It also keeps this frame from being added as a
		// window listener twice, which would send every window event to it twice.
		if (!this.init)
		{
			JPanel mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			GridBagConstraints gbc = new GridBagConstraints();

			gbc.insets = new Insets(0, 0, 0, 0);
			gbc.anchor = GridBagConstraints.WEST;
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 2;
			gbc.gridheight = 1;
			gbc.weightx = 1.0;
			gbc.weighty = 0.6;
			gbc.fill = GridBagConstraints.BOTH;
			if (this.cmdOptionPanel == null)
			{
				this.cmdOptionPanel = new CmdOptionPanel(this.controller);
				this.cmdOptionPanel.setBorder(new EmptyBorder(12, 6, 6, 6));
			}
			// A zero preferred size lets GridBagLayout share the space purely by weighty, 0.6 here
			// and 0.4 for the IO panel, rather than by the content's natural size.
			cmdOptionPanel.setPreferredSize(new Dimension(0, 0));
			mainPanel.add(this.cmdOptionPanel, gbc);

			gbc.insets = new Insets(0, 6, 4, 6);
			gbc.gridx = 0;
			// Rows 1 to 3 are left empty. GridBagLayout gives empty rows zero height, so this gap
			// has no effect on the layout.
			gbc.gridy = 4;
			gbc.gridwidth = 2;
			gbc.gridheight = 1;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			if (this.cmdBldrPanel == null)
			{
				this.cmdBldrPanel = new CmdBldrPanel(this.controller);
			}
			mainPanel.add(this.cmdBldrPanel, gbc);

			gbc.insets = new Insets(0, 6, 4, 6);
			gbc.gridx = 0;
			gbc.gridy = 5;
			gbc.gridwidth = 2;
			gbc.gridheight = 1;
			gbc.weightx = 1.0;
			gbc.weighty = 0.4;
			gbc.fill = GridBagConstraints.BOTH;
			if (this.ioPanel == null)
			{
				this.ioPanel = new IOPanel(this.controller);
			}
			ioPanel.setPreferredSize(new Dimension(0, 0));
			mainPanel.add(this.ioPanel, gbc);
			
			gbc.insets = new Insets(0, 0, 0, 0);
			gbc.gridx = 0;
			gbc.gridy = 6;
			gbc.gridwidth = 2;
			gbc.gridheight = 1;
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			mainPanel.add(statusPanel, gbc);

			if (this.scrollPane == null)
			{
				this.scrollPane = new JScrollPane(mainPanel);
			}
			// The 780x580 floor sits inside the scroll pane. A smaller window therefore scrolls
			// instead of squeezing the panels.
			mainPanel.setMinimumSize(new Dimension(780, 580));
			mainPanel.setPreferredSize(new Dimension(780, 580));

			this.getContentPane().add(scrollPane, BorderLayout.CENTER);

			setComponentsFocusOrder();

			this.addWindowListener(this);

			this.init = true;
		}
	}

	/** initializes the main frame used within the TL1 Command Builder */
	public void initializeFrame()
	{
		setName(tl1CmdBldrResources.getString("TL1CommandBuilder.Application"));
		// The window close button must not dispose the frame directly. windowClosing routes it to
		// controller.exit instead.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setJMenuBar(getTL1CmdBldrMenuBar());
		setGlassPane(new DefaultGlassPane());
		setSize(Context.getFrame().getSize());
		// initialize needs the menu items that setJMenuBar has just built, and the frame size from
		// Context, so this order matters.
		initialize();
		setContentPane(this.getContentPane());
		ImageIcon icon = tl1CmdBldrResources.getIcon("MainWindow.window icon");
		if (icon != null)
			this.setIconImage(icon.getImage());
		HelpSystem.setHelpIDForAll(getRootPane(), helpId);
	}

	/** return true iff user want to halt on error * */
	public boolean isHaltOnError()
	{
		return ioPanel.isHaltOnError();
	}

	public boolean isContinuous()
	{
		return ioPanel.isContinuous();
	}

	/** Adds the scriptPanel's "insert script'd commands" functionality */
	public void insert()
	{
		ioPanel.getScriptPanel().insertScriptCommands();
	}

	/**
	 * populates the application selector with its values
	 */
	public void populateAppSelector()
	{
		getAppSelector().populateAppSelector();
	}

	/**
	 * Every menu item must already be built, as initializeFrame ensures. A null item would throw
	 * here.
	 */
	public void removeAllListeners()
	{
		this.newMenuItem.removeActionListener(newMenuItemActionListener);
		this.openMenuItem.removeActionListener(openMenuItemActionListener);
		this.saveMenuItem.removeActionListener(saveMenuItemActionListener);
		this.saveAsMenuItem.removeActionListener(saveAsMenuItemActionListener);
		this.printMenuItem.removeActionListener(printMenuItemActionListener);
		this.closeMenuItem.removeActionListener(closeMenuItemActionListener);
		this.cutScriptMenuItem.removeActionListener(cutMenuItemActionListener);
		this.copyScriptMenuItem
				.removeActionListener(copyMenuItemActionListener);
		this.insertScriptMenuItem
				.removeActionListener(insertMenuItemActionListener);
		this.searchMenuItem.removeActionListener(searchMenuItemActionListener);
		this.genAIDMenuItem.removeActionListener(this.genAIDMenuItemActionListener);
		this.genTIDMenuItem.removeActionListener(this.genTIDMenuItemActionListener);
		this.genPasswordMenuItem.removeActionListener(this.genPasswordMenuItemActionListener);
		removeWindowListener(this);
		
	}

	public void selectInputCommand(int start, int stop)
	{
	}

	/** to set the context help */
	public void setContextHelp()
	{
		HelpSystem.showHelpFor(helpId, null);
	}

	/** Sets the text in the results panel */
	public void setResult(String text)
	{
		ioPanel.setResultsText(text);
	}

	/** Sets the script name to the parameter */
	public void setScriptName(String fileName)
	{
		ioPanel.setScriptName(fileName);
	}

	/** Returns the current script name */
	public String getScriptName()
	{
		return ioPanel.getScriptName();
	}

	/** Clears the current script and the script title */
	public void clearScript()
	{
		ioPanel.clearScriptArea();
	}

	/**
	 * winMenu must already exist. Only getWindowMenu creates it, and initializeFrame calls that
	 * through the menu bar.
	 */
	public void setWindowList(Vector oWindows)
	{
		winMenu.setActiveWindowList(oWindows);
	}

	/** Switches the command filter to its search entry */
	public void openSearch()
	{
		getFilterSelector().setSelectedItem(
				tl1CmdBldrResources.getString("Filter.String"));
	}

	/**
	 * The controller supplies the dialog for the given type, and this only makes it visible.
	 */
	public void openGenericDialog(GenericParamDialog.DialogType type)
	{
		GenericParamDialog genParameterDialog = this.controller
				.getGenericParameterDialog(type);
		genParameterDialog.setVisible(true);

	}

	/** checks for NE exists and than the releases exists** */
	public boolean isNETypeRelOK()
	{
		ProductI neProd = getNESelector().getSelectedProd();
		if (neProd == null)
			return false;
		String neType = getNETypeSelector().getSelectedItem();
		Release neRelease = getReleaseSelector().getSelectedItem();
		if (neRelease == null)
			return false;
		if (!neProd.isLoggedIn()
				&& (neType == null || " ".equals(neType) || neRelease.toString()
						.equalsIgnoreCase(" ")))
			return false;
		return true;
	}

	/**
     *  method to reset the flag that warns the user of full buffer on 
     *  resultPanel
     */

	public void resetResultBuffWarn()
	{
		this.ioPanel.getResultsPanel().resetResultBuffWarn();
	}

	/**
	 * Null or whitespace-only text is ignored, so it never adds an empty status entry.
	 */
	public void showStatus(String text)
	{
		if(text==null)return;
		if(text.trim().length()==0)return;
		statusPanel.addStatusItem(text);
	}

	// methods listening to windows related events
	public void windowActivated(WindowEvent e)
	{}

	/**
	 * The directory is handed to the dialog factory before controller.cleanUp runs, while the
	 * controller can still report it. dispose comes last, after the listeners are detached.
	 */
	public void windowClosed(WindowEvent e)
	{
		// save dir for future use
		TL1CmdBldrDialogFactory.setDialogClosed(true);
		TL1CmdBldrDialogFactory.setCurrentDirectory(this.controller.getCurrentDirectory());
		controller.cleanUp();
		removeAllListeners();
		dispose();
	}

	/**
	 * The frame is set to DO_NOTHING_ON_CLOSE, so closing only asks the controller to exit. Any
	 * disposal happens later, in windowClosed.
	 */
	public void windowClosing(WindowEvent e)
	{
         this.controller.exit();
		
	}

	public void windowDeactivated(WindowEvent e)
	{}

	public void windowDeiconified(WindowEvent e)
	{}

	public void windowIconified(WindowEvent e)
	{}

	public void windowOpened(WindowEvent e)
	{}

	public void enableOpenMenu(boolean enable)
	{
		this.openMenuItem.setEnabled(enable);
	}

	/**
	 * Chains keyboard focus through the option selectors, then the builder panel, then the IO
	 * panel. The chain is broken after the release selector (it stops at the app selector) and
	 * resumes at the macro selector. cleanUp clears every link set here, so a link added here must
	 * also be nulled there.
	 */
	public void setComponentsFocusOrder()
	{
		this.cmdOptionPanel.getNESelector().setNextFocusableComponent(
				this.cmdOptionPanel.getModeSelector());
		this.cmdOptionPanel.getModeSelector().setNextFocusableComponent(
				this.cmdOptionPanel.getNETypeSelector());
		this.cmdOptionPanel.getNETypeSelector().setNextFocusableComponent(
				this.cmdOptionPanel.getReleaseSelector());
		this.cmdOptionPanel.getReleaseSelector().setNextFocusableComponent(
				this.cmdOptionPanel.getAppSelector());
		this.cmdOptionPanel.getMacroSelector().setNextFocusableComponent(
				this.cmdOptionPanel.getMacroValueSelector());
		this.cmdOptionPanel.getMacroValueSelector().setNextFocusableComponent(
												this.cmdBldrPanel);
		this.cmdBldrPanel.setNextFocusableComponent(ioPanel);

		
	}

	BasicStatusPanel getStatusPanel()
	{
		return statusPanel;
	}

	/**
	 * running is set before the panels are told, so updateScriptButtons sees the new state once
	 * the run has ended.
	 */
	void setScriptRunning(boolean arg)
	{
		running = arg;
		cmdOptionPanel.setScriptRunning(arg);
		cmdBldrPanel.setScriptRunning(arg);
		ioPanel.setScriptRunning(arg);
		if(!running )updateScriptButtons();
	}

	int getTimeOutMultiplier()
	{
		return ioPanel.getTimeoutMultiplier();
	}
}
