/*
 * Builds the craft-connection part of a login profile's advanced details. It has a host name row
 * with an editable, character-filtered combo and an SSH check box, a port field limited to 0 to
 * 65535, a timeout combo limited to 1 to 999 with a units label, and a manual-connect sub-panel
 * along the bottom. Each widget is created lazily by its getter, and the constructor's layout pass
 * calls them all. Callers align the label column through getMaxLabelWidth and setLabelWidth, and
 * toggle widgets through setEnabled and setVisible, which also act on each widget's label.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.entry.AsciiFilterDocument;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.sm.login.LoginPanelI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * The panel containing the craft connection-specific additional login details
 * for a profile.
 */
class CraftConnTypePanel extends JPanel implements LoginPanelI {
  /** Minimum allowed port number */
  private static final int MIN_PORT_VALUE = 0;

  /** Maximum allowed port number */
  private static final int MAX_PORT_VALUE = 65535;

  /** Minimum allowed timeout */
  private static final int MIN_TIMEOUT_VALUE = 1;

  /** Maximum allowed timeout */
  private static final int MAX_TIMEOUT_VALUE = 999;

  // UI COMPONENTS

  /** Host name label */
  private JLabel hostNameLabel;

  /** Port label */
  private JLabel portLabel;

  /** Timeout label */
  private JLabel timeoutLabel;

  /** Timeout units label */
  private JLabel timeoutUnitLabel;

  /** Port text field */
  private JMarginTextField portTF;

  /** Host name combo box */
  private JComboBox hostNameCB;

  /** Use SSH check box */
  private JCheckBox useSSHCkB;

  /** Timeout combo box */
  private JComboBox timeoutCB;

  /** Manual connect panel */
  private RequiresManualConnPanel requiresManualConnectPanel;

  /**
   * No argument constructor.
   */
  CraftConnTypePanel() {
    super();
    // initialize must run here because setEnabled and setVisible read the fields directly rather
    // than through the getters, so the widgets have to exist before either is called.
    initialize();
  }

