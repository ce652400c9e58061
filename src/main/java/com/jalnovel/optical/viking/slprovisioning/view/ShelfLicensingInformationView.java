package com.jalnovel.optical.viking.slprovisioning.view;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.slprovisioning.ShelfLicensingInformationController;
import com.jalnovel.optical.viking.slprovisioning.ShelfLicensingResourceI;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.app.Context;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * This class is an implementation of a new ShelfLicensing UI providing information
 * about their shelf licensing
 * 
 */
public class ShelfLicensingInformationView extends JPanel implements ShelfLicensingViewI, ShelfLicensingResourceI {

	/**
	 * Controller instance for this ShelfLicensingInformationView instance.
	 */
	private ShelfLicensingInformationController controller;
	/**
	 * Refresh panel of the UI
	 */
	private JRefreshPanel updatePanel = null;
	/**
	 * ShelfSelectorPanel to select the desired shelf
	 */
	private ShelfSelectorPanel shelfIdPanel;
	/**
	 * Retrieve button
	 */
	private JButton retrieveButton;
	/**
	 * Feature filter Text box
	 */
	private JTextField txtFeatureFilter;

	/**
	 * Information Table
	 */
	private BasicTable slliTable = null;
	
	/**
	 * ViewOAIs button
	 */
	private JButton oaiButton;
	
	/**
	 * Constructor for a ShelfLicensingInformationView instance.
	 * 
	 * @param mainController : The parent UI's controller
	 */
	public ShelfLicensingInformationView(ShelfLicensingInformationController mainController) {
		// Set before initialize, because the shelf selector is built from the controller's
		// session.
		controller = mainController;
		initialize();
	}

	/**
	 * @return the text field where the feature filter value is entered
	 */
	public JTextField getFeatureFilterTextField() {
		return txtFeatureFilter;
	}

	/**
	 * @return The retrieve push button for applying the shelf ID and feature
	 *         filter
	 */
	public JButton getRetrieveButton() {
		return retrieveButton;
	}
	
	/**
	 * @return The OAI push button for displaying the OAIs of the displayed feature
	 *         info
	 */
	public JButton getOAIButton() {
		return oaiButton;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		retrieveButton = new JButton(bundle.getStringSafely("RETRIEVE_BUTTON_TEXT"));
		oaiButton = new JButton(bundle.getStringSafely("OAI_BUTTON_TEXT"));
		txtFeatureFilter = new JTextField(20);
		// The getters create each component only when its field is null, so calling them here
		// fixes the instances that createUI lays out and the public getters later return.
		getShelfSelectorPanel();
		getTable();
		getRefreshPanel();
		// Runs last because it adds the shelf panel, table, refresh panel and buttons built above;
		// if any were still null, the add calls in createUI would fail.
		createUI();
	}

	public void setFeatureFilterValue(String value) {
		txtFeatureFilter.setText(value);
	}

	/**
	 * Creates the actual UI with the scrolling panel that contains the
	 * table and the separate panels that contain the controls. TOP PANEL -
	 * contains Shelf Selector combo box, feature filter text box and retrieve
	 * button. CENTER PANEL - scrollable panel containing the table. BOTTOM
	 * PANEL - contains the OAI button and the update panel.
	 */
	private void createUI() {
		BorderLayout mainBorder = new BorderLayout();
		this.setLayout(mainBorder);

		// Create the top panel with shelf selector panel, feature filter
		// and retrieve button
		JPanel pnlTop = new JPanel(new BorderLayout(1, 15));
		JPanel pnlRetrieve = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 15));
		pnlRetrieve.add(shelfIdPanel);
		// The two leading spaces separate the label from the shelf selector before it in the same
		// row.
		pnlRetrieve.add(new JLabel("  " + bundle.getStringSafely("FEATURE_FILTER_LABEL")));
		pnlRetrieve.add(txtFeatureFilter);
		pnlRetrieve.add(retrieveButton);
		pnlTop.add(pnlRetrieve, BorderLayout.CENTER);
		this.add(pnlTop, BorderLayout.NORTH);

		// Create the center panel which contains the table
		JScrollPane scrollPane = new JScrollPane(slliTable);
		this.add(scrollPane, BorderLayout.CENTER);

		// Create the bottom panel with the OAI button and refresh panel
		JPanel pnlRefresh = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlRefresh.add(updatePanel);
		JPanel pnlOAI = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pnlOAI.add(oaiButton);
		JPanel pnlBottom = new JPanel(new BorderLayout());
		pnlBottom.add(pnlOAI, BorderLayout.CENTER);
		// The OAI button takes the free width on the left and the refresh panel stays at its
		// preferred size on the right.
		pnlBottom.add(pnlRefresh, BorderLayout.EAST);
		this.add(pnlBottom, BorderLayout.SOUTH);

	}

	/**
	 * This method initializes table
	 * 
	 * @return BasicTable
	 */
	public BasicTable getTable() {
		if (slliTable == null) {
			try {
				slliTable = new BasicTable();
				slliTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			} catch (RuntimeException e) {
				// A failure while building the table is only logged, so slliTable can stay null
				// and getTable then returns null; createUI still wraps it in a scroll pane.
				handleException(e);
			}
		}
		return slliTable;
	}
	
	/**
	 * Creates a shelfSelectorPanel. ShelfSelectorFilter controls the shelves
	 * that are included in the panel.
	 */
	public ShelfSelectorPanel getShelfSelectorPanel() {
		if (shelfIdPanel == null) {
			// The session from the controller is cast to Viking, so a controller whose session is
			// of another type fails here with a ClassCastException.
			shelfIdPanel = new ShelfSelectorPanel((Viking) controller.getSession(),
					new ShelfSelectorFilter(), ShelfSelectorPanel.LabelLocation.LEFT);

			// With the filter accepting every shelf, this also offers the choice of all shelves at
			// once.
			shelfIdPanel.getShelfSelector().setSupportsAllShelves(true);
			shelfIdPanel.getShelfSelector().setSupportMismatchedReleases(false);
			// Runs after both selector options are set, so the selector is registered with those
			// settings in place.
			shelfIdPanel.getShelfSelector().registerChanges();
		}
		return shelfIdPanel;
	}

	/**
	 * This method returns the JRefreshPanel held on the widget
	 */
	@Override
	public JRefreshPanel getRefreshPanel() {
		if (updatePanel == null) {
			try {
				updatePanel = new JRefreshPanel();
				updatePanel.setName(bundle.getStringSafely("UpdatePanel"));
			} catch (RuntimeException e) {
				// As with the table, a failure is only logged and updatePanel may stay null, which
				// createUI then adds to the bottom panel.
				handleException(e);
			}
		}
		return updatePanel;
	}

	private void handleException(RuntimeException e) {
		Context.logError(e);
	}

	/**
	 * Class to allow all shelves to be added to the list
	 * 
	 */
	private class ShelfSelectorFilter implements ShelfSelectorFilterI {

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * com.jalnovel.optical.viking.util.ShelfSelectorFilterI#includeShelf
		 * (com .jalnovel.optical.viking.memberShelf.MemberShelf)
		 */
		@Override
		public boolean includeShelf(MemberShelf shelf) {
			// Every shelf is accepted; any narrowing of the list comes from the selector settings
			// made when the panel is built.
			return true;
		}
	}

	/**
	 * Nothing is released here; the view holds no listeners or timers of its own.
	 */
	@Override
	public void dispose() {
		// do nothing for now
	}
}
