/*
 * Builds a Swing dialog where a user picks a shelf, a slot and, if wanted, a port, then sends a
 * lamp test command or, in flash mode, a lamp flash command with an ON or OFF value.
 * getLampTestAids scans the inventory of the shelf picked in the shelf selector to build the slot
 * list. In flash mode it also fills slotPortMapping through getLampTestData, and
 * getPortLampTestAids reads that map when the slot combo changes. Listeners wired in initialize on
 * the flash check box, the slot combo, the port check box and the shelf selector pass changes to
 * updateDialog and to the port enable logic. initialize runs inside the constructors before the
 * startup selection, because it creates the shelf selector and finds the startup card; cleanUp
 * detaches the listeners and nulls the controls.
 */
package com.jalnovel.optical.viking.shelflevelview;

import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.util.AidComparator;
import com.sellara.sm.viking.sm_optnet_data_model.equipment.ledinfo.LED;
import com.sellara.sm.viking.sm_optnet_data_model.equipment.ledinfo.PecWithLed;
import com.sellara.sm.viking.sm_optnet_data_model.equipment.ledinfo.Port;
import com.sellara.sm.viking.sm_optnet_data_model.equipment.ledinfo.Subslot;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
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

/**
 * The dialog definition for performing a lamptest.
 */

public class VikingLampTestDialog extends TL1LampTestDialog implements LampTestResourceAdapter,
    VikingSLVResourceAdapter, DialogApplication {

    /**
     * Tooltip put on the flash check box when it is disabled because the whole node or the
     * selected member shelf is a CPL shelf.
     */
    private static final String FLASH_TEST_NOT_FOR_CPL = "FLASH test is not applicable for CPL shelf";

    private static final long serialVersionUID = 1L;

    /**
     * Store the aid representing the circuit pack that was used as the start up point. Used to initially set
     * the selected shelf and circuit pack.
     */
    private CircuitPackI startupCard;

    /**
     * Command names returned by getLampTestCommand: the flash command when the flash box is both
     * selected and enabled, otherwise the plain lamp test.
     */
    private final String OPR_LAMP_TEST = "OPR-LAMP-TEST";

    private final String OPR_LAMP_FLASH = "OPR-LAMP-FLASH";

    /**
     * Created lazily by getFlashButton so the second constructor can select it before initialize
     * places it in the layout.
     */
    private JCheckBox flashButton = null;

    private JLabel flashModeLabel = null;

    /**
     * Hidden until setRadioButVisible shows both buttons in flash mode; they share one
     * ButtonGroup, so exactly one of ON or OFF is sent.
     */
    private JRadioButton onRadionButton = null;

    private JRadioButton offRadionButton = null;

    /**
     * Remember the external startup context. We need to know this to set the startup context inside the application.
     * This is used to remember if the startup context inside of this application is for a port related AID.
     */
    private boolean portStartupContext = false;

    /** Remember the port number related to an external context. */
    private int startupPort;

    /**
     * Created lazily by getShelfSelector and nulled in cleanUp after it is deregistered.
     */
    private ShelfSelector shelfSelector = null;

    private ShelfSelectorFilterI shelfSelectorFilter = null;

    /**
     * Kept in a field so cleanUp can remove the same instance that initialize registered.
     */
    private LampTestShelfSelectorListener shelfSelectorListener = null;

    private Product product = null;

    private NodalModel model = null;

    private MemberShelfModel mshelfModel = null;

    /**
     * Maps each slot string produced by getLampTestData to a sorted set of port strings; cleared
     * at the start of getLampTestAids and read by getPortLampTestAids.
     */
    private Map<String, Set<String>> slotPortMapping = new HashMap<String, Set<String>>();

    /**
     * Kept in a field so cleanUp can detach this listener from cb.
     */
    private ActionListener slotCbActionListener;

    private ActionListener portCheckbuttonActionListener;

    private JComboBox portcb;

    private JCheckBox portCheckButton;

    private JLabel portlabel;

    private JLabel portCheckBoxLabel;

    /**
     * Label texts come from the inherited bundle, read when the field initializers run after the
     * superclass constructor.
     */
    private String PORT_LABEL = bundle.getStringSafely("PORT");

    private String APPLY_PORT_LAMP_FLASH_LABEL = bundle.getStringSafely("PORT_LAMP_FLASH_SELECTION_LABEL");

    /**
     * The order matters: initialize fills startupCard from the product properties, so the startup
     * selection can only happen after it, and the shelf selector it uses is created there too.
     */
    public VikingLampTestDialog(Frame f, Product product, NodalModel model, String helpTag) {
        super(f, product, model, helpTag);

        this.product = product;
        this.model = model;
        initialize();

        // Assert: select a specific equipment item.
        if (startupCard != null)
            setInitialSelection(startupCard);
        // Casts the product's shelf model to VikingShelfModel; another shelf model type throws
        // ClassCastException here.
        mshelfModel = ((VikingShelfModel) product.getShelfModel()).getMemberShelfModel();
    }

    /**
     * Opens the dialog in flash mode; for a C65Port element the port startup path is taken instead
     * of the card startup path.
     */
    public VikingLampTestDialog(Frame f, Product product, NodalModel model, String helpTag, CElement element) {
        super(f, product, model, helpTag);
        this.product = product;
        this.model = model;
        // Setting the state before initialize means the flash listener, attached only inside
        // initialize, does not run for this change.
        getFlashButton().setSelected(true);
        initialize();
        // Assert: select a specific equipment item.
        if (element instanceof C65Port)
            setInitialSelectionForPort(element);
        else if (startupCard != null)
            setInitialSelection(startupCard);
        mshelfModel = ((VikingShelfModel) product.getShelfModel()).getMemberShelfModel();
    }

    /**
     * Builds the dialog from the service provider's frame, product and model, with an empty help
     * tag.
     */
    public VikingLampTestDialog(VikingSLVServiceProvider prov) {
        this(Context.getFrame(prov.getApplication()), prov.getProduct(), prov.getProduct().getModel(), "");
    }

    /**
     * Rebuilds the slot list for the selected shelf as a new combo and, as side effects, refreshes
     * the flash check box state, slotPortMapping and the enabled state of the action controls.
     */
    public JComboBox getLampTestAids() {
        boolean isTSeriesShelf = false;
        // Cleared first so port entries from a previously selected shelf or mode cannot be offered
        // for the new list.
        slotPortMapping.clear();
        // A CPL node disables flash for every shelf; otherwise the selected member shelf decides,
        // and with no member selected flash stays enabled.
        if (((Viking) product).isCPLShelf()) {
            getFlashButton().setEnabled(false);
            getFlashButton().setToolTipText(FLASH_TEST_NOT_FOR_CPL);

        } else {
            // With no shelf selected, the flash button is enabled as for a non-CPL shelf.
            MemberShelf ms = getShelfSelector().getSelectedItem();
            isTSeriesShelf = ms != null && ms.isTSeriesShelf();
            // Deselecting as well as disabling keeps the later flash checks false, so the list
            // falls back to plain lamp test entries.
            if (ms != null && ms.isCPLShelf()) {
                getFlashButton().setEnabled(false);
                getFlashButton().setSelected(false);
                getFlashButton().setToolTipText(FLASH_TEST_NOT_FOR_CPL);
            } else {
                getFlashButton().setEnabled(true);
                getFlashButton().setToolTipText("");
            }
        }
        // The combo is built fresh on each call; only its items are used by the caller.
        JComboBox tmpBox = new JComboBox();
        final ArrayList<String> lampTestAidList = new ArrayList<String>();
        // The TreeSet removes duplicate texts and orders the entries with AidComparator before
        // they go into the combo.
        final Set<String> selectedLampTestChoices = new TreeSet<String>(new AidComparator());
        final VikingShelfModel vsm = (VikingShelfModel) ne.getShelfModel();
        InventoryModelI invModel = vsm.getInventoryModel();

        tmpBox.removeItem(ALL);
        // The ALL entry is offered only outside flash mode and is added before the sorted entries,
        // so it stays at the top.
        if (!getFlashButton().isSelected() || !getFlashButton().isEnabled()) {
            tmpBox.addItem(ALL);
            tmpBox.setSelectedItem(ALL);
            ((JButton) getObject(3)).setEnabled(true);
            ((JButton) getObject(1)).setEnabled(true);
            getComboBox().setEnabled(true);

        }

        // If "ALL SHELVES" has been selected...
        if (allShelvesSelected()) {
            // With "all shelves" chosen no per-card entries are listed; outside flash mode the
            // combo holds just the ALL entry.
            return tmpBox;
        }

        // Walks every circuit pack in the inventory and keeps those on the selected shelf that are
        // not empty.
        for (Object cktp : invModel.getData()) {
            VikingCircuitPack cp = (VikingCircuitPack) cktp;

            // Drop cards that aren't on the currently assigned shelf.
            if (!hasValidId(cp)) {
                continue;
            }
            // Exclude a circuit pack that is 'Empty'.
            if (cp.isEmpty()) {
                continue;
            }
            // Flash mode lists flash-capable cards: AIDs starting with DS1TM by their full text,
            // AIDs starting with POPS are left out, and others expand into slot entries from
            // getLampTestData in view form.
            if (getFlashButton().isSelected() && getFlashButton().isEnabled()) {
                if (cp.getSupportsLampFlashTest()) {
                    // DS1TM cards use cp.toString(), which operateLamptest later parses for the
                    // text between brackets.
                    if (cp.getAID().startsWith("DS1TM")) {
                        lampTestAidList.add(cp.toString());
                    } else if (cp.getAID().startsWith("POPS")) {

                    } else {
                        // getLampTestData also fills slotPortMapping for this card as a side
                        // effect; its slot strings are rewritten by updateAidForSlotAndPortForView
                        // for display.
                        Object[] slotwithport = null;
                        slotwithport = getLampTestData(cp).toArray();
                        if (slotwithport != null && slotwithport.length > 0) {
                            for (Object port : slotwithport) {
                                lampTestAidList.add(updateAidForSlotAndPortForView(port.toString()));
                            }
                        }
                    }
                }
            } else {
                // Plain lamp test mode lists lamp-test-capable cards: AIDs starting with POPS are
                // left out, FAN cards appear only on T-series shelves, and ids containing "-" are
                // left out.
                if (cp.getSupportsLampTest()) {
                    // DS1 cards are listed by their full name.
                    if (cp.getAID().startsWith("DS1TM")) {
                        lampTestAidList.add(cp.toString());
                    } else if (cp.getAID().startsWith("POPS")) {

                    } else if (cp.getAID().startsWith("FAN") && !isTSeriesShelf) {
                        continue;
                    } else if (cp.getId().toString().contains("-")) {
                    } else {
                        // The bare card id text is listed, with no type prefix.
                        lampTestAidList.add(cp.getId().toString());
                    }

                }
            }
        }

        // Copying into the sorted set removes duplicate entries, for example when two cards map to
        // the same view text.
        for (String myListElements : lampTestAidList) {
            selectedLampTestChoices.add(myListElements);
        }

        for (String myListElements : selectedLampTestChoices) {
            tmpBox.addItem(myListElements);
        }

        // Enable the controls only when there is something to test.
        boolean enable = false;
        // The ALL entry counts here, so outside flash mode the controls stay enabled even with no
        // cards listed; in flash mode an empty list disables them.
        if (tmpBox.getItemCount() >= 1) {
            tmpBox.setSelectedIndex(0); // select the top most entity
            enable = true;
        }
        ((JButton) getObject(3)).setEnabled(enable);
        ((JButton) getObject(1)).setEnabled(enable);
        getComboBox().setEnabled(enable);

        return tmpBox;

    }

    /**
     * Returns the slot entries of a flash-capable card and records, in slotPortMapping, the ports
     * that go with them. Ports come from a fixed single-port card list, from LED data parsed for
     * the card's PEC, and from the AMP cards on the selected shelf.
     */
    private ArrayList<String> getLampTestData(VikingCircuitPack cp) {
        ArrayList<String> slotlist = new ArrayList<String>();
        ArrayList<String> portlist = new ArrayList<String>();
        // Cards whose AID is one of these types get one port, "<id>-1", and skip the LED lookup
        // entirely.
        final List<String> singlePortCard = Arrays.asList("100GOCLD", "10G", "40GOCI", "40GOCLD", "40GXCIF", "40GMUX",
            "40GUOCLD", "40GNNI");
        if (singlePortCard.contains(cp.getAID())) {
            portlist.add(cp.getId().toString() + "-1");
        } else {
            // For these card types the PEC attribute on the card itself is overwritten before the
            // LED lookup, so the change stays on the inventory object.
            if (cp.toString().contains("CCMD16X12"))
                cp.getAttributes().setPropertyValue("PEC", "NTK723AA");
            if (cp.toString().contains("CCMD8X4"))
                cp.getAttributes().setPropertyValue("PEC", "NTK720CA");
            // MOTR or OTR text in the card name adds port "<id>-1" ahead of the LED-derived ports.
            if(cp.toString().contains("MOTR") || cp.toString().contains("OTR"))
                portlist.add(cp.getId().toString() + "-1");

            // getPropertyValue("PEC") is dereferenced directly; a card without a PEC attribute
            // throws NullPointerException here.
            String pec = cp.getAttributes().getPropertyValue("PEC").toString();
            PecWithLed pecWithLED = LampTestInfoParser.getLedInfo(pec);
            // Cards with AID OPS (case ignored) get no LED-derived slots or ports, but still
            // receive the AMP ports below.
            if (!cp.getAID().equalsIgnoreCase("OPS")) {
                if (pecWithLED != null) {
                    if ((pecWithLED != null) && (pecWithLED.getSubslotLeds() != null && !pecWithLED.getSubslotLeds().isEmpty())) {
                        // Only the first subslot group is read; each subslot adds "<id>-<subslot
                        // name>", e.g. id "5" and name "2" give "5-2".
                        List<Subslot> ledSubslotList = pecWithLED.getSubslotLeds().get(0).getSubslot();
                        for (Subslot ledSubslot : ledSubslotList) {
                            slotlist.add(cp.getId() + "-" + ledSubslot.getName());
                        }
                    }
                    if (pecWithLED != null && pecWithLED.getPortLeds() != null && !pecWithLED.getPortLeds().isEmpty()) {
                        // Only the first port group is read; a port with one LED adds its name,
                        // and a port with several LEDs adds one entry per LED, e.g. port "3" with
                        // two LEDs gives "3-1" and "3-2".
                        List<Port> ledPortList = pecWithLED.getPortLeds().get(0).getPort();
                        for (Port ledPort : ledPortList) {
                            int subportcounter = 1;
                            // The loop variable is unused; the LED count alone decides how many
                            // numbered entries are added.
                            if (ledPort.getLED().size() > 1) {
                                for (LED led : ledPort.getLED()) {
                                    portlist.add(ledPort.getName() + "-" + subportcounter);
                                    subportcounter++;
                                }
                            } else {
                                portlist.add(ledPort.getName());
                            }
                        }
                    }
                }
            }
            // Every AMP card on the selected shelf adds two ports, e.g. AMP suffix "4" gives "4-1"
            // and "4-2"; this call needs a selected shelf.
            List<String> shelfInventoryList = getAMPCards();
            if (!shelfInventoryList.isEmpty()) {
                for (String ampPort : shelfInventoryList) {
                    // Each entry is added as a plain string, so the TreeSet in slotPortMapping
                    // later drops duplicates and sorts them.
                    portlist.add(ampPort + "-" + 1);
                    portlist.add(ampPort + "-" + 2);
                }
            }

        }
        // The card id itself becomes a slot entry only when it has subslot 0 and is not pluggable.
        if (cp.getId().getSubSlotForRelease11AndAbove() == 0 && !cp.isPluggable()) {
            slotlist.add(cp.getId().toString());
        }
        // Each slot gets a new, empty set, replacing any earlier entry with the same key; only
        // slot strings without "-" receive the port list.
        for (String slots : slotlist) {
            slotPortMapping.put(slots, new TreeSet<String>(new AidComparator()));
            // Subslot entries such as "5-2" keep an empty set, so getPortLampTestAids disables the
            // port controls for them.
            if (!slots.contains("-")) {
                slotPortMapping.get(slots).addAll(portlist);
            }
        }
        // A card whose own id has a nonzero subslot gets the port list under its id key, which
        // must already have been put by the loop above.
        if (cp.getId().toString().contains("-") && cp.getId().getSubSlotForRelease11AndAbove() != 0)
            slotPortMapping.get(cp.getId().toString()).addAll(portlist);

        return slotlist;
    }

    /**
     * Returns a fresh combo filled from slotPortMapping. A slot that is not a key from the last
     * getLampTestAids call gives an empty combo and disables the port controls.
     */
    public JComboBox getPortLampTestAids(String slot) {
        // The lookup uses the text exactly as passed in, so it finds ports only when the combo
        // text equals a key stored by getLampTestData.
        JComboBox portcombo = new JComboBox();
        Set<String> set = slotPortMapping.get(slot);
        // A found, non-empty set enables the port check box and its label; the port combo itself
        // stays as the caller left it until the box is checked.
        if (set != null && !set.isEmpty()) {
            portCheckBoxLabel.setEnabled(true);
            portCheckButton.setEnabled(true);
            for (String port : set) {
                portcombo.addItem(port);
            }
        } else {
            // A missing or empty set disables all four port controls, so no port can be added to
            // the command.
            portCheckBoxLabel.setEnabled(false);
            portCheckButton.setEnabled(false);
            portlabel.setEnabled(false);
            portcb.setEnabled(false);
        }
        return portcombo;
    }

    /**
     * Get the aids, without their type prefix, of the AMP cards on the selected shelf.
     * 
     * @return The list of AMP card aids
     */
    private List<String> getAMPCards() {
        // Reads the cards of the selected shelf number only, not the whole inventory walked by
        // getLampTestAids.
        final VikingShelfModel vsm = (VikingShelfModel) ne.getShelfModel();
        InventoryModelI invModel = vsm.getInventoryModel();
        List<String> ampList = new ArrayList<String>();
        // getSelectedItem() is used without a null check, so a shelf has to be selected when this
        // runs.
        Collection<CircuitPackI> invMOdelData = invModel.getData(getShelfSelector().getSelectedItem().getShelfNumber());
        for (Object collectAMPdata : invMOdelData) {
            if (collectAMPdata.toString().contains("AMP")) {
                // Keeps the text after the first "-", e.g. "AMP-4" gives "4"; text without "-" is
                // kept whole because indexOf returns -1.
                ampList.add(collectAMPdata.toString().substring(collectAMPdata.toString().indexOf("-") + 1));
            }
        }
        return ampList;
    }

    /**
     * False when no shelf is selected, so a missing selection is treated as a single-shelf case.
     */
    private boolean allShelvesSelected() {
        MemberShelf ms = getShelfSelector().getSelectedItem();
        return ms != null ? ms.isAllShelves() : false;
    }

    /**
     * Validate the card id.
     * 
     * @param cp
     *        VikingCircuitPack object to check.
     * @return boolean true for a valid id and false otherwise
     */
    private boolean hasValidId(VikingCircuitPack cp) {
        // Cards without an id are dropped from every list.
        if (cp == null || cp.getId() == null) {
            return false;
        }

        IdI cpId = cp.getId();
        int currentShelfId = getCurrentShelfId();
        boolean directMatch = cpId.getShelfId() == currentShelfId;
        // A card also counts for the shelf when its host link id sits on that shelf, which keeps
        // cards reached through a host link in the list.
        boolean hostMatch = cpId.getHLinkId() != null && cpId.getHLinkId().getShelfId() == currentShelfId;

        return directMatch || hostMatch;
    }

    /**
     * Get the shelf id of the currently selected shelf.
     * 
     * @return int, Integer.MAX_VALUE when no shelf is selected, otherwise the shelf number.
     */
    private int getCurrentShelfId() {
        // With no selection the sentinel Integer.MAX_VALUE is returned, so hasValidId matches no
        // ordinary shelf number and operateLamptest writes that value into the AID.
        MemberShelf member = getShelfSelector().getSelectedItem();
        if (member == null) {
            return Integer.MAX_VALUE;
        }
        return member.getShelfNumber();
    }

    /**
     * Builds the ON/OFF row; both radio buttons start hidden and the empty panel with height 30
     * keeps the row's space reserved while they are invisible.
     */
    private JPanel getOnOffPanel() {
        JPanel onOffPane = new JPanel();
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
        gbc.insets = new Insets(0, 15, 0, 0);
        onOffPane.add(onRadionButton, gbc);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.insets = new Insets(0, 15, 0, 0);
        onOffPane.add(offRadionButton, gbc);
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.insets = new Insets(20, 18, 0, 0);
        onOffPane.add(new JLabel(""));
        JPanel temp = new JPanel();
        temp.setPreferredSize(new Dimension(0, 30));
        gbc.gridx = 2;
        gbc.gridy = 0;
        onOffPane.add(temp, gbc);

        return onOffPane;
    }

    /**
     * Created lazily, so initialize and the listeners share one combo; three rows are shown before
     * scrolling.
     */
    public JComboBox getPortComboBox() {
        if (portcb == null) {
            portcb = new JComboBox();
            portcb.setMaximumRowCount(3);
        }
        return portcb;
    }

    public JLabel getPortComboBoxLabel() {
        if (portlabel == null) {
            portlabel = new JLabel(PORT_LABEL);
        }
        return portlabel;

    }

    public JCheckBox getPortCheckBox() {
        if (portCheckButton == null) {
            portCheckButton = (new JCheckBox());
        }
        return portCheckButton;
    }

    /**
     * Clicking the label toggles the port check box by hand, and the click also sets the port
     * combo's enabled state the same way getPortCheckButtonAction does.
     */
    public JLabel getPortCheckBoxLabel() {
        if (portCheckBoxLabel == null) {
            portCheckBoxLabel = (new JLabel(APPLY_PORT_LAMP_FLASH_LABEL));
            portCheckBoxLabel.addMouseListener(new MouseAdapter() {

                // setSelected does not fire the check box's action listeners, so this handler
                // applies the enable logic itself.
                public void mouseClicked(MouseEvent arg0) {

                    if (SwingUtilities.isLeftMouseButton(arg0) && getPortCheckBox().isEnabled()) {
                        getPortCheckBox().setSelected(!getPortCheckBox().isSelected());
                        if (getPortCheckBox().isSelected() && getPortCheckBox().isEnabled()) {
                            getPortComboBox().setEnabled(true);
                            getPortComboBoxLabel().setEnabled(true);
                        } else {
                            getPortComboBox().setEnabled(false);
                            getPortComboBoxLabel().setEnabled(false);
                        }
                    }

                }
            });
        }
        return portCheckBoxLabel;
    }

    /**
     * Lazy creation lets the second constructor select the box before initialize adds it to the
     * layout.
     */
    private JCheckBox getFlashButton() {
        if (flashButton == null) {
            flashButton = new JCheckBox();
        }
        return flashButton;
    }

    /**
     * Clicking the label toggles the flash box and must repeat the shelf selector and dialog
     * updates, because setSelected does not fire the box's action listener.
     */
    private JLabel getFlashModeLabel() {
        if (flashModeLabel == null) {
            flashModeLabel = new JLabel(bundle.getStringSafely("FLASH_MODE"));
            flashModeLabel.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent arg0) {
                    if (SwingUtilities.isLeftMouseButton(arg0) && getFlashButton().isEnabled()) {
                        getFlashButton().setSelected(!getFlashButton().isSelected());
                        if (!getFlashButton().isSelected()) {
                            // Outside flash mode the selector may offer "all shelves"; in flash
                            // mode that choice is removed and the display list refreshed.
                            getShelfSelector().setSupportsAllShelves(true);
                            getShelfSelector().refreshDisplayList();
                        } else {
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
     * Builds the AID from the current shelf and combo selections, adds the ON/OFF value in flash
     * mode, then sends the command through VikingTL1LampTestCmd.
     */
    public void operateLamptest() {
        VikingTL1LampTestCmd lampCmd = new VikingTL1LampTestCmd(getLampTestCommand(), ne, this);
        String aid = null;
        // With no shelf selected this is Integer.MAX_VALUE and still goes into the AID.
        int currentShelfId = getCurrentShelfId();

        // The ALL entry gives "SHELF-<shelf>-ALL", e.g. "SHELF-2-ALL" for shelf 2.
        if (ALL.equals(cb.getSelectedItem())) {
            aid = "SHELF-" + currentShelfId + "-" + "ALL";
            lampCmd.setAID(aid);
        } else {
            String slotComboBoxString = "";
            String portComboBoxString = "";
            Object selectedItem;

            JComboBox slotComboBox = getComboBox();
            JComboBox portComboBox = getPortComboBox();

            // With a port chosen, every "-" in the slot and port texts becomes "S" and the two are
            // joined by "-", e.g. slot "5-2" and port "1-2" give "5S2-1S2".
            if (getPortCheckBox().isSelected()) {
                if (slotComboBox != null) {

                    selectedItem = slotComboBox.getSelectedItem();

                    if (selectedItem instanceof String) {

                        slotComboBoxString = (String) selectedItem;
                    }
                    slotComboBoxString = slotComboBoxString.contains("-") ? slotComboBoxString.replace("-", "S")
                        : slotComboBoxString;
                }
                if (portComboBox != null) {

                    selectedItem = portComboBox.getSelectedItem();

                    if (selectedItem instanceof String) {

                        portComboBoxString = (String) selectedItem;
                    }
                    portComboBoxString = portComboBoxString.contains("-") ? portComboBoxString.replace("-", "S")
                        : portComboBoxString;
                }
                // An empty port selection gives a trailing "-", e.g. "5-".
                aid = slotComboBoxString + "-" + portComboBoxString;
            } else {
                // Without a port, only the slot text is used with "-" replaced by "S", e.g. "5-2"
                // becomes "5S2".
                if (slotComboBox != null) {

                    selectedItem = slotComboBox.getSelectedItem();

                    if (selectedItem instanceof String) {

                        slotComboBoxString = (String) selectedItem;
                        aid = slotComboBoxString.contains("-") ? slotComboBoxString.replace("-", "S") : slotComboBoxString;
                    }

                }
            }

            // Prefixes the shelf number, e.g. shelf 3 and "5S2" give "3-5S2".
            aid = currentShelfId + "-" + aid;
            // DS1TM entries are rebuilt from their full text: for "DS1TM-7 (T10-3-2)" on shelf 1
            // the slot is "7", the host link becomes "T10-1-3-2", and the AID becomes
            // "7-%HLINK-T10-1-3-2".
            if (slotComboBoxString.startsWith("DS1TM")) {

                // The Host Link id is located between '(' and ')'
                int indexRightBracket = slotComboBoxString.indexOf("(");

                int indexLeftBracket = slotComboBoxString.indexOf(")");

                // Extract the host link part to a separate string.
                String hlink = slotComboBoxString.substring(indexRightBracket + 1, indexLeftBracket);

                // The Slot number starts from the index of '-' to index of '('
                int dashIndex = slotComboBoxString.indexOf("-");

                // The slot runs from after the first "-" up to the character before "(", so that
                // character is dropped.
                String slot = slotComboBoxString.substring(dashIndex + 1, indexRightBracket - 1);
                hlink = insertShelfIdIntoHostLink(hlink, currentShelfId);

                aid = slot + "-%HLINK-" + hlink;
            }
            // The final AID is the bundle's SLOT text followed by the value built above.
            lampCmd.setAID(bundle.getStringSafely("SLOT") + aid);
        }

        // The ON/OFF value is sent only in flash mode; ON is preselected by setRadioButVisible.
        if (flashButton.isEnabled() && flashButton.isSelected()) {
            if (onRadionButton.isSelected()) {
                lampCmd.setParameter(5, 0, "ON");
            } else {
                lampCmd.setParameter(5, 0, "OFF");
            }
        }

        lampCmd.send();
    }

    /**
     * Insert the shelf id into a host link aid.
     * "T10-3-2" --> "T10-&lt;shelfId&gt;-3-2".
     * 
     * @param hostLink
     *        Aid in question
     * @param shelfId
     *        shelf id value to insert.
     * @return updated aid value, or the unchanged aid if it does not have three elements.
     */
    private String insertShelfIdIntoHostLink(String hostLink, int shelfId) {
        // A null host link gives null, which the caller joins into the AID text.
        if (hostLink == null) {
            return null;
        }

        String splitString[] = hostLink.split("-");
        // Should contain three elements. <type>-<slot>-<port>
        final int expectedLength = 3;
        // Values that do not split into exactly three parts are returned unchanged, e.g. "T10-3"
        // stays "T10-3".
        if (splitString.length != expectedLength) {
            return hostLink;
        }

        final int typeIndex = 0;
        final int slotIndex = 1;
        final int portIndex = 2;

        // The shelf goes between type and slot, e.g. "T10-3-2" with shelf 4 gives "T10-4-3-2".
        StringBuilder sb = new StringBuilder();
        sb.append(splitString[typeIndex]).append("-");
        sb.append(shelfId).append("-");
        sb.append(splitString[slotIndex]).append("-");
        sb.append(splitString[portIndex]);

        return sb.toString();
    }

    /**
     * Marks the dialog busy, then sends one command per shelf only when ALL is picked together
     * with "all shelves"; ALL on one shelf goes through operateLamptest as "SHELF-<n>-ALL".
     */
    @Override
    public void getComboBoxAction() {

        setBusy(true);

        if (ALL.equals(cb.getSelectedItem()) && allShelvesSelected()) {
            operateAllLamptest(getLampTestCommand());
        } else {
            operateLamptest();
        }

    }

    /**
     * Each slot change clears the port choice; in flash mode the port combo is refilled for the
     * new slot, otherwise the port check box and label are disabled.
     */
    public void getSlotComboBoxAction() {
        getPortCheckBox().setSelected(false);
        getPortComboBox().setEnabled(false);
        getPortComboBoxLabel().setEnabled(false);
        // A null selection, such as an empty slot list, leaves the port combo unchanged.
        if (getFlashButton().isSelected() && getFlashButton().isEnabled()) {
            if (cb.getSelectedItem() != null) {
                populatePortComboBox(cb.getSelectedItem().toString());
            }
        } else {
            getPortCheckBox().setEnabled(false);
            getPortCheckBoxLabel().setEnabled(false);
        }

    }

    /**
     * Swaps in the model of a fresh combo from getPortLampTestAids, which also updates the port
     * controls' enabled state; portcb must already exist.
     */
    public void populatePortComboBox(String slot) {

        portcb.removeAllItems();
        portcb.setModel(getPortLampTestAids(slot).getModel());
    }

    /**
     * The port combo and its label follow the port check box, active only when it is both checked
     * and enabled.
     */
    public void getPortCheckButtonAction() {
        if (getPortCheckBox().isSelected() && getPortCheckBox().isEnabled()) {
            getPortComboBox().setEnabled(true);
            getPortComboBoxLabel().setEnabled(true);
        } else {
            getPortComboBox().setEnabled(false);
            getPortComboBoxLabel().setEnabled(false);
        }

    }

    /**
     * Reads the field directly, so this runs only while flashButton is set, that is before
     * cleanUp.
     */
    private String getLampTestCommand() {
        if (flashButton.isSelected() && flashButton.isEnabled()) {
            return OPR_LAMP_FLASH;
        }
        return OPR_LAMP_TEST;
    }

    /**
     * Built lazily with "all shelves" allowed at first; the flash listeners later switch that
     * support off and on.
     */
    private ShelfSelector getShelfSelector() {
        if (shelfSelector == null) {
            shelfSelector = new ShelfSelector((Viking) ne, getShelfSelectionFilter());
            shelfSelector.setSupportsAllShelves(true);
            shelfSelector.setMaximumRowCount(5);
            shelfSelector.setSupportMismatchedReleases(true);
            // registerChanges pairs with deregisterChanges in cleanUp.
            shelfSelector.registerChanges();
        }
        return shelfSelector;
    }

    /**
     * The filter keeps only shelves reporting isAvailable, and null entries are left out.
     */
    private ShelfSelectorFilterI getShelfSelectionFilter() {
        if (shelfSelectorFilter == null) {
            shelfSelectorFilter = new ShelfSelectorFilterI() {
                @Override
                public boolean includeShelf(MemberShelf shelf) {
                    return shelf == null ? false : shelf.isAvailable();
                }
            };
        }
        return shelfSelectorFilter;
    }

    /**
     * Initializes part of the sub-components
     */
    public void initialize() {
        /* Must be done before initialize */
        helpId = "tnui.express.r9.lamptest.dialog";

        /* Initialize the base elements */
        super.initialize();

        // Builds the flash row and the shelf row in their own panel, then adds the port rows and
        // the ON/OFF row to the inherited lamptest panel.
        GridBagConstraints gbc = new GridBagConstraints();

        /** Setup for the first line, with the flash check box and its label. */
        JPanel testPanel = new JPanel();
        testPanel.setLayout(new GridBagLayout());
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(10, 0, 4, 2);

        // The flash check box sits at column 0 and its clickable label at column 1, which takes
        // the spare width.
        testPanel.add(getFlashButton(), gbc);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        getFlashModeLabel().setHorizontalAlignment(SwingConstants.LEFT);
        testPanel.add(getFlashModeLabel(), gbc);

        // Shelf selector combo.
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(10, 0, 4, 5);
        testPanel.add(new JLabel(slvBundle.getStringSafely("VIKING.LAMP_TEST.SHELF_NUMBER")), gbc);

        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(10, 0, 4, 12);
        testPanel.add(getShelfSelector(), gbc);

        // A new constraints object is used so the settings from the inner panel do not carry over;
        // its gridwidth of 2 also stays in force for the port check box below.
        gbc = new GridBagConstraints();
        // Span two columns for the panel.
        gbc.gridwidth = 2;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        lamptest.add(testPanel, gbc);

        /** Adding the port check Box **/
        gbc.gridx = 0;
        // Rows 3 and 4 hold the port check box and port combo, with row 5 for the ON/OFF panel.
        gbc.gridy = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(5, 4, 0, 2);
        lamptest.add(getPortCheckBox(), gbc);

        /* Adding the port check box label */
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        getPortCheckBoxLabel().setHorizontalAlignment(SwingConstants.LEFT);
        gbc.insets = new Insets(5, 4, 0, 10);
        lamptest.add(getPortCheckBoxLabel(), gbc);

        /* Adding the port ComboBoXLbel. */

        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(5, 0, 4, 10);
        lamptest.add(getPortComboBoxLabel(), gbc);

        /* Adding the Port combobox */
        gbc.gridx = 1;
        gbc.gridy = 4;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(5, 2, 4, 10);
        lamptest.add(getPortComboBox(), gbc);

        /* Adding the On/Off Radio button group */
        gbc.gridx = 1;
        gbc.gridy = 5;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridheight = 1;
        lamptest.add(getOnOffPanel(), gbc);

        /* Disabling certain components on startup. */
        getPortCheckBoxLabel().setEnabled(false);
        // The port controls start disabled; getPortLampTestAids enables them once a slot with
        // ports is selected in flash mode.
        getPortCheckBox().setEnabled(false);
        getPortComboBoxLabel().setEnabled(false);
        getPortComboBox().setEnabled(false);
        /** Adding the actionListener for the ComboBox. */
        slotCbActionListener = new ActionListener() {
            // Every action on the slot combo reruns getSlotComboBoxAction.
            @Override
            public void actionPerformed(ActionEvent e) {
                getSlotComboBoxAction();
            }
        };
        // The listener goes on cb, the inherited combo; cleanUp removes it through
        // slotCbActionListener.
        cb.addActionListener(slotCbActionListener);

        portCheckbuttonActionListener = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                getPortCheckButtonAction();
            }
        };
        portCheckButton.addActionListener(portCheckbuttonActionListener);

        // Runs when the flash box is clicked directly: switches "all shelves" support, and outside
        // flash mode resets and disables every port control and clears the port selection.
        ActionListener newActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (getFlashButton().isSelected() && getFlashButton().isEnabled()) {
                        getShelfSelector().setSupportsAllShelves(false);

                } else {
                    getShelfSelector().setSupportsAllShelves(true);
                    getPortCheckBox().setEnabled(false);
                    getPortCheckBoxLabel().setEnabled(false);
                    getPortComboBox().setEnabled(false);
                    getPortComboBoxLabel().setEnabled(false);
                    getPortCheckBox().setSelected(false);
                    getPortComboBox().setSelectedItem(null);

                }
                // The shelf list is refreshed before updateDialog so the slot list is built
                // against the new shelf choices.
                getShelfSelector().refreshDisplayList();
                updateDialog();
            }
        };

        // This listener is not stored in a field; cleanUp removes it together with every other
        // action listener on the box.
        flashButton.addActionListener(newActionListener);

        // Add our own shelf change based listener.
        getShelfSelector().addListener(getLampTestShelfSelectorListener());

        // Main application in non external startup context. Initialize our own
        // startup context.
        if (startupCard == null) {
            // Reads the one-time startup AID only if no startup card exists yet.
            startupCard = getStartUpCircuitPack();
        }

    }

    /**
     * Set the circuit pack and shelf selection based on our initial startup.
     * 
     * @param startupAID
     *        Circuit pack (aka equipment) that originates the external startup
     */
    private void setInitialSelection(CircuitPackI startupAID) {
        // Makes the shelf selector show the startup card's shelf, then selects the first slot
        // entry that matches the card, or the card and port in the port startup context.
        VikingId currentId = null;

        // A port startup forces flash mode so that the list holds the port-capable slot entries.
        if (portStartupContext) {
            getFlashButton().setSelected(true);
        }

        int startupShelf = startupAID.getId().getShelfId();

        // Assure that we are displaying the proper shelf.
        getShelfSelector().setSelectedIndex(0);
        // Selecting index 0 first and then the startup shelf moves the selection to the card's
        // shelf.
        getShelfSelector().setShelf(startupShelf);
        // Pick the port related to this card.
        int cardListSize = getComboBox().getItemCount();
        for (int itemNum = 0; itemNum < cardListSize; itemNum++) {
            String nextItem = getComboBox().getItemAt(itemNum).toString();
            // Entries containing "S" are in view form and are rebuilt with the card AID and shelf
            // before parsing, e.g. "5S2" on shelf 3 becomes "<AID>-3-5S2"; other entries are
            // parsed as they stand.
            if (nextItem.contains("S")) {
                nextItem = startupAID.getAID() + "-" + startupShelf + "-" + nextItem;
                currentId = new VikingId(nextItem, true, true);
            } else {
                currentId = new VikingId(nextItem, false, false);
            }
            // The port context compares the entry's subslot with startupPort; the card context
            // compares it with the card's own subslot.
            if (portStartupContext) {
                // For the port related startup context, search for the first
                // entry that matches the startupAID card and port pair.
                if (currentId.getSlot() == startupAID.getId().getSlot()
                    && currentId.getSubSlotForRelease11AndAbove() == startupPort) {
                    getComboBox().setSelectedIndex(itemNum);
                    break;
                }
            } else {
                // For the card related startup, find the first entry that
                // matches the same slot and subslot.
                if (currentId.getSlot() == startupAID.getId().getSlot()
                    && currentId.getSubSlotForRelease11AndAbove() == startupAID.getId().getSubSlotForRelease11AndAbove()) {
                    getComboBox().setSelectedIndex(itemNum);
                    break;
                }
            }
        }
        return;
    }

    /**
     * Clean up the ne application
     */
    @Override
    public void cleanUp() {
        // Remove the item listener and listeners attached.
        cb.removeActionListener(slotCbActionListener);
        // cb's listener is removed before the superclass cleanUp runs, so no slot action reaches
        // this dialog during teardown.
        super.cleanUp();
        if (flashButton != null) {
            // Every action listener on the flash box is removed, including the one created without
            // a field in initialize.
            ActionListener[] listeners = flashButton.getActionListeners();
            if (listeners != null) {
                for (ActionListener currentListener : listeners) {
                    flashButton.removeActionListener(currentListener);
                }
            }
            flashButton = null;
        }

        if (shelfSelector != null) {
            shelfSelector.removeListener(shelfSelectorListener);
            shelfSelectorListener = null;
            // The listener is removed and changes are deregistered before the selector is dropped,
            // matching registerChanges in getShelfSelector.
            shelfSelector.deregisterChanges();
            shelfSelector = null;
        }
        // The port fields are nulled, so the port methods cannot be called after cleanUp.
        slotPortMapping = null;
        portcb = null;
        portlabel = null;
        portCheckBoxLabel = null;
        portCheckButton.removeActionListener(portCheckbuttonActionListener);
        portCheckButton = null;
        slotCbActionListener = null;
        portCheckbuttonActionListener = null;
    }

    /**
     * Update the dialog with the currently selected shelf and circuit pack. This is called when shelf list is updated
     * or changed.
     */
    private void updateDialog() {

        // populateComboBox rebuilds the slot list, and the index reapplied to cb keeps the
        // selection in step with the refreshed list.
        getComboBox().getSelectedItem();

        populateComboBox();

        cb.setSelectedIndex(getComboBox().getSelectedIndex());

        // ON/OFF visibility is set last, after the flash state was settled while the list was
        // built.
        setRadioButVisible();

    }

    /**
     * Set the passed in shelf number as the active/selected card used when creating the list.
     * 
     * @param shelfId
     *        int shelf number value.
     */
    public void setShelf(int shelfId) {
        // Passes the shelf to the selector; the slot list follows through the selectedShelfChanged
        // listener.
        getShelfSelector().setShelf(shelfId);
    }

    /**
     * Selects the slot entry shown as the given text, e.g. "5" or "5-2" for a subslot.
     *
     * @param itemString
     *        text of the entry to select.
     */
    public void setItem(String itemString) {
        // With duplicate texts the last match stays selected, since the loop does not stop at the
        // first.
        for (int currentIndex = 0; currentIndex < cb.getItemCount(); currentIndex++) {
            Object comboObject = cb.getItemAt(currentIndex);
            if (comboObject != null && comboObject.toString().equals(itemString)) {
                cb.setSelectedIndex(currentIndex);
            }
        }
    }

    /**
     * ON is preselected each time flash mode is active, so a refreshed dialog defaults to ON.
     */
    private void setRadioButVisible() {

        boolean flashLampCheck = flashButton.isEnabled() && flashButton.isSelected();
        if (flashLampCheck)
            onRadionButton.setSelected(true);
        onRadionButton.setVisible(flashLampCheck);
        offRadionButton.setVisible(flashLampCheck);
    }

    /**
     * Get the shelf selector listener. Used to respond to changes in the system that result in shelf changes such as
     * adding or removing a shelf from the system and going on or off assignment.
     * 
     * @return LampTestShelfSelectorListener ShelfSelectorListenerI to respond to shelf list changes.
     */
    private LampTestShelfSelectorListener getLampTestShelfSelectorListener() {
        // One listener instance is kept so that cleanUp can remove the one that was added.
        if (shelfSelectorListener == null) {
            shelfSelectorListener = new LampTestShelfSelectorListener();
        }
        return shelfSelectorListener;
    }

    /**
     * The main shelf selector listener class.
     */
    private class LampTestShelfSelectorListener implements ShelfSelectorListenerI {

        /**
         * @see ShelfSelectorListenerI#shelfAdded(MemberShelf)
         */
        @Override
        public void shelfAdded(MemberShelf shelfAdded) {
            // Adding, removing and assignment changes of shelves only refresh the selector's list;
            // selection changes refresh the slot list.
            handleShelfChanged();
        }

        /**
         * @see ShelfSelectorListenerI#shelfChanged(MemberShelf)
         */
        @Override
        public void shelfChanged(MemberShelf shelf) {
            // Do nothing.
        }

        /**
         * @see ShelfSelectorListenerI#shelfRemoved(MemberShelf)
         */
        @Override
        public void shelfRemoved(MemberShelf shelfRemoved) {
            handleShelfChanged();
        }

        /**
         * @see ShelfSelectorListenerI#shelfLOA(MemberShelfSessionChanged)
         */
        @Override
        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            handleShelfChanged();
        }

        /**
         * @see ShelfSelectorListenerI#shelfGOA(MemberShelfSessionChanged)
         */
        @Override
        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
            handleShelfChanged();
        }

        /**
         * @see ShelfSelectorListenerI#selectedShelfChanged(MemberShelf)
         */
        @Override
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
            // Update our shelf circuit pack list before the main create view
            // handler gets to it.
            updateDialog();
        }

        /**
         * Handle the general shelf changed event.
         */
        private void handleShelfChanged() {
            // Shelf availability decides the listed shelves through the filter from
            // getShelfSelectionFilter.
            getShelfSelector().refreshDisplayList();
        }
    }

    /**
     * Opens a new dialog with the same product and model rather than showing this instance.
     */
    private void createView() {
        VikingLampTestDialog lampDiag = new VikingLampTestDialog(Context.getDesktopServicesI().getSourceFrame(),
            product, model, " ");
        // The help id on the new dialog matches the one set in initialize.
        HelpSystem.setHelpIDForAll(lampDiag, ne.getHelpReference(), "tnui.express.r9.lamptest.dialog");
        lampDiag.setVisible(true);
    }

    @Override
    public void showDialog() {
        // ne is checked because a cleaned-up application cannot build the dialog.
        if (ne != null) {
            try {
                createView();
            } catch (RuntimeException e) {
                // A runtime failure while building or showing the dialog is printed, and this
                // dialog is disposed.
                e.printStackTrace(System.err);
                if (this != null)
                    this.dispose();
            }
        } else {
            // The error text comes from the application's own log call.
            Context.logError("Manage Raman Password Application already cleaned up, cannot show dialog.");
        }
    }

    /**
     * Hides the dialog, printing any runtime error, and then runs cleanUp in either case.
     */
    public void disconnect() {
        if (this != null) {
            try {
                setVisible(false);
            } catch (RuntimeException e) {
                e.printStackTrace(System.err);
            }
        }
        cleanUp();
    }

    /**
     * Check to see if the device is actively a DOSC2 card.
     * 
     * @param shelf
     *        int shelf number
     * @return boolean true if the shelf is equipped with a DOSC2.
     */
    public boolean isDOSC2(int shelf) {
        // Returns false when there is no equipment model, or when the looked-up equipment is
        // missing or not of type DOSC2.
        EquipmentModelI oEquipmentModel = ((VikingShelfModel) ne.getShelfModel()).getEquipmentModel();
        if (oEquipmentModel != null) {
            // The id is built from the fixed value 4 and the given shelf.
            VikingId dosc2 = new VikingId(4, shelf, true);
            EquipmentI dosc2Eqp = oEquipmentModel.findEquipment(dosc2);
            return dosc2Eqp != null && "DOSC2".equals(dosc2Eqp.getId().getType());
        }
        return false;

    }

    /**
     * Returns the card named by the one-time SELECTED_AID product property, or null when the
     * property is missing, has no "-" after its first character, or matches no card.
     */
    public CircuitPackI getStartUpCircuitPack() {
        String selAID = (String) product.getProductProperties().get("SELECTED_AID");
        if (selAID != null) {
            // The property is removed as soon as it is read, so only the first dialog built after
            // it was set gets the startup selection.
            product.getProductProperties().remove("SELECTED_AID");
            int index = selAID.indexOf("-");
            IdI id = null;
            // Determine if we are in the external card or external port context.
            portStartupContext = selAID.startsWith("PORT");
            // An AID starting with PORT switches to the port context, which setInitialSelection
            // reads as portStartupContext.
            CircuitPackI selEqp = null;
            if (index > 0) {
                id = new VikingId(selAID, true, true);
                Iterator it = ((VikingShelfModel) ne.getShelfModel()).getInventoryModel().getData().iterator();
                while (it.hasNext()) {
                    VikingCircuitPack next = (VikingCircuitPack) it.next();
                    // In the port context the first card on the same shelf and slot wins, and its
                    // port number is kept in startupPort.
                    if (portStartupContext) {
                        // Compare the portion of the AID for the card only.
                        if (next.getId().getShelfId() == id.getShelfId() && next.getId().getSlot() == id.getSlot()) {
                            selEqp = next;
                            startupPort = id.getPort();
                            break;
                        }
                    } else {
                        // Direct external card startup context. Match the whole
                        // AID.
                        if (next.getFullAID().equals(selAID)) {
                            // In the card context the card's full AID has to equal the text
                            // exactly.
                            selEqp = next;
                            break;
                        }
                    }
                }
                if (selEqp != null) {
                    return selEqp;
                }
            }
        }
        return null;
    }

    /**
     * Rewrites a slot string from getLampTestData for display by splitting on "-": four parts give
     * "AS1-2-3" for "A-1-2-3"; one part stays as is; two or more than four parts keep only the
     * first two, joined by "-".
     */
    private String updateAidForSlotAndPortForView(String aid) {
        String retAid = "";
        String[] aidSplittedContents = aid.split("-");
        // The first two parts are joined with "S" and the rest kept with "-", e.g. "A-1-2-3"
        // becomes "AS1-2-3".
        if (aidSplittedContents.length == 4) {
            retAid = aidSplittedContents[0] + "S" + aidSplittedContents[1] + "-" + aidSplittedContents[2] + "-"
                + aidSplittedContents[3];
        } else if (aidSplittedContents.length == 3) {
            // With three parts the second is parsed as a shelf number, so a non-numeric value
            // throws NumberFormatException.
            EquipmentModelI equipModel = ((VikingShelfModel) ne.getShelfModel()).getEquipmentModel();
            EquipmentI[] equipment = equipModel.getEquipment(Integer.parseInt(aidSplittedContents[1]));
            for (EquipmentI equipmentI : equipment) {
                // A three-part id matching equipment with subslot 0 on that shelf stays unchanged;
                // otherwise "A-1-2" becomes "AS1-2".
                if (equipmentI.getId().getId().equals(aid) && equipmentI.getId().getSubSlotForRelease11AndAbove() == 0) {
                    retAid = aid;
                    break;
                }

            }
            if (retAid.equals(""))
                retAid = aidSplittedContents[0] + "S" + aidSplittedContents[1] + "-" + aidSplittedContents[2];
        } else if (aidSplittedContents.length == 1)
            retAid = aidSplittedContents[0];
        else
            retAid = aidSplittedContents[0] + "-" + aidSplittedContents[1];
        return retAid;
    }

    /**
     * Switches off "all shelves" support for the port startup and refreshes the selector's list.
     */
    private void setInitialSelectionForPort(CElement element) {
        getShelfSelector().setSupportsAllShelves(false);
        getShelfSelector().refreshDisplayList();
        CNEContainer neContainer = (CNEContainer) element;
        CAID aid = neContainer.getAID();
        StringBuffer selectPort = new StringBuffer();
        // Joins the CAID tokens from the third one onward with "-", e.g. tokens A, B, 3, 4 give
        // "3-4".
        for (int i = 2; i < aid.getTokens().length; i++) {
            selectPort = selectPort.append(aid.getTokens()[i]);
            if (i != aid.getTokens().length - 1) {
                selectPort.append('-');
            }
        }

    }

}