  /** Performs any initialization to prepare this panel for use */
  private void initialize() {
    // Four grid rows: column 0 holds the labels, column 1 the inputs, columns 2 and 3 the SSH
    // check box and timeout units, and the manual-connect panel spans all four columns of the last
    // row.
    setLayout(new GridBagLayout());

    // Row 1
    GridBagConstraints gbConstraints = new GridBagConstraints();

    gbConstraints.gridx = 0;
    gbConstraints.gridy = 0;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    // The label is anchored east and its text trailing-aligned, so after setLabelWidth widens it
    // the text still sits against its input.
    gbConstraints.anchor = GridBagConstraints.EAST;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets = new Insets(0, 0, 0, 4);
    getHostNameLabel().setHorizontalAlignment(SwingConstants.TRAILING);
    add(getHostNameLabel(), gbConstraints);

    gbConstraints = new GridBagConstraints();
    gbConstraints.gridx = 1;
    gbConstraints.gridy = 0;
    gbConstraints.gridwidth = 2;
    gbConstraints.gridheight = 1;
    gbConstraints.anchor = GridBagConstraints.WEST;
    gbConstraints.weightx = 0.1;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets = new Insets(0, 0, 0, 0);
    // The prototype value is set first, but both dimensions of the size read back below are then
    // replaced, which fixes the combo at 270 by 21 pixels.
    getHostNameCB().setPrototypeDisplayValue("255.255.255.255");
    Dimension size = getHostNameCB().getPreferredSize();
    size.height = 21;
    // Default preferred width of the host name combo box
    size.width = 270;
    getHostNameCB().setPreferredSize(size);
    add(getHostNameCB(), gbConstraints);

    gbConstraints = new GridBagConstraints();
    gbConstraints.gridx = 3;
    gbConstraints.gridy = 0;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.anchor = GridBagConstraints.WEST;
    // A weightx of 1.0 here, against 0.1 for the combo and 0 for the labels, gives the SSH cell
    // most of any extra width; its west anchor keeps the box to the left of that cell.
    gbConstraints.weightx = 1.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets = new Insets(0, 4, 0, 0);
    // Only the height is forced to 21, matching the other rows; the width stays whatever the check
    // box text needs.
    size = getUseSSHCkB().getPreferredSize();
    size.height = 21;
    getUseSSHCkB().setPreferredSize(size);
    add(getUseSSHCkB(), gbConstraints);

    // Row 2
    gbConstraints.gridx = 0;
    // The same constraints object is reused from here on; this works because GridBagLayout keeps
    // its own copy of the constraints on each add, and every field is reassigned before each add.
    gbConstraints.gridy = 1;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.anchor = GridBagConstraints.NORTHEAST;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.1;
    gbConstraints.insets = new Insets(4, 0, 0, 4);
    getPortLabel().setHorizontalAlignment(SwingConstants.TRAILING);
    add(getPortLabel(), gbConstraints);

    gbConstraints.gridx = 1;
    gbConstraints.gridy = 1;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.anchor = GridBagConstraints.NORTHWEST;
    gbConstraints.weightx = 0.0;
    // Rows 2 and 3 both carry weighty 1.0, so extra height is split between them while the north
    // anchors keep their widgets at the top; the last row has weighty 0.
    gbConstraints.weighty = 1.0;
    gbConstraints.insets = new Insets(4, 0, 0, 0);
    Dimension portTFSize = new Dimension(80, 21);
    getPortTF().setPreferredSize(portTFSize);
    // Setting the minimum too keeps the field at 80 pixels when the container is smaller than its
    // preferred size, where GridBagLayout falls back to minimum sizes.
    getPortTF().setMinimumSize(portTFSize);
    add(getPortTF(), gbConstraints);

    // Row 3
    gbConstraints.gridx = 0;
    gbConstraints.gridy = 2;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.anchor = GridBagConstraints.NORTHEAST;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 1.0;
    gbConstraints.insets = new Insets(4, 0, 0, 4);
    getTimeoutLabel().setHorizontalAlignment(SwingConstants.TRAILING);
    add(getTimeoutLabel(), gbConstraints);

    gbConstraints.gridx = 1;
    gbConstraints.gridy = 2;
    gbConstraints.gridwidth = 1;
    gbConstraints.gridheight = 1;
    gbConstraints.anchor = GridBagConstraints.NORTHWEST;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 1.0;
    gbConstraints.insets = new Insets(4, 0, 0, 0);
    // Only the preferred size is fixed here, unlike the port field, which also fixes its minimum.
    Dimension timeoutCBSize = new Dimension(80, 21);
    getTimeoutCB().setPreferredSize(timeoutCBSize);
    add(getTimeoutCB(), gbConstraints);

    gbConstraints.gridx = 2;
    gbConstraints.gridy = 2;
    gbConstraints.gridwidth = 2;
    gbConstraints.gridheight = 1;
    gbConstraints.anchor = GridBagConstraints.NORTHWEST;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 1.0;
    gbConstraints.insets = new Insets(4, 4, 0, 0);
    // The units label spans columns 2 and 3 and is leading-aligned, so it sits just right of the
    // timeout combo.
    getTimeoutUnitLabel().setHorizontalAlignment(SwingConstants.LEADING);
    add(getTimeoutUnitLabel(), gbConstraints);

    // Row 4
    gbConstraints.gridx = 0;
    gbConstraints.gridy = 3;
    gbConstraints.gridwidth = 4;
    gbConstraints.gridheight = 1;
    // Spanning all four columns and anchored southwest, the sub-panel sits at the left of the
    // bottom row.
    gbConstraints.anchor = GridBagConstraints.SOUTHWEST;
    gbConstraints.weightx = 0.0;
    gbConstraints.weighty = 0.0;
    gbConstraints.insets = new Insets(4, 0, 0, 0);
    add(getRequiresManualConnectPanel(), gbConstraints);
  }

  /**
   * Returns the port text field.
   * @return the port text field
   */
  JMarginTextField getPortTF() {
    // On a RuntimeException the trace is printed and the field stays null, so this getter returns
    // null and tries construction again on its next call.
    if (portTF == null) {
      try {
        portTF = new JMarginTextField();
        // The 0 to 65535 limits belong to this document, so replacing the field's document later
        // would drop them.
        DoubleFilterDocument portDoc = new DoubleFilterDocument();
        portTF.setDocument(portDoc);
        portDoc.setMaxValue(MAX_PORT_VALUE);
        portDoc.setMinValue(MIN_PORT_VALUE);
      } catch (RuntimeException e) {
        handleException(e);
      }
    }
    return portTF;
  }

