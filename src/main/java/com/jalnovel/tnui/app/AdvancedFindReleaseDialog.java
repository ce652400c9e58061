/*
 * Extends the find-release dialog with a collapsible section that holds an FTP server IP field, a
 * port field and a passive/active mode combo box. Each widget is built lazily by its getter, and
 * the content pane stacks the local computer panel, the collapsible section and the button panel
 * in one column. show measures the pane once with the section expanded and once collapsed, and the
 * item listener added in initListeners reapplies those sizes and repacks on each toggle. Edits to
 * the IP or port re-run updateOKButton, which opens the section when either is invalid. Choosing a
 * network repository collapses and locks the section and remembers its state until local is chosen
 * again.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.inmP.commonuiP.swingP.BirdBeakC;
import com.jalnovel.tnui.Utilities;
import com.jalnovel.tnui.product.ApplicationI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A quick implementation of a presentatation layer dialogue.
 * use samples given in the main(...)
 */

public class AdvancedFindReleaseDialog extends FindReleaseDialog {
  private BirdBeakC birdBeakPanel;
  private Dimension expandedBirdBeakDimension;
  private Dimension closedBirdBeakDimension;
  private javax.swing.JPanel ipAndPortPanel;
  private javax.swing.JPanel outerIpAndPortPanel;

  private ItemListener birdBeakListener;
  private PropertyChangeListener ipFieldListener;
  private DocumentListener portFieldListener;
  /**
   * Expanded state saved by handleRepositoryNetwork and restored by handleRepositoryLocal; stays
   * false if network was never chosen.
   */
  private boolean lastBirdBeakExpandedState = false;

  private JLabel ipLabel;
  private JLabel portLabel;
  private JLabel modeLabel;
  private JIPAddressField ipField;
  private NumberEntryField portField;
  private JComboBox actPasComboBox;
  /**
   * Initial text of the port field; the field restricts its value to the range set in
   * getPortField.
   */
  private static String DEFAULT_PORT = "21";

  public AdvancedFindReleaseDialog() {
  }

  public AdvancedFindReleaseDialog(Frame owner, String title) {
    super(owner, title);
  }

  public AdvancedFindReleaseDialog(ApplicationI app, String title) {
    super(app, title);
  }

  /**
   *  Return the FindReleaseDialogContentPane property value.
   *
   *  @return javax.swing.JPanel
   */
  protected javax.swing.JPanel getFindReleaseDialogContentPane() {
    // Built once; later calls return the same pane. If construction throws, handleException
    // receives it and the field may be null or only partly filled.
    if (findReleaseDialogContentPane == null) {
      try {
        // Labels from the base panel and from the IP/port section are passed to
        // WidgetUtilities.matchWidth as one set, with the source-directory label's preferred
        // height as the height argument.
        Component[] labels = {
            getStorageTypeLabel(), getSourceDirLabel(), getRelNameLabel(),
            getPortLabel(), getIPLabel()
        };
        WidgetUtilities.matchWidth(labels, 0,
                                   (int) getSourceDirLabel().getPreferredSize().getHeight());

        java.awt.GridBagConstraints constraintsLocalComputerPanel = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsButtonPanel = new java.awt.GridBagConstraints();
        java.awt.GridBagConstraints constraintsIpAndPortPanel = new
            java.awt.GridBagConstraints();

        findReleaseDialogContentPane = new javax.swing.JPanel();
        findReleaseDialogContentPane.setName(
            "FindReleaseDialogContentPane");
        findReleaseDialogContentPane.setLayout(new java.awt.GridBagLayout());

        constraintsLocalComputerPanel.gridx = 0;
        constraintsLocalComputerPanel.gridy = 0;
        constraintsLocalComputerPanel.anchor = GridBagConstraints.NORTH;
        constraintsLocalComputerPanel.insets = new Insets(20, 12, 0, 12);
        findReleaseDialogContentPane.add(getLocalComputerPanel(),
                                            constraintsLocalComputerPanel);

        // The gridy values alone fix the vertical order: local computer panel in row 0,
        // collapsible section in row 1, buttons in row 2.
        constraintsIpAndPortPanel.gridx = 0;
        constraintsIpAndPortPanel.gridy = 1;
        constraintsIpAndPortPanel.anchor = GridBagConstraints.WEST;
        constraintsIpAndPortPanel.insets = new Insets(6, 12, 0, 12);
        findReleaseDialogContentPane.add(getBirdBeakedPanel(),
                                            constraintsIpAndPortPanel);

        constraintsButtonPanel.gridx = 0;
        constraintsButtonPanel.gridy = 2;
        constraintsButtonPanel.anchor = GridBagConstraints.SOUTH;
        constraintsButtonPanel.insets = new Insets(12, 12, 12, 12);
        findReleaseDialogContentPane.add(getButtonPanel(),
                                            constraintsButtonPanel);
      }
      catch (java.lang.Exception ivjExc) {
        handleException(ivjExc);
      }
    }
    return findReleaseDialogContentPane;
  }

