/*
 * Builds the debug port authentication panel: a single-selection table in a scroll pane, with a
 * row of edit and zeroize buttons and a refresh panel beneath it. Each child widget is created on
 * the first call to its getter and cached in a field, so later calls return the same instance.
 * initialize places the table in grid row 0 and the button row in grid row 1. A RuntimeException
 * while a widget is built is logged through Context instead of being thrown, and dispose drops
 * every cached reference.
 */
package com.jalnovel.optical.viking.debugportauthentication;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.tnui.app.Context;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Large GUI panel for Administration Debug Port Authentication view.
 * 
 */
@SuppressWarnings("serial")
class DebugPortView extends JPanel implements DebugPortResourceAdapter
{

  // ********************************************************************************
  // Private Members
  // ********************************************************************************

  private JScrollPane debugPortAuthSettingsScrollPane = null;

  private BasicTable debugPortAuthSettingsTable = null;

  private JPanel debugPortAuthSettingsButtonsPanel = null;

  private JRefreshPanel debugPortAuthSettingsUpdatePanel = null;

  private JButton debugPortAuthSettingseditButton = null;

  private JButton zeroizeButton = null;

  // ********************************************************************************
  // Methods
  // ********************************************************************************
  /**
   * 
   * Constructor.
   * 
   * @param controller the manager controlling this view.
   */
  DebugPortView(DebugPortController controller)
  {
    super();
    initialize();
  }

  /**
   * Common initializer for constructor.
   */
  private void initialize()
  {
    // Row 0 has weight 1.0 in both directions and fills BOTH, so the table takes all extra space
    // when the panel is resized.
    GridBagConstraints cTablePanel = new GridBagConstraints();
    GridBagConstraints cButtonsPanel = new GridBagConstraints();
    setName("DebugPortAuthenticationSettingsView");
    
    setLayout(new GridBagLayout());
    cTablePanel.gridx = 0;
    cTablePanel.gridy = 0;
    cTablePanel.gridwidth = 1;
    cTablePanel.gridheight = 1;
    cTablePanel.fill = GridBagConstraints.BOTH;
    cTablePanel.anchor = GridBagConstraints.NORTH;
    cTablePanel.weightx = 1.0;
    cTablePanel.weighty = 1.0;
    
    cTablePanel.insets = new Insets(14, 6, 0, 6);
    add(getScrollPane(), cTablePanel);
    // Row 1 has zero weight, so it keeps its preferred height and only stretches horizontally
    // under the table.
    cButtonsPanel.gridx = 0;
    cButtonsPanel.gridy = 1;
    cButtonsPanel.gridwidth = 1;
    cButtonsPanel.gridheight = 1;
    cButtonsPanel.fill = GridBagConstraints.HORIZONTAL;
    cButtonsPanel.anchor = GridBagConstraints.SOUTH;
    cButtonsPanel.weightx = 0.0;
    cButtonsPanel.weighty = 0.0;
    cButtonsPanel.insets = new Insets(12, 6, 12, 6);
    add(getButtonsPanel(), cButtonsPanel);
    
  }

  /**
   * This method initializes Buttons Panel
   * 
   * @return the Buttons Panel.
   */
  private JPanel getButtonsPanel()
  {
    // Built only once; a later call returns the cached panel, even one that was only partly filled
    // before an exception.
    if (debugPortAuthSettingsButtonsPanel == null)
    {
      try
      {
        GridBagLayout buttonsPanelLayout = new GridBagLayout();
        debugPortAuthSettingsButtonsPanel = new JPanel(buttonsPanelLayout);
        // The getter caches, so this is the same button added at the next add call, not a second
        // one.
        JButton editButton= getEditDebugPortButton();
        editButton.setVisible(true);
        GridBagConstraints buttonConstraints = new GridBagConstraints();
        // 17 is GridBagConstraints.WEST, which keeps the edit button at the left of its cell.
        buttonConstraints.anchor = 17;
        buttonConstraints.insets = new Insets(0, 0, 0, 0);
        buttonConstraints.gridx = 0;
        buttonConstraints.gridy = 0;
        debugPortAuthSettingsButtonsPanel.add(getEditDebugPortButton(),
                                               buttonConstraints);
        buttonConstraints = new GridBagConstraints();
        buttonConstraints.anchor = 17;
        buttonConstraints.insets = new Insets(0, 0, 0, 0);
        buttonConstraints.gridx = 1;
        buttonConstraints.gridy = 0;        
        debugPortAuthSettingsButtonsPanel.add(getZeroizeButton(), buttonConstraints);
        buttonConstraints = new GridBagConstraints();
        // 13 is GridBagConstraints.EAST; with weightx 1.0 this cell takes all leftover width,
        // which pushes the refresh panel to the right edge past the two buttons.
        buttonConstraints.anchor = 13;
        buttonConstraints.insets = new Insets(0, 4, 0, 0);
        buttonConstraints.gridx = 2;
        buttonConstraints.gridy = 0;
        buttonConstraints.weightx = 1.0;
        buttonConstraints.weighty = 1.0;
        debugPortAuthSettingsButtonsPanel.add(getUpdatePanel(), buttonConstraints);
        // The list holds the refresh panel's inner button rather than the panel itself, alongside
        // the edit and zeroize buttons.
        Component[] buttons = {getEditDebugPortButton(), getUpdatePanel().getButton(),
                                getZeroizeButton()};
        WidgetUtilities.matchWidth(buttons, 75, 21);
      }
      catch (RuntimeException exception)
      {
        // The exception is only logged, so the panel may be returned with some children missing,
        // or be null if construction failed before assignment.
        handleException(exception);
      }
    }
    // Returns null if the first creation threw before the field was set.
    return debugPortAuthSettingsButtonsPanel;
  }

