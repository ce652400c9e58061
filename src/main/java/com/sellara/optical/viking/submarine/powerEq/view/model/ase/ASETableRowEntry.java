package com.sellara.optical.viking.submarine.powerEq.view.model.ase;

import com.sellara.optical.viking.submarine.powerEq.model.data.ase.PEQDataFacilityASE;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * One row of the ASE table; each column is a JavaFX property so bound cells refresh when a setter
 * runs.
 */
public class ASETableRowEntry {

	private SimpleBooleanProperty checkBoxSelection = new SimpleBooleanProperty();
	private SimpleIntegerProperty aseNumber = new SimpleIntegerProperty();
	/**
	 * Getters and setters for the numeric columns box and unbox; passing null to an Integer or
	 * Double setter throws NullPointerException on unboxing.
	 */
	private SimpleIntegerProperty channelIndex = new SimpleIntegerProperty();// channel number
	private SimpleDoubleProperty centerFrequency = new SimpleDoubleProperty();
	private SimpleStringProperty overlap = new SimpleStringProperty();
	private SimpleStringProperty chcAid = new SimpleStringProperty();
	private SimpleStringProperty nmccAid = new SimpleStringProperty();
	private SimpleStringProperty controlSSC = new SimpleStringProperty();
	private SimpleDoubleProperty baseTargetPower = new SimpleDoubleProperty();
	/**
	 * Power and guard band values are held as text, so no number format or range is enforced here.
	 */
	private SimpleStringProperty nmccControllerOutputPower = new SimpleStringProperty();
	private SimpleStringProperty expectedChannelPower = new SimpleStringProperty();
	private SimpleStringProperty channelPower = new SimpleStringProperty();
	private SimpleStringProperty minTrafficGuardBand = new SimpleStringProperty();
	private SimpleStringProperty maxTrafficGuardBand = new SimpleStringProperty();

	/**
	 * The data object the row was built from; the constructor only stores it and does not copy its
	 * values into the properties.
	 */
	private PEQDataFacilityASE ase = null;
	
	
	public ASETableRowEntry() {
	}
	

	

	/**
	 * Leaves every property at its default (false, 0, 0.0 or null) until setters are called.
	 */
	public ASETableRowEntry(PEQDataFacilityASE ase) {
		super();
		setAse(ase);
	}



	/**
	 * @return the checkBoxSelection
	 */
	public SimpleBooleanProperty getCheckBoxSelection() {
		return checkBoxSelection;
	}

	/**
	 * @param checkBoxSelection the checkBoxSelection to set
	 */
	public void setCheckBoxSelection(Boolean checkBoxSelection) {
		// A null argument throws NullPointerException when unboxed.
		this.checkBoxSelection.set(checkBoxSelection);
	}
	
	/**
	 * Same value as the checkbox property, as a primitive.
	 */
	public boolean isSelected() {
		return this.checkBoxSelection.get();
	}

	/**
	 * @return the channelIndex
	 */
	public Integer getChannelIndex() {
		return channelIndex.get();
	}

	/**
	 * @param channelIndex the channelIndex to set
	 */
	public void setChannelIndex(Integer channelIndex) {
		this.channelIndex.set(channelIndex);
	}

	/**
	 * @return the aseNumber
	 */
	public Integer getAseNumber() {
		return aseNumber.get();
	}

	/**
	 * @param aseNumber the aseNumber to set
	 */
	public void setAseNumber(Integer aseNumber) {
		this.aseNumber.set(aseNumber);
	}

	/**
	 * @return the centerFrequency
	 */
	public double getCenterFrequency() {
		return centerFrequency.get();
	}

	/**
	 * @param centerFrequency the centerFrequency to set
	 */
	public void setCenterFrequency(double centerFrequency) {
		this.centerFrequency.set(centerFrequency);
	}

	


	/**
	 * @return the overlap
	 */
	public String getOverlap() {
		return overlap.get();
	}

	/**
	 * @param overlap the overlap to set
	 */
	public void setOverlap(String overlap) {
		this.overlap.set(overlap);
	}

	/**
	 * @return the chcAid
	 */
	public String getChcAid() {
		return chcAid.get();
	}

	/**
	 * @param chcAid the chcAid to set
	 */
	public void setChcAid(String chcAid) {
		this.chcAid.set(chcAid);
	}

	/**
	 * @return the nmccAid
	 */
	public String getNmccAid() {
		return nmccAid.get();
	}

	/**
	 * @param nmccAid the nmccAid to set
	 */
	public void setNmccAid(String nmccAid) {
		this.nmccAid.set(nmccAid);
	}

	/**
	 * @return the controlSSC
	 */
	public String getControlSSC() {
		// The key used by the tab view model to find, replace and remove rows; two rows with equal
		// controlSSC are treated as the same row.
		return controlSSC.get();
	}

	/**
	 * @param controlSSC the controlSSC to set
	 */
	public void setControlSSC(String controlSSC) {
		this.controlSSC.set(controlSSC);
	}

	/**
	 * @return the baseTargetPower
	 */
	public Double getBaseTargetPower() {
		return baseTargetPower.get();
	}

	/**
	 * @param baseTargetPower the baseTargetPower to set
	 */
	public void setBaseTargetPower(Double baseTargetPower) {
		this.baseTargetPower.set(baseTargetPower);
	}

	/**
	 * @return the nmccControllerOutputPower
	 */
	public String getNmccControllerOutputPower() {
		return nmccControllerOutputPower.get();
	}

	/**
	 * @param nmccControllerOutputPower the nmccControllerOutputPower to set
	 */
	public void setNmccControllerOutputPower(String nmccControllerOutputPower) {
		this.nmccControllerOutputPower.set(nmccControllerOutputPower);
	}

	/**
	 * @return the expectedChannelPower
	 */
	public String getExpectedChannelPower() {
		return expectedChannelPower.get();
	}

	/**
	 * @param expectedChannelPower the expectedChannelPower to set
	 */
	public void setExpectedChannelPower(String expectedChannelPower) {
		this.expectedChannelPower.set(expectedChannelPower);
	}

	/**
	 * @return the channelPower
	 */
	public String getChannelPower() {
		return channelPower.get();
	}

	/**
	 * @param channelPower the channelPower to set
	 */
	public void setChannelPower(String channelPower) {
		this.channelPower.set(channelPower);
	}

	/**
	 * @return the minTrafficGuardBand
	 */
	public String getMinTrafficGuardBand() {
		return minTrafficGuardBand.get();
	}

	/**
	 * @param minTrafficGuardBand the minTrafficGuardBand to set
	 */
	public void setMinTrafficGuardBand(String minTrafficGuardBand) {
		this.minTrafficGuardBand.set(minTrafficGuardBand);
	}

	/**
	 * @return the maxTrafficGuardBand
	 */
	public String getMaxTrafficGuardBand() {
		return maxTrafficGuardBand.get();
	}

	/**
	 * @param maxTrafficGuardBand the maxTrafficGuardBand to set
	 */
	public void setMaxTrafficGuardBand(String maxTrafficGuardBand) {
		this.maxTrafficGuardBand.set(maxTrafficGuardBand);
	}





	/**
	 * @return the ase
	 */
	/**
	 * @return the target switch selector of the CHC of the row's ASE, null without an ASE
	 */
	public String getTargetSwitchSelectorCHC() {
		return ase == null ? null : ase.getTargetSwitchSelectorCHC();
	}

	public PEQDataFacilityASE getAse() {
		return ase;
	}





	/**
	 * @param ase the ase to set
	 */
	public void setAse(PEQDataFacilityASE ase) {
		this.ase = ase;
	}
	
	
}
