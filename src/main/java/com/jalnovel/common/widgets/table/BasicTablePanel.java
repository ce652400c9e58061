package com.jalnovel.common.widgets.table;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.entry.JMarginTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * A JPanel class that contains no other controls except for a scrollable JTable with or without a static text string as a title. The title is optional and if
 * present will display above the table as static text.
 * <p>
 * Note: setText(String) is implemented to set that static label as visible if text is provided or invisible if null or empty.
 * 
 */
public class BasicTablePanel extends JPanel {
  private JScrollPane ivjBasicTableScrollPane = null;
  private JMarginTextField ivjBasicTableTextField = null;
  private JTable basicTable = null;

  // ////////////////////////////////////////////////////////////////////////////
  /**
   * Scroll pane that switches the table's auto resize mode depending on whether the viewport is wide enough for the columns.
   */
  // ////////////////////////////////////////////////////////////////////////////
  private class BasicTableScrollPane extends JScrollPane {
    private JTable table;

    public BasicTableScrollPane(JTable table) {
      super(table);
      this.table = table;
    }

    public void reshape(int x, int y, int width, int height) {
      super.reshape(x, y, width, height);

      // The table is set when this pane is created or by the panel's setViewportView, and may be
      // null. In that case the mode is not touched.
      if (table != null) {
        int delta = getViewportBorderBounds().width - getMinimumTableWidth();
        // For example, a 400-pixel viewport with a 380-pixel minimum gives a delta of 20 and
        // last-column resizing. A 350-pixel viewport turns resizing off.
        int resizeMode = delta >= 0 ? JTable.AUTO_RESIZE_LAST_COLUMN : JTable.AUTO_RESIZE_OFF;

        // The mode is only set when it changes, since reshape runs on every resize.
        if (resizeMode != table.getAutoResizeMode()) {
          table.setAutoResizeMode(resizeMode);
        }
      }
    }

    /**
     * Adds each width plus the margin, then counts the last column at its minimum width. For
     * example, widths 100, 80 and 60 with a last minimum of 15 and margin 1 give 243 - 60 + 15 =
     * 198. No columns give 0.
     */
    private int getMinimumTableWidth() {
      // The table's column model must be a DefaultTableColumnModel, or this cast fails.
      DefaultTableColumnModel model = (DefaultTableColumnModel) table.getColumnModel();
      Enumeration cols = model.getColumns();

      int lastWidth = 0;
      int lastMinWidth = 0;
      int margin = model.getColumnMargin();
      int result = 0;

      while (cols.hasMoreElements()) {
        TableColumn col = (TableColumn) cols.nextElement();
        lastWidth = col.getWidth();
        lastMinWidth = col.getMinWidth();
        result += lastWidth + margin;
      }

      // replace last width with min width

      result -= lastWidth;
      result += lastMinWidth;

      return result;
    }
  }

  public BasicTablePanel() {
    super();
    initialize();
  }

  // ////////////////////////////////////////////////////////////////////////////
  /**
   * Creates the panel around the given table instead of a default one.
   */
  // ////////////////////////////////////////////////////////////////////////////
  public BasicTablePanel(JTable table) {
    super();
    // Set before initialize so the scroll pane wraps this table and no default table is created.
    this.basicTable = table;
    initialize();
  }

  // ////////////////////////////////////////////////////////////////////////////
  /**
   * Creates the default table shown by this panel.
   */
  // ////////////////////////////////////////////////////////////////////////////
  public JTable createBasicTable() {
    return new BasicTable();
  }

  // ////////////////////////////////////////////////////////////////////////////
  /**
   * Return the BasicTableScrollPane property value.
   * 
   * @return JScrollPane
   */
  // ////////////////////////////////////////////////////////////////////////////
  public JScrollPane getBasicTableScrollPane() {
    if (ivjBasicTableScrollPane == null) {
      try {
        // Wraps whatever basicTable holds on the first call. A table set later directly on the
        // scroll pane is not tracked by the resize logic.
        ivjBasicTableScrollPane = new BasicTableScrollPane(basicTable);
        ivjBasicTableScrollPane.setName("BasicTableScrollPane");
      }
      catch (Throwable ivjExc) {
        // On failure the exception is printed and null is returned.
        handleException(ivjExc);
      }
    }
    return ivjBasicTableScrollPane;
  }

