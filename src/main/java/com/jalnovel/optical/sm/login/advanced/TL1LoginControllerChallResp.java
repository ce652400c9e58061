/*
 * Extends the login credentials controller with a challenge-response option: getView shows the
 * checkbox and attaches one listener the first time the panel is built. Ticking the box clears and
 * disables the password field; getLoginData then records challenge-response authentication and
 * sets Blocklogin, and isDataValid no longer asks for a password. setLoginData restores the
 * checkbox from a stored Authentication value, and dispose detaches the listener before the parent
 * cleans up.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.Authentication;
import com.jalnovel.tnui.product.ProductInfo;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Controller for TL1 Login with Challenge-Response Enabled
 */
public class TL1LoginControllerChallResp extends LoginCredentialsController
{
    /**
     * Created lazily by getChallengeResponseListener and cleared in dispose after it is detached
     * from the checkbox.
     */
    protected ItemListener challengeResponseListener;

    @Override
    public void setLoginData(PropertyList loginData)
    {
    	super.setLoginData(loginData);
    	String authName = loginData.getStringProperty("Authentication");
        // When no Authentication property is stored, the checkbox keeps its current state instead
        // of being cleared.
        if (authName != null)
        {
            getView().getChallengeResponseCheckbox().setSelected(
                Authentication.CHALLENGE_RESPONSE.getName().equals(authName));
        }
    }

    @Override
    public PropertyList getLoginData()
    {
        PropertyList loginData = super.getLoginData();

        String authName = null;
        // Authentication is always written, as the challenge-response name when the box is checked
        // and as null otherwise; Blocklogin is set to "true" only in the checked case and is left
        // untouched when the box is unchecked.
        if (isChallengeResponseChecked())
        {
            authName = Authentication.CHALLENGE_RESPONSE.getName();
            loginData.setProperty("Blocklogin", Boolean.toString(true));
        }

        loginData.setProperty("Authentication", authName);

        return loginData;
    }

    /**
     * @see LoginCredentialsController#getView()
     */
    @Override
    public LogInCredentialPanel getView()
    {
        if (super.loginPanel == null)
        {
            // The first call lets the parent build the panel, then shows the hidden checkbox and
            // registers the listener; later calls return the same panel, so the listener is added
            // only once.
            super.loginPanel = super.getView();
            loginPanel.setVisible(loginPanel.getChallengeResponseCheckbox(), true);
            loginPanel.getChallengeResponseCheckbox().addItemListener(getChallengeResponseListener());
        }
        return loginPanel;
    }

    /**
     * @return the listener
     */
    protected ItemListener getChallengeResponseListener()
    {
        if (challengeResponseListener == null)
        {
            challengeResponseListener = new ItemListener()
            {
                @Override
                public void itemStateChanged(ItemEvent e)
                {
                    // Switching either way empties the password, and the field is enabled again
                    // only when the box becomes unchecked.
                    getView().getPasswordTextField().setText("");
                    boolean passwordEnable = e.getStateChange() == ItemEvent.DESELECTED;

                    getView().setEnabled(getView().getPasswordTextField(), passwordEnable);

                    handleChange();
                }
            };
        }
        return challengeResponseListener;
    }

    /**
     * Checks if the Challenge-Reponse option is checked.
     */
    protected boolean isChallengeResponseChecked()
    {
        return getView().getChallengeResponseCheckbox().isSelected();
    }

    @Override
    public void dispose()
    {
        if((loginPanel != null)&&(challengeResponseListener != null))
        {
            loginPanel.getChallengeResponseCheckbox().removeItemListener(challengeResponseListener);
            challengeResponseListener = null;
        }

        super.dispose();
    }

    @Override
    public boolean isDataValid()
    {
        if (!isChallengeResponseChecked())
        {
            return super.isDataValid();
        }

        // With challenge-response on, no password is needed: the TL1 user id must be non-empty,
        // and under public key authentication the SSH user id and the private key file text must
        // be non-empty too; a null file text counts as empty.
        String tl1userId = getView().getTL1UseridTextField().getText();
        if (isPublicKeyAuth())
        {

	        String sshUsrId = getView().getSshUseridTextField().getText();
	        Object pvtKeyFileObj = getView().getPrivateFileDirectoryCombo().getText();
	        String strPvtKeyFile = "";
	        if(pvtKeyFileObj != null)
	        {
	        	strPvtKeyFile = pvtKeyFileObj.toString();
	        }

	        return !"".equals(tl1userId)&&!"".equals(sshUsrId)&&!"".equals(strPvtKeyFile);
        }
        else
        {
        	return !"".equals(tl1userId);
        }
    }

    @Override
    public void setProductInfo(ProductInfo productInfo)
    {
        // Do Nothing
    }

}
