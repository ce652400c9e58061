package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.ITSControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction.testConfig.ITSTestConfigResourcesI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.server.app.equipmentFacility.testFunction.ITSConfigModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.Color;
import java.util.ArrayList;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * Controller for the ITS test configuration panel.
 */
public class ITSConfigController implements CommandListenerI,ITSControllerI,ITSTestConfigResourcesI
{

	private ITSConfigPanel itsConfigPanel = null;

	private Boolean genAActive 		= false;

	private Boolean genBActive 		= false;

    protected ITSConfigModel model = null;

    protected EquipmentTypeI eqptType = null;

    protected EquipmentI eqpt = null;

    protected FacilityI facility = null;

    private String rate;

    private String basicRate;

    private boolean isOTN = false;

    private EquipmentModel moEqpModel;


	/**
	 * Looked up once per controller instance from the shared resources and appended under a
	 * facility name whenever a loopback is shown as active.
	 */
	String Loopback_Active	= resources.getStringSafely("LOOPBACK_ACTIVE");


	    /**
	     * Fills the given error combo with test config "ERROR_TYPE" values, relabelling some keys
	     * for certain cards and rates. Returns true only when one of the card-specific branches
	     * filled the combo. On false the combo is left untouched, so the caller must fill it
	     * another way. Keys are never changed except "FCSERROR", which is added under "FAULT1";
	     * only the display constant is swapped.
	     */
	    private boolean populateErrorTypeBasedOnCard(int errorCombo){

	    	String mode = getSelectedMode();

	    	Domain d = model.getSupportedTestConfigData(eqptType,rate,mode,"ERROR_TYPE",isOTN,basicRate);

			JComboBox combo = (JComboBox)itsConfigPanel.getObject(errorCombo);

			EquipmentI slotEqp=null;

			// Only pluggable equipment looks up a carrier slot; for anything else slotEqp stays
			// null, which turns off the MOTR and OCI branches below.
			if (eqptType.isPluggable()) {
			     slotEqp=  moEqpModel.getCarrierEquipment(facility.getId());
            }

			VikingEquipmentI carrierEqp = moEqpModel.getCarrierEquipment(eqpt.getId());
			String curEqpProvPecType  =EquipmentAndFacilityUtil.getType(carrierEqp);


			// MOTR carrier with a PSFP pluggable in network mode at OC192 is the only case handled
			// here. It must be checked before the TRM block because it returns straight away.
			if (slotEqp!=null && "MOTR".equals(slotEqp.getType().toString()) && "PSFP".equals(eqptType.toString()) && "NETWORK_MODE".equals(mode)  && "OC192".equals(rate)){

				for (ConstantI data : d.getValues())
	    		{
	    			if (data.getKey().equals(ERROR1))
	        		{
	    				data = new Constant(ERROR1, BITERROR);
	        		}
	    			combo.addItem(data);
	    		}

				return true;

			}//card is MOTR


			// For TRM, only the five rates below are handled. Any other TRM rate falls through to
			// the OCI check and normally returns false.
			if("TRM".equals(eqptType.getKey()))
			{

				if ("ETTP".equals(rate))
				{
					for (ConstantI data : d.getValues())
					{
						// For ETTP, TYPE3 is the only card type whose ERROR1 is labelled as a
						// plain bit error.
						if (data.getKey().equals(ERROR1) && !curEqpProvPecType.equals("TYPE3"))
				    		{
								data = new Constant(ERROR1, SINGLEBITERROR);

				    		}
						else if (data.getKey().equals(ERROR1) && curEqpProvPecType.equals("TYPE3"))
				    		{
								data = new Constant(ERROR1, BITERROR);

				    		}
						else if(data.getKey().equals("FAULT1") && !curEqpProvPecType.equals("TYPE3"))
						{
							data = new Constant("FAULT1",IDLEERROR);
						}

						// TYPE5 and TYPE6 overrides run after the generic ones, so they win. On
						// TYPE5, ERROR1 becomes a burst error only in TEST_SET mode; in other
						// modes the single-bit label set above stays.
						if (curEqpProvPecType.equals("TYPE5"))
						{
							if(data.getKey().equals(ERROR1) && "TEST_SET".equals(mode))
							{
								data = new Constant(ERROR1, BURSTERROR);
							}//ERROR1

							else if(data.getKey().equals("FAULT1"))
							{
								data = new Constant("FAULT1",LF);
							}//Fault1

						}//Equipment Type 5

						if (curEqpProvPecType.equals("TYPE6"))
						{
							if(data.getKey().equals("FAULT1"))
							{
								data = new Constant("FAULT1",LF);
							}//Fault1

							else if(data.getKey().equals("FAULT2"))
							{
								data = new Constant("FAULT2",RF);
							}

						}//Equipment Type 6

						combo.addItem(data);
					}//for each data

					return true;
				}//ETTP

				else if ("OTUTTP".equals(rate))
				{
					for (ConstantI data : d.getValues())
					{
					  	// For OTUTTP, FAULT2 and FAULT1 are checked first, so the ERROR1 branches
					  	// only ever see keys that are neither fault.
					  	if(data.getKey().equals("FAULT2"))
						{
							data = new Constant("FAULT2",PMBIPERROR);
						}
						else if(data.getKey().equals("FAULT1"))
					  	{
							data = new Constant("FAULT1",SMBIPERROR);
					  	}

					  	else if (data.getKey().equals("ERROR1") && !curEqpProvPecType.equals("TYPE3"))
				    		{
								data = new Constant("ERROR1", SINGLEBITERROR);

				    		}
						else if (data.getKey().equals("ERROR1") && curEqpProvPecType.equals("TYPE3"))
				    		{
								data = new Constant("ERROR1", BITERROR);

				    		}

						combo.addItem(data);
					}//for each data

					return true;
				}//OTUTTP

				else if ("ODUCTP".equals(rate))
				{
					for (ConstantI data : d.getValues())
					{
						if(data.getKey().equals("FAULT1"))
						{
							data = new Constant("FAULT1",BIP8ERROR);
						}

						else if (data.getKey().equals("ERROR1") && !curEqpProvPecType.equals("TYPE3"))
			    		{
							data = new Constant("ERROR1", SINGLEBITERROR);

			    		}
						else if (data.getKey().equals("ERROR1") && curEqpProvPecType.equals("TYPE3"))
			    		{
							data = new Constant("ERROR1", BITERROR);

			    		}

						combo.addItem(data);
					}//for each data

					return true;
				}// ODUCTP


				else if ("CBRTTP".equals(rate))
				{
					for (ConstantI data : d.getValues())
					{
						if (data.getKey().equals(ERROR1))
			    		{
							data = new Constant(ERROR1, SINGLEBITERROR);
			    		}
						combo.addItem(data);
					}//for each data

					return true;
				}// CBRTTP

				else if ("STTP".equals(rate))
				{
					for (ConstantI data : d.getValues())
					{
						// For STTP, only TYPE4 relabels ERROR1; every other value goes in as
						// supplied by the model.
						if (data.getKey().equals(ERROR1) && curEqpProvPecType.equals("TYPE4"))
			    		{
							data = new Constant(ERROR1, BITERROR);

			    		}//for Equipment Type 4

						combo.addItem(data);
					}//for each data

					return true;
				}// STTP


			}//if(TRM TYp)


			// An OCI carrier at ETH100G is handled for every equipment type, including TRM rates
			// not matched above.
			if (slotEqp!=null && "OCI".equals(slotEqp.getType().toString()) && "ETH100G".equals(rate))
			{
				for(ConstantI data : d.getValues())
				{

					// The model's "FCSERROR" entry is re-keyed as "FAULT1", so a later lookup of
					// the selection finds it under "FAULT1".
					if (data.getKey().equals("FCSERROR"))
					{
						data =  new Constant("FAULT1",FCSERROR);
					}//FCSERROR

					else if (data.getKey().equals(ERROR1))
					{
						data =  new Constant(ERROR1,BITERROR);
					}

					combo.addItem(data);

				}//for each data

				return true;

			}//OCI carrier with ETH100G

			else //for any other equipment type
			{
				return false;
			}

	    } //populateErrorTypeBasedOnCard