  // ////////////////////////////////////////////////////////////////////////////
  /**
   * Return the BasicTableTextField property value.
   * 
   * @return JMarginTextField
   */
  // ////////////////////////////////////////////////////////////////////////////
  private JMarginTextField getBasicTableTextField() {
    if (ivjBasicTableTextField == null) {
      try {
        ivjBasicTableTextField = new JMarginTextField();
        ivjBasicTableTextField.setName("BasicTableTextField");
        ivjBasicTableTextField.setBackground(WidgetConstantsI.NON_EDIT_COLOUR);
        ivjBasicTableTextField.setVisible(false);
        ivjBasicTableTextField.setBorder(BorderFactory.createEmptyBorder());
      }
      catch (Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjBasicTableTextField;
  }

  // ////////////////////////////////////////////////////////////////////////////
  /**
   * Get the table for this class.
   */
  // ////////////////////////////////////////////////////////////////////////////
  public JTable getTable() {
    return basicTable;
  }

  // ////////////////////////////////////////////////////////////////////////////
  /**
   * Getter method for the tableText field.
   */
  // ////////////////////////////////////////////////////////////////////////////
  public String getText() {
    return getBasicTableTextField().getText();
  }

  // ////////////////////////////////////////////////////////////////////////////
  /**
   * Prints an exception to stderr.
   * 
   * @param exception
   *          java.lang.Throwable
   */
  // ////////////////////////////////////////////////////////////////////////////
  private void handleException(Throwable exception) {
    System.err.println("--------- UNCAUGHT EXCEPTION ---------");
    exception.printStackTrace(System.err);
  }

  // ////////////////////////////////////////////////////////////////////////////
  /**
   * Initialize the BasicTablePanel.
   */
  // ////////////////////////////////////////////////////////////////////////////
  private void initialize() {
    try {
      setName("BasicTablePanel");
      // The title field takes row 0 and only its own height. The scroll pane in row 1 takes all
      // extra space.
      setLayout(new GridBagLayout());
      setSize(160, 120);

      GridBagConstraints constraintsBasicTableTextField = new GridBagConstraints();
      constraintsBasicTableTextField.gridx = 0;
      constraintsBasicTableTextField.gridy = 0;
      constraintsBasicTableTextField.fill = GridBagConstraints.HORIZONTAL;
      constraintsBasicTableTextField.insets = new Insets(0, 0, 4, 0);
      add(getBasicTableTextField(), constraintsBasicTableTextField);

      GridBagConstraints constraintsBasicTableScrollPane = new GridBagConstraints();
      constraintsBasicTableScrollPane.gridx = 0;
      constraintsBasicTableScrollPane.gridy = 1;
      constraintsBasicTableScrollPane.fill = GridBagConstraints.BOTH;
      constraintsBasicTableScrollPane.weightx = 1.0;
      constraintsBasicTableScrollPane.weighty = 1.0;
      add(getBasicTableScrollPane(), constraintsBasicTableScrollPane);

      // only use this when subclasses do not symantically decide what to do on a
      // table.
      if (basicTable == null) {
        setViewportView(createBasicTable());
      }
    }
    catch (Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  public static void main(String[] args) {
    try {
      JFrame frame = new JFrame();
      BasicTablePanel aBasicTablePanel = new BasicTablePanel();
      frame.setContentPane(aBasicTablePanel);
      frame.setSize(aBasicTablePanel.getSize());
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          System.exit(0);
        };
      });
      frame.show();
      Insets insets = frame.getInsets();
      // Grows the frame by its insets so the content area keeps the panel's 160x120 size.
      frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
      frame.setVisible(true);
    }
    catch (Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JPanel");
      exception.printStackTrace(System.out);
    }
  }

  // ////////////////////////////////////////////////////////////////////////////
  /**
   * This method will set the text on the static label over the table. A null or empty string argument will result in the label to be invisible when
   * redrawn/revalidated.
   * 
   * @param aString
   *          java.lang.String
   */
  // ////////////////////////////////////////////////////////////////////////////
  public void setText(String aString) {
    // Null or empty hides the field. The text is still set, and revalidate lets the layout release
    // or restore the field's row.
    if (aString != null && !("".equals(aString))) {
      getBasicTableTextField().setVisible(true);
    }
    else {
      getBasicTableTextField().setVisible(false);
    }
    getBasicTableTextField().setText(aString);
    revalidate();
  }

  // ////////////////////////////////////////////////////////////////////////////
  /**
   * Sets the table of this panel and shows it in the scroll pane.
   * 
   * @param table
   *          javax.swing.JTable
   */
  // ////////////////////////////////////////////////////////////////////////////
  public void setViewportView(JTable table) {
    // Replaces the panel's table reference as well. The scroll pane is created first if needed.
    this.basicTable = table;
    getBasicTableScrollPane().setViewportView(table);
    if (ivjBasicTableScrollPane instanceof BasicTableScrollPane) {
      ((BasicTableScrollPane) ivjBasicTableScrollPane).table = table;
    }
  }
}
