/*
 * Provides a panel holding one alarm advisor button that opens help for the alarm selected in a
 * table. The constructor stores the table and the event model and lays out the button with a
 * filler label. A click is handled by actionPerformed. It reads the key column of the selected row
 * and fetches the alarm from the model. It then picks the CPL or OME help tag prefix from the
 * alarm's member shelf and opens help for the prefix plus the alarm id.
 * getAlarmAdvisorPanelConstraints gives a parent the constraints for placing the panel.
 */
package com.jalnovel.optical.viking.alarms.consolidated;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.optical.viking.alarms.active.VikingAlarmsAdapter;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.tnui.app.alarms.FilterPanel;
import com.jalnovel.tnui.app.alarms.TL1EventModel;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableColumnModel;

public class ConsolidatedAlarmAdvisorPanel extends JPanel implements ActionListener {
	private static final long serialVersionUID = -2976785636729409205L;
	private JButton advisorButton = null;
	private TL1EventModel alarmModel = null;

	/**
	 * Static, so the prefix chosen by any panel instance is shared by all of them; actionPerformed
	 * reassigns it before each use.
	 */
	public static String ALARM_TAG_PREFIX = null;
	private BasicTable alarmTable = null;
	public static final String CPL_ALARM_TAG_PREFIX = "sm.cpl.alarms.";
	public static final String OME_ALARM_TAG_PREFIX = "sm.ome.alarms.";

	/**
	 * The table and model are kept so the selected alarm can be looked up at click time.
	 */
	public ConsolidatedAlarmAdvisorPanel(BasicTable table, TL1EventModel model,
			FilterPanel filter) {
		this.alarmTable = table;
		this.alarmModel = model;

		GridBagLayout layout = new GridBagLayout();
		this.setLayout(layout);

		GridBagConstraints alarmAdvisorButtonConstraints = new GridBagConstraints();
		alarmAdvisorButtonConstraints.weightx = 0.0;
		alarmAdvisorButtonConstraints.anchor = GridBagConstraints.CENTER;
		this.add(getAlarmAdvisorButton(), alarmAdvisorButtonConstraints);

		JLabel filler = new JLabel();
		// The same constraints object is reused; gridx stays RELATIVE, so the filler lands after
		// the button on the same row, and its weight of 1.0 takes all spare width, keeping the
		// button at its preferred size on the left.
		alarmAdvisorButtonConstraints.weightx = 1.0;
		alarmAdvisorButtonConstraints.anchor = GridBagConstraints.WEST;
		this.add(filler, alarmAdvisorButtonConstraints);

	}

	/**
	 * Implement 'ActionListener' interface
	 * 
	 * @param e
	 */
	public void actionPerformed(ActionEvent e) {
		// These defaults are what reach HelpSystem when no row is selected or the row's event is
		// not a VikingAlarm.
		String alarmTag = "";
		Product product = null;
		Object key;
		String[] helpSet = null;
		int keyIndex;
		if (alarmTable != null && alarmModel != null) {
			// With several rows selected, the highest selected index is used; -1 means nothing is
			// selected.
			int selectedRow = alarmTable.getSelectionModel()
					.getMaxSelectionIndex();
			if (selectedRow != -1) {
				TableColumnModel m = alarmTable.getColumnModel();
				// The key column is located by the identifier read from resources, so it is found
				// even if the user reordered the columns.
				keyIndex = m.getColumnIndex(VikingAlarmsAdapter.resources
						.getString("Alarms.alarmTable.key"));
				key = alarmTable.getValueAt(selectedRow, keyIndex).toString();

				if (key != null
						&& alarmModel.getEvent((String) key) instanceof VikingAlarm) {
					VikingAlarm selectedAlarm = (VikingAlarm) alarmModel
							.getEvent((String) key);
					Viking viking = selectedAlarm.getViking();
					product = viking;
					helpSet = product.getHelpReference();
					int shelf = selectedAlarm.getShelfId();

					if (viking != null) {
						ShelfModel mySeManager = (ShelfModel) viking
								.getShelfModel();
						MemberShelfModel myMemberShelfModel = mySeManager
								.getMemberShelfModel();
						MemberShelf membershelf = myMemberShelfModel
								.getMemberShelf(shelf);

						// An alarm on a CPL member shelf gets the CPL prefix; any other shelf, or
						// a shelf id with no member shelf, gets the OME prefix.
						if (membershelf != null) {
							if (membershelf.isCPLShelf())
								this.ALARM_TAG_PREFIX = CPL_ALARM_TAG_PREFIX;
							else
								this.ALARM_TAG_PREFIX = OME_ALARM_TAG_PREFIX;
						} else {
							// shelf not found: show OME related help
							this.ALARM_TAG_PREFIX = OME_ALARM_TAG_PREFIX;
						}
						// For a CPL shelf this yields "sm.cpl.alarms." followed by the alarm id.
						alarmTag = this.ALARM_TAG_PREFIX
								+ selectedAlarm.getAlarmId();
					}
				}
			}
		}

		// Help is requested on every click, including the empty-tag case.
		HelpSystem.showHelpFor(alarmTag, null, helpSet);
		return;
	}

	/**
	 * Returns the title for the alarm advisor button.
	 * 
	 * @return
	 */
	public String getAdvisorButtonTitle() {
		return (VikingAlarmsAdapter.resources
				.getString("Alarms.advisorButton"));
	}

	/**
	 * Returns the button that will launch the AlarmAdvisor page
	 * 
	 * @return alarm advisor button
	 */
	public JButton getAlarmAdvisorButton() {
		// Built lazily once, so the listener is registered only once no matter how often this is
		// called.
		if (advisorButton == null) {
			advisorButton = new JButton();
			advisorButton.setText(getAdvisorButtonTitle());
			advisorButton.addActionListener(this);
		}
		return advisorButton;
	}

	/**
	 * This method returns a new GridBagConstraints object to be used when adding
	 * an alarm advisor button to a panel.
	 */
	public GridBagConstraints getAlarmAdvisorPanelConstraints() {
		// Returns a fresh object each call, placing the panel at column 0, row 5, filling both
		// directions, with insets of 0 top, 13 left, 12 bottom and 12 right.
		GridBagConstraints advisorPanelConstraints = null;
		try {
			advisorPanelConstraints = new GridBagConstraints();
			advisorPanelConstraints.gridx = 0;
			advisorPanelConstraints.gridy = 5;
			advisorPanelConstraints.fill = GridBagConstraints.BOTH;
			advisorPanelConstraints.anchor = GridBagConstraints.WEST;
			advisorPanelConstraints.gridheight = 1;
			advisorPanelConstraints.weightx = 1.0;
			advisorPanelConstraints.insets = new Insets(0, 13, 12, 12);
		} catch (Throwable exc) {
			exc.printStackTrace(System.out);
		}

		return advisorPanelConstraints;
	}
}
