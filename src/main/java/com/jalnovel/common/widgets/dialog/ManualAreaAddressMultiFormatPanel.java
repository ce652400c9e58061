/*
 * Lets the user edit an area address in two ways and keeps them in step: as one hex string, or as
 * separate component fields. Releasing a key in the full address field splits it through
 * populateComponents into the component fields. Releasing a key in any component field rebuilds
 * the full string in componentChanged. Whether the first six characters equal IDP_USA decides
 * which card of the DSP panel shows: the four-field continental USA card or a single generic DSP
 * field. Both paths end by calling areaAddressChanged on each registered listener. Widgets are
 * built lazily by their getters and laid out once by the constructor.
 */
package com.jalnovel.common.widgets.dialog;

import com.jalnovel.common.widgets.WidgetResource;
import com.jalnovel.common.widgets.entry.HexEntryField;

import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * The label text used below comes from the bundle field, which is inherited through
 * WidgetResource, since this class declares no field of that name.
 */
public class ManualAreaAddressMultiFormatPanel extends JPanel implements WidgetResource 
{
   /**
    * Preferred height, in pixels, given to each component label so that every row has the same
    * height.
    */
   static final int ROW_HEIGHT = 21;
   /**
    * Resolved once when the class loads. The pixel width of this text, in the panel's font,
    * becomes the preferred width of every component label, so the labels form one aligned column.
    */
   static final String LONGEST_LABEL = bundle.getStringSafely("AreaAddressPanel.DSP");
   /**
    * Set in the constructor before initialize runs, because the label getters called during layout
    * read it for their preferred size.
    */
   private int longestLabelLength;

   private static final String EMPTY_STRING = "";

   /**
    * Character lengths of the whole address and of each part it is split into. In the continental
    * USA layout, AFI 2 + IDI 4 + DFI 2 + ORG 6 + RES 4 + DOMAIN 4 + AREA 4 = 26, which is
    * ADDR_LEN.
    */
   public static final int ADDR_LEN   = 26;
   public static final int AFI_LEN    = 2;
   public static final int IDI_LEN    = 4;
   public static final int DFI_LEN    = 2;
   public static final int ORG_LEN    = 6;
   /**
    * The RES_LEN characters after the organization id have no field of their own.
    * populateComponents skips them, and componentChanged writes four zeros back in their place.
    */
   public static final int RES_LEN    = 4;
   public static final int DOMAIN_LEN = 4;
   public static final int AREA_LEN   = 4;

   /**
    * Prefix that selects the continental USA card. It is tested with startsWith against the raw
    * text, so the match is case-sensitive and ignores leading spaces.
    */
   public static final String IDP_USA = "39840F";
  
   /**
    * Registered listeners, kept free of null and duplicates by addListener. fireAreaListener
    * iterates over a clone of this list.
    */
   protected Vector listeners = new Vector();

   private JLabel ivjAddressFormatIDLabel = null;
   private JLabel ivjAreaLabel = null;
   private JPanel ivjComponentsPanel = null;
   private JLabel ivjDomainLabel = null;
   private JLabel ivjDSPFormatIDLabel = null;
   private JLabel ivjInitialDomainIDLabel = null;
   private JLabel ivjOrganizationIDLabel = null;
   private JTextField ivjAddressFormatIDTextField = null;
   private JTextField ivjAreaTextField = null;
   private JTextField ivjDomainTextField = null;
   private JTextField ivjDSPFormatIDTextField = null;
   private JTextField ivjInitialDomainIDTextField = null;
   private JTextField ivjOrganizationIDTextField = null;
   private JComboBox ivjAreaAddressComboBox = null;
   private JLabel ivjAreaAddressLabel = null;
   /**
    * The full address field. Typing in it drives populateComponents, and componentChanged
    * overwrites its text.
    */
   private HexEntryField ivjAreaAddressTextField = null;
   private JLabel genericDSPLabel = null;
   private HexEntryField genericDSPTextField = null;
   /**
    * Holds genericDSPPanel and continentalUSAPanel as CardLayout cards, keyed by GENERIC_PANEL and
    * CONT_USA_PANEL.
    */
   private JPanel dspPanel = null;
   private JPanel continentalUSAPanel = null;
   private JPanel genericDSPPanel = null;

   /**
    * Card names. getDSPPanel uses them when adding the cards, and componentChanged and
    * populateComponents use them when showing a card, so the strings must match in all three
    * places.
    */
   private static final String CONT_USA_PANEL = "continental_usa";
   private static final String GENERIC_PANEL = "generic";

   /**
    * Create a new ManualAreaAddressMultiFormatPanel.
    */
   public ManualAreaAddressMultiFormatPanel()
   {
     // This must run before initialize, because the label getters called there size themselves
     // from longestLabelLength.
     longestLabelLength = getFontMetrics(getFont()).stringWidth(LONGEST_LABEL);
     initialize();
   }

   public void addListener(ManualAreaAddressMultiFormatPanelListener listener)
   {
      // Null and already registered listeners are ignored, so each listener is called once per
      // change.
      if (listener != null && ! listeners.contains(listener))
      {
          listeners.addElement(listener);
      }
   }

   public void removeListener(ManualAreaAddressMultiFormatPanelListener listener)
   {
       // Removing a listener that was never added, or null, does nothing.
       if(listener != null && listeners.contains(listener))
         listeners.removeElement(listener);
   }

   private void fireAreaListener()
   {
      // Iterating over a copy means a listener that adds or removes listeners inside its callback
      // does not disturb this round. Such a change takes effect on the next fire.
      Vector temp = (Vector )listeners.clone();
      Enumeration listenerList = temp.elements();
      while(listenerList.hasMoreElements())
      {
         ((ManualAreaAddressMultiFormatPanelListener)listenerList.nextElement()).areaAddressChanged();
      }
   }

