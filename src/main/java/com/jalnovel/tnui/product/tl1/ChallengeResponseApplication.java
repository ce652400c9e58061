/*
 * Hosts the challenge/response calculator panel as an application. The panel is created lazily on
 * first request, with this object passed as the delegate whose generateResponse the panel calls.
 * Both stop and disconnect clean up and drop the panel, so the next getView or start builds a
 * fresh one.
 */
package com.jalnovel.tnui.product.tl1;

import com.jalnovel.tnui.product.Application;

import java.awt.Component;

/**
 * Application hosting the challenge/response calculator.
 */
public class ChallengeResponseApplication extends ChallengeResponseDelegate implements Application
{		  
	private ChallengeResponseCalcDialog view;
	
	//-----------------------------------------------------------------------
	// Methods required by implemented interfaces
	//-----------------------------------------------------------------------
	
	public Component getView()
	{		
		if (view == null)
		{
			view = new ChallengeResponseCalcDialog(this);
		}
		
		return view;
	}

	public void stop() 
	{
		if (view != null)
		{
			view.cleanUp();
			view = null;
		}
    }
	
	public void disconnect() 
	{
		if (view != null)
		{
			view.cleanUp();
			view = null;
		}	
    }
	
	public String getTitle()
	{
		return resources.getStringSafely("chal.resp.calc.title");
	}
	
	public void start() 
	{
		if (view == null) 
		{
			getView();
		}
		
		 // The view is non-null here because getView above fills it. This clears any entries left
		 // from earlier use.
		 view.setUpBlankCalculator();
	}
	
}
