/*
 * Keeps the sizes and offsets for laying out the available-spectrum dialog and its graph, together
 * with the occupied and available spectrum blocks and the frequency marks to draw, behind one
 * shared, lazily created instance. Fixed sizes are constants. The dialog frame width, graph width
 * and both left offsets are static fields that the setters overwrite for every caller. The three
 * lists start null and keep whatever reference was last set, so they must be filled before a view
 * reads them.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data;

import java.util.List;

public class AvailableSpectrumDialogData {

	private static AvailableSpectrumDialogData instance = null;
	
	private static final int DIALOG_FRAME_HEIGHT = 300 ;
	
	private static final int PANEL_WIDTH 		 = 788;
	private static final int PANEL_HEIGHT 		 = 125;
	private static final int PANEL_TOP_OFFSET 	 = 50;
	
	private static final int GRAPH_TOP_OFFSET 	  = 10;
	private static final int NUMBER_OF_INTERWALS  = 4;
	private static final int GRAPH_HEIGHT 		  = 100;
	
	/**
	 * Static, so setDialogFrameWidth changes the width seen through every reference, and the
	 * dialog reads this value once when it is built.
	 */
	private static int dialogFrameWidth = 900 ;
	private static int graphWidth 		= 768;
	
	/**
	 * Like the other mutable sizes, this is static and changed only through its setter, so a new
	 * value applies to every later reader.
	 */
	private static int graphLeftOffset 	= 15;
	private static int panelLeftOffset 	= 50;
	
	/**
	 * Null until setOccupiedSpectrumBlocks is called; the available blocks and frequency marks
	 * lists follow the same rule.
	 */
	private List<SpectrumBlock> listOccupiedSpectrumBlocks;
	private List<SpectrumBlock> listAvailableSpectrumBlocks;
	private List<FrequencyMark> listFrequencyMarks ;
	
	
	private AvailableSpectrumDialogData () {
		
	}
	
	
	/**
	 * Checks for null, then checks again under the class lock, so two threads that both see null
	 * on the first call build only one instance between them.
	 */
	public static AvailableSpectrumDialogData getInstance () {
		if ( instance == null ) {
			synchronized ( AvailableSpectrumDialogData.class ) {
				if ( instance == null ) {
					instance = new AvailableSpectrumDialogData ();
				}
			}
		}
		return instance ;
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
	
	public void setDialogFrameWidth( int _width ){
		dialogFrameWidth = _width;
	}
	
	public int getDialogFrameWidth () {
		return dialogFrameWidth;
	}

	public int getDialogFrameHeight () {
		return DIALOG_FRAME_HEIGHT;
	}
	

	public void setGraphLeftOffset( int _offset ) {
		graphLeftOffset = _offset;
	}
	
	public int getGraphLeftOffset() {
		return graphLeftOffset;
	}
	
	public int getGraphTopOffset() {
		return GRAPH_TOP_OFFSET;
	}

	public int getGraphInterwals () {
		return NUMBER_OF_INTERWALS;
	}
	
	public int getGraphWidth () {
		return graphWidth;
	}
	
	public void setGraphWidth( int _width ) {
		graphWidth = _width;
	}
	
	public int getGraphHeight () {
		return GRAPH_HEIGHT;
	}
	
	
	/**
	 * Stores the caller's list itself, so later changes the caller makes to that list show through
	 * getOccupiedSpectrumBlocks.
	 */
	public void setOccupiedSpectrumBlocks ( List<SpectrumBlock> _listOccupiedSpectrumBlocks ) {
		listOccupiedSpectrumBlocks = _listOccupiedSpectrumBlocks ;
	}
	
	public List<SpectrumBlock> getOccupiedSpectrumBlocks ( ) {
		return listOccupiedSpectrumBlocks;
	}
	

	public void setAvailableSpectrumBlocks ( List<SpectrumBlock> _listAvailableSpectrumBlocks ) {
		listAvailableSpectrumBlocks = _listAvailableSpectrumBlocks;
	}
	
	public List<SpectrumBlock> getAvailableSpectrumBlocks () {
		return listAvailableSpectrumBlocks;
	}
	
	public void setFrequecyMarks ( List<FrequencyMark> _listFrequencyMarks ) {
		listFrequencyMarks = _listFrequencyMarks;
	}
	
	public List<FrequencyMark> getFrequecyMarks () {
		return listFrequencyMarks;
	}
	
}
