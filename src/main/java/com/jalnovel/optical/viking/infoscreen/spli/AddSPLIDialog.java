/*
 * Builds a modal dialog for entering a new SPLI entry. The selected platform type decides which of
 * the TID, shelf/bay, far-end IP and comms inputs are enabled and what key format prefix is shown,
 * and getTL1Parameters turns the inputs into a vector of TL1CommandParameter objects. Each widget
 * is created lazily by its getter and cached in a field, so layout, listeners and parameter
 * building can call the getters freely. Combo changes reach setValues and validation through a
 * shared item listener that defers to the event queue. Text edits revalidate directly through a
 * shared document listener, and mshelfvalue carries the shelf/bay text across platform switches.
 */
package com.jalnovel.optical.viking.infoscreen.spli;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.optical.viking.infoscreen.NodeInfoController;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AddSPLIDialog
  extends GenericEditDialog
{
  private javax.swing.JComboBox<String>     platFormTypeComboBox = null;
  private javax.swing.JComboBox<String>     CommsTypeComboBox    = null;
  private javax.swing.JComboBox<String>     keyformattypeComboBox;
  /**
   * Last shelf/bay text recorded by validateAddDialogButtons; setValues writes it back when a
   * shelf/bay platform is reselected, and its fallback branch resets it to null.
   */
  private String                            mshelfvalue          = null;

  private javax.swing.JTextField            feaFormatPrefix      = null;
  private javax.swing.JTextField            nodeTid              = null;

  private javax.swing.JPanel                contentPanel         = null;
  private SPLIController                    controller           = null;
  /**
   * Preferred width in pixels of most input fields; labels use LABEL_WIDTH, and every row is 21
   * pixels high.
   */
  private final static int                  FIELD_WIDTH          = 200;
  private final static int                  LABEL_WIDTH          = 125;

  /**
   * Supplies label texts and the key format prefix strings; getTL1Parameters compares the prefix
   * field against these same strings, so editing the bundle text changes both what is shown and
   * what is matched.
   */
  private ResourceAdapter                   spliResources        = new ResourceAdapter(
                                                                     "infoscreen.spli.general",
                                                                     this.getClass().getClassLoader());

  private javax.swing.JLabel                feaFormatPrefixLabel = null;
  private javax.swing.JLabel                farEndIpAddresslabel = null;
  private javax.swing.JLabel                commstypelable       = null;
  private javax.swing.JLabel                platformtypelabel    = null;
  private javax.swing.JLabel                nodeTidLabel         = null;
  private javax.swing.JLabel                shelfBayLabel        = null;
  /**
   * Created lazily by getComboListener and shared by every combo box; being transient, it is
   * skipped on serialization and would be rebuilt by the getter on next use.
   */
  private transient ItemListener            combolistener        = null;
  private javax.swing.JTextField            spliId               = null;
  private javax.swing.JTextField            shelfBayId           = null;
  private JIPAddressField                   farEndIpAddress      = null;
  private NodeInfoController                appController        = null;
  /**
   * Read once from the product in the constructor; when true, the two shelf/bay platforms show the
   * combined TID-BAY-SHELF prefix, which getTL1Parameters narrows before sending.
   */
  private boolean                           bayIdSupported = false;
  /**
   * Numeric document of the shelf/bay field, given a minimum of 1 and a maximum of 255.
   */
  LongFilterDocument                        shelfDoc;

  public AddSPLIDialog(
    NodeInfoController controller)
  {
    super(Context.getFrame(), true);
    // initialize runs before appController is assigned, so nothing reached from it may use
    // appController or bayIdSupported; bayIdSupported stays false until the next two lines run.
    initialize();
    appController = controller;
    bayIdSupported = appController.getProduct().isBayIDSupported();
  }

  /**
   * This method initializes this
   *
   */
  private void initialize()
  {
    // Installs the lazily built content panel and applies the help id to the dialog. It then hides
    // the dialog object at index 3 and starts with the object at index 1 disabled; only
    // validateAddDialogButtons enables that object later.
    this.setName("AddSPLIDialog");
    super.setContent(getContentPanel());
    initHelpId();
    getObject(3).setVisible(false);
    getObject(1).setEnabled(false);
  }

  private void initHelpId()
  {
    HelpSystem.setHelpIDForAll(this, getAddDialogHelpId());
  }

  /**
   * Builds the panel once and caches it, so later calls return the same instance. The
   * GridBagLayout grid has six rows, top to bottom: platform type, key format prefix, node TID,
   * shelf/bay, far-end IP and comms type. Labels go in column 0 and inputs in column 1. One
   * GridBagConstraints object is reused, so each add resets the fields it depends on.
   */
  private javax.swing.JPanel getContentPanel()
  {
    if(contentPanel != null)
    {
      return contentPanel;
    }
    contentPanel = new javax.swing.JPanel();
    contentPanel.setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();

    // set plat form type
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    // The later anchor assignment wins, so labels in column 0 sit NORTHEAST, against the input
    // column, matching their right-aligned text; the same pattern repeats on each label row.
    constraints.anchor = GridBagConstraints.NORTHEAST;
    constraints.insets = new Insets(0, 0, 4, 0);
    contentPanel.add(getPlatformTypeLabel(), constraints);
    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    // Every row gets 4 pixels below it; inputs also get 5 pixels on the left, which forms the gap
    // between the label and input columns.
    constraints.insets = new Insets(0, 5, 4, 0);
    contentPanel.add(getplatFormTypeComboBox(), constraints);

    // set FEA prefix
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(0, 0, 4, 0);
    contentPanel.add(getFEAFormatPrefixLabel(), constraints);
    constraints.gridx = 1;
    constraints.gridy = 1;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(0, 5, 4, 0);
    contentPanel.add(getFEFormatPrefixTextField(), constraints);

    // Set Node TID
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.anchor = GridBagConstraints.NORTHEAST;
    constraints.insets = new Insets(0, 0, 4, 0);
    contentPanel.add(getNodeTidTypeLabel(), constraints);
    constraints.gridx = 1;
    constraints.gridy = 2;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(0, 5, 4, 0);
    contentPanel.add(getNodeTidTextField(), constraints);

    // Set Shelf/Bay
    constraints.gridx = 0;
    constraints.gridy = 3;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.anchor = GridBagConstraints.NORTHEAST;
    constraints.insets = new Insets(0, 0, 4, 0);
    contentPanel.add(getShelfBayLabel(), constraints);
    constraints.gridx = 1;
    constraints.gridy = 3;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(0, 5, 4, 0);
    contentPanel.add(getShelfBayIdTextField(), constraints);

    // Set FEAIP
    constraints.gridx = 0;
    constraints.gridy = 4;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.anchor = GridBagConstraints.NORTHEAST;
    constraints.insets = new Insets(0, 0, 4, 0);
    contentPanel.add(getFarEndIpAddressLabel(), constraints);
    constraints.gridx = 1;
    constraints.gridy = 4;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.insets = new Insets(0, 5, 4, 0);
    contentPanel.add(getFarEndIpAddressTextField(), constraints);

    // set Comms type
    constraints.gridx = 0;
    constraints.gridy = 5;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.anchor = GridBagConstraints.NORTHEAST;
    constraints.insets = new Insets(0, 0, 4, 0);
    contentPanel.add(getCommsTypeLabel(), constraints);
    constraints.gridx = 1;
    constraints.gridy = 5;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.NORTHEAST;
    constraints.insets = new Insets(0, 5, 4, 0);
    contentPanel.add(getCommsTypeComboBox(), constraints);

    return contentPanel;
  }

  /**
   * Each label getter creates its label on first call, with text from spliResources, a LABEL_WIDTH
   * by 21 preferred size and right-aligned text. On a failure, handleException reports it and the
   * getter returns whatever was assigned so far.
   */
  private javax.swing.JLabel getShelfBayLabel()
  {
    if(shelfBayLabel == null)
    {
      try
      {
        shelfBayLabel = new javax.swing.JLabel();
        shelfBayLabel.setName("shelfBayLabel");
        shelfBayLabel.setText(spliResources.getString("Label.SHELFBAY"));
        shelfBayLabel.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH,
                                                              21));
        shelfBayLabel.setHorizontalTextPosition(JLabel.RIGHT);
        shelfBayLabel.setHorizontalAlignment(JLabel.RIGHT);
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return shelfBayLabel;
  }

  private javax.swing.JLabel getNodeTidTypeLabel()
  {
    if(nodeTidLabel == null)
    {
      try
      {
        nodeTidLabel = new javax.swing.JLabel();
        nodeTidLabel.setName("nodeTidLabel");
        // Text comes from a table column key rather than a Label key; otherwise this label is set
        // up like the others.
        nodeTidLabel.setText(spliResources.getString(
                                                     "InfoScr.Table.Column.NODE"));
        nodeTidLabel.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH,
                                                             21));
        nodeTidLabel.setHorizontalTextPosition(JLabel.RIGHT);
        nodeTidLabel.setHorizontalAlignment(JLabel.RIGHT);
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return nodeTidLabel;
  }

  private javax.swing.JLabel getPlatformTypeLabel()
  {
    if(platformtypelabel == null)
    {
      try
      {
        platformtypelabel = new javax.swing.JLabel();
        platformtypelabel.setName("platformtypelabel");
        platformtypelabel.setText(spliResources.getString("SPLI.PlatformType"));
        platformtypelabel.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH,
                                                                  21));
        platformtypelabel.setHorizontalTextPosition(JLabel.RIGHT);
        platformtypelabel.setHorizontalAlignment(JLabel.RIGHT);
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return platformtypelabel;
  }

  private javax.swing.JLabel getCommsTypeLabel()
  {
    if(commstypelable == null)
    {
      try
      {
        commstypelable = new javax.swing.JLabel();
        commstypelable.setName("commstypelable");
        commstypelable.setText(spliResources.getString("Label.COMMSTYPE"));
        commstypelable.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH,
                                                               21));
        commstypelable.setHorizontalTextPosition(JLabel.RIGHT);
        commstypelable.setHorizontalAlignment(JLabel.RIGHT);
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return commstypelable;
  }

  private javax.swing.JLabel getFarEndIpAddressLabel()
  {
    if(farEndIpAddresslabel == null)
    {
      try
      {
        farEndIpAddresslabel = new javax.swing.JLabel();
        farEndIpAddresslabel.setText(spliResources.getString("Label.FARENDIPADDRESS"));
        farEndIpAddresslabel.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, 21));
        farEndIpAddresslabel.setHorizontalTextPosition(JLabel.RIGHT);
        farEndIpAddresslabel.setHorizontalAlignment(JLabel.RIGHT);
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return farEndIpAddresslabel;
  }

  private javax.swing.JLabel getFEAFormatPrefixLabel()
  {
    if(feaFormatPrefixLabel == null)
    {
      try
      {
        feaFormatPrefixLabel = new javax.swing.JLabel();
        feaFormatPrefixLabel.setText(spliResources.getString("SPLI.FEAFORMATPREIX"));
        feaFormatPrefixLabel.setPreferredSize(new java.awt.Dimension(LABEL_WIDTH, 21));
        feaFormatPrefixLabel.setHorizontalTextPosition(JLabel.RIGHT);
        feaFormatPrefixLabel.setHorizontalAlignment(JLabel.RIGHT);
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return feaFormatPrefixLabel;
  }

  /**
   * This method returns the text field for the node TID
   *
   * @return the node TID text field
   */
  private javax.swing.JTextField getNodeTidTextField()
  {
    if(nodeTid == null)
    {
      try
      {
        // Starts disabled; setValues enables it for any of the four known platforms. Its document
        // caps input at 63 characters and is given the same special-character set as the SPLI id
        // field.
        nodeTid = new javax.swing.JTextField();
        nodeTid.setPreferredSize(new java.awt.Dimension(FIELD_WIDTH, 21));
        FilterDocument doc = new FilterDocument();
        doc.setMaxChars(63);
        char[] keys =
        {'\\', ' ', '"', ':', ';', '&', '>', '<', ','};
        doc.setSpecialChars(keys);
        // documentListner is a field initializer, and all field initializers finish before the
        // constructor calls initialize, so it is already set when this getter first runs.
        doc.addDocumentListener(documentListner);
        nodeTid.setDocument(doc);
        nodeTid.setEnabled(false);

      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return nodeTid;
  }

  /**
   * This method returns the text field for the SPLI id
   *
   * @return the SPLI id text field
   */
  public javax.swing.JTextField getIdTextField()
  {
    if(spliId == null)
    {
      try
      {
        // Built the same way as the node TID field, with the same 63-character cap and special
        // characters, but left enabled.
        spliId = new javax.swing.JTextField();
        spliId.setPreferredSize(new java.awt.Dimension(FIELD_WIDTH, 21));
        FilterDocument doc = new FilterDocument();
        doc.setMaxChars(63);
        char[] keys =
        {'\\', ' ', '"', ':', ';', '&', '>', '<', ','};
        doc.setSpecialChars(keys);
        doc.addDocumentListener(documentListner);
        spliId.setDocument(doc);

      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return spliId;
  }

  /**
   * This method returns the numeric text field for the shelf/bay id
   *
   * @return the shelf/bay id text field
   */
  public javax.swing.JTextField getShelfBayIdTextField()
  {
    if(shelfBayId == null)
    {
      try
      {
        shelfBayId = new javax.swing.JTextField();
        shelfBayId.setPreferredSize(new java.awt.Dimension(FIELD_WIDTH, 21));
        // The document is kept in shelfDoc as well as installed on the field.
        shelfDoc = new LongFilterDocument();
        shelfBayId.setName("IdleTimeoutNumericTextField");
        shelfDoc.setMinValue(1L);
        shelfDoc.setMaxValue(255L);
        shelfBayId.setDocument(shelfDoc);
        // The listener is added after setDocument, so it attaches to shelfDoc; adding it before
        // the swap would leave it on the replaced default document.
        shelfBayId.getDocument().addDocumentListener(documentListner);
        // Disabled until setValues sees one of the two shelf/bay platforms.
        shelfBayId.setEnabled(false);
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return shelfBayId;
  }

  /**
   * This method returns the key format dropdown list
   */
  JComboBox getKeyFormatTypeComboBox()
  {
    if(keyformattypeComboBox == null)
    {
      // Filled in array order from SPLIController.keyFormat and wired to the shared combo
      // listener, so a change here also reruns validation and setValues.
      keyformattypeComboBox = new javax.swing.JComboBox<>();
      keyformattypeComboBox.setPreferredSize(new java.awt.Dimension(250, 21));
      final String[] keyformat = SPLIController.keyFormat;
      for (int i = 0; i < keyformat.length; i++)
      {
        keyformattypeComboBox.addItem(keyformat[i]);
      }
      keyformattypeComboBox.addItemListener(getComboListener());
    }
    return keyformattypeComboBox;
  }

  /**
   * This method returns the platform type dropdown list
   */
  javax.swing.JComboBox getplatFormTypeComboBox()
  {
    if(platFormTypeComboBox == null)
    {
      platFormTypeComboBox = new javax.swing.JComboBox<>();
      platFormTypeComboBox.setPreferredSize(new java.awt.Dimension(200, 21));
      // Entries come from SPLIController.supportedPlatForm in array order. setValues,
      // validateAddDialogButtons and getTL1Parameters compare the selection with equals against
      // fixed strings, so any other entry falls to their fallback branches.
      final String[] platForms = SPLIController.supportedPlatForm;
      for (int i = 0; i < platForms.length; i++)
      {
        platFormTypeComboBox.addItem(platForms[i]);
      }
      platFormTypeComboBox.addItemListener(getComboListener());
    }
    return platFormTypeComboBox;
  }

  /**
   * This method returns the comms type dropdown list, without the plain TCP entry
   */
  javax.swing.JComboBox getCommsTypeComboBox()
  {
    if(CommsTypeComboBox == null)
    {
      CommsTypeComboBox = new javax.swing.JComboBox<>();
      CommsTypeComboBox.setPreferredSize(new java.awt.Dimension(200, 21));
      final String[] splicommsType = SPLIController.commsType;
      for (int i = 0; i < splicommsType.length; i++)
      {
        // Exact match, so only an entry equal to "TCP" is dropped; an entry such as "TCP/SSH"
        // stays and getTL1Parameters later sends it as TCPSSH.
        if(!splicommsType[i].equals("TCP"))
        {
          CommsTypeComboBox.addItem(splicommsType[i]);
        }
      }
      CommsTypeComboBox.addItemListener(getComboListener());
      // Starts disabled; setValues enables it for the four known platforms, and its fallback
      // selects index 0 and disables it again.
      CommsTypeComboBox.setEnabled(false);
    }
    return CommsTypeComboBox;
  }

  /**
   * This method returns the far end IP address field
   */
  public JIPAddressField getFarEndIpAddressTextField()
  {
    if(farEndIpAddress == null)
    {
      try
      {
        farEndIpAddress = new JIPAddressField();
        farEndIpAddress.setPreferredSize(new java.awt.Dimension(FIELD_WIDTH,
                                                                21));
        // Every edit of the address reruns validation, which checks this field with
        // isIPAddressValid.
        farEndIpAddress.getDocument().addDocumentListener(documentListner);
        farEndIpAddress.setEnabled(false);
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return farEndIpAddress;
  }

  /**
   * This method returns the read-only far end key format prefix field
   */
  public javax.swing.JTextField getFEFormatPrefixTextField()
  {
    if(feaFormatPrefix == null)
    {
      try
      {
        feaFormatPrefix = new javax.swing.JTextField();
        feaFormatPrefix.setPreferredSize(new java.awt.Dimension(200, 21));
        // Always disabled, so the user cannot type here; setValues writes the key format prefix
        // into it and getTL1Parameters sends its text as KEYFORMAT.
        feaFormatPrefix.setEnabled(false);
      }
      catch (Throwable ivjExc)
      {
        handleException(ivjExc);
      }
    }
    return feaFormatPrefix;
  }

  /**
   * Returns the listener shared by the dropdown lists of this dialog.
   *
   * @returns the combo box item listener
   */
  private ItemListener getComboListener()
  {
    // JComboBox fires one event for the deselected item and one for the newly selected item, so a
    // single change queues two runs. invokeLater defers the work so it reads the settled
    // selection. setButtonStates validates first; the text changes that setValues then makes to
    // listened fields trigger validation again under the new field states.
    if(combolistener == null)
    {
      combolistener = new ItemListener()
      {
        @Override
        public void itemStateChanged(
          ItemEvent e)
        {
          try
          {
            SwingUtilities.invokeLater(new Runnable()
            {
              @Override
              public void run()
              {
                setButtonStates();
                setValues();
              }
            });
          }
          catch (RuntimeException re)
          {
            Context.logError("ShelfDialog.java.getComboListener().itemStateChanged() had errors.",
                             re);
          }
        }
      };
    }
    return combolistener;
  }

  /**
   * Every widget getter routes failures here; it prints a banner and the stack trace and returns,
   * so the getter carries on and returns its field as it stands.
   */
  protected void handleException(
    Throwable exception)
  {
    System.err.println("--------- UNCAUGHT EXCEPTION in AddSPLIDialog ---------");
    exception.printStackTrace(System.out);
  }

  /**
   * This method updates the GUI components for the selected platform type
   */
  public void setValues()
  {
    // Four fixed platform strings choose the branch. The two shelf/bay platforms get a
    // resource-based key format (TID-BAY-SHELF when bayIdSupported) and have mshelfvalue restored.
    // The two NODENAME platforms clear and disable shelf/bay. Any other selection clears the
    // inputs, disables them and forgets mshelfvalue.
    final Object obj = "5400";
    final Object pfType = "6500";
    final Object oSl = "8700";
    final Object wsSl = "WAVESERVER";
    // getSelectedItem is dereferenced directly, so the platform combo must hold a selection
    // whenever this runs.
    if(getplatFormTypeComboBox().getSelectedItem().equals(obj))
    {
      if(bayIdSupported){
        getFEFormatPrefixTextField().setText(spliResources.getString(
                                                                 "SPLI.FEAFORMAT_TID-BAY-SHELF"));
      }else{
        getFEFormatPrefixTextField().setText(spliResources.getString(
                                     "SPLI.FEAFORMAT_TID-BAY"));
      }
      getNodeTidTextField().setEnabled(true);
      getShelfBayIdTextField().setEnabled(true);
      // Example: the user types 12 under "6500", switches to a NODENAME platform (field cleared
      // and disabled), then switches back. mshelfvalue still holds "12" and is written back here.
      if(mshelfvalue != null)
      {
        getShelfBayIdTextField().setText(mshelfvalue);
      }
      getFarEndIpAddressTextField().setEditable(true);
      getFarEndIpAddressTextField().setEnabled(true);
      getCommsTypeComboBox().setEnabled(true);
      // Once a platform is chosen, an empty-string comms choice is replaced by the entry at index
      // 1; the comms combo must also hold a selection.
      if(getCommsTypeComboBox().getSelectedItem().toString().equals(""))
      {
        getCommsTypeComboBox().setSelectedIndex(1);
      }
    }
    else if(getplatFormTypeComboBox().getSelectedItem().equals(pfType))
    {
      if(bayIdSupported){
        getFEFormatPrefixTextField().setText(spliResources.getString(
                                                                 "SPLI.FEAFORMAT_TID-BAY-SHELF"));
      }else{
        getFEFormatPrefixTextField().setText(spliResources.getString(
                                     "SPLI.FEAFORMAT_TID-SHELF"));
      }
      getNodeTidTextField().setEnabled(true);
      getShelfBayIdTextField().setEnabled(true);
      if(mshelfvalue != null)
      {
        getShelfBayIdTextField().setText(mshelfvalue);
      }
      getFarEndIpAddressTextField().setEditable(true);
      getFarEndIpAddressTextField().setEnabled(true);
      getCommsTypeComboBox().setEnabled(true);
      if(getCommsTypeComboBox().getSelectedItem().toString().equals(""))
      {
        getCommsTypeComboBox().setSelectedIndex(1);
      }
    }
    else if(getplatFormTypeComboBox().getSelectedItem().equals(oSl))
    {
      // NODENAME platforms key on the node name only, so the shelf/bay field is emptied and
      // disabled. mshelfvalue is left untouched, so returning to a shelf/bay platform restores it.
      getFEFormatPrefixTextField().setText("NODENAME");
      getNodeTidTextField().setEnabled(true);
      getShelfBayIdTextField().setText("");
      getShelfBayIdTextField().setEnabled(false);
      getFarEndIpAddressTextField().setEditable(true);
      getFarEndIpAddressTextField().setEnabled(true);
      getCommsTypeComboBox().setEnabled(true);
      if(getCommsTypeComboBox().getSelectedItem().toString().equals(""))
      {
        getCommsTypeComboBox().setSelectedIndex(1);
      }
    }
    else if(getplatFormTypeComboBox().getSelectedItem().equals(wsSl))
    {
      getFEFormatPrefixTextField().setText("NODENAME");
      getNodeTidTextField().setEnabled(true);
      getShelfBayIdTextField().setText("");
      getShelfBayIdTextField().setEnabled(false);
      getFarEndIpAddressTextField().setEditable(true);
      getFarEndIpAddressTextField().setEnabled(true);
      getCommsTypeComboBox().setEnabled(true);
      if(getCommsTypeComboBox().getSelectedItem().toString().equals(""))
      {
        getCommsTypeComboBox().setSelectedIndex(1);
      }
    }
    else
    {
      // Fallback for any unknown or blank platform entry: clears the text of the prefix, TID,
      // shelf/bay and far-end IP fields and forgets the remembered shelf/bay value.
      getFEFormatPrefixTextField().setText("");
      getNodeTidTextField().setText("");
      getShelfBayIdTextField().setText("");
      getFarEndIpAddressTextField().setText("");
      getNodeTidTextField().setEnabled(false);
      getShelfBayIdTextField().setEnabled(false);
      getFarEndIpAddressTextField().setEditable(false);
      getCommsTypeComboBox().setSelectedIndex(0);
      getCommsTypeComboBox().setEnabled(false);
      mshelfvalue = null;
    }
  }

  /**
   * Returns the parameters in a vector whose elements
   * are instances of TL1CommandParameter.
   *
   * @returns the parameters in a vector whose elements are instances of
   * TL1CommandParameter.
   */
  public Vector getTL1Parameters()
  {
    // Builds five parameters in fixed order: SPLI_ID, FENDIPADDR, PLATFORMTYPE, KEYFORMAT and
    // COMMSTYPE, each created with the same leading value 6. It reads the widgets directly and,
    // when bayIdSupported, may rewrite the visible prefix field as a side effect.
    final Vector props = new Vector();
    String spliId = getIdTextField().getText();
    if(getplatFormTypeComboBox().getSelectedItem().equals("5400") || getplatFormTypeComboBox().getSelectedItem().equals("6500"))
    {
      // Shelf/bay platforms join TID and shelf/bay with a hyphen: TID "NODE1" and shelf "3" give
      // "NODE1-3". Other platforms send the TID alone.
      spliId = getNodeTidTextField().getText() + "-" + getShelfBayIdTextField().getText();
    }
    else
    {
      spliId = getNodeTidTextField().getText();
    }
    if((spliId != "") && idWithQuote(spliId))
    {
      // Wraps the id in double quotes when idWithQuote returns true: "node1" starts lower case and
      // is sent quoted, while "NODE1-3" is sent bare.
      spliId = "\"" + spliId + "\"";
    }
    props.add(new TL1CommandParameter(6,
                                      "SPLI_ID",
                                      spliId));

    props.add(new TL1CommandParameter(6,
                                      "FENDIPADDR",
                                      getFarEndIpAddressTextField().getIPAddress()));

    props.add(new TL1CommandParameter(6,
                                      "PLATFORMTYPE",
                                      getplatFormTypeComboBox().getSelectedItem().toString()));
    if(bayIdSupported)
    {
      // With bay IDs supported, a shown TID-BAY-SHELF prefix is narrowed before sending: to
      // TID-BAY under "5400" and to TID-SHELF under "6500". The new text is written into the
      // prefix field, so the dialog then shows it; the second check can only match if the first
      // did not rewrite it.
      if(getFEFormatPrefixTextField().getText().equals(spliResources.getString(
                                                                               "SPLI.FEAFORMAT_TID-BAY-SHELF")))
      {
        if(getplatFormTypeComboBox().getSelectedItem().equals("5400"))
        {
          getFEFormatPrefixTextField().setText(spliResources.getString(
                                                                     "SPLI.FEAFORMAT_TID-BAY"));
        }
      }
      if(getFEFormatPrefixTextField().getText().equals(spliResources.getString(
                                                                               "SPLI.FEAFORMAT_TID-BAY-SHELF")))
      {
        if(getplatFormTypeComboBox().getSelectedItem().equals("6500"))
        {
          getFEFormatPrefixTextField().setText(spliResources.getString(
                                                                       "SPLI.FEAFORMAT_TID-SHELF"));
        }
      }
    }
    props.add(new TL1CommandParameter(6,
                                      "KEYFORMAT",
                                      getFEFormatPrefixTextField().getText()));
    String commsType = getCommsTypeComboBox().getSelectedItem().toString();
    // The slash form shown in the list is sent as TCPSSH; any other comms choice is sent as
    // displayed.
    if(commsType.equals("TCP/SSH")){
        commsType = "TCPSSH";
    }
    props.add(new TL1CommandParameter(6,
                                      "COMMSTYPE",
                                      commsType));

    return props;

  }

  /**
   * Returns false only when the name is non-empty, starts with an upper-case letter and holds
   * nothing but upper-case letters, digits and hyphens; anything else returns true. Examples:
   * "NE-12" gives false, "1NE" gives true because of its first character, and "NE_1" gives true
   * because of the underscore.
   */
  public boolean idWithQuote(
    String oName)
  {

    final int length = oName.length();
    if(length == 0)
    {
      return true;
    }

    if(!Character.isUpperCase(oName.charAt(0)))
    {
      return true;
    }

    for (int i = 0; i < length; i++)
    {

      if(!Character.isDigit(oName.charAt(i))
        && (oName.charAt(i) != '-')
        && !Character.isUpperCase(oName.charAt(i)))
      {
        return true;
      }

    }

    return false;
  }

  public String getAddDialogHelpId()
  {
    // Fixed help id that initHelpId passes to HelpSystem.setHelpIDForAll for this dialog.
    return "sm.ome.r11_1.spli.addDialog";
  }

  /**
   * Shared by the SPLI id, node TID, shelf/bay and far-end IP documents. Inserts and removals
   * revalidate, while attribute-only changes reported through changedUpdate do nothing.
   */
  final DocumentListener documentListner = new DocumentListener()
                                         {
                                           @Override
                                        public void changedUpdate(
                                           DocumentEvent e)
                                         {

                                         }

          @Override
                          public void insertUpdate(
                            DocumentEvent docEvent)
                          {
                            validateAddDialogButtons();
                          }

          @Override
                          public void removeUpdate(
                            DocumentEvent docEvent)
                          {
                            validateAddDialogButtons();
                          }
                        };

  /**
   * Enables the dialog object at index 1 only when the selected platform's required inputs are
   * filled. The shelf/bay platforms need a valid far-end IP, a non-empty shelf/bay and a non-empty
   * TID; the NODENAME platforms need a valid IP and a non-empty TID. Any other platform keeps it
   * disabled. It also updates mshelfvalue, so its order relative to setValues matters.
   */
  private void validateAddDialogButtons()
  {
    if(getplatFormTypeComboBox().getSelectedItem().equals("5400") || getplatFormTypeComboBox().getSelectedItem().equals("6500"))
    {
      // Remembers the current shelf/bay value so setValues can put it back after a platform
      // switch clears or disables the field. It is only recorded while the field is enabled.
      if(getShelfBayIdTextField().isEnabled())
      {
        mshelfvalue = getShelfBayIdTextField().getText();
      }
      if(getFarEndIpAddressTextField().isIPAddressValid() &&
        !getShelfBayIdTextField().getText().isEmpty() &&
        !getNodeTidTextField().getText().isEmpty())
      {
        getObject(1).setEnabled(true);
      }
      else
      {
        getObject(1).setEnabled(false);
      }
    }
    else if(getplatFormTypeComboBox().getSelectedItem().equals("8700") || getplatFormTypeComboBox().getSelectedItem().equals("WAVESERVER"))
    {
      // Records the text only when non-empty, so the empty text setValues writes on a switch to
      // these platforms does not erase the remembered value.
      if(!getShelfBayIdTextField().getText().equals(""))
      {
        mshelfvalue = getShelfBayIdTextField().getText();
      }
      if(getFarEndIpAddressTextField().isIPAddressValid() &&
        !getNodeTidTextField().getText().isEmpty())
      {
        getObject(1).setEnabled(true);
      }
      else
      {
        getObject(1).setEnabled(false);
      }
    }
    else
    {
      getObject(1).setEnabled(false);
    }

  }

  private void setButtonStates()
  {
    // Entry point used by the combo listener; it only delegates to validateAddDialogButtons.
    validateAddDialogButtons();
  }
}
