/*
 * Renders cells tinted by alarm severity. A value that is not a SeverityCell is treated as one
 * built from "Alarms.NS". Its critical, major, minor, warning and alert flags are tested in that
 * order, and the first that holds takes its background from AlarmSeverity; otherwise the
 * background is white.
 */
package com.jalnovel.common.widgets.table;

import com.jalnovel.tnui.AlarmSeverity;
import com.jalnovel.tnui.app.alarms.SeverityCell;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ColoredTableCellRenderer extends DefaultTableCellRenderer {
  private static final long serialVersionUID = -928325806310793367L;
  private Color severityColor = Color.white;
  int severityColumnIndex = -1;

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column) {
    Component cell = super.getTableCellRendererComponent(table, value, selected, focused, row, column);
    SeverityCell cellValue = new SeverityCell("Alarms.NS");
    if (value instanceof SeverityCell) {
      cellValue = (SeverityCell) value;
    }
    // The first flag that holds wins, so a cell that is both critical and major is shown as
    // critical. severityColor is set again on every call, so no colour carries over between cells.
    if (cellValue.isCritical()) {
      severityColor = AlarmSeverity.getSeverity("Critical").background;
    }
    else if (cellValue.isMajor()) {
      severityColor = AlarmSeverity.getSeverity("Major").background;
    }
    else if (cellValue.isMinor()) {
      severityColor = AlarmSeverity.getSeverity("Minor").background;
    }
    else if (cellValue.isWarning()) {
      severityColor = AlarmSeverity.getSeverity("Warning").background;
    }
    else if (cellValue.isAlert()) {
      severityColor = AlarmSeverity.getSeverity("Alert").background;
    }
    else {
      severityColor = Color.white;
    }

    // selected rows without a severity keep the selection background
    if (table.isRowSelected(row) && severityColor.equals(Color.white)) {
      cell.repaint();
      // The selection background set by the superclass is kept; only the text turns white.
      cell.setForeground(Color.WHITE);
    }
    else {
      cell.setForeground(Color.BLACK);
      cell.setBackground(severityColor);
    }
    return cell;
  }

}