  /**
   *  Return the IPAndPortPanel property value.
   *
   *  @return javax.swing.JPanel
   */
  protected javax.swing.JPanel getIPAndPortPanel() {
    // The lazy check tests the outer panel; the inner ipAndPortPanel is created in the same pass,
    // so both exist together after the first call.
    if (outerIpAndPortPanel == null) {
      ipAndPortPanel = new javax.swing.JPanel(new GridBagLayout());
      GridBagConstraints constraintsipLabel = new GridBagConstraints();
      GridBagConstraints constraintsipField = new GridBagConstraints();
      GridBagConstraints constraintsportLabel = new GridBagConstraints();
      GridBagConstraints constraintsportField = new GridBagConstraints();
      GridBagConstraints constraintsmodeLabel = new GridBagConstraints();
      GridBagConstraints constraintmodeField = new GridBagConstraints();
      //ip
      constraintsipLabel.gridx = 0;
      constraintsipLabel.gridy = 0;
      constraintsipLabel.anchor = GridBagConstraints.EAST;
      constraintsipLabel.insets = labelInsets;
      ipAndPortPanel.add(getIPLabel(), constraintsipLabel);

      constraintsipField.gridx = 1;
      constraintsipField.gridy = 0;
      constraintsipField.anchor = GridBagConstraints.WEST;
      constraintsipField.insets = fieldInsets;
      ipAndPortPanel.add(getIPField(), constraintsipField);

      //port
      constraintsportLabel.gridx = 0;
      constraintsportLabel.gridy = 1;
      constraintsportLabel.anchor = GridBagConstraints.EAST;
      constraintsportLabel.insets = labelInsets;
      ipAndPortPanel.add(getPortLabel(), constraintsportLabel);

      constraintsportField.gridx = 1;
      constraintsportField.gridy = 1;
      constraintsportField.anchor = GridBagConstraints.WEST;
      // No insets are set here, so the port field keeps GridBagConstraints' default of zero
      // insets, unlike the IP field's fieldInsets.
      ipAndPortPanel.add(getPortField(), constraintsportField);

      //mode

      constraintsmodeLabel.gridx = 0;
      constraintsmodeLabel.gridy = 2;
      constraintsmodeLabel.anchor = GridBagConstraints.EAST;
      constraintsmodeLabel.insets = new Insets(4, 0, 4, 4);
      ipAndPortPanel.add(getModeLabel(), constraintsmodeLabel);

      constraintmodeField.gridx = 1;
      constraintmodeField.gridy = 2;
      constraintmodeField.anchor = GridBagConstraints.WEST;
      constraintmodeField.insets = new Insets(4, 0, 0, 0);

      ipAndPortPanel.add(getactPasComboBox(), constraintmodeField);

      ipAndPortPanel.setBorder(BorderFactory.createEmptyBorder(6, 0, 0, 0));

      //the preferred size of the panel will change as extra compononents are added
      //compensate for this by hard setting the size...

      outerIpAndPortPanel = new JPanel(new BorderLayout());
      outerIpAndPortPanel.add(ipAndPortPanel, BorderLayout.WEST);
      // The preferred size is computed once from the current contents and then pinned, so later
      // changes inside ipAndPortPanel do not alter the size reported by the outer panel.
      outerIpAndPortPanel.setPreferredSize(outerIpAndPortPanel.
                                           getPreferredSize());
    }
    return outerIpAndPortPanel;
  }

  /**
   * Returns the bird beaked panel which contains the IP And Port Panel
   * @return com.jalnovel.inmP.commonuiP.swingP.BirdBeakC
   */
  public BirdBeakC getBirdBeakedPanel() {
    if (birdBeakPanel == null) {
      GridBagConstraints constraintsBirdBeakPanel = new GridBagConstraints();

      // The section title is the ADVANCED_PROPERTIES resource string, and the section starts
      // collapsed.
      birdBeakPanel = new BirdBeakC(getResourceString("ADVANCED_PROPERTIES"));
      birdBeakPanel.setLayout(new java.awt.GridBagLayout());

      constraintsBirdBeakPanel.insets = new Insets(12, 12, 0, 12);
      birdBeakPanel.add(getIPAndPortPanel(), constraintsBirdBeakPanel);
      birdBeakPanel.setExpanded(false);
    }
    return birdBeakPanel;
  }

