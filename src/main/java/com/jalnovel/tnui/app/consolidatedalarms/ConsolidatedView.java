package com.jalnovel.tnui.app.consolidatedalarms;

import com.jalnovel.optical.nodalmanager.DefaultGlassPane;
import com.jalnovel.tnui.app.alarms.AlarmDetail;
import com.jalnovel.tnui.app.alarms.AlarmsAdapter;
import com.jalnovel.tnui.app.alarms.EventView;
import com.jalnovel.tnui.app.alarms.FilterPanel;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableColumnModel;

/**
 * View of the consolidated alarms window: the filter panel, the alarm count, the alarm table of
 * all logged-in NEs with its update panel, and the detail of the selected alarm below a split.
 * <p>
 * While alarms are retrieved a busy glass pane (the window installs it, see
 * {@link #getGlassSMPane()}) blocks the window; it is hidden again when the retrieval ends.
 */
public class ConsolidatedView extends EventView {

	private static final long serialVersionUID = 1L;

	/** Primary sort: the severity column of AlarmsTableModel. */
	private static final int SEVERITY_COLUMN = 2;

	/** Secondary sort and date tooltip: the date/time column of AlarmsTableModel. */
	private static final int DATE_TIME_COLUMN = 5;

	/**
	 * "shown / total item(s)" label; the filter writes it through the static getLabel(), so it
	 * is shared by the (single) consolidated window.
	 */
	private static JLabel countLabel;

	/*
	 * These are set from createView(), which EventView's constructor calls before the field
	 * initialisers of this class would run, so none of them has an initialiser.
	 */
	private JSplitPane splitPane;
	private DefaultGlassPane glassSMPane;
	private String highlight;

	public ConsolidatedView(ConsolidatedController controller) {
		super(controller);
	}

	/**
	 * Builds the view; called from the EventView constructor.
	 */
	@Override
	protected void createView() {
		GridBagLayout layout = new GridBagLayout();
		setLayout(layout);

		// The filter panel is given this GridBagLayout; the view itself switches to BorderLayout
		// at the end of createView.
		filter = new ConsolidatedFilterPanel(controller, layout);
		list = new ConsolidatedList(this, controller);

		JPanel countPanel = new JPanel(new BorderLayout(0, 0));
		countPanel.setBorder(new EmptyBorder(4, 0, 2, 2));
		countPanel.add(getLabel(), BorderLayout.EAST);

		JPanel northPanel = new JPanel(new BorderLayout(0, 0));
		northPanel.add(filter, BorderLayout.CENTER);
		northPanel.add(countPanel, BorderLayout.SOUTH);

		JPanel upperPanel = new JPanel(new BorderLayout(0, 0));
		upperPanel.add(northPanel, BorderLayout.NORTH);
		upperPanel.add(list.getAlarmTableScrollPane(), BorderLayout.CENTER);

		// Selecting a row shows its detail below.
		list.getAlarmTable().getSelectionModel().addListSelectionListener(this);

		list.setColumnsWidth();
		// Sorted by severity first, then by date/time.
		list.initializeSortByColumns(SEVERITY_COLUMN, DATE_TIME_COLUMN, true, false);
		list.setHeaderToolTip(DATE_TIME_COLUMN,
				AlarmsAdapter.resources.getString("Alarms.alarmTable.dateTimeToolTip"));

		// A small gap between the table and the update panel.
		list.getUpdatePanel().setBorder(new EmptyBorder(4, 0, 0, 0));
		upperPanel.setBorder(new EmptyBorder(0, 6, 4, 6));
		upperPanel.add(list.getUpdatePanel(), BorderLayout.SOUTH);
		// Auto refresh starts selected, so the manual update panel starts disabled.
		((ConsolidatedList) list).setEnabled(false);

		detail = new AlarmDetail();
		// ipady makes the detail area at least 100 pixels taller than its minimum height.
		detail.getAlarmDetailsAreaScrollPaneConstraints().ipady = 100;
		JPanel lowerPanel = new JPanel(new BorderLayout(0, 0));
		lowerPanel.setBorder(new EmptyBorder(4, 6, 0, 6));
		lowerPanel.add(detail.getAlarmDetailsAreaScrollPane(), BorderLayout.CENTER);

		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, upperPanel, lowerPanel);
		splitPane.setBorder(new EmptyBorder(1, 1, 1, 1));
		// Half of any extra height goes to each side of the split.
		splitPane.setResizeWeight(0.5);
		splitPane.setOneTouchExpandable(false);

		// Replaces the GridBagLayout set at the top; the split pane is the only child of the view.
		setLayout(new BorderLayout(0, 0));
		add(splitPane, BorderLayout.CENTER);

