/*
 * Builds the common parts of an alarm list view: a single-selection BasicTable on a TL1EventModel,
 * its scroll pane, and a refresh panel holding an auto-refresh check box and an UpdatePanel. Both
 * of those controls report to this object as listener, and their handlers are left to subclasses.
 * Widgets are created lazily by their getters and reused; creation failures are printed and yield
 * null. Sorting is set up by installing a DeferredTableSorter as the model's table map before the
 * first sort and then marking the primary column in the header.
 */
package com.jalnovel.tnui.app.alarms;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTableColumn;
import com.jalnovel.common.widgets.table.BasicTableHeader;
import com.jalnovel.common.widgets.table.ColoredTableCellRenderer;
import com.jalnovel.common.widgets.table.DeferredTableSorter;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.SizedButton;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;

public abstract class AlarmList implements ActionListener, ItemListener {
  protected BasicTable alarmTable;
  protected TL1EventModel model;
  protected JPanel refreshPanel;
  protected UpdatePanel timePanel;
  protected JCheckBox autoCheckBox;
  protected SizedButton updateButton;
  protected JLabel timeLabel;
  protected JLabel fakeLabel;
  protected JLabel timeField;
  protected JScrollPane alarmTableScrollPane;
  protected EventView eventView;

  /**
   * The one-argument constructor below does the same setup but leaves eventView null.
   */
  public AlarmList(EventView view, TL1EventModel aModel) {
    super();
    this.model = aModel;
    this.eventView = view;

    alarmTable = new BasicTable(model);

    alarmTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    setSeverityColor();
  }

  public AlarmList(TL1EventModel aModel) {
    super();
    this.model = aModel;

    alarmTable = new BasicTable(model);

    alarmTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    setSeverityColor();
  }

  /**
   * Columns whose class is SeverityCell get a ColoredTableCellRenderer. Only the columns present
   * when this runs are covered, and the constructors call it once.
   */
  public void setSeverityColor() {
    int columnCount = alarmTable.getColumnCount();
    for (int i = 0; i < columnCount; i++) {
      if (alarmTable.getColumnClass(i) == SeverityCell.class) {
        TableColumn columnSelected = (alarmTable.getColumnModel()).getColumn(i);
        columnSelected.setCellRenderer(new ColoredTableCellRenderer());
      }
    }

  }

  public void clearTime() {
    getTimePanel().clearDate();
  }

  public BasicTable getAlarmTable() {
    return alarmTable;
  }

  public JScrollPane getAlarmTableScrollPane() {
    if (alarmTableScrollPane == null) {
      try {
        alarmTableScrollPane = new JScrollPane(alarmTable);
        alarmTableScrollPane.setSize(new Dimension(600,200));
      }
      catch (java.lang.Throwable ivjExc) {
        ivjExc.printStackTrace(System.out);
      }
    }
    return alarmTableScrollPane;
  }

  public GridBagConstraints getAlarmTableScrollPaneConstraints() {
    GridBagConstraints alarmTextScrollPaneConstraints = null;
    try {
      alarmTextScrollPaneConstraints = new GridBagConstraints();
      alarmTextScrollPaneConstraints.gridx = 0;
      alarmTextScrollPaneConstraints.gridy = 2;
      alarmTextScrollPaneConstraints.anchor = GridBagConstraints.CENTER;
      alarmTextScrollPaneConstraints.weightx = 1.0;
      alarmTextScrollPaneConstraints.weighty = 2.0;
      alarmTextScrollPaneConstraints.gridwidth = 2;
      alarmTextScrollPaneConstraints.fill = GridBagConstraints.BOTH;
      alarmTextScrollPaneConstraints.insets = new Insets(12, 13, 0, 13);
    }
    catch (java.lang.Throwable ivjExc) {
      ivjExc.printStackTrace(System.out);
    }
    return alarmTextScrollPaneConstraints;
  }

  public JCheckBox getAutoCheckBox() {
    if (autoCheckBox == null) {
      try {
        autoCheckBox = new JCheckBox();
        autoCheckBox.setText(getAutoTitle());
        // The box is selected before this object is added as its item listener, so setting the
        // initial state sends no item event here.
        autoCheckBox.setSelected(true);
        autoCheckBox.addItemListener(this);
      }
      catch (java.lang.Throwable ivjExc) {
        ivjExc.printStackTrace(System.out);
      }
    }
    return autoCheckBox;
  }

  protected String getAutoTitle() {
    return AlarmsAdapter.resources.getString("Alarms.autoCheckbox");
  }

  private JLabel getJLabel3() {
    if (fakeLabel == null) {
      try {
        fakeLabel = new JLabel();
        fakeLabel.setName("JLabel3");
        // Blank-text label, used only as a spacer.
        fakeLabel.setText("     ");
      }
      catch (java.lang.Throwable ivjExc) {
        ivjExc.printStackTrace(System.out);
      }
    }
    return fakeLabel;
  }

  public UpdatePanel getTimePanel() {
    if (timePanel == null) {
      try {
        timePanel = new UpdatePanel();

        // This object receives the update panel's action events.
        timePanel.addActionListener(this);
      }
      catch (java.lang.Throwable ivjExc) {
        ivjExc.printStackTrace(System.out);
      }
    }
    return timePanel;
  }

