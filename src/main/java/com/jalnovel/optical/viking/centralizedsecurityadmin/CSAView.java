/*
 * Builds a Swing panel that shows authentication and accounting settings, a server table, a proxy
 * server table and a RadiusGateway extra-info choice, with a shelf selector above them and a
 * refresh panel below. Each widget comes from a lazy getter that creates it on the first call, so
 * the container getters that add children also create those children, and the constructor's call
 * to initialize builds the whole tree in one pass. The view holds no logic of its own. The
 * controller passed to the constructor supplies the session for the shelf selector, and the
 * package-visible add/remove methods attach listeners to the buttons, radio buttons, combo box,
 * table selections, refresh panel and shelf selector. The read-only text fields, the table models
 * and the refresh time are exposed to the package so their values can be filled in, and dispose
 * clears the help IDs and empties both table models.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionListener;

/**
 * Every child widget lives in a field that starts null and is filled by its getter. Code should
 * reach widgets through the getters rather than the fields, except where the layout has already
 * run, as in groupRadioButton.
 */
class CSAView extends JPanel implements CSAResourceAdapter, WidgetConstantsI {
  private JPanel ivjAuthenticationPanel = null;

  private JPanel ivjSettingsPanel = null;

  private JLabel ivjAuthenticationStatusLabel = null;

  private JMarginTextField ivjAuthenticationStatusTextField = null;

  private JLabel ivjAlternateLabel = null;

  private JMarginTextField ivjAlternateTextField = null;

  private JLabel ivjQuerymodeLabel = null;

  private JMarginTextField ivjQuerymodeTextField = null;

  private JPanel ivjAcctSettingsPanel = null;

  private JLabel ivjAccountingStatusLabel = null;

  private JRadioButton ivjAccountingEnableRadioButton = null;

  private JRadioButton ivjAccountingDisableRadioButton = null;

  /**
   * Unlike the other fields, this one is created with the object rather than lazily. It joins the
   * two accounting radio buttons so that selecting one clears the other. Nothing in this view
   * selects either button, so both start unselected.
   */
  private ButtonGroup group = new ButtonGroup();

  private JPanel ivjSettingsButtonsPanel = null;

  private JButton ivjAuthEditButton = null;

  private JButton ivjSharedSecretButton = null;

  private JScrollPane ivjServerTableScrollPane = null;

  private BasicTable ivjServerTable = null;

  private JPanel ivjServerButtonsPanel = null;

  private JButton ivjServerEditButton = null;

  private JPanel ivjUpdatePanel = null;

  private JRefreshPanel ivjRefreshPanel = null;

  /**
   * Created by getServerTableModel and handed to the server table. dispose empties its rows and
   * then sets the field back to null.
   */
  private CSAServerTableModel serverTableModel = null;

  /**
   * Built on the first call to getShelfSelectorPanel, which reads the session from controller, so
   * controller must already be set.
   */
  protected ShelfSelectorPanel shelfIdPanel;

  // RadiusGateway extra info
  private JPanel ivjRadiusGatewaySettingsLeftPanel = null;

  private JLabel ivjRadiusGatewayStatusLabel = null;

  private JMarginTextField ivjRadiusGatewayStatusTextField = null;

  private JPanel ivjRadiusGatewaySettingsRightPanel = null;

  private JLabel ivjRadiusGatewayExtraInfoLabel = null;

  private JComboBox ivjRadiusGatewayExtraInfoComboBox = null;

  private JScrollPane ivjProxyServerTableScrollPane = null;

  private BasicTable ivjProxyServerTable = null;

  private JPanel ivjProxyServerButtonsPanel = null;

  private JButton ivjProxyServerEditButton = null;

  /**
   * Created by getProxyServerTableModel and handed to the proxy server table. dispose empties and
   * drops it the same way as serverTableModel.
   */
  private CSAProxyServerTableModel proxyServerTableModel = null;

  /**
   * Assigned before initialize runs, because building the shelf selector during layout reads the
   * session from it.
   */
  private CSAController controller;

  CSAView(CSAController controller) {
    // This must come before initialize, since getShelfSelectorPanel, reached through initialize,
    // calls controller.getSession().
    this.controller = controller;
    initialize();
    // Runs after initialize because it reads the two radio button fields directly. Those fields
    // are only non-null once getAcctSettingsPanel has created them during layout.
    groupRadioButton();
  }

  // define shelf selector filter
  protected class ShelfSelectorFilter implements ShelfSelectorFilterI {
    /**
     * Accepts every shelf, so the filter hides no shelf from the selector.
     */
    public boolean includeShelf(MemberShelf shelf) {
      return true;
    }
  }

  // ==========================================>
  // >>Listeners Related

  void addRefreshButtonListener(ActionListener l) {
    // The listener goes on the refresh panel itself. The getter creates that panel on demand if
    // layout has not built it yet.
    getRefreshPanel().addActionListener(l);
  }

  void addSharedSecretButtonListener(ActionListener l) {
    getSharedSecretButton().addActionListener(l);
  }

  // <<Listeners Related
  // ==========================================<

