/*
 * Dialog owned by the application frame that shows loopback result rows in a table. The
 * constructor takes the caller's rows, and init builds the layout, defines columns from the
 * "LogResult." keys of the opticalLoopBack.general bundle, loads the rows into a
 * LoopbackResultViewTableModel and sets a help id. A single listener serves both buttons: Ok
 * disposes the dialog, Save As... runs the shared save-as function against the desktop source
 * frame. The controller argument is not stored.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.save.SaveAsFunction;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
* Representing the view of automatic loopback result
*/
public class AutomaticLoopbackResultView extends JDialog {

	private static final long serialVersionUID = 1L;
	private SiteManagerTable loopbackStatusTable;
	/**
	 * Replaced in the constructor by the caller's list itself, not a copy.
	 */
	private List<Map<String, String>> rowName = new ArrayList<Map<String, String>>();
	private LoopbackResultViewTableModel defaultTableModle;
	private ActionListenerOnButton buttonAction;
	/**
	 * Labelled "Ok"; its click disposes the dialog through handleReleaseButton.
	 */
	private JButton cancelButton = new JButton("Ok");
	private JButton SaveButton = new JButton("Save As...");
	/**
	 * constructor
	 * @param selectedRows, currently selected rows
	 * @param controlerObject, the controller object
	 */
	public AutomaticLoopbackResultView(List<Map<String, String>> selectedRows,
			AutomaticLoopbackControler controlerObject) {
		super(Context.getFrame());
		// Clears only the initial empty list, before the field is pointed at the caller's list, so
		// the caller's rows stay intact.
		rowName.clear();
		rowName = selectedRows;
		init();

	}

	private void init() {
		// One listener for both buttons; actionPerformed tells them apart by event source.
		buttonAction = new ActionListenerOnButton(this);
		cancelButton.addActionListener(buttonAction);
		SaveButton.addActionListener(buttonAction);
		JPanel loopbackPanel = new JPanel();
		loopbackPanel.setLayout(new GridBagLayout());
		defaultTableModle = new LoopbackResultViewTableModel();
		ResourceAdapter bundle = new ResourceAdapter("opticalLoopBack.general",
				AutomatedLoopbackView.class.getClassLoader());
		TableViewDefinition viewDefinition1 = null;
		// If the column definition fails, the stack trace is printed and the table is built with a
		// null definition.
		try {
			viewDefinition1 = new PropertiesTableView(bundle, "LogResult.");
		} catch (Exception e) {
			e.printStackTrace();
		}
		loopbackStatusTable = new SiteManagerTable(viewDefinition1, defaultTableModle,null);
		loopbackStatusTable.getTable().setShowGrid(false);
		loopbackStatusTable.getTable().getTableHeader().setReorderingAllowed(false);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(cancelButton);
		buttonPanel.add(SaveButton);		
		JPanel lablePanel = new JPanel();
		lablePanel.setLayout(new BorderLayout());
		lablePanel.add(Box.createVerticalStrut(5), BorderLayout.SOUTH);
		// An empty panel sits above the table, with a 5-pixel strut below it.
		lablePanel.add(loopbackPanel, BorderLayout.CENTER);

		JPanel finalPanel = new JPanel();
		finalPanel.setLayout(new BorderLayout());
		finalPanel.add(lablePanel, BorderLayout.NORTH);
		finalPanel.add(loopbackStatusTable.getComponent(), BorderLayout.CENTER);
		finalPanel.add(buttonPanel, BorderLayout.SOUTH);

		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BorderLayout());
		topPanel.add(Box.createHorizontalStrut(25), BorderLayout.EAST);
		topPanel.add(Box.createHorizontalStrut(25), BorderLayout.WEST);
		topPanel.add(finalPanel, BorderLayout.CENTER);
		topPanel.add(Box.createVerticalStrut(25), BorderLayout.NORTH);
		topPanel.add(Box.createVerticalStrut(25), BorderLayout.SOUTH);
		// add the data to table
		defaultTableModle.populateTable(rowName);
		Container con = getContentPane();
		con.add(topPanel);
		setHelpTag();
	}

	private void setHelpTag() {
		HelpSystem.setHelpIDForAll(getContentPane(), "sm.6500.r9.automaticloopbackresultview.dialog");
	}

	/**
	* ActionListenerOnButton class, contains list of action to be performed
	* for the following components Cancel, Save As...
	*/
	private class ActionListenerOnButton implements ActionListener {
		AutomaticLoopbackResultView automaticLoopbackResultView = null;

		public ActionListenerOnButton(AutomaticLoopbackResultView automaticLoopbackResultView) {
			this.automaticLoopbackResultView = automaticLoopbackResultView;
		}

		/**
		* actionPerformed is used for the following actions <br>
		* 1) Cancel <br>
		* 2) Save as....<br>
		*/
		public void actionPerformed(ActionEvent e) {
			Object obj = e.getSource();
			// Compares by identity against the two button fields.
			if (obj == cancelButton) {
				handleReleaseButton();
			} else if (obj == SaveButton) {
				handleSaveButton();
			}
		}

		/**
		* Handles the cancel functionality
		*/
		private void handleReleaseButton() {
			// Disposing closes the dialog and frees its native resources.
			automaticLoopbackResultView.dispose();
		}

		/**
		* Handles the Save as functionality
		*/
		private void handleSaveButton() {
			final SaveAsFunction saveAsFunction = SaveAsFunction.getSaveAsFunction();
			// The source frame is cast to JFrame, so any other window type throws
			// ClassCastException.
			saveAsFunction.saveAs((JFrame)Context.getDesktopServicesI().getSourceFrame());
		}
	}
}