		setHelpIDs(ConsolidatedAlarmsAdapter.resources.getString("Alarms.help.main"));
	}

	/**
	 * The label that shows how many alarms the filter lets through out of all active alarms,
	 * e.g. "3 / 10 item(s)".
	 */
	public static synchronized JLabel getLabel() {
		// One label for all consolidated windows; synchronized so only one is created.
		if (countLabel == null) {
			countLabel = new JLabel("0 / 0 item(s)");
			countLabel.setName("alarmCount");
			countLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return countLabel;
	}

	/**
	 * The busy pane of the consolidated window: transparent, showing a wait cursor and taking
	 * the mouse while it is visible. The controller shows it when a retrieval starts.
	 */
	public Component getGlassSMPane() {
		if (glassSMPane == null) {
			glassSMPane = new DefaultGlassPane();
			// Starts hidden; the controller makes it visible when a retrieval starts.
			glassSMPane.setVisible(false);
		}
		return glassSMPane;
	}

	private void hideGlassSMPane() {
		// Null until getGlassSMPane is first called.
		if (glassSMPane != null && glassSMPane.isVisible()) {
			glassSMPane.setVisible(false);
		}
	}

	protected FilterPanel getFilterPanel() {
		return filter;
	}

	protected boolean isSelectedAutoCheckBox() {
		return list.getAutoCheckBox().isSelected();
	}

	/**
	 * Sets the retrieval mode: in manual mode auto refresh is cleared and cannot be selected.
	 */
	public void setManual(boolean manual) {
		// Leaving manual mode selects auto refresh and lets the user change it again.
		list.getAutoCheckBox().setSelected(!manual);
		list.getAutoCheckBox().setEnabled(!manual);
	}

	/**
	 * Ending a retrieval also takes the busy pane away.
	 */
	@Override
	public void setInRetrieve(boolean flag) {
		super.setInRetrieve(flag);
		if (!flag) {
			hideGlassSMPane();
		}
	}

	/**
	 * The update panel is enabled again when a retrieval ends, also when it failed; the busy
	 * pane goes with it.
	 */
	@Override
	public void setEnabledUpdatePanel(boolean value) {
		super.setEnabledUpdatePanel(value);
		if (value) {
			hideGlassSMPane();
		}
	}

	/**
	 * Returns the key of the alarm in the given table row (read from the Key column, wherever
	 * it has been moved); "" if the row has none.
	 */
	@Override
	public String getAlarmKey(int row) {
		JTable table = list.getAlarmTable();
		TableColumnModel m = table.getColumnModel();
		int keyIndex;
		try {
			// getColumnIndex gives the view index of the column, which is what getValueAt expects.
			keyIndex = m.getColumnIndex(AlarmsAdapter.resources.getString("Alarms.alarmTable.key"));
		} catch (IllegalArgumentException e) {
			return "";
		}
		// row is a view row, as getValueAt takes it.
		Object value = table.getValueAt(row, keyIndex);
		return value == null ? "" : value.toString();
	}

	/**
	 * Shows the time of the last update, unless auto refresh is on.
	 */
	@Override
	public void lastUpdateTimeChanged(String t) {
		// Under auto refresh the time panel keeps its current text.
		if (!list.getAutoCheckBox().isSelected()) {
			list.getTimePanel().setDate(t);
		}
	}

	@Override
	public void setHelpIDs(String helpId) {
		HelpSystem.setHelpIDForAll(this, helpId);
	}

	/**
	 * Redraws the table from the model, sorts it and selects the previously selected alarm
	 * again (not during a retrieval).
	 */
	@Override
	public void update() {
		list.updateTable(controller.getModel());
		list.sort();
		if (!inRetrieve) {
			selectLastAlarm();
		}
	}

	/**
	 * Shows the detail of the selected alarm; with several rows selected, the last one.
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Intermediate events of a drag are ignored; only the final selection updates the detail.
		if (e.getValueIsAdjusting()) {
			return;
		}
		ListSelectionModel selection = (ListSelectionModel) e.getSource();
		if (selection.isSelectionEmpty()) {
			detail.setDetail("");
			// Clearing the key makes the next selection of the same alarm show its detail again.
			lastHighlightedKey = null;
			return;
		}
		int selectedRow = selection.getMaxSelectionIndex();
		// The selection can point past the last row while the table is refilled; such events are
		// dropped.
		if (selectedRow >= list.getAlarmTable().getRowCount()) {
			return;
		}
		String key = getAlarmKey(selectedRow);
		// The detail is rewritten only when the alarm changes; if the model no longer has the
		// event, the old detail stays.
		if (!key.equals(lastHighlightedKey)) {
			lastHighlightedKey = key;
			// Remembered so selectLastAlarm can find this alarm after the next update.
			highlight = key;
			TL1Event event = controller.getModel().getEvent(key);
			if (event != null) {
				detail.setDetail(event.getEventDetail());
			}
		}
	}

	/**
	 * Selects again the alarm that was selected before the table changed; if it is gone, the
	 * selection (and so the detail) is cleared.
	 */
	@Override
	public void selectLastAlarm() {
		if (highlight == null || inRetrieve) {
			return;
		}
		JTable table = list.getAlarmTable();
		// The view rows are scanned in order; the first row with the key is selected and scrolled
		// into view.
		for (int i = 0; i < table.getRowCount(); i++) {
			if (highlight.equals(getAlarmKey(i))) {
				table.setRowSelectionInterval(i, i);
				Rectangle selRect = table.getCellRect(i, 0, false);
				if (selRect != null) {
					table.scrollRectToVisible(selRect);
				}
				return;
			}
		}
		// Clearing fires valueChanged with an empty selection, which empties the detail.
		table.clearSelection();
	}
}
