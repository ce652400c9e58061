package com.jalnovel.optical.viking.infoscreen.information;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SystemEditDialog 
	extends JBusyDialog 
	implements InformationAdapter
{

	/**
	 * Stores the raw string and ticks the matching path AIS insert boxes.
	 */
	void setPathAISInsert(String p)
	{
		paisInsert = p;
		// All boxes are cleared before matching so the result reflects only the new string; a null
		// argument throws here before any box changes.
		setAllPaisiCheckBox(false);
		// Matching is by substring, so any token that merely contains "TIM", "UNEQ", "PLM" or
		// "LOM" also ticks that box; the order of the checks does not matter.
		if( paisInsert.indexOf("TIM") != -1)
		{
			setPaisiCheckBox("TIM", true);
		}
		
		if( paisInsert.indexOf("UNEQ") != -1)
		{
			setPaisiCheckBox("UNEQ", true);
		}
		
		if( paisInsert.indexOf("PLM") != -1)
		{
			setPaisiCheckBox("PLM", true);
		}
		
		if( paisInsert.indexOf("LOM") != -1)
		{
			setPaisiCheckBox("LOM", true);
		}
	}
	

	/**
	 * Stores the raw string and ticks the matching path switch criteria boxes.
	 */
	void setPathSwitchCriteria(String p)
	{
		psCriteria = p;
		// Boxes are reset first so criteria dropped from the string are unticked.
		setAllCriteriaCheckBox(false);
		// Substring matching as in setPathAISInsert; note "SD" is found inside "ODUSD", so an
		// "ODUSD" token also ticks the SD box.
		if( psCriteria.indexOf("SD") != -1)
		{
			setCriteriaCheckBox("SD", true);
		}
		
		if( psCriteria.indexOf("TIM") != -1)
		{
			setCriteriaCheckBox("TIM", true);
		}
		
		if( psCriteria.indexOf("UNEQ") != -1)
		{
			setCriteriaCheckBox("UNEQ", true);
		}
		
		if( psCriteria.indexOf("PLM") != -1)
		{
			setCriteriaCheckBox("PLM", true);
		}
		
		if( psCriteria.indexOf("EBER") != -1)
		{
			setCriteriaCheckBox("EBER", true);
		}
		
		if( psCriteria.indexOf("ODUSD") != -1)
		{
			setCriteriaCheckBox("ODUSD", true);
		}
	}	
	
	/**
	 * Splits an "&"-separated criteria string and ticks the alarm info box for each recognised
	 * token.
	 */
	void setAlarmInfoCriteria(String value)
	{
		aiCriteria = new ArrayList<String>();
		// A value with no "&" becomes a one-element list, so an empty string yields a list holding
		// "", which matches no criterion and leaves every box cleared.
		if(value.contains("&"))
		{
			// Arrays.asList gives a fixed-size list, so aiCriteria cannot be added to after a
			// multi-token value; only the single-token branch leaves a growable ArrayList.
			aiCriteria = Arrays.asList(value.split("&"));
		}
		else
		{
			aiCriteria.add(value);
		}
		
		// Every box is cleared first so that criteria absent from the new value do not keep a
		// state left over from an earlier call.
		setAllAlarmInfoCriteriaCheckBox(false);
		// Tokens are matched whole against the list, not as substrings, and each criterion accepts
		// either its upper-case or its plain resource text; the box is then always set through the
		// upper-case key.
		if( ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED") ) != -1)
				|| ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.DISABLED") ) != -1) )
		{
			setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED"), true);
		}
		
		if( ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE") ) != -1)
				|| ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.CARDTYPE") ) != -1) )
		{
			setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE"), true);
		}
		
		if( ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH") ) != -1)
				|| ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.WAVELENGTH") ) != -1) )
		{
			setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH"), true);
		}
		
		if( ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC") ) != -1)
				|| ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.FIC") ) != -1) )
		{
			setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC"), true);
		}
		
		if( ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME") ) != -1)
				|| ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.SUBNETNAME") ) != -1) )
		{
			setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME"), true);
		}
		
		if( ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID") ) != -1)
				|| ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.PHYSICALSHELFID") ) != -1) )
		{
			setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID"), true);
		}
		
		if( ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER") ) != -1)
				|| ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.BAYNUMBER") ) != -1) )
		{
			setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER"), true);
		}
		
		if( ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL") ) != -1)
				|| ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.LABEL") ) != -1) )
		{
			setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL"), true);
		}
		
		if( ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI") ) != -1)
				|| ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.CLFI") ) != -1) )
		{
			setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI"), true);
		}
		
		if( ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.NAME") ) != -1)
				|| ( aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.NAME") ) != -1) )
		{
			setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.NAME"), true);
		}
	}
	/**
	 * Accepts either the upper-case or the plain resource text for a criterion; a string matching
	 * neither is ignored without error.
	 */
	void setAlarmInfoCriteriaCheckBox(String box, boolean selected)
	{
		if( box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED")) || box.equals(nib.getStringSafely("InfoScr.ALARMINFO.DISABLED"))  )
		{
			getAlarmInfoCriteria().getDisabledCheckBox().setSelected(selected);
			return;
		}
		else if( box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI")) || box.equals(nib.getStringSafely("InfoScr.ALARMINFO.CLFI")) )
		{
			getAlarmInfoCriteria().getCLFICheckBox().setSelected(selected);
			return;
		}
		else if( box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL")) || box.equals(nib.getStringSafely("InfoScr.ALARMINFO.LABEL")) )
		{
			getAlarmInfoCriteria().getLabelCheckBox().setSelected(selected);
			return;
		}
		else if( box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER")) || box.equals(nib.getStringSafely("InfoScr.ALARMINFO.BAYNUMBER")) )
		{
			getAlarmInfoCriteria().getBayNumberCheckBox().setSelected(selected);
			return;
		}
		else if( box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID")) || box.equals(nib.getStringSafely("InfoScr.ALARMINFO.PHYSICALSHELFID")) )
		{
			getAlarmInfoCriteria().getPhysicalShelfIdCheckBox().setSelected(selected);
			return;
		}
		else if( box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME")) || box.equals(nib.getStringSafely("InfoScr.ALARMINFO.SUBNETNAME")) )
		{
			getAlarmInfoCriteria().getSubnetNameCheckBox().setSelected(selected);
			return;
		}
		else if( box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC")) || box.equals(nib.getStringSafely("InfoScr.ALARMINFO.FIC")) )
		{
			getAlarmInfoCriteria().getFICCheckBox().setSelected(selected);
			return;
		}
		else if( box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH")) || box.equals(nib.getStringSafely("InfoScr.ALARMINFO.WAVELENGTH")) )
		{
			getAlarmInfoCriteria().getWaveLengthCheckBox().setSelected(selected);
			return;
		}
		else if( box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE")) || box.equals(nib.getStringSafely("InfoScr.ALARMINFO.CARDTYPE")) )
		{
			getAlarmInfoCriteria().getCardTypeCheckBox().setSelected(selected);
			return;
		}
		else if( box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.NAME")) || box.equals(nib.getStringSafely("InfoScr.ALARMINFO.NAME")) )
		{
			getAlarmInfoCriteria().getNameCheckBox().setSelected(selected);
			return;
		}
	}
	
	/**
	 * Sets all ten alarm info boxes to the same state, each named by its upper-case resource text.
	 */
	void setAllAlarmInfoCriteriaCheckBox(boolean selected)
	{
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.NAME"), selected);
	}
	
	// The "disabled" box always takes the opposite state of all the others.
	void setAllAlarmInfoCriteriaReverseDisableCheckBox(boolean selected)
	{
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED"), !selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.NAME"), selected);
	}
	/**
	 * Stays null until setAlarmInfoCriteria is first called.
	 */
	private List<String> aiCriteria = null;
	private String paisInsert = "";
	private String psCriteria = "";
}