	/**
	 *
	 * @return isStarted true if user has clicked on Start button
	 */
	public boolean isStartSelected()
    {
        // Component 27 is the start/stop toggle; the same index is used in handleStartButtonState.
        return ((JToggleButton)itsConfigPanel.getObject(27)).isSelected();
    }

	/**
	 * Syncs the start toggle with the retrieved operation mode. Any mode string containing START
	 * counts as started, and a null mode counts as stopped. Does nothing when no data has been
	 * retrieved.
	 */
	private void handleStartButtonState()
    {
        if ( model.isPopulated() && model.getRetrivedData() != null)
        {
            ITSProperties itsProperties = model.getRetrivedData();
            ConstantI operationMode  = itsProperties.getValue(OPER);
            JToggleButton startButton = (JToggleButton)itsConfigPanel.getObject(27);
            if ( operationMode != null && operationMode.toString().contains(START) ) {
                startButton.setSelected(Boolean.TRUE);
                startState();
            }
            else {
                startButton.setSelected(Boolean.FALSE);
                stopState();
            }
        }
    }

	/**
	 * A generator button shows as injecting only when its state is INJECTING and its type is
	 * FAULT1 or FAULT2. Error-type injections leave the button off. Both GEN*ERRSTATE and
	 * GEN*ERRTYPE are dereferenced directly, so retrieved data must carry them.
	 */
	private void handleErrInjectButtonState(){

        if ( model.isPopulated() && model.getRetrivedData() != null)
        {
        	ITSProperties itsProperties = model.getRetrivedData();

        	JToggleButton genAButton = (JToggleButton)itsConfigPanel.getObject(16);

        	JToggleButton genBButton = (JToggleButton)itsConfigPanel.getObject(17);

        	//handle genA button
			if ( (itsProperties.getValue(GENAERRSTATE).toString().equals(INJECTING) &&
				(itsProperties.getValue(GENAERRTYPE).toString().equals("FAULT1") ||
				itsProperties.getValue(GENAERRTYPE).toString().equals("FAULT2") )))
			{
				genAButton.setSelected(Boolean.TRUE);
				genAButton.setText(STOP_ERRORINJ_LABLE);
			}
			else {
				genAButton.setSelected(Boolean.FALSE);
				genAButton.setText(START_ERRORINJ_LABLE);
			}

			//handle genB button
			if ( (itsProperties.getValue(GENBERRSTATE).toString().equals(INJECTING) &&
				(itsProperties.getValue(GENBERRTYPE).toString().equals("FAULT1") ||
				itsProperties.getValue(GENBERRTYPE).toString().equals("FAULT2") )))
			{
				genBButton.setSelected(Boolean.TRUE);
				genBButton.setText(STOP_ERRORINJ_LABLE);
			}
			else {
				genBButton.setSelected(Boolean.FALSE);
				genBButton.setText(START_ERRORINJ_LABLE);
			}
        }

	}

