/*
 * Builds a read-only, word-wrapped detail text area inside a titled scroll pane, plus the grid-bag
 * constraints that place it in a parent layout. Each component is created lazily on its first
 * getter call and then reused, so setDetail and setHelpIDs work on the same instances. Any failure
 * during creation is printed and swallowed, leaving the getter to return null.
 */
package com.jalnovel.tnui.app.alarms;

import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class AlarmDetail {
  JTextArea alarmDetailsArea;
  JScrollPane alarmDetailsAreaScrollPane;
  String alarmDetailTitle;

  /**
   * The no-argument form takes its title from the shared alarm resource bundle; the other form
   * uses the caller's title as given.
   */
  public AlarmDetail() {
    alarmDetailTitle = AlarmsAdapter.resources.getString("Alarms.alarmDetails");
  }

  public AlarmDetail(String title) {
    alarmDetailTitle = title;
  }

  public JTextArea getAlarmDetailsArea() {
    if (alarmDetailsArea == null) {
      try {
        alarmDetailsArea = new JTextArea() {
          // Since the area is not editable, a cut is turned into a plain copy, so the text is
          // never removed.
          public void cut() {
            copy();
          }
        };
        alarmDetailsArea.setEditable(false);
        alarmDetailsArea.setBorder(BorderFactory.createLoweredBevelBorder());
        // style the text area
        alarmDetailsArea.setFont(new Font("monospaced", Font.PLAIN, 12));
        alarmDetailsArea.setRows(6);
        alarmDetailsArea.setLineWrap(true);
        alarmDetailsArea.setWrapStyleWord(true);
      }
      catch (java.lang.Throwable ivjExc) {
        ivjExc.printStackTrace(System.out);
      }
    }
    // Null only if building the area threw; callers such as setDetail would then fail.
    return alarmDetailsArea;
  }

  public JScrollPane getAlarmDetailsAreaScrollPane() {
    if (alarmDetailsAreaScrollPane == null) {
      try {
        alarmDetailsAreaScrollPane = new JScrollPane(getAlarmDetailsArea());
        alarmDetailsAreaScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory
            .createEmptyBorder(), getAlarmDetailTitle()));
      }
      catch (java.lang.Throwable ivjExc) {
        ivjExc.printStackTrace(System.out);
      }
    }
    return alarmDetailsAreaScrollPane;
  }

  public GridBagConstraints getAlarmDetailsAreaScrollPaneConstraints() {
    GridBagConstraints alarmDetailsAreaScrollPaneConstraints = null;
    try {
      alarmDetailsAreaScrollPaneConstraints = new GridBagConstraints();
      // Row 4, spanning two columns, with vertical weight only, so this pane takes extra height
      // but no extra width.
      alarmDetailsAreaScrollPaneConstraints.gridx = 0;
      alarmDetailsAreaScrollPaneConstraints.gridy = 4;
      alarmDetailsAreaScrollPaneConstraints.gridwidth = 2;
      alarmDetailsAreaScrollPaneConstraints.gridheight = 1;
      alarmDetailsAreaScrollPaneConstraints.fill = GridBagConstraints.BOTH;
      alarmDetailsAreaScrollPaneConstraints.anchor = GridBagConstraints.CENTER;
      alarmDetailsAreaScrollPaneConstraints.weightx = 0.0;
      alarmDetailsAreaScrollPaneConstraints.weighty = 1.0;
      alarmDetailsAreaScrollPaneConstraints.ipady = 19;
      alarmDetailsAreaScrollPaneConstraints.insets = new Insets(5, 9, 12, 9);
    }
    catch (java.lang.Throwable ivjExc) {
      ivjExc.printStackTrace(System.out);
    }
    return alarmDetailsAreaScrollPaneConstraints;
  }

  protected String getAlarmDetailTitle() {
    return alarmDetailTitle;
  }

  public void setDetail(String detail) {
    getAlarmDetailsArea().setText(detail);
    // Moves the caret back to the start so that new text shows from its first line rather than
    // where the caret was left.
    getAlarmDetailsArea().setCaretPosition(0);
  }

  public void setHelpIDs(String id) {
    // Calling the getters here creates both components if they do not exist yet.
    HelpSystem.setHelpID(getAlarmDetailsAreaScrollPane(), id);
    HelpSystem.setHelpID(getAlarmDetailsArea(), id);

  }
}