   /**
    * Clear all of the text components in the panel.
    */
   public void clearComponents()
   {
      // Clears the full address and every component field, including the fields on the card that
      // is currently hidden. Listeners are not notified.
      getAreaAddressTextField().setText(EMPTY_STRING);
      getAddressFormatIDTextField().setText(EMPTY_STRING);
      getInitialDomainIDTextField().setText(EMPTY_STRING);
      getDSPFormatIDTextField().setText(EMPTY_STRING);
      getOrganizationIDTextField().setText(EMPTY_STRING);
      getDomainTextField().setText(EMPTY_STRING);
      getAreaTextField().setText(EMPTY_STRING);
      getGenericDSPTextField().setText(EMPTY_STRING);
   }

   /**
    * Do basic length validation of the current area address.
    *
    * @return true if the address is valid, otherwise false
    */
   public boolean validateEntry()
   {   
      // Only the trimmed length and its parity are checked, not hex content or the split into
      // parts. For example, "39840F" (6) passes, "39840" (5) fails as odd, and a 28-character
      // string fails as longer than ADDR_LEN.
      String addrs = getAreaAddressTextField().getText().trim();
	  //must be an even length between 6 and ADDR_LEN characters
      if (addrs.length()%2 != 0)
        return false;
      // An even length is accepted from 6 to 26 inclusive, so 4 fails while 6, 8 and so on up to
      // 26 pass.
      if (addrs.length() >= 6 && addrs.length() <=  ADDR_LEN)
        return true;
      else
        return false;
   }

   /**
    * Get the current area address.
    *
    * @return the area address, possibly incomplete
    */
   public String getAddress()
   {
      // This may be partial or of any length. Callers that need a usable address should check
      // validateEntry first.
      return getAreaAddressTextField().getText().trim();
   }

