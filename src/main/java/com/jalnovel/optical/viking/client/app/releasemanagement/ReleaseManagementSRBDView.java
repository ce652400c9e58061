/*
 * Builds and maintains the Swing view for SRBD release management. It holds a tabbed pane of
 * release, optional server and IXP tabs, each laid out again with a GridBagLayout whenever its tab
 * is selected, plus a shared status panel, a service bundle section and two release number combo
 * boxes. getTabPanel drives construction: it creates the terminal, builds the status panel,
 * creates the tab panels through getSubTabPanel and fills the release tab; later tab switches
 * repeat the last two steps. The bundle checkboxes live in servicebundleInnerPanel and
 * broadbandPanel, which exist only after getServiceBundlePanel has run for the release tab;
 * setServiceBundles, setSRBState and setSRBDEnabled walk those panels' children by class name and
 * checkbox name. Controllers attach listeners through the add and remove helpers and read input
 * through getReleaseNumber and getServerReleaseNumber.
 */
package com.jalnovel.optical.viking.client.app.releasemanagement;

import com.jalnovel.common.widgets.BirdBeak;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.releasemanagement.ReleaseManagementResource;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadModel;
import com.jalnovel.optical.viking.server.app.loadmngt.ShelfLoadData;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class contains the methods to construct view for Release Management of
 * Product "SRBD" including Table Model, UI Widgets (labels, Textfields,
 * checkboxes, radio buttons etc.) and Panels.
 *
 *
 */
class ReleaseManagementSRBDView extends ReleaseManagementView {

	/**
	 * Outer service bundle panel, created once by getServiceBundlePanel; it stays null until the
	 * release tab is filled for the first time.
	 */
	private JPanel servicebundlePanel;
	/**
	 * The four mode radio buttons share one ButtonGroup built in getServiceBundlePanel, so
	 * selecting one clears the others.
	 */
	private JRadioButton minimalRadiobutton;
	private JRadioButton fullRadiobutton;
	private JRadioButton servicebundleRadiobutton;
	private JRadioButton optimizedRadiobutton;
	/**
	 * Holds the bundle checkboxes as direct children; setSRBState, setSRBDEnabled and
	 * checkRecommendedBundles iterate its components, so each of them needs getServiceBundlePanel
	 * to have run first.
	 */
	private JPanel servicebundleInnerPanel;
	/**
	 * Row of Delete, Check, Add, Save and Cancel buttons, placed below the bird beak in the outer
	 * panel.
	 */
	private JPanel buttonInnerPanel;

	// service bundles checkboxes
	private JCheckBox omeCheckbox;
	private JCheckBox cplCheckbox;
	private JCheckBox ptsCheckbox;
	private JCheckBox siteMgrCheckbox;
	private JCheckBox msppCheckbox;
	private JCheckBox photonicsCheckbox;
	private JCheckBox potsCheckbox;

	private Box.Filler spaceFiller = null;

	// BroadBand Panels and their checkboxes
	private JCheckBox tenGCheckbox;
	private JCheckBox fourtGCheckbox;
	private JCheckBox hundredGCheckbox;
	private JCheckBox fourHundredGCheckbox;
	private JCheckBox eightHundredGCheckbox;
	private JCheckBox l2Checkbox;
	/**
	 * Reassigned by every call to getBroadbandBundlePanel; the bundle methods read whichever panel
	 * was stored last.
	 */
	private JPanel broadbandPanel;
	private JLabel broadbandLabel;

	/**
	 * Editable combo on the release tab, created lazily by getReleaseNumberComboField;
	 * getReleaseNumber reads its editor text.
	 */
	private JComboBox releaseNumberCombobox;
	/**
	 * Editable combo on the server tab, created lazily by getServerReleaseNumberCombo;
	 * getServerReleaseNumber reads its selected item.
	 */
	private JComboBox serverReleaseNumberCombobox = null;

	/**
	 * Compared case-insensitively with getClass().getName(), so only components whose runtime
	 * class is exactly JCheckBox match; a subclass of JCheckBox would be passed over.
	 */
	private final String CLASS_NAME_JCHECKBOX = "javax.swing.JCheckBox";
	/**
	 * Used only by setSRBDEnabled, to find the label inside the broadband panel.
	 */
	private final String CLASS_NAME_JLABEL = "javax.swing.JLabel";
	private static final long serialVersionUID = 1L;

	/**
	 * Goes through the lazy getter, so calling this before any layout creates the combo.
	 */
	public void enableReleaseNumberCombobox(boolean b) {
		getReleaseNumberComboField().setEnabled(b);
	}

	/**
	 * Constructor of the view class.
	 *
	 * @param releaseServerEnabled
	 *            (if true e.g. the product supports server download)
	 * @param isIPEnabled
	 *            true if product supports IP entry field (FeRD, FRBD, MicaFE)
	 * @param urlProtocols
	 * @param vikingProduct
	 */
	ReleaseManagementSRBDView(boolean releaseServerEnabled,
			boolean isIPEnabled, ArrayList<String> urlProtocols,
			Viking vikingProduct) {
		// Only hands the settings to the superclass; no widget exists until getTabPanel or one of
		// the getters is called.
		super(releaseServerEnabled, isIPEnabled, urlProtocols, vikingProduct);
	}