  public JPanel getUpdatePanel() {
    if (refreshPanel == null) {
      try {
        GridBagLayout layout = new GridBagLayout();

        refreshPanel = new JPanel(layout);

        GridBagConstraints cb = new GridBagConstraints();
        GridBagConstraints p = new GridBagConstraints();
        cb.anchor = GridBagConstraints.WEST;
        cb.weightx = 0;

        // The check box is null only if its creation failed; the time panel is then added alone.
        if (getAutoCheckBox() != null) {
          refreshPanel.add(getAutoCheckBox(), cb);
        }

        p.gridy = 0;
        // The time panel's cell takes all extra width and anchors east, pushing it to the right
        // edge while the check box stays west.
        p.anchor = GridBagConstraints.EAST;
        p.weightx = 1.0;
        refreshPanel.add(getTimePanel(), p);
      }
      catch (java.lang.Throwable ivjExc) {
        ivjExc.printStackTrace(System.out);
      }
    }
    return refreshPanel;
  }

  public GridBagConstraints getUpdatePanelConstraints() {
    GridBagConstraints filterPanelConstraints = null;
    try {
      filterPanelConstraints = new GridBagConstraints();
      filterPanelConstraints.gridx = 0;
      filterPanelConstraints.gridy = 3;
      filterPanelConstraints.fill = GridBagConstraints.BOTH;
      filterPanelConstraints.anchor = GridBagConstraints.EAST;
      filterPanelConstraints.gridheight = 1;
      filterPanelConstraints.weightx = 1.0;
      filterPanelConstraints.insets = new Insets(12, 13, 0, 12);
    }
    catch (java.lang.Throwable ivjExc) {
      ivjExc.printStackTrace(System.out);
    }
    return filterPanelConstraints;
  }

  protected String getUpdateTitle() {
    return AlarmsAdapter.resources.getString("Alarms.updateButton");
  }

  public void initializeSortByColumn(int c, boolean set) {
    // A secondary column of -1 asks for sorting by the primary column alone.
    initializeSortByColumns(c, -1, set, false);
  }

  public void initializeSortByColumns(int primary, int secondary, boolean primaryAsc) {
    initializeSortByColumns(primary, secondary, primaryAsc, false);
  }

  public void initializeSortByColumns(int primary, int secondary, boolean primaryAsc,
      boolean secAsc) {

    // Special sorting interface
    DeferredTableSorter aSorter = new DeferredTableSorter(alarmTable);
    // The sorter must be installed as the model's table map before model.sort is called, or the
    // sort has no mapping to apply.
    model.setTableMap(aSorter);

    aSorter.setInitialSortOrder(primary, secondary, -1, primaryAsc, secAsc, true);

    // Sort it
    model.sort();

    // Highlight the header
    if (getAlarmTable().getTableHeader() instanceof BasicTableHeader) {
      ((BasicTableHeader) getAlarmTable().getTableHeader()).setSelectedColumn(primary, primaryAsc);

    }
  }

  // does nothing by default; subclasses may override
  public void setColumnsWidth() {
  }

  public void setEnabledUpdatePanel(boolean enable) {
    if (getAutoCheckBox() != null) {
      getAutoCheckBox().setEnabled(enable);

      // The time panel is enabled only when the list is enabled and auto refresh is off. For
      // example, enable=true with the box checked gives an enabled box but a disabled time panel.
      if (enable && !getAutoCheckBox().isSelected()) {
        getTimePanel().setEnabled(true);
      }
      else {
        getTimePanel().setEnabled(false);
      }
    }
    // Without a check box the time panel stays enabled whatever enable is.
    if (getAutoCheckBox() == null) {
      getTimePanel().setEnabled(true);
    }
  }

  /**
   * Set Tool tip text for column headers for each detail page
   */
  public void setHeaderToolTip(int columnModelIndex, String toolTip) {
    // Get column and set the tip.. If its a basic table column
    TableColumn aTableColumn = getAlarmTable().getColumnModel().getColumn(
        columnModelIndex);
    // Columns other than BasicTableColumn are left without a tooltip.
    if (aTableColumn instanceof BasicTableColumn) {
      ((BasicTableColumn) aTableColumn).setHeaderToolTipText(toolTip);
    }
  }

  public void setHelpIDs(String id) {
    // These getters create any widget not yet built, as a side effect.
    HelpSystem.setHelpID(getAlarmTableScrollPane(), id);
    HelpSystem.setHelpID(getAlarmTable(), id);
    HelpSystem.setHelpID(getUpdatePanel(), id);
    if (getAutoCheckBox() != null) {
      HelpSystem.setHelpID(getAutoCheckBox(), id);
    }
    HelpSystem.setHelpID(getTimePanel(), id);

  }

  public void setAutoRefresh(boolean checked) {
    // If the state changes, the check box fires an item event to this object's itemStateChanged.
    getAutoCheckBox().setSelected(checked);
  }

  public void sort() {
    model.sort();
  }

  public void updateTable(TL1EventModel e) {
    // A TableModelEvent built from just a source means every row may have changed, so the model's
    // listeners refresh the whole table.
    model.fireTableChanged(new TableModelEvent(e));

  }

  public void cleanup() {
    // Only releases the update button if one was assigned; the button is not created anywhere in
    // this class.
    if (updateButton != null) {
      updateButton.removeAll();
      updateButton = null;
    }
  }
}
