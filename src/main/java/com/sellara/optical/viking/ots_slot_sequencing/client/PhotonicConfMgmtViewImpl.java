/*
 * Builds the top-level panel that shows the OTS and TID sequencing views as two tabs above a
 * refresh panel. Both tab views are handed in through the Guice-injected constructor, and the
 * layout is built once at construction. getView returns the panel itself, and the tab views and
 * refresh panel are exposed to callers through the interface getters.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingView;
import com.sellara.optical.viking.ots_slot_sequencing.common.PhotonicConfMgmtView;
import com.sellara.optical.viking.ots_slot_sequencing.common.TidSlotSequencingView;
import com.google.inject.Inject;
import com.jalnovel.common.widgets.JRefreshPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class PhotonicConfMgmtViewImpl extends JPanel implements PhotonicConfMgmtView {

	private OtsSlotSequencingView otsSeqTabView;
	private TidSlotSequencingView tidSeqTabView;
	private JRefreshPanel refreshPanel;

	private javax.swing.JTabbedPane appMaintabbedPane;

	@Inject
	public PhotonicConfMgmtViewImpl(OtsSlotSequencingView otsSeqTabView,TidSlotSequencingView tidSeqTabView) {
		this.otsSeqTabView = otsSeqTabView;
		this.tidSeqTabView = tidSeqTabView;
		// Must follow the field assignments, because building the tabs calls getView on both
		// injected views.
		initComponents();
	}

	private void initComponents(){		
		appMaintabbedPane = new JTabbedPane();		
		// Tab titles come from the OTS_SEQUENCE and TID_SEQUENCE entries of slotBundle.
		appMaintabbedPane.addTab(slotBundle.getStringSafely("OTS_SEQUENCE"), otsSeqTabView.getView());	
		appMaintabbedPane.addTab(slotBundle.getStringSafely("TID_SEQUENCE"), tidSeqTabView.getView());

		setLayout(new GridBagLayout());

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.gridheight = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		// Both weights of 1.0 give the tabbed pane all spare space, so it grows with the window
		// while the refresh panel keeps its size.
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(0, 6, 4, 6);

		add(appMaintabbedPane, gridBagConstraints);

		// Goes through the lazy getter, which creates the refresh panel on this first call.
		refreshPanel  = getRefreshPanel();

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		// Pins the refresh panel to the bottom-right corner of the row below the tabs.
		gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
		gridBagConstraints.insets = new java.awt.Insets(12, 6, 12, 6);

		add(refreshPanel, gridBagConstraints);	

		setPreferredSize(new Dimension(650, 500));
	}

	/**
	 * @return an instance of the *AE JRefreshPanel
	 */
	@Override
	public JRefreshPanel getRefreshPanel() {

		// Created only once; if construction throws a RuntimeException it is ignored, null is
		// returned, and the next call tries again.
		if (refreshPanel == null) {
			try {
				refreshPanel = new JRefreshPanel();
				refreshPanel.setName("UpdatePanel");
			} catch (final RuntimeException e) {
				// swallow
			}
		}
		return refreshPanel;
	}

	@Override
	public JPanel getView() {

		return this;		
	}

	@Override
	public OtsSlotSequencingView getOtsSeqTabView() {
		return otsSeqTabView;
	}

	@Override
	public TidSlotSequencingView getTidSeqTabView() {
		return tidSeqTabView;
	}
}