   /**
    * Rebuilds the full address from the component fields, in field order, with no padding of short
    * fields. For example, AFI "39", IDI "840F", DFI "80", ORG "ABCDEF", domain "0001" and area
    * "0002" give "39840F80ABCDEF000000010002", which is 26 characters.
    */
   private void componentChanged()
   {
      // ADDR_LEN is only the initial capacity here. The result can be shorter or longer than that.
      StringBuffer address = new StringBuffer(ADDR_LEN);
      address.append(getAddressFormatIDTextField().getText());
      address.append(getInitialDomainIDTextField().getText());

      // Create the complete address
      String newAddress = address.toString();
      // The card is chosen from the AFI and IDI text alone. For example, AFI "49" gives the
      // generic path, and any text left in the hidden USA fields is then ignored.
      if (newAddress.startsWith(IDP_USA)) {
        address.append(getDSPFormatIDTextField().getText());
        address.append(getOrganizationIDTextField().getText());
        String domainText = getDomainTextField().getText();
        // The four zeros that stand for the reserved part are added only when the domain has text.
        // If the domain is empty, area text follows the organization text directly.
        if (domainText.length() != 0)
          address.append("0000");
        address.append(domainText);
        address.append(getAreaTextField().getText());
        ((CardLayout)getDSPPanel().getLayout()).show(getDSPPanel(), CONT_USA_PANEL);
      } else {
        // On the generic path the DSP is taken as one field, and the DFI, organization, domain and
        // area fields are not read.
        address.append(getGenericDSPTextField().getText());
        ((CardLayout)getDSPPanel().getLayout()).show(getDSPPanel(), GENERIC_PANEL);
      }

      // Update the address field with the built address and notify listeners
      getAreaAddressTextField().setText(address.toString());
      // Listeners are called after the field has been updated, so they can read the new value
      // through getAddress. setText raises no key event, so this does not loop back into
      // populateComponents.
      fireAreaListener();
   }

/** Return the AddressFormatIDLabel property value.
 *
 * @return JLabel
 */
private JLabel getAddressFormatIDLabel()
{
   // Built on the first call and cached. The literal text is replaced at once by the bundle text.
   if (ivjAddressFormatIDLabel == null)
   {
      // Any Throwable thrown while building is passed to handleException. If that happens, the
      // field stays null and this getter returns null.
      try
      {
         ivjAddressFormatIDLabel = new JLabel();
         ivjAddressFormatIDLabel.setName("AddressFormatIDLabel");
         ivjAddressFormatIDLabel.setText("Address format id:");
         ivjAddressFormatIDLabel.setText(bundle.getStringSafely("AreaAddressPanel.afi"));
         // A fixed preferred width, shared with the other component labels, keeps column 0 the
         // same width on both DSP cards.
         ivjAddressFormatIDLabel.setPreferredSize(new java.awt.Dimension(longestLabelLength,ROW_HEIGHT));
         ivjAddressFormatIDLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      catch (java.lang.Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   }
   return ivjAddressFormatIDLabel;
}

/** Return the AddressFormatIDTextField property value.
 *
 * @return JTextField
 */
public JTextField getAddressFormatIDTextField()
{
   if (ivjAddressFormatIDTextField == null)
   {
      try
      {
         // The field is a HexEntryField sized by AFI_LEN but is exposed to callers as a
         // JTextField.
         ivjAddressFormatIDTextField = new HexEntryField(AFI_LEN);
         ivjAddressFormatIDTextField.setName("AddressFormatIDTextField");
         // Each component field gets a plain MyKeyListener, so releasing any key in it rebuilds
         // the full address.
         ivjAddressFormatIDTextField.addKeyListener(new MyKeyListener());
      }
      catch (java.lang.Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   }
   return ivjAddressFormatIDTextField;
}

/** Return the AreaAddressLabel property value.
 *
 * @return JLabel
 */
private JLabel getAreaAddressLabel()
{
   if (ivjAreaAddressLabel == null)
   {
      try
      {
         ivjAreaAddressLabel = new JLabel();
         ivjAreaAddressLabel.setName("AreaAddressLabel");
         // Unlike the component labels, this label gets no preferred size, so its width follows
         // its own text.
         ivjAreaAddressLabel.setText("Area address:");
         ivjAreaAddressLabel.setHorizontalAlignment(SwingConstants.RIGHT);
         ivjAreaAddressLabel.setText(bundle.getStringSafely("AreaAddressPanel.address"));
      }
      catch (java.lang.Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   }
   return ivjAreaAddressLabel;
}

/** Return the AreaAddressTextField property value.
 *
 * @return JTextField
 */
public JTextField getAreaAddressTextField()
{
   if (ivjAreaAddressTextField == null)
   {
      try
      {
         // The full address field uses a subclass of MyKeyListener whose keyReleased splits the
         // text rather than rebuilding it, so typing here never runs componentChanged.
         ivjAreaAddressTextField = new HexEntryField(ADDR_LEN);
         ivjAreaAddressTextField.addKeyListener(new MyKeyListener()
         {
            // keyPressed and keyTyped are left empty, so only a key release acts on the text.
            public void keyPressed(KeyEvent e) { }
            public void keyReleased(KeyEvent e)
            {
              // Split the address into the component fields
              // - Set the caret position as populate resets it by default
              final String item = getAreaAddressTextField().getText();
              // The caret is restored against the same text that populateComponents writes back,
              // so the saved index stays within range.
              int iCaretPosition = getAreaAddressTextField().getCaretPosition();
              populateComponents(item);
              getAreaAddressTextField().setCaretPosition(iCaretPosition);
              // populateComponents does not fire listeners itself, so the notification is sent
              // here after the split.
              fireAreaListener();
           }
           public void keyTyped(KeyEvent e) { }
         });
      }
      catch (java.lang.Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   }
   return ivjAreaAddressTextField;
}

/** Return the AreaLabel property value.
 *
 * @return JLabel
 */
private JLabel getAreaLabel()
{
   if (ivjAreaLabel == null)
   {
      try
      {
         ivjAreaLabel = new JLabel();
         ivjAreaLabel.setName("AreaLabel");
         ivjAreaLabel.setText("Area:");
         ivjAreaLabel.setText(bundle.getStringSafely("AreaAddressPanel.area"));
         ivjAreaLabel.setPreferredSize(new java.awt.Dimension(longestLabelLength,ROW_HEIGHT));
         ivjAreaLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      catch (java.lang.Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   }
   return ivjAreaLabel;
}

/** Return the AreaTextField property value.
 *
 * @return JTextField
 */
public JTextField getAreaTextField()
{
   if (ivjAreaTextField == null)
   {
      try
      {
         ivjAreaTextField = new HexEntryField(AREA_LEN);
         ivjAreaTextField.setName("AreaTextField");
         ivjAreaTextField.addKeyListener(new MyKeyListener());
      }
      catch (java.lang.Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   }
   return ivjAreaTextField;
}

/** Return the ComponentsPanel property value.
 *
 * @return JPanel
 */
private JPanel getComponentsPanel()
{
   // These constraint objects are created on every call, but they are only read the first time,
   // when the panel is built.
   java.awt.GridBagConstraints constraintsAddressFormatIDLabel = new java.awt.GridBagConstraints();
   java.awt.GridBagConstraints constraintsAddressFormatIDTextField = new java.awt.GridBagConstraints();
   java.awt.GridBagConstraints constraintsInitialDomainIDLabel = new java.awt.GridBagConstraints();
   java.awt.GridBagConstraints constraintsInitialDomainIDTextField = new java.awt.GridBagConstraints();
   java.awt.GridBagConstraints constraintsDSPPanel = new java.awt.GridBagConstraints();

   if (ivjComponentsPanel == null)
   {
      try
      {
         ivjComponentsPanel = new JPanel();
         ivjComponentsPanel.setName("ComponentsPanel");
         ivjComponentsPanel.setLayout(new java.awt.GridBagLayout());

         // Row 0 holds the AFI label and field and row 1 the IDI label and field. Labels sit in
         // column 0 anchored east, and fields in column 1 take all extra width through weightx 1.
         constraintsAddressFormatIDLabel.gridx = 0; constraintsAddressFormatIDLabel.gridy = 0;
         constraintsAddressFormatIDLabel.gridwidth = 1; constraintsAddressFormatIDLabel.gridheight = 1;
         constraintsAddressFormatIDLabel.anchor = GridBagConstraints.EAST;
         constraintsAddressFormatIDLabel.weightx = 0.0; constraintsAddressFormatIDLabel.weighty = 0.0;
         constraintsAddressFormatIDLabel.insets = new Insets(0, 4, 0, 4);
         ivjComponentsPanel.add(getAddressFormatIDLabel(), constraintsAddressFormatIDLabel);

         constraintsAddressFormatIDTextField.gridx = 1; constraintsAddressFormatIDTextField.gridy = 0;
         constraintsAddressFormatIDTextField.gridwidth = 1; constraintsAddressFormatIDTextField.gridheight = 1;
         constraintsAddressFormatIDTextField.fill = GridBagConstraints.HORIZONTAL;
         constraintsAddressFormatIDTextField.anchor = GridBagConstraints.WEST;
         constraintsAddressFormatIDTextField.weightx = 1.0; constraintsAddressFormatIDTextField.weighty = 0.0;
         constraintsAddressFormatIDTextField.insets = new Insets(0, 0, 0, 4);
         ivjComponentsPanel.add(getAddressFormatIDTextField(), constraintsAddressFormatIDTextField);

         constraintsInitialDomainIDLabel.gridx = 0; constraintsInitialDomainIDLabel.gridy = 1;
         constraintsInitialDomainIDLabel.gridwidth = 1; constraintsInitialDomainIDLabel.gridheight = 1;
         constraintsInitialDomainIDLabel.anchor = GridBagConstraints.EAST;
         constraintsInitialDomainIDLabel.weightx = 0.0; constraintsInitialDomainIDLabel.weighty = 0.0;
         constraintsInitialDomainIDLabel.insets = new Insets(4, 4, 0, 4);
         ivjComponentsPanel.add(getInitialDomainIDLabel(), constraintsInitialDomainIDLabel);

         constraintsInitialDomainIDTextField.gridx = 1; constraintsInitialDomainIDTextField.gridy = 1;
         constraintsInitialDomainIDTextField.gridwidth = 1; constraintsInitialDomainIDTextField.gridheight = 1;
         constraintsInitialDomainIDTextField.fill = GridBagConstraints.HORIZONTAL;
         constraintsInitialDomainIDTextField.anchor = GridBagConstraints.WEST;
         constraintsInitialDomainIDTextField.weightx = 1.0; constraintsInitialDomainIDTextField.weighty = 0.0;
         constraintsInitialDomainIDTextField.insets = new Insets(4, 0, 0, 4);
         ivjComponentsPanel.add(getInitialDomainIDTextField(), constraintsInitialDomainIDTextField);

         // The DSP card panel spans both columns at gridy 3. Row 2 has no components, so
         // GridBagLayout gives it no height and the cards sit just below the IDI row, after the
         // 10-pixel top inset.
         constraintsDSPPanel.gridx = 0; constraintsDSPPanel.gridy = 3;
         constraintsDSPPanel.gridwidth = 2; constraintsDSPPanel.gridheight = 1;
         constraintsDSPPanel.fill = GridBagConstraints.HORIZONTAL;
         constraintsDSPPanel.anchor = GridBagConstraints.NORTHWEST;
         constraintsDSPPanel.weightx = 1.0; constraintsDSPPanel.weighty = 0.0;
         constraintsDSPPanel.insets = new Insets(10, 0, 0, 0);
         ivjComponentsPanel.add(getDSPPanel(), constraintsDSPPanel);

         // The titled border wraps both the fixed rows and the card area.
         ivjComponentsPanel.setBorder(new TitledBorder(bundle.getStringSafely("AreaAddressPanel.addressComponents")));
      }
      catch (java.lang.Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   }
   return ivjComponentsPanel;
}

private JPanel getDSPPanel()
{
  // The generic card is added first, so CardLayout shows it until componentChanged or
  // populateComponents selects a card.
  if (dspPanel == null) {
    dspPanel = new JPanel(new CardLayout());
    dspPanel.add(getGenericDSPPanel(), GENERIC_PANEL);
    dspPanel.add(getContinentalUSAPanel(), CONT_USA_PANEL);
  }
  return dspPanel;
}

/** Return the ContinentalUSA DSP property value.
 *
 * @return JPanel
 */
private JPanel getContinentalUSAPanel()
{
  // Built once with four label and field rows: DFI, organization, domain and area. The reserved
  // part has no row.
  if (continentalUSAPanel == null)
  {
    java.awt.GridBagConstraints constraintsDSPFormatIDLabel = new java.awt.GridBagConstraints();
    java.awt.GridBagConstraints constraintsOrganizationIDLabel = new java.awt.GridBagConstraints();
    java.awt.GridBagConstraints constraintsDomainLabel = new java.awt.GridBagConstraints();
    java.awt.GridBagConstraints constraintsAreaLabel = new java.awt.GridBagConstraints();

    java.awt.GridBagConstraints constraintsDSPFormatIDTextField = new java.awt.GridBagConstraints();
    java.awt.GridBagConstraints constraintsOrganizationIDTextField = new java.awt.GridBagConstraints();
    java.awt.GridBagConstraints constraintsDomainTextField = new java.awt.GridBagConstraints();
    java.awt.GridBagConstraints constraintsAreaTextField = new java.awt.GridBagConstraints();

    continentalUSAPanel = new JPanel();
    continentalUSAPanel.setName("ContinentalUSADSPPanel");
    continentalUSAPanel.setLayout(new java.awt.GridBagLayout());

    // All rows use the same pattern as the components panel: the label in column 0 anchored east,
    // and the field in column 1 filling horizontally with weightx 1.
    constraintsDSPFormatIDLabel.gridx = 0; constraintsDSPFormatIDLabel.gridy = 0;
      constraintsDSPFormatIDLabel.gridwidth = 1; constraintsDSPFormatIDLabel.gridheight = 1;
      constraintsDSPFormatIDLabel.anchor = GridBagConstraints.EAST;
      constraintsDSPFormatIDLabel.weightx = 0.0; constraintsDSPFormatIDLabel.weighty = 0.0;
      constraintsDSPFormatIDLabel.insets = new Insets(4, 4, 0, 4);
      continentalUSAPanel.add(getDSPFormatIDLabel(), constraintsDSPFormatIDLabel);

    constraintsDSPFormatIDTextField.gridx = 1; constraintsDSPFormatIDTextField.gridy = 0;
      constraintsDSPFormatIDTextField.gridwidth = 1; constraintsDSPFormatIDTextField.gridheight = 1;
      constraintsDSPFormatIDTextField.fill = GridBagConstraints.HORIZONTAL;
      constraintsDSPFormatIDTextField.anchor = GridBagConstraints.WEST;
      constraintsDSPFormatIDTextField.weightx = 1.0; constraintsDSPFormatIDTextField.weighty = 0.0;
      constraintsDSPFormatIDTextField.insets = new Insets(4, 0, 0, 4);
      continentalUSAPanel.add(getDSPFormatIDTextField(), constraintsDSPFormatIDTextField);

    constraintsOrganizationIDLabel.gridx = 0; constraintsOrganizationIDLabel.gridy = 1;
      constraintsOrganizationIDLabel.gridwidth = 1; constraintsOrganizationIDLabel.gridheight = 1;
      constraintsOrganizationIDLabel.anchor = GridBagConstraints.EAST;
      constraintsOrganizationIDLabel.weightx = 0.0; constraintsOrganizationIDLabel.weighty = 0.0;
      constraintsOrganizationIDLabel.insets = new Insets(4, 4, 0, 4);
      continentalUSAPanel.add(getOrganizationIDLabel(), constraintsOrganizationIDLabel);

    constraintsOrganizationIDTextField.gridx = 1; constraintsOrganizationIDTextField.gridy = 1;
      constraintsOrganizationIDTextField.gridwidth = 1; constraintsOrganizationIDTextField.gridheight = 1;
      constraintsOrganizationIDTextField.fill = GridBagConstraints.HORIZONTAL;
      constraintsOrganizationIDTextField.anchor = GridBagConstraints.WEST;
      constraintsOrganizationIDTextField.weightx = 1.0; constraintsOrganizationIDTextField.weighty = 0.0;
      constraintsOrganizationIDTextField.insets = new Insets(4, 0, 0, 4);
      continentalUSAPanel.add(getOrganizationIDTextField(), constraintsOrganizationIDTextField);

    constraintsDomainLabel.gridx = 0; constraintsDomainLabel.gridy = 2;
      constraintsDomainLabel.gridwidth = 1; constraintsDomainLabel.gridheight = 1;
      constraintsDomainLabel.anchor = GridBagConstraints.EAST;
      constraintsDomainLabel.weightx = 0.0; constraintsDomainLabel.weighty = 0.0;
      constraintsDomainLabel.insets = new Insets(4, 4, 0, 4);
      continentalUSAPanel.add(getDomainLabel(), constraintsDomainLabel);

    constraintsDomainTextField.gridx = 1; constraintsDomainTextField.gridy = 2;
      constraintsDomainTextField.gridwidth = 1; constraintsDomainTextField.gridheight = 1;
      constraintsDomainTextField.fill = GridBagConstraints.HORIZONTAL;
      constraintsDomainTextField.anchor = GridBagConstraints.WEST;
      constraintsDomainTextField.weightx = 1.0; constraintsDomainTextField.weighty = 0.0;
      constraintsDomainTextField.insets = new Insets(4, 0, 0, 4);
      continentalUSAPanel.add(getDomainTextField(), constraintsDomainTextField);

    constraintsAreaLabel.gridx = 0; constraintsAreaLabel.gridy = 3;
      constraintsAreaLabel.gridwidth = 1; constraintsAreaLabel.gridheight = 1;
      constraintsAreaLabel.anchor = GridBagConstraints.EAST;
      constraintsAreaLabel.weightx = 0.0; constraintsAreaLabel.weighty = 0.0;
      // The last row also has a bottom inset of 4 pixels, giving space below the area field.
      constraintsAreaLabel.insets = new Insets(4, 4, 4, 4);
      continentalUSAPanel.add(getAreaLabel(), constraintsAreaLabel);

    constraintsAreaTextField.gridx = 1; constraintsAreaTextField.gridy = 3;
      constraintsAreaTextField.gridwidth = 1; constraintsAreaTextField.gridheight = 1;
      constraintsAreaTextField.fill = GridBagConstraints.HORIZONTAL;
      constraintsAreaTextField.anchor = GridBagConstraints.WEST;
      constraintsAreaTextField.weightx = 1.0; constraintsAreaTextField.weighty = 0.0;
      constraintsAreaTextField.insets = new Insets(4, 0, 4, 4);
      continentalUSAPanel.add(getAreaTextField(), constraintsAreaTextField);
  }
  return continentalUSAPanel;
}

/** Return the Generic DSP property value.
 *
 * @return JPanel
 */
private JPanel getGenericDSPPanel()
{
  // Built once with a single label and field row, plus a filler row beneath it.
  if (genericDSPPanel == null)
  {
    java.awt.GridBagConstraints constraintsGenericDSPLabel = new java.awt.GridBagConstraints();
    java.awt.GridBagConstraints constraintsGenericDSPextField = new java.awt.GridBagConstraints();

    genericDSPPanel = new JPanel();
    genericDSPPanel.setName("GenericDSPPanel");
    genericDSPPanel.setLayout(new java.awt.GridBagLayout());

    constraintsGenericDSPLabel.gridx = 0; constraintsGenericDSPLabel.gridy = 0;
      constraintsGenericDSPLabel.gridwidth = 1; constraintsGenericDSPLabel.gridheight = 1;
      // Anchored north so the label stays level with the field at the top of the card.
      constraintsGenericDSPLabel.anchor = GridBagConstraints.NORTHEAST;
      constraintsGenericDSPLabel.weightx = 0.0; constraintsGenericDSPLabel.weighty = 0.0;
      constraintsGenericDSPLabel.insets = new Insets(4, 4, 0, 4);
      genericDSPPanel.add(getGenericDSPLabel(), constraintsGenericDSPLabel);

    constraintsGenericDSPextField.gridx = 1; constraintsGenericDSPextField.gridy = 0;
      constraintsGenericDSPextField.gridwidth = 1; constraintsGenericDSPextField.gridheight = 1;
      constraintsGenericDSPextField.fill = GridBagConstraints.HORIZONTAL;
      constraintsGenericDSPextField.anchor = GridBagConstraints.NORTHWEST;
      constraintsGenericDSPextField.weightx = 1.0; constraintsGenericDSPextField.weighty = 0.0;
      constraintsGenericDSPextField.insets = new Insets(4, 0, 0, 4);
      genericDSPPanel.add(getGenericDSPTextField(), constraintsGenericDSPextField);

    // Empty panel to absorb space
    GridBagConstraints constraintsFiller = new GridBagConstraints();
      // CardLayout gives each card the size of the largest one, which here is the taller USA card.
      // With weighty 1, this filler takes the spare height so the DSP row stays at the top instead
      // of being centred.
      constraintsFiller.gridx = 0; constraintsFiller.gridy = 1;
      constraintsFiller.gridwidth = 2; constraintsFiller.gridheight = 1;
      constraintsFiller.fill = GridBagConstraints.BOTH;
      constraintsFiller.anchor = GridBagConstraints.NORTHWEST;
      constraintsFiller.weightx = 1.0; constraintsFiller.weighty = 1.0;
      constraintsFiller.insets = new Insets(0, 0, 0, 0);
      genericDSPPanel.add(new JPanel(), constraintsFiller);
  }
  return genericDSPPanel;
}

/** Return the GenericDSPLabel property value.
 *
 * @return JLabel
 */
private JLabel getGenericDSPLabel()
{
   if (genericDSPLabel == null)
   {
      try
      {
         genericDSPLabel = new JLabel();
         genericDSPLabel.setName("GenericDSPLabel");
         genericDSPLabel.setText("DSP:");
         genericDSPLabel.setText(bundle.getStringSafely("AreaAddressPanel.DSP"));
         // Sharing longestLabelLength keeps this label as wide as the USA card labels, so the
         // field columns of both cards line up.
         genericDSPLabel.setPreferredSize(new java.awt.Dimension(longestLabelLength,ROW_HEIGHT));
         genericDSPLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      catch (java.lang.Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   }
   return genericDSPLabel;
}

/** Return the GenericDSPTextField property value.
 *
 * @return HexEntryField
 */
private HexEntryField getGenericDSPTextField()
{
   if (genericDSPTextField == null)
   {
      try
      {
         // The length argument is everything after AFI and IDI: 26 - 2 - 4 = 20 characters.
         genericDSPTextField = new HexEntryField(ADDR_LEN-AFI_LEN-IDI_LEN);
         genericDSPTextField.setName("GenericDSPTextField");
         genericDSPTextField.addKeyListener(new MyKeyListener());
      }
      catch (java.lang.Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   }
   return genericDSPTextField;
}

/** Return the DomainLabel property value.
 *
 * @return JLabel
 */
private JLabel getDomainLabel()
{
   if (ivjDomainLabel == null)
   {
      try
      {
         ivjDomainLabel = new JLabel();
         ivjDomainLabel.setName("DomainLabel");
         ivjDomainLabel.setText("Domain:");
         ivjDomainLabel.setText(bundle.getStringSafely("AreaAddressPanel.domain"));
         ivjDomainLabel.setPreferredSize(new java.awt.Dimension(longestLabelLength,ROW_HEIGHT));
         ivjDomainLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      catch (java.lang.Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   }
   return ivjDomainLabel;
}

/** Return the DomainTextField property value.
 *
 * @return JTextField
 */
public JTextField getDomainTextField()
{
   if (ivjDomainTextField == null)
   {
      try
      {
         // The domain field is sized by DOMAIN_LEN (4). On a key release it takes part in
         // componentChanged like the other component fields.
         ivjDomainTextField = new HexEntryField(DOMAIN_LEN);
         ivjDomainTextField.setName("DomainTextField");
         ivjDomainTextField.addKeyListener(new MyKeyListener());
      }
      catch (java.lang.Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   }
   return ivjDomainTextField;
}

/** Return the DSPFormatIDLabel property value.
 *
 * @return JLabel
 */
private JLabel getDSPFormatIDLabel()
{
   if (ivjDSPFormatIDLabel == null)
   {
      try
      {
         ivjDSPFormatIDLabel = new JLabel();
         ivjDSPFormatIDLabel.setName("DSPFormatIDLabel");
         ivjDSPFormatIDLabel.setText("DSP format id:");
         ivjDSPFormatIDLabel.setText(bundle.getStringSafely("AreaAddressPanel.dfi"));
         ivjDSPFormatIDLabel.setPreferredSize(new java.awt.Dimension(longestLabelLength,ROW_HEIGHT));
         ivjDSPFormatIDLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      catch (java.lang.Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   }
   return ivjDSPFormatIDLabel;
}

/** Return the DSPFormatIDTextField property value.
 * 
 * @return JTextField
 */
public JTextField getDSPFormatIDTextField()
{
   if (ivjDSPFormatIDTextField == null)
   {
      try
      {
         // The DSP format id field is sized by DFI_LEN (2). On the USA path it is read first after
         // AFI and IDI.
         ivjDSPFormatIDTextField = new HexEntryField(DFI_LEN);
         ivjDSPFormatIDTextField.setName("DSPFormatIDTextField");
         ivjDSPFormatIDTextField.addKeyListener(new MyKeyListener());
      }
      catch (java.lang.Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   }
   return ivjDSPFormatIDTextField;
}

/** Return the InitialDomainIDLabel property value.
 *
 * @return JLabel
 */
private JLabel getInitialDomainIDLabel()
{
   if (ivjInitialDomainIDLabel == null)
   {
      try
      {
         ivjInitialDomainIDLabel = new JLabel();
         ivjInitialDomainIDLabel.setName("InitialDomainIDLabel");
         ivjInitialDomainIDLabel.setText("Initial domain id:");
         ivjInitialDomainIDLabel.setText(bundle.getStringSafely("AreaAddressPanel.idi"));
         ivjInitialDomainIDLabel.setPreferredSize(new java.awt.Dimension(longestLabelLength,ROW_HEIGHT));
         ivjInitialDomainIDLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      catch (java.lang.Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   }
   return ivjInitialDomainIDLabel;
}

/** Return the InitialDomainIDTextField property value.
 *
 * @return JTextField
 */
public JTextField getInitialDomainIDTextField()
{
   if (ivjInitialDomainIDTextField == null)
   {
      try
      {
         // The IDI field is sized by IDI_LEN (4). Its text, with the AFI, decides which card
         // componentChanged shows.
         ivjInitialDomainIDTextField = new HexEntryField(IDI_LEN);
         ivjInitialDomainIDTextField.setName("InitialDomainIDTextField");
         ivjInitialDomainIDTextField.addKeyListener(new MyKeyListener());
      }
      catch (java.lang.Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   }
   return ivjInitialDomainIDTextField;
}


/** Return the OrganizationIDLabel property value.
 *
 * @return JLabel
 */
private JLabel getOrganizationIDLabel()
{
   if (ivjOrganizationIDLabel == null)
   {
      try
      {
         ivjOrganizationIDLabel = new JLabel();
         ivjOrganizationIDLabel.setName("OrganizationIDLabel");
         ivjOrganizationIDLabel.setText("Organization id:");
         ivjOrganizationIDLabel.setText(bundle.getStringSafely("AreaAddressPanel.organization"));
         ivjOrganizationIDLabel.setPreferredSize(new java.awt.Dimension(longestLabelLength,ROW_HEIGHT));
         ivjOrganizationIDLabel.setHorizontalAlignment(SwingConstants.RIGHT);
      }
      catch (java.lang.Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   }
   return ivjOrganizationIDLabel;
}

/** Return the OrganizationIDTextField property value.
 *
 * @return JTextField
 */
public JTextField getOrganizationIDTextField()
{
   if (ivjOrganizationIDTextField == null)
   {
      try
      {
         // The organization field is sized by ORG_LEN (6). The four reserved zeros follow it in
         // the rebuilt address when a domain is present.
         ivjOrganizationIDTextField = new HexEntryField(ORG_LEN);
         ivjOrganizationIDTextField.setName("OrganizationIDTextField");
         ivjOrganizationIDTextField.addKeyListener(new MyKeyListener());
      }
      catch (java.lang.Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   }
   return ivjOrganizationIDTextField;
}

/**
 * Exceptions raised while building the components are ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception)
{
}

/**
 * Lay out the address field and the address components panel.
 */
private void initialize()
{
   // Top-level layout: the address label at (0,0), the full address field at (1,0), and the
   // components panel at (1,1). The panel therefore lines up under the field rather than the
   // label.
   java.awt.GridBagConstraints constraintsComponentsPanel = new java.awt.GridBagConstraints();
   java.awt.GridBagConstraints constraintsAreaAddressLabel = new java.awt.GridBagConstraints();
   java.awt.GridBagConstraints constraintsAreaAddressComboBox = new java.awt.GridBagConstraints();

   setName("ManualAreaAddressMultiFormatPanel");
   setLayout(new java.awt.GridBagLayout());

   constraintsAreaAddressLabel.gridx = 0; constraintsAreaAddressLabel.gridy = 0;
   constraintsAreaAddressLabel.gridwidth = 1; constraintsAreaAddressLabel.gridheight = 1;
   // The label fills its cell horizontally but has no weight, so column 0 is only as wide as the
   // label's own preferred width.
   constraintsAreaAddressLabel.fill = java.awt.GridBagConstraints.HORIZONTAL;
   constraintsAreaAddressLabel.anchor = java.awt.GridBagConstraints.EAST;
   constraintsAreaAddressLabel.weightx = 0.0; constraintsAreaAddressLabel.weighty = 0.0;
   constraintsAreaAddressLabel.insets = new Insets(0, 0, 0, 4);
   add(getAreaAddressLabel(), constraintsAreaAddressLabel);

   constraintsAreaAddressComboBox.gridx = 1; constraintsAreaAddressComboBox.gridy = 0;
   constraintsAreaAddressComboBox.gridwidth = 1; constraintsAreaAddressComboBox.gridheight = 1;
   constraintsAreaAddressComboBox.fill = java.awt.GridBagConstraints.HORIZONTAL;
   constraintsAreaAddressComboBox.anchor = java.awt.GridBagConstraints.WEST;
   constraintsAreaAddressComboBox.weightx = 1.0; constraintsAreaAddressComboBox.weighty = 0.0;
   constraintsAreaAddressComboBox.insets = new Insets(0, 0, 0, 0);
   add(getAreaAddressTextField(), constraintsAreaAddressComboBox);

   // weighty 1 gives this panel all spare vertical space, so the address row stays at the top of
   // the panel.
   constraintsComponentsPanel.gridx = 1; constraintsComponentsPanel.gridy = 1;
   constraintsComponentsPanel.gridwidth = 1; constraintsComponentsPanel.gridheight = 1;
   constraintsComponentsPanel.fill = java.awt.GridBagConstraints.HORIZONTAL;
   constraintsComponentsPanel.anchor = java.awt.GridBagConstraints.WEST;
   constraintsComponentsPanel.weightx = 1.0; constraintsComponentsPanel.weighty = 1.0;
   // The 14-pixel top inset separates the full address row from the bordered components panel.
   constraintsComponentsPanel.insets = new Insets(14, 0, 0, 0);
   add(getComponentsPanel(), constraintsComponentsPanel);
}

    /**
     * Set the address to display in the manual address
     *
     * @param address address to set
     */
    public void populateComponents(String address) {
      // A null address returns at once and leaves every field unchanged.
      if (address == null)
        return;
      String aString = address;
      // Clearing first ensures that fields the given text does not reach end up empty, not holding
      // stale parts of an earlier address.
      clearComponents();
      // The full field is set again because clearComponents has just emptied it. The text is kept
      // as given, with no trimming.
      getAreaAddressTextField().setText(aString);
      // The card is chosen with the same IDP_USA prefix test that componentChanged uses, so both
      // directions agree on the layout.
      if (address.startsWith(IDP_USA))
        ((CardLayout)getDSPPanel().getLayout()).show(getDSPPanel(), CONT_USA_PANEL);
      else
        ((CardLayout)getDSPPanel().getLayout()).show(getDSPPanel(), GENERIC_PANEL);
      // Each step cuts the next fixed-length slice. When the text runs out partway, the rest goes
      // into the current field and the method returns. For example, "39840F80AB" gives AFI "39",
      // IDI "840F", DFI "80", and then "AB" is shorter than 6, so it becomes the organization id.
      if (aString.length() >= AFI_LEN) {
          getAddressFormatIDTextField().setText(aString.substring(0, AFI_LEN));
        aString = aString.substring(AFI_LEN);
        if (aString.length() >= IDI_LEN) {
          getInitialDomainIDTextField().setText(aString.substring(0, IDI_LEN));
          aString = aString.substring(IDI_LEN);
          // Tests the whole address rather than the remainder, because the prefix spans the AFI
          // and IDI that have already been cut off.
          if (address.startsWith(IDP_USA)){
            if (aString.length() < DFI_LEN) {
              getDSPFormatIDTextField().setText(aString);
              return;
            }
            getDSPFormatIDTextField().setText(aString.substring(0, DFI_LEN));
            aString = aString.substring(DFI_LEN);
            if (aString.length() < ORG_LEN) {
              getOrganizationIDTextField().setText(aString);
              return;
            }
            getOrganizationIDTextField().setText(aString.substring(0, ORG_LEN));
            aString = aString.substring(ORG_LEN);
            // If fewer than four characters follow the organization id, they appear only in the
            // full address field, and no component field shows them.
            if (aString.length() < RES_LEN)
              return;
            // The four reserved characters are dropped whatever their value. Editing any component
            // field afterwards makes componentChanged write "0000" in their place.
            aString = aString.substring(RES_LEN);
            if (aString.length() < DOMAIN_LEN) {
              getDomainTextField().setText(aString);
              return;
            }
            getDomainTextField().setText(aString.substring(0, DOMAIN_LEN));
            aString = aString.substring(DOMAIN_LEN);
            // The area field receives the whole remainder, even if it is longer than AREA_LEN. For
            // example, 30 characters leave 8 here.
            getAreaTextField().setText(aString);
          } else getGenericDSPTextField().setText(aString);
          return;
        }
        
        // Reached when fewer than IDI_LEN characters follow the AFI. For example, "3984" gives AFI
        // "39" and IDI "84".
        getInitialDomainIDTextField().setText(aString);
        return;
      }
      
      // Reached when the text is shorter than AFI_LEN, so all of it goes into the AFI field.
      getAddressFormatIDTextField().setText(aString);
      return;
   }

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args)
{
   // Standalone harness that places one panel in the centre of a new frame and shows it.
   try
   {
      JFrame frame = new javax.swing.JFrame();
      ManualAreaAddressMultiFormatPanel aManualAreaAddressPanel;
      aManualAreaAddressPanel = new ManualAreaAddressMultiFormatPanel();
      frame.getContentPane().add("Center", aManualAreaAddressPanel);
      frame.setSize(aManualAreaAddressPanel.getSize());
      frame.setVisible(true);
   }
   catch (Throwable exception)
   {
      // Any Throwable raised while building or showing the frame is caught here and reported, so
      // main always returns normally.
      System.err.println("Exception occurred in main() of JPanel");
      exception.printStackTrace(System.out);
   }
}

  /**
   * An inner class used to update the GUI following modifications of the manual
   * address edit fields
   */
  class MyKeyListener implements java.awt.event.KeyListener {

    /**
     * Has no state. Each component field gets its own instance, and all of them call
     * componentChanged on this panel.
     */
    public MyKeyListener()
    {
    }

    /**
     * Invoked when a key has been pressed.
     */
    public void keyPressed(KeyEvent e)
    {
    }

    /**
     * Invoked when a key has been released.
     */
    public void keyReleased(KeyEvent e)
    {
      // Runs on every key release in a component field, including arrow and other keys that leave
      // the text unchanged, so the address is rebuilt and listeners are notified each time.
      componentChanged();
    }

    /**
     * Invoked when a key has been typed.
     */
    public void keyTyped(KeyEvent e)
    {
    }
  }
}
