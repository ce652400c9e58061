package com.sellara.optical.viking.controlPlane.serviceprovisioning.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.WavelengthsAvailableDialog;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JFrame;

/**
 * Channel dialog that keeps at most one enabled channel checked, and converts between the grid and
 * a hex string. Each hex character after a four-character prefix stands for one grid channel.
 */
public class WavelengthAddDialog extends WavelengthsAvailableDialog {
    /**
     * serial version UID
     */
    private static final long   serialVersionUID          = 1L;

    private static String[]     HEX                       = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };
    private static String[]     BINARY                    = { "0000", "0001", "0010", "0011", "0100", "0101", "0110", "0111", "1000", "1001", "1010", "1011", "1100", "1101", "1110", "1111" };
    public static String        DEF_HEX_VALUE             = "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";
    private static String       NO_CHANNEL_SELECTED_STRING = "000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000";

    /**
     * Lookup tables built from the parallel HEX and BINARY arrays. For example, "A" maps to "1010"
     * and "1010" maps back to "A". They are wrapped as unmodifiable after filling, so they stay
     * read-only.
     */
    private static Map<String, String> hToBMap                   = new HashMap<String, String>();
    private static Map<String, String> bToHMap                   = new HashMap<String, String>();
    static {
        for (int idx = 0; idx < BINARY.length; idx++) {
            bToHMap.put(BINARY[idx], HEX[idx]);
            hToBMap.put(HEX[idx], BINARY[idx]);
        }

        bToHMap = Collections.unmodifiableMap(bToHMap);
        hToBMap = Collections.unmodifiableMap(hToBMap);
    }

    private ActionListener      actionListener;
    private ActionListener      okButtonActionListener;
    private ActionListener      cancelButtonActionListener;

    private String              selectedChannelsHex;
    private List<Integer>       equipmentChannels;
    private String              wavelengthToSelect;
    private boolean             ignoreUserSelection;
    private boolean             isAccepted                = false;
    private boolean             isErrorDialogDisplayed;

    private OpticalChannel      selectedChannel           = null;

    /**
     * Registers the listeners on the channel check boxes and on the OK and Cancel buttons
     * 
     * @param parent
     * @param lmd
     */
    private WavelengthAddDialog(final JFrame parent, final LinksMetricsData lmd) {
        super(parent, lmd);
        for (int index = 0; index < numberOfWavelengths; index++) {
            wavelengthGrid.get(index).getChannelUI().addActionListener(getActionListener());
        }
        okButton.addActionListener(getOkButtonActionListener());
        cancelButton.addActionListener(getCancelButtonActionListener());

    }

    /**
     * To create an instance of wavelength selector dialog
     * 
     * @param parent
     * @param lmd
     * @param hexString
     */
    public WavelengthAddDialog(final JFrame parent, final LinksMetricsData lmd, final String hexString) {
        // The delegated constructor registers the check box listener first. The doClick calls in
        // handleUserSelection therefore run through it, and it enforces the single-selection rule
        // while the saved selection is restored.
        this(parent, lmd);
        // A null or blank string is treated as "nothing selected", so getChkBoxSelectionList never
        // receives null.
        if (hexString != null && !"".equals(hexString.trim())) {
            selectedChannelsHex = hexString;
        } else {
            selectedChannelsHex = NO_CHANNEL_SELECTED_STRING;
        }
        initializeCheckboxState();
        handleUserSelection();
    }

    /**
     * <p>
     * To create an instance of wavelength selector dialog for the provision CMD.
     * </p>
     * <br>
     * equipmentChannels List of channel which are available in equipment
     * 
     * @param parent
     * @param lmd
     * @param hexString
     * @param equipmentChannels
     * @param wavelengthToSelect
     */
    public WavelengthAddDialog(final JFrame parent, final LinksMetricsData lmd, final String hexString, final List<Integer> equipmentChannels, final String wavelengthToSelect) {
        this(parent, lmd);
        if (hexString != null && !"".equals(hexString.trim())) {
            selectedChannelsHex = hexString;
        } else {
            selectedChannelsHex = NO_CHANNEL_SELECTED_STRING;
        }
        this.equipmentChannels = equipmentChannels;
        this.wavelengthToSelect = wavelengthToSelect;
        // Must be true before handleUserSelection runs. Otherwise its doClick calls would go
        // through the single-selection path and could check a channel other than
        // wavelengthToSelect.
        ignoreUserSelection = true;
        initializeCheckboxState();
        handleUserSelection();
    }

    public OpticalChannel getSelectedChannel() {
        return selectedChannel;
    }

    @Override
    protected void handleButtonState() {
        lblAvailable.setVisible(false);
        lblUnavailable.setVisible(false);
        availableChkBox.setVisible(false);
        unavailableChkBox.setVisible(false);
        buttonState(true);
        getCloseButton().setVisible(false);
    }

    /**
     * Sets Ok, cancel button visibility
     * 
     * @param isVisible
     */
    private void buttonState(final boolean isVisible) {
        getOkButton().setVisible(isVisible);
        getCancelButton().setVisible(isVisible);
    }

    /**
     * Enable the checkboxes currently available for the equipment and select the checkbox saved for the CMD
     */
    private void initializeCheckboxState() {
        // Enabling has to happen first, because both selection routines only pick channels that
        // are enabled and unchecked.
        setAvailableChannelsForEquipment();
        if (wavelengthToSelect != null && !"".equals(wavelengthToSelect)) {
            selectChannelForCMD();
        } else {
            maintainDefaultSelection();
        }
    }

    /**
     * Select the channel for the CMD
     */
    private void selectChannelForCMD() {
        boolean isSelected = false;
        for (OpticalChannel channel : wavelengthGrid) {
            // Only an enabled, unchecked channel qualifies. If none matches, OK stays disabled and
            // the user cannot accept.
            if (wavelengthToSelect.equals(channel.getWavelength()) && channel.getChannelUI().isEnabled() && !channel.getChannelUI().isSelected()) {
                channel.getChannelUI().setSelected(true);
                isSelected = true;
                break;
            }
        }
        okButton.setEnabled(isSelected);
    }

    /**
     * Selects the first enabled, unchecked channel from index 44 upwards; if there is none, selects the nearest enabled, unchecked channel below
     * index 44. Disables the OK button when no channel could be selected.
     */
    private void maintainDefaultSelection() {
        boolean checkBoxSelected = false;
        // With 44 or fewer wavelengths, the inner check skips every pass and the search falls
        // through to the downward loop.
        for (int pos = 44; pos < wavelengthGrid.size(); pos++) {
            if (numberOfWavelengths > 44) {
                if (wavelengthGrid.get(pos).getChannelUI().isEnabled() && !wavelengthGrid.get(pos).getChannelUI().isSelected()) {
                    checkBoxSelected = true;
                    wavelengthGrid.get(pos).getChannelUI().setSelected(true);
                    break;
                }
            }
        }

        if (!checkBoxSelected) {
            // Walks downward from 43, so the chosen channel is the closest one below 44.
            for (int pos = 43; pos >= 0; pos--) {
                if (wavelengthGrid.get(pos).getChannelUI().isEnabled() && !wavelengthGrid.get(pos).getChannelUI().isSelected()) {
                    checkBoxSelected = true;
                    wavelengthGrid.get(pos).getChannelUI().setSelected(true);
                    break;
                }
            }
        }

        if (!checkBoxSelected) {
            okButton.setEnabled(false);
        }
    }

    /**
     * Enable only the check boxes currently available for the equipment
     */
    private void setAvailableChannelsForEquipment() {
        if (equipmentChannels != null && !equipmentChannels.isEmpty()) {
            for (int index = 0; index < wavelengthGrid.size(); index++) {
                // Channels that are already checked are disabled even when the equipment offers
                // them. getWLGridHexString and setOkButtonState then ignore them, because both
                // count only enabled and selected boxes.
                if (equipmentChannels.contains(wavelengthGrid.get(index).getChannelNumber()) && !wavelengthGrid.get(index).getChannelUI().isSelected()) {
                    wavelengthGrid.get(index).getChannelUI().setEnabled(true);
                } else {
                    wavelengthGrid.get(index).getChannelUI().setEnabled(false);
                }
            }
        } else {
            // With no equipment list, nothing is disabled here. Only unchecked boxes are enabled,
            // and already disabled checked boxes are left as they are.
            enableAllUncheckedboxes();
        }
    }

    private void enableAllUncheckedboxes() {
        for (int index = 0; index < wavelengthGrid.size(); index++) {
            if (!wavelengthGrid.get(index).getChannelUI().isSelected()) {
                wavelengthGrid.get(index).getChannelUI().setEnabled(true);
            }
        }
    }

    /**
     * ActionListener for adding a channel in the wavelength grid
     */
    private ActionListener getActionListener() {
        if (actionListener == null) {
            actionListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    if (e.getSource() instanceof JCheckBox) {
                        JCheckBox checkBox = (JCheckBox) e.getSource();
                        // In CMD mode, a click on any channel other than wavelengthToSelect is
                        // undone. Otherwise every other enabled box is cleared, leaving the
                        // clicked one as the only selection.
                        if (ignoreUserSelection) {
                            ignoreUserSelectionForCMD(checkBox);
                        } else {
                            deselectEnabledCheckbox(checkBox);
                        }
                        // Runs after the selection change, so OK reflects the state left by the
                        // click.
                        setOkButtonState();
                    }
                }
            };
        }
        return actionListener;
    }

    /**
     * ActionListener for pressing the ok button
     */
    private ActionListener getOkButtonActionListener() {
        if (okButtonActionListener == null) {
            okButtonActionListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    isAccepted = true;
                    dispose();
                }
            };
        }
        return okButtonActionListener;
    }

    /**
     * ActionListener for pressing the cancel button
     */
    private ActionListener getCancelButtonActionListener() {
        if (cancelButtonActionListener == null) {
            cancelButtonActionListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    isAccepted = false;
                    dispose();
                }
            };
        }
        return cancelButtonActionListener;
    }

    /**
     * Ignore the user made selection
     * 
     * @param checkBox
     */
    private void ignoreUserSelectionForCMD(final JCheckBox checkBox) {
        for (int pos = 0; pos < wavelengthGrid.size(); pos++) {
            // Only the clicked box is cleared, and only when its wavelength differs from the one
            // to select. The CMD channel therefore stays checked.
            if (wavelengthGrid.get(pos).getChannelUI() == checkBox && !wavelengthGrid.get(pos).getWavelength().equals(wavelengthToSelect)) {
                wavelengthGrid.get(pos).getChannelUI().setSelected(false);
            }
        }
    }

    /**
     * Allow single selection of channel from selection of number of channels
     * 
     * @param checkbox
     */
    private void deselectEnabledCheckbox(final JCheckBox checkbox) {
        for (int pos = 0; pos < wavelengthGrid.size(); pos++) {
            // Disabled boxes keep their state, so channels shown as unavailable are not touched by
            // a new selection.
            if (wavelengthGrid.get(pos).getChannelUI() != checkbox && wavelengthGrid.get(pos).getChannelUI().isEnabled()) {
                wavelengthGrid.get(pos).getChannelUI().setSelected(false);
            }
        }
    }

    /**
     * Builds the hex string for the wavelength grid, marking each enabled and selected channel with "2" and every other channel with "0".
     * 
     * @return the hex string representing the selected channels
     */
    public String getWLGridHexString() {
        // Four "0" characters frame the grid on each side. For three channels with only the second
        // one checked and enabled, the result is "0000" + "020" + "0000" = "00000200000".
        StringBuilder hexString = new StringBuilder("0000");
        String hexSuffix = "0000";

        for (int index = 0; index < wavelengthGrid.size(); index++) {
            if ((wavelengthGrid.get(index).getChannelUI().isEnabled()) && (wavelengthGrid.get(index).getChannelUI().isSelected())) {
                hexString.append("2");// to reflect used channel
            } else {
                hexString.append("0");
            }
        }
        hexString.append(hexSuffix);
        return hexString.toString();
    }

    /**
     * @param hexString
     * @return list of checkbox id's which is checked
     */
    private List<Integer> getChkBoxSelectionList(final String hexString) {
        List<Integer> indexList = new ArrayList<Integer>();
        for (int index = 0; index < hexString.length(); index++) {
            // The first four characters are the prefix and never map to a channel. A stored
            // position p therefore refers to grid index p - 4.
            if (index >= 4) {
                String hex = String.valueOf(hexString.charAt(index));
                // Reads the third bit of the character's binary form, the bit set by "2". For
                // example, "2" gives "0010", so the channel counts as selected. "3", "6", "7",
                // "A", "B", "E" and "F" also have this bit set, while "0", "1", "4" and "8" do
                // not.
                String isSelect = String.valueOf(hToBMap.get(hex).charAt(2));
                if (isSelect.equals("1")) {
                    indexList.add(index);
                }
            }
        }
        return indexList;
    }

    /**
     * Check the checkboxes based on the user selection
     */
    private void handleUserSelection() {
        List<Integer> indexList = getChkBoxSelectionList(selectedChannelsHex);
        for (int index = 0; index < wavelengthGrid.size(); index++) {
            // Adds back the four-character prefix offset so the grid index matches the positions
            // returned by getChkBoxSelectionList.
            Integer sIndex = index + 4;
            if (indexList.contains(sIndex)) {
                if (wavelengthGrid.get(index).getChannelUI().isEnabled() && !wavelengthGrid.get(index).getChannelUI().isSelected()) {
                    // doClick is used instead of setSelected so that the action listener runs.
                    // That applies the selection rules and updates the OK button.
                    wavelengthGrid.get(index).getChannelUI().doClick();
                }
            }
        }
    }

    /**
     * Set the enable/disable state of the ok button
     */
    private void setOkButtonState() {
        boolean isChannelSelected = false;
        for (OpticalChannel opticalChannel : wavelengthGrid) {
            if (opticalChannel.getChannelUI().isEnabled() && opticalChannel.getChannelUI().isSelected()) {
                isChannelSelected = true;
                break;
            }
        }
        okButton.setEnabled(isChannelSelected);
    }

    /**
     * To check whether dialog is accepted i.e OK is pressed
     * 
     * @return boolean
     */
    public boolean isAccepted() {
        return isAccepted;
    }

    /**
     * Refreshes the wavelength grid for the link shown in the dialog. If a channel selected by the user is reported as used, an error dialog is
     * shown, all selections are cleared and the grid is rebuilt from the new link data.
     * 
     * @param linkMetricsData
     */
    public void refreshWavelengthGrid(final LinksMetricsData linkMetricsData) {
        // Ignores updates for any link other than the one this dialog shows.
        if (linkMetricsData == null || !linksMetricsData.equals(linkMetricsData)) {
            return;
        }
        String binaryWavelengthString = getBinaryWavelengthString(linkMetricsData, numberOfWavelengths);
        if (binaryWavelengthString == null) {
            return;
        }
        String[] binaryValues = binaryWavelengthString.split(" ");
        int binaryValSize = binaryValues.length;
        for (int index = 0; index < binaryValSize; index++) {
            // Each space-separated token is one channel in grid order. A 0 on a channel the user
            // has checked triggers the reset below.
            final int binRep = Integer.parseInt(binaryValues[index]);
            if (binRep == 0 && wavelengthGrid.get(index).getChannelUI().isEnabled() && wavelengthGrid.get(index).getChannelUI().isSelected()) {
                // Blocks re-entry while the error dialog is open, and stops after the first
                // conflicting channel is handled.
                if (isErrorDialogDisplayed) {
                    return;
                }
                isErrorDialogDisplayed = true;
                // Shown before the grid is rebuilt, so the user sees the message while the old
                // selection is still visible.
                ControlPlaneHelper.showErrorDialog(null, ServiceProvisioningConstants.bundle.getStringSafely("dialog.wavelengthSelector.wavelengthUsed.title"),
                        ServiceProvisioningConstants.bundle.getStringSafely(("dialog.wavelengthSelector.wavelengthUsed.message")));
                setBusy(true);
                // All boxes are cleared and disabled, so setCheckBoxesState and
                // initializeCheckboxState rebuild the grid from a blank state.
                for (OpticalChannel channel : wavelengthGrid) {
                    channel.getChannelUI().setEnabled(false);
                    channel.getChannelUI().setSelected(false);
                }
                // The new data must be stored before the no-argument getBinaryWavelengthString
                // call below.
                linksMetricsData = linkMetricsData;
                setCheckBoxesState(getBinaryWavelengthString());
                initializeCheckboxState();
                // The flag is reset only after the rebuild, so later refreshes can report a new
                // conflict.
                isErrorDialogDisplayed = false;
                setBusy(false);
            }
        }
    }

    /**
     * Returns the formatted wavelength and channel number of the first enabled and selected channel. If there is no wave length selected it will
     * return empty.
     * 
     * @return waveLength
     */
    public String waveLengthForSelectedCheckBox() {
        String selectedWavelength = "";
        for (OpticalChannel opticalChannel : wavelengthGrid) {
            // Only the first enabled and selected channel is used. Checked boxes that are disabled
            // are skipped.
            if (opticalChannel.getChannelUI().isEnabled() && opticalChannel.getChannelUI().isSelected()) {
                selectedWavelength = formattedWavelengthChannelNumber(opticalChannel.getWavelength(), String.valueOf(opticalChannel.getChannelNumber()));
                break;
            }
        }
        return selectedWavelength;
    }

    /**
     * Builds an HTML tool tip showing the channel number and the grid on two lines; empty if either is missing.
     * 
     * @param wavelengthChannelno
     * @param wavelengthGrid
     * @return the tool tip text
     */
    public static String getToolTipForWavelengthGrid(final String wavelengthChannelno, final String wavelengthGrid) {
        StringBuilder toolTip = new StringBuilder();
        // Both values must be non-null and non-empty; otherwise the result is "", not an empty
        // html block.
        if (wavelengthChannelno != null && wavelengthGrid != null && !"".equals(wavelengthChannelno) && !"".equals(wavelengthGrid)) {
            toolTip.append("<html>");
            toolTip.append(wavelengthChannelno);
            toolTip.append("<br>");
            toolTip.append(wavelengthGrid);
            toolTip.append("</html>");
        }
        return toolTip.toString();
    }

    /**
     * Format the waveLength & channel number
     * 
     * @param wavelength
     * @param channelNumber
     * @return the formatted text, empty if either value is missing
     */
    public static String formattedWavelengthChannelNumber(final String wavelength, final String channelNumber) {
        StringBuilder wavelengthChannelNo = new StringBuilder();
        // For example, "1550.12" and "44" give "1550.12(44) nm".
        if (wavelength != null && channelNumber != null && !"".equals(wavelength) && !"".equals(channelNumber)) {
            wavelengthChannelNo.append(wavelength);
            wavelengthChannelNo.append("(");
            wavelengthChannelNo.append(channelNumber);
            wavelengthChannelNo.append(")");
            wavelengthChannelNo.append(" nm");
        }
        return wavelengthChannelNo.toString();
    }

}