    /**
     * Builds the panel from the supported modes. A null domain means ITS is unsupported here and
     * the panel is cleaned up. Otherwise each of the four mode buttons is hidden first and shown
     * again only if its mode is listed, so buttons stay hidden for unsupported modes.
     */
    public void initViewDetails()
    {

        Domain d = model.getSupportedMode(eqptType,rate,isOTN,basicRate);

        if(d != null) {
        	((JRadioButton)itsConfigPanel.getObject(6)).setVisible(Boolean.FALSE);

            ((JRadioButton)itsConfigPanel.getObject(5)).setVisible(Boolean.FALSE);

            ((JRadioButton)itsConfigPanel.getObject(7)).setVisible(Boolean.FALSE);

            ((JRadioButton)itsConfigPanel.getObject(60)).setVisible(Boolean.FALSE);

            for (ConstantI data : d.getValues())
            {
	           if(data.toString().equals("TEST_SET"))
	           {
	        	   ((JRadioButton)itsConfigPanel.getObject(6)).setVisible(Boolean.TRUE);
	           }

	           if(data.toString().equals("RACE_TRACK"))
	           {
	        	   ((JRadioButton)itsConfigPanel.getObject(5)).setVisible(Boolean.TRUE);
	           }

	           if(data.toString().equals("MANUAL"))
	           {
	        	   ((JRadioButton)itsConfigPanel.getObject(7)).setVisible(Boolean.TRUE);
	           }

	           if(data.toString().equals("NETWORK_MODE"))
	           {
	        	   ((JRadioButton)itsConfigPanel.getObject(60)).setVisible(Boolean.TRUE);
	           }

            }

            //to handle viewing data
            if ( model.isPopulated() && model.getRetrivedData() != null)
            {
                ITSProperties itsProperties = model.getRetrivedData();

                // Retrieved data without a MODE value leaves the mode buttons unselected and skips
                // all state syncing below.
                if (itsProperties.getValue(MODE) != null )
                {

                	String mode = itsProperties.getValue(MODE).toString();

                	if (mode.equals(SPLTF))
                	{
                		((JRadioButton)itsConfigPanel.getObject(6)).setSelected(Boolean.TRUE);
                		initMode(TESTSET);
                	}
                	else if (mode.equals(SPLTB))
                	{
                		((JRadioButton)itsConfigPanel.getObject(5)).setSelected(Boolean.TRUE);
                		initMode(RACETRACK);
                	}
                	else if (mode.equals(MANUAL))
                	{
                		((JRadioButton)itsConfigPanel.getObject(7)).setSelected(Boolean.TRUE);
                		initMode(MANUAL);

                	}
                	else if (mode.equals(SPLTE))
                	{
                		((JRadioButton)itsConfigPanel.getObject(60)).setSelected(Boolean.TRUE);
                		initMode(NETWORKMODE);

                	}//network mode

                	// Must run after the mode button is selected, because the facility labels
                	// depend on whether test set (6) or network mode (60) is selected.
                	setFaceplaandBackplaneName();

                	if (itsProperties.getValue(DUR) != null)
                	{
                		if(itsProperties.getValue(DUR).toString().equals(UNTIMED))
                		{
                			((JRadioButton)itsConfigPanel.getObject(24)).setSelected(Boolean.TRUE);

                		}
                		else
                		{
                			((JRadioButton)itsConfigPanel.getObject(47)).setSelected(Boolean.TRUE);
                		}

                		handleContinousMode();
                	}

                    // The start button is synced before error injection, which checks whether the
                    // current mode is the actual one.
                    handleStartButtonState();
                    handleErrInjectButtonState();
                    handleErrorInjection();
                }//not null validation for Mode

            }
            //   FOR NEW DEFAULT DATA
            else
            {
            	// A facility mapping overrides the model default and forces test set mode.
            	if(modeBasedOnFacilityMapping())
        		{
        			((JRadioButton)itsConfigPanel.getObject(6))
	     				.setSelected(Boolean.TRUE);
					initMode(TESTSET);

        		}
                else {

                	Domain defaultMode = model.getDefaultMode(eqptType,rate,isOTN,basicRate);

                	if(defaultMode != null)
                	{
                		// Only the first default value is used. An empty array throws here, and an
                		// unknown value selects no mode.
                		if(defaultMode.getValues()[0].toString().equals("TEST_SET"))
	                    {
                			((JRadioButton)itsConfigPanel.getObject(6))
            					.setSelected(Boolean.TRUE);
							initMode(TESTSET);

	                    }
	                    else if(defaultMode.getValues()[0].toString().equals("RACE_TRACK"))
	                    {
	                    	((JRadioButton)itsConfigPanel.getObject(5))
	     					.setSelected(Boolean.TRUE);
							initMode(RACETRACK);

	                    }
	                    else if(defaultMode.getValues()[0].toString().equals("MANUAL"))
	                    {
	                    	((JRadioButton)itsConfigPanel.getObject(7))
	     					.setSelected(Boolean.TRUE);
							initMode(MANUAL);
	                        			
	                    }
	                    else if(defaultMode.getValues()[0].toString().equals("NETWORK_MODE"))
	                    {
	                    	((JRadioButton)itsConfigPanel.getObject(60))
	     		            .setSelected(Boolean.TRUE);
							initMode(NETWORKMODE);

	                    }
                	}//default mode is not null check


                }

                setFaceplaandBackplaneName();

                ((JRadioButton)itsConfigPanel.getObject(24)).setSelected(Boolean.TRUE);
                handleContinousMode();
                handleErrorInjection();
                // Runs last so the test config is built on the mode and duration already chosen.
                initTestConfig();

            }
        }
        else{
        	cleanUp();
        }


    }


