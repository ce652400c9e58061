/*
 * Builds a modal dialog for choosing a font family and a size. The family comes from the fonts
 * installed on the system; the size comes from a preset list or is typed in. The constructor lays
 * out two label/combo rows over OK and Cancel, preselects the values passed in, sets the localised
 * text, and centres the dialog on its parent. A caller shows the dialog, which blocks, then checks
 * isOperationCancelled before reading getFontType and getFontSize. Cancel and the window close box
 * set the cancelled flag; OK only closes the dialog.
 */
package com.jalnovel.tnui.comms.terminal.gui;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class JFontChooser extends JDialog {
  /**
   * Sizes are kept as Strings because getFontSize casts whatever is selected to String. Values
   * typed into the editable combo also come back as Strings.
   */
  private static final Object[] DEFAULT_FONT_SIZES = {
    "6", "8", "10", "11", "12", "14", "16", "18", "20", "22", "24", "36"
  };

  /**
   * Only Cancel and the window close box set this to true. OK leaves it false, which tells the
   * caller the selections are to be used.
   */
  private boolean cancelledOperation = false;

  private ActionListener actionOk, actionCancel;

  private JButton ok, cancel;

  private JComboBox fontType, fontSize;

  private JLabel fontSizeLabel, fontTypeLabel;

  public JFontChooser(Frame parent, String fontTypeName, String fontSizeValue) {
    // The third argument makes the dialog modal, so setVisible(true) does not return until the
    // dialog is disposed or hidden.
    super(parent, "", true);

    Toolkit.getDefaultToolkit();

    GridBagLayout gridbag = new GridBagLayout();
    getContentPane().setLayout(gridbag);

    // A single constraints object is reused for every component. This works because
    // GridBagLayout.setConstraints stores a copy, so later edits to c do not move components
    // already placed.
    GridBagConstraints c = new GridBagConstraints();

    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 1;
    // With gridx fixed and gridy RELATIVE, each component goes below whatever already occupies its
    // column. Labels in column 1 and combos in column 2 therefore pair up row by row.
    c.gridy = GridBagConstraints.RELATIVE;
    c.gridwidth = 1;
    c.gridheight = 1;

    fontTypeLabel = new JLabel();
    c.insets = new Insets(14, 45, 0, 2);
    gridbag.setConstraints(fontTypeLabel, c);
    getContentPane().add(fontTypeLabel);

    fontType =
        new JComboBox(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
    c.gridx = 2;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(10, 2, 0, 15);
    gridbag.setConstraints(fontType, c);
    // The family combo is not editable. If fontTypeName is not an installed family, this call is
    // ignored and the first family in the list stays selected.
    fontType.setSelectedItem(fontTypeName);

    getContentPane().add(fontType);

    fontSizeLabel = new JLabel();
    c.gridx = 1;
    c.anchor = GridBagConstraints.EAST;
    c.insets = new Insets(14, 45, 0, 2);
    gridbag.setConstraints(fontSizeLabel, c);
    getContentPane().add(fontSizeLabel);

    fontSize = new JComboBox(DEFAULT_FONT_SIZES);
    // Making the size combo editable lets setSelectedItem below accept a size missing from the
    // list, for example "13", and show it as entered.
    fontSize.setEditable(true);
    c.gridx = 2;
    c.anchor = GridBagConstraints.WEST;
    c.insets = new Insets(10, 2, 0, 15);
    // Fill is switched to NONE so the size combo keeps its own width instead of stretching to
    // match the family combo.
    c.fill = GridBagConstraints.NONE;
    gridbag.setConstraints(fontSize, c);
    fontSize.setSelectedItem(fontSizeValue);
    getContentPane().add(fontSize);

    ok = new JButton();
    ok.setEnabled(true);
    ok.addActionListener(actionOk = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent ae) {
        dispose();
      }
    });

    c.gridx = 1;
    // Row 5 puts the buttons below both label/combo rows. The Cancel button inherits this row
    // because c is not reset before it is placed.
    c.gridy = 5;
    c.anchor = GridBagConstraints.CENTER;
    c.insets = new Insets(10, 25, 10, 2);
    gridbag.setConstraints(ok, c);
    getContentPane().add(ok);

    cancel = new JButton();
    cancel.addActionListener(actionCancel = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent ae) {
        cancelledOperation = true;
        dispose();
      }
    });

    c.gridx = 2;
    c.anchor = GridBagConstraints.CENTER;
    c.insets = new Insets(10, 2, 10, 25);
    gridbag.setConstraints(cancel, c);
    getContentPane().add(cancel);

    // Closing through the title bar counts as cancelling. JDialog's default close action hides the
    // window, which releases the modal wait.
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent event) {
        cancelledOperation = true;
      }
    });

    // setLocale must run after all four labelled components exist, because it sets their text.
    // Calling it earlier would fail on a null field.
    setLocale();

    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    // The first pack gives Cancel a real size from its localised text. OK then copies that size,
    // and the second pack lays out again so both buttons match.
    pack();
    ok.setPreferredSize(new Dimension(cancel.getSize().width, cancel.getSize().height));
    pack();
    // Centres the dialog on the parent. For example, a parent at x 100 and 800 wide, with a dialog
    // 300 wide, gives 100 + 400 − 150 = 350. The parent must be non-null and showing, because
    // getLocationOnScreen requires it.
    setLocation(parent.getLocationOnScreen().x + parent.getSize().width / 2 - getSize().width / 2,
        parent.getLocationOnScreen().y + parent.getSize().height / 2 - getSize().height / 2);
    setResizable(false);
  }

  @Override
  public void dispose() {
    if (ok != null) {
      ok.removeActionListener(actionOk);
      ok = null;
    }
    if (cancel != null) {
      cancel.removeActionListener(actionCancel);
      cancel = null;
    }

    super.dispose();
  }

  /**
   * Returns the selected or typed size as text, or null if nothing is selected. Nothing here
   * checks that the text is a number.
   */
  public String getFontSize() {
    return (String) fontSize.getSelectedItem();
  }

  public String getFontType() {
    return (String) fontType.getSelectedItem();
  }

  public boolean isOperationCancelled() {
    return cancelledOperation;
  }

  /**
   * Reads the default-locale widget bundle. A missing key throws MissingResourceException and
   * stops construction.
   */
  public void setLocale() {
    ResourceBundle resourceBundle = ResourceBundle.getBundle("com.jalnovel.tnui.widgets.WidgetResources");

    setTitle(resourceBundle.getString("Font"));

    fontTypeLabel.setText(resourceBundle.getString("Font.type"));
    fontSizeLabel.setText(resourceBundle.getString("Font.size"));

    ok.setText(resourceBundle.getString("OK"));
    cancel.setText(resourceBundle.getString("Cancel"));
  }
}
