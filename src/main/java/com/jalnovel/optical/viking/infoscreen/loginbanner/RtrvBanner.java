package com.jalnovel.optical.viking.infoscreen.loginbanner;

import com.jalnovel.optical.metro.genericapps.slg.view.ErrorDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 *
 * RtrvBanner is a subclass of LoginBannerCommands for handling the
 * RTRV-BANNER TL1.
 *
 */
public class RtrvBanner extends LoginBannerCommands
							  implements LoginBannerResourceAdapter
{

	protected String formatType = null;
    protected String bannerType = null;
    /**
     * Buffers line number to text across parse() calls until the response is complete. It holds at
     * most MAX_LINES entries, keyed 1..MAX_LINES.
     */
    private HashMap tempContainer =
        new HashMap(LoginBannerModel.MAX_LINES + 1);
    private String id =
        resources.getStringSafely("RTRV_BANNER");

    public RtrvBanner(Session mySession,LoginBannerModel lbModel,String loginBannerType)
    {
        super("RTRV-BANNER",mySession,lbModel);
        bannerType = loginBannerType;

        // Initialize banner type from the user's choice and
        // set the banner type to the TL-1 command.
        String tl1BannerType = null;

        // Depending upon the Human readable value of the the loginBannerType
        // set the equivalent tl1 equivalent to tl1BannerType
        if(resources.getStringSafely("CURRENT").equals(loginBannerType))
        	tl1BannerType = resources.getStringSafely("CURRENT_TL1");
        else if(resources.getStringSafely("FIXED").equals(loginBannerType))
        	tl1BannerType = resources.getStringSafely("FIXED_TL1");
        else if(resources.getStringSafely("DEFAULT").equals(loginBannerType))
        	tl1BannerType = resources.getStringSafely("DEFAULT_TL1");

        if (null != tl1BannerType)
            setParameter(6 , "BANNERTYPE", tl1BannerType);

    }


    @Override
	public void fireError(String error)
    {
        // A privilege error gets its own dialog; everything else goes to the superclass
        if(error.equalsIgnoreCase("PIUC"))
        {
            final String message = "Privilege Illegal User Code\nThe user does" +
            " not have privilege for the request.";
            Runnable showPIUCError = new Runnable(){
                @Override
				public void run()
                {
                    ErrorDialog errorPIUCDialog = new ErrorDialog(
                            Context.getFrame(),
                            "Login Banner Error",
                            message);

                    errorPIUCDialog.setAlwaysOnTop(true);
                    errorPIUCDialog.show();
                    errorPIUCDialog = null;
                }
            };

            // The dialog must be built on the Swing event thread, so it runs directly only when
            // already on that thread.
            if (SwingUtilities.isEventDispatchThread())
                showPIUCError.run();
            else
                SwingUtilities.invokeLater(showPIUCError);
        }
        else
            super.fireError(error);

    }


    //////////////////////////////////////////////////////////////////////////
    //
    //  TL1Command PROTECTED METHOD
    //
    //////////////////////////////////////////////////////////////////////////

    @Override
	protected void parse()
    {
        ArrayList banner;
        int lastLine;

        TL1Line line;

        while(parsedReplies.hasMoreElements())
        {
            line = parsedReplies.nextElement();
            try {
                // Item 1,0 is the banner line number and item 1,1 is its text. A non-numeric
                // number is logged and that line is skipped; numbers outside 1..MAX_LINES are
                // dropped without a log.
                int i = (new Integer(line.getItem(1,0))).intValue();

                if(i > 0 && i <= LoginBannerModel.MAX_LINES)
                    tempContainer.put(i,line.getItem(1,1));
            }
            catch(RuntimeException e) {
                Context.logError("RtrvBanner: Bad Line Number",e);
            }
        }

        // Partial responses only accumulate; the model is updated once, when the last reply has
        // arrived.
        if(response.isComplete())
        {
            banner = new ArrayList(LoginBannerModel.MAX_LINES + 1);
            lastLine = 0;

            // Index 0 is never filled by parse(), so the banner always starts with one empty
            // entry; gaps are filled with "".
            for(int i = 0; i <= LoginBannerModel.MAX_LINES; i++)
            {
                if(tempContainer.get(i) == null)
                    banner.add("");
                else
                {
                    banner.add(tempContainer.get(Integer.valueOf(i)));
                    lastLine = i;
                }
            }

            // Remove extra blank lines from end of stored banner.
            for(int i = banner.size() - 1; i > lastLine; i--)
                banner.remove(i);


            model.setBanner(banner,bannerType);
            // Cleared so the next retrieval does not reuse lines from this one.
            tempContainer.clear();

            model.setRefreshTime(response.getDateAndTime());
        }
    }

    //////////////////////////////////////////////////////////////////////////
    //
    //  LoginBannerResourceAdapter METHODS
    //
    //////////////////////////////////////////////////////////////////////////

    @Override
    protected String getOperationId()
    {
        return id;
    }

    /**
     * This method is an accessor for a context error message that
     * will accompany a log string when an error occurs. A device
     * error message for the given operation will also be logged.
     *
     * @return A context string for the operation.
     */
    @Override
    public String getErrorLogString() {
        return "Retreiving the login banner - TL-1 error in RTRV-BANNER";
    }

}
