package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.tnui.widgets.AINSTimeField;
import com.jalnovel.tnui.widgets.TodrHoldBackTimeField;
import com.jalnovel.tnui.widgets.TodrTimeField;
import javax.swing.JTextField;

/**
 * Swing dialog that reads the AINS, TODR and hold-back time widgets and the threshold, pad, LFA
 * time and MAC text fields, and reports whether every one of them has been filled.
 */
public class SystemEditDialog extends JBusyDialog implements InformationAdapter {

    private JTextField todrprddfltTextField;
    private JMarginTextField majordegradethresholdTextField;
    private JMarginTextField minordegradethresholdTextField;
    private JMarginTextField targetPadtextField = null;
    private TodrTimeField todrTimeEditWidget = null;
    private int mitodrMinutes = 0;    
    private TodrHoldBackTimeField todrThbprdimeEditWidget = null;
   
    private int mitodrhbprdMinutes = 0;
    private JTextField lfaRaiseTimeTextField;
    private JTextField lfaClearTimeTextField;
    private AINSTimeField oEditWidget = null;
    private int miMinutes = 0;

    private AINSTimeField oEqptEditWidget = null;
    private int miEqptMinutes = 0;  

  	private void ainsEdit() {
		// Drops the first three characters of the widget's TL1 text and parses the rest as
		// minutes. This throws if that text is shorter than three characters or the rest is not an
		// integer.
		miMinutes = Integer.parseInt(oEditWidget.getTL1Text().substring(3));
	}

	public int getMinutes() {
		return miMinutes;
	}
	
	private void ainsEqptEdit() {
	    miEqptMinutes = Integer.parseInt(oEqptEditWidget.getTL1Text().substring(3));
    }

    public int getEqptMinutes() {
        return miEqptMinutes;
    }
    
    private void ainsTodrEdit() {
		mitodrMinutes = Integer.parseInt(todrTimeEditWidget.getTL1Text().substring(3));
	}

	public int getTodrMinutes() {
		return mitodrMinutes;
	}
    
	  private void ainsTodrhbprdEdit() {
		  // An empty TL1 text leaves the previous minute value untouched, so the getter keeps
		  // returning the last parsed value (0 at first).
		  if(todrThbprdimeEditWidget.getTL1Text().equals("")){return;}
			mitodrhbprdMinutes = Integer.parseInt(todrThbprdimeEditWidget.getTL1Text().substring(3));
		}

		public int getTodrhbprdMinutes() {
			return mitodrhbprdMinutes;
			
		}

    
    /**
     * Returns false only when every field is non-empty and the interval lies between 5 and 300
     * inclusive. Any blank field, or an interval such as 4 or 301, returns true.
     */
    public boolean isAnyFieldEmpty(){
        boolean isEmpty = true;
    	
        String todrTimehh = todrTimeEditWidget.getHours().getText();
        String todrTimemm = todrTimeEditWidget.getMinutes().getText();
        String todrThbprdhh = todrThbprdimeEditWidget.getHours().getText();
        String todrThbprdmm = todrThbprdimeEditWidget.getMinutes().getText();
       
        
    	int period = 0;
    	boolean isValidInterval=false;
        String interval = todrprddfltTextField.getText();
        String padText = targetPadtextField.getText();
        
        String minorDgTrhd = minordegradethresholdTextField.getText();
        String majorDgTrhd = majordegradethresholdTextField.getText();
        String macAddress = getCAFMCASTMACField().getText();
        
        if(!interval.equals(""))
        {	period = Integer.parseInt(interval);
        	if(period>=5 && period<=300)
            	isValidInterval =true;
        }
        
        String 	oAisnTimehh = oEditWidget.getHours().getText();
        String	oAisnTimemm = oEditWidget.getMinutes().getText();
        String oAisnTimeday = oEditWidget.getDays().getText();
        
        String oAinsEqpthh = oEqptEditWidget.getHours().getText();
        String oAinsEqptmm = oEqptEditWidget.getMinutes().getText();
        String oAinsEqptday = oEqptEditWidget.getDays().getText();
        
        String alramRaiseTime = lfaRaiseTimeTextField.getText();
        String alarmClearTime = lfaClearTimeTextField.getText();
        
        // Some fields are tested twice. This is harmless because the result is the same.
        if(!todrTimehh.equals("")&&(!todrTimemm.equals("")) && !todrThbprdhh.equals("") && !todrThbprdmm.equals("")
            	&& !interval.equals("") && isValidInterval
            	&& !oAisnTimehh.equals("")&&(!oAisnTimehh.equals("")) && !oAisnTimemm.equals("") && !oAisnTimeday.equals("")
            	&& !alramRaiseTime.equals("") && (!alramRaiseTime.equals("")) && !alarmClearTime.equals("") && !padText.equals("")
            	&& !oAinsEqpthh.equals("")&&(!oAinsEqptmm.equals("")) && !oAinsEqptday.equals("") && !minorDgTrhd.equals("") && !majorDgTrhd.equals("")
            	&& !macAddress.equals(""))
            { 
        	isEmpty = false;            
            }
        return isEmpty;       
    }   
   
}