  /**
   * Returns the host name combo box.
   * @return the host name combo box
   */
  JComboBox getHostNameCB() {
    if (hostNameCB == null) {
      try {
        // JComboBox.setEditor takes a ComboBoxEditor, so this margin text field serves as the
        // combo's editor; its border becomes an empty border of the shared margin inset.
        JMarginTextField editor = new JMarginTextField();
        editor.setBorder(new EmptyBorder(WidgetConstantsI.MARGIN_INSET));
        AsciiFilterDocument doc = new AsciiFilterDocument();
        // The space is the only special character registered, and setSpecialDisAllowed switches
        // that set to disallowed, so how a typed space is filtered follows that setting.
        doc.setSpecialChars(new char[] {' '});
        doc.setSpecialDisAllowed();
        editor.setDocument(doc);
        hostNameCB = new JComboBox();
        hostNameCB.setEditor(editor);
        // The editor and its filter document only receive typed text once the combo is editable;
        // otherwise the combo shows list selections only.
        hostNameCB.setEditable(true);
      } catch (RuntimeException e) {
        handleException(e);
      }
    }
    return hostNameCB;
  }

  /**
   * Returns the host name label.
   * @return the host name label
   */
  private JLabel getHostNameLabel() {
    if (hostNameLabel == null) {
      try {
        // The text comes from the bundle's getStringSafely, under a key of the network connection
        // details panel.
        hostNameLabel =
            new JLabel(
                bundle.getStringSafely("NetConnDetailsPanel.IPAddrLabel"));
      } catch (RuntimeException e) {
        handleException(e);
      }
    }
    return hostNameLabel;
  }

  /**
   * Returns the port label.
   * @return the port label
   */
  private JLabel getPortLabel() {
    if (portLabel == null) {
      try {
        portLabel =
            new JLabel(bundle.getStringSafely("NetConnDetailsPanel.PortLabel"));
      } catch (RuntimeException e) {
        handleException(e);
      }
    }
    return portLabel;
  }

  /**
   * Returns the requires manual connect panel.
   * @return manual connect panel
   */
  RequiresManualConnPanel getRequiresManualConnectPanel() {
    if (requiresManualConnectPanel == null) {
      try {
        requiresManualConnectPanel = new RequiresManualConnPanel();
      } catch (RuntimeException e) {
        handleException(e);
      }
    }
    return requiresManualConnectPanel;
  }

