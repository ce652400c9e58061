/*
 * Builds the Swing panel for the forced software install screen: a single tab holding a table of
 * install data, a row to pick a shelf, a target release and a provisioning option, an install
 * button, a status/log area and a refresh panel. Nearly every widget comes from a getter that
 * creates it on first call and caches it in a field. The constructor stores the product and
 * controller, then initializeView calls getTabbedPane, which creates the log terminal, builds the
 * status panel and fills the tab. The controller feeds data through setSoftwareInstallTableData,
 * setReleaseList and addStatusMessage, and hooks user actions through the addListenerTo methods.
 */
package com.jalnovel.optical.viking.client.app.softwareinstall;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.TabChangeListener;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingRelease;
import com.jalnovel.optical.viking.common.app.upgrade.NEStage;
import com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilities;
import com.jalnovel.optical.viking.server.app.loadmngt.ShelfLoadData;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public final class SoftwareInstallView extends JPanel {


	/**
	 * Filter handed to the ShelfSelector; it returns true for every shelf, so no member shelf is
	 * excluded from the selector's list.
	 */
	private ShelfSelectorFilterI shelfSelectorFilter = new ShelfSelectorFilterI() {
		public boolean includeShelf(MemberShelf shelf) {

			return true;
		}
	};

	/**
	 * Holds the status scroll pane and its buttons; created or emptied and refilled by
	 * buildMainStatusPanel, then placed inside statusPanel by addComponentsToStatusPanel.
	 */
	private JPanel mainstatuspanel;
	/**
	 * Created once in getTabbedPane; buildMainStatusPanel reads its showing state, so it must
	 * exist before that method runs.
	 */
	private SoftwareInstallLogTerminal terminal;

	private JTabbedPane tabbedPane = null;
	/**
	 * The only index getSubTabPanel and addComponentsToSubTabPanel act on; any other index gets
	 * null from getSubTabPanel and leaves the panel emptied by addComponentsToSubTabPanel.
	 */
	private static final int SOFTWARE_TAB_INDEX = 0;
	
	private JPanel softwareInstallMainPanel = null;
	private JPanel softwareInstallButtonPanel = null;


	
	private StatusPanel statusPanel = null;

	
	private JRefreshPanel refreshPanel = null;
	private JPanel softwareInstallToPanel = null;


	/**
	 * Width given to the install button through WidgetUtilities.matchWidth in initializeView.
	 */
	private static final int BUTTON_WIDTH = 80;
	/**
	 * Preferred width of the target release combo box, paired with a height of 21.
	 */
	private static final int FIELD_WIDTH = 120;

	private BasicTable softwareInstallTable;
	private SoftwareInstallTableModel softwareInstallTableModel;
	private JScrollPane softwareInstallTableScrollPane;

	/**
	 * Kept as a field so cleanUp can remove the same instance that getTabbedPane added.
	 */
	private TabChangeListener tcl = new TabChangeListener();
	private static final long serialVersionUID = 1L;
	/**
	 * Set only by setCharacterBuffer in this class; trimSize is always 20 percent of maxSize,
	 * truncated.
	 */
	public int maxSize;
	public int trimSize;
	private JButton softwareInstallButton = null;
	
	private JLabel softwareInstallShelfLabel = null;
	private JLabel softwareInstallToLabel = null;
	
	private JLabel applyProvisioningLabel=null;
	private JComboBox applyProvisioningComboBox=null;
	
	private ShelfSelector shelfSelector = null;
	
	private JComboBox softwareInstallToComboBox = null;
	private DefaultComboBoxModel softwareInstallToComboBoxModel = null;
	
	/**
	 * Passed on to the table model, the shelf selector and the log terminal when each is first
	 * created.
	 */
	private Viking vikingProduct;
	
	
	
	public String getTitle() {
		return "Software Install (Forced)";
	}
	


	public SoftwareInstallView(Viking vikingProduct, SoftwareInstallController controller, LoadUtilities utils) {
		super();
		this.vikingProduct = vikingProduct;

		// Assigned before initializeView because initialization reaches getStatusPanel, which
		// passes controller to the StatusPanel constructor; in the other order StatusPanel would
		// receive null.
		this.controller = controller;
		initializeView();

	}
	
	// sets the status buffer limit and the amount trimmed when it is exceeded
	public void setCharacterBuffer(int newMaxSize) {
		maxSize=newMaxSize;
		// Example: 75000 × 0.20 gives 15000.0, and intValue yields 15000; a limit of 1000000 gives
		// 200000. Any fraction is dropped, so 7 gives 1.
		Double newTrimSize=new Double(newMaxSize*.20);
		trimSize=newTrimSize.intValue();
	}

	
	private static final String SHELF = "SHELF";

	/**
	 * Used when the StatusPanel is built and by setReleaseList to look up the selected shelf's
	 * upgrade data.
	 */
	private SoftwareInstallController controller;

	/**
	 * This method initializes this
	 * 
	 */
	private void initializeView() {
		this.setName("SoftwareInstallView");
		
		// figure out the limit and trim amount of the status window
		// GIVE WINDOWS UPGRADE LOGS MORE MEMORY
		if (System.getProperty("os.name").indexOf("Windows") != -1) {
			// Windows hosts get a limit of 1,000,000 characters with a trim of 200,000; every
			// other OS gets 75,000 with a trim of 15,000.
			setCharacterBuffer(1000000);
		} else {
			setCharacterBuffer(75000);
		}

		// tabbedPane Layout
		this.setLayout(new GridBagLayout());

		// One cell with fill BOTH and both weights at 1.0, so the tabbed pane takes all of this
		// panel's space inside a 4-pixel margin.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.insets = new Insets(4, 4, 4, 4);
		// On this first call getTabbedPane creates the log terminal, the main status panel and the
		// contents of the install tab.
		this.add(getTabbedPane(), constraints);
		HelpSystem.setHelpIDForAll(this, "tnui.express.r1280.softwareInstall.window");

		// always display the log terminal by default
		getStatusPanel().setShowing(true);
	    Component[] components = new Component[] {
	             getSoftwareInstallButton()            
	    };
	    // The array holds only the install button, so it alone is sized to BUTTON_WIDTH (80) by
	    // 21.
	    WidgetUtilities.matchWidth(components, BUTTON_WIDTH, 21);

	}
	


	
	/**
	 * Same lazy pattern as the other getters: if the constructor throws, the error is printed, the
	 * field stays null, null is returned and the next call tries again; if a later setter throws,
	 * the partly configured table is kept.
	 */
	BasicTable getSoftwareInstallTable() {
		if (softwareInstallTable == null) {
			try {
				softwareInstallTable = new BasicTable(getSoftwareInstallTableModel());
				softwareInstallTable.setName(UpgradeResource.upgradeBundle.getStringSafely("TABLE_TITLE.UPGRADE"));
				softwareInstallTable.setRowSelectionAllowed(false);
				softwareInstallTable.setColumnSelectionAllowed(false);

			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return softwareInstallTable;
	}
	
    /**
     * This method initializes SoftwareInstallTableModel
     * 
     * @return SoftwareInstallTableModel
     */
	SoftwareInstallTableModel getSoftwareInstallTableModel() {
		// One model instance backs the table, setSoftwareInstallTableData and
		// getSelectedUpgradeState, so rows pushed in are the rows read back.
		if (softwareInstallTableModel == null) {
			try {
				softwareInstallTableModel = new SoftwareInstallTableModel(this.vikingProduct);
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return softwareInstallTableModel;
	}
	
	

	
	
	void setSoftwareInstallTableData(Vector<SoftwareInstallTableData> data) {
		// Goes through the getter, so data can be set even before the table itself has been
		// created.
		getSoftwareInstallTableModel().setRowData(data);
	}
	
	
	JButton getSoftwareInstallButton() {
		if (softwareInstallButton == null) {
			try {
				softwareInstallButton = new JButton();
				// Component name and visible text differ; the text matches getTitle and the tab
				// title.
				softwareInstallButton.setName("Software Install");
				softwareInstallButton.setText("Software Install (Forced)");

				// Starts enabled; enableSoftwareInstallButton toggles it afterwards.
				softwareInstallButton.setEnabled(true);


			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return softwareInstallButton;
	}
	
	void enableSoftwareInstallButton(boolean enable) {
		getSoftwareInstallButton().setEnabled(enable);
	}

	
	private JLabel getSoftwareInstallShelfLabel() {
		if (softwareInstallShelfLabel == null) {
			try {
				softwareInstallShelfLabel = new JLabel();
				softwareInstallShelfLabel.setName("softwareInstallShelfLabel");
				softwareInstallShelfLabel.setText("Shelf:");
				Dimension labelSize = softwareInstallShelfLabel.getPreferredSize();
				// Only the height is forced to 21; the width stays whatever the text needs, and
				// using the same size as minimum stops GridBagLayout from shrinking the label.
				labelSize.height=21;
				softwareInstallShelfLabel.setPreferredSize(labelSize);
				softwareInstallShelfLabel.setMinimumSize(labelSize);
				softwareInstallShelfLabel.setHorizontalAlignment(SwingConstants.LEFT);

			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return softwareInstallShelfLabel;
	}



	
	
	private JLabel getSoftwareInstallToLabel() {
	    
		if (softwareInstallToLabel == null) {
			try {
				softwareInstallToLabel = new JLabel();
				softwareInstallToLabel.setName("SoftwareInstallTo");
				// Label text comes from UpgradeResource.TO_REL_LABEL rather than a literal.
				softwareInstallToLabel.setText(UpgradeResource.TO_REL_LABEL);
				
				
				Dimension labelSize = softwareInstallToLabel.getPreferredSize();
				labelSize.height=21;
				softwareInstallToLabel.setPreferredSize(labelSize);
				softwareInstallToLabel.setMinimumSize(labelSize);
				softwareInstallToLabel.setHorizontalAlignment(SwingConstants.LEFT);

			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return softwareInstallToLabel;
	}
	
	ShelfSelector getShelfSelector() {
		if (shelfSelector == null) {
			try {
				// Uses the accept-all filter; with all-shelves support enabled, setReleaseList
				// treats a selected item whose AID equals "All" (case-insensitive) as the
				// all-shelves choice.
				shelfSelector = new ShelfSelector(this.vikingProduct, shelfSelectorFilter);
				shelfSelector.setName("shelfSelector");
				shelfSelector.setSupportsAllShelves(true);
				shelfSelector.setSupportMismatchedReleases(true);
				shelfSelector.registerChanges();
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return shelfSelector;
	}

	
	JComboBox getSoftwareInstallToComboBox() {
		if (softwareInstallToComboBox == null) {
			try {
				softwareInstallToComboBox = new JComboBox();
				softwareInstallToComboBox.setName("LoadJComboBox");

				Dimension butSize = new Dimension(FIELD_WIDTH, 21);
				softwareInstallToComboBox.setPreferredSize(butSize);

				// Shares the model returned by getSoftwareInstallToComboBoxModel, which
				// setReleaseList clears and refills.
				softwareInstallToComboBox.setModel(getSoftwareInstallToComboBoxModel());

			} catch (RuntimeException excep) {
				handleException(excep);
			}
		}
		return softwareInstallToComboBox;
	}
	
	
	private JLabel getApplyProvisioningLabel() {
		if (applyProvisioningLabel == null) {
			try {
				applyProvisioningLabel = new JLabel();
				applyProvisioningLabel.setName("Apply Provisioning:");
				applyProvisioningLabel.setText("Apply Provisioning:");
				// Reads the shelf label field directly, so that label must already exist;
				// getSoftwareInstallToPanel builds it before this one. Only the maximum size is
				// set here, with the height forced to 21.
				Dimension labelSize = softwareInstallShelfLabel.getPreferredSize();
				labelSize.height=21;
				applyProvisioningLabel.setMaximumSize(labelSize);

			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return applyProvisioningLabel;
	}

	
	JComboBox getApplyProvisioningComboBox() {
		if (applyProvisioningComboBox == null) {
			try {
				applyProvisioningComboBox = new JComboBox();
				applyProvisioningComboBox.setName("ApplyProvisioningJComboBox");

				// Wider than FIELD_WIDTH (220 instead of 120) to fit the longest of the three
				// fixed entries.
				Dimension butSize = new Dimension(220, 21);
				applyProvisioningComboBox.setPreferredSize(butSize);
				// Three fixed choices in this order; the first one added becomes the initial
				// selection of the default model.
				applyProvisioningComboBox.addItem("Release Database");
				applyProvisioningComboBox.addItem("Preserve External Comms Access");
				applyProvisioningComboBox.addItem("None");

			} catch (RuntimeException excep) {
				handleException(excep);
			}
		}
		return applyProvisioningComboBox;
	}
	
	
	/**
	 * getUpgradeToComboBoxModel creates and returns this same field, so both getters refer to one
	 * model.
	 */
	private DefaultComboBoxModel getSoftwareInstallToComboBoxModel() {
		if (softwareInstallToComboBoxModel == null) {
			softwareInstallToComboBoxModel = new DefaultComboBoxModel();
		}
		return softwareInstallToComboBoxModel;
	}




	
	
	/**
	 * First call creates the panel with fixed 120 × 170 sizes; later calls empty it and rebuild.
	 * Row 0 holds the status scroll pane; row 1 depends on the log terminal's showing state. Needs
	 * terminal to be non-null, which getTabbedPane ensures before calling.
	 */
	public void buildMainStatusPanel()
	{
		// create the panel on first use
		if(mainstatuspanel == null)
		{
			mainstatuspanel=new JPanel();
			
		mainstatuspanel.setLayout(new GridBagLayout());
		mainstatuspanel.setPreferredSize(new Dimension(120,170));
		mainstatuspanel.setMaximumSize(new Dimension(120,170));
		mainstatuspanel.setMinimumSize(new Dimension(120,170));
		} else {
			//in case there was a change and we have to update the layout
			mainstatuspanel.removeAll();
		}
		GridBagConstraints constraintsJScrollPane1 = new GridBagConstraints();
		GridBagConstraints constraintsStatusButton = new GridBagConstraints();
		constraintsJScrollPane1.gridx = 0;
		constraintsJScrollPane1.gridy = 0;
		// gridwidth 0 equals GridBagConstraints.REMAINDER, so the scroll pane takes the rest of
		// row 0.
		constraintsJScrollPane1.gridwidth = 0;
		constraintsJScrollPane1.gridheight = 1;
		constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
		constraintsJScrollPane1.anchor = GridBagConstraints.CENTER;
		constraintsJScrollPane1.weightx = 1.0;
		constraintsJScrollPane1.weighty = 1.0;
		constraintsJScrollPane1.insets = new Insets(0, 0, 0, 0);
		JScrollPane scroll = getStatusPanel().getScrollPane();
		// A Swing component has one parent, so adding the scroll pane here takes it out of any
		// container that held it before.
		mainstatuspanel.add(scroll, constraintsJScrollPane1);
		scroll.revalidate();
		scroll.repaint();
		
        // When the terminal is showing, the status panel's basic status panel fills row 1;
        // otherwise the clear button and the separate-window button sit side by side in columns 0
        // and 1.
        if (terminal.isShowing()) {

            constraintsStatusButton.gridx = 0;
                    constraintsStatusButton.gridy = 1;
                    constraintsStatusButton.gridwidth = 0;
                    constraintsStatusButton.gridheight = 1;
                    constraintsStatusButton.fill = GridBagConstraints.BOTH;
                    constraintsStatusButton.anchor = GridBagConstraints.CENTER;
                    constraintsStatusButton.weightx = 0.0;
                    constraintsStatusButton.weighty = 0.0;
                    constraintsStatusButton.insets = new Insets(12, 0, 0, 0);
                    mainstatuspanel.add(getStatusPanel().basicstatusPanel, constraintsStatusButton);

        } else {

                    GridBagConstraints constraintsClearStatusButton = new GridBagConstraints();
                    constraintsClearStatusButton.gridx = 0;
                    constraintsClearStatusButton.gridy = 1;
                    constraintsClearStatusButton.gridheight = 1;
                    constraintsClearStatusButton.fill = GridBagConstraints.NONE;
                    constraintsClearStatusButton.anchor = GridBagConstraints.WEST;
                    constraintsClearStatusButton.weightx = 0.0;
                    constraintsClearStatusButton.weighty = 0.0;
                    // Right inset of 5 keeps a gap between the clear button and the
                    // separate-window button in column 1.
                    constraintsClearStatusButton.insets = new Insets(12, 0, 0, 5);

                    mainstatuspanel.add(getStatusPanel().getClearStatusButton(), constraintsClearStatusButton);

                    GridBagConstraints constraintsClearStatusButton1 = new GridBagConstraints();
                    constraintsClearStatusButton1.gridx = 1;
                    constraintsClearStatusButton1.gridy = 1;
                    constraintsClearStatusButton1.gridheight = 1;
                    constraintsClearStatusButton1.fill = GridBagConstraints.NONE;
                    constraintsClearStatusButton1.anchor = GridBagConstraints.WEST;
                    constraintsClearStatusButton1.weightx = 0.0;
                    constraintsClearStatusButton1.weighty = 0.0;
                    constraintsClearStatusButton1.insets = new Insets(12, 0, 0, 0);
                    mainstatuspanel.add(getStatusPanel().getSeparateWindowButton(), constraintsClearStatusButton1);}
        // Layout is recomputed after the removeAll and the adds above so the new child set is
        // displayed.
        mainstatuspanel.revalidate();
        mainstatuspanel.repaint();
	}


	

	JTabbedPane getTabbedPane() {
		
		// Every call, not just the first, ensures the terminal exists and rebuilds the main status
		// panel; only the tabbed pane itself is created once.
		if (terminal==null) {
			terminal=new SoftwareInstallLogTerminal(this, this.vikingProduct);
		}
		buildMainStatusPanel();
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.addChangeListener(tcl);

			// The tab is built from the SOFTWARE_TAB_INDEX panel, and its contents are
			// filled in right after it is added.
			tabbedPane.add("Software Install (Forced)", getSubTabPanel(SOFTWARE_TAB_INDEX));
									
			// addComponentsToSubTabPanel returns early when softwareInstallMainPanel is null, so
			// getSubTabPanel must run first to create it, as the line above does.
			addComponentsToSubTabPanel(SOFTWARE_TAB_INDEX);
		}
		return tabbedPane;
	}

	/**
	 * getSubTabPanel
	 * 
	 * Return JPanel to be used in JTabbedPane component.
	 * 
	 * @param tabIdx
	 *            Index of JPanel to return.
	 * @return JPanel associated with given index. If panel is not found,
	 *         returns null.
	 * 
	 */

	public JPanel getSubTabPanel(int tabIdx) {
 
		// The panel is created once and the same instance is returned on every later call for
		// index 0.
		if (tabIdx == SOFTWARE_TAB_INDEX) {
			if (softwareInstallMainPanel == null) {
				softwareInstallMainPanel = new JPanel();
				softwareInstallMainPanel.setName("SoftwareInstallMainPanel");
			}
			return softwareInstallMainPanel;
		}		
		
		return null;		
	}

	/**
	 * addComponentsToSubTabPanel
	 * 
	 * Add GUI components to specified JPanel
	 * 
	 * @param tabIdx
	 *            Index of JPanel to receive the GUI components
	 * 
	 */

	public void addComponentsToSubTabPanel(int tabIdx) {
		// Nothing happens until getSubTabPanel has created the panel.
		if (softwareInstallMainPanel == null)
			return;
		// Emptied first so a repeated call rebuilds the rows instead of adding duplicates.
		softwareInstallMainPanel.removeAll();

		if (tabIdx == SOFTWARE_TAB_INDEX) {
			JPanel thePanel = softwareInstallMainPanel;

			final int HORIZONTAL_SPACE = 4;

			GridBagLayout gridbag = new GridBagLayout();
			thePanel.setLayout(gridbag);
			// Rows in order: 0 table, 1 shelf/release row, 2 button panel, 3 status panel when
			// added, then the refresh panel at row 4, or row 3 if the status panel was skipped.
			int gridy = 0;

			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = gridy++;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 1.0;

			// The table row weighs 0.5 and the status row 1.0, so extra height is shared one third
			// to the table and two thirds to the status area when both are present.
			constraints.weighty = 0.5;
			constraints.insets = new Insets(6, HORIZONTAL_SPACE, 0,
					HORIZONTAL_SPACE);

			if (tabIdx == SOFTWARE_TAB_INDEX)
				thePanel.add(getSoftwareInstallTableScrollPane(), constraints);
			
			// Next row, shelf and release selection
			if (tabIdx == SOFTWARE_TAB_INDEX) {
				constraints = new GridBagConstraints();
				constraints.gridx = 0;
				constraints.gridy = gridy++;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.anchor = GridBagConstraints.WEST;
				constraints.fill = GridBagConstraints.NONE;
				constraints.weightx = 0.0;
				constraints.weighty = 0.0;
				constraints.insets = new Insets(12, HORIZONTAL_SPACE, 0,
						HORIZONTAL_SPACE);
				thePanel.add(getSoftwareInstallToPanel(), constraints);
			}

			// Next row, Software install button
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = gridy++;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.fill = GridBagConstraints.NONE;
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			constraints.insets = new Insets(8, HORIZONTAL_SPACE, 0,
					HORIZONTAL_SPACE);
			
			if (tabIdx == SOFTWARE_TAB_INDEX)
				thePanel.add(getSoftwareInstallButtonPanel(), constraints);

			// getStatusPanel creates the panel if needed and returns null only if its constructor
			// threw.
			if(getStatusPanel() != null)
			{
				// The status panel is placed only once it has child components, for example after
				// addComponentsToStatusPanel has run.
				if(getStatusPanel().getComponents().length != 0)
				{
					
					constraints = new GridBagConstraints();
					constraints.gridx = 0;
					constraints.gridy = gridy++;
					constraints.gridwidth = 1;
					constraints.gridheight = 1;
					constraints.fill = GridBagConstraints.BOTH;
					constraints.anchor = GridBagConstraints.WEST;
					constraints.weightx = 1.0;
					constraints.weighty = 1.0;
					constraints.insets = new Insets(8, HORIZONTAL_SPACE, 0,
							HORIZONTAL_SPACE);
					thePanel.add(getStatusPanel(), constraints);
					mainstatuspanel.revalidate();
					mainstatuspanel.repaint();
				}
			}
			else
			{
				
				// Reached when getStatusPanel returned null; the getter is called again below,
				// which retries construction.
				constraints = new GridBagConstraints();
				constraints.gridx = 0;
				constraints.gridy = gridy++;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.fill = GridBagConstraints.BOTH;
				constraints.anchor = GridBagConstraints.WEST;
				constraints.weightx = 1.0;
				constraints.weighty = 1.0;
				constraints.insets = new Insets(8, HORIZONTAL_SPACE, 0,
						HORIZONTAL_SPACE);
				thePanel.add(getStatusPanel(), constraints);
				mainstatuspanel.revalidate();
				mainstatuspanel.repaint();
			} 


			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.gridy = gridy++;
			constraints2.gridwidth = 1;
			constraints2.gridheight = 1;
			// Anchored EAST with no fill, so the refresh panel sits at the right end of the last
			// row at its preferred size.
			constraints2.anchor = GridBagConstraints.EAST;
			constraints2.weightx = 0.0;
			constraints2.weighty = 0.0;
			constraints2.insets = new Insets(8, HORIZONTAL_SPACE, 0,
					HORIZONTAL_SPACE);
			
			thePanel.add(getRefreshPanel(), constraints2);
		}
	}
	
	/**
	 * The refresh panel's enabled state, listeners and date all go through this getter, so it is
	 * created on whichever of those calls comes first.
	 */
	private JRefreshPanel getRefreshPanel() {
		if (refreshPanel == null) {
			try {
				refreshPanel = new JRefreshPanel();
				refreshPanel.setName("refreshPanel");

			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return refreshPanel;
	}
	
	
	private JPanel getSoftwareInstallButtonPanel() {
		if (softwareInstallButtonPanel == null) {
			try {
				softwareInstallButtonPanel = new JPanel();
				softwareInstallButtonPanel.setName("softwareInstallCommandButtonPanel");
				softwareInstallButtonPanel.setLayout(new GridBagLayout());

				GridBagConstraints constraintsButton = new GridBagConstraints();
				constraintsButton.gridx = 0;
				constraintsButton.gridy = 0;
				constraintsButton.gridwidth = 1;
				constraintsButton.gridheight = 1;
				constraintsButton.anchor = GridBagConstraints.WEST;

				constraintsButton.weightx = 0.0;
				constraintsButton.weighty = 0.0;
				// The 4-pixel right inset leaves room after the single install button in this
				// panel.
				constraintsButton.insets = new Insets(0, 0, 0, 4);
				softwareInstallButtonPanel.add(getSoftwareInstallButton(), constraintsButton);

			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return softwareInstallButtonPanel;
	}

	
	
	public SoftwareInstallLogTerminal getLogTerminal() {
		// Null until getTabbedPane has run; the constructor makes that call, so after construction
		// this is set.
		return terminal;
	}

	public StatusPanel getStatusPanel() {
		if (statusPanel == null) {
			try {
				// The status panel gets both the controller and this view; a RuntimeException here
				// leaves the field null for the next call to retry.
				statusPanel = new StatusPanel(controller, this);

			} catch (RuntimeException exception) {
				handleException(exception);
			}
		}
		return statusPanel;
	}

	/**
	 * Prints a marker line and the stack trace to standard error and returns; the exception is not
	 * rethrown.
	 */
	private void handleException(Exception exception) {
		System.err
				.println("--------- CAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.err);
	}


	 public JPanel getMainstatuspanel() {
		// Null until buildMainStatusPanel first runs.
		return mainstatuspanel;
	}

	
	public void cleanUp()
	{
		HelpSystem.setHelpIDForAll(this, null); 
		// tabbedPane is set during construction, so after the constructor has finished this
		// removes the listener added in getTabbedPane.
		tabbedPane.removeChangeListener(tcl);
	}
	
    public JPanel addComponentsToStatusPanel() {
        // Returns statusPanel unchanged, possibly null, when it has not been built; otherwise
        // gives it fixed 120 × 170 sizes and its child layout.
        if (statusPanel != null) {
            GridBagConstraints constraintsJScrollPane1 = new GridBagConstraints();
            GridBagConstraints constraintsClearStatusButton = new GridBagConstraints();

            statusPanel.setName("StatusPanel");
            statusPanel.setPreferredSize(new Dimension(120,170));
            statusPanel.setLayout(new GridBagLayout());
            statusPanel.setMaximumSize(new Dimension(120,170));
            statusPanel.setMinimumSize(new Dimension(120,170));
           
                    //clear
                    constraintsClearStatusButton.gridx = 0;
                    constraintsClearStatusButton.gridy = 1;
                    constraintsClearStatusButton.gridwidth = 0;
                    constraintsClearStatusButton.fill = GridBagConstraints.NONE;
                    constraintsClearStatusButton.anchor = GridBagConstraints.WEST;
                    constraintsClearStatusButton.weightx = 0.0;
                    constraintsClearStatusButton.weighty = 0.0;
                    constraintsClearStatusButton.insets = new Insets(12, 0, 0, 0);

                    // These buttons may also be placed in mainstatuspanel by buildMainStatusPanel;
                    // since a component has one parent, whichever add runs last holds them.
                    statusPanel.add(getStatusPanel().getClearStatusButton(), constraintsClearStatusButton);
                    
                    //separate window
                    GridBagConstraints windowButtonConstraints = new GridBagConstraints(); 
                    windowButtonConstraints.gridx = 1; 
                    windowButtonConstraints.gridy = 1;
                    windowButtonConstraints.gridheight = 0;
                    windowButtonConstraints.weightx = 0.0;
                    windowButtonConstraints.weighty = 0.0;
                    windowButtonConstraints.anchor = GridBagConstraints.WEST;
                    windowButtonConstraints.insets = new Insets(12, 0, 0, 0);
                    
                    statusPanel.add(getStatusPanel().getSeparateWindowButton());
                
            //pane
            constraintsJScrollPane1.gridx = 0;
            constraintsJScrollPane1.gridy = 0;
            constraintsJScrollPane1.gridwidth = 1;
            constraintsJScrollPane1.gridheight = 1;
            constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
            constraintsJScrollPane1.anchor = GridBagConstraints.CENTER;
            constraintsJScrollPane1.weightx = 1.0;
            constraintsJScrollPane1.weighty = 1.0;
            constraintsJScrollPane1.insets = new Insets(0, 0, 0, 0);

            // mainstatuspanel fills row 0 of the status panel, so buildMainStatusPanel must have
            // run first, which getTabbedPane ensures.
            statusPanel.add(mainstatuspanel, constraintsJScrollPane1);
        }

        return statusPanel;
    }

	
	private JPanel getSoftwareInstallToPanel() {
		if (softwareInstallToPanel == null) {
			try {
				softwareInstallToPanel = new JPanel();
				softwareInstallToPanel.setName("softwareInstallPanel");
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
			}
		// Runs on every call, not only at creation: a fresh GridBagLayout is set and all six
		// children are re-added; a child already in this container is moved, not duplicated.
		try {

			softwareInstallToPanel.setLayout(new GridBagLayout());

			// Shelf label
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			constraints.insets = new Insets(0, 0, 0, 0);

			// Columns 0 to 5 hold shelf label, shelf selector, release label, release combo,
			// provisioning label and provisioning combo, each after the first with a 4-pixel left
			// gap.
			softwareInstallToPanel.add(getSoftwareInstallShelfLabel(), constraints);
			
			// Shelf Selector
			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 0;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			constraints.insets = new Insets(0, 4, 0, 0);
			softwareInstallToPanel.add(getShelfSelector(), constraints);
						
			// label
			constraints = new GridBagConstraints();
			constraints.gridx = 2;
			constraints.gridy = 0;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			constraints.insets = new Insets(0, 4, 0, 0);
			softwareInstallToPanel.add(getSoftwareInstallToLabel(), constraints);

			// comboBox
			constraints = new GridBagConstraints();
			constraints.gridx = 3;
			constraints.gridy = 0;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			constraints.insets = new Insets(0, 4, 0, 0);
			softwareInstallToPanel.add(getSoftwareInstallToComboBox(), constraints);
			
			
			//ApplyProvisioning
			constraints = new GridBagConstraints();
			constraints.gridx = 4;
			constraints.gridy = 0;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			constraints.insets = new Insets(0, 4, 0, 0);
			// The shelf label was added at column 0 above, which getApplyProvisioningLabel needs
			// because it copies that label's size.
			softwareInstallToPanel.add(getApplyProvisioningLabel(), constraints);
			
			constraints = new GridBagConstraints();
			constraints.gridx = 5;
			constraints.gridy = 0;
			constraints.gridwidth = 1;
			constraints.gridheight = 1;
			constraints.fill = GridBagConstraints.NONE;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			constraints.insets = new Insets(0, 4, 0, 0);
			softwareInstallToPanel.add(getApplyProvisioningComboBox(), constraints);
	

		} catch (RuntimeException ivjExc) {
			handleException(ivjExc);
		}
		return softwareInstallToPanel;

	}
	
	public JScrollPane getSoftwareInstallTableScrollPane() {
		if (softwareInstallTableScrollPane == null) {
			try {
				softwareInstallTableScrollPane = new JScrollPane(getSoftwareInstallTable());
				softwareInstallTableScrollPane.setName("SoftwareInstallTableScrollPane");
				// Preferred height of 70 keeps the table short; extra height comes from the row's
				// 0.5 weight in addComponentsToSubTabPanel.
				softwareInstallTableScrollPane.setPreferredSize(new Dimension(400, 70));
			} catch (RuntimeException ivjExc) {
				handleException(ivjExc);
			}
		}
		return softwareInstallTableScrollPane;
	}


	void enableRefreshButton(boolean enable) {
		// Enabling goes to the whole refresh panel component.
		getRefreshPanel().setEnabled(enable);
	}

	void setReleaseList(TreeSet<VikingRelease> releaseList) {
		// Current combo items as a sorted set, so the comparison below ignores the order in the
		// combo.
		TreeSet<Object> oldReleaseList = getReleaseList();
		
		@SuppressWarnings("unchecked")
		TreeSet<VikingRelease> newReleaseList = (TreeSet<VikingRelease>) releaseList.clone();

		
		// When the incoming set matches the current items, the combo, its selection and its
		// listeners are left untouched.
		if(!oldReleaseList.equals(releaseList))
		{
			// Remove any action listeners
			ActionListener listeners[] = getSoftwareInstallToComboBox().getActionListeners();
			for (int i = 0; i < listeners.length; i++) {
				getSoftwareInstallToComboBox().removeActionListener(listeners[i]);
			}
			// Saved before removeAllElements, which clears the model's selection.
			Object selectedItemObject = getSoftwareInstallToComboBoxModel().getSelectedItem();
			getSoftwareInstallToComboBoxModel().removeAllElements();
			
			Iterator iterator = newReleaseList.iterator();
			VikingRelease comboRelease=null;
			while (iterator.hasNext()) {
				VikingRelease release = (VikingRelease) iterator.next();
				// Null and incomplete releases are skipped, so the combo can hold fewer entries
				// than the set.
				if (null != release && !release.isIncomplete()) {
					// remember the last release with 'C' at position 7 of its name
					if('C'== release.getName().charAt(7))
					{
						// Iteration follows the set's sorted order, so if several names have 'C'
						// at index 7, the last one in that order is kept.
						comboRelease = release;
					}
					getSoftwareInstallToComboBoxModel().addElement(release);
				}
			}
			
			// try to reset the last selected item
			if (selectedItemObject != null && newReleaseList.contains(selectedItemObject)) {
				// The previous choice wins when it is still in the new set.
				getSoftwareInstallToComboBoxModel().setSelectedItem(selectedItemObject);
			} else {
		
				// Without a previous match a default is chosen, but only when the combo has at
				// least one entry; an empty combo keeps no selection.
				int size = getSoftwareInstallToComboBoxModel().getSize();
				
				if (size >= 1) {
					if(!getShelfSelector().getSelectedItem().getAID().equalsIgnoreCase("All")) {
						// For a specific shelf, the controller's model supplies that shelf's load
						// data and its to-upgrade release is preferred when it has a non-null
						// name.
						ShelfLoadData data = controller.getModel().getShelfUpgradeData(getShelfSelector().getSelectedShelf().getAID());
						if(null!=data.getToUpgradeRelease().getName()) {
							getSoftwareInstallToComboBoxModel().setSelectedItem(data.getToUpgradeRelease());
						} else {
							// fall back to the 'C' release, or the last one if there is none
							if(comboRelease==null) {
								Object lastItem = getSoftwareInstallToComboBoxModel().getElementAt(size - 1);
								getSoftwareInstallToComboBoxModel().setSelectedItem(lastItem);

							} else {
								getSoftwareInstallToComboBoxModel().setSelectedItem(comboRelease);

							}
						}
					} else {
						// With "All" selected there is no per-shelf lookup. Example: sorted
						// entries A, B, C where only B has 'C' at index 7 gives B; if none
						// qualifies, the last entry C is selected.
						if(comboRelease==null) {
							Object lastItem = getSoftwareInstallToComboBoxModel().getElementAt(size - 1);
							getSoftwareInstallToComboBoxModel().setSelectedItem(lastItem);

						} else {
							getSoftwareInstallToComboBoxModel().setSelectedItem(comboRelease);

						}
					}
				}
			}

			// Detached action listeners are put back in their original order once the rebuild is
			// finished.
			for (int i = 0; i < listeners.length; i++) {
				getSoftwareInstallToComboBox().addActionListener(listeners[i]);
			}
		}
	
	}
	
	/**
	 * Builds a sorted set of the combo's items; equal items collapse into one, so duplicates do
	 * not affect the comparison in setReleaseList.
	 */
	private TreeSet<Object> getReleaseList() {
		
		JComboBox combo = getSoftwareInstallToComboBox();
		int numReleases = combo.getItemCount();
		TreeSet<Object> list = new TreeSet<Object>();
		for (int i = 0; i < numReleases; i++) {
			Object release = combo.getItemAt(i);
			list.add(release);
		}
		return list;
	}
	
	
	public void setLastRefreshDate( Date date ) {
		// Forwards the date to the refresh panel.
		getRefreshPanel().setDate(date);
	}

	public void stop() {
		// disable upgrade status
		getStatusPanel().setShowing(false);
	}

	/**
	 * Synchronized on this view, so concurrent callers add messages one at a time; null messages
	 * are dropped.
	 */
	synchronized void addStatusMessage(String msg) {
		if (msg == null)
			return;
		getStatusPanel().addStatusMessage(msg);
	}	



	public void addListenerToSoftwareInstallButton(ActionListener listener,
			boolean add) {
		// The flag selects add or remove; removing needs the same listener instance that was
		// added.
		if (add)
			getSoftwareInstallButton().addActionListener(listener);
		else
			getSoftwareInstallButton().removeActionListener(listener);
	}
	
	
	public void addListenerToSoftwareInstallToComboBox(ItemListener softwareInstallToComboActionListener,
			boolean add) {
		// Item listeners stay attached while setReleaseList rebuilds the combo, so they see those
		// selection changes.
		if (add)
			getSoftwareInstallToComboBox().addItemListener(softwareInstallToComboActionListener);
		else
			getSoftwareInstallToComboBox().removeItemListener(softwareInstallToComboActionListener);
	}
	

	public void addListenerToAppliedProvisiongComboBox(ItemListener provisioningComboActionListener, boolean add){
		// Listeners see item events from the three fixed provisioning choices.
		if(add)
			getApplyProvisioningComboBox().addItemListener(provisioningComboActionListener);
		else
			getApplyProvisioningComboBox().removeItemListener(provisioningComboActionListener);
		
	}

	
	public void addListenerToRefreshButton(ActionListener listener,
			boolean add) {
		// The refresh panel takes the listener directly; the flag selects add or remove.
		if (add)
			getRefreshPanel().addActionListener(listener);
		else
			getRefreshPanel().removeActionListener(listener);
	}
	
	
	public void addListenerToShelfSelector(ShelfSelectorListenerI listener, boolean add) {
		// Shelf selection changes reach the listener through the selector's own listener list.
		if(add)
			getShelfSelector().addListener(listener);
		else
			getShelfSelector().removeListener(listener);
	}

	/**
	 * Returns the trimmed release name when a VikingRelease is selected, the trimmed toString of
	 * any other item, and null when nothing is selected.
	 */
	public String getSoftwareInstallToReleaseName() {
		
		Object selection = getSoftwareInstallToComboBox().getSelectedItem();
		
		if(selection == null) {
			return null;
		}
		
		if (selection instanceof VikingRelease) {
			VikingRelease vikingRelease = (VikingRelease)selection;
			return vikingRelease.getName().trim();
		} 
		
		return selection.toString().trim();
	}


	private DefaultComboBoxModel getUpgradeToComboBoxModel() {
		// Same lazy creation on the same field as getSoftwareInstallToComboBoxModel.
		if (softwareInstallToComboBoxModel == null) {
			softwareInstallToComboBoxModel = new DefaultComboBoxModel();
		}
		return softwareInstallToComboBoxModel;
	}

	
	void enableClearButton(boolean enable) {
		// Delegates to the status panel's clear button.
		getStatusPanel().enableClearStatusButton(enable);
	}


	
	  /**
     * Get the selected upgrade state
     * 
     * @return the selected upgrade state
     */
    public NEStage getSelectedUpgradeState() {

        // Reads the upgrade state column of the selected model row; returns null when no row is
        // selected or the cell does not hold an NEStage.
        int modelRow = getSelectedRowInTableModel();
        if (modelRow == -1) {
        		return null;
        }
        
        Object upgradeState = null;
        upgradeState = getSoftwareInstallTableModel().getValue(modelRow,
                SoftwareInstallTableColumns.UPGRADE_STATE.getColumnNum());

        if (upgradeState instanceof NEStage)
            return (NEStage) upgradeState;

        return null;
    }

	/**
	 * Return the selected upgrade No. in table model
	 * 
	 * @return the model row selected int value
	 */
	public int getSelectedRowInTableModel() {
		// Returns -1 for no selection; otherwise the view row is converted because a row sorter,
		// if set, makes view order differ from model order.
		int viewRow = getSoftwareInstallTable().getSelectedRow();
		if (viewRow == -1)
			return -1;
			
		return getSoftwareInstallTable().convertRowIndexToModel(viewRow);
	}

}