  public void dispose() {
    // Hands HelpSystem a null ID for this panel, in place of the fixed ID that setHelpIDs applied.
    HelpSystem.setHelpIDForAll(this, null);

    if (serverTableModel != null) {
      // Rows are emptied before the reference is dropped, so a table still attached to this model
      // shows no stale rows. The null checks make a second call to dispose do nothing.
      serverTableModel.setRowData(null);
      serverTableModel = null;
    }
    if (proxyServerTableModel != null) {
      proxyServerTableModel.setRowData(null);
      proxyServerTableModel = null;
    }
  }

  void addServerTableSelectionListener(ListSelectionListener l) {
    // The listener is attached to the selection model, so it hears row selection changes, not
    // changes to the table data.
    getServerTable().getSelectionModel().addListSelectionListener(l);
  }

  void addProxyServerTableSelectionListener(ListSelectionListener l) {
    getProxyServerTable().getSelectionModel().addListSelectionListener(l);
  }

  /**
   * RadiusGateway extra info.
   */
  void addRadiusGatewayExtraInfoComboBoxListener(ActionListener l) {
    // A JComboBox fires action events when its selection is set, whether the user picks an item or
    // code calls setSelectedItem.
    getRadiusGatewayExtraInfoComboBox().addActionListener(l);
  }

  void addShelfSelectorListener(CSAController.ShelfSelectorListener l) {
    // The listener is attached to the inner shelf selector, not to the panel that wraps it.
    getShelfSelectorPanel().getShelfSelector().addListener(l);
  }