  /**
   * Each pack lays the dialog out at preferred sizes, so the size read after each pack is the size
   * for that state. The dialog always ends collapsed before it is displayed, whatever its earlier
   * state, and every call measures again.
   */
  public void show() {
    //this is to work out the size of the dialog when the IP and Port stuff is visible/invisible
    getBirdBeakedPanel().setExpanded(true);
    pack();
    expandedBirdBeakDimension = getFindReleaseDialogContentPane().getSize();
    getBirdBeakedPanel().setExpanded(false);
    pack();
    closedBirdBeakDimension = getFindReleaseDialogContentPane().getSize();
    super.show();
  }

  private JTextField getPortField() {
    if (portField == null) {
      portField = new NumberEntryField();
      portField.setText(DEFAULT_PORT);
      portField.setHorizontalAlignment(SwingConstants.RIGHT);
      portField.setColumns(6);
      // 0xFFFF is 65535, so any port from 0 to 65535 is accepted.
      portField.setRange(0L, 0xFFFFL);
    }
    return portField;
  }

  /**
   *  Return the actPasComboBox property value.
   *
   *  @return javax.swing.JComboBox
   */
  public JComboBox getactPasComboBox() {
    if (actPasComboBox == null) {
      actPasComboBox = new JComboBox();
      actPasComboBox.addItem(getResourceString(MODE_PASSIVE));
      actPasComboBox.addItem(getResourceString(MODE_ACTIVE));
      // Index 0 is the passive entry, so passive is the default; the box has a fixed size of 74 by
      // 21 pixels.
      actPasComboBox.setSelectedIndex(0);

      actPasComboBox.setSize(74, 21);
      actPasComboBox.setPreferredSize(new Dimension(74, 21));
    }
    return actPasComboBox;
  }

  private JIPAddressField getIPField() {
    if (ipField == null) {
      ipField = new JIPAddressField("0.0.0.0");
      ipField.setName("IPField");
    }
    return ipField;
  }

  /**
   * Returns the ip address.
   * @return java.lang.String the ip address
   */
  public String getIPAddress() {
    // Reads ipField directly rather than through getIPField, so the IP/port panel must already
    // have been built; getPort and getMode likewise need portField and actPasComboBox to exist.
    return ipField.getIPAddress();
  }

  /**
   * Return the port number
   * @return int the port number
   */
  public int getPort() {
    return portField.getValue();
  }

  /**
   * Return the active/passive mode
   * @return java.lang.String the mode
   */
  public String getMode() {
    // Returns the localized display text, so compare it with getResourceString(MODE_PASSIVE) or
    // getResourceString(MODE_ACTIVE), not with the raw keys.
    return (String) actPasComboBox.getSelectedItem();

  }

  private JLabel getIPLabel() {
    if (ipLabel == null) {
      ipLabel = new JLabel();
      ipLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      ipLabel.setText(getResourceString("FTP_SERVER_IP"));
    }
    return ipLabel;
  }

  private JLabel getPortLabel() {
    if (portLabel == null) {
      portLabel = new JLabel();
      portLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      portLabel.setText(getResourceString("FTP_SERVER_PORT"));
    }
    return portLabel;
  }

  private JLabel getModeLabel() {
    if (modeLabel == null) {
      modeLabel = new JLabel();
      modeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      modeLabel.setText(getResourceString("FTP_MODE"));
    }
    return modeLabel;
  }

  /**
   * set the ip address to be the supplied raw ip address
   * @param ip the ip address
   */
  public void setIPAddress(String ip) {
    // Goes through getIPField, so it can be called before the panel is built; the field is created
    // on demand.
    getIPField().setIPAddress(ip);
  }

  /**
   * Each listener is created and registered only while its field is null, so repeated calls add no
   * duplicates. The dialog's own listeners are registered before the superclass's.
   */
  protected void initListeners() {
    if (ipFieldListener == null) {
      ipFieldListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
          updateOKButton();
        }
      };

