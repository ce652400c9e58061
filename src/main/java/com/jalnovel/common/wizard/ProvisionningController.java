package com.jalnovel.common.wizard;

import java.awt.Component;

/**
 * Class representing the use case of provisioning the LL-SDCC
 * for use with the MSP
 */
public class ProvisionningController extends WFWStep
implements WFWResource
{
	private String defaultInfoText = bundle.getStringSafely(
		"PROV_STEP.INFO_TEXT");

	private ProvisionningView view;

	public ProvisionningController(WFWTask theTask, WizardFramework theWizard)
	{
		super(
			bundle.getStringSafely("PROV_STEP.STEP_NAME"),
			bundle.getStringSafely("PROV_STEP.STEP_NAME"), theTask, theWizard);
		setInfoText(defaultInfoText);
		setState(WFWStates.TODO);
		setViewable(false);
	}
	
	@Override
	public void handleApplyButtonClick()
	{
		System.err.println("The Apply buttton was clicked in the Provisioning panel.");
	}
	
	@Override
	public Component getStepPanel()
	{
		// Built on the first call and reused afterwards, so every caller gets the same panel.
		if (view == null)
			view = new ProvisionningView();
		return view;
	}
}