  /**
   * This method initializes the scroll pane containing the table.
   * 
   * @return the scroll pane containing the table.
   */
  private JScrollPane getScrollPane()
  {
    if (debugPortAuthSettingsScrollPane == null)
    {
      try
      {
        // getTable is called here, so the table is created as a side effect of building the scroll
        // pane.
        debugPortAuthSettingsScrollPane = new JScrollPane(getTable());
        debugPortAuthSettingsScrollPane.setName("debugPortAuthSettingsScrollPane");
      }
      catch (RuntimeException exception)
      {
        handleException(exception);
      }
    }
    return debugPortAuthSettingsScrollPane;
  }

  /**
   * This method initializes the table.
   * 
   * @return the Table.
   */
  BasicTable getTable()
  {
    // Package-visible so other classes can reach the same cached table; single selection means at
    // most one row is selected at a time.
    if (debugPortAuthSettingsTable == null)
    {
      try
      {
        debugPortAuthSettingsTable = new BasicTable();
        debugPortAuthSettingsTable.setPreferredScrollableViewportSize(new Dimension(100,
                                                                                    100));
        debugPortAuthSettingsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
     }
      catch (RuntimeException exception)
      {
        handleException(exception);
      }
    }
    return debugPortAuthSettingsTable;
  }

  /**
   * Gets the debugDebugPortAuth Update Panel.
   * 
   * @return the debugDebugPortAuth update panel.
   */
  JRefreshPanel getUpdatePanel()
  {
    if (debugPortAuthSettingsUpdatePanel == null)
    {
      try
      {
        debugPortAuthSettingsUpdatePanel = new JRefreshPanel();
        debugPortAuthSettingsUpdatePanel.setName("UpdatePanel");
      }
      catch (RuntimeException exception)
      {
        handleException(exception);
      }
    }
    return debugPortAuthSettingsUpdatePanel;
  }

  /**
   * Get edit button.
   * 
   * @return the ED-SECU button.
   */
  JButton getEditDebugPortButton()
  {
    if (debugPortAuthSettingseditButton == null)
    {
      // Created disabled; nothing in this class enables it.
      debugPortAuthSettingseditButton = new JButton(bundle.getStringSafely("button.edit"));
      debugPortAuthSettingseditButton.setEnabled(false);
    }
    return debugPortAuthSettingseditButton;
  }

  /**
   * Get Zeroize button
   * 
   * @return the INIT-ZEROIZE button.
   */
  JButton getZeroizeButton()
  {
    if (zeroizeButton == null)
    {
      // The label is a fixed string, unlike the edit button, whose text comes from the bundle.
      zeroizeButton = new JButton("Zeroize");
      zeroizeButton.setEnabled(false);
    }
    return zeroizeButton;
  }

  /**
   * Handles any runtime exception.
   * 
   * @param exception the exception to be handled.
   */
  private void handleException(RuntimeException exception)
  {
    // Logging is the only handling, so callers must cope with a null widget.
    Context.logError(exception);
  }

  /**
   * nullifies pointers at dispose time.
   */
  void dispose()
  {
    // Only clears the references; the widgets stay added to this panel, and a later getter call
    // would build fresh, unattached widgets.
    debugPortAuthSettingsScrollPane = null;
    debugPortAuthSettingsTable = null;
    debugPortAuthSettingsButtonsPanel = null;
    debugPortAuthSettingsUpdatePanel = null;
    debugPortAuthSettingseditButton = null;
    zeroizeButton = null;
  }
}
