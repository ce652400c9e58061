package com.jalnovel.tnui.product.tl1;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * Controller of the challenge/response login: fetches the challenge of the network element,
 * shows it to the user and sends the response the user enters.
 */
public class ChallengeResponseDelegate
{
    private TL1Product owner = null;
    private ChallengeResponseDialog dialog = null;
    private String userID = null;

    /** Resource adapter */
    protected static ResourceBundleAdapter resources =
        new ResourceBundleAdapter("com.jalnovel.tnui.product.tl1.ProductResourceBundle"); //$NON-NLS-1$

    /**
     * Leaves owner null, so start and setChallenge throw NullPointerException; only getLoginNE
     * allows it.
     */
    public ChallengeResponseDelegate()
    {
    }

    public ChallengeResponseDelegate(TL1Product product, String uid)
    {
        owner = product;
        userID = uid;
    }

    /**
     * Creates the dialog and requests the challenge.
     */
    public void start()
    {
        // setChallenge uses the dialog, so it is made before the challenge is requested, over the
        // progress dialog when there is one.
        if (owner.getProgressDialog() != null)
            dialog = new ChallengeResponseDialog(owner.getProgressDialog(), this);
        else dialog = new ChallengeResponseDialog(Context.getFrame(), this);

        new RetrieveChallengeHandler(this, owner).send();
    }

    /**
     * Shows the challenge in the dialog and sends the response entered; a cancel logs out.
     */
    void setChallenge(String challenge)
    {
        dialog.reset();
        dialog.setUserID(userID);
        dialog.setChallenge(challenge);
        dialog.setVisible(true);

        // The result is read as soon as setVisible returns.
        if (dialog.isAccepted())
        {
            String response = dialog.getResponse();
            // An accepted dialog with a null response sends nothing and keeps the session.
            if (response != null)
            {
                new SetResponseHandler(this, owner, response).send();
            }
        }
        else
        {
            // The cancel is sent only when there is a path; the session is dropped either way.
            if (owner.getPath() != null)
            {
                owner.sendCancUser(owner, userID);
            }
            owner.dropSession(false);
        }
    }

    /**
     * Computes the response to a challenge from the shared secret. The response algorithm of the
     * network element is not part of this project, so none is computed: the user enters the
     * response.
     *
     * @return an empty response
     */
    String generateResponse(char[] secret, String challenge, String uid, Object privilegeCode)
    {
        return ""; //$NON-NLS-1$
    }

    void loginSuccessful()
    {
        owner.handleLoginSuccess();
    }

    void handleRetrieveError(String errorCode)
    {
        // PLNA fails the login with the no-challenge text and sends no logout; any other code also
        // logs userID out.
        if ("PLNA".equals(errorCode)) { //$NON-NLS-1$
            owner.loginFailed(resources.getStringSafely("chal.resp.noChallenge")); //$NON-NLS-1$
        }
        else {
            owner.loginFailed(owner.handleError(errorCode));
            owner.getLogoutCommand().send(userID);
        }
    }

    void handleSetError(String errorCode)
    {
        // PLNA here means the response was refused; other codes also log userID out.
        if ("PLNA".equals(errorCode)) { //$NON-NLS-1$
            owner.loginFailed(resources.getStringSafely("chal.resp.badResponse")); //$NON-NLS-1$
        }
        else {
            owner.loginFailed(owner.handleError(errorCode));
            owner.getLogoutCommand().send(userID);
        }
    }

    /**
     * @return The product being logged into
     */
    String getLoginNE()
    {
        return owner != null ? owner.toString() : ""; //$NON-NLS-1$
    }
}
