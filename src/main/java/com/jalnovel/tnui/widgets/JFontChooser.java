/*
 * A modal font picker: the constructor builds the form, localises its text, sizes and centres the
 * dialog, then blocks in setVisible(true) until OK, Cancel or the close box disposes it. Callers
 * read the choice through the getters after the constructor returns, checking isOperationCancelled
 * first; the combo boxes and check boxes stay set after dispose, and only the buttons are
 * released.
 */
package com.jalnovel.tnui.widgets;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

//*********************************************
//* Class: JFontChooser  : This is the class
//*                        which displays the font
//*                        properties
//*********************************************
public class JFontChooser extends JDialog {
  private boolean cancelledOperation = false;
  private ActionListener actionOk;
  private ActionListener actionCancel;
  private JButton ok, cancel;
  private JCheckBox bold, italic;
  private JComboBox fontType, fontSize;
  private JLabel fontSizeLabel, fontTypeLabel;
  /**
   * Kept as strings because getFontSize casts the selected item to String.
   */
  private static final Object []DEFAULT_FONT_SIZES = {"6", "8", "10", "11", "12", "14", "16", "18", "20", "22", "24", "36"};

  //*********************************************
  //* Constructor : Takes a parent reference
  //*********************************************
  public JFontChooser(Frame parent, String fontTypeName, String fontSizeValue,
                      boolean boldSet, boolean italicSet) {
    super(parent, "", true);
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    GridBagLayout gridbag = new GridBagLayout();
    getContentPane().setLayout(gridbag);

    GridBagConstraints componentConstraints = new GridBagConstraints();

    componentConstraints.anchor = GridBagConstraints.EAST;
    componentConstraints.fill = GridBagConstraints.HORIZONTAL;
    componentConstraints.gridx = 1;
    componentConstraints.gridy = GridBagConstraints.RELATIVE;
    componentConstraints.gridwidth = 1;
    componentConstraints.gridheight = 1;

    fontTypeLabel = new JLabel();
    componentConstraints.insets = new Insets(10, 55, 0, 2);
    gridbag.setConstraints(fontTypeLabel, componentConstraints);
    getContentPane().add(fontTypeLabel);

    // Not editable, so setSelectedItem below leaves the selection unchanged when fontTypeName is
    // not among the toolkit's font names.
    fontType = new JComboBox(toolkit.getFontList());
    componentConstraints.gridx = 2;
    componentConstraints.anchor = GridBagConstraints.WEST;
    componentConstraints.insets = new Insets(10, 2, 0, 15);
    gridbag.setConstraints(fontType, componentConstraints);
    fontType.setSelectedItem(fontTypeName);
    getContentPane().add(fontType);

    fontSizeLabel = new JLabel();
    componentConstraints.gridx = 1;
    componentConstraints.anchor = GridBagConstraints.EAST;
    componentConstraints.insets = new Insets(10, 55, 0, 2);
    gridbag.setConstraints(fontSizeLabel, componentConstraints);
    getContentPane().add(fontSizeLabel);

    fontSize = new JComboBox(DEFAULT_FONT_SIZES);
    // Editable, so setSelectedItem keeps fontSizeValue even when it is not in DEFAULT_FONT_SIZES,
    // and the user may type any text.
    fontSize.setEditable(true);
    componentConstraints.gridx = 2;
    componentConstraints.anchor = GridBagConstraints.WEST;
    componentConstraints.insets = new Insets(10, 2, 0, 15);
    // fill stays NONE for every later component, so the size box, check boxes and buttons keep
    // their preferred widths.
    componentConstraints.fill = GridBagConstraints.NONE;
    gridbag.setConstraints(fontSize, componentConstraints);
    fontSize.setSelectedItem(fontSizeValue);
    getContentPane().add(fontSize);

    bold = new JCheckBox();
    componentConstraints.gridx = 2;
    componentConstraints.gridy = 3;
    componentConstraints.insets = new Insets(10, 2, 0, 15);
    componentConstraints.fill = GridBagConstraints.NONE;
    componentConstraints.anchor = GridBagConstraints.WEST;
    gridbag.setConstraints(bold, componentConstraints);
    bold.setSelected(boldSet);
    getContentPane().add(bold);

    italic = new JCheckBox();
    componentConstraints.gridx = 2;
    componentConstraints.gridy = 4;
    componentConstraints.insets = new Insets(10, 2, 10, 15);
    gridbag.setConstraints(italic, componentConstraints);
    italic.setSelected(italicSet);
    getContentPane().add(italic);

    ok = new JButton();
    ok.setEnabled(true);
    // OK only disposes, leaving cancelledOperation false.
    ok.addActionListener(actionOk = new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        dispose();
      }
    });
    componentConstraints.gridx = 1;
    componentConstraints.gridy = 5;
    componentConstraints.anchor = GridBagConstraints.EAST;
    componentConstraints.insets = new Insets(5, 15, 10, 2);
    gridbag.setConstraints(ok, componentConstraints);
    getContentPane().add(ok);

    cancel = new JButton();
    cancel.addActionListener(actionCancel = new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        cancelledOperation = true;
        dispose();
      }
    });
    componentConstraints.gridx = 2;
    componentConstraints.anchor = GridBagConstraints.WEST;
    componentConstraints.insets = new Insets(5, 2, 10, 15);
    gridbag.setConstraints(cancel, componentConstraints);
    getContentPane().add(cancel);

    // Must run after all labels, check boxes and buttons exist, since it sets text on each of
    // them.
    setLocale();

    // Needed so processWindowEvent below is called for window events even when no WindowListener
    // is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    pack();
    // The first pack sizes Cancel from its localised text; OK is then given the same preferred
    // size and the second pack lays out again, so both buttons match.
    ok.setPreferredSize(new Dimension(cancel.getSize().width,
                                      cancel.getSize().height));
    pack();

    // Centres on the parent: for a parent at x 100 and 800 wide, with a dialog 300 wide, x = 100 +
    // 400 - 150 = 350. The parent must be non-null and showing on screen for getLocationOnScreen.
    setLocation(parent.getLocationOnScreen().x + parent.getSize().width / 2 -
                getSize().width / 2,
                parent.getLocationOnScreen().y + parent.getSize().height / 2 -
                getSize().height / 2);
    setResizable(false);
    setVisible(true);
  }

  /**
   * Unhooks and drops both buttons; the selection components are left in place for the getters.
   */
  public void dispose()
  {
    ok.removeActionListener(actionOk);
    ok = null;
    cancel.removeActionListener(actionCancel);
    cancel = null;
    super.dispose();
  }

  public String getFontSize() {
    // When the user has typed into the size box this is that text, so it need not be one of the
    // listed sizes.
    return (String) fontSize.getSelectedItem();
  }

  public String getFontType() {
    return (String) fontType.getSelectedItem();
  }

  public boolean isBoldSelected() {
    return bold.isSelected();
  }

  public boolean isItalicSelected() {
    return italic.isSelected();
  }

  /**
   * True after Cancel or closing the window; false after OK.
   */
  public boolean isOperationCancelled() {
    return cancelledOperation;
  }

  //******************************************************
  //* Method : processWindowEvent
  //******************************************************
  protected void processWindowEvent(WindowEvent we) {
    // Only WINDOW_CLOSING is handled and super is not called, so WindowListeners added to this
    // dialog get no events; closing counts as a cancel.
    if (we.getID() == WindowEvent.WINDOW_CLOSING) {
      cancelledOperation = true;
      dispose();
    }
  }

  //******************************************************
  //* Method : setLocale
  //******************************************************
  public void setLocale() {
    // Loads the bundle for the default locale, and getString throws MissingResourceException for
    // any absent key. This no-argument method is separate from Component.setLocale(Locale).
    ResourceBundle resourceBundle = ResourceBundle.getBundle(
        "com.jalnovel.tnui.widgets.WidgetResources");
    setTitle(resourceBundle.getString("Font"));
    fontTypeLabel.setText(resourceBundle.getString("Font.type"));
    fontSizeLabel.setText(resourceBundle.getString("Font.size"));
    bold.setText(resourceBundle.getString("Font.bold"));
    italic.setText(resourceBundle.getString("Font.italic"));
    ok.setText(resourceBundle.getString("OK"));
    cancel.setText(resourceBundle.getString("Cancel"));
  }
};