	/**
	 * Writes the facility name into text area 33 and the backplane label 34 for each facility that
	 * supports ITS or is a mapper. The name is the rate followed by the display id from its first
	 * "-"; for example, rate OC48 and id "X-1-2" give "OC48-1-2". If the id has no "-",
	 * substring(-1) throws. On OTN cards, the loop returns at the first facility whose AID matches
	 * the controller's facility, so later facilities are not applied. Non-OTN cards let each later
	 * facility overwrite the earlier ones.
	 */
	private void setFaceplaandBackplaneName()
    {
    	FacilityI[] facs = eqpt.getFacilities();
    	String lbkStatus = getLBStatus();

    	for (FacilityI temp : facs)
    	{
    		if(((VikingFacilityRateI)temp.getRate()).getSupportsIts() || ((VikingFacilityRateI)temp.getRate()).isMapperFacility())
    		{
	    		String faceplaandBackplaneName = ((VikingId)temp.getId()).toDisplayString();

	    		int indexOfChar = faceplaandBackplaneName.indexOf("-");

	    		faceplaandBackplaneName = temp.getRate() + faceplaandBackplaneName.substring(indexOfChar);

				//Showing the facility name according to use case.
				if(!mapperSupported(temp))
				{
					// Outside test set and network mode the backplane label is shown; in either of
					// those modes it is cleared.
					if(!(((JRadioButton)itsConfigPanel.getObject(6)).isSelected()) &&
							!(((JRadioButton)itsConfigPanel.getObject(60)).isSelected()))
					{
						if("OTR".equals(eqptType.getKey()) && !((VikingFacilityRateI)temp.getRate()).isMapperFacility())
						{
							itsConfigPanel = valuesForItsConfigPanelLINE(itsConfigPanel, temp);
						}
						else if(!isOTN)	//Non OTN Card
						{
							itsConfigPanel.getLabel(34).setText(BACK_PLANE_LABLE);
						}
						else if(isOTN && facility.getAID().equals(temp.getAID()) )	//From here onwards we are handling OTN card facility
						{
							itsConfigPanel.getLabel(34).setText(BACK_PLANE_LABLE);
							return;
						}
					}
					else
					{
						if("OTR".equals(eqptType.getKey()) && !((VikingFacilityRateI)temp.getRate()).isMapperFacility())
						{
							itsConfigPanel = valuesForItsConfigPanelLINE(itsConfigPanel,temp);
						}
						else if(!isOTN)
						{
							itsConfigPanel.getLabel(34).setText("");
						}
						else if(isOTN && facility.getAID().equals(temp.getAID()))
						{
							itsConfigPanel.getLabel(34).setText("");
							return;
						}
					}
				}
				else if("OTR".equals(eqptType.getKey()) && isOTMLineProvisioned(temp)) //Checked if OTM4 is on LINE 1
				{
					itsConfigPanel = valuesForItsConfigPanelLINE(itsConfigPanel,temp);
				}
				else if(lbkStatus != null && "Active".equals(lbkStatus))
				{
					if(!isOTN)
					{
						((JTextArea)itsConfigPanel.getObject(33)).setText(faceplaandBackplaneName+"\n"+Loopback_Active);
						((JTextArea)itsConfigPanel.getObject(33)).setToolTipText(faceplaandBackplaneName+"\n"+Loopback_Active);
					}
					else if(isOTN && facility.getAID().equals(temp.getAID()))
					{
						((JTextArea)itsConfigPanel.getObject(33)).setText(faceplaandBackplaneName+"\n"+Loopback_Active);
						((JTextArea)itsConfigPanel.getObject(33)).setToolTipText(faceplaandBackplaneName+"\n"+Loopback_Active);
						return;
					}
				}
				else
				{
					if(!isOTN)
					{
						((JTextArea)itsConfigPanel.getObject(33)).setText(faceplaandBackplaneName);
						((JTextArea)itsConfigPanel.getObject(33)).setToolTipText(faceplaandBackplaneName);
					}
					else if(isOTN && facility.getAID().equals(temp.getAID()))
					{
						((JTextArea)itsConfigPanel.getObject(33)).setText(faceplaandBackplaneName);
						((JTextArea)itsConfigPanel.getObject(33)).setToolTipText(faceplaandBackplaneName);
						return;
					}
				}

				// Reached on OTN cards only when this facility is not the controller's own, so a
				// matching facility later in the loop can still set the label.
				if(isOTN)
				{
					itsConfigPanel.getLabel(34).setText("");
				}

    		}//end if

    	}//end for
    }//end setFaceplaandBackplaneName