	/**
	 * This method returns a Tabbed Pane containing the tabs for the
	 * "Release", "Server" (if release server is enabled) and "Ixp" releases
	 *
	 * @return {@link JTabbedPane}
	 */
	@Override
	protected JTabbedPane getTabPanel() {

		// The terminal must exist before buildMainStatusPanel runs, because that method calls
		// terminal.isShowing() to choose its bottom row.
		if (terminal == null) {
			terminal = new ReleaseManagementTerminal(this);
		}
		// Runs on every call, even when the tabbed pane already exists, so the status panel is
		// rebuilt each time.
		buildMainStatusPanel();

		// The pane and its change listener are built once; later calls return the same pane, so
		// the listener is never registered twice.
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.add(ReleaseManagementResource.releaseManagementBundle.getStringSafely("RELEASE_TAB_IDX"), getSubTabPanel(0));
			// Without release server support the pane holds only two tabs, release and IXP, so the
			// pane's own index of the IXP tab is then 1, not 2.
			if (releaseServerEnabled) {
				tabbedPane.add(ReleaseManagementResource.releaseManagementBundle.getStringSafely("SERVER_TAB_IDX"), getSubTabPanel(1));
			}
			tabbedPane.add(ReleaseManagementResource.releaseManagementBundle.getStringSafely("IXP_TAB_IDX"), getSubTabPanel(2));

			// Only the release tab is filled here; the server and IXP panels stay empty until
			// their tab is selected.
			addComponentsToSubTabPanel(0);

			// Rebuild the status panel and the components of the selected
			// tab whenever the selected tab changes
			tabbedPane.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					// The status panel is rebuilt before the tab because
					// addComponentsToSubTabPanel revalidates mainstatuspanel and should lay out
					// the fresh children.
					int newTabIdx = ReleaseManagementSRBDView.this.getSelectedSubTabIdx();
					ReleaseManagementSRBDView.this.buildMainStatusPanel();
					ReleaseManagementSRBDView.this.addComponentsToSubTabPanel(newTabIdx);
				}
			});
		}
		return tabbedPane;
	}

	/**
	 * This method initializes mainstatuspanel, which includes the "Status
	 * Window" (JScrollPane1) the basicstatusPanel (the "Hide Details" or
	 * "Show Details" button - mainstatusPanel	<table>
	 * <tr>
	 * <td align="center" style="border-top: medium solid black; border-bottom:
	 * thin solid gray">mainstatuspanel</td>
	 * </tr>
	 * <tr>
	 * <td style="border-top: thin solid gray; border-bottom: medium solid
	 * black">scrollPane</td>
	 * </tr>
	 * <tr>
	 * <td align="center"><br>
	 * basicStatusPanel</td>
	 * </tr>
	 * </table>
	 */
	public void buildMainStatusPanel() {
		// Created once with a fixed 120 by 170 size for preferred, maximum and minimum; later
		// calls empty it and add the children again, so the bottom row follows the terminal's
		// current state.
		if (mainstatuspanel == null) {
			mainstatuspanel = new JPanel();
			mainstatuspanel.setLayout(new GridBagLayout());
			mainstatuspanel.setPreferredSize(new Dimension(120, 170));
			mainstatuspanel.setMaximumSize(new Dimension(120, 170));
			mainstatuspanel.setMinimumSize(new Dimension(120, 170));
		} else {
			mainstatuspanel.removeAll();
		}

		GridBagConstraints constraintsJScrollPane1 = new GridBagConstraints();
		GridBagConstraints constraintsStatusButton = new GridBagConstraints();

		constraintsJScrollPane1.gridx = 0;
		constraintsJScrollPane1.gridy = 0;
		constraintsJScrollPane1.gridwidth = GridBagConstraints.REMAINDER;
		constraintsJScrollPane1.gridheight = 1;
		constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
		constraintsJScrollPane1.anchor = GridBagConstraints.CENTER;
		constraintsJScrollPane1.weightx = 1.0;
		constraintsJScrollPane1.weighty = 1.0;
		constraintsJScrollPane1.insets = new Insets(0, 0, 0, 0);

		// Row 0 spans every column and takes all spare space with weights of 1.0, so the scroll
		// pane grows with the panel while the button row keeps its preferred height.
		mainstatuspanel.add(getStatusAreaScrollPane(), constraintsJScrollPane1);
		getStatusAreaScrollPane().revalidate();
		getStatusAreaScrollPane().repaint();

		// While the terminal is showing, row 1 holds basicstatusPanel across the full width;
		// otherwise it holds the clear button and the show-logs button side by side in columns 0
		// and 1.
		if (terminal.isShowing()) {
			constraintsStatusButton.gridx = 0;
			constraintsStatusButton.gridy = 1;
			constraintsStatusButton.gridwidth = GridBagConstraints.REMAINDER;
			constraintsStatusButton.gridheight = 1;
			constraintsStatusButton.fill = GridBagConstraints.BOTH;
			constraintsStatusButton.anchor = GridBagConstraints.CENTER;
			constraintsStatusButton.weightx = 0.0;
			constraintsStatusButton.weighty = 0.0;
			// Leaves a 12-pixel gap between the scroll pane and the row below it.
			constraintsStatusButton.insets = new Insets(12, 0, 0, 0);

			mainstatuspanel.add(basicstatusPanel, constraintsStatusButton);
		} else {
			GridBagConstraints constraintsClearStatusButton = new GridBagConstraints();
			constraintsClearStatusButton.gridx = 0;
			constraintsClearStatusButton.gridy = 1;
			constraintsClearStatusButton.gridwidth = 1;
			constraintsClearStatusButton.gridheight = 1;
			constraintsClearStatusButton.fill = GridBagConstraints.NONE;
			constraintsClearStatusButton.anchor = GridBagConstraints.WEST;
			constraintsClearStatusButton.weightx = 0.0;
			constraintsClearStatusButton.weighty = 0.0;
			// The 5-pixel right inset keeps the clear button apart from the show-logs button in
			// column 1.
			constraintsClearStatusButton.insets = new Insets(12, 0, 0, 5);

			mainstatuspanel.add(getClearStatusButton(),
					constraintsClearStatusButton);
			GridBagConstraints constraintsShowLogButton = new GridBagConstraints();
			constraintsShowLogButton.gridx = 1;
			constraintsShowLogButton.gridy = 1;
			constraintsShowLogButton.gridwidth = 1;
			constraintsClearStatusButton.gridheight = 1;
			constraintsShowLogButton.fill = GridBagConstraints.NONE;
			constraintsShowLogButton.anchor = GridBagConstraints.WEST;
			constraintsShowLogButton.weightx = 0.0;
			constraintsShowLogButton.weighty = 0.0;
			constraintsShowLogButton.insets = new Insets(12, 0, 0, 0);

			mainstatuspanel.add(getShowLogsInSeparateWindowButton(),
					constraintsShowLogButton);
		}
		// After removeAll and the new additions the panel must be revalidated and repainted, or
		// the old layout would stay on screen.
		mainstatuspanel.revalidate();
		mainstatuspanel.repaint();
	}

	/**
	 * Initialises / returns the subtabpanel according to the given tab index.
	 *
	 * @param tabIdx
	 *            0 (release), 1 (server) or 2 (IXP)
	 */
	@Override
	protected JPanel getSubTabPanel(int tabIdx) {
		// Check the index and act accordingly
		JPanel thePanel;
		// Each tab panel is created and named on its first request; later requests return the same
		// instance, which stays empty until addComponentsToSubTabPanel fills it.
		if (tabIdx == 0) {
			if (releasePanel == null) {
				releasePanel = new JPanel();
				releasePanel.setName("releasePanel");
			}
			thePanel = releasePanel;
		} else if (tabIdx == 1) {
			if (serverPanel == null) {
				serverPanel = new JPanel();
				serverPanel.setName("serverPanel");
			}
			thePanel = serverPanel;
		} else if (tabIdx == 2) {
			if (ixpPanel == null) {
				ixpPanel = new JPanel();
				ixpPanel.setName("ixpPanel");
			}
			thePanel = ixpPanel;
		} else {
			// Any index other than 0, 1 or 2 yields null and creates nothing.
			return null;
		}
		return thePanel;
	}

	/**
	 * This method initialises servicebundlePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getServiceBundlePanel() {

		// Built only once, so the grouping, layout and bird beak listener below run a single time
		// for each view.
		if (servicebundlePanel == null) {

			servicebundlePanel = new JPanel();
			servicebundleInnerPanel = new JPanel();
			buttonInnerPanel = new JPanel();

			servicebundlePanel.setBorder(BorderFactory
					.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
			servicebundlePanel.setLayout(new GridBagLayout());

			// Grouping the four buttons makes the modes mutually exclusive: selecting one
			// deselects the one selected before.
			final ButtonGroup bg = new ButtonGroup();
			bg.add(getMinimalRadiobutton());
			bg.add(getFullRadiobutton());
			bg.add(getServicebundleRadiobutton());
			bg.add(getOptimizedRadiobutton());

			/* Radio button for Minimal */
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			// Row 0 holds the four radio buttons in columns 0 to 3; the 20-pixel left inset on the
			// first and the 20-pixel right insets on the last two pad the ends of the row.
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(4, 20, 0, 0);
			servicebundlePanel.add(getMinimalRadiobutton(),
					gridBagConstraints);
			/* Radio button for Full */
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(4, 0, 0, 0);
			servicebundlePanel.add(getFullRadiobutton(), gridBagConstraints);
			/* Radio button service bundle */
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(4, 0, 0, 20);
			servicebundlePanel.add(getServicebundleRadiobutton(),
					gridBagConstraints);
			/* Radio button Optimized */
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(4, 0, 0, 20);
			servicebundlePanel.add(getOptimizedRadiobutton(),
					gridBagConstraints);

			/* Inner PAnel of service bundle Panel */
			servicebundleInnerPanel.setBorder(BorderFactory
					.createTitledBorder(""));
			servicebundleInnerPanel.setLayout(new GridBagLayout());

			/* Ome Checkbox */
			gridBagConstraints = new GridBagConstraints();
			// Row 0 of the inner panel uses columns 0, 1, 4, 6, 7 and 11; GridBagLayout gives a
			// column with no component zero width, so the gaps in the numbering add no space.
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(5, 5, 0, 0);
			servicebundleInnerPanel.add(getOmeCheckbox(), gridBagConstraints);

			/* POTS Checkbox */
			gridBagConstraints = new GridBagConstraints();
			// POTS sits in column 7 of row 0, with a 14-pixel left inset separating it from
			// Photonics in column 6.
			gridBagConstraints.gridx = 7;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(3, 14, 2, 0);
			servicebundleInnerPanel.add(getPotsCheckbox(), gridBagConstraints);

			/* CPL Checkbox */
			gridBagConstraints = new GridBagConstraints();
			// Row 1 holds CPL, PTS and SITEMGR in columns 0, 1 and 4, each spanning three rows at
			// half the horizontal weight, so they line up under OME, L2 and MSPP.
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridheight = 3;
			gridBagConstraints.weightx = 0.5;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(3, 5, 2, 0);
			servicebundleInnerPanel.add(getCplCheckbox(), gridBagConstraints);

			/* PTS Checkbox */
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridheight = 3;
			gridBagConstraints.weightx = 0.5;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(3, 5, 2, 0);
			servicebundleInnerPanel.add(getPtsCheckbox(), gridBagConstraints);

			/* SITEMGR Checkbox */
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 4;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.gridheight = 3;
			gridBagConstraints.weightx = 0.5;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(3, 5, 2, 0);
			servicebundleInnerPanel.add(getSiteMgrCheckbox(),
					gridBagConstraints);

			/* L2 Checkbox */
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(5, 0, 0, 0);
			servicebundleInnerPanel.add(getL2Checkbox(), gridBagConstraints);

			/* MSPP Checkbox */
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 4;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(5, 0, 0, 0);
			servicebundleInnerPanel.add(getMSPPCheckbox(), gridBagConstraints);

			/* Photonics Checkbox */
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 6;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(5, 0, 0, 0);
			servicebundleInnerPanel.add(getPhotonicsCheckbox(),
					gridBagConstraints);

			/* Broadband bundle */
			gridBagConstraints = new GridBagConstraints();
			// The broadband panel is built here, inside the null guard, so its panel and label are
			// created once together with this panel.
			gridBagConstraints.gridx = 11;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 1;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(5, 0, 0, 10);
			servicebundleInnerPanel.add(getBroadbandBundlePanel(),
					gridBagConstraints);

			/* Bird beak holding the inner panel, added to the service bundle panel */

			gridBagConstraints = new GridBagConstraints();
			// Row 1 of the outer panel spans 16 columns and fills horizontally, holding the bird
			// beak, which in turn carries the inner checkbox panel.
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridwidth = 16;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.weighty = 0;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(8, 4, 0, 4);
			// The beak is given the inner panel and then collapsed, so it starts collapsed; its
			// listener lays the release tab out again after each change of state.
			birdBeak.setText("Service Bundles");
			birdBeak.setComponent(servicebundleInnerPanel);
			birdBeak.collapse();
			birdBeak.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					// Passes the beak's expanded state to handleBirBeakAction on every change
					// event.
					if (ReleaseManagementSRBDView.this.birdBeak.isExpanded()) {
						ReleaseManagementSRBDView.this.handleBirBeakAction(true);
					} else {
						ReleaseManagementSRBDView.this.handleBirBeakAction(false);
					}
				}
			});
			servicebundlePanel.add(birdBeak, gridBagConstraints);

			buttonInnerPanel.setLayout(new GridBagLayout());

			/* Delete Button */
			gridBagConstraints = new GridBagConstraints();
			// Buttons sit in row 3 of their own panel at columns 0, 2, 4, 6 and 8, each two
			// columns wide, in the order Delete, Check, Add, Save, Cancel.
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(4, 12, 4, 0);
			buttonInnerPanel.add(getDeleteButton(), gridBagConstraints);

			/* Check Button */
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(4, 6, 4, 0);
			buttonInnerPanel.add(getCheckButton(), gridBagConstraints);

			/* Add Button */
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 4;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(4, 6, 4, 0);
			buttonInnerPanel.add(getAddButton(), gridBagConstraints);

			/* Save Button */
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 6;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(4, 6, 4, 0);
			buttonInnerPanel.add(getSaveButton(), gridBagConstraints);

			/* Cancel Button */
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 8;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(4, 6, 4, 0);
			buttonInnerPanel.add(getCancelButton(), gridBagConstraints);

			/* Button Inner PAnel adding to Service bundle panel */
			gridBagConstraints = new GridBagConstraints();
			// The button panel takes row 2 of the outer panel, below the bird beak, spanning three
			// columns and filling horizontally.
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.gridheight = 1;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			servicebundlePanel.add(buttonInnerPanel, gridBagConstraints);

			// Set last, after all four buttons are grouped; setSelected fires no ActionEvent, so
			// listeners attached through addListenerToOptimizedRadioButton get no action event
			// from this default.
			getOptimizedRadiobutton().setSelected(true);
		}
		return servicebundlePanel;
	}

	/**
	 * Bundle names without the BB prefix, refilled by srbdData and matched against the inner
	 * panel's checkbox names.
	 */
	List<String> generalBundles = new ArrayList<String>();
	/**
	 * Bundle names starting with BB, matched against the broadband panel's checkbox names.
	 */
	List<String> broadBandBundles = new ArrayList<String>();

	/**
	 * Rows last passed to setServiceBundles.
	 */
	Vector<ReleaseManagementTableData> tableData;

	/**
	 * Splits a comma-separated list into the two bundle lists, replacing their earlier contents,
	 * then ticks matching checkboxes. Empty tokens and the text null in any case are dropped, and
	 * String.split already discards trailing empty tokens. Example: "BB1,A,,null" gives
	 * broadBandBundles [BB1] and generalBundles [A].
	 */
	private void srbdData(String checkedStates) {

		String array[];

		array = checkedStates.split(",");

		broadBandBundles.clear();
		generalBundles.clear();

		for (String k : array) {
			// A null part in the concatenation built by setServiceBundles arrives here as the text
			// null, which this test drops.
			if (k.length() > 0 && !k.equalsIgnoreCase("null")) {
				// The prefix test is case-sensitive, so a token bb1 goes to generalBundles instead
				// of broadBandBundles.
				if (k.startsWith("BB"))
					broadBandBundles.add(k);
				else
					generalBundles.add(k);
			}
		}
		// Only ticks boxes; boxes already ticked stay ticked even when their names are no longer
		// in the lists.
		checkRecommendedBundles();
	}

	/**
	 * Selects or deselects all bundle checkboxes except CPL
	 *
	 * @param state
	 */
	public void setSRBState(boolean state)
	{

		// Precondition: getServiceBundlePanel has run, otherwise servicebundleInnerPanel is null.
		// Only direct JCheckBox children are changed; the broadband checkboxes sit inside
		// broadbandPanel, a JPanel child, and are handled by the second loop.
		Component[] components = servicebundleInnerPanel.getComponents();
		if (components.length > 0) {
			for (Component component : components) {
				// getName() is called on every checkbox child; each checkbox built in this class
				// gets a name from its getter. A checkbox named CPL keeps its current state.
				if (component.getClass().getName()
						.equalsIgnoreCase(CLASS_NAME_JCHECKBOX)
						&& !component.getName().equals(CPL)) {
					JCheckBox dummyCheckbox = ((JCheckBox) component);
					dummyCheckbox.setSelected(state);
				}
			}
		}
		// Every broadband checkbox takes the new state, with no exception; the label fails the
		// class test and is skipped.
		components = broadbandPanel.getComponents();
		if (components.length > 0) {
			for (Component component : components) {
				if (component.getClass().getName()
						.equalsIgnoreCase(CLASS_NAME_JCHECKBOX)) {
					JCheckBox dummyCheckbox = ((JCheckBox) component);
					dummyCheckbox.setSelected(state);
				}
			}
		}
	}

	/**
	 * Sets SRBD to enabled/disabled
	 *
	 * @param state
	 */
	protected void setSRBDEnabled(boolean state) {

		// Every direct checkbox child, L2 included, takes the new enabled state first; L2 is then
		// set again below from the release test.
		Component[] components = servicebundleInnerPanel.getComponents();
		if (components.length > 0) {
			for (Component component : components) {
				if (component.getClass().getName()
						.equalsIgnoreCase(CLASS_NAME_JCHECKBOX)) {
					JCheckBox dummyCheckbox = ((JCheckBox) component);
					dummyCheckbox.setEnabled(state);
				}
			}
		}

		// The cast assumes the product's shelf model is a ShelfModel; any other type throws
		// ClassCastException.
		ShelfModel shelf = (ShelfModel) vikingProduct.getShelfModel();
		MemberShelfModel myMemberShelfModel = shelf.getMemberShelfModel();
		List<MemberShelf> available = myMemberShelfModel.getAvailable();

		boolean isL2Supported = false;
		// L2 needs release 10 or later, or release 9 with sub-release 20 or more. When the TIDc
		// property equals Boolean true, every available member shelf must meet this; otherwise the
		// product's own release decides.
		Object tidcEnabled = vikingProduct.getProductProperty("TIDc");
		// equals(true) compares with the boxed Boolean.TRUE, so a value such as the String "true"
		// does not count and the product release is used.
		if (null != tidcEnabled && tidcEnabled.equals(true)) {
			for (MemberShelf mem : available) {
				// Example: member shelves at 10.0 and 9.20 both pass; a third at 9.10 sets false
				// and stops the loop. An empty list leaves the result false.
				if (mem.getRelease() >= 10
						|| (mem.getRelease() == 9 && mem.getSubRelease() >= 20)) {
					isL2Supported = true;
				} else {
					isL2Supported = false;
					break;
				}
			}
		} else {
			// Example: release 9 with sub-release 19 gives false, while 9.20 and 11.0 give true.
			isL2Supported = vikingProduct.getRelease() >= 10
					|| (vikingProduct.getRelease() == 9 && vikingProduct
							.getSubRelease() >= 20) ? true : false;
		}

		// L2 ends enabled only when it is supported and state is true; with state false it is
		// always disabled.
		getL2Checkbox().setEnabled(isL2Supported && state);

		// The broadband checkboxes and their label follow state directly, without any release
		// test.
		components = broadbandPanel.getComponents();
		if (components.length > 0) {
			for (Component component : components) {
				if (component.getClass().getName()
						.equalsIgnoreCase(CLASS_NAME_JCHECKBOX)) {
					JCheckBox dummyCheckbox = ((JCheckBox) component);
					dummyCheckbox.setEnabled(state);
				} else if (component.getClass().getName()
						.equalsIgnoreCase(CLASS_NAME_JLABEL)) {
					JLabel dummyLabel = ((JLabel) component);
					dummyLabel.setEnabled(state);
				}

			}
		}
	}

	/**
	 * Returns EMPTY_STRING when no row is selected, which JTable reports as -1, or when the model
	 * returns no data for the row. The selected view index goes straight to the model's getRow.
	 */
	private String getSelectedRowShelfId() {
		String shelf = EMPTY_STRING;
		if (getReleaseTable().getSelectedRow() != -1) {
			final ReleaseManagementTableData releaseTableData = (ReleaseManagementTableData) getReleaseTableModel()
					.getRow(getReleaseTable().getSelectedRow());

			if (releaseTableData != null) {
				shelf = releaseTableData.getShelf();
			}
		}
		return shelf;
	}

	/**
	 * Matches the names in generalBundles and broadBandBundles to the
	 * checkboxes of servicebundleInnerPanel and broadbandPanel and checks the
	 * matching ones
	 */
	private void checkRecommendedBundles() {

		// Matching ignores case and only ever selects; boxes whose names are not listed keep their
		// state. Each bundle name scans all children, so work grows with names times components.
		Component[] components = servicebundleInnerPanel.getComponents();
		JCheckBox dummyCheckbox = null;
		// An empty general list skips the first scan entirely.
		if (null != generalBundles && !generalBundles.isEmpty()) {
			for (String i : generalBundles) {
				if (components.length > 0) {
					for (Component component : components) {
						if (component.getClass().getName()
								.equalsIgnoreCase(CLASS_NAME_JCHECKBOX)) {
							dummyCheckbox = ((JCheckBox) component);
							if (i.equalsIgnoreCase(component.getName())) {
								dummyCheckbox.setSelected(true);
							}
						}
					}
				}
			}
		}
		// Precondition: broadbandPanel exists; an empty component array simply leaves the loop
		// without work.
		components = broadbandPanel.getComponents();
		if (null != broadBandBundles && !broadBandBundles.isEmpty()) {
			for (String i : broadBandBundles) {

				for (Component component : components) {
					if (component.getClass().getName()
							.equalsIgnoreCase(CLASS_NAME_JCHECKBOX)) {
						dummyCheckbox = ((JCheckBox) component);
						if (i.equalsIgnoreCase(component.getName())) {
							dummyCheckbox.setSelected(true);
						}
					}
				}
			}
		}
	}

	/**
	 * This method initialises JPanel for Broadband bundles
	 *
	 * @return javax.swing.JPanel
	 */

	private JPanel getBroadbandBundlePanel() {

		// Each call makes a new panel and label and stores them in the fields; the checkboxes come
		// from their lazy getters, so a second call would move the same checkboxes into the new
		// panel, since a Swing component has one parent.
		broadbandPanel = new JPanel();
		broadbandLabel = new JLabel();

		broadbandPanel.setLayout(new GridBagLayout());

		broadbandLabel.setText(ReleaseManagementResource.BROAD_BAND);

		// The label gets a 4-pixel left inset; the five checkboxes follow with default
		// constraints, whose RELATIVE grid position puts each one to the right of the previous
		// component in the same row.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(0, 4, 0, 0);
		broadbandPanel.add(broadbandLabel, gridBagConstraints);

		broadbandPanel.add(getTenGCheckbox(), new GridBagConstraints());
		broadbandPanel.add(getFourtyGCheckbox(), new GridBagConstraints());
		broadbandPanel.add(getHundredGCheckbox(), new GridBagConstraints());
		broadbandPanel.add(getFourHundredGCheckbox(), new GridBagConstraints());
		broadbandPanel.add(getEightHundredGCheckbox(), new GridBagConstraints());

		broadbandPanel.setBorder(BorderFactory
				.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));

		return broadbandPanel;

	}

	@Override
	protected JPanel getReleaseNumberPanel() {

		// Built once: the label in column 0 and the combo in column 1 with weight 1, so spare
		// width goes to the combo's cell while the combo keeps its preferred size, because fill
		// stays NONE.
		if (releaseNumberPanel == null)
			try { // main panel
				releaseNumberPanel = new JPanel();
				releaseNumberPanel.setName(ReleaseManagementResource.RELEASENUMBER_PANEL);
				releaseNumberPanel.setLayout(new GridBagLayout());

				GridBagConstraints labelConstraints = new GridBagConstraints();
				labelConstraints.gridx = 0;
				labelConstraints.gridy = 0;
				labelConstraints.gridwidth = 1;
				labelConstraints.gridheight = 1;
				labelConstraints.weightx = 0.0;
				labelConstraints.weighty = 0.0;
				labelConstraints.anchor = GridBagConstraints.WEST;
				releaseNumberPanel.add(getReleaseNumberLabel(),
						labelConstraints);

				GridBagConstraints selectorConstraints = new GridBagConstraints();
				selectorConstraints.gridwidth = 3;
				selectorConstraints.gridheight = 1;
				selectorConstraints.weightx = 1;
				selectorConstraints.weighty = 1;
				selectorConstraints.anchor = GridBagConstraints.WEST;
				selectorConstraints.gridx = 1;
				selectorConstraints.gridy = 0;
				selectorConstraints.insets = new Insets(0, 4, 0, 0);
				releaseNumberPanel.add(getReleaseNumberComboField(),
						selectorConstraints);

			} catch (RuntimeException e) {
				// A RuntimeException while building goes to handleException; the field was
				// assigned first, so later calls return the panel as far as it was built.
				handleException(e);
			}
		return releaseNumberPanel;
	}

	protected JComboBox getServerReleaseNumberCombo() {
		// Created once and made editable; width and height are overwritten on the Dimension from
		// getPreferredSize and passed back, fixing the preferred size at 115 by 21.
		if (serverReleaseNumberCombobox == null) {
			serverReleaseNumberCombobox = new JComboBox();

			serverReleaseNumberCombobox.setName("RELEASE_NUMBER_LABEL");
			Dimension size = serverReleaseNumberCombobox.getPreferredSize();
			size.height = 21;
			size.width = 115;
			serverReleaseNumberCombobox.setPreferredSize(size);
			serverReleaseNumberCombobox.setEditable(true);
		}
		return serverReleaseNumberCombobox;
	}

	@Override
	protected JPanel getServerReleaseNumberPanel() {

		// Same layout as the release number panel: label in column 0, combo in column 1 taking the
		// spare width, and a RuntimeException handed to handleException.
		if (serverReleaseNumberPanel == null)
			try { // main panel
				serverReleaseNumberPanel = new JPanel();
				serverReleaseNumberPanel.setName("Server ReleaseNumber Panel");
				serverReleaseNumberPanel.setLayout(new GridBagLayout());

				GridBagConstraints labelConstraints = new GridBagConstraints();
				labelConstraints.gridx = 0;
				labelConstraints.gridy = 0;
				labelConstraints.gridwidth = 1;
				labelConstraints.gridheight = 1;
				labelConstraints.weightx = 0.0;
				labelConstraints.weighty = 0.0;
				labelConstraints.anchor = GridBagConstraints.WEST;
				serverReleaseNumberPanel.add(getServerReleaseNumberLabel(),
						labelConstraints);

				GridBagConstraints selectorConstraints = new GridBagConstraints();
				selectorConstraints.gridwidth = 1;
				selectorConstraints.gridheight = 1;
				selectorConstraints.weightx = 1;
				selectorConstraints.weighty = 1;
				selectorConstraints.anchor = GridBagConstraints.WEST;
				selectorConstraints.gridx = 1;
				selectorConstraints.gridy = 0;
				selectorConstraints.insets = new Insets(0, 4, 0, 0);
				serverReleaseNumberPanel.add(getServerReleaseNumberCombo(),
						selectorConstraints);

			} catch (RuntimeException e) {
				handleException(e);
			}
		return serverReleaseNumberPanel;
	}

	@Override
	public String getServerReleaseNumber() {
		// Reads the selected item, so typed text counts only after the editable combo has
		// committed it as the selection; null gives EMPTY_STRING.
		Object selectedRelease = getServerReleaseNumberCombo()
				.getSelectedItem();
		if (null == selectedRelease) {
			return EMPTY_STRING;
		} else {
			return selectedRelease.toString();
		}
	}

	protected JComboBox getReleaseNumberComboField() {
		// Created once and made editable, with the same 115 by 21 preferred size as the server
		// combo.
		if (releaseNumberCombobox == null) {
			releaseNumberCombobox = new JComboBox();

			releaseNumberCombobox.setName("RELEASE_NUMBER_LABEL");
			Dimension size = releaseNumberCombobox.getPreferredSize();
			size.height = 21;
			size.width = 115;
			releaseNumberCombobox.setPreferredSize(size);
			releaseNumberCombobox.setEditable(true);

		}
		return releaseNumberCombobox;
	}

	/**
	 * This method initialises JRadioButton for Minimal Bundles
	 *
	 * @return javax.swing.JRadioButton
	 */
	public JRadioButton getMinimalRadiobutton() {

		// Each radio button is created once with a fixed preferred size of 150 by 20 and its text
		// from the resource constants.
		if (minimalRadiobutton == null) {
			minimalRadiobutton = new JRadioButton();
			minimalRadiobutton.setPreferredSize(new Dimension(150, 20));
			minimalRadiobutton.setText(ReleaseManagementResource.MINIMAL);

		}
		return minimalRadiobutton;
	}

	/**
	 * This method initialises JRadioButton for Full Bundles
	 *
	 * @return javax.swing.JRadioButton
	 */
	public JRadioButton getFullRadiobutton() {

		if (fullRadiobutton == null) {
			fullRadiobutton = new JRadioButton();
			fullRadiobutton.setPreferredSize(new Dimension(150, 20));
			fullRadiobutton.setText(ReleaseManagementResource.FULL);

		}
		return fullRadiobutton;
	}

	/**
	 * This method initialises JRadioButton for ServicebundleRadiobutton Bundles
	 *
	 * @return javax.swing.JRadioButton
	 */
	public JRadioButton getServicebundleRadiobutton() {
		if (servicebundleRadiobutton == null) {
			servicebundleRadiobutton = new JRadioButton();
			servicebundleRadiobutton.setPreferredSize(new Dimension(150, 20));
			servicebundleRadiobutton.setText(ReleaseManagementResource.SERVICE_BUNDLES);
		}
		return servicebundleRadiobutton;
	}

	/**
	 * This method initialises JRadioButton for Optimized Bundles
	 *
	 * @return javax.swing.JRadioButton
	 */
	public JRadioButton getOptimizedRadiobutton() {

		if (optimizedRadiobutton == null) {
			optimizedRadiobutton = new JRadioButton();
			optimizedRadiobutton.setPreferredSize(new Dimension(150, 20));
			optimizedRadiobutton.setText(ReleaseManagementResource.OPTIMIZED);
		}
		return optimizedRadiobutton;
	}

	/**
	 * This method initialises JCheckBox for Ome Checkbox Bundles
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getOmeCheckbox() {
		// The name set here is what checkRecommendedBundles compares with the bundle tokens, so a
		// token ticks this box only when it equals this name, ignoring case.
		if (omeCheckbox == null) {
			omeCheckbox = new JCheckBox();
			omeCheckbox.setText(_6500_CHECKBOX_LABEL);
			omeCheckbox.setName(_6500);
		}
		return omeCheckbox;
	}

	/**
	 * This method initialises JCheckBox for CPL Checkbox Bundles
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getCplCheckbox() {
		if (cplCheckbox == null) {
			cplCheckbox = new JCheckBox();
			cplCheckbox.setText(CPL_CHECKBOX_LABEL);
			// setSRBState skips only a checkbox named CPL, so this box's exemption depends on the
			// name given here.
			cplCheckbox.setName(_CPL);
		}
		return cplCheckbox;
	}

	/**
	 * This method initialises JCheckBox for PTS Checkbox Bundles
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getPtsCheckbox() {
		if (ptsCheckbox == null) {
			ptsCheckbox = new JCheckBox();
			ptsCheckbox.setText(PTS_CHECKBOX_LABEL);
			ptsCheckbox.setName(PTS);
		}
		return ptsCheckbox;
	}

	/**
	 * This method initialises JCheckBox for SiteMgr Checkbox Bundles
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getSiteMgrCheckbox() {
		if (siteMgrCheckbox == null) {
			siteMgrCheckbox = new JCheckBox();
			siteMgrCheckbox.setText(SITEMGR_CHECKBOX_LABEL);
			siteMgrCheckbox.setName(SITEMGR);
		}
		return siteMgrCheckbox;
	}

	/**
	 * This method initialises JCheckBox for L2 Checkbox Bundles
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getL2Checkbox() {
		// Text and name are both L2; setSRBDEnabled enables this box only for releases that pass
		// its release test.
		if (l2Checkbox == null) {
			l2Checkbox = new JCheckBox();
			l2Checkbox.setText(L2);
			l2Checkbox.setName(L2);
		}
		return l2Checkbox;
	}

	/**
	 * This method initialises JCheckBox for Photonics Checkbox Bundles
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getPhotonicsCheckbox() {
		if (photonicsCheckbox == null) {
			photonicsCheckbox = new JCheckBox();
			photonicsCheckbox.setText(PHOTONICS);
			photonicsCheckbox.setName(PHOTONICS);
		}
		return photonicsCheckbox;
	}

	/**
	 * This method initialises JCheckBox for MSPP Checkbox Bundles
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getMSPPCheckbox() {
		if (msppCheckbox == null) {
			msppCheckbox = new JCheckBox();
			msppCheckbox.setText(MSPP);
			msppCheckbox.setName(MSPP);
		}
		return msppCheckbox;
	}

	/**
	 * This method initialises JCheckBox for Pots Checkbox Bundles
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getPotsCheckbox() {
		if (potsCheckbox == null) {
			potsCheckbox = new JCheckBox();
			potsCheckbox.setText(POTS);
			potsCheckbox.setName(POTS);
		}
		return potsCheckbox;
	}

	/**
	 * This method initialises JCheckBox for 10G Checkbox Bundles
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getTenGCheckbox() {
		// Broadband checkbox names are matched against tokens that srbdData has placed in
		// broadBandBundles, which all start with BB.
		if (tenGCheckbox == null) {
			tenGCheckbox = new JCheckBox();
			tenGCheckbox.setText(BB10G);
			tenGCheckbox.setName(BB10G);
		}
		return tenGCheckbox;
	}

	/**
	 * This method initialises JCheckBox for 40G Checkbox Bundles
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getFourtyGCheckbox() {
		if (fourtGCheckbox == null) {
			fourtGCheckbox = new JCheckBox();
			fourtGCheckbox.setText(BB40G);
			fourtGCheckbox.setName(BB40G);
		}
		return fourtGCheckbox;
	}

	/**
	 * This method initialises JCheckBox for 100G Checkbox Bundles
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getHundredGCheckbox() {
		if (hundredGCheckbox == null) {
			hundredGCheckbox = new JCheckBox();
			hundredGCheckbox.setText(BB100G);
			hundredGCheckbox.setName(BB100G);
		}
		return hundredGCheckbox;
	}

	/**
	 * This method initialises JCheckBox for 400G Checkbox Bundles
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getFourHundredGCheckbox() {
		if (fourHundredGCheckbox == null) {
			fourHundredGCheckbox = new JCheckBox();
			fourHundredGCheckbox.setText(BB400G);
			fourHundredGCheckbox.setName(BB400G);
		}
		return fourHundredGCheckbox;
	}

	/**
	 * This method initialises JCheckBox for 800G Checkbox Bundles
	 *
	 * @return javax.swing.JCheckBox
	 */
	public JCheckBox getEightHundredGCheckbox() {
		if (eightHundredGCheckbox == null) {
			eightHundredGCheckbox = new JCheckBox();
			eightHundredGCheckbox.setText(BB800G);
			eightHundredGCheckbox.setName(BB800G);
		}
		return eightHundredGCheckbox;
	}

	@Override
	public String getReleaseNumber() {

		// Reads the editor's current item, so text still being typed is returned before the combo
		// commits it; a null item gives EMPTY_STRING.
		if (null != getReleaseNumberComboField().getEditor().getItem())
			return getReleaseNumberComboField().getEditor().getItem()
					.toString();
		else
			return EMPTY_STRING;
	}

	@Override
	int getStatusAreaLineCount() {

		// JTextArea counts the lines of its document, so an empty area reports 1.
		return getStatusTextArea().getLineCount();
	}

	@Override
	synchronized void clearStatusArea() {

		// Synchronized on this view, so it cannot run at the same time as other synchronized
		// methods of the same instance.
		getStatusTextArea().setText(EMPTY_STRING);
	}

	/**
	 * @param b
	 */
	public void enableMiminalRadiobutton(boolean b) {
		// Each enable helper goes through the lazy getter, so it creates the widget if it does not
		// exist yet.
		getMinimalRadiobutton().setEnabled(b);

	}

	/**
	 * @param b
	 */
	public void enableFullRadiobutton(boolean b) {
		getFullRadiobutton().setEnabled(b);

	}

	/**
	 * @param b
	 */
	public void enableServicebundleRadiobuttom(boolean b) {
		getServicebundleRadiobutton().setEnabled(b);

	}

	/**
	 * @param b
	 */
	public void enableOptimizedRadiobuttom(boolean b) {
		getOptimizedRadiobutton().setEnabled(b);

	}

	/**
	 * @param b
	 */
	public void enableOmeCheckbox(boolean b) {
		getOmeCheckbox().setEnabled(b);

	}

	/**
	 * @param b
	 */
	public void enableSiteMgrCheckbox(boolean b) {
		getSiteMgrCheckbox().setEnabled(b);

	}

	/**
	 * @param b
	 */
	public void enableCplCheckbox(boolean b) {
		getCplCheckbox().setEnabled(b);

	}

	/**
	 * @param url
	 */
	@Override
	void appendUrlToHistory(URLModel url) {
		// Adds the URL to the history of the URL panel that addComponentsToSubTabPanel places on
		// each tab.
		getUrlPanel().addUrl(url);
	}

	@Override
	protected void addComponentsToSubTabPanel(int tabIdx) {
		// If any components are null just return
		if (releasePanel == null) {
			// The method rebuilds one tab from scratch in a single column, with gridy counting up
			// so each block takes the next row; it returns early when the release panel or the
			// requested panel is still missing.
			return;
		} else if ((serverPanel == null) && (tabIdx == 1)) {
			return;
		} else if ((ixpPanel == null) && (tabIdx == 2)) {
			return;
		}

		// Remove all the components from the tab panels
		releasePanel.removeAll();
		// All three panels are emptied, not only the target: a Swing component has one parent, so
		// any component placed on several tabs is taken off the old tab before being added again.
		if (serverPanel != null) {
			serverPanel.removeAll();
		}
		if (ixpPanel != null) {
			ixpPanel.removeAll();
		}

		JPanel thePanel;
		// Check the index and act accordingly
		if (tabIdx == 0) {
			thePanel = releasePanel;
		} else if (tabIdx == 1) {
			thePanel = serverPanel;
		} else if (tabIdx == 2) {
			thePanel = ixpPanel;
		} else {
			// For an unknown index the panels have already been emptied here and nothing is added
			// back.
			return;
		}

		final int HORIZONTAL_SPACE = 4;
		int gridy = 0;

		GridBagLayout gridbag = new GridBagLayout();
		thePanel.setLayout(gridbag);

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		// Row 0 holds the tab's table. Its weighty of 0.35 against the status panel's 0.65 splits
		// spare height between them in the ratio 35 to 65.
		constraints.gridy = gridy++;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.weighty = 0.35;
		constraints.insets = new Insets(12, HORIZONTAL_SPACE, 0,
				HORIZONTAL_SPACE);
		if (tabIdx == 0) {
			thePanel.add(getReleaseTableScrollPane(), constraints);

		} else if (tabIdx == 1) {
			thePanel.add(getServerTableScrollPane(), constraints);
		} else if (tabIdx == 2) {
			thePanel.add(getIXPTableScrollPane(), constraints);
		}

		// Release tab only: the shelf selector goes right below the table.
		if (tabIdx == 0) {
			GridBagConstraints constraintsDeleteButtonPanel = new GridBagConstraints();
			constraintsDeleteButtonPanel.gridx = 0;
			constraintsDeleteButtonPanel.gridy = gridy++;
			constraintsDeleteButtonPanel.gridwidth = 1;
			constraintsDeleteButtonPanel.gridheight = 1;
			constraintsDeleteButtonPanel.fill = GridBagConstraints.NONE;
			constraintsDeleteButtonPanel.anchor = GridBagConstraints.WEST;
			constraintsDeleteButtonPanel.weightx = 0.0;
			constraintsDeleteButtonPanel.weighty = 0.0;
			constraintsDeleteButtonPanel.insets = new Insets(6, HORIZONTAL_SPACE,
					0, HORIZONTAL_SPACE);

			thePanel.add(this.getShelfSelectorPanel(tabIdx),
					constraintsDeleteButtonPanel);
		}
		// IXP tab only: the IXP delete button panel goes right below the table.
		if (tabIdx == 2) {
			GridBagConstraints constraintsDeleteButtonPanel = new GridBagConstraints();
			constraintsDeleteButtonPanel.gridx = 0;
			constraintsDeleteButtonPanel.gridy = gridy++;
			constraintsDeleteButtonPanel.gridwidth = 1;
			constraintsDeleteButtonPanel.gridheight = 1;
			constraintsDeleteButtonPanel.fill = GridBagConstraints.NONE;
			constraintsDeleteButtonPanel.anchor = GridBagConstraints.WEST;
			constraintsDeleteButtonPanel.weightx = 0.0;
			constraintsDeleteButtonPanel.weighty = 0.0;
			constraintsDeleteButtonPanel.insets = new Insets(6, HORIZONTAL_SPACE,
					0, HORIZONTAL_SPACE);

			thePanel.add(this.getIXPDeleteButtonPanel(),
					constraintsDeleteButtonPanel);
		}

		// The URL panel goes on every tab, filling the width.
		GridBagConstraints constraintsURLPanel = new GridBagConstraints();
		constraintsURLPanel.gridx = 0;
		constraintsURLPanel.gridy = gridy++;
		constraintsURLPanel.gridwidth = 1;
		constraintsURLPanel.gridheight = 1;
		constraintsURLPanel.fill = GridBagConstraints.HORIZONTAL;
		constraintsURLPanel.anchor = GridBagConstraints.WEST;
		constraintsURLPanel.weightx = 1.0;
		constraintsURLPanel.weighty = 0.0;
		constraintsURLPanel.insets = new Insets(12, HORIZONTAL_SPACE, 0,
				HORIZONTAL_SPACE);
		thePanel.add(getUrlPanel(), constraintsURLPanel);

		// Release tab only: the release number panel follows the URL panel.
		if (tabIdx == 0) {
			GridBagConstraints constraintsReleaseLabel = new GridBagConstraints();
			constraintsReleaseLabel.gridx = 0;
			constraintsReleaseLabel.gridy = gridy++;
			constraintsReleaseLabel.gridwidth = 1;
			constraintsReleaseLabel.gridheight = 1;
			constraintsReleaseLabel.fill = GridBagConstraints.NONE;
			constraintsReleaseLabel.anchor = GridBagConstraints.WEST;
			constraintsReleaseLabel.weightx = 1.0;
			constraintsReleaseLabel.weighty = 0.0;
			constraintsReleaseLabel.insets = new Insets(6, HORIZONTAL_SPACE, 0,
					HORIZONTAL_SPACE);
			thePanel.add(getReleaseNumberPanel(),
					constraintsReleaseLabel);
		}

		// Both getters are called on every rebuild, but their results are not added to this panel.
		getMinimalDeliveryCheckBox();

		getMinimalDeleteCheckBox();

		// Server tab only: the server release number panel follows the URL panel.
		if (tabIdx == 1) {
			GridBagConstraints constraintsServerReleaseLabel = new GridBagConstraints();
			constraintsServerReleaseLabel.gridx = 0;
			constraintsServerReleaseLabel.gridy = gridy++;
			constraintsServerReleaseLabel.gridwidth = 1;
			constraintsServerReleaseLabel.gridheight = 1;
			constraintsServerReleaseLabel.fill = GridBagConstraints.NONE;
			constraintsServerReleaseLabel.anchor = GridBagConstraints.WEST;
			constraintsServerReleaseLabel.weightx = 1.0;
			constraintsServerReleaseLabel.weighty = 0.0;
			constraintsServerReleaseLabel.insets = new Insets(6,
					HORIZONTAL_SPACE, 0, HORIZONTAL_SPACE);
			thePanel.add(getServerReleaseNumberPanel(),
					constraintsServerReleaseLabel);
		}
		// Server and IXP tabs put the shelf selector after the URL and release rows, while the
		// release tab has it right below the table.
		if (tabIdx != 0) {
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.gridy = gridy++;
			constraints1.gridwidth = 1;
			constraints1.gridheight = 1;
			constraints1.fill = GridBagConstraints.NONE;
			constraints1.anchor = GridBagConstraints.WEST;
			constraints1.weightx = 1.0;
			constraints1.weighty = 0.0;
			constraints1.insets = new Insets(6, HORIZONTAL_SPACE, 0,
					HORIZONTAL_SPACE);

			thePanel.add(this.getShelfSelectorPanel(tabIdx),
					constraints1);
		}

		// Release tab only: the service bundle panel, built once by getServiceBundlePanel, fills
		// the width.
		if (tabIdx == 0) {
			GridBagConstraints constraintsServiceBundlesPanel = new GridBagConstraints();
			constraintsServiceBundlesPanel.gridx = 0;
			constraintsServiceBundlesPanel.gridy = gridy++;
			constraintsServiceBundlesPanel.gridwidth = 1;
			constraintsServiceBundlesPanel.gridheight = 1;
			constraintsServiceBundlesPanel.anchor = GridBagConstraints.WEST;
			constraintsServiceBundlesPanel.weightx = 1.0;
			constraintsServiceBundlesPanel.weighty = 0.0;
			constraintsServiceBundlesPanel.fill = GridBagConstraints.HORIZONTAL;
			constraintsServiceBundlesPanel.insets = new Insets(8,
					HORIZONTAL_SPACE, 0, HORIZONTAL_SPACE);
			thePanel.add(getServiceBundlePanel(),
					constraintsServiceBundlesPanel);
		}

		// The row index is used up for every tab, but only the server and IXP tabs place buttons
		// in it; on the release tab the row stays empty and takes no height. Release tab rows:
		// table 0, shelf selector 1, URL 2, release number 3, service bundles 4, empty 5, status
		// 6, refresh 7.
		GridBagConstraints constraintsButtonsPanel = new GridBagConstraints();
		constraintsButtonsPanel.gridx = 0;
		constraintsButtonsPanel.gridy = gridy++;
		constraintsButtonsPanel.gridwidth = 1;
		constraintsButtonsPanel.gridheight = 1;
		constraintsButtonsPanel.fill = GridBagConstraints.NONE;
		constraintsButtonsPanel.anchor = GridBagConstraints.WEST;
		constraintsButtonsPanel.weightx = 0.0;
		constraintsButtonsPanel.weighty = 0.0;
		constraintsButtonsPanel.insets = new Insets(8, HORIZONTAL_SPACE, 12,
				HORIZONTAL_SPACE);
		if (tabIdx == 1) {
			thePanel.add(getServerButtonsPanel(), constraintsButtonsPanel);
		} else if (tabIdx == 2) {
			thePanel.add(getIXPButtonsPanel(), constraintsButtonsPanel);
		}

		// A non-null status panel is placed only when it has children. Both branches revalidate
		// mainstatuspanel, so buildMainStatusPanel must have run first, as getTabPanel ensures.
		if (getStatusPanel() != null) {
			if (getStatusPanel().getComponents().length != 0) {
				GridBagConstraints constraintsStatusPanel = new GridBagConstraints();
				constraintsStatusPanel.gridx = 0;
				constraintsStatusPanel.gridy = gridy++;
				constraintsStatusPanel.gridwidth = 1;
				constraintsStatusPanel.gridheight = 1;
				constraintsStatusPanel.fill = GridBagConstraints.BOTH;
				constraintsStatusPanel.anchor = GridBagConstraints.WEST;
				constraintsStatusPanel.weightx = 1.0;
				constraintsStatusPanel.weighty = 0.65;
				constraintsStatusPanel.insets = new Insets(0, HORIZONTAL_SPACE, 0,
						HORIZONTAL_SPACE);
				thePanel.add(getStatusPanel(), constraintsStatusPanel);
				mainstatuspanel.revalidate();
				mainstatuspanel.repaint();
			}
		} else {

			// Same constraints as the branch above, including the 0.65 vertical weight.
			GridBagConstraints constraintsStatusPanel = new GridBagConstraints();
			constraintsStatusPanel.gridx = 0;
			constraintsStatusPanel.gridy = gridy++;
			constraintsStatusPanel.gridwidth = 1;
			constraintsStatusPanel.gridheight = 1;
			constraintsStatusPanel.fill = GridBagConstraints.BOTH;
			constraintsStatusPanel.anchor = GridBagConstraints.WEST;
			constraintsStatusPanel.weightx = 1.0;
			constraintsStatusPanel.weighty = 0.65;
			constraintsStatusPanel.insets = new Insets(0, HORIZONTAL_SPACE, 0,
					HORIZONTAL_SPACE);
			thePanel.add(getStatusPanel(), constraintsStatusPanel);
			mainstatuspanel.revalidate();
			mainstatuspanel.repaint();
		}

		GridBagConstraints constraintsUpdatePanel = new GridBagConstraints();
		constraintsUpdatePanel.gridx = 0;
		constraintsUpdatePanel.gridy = gridy++;
		constraintsUpdatePanel.gridwidth = 1;
		constraintsUpdatePanel.gridheight = 1;
		constraintsUpdatePanel.anchor = GridBagConstraints.EAST;
		constraintsUpdatePanel.weightx = 0.0;
		constraintsUpdatePanel.weighty = 0.0;
		constraintsUpdatePanel.insets = new Insets(0, HORIZONTAL_SPACE, 12,
				HORIZONTAL_SPACE);

		// The refresh panel takes the last row, anchored to the right with a 12-pixel bottom
		// margin.
		thePanel.add(getRefreshPanel(), constraintsUpdatePanel);
	}

	/**
	 * Revalidates the inner panel and then the release tab, so the release tab's GridBagLayout
	 * recomputes its rows after the bird beak changes state.
	 */
	private void handleBirBeakAction(boolean isAdd) {
		servicebundleInnerPanel.revalidate();
		servicebundleInnerPanel.repaint();

		getSubTabPanel(0).revalidate();
		getSubTabPanel(0).repaint();
	}

	/**
	 * The flag chooses between adding and removing; removal takes effect only for the same
	 * listener instance that was added. This listener goes on the combo itself, while
	 * addListenerToRelComboEditor targets its editor component.
	 */
	public void addKeyListenerToReleaseNumber(
			KeyListener releaseNumberSRBDKeyListener, boolean add) {

		if (add) {
			getReleaseNumberComboField().addKeyListener(
					releaseNumberSRBDKeyListener);
		} else {
			getReleaseNumberComboField().removeKeyListener(
					releaseNumberSRBDKeyListener);
		}

	}

	/**
	 *
	 * @param AL
	 * @param check
	 */
	void addListenerToMinimalRadioButton(ActionListener AL, boolean check) {
		// Each add or remove helper follows the same pattern: true registers the listener, false
		// unregisters that same instance.
		if (check) {
			getMinimalRadiobutton().addActionListener(AL);
		} else
			getMinimalRadiobutton().removeActionListener(AL);
	}

	/**
	 *
	 * @param AL
	 * @param check
	 */
	void addListenerToFullRadioButton(ActionListener AL, boolean check) {
		if (check) {
			getFullRadiobutton().addActionListener(AL);
		} else
			getFullRadiobutton().removeActionListener(AL);
	}

	/**
	 *
	 * @param AL
	 * @param check
	 */
	void addListenerToServer1RadioButton(ActionListener AL, boolean check) {
		if (check) {
			getServer1Radiobutton().addActionListener(AL);
		} else
			getServer1Radiobutton().removeActionListener(AL);
	}

	/**
	 *
	 * @param AL
	 * @param check
	 */
	void addListenerToServer2RadioButton(ActionListener AL, boolean check) {
		if (check) {
			getServer2Radiobutton().addActionListener(AL);
		} else
			getServer2Radiobutton().removeActionListener(AL);
	}

	/**
	 *
	 * @param AL
	 * @param check
	 */
	void addListenerToServiceBundleRadioButton(ActionListener AL, boolean check) {
		if (check) {
			getServicebundleRadiobutton().addActionListener(AL);
		} else
			getServicebundleRadiobutton().removeActionListener(AL);
	}

	/**
	 *
	 * @param AL
	 * @param check
	 */
	void addListenerToOptimizedRadioButton(ActionListener AL, boolean check) {
		if (check) {
			getOptimizedRadiobutton().addActionListener(AL);
		} else
			getOptimizedRadiobutton().removeActionListener(AL);
	}

	/**
	 *
	 * @param IL
	 * @param check
	 */
	void addActionListenerToReleaseNumberCombo(ItemListener IL, boolean check) {
		// Takes an ItemListener, which JComboBox notifies with a DESELECTED and a SELECTED event
		// when its selection changes.
		if (check) {
			getReleaseNumberComboField().addItemListener(IL);
		} else
			getReleaseNumberComboField().removeItemListener(IL);

	}

	public void setServiceBundles(Vector<ReleaseManagementTableData> tableData,
			String shelfID, boolean isL2MenuEnabled) {
		// Stores the rows, then loads bundles from the first current row for shelfID, compared
		// ignoring case, or, with no shelfID and the L2 menu enabled, from the first current row
		// of any shelf. When no row matches, the checkboxes keep their state.
		this.tableData = tableData;

		if (shelfID != null) {
			for (ReleaseManagementTableData rtdata : tableData) {
				// Each scanned row must have a non-null shelf, since equalsIgnoreCase is called on
				// it.
				if (rtdata.getShelf().equalsIgnoreCase(shelfID)
						&& rtdata.isCurrent()) {
					/* Setting service bundles for selected shelf id */
					String Broadband = rtdata.getServiceBundlesRecommended()
							+ "," + rtdata.getServiceBundlesDelivered();
					// Recommended and delivered lists are joined with a comma first; for example
					// "A,BB1" and "B" give "A,BB1,B", and a null part becomes the text null that
					// srbdData drops.
					srbdData(Broadband);
					break;
				}
			}
		} else if (isL2MenuEnabled && shelfID == null) {
			for (ReleaseManagementTableData rtdata : tableData) {
				if (rtdata.isCurrent()) {
					String Broadband = rtdata.getServiceBundlesRecommended()
							+ "," + rtdata.getServiceBundlesDelivered();
					srbdData(Broadband);
					break;
				}
			}
		}

	}

	/**
	 * Adds or removes a key listener on the editor component of the release
	 * number combo box.
	 */
	public void addListenerToRelComboEditor(KeyListener editorKeyListener,
			boolean check) {
		// Targets the combo's editor component, which receives key events while the user types in
		// the editable combo.
		if (check) {
			getReleaseNumberComboField().getEditor().getEditorComponent()
					.addKeyListener(editorKeyListener);
		} else {
			getReleaseNumberComboField().getEditor().getEditorComponent()
					.removeKeyListener(editorKeyListener);
		}
	}

	/**
	 * This method will check if current shelf supports Multiple Release Server
	 * or not.
	 *
	 * @return isMultipleServerAllowed
	 */

	public boolean hasMultipleReleaseServerSupport(final MemberShelf shelfAid) {

		// For all shelves, every load entry needs major release 10 or more: the first lower entry
		// gives false, and no entries at all give false. For one shelf, the first entry with that
		// shelf's AID and major release 10 or more gives true; example: entries at 9 and 11 for
		// the same AID give true.
		boolean isMultipleServerAllowed = false;
		Collection<ShelfLoadData> copyOfshelfData;
		final LoadModel model = ((ShelfModel) vikingProduct.getShelfModel())
				.getLoadModel();

		copyOfshelfData = model.getData();
		final Iterator<ShelfLoadData> itr = copyOfshelfData.iterator();

		if (shelfAid.isAllShelves()) {
			while (itr.hasNext()) {
				final ShelfLoadData data = itr.next();
				if (data.getMajorRelease() >= 10)// major release 10 or later
													// needed for multiple
													// release servers
				{
					isMultipleServerAllowed = true;
				} else {
					isMultipleServerAllowed = false;
					break;
				}
			}
		} else {
			while (itr.hasNext()) {
				final ShelfLoadData data = itr.next();
				// equals is called on each entry's shelf AID, so every entry in the load model
				// must carry a non-null AID.
				if (data.getShelfAid().equals(shelfAid.getAID())
						&& data.getMajorRelease() >= 10) {
					isMultipleServerAllowed = true;
					break;
				}
			}
		}
		return isMultipleServerAllowed;
	}

	/**
	 * Returns the bird beak that getServiceBundlePanel configures and adds to the service bundle
	 * panel.
	 */
	public BirdBeak getBirdBeak() {
		return birdBeak;
	}
}