  /**
   * Exception handler. Causes the reported exceptions to be printed to the
   * standard error stream.
   * @param exception the exception to report.
   */
  private void handleException(RuntimeException exception) {
    // Only prints the trace to standard error; the calling getter then carries on and returns its
    // field, which may still be null.
    exception.printStackTrace();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setLabelWidth(int width) {
    // Gives the three column-0 labels one shared width so their right edges line up; the units
    // label keeps its own size because it sits after the timeout combo, not in the label column.
    Dimension labelSize = new Dimension(width, 21);
    getHostNameLabel().setPreferredSize(labelSize);
    getPortLabel().setPreferredSize(labelSize);
    getTimeoutLabel().setPreferredSize(labelSize);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getMaxLabelWidth() {
    // Starts at 0 and keeps the largest preferred width of the host, port and timeout labels; for
    // widths 60, 35 and 52 the result is 60. The units label is not counted.
    int max = 0;
    if (getHostNameLabel().getPreferredSize().width > max) {
      max = getHostNameLabel().getPreferredSize().width;
    }
    if (getPortLabel().getPreferredSize().width > max) {
      max = getPortLabel().getPreferredSize().width;
    }
    if (getTimeoutLabel().getPreferredSize().width > max) {
      max = getTimeoutLabel().getPreferredSize().width;
    }
    return max;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public JPanel getPanel() {
    // The panel is its own view, so callers add this object directly.
    return this;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getPanelTitle() {
    // Null means this panel supplies no title.
    return null;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setEnabled(Component comp, boolean enabled) {
    // Matching is by reference against the fields, so only the exact widget instances held here
    // are recognised, and each is toggled together with its labels.
    if (comp == hostNameCB) {
      hostNameCB.setEnabled(enabled);
      hostNameLabel.setEnabled(enabled);
      if (enabled) {
        // The editor component's background is switched separately between the edit and non-edit
        // colours, since the text field inside the combo is what shows that colour.
        hostNameCB.getEditor().getEditorComponent().setBackground(
            WidgetConstantsI.EDIT_COLOUR);
      } else {
        hostNameCB.getEditor().getEditorComponent().setBackground(
            WidgetConstantsI.NON_EDIT_COLOUR);
      }
    } else if (comp == portTF) {
      portTF.setEnabled(enabled);
      portLabel.setEnabled(enabled);
    } else if (comp == useSSHCkB) {
      useSSHCkB.setEnabled(enabled);
    } else if (comp == timeoutCB) {
      timeoutCB.setEnabled(enabled);
      timeoutLabel.setEnabled(enabled);
      timeoutUnitLabel.setEnabled(enabled);
    } else { // don't care. Pass it on!
      // Any other component goes to the manual-connect panel, which may own it; if that panel was
      // never created the call does nothing.
      if (requiresManualConnectPanel != null) {
        requiresManualConnectPanel.setEnabled(comp, enabled);
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setVisible(Component comp, boolean visible) {
    if (comp == hostNameCB) {
      hostNameCB.setVisible(visible);
      hostNameLabel.setVisible(visible);
    } else if (comp == portTF) {
      portTF.setVisible(visible);
      portLabel.setVisible(visible);
    } else if (comp == useSSHCkB) {
      useSSHCkB.setVisible(visible);
    } else if (comp == timeoutCB) {
      timeoutCB.setVisible(visible);
      timeoutLabel.setVisible(visible);
      timeoutUnitLabel.setVisible(visible);
    } else if (comp == requiresManualConnectPanel) {
      // Unlike setEnabled, components inside the manual-connect panel are not forwarded: only the
      // whole panel can be shown or hidden, and unmatched components are ignored.
      requiresManualConnectPanel.setVisible(visible);
    }
  }

  /**
   * Returns the use ssh check box.
   * @return the use ssh check box
   */
  JCheckBox getUseSSHCkB() {
    if (useSSHCkB == null) {
      // There is no try/catch here, unlike the other getters, so a RuntimeException while creating
      // the check box reaches the caller, including the constructor.
      useSSHCkB =
          new JCheckBox(bundle.getStringSafely("GatewayConnPanel.UseSSH"));
    }
    return useSSHCkB;
  }

  // TIMEOUT

  /**
   * Returns the timeout label.
   * @return the timeout label
   */
  private JLabel getTimeoutLabel() {
    if (timeoutLabel == null) {
      try {
        timeoutLabel =
            new JLabel(
                bundle.getStringSafely("GatewayConnPanel.TimeoutLabel"));
      } catch (RuntimeException e) {
        handleException(e);
      }
    }
    return timeoutLabel;
  }

  /**
   * Returns the timeout units label.
   * @return the units label
   */
  private JLabel getTimeoutUnitLabel() {
    if (timeoutUnitLabel == null) {
      try {
        timeoutUnitLabel =
            new JLabel(
                bundle.getStringSafely("GatewayConnPanel.TimeoutUnitsLabel"));
      } catch (RuntimeException e) {
        handleException(e);
      }
    }
    return timeoutUnitLabel;
  }

  /**
   * Returns the timeout combo box.
   * @return the timeout combobox
   */
  JComboBox getTimeoutCB() {
    if (timeoutCB == null) {
      try {
        JMarginTextField editor = new JMarginTextField();
        editor.setBorder(new EmptyBorder(WidgetConstantsI.MARGIN_INSET));
        DoubleFilterDocument doc = new DoubleFilterDocument();
        // Limits of 1 to 999 are set before the document is installed; the units of that number
        // are shown by the units label.
        doc.setMaxValue(MAX_TIMEOUT_VALUE);
        doc.setMinValue(MIN_TIMEOUT_VALUE);
        editor.setDocument(doc);
        timeoutCB = new JComboBox();
        timeoutCB.setEditor(editor);
        timeoutCB.setEditable(true);
      } catch (RuntimeException e) {
        handleException(e);
      }
    }
    return timeoutCB;
  }
}