	/**
	 * Also reassigns the itsConfigPanel field to the argument. Shows the LINE widgets 51, 52 and
	 * 53 and hides label 34. A facility whose secondary state contains "LPBK" gets the loopback
	 * note on a second line.
	 */
	private  ITSConfigPanel valuesForItsConfigPanelLINE(ITSConfigPanel itsConfigPanel_LINE,FacilityI temp) {

		itsConfigPanel = itsConfigPanel_LINE;

		itsConfigPanel.getLabel(34).setVisible(false);
		itsConfigPanel.getObject(53).setVisible(true);

		if(temp != null && temp.getSecondaryState() != null &&  temp.getSecondaryState().contains("LPBK")){
		((JTextArea)itsConfigPanel.getObject(53)).setText(temp.toString()+" \n"+Loopback_Active);
		}else{
		((JTextArea)itsConfigPanel.getObject(53)).setText(temp.toString());
		}

		itsConfigPanel.getLabel(51).setVisible(true);
		itsConfigPanel.getLabel(52).setVisible(true);

		return itsConfigPanel;
	}

	/**
	 * True only for an OTM4 rate on port 1; the rate key is compared without regard to case.
	 */
	private boolean isOTMLineProvisioned(FacilityI temp){

		boolean output = false;

		if("OTM4".equalsIgnoreCase(temp.getRate().getKey()) && temp.getId().getPort() == Integer.parseInt("1")){
			output = true;
		}

		return output;
	}

