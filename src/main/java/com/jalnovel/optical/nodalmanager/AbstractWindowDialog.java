/*
 * Shows a modal dialog listing the titles of the nodal applications and external windows passed to
 * setNodalApplications, and keeps the Open and Close buttons in step with the list selection. Open
 * and Close call the subclass's processActivate and processClose, which can read the chosen
 * objects through getSelectedNodalApplications. Cancel and the window's close box both hide and
 * dispose the dialog. The list model and the backing list share positions, so setNodalApplications
 * must run before any selection is read or any title is removed.
 */
package com.jalnovel.optical.nodalmanager;

import com.jalnovel.optical.nodalmanager.interfaces.ExternalWindow;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

abstract public class AbstractWindowDialog extends JDialog {
	private JList windowList = new JList();
	private DefaultListModel listModel = new DefaultListModel();
	private JButton closeButton = new JButton("Close");
	private JButton activateButton = new JButton("Open");
	private JButton cancelButton = new JButton("Cancel");
	private JButton helpButton = new JButton("Help");
	private JLabel titleLabel = new JLabel("Managing windows for:");
	private JLabel ownerLabel = new JLabel("");

	/**
	 * Backing list whose element at position i is the one whose title sits at row i of listModel,
	 * as long as each element added exactly one title; assigned in setNodalApplications.
	 */
	private List nodalApplications;

	/**
	 * One listener for every button, choosing the handler by comparing the event source with each
	 * button field.
	 */
	private ActionListener actionListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == closeButton) {
				processClose();
			}

			if (e.getSource() == activateButton) {
				processActivate();
			}

			if (e.getSource() == cancelButton) {
				processCancel();
			}
		}
	};

	/**
	 * Every selection change recomputes which buttons are enabled from the number of selected
	 * rows.
	 */
	private ListSelectionListener listSelectionListener = new
	ListSelectionListener() {
		public void valueChanged(ListSelectionEvent e) {
			toggleButtons();
		}
	};

	public AbstractWindowDialog(JDialog parent) {
		// The true argument makes the dialog modal, so showing it blocks input to the parent until
		// it is hidden.
		super(parent, true);
		init();
	}

	public AbstractWindowDialog(JFrame parent) {
		super(parent, true);
		init();
	}

	/**
	 * Replaces the default button labels and the title with texts from the NMResources bundle;
	 * getString throws MissingResourceException if a key is absent.
	 */
	void init() {
		ResourceBundle resources =
		ResourceBundle.getBundle("com.jalnovel.optical.nodalmanager.NMResources");
		setTitle(resources.getString("Title"));
		closeButton.setText(resources.getString("Close"));
		activateButton.setText(resources.getString("Open"));
		cancelButton.setText(resources.getString("Cancel"));
		helpButton.setText(resources.getString("Help"));

		// One column of four rows; only the scroller has a vertical weight of 1.0, so it alone
		// takes the extra height of the fixed 340 by 480 dialog.
		getContentPane().setLayout(new GridBagLayout());
		setSize(340, 480);

		setResizable(false);
		windowList.setModel(listModel);
		JScrollPane scroller = new JScrollPane();
		scroller.getViewport().add(windowList);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(activateButton);
		buttonPanel.add(closeButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(helpButton);
		closeButton.addActionListener(actionListener);
		helpButton.addActionListener(actionListener);
		activateButton.addActionListener(actionListener);
		cancelButton.addActionListener(actionListener);
		// Nothing is selected yet, so both selection-dependent buttons start disabled.
		activateButton.setEnabled(false);
		closeButton.setEnabled(false);

		// Pressing Enter triggers Cancel rather than Open or Close.
		getRootPane().setDefaultButton(cancelButton);
		windowList.addListSelectionListener(listSelectionListener);
		getContentPane().add(
				titleLabel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(20, 12, 0, 12), 0, 0));

		getContentPane().add(
				ownerLabel,
				new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
						GridBagConstraints.HORIZONTAL, new Insets(3, 12, 0, 12), 0, 0));

		getContentPane().add(
				scroller,
				new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
						GridBagConstraints.BOTH, new Insets(10, 12, 0, 12), 0, 0));

		getContentPane().add(
				buttonPanel,
				new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, new Insets(12, 12, 14, 12), 0, 0));

	}

	void setOwnerText(String text) {
		ownerLabel.setText(text);
	}

	protected void processCancel() {
		setVisible(false);
		dispose();
	}

	abstract protected void processActivate();

	abstract protected void processClose();

	/**
	 * Removes the title from the visible list and the first backing element of either type with an
	 * equal title, so with duplicate titles only the earliest entry goes; the break after remove
	 * stops the iterator before its next call, which would otherwise throw
	 * ConcurrentModificationException.
	 */
	void removeNodalApplication(String title) {
		//title string = the NodalManager window title
		listModel.removeElement(title);

		Iterator i = nodalApplications.iterator();

		while (i.hasNext()) {
			Object obj = i.next();

			if (obj instanceof ExternalWindow) {
				ExternalWindow externalWindow = (ExternalWindow) obj;

				if (externalWindow.getTitle().equals(title)) {
					nodalApplications.remove(externalWindow);

					break;
				}
			} else if (obj instanceof NodalApplication) {
				NodalApplication app = (NodalApplication) obj;

				if (app.getTitle().equals(title)) {
					nodalApplications.remove(app);

					break;
				}
			}

			toggleButtons();
		}
	}

	/**
	 * Open needs exactly one selected row, Close needs at least one; for example, three selected
	 * rows leave Open disabled and Close enabled.
	 */
	private void toggleButtons() {
		int[] selections = windowList.getSelectedIndices();

		if (selections.length == 0) {
			activateButton.setEnabled(false);
			closeButton.setEnabled(false);
		}

		if (selections.length == 1) {
			activateButton.setEnabled(true);
			closeButton.setEnabled(true);
		}

		if (selections.length > 1) {
			activateButton.setEnabled(false);
			closeButton.setEnabled(true);
		}
	}

	/**
	 * Maps each selected row index to the backing element at the same position; rows 0 and 2
	 * selected return elements 0 and 2 in that order.
	 */
	public List getSelectedNodalApplications() {
		List selectedApps = new ArrayList();
		int[] selections = windowList.getSelectedIndices();

		for (int x = 0; x < selections.length; x++) {
			selectedApps.add(nodalApplications.get(selections[x]));
		}

		return selectedApps;
	}

	/**
	 * Counts rows in the visible list, not elements of the backing list.
	 */
	public int getNodalApplicationCount() {
		return listModel.size();
	}

	/**
	 * Routes the close box to processCancel so it behaves like Cancel; all other window events
	 * keep the default handling.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			processCancel();
		} else {
			super.processWindowEvent(e);
		}
	}

	/**
	 * Keeps a reference to the caller's list, which removeNodalApplication later shrinks, and
	 * rebuilds the rows in list order from each element's title; elements that are neither type
	 * get no row.
	 */
	public void setNodalApplications(List windows) {
		this.nodalApplications = windows;
		listModel.clear();

		Iterator i = nodalApplications.iterator();

		while (i.hasNext()) {
			Object obj = i.next();
			if (obj instanceof NodalApplication) {
				NodalApplication app = (NodalApplication) obj;
				listModel.addElement(app.getTitle());
			}
			if (obj instanceof ExternalWindow) {
				ExternalWindow window = (ExternalWindow) obj;
				listModel.addElement(window.getTitle());
			}
		}
	}
}
