/*
 * A modal dialog in which the user picks up to three sort levels for a JTable, each a column plus
 * ascending or descending. The constructors take the table's current sort columns and directions,
 * which initFields maps onto combo box indexes. OK and Apply first pass through invalidSort, then
 * set popdownState and forward the click to registered ActionListeners; those listeners can read
 * getColumns, getDirections and getPopdownState. Cancel skips validation and records CANCEL_OPTION
 * before forwarding. Levels two and three carry a leading "None" entry, so their combo indexes are
 * one higher than the column numbers.
 */
package com.jalnovel.common.widgets.table.dialog;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.tnui.app.Context;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.EventListenerList;

/**
 * Title:		SortDialog
 * Description: Table Sort Dialog
 *
 */

public class SortDialog extends JDialog
		implements ActionListener, SortDialogResourceI {
	private static final long serialVersionUID = 1L;
/**
 * OK, APPLY and CANCEL are set as the buttons' action commands, so a listener receiving the
 * forwarded event can tell which button was pressed.
 */
public static final String APPLY = "APPLY";
	/**
	 * The int constants are the values popdownState can hold, read back through getPopdownState.
	 */
	public static final int APPLY_OPTION = 2;
	public static final String CANCEL = "CANCEL";
	public static final int CANCEL_OPTION = 0;
	public static final String HELP = "HELP";
	public static final int HELP_OPTION = 3;
	public static final String OK = "OK";

	public static final int OK_OPTION = 1;

	/**
	 * cbColumn1 lists the table columns only, so its index is the column number; cbColumn2 and
	 * cbColumn3 start with "None", so their index is the column number plus one.
	 */
	private JComboBox cbColumn1 = null;
	private JComboBox cbColumn2 = null;
	private JComboBox cbColumn3 = null;
	/**
	 * Index 0 of each direction combo is Ascending and index 1 is Descending; getDirections and
	 * initFields depend on that order.
	 */
	private JComboBox cbDirection1 = null;
	private JComboBox cbDirection2 = null;
	private JComboBox cbDirection3 = null;
	private Action helpAction;
	private JButton jButtonApply = null;
	private JButton jButtonCancel = null;
	/**
	 * Stays null unless a help action was passed in, and both the layout and HelpKeyListener check
	 * for that.
	 */
	JButton jButtonHelp = null;
	private HelpKeyListener helpKeyListener = null;
	JButton jButtonOK = null;
	private JLabel lblSortBy = null;
	private JLabel lblThenBy1 = null;
	private JLabel lblThenBy2 = null;

	protected EventListenerList listenerList = new EventListenerList();
	/**
	 * Starts at CANCEL_OPTION, so a dialog hidden before any OK or Apply reports a cancel.
	 */
	private int popdownState = CANCEL_OPTION;
	private JTable table = null;
	private WindowAdapter windowAdapter = null;
	
	/**
	 * Constructor
	 * 
	 * @param aTable
	 * @param sortedCols
	 * @param sortedDirs
	 */
	public SortDialog(JTable aTable, int[] sortedCols, boolean[] sortedDirs) {
		// All three levels are editable when no userSortLevels are given.
		this(aTable, sortedCols, sortedDirs, new boolean[] {
			true, true, true });
	}

	/**
	 * Constructor
	 * 
	 * @param aTable
	 * @param sortedCols
	 * @param sortedDirs
	 * @param userSortLevels
	 */
	public SortDialog(JTable aTable, int[] sortedCols, boolean[] sortedDirs,
			boolean[] userSortLevels) {
		// With a null help action, setupDialog creates no Help button and adds no F1 key handling.
		this(aTable, sortedCols, sortedDirs, userSortLevels, null);
	}

	/**
	 * Constructor
	 *
	 * @param aTable
	 * @param sortedCols
	 * @param sortedDirs
	 * @param userSortLevels
	 * @param aHelpAction
	 */
	public SortDialog(JTable aTable, int[] sortedCols, boolean[] sortedDirs,
			boolean[] userSortLevels, Action aHelpAction) {
		// The owner frame is looked up from the table, and the third argument makes the dialog
		// modal.
		super(WidgetUtilities.getFrame(aTable),
				sortDialogResources.getStringSafely("DlgTitle.Sort"), true);
		// Common setup
		this.table = aTable;
		// The table has to be set before initialize, because setupDialog reads its column names.
		initialize(sortedCols, sortedDirs, userSortLevels, aHelpAction);
	}

	/**
	 * Main event handler
	 *
	 * @param event
	 */
	public void actionPerformed(ActionEvent event) {
		// Only Cancel skips validation; an OK or Apply click that fails invalidSort returns early,
		// so the dialog stays open and listeners are not told.
		Object obj = event.getSource();
		if (obj == jButtonCancel) {
			// No validation on cancel
		} else if (invalidSort()) {

			// Skip the rest for invalid data
			return;
			}
		// OK/Apply button clicked
		if (obj == jButtonOK || obj == jButtonApply) {
			apply();
			// apply has just set APPLY_OPTION; OK replaces it with OK_OPTION and hides the dialog,
			// while Apply leaves it open.
			if (obj == jButtonOK) {
				popdownState = OK_OPTION;
				hide();
			}
		} else if (obj == jButtonCancel) {

			// Cancel button clicked

			cancel();
		}
		// Runs after popdownState is updated, so listeners reading getPopdownState see the state
		// of the button that was clicked.
		fireActionPerformed(event);
	}

	/**
	 * Add a listener to the list that's notified each time an action related event occurs
	 *
	 * @param l
	 */
	public void addActionListener(ActionListener l) {
		this.listenerList.add(ActionListener.class, l);
	}

	/**
	 * Applies any user changes and updates popdownState
	 */
	protected void apply() {
		 // Only records the state; sorting is left to whoever handles the forwarded action event.
		 this.popdownState = APPLY_OPTION;
}

	/**
	 * Cancels and updates popdownState
	 */
	protected void cancel() {
		 // Also reached from the window listener when the window is closed.
		 this.popdownState = CANCEL_OPTION;
		 hide();
	}

	/**
	 * Clean-up
	 */
	public void dispose() {
		// Runs the widget teardown helper on this dialog before the standard JDialog disposal.
		WidgetUtilities.disintegrate(this);
		super.dispose();
	}

	/**
	 * This method notifies ActionListeners when an ActionEvent occurs
	 *
	 * @param event
	 */
	protected void fireActionPerformed(ActionEvent event) {
		Object[] listeners = this.listenerList.getListenerList();
		// The listener list stores pairs of listener class and listener, so the loop steps by two
		// from the last pair and calls the most recently added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ActionListener.class) {
				((ActionListener) listeners[i + 1]).actionPerformed(event);
			}
		}
	}

	/**
	 * Gets the selected columns
	 * 
	 * @return selected columns as int[]
	 */
	public int[] getColumns() {
		// Undoes the "None" offset: a level-two index of 0 ("None") gives -1, and an index of 3
		// gives table column 2; level one is returned as it is.
		int[] cols = { this.cbColumn1.getSelectedIndex(),
				this.cbColumn2.getSelectedIndex() - 1,
				this.cbColumn3.getSelectedIndex() - 1 };
		return cols;
	}

	/**
	 * Gets the selected directions
	 * 
	 * @return selected directions as boolean[]
	 */
	public boolean[] getDirections() {
		boolean dir1 = false;
		boolean dir2 = false;
		boolean dir3 = false;

		// A level counts as ascending (true) when its combo is at index 0, whatever column it is
		// paired with.
		if (this.cbDirection1.getSelectedIndex() == 0) {

		    //Set to true if SelectedIndex is ascending (index = 0)
		    dir1 = true;
		}
		if (this.cbDirection2.getSelectedIndex() == 0) {
		    //Set to true if SelectedIndex is ascending (index = 0)
		    dir2 = true;
		}
		if (this.cbDirection3.getSelectedIndex() == 0) {
		    //Set to true if SelectedIndex is ascending (index = 0)
		dir3 = true;
		}

		// Populate with the values of dir1 and dir2 and dir3
		boolean[] dirs = { dir1, dir2, dir3 };
		return dirs;
	}

	/**
	 * Gets the Popdown State value
	 * 
	 * @return the popdown state value
	 */
	public int getPopdownState() {
		return this.popdownState;
}

	/**
	 * Validates the selections
	 * 
	 * @return false if no errors, true otherwise
	 */
	private boolean invalidSort() {
		// The check compares display strings, so two columns whose cleaned names match count as
		// the same column; String.valueOf gives "null" when level one has no selection.
		String c1 = String.valueOf(this.cbColumn1.getSelectedItem());
		String c2 = this.cbColumn2.getSelectedItem().toString();
		String c3 = this.cbColumn3.getSelectedItem().toString();
		String d1 = this.cbDirection1.getSelectedItem().toString();
		String d2 = this.cbDirection2.getSelectedItem().toString();
		String d3 = this.cbDirection3.getSelectedItem().toString();

		// Check for same columns with different directions
		if ((c1.equals(c2) && !d1.equals(d2)) || (c1.equals(c3)
				&& !d1.equals(d3)) || (c2.equals(c3) && !d2.equals(d3)
				&& (!c2.equals("None")) && (!c3.equals("None")))) {
			// The error dialog is shown before returning true, and the caller then drops the
			// click.
			WarningDialog warningDialog = new WarningDialog(
					Context.getFrame(),
					sortDialogResources.getStringSafely("DlgTitle.Error"),
					sortDialogResources.getStringSafely("DlgError.Message"),
					new Object[] { Options.ok }, Options.no,
					OptionDialog.ERROR);
			warningDialog.setVisible(true);
			return true;
		}
		return false;
	}

	/**
	 * Sets the selections in the dialog
	 * 
	 * @param sortedCols
	 * @param sortedDirs
	 * @param userSortLevels
	 */
	private void initFields(int[] sortedCols, boolean[] sortedDirs,
			boolean[] userSortLevels) {
		// sortedCols needs at least three entries; -1 at level two or three becomes index 0, which
		// is "None".
		this.cbColumn1.setSelectedIndex(sortedCols[0]);
		this.cbColumn2.setSelectedIndex(sortedCols[1] + 1);
		this.cbColumn3.setSelectedIndex(sortedCols[2] + 1);
		// A new direction combo already shows Ascending, so only a descending level with a real
		// column needs changing; an unused level stays at Ascending.
		if (!sortedDirs[0] && (sortedCols[0] != -1)) {

			// Set to Descending
			this.cbDirection1.setSelectedIndex(1);
		}
		if (!sortedDirs[1] && (sortedCols[1] != -1)) {

			// Set to Descending
			this.cbDirection2.setSelectedIndex(1);
		}
		if (!sortedDirs[2] && (sortedCols[2] != -1)) {

			// Set to Descending
			this.cbDirection3.setSelectedIndex(1);
		}

		// A false entry in userSortLevels disables both combos of that level, so its preset column
		// and direction cannot be changed.
		this.cbColumn1.setEnabled(userSortLevels[0]);
		this.cbColumn2.setEnabled(userSortLevels[1]);
		this.cbColumn3.setEnabled(userSortLevels[2]);
		this.cbDirection1.setEnabled(userSortLevels[0]);
		this.cbDirection2.setEnabled(userSortLevels[1]);
		this.cbDirection3.setEnabled(userSortLevels[2]);
	}

	/**
	 * common dialog setup
	 * 
	 * @param sortedCols
	 * @param sortedDirs
	 * @param userSortLevels
	 * @param aHelpAction
	 *
	 */
	private void initialize(int[] sortedCols, boolean[] sortedDirs,
			boolean[] userSortLevels, Action aHelpAction) {
		// The order matters: the combos must exist before initFields selects in them, and pack
		// must size the dialog before it is centred.
		this.setResizable(false);
		setupDialog(aHelpAction);
		initFields(sortedCols, sortedDirs, userSortLevels);
		pack();
		WidgetUtilities.centerWindowParent(this);
		this.windowAdapter = new WindowAdapter() {
			public void windowActivated(WindowEvent event) {
				// Each time the dialog is activated, OK gets the focus and becomes the default
				// button, so Enter triggers OK.
				SortDialog.this.jButtonOK.requestFocus();
				SortDialog.this.getRootPane().setDefaultButton(
						SortDialog.this.jButtonOK);
			}

			// Closing the window goes through cancel, which sets popdownState to CANCEL_OPTION.
			public void windowClosed(WindowEvent event) {

				// Dialog closed
				cancel();
			}
		};
		this.addWindowListener(this.windowAdapter);
	}

	/**
	 * Removes a listener from the list that's notified each time an action related event occurs
	 *
	 * @param l
	 */
	public void removeActionListener(ActionListener l) {
		this.listenerList.remove(ActionListener.class, l);
	}

	/**
	 * Creates the dialog components and populates with data
	 *
	 * @param aHelpAction
	 */
	private void setupDialog(Action aHelpAction) {
		this.lblSortBy = new JLabel(
				sortDialogResources.getStringSafely("Label.SortBy")); 
		this.lblThenBy1 = new JLabel(
				sortDialogResources.getStringSafely("Label.ThenBy")); 
		this.lblThenBy2 = new JLabel(
				sortDialogResources.getStringSafely("Label.ThenBy")); 

		Vector colNames = new Vector();
		for (int i = 0; i < this.table.getColumnCount(); i++) {
			// Strips HTML tags used for multi-line headers, so "<html>Due<br>Date</html>" shows as
			// "Due Date" in the combo.
			String colName = (this.table.getColumnName(i))
					.replaceAll("<html>", "");
			colName = colName.replaceAll("</html>", "");
			colName = colName.replaceAll("<br>", " ");
			colNames.addElement(colName);
		}
		this.cbColumn1 = new JComboBox(colNames);
		// The clone gets the "None" entry; adding it to colNames itself would also put "None" into
		// cbColumn1, whose model is built from that vector.
		Vector colNames2 = (Vector) colNames.clone();
		colNames2.add(0, sortDialogResources.getStringSafely("Choice.None"));
		this.cbColumn2 = new JComboBox(colNames2);
		// Both combos are built from the same vector, but each JComboBox gets its own model, so
		// their selections are independent; the direction combos share a vector in the same way.
		this.cbColumn3 = new JComboBox(colNames2);
		Vector direction = new Vector();
		direction.addElement(sortDialogResources
				.getStringSafely("Choice.Ascending"));
		direction.addElement(sortDialogResources
				.getStringSafely("Choice.Descending"));
		this.cbDirection1 = new JComboBox(direction);
		this.cbDirection2 = new JComboBox(direction);
		this.cbDirection3 = new JComboBox(direction);
		this.jButtonOK = new JButton(
				sortDialogResources.getStringSafely("Button.OK")); 
		this.jButtonOK.addActionListener(this);
		this.jButtonOK.setActionCommand(OK);

		this.jButtonCancel = new JButton(
				sortDialogResources.getStringSafely("Button.Cancel")); 
		this.jButtonCancel.addActionListener(this);
		this.jButtonCancel.setActionCommand(CANCEL);

		this.jButtonApply = new JButton(sortDialogResources.getStringSafely("Button.Apply")); 
		this.jButtonApply.addActionListener(this);
		this.jButtonApply.setActionCommand(APPLY);

		// The Help button takes its text and behaviour from the action itself and is not wired to
		// actionPerformed.
		if (aHelpAction != null) {
			this.helpAction = aHelpAction;
			this.jButtonHelp = new JButton(this.helpAction);
			this.helpKeyListener = new HelpKeyListener();
		}

		JComponent[] buttons = null;
		if (this.jButtonHelp == null) {
			buttons = new JComponent[] { this.jButtonOK, this.jButtonApply, this.jButtonCancel };
		} else {
			buttons = new JComponent[] { this.jButtonOK, this.jButtonApply, this.jButtonCancel,
				this.jButtonHelp
			};
		}
		WidgetUtilities.matchWidth(buttons, 75, 21);

		// Layout the dialog
		Container cPane = this.getContentPane();
		cPane.setLayout(new GridBagLayout());
		cPane.add(this.lblSortBy, new GridBagConstraints(
				0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						12, 12, 4, 4), 0, 0));
		cPane.add(this.cbColumn1, new GridBagConstraints(
				1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						12, 0, 4, 4), 0, 0));
		cPane.add(this.cbDirection1, new GridBagConstraints(
				2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						12, 0, 4, 12), 0, 0));
		cPane.add(this.lblThenBy1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
						12, 4, 4), 0, 0));
		cPane.add(this.cbColumn2, new GridBagConstraints(1, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 4, 4), 0, 0));
		cPane.add(this.cbDirection2, new GridBagConstraints(2, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 4, 12), 0, 0));
		cPane.add(this.lblThenBy2, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,
						12, 4, 4), 0, 0));
		cPane.add(this.cbColumn3, new GridBagConstraints(1, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 4, 4), 0, 0));
		cPane.add(this.cbDirection3, new GridBagConstraints(2, 2, 1, 1, 0.0,
				0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 4, 12), 0, 0));

		// Button panel
		JPanel panButtons = new JPanel(new GridBagLayout());
		// The button panel sits on row 3 and spans all three grid columns, centred under the
		// combos.
		cPane.add(panButtons, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		// The gridx values set the on-screen order as OK, Cancel, Apply, Help, whatever order the
		// buttons are added in.
		panButtons.add(this.jButtonOK, new GridBagConstraints(0, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(12, 12, 12, 4), 0, 0));
		panButtons.add(this.jButtonApply, new GridBagConstraints(2, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(12, 0, 12, 4), 0, 0));
		panButtons.add(this.jButtonCancel, new GridBagConstraints(1, 0, 1, 1,
				0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(12, 0, 12, 4), 0, 0));
		if (this.jButtonHelp != null) {
			panButtons.add(this.jButtonHelp, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(12, 0, 12,
							12), 0, 0));
		}

		// The key listener goes on every component, so F1 works wherever the focus is inside the
		// dialog.
		if (this.helpKeyListener != null) {
			Component[] comps = { this.lblSortBy, this.cbColumn1,
					this.cbDirection1,
					this.lblThenBy1, this.cbColumn2,
					this.cbDirection2,
					this.lblThenBy2, this.cbColumn3,
					this.cbDirection3,
					this.jButtonOK, this.jButtonApply,
					this.jButtonCancel, this.jButtonHelp
			};
			for (int i = 0; i < comps.length; i++) {
				comps[i].addKeyListener(this.helpKeyListener);
			}
		}
		
	}

	/**
	 * Pressing F1 or the Help key clicks the Help button, which runs the help action given to the
	 * constructor.
	 */
	class HelpKeyListener extends KeyAdapter {
		/**
		 * Handle F1 and/or Help keys
		 * 
		 * @param keyEvent
		 */
		public void keyPressed(KeyEvent keyEvent) {
			int keyCode = keyEvent.getKeyCode();
			if ((keyCode == KeyEvent.VK_HELP || keyCode == KeyEvent.VK_F1)
					&& (SortDialog.this.jButtonHelp != null)) {
				SortDialog.this.jButtonHelp.doClick();
			}
			super.keyPressed(keyEvent);
		}
	}
}
