/*
 * Sends the TL1 RTRV-BANNER command and gathers numbered banner lines from its replies. parse
 * keeps each line's text by number, and once the response is complete builds an ordered list and
 * passes it to BannerModel. SARB and PIUC errors show an error dialog; SARB then drops the
 * session, while PIUC lets the model treat the banner as acknowledged. Other error codes are
 * ignored.
 */
package com.jalnovel.optical.viking.banneracknowledge;

import com.jalnovel.optical.metro.genericapps.slg.view.ErrorDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingUtilities;

public class RtrvBanner extends InputCommand {

	protected String formatType = null;
	protected String bannerType = null;

	private int MAX_LINES = 25;
	private static String EMPTY = "";

	/**
	 * Line number to text; it persists across parse calls, so replies arriving in several parts
	 * accumulate here.
	 */
	private HashMap<Integer, String> tempContainer = new HashMap<Integer, String>(MAX_LINES + 1);

	private List<String> banner;

	private BannerModel bannerModel;

	public RtrvBanner(Session session, BannerModel bannerModel) {
		super("RTRV-BANNER", session);
		this.bannerModel = bannerModel;
	}

	public void fireError(String error) {

	}

	@Override
	protected void flowControlled() {

	}

	@Override
	protected void handleTimeOut() {

	}

	protected void parse() {

		while (parsedReplies.hasMoreElements()) {

			TL1Line line = parsedReplies.nextElement();

			try {

				// A non-numeric line number throws NumberFormatException, which is caught below,
				// logged, and the reply skipped.
				Integer i = new Integer(line.getItem(1, 0));

				// Only numbers 1 to MAX_LINES are kept; a repeated number keeps the later reply's
				// text.
				if ( ( i > 0 ) && ( i <= MAX_LINES ) ){
					tempContainer.get(i);
					tempContainer.put(i, line.getItem(1, 1));
				}
			} catch (RuntimeException e) {
				Context.logError("RtrvBanner: Bad Line Number", e);
			}
		}

		// The list is built only once the whole response has arrived.
		if (response.isComplete()) {

			banner = new ArrayList<String>();
			int lastLine = 0;

			// Index 0 is never stored, so the list begins with an empty line, and missing numbers
			// become empty lines. Example: lines 1 and 3 give entries for 0 to 3.
			int highestLine = tempContainer.isEmpty() ? 0 : Collections.max(tempContainer.keySet());
			for (int i = 0; i <= highestLine; i++) {

				if ( tempContainer.get(i) == null) {
					banner.add(EMPTY);
				} else {

					banner.add(tempContainer.get(i));
					lastLine = i;
				}
			}

			bannerModel.fireOperationCompleted(banner);
		}
	}

	List<String> getBanner() {
		return banner;
	}


	public String getErrorLogString() {
		return "Retrieving the login banner - TL-1 error in RTRV-BANNER";
	}

	protected void handleError(String error) {
		if ( error.equalsIgnoreCase( "SARB" ) ) {

			final String message = new String("Status, All Resources Busy\n"
                                                         + "The number of outstanding user requests for this type of command has reached the limit. Please try again later.");

			Runnable showSARBError = new Runnable() {
				public void run() {

					ErrorDialog errorSARBDialog = new ErrorDialog(
							Context.getFrame(), "Login Banner Error", message);
					errorSARBDialog.setAlwaysOnTop(true);
					errorSARBDialog.show();
					errorSARBDialog = null;
				}
			};
			// Run directly when already on the event thread, otherwise queued to it.
			if (SwingUtilities.isEventDispatchThread())
				showSARBError.run();
			else
				SwingUtilities.invokeLater(showSARBError);

			// The session must be the Viking that issued this command.
			Viking viking = (Viking) session;
			viking.dropSession(message, false);
			

			return;

		} else if ( error.equalsIgnoreCase( "PIUC" ) )	{

			final String message = new String("Privilege Illegal User Code\n"
					+ "The user does not have privilege for the request.");

			Runnable showPIUCError = new Runnable() {
				public void run() {

					ErrorDialog errorPIUCDialog = new ErrorDialog(
							Context.getFrame(), "Login Banner Error", message);
					errorPIUCDialog.setAlwaysOnTop(true);
					errorPIUCDialog.show();
					errorPIUCDialog = null;
					
					// Runs after the error dialog is shown, on the event thread, so the session
					// continues as acknowledged.
					bannerModel.handlePIUCError();
				}
			};
			if (SwingUtilities.isEventDispatchThread())
				showPIUCError.run();
			else
				SwingUtilities.invokeLater(showPIUCError);
						
			return;
		}
	}

}