      // Only IP_VALUE_CHANGED events from the IP field trigger a re-check of the OK button.
      getIPField().addPropertyChangeListener(JIPAddressField.IP_VALUE_CHANGED,
                                             ipFieldListener);
    }
    if (portFieldListener == null) {
      // Insertions, removals and attribute changes all re-check the OK button, so typing or
      // clearing a digit updates it at once.
      portFieldListener = new DocumentListener() {
        public void changedUpdate(DocumentEvent e) {
          updateOKButton();
        }

        public void insertUpdate(DocumentEvent e) {
          updateOKButton();
        }

        public void removeUpdate(DocumentEvent e) {
          updateOKButton();
        }
      };
      // portField is used directly here, so getPortField must already have run, as it does when
      // getIPAndPortPanel builds the section.
      portField.getDocument().addDocumentListener(portFieldListener);
    }
    if (birdBeakListener == null) {
      birdBeakListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          AdvancedFindReleaseDialog myDialog = AdvancedFindReleaseDialog.this;
          // Applies whichever size show recorded for the new state; invalidate followed by pack
          // lets the dialog shrink or grow to fit.
          if (myDialog.getBirdBeakedPanel().isExpanded()) {
            myDialog.getFindReleaseDialogContentPane().setPreferredSize(
                expandedBirdBeakDimension);
          }
          else {
            myDialog.getFindReleaseDialogContentPane().setPreferredSize(
                closedBirdBeakDimension);
          }
          myDialog.getFindReleaseDialogContentPane().invalidate();
          myDialog.pack();
        }
      };
      getBirdBeakedPanel().addItemListener(birdBeakListener);
    }
    super.initListeners();
  }

  /**
   * Removes listeners only from widgets that were created, then lets the superclass release its
   * own.
   */
  protected void cleanUp() {
    if (ipField != null) {
      ipField.removePropertyChangeListener(ipFieldListener);
    }
    if (portField != null) {
      portField.getDocument().removeDocumentListener(portFieldListener);
    }
    if (birdBeakPanel != null) {
      birdBeakPanel.removeItemListener(birdBeakListener);
    }
    super.cleanUp();
  }

  /**
   * With allowEmptyFields set, OK is always enabled. Otherwise an empty port or an invalid IP
   * disables OK and opens the section, so the offending field is visible; for example, clearing
   * the port makes its text length 0, OK is disabled and a collapsed section opens and repacks.
   * When both fields pass, the superclass performs its own checks.
   */
  protected void updateOKButton() {
    if (allowEmptyFields) {
      getOKButton().setEnabled(true);
    }
    else if (getPortField().getText().length() == 0 ||
             !getIPField().isIPAddressValid()) {
      getOKButton().setEnabled(false);
      // The section is expanded and repacked only when it is collapsed, which avoids a repack on
      // every keystroke while it is already open.
      if (!birdBeakPanel.isExpanded()) {
        birdBeakPanel.setExpanded(true);
        getFindReleaseDialogContentPane().invalidate();
        pack();
      }
    }
    else {
      super.updateOKButton();
    }
  }

  protected void handleRepositoryLocal() {
    // Unlocks the toggle first, then restores the state saved by handleRepositoryNetwork, before
    // the superclass handles the local choice.
    getBirdBeakedPanel().setToggleEnabled(true);
    getBirdBeakedPanel().setExpanded(lastBirdBeakExpandedState);
    super.handleRepositoryLocal();
  }

  protected void handleRepositoryNetwork() {
    // The state is saved before collapsing, since setExpanded(false) would otherwise overwrite it.
    lastBirdBeakExpandedState = getBirdBeakedPanel().isExpanded();
    getBirdBeakedPanel().setExpanded(false);
    getBirdBeakedPanel().setToggleEnabled(false);
    super.handleRepositoryNetwork();
  }

  /**
   * Printed output from this method is not to be placed in the InMs logs as it is simply for testing purposes.
   * @param args The command line arguments
   */
  public static void main(String args[]) {
    try {
      Utilities.setLookAndFeel();

      AdvancedFindReleaseDialog aFindReleaseDialog = new
          AdvancedFindReleaseDialog();
      aFindReleaseDialog.setModal(true);
      aFindReleaseDialog.setTitle("Load Selected Dialog");
      aFindReleaseDialog.addStorageType(NETWORK_REPOSITORY);
      aFindReleaseDialog.addStorageType(LOCAL_REPOSITORY);
      aFindReleaseDialog.setAlarmCheckBoxVisible(true);
      aFindReleaseDialog.setReleaseNameVisible(true);
      aFindReleaseDialog.setMessage("Select a load to use. ");

      aFindReleaseDialog.getBirdBeakedPanel().setVisible(false);
      aFindReleaseDialog.pack();
      aFindReleaseDialog.show();
      System.exit(0);
    }
    catch (Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JDialog");
      exception.printStackTrace(System.out);
    }
  }

}
