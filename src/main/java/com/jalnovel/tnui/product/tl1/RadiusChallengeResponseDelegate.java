package com.jalnovel.tnui.product.tl1;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.util.ResourceBundleAdapter;

/** 
 * Controller for the login dialog 
 */
public class RadiusChallengeResponseDelegate
{
    
    private TL1Product owner = null;
    private RadiusChallengeResponseDialog dialog = null;
    private String userID = null;
    

    /** Resource adapter */
    protected static ResourceBundleAdapter resources;
    /**
     * Built once for the class; the dialog and panels read their labels through this shared
     * adapter.
     */
    static
    {

        String baseName = "com.jalnovel.tnui.product.tl1.ProductResourceBundle"; //$NON-NLS-1$
        resources = new ResourceBundleAdapter(baseName);
    }
    
    public RadiusChallengeResponseDelegate()
    {
    }
    
    /**
     * The user ID is kept so a cancel or logout can name the session being abandoned.
     */
    public RadiusChallengeResponseDelegate(TL1Product product, String uid) {
        owner = product;
        userID = uid;
    }    
    
    /**
     * Disposes the controller
     */
    public void dispose()
    {
        // The owner is cleared first, so getLoginNE returns an empty string after disposal.
        owner = null;
        if (dialog != null)
        {
            dialog.dispose();
            dialog = null;
        }
    }
    
    /**
     * Creates the dialog and requests the challenge.
     */
    public void start()
    {
        // The dialog is parented to the progress dialog when one exists, so it stacks above it;
        // otherwise the main frame is used.
        if (owner.getProgressDialog() != null)
			dialog = new RadiusChallengeResponseDialog(owner
					.getProgressDialog(), this);
		else dialog = new RadiusChallengeResponseDialog(Context.getFrame(), this);

		// Request the challenge
		RetrieveRadiusChallengeHandler cmd = new RetrieveRadiusChallengeHandler(this, owner);
		// The dialog is created before the request, because setChallenge uses it when the
		// challenge arrives. A null owner fails at this method's first line.
		cmd.send(); 
    }


    /**
     * Shows the challenge in the dialog and sends the entered response
     */
    void setChallenge(String challenge)
    {
		// The dialog is modal, so setVisible(true) blocks until OK or Cancel; the reset clears any
		// earlier response and disables OK.
		dialog.reset();
		dialog.setChallenge(challenge);
		dialog.setVisible(true);

		// The check follows calls already made on the dialog, so it only matters if dispose ran
		// while the modal dialog was open.
		if (dialog != null)
		{
			if (dialog.isAccepted())
			{
				String response = dialog.getRadiusChallengeResponsePanels()
						.getResponse();

				if (response != null)
				{
					// Send the response
					SetRadiusResponseHandler cmd = new SetRadiusResponseHandler(
							this, owner, response);
					cmd.send();
				}
			}
			// User canceled out, disconnect
			else
			{
			    // Send CANC
		        if (owner.getPath() != null)
		        {
		        	// The cancel command is sent only while a path exists; the session is dropped
		        	// either way.
		        	owner.sendCancUser(owner, userID);
		        }

			    // Disconnect anyway
			    owner.dropSession(false);
			}
		}
		

    }

    /**
     * Completes the login
     */
    void loginSuccessful()
    {
        owner.handleLoginSuccess();
    }

    /**
     * If an error is received when trying to retrieve the password
     * challenge, notify the user.
     * 
     * @param errorCode the error code received from TLGW
     */
    void handleRetrieveError(String errorCode)
    {
    	// PLNA here means the challenge could not be fetched; it gets its own message and no
    	// logout is sent.
    	if ("PLNA".equals(errorCode)) { //$NON-NLS-1$
            owner.loginFailed(resources.getStringSafely("chal.resp.noChallenge")); //$NON-NLS-1$
		}
		else {
            // Other codes use the product's generic error text, then the user is logged out.
            String productMsg = owner.handleError(errorCode);
            owner.loginFailed(productMsg); 
            owner.getLogoutCommand().send(userID);
		}
    }
    
	void handleSetError(String errorCode) {
		// PLNA on the set step means the entered response did not match the challenge.
		if ("PLNA".equals(errorCode)) { //$NON-NLS-1$
            owner.loginFailed(resources.getStringSafely("chal.resp.badResponse")); //$NON-NLS-1$
		}
		else {
            String productMsg = owner.handleError(errorCode);
            owner.loginFailed(productMsg); 
            owner.getLogoutCommand().send(userID);
		}
	}

    /**
     * @return The product being logged into
     */
    String getLoginNE()
    {
    	if (owner != null) return owner.toString();
    	
    	return ""; //$NON-NLS-1$
    }
    
}
