/*
 * Carries the outcome of one LoginFactory run: the gateway and logger used, whether login
 * succeeded, the product to return, and error title and text. Only LoginFactory writes the fields;
 * unset fields stay null or false.
 */
package com.jalnovel.tnui.login;

import com.jalnovel.tnui.comms.terminal.gui.CommLogTerminal;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.product.ProductI;

public class LoginProduct 
{
	protected boolean loginSuccessful; 
  protected ProductI returnProduct;
  protected GatewayI gateway;
  protected CommLogTerminal logger;
  protected String errorTitle;
  protected String errorText;

  /**
   * The protected constructor limits creation to this package and to subclasses.
   */
  protected LoginProduct() {
  }
  
  public GatewayI getGateway() { 
  	return gateway; 
  }
  public CommLogTerminal getLogger() { 
  	return logger; 
  }
  public String getErrorText() { 
  	return errorText; 
  }
  public String getErrorTitle() { 
  	return errorTitle;
  }
  public boolean isLoginSuccessful() { 
  	return loginSuccessful; 
  } 
  public ProductI getReturnProduct() { 
  	return returnProduct; 
  }
}