  JButton getSharedSecretButton() {
    // This is the pattern shared by the lazy getters in this class. The widget is created on the
    // first call and cached. A RuntimeException during creation is printed by handleException and
    // swallowed, so the getter returns null if construction failed, or a partly configured widget
    // if a later step failed. A field that is still null is tried again on the next call.
    if (ivjSharedSecretButton == null) {
      try {
        ivjSharedSecretButton =
            new JButton(CSAResourceBundle.getStringSafely("SHARED_SECRET_BUTTON_LABEL"));
        // setName gives the component a name that is not displayed.
        ivjSharedSecretButton.setName("SetServerSharedSecret");
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjSharedSecretButton;
  }

  private JLabel getAlternateLabel() {
    if (ivjAlternateLabel == null) {
      try {
        ivjAlternateLabel = new JLabel(CSAResourceBundle.getStringSafely("ALTERNATE_LABEL"));
        ivjAlternateLabel.setName("AlternateLabel");
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAlternateLabel;
  }

  JMarginTextField getAlternateTextField() {
    if (ivjAlternateTextField == null) {
      try {
        // Eighteen columns sets the preferred width. setEditable(false) keeps the user from
        // typing, so the text is only set through this package-visible getter.
        ivjAlternateTextField = new JMarginTextField(18);
        ivjAlternateTextField.setName("AlternateTextField");
        ivjAlternateTextField.setEditable(false);

      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAlternateTextField;
  }

  private JLabel getQuerymodeLabel() {
    if (ivjQuerymodeLabel == null) {
      try {
        ivjQuerymodeLabel = new JLabel(CSAResourceBundle.getStringSafely("QUERYMODE_LABLE"));
        ivjQuerymodeLabel.setName("QueryModeLabel");
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjQuerymodeLabel;
  }

  JMarginTextField getQuerymodeTextField() {
    if (ivjQuerymodeTextField == null) {
      try {
        ivjQuerymodeTextField = new JMarginTextField(18);
        ivjQuerymodeTextField.setName("QueryModeTextField");
        // Read-only like the other status fields, so its value only changes through code that
        // holds this getter's result.
        ivjQuerymodeTextField.setEditable(false);

      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjQuerymodeTextField;
  }

  private JPanel getServerButtonsPanel() {
    if (ivjServerButtonsPanel == null) {
      try {
        // Left-aligned flow with a 4-pixel horizontal gap and no vertical gap, holding only the
        // server edit button.
        ivjServerButtonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        ivjServerButtonsPanel.setName("RadiusButtonsPanel");
        ivjServerButtonsPanel.add(getServerEditButton());
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjServerButtonsPanel;
  }

  private JPanel getProxyServerButtonsPanel() {
    if (ivjProxyServerButtonsPanel == null) {
      try {
        // Same layout as the server buttons panel, holding only the proxy server edit button.
        ivjProxyServerButtonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        ivjProxyServerButtonsPanel.setName("RadiusProxyButtonsPanel");
        ivjProxyServerButtonsPanel.add(getProxyServerEditButton());
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjProxyServerButtonsPanel;
  }

  JButton getServerEditButton() {
    if (ivjServerEditButton == null) {
      try {
        // Both edit buttons use the EDIT_LABEL text, and only their component names tell them
        // apart.
        ivjServerEditButton = new JButton(CSAResourceBundle.getStringSafely("EDIT_LABEL"));
        ivjServerEditButton.setName("RadiusEditButton");
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjServerEditButton;
  }

  JButton getProxyServerEditButton() {
    if (ivjProxyServerEditButton == null) {
      try {
        ivjProxyServerEditButton = new JButton(CSAResourceBundle.getStringSafely("EDIT_LABEL"));
        ivjProxyServerEditButton.setName("RadiusProxyEditButton");
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjProxyServerEditButton;
  }

  private JPanel getAuthenticationPanel() {
    // Stacks eight rows in one GridBag column: the settings fields, the settings buttons, the
    // accounting radio buttons, the server table, its edit button, the RadiusGateway extra-info
    // row, the proxy server table and its edit button.
    if (ivjAuthenticationPanel == null) {
      try {
        ivjAuthenticationPanel = new JPanel();
        ivjAuthenticationPanel.setName("RadiusPanel");
        ivjAuthenticationPanel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints cAuthSettingsPanel = new java.awt.GridBagConstraints();
        cAuthSettingsPanel.gridx = 0;
        cAuthSettingsPanel.gridy = 0;
        cAuthSettingsPanel.anchor = GridBagConstraints.WEST;
        // Insets are top, left, bottom, right: 14 pixels above the settings fields and 6 on each
        // side.
        cAuthSettingsPanel.insets = new Insets(14, 6, 0, 6);
        ivjAuthenticationPanel.add(getSettingsPanel(), cAuthSettingsPanel);

        java.awt.GridBagConstraints cAuthButtonsPanel = new java.awt.GridBagConstraints();
        cAuthButtonsPanel.gridx = 0;
        cAuthButtonsPanel.gridy = 1;
        cAuthButtonsPanel.anchor = GridBagConstraints.WEST;
        cAuthButtonsPanel.insets = new Insets(12, 2, 0, 2);
        // This call to getAuthenticationPanel returns the panel being built, because the field was
        // assigned earlier in the method. It does not start a second panel.
        getAuthenticationPanel().add(getSettingsButtonsPanel(), cAuthButtonsPanel);

        java.awt.GridBagConstraints cAcctSettinsPanel = new java.awt.GridBagConstraints();
        cAcctSettinsPanel.gridx = 0;
        cAcctSettinsPanel.gridy = 2;
        cAcctSettinsPanel.anchor = GridBagConstraints.WEST;
        // The 20-pixel top and bottom insets set the accounting row apart from the settings
        // buttons above and the server table below.
        cAcctSettinsPanel.insets = new Insets(20, 2, 20, 2);
        getAuthenticationPanel().add(getAcctSettingsPanel(), cAcctSettinsPanel);

        java.awt.GridBagConstraints cServerScrollPane = new java.awt.GridBagConstraints();
        cServerScrollPane.gridx = 0;
        cServerScrollPane.gridy = 3;
        // The scroll pane fills the column's width. The column itself grows with the panel because
        // rows 4, 5 and 7 give it weightx 1.0.
        cServerScrollPane.fill = GridBagConstraints.HORIZONTAL;
        cServerScrollPane.insets = new java.awt.Insets(0, 6, 0, 6);
        getAuthenticationPanel().add(getServerTableScrollPane(), cServerScrollPane);

        java.awt.GridBagConstraints cServerButtons = new java.awt.GridBagConstraints();
        cServerButtons.gridx = 0;
        cServerButtons.gridy = 4;
        cServerButtons.weightx = 1.0;
        // Rows 4, 5 and 7 each have weighty 1.0, so extra height is split among those three rows.
        // The NORTHWEST anchor keeps these buttons at the top of their share.
        cServerButtons.weighty = 1.0;
        cServerButtons.anchor = GridBagConstraints.NORTHWEST;
        cServerButtons.insets = new Insets(12, 2, 20, 2);
        getAuthenticationPanel().add(getServerButtonsPanel(), cServerButtons);

        // RadiusGateway extra info
        java.awt.GridBagConstraints cRadiusGatewaySettingsRightPanel =
            new java.awt.GridBagConstraints();
        cRadiusGatewaySettingsRightPanel.gridx = 0;
        cRadiusGatewaySettingsRightPanel.gridy = 5;
        // An EAST anchor with NONE fill pushes the extra-info label and combo box to the right
        // edge of the column, unlike the rows anchored to the left.
        cRadiusGatewaySettingsRightPanel.anchor = GridBagConstraints.EAST;
        cRadiusGatewaySettingsRightPanel.fill = GridBagConstraints.NONE;
        cRadiusGatewaySettingsRightPanel.weightx = 1.0;
        cRadiusGatewaySettingsRightPanel.weighty = 1.0;
        cRadiusGatewaySettingsRightPanel.insets = new Insets(0, 6, 14, 6);
        getAuthenticationPanel().add(
            getRadiusGatewaySettingsRightPanel(), cRadiusGatewaySettingsRightPanel);

        java.awt.GridBagConstraints cProxyServerScrollPane = new java.awt.GridBagConstraints();
        cProxyServerScrollPane.gridx = 0;
        cProxyServerScrollPane.gridy = 6;
        cProxyServerScrollPane.fill = GridBagConstraints.HORIZONTAL;
        cProxyServerScrollPane.insets = new java.awt.Insets(0, 6, 0, 6);
        getAuthenticationPanel().add(getProxyServerTableScrollPane(), cProxyServerScrollPane);

        java.awt.GridBagConstraints cProxyServerButtons = new java.awt.GridBagConstraints();
        cProxyServerButtons.gridx = 0;
        cProxyServerButtons.gridy = 7;
        cProxyServerButtons.weightx = 1.0;
        cProxyServerButtons.weighty = 1.0;
        cProxyServerButtons.anchor = GridBagConstraints.NORTHWEST;
        // No bottom inset here, whereas the server buttons row above has 20 pixels.
        cProxyServerButtons.insets = new Insets(12, 2, 0, 2);
        getAuthenticationPanel().add(getProxyServerButtonsPanel(), cProxyServerButtons);

        // All four buttons go into one call to WidgetUtilities.matchBothWidth with 75 and 21, so
        // any change to the button set should keep them in this single array.
        Component[] matchedButtons = new Component[] {this.getAuthEditButton(),
            this.getServerEditButton(), this.getSharedSecretButton(),
            this.getProxyServerEditButton()};
        WidgetUtilities.matchBothWidth(matchedButtons, 75, 21);
      } catch (java.lang.RuntimeException ivjExc) {
        // An exception anywhere in this block skips the rows after it. The field already holds the
        // panel, so later calls return the partial panel and do not retry.
        handleException(ivjExc);
      }
    }

    return ivjAuthenticationPanel;
  }

  private JLabel getAuthenticationStatusLabel() {
    if (ivjAuthenticationStatusLabel == null) {
      try {
        ivjAuthenticationStatusLabel =
            new JLabel(CSAResourceBundle.getStringSafely("AUTHEN_MODE_LABEL"));
        ivjAuthenticationStatusLabel.setName("AuthenticationStatusLabel");
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAuthenticationStatusLabel;
  }

  private JLabel getAccountingStatusLabel() {
    if (ivjAccountingStatusLabel == null) {
      try {
        ivjAccountingStatusLabel =
            new JLabel(CSAResourceBundle.getStringSafely("ACCT_MODE_LABEL"));
        ivjAccountingStatusLabel.setName("AccountingStatusLabel");
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAccountingStatusLabel;
  }

  JRadioButton getAccountingEnableRadioButton() {
    if (ivjAccountingEnableRadioButton == null) {
      try {
        ivjAccountingEnableRadioButton =
            new JRadioButton(CSAResourceBundle.getStringSafely("ACCT_ENABLE"));
        ivjAccountingEnableRadioButton.setName("AcctEnableRadioButton");
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAccountingEnableRadioButton;
  }

  JRadioButton getAccountingDisableRadioButton() {
    if (ivjAccountingDisableRadioButton == null) {
      try {
        ivjAccountingDisableRadioButton =
            new JRadioButton(CSAResourceBundle.getStringSafely("ACCT_DISABLE"));
        ivjAccountingDisableRadioButton.setName("AcctEnableRadioButton");
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAccountingDisableRadioButton;
  }
  /**
   * Return the AuthenticationStatusTextField property value.
   * 
   * @return com.jalnovel.common.widgets.entry.JMarginTextField
   */
  JMarginTextField getAuthenticationStatusTextField() {
    if (ivjAuthenticationStatusTextField == null) {
      try {
        // Read-only and 18 columns wide. getSettingsPanel later passes it to matchBothWidth
        // together with the alternate field.
        ivjAuthenticationStatusTextField = new JMarginTextField(18);
        ivjAuthenticationStatusTextField.setName("AuthenticationStatusTextField");
        ivjAuthenticationStatusTextField.setEditable(false);
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAuthenticationStatusTextField;
  }

  /** RadiusGateway extra info. */
  private JLabel getRadiusGatewayExtraInfoLabel() {
    if (ivjRadiusGatewayExtraInfoLabel == null) {
      try {
        // Label for the RadiusGateway extra-info combo box, shown to its left in the same row.
        ivjRadiusGatewayExtraInfoLabel = new JLabel(CSAResourceBundle.getStringSafely("EXINFO_LABEL"));
        ivjRadiusGatewayExtraInfoLabel.setName("RadiusGatewayExtraInfoLabel");
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjRadiusGatewayExtraInfoLabel;
  }

  JComboBox getRadiusGatewayExtraInfoComboBox() {
    if (ivjRadiusGatewayExtraInfoComboBox == null) {
      try {
        ivjRadiusGatewayExtraInfoComboBox = new JComboBox();
        ivjRadiusGatewayExtraInfoComboBox.setName("RadiusGatewayExtraInfoComboBox");
        // Items come from the resource keys N and Y in that order. The selection is then set by
        // value to the same N lookup, so the N entry starts selected.
        ivjRadiusGatewayExtraInfoComboBox.addItem(CSAResourceBundle.getStringSafely("N"));
        ivjRadiusGatewayExtraInfoComboBox.addItem(CSAResourceBundle.getStringSafely("Y"));
        ivjRadiusGatewayExtraInfoComboBox.setSelectedItem(CSAResourceBundle.getStringSafely("N"));
        // With only two items, a maximum row count of 2 lets the popup show both without a
        // scrollbar.
        ivjRadiusGatewayExtraInfoComboBox.setMaximumRowCount(2);
        // Fixed preferred size of 60 by 21 pixels, so the combo box does not size itself to its
        // item text.
        ivjRadiusGatewayExtraInfoComboBox.setPreferredSize(new java.awt.Dimension(60, 21));
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjRadiusGatewayExtraInfoComboBox;
  }

  /**
   * Return the RefreshPanel property value.
   * 
   * @return com.jalnovel.common.widgets.JRefreshPanel
   */
  JRefreshPanel getRefreshPanel() {
    if (ivjRefreshPanel == null) {
      try {
        // The refresh panel carries both the refresh action listeners and the displayed refresh
        // date set by updateRefreshTime.
        ivjRefreshPanel = new JRefreshPanel();
        ivjRefreshPanel.setName("RefreshPanel");
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjRefreshPanel;
  }

  /**
   * Return the UpdatePanel property value.
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getUpdatePanel() {
    if (ivjUpdatePanel == null) {
      try {
        // Right-aligned flow with no gaps, holding only the refresh panel, so the panel sits at
        // the right edge of its row.
        ivjUpdatePanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
        ivjUpdatePanel.setName("UpdatePanel");
        ivjUpdatePanel.add(getRefreshPanel());
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjUpdatePanel;
  }

  ShelfSelectorPanel getShelfSelectorPanel() {
    if (shelfIdPanel == null) {
      // Unlike the other getters, this one has no try/catch. A failure here, such as a session
      // that is not a Viking (ClassCastException) or a null controller, propagates to the caller,
      // and during construction initialize prints it.
      shelfIdPanel =
          new ShelfSelectorPanel((Viking) controller.getSession(), new ShelfSelectorFilter(),
              ShelfSelectorPanel.LabelLocation.LEFT);
      // All-shelves support is turned off and mismatched-release support turned on before
      // registerChanges is called, so the registration happens with both settings in place.
      shelfIdPanel.getShelfSelector().setSupportsAllShelves(false);
      shelfIdPanel.getShelfSelector().setSupportMismatchedReleases(true);
      shelfIdPanel.getShelfSelector().registerChanges();
    }

    return shelfIdPanel;
  }

  /**
   * Lays out the shelf selector, the authentication panel and the update panel.
   */
  private void initialize() {
    // Any RuntimeException in this block skips the rows not yet added. setHelpIDs still runs
    // because it sits outside the try.
    try {
      setName("CSAView");
      setLayout(new java.awt.GridBagLayout());

      java.awt.GridBagConstraints shelfSelectorPanel = new java.awt.GridBagConstraints();

      shelfSelectorPanel.gridx = 0;
      shelfSelectorPanel.gridy = 0;
      shelfSelectorPanel.anchor = java.awt.GridBagConstraints.NORTH;
      shelfSelectorPanel.fill = GridBagConstraints.HORIZONTAL;
      shelfSelectorPanel.weightx = 1.0f;
      // Rows 0 and 1 both take weighty 1.0, so extra height is split between the shelf selector
      // and the authentication panel. The NORTH anchor holds each at the top of its share.
      shelfSelectorPanel.weighty = 1.0f;
      add(getShelfSelectorPanel(), shelfSelectorPanel);

      java.awt.GridBagConstraints constraintsAuthPanel = new java.awt.GridBagConstraints();
      constraintsAuthPanel.gridx = 0;
      constraintsAuthPanel.gridy = 1;
      constraintsAuthPanel.anchor = GridBagConstraints.NORTH;
      constraintsAuthPanel.fill = GridBagConstraints.HORIZONTAL;
      constraintsAuthPanel.weightx = 1.0f;
      constraintsAuthPanel.weighty = 1.0f;
      add(getAuthenticationPanel(), constraintsAuthPanel);

      java.awt.GridBagConstraints constraintsUpdatePanel = new java.awt.GridBagConstraints();
      constraintsUpdatePanel.gridx = 0;
      constraintsUpdatePanel.gridy = 2;
      // The update panel takes no weight, so it keeps its preferred size and sits at the bottom
      // right with 12 pixels beneath it.
      constraintsUpdatePanel.anchor = GridBagConstraints.SOUTHEAST;
      constraintsUpdatePanel.insets = new java.awt.Insets(0, 6, 12, 6);
      add(getUpdatePanel(), constraintsUpdatePanel);

    } catch (java.lang.RuntimeException ivjExc) {
      handleException(ivjExc);
    }
    // SET RADIUS HELP IDs
    setHelpIDs();
  }

  // ==========================================>
  // >>Initialization Related
  private void groupRadioButton() {
    // Relies on initialize having created both buttons through getAcctSettingsPanel, since the
    // fields are read directly instead of through the getters.
    group.add(ivjAccountingEnableRadioButton);
    group.add(ivjAccountingDisableRadioButton);
  }

  // <<Initialization Related
  // ==========================================<

  // ==========================================>
  // >>Listeners Related
  void removeSettingsEditButtonListener(ActionListener l) {
    // Each remove method takes the same listener instance that was passed to the matching add
    // method.
    getAuthEditButton().removeActionListener(l);
  }

  void removeServerEditButtonListener(ActionListener l) {
    getServerEditButton().removeActionListener(l);
  }

  void removeRefreshButtonListener(ActionListener l) {
    getRefreshPanel().removeActionListener(l);
  }

  // <<Listeners Related
  // ==========================================<

  private void handleException(java.lang.RuntimeException exception) {
    // Prints the stack trace to standard error and returns. The caller then carries on with
    // whatever the field holds, which may be null.
    exception.printStackTrace(System.err);
  }

  // ==========================================>
  // >>Listeners Related
  void removeSharedSecretButtonListener(ActionListener l) {
    getSharedSecretButton().removeActionListener(l);
  }

  void removeServerTableSelectionListener(ListSelectionListener l) {
    // Removes the listener from the same selection model that addServerTableSelectionListener
    // used.
    getServerTable().getSelectionModel().removeListSelectionListener(l);
  }

  void removeProxyServerTableSelectionListener(ListSelectionListener l) {
    getProxyServerTable().getSelectionModel().removeListSelectionListener(l);
  }

  void removeProxyServerEditButtonListener(ActionListener l) {
    getProxyServerEditButton().removeActionListener(l);
  }

  /** RadiusGateway extra info. */
  void removeRadiusGatewayExtraInfoComboBoxListener(ActionListener l) {
    // Pairs with addRadiusGatewayExtraInfoComboBoxListener, and goes through the getter so the
    // combo box exists even if layout failed before creating it.
    getRadiusGatewayExtraInfoComboBox().removeActionListener(l);
  }

  void removeShelfSelectorListener(CSAController.ShelfSelectorListener l) {
    getShelfSelectorPanel().getShelfSelector().removeListener(l);
  }

  // <<Listeners Related
  // ==========================================<

  void setHelpIDs() {
    // Called at the end of initialize, after every row is added, with this panel as the root.
    // dispose later passes the same root with a null ID.
    HelpSystem.setHelpIDForAll(this, "tnui.express.r11.centralizedsecurityadminnp.window");
  }

  void addSettingsEditButtonListener(ActionListener l) {
    // The authentication edit button is shared with getSettingsButtonsPanel and the button sizing
    // in getAuthenticationPanel, so listeners land on the button shown in the layout.
    getAuthEditButton().addActionListener(l);
  }

  void addServerEditButtonListener(ActionListener l) {
    getServerEditButton().addActionListener(l);
  }

  void addProxyServerEditButtonListener(ActionListener l) {
    getProxyServerEditButton().addActionListener(l);
  }

  void addAcctEnableButtonListener(ActionListener l) {
    // A listener on each radio button receives clicks on that button only. The ButtonGroup handles
    // deselecting the other one.
    getAccountingEnableRadioButton().addActionListener(l);
  }

  void addAcctDisableButtonListener(ActionListener l) {
    getAccountingDisableRadioButton().addActionListener(l);
  }

  private JPanel getSettingsButtonsPanel() {
    if (ivjSettingsButtonsPanel == null) {
      try {
        // Holds the authentication edit button and the shared-secret button, left-aligned with
        // 4-pixel gaps.
        ivjSettingsButtonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        ivjSettingsButtonsPanel.setName("AuthenButtonsPanel");
        ivjSettingsButtonsPanel.add(getAuthEditButton());
        ivjSettingsButtonsPanel.add(getSharedSecretButton());
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjSettingsButtonsPanel;
  }

  /**
   * Return the AuthenticationSettingsPanel property value.
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getSettingsPanel() {
    if (ivjSettingsPanel == null) {
      try {
        ivjSettingsPanel = new JPanel();
        ivjSettingsPanel.setName("AuthenSettingsPanel");
        // Three rows of label and read-only field: authentication mode, alternate, and query mode.
        ivjSettingsPanel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints constraintsAuthStatusLabel = new java.awt.GridBagConstraints();
        constraintsAuthStatusLabel.gridx = 0;
        constraintsAuthStatusLabel.gridy = 0;
        // Labels sit in column 0 anchored EAST and fields in column 1 anchored WEST, so each label
        // ends next to its field, with a 4-pixel right inset between them.
        constraintsAuthStatusLabel.anchor = java.awt.GridBagConstraints.EAST;
        constraintsAuthStatusLabel.insets = new java.awt.Insets(0, 0, 0, 4);
        getSettingsPanel().add(getAuthenticationStatusLabel(), constraintsAuthStatusLabel);

        java.awt.GridBagConstraints constraintsAuthStatusTextField =
            new java.awt.GridBagConstraints();
        constraintsAuthStatusTextField.gridx = 1;
        constraintsAuthStatusTextField.gridy = 0;
        constraintsAuthStatusTextField.anchor = java.awt.GridBagConstraints.WEST;
        getSettingsPanel().add(getAuthenticationStatusTextField(), constraintsAuthStatusTextField);

        java.awt.GridBagConstraints constraintsAlternateLabel = new java.awt.GridBagConstraints();
        constraintsAlternateLabel.gridx = 0;
        constraintsAlternateLabel.gridy = 1;
        constraintsAlternateLabel.anchor = java.awt.GridBagConstraints.EAST;
        constraintsAlternateLabel.insets = new java.awt.Insets(4, 0, 0, 4);
        getSettingsPanel().add(getAlternateLabel(), constraintsAlternateLabel);

        java.awt.GridBagConstraints constraintsAlternateTextField =
            new java.awt.GridBagConstraints();
        constraintsAlternateTextField.gridx = 1;
        constraintsAlternateTextField.gridy = 1;
        constraintsAlternateTextField.anchor = java.awt.GridBagConstraints.WEST;
        constraintsAlternateTextField.insets = new java.awt.Insets(4, 0, 0, 0);
        // weightx and weighty on the lower two fields give column 1 and rows 1 and 2 the panel's
        // extra space. No fill is set, so the fields stay at their own size.
        constraintsAlternateTextField.weightx = 1.0;
        constraintsAlternateTextField.weighty = 1.0;
        getSettingsPanel().add(getAlternateTextField(), constraintsAlternateTextField);

        java.awt.GridBagConstraints constraintsQuerymodeLabel = new java.awt.GridBagConstraints();
        constraintsQuerymodeLabel.gridx = 0;
        constraintsQuerymodeLabel.gridy = 2;
        constraintsQuerymodeLabel.anchor = java.awt.GridBagConstraints.EAST;
        constraintsQuerymodeLabel.insets = new java.awt.Insets(4, 0, 0, 4);
        getSettingsPanel().add(getQuerymodeLabel(), constraintsQuerymodeLabel);

        java.awt.GridBagConstraints constraintsQuerymodeTextField =
            new java.awt.GridBagConstraints();
        constraintsQuerymodeTextField.gridx = 1;
        constraintsQuerymodeTextField.gridy = 2;
        constraintsQuerymodeTextField.anchor = java.awt.GridBagConstraints.WEST;
        constraintsQuerymodeTextField.insets = new java.awt.Insets(4, 0, 0, 0);
        constraintsQuerymodeTextField.weightx = 1.0;
        constraintsQuerymodeTextField.weighty = 1.0;
        getSettingsPanel().add(getQuerymodeTextField(), constraintsQuerymodeTextField);

        // Only the authentication status and alternate fields go into matchBothWidth with 75 and
        // 21. The query mode field is not in this call.
        Component[] matchedFields = new Component[] {this.getAuthenticationStatusTextField(),
            this.getAlternateTextField()};
        WidgetUtilities.matchBothWidth(matchedFields, 75, 21);
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjSettingsPanel;
  }

  private JPanel getAcctSettingsPanel() {
    if (ivjAcctSettingsPanel == null) {
      try {
        // One row of three cells, the status label and the enable and disable buttons, each
        // anchored EAST with a 4-pixel right inset.
        ivjAcctSettingsPanel = new JPanel();
        ivjAcctSettingsPanel.setName("AuthenSettingsPanel");
        ivjAcctSettingsPanel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints constraintsAcctStatusLabel = new java.awt.GridBagConstraints();
        constraintsAcctStatusLabel.gridx = 0;
        constraintsAcctStatusLabel.gridy = 0;
        constraintsAcctStatusLabel.anchor = java.awt.GridBagConstraints.EAST;
        constraintsAcctStatusLabel.insets = new java.awt.Insets(0, 0, 0, 4);
        getAcctSettingsPanel().add(getAccountingStatusLabel(), constraintsAcctStatusLabel);

        java.awt.GridBagConstraints constraintsAcctEnableLabel = new java.awt.GridBagConstraints();
        constraintsAcctEnableLabel.gridx = 1;
        constraintsAcctEnableLabel.gridy = 0;
        constraintsAcctEnableLabel.anchor = java.awt.GridBagConstraints.EAST;
        constraintsAcctEnableLabel.insets = new java.awt.Insets(0, 0, 0, 4);
        getAcctSettingsPanel().add(getAccountingEnableRadioButton(), constraintsAcctEnableLabel);

        java.awt.GridBagConstraints constraintsAcctDisableLabel =
            new java.awt.GridBagConstraints();
        constraintsAcctDisableLabel.gridx = 2;
        constraintsAcctDisableLabel.gridy = 0;
        constraintsAcctDisableLabel.anchor = java.awt.GridBagConstraints.EAST;
        constraintsAcctDisableLabel.insets = new java.awt.Insets(0, 0, 0, 4);
        getAcctSettingsPanel().add(getAccountingDisableRadioButton(), constraintsAcctDisableLabel);
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAcctSettingsPanel;
  }

  /**
   * RadiusGateway extra info.
   */
  private JPanel getRadiusGatewaySettingsRightPanel() {
    if (ivjRadiusGatewaySettingsRightPanel == null) {
      try {
        // One row: the extra-info label in column 0, then the combo box in column 1.
        ivjRadiusGatewaySettingsRightPanel = new JPanel();
        ivjRadiusGatewaySettingsRightPanel.setName("RadiusGatewaySettingsRightPanel");
        ivjRadiusGatewaySettingsRightPanel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints constraintsRadiusGatewayExtraInfoLabel =
            new java.awt.GridBagConstraints();
        constraintsRadiusGatewayExtraInfoLabel.gridx = 0;
        constraintsRadiusGatewayExtraInfoLabel.gridy = 0;
        constraintsRadiusGatewayExtraInfoLabel.anchor = java.awt.GridBagConstraints.EAST;
        constraintsRadiusGatewayExtraInfoLabel.insets = new java.awt.Insets(0, 0, 0, 4);
        getRadiusGatewaySettingsRightPanel().add(
            getRadiusGatewayExtraInfoLabel(), constraintsRadiusGatewayExtraInfoLabel);

        java.awt.GridBagConstraints constraintsRadiusGatewayExtraInfoComboBox =
            new java.awt.GridBagConstraints();
        constraintsRadiusGatewayExtraInfoComboBox.gridx = 1;
        constraintsRadiusGatewayExtraInfoComboBox.gridy = 0;
        constraintsRadiusGatewayExtraInfoComboBox.anchor = java.awt.GridBagConstraints.EAST;
        constraintsRadiusGatewayExtraInfoComboBox.insets = new java.awt.Insets(0, 0, 0, 4);
        getRadiusGatewaySettingsRightPanel().add(
            getRadiusGatewayExtraInfoComboBox(), constraintsRadiusGatewayExtraInfoComboBox);
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjRadiusGatewaySettingsRightPanel;
  }

  /**
   * Return the AuthenticationSettingsEditButton property value.
   * 
   * @return javax.swing.JButton
   */
  JButton getAuthEditButton() {
    if (ivjAuthEditButton == null) {
      try {
        // This button goes into the settings buttons row and the shared sizing call, and
        // addSettingsEditButtonListener attaches its listeners.
        ivjAuthEditButton = new JButton(CSAResourceBundle.getStringSafely("EDIT_AUTH_LABEL"));
        ivjAuthEditButton.setName("AuthSettingsEditButton");
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjAuthEditButton;
  }

  /**
   * Return the ServerScrollPane property value.
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getServerTableScrollPane() {
    if (ivjServerTableScrollPane == null) {
      try {
        // Creating the scroll pane also creates the table and, through it, the model. The
        // preferred size is 310 by 100 pixels.
        ivjServerTableScrollPane = new javax.swing.JScrollPane(getServerTable());
        ivjServerTableScrollPane.setName("ServerScrollPane");
        ivjServerTableScrollPane.setPreferredSize(new java.awt.Dimension(310, 100));
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjServerTableScrollPane;
  }

  private JScrollPane getProxyServerTableScrollPane() {
    if (ivjProxyServerTableScrollPane == null) {
      try {
        // Same 310 by 100 preferred size as the server table's scroll pane, so the two tables line
        // up in the column.
        ivjProxyServerTableScrollPane = new javax.swing.JScrollPane(getProxyServerTable());
        ivjProxyServerTableScrollPane.setName("ProxyServerScrollPane");
        ivjProxyServerTableScrollPane.setPreferredSize(new java.awt.Dimension(310, 100));
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjProxyServerTableScrollPane;
  }

  /**
   * Return the ServerTable property value.
   * 
   * @return com.jalnovel.common.widgets.table.BasicTable
   */
  BasicTable getServerTable() {
    if (ivjServerTable == null) {
      try {
        // The model comes from its getter, so the table and serverTableModel refer to the same
        // object. The table gets no other options here.
        ivjServerTable = new BasicTable(getServerTableModel());
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjServerTable;
  }

  /**
   * Return the ProxyServerTable property value.
   * 
   * @return com.jalnovel.common.widgets.table.BasicTable
   */
  BasicTable getProxyServerTable() {
    if (ivjProxyServerTable == null) {
      try {
        // Built like the server table, sharing proxyServerTableModel with the field of the same
        // name.
        ivjProxyServerTable = new BasicTable(getProxyServerTableModel());
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjProxyServerTable;
  }

  /**
   * Return the ServerTableModel property value.
   * 
   * @return CSAServerTableModel
   */
  protected CSAServerTableModel getServerTableModel() {
    if (serverTableModel == null) {
      try {
        // Protected, so a subclass can replace the model. The first call creates it, and after
        // dispose sets the field to null, the next call creates a new empty one.
        serverTableModel = new CSAServerTableModel();
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return serverTableModel;
  }

  /**
   * Return the ProxyServerTableModel property value.
   * 
   * @return CSAProxyServerTableModel
   */
  protected CSAProxyServerTableModel getProxyServerTableModel() {
    if (proxyServerTableModel == null) {
      try {
        proxyServerTableModel = new CSAProxyServerTableModel();
      } catch (java.lang.RuntimeException ivjExc) {
        handleException(ivjExc);
      }
    }
    return proxyServerTableModel;
  }

  void updateRefreshTime(Date refreshDateTime) {
    // A null date clears the panel's date first. setDate is then called with the given value
    // whether or not it was null.
    if (refreshDateTime == null) {
      getRefreshPanel().clearDate();
    }
    getRefreshPanel().setDate(refreshDateTime);
  }
}
