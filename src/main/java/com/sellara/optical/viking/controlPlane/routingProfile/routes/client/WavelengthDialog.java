/*
 * Wavelength grid dialog that shows each channel as a checkbox, sets the checkboxes from a hex
 * string and writes the selection back as a string of the same layout. It adds Select All, Blue
 * and Red shortcuts, where Blue is the lower half of the grid and Red the upper half. A single
 * shared listener on every channel box updates the shortcut boxes after each click. The mode
 * string decides which buttons are shown. In SNC_REGROOM_CONF mode a second listener disables the
 * unselected channels once any channel is chosen.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.WavelengthsAvailableDialog;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client.SNCAddDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class WavelengthDialog extends WavelengthsAvailableDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * These are created in selectPanel and stay null until it runs; handleButtonState and
	 * enableAllCheckBox call methods on them.
	 */
	protected JCheckBox selectAllChkBox,selectAllBlue,selectAllRed;

	private ActionListener actionListener=null;
	private ActionListener chkBoxListener=null;

	private JFrame wavelengthDialogframe;
	private SNCAddDialog view;

	public WavelengthDialog(final JFrame parent, final String mode, final String wlGridHexString){

		super(parent, mode, DEF_GRID_SIZE, "Wavelength grid", DEF_GRID_TYPE, wlGridHexString);
		// The same listener instance, built once by getActionListener, goes on every channel box.
		for(int i=0;i<this.numberOfWavelengths;i++ ){
			this.wavelengthGrid.get(i).getChannelUI().addActionListener(getActionListener());
		}

	}

	public WavelengthDialog(final JFrame parent,final String mode,final String wlGridHexString,final LinksMetricsData linkMetricsData){

		super(parent, mode, DEF_GRID_SIZE, "Wavelength grid", DEF_GRID_TYPE, wlGridHexString, linkMetricsData);
		for(int i=0;i<this.numberOfWavelengths;i++ ){
			this.wavelengthGrid.get(i).getChannelUI().addActionListener(getActionListener());
		}

	}

	@Override
	protected void handleButtonState() {

		// The available and unavailable legend is hidden in every mode.
		lblAvailable.setVisible(false);
		lblUnavailable.setVisible(false);
		availableChkBox.setVisible(false);
		unavailableChkBox.setVisible(false);

		// DISPLAY is read-only with only Close; SNC_REGROOM_CONF keeps OK and Cancel but disables
		// Select All, Blue and Red.
		if(mode.equalsIgnoreCase("DISPLAY")){
			buttonState(false);
			getCloseButton().setVisible(true);
		}else if(mode.equalsIgnoreCase("SNC_REGROOM_CONF")){
			buttonState(true);
			getCloseButton().setVisible(false);
			getSelectAllCheckBox().setEnabled(false);
			selectAllBlue.setEnabled(false);
			selectAllRed.setEnabled(false);
		}else{
			enableAllCheckBox();
			buttonState(true);
			getCloseButton().setVisible(false);
		}
	}

	private void buttonState(boolean isVisible){

		getOkButton().setVisible(isVisible);
		getCancelButton().setVisible(isVisible);
	}

	private void enableAllCheckBox() {

		// Enables every channel and syncs the shortcut boxes. Select All is checked only when
		// every channel is selected. Otherwise Blue is checked only when the whole lower half is
		// selected and no upper channel is, and Red the same way the other way round. Example with
		// 96 channels: 0 to 47 selected and none of 48 to 95 gives Blue checked, Red and Select
		// All unchecked. When all channels are selected, Blue and Red keep their old state.
		boolean isAllChkBoxSelected = true;
		boolean isAllBlue = true;
		boolean isAllRed = true;

		for(int i=0;i<this.wavelengthGrid.size();i++ ){
			this.wavelengthGrid.get(i).getChannelUI().setEnabled(true);
			if(!this.wavelengthGrid.get(i).getChannelUI().isSelected()){
				isAllChkBoxSelected = false;
			}
		}

		getSelectAllCheckBox().setSelected(isAllChkBoxSelected);
		if(!isAllChkBoxSelected){

			// The halves split at size/2, so with an odd count the middle channel counts as red.
			for(int i=0;i<this.wavelengthGrid.size()/2;i++ ){
				if(!this.wavelengthGrid.get(i).getChannelUI().isSelected()){
					isAllBlue = false;
					break;
				}
			}
			if(isAllBlue && !anyWavelengthFromRedSelected()){
				this.selectAllBlue.setSelected(true);
			}else{
				this.selectAllBlue.setSelected(false);
			}

			for(int i=this.wavelengthGrid.size()/2;i<this.wavelengthGrid.size();i++ ){
				if(!this.wavelengthGrid.get(i).getChannelUI().isSelected()){
					isAllRed = false;
					break;
				}
			}
			if(isAllRed && !anyWavelengthFromBlueSelected()){
				this.selectAllRed.setSelected(true);
			}else{
				this.selectAllRed.setSelected(false);
			}
		}
	}

	@Override
	protected String getBinaryWavelengthString() {
		return wlGridHexString;
	}

	/**
	 * Each character of the string stands for one position; its binary form from hToBMap is read,
	 * and the position is kept when that form's third character is "1".
	 */
	private List<Integer> getChkBoxSelectionList(String hexString){
		List<Integer> indexList = new ArrayList<Integer>();
		for(int index=0;index<hexString.length();index++){
			String hex = String.valueOf(hexString.charAt(index));
			String isSelect = String.valueOf(hToBMap.get(hex).charAt(2));
			if(isSelect.equals("1")){
				indexList.add(index);
			}
		}
		return indexList;
	}

	@Override
	protected void setCheckBoxesState(String hexString) {

		if(mode.equals("SNC_REGROOM_CONF")){
			handleSNCRegroomConf(hexString);
		}else{
			List<Integer> indexList = getChkBoxSelectionList(hexString);
			for(int i=0;i<this.wavelengthGrid.size();i++){
				Integer sIndex;
				// Grids that do not have 96 channels read the string at an offset of 4, so grid
				// index 0 reads character 4. This matches the four-character prefix that
				// getWLGridHexString adds for those grids.
				if(this.wavelengthGrid.size()!=96){
					sIndex = i + 4;
				}else{
					sIndex = i;
				}
				// Each box is cleared before the check, so channels missing from the list end up
				// deselected.
				this.wavelengthGrid.get(i).getChannelUI().setSelected(false);
				if(indexList.contains(sIndex)){
					this.wavelengthGrid.get(i).getChannelUI().setSelected(true);
				}
			}
		}
	}

	/**
	 * In this mode the hex string is not decoded; every channel is enabled and added to
	 * sncRegroomChkBoxList with the shared regroom listener.
	 */
	private void handleSNCRegroomConf(String hexString){

		for(int i=0;i<this.wavelengthGrid.size();i++ ){
			this.wavelengthGrid.get(i).getChannelUI().setEnabled(true);
			this.sncRegroomChkBoxList.add(this.wavelengthGrid.get(i).getChannelUI());
		}

		for(JCheckBox chkBox : this.sncRegroomChkBoxList){
			chkBox.addActionListener(addChkBoxListener());
		}
	}

	private ActionListener addChkBoxListener(){
		// Built once and cached, so every regroom checkbox gets the same instance.
		if(this.chkBoxListener==null){
			chkBoxListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					boolean isSelected = false;
					for(JCheckBox chkBox : sncRegroomChkBoxList){
						if(chkBox.isSelected()){
							isSelected = true;
						}
					}
					// Once any listed box is selected, each unselected channel is disabled, so no
					// further channel can be picked until the selection is cleared.
					if(isSelected){
						for(int i=0;i<wavelengthGrid.size();i++ ){
							if(!wavelengthGrid.get(i).getChannelUI().isSelected()){
								wavelengthGrid.get(i).getChannelUI().setEnabled(false);
							}
						}
					}else{
						// With nothing selected, every channel is disabled and then each box in
						// sncRegroomChkBoxList is enabled again, which leaves the listed boxes
						// clickable.
						if(mode.equals("SNC_REGROOM_CONF")){

							for(int i=0;i<wavelengthGrid.size();i++ ){
								wavelengthGrid.get(i).getChannelUI().setEnabled(false);
							}
						}

						for(JCheckBox chkBox : sncRegroomChkBoxList){
							chkBox.setEnabled(true);
						}
					}
				}
			};
		}
		return chkBoxListener;
	}

	@Override
	public String getWLGridHexString() {

		// Writes one character per channel, "2" for selected and "0" for not. A full selection
		// returns DEF_HEX_VALUES instead. Grids without 96 channels are wrapped in "0000" on both
		// sides; for example, 88 channels with only the first selected give "0000", then "2", then
		// 87 zeros, then "0000", which is 96 characters.
		StringBuilder hexPreString = new StringBuilder("0000");
		StringBuilder hexString = new StringBuilder("");
		String hexSuffix = "0000";

		boolean isAllSelected = true;
		for(int i=0;i< this.wavelengthGrid.size();i++){

			if(this.wavelengthGrid.get(i).getChannelUI().isSelected()){
				hexString.append("2");
			}else{
				hexString.append("0");
				isAllSelected = false;
			}
		}
		if(isAllSelected){
			hexString = new StringBuilder(DEF_HEX_VALUES);
			return hexString.toString();
		}
		if(this.wavelengthGrid.size() == 96){
			return hexString.toString();
		}else{
			hexPreString.append(hexString);
			hexPreString.append(hexSuffix);
			return hexPreString.toString();
		}
	}

	@Override
	protected JPanel selectPanel() {

		// Adds the three shortcut boxes to the superclass panel; their listeners refer to the grid
		// fields when clicked, not when created.
		JPanel selectPanel=super.selectPanel();
		this.selectAllChkBox = new JCheckBox("Select All");
		this.selectAllBlue = new JCheckBox("Blue");
		this.selectAllRed = new JCheckBox("Red");

		selectPanel.add(this.selectAllChkBox);
		selectPanel.add(this.selectAllBlue);
		selectPanel.add(this.selectAllRed);

		this.selectAllChkBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Every channel follows the Select All state, and Blue and Red are cleared because
				// they no longer match.
				for(int i=0;i<wavelengthGrid.size();i++ ){
					wavelengthGrid.get(i).getChannelUI().setSelected(selectAllChkBox.isSelected());
				}
				selectAllBlue.setSelected(false);
				selectAllRed.setSelected(false);
				WavelengthDialog.this.repaint();
			}
		});

		this.selectAllBlue.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Clearing all channels first means choosing Blue drops any red selection, and
				// unchecking Blue leaves no channel selected.
				deselectAllCheckBox();
				for(int i=0;i<wavelengthGrid.size()/2;i++ ){
					wavelengthGrid.get(i).getChannelUI().setSelected(selectAllBlue.isSelected());
				}
				selectAllRed.setSelected(false);
				selectAllChkBox.setSelected(false);

				WavelengthDialog.this.repaint();
			}
		});

		this.selectAllRed.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Mirrors the Blue handler for the upper half, so choosing Red drops any blue
				// selection.
				deselectAllCheckBox();
				for(int i=wavelengthGrid.size()/2;i<wavelengthGrid.size();i++ ){
					wavelengthGrid.get(i).getChannelUI().setSelected(selectAllRed.isSelected());
				}
				selectAllBlue.setSelected(false);
				selectAllChkBox.setSelected(false);

				WavelengthDialog.this.repaint();
			}
		});

		return selectPanel;
	}

	private ActionListener getActionListener(){
		// Built lazily on first use so both constructors share one instance across all channel
		// boxes.
		if(this.actionListener == null){
			this.actionListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					enableAllCheckBox();
				}
			};
		}
		return this.actionListener;
	}

	private JCheckBox getSelectAllCheckBox(){
		return this.selectAllChkBox;
	}

	private void deselectAllCheckBox(){
		for(int i=0;i< this.wavelengthGrid.size();i++){
			this.wavelengthGrid.get(i).getChannelUI().setSelected(false);
		}
	}

	private boolean anyWavelengthFromRedSelected(){
		for(int i=this.wavelengthGrid.size()/2;i<this.wavelengthGrid.size();i++ ){
			if(wavelengthGrid.get(i).getChannelUI().isSelected()){
				return true;
			}
		}
		return false;
	}

	private boolean anyWavelengthFromBlueSelected(){
		for(int i=0;i<this.wavelengthGrid.size()/2;i++ ){
			if(wavelengthGrid.get(i).getChannelUI().isSelected()){
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isAccepted() {
		// Returns the isAccepted field unchanged.
		return this.isAccepted;
	}
}
