/*
 * Builds a dialog that lets the user pick an SNC end point. It lays out one labelled row per input
 * and shows only the rows the selected end point type needs. The control plane type read from the
 * SNC controller decides the type list, the equipment and the facilities. The remote flag decides
 * the inputs: the local dialog offers lists read from the shelf, and the remote dialog offers free
 * number combos and text fields for a far node. The type, node type and mux combos all rerun
 * showRows, which repacks the dialog. Choices are saved by currentState and restored by
 * initOTNPreState through the same string keys, and OK hands control to a controller before
 * hiding.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.MuxStructureTypes;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants.OTNRates;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server.VEPData;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingPayloadRateI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Chooses the local or the remote end point of an SNC: a facility of a card of the shelf, a VCP,
 * GEP, OSRP LAG or VEP, or for the remote end the node type and the AID parts. OK hands the choice
 * to the edit controller, or to the SNC controller for the add dialog.
 */
public class SNCEndpointSelectionDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    /**
     * Type texts for the non-OTN control planes; VCP is the same text as OTN_VCP's, so each
     * type.equals(VCP) check below matches both kinds of plane.
     */
    private static final String SONET_SDH_PAYLOAD = "SONET/SDH Payload";
    private static final String VEP = "VEP";
    private static final String VCP = "VCP";
    private static final String CTP = "CTP";
    private static final String PHOTONIC = "Photonic";

    /**
     * Holds the type texts from endpointTypes; its selection drives showRows,
     * getRemoteEndPointType and isCTPEndPoint.
     */
    public final JComboBox<String> endpointTypeCombo = new JComboBox<String>();
    /**
     * Free-text VCP entry, shown only for a remote VCP end point and saved under the VCPTEXT key.
     */
    public final JTextField vcpText = new JTextField(20);

    private final boolean remote;
    private final SNCEditController editController;
    private final SNCController sncController;
    private final EquipmentModel eqptModel;
    private final VikingPayloadRateI rate;
    /**
     * Never null: the constructor swaps a null argument for an empty map, which turns
     * initOTNPreState into a plain refresh of the rows.
     */
    private final Map<String, String> preState;
    /**
     * Read once at construction; OTN, PHOTONIC or any other type (handled as SONET/SDH) picks the
     * type list, the equipment, the facilities and the rows.
     */
    private final ControlPlaneType cpType;

    /**
     * Local only: holds equipment objects, and their toString is what selectByText and
     * currentState compare and store.
     */
    private final JComboBox<Object> equipmentCombo = new JComboBox<Object>();
    /**
     * Holds facility strings for the selected equipment; fillFacilities clears and refills it on
     * each equipment change.
     */
    private final JComboBox<Object> sncFacilityCombo = new JComboBox<Object>();
    private final JComboBox<String> vcpCombo = new JComboBox<String>();
    private final JComboBox<String> gepCombo = new JComboBox<String>();
    private final JComboBox<String> lagCombo = new JComboBox<String>();
    private final JComboBox<String> vepCombo = new JComboBox<String>();
    /**
     * The constructor preselects one of these two texts from the remote node's type.
     */
    private final JComboBox<String> nodeTypeCombo = new JComboBox<String>(new String[] { "6500", "CD/5400" });
    private final JComboBox<String> aidTypeCombo = new JComboBox<String>();
    /**
     * Remote AID parts as decimal strings, both bounds included: bay 1-9, shelf 1-99, slot 1-20,
     * port 1-48, so index 0 of each is "1".
     */
    private final JComboBox<String> bayCombo = numbers(1, 9);
    private final JComboBox<String> shelfCombo = numbers(1, 99);
    private final JComboBox<String> slotCombo = numbers(1, 20);
    private final JComboBox<String> portCombo = numbers(1, 48);
    private final JComboBox<String> muxStructureCombo = new JComboBox<String>();
    private final JComboBox<String> oduTTPRateCombo = new JComboBox<String>();
    private final JTextField gepText = new JTextField(20);
    private final JTextField lagText = new JTextField(20);
    private final JTextField pathTermCtpText = new JTextField(20);
    private final JTextField photonicEndPointText = new JTextField(20);
    /**
     * Starts with the text VEP- rather than empty.
     */
    private final JTextField remoteVEPText = new JTextField("VEP-", 20);
    /**
     * Each input mapped to its label in the order row was called; showRows walks it to show or
     * hide both together, and its size gives the next grid row.
     */
    private final Map<JComponent, JLabel> rows = new LinkedHashMap<JComponent, JLabel>();
    private final JPanel fields = new JPanel(new GridBagLayout());
    /**
     * Acts only on SELECTED events. A selection change also fires a DESELECTED event for the old
     * item, which would otherwise refill the facilities for the item being left.
     */
    private final ItemListener equipmentListener = new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                fillFacilities(e.getItem());
            }
        }
    };

    /**
     * @param remoteNodeTypes the OSRP node type of each remote node name
     * @param selectedNode the remote node of the SNC
     * @param remoteEndPoint the current remote end point
     * @param isRemote true to choose the remote end point
     * @param parent the add or edit dialog the end point is chosen for
     * @param editController the edit controller, null for the add dialog
     * @param preState the choices made the last time the dialog was used
     */
    public SNCEndpointSelectionDialog(Map<String, String> remoteNodeTypes, String selectedNode, String remoteEndPoint,
            boolean isRemote, JDialog parent, SNCEditController editController, SNCController sncController,
            JFrame owner, boolean modal, VikingPayloadRateI rate, Map<String, String> preState) {
        super(owner, isRemote ? "Remote End Point" : "Local End Point", modal);
        this.remote = isRemote;
        this.editController = editController;
        this.sncController = sncController;
        // eqptModel and cpType are taken from the SNC controller, so sncController must not be
        // null.
        this.eqptModel = sncController.getEqptModel();
        this.rate = rate;
        this.preState = preState == null ? new HashMap<String, String>() : preState;
        this.cpType = sncController.getCPTypeInfo().getCpType();

        for (String type : endpointTypes()) {
            endpointTypeCombo.addItem(type);
        }
        // The type row is always added first, so it sits in grid row 0.
        row("End Point Type:", endpointTypeCombo);
        if (isRemote) {
            // Looks up the selected node's type. Any value containing 5400 picks CD/5400; a null
            // map, a null node or an unknown node falls back to 6500. Example: a value of
            // "CD-5400" gives CD/5400.
            String nodeType = remoteNodeTypes == null || selectedNode == null ? null : remoteNodeTypes.get(selectedNode);
            nodeTypeCombo.setSelectedItem(nodeType != null && nodeType.contains("5400") ? "CD/5400" : "6500");
            for (OTNRates otnRate : OTNRates.values()) {
                aidTypeCombo.addItem(otnRate.name());
            }
            for (MuxStructureTypes mux : MuxStructureTypes.values()) {
                muxStructureCombo.addItem(mux.name());
            }
            // Each mux item event refills the ODU TTP rates. The first fill below runs before the
            // mux row exists, so showRows then sees only the type row.
            muxStructureCombo.addItemListener(e -> fillOduTTPRates());
            fillOduTTPRates();
            row("Node Type:", nodeTypeCombo);
            row("AID Type:", aidTypeCombo);
            row("Bay:", bayCombo);
            row("Shelf:", shelfCombo);
            row("Slot:", slotCombo);
            row("Port:", portCombo);
            row("Mux Structure:", muxStructureCombo);
            row("ODU TTP Rate:", oduTTPRateCombo);
            row("VCP:", vcpText);
            row("GEP:", gepText);
            row("OSRP LAG:", lagText);
            row("Path Terminating CTP:", pathTermCtpText);
            row("End Point:", photonicEndPointText);
            row("VEP:", remoteVEPText);
            // Only a photonic control plane copies the current remote end point into its text
            // field; the other types start from the combos' default choices.
            if (remoteEndPoint != null && ControlPlaneType.PHOTONIC.equals(cpType)) {
                photonicEndPointText.setText(remoteEndPoint);
            }
        } else {
            // The equipment listener is added after the items, so selecting the first added item
            // fires no event to it; the explicit fillFacilities call below fills the facility list
            // for that first item instead.
            for (Object equipment : candidateEquipment()) {
                equipmentCombo.addItem(equipment);
            }
            equipmentCombo.addItemListener(equipmentListener);
            // A null rate gives an empty key to the VCP, GEP and LAG queries.
            String sncRate = rate == null ? "" : rate.getKey();
            fill(vcpCombo, sncController.getAvailableVCPs(sncRate));
            fill(gepCombo, sncController.getAvailableGEPs(sncRate));
            fill(lagCombo, sncController.getAvailableLags(sncRate));
            // The VEP list keeps only the AIDs of the VEPs the model returns.
            List<String> veps = new ArrayList<String>();
            for (VEPData vep : sncController.getModel().populateVEPModel()) {
                veps.add(vep.getAid());
            }
            fill(vepCombo, veps);
            row("Equipment:", equipmentCombo);
            row("Facility:", sncFacilityCombo);
            row("VCP:", vcpCombo);
            row("GEP:", gepCombo);
            row("OSRP LAG:", lagCombo);
            row("VEP:", vepCombo);
            if (equipmentCombo.getItemCount() > 0) {
                fillFacilities(equipmentCombo.getItemAt(0));
            }
        }
        // These two listeners are added after the fills above, so those fills do not run showRows
        // through them; the explicit call then sets the first visibility.
        endpointTypeCombo.addItemListener(e -> showRows());
        nodeTypeCombo.addItemListener(e -> showRows());
        showRows();

        JButton okButton = new JButton("OK");
        JButton cancelButton = new JButton("Cancel");
        okButton.addActionListener(e -> applySelection());
        // Cancel only hides the dialog and disposes nothing, so the inputs keep their values if it
        // is shown again.
        cancelButton.addActionListener(e -> setVisible(false));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
    }

    private static JComboBox<String> numbers(int from, int to) {
        JComboBox<String> combo = new JComboBox<String>();
        for (int i = from; i <= to; i++) {
            combo.addItem(String.valueOf(i));
        }
        return combo;
    }

    /**
     * Clears first, so a refill replaces the items rather than adding to them; values must not be
     * null.
     */
    private static void fill(JComboBox<String> combo, Collection<String> values) {
        combo.removeAllItems();
        for (String value : values) {
            combo.addItem(value);
        }
    }

    /**
     * Example: an OTN local dialog gets Payload, VCP, GEP and OSRP LAG, and a remote one also gets
     * Path Terminating CTP. Photonic gets only Photonic. Any other plane gets SONET/SDH Payload
     * and VEP locally, or SONET/SDH Payload, VCP, CTP and VEP remotely.
     */
    private List<String> endpointTypes() {
        List<String> types = new ArrayList<String>();
        if (ControlPlaneType.OTN.equals(cpType)) {
            for (SNCEndPointSelectionTypes type : SNCEndPointSelectionTypes.values()) {
                if (remote || type != SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP) {
                    types.add(type.getEndType());
                }
            }
        } else if (ControlPlaneType.PHOTONIC.equals(cpType)) {
            types.add(PHOTONIC);
        } else {
            types.add(SONET_SDH_PAYLOAD);
            if (remote) {
                types.add(VCP);
                types.add(CTP);
            }
            types.add(VEP);
        }
        return types;
    }

    /**
     * Photonic uses the helper's photonic list. OTN with a known rate uses the helper's rate list
     * for the controller's shelf. Anything else, including OTN with a null rate, lists all current
     * equipment of that shelf.
     */
    private Collection<?> candidateEquipment() {
        int shelf = sncController.getShelfNumber();
        if (ControlPlaneType.PHOTONIC.equals(cpType)) {
            return SNCHelper.getPhotonicsEquipmentList(eqptModel);
        }
        if (ControlPlaneType.OTN.equals(cpType) && rate != null) {
            return SNCHelper.getEquipments(rate.getKey(), eqptModel, shelf);
        }
        return eqptModel.getCurrentData(shelf);
    }

    private void fillFacilities(Object equipment) {
        sncFacilityCombo.removeAllItems();
        // Anything that is not an EquipmentI, null included, leaves the facility list empty.
        if (!(equipment instanceof EquipmentI)) {
            return;
        }
        if (ControlPlaneType.PHOTONIC.equals(cpType)) {
            for (String facility : SNCHelper.getPhotonicsEquipmentFacilities((EquipmentI) equipment, eqptModel)) {
                sncFacilityCombo.addItem(facility);
            }
            return;
        }
        // OTN with a known rate lists the helper's rate-based facilities of the card; otherwise
        // every facility the card returns.
        Collection<FacilityI> facilities = ControlPlaneType.OTN.equals(cpType) && rate != null
                ? SNCHelper.getEquipmentFacilities(rate, (EquipmentI) equipment)
                : Arrays.asList(((EquipmentI) equipment).getFacilities());
        for (FacilityI facility : facilities) {
            // A VikingFacility is listed by its AID, any other facility by its toString.
            sncFacilityCombo.addItem(facility instanceof VikingFacility ? ((VikingFacility) facility).getAID()
                    : facility.toString());
        }
    }

    /**
     * The rates come from the selected mux's name. showRows runs at the end because the ODU TTP
     * row is shown only while this list has items.
     */
    private void fillOduTTPRates() {
        oduTTPRateCombo.removeAllItems();
        Object mux = muxStructureCombo.getSelectedItem();
        if (mux != null) {
            for (String parent : MuxStructureTypes.getPossibleODUTTPRates(mux.toString())) {
                oduTTPRateCombo.addItem(parent);
            }
        }
        showRows();
    }

    private void row(String label, JComponent component) {
        JLabel jLabel = new JLabel(label);
        GridBagConstraints gbc = new GridBagConstraints();
        // rows.size() before the put counts the earlier rows, so the rows stack in call order.
        gbc.gridy = rows.size();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 5, 2, 5);
        fields.add(jLabel, gbc);
        gbc.gridx = 1;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        fields.add(component, gbc);
        rows.put(component, jLabel);
    }

    /** Shows the fields the chosen end point type is made of. */
    private void showRows() {
        // String.valueOf turns a null selection into "null", which matches no type, so only the
        // type row stays visible.
        String type = String.valueOf(endpointTypeCombo.getSelectedItem());
        boolean payload = type.equals(SNCEndPointSelectionTypes.OTN_PAYLOAD.getEndType())
                || type.equals(SONET_SDH_PAYLOAD);
        List<JComponent> shown = new ArrayList<JComponent>();
        shown.add(endpointTypeCombo);
        if (!remote) {
            if (payload || type.equals(PHOTONIC)) {
                shown.add(equipmentCombo);
                shown.add(sncFacilityCombo);
            }
            // The chain falls back to endpointTypeCombo, which is already in the list, so a type
            // with no field of its own adds nothing. Example: a local OTN Payload shows the type,
            // equipment and facility rows.
            shown.add(type.equals(VCP) ? vcpCombo : type.equals(SNCEndPointSelectionTypes.OTN_GEP.getEndType())
                    ? gepCombo : type.equals(SNCEndPointSelectionTypes.OTN_OSRP_LAG.getEndType()) ? lagCombo
                    : type.equals(VEP) ? vepCombo : endpointTypeCombo);
        } else if (type.equals(PHOTONIC)) {
            shown.add(photonicEndPointText);
        } else {
            shown.add(nodeTypeCombo);
            // Payload and CTP share the AID rows, and only CTP adds the bay. Example: a remote
            // SONET/SDH CTP shows the type, node type, bay, shelf, slot and port rows.
            if (payload || type.equals(CTP)) {
                if (type.equals(CTP)) {
                    shown.add(bayCombo);
                }
                // OTN adds the AID type and mux rows, and the ODU TTP rate row only when the
                // chosen mux offers rates.
                if (ControlPlaneType.OTN.equals(cpType)) {
                    shown.add(aidTypeCombo);
                    shown.add(muxStructureCombo);
                    if (oduTTPRateCombo.getItemCount() > 0) {
                        shown.add(oduTTPRateCombo);
                    }
                }
                shown.add(shelfCombo);
                shown.add(slotCombo);
                shown.add(portCombo);
            }
            // Path Terminating CTP is neither payload nor CTP, so it shows only its own text field
            // and the node type row.
            shown.add(type.equals(VCP) ? vcpText : type.equals(SNCEndPointSelectionTypes.OTN_GEP.getEndType())
                    ? gepText : type.equals(SNCEndPointSelectionTypes.OTN_OSRP_LAG.getEndType()) ? lagText
                    : type.equals(SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.getEndType()) ? pathTermCtpText
                    : type.equals(VEP) ? remoteVEPText : endpointTypeCombo);
        }
        // Every row not in the list is hidden with its label, and pack then resizes the dialog to
        // the rows left.
        for (Map.Entry<JComponent, JLabel> entry : rows.entrySet()) {
            boolean visible = shown.contains(entry.getKey());
            entry.getKey().setVisible(visible);
            entry.getValue().setVisible(visible);
        }
        pack();
    }

    /** Hands the choice to the edit controller, or to the SNC controller for the add dialog. */
    private void applySelection() {
        // A null edit controller marks the add dialog. The controller runs before the dialog
        // hides, so getLocalEPDialogFrame and getRemoteDialogFrame still return the owner during
        // that call.
        if (editController == null) {
            sncController.sncEndPointDialogOkButtonListener();
        } else if (remote) {
            editController.remoteEndpointDialogText();
        } else {
            editController.localendpointDialogText();
        }
        setVisible(false);
    }

    /** Shows the fields of the given end point type. */
    public void setIntialSetting(String endpointType) {
        endpointTypeCombo.setSelectedItem(endpointType);
        showRows();
    }

    /** The end point the dialog chooses: 0 local, 1 remote; the id tells the dialog apart in help. */
    public void setMode(int mode, int id) {
        // Stored as "mode/id" in a root pane client property; mode 1 and id 3 give "1/3". Nothing
        // in this class reads it back.
        getRootPane().putClientProperty("SNCEndpointSelectionDialog.mode", mode + "/" + id);
    }

    /** Restores the choices of the last use of the dialog. */
    public void initOTNPreState() {
        // Each saved key is matched first against the combo keys of this dialog's side, then
        // against the text field keys; keys in neither map are skipped.
        Map<String, JComboBox<?>> combos = stateCombos();
        for (Map.Entry<String, String> state : preState.entrySet()) {
            JComboBox<?> combo = combos.get(state.getKey());
            if (combo != null) {
                // Selecting can fire listeners: TYPE reruns showRows, MUX refills the ODU TTP
                // rates and EQUIPMENT refills the facility list. The values applied therefore
                // depend on the order in which the map yields its keys.
                selectByText(combo, state.getValue());
            } else if (stateFields().containsKey(state.getKey())) {
                stateFields().get(state.getKey()).setText(state.getValue());
            }
        }
        showRows();
    }

    /**
     * Compares String.valueOf of each item with the text; with no match the selection stays as it
     * was.
     */
    private static void selectByText(JComboBox<?> combo, String text) {
        for (int i = 0; i < combo.getItemCount(); i++) {
            if (String.valueOf(combo.getItemAt(i)).equals(text)) {
                combo.setSelectedIndex(i);
                return;
            }
        }
    }

    /**
     * The one key set for both saving and restoring; beyond TYPE, the local and remote dialogs use
     * different keys.
     */
    private Map<String, JComboBox<?>> stateCombos() {
        Map<String, JComboBox<?>> combos = new LinkedHashMap<String, JComboBox<?>>();
        combos.put("TYPE", endpointTypeCombo);
        if (remote) {
            combos.put("NODETYPE", nodeTypeCombo);
            combos.put("AIDTYPE", aidTypeCombo);
            combos.put("BAY", bayCombo);
            combos.put("SHELF", shelfCombo);
            combos.put("SLOT", slotCombo);
            combos.put("PORT", portCombo);
            combos.put("MUX", muxStructureCombo);
            combos.put("ODUTTP", oduTTPRateCombo);
        } else {
            combos.put("EQUIPMENT", equipmentCombo);
            combos.put("FACILITY", sncFacilityCombo);
            combos.put("VCP", vcpCombo);
            combos.put("GEP", gepCombo);
            combos.put("LAG", lagCombo);
            combos.put("VEP", vepCombo);
        }
        return combos;
    }

    private Map<String, JTextField> stateFields() {
        Map<String, JTextField> texts = new LinkedHashMap<String, JTextField>();
        texts.put("VCPTEXT", vcpText);
        texts.put("GEPTEXT", gepText);
        texts.put("LAGTEXT", lagText);
        texts.put("PATHTERMCTP", pathTermCtpText);
        texts.put("PHOTONIC", photonicEndPointText);
        texts.put("VEPTEXT", remoteVEPText);
        return texts;
    }

    private Map<String, String> currentState() {
        Map<String, String> state = new HashMap<String, String>();
        for (Map.Entry<String, JComboBox<?>> combo : stateCombos().entrySet()) {
            // Null selections are left out of the map.
            if (combo.getValue().getSelectedItem() != null) {
                state.put(combo.getKey(), String.valueOf(combo.getValue().getSelectedItem()));
            }
        }
        // Only the remote dialog saves the text fields, though initOTNPreState restores them in
        // either dialog.
        if (remote) {
            for (Map.Entry<String, JTextField> text : stateFields().entrySet()) {
                state.put(text.getKey(), text.getValue().getText());
            }
        }
        return state;
    }

    /**
     * Both getters return the same fresh map; the remote flag decides which keys it holds.
     */
    public Map<String, String> getLclPreStateMap() {
        return currentState();
    }

    public Map<String, String> getRmtPreStateMap() {
        return currentState();
    }

    /** The remote end point type (RMTEPTYPE) of the choice; empty for a payload. */
    public String getRemoteEndPointType() {
        // Example: VCP gives "VCP", GEP gives "GEP", OSRP LAG gives "OSRPLAG", and CTP or Path
        // Terminating CTP gives "CTP".
        String type = String.valueOf(endpointTypeCombo.getSelectedItem());
        if (type.equals(VCP) || type.equals(SNCEndPointSelectionTypes.OTN_GEP.getEndType())) {
            return type;
        }
        if (type.equals(SNCEndPointSelectionTypes.OTN_OSRP_LAG.getEndType())) {
            return "OSRPLAG";
        }
        return type.equals(CTP) || type.equals(SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.getEndType()) ? CTP : "";
    }

    public boolean isCTPEndPoint() {
        // True only for the plain CTP type, which exists only in a remote dialog of a plane that
        // is neither OTN nor photonic; Path Terminating CTP gives false.
        return CTP.equals(endpointTypeCombo.getSelectedItem());
    }

    public ItemListener getEquipmentComboItemListener() {
        return equipmentListener;
    }

    /** The owner frame of the local end point dialog while it is shown, else null. */
    public JFrame getLocalEPDialogFrame() {
        return remote ? null : shownInFrame();
    }

    /** The owner frame of the remote end point dialog while it is shown, else null. */
    public JFrame getRemoteDialogFrame() {
        return remote ? shownInFrame() : null;
    }

    private JFrame shownInFrame() {
        // Null while hidden or when the owner is not a JFrame.
        return isVisible() && getOwner() instanceof JFrame ? (JFrame) getOwner() : null;
    }

    /**
     * These getters return the live components, so callers read and set the dialog's inputs
     * directly.
     */
    public JComboBox<Object> getSncFacilityCombo() {
        return sncFacilityCombo;
    }

    public JComboBox<String> getVCPCombo() {
        return vcpCombo;
    }

    public JComboBox<String> getGEPCombo() {
        return gepCombo;
    }

    public JComboBox<String> getLagCombo() {
        return lagCombo;
    }

    public JComboBox<String> getVEPComboBox() {
        return vepCombo;
    }

    public JComboBox<String> getNodeTypeCombo() {
        return nodeTypeCombo;
    }

    public JComboBox<String> getAidTypeCombo() {
        return aidTypeCombo;
    }

    public JComboBox<String> getBayombo() {
        return bayCombo;
    }

    public JComboBox<String> getShelfCombo() {
        return shelfCombo;
    }

    public JComboBox<String> getSlotCombo() {
        return slotCombo;
    }

    public JComboBox<String> getPortCombo() {
        return portCombo;
    }

    public JComboBox<String> getMuxStructureCombo() {
        return muxStructureCombo;
    }

    public JComboBox<String> getOduTTPRateCombo() {
        return oduTTPRateCombo;
    }

    public JTextField getVCPTextField() {
        return vcpText;
    }

    public JTextField getGEPTextField() {
        return gepText;
    }

    public JTextField getLagField() {
        return lagText;
    }

    public JTextField getPathTermCtpField() {
        return pathTermCtpText;
    }

    public JTextField getPhotonicEndPointField() {
        return photonicEndPointText;
    }

    public JTextField getRemoteVEPTextField() {
        return remoteVEPText;
    }
}
