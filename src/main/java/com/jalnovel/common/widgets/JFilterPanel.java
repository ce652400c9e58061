/*
 * Builds a horizontal filter bar holding one label over one combo box for each given label text,
 * plus a Retrieve button. These sit in a grid panel that is either wrapped in a collapsible
 * BirdBeak or placed directly at the top. Each combo is named after its label text; the keyed
 * methods find their combo by that name, while the int-based ones use the array position. getData
 * and getSelectedFilter turn visible combos into label/value pairs, which getFilterText joins into
 * the text that Retrieve appends to the title.
 */
package com.jalnovel.common.widgets;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JFilterPanel
    extends JPanel {

  private static final long serialVersionUID = 1L;
  /**
   * labelArray, comboBoxArray and comboBoxPanelArray are parallel: index i holds the label, the
   * combo and its one-cell wrapper panel for the i-th label text.
   */
  protected JLabel[] labelArray;
  protected JComboBox[] comboBoxArray;
  protected JPanel[] comboBoxPanelArray;

  protected boolean enableBirdBeak = true;
  protected BirdBeak birdbeak;
  protected GridBagConstraints birdbeakC = new GridBagConstraints();
  protected JPanel subPanel;
  /**
   * Positions inside each pair built by getData: label text at 0, selected value at 1, pair length
   * 2.
   */
  private int LABEL_INDEX = 0, VALUE_INDEX = 1, MAX_SIZE = 2;
  protected GridBagConstraints btnC;
  protected JButton retrieveBtn;
  /**
   * Number of combos; it stays 0 when no labels are given, and then the arrays stay null.
   */
  protected int level;
  protected int changed;
  private String title = "Active Filter";
  private Object[][] selectedFilter;

  /**
   * Runs no init, so subPanel, the arrays and the button stay unset until a subclass calls init.
   */
  public JFilterPanel() {
  }

  public JFilterPanel(String newtitle, Object[] newLabels) {
    this(newtitle, newLabels, true);
  }

  public JFilterPanel(String newtitle, Object[] newLabels, boolean enableBirdbeak) {
    init(newtitle, newLabels, enableBirdbeak);
  }

  /**
   * Hook for subclasses to supply their own combo; the label is passed but unused here.
   */
  protected JComboBox createComboBox(JLabel label) {
    return new JComboBox();
  }

  protected void init(String newtitle, Object[] newLabels, boolean enableBirdbeak) {
    level = 0;
    changed = 0;
    title = newtitle;

    setLayout(new BorderLayout());
    subPanel = new JPanel(new GridBagLayout());

    // subPanel must exist before this call, since both branches add it.
    initializebirdBeak(title, enableBirdbeak);

    // With no labels the method returns before the button is made, so the button methods later
    // find null and do nothing.
    if (newLabels == null || newLabels.length == 0) {
      return;
    }
    level = newLabels.length;
    comboBoxArray = new JComboBox[level];
    comboBoxPanelArray = new JPanel[level];
    labelArray = new JLabel[level];
    changed = 0;

    for (int i = 0; i < level; i++) {
      labelArray[i] = new JLabel(newLabels[i].toString());
      JComboBox comboBox = createComboBox(labelArray[i]);
      // Keeps the combo's natural width but fixes its height at 21 pixels, matching the button.
      comboBox.setPreferredSize(new Dimension((int) comboBox.getPreferredSize().getWidth(), 21));
      comboBoxArray[i] = comboBox;
      // This name is the key that indexOf and the keyed methods match against.
      comboBoxArray[i].setName(newLabels[i].toString());
      comboBoxPanelArray[i] = new JPanel(new GridLayout(1, 1));
      comboBoxPanelArray[i].add(comboBoxArray[i]);
    }

    // Labels go in row 0 and combos in row 1; gridx stays RELATIVE, so each lands right of the
    // previous one in its row and column i lines up.
    for (int i = 0; i < level; i++) {
      GridBagConstraints gbC = compConstraints();
      gbC.gridy = 0;
      subPanel.add(labelArray[i], gbC);
      gbC.gridy = 1;
      if (i == 0) {
        // Only the first combo loses its left inset; its label keeps the 2-pixel inset.
        gbC.insets.left = 0;
      }
      subPanel.add(comboBoxPanelArray[i], gbC);
    }
    addRetrieveBtn();
  }

  protected void initializebirdBeak(String aTitle, boolean enable) {
    if (!enable) {
      this.add("North", subPanel);
      return;
    }
    // The BirdBeak takes subPanel as its content and shows it under the title.
    birdbeak = getbirdBeak();
    if (birdbeak != null && subPanel != null) {
      birdbeak.setComponent(subPanel);
      setBirdbeakTitle(aTitle);
      this.add("North", birdbeak);
    }
    enableBirdBeak = enable;
  }

  public boolean setBirdbeakTitle(String aTitle) {
    if (!enableBirdBeak || birdbeak == null) {
      return enableBirdBeak;
    }
    title = aTitle;
    birdbeak.setText(title);
    return enableBirdBeak;
  }

  /**
   * Builds from the stored title rather than the label text, so repeated Retrieve clicks replace
   * the suffix instead of stacking it: title "Test Filter" plus "Rate (STS1)" shows "Test
   * FilterRate (STS1)".
   */
  public boolean appendToBirdbeakTitle(String appendString) {
    if (!enableBirdBeak || birdbeak == null) {
      return enableBirdBeak;
    }
    StringBuffer currentTitle = new StringBuffer();
    currentTitle.append(title).append(appendString);
    birdbeak.setText(currentTitle.toString());
    return enableBirdBeak;
  }

  private BirdBeak getbirdBeak() {
    return new BirdBeak();
  }

  /**
   * Replaces the items of the combo at labelIndex and selects the first one when there are any;
   * indexes at or above level are ignored.
   */
  public void setValue(int labelIndex, Object[] value) {
    // The index is only checked against the upper bound; a negative index is not guarded.
    if (labelIndex < level) {
      if (comboBoxArray[labelIndex] != null) {
        comboBoxArray[labelIndex].setModel(new DefaultComboBoxModel(value));
      }
      if (comboBoxArray[labelIndex].getItemCount() > 0) {
        comboBoxArray[labelIndex].setSelectedIndex(0);
      }
    }
  }

  /**
   * Clearing the preferred size drops the fixed 21-pixel height so the combo sizes to its new
   * items; unlike the int overload, it does not call setSelectedIndex.
   */
  public void setValue(Object key, Object[] value) {
    for (int i = 0; i < comboBoxArray.length; i++) {
      if (comboBoxArray[i].getName().equals(key)) {
        if (comboBoxArray[i] != null) {
          comboBoxArray[i].setPreferredSize(null);
          comboBoxArray[i].setModel(new DefaultComboBoxModel(value));
        }
        break;
      }
    }
  }

  /**
   * Copies the items of the named combo into a new array; an unknown key gives an empty array.
   */
  public Object[] getList(Object key) {
    for (int i = 0; i < comboBoxArray.length; i++) {
      if (comboBoxArray[i].getName().equals(key)) {
        if (comboBoxArray[i] != null) {
          Object[] list = new Object[comboBoxArray[i].getItemCount()];
          for (int j = 0; j < list.length; j++) {
            list[j] = comboBoxArray[i].getItemAt(j);
          }
          return list;
        }
      }
    }
    return new Object[0];
  }

  /**
   * Returns null for an unknown key or when nothing is selected.
   */
  public Object getSelectedValue(Object key) {
    for (int i = 0; i < comboBoxArray.length; i++) {
      if (comboBoxArray[i].getName().equals(key)) {
        if (comboBoxArray[i] != null) {
          return comboBoxArray[i].getSelectedItem();
        }
      }
    }
    return null;
  }

  /**
   * Changes only the label text; the combo name, and so the key, stays as it was.
   */
  public void setLabel(Object key, Object text) {
    for (int i = 0; i < comboBoxArray.length; i++) {
      if (comboBoxArray[i].getName().equals(key)) {
        if (labelArray[i] != null) {
          labelArray[i].setText(text.toString());
        }
      }
    }
  }

  /**
   * Items are compared by toString, so an Integer 1 matches "1". With no match the first item is
   * chosen and an empty combo is left as it is; a null value changes nothing.
   */
  public void setSelection(Object key, Object value) {
    if (value == null) {
      return;
    }
    for (int i = 0; i < comboBoxArray.length; i++) {
      if (comboBoxArray[i].getName().equals(key)) {
        if (comboBoxArray[i] != null) {
          int items = comboBoxArray[i].getItemCount();
          boolean found = false;
          int j;
          for (j = 0; j < items; j++) {
            if (comboBoxArray[i].getItemAt(j).toString().equals(value.toString())) {
              found = true;
              break;
            }
          }
          if (found) {
            comboBoxArray[i].setSelectedIndex(j);
            return;
          }
          else {
            if (comboBoxArray[i].getItemCount() > 0) {
              comboBoxArray[i].setSelectedIndex(0);
              return;
            }
          }
        }
      }
    }
  }

  /**
   * One slot per level, filled by getData, so hidden combos leave null slots.
   */
  private void setSelectedFilter() {
    selectedFilter = new Object[level][];
    for (int i = 0; i < level; i++) {
      selectedFilter[i] = getData(i);
    }
  }

  /**
   * Rebuilt from the current selections on every call; the array returned is the shared field,
   * which the next call replaces.
   */
  public Object[][] getSelectedFilter() {
    setSelectedFilter();
    return selectedFilter;
  }

  public Object[] getData(Object key) {
    Object[] selecteddata = null;
    int index;
    if ( (index = indexOf(key.toString())) != -1) {
      selecteddata = getData(index);
    }
    return selecteddata;
  }

  /**
   * Gives {label text, toString of the selected item} for a visible combo, with "" when nothing is
   * selected; a hidden combo gives null.
   */
  protected Object[] getData(int index) {
    Object[] data = null;
    if ( (comboBoxArray[index] != null) && (comboBoxArray[index].isVisible())) {
      data = new Object[MAX_SIZE];
      data[LABEL_INDEX] = labelArray[index].getText();
      if (comboBoxArray[index].getSelectedItem() != null) {
        data[VALUE_INDEX] = comboBoxArray[index].getSelectedItem().toString();
      }
      else {
        data[VALUE_INDEX] = "";
      }
    }
    return data;
  }

  /**
   * Pair for the combo at index changed, which init sets to 0.
   */
  public Object[] getChanged() {
    return getData(changed);
  }

  public String getBirdbeakCaption() {
    return title + getFilterText();
  }

  /**
   * Skips null pairs and joins the rest as Label (value), adding " : " when the next slot is
   * non-null; Rate and Slot with STS1 and 1 selected give "Rate (STS1) : Slot (1)".
   */
  private String getFilterText() {
    String filterText = "";
    setSelectedFilter();
    if (selectedFilter != null) {
      for (int count = 0; count < selectedFilter.length; count++) {
        if ( (selectedFilter[count] == null) ||
            (selectedFilter[count][LABEL_INDEX] == null) ||
            (selectedFilter[count][VALUE_INDEX] == null)) {
          continue;
        }
        filterText += selectedFilter[count][LABEL_INDEX] + " (" +
            selectedFilter[count][VALUE_INDEX] + ")";
        if ( (count < selectedFilter.length - 1) && (selectedFilter[count + 1] != null)) {
          filterText += " : ";
        }
      }
    }
    return filterText;
  }

  /**
   * The button goes in row 1 after the last combo, anchored bottom right, keeping its own width
   * and a height of 21.
   */
  protected void addRetrieveBtn() {
    if (subPanel != null) {
      retrieveBtn = new JButton("Retrieve");
      retrieveBtn.addActionListener(RetrieveButtonListener);
      retrieveBtn.setPreferredSize(new Dimension(retrieveBtn.getPreferredSize().width, 21));
      btnC = compConstraints();
      btnC.gridy = 1;
      btnC.fill = GridBagConstraints.NONE;
      btnC.insets.right = 0;
      btnC.anchor = GridBagConstraints.SOUTHEAST;
      subPanel.add(retrieveBtn, btnC);
    }
  }

  /**
   * Field initializers run before the constructor body, so this listener already exists when init
   * calls addRetrieveBtn; it refreshes the title with the current selections.
   */
  protected ActionListener RetrieveButtonListener = new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      if (birdbeak != null) {
        appendToBirdbeakTitle(getFilterText());
      }
    }
  };

  /**
   * Does nothing when the panel has no button.
   */
  public void addButtonActionListener(ActionListener listener) {
    if (getRetrieveBtn() != null) {
      getRetrieveBtn().addActionListener(listener);
    }
  }

  public void removeButtonActionListener(ActionListener listener) {
    if (getRetrieveBtn() != null) {
      getRetrieveBtn().removeActionListener(listener);
    }
  }

  public void addComboboxActionListener(Object key, ActionListener listener) {
    int index = -1;
    if ( (index = indexOf(key.toString())) != -1) {
      // Removing first keeps a listener from being registered twice on the same combo.
      if (comboBoxArray[index].getActionListeners() != null) {
        comboBoxArray[index].removeActionListener(listener);
        comboBoxArray[index].addActionListener(listener);
      }
      else {
        comboBoxArray[index].addActionListener(listener);
      }
    }
  }

  public void addComboboxActionListeners(Object[] labels, ActionListener[] listeners) {
    // Nothing is attached unless both arrays have exactly level entries; null labels or listeners
    // and unknown labels are skipped.
    if (level != labels.length || level != listeners.length) {
      return;
    }

    for (int i = 0; i < level; i++) {
      if (listeners[i] != null && labels[i] != null) {
        int colIndex;
        if ( (colIndex = indexOf(labels[i].toString())) != -1) {
          // Each listener goes to the combo box of the label at its own index, in whatever order
          // the labels are given.
          comboBoxArray[colIndex].removeActionListener(listeners[i]);
          comboBoxArray[colIndex].addActionListener(listeners[i]);
        }
      }
    }
  }

  public void addActionListenerToAll(ActionListener listener) {
    for (int index = 0; index < level; index++) {
      if (listener != null) {
        // Remove then add, so a repeated call still leaves one registration per combo.
        comboBoxArray[index].removeActionListener(listener);
        comboBoxArray[index].addActionListener(listener);
      }
    }
  }

  public void removeComboBoxActionListener(Object key, ActionListener listener) {
    int index = -1;
    if ( (index = indexOf(key.toString())) != -1) {
      if (comboBoxArray[index].getActionListeners() != null) {
        comboBoxArray[index].removeActionListener(listener);
      }
    }
  }

  public void removeActionListenerFromAll(ActionListener listener) {
    for (int index = 0; index < level; index++) {
      comboBoxArray[index].removeActionListener(listener);
    }
  }

  public JButton getRetrieveBtn() {
    if (retrieveBtn != null) {
      return retrieveBtn;
    }
    return null;
  }

  public void close() {

  }

  public void dispose() {
    // Hides the grid of labels, combos and button; the outer panel stays.
    subPanel.setVisible(false);
  }

  /**
   * Sets the enabled state of every combo, every label and the button, without hiding anything as
   * setEnabled does.
   */
  public void setEnabledAll(boolean enabled) {
    for (int index = 0; index < level; index++) {
      comboBoxArray[index].setEnabled(enabled);
      labelArray[index].setEnabled(enabled);
    }
    setRetrievedBtnEnabled(enabled);
  }

  /**
   * An unknown key reports false.
   */
  public boolean isEnabled(Object key) {
    for (int i = 0; i < comboBoxArray.length; i++) {
      if (comboBoxArray[i].getName().equals(key)) {
        if (comboBoxArray[i] != null) {
          return comboBoxArray[i].isEnabled();
        }
      }
    }
    return false;
  }

  public void setEnabled(Object key, boolean enabled) {
    int index = -1;
    if ( (index = indexOf(key.toString())) != -1) {
      setEnabled(index, enabled);
    }
  }

  /**
   * Disabling here hides the combo and its label, and pins the wrapper to the combo's preferred
   * size so the column keeps its width; enabling clears that size. Hidden combos give null in
   * getData and drop out of the filter text.
   */
  protected void setEnabled(int index, boolean enabled) {
    if (index < level) {
      if ( (comboBoxArray[index] != null) && (labelArray[index] != null)) {
        if (enabled) {
          comboBoxPanelArray[index].setPreferredSize(null);
          comboBoxArray[index].setVisible(true);
        }
        else {
          comboBoxPanelArray[index].setPreferredSize(comboBoxArray[index].getPreferredSize());
          comboBoxArray[index].setVisible(false);
        }
        labelArray[index].setVisible(enabled);
      }
    }
  }

  /**
   * Greys the combo out but keeps it visible, so it still counts in getData; the wrapper is pinned
   * to the combo's size.
   */
  protected void setEnabledCombo(int index, boolean enabled) {
    if (index < level) {
      if ( (comboBoxArray[index] != null) && (labelArray[index] != null)) {
        comboBoxPanelArray[index].setPreferredSize(comboBoxArray[index].getPreferredSize());
        comboBoxArray[index].setEnabled(enabled);
      }
    }
  }

  public void setRetrievedBtnEnabled(boolean enabled) {
    JButton button = getRetrieveBtn();
    if (button != null) {
      button.setEnabled(enabled);
    }
  }

  /**
   * The preferred size is cleared first so the width is recomputed for the new text, then the
   * height is fixed at 21 again.
   */
  public void setButtonCaption(String text) {
    JButton button = getRetrieveBtn();
    if (button != null) {
      button.setText(text);
      button.setPreferredSize(null);
      button.setPreferredSize(new Dimension(button.getPreferredSize().width, 21));
    }
  }

  public void setButtonEnable(boolean enable) {
    JButton button = getRetrieveBtn();
    if (button != null) {
      button.setEnabled(enable);
    }
  }

  /**
   * Exact, case-sensitive match on the combo name; null text or no match returns -1.
   */
  public int indexOf(String text) {
    int index = -1;
    if (text == null) {
      return index;
    }
    for (int i = 0; i < level; i++) {
      if (comboBoxArray[i] != null) {
        if (comboBoxArray[i].getName().equals(text)) {
          return i;
        }
      }
    }
    return index;
  }

  /**
   * Fresh constraints on each call, so callers can change them without affecting each other:
   * 2-pixel insets on all sides, weightx 2, horizontal fill, west anchor.
   */
  protected GridBagConstraints compConstraints() {
    int width = 2;
    GridBagConstraints compGC = new GridBagConstraints();
    compGC.insets = new Insets(width, width, width, width);
    compGC.gridwidth = 1;
    compGC.gridheight = 1;
    compGC.anchor = GridBagConstraints.WEST;
    compGC.weightx = 2;
    compGC.weighty = 0;
    compGC.fill = GridBagConstraints.HORIZONTAL;
    return compGC;
  }

  public static void main(String args[]) {
    JFrame win = new JFrame();
    win.setSize(600, 500);

    Object[] text = new Object[] {
        "1", "2", "3", "4", "5"
    };
    Object[] text1 = new Object[] {
        "STS1", "STS3C", "STS12C", "STS24C", "STS48C", "VC3", "VC4", "VC4_4C", "VC4_8C", "VC4_16C"}
        ;

    String[] values = new String[] {
        "Rate", "Slot", "Port", "Channel"}
        ;
    JFilterPanel selector = new JFilterPanel("Test Filter", values);
    win.getContentPane().add(selector);
    selector.setValue(1, text);
    selector.setValue(2, text);
    selector.setValue(3, text);
    // With four labels level is 4, so this index fails the bound check in setValue and nothing
    // changes.
    selector.setValue(4, text);
    selector.setValue(0, text1);

    // Prints the name, which is the label text, of whichever combo fires.
    selector.addActionListenerToAll(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        System.out.println(((JComponent) e.getSource()).getName());
      }
    });
    win.setVisible(true);
  }
}
