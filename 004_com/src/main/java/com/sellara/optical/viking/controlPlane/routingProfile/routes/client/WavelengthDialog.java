/*
 * Shows an 88-channel wavelength grid as check boxes and converts between that selection and a hex
 * string. setCheckBoxesState reads a string in which each character from position 4 on flags one
 * channel through its bit of value 2, and getWLGridHexString writes the selection back in the same
 * layout. Select All, Blue (channels 0–43) and Red (channels 44–87) drive bulk selection, and one
 * listener shared by all channels keeps those three boxes in step with manual clicks. The mode
 * decides which buttons show and, in SNC_REGROOM_CONF, limits editing to the channels already
 * flagged in the string.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.WavelengthsAvailableDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class WavelengthDialog extends WavelengthsAvailableDialog {
	private static final long serialVersionUID = 1L;
	private static String DEF_GRID_TYPE = "C50G88";
	private static int DEF_GRID_SIZE = 88;
	/**
	 * Entry i of HEX and entry i of BINARY are the same nibble, so the static block can pair them
	 * into the two lookup maps.
	 */
	private static String[] HEX = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };
	private static String[] BINARY = { "0000", "0001", "0010", "0011", "0100", "0101", "0110", "0111", "1000", "1001",
			"1010", "1011", "1100", "1101", "1110", "1111" };
	/**
	 * Returned instead of the built string when every channel is selected; each F has its bit of
	 * value 2 set, so the string reads back as every channel selected.
	 */
	public static String DEF_HEX_VALUES = "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";
	public static char ALLOWED_CHARS[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
			'F' };
	private static HashMap<String, String> hToBMap = new HashMap<String, String>();
	private static HashMap<String, String> bToHMap = new HashMap<String, String>();
	static {
		for (int i = 0; i < BINARY.length; i++) {
			bToHMap.put(BINARY[i], HEX[i]);
			hToBMap.put(HEX[i], BINARY[i]);
		}
	}

	protected JCheckBox selectAllChkBox, selectAllBlue, selectAllRed;

	/**
	 * The superclass is built with the fixed size of 88 and grid type; each channel then gets the
	 * shared listener, so any click reruns enableAllCheckBox and refreshes the three bulk boxes.
	 */
	public WavelengthDialog(JFrame parent, String mode, String wlGridHexString) {
		super(parent, mode, DEF_GRID_SIZE, "Wavelength grid", DEF_GRID_TYPE, wlGridHexString);
		for (int i = 0; i < numberOfWavelengths; i++)
			wavelengthGrid.get(i).getChannelUI().addActionListener(getActionListener());
	}

	/**
	 * Uses selectAllChkBox, selectAllBlue and selectAllRed, so selectPanel must already have
	 * created them. DISPLAY is read-only with only Close shown, SNC_REGROOM_CONF locks the bulk
	 * boxes, and any other mode makes every channel editable.
	 */
	@Override
	protected void handleButtonState() {
		lblAvailable.setVisible(false);
		lblUnavailable.setVisible(false);
		availableChkBox.setVisible(false);
		unavailableChkBox.setVisible(false);
		if (mode.equalsIgnoreCase("DISPLAY")) {
			buttonState(false);
			this.getCloseButton().setVisible(true);
		} else if (mode.equalsIgnoreCase("SNC_REGROOM_CONF")) {
			buttonState(true);
			this.getCloseButton().setVisible(false);
			this.getSelectAllCheckBox().setEnabled(false);
			selectAllBlue.setEnabled(false);
			selectAllRed.setEnabled(false);
		} else {
			enableAllCheckBox();
			buttonState(true);
			this.getCloseButton().setVisible(false);
		}

	}

	private void buttonState(boolean isVisible) {
		this.getOkButton().setVisible(isVisible);
		this.getCancelButton().setVisible(isVisible);
	}

	/**
	 * Enables every channel and ticks Select All only if all are selected. Otherwise Blue is
	 * ticked only when channels 0–43 are all on and none of 44–87 is, and Red the reverse. When
	 * everything is selected, Blue and Red keep their current state. Indices up to 87 assume the
	 * grid holds at least 88 entries.
	 */
	private void enableAllCheckBox() {
		boolean isAllChkBoxSelected = true, isAllBlue = true, isAllRed = true;
		for (int i = 0; i < wavelengthGrid.size(); i++) {
			wavelengthGrid.get(i).getChannelUI().setEnabled(true);
			if (!wavelengthGrid.get(i).getChannelUI().isSelected()) {
				isAllChkBoxSelected = false;
			}
		}
		this.getSelectAllCheckBox().setSelected(isAllChkBoxSelected);

		if (!isAllChkBoxSelected) {
			for (int i = 0; i < 44; i++) {
				if (!wavelengthGrid.get(i).getChannelUI().isSelected()) {
					isAllBlue = false;
					break;
				}
			}
			if (isAllBlue && !anyWavelengthFromRedSelected())
				selectAllBlue.setSelected(true);
			else
				selectAllBlue.setSelected(false);

			for (int i = 44; i < 88; i++) {
				if (!wavelengthGrid.get(i).getChannelUI().isSelected()) {
					isAllRed = false;
					break;
				}
			}
			if (isAllRed && !anyWavelengthFromBlueSelected())
				selectAllRed.setSelected(true);
			else
				selectAllRed.setSelected(false);
		}

	}

	/**
	 * Hands back the stored grid string unchanged; no conversion happens here.
	 */
	@Override
	protected String getBinaryWavelengthString() {
		return wlGridHexString;
	}

	/**
	 * The first four characters are skipped. Each later character must be an uppercase hex digit
	 * present in hToBMap, and its position goes in the list when the third character of its
	 * four-bit form is 1. For example, "00002F1" yields [4, 5]: '2' is 0010 and 'F' is 1111, while
	 * '1' is 0001.
	 */
	private List<Integer> getChkBoxSelectionList(String hexString) {
		List<Integer> indexList = new ArrayList<Integer>();
		for (int index = 0; index < hexString.length(); index++) {
			if (index >= 4) {
				String hex = String.valueOf(hexString.charAt(index));
				String isSelect = String.valueOf(hToBMap.get(hex).charAt(2));
				if (isSelect.equals("1")) {
					indexList.add(index);
				}
			}
		}
		return indexList;
	}

	@Override
	protected void setCheckBoxesState(String hexString) {
		if (mode.equals("SNC_REGROOM_CONF")) {
			handleSNCRegroomConf(hexString);
		} else {
			List<Integer> indexList = getChkBoxSelectionList(hexString);
			for (int i = 0; i < wavelengthGrid.size(); i++) {
				// Grid channel i corresponds to string position i + 4 because of the skipped
				// prefix.
				Integer sIndex = i + 4;
				wavelengthGrid.get(i).getChannelUI().setSelected(false);
				if (indexList.contains(sIndex))
					wavelengthGrid.get(i).getChannelUI().setSelected(true);
			}
		}
	}

	/**
	 * Disables every channel, then re-enables only the flagged ones and records them in
	 * sncRegroomChkBoxList. Only those channels can then be changed.
	 */
	private void handleSNCRegroomConf(String hexString) {
		List<Integer> indexList = getChkBoxSelectionList(hexString);
		for (int i = 0; i < wavelengthGrid.size(); i++) {
			Integer sIndex = i + 4;
			wavelengthGrid.get(i).getChannelUI().setEnabled(false);
			if (indexList.contains(sIndex)) {
				wavelengthGrid.get(i).getChannelUI().setEnabled(true);
				sncRegroomChkBoxList.add(wavelengthGrid.get(i).getChannelUI());
			}
		}
		// add listener
		for (JCheckBox chkBox : sncRegroomChkBoxList)
			chkBox.addActionListener(addChkBoxListener());
	}

	private ActionListener chkBoxListener = null;

	/**
	 * Created once and reused. While any regroom box is ticked, every unticked channel is
	 * disabled. Once all are cleared, the regroom boxes alone are re-enabled. With regroom
	 * channels 3 and 7, ticking 3 disables 7, and unticking 3 enables both again.
	 */
	private ActionListener addChkBoxListener() {
		if (chkBoxListener == null) {
			chkBoxListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					boolean isSelected = false;
					for (JCheckBox chkBox : sncRegroomChkBoxList) {
						if (chkBox.isSelected())
							isSelected = true;
					}

					if (isSelected) {
						for (int i = 0; i < wavelengthGrid.size(); i++) {
							if (!wavelengthGrid.get(i).getChannelUI().isSelected())
								wavelengthGrid.get(i).getChannelUI().setEnabled(false);
						}
					} else {
						if (mode.equals("SNC_REGROOM_CONF")) {
							for (int i = 0; i < wavelengthGrid.size(); i++)
								wavelengthGrid.get(i).getChannelUI().setEnabled(false);
						}
						for (JCheckBox chkBox : sncRegroomChkBoxList) {
							chkBox.setEnabled(true);
						}
					}
				}

			};
		}
		return chkBoxListener;
	}

	/**
	 * Writes "0000", then "2" for a selected channel or "0" for a cleared one, then "0000". With
	 * 88 channels and only the first selected, that gives "00002" followed by 87 zeros and "0000".
	 * The '2' digits read back as selected in getChkBoxSelectionList.
	 */
	public String getWLGridHexString() {
		String initalAndLastHexs = "0000";
		String wlString = initalAndLastHexs;
		boolean isAllSelected = true;
		for (int i = 0; i < wavelengthGrid.size(); i++) {

			if (wavelengthGrid.get(i).getChannelUI().isSelected())
				wlString += "2";
			else {
				wlString += "0";
				isAllSelected = false;
			}
		}
		wlString += initalAndLastHexs;
		if (isAllSelected)
			wlString = DEF_HEX_VALUES;
		return wlString;
	}

	/**
	 * Adds the three bulk boxes to the superclass panel. Each bulk box clears the other two so
	 * that at most one of them appears ticked after a bulk action.
	 */
	protected JPanel selectPanel() {
		JPanel selectPanel = super.selectPanel();
		selectAllChkBox = new JCheckBox("Select All");
		selectAllBlue = new JCheckBox("Blue");
		selectAllRed = new JCheckBox("Red");
		selectPanel.add(selectAllChkBox);
		selectPanel.add(selectAllBlue);
		selectPanel.add(selectAllRed);
		selectAllChkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				for (int i = 0; i < wavelengthGrid.size(); i++)
					wavelengthGrid.get(i).getChannelUI().setSelected(selectAllChkBox.isSelected());
				selectAllBlue.setSelected(false);
				selectAllRed.setSelected(false);

			}
		});
		selectAllBlue.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clearing every channel first means ticking Blue leaves Red's channels off, and
				// unticking Blue leaves the whole grid empty.
				deselectAllCheckBox();
				for (int i = 0; i < 44; i++)
					wavelengthGrid.get(i).getChannelUI().setSelected(selectAllBlue.isSelected());
				selectAllRed.setSelected(false);
				selectAllChkBox.setSelected(false);

			}
		});
		selectAllRed.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				deselectAllCheckBox();
				for (int i = 44; i < 88; i++)
					wavelengthGrid.get(i).getChannelUI().setSelected(selectAllRed.isSelected());
				selectAllBlue.setSelected(false);
				selectAllChkBox.setSelected(false);
			}
		});
		return selectPanel;
	}

	private ActionListener actionListener = null;

	/**
	 * A single lazily created instance is shared by every channel box.
	 */
	private ActionListener getActionListener() {
		if (actionListener == null) {
			actionListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					enableAllCheckBox();
				}
			};
		}
		return actionListener;
	}

	private JCheckBox getSelectAllCheckBox() {
		return selectAllChkBox;
	}

	private void deselectAllCheckBox() {
		for (int i = 0; i < wavelengthGrid.size(); i++)
			wavelengthGrid.get(i).getChannelUI().setSelected(false);
	}

	/**
	 * Both range checks use the same split at 44 as the Blue and Red handlers.
	 */
	private boolean anyWavelengthFromRedSelected() {
		for (int i = 44; i < 88; i++) {
			if (wavelengthGrid.get(i).getChannelUI().isSelected())
				return true;
		}
		return false;
	}

	private boolean anyWavelengthFromBlueSelected() {
		for (int i = 0; i < 44; i++) {
			if (wavelengthGrid.get(i).getChannelUI().isSelected())
				return true;
		}
		return false;
	}
}
