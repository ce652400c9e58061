/*
 * Turns a hex-encoded wavelength bitmap into frequency ranges and drawable blocks, and stores them
 * in the shared SpectrumData and AvailableSpectrumDialogData instances. processWaveLength expands
 * the hex string to one bit per grid slot with getWL and splits the bits into runs. The two
 * populate methods then map each run's slot positions to a frequency range and a pixel rectangle.
 * Each occupied pass ends by rebuilding the axis frequency marks. The spectrum limits and grid are
 * read from SpectrumData, so they must be set before processWaveLength runs.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.controller;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.AvailableSpectrumDialogData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.FrequencyMark;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.SpectrumBlock;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.SpectrumData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data.SpectrumRange;

import java.awt.Point;
import java.awt.Rectangle;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpectrumController {
	private static SpectrumController instance = null;
	
	private NumberFormat formatter = new DecimalFormat("#0.000000");
	
	private SpectrumController () {}
	
	/**
	 * Creates the one shared controller on first use; the second null check inside the class lock
	 * stops two threads that both saw null from each building one.
	 */
	public static SpectrumController getInstance () {
		if (instance == null) {
			synchronized (SpectrumController.class) {
				if (instance == null) {
					instance = new SpectrumController ();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Fills the working-path models from waveLengthString. The protection blocks are filled from
	 * rhpwaveLengthString only when it is non-empty; otherwise they stay as the empty list set by
	 * the working pass.
	 */
	public void processWaveLength (String waveLengthString, String rhpwaveLengthString) {
		StringBuilder binaryWaveLengthString = getWL(waveLengthString);
		
		// split binary wave length string to 0 and 1 substrings
		String[] occupiedSubstrings = binaryWaveLengthString.toString().split("0+ |1+");
		// Likewise only 0+ can match here, so the pieces are the runs of 1 bits, treated as
		// available: 1100101 gives 11, 1 and 1.
		String[] availableSubstrings = binaryWaveLengthString.toString().split("1+ |0+");
		
		boolean isRHP = false;
		
		// get WL for Working OP branch
		populateModelsOccupiedFrequency (binaryWaveLengthString, occupiedSubstrings, isRHP);		
		populateModelsAvailableFrequency (binaryWaveLengthString, availableSubstrings);
		
		if (rhpwaveLengthString != null && !rhpwaveLengthString.isEmpty()) {
			isRHP = true;
			
			// get WL for Protection OP branch
			StringBuilder binaryWaveLengthStringRHP = getWL(rhpwaveLengthString);
			
			// split binary RHP wave length string to 0 and 1 substrings
			String[] rhpOccupiedSubstrings = binaryWaveLengthStringRHP.toString().split("0+ |1+");
			// This pass writes its blocks to the protection list, but it also replaces the
			// occupied range list in SpectrumData with the protection ranges and rebuilds the
			// marks again.
			populateModelsOccupiedFrequency (binaryWaveLengthStringRHP, rhpOccupiedSubstrings, isRHP);
		}
	}
	
	/**
	 * Each hex digit becomes four bits, most significant first, so an n-digit string yields 4n
	 * bits and bit position k stands for grid slot k.
	 */
	public StringBuilder getWL (String waveLengthString){
		
		// convert wave length string , encoded in hex format, to binary format
		StringBuilder binaryWaveLengthString = new StringBuilder();
		
		for(int i=0; i< waveLengthString.length(); i++){
			char c = waveLengthString.charAt(i);
			if(c == 'A' || c == 'B'|| c == 'C'|| c == 'D'|| c == 'E'|| c == 'F'){
				if(c == 'A') {
					binaryWaveLengthString.append("1010");
				} else if (c == 'B') {
					binaryWaveLengthString.append("1011");
				} else if (c == 'C') {
					binaryWaveLengthString.append("1100");
				} else if (c == 'D') {
					binaryWaveLengthString.append("1101");
				} else if (c == 'E') {
					binaryWaveLengthString.append("1110");
				} else {
					binaryWaveLengthString.append("1111");
				}
			}
			else{
				binaryWaveLengthString.append(convertToBinary(c));
			}					
		}
		
		return binaryWaveLengthString;
	}

	/*
	 * This will populate Model for Available Frequency
	 */
	private void populateModelsAvailableFrequency (StringBuilder _binaryWaveLength, String[] availableSubstrings ) {
		//Modal for Spectrum Data
		SpectrumData spectrumModel = SpectrumData.getInstance();
		//Model for Dialog UI
		AvailableSpectrumDialogData dialogModel = AvailableSpectrumDialogData.getInstance();
		 
		List<SpectrumRange> listAvailWavelengthRange = new ArrayList<SpectrumRange>();
		List<SpectrumBlock> listAvailSpectrumBlock = new ArrayList<SpectrumBlock> ();

		// get available frequency index
		StringBuilder binaryWaveLength = new StringBuilder(_binaryWaveLength);
		for(int i =0; i<availableSubstrings.length; i++){
			// split keeps a leading empty piece when the bitmap starts with the separator bit;
			// that piece has no range and is skipped.
			if(availableSubstrings[i].length()> 0){
				String subString = availableSubstrings[i];
				// indexOf returns the first match, which is this run only because every earlier
				// run has already been overwritten below. In 0101, after the first 1 is turned to
				// 0, the next 1 is found at index 3 rather than 1.
				int startIndex = binaryWaveLength.indexOf(subString);
				int endIndex = startIndex + subString.length() - 1;

				subString = subString.replace("1", "0");
				binaryWaveLength.replace(startIndex, endIndex + 1, subString);

				/*
				 * Fill Models for Available Wave Length Range Display
				 */
				Double maxFrequency = spectrumModel.getSpectrumEndFrequency()- (startIndex * spectrumModel.getGrid() );
				// Slot 0 sits at the end frequency and each slot is one grid step lower, so a run
				// over slots 2 to 3 with end 100 and grid 1 spans 98 down to 96.
				Double minFrequency = spectrumModel.getSpectrumEndFrequency()-( (endIndex+1) * spectrumModel.getGrid());

				// populate Spectrum Range
				SpectrumRange sr = new SpectrumRange();
				sr.setMaximumFrequecy(maxFrequency);
				sr.setMinimumFrequecy(minFrequency);
				listAvailWavelengthRange.add(sr);

				// populate Spectrum Block
				SpectrumBlock block = new SpectrumBlock();
				block.setSpectrumRange(sr);
				// The x position is one pixel per grid slot counted up from the start frequency:
				// with start 90, grid 1 and minimum 96, x is 15 + 6 = 21 at the default left
				// offset.
				int xPos = dialogModel.getGraphLeftOffset() 
					  		+ (int)((sr.getMinimumFrequecy() - spectrumModel.getSpectrumStartFrequency())/spectrumModel.getGrid());
				int yPos = dialogModel.getGraphTopOffset();
				
				block.setLocation(new Point(xPos, yPos));
				block.setWidth(subString.length());
				block.setHeight(dialogModel.getGraphHeight());
				block.setRectangle(new Rectangle(xPos, yPos, subString.length(), dialogModel.getGraphHeight()));
				listAvailSpectrumBlock.add(block);
			}
		}

		//Populating all available spectrum ranges
		spectrumModel.setAvailableRangeList(listAvailWavelengthRange);
		
		//Populating all spectrum blocks to draw on UI
		dialogModel.setAvailableSpectrumBlocks(listAvailSpectrumBlock);
		
	}
	
	
	/*
	 * This will populate Model for occupied Frequency
	 */
	private void populateModelsOccupiedFrequency (StringBuilder _binaryWaveLength, String[] occupiedSubstrings, boolean isRHP ) {
		//Modal for Spectrum Data
		SpectrumData spectrumModel = SpectrumData.getInstance();
		//Model for Dialog UI
		AvailableSpectrumDialogData dialogModel = AvailableSpectrumDialogData.getInstance();
		 
		
		List<SpectrumRange> listOccupiedRange = new ArrayList<SpectrumRange>();
		List<SpectrumBlock> listOccupiedSpectrumBlock = new ArrayList<SpectrumBlock> ();

		// get occupied frequency index
		StringBuilder binaryWaveLength = new StringBuilder(_binaryWaveLength);
		for(int i =0; i<occupiedSubstrings.length; i++){
			// Same run walk as the available pass with the bit roles swapped: each run of 0 bits
			// is turned to 1 once found, so indexOf reaches the next run.
			if(occupiedSubstrings[i].length()> 0){
				String subString = occupiedSubstrings[i];
				int startIndex = binaryWaveLength.indexOf(subString);
				int endIndex = startIndex + subString.length() - 1;

				subString = subString.replace("0", "1");
				binaryWaveLength.replace(startIndex, endIndex + 1, subString);

				/*
				 * Fill Models for Occupied Wave Length Range Display
				 */
				Double maxFrequency = spectrumModel.getSpectrumEndFrequency()- (startIndex * spectrumModel.getGrid() );
				Double minFrequency = spectrumModel.getSpectrumEndFrequency()-( (endIndex+1) * spectrumModel.getGrid());

				// populate Spectrum Range
				SpectrumRange osr = new SpectrumRange();
				osr.setMaximumFrequecy(maxFrequency);
				osr.setMinimumFrequecy(minFrequency);
				listOccupiedRange.add(osr);

				// populate Spectrum Block
				SpectrumBlock block = new SpectrumBlock();
				block.setSpectrumRange(osr);
				int xPos = dialogModel.getGraphLeftOffset() 
					  		+ (int)((osr.getMinimumFrequecy() - spectrumModel.getSpectrumStartFrequency())/spectrumModel.getGrid());
				int yPos = dialogModel.getGraphTopOffset();
				
				block.setLocation(new Point(xPos, yPos));
				block.setWidth(subString.length());
				block.setHeight(dialogModel.getGraphHeight());
				block.setRectangle(new Rectangle(xPos, yPos, subString.length(), dialogModel.getGraphHeight()));
				listOccupiedSpectrumBlock.add(block);
			}
		}

		//Populating all occupied spectrum ranges
		spectrumModel.setOccupiedRangeList(listOccupiedRange);
		
		//Populating all occupied spectrum blocks to draw on UI
		if (isRHP) {
			dialogModel.setOccupiedSpectrumBlocksForRHP(listOccupiedSpectrumBlock);
		} else {
			// The working pass clears the protection blocks, so it must run before any protection
			// pass or that pass's blocks would be wiped.
			dialogModel.setOccupiedSpectrumBlocks(listOccupiedSpectrumBlock);
			
			// default no spectrum blocks for RHP
			dialogModel.setOccupiedSpectrumBlocksForRHP(Collections.<SpectrumBlock>emptyList());
		}

		//Set the Frequency Marks on UI 
		setFrequenyMarks ();
	}
	
	/**
	 * Called at the end of every occupied pass, so it runs once or twice per processWaveLength
	 * call.
	 */
	private void setFrequenyMarks () {
		//Model for Dialog
		AvailableSpectrumDialogData dialogModel = AvailableSpectrumDialogData.getInstance();
		//Modal for Spectrum Data
		SpectrumData spectrumModel = SpectrumData.getInstance();
		
		List<FrequencyMark> listFrequecyMarks = new ArrayList<FrequencyMark>();
		
		// set frequency marks on the graphical UI
		int numOfInterwals = dialogModel.getGraphInterwals();
		// Integer division: the default 768 pixels over 4 intervals gives 192. Any remainder is
		// dropped, so the last mark can fall short of the graph's right edge.
		int frequecyInterwalLength = dialogModel.getGraphWidth()/ numOfInterwals;
		Double frequecyInterwal = (spectrumModel.getSpectrumEndFrequency() - 
				spectrumModel.getSpectrumStartFrequency())/ numOfInterwals;
		// The bound is inclusive so both ends get a mark: 4 intervals give 5 marks, at x 15, 207,
		// 399, 591 and 783 with the defaults.
		for (int i=0; i<=numOfInterwals; i++) {
			Double frequency = spectrumModel.getSpectrumStartFrequency() + (i * frequecyInterwal);
			// round to 3 digits after the decimal point
			frequency =  Math.round(frequency.doubleValue()*1000.0)/1000.0;
			
			Point location = new Point ();
			location.x = dialogModel.getGraphLeftOffset() + i * frequecyInterwalLength;
			location.y = dialogModel.getGraphTopOffset() + dialogModel.getGraphHeight();
			
			FrequencyMark fm = new FrequencyMark();
			fm.setFrequency(frequency);
			fm.setLocation(location);
			
			listFrequecyMarks.add(fm);
		}
		
		//Populate the frequency marks with co-ordinates
		dialogModel.setFrequecyMarks(listFrequecyMarks);
	}
		
	/**
	 * Character.getNumericValue gives 0 to 9 for digits and 10 to 15 for a to f, so lowercase hex
	 * digits also map to four bits.
	 */
	private String convertToBinary(char c){
		String binary = Integer.toString(Character.getNumericValue(c), 2);
		
		// Left-pads with zeros to four bits; for example, 5 gives 101, which becomes 0101.
		int diff = 4 - binary.length();
		if(diff>0){
			for(int i=0;i<diff; i++){
				binary = "0"+binary;
			}
		}	
		return binary;
	}
}
