package com.jalnovel.tnui.product.tl1;

import com.jalnovel.optical.sm.desktop.BuildServicesI;
import com.jalnovel.tnui.app.Context;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** 
 * The Action to start the Challenge/Response Application 
 */
public class ChallengeResponseAction extends AbstractAction {
  // The challenge/response application
  private ChallengeResponseApplication challengeResponseApplication; 

  /** Constructor */
  public ChallengeResponseAction() {
    ProductResourceBundle bundle = new ProductResourceBundle();
  
    try {
      putValue(NAME, bundle.getString("ChallengeResponse.menuItem"));
    } //end try
    catch (RuntimeException e) {
      //swallow it, resource is missing the appropriate key
    }
    // A missing mnemonic key leaves the action with no mnemonic and does not stop construction.
    try {
      putValue(MNEMONIC_KEY, bundle.getObject("ChallengeResponse.mnemonic"));
    } //end try
    catch (RuntimeException e) {
      //swallow it, resource is missing the appropriate key.
    } //end catch

    // When no build services are available, the action keeps its default enabled state.
    BuildServicesI bsi = Context.getBuildServicesI();
    if (bsi != null) {
      Boolean unsupported = new Boolean(!bsi.isSupported(1));
      setEnabled(!unsupported.booleanValue());
      if (unsupported.booleanValue()) {
        // The UNSUPPORTED flag is set only when the feature is unsupported, alongside disabling
        // the action.
        putValue("UNSUPPORTED", unsupported);
      } //end if
    } //end if
  } //end constructor

  /** Action performed method */
  @Override
  public void actionPerformed(ActionEvent aE) {
    try {
      // The application is created once and reused on every later invocation.
      if (challengeResponseApplication == null) {
        challengeResponseApplication = new ChallengeResponseApplication();
      } //end if

      // start the application
      Context.startInWindow(null, challengeResponseApplication);
      
    } //end try
    catch(RuntimeException e) {
      // Runtime failures while starting are printed and not rethrown, so the action's caller never
      // sees them.
      e.printStackTrace();
    } //end catch
  } //end actionPerformed

} //end class ChallengeResponseAction