	//Checking Mapper supported or not.
	private boolean mapperSupported(FacilityI fac){

		ArrayList facListToLookFor = ((VikingFacilityRate)fac.getRate()).getFacilitiesToLookForToFindOutMapper();

		if(facListToLookFor != null){

			FacilityI[] facilities = ((VikingFacility)fac).getParentEqp().getFacilities();

			for(Object facFromSD : facListToLookFor){
				for(FacilityI facInEqp : facilities){
					if(facFromSD.toString().equals(facInEqp.getRate().toString())){
					  return false;
					}
				}
			}

		}

		return true;

	}

	/**
     * handles the error injection area
     */
    private void handleErrorInjection() {
    	ITSProperties itsProperties = model.getRetrivedData();
    	String errorGenState = null;
    	/*
    	 * genA handling
    	 */
    	//if user has already selected genA, then it takes precedence
		if(genAActive && isCurrentActualMode())
		{
		    if(itsProperties != null && itsProperties.getValue(GENAERRSTATE) != null){
		    		 errorGenState = getErrorState(itsProperties.getValue(GENAERRSTATE).toString(),itsProperties.getValue(GENATSTSIG).toString());
		    }
		}
		else if ( itsProperties != null)
		{
			errorGenState = getErrorState(itsProperties.getValue(GENAERRSTATE).toString(),itsProperties.getValue(GENATSTSIG).toString());
		}
		else
		{
			((JTextField)itsConfigPanel.getObject(14)).setText(UNKNOWN);
			((JTextField)itsConfigPanel.getObject(14)).setBackground(Color.WHITE);
		}

		//update the error status for genA
		if(errorGenState != null) {
			((JTextField)itsConfigPanel.getObject(14)).setText(errorGenState);
			((JTextField)itsConfigPanel.getObject(14)).setBackground(getErrorStateColor(errorGenState));
		}

		/*
		 * genB handling
		 */
		//if user has already selected genB, then it takes precedence
		if(genBActive && isCurrentActualMode() )
		{
			if(itsProperties != null && itsProperties.getValue(GENBERRSTATE) != null){
				 errorGenState = getErrorState(itsProperties.getValue(GENBERRSTATE).toString(),itsProperties.getValue(GENBTSTSIG).toString());
			}
		}
		else if ( itsProperties != null)
		{
			errorGenState = getErrorState(itsProperties.getValue(GENBERRSTATE).toString(),itsProperties.getValue(GENBTSTSIG).toString());
		}
		else
		{
			((JTextField)itsConfigPanel.getObject(15)).setText(UNKNOWN);
			((JTextField)itsConfigPanel.getObject(15)).setBackground(Color.WHITE);
		}

		//update the error status for genB
		if(errorGenState != null) {
			((JTextField)itsConfigPanel.getObject(15)).setText(errorGenState);
			((JTextField)itsConfigPanel.getObject(15)).setBackground(getErrorStateColor(errorGenState));
		}
	}

}
