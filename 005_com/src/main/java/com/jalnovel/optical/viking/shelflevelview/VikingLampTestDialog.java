/*
 * Provides the lamp-test dialog for a multi-shelf node by extending the inherited TL1 lamp-test
 * dialog with a flash-mode check box, a shelf selector and flash On/Off radio buttons. It lists
 * the card and port AIDs that can be tested on the chosen shelf and sends an OPR-LAMP-TEST or
 * OPR-LAMP-FLASH command. The constructor runs initialize, which wires the extra controls and
 * reads a one-time startup AID from the product properties; setInitialSelection then preselects
 * that shelf and card. Changes to the flash box, the flash label or the selected shelf all go
 * through updateDialog, which repopulates the combo box and restores the earlier choice. cleanUp
 * detaches the listeners and drops the lazily built controls.
 */
package com.jalnovel.optical.viking.shelflevelview;

import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.InventoryModelI;
import com.jalnovel.optical.metro.genericapps.lamptest.LampTestResourceAdapter;
import com.jalnovel.optical.metro.genericapps.lamptest.TL1LampTestDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.inventory.VikingCircuitPack;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.shelflevelview.context.VikingSLVServiceProvider;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.DialogApplication;
import com.jalnovel.tnui.product.NodalModel;
import com.jalnovel.tnui.product.Product;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class VikingLampTestDialog extends TL1LampTestDialog implements LampTestResourceAdapter, VikingSLVResourceAdapter, DialogApplication
{
  /**
   * Tooltip shown whenever the flash check box is disabled because the node or the selected member
   * shelf is a CPL shelf.
   */
  private static final String FLASH_TEST_NOT_FOR_CPL = "FLASH test is not applicable for CPL shelf";

  private static final long serialVersionUID = 1L;
  private CircuitPackI startupCard;
  private final String OPR_LAMP_TEST = "OPR-LAMP-TEST";
  private final String OPR_LAMP_FLASH = "OPR-LAMP-FLASH";
  private JCheckBox flashButton = null;
  private JLabel flashModeLabel = null;
  private JRadioButton onRadionButton = null;
  private JRadioButton offRadionButton = null;
  /**
   * Set by getStartUpCircuitPack when the startup AID starts with "PORT"; it makes
   * setInitialSelection tick the flash box and match combo items by port instead of by card
   * subslot.
   */
  private boolean portStartupContext = false;
  /**
   * Port number taken from a "PORT" startup AID and later compared with the subslot parsed from
   * each combo item.
   */
  private int startupPort;
  private ShelfSelector shelfSelector = null;
  private ShelfSelectorFilterI shelfSelectorFilter = null;
  private LampTestShelfSelectorListener shelfSelectorListener = null;
  private Product product = null;
  private NodalModel model = null;
  private MemberShelfModel mshelfModel = null;
  //PEC Number of CCMD
  private static String CCMDPEC = "NTK723AA";

  //PEC Number of RLA
  private static String RLAPEC = "NTK722AA";


  /**
   * Packet OTN PECs: NTK760AA gets the 20-entry LED port table in getSlotWithPort, and the other
   * five listed here get ports 1 and 2.
   */
  private static String PKTOTN_MK = "NTK760MK";
  private static String PKTOTN_MJ = "NTK760MJ";
  private static String PKTOTN_MM = "NTK760MM";
  private static String PKTOTN_ML = "NTK760ML";
  private static String PKTOTN_AA = "NTK760AA";
  private static String PKTOTN_BA = "NTK760BA";

  /**
   * initialize must run before setInitialSelection because it is what fills startupCard from the
   * startup AID property; the member shelf model is only fetched after both have run.
   */
  public VikingLampTestDialog(Frame f, Product product, NodalModel model, String helpTag)
  {
    super(f, product, model, helpTag);
    this.product = product;
    this.model = model;
    initialize();
    if (startupCard != null)
    {
      setInitialSelection(startupCard);
    }

    mshelfModel = ((VikingShelfModel) product.getShelfModel()).getMemberShelfModel();

  }

  public VikingLampTestDialog(VikingSLVServiceProvider prov)
  {
    // Builds the dialog from a service provider, using the provider's application frame, its
    // product and that product's model, with an empty help tag.
    this(Context.getFrame(prov.getApplication()), prov.getProduct(), prov.getProduct().getModel(), "");
  }

  /**
   * Builds a new combo box of test targets. It first syncs the flash box with CPL rules, then
   * offers ALL for plain tests only, and finally lists the cards (and, in flash mode, their ports)
   * on the selected shelf, sorted and de-duplicated. The two buttons fetched through getObject and
   * the dialog's combo box are enabled only when the result is non-empty.
   */
  public JComboBox getLampTestAids()
  {

    // On a CPL node the flash box is disabled but its selected state is left as it is; the
    // member-shelf branch below also clears the selection.
    if (((Viking) product).isCPLShelf())
    {
      getFlashButton().setEnabled(false);
      getFlashButton().setToolTipText(FLASH_TEST_NOT_FOR_CPL);
    }
    else
    {
      //Check the shelf selected in the shelf selection drop down under the Flash checkbox
      MemberShelf ms = getShelfSelector().getSelectedItem();

      if (ms != null && ms.isCPLShelf())
      {
        //Disable Flash check box for CPL shelf
        getFlashButton().setEnabled(false);
        getFlashButton().setSelected(false);
        getFlashButton().setToolTipText(FLASH_TEST_NOT_FOR_CPL);
      }
      else
      {
        getFlashButton().setEnabled(true);
        getFlashButton().setToolTipText("");
      }
    }

    JComboBox tmpBox = new JComboBox();
    ArrayList<String> lampTestAidList = new ArrayList<String>();
    //Removing duplicate entry
    Set<String> selectedLampTestChoices = new TreeSet<String>(new SlotComparator());
    InventoryModelI invModel = ((VikingShelfModel) ne.getShelfModel()).getInventoryModel();

    tmpBox.removeItem(ALL);

    // ALL is offered only for a plain lamp test; in flash mode every entry must name a specific
    // card or port.
    if (!(getFlashButton().isSelected() && getFlashButton().isEnabled()))
    {
      tmpBox.addItem(ALL);
      tmpBox.setSelectedItem(ALL);
      ((JButton) getObject(3)).setEnabled(true);
      ((JButton) getObject(1)).setEnabled(true);
      getComboBox().setEnabled(true);
    }

    // Returns before the card loop, so with all shelves selected the box holds only ALL, or
    // nothing if flash mode is active.
    if (allShelvesSelected())
    {
      //No individual cards are listed when all shelves are selected
      return tmpBox;
    }

    // Collect the lamp test AIDs of the cards on the selected shelf
    for (Object cktp : invModel.getData())
    {
      // The cast assumes every inventory entry is a VikingCircuitPack.
      VikingCircuitPack cp = (VikingCircuitPack) cktp;

      // hasValidId keeps only cards on the selected shelf, either directly or through their host
      // link, and empty slots are skipped.
      if (!hasValidId(cp) || cp.isEmpty())
      {
        continue;
      }

      // Flash mode lists only cards that support the flash test. Each such card contributes its
      // port AIDs from getSlotWithPort followed by its own id, except DS1TM cards, which are
      // listed whole, and POPS cards, which are skipped.
      if (getFlashButton().isSelected() && getFlashButton().isEnabled())
      {
        if (cp.getSupportsLampFlashTest())
        {
          // Add cards on DS1TM
          if (cp.getAID().startsWith("DS1TM"))
          {
            // DS1TM entries use the card's toString rather than its id, because operateLamptest
            // later parses the host link out of the bracketed part of this text.
            lampTestAidList.add(cp.toString());
            continue;
          }

          // Skip POPS cards
          if (cp.getAID().startsWith("POPS"))
	  {
	     continue;
	  }

          Object[] slotwithport = null;
          // getSlotWithPort never returns null and may return an empty list, in which case only
          // the card id is added.
          slotwithport = getSlotWithPort(cp).toArray();
          if (slotwithport != null && slotwithport.length > 0)
          {
            for (Object port : slotwithport)
            {
              lampTestAidList.add(port.toString());
            }
          }
          // now add the card itself
          lampTestAidList.add(((IdI) cp.getId()).toString());

        }
      }
      else if (cp.getSupportsLampTest())
      {
        // Add cards on DS1TM
        if (cp.getAID().startsWith("DS1TM"))
        {
          lampTestAidList.add(cp.toString());
          continue;
        }

        // Skip POPS cards
        if (cp.getAID().startsWith("POPS"))
        {
            continue;
        }

        // A plain lamp test lists cards only, never their ports.
        lampTestAidList.add(((IdI) cp.getId()).toString());
      }
    }

    for (String myListElements : lampTestAidList)
    {
      selectedLampTestChoices.add(myListElements);
    }

    for (String myListElements : selectedLampTestChoices)
    {
      tmpBox.addItem(myListElements);
    }

    boolean enable = false;

    // The first entry is selected, which is ALL whenever ALL was added; with no entries the two
    // buttons and the combo box are disabled.
    if (tmpBox.getItemCount() >= 1)
    {
      tmpBox.setSelectedIndex(0);
      enable = true;
    }

    ((JButton) getObject(3)).setEnabled(enable);
    ((JButton) getObject(1)).setEnabled(enable);
    getComboBox().setEnabled(enable);

    return tmpBox;
  }

  /**
   * Returns port AIDs of the form "<card id>-<port>" for one card. The port set comes from one of
   * three routes: the fixed single-port AID list, the fixed OPS port list, or the card XML plus
   * the MOTR, PEC and AMP rules. Parser exceptions are printed and the ports collected so far are
   * still returned.
   */
  private ArrayList<String> getSlotWithPort(VikingCircuitPack cp)
  {
    ArrayList<String> mylist = new ArrayList<String>();
    List<String> singlePortCard = Arrays.asList("100GOCLD", "10G", "40GOCI", "40GOCLD", "40GXCIF", "40GMUX", "40GUOCLD", "40GNNI");
    try
    {
      // List.contains compares whole AIDs case-sensitively, so only an exact AID such as "10G"
      // gets the single port "-1".
      if (singlePortCard.contains(cp.getAID()))
      {
        mylist.add(cp.getId().toString() + "-1");
      }
      else if (cp.getAID().equalsIgnoreCase("OPS"))
      {
        // we know for IC OPS 1,3,7,9,13,19,20 are the ports
        mylist.add(cp.getId().toString() + "-1");
        // OPS cards get the fixed ports 1, 3, 7, 9, 13, 19 and 20, named in the comment above.
        mylist.add(cp.getId().toString() + "-3");
        mylist.add(cp.getId().toString() + "-7");
        mylist.add(cp.getId().toString() + "-9");
        mylist.add(cp.getId().toString() + "-13");
        mylist.add(cp.getId().toString() + "-19");
        mylist.add(cp.getId().toString() + "-20");
      }
      else
      {
        // The PEC read here selects both the card XML ports and the LED port table below.
        String pec = cp.getAttributes().getPropertyValue("PEC").toString();
        // add the ports defined for this card in the card XML
        Set<Integer> ports = new ParseCardXml().parseXML(cp.getAID(), pec);
        // A null result from the XML parser simply adds no XML ports.
        if (ports != null)
        {
          Iterator<Integer> itr = ports.iterator();
          while (itr.hasNext())
          {
            mylist.add(cp.getId() + "-" + itr.next());
          }
        }

        // Handle MOTR
        // AID MOTR - if MOTR card exists in inventory, then allow port 1
        if (cp.toString().contains("MOTR"))
        {
          // The check runs on toString, not the AID, so any card whose text contains "MOTR" also
          // gets port 1; repeats are removed later by the TreeSet.
          mylist.add(cp.getId().toString() + "-1");
        }

        //LED ports of CCMD, RLA and packet OTN cards
        int CCMD_LED_PORT[] = {1, 3, 4, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 41, 42, 43, 44};
        int RLA_LED_PORT[] =
        {2, 4, 8, 12, 21, 22, 23, 24};
        int PKTOTN_LED_PORT[] =
        {1, 2};

        int PKTOTN_NTK760AA_LED_PORT[] = {1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20};

        // port stays null when the PEC matches none of the tables, and then no LED ports are
        // added.
        int port[] = null;

        // PEC matching is case-insensitive; for example, a card with PEC "ntk723aa" still gets the
        // 17 CCMD LED ports.
        if (pec != null && pec.equalsIgnoreCase(CCMDPEC))
        {
          port = CCMD_LED_PORT;
        }
        else if (pec != null && pec.equalsIgnoreCase(RLAPEC))
        {
          port = RLA_LED_PORT;
        }
        else if (pec != null && (pec.equalsIgnoreCase(PKTOTN_MK) || pec.equalsIgnoreCase(PKTOTN_MJ) || pec.equalsIgnoreCase(PKTOTN_MM) || pec.equalsIgnoreCase(PKTOTN_ML) || pec.equalsIgnoreCase(PKTOTN_BA)))
        {
          port = PKTOTN_LED_PORT;
        }
        else if (pec != null && pec.equalsIgnoreCase(PKTOTN_AA))
        {
          port = PKTOTN_NTK760AA_LED_PORT;
        }






        if (port != null)
        {
          for (int num = 0; num < port.length; num++)
          {
            mylist.add(cp.getId() + "-" + port[num]);
          }
        }

        // For every card that reaches this branch, each AMP card on the selected shelf adds
        // entries for its ports 1 and 2; repeats across cards collapse in the TreeSet.
        List<String> shelfInventoryList = getAMPCards();

        if (!shelfInventoryList.isEmpty())
        {
          for (String ampPort : shelfInventoryList)
          {
            mylist.add(ampPort + "-" + 1);
            mylist.add(ampPort + "-" + 2);
          }
        }



      }
    }
    catch (ParserConfigurationException e)
    {
      e.printStackTrace();
    }
    catch (SAXException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return mylist;
  }


  /**
   * Collects the text after the first dash of each inventory entry whose toString contains "AMP"
   * and which is on the selected shelf. For example, an entry "X-Y" yields "Y"; with no dash,
   * indexOf returns -1 and the whole string is kept.
   */
  private List<String> getAMPCards()
  {
    InventoryModelI invModel = ((VikingShelfModel) ne.getShelfModel()).getInventoryModel();
    List<String> ampList = new ArrayList<String>();
    Object invMOdelData[] = invModel.getData().toArray();
    List invLists = Arrays.asList(invMOdelData);

    for (Object collectAMPdata : invLists)
    {
      if (collectAMPdata.toString().contains("AMP") && hasValidId((VikingCircuitPack) collectAMPdata))
      {
        ampList.add(collectAMPdata.toString().substring(collectAMPdata.toString().indexOf("-") + 1));
      }
    }
    return ampList;
  }

  /**
   * With nothing selected, this reports false, so the dialog behaves as if a single shelf were
   * chosen.
   */
  private boolean allShelvesSelected()
  {
	  MemberShelf ms = getShelfSelector().getSelectedItem();

	  if(ms != null)
	  {
		  return ms.isAllShelves();
	  }

	  return false;
  }

  /**
   * @param cp
   * @return true if the card is on the selected shelf directly or through its host link
   */
  private boolean hasValidId(VikingCircuitPack cp)
  {
    // A card or id that is null never matches, so such cards are skipped rather than causing a
    // failure.
    if (cp == null || cp.getId() == null)
    {
      return false;
    }

    IdI cpId = cp.getId();

    int currentShelfId = getCurrentShelfId();

    boolean directMatch = cpId.getShelfId() == currentShelfId;
    // A card also counts as on the shelf when its host link points at the selected shelf, which is
    // how cards hosted through a link are listed.
    boolean hostMatch = cpId.getHLinkId() != null && cpId.getHLinkId().getShelfId() == currentShelfId;
    return directMatch || hostMatch;
  }

  /**
   * @return the selected shelf number, or Integer.MAX_VALUE if no shelf is selected
   */
  private int getCurrentShelfId()
  {
    MemberShelf member = getShelfSelector().getSelectedItem();
    if (member == null)
    {
      // With no selection, hasValidId compares card shelf ids against this value and
      // operateLamptest builds its AID with it.
      return Integer.MAX_VALUE;
    }
    return member.getShelfNumber();
  }

  /**
   * Selects the combo entry whose text equals itemString; the loop runs to the end, so the last
   * match wins, and if nothing matches the selection is left unchanged.
   */
  public void setItem(String itemString)
  {
    int itemCount = cb.getItemCount();
    for (int currentIndex = 0; currentIndex < itemCount; currentIndex++)
    {
      Object comboObject = cb.getItemAt(currentIndex);
      if (comboObject != null && comboObject.toString().equals(itemString))
      {
        cb.setSelectedIndex(currentIndex);
      }
    }
  }

  /**
   * Builds the panel holding the flash On/Off radio buttons.
   *
   * @return JPanel
   */
  private JPanel getOnOffPanel()
  {
    // The radio buttons start hidden and are shown by setRadioButVisible; the ButtonGroup makes On
    // and Off exclusive. The empty panel with a 25-pixel preferred height keeps the row from
    // collapsing while both buttons are hidden.
    final JPanel onOffPane = new JPanel();
    onOffPane.setLayout(new GridBagLayout());
    onRadionButton = new JRadioButton("On");
    offRadionButton = new JRadioButton("Off");
    onRadionButton.setVisible(false);
    offRadionButton.setVisible(false);
    ButtonGroup group = new ButtonGroup();
    group.add(onRadionButton);
    group.add(offRadionButton);

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    onRadionButton.setBorder(new EmptyBorder(0, 0, 0, 0));
    onOffPane.add(onRadionButton, gbc);
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.insets = new Insets(0, 15, 0, 0);
    onOffPane.add(offRadionButton, gbc);
    JPanel temp = new JPanel();
    temp.setPreferredSize(new Dimension(0, 25));
    gbc.gridx = 2;
    gbc.gridy = 0;
    onOffPane.add(temp, gbc);
    return onOffPane;

  }

  /**
   * Lazily creates the flash check box.
   *
   * @return JCheckBox
   */
  private JCheckBox getFlashButton()
  {
    if (flashButton == null)
    {
      flashButton = new JCheckBox();
    }
    return flashButton;
  }

  /**
   * Lazily creates the flash mode label; clicking it toggles the flash check box.
   *
   * @return JLabel
   */
  private JLabel getFlashModeLabel()
  {
    if (flashModeLabel == null)
    {
      flashModeLabel = new JLabel(bundle.getStringSafely("FLASH_MODE"));
      // Clicking the label toggles the check box with setSelected, which does not fire the box's
      // action listener, so the all-shelves toggle and the dialog refresh from that listener are
      // repeated here.
      flashModeLabel.addMouseListener(new MouseAdapter()
      {
        @Override
        public void mouseClicked(MouseEvent arg0)
        {
          if (SwingUtilities.isLeftMouseButton(arg0) && getFlashButton().isEnabled())
          {
            getFlashButton().setSelected(!getFlashButton().isSelected());
            if (!getFlashButton().isSelected())
            {
              // set allow all shelves
              getShelfSelector().setSupportsAllShelves(true);
              // Hiding the all-shelves entry only takes effect once the display list is refreshed.
              getShelfSelector().refreshDisplayList();

            }
            else
            {
              // set disable allshelves
              getShelfSelector().setSupportsAllShelves(false);
              getShelfSelector().refreshDisplayList();
            }
            updateDialog();
          }
        }
      });
    }
    return flashModeLabel;
  }

  /**
   * Builds and sends one TL1 lamp-test command. With shelf 3 selected: ALL gives "SHELF-3-ALL";
   * item "5-2" gives "3-5-2"; item "5-1-2" gives "3-5-1-2", which is rewritten to "3-5S1-2". All
   * but the ALL form are prefixed with the bundle's SLOT text.
   */
  public void operateLamptest()
  {

    VikingTL1LampTestCmd lampCmd = new VikingTL1LampTestCmd(getLampTestCommand(), ne, this);
    int currentShelfId = getCurrentShelfId();
    if (ALL.equals(cb.getSelectedItem()))
    {
      String aid = "SHELF-" + currentShelfId + "-" + "ALL";
      lampCmd.setAID(aid);
    }
    else
    {
      String comboBoxString = "";
      JComboBox slotComboBox = getComboBox();
      if (slotComboBox != null)
      {
        Object selectedItem = slotComboBox.getSelectedItem();
        if (selectedItem instanceof String)
        {
          comboBoxString = (String) selectedItem;
        }
      }
      String aid = currentShelfId + "-" + comboBoxString;

      if (comboBoxString.startsWith("DS1TM"))
      {
        // Despite their names, the first index is the position of "(" and the second is the
        // position of ")".
        int indexRightBracket = comboBoxString.indexOf("(");
        int indexLeftBracket = comboBoxString.indexOf(")");

        String hlink = comboBoxString.substring(indexRightBracket + 1, indexLeftBracket);
        int dashIndex = comboBoxString.indexOf("-");
        // The slot runs from after the first dash to one character before "(", dropping the
        // separator. For example, "DS1TM-4 (A-2-1)" gives slot "4" and host link "A-2-1", which
        // becomes "A-3-2-1" on shelf 3.
        String slot = comboBoxString.substring(dashIndex + 1, indexRightBracket - 1);

        hlink = insertShelfIdIntoHostLink(hlink, currentShelfId);

        // A DS1TM AID carries the shelf only inside the host link; for example, "4-%HLINK-A-3-2-1"
        // splits into six parts, so the subslot rewrite below does not touch it.
        aid = slot + "-%HLINK-" + hlink;

      }

      // shelf-slot-subslot-port: the subslot is written with an "S" prefix
      String[] aidSplittedContents = aid.split("-");
      if (aidSplittedContents.length == 4)
      {
        aid = aidSplittedContents[0] + "-" + aidSplittedContents[1] + "S" + aidSplittedContents[2] + "-" + aidSplittedContents[3];
      }

      lampCmd.setAID(bundle.getStringSafely("SLOT") + aid);
    }

    // The flash command also carries ON when the On radio button is selected and OFF otherwise.
    if (flashButton.isEnabled() && flashButton.isSelected())
    {
      if (onRadionButton.isSelected())
      {
        lampCmd.setParameter(5, 0, "ON");
      }
      else
      {
        lampCmd.setParameter(5, 0, "OFF");
      }
    }
    lampCmd.send();
  }

  /**
   * Inserts the shelf number after the first field of a three-part host link. For example, "A-2-1"
   * with shelf 3 becomes "A-3-2-1"; other part counts are returned unchanged and null stays null.
   */
  private String insertShelfIdIntoHostLink(String hostLink, int shelfId)
  {
    if (hostLink == null)
    {
      return null;
    }

    String[] splitString = hostLink.split("-");
    int expectedLength = 3;
    if (splitString.length != expectedLength)
    {
      return hostLink;
    }

    int typeIndex = 0;
    int slotIndex = 1;
    int portIndex = 2;

    StringBuilder sb = new StringBuilder();
    sb.append(splitString[typeIndex]).append("-");
    sb.append(shelfId).append("-");
    sb.append(splitString[slotIndex]).append("-");
    sb.append(splitString[portIndex]);

    return sb.toString();
  }

  public void getComboBoxAction()
  {
    // The dialog is marked busy before either send path runs.
    setBusy(true);
    // Only ALL with all shelves selected goes to operateAllLamptest; ALL on a single shelf is sent
    // as "SHELF-n-ALL" by operateLamptest.
    if (ALL.equals(cb.getSelectedItem()) && allShelvesSelected())
    {
      operateAllLamptest(getLampTestCommand());
    }
    else
    {
      operateLamptest();
    }
  }

  /**
   * @return the TL1 command for a flash test or a plain lamp test
   */
  private String getLampTestCommand()
  {
    // Flash is used only when the box is both selected and enabled, the same test used throughout
    // the dialog, so a selected box that is disabled on a CPL node sends a plain test.
    if (flashButton.isSelected() && flashButton.isEnabled())
    {
      return OPR_LAMP_FLASH;
    }

    return OPR_LAMP_TEST;
  }

  /**
   * Lazily creates the shelf selector.
   *
   * @return ShelfSelector
   */
  private ShelfSelector getShelfSelector()
  {
    if (shelfSelector == null)
    {
      // registerChanges is paired with deregisterChanges in cleanUp; the all-shelves entry starts
      // enabled and is removed while flash mode is active.
      shelfSelector = new ShelfSelector((Viking) ne, getShelfSelectionFilter());
      shelfSelector.setSupportsAllShelves(true);
      shelfSelector.setMaximumRowCount(5);
      shelfSelector.setSupportMismatchedReleases(true);
      shelfSelector.registerChanges();

    }
    return shelfSelector;
  }

  /**
   * Lazily creates the filter that keeps only available shelves.
   *
   * @return ShelfSelectorFilterI
   */
  private ShelfSelectorFilterI getShelfSelectionFilter()
  {
    if (shelfSelectorFilter == null)
    {
      shelfSelectorFilter = new ShelfSelectorFilterI()
      {
        public boolean includeShelf(MemberShelf shelf)
        {
          // Only non-null shelves reported as available can be chosen.
          return (shelf != null) && shelf.isAvailable();
        }
      };
    }
    return shelfSelectorFilter;
  }

  @Override
  public void initialize()
  {
    helpId = "tnui.express.r9.lamptest.dialog";
    super.initialize();
    GridBagConstraints gbc = new GridBagConstraints();

    JPanel testPanel = new JPanel();
    testPanel.setLayout(new GridBagLayout());

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.fill = GridBagConstraints.NONE;
    // Row 0 of the inner panel holds the flash box and its label; row 1 holds the shelf label and
    // the selector.
    testPanel.add(getFlashButton(), gbc);

    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.weightx = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;

    getFlashModeLabel().setHorizontalAlignment(SwingConstants.LEFT);
    testPanel.add(getFlashModeLabel(), gbc);

    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.NONE;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.insets = new Insets(0, 0, 4, 4);
    testPanel.add(new JLabel(slvBundle.getStringSafely("VIKING.LAMP_TEST.SHELF_NUMBER")), gbc);

    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 1;
    gbc.weighty = 0;
    gbc.insets = new Insets(0, 0, 4, 12);
    testPanel.add(getShelfSelector(), gbc);

    // Fresh constraints keep the inner panel's insets and weights from carrying over onto the
    // outer lamptest panel.
    gbc = new GridBagConstraints();
    gbc.gridwidth = 2;
    gbc.gridy = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    lamptest.add(testPanel, gbc);

    gbc.gridx = 1;
    gbc.gridy = 4;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridheight = 1;

    lamptest.add(getOnOffPanel(), gbc);

    // Ticking the flash box removes the all-shelves choice, since a flash test must target a
    // specific card or port, and then rebuilds the list.
    ActionListener newActionListener = new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        if (getFlashButton().isSelected() && getFlashButton().isEnabled())
        {
          // disable all shelves
          getShelfSelector().setSupportsAllShelves(false);
        }
        else
        {
          // enable all shelves
          getShelfSelector().setSupportsAllShelves(true);
        }
        getShelfSelector().refreshDisplayList();
        updateDialog();
      }
    };

    flashButton.addActionListener(newActionListener);
    getShelfSelector().addListener(getLampTestShelfSelectorListener());
    // getStartUpCircuitPack consumes the SELECTED_AID property, so only the first lookup can find
    // a startup card.
    if (startupCard == null)
    {
      startupCard = getStartUpCircuitPack();
    }
  }

  /**
   * Selects the startup card's shelf, then scans the combo items parsed as VikingIds for the same
   * slot. In port context the subslot must equal startupPort; otherwise it must equal the card's
   * subslot. The first match is selected, and if none matches the default selection stays.
   */
  private void setInitialSelection(CircuitPackI startupAID)
  {
    if (portStartupContext)
    {
      // automatically select the flash option
      getFlashButton().setSelected(true);
    }
    int startupShelf = startupAID.getId().getShelfId();
    getShelfSelector().setSelectedIndex(0);

    getShelfSelector().setShelf(startupShelf);

    int cardListSize = getComboBox().getItemCount();
    for (int itemNum = 0; itemNum < cardListSize; itemNum++)
    {
      String nextItem = getComboBox().getItemAt(itemNum).toString();
      VikingId currentId = new VikingId(nextItem, false, false);
      if (portStartupContext)
      {
        // is this the port we're looking for?
        if (currentId.getSlot() == startupAID.getId().getSlot() && currentId.getSubSlotForRelease11AndAbove() == startupPort)
        {
          getComboBox().setSelectedIndex(itemNum);
          return;
        }

      }
      else
      {
        if (currentId.getSlot() == startupAID.getId().getSlot() && currentId.getSubSlotForRelease11AndAbove() == startupAID.getId().getSubSlotForRelease11AndAbove())
        {
          getComboBox().setSelectedIndex(itemNum);
          return;
        }

      }

    }

  }

  @Override
  public void cleanUp()
  {
    super.cleanUp();
    if (flashButton != null)
    {
      // Every action listener is removed, not only the one added in initialize, and the lazy
      // fields are nulled so any later getter call would build new controls.
      ActionListener[] listeners = flashButton.getActionListeners();
      if (listeners != null)
      {
        for (ActionListener currentListener : listeners)
        {
          flashButton.removeActionListener(currentListener);
        }
      }
      flashButton = null;
    }
    if (shelfSelector != null)
    {
      // The listener is detached before deregisterChanges so no shelf event reaches a dialog that
      // is being torn down.
      shelfSelector.removeListener(shelfSelectorListener);
      shelfSelectorListener = null;
      shelfSelector.deregisterChanges();
      shelfSelector = null;
    }
  }

  /**
   * Repopulates the combo box, keeping the previous selection where possible.
   */
  private void updateDialog()
  {
    // The current selection is captured as text before repopulating and restored by string match,
    // because the new combo entries are new objects.
    Object cbObject = getComboBox().getSelectedItem();
    populateComboBox();
    if (cbObject != null)
    {
      setItem(cbObject.toString());
    }
    setRadioButVisible();
  }

  public void setShelf(int shelfId)
  {
    getShelfSelector().setShelf(shelfId);
  }

  /**
   * Shows the On/Off radio buttons only while a flash test is selected.
   */
  private void setRadioButVisible()
  {
    // Each refresh in flash mode reselects On, so an earlier Off choice is reset whenever
    // updateDialog runs.
    boolean flashLampCheck = flashButton.isEnabled() && flashButton.isSelected();
    if (flashLampCheck)
    {
      onRadionButton.setSelected(true);
    }
    onRadionButton.setVisible(flashLampCheck);
    offRadionButton.setVisible(flashLampCheck);

  }

  private LampTestShelfSelectorListener getLampTestShelfSelectorListener()
  {
    if (shelfSelectorListener == null)
    {
      shelfSelectorListener = new LampTestShelfSelectorListener();
    }
    return shelfSelectorListener;
  }

  /**
   * Shelf additions, removals and the LOA and GOA session events only refresh the selector's list;
   * a change of the selected shelf rebuilds the card list; shelfChanged is ignored.
   */
  private class LampTestShelfSelectorListener implements ShelfSelectorListenerI
  {
    public void shelfAdded(MemberShelf shelfAdded)
    {
      handleShelfChanged();
    }

    public void shelfRemoved(MemberShelf shelfRemoved)
    {
      handleShelfChanged();
    }

    public void shelfLOA(MemberShelfSessionChanged sessionChange)
    {
      handleShelfChanged();
    }

    public void shelfGOA(MemberShelfSessionChanged sessionChange)
    {
      handleShelfChanged();
    }

    public void shelfChanged(MemberShelf shelf)
    {
    }

    public void selectedShelfChanged(MemberShelf newlySelectedShelf)
    {
      updateDialog();
    }

    private void handleShelfChanged()
    {
      getShelfSelector().refreshDisplayList();
    }

  }

  private void createView()
  {

    // Opens a new dialog instance built from this one's product and model, rather than showing
    // this instance.
    VikingLampTestDialog lampDiag = new VikingLampTestDialog(Context.getDesktopServicesI().getSourceFrame(), product, model, " ");

    HelpSystem.setHelpIDForAll(lampDiag, ne.getHelpReference(), "tnui.express.r9.lamptest.dialog");

    lampDiag.setVisible(true);

  }

  @Override
  public void showDialog()
  {
    // When ne is null, only an error is logged and no dialog is created.
    if (ne != null)
    {
      try
      {
        createView();
      }
      catch (RuntimeException e)
      {
        e.printStackTrace(System.err);
        if (this != null)
        {
          this.dispose();
        }
      }
    }
    else
    {
      Context.logError("Manage Raman Password Application already cleaned up, cannot show dialog.");
    }
  }

  /**
   * Hides the dialog and then cleans up; a RuntimeException while hiding is printed so cleanUp
   * still runs.
   */
  public void disconnect()
  {
    if (this != null)
    {
      try
      {
        this.setVisible(false);
      }
      catch (RuntimeException e)
      {
        e.printStackTrace(System.err);
      }
    }

    this.cleanUp();

  }

  public boolean isDOSC2(int shelf)
  {

    // Returns true only when the equipment model exists, the equipment found at the VikingId built
    // from 4 and the shelf exists, and its id type is exactly "DOSC2".
    EquipmentModelI oEquipmentModel = ((VikingShelfModel) ne.getShelfModel()).getEquipmentModel();
    if (oEquipmentModel != null)
    {
      VikingId dosc2;
      dosc2 = new VikingId(4, shelf, true);
      EquipmentI dosc2Eqp = (EquipmentI) oEquipmentModel.findEquipment(dosc2);
      return (dosc2Eqp != null && "DOSC2".equals(dosc2Eqp.getId().getType())) ? true : false;
    }
    else
    {
      return false;
    }
  }

  /**
   * Gets the start up aid and retrieves the card associated with it
   *
   * @return - pre-selected card if it exists in the card model
   */
  @SuppressWarnings("unchecked")
  public CircuitPackI getStartUpCircuitPack()
  {
    // Reads the SELECTED_AID product property and removes it. If the AID has a dash after its
    // first character, it finds the matching card in the inventory: a "PORT" AID matches on shelf
    // and slot and records the port, while any other AID must equal the card's full AID. The first
    // match ends the scan, and null is returned when nothing matches.
    String selAID = (String) product.getProductProperties().get("SELECTED_AID");
    if (selAID != null)
    {
      // consume the property so it is used only once
      product.getProductProperties().remove("SELECTED_AID");
      int index = selAID.indexOf("-");
      IdI id = null;
      portStartupContext = selAID.startsWith("PORT");
      CircuitPackI selEqp = null;
      if (index > 0)
      {
        id = new VikingId(selAID, true, true);
        Iterator it = ((VikingShelfModel) ne.getShelfModel()).getInventoryModel().getData().iterator();
        while (it.hasNext())
        {
          VikingCircuitPack next = (VikingCircuitPack) it.next();
          if (portStartupContext)
          {
            if (next.getId().getShelfId() == id.getShelfId() && next.getId().getSlot() == id.getSlot())
            {
              selEqp = next;
              startupPort = id.getPort();
            }
          }
          else
          {
            if (next.getFullAID().equals(selAID))
            {
              selEqp = next;
            }
          }
          if (selEqp != null)
          {
            break;
          }
        }
        if (selEqp != null)
        {
          return selEqp;
        }
      }
    }
    return null;
  }
}
