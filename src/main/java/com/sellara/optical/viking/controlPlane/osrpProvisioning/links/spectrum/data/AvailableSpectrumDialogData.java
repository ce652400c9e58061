/*
 * Holds the dialog's layout numbers and the block and mark lists that SpectrumController fills for
 * drawing. A single lazily created instance serves every caller. The adjustable layout values are
 * static fields, so a setter changes them for the whole class. The lists stay null until the
 * controller stores them, and the getters return the stored references.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data;

import java.util.List;

public class AvailableSpectrumDialogData {

	private static AvailableSpectrumDialogData instance;

	private static final int DIALOG_FRAME_HEIGHT = 350;
	private static final int PANEL_WIDTH = 788;
	private static final int PANEL_HEIGHT = 125;
	private static final int PANEL_TOP_OFFSET = 70;
	private static final int GRAPH_TOP_OFFSET = 20;
	/**
	 * Four intervals give five axis marks in SpectrumController, and the graph width divided by
	 * this count sets their pixel spacing.
	 */
	private static final int NUMBER_OF_INTERWALS = 4;
	private static final int GRAPH_HEIGHT = 100;

	private static int dialogFrameWidth = 900;
	/**
	 * The controller uses this width only to space the frequency marks; block x positions and
	 * widths use one pixel per grid slot regardless of it.
	 */
	private static int graphWidth = 768;
	/**
	 * Added to every block and mark x position, so changing it before processWaveLength shifts
	 * them all.
	 */
	private static int graphLeftOffset = 15;
	private static int panelLeftOffset = 50;

	private List<SpectrumBlock> listOccupiedSpectrumBlocks;
	/**
	 * Blocks for the protection path. The working pass sets this to an immutable empty list, so it
	 * is not null after a controller run.
	 */
	private List<SpectrumBlock> listOccupiedSpectrumBlocksRHP;
	private List<SpectrumBlock> listAvailableSpectrumBlocks;
	private List<FrequencyMark> listFrequencyMarks;

	private AvailableSpectrumDialogData () {}

	/**
	 * Lazy creation with a re-check inside the class lock, as in SpectrumController.
	 */
	public static AvailableSpectrumDialogData getInstance () {
		if (instance == null) {
			synchronized (AvailableSpectrumDialogData.class) {
				if (instance == null) {
					instance = new AvailableSpectrumDialogData ();
				}
			}
		}
		return instance;
	}

	public void setPanelLeftOffset (int _offset) {
		panelLeftOffset = _offset;
	}

	public int getPanelLeftOffset () {
		return panelLeftOffset;
	}

	public int getPanelTopOffset () {
		return PANEL_TOP_OFFSET;
	}

	public int getPanelHeight () {
		return PANEL_HEIGHT;
	}

	public int getPanelWidth () {
		return PANEL_WIDTH;
	}	

	public void setDialogFrameWidth (int _width) {
		dialogFrameWidth = _width;
	}

	public int getDialogFrameWidth () {
		return dialogFrameWidth;
	}

	public int getDialogFrameHeight () {
		return DIALOG_FRAME_HEIGHT;
	}

	public void setGraphLeftOffset (int _offset) {
		graphLeftOffset = _offset;
	}

	public int getGraphLeftOffset () {
		return graphLeftOffset;
	}
	
	public int getGraphTopOffset () {
		return GRAPH_TOP_OFFSET;
	}
	
	public int getGraphInterwals () {
		return NUMBER_OF_INTERWALS;
	}
	
	public int getGraphWidth () {
		return graphWidth;
	}

	public void setGraphWidth (int _width) {
		graphWidth = _width;
	}

	public int getGraphHeight () {
		return GRAPH_HEIGHT;
	}

	public void setOccupiedSpectrumBlocks (List<SpectrumBlock> _listOccupiedSpectrumBlocks) {
		listOccupiedSpectrumBlocks = _listOccupiedSpectrumBlocks;
	}

	public void setOccupiedSpectrumBlocksForRHP (List<SpectrumBlock> _listOccupiedSpectrumBlocks) {
		listOccupiedSpectrumBlocksRHP = _listOccupiedSpectrumBlocks;
	}

	public List<SpectrumBlock> getOccupiedSpectrumBlocks () {
		return listOccupiedSpectrumBlocks;
	}

	public List<SpectrumBlock> getOccupiedSpectrumBlocksForRHP () {
		return listOccupiedSpectrumBlocksRHP;
	}

	public void setAvailableSpectrumBlocks (List<SpectrumBlock> _listAvailableSpectrumBlocks) {
		listAvailableSpectrumBlocks = _listAvailableSpectrumBlocks;
	}

	public List<SpectrumBlock> getAvailableSpectrumBlocks () {
		return listAvailableSpectrumBlocks;
	}

	public void setFrequecyMarks (List<FrequencyMark> _listFrequencyMarks) {
		listFrequencyMarks = _listFrequencyMarks;
	}

	public List<FrequencyMark> getFrequecyMarks () {
		return listFrequencyMarks;
	}

}
