/*
 * Represents one Viking-family network element in the navigation tree and drives its TL1 login,
 * AID display conversion, warning and password dialogs, and its registration with alarm counting,
 * general broadcast and visualization services. The login steps here are chained by requests:
 * handleBannerAcknowledged sends the security-level request, handleSecurity sends the TYPE
 * request, handleType sends the bay-ID and extended-name requests, and
 * handleShelfModelPreInitializedCompleted hands off to loginSucceeded. logout and cleanUp undo the
 * registrations that login made. AID conversion shares two maps, logicalShelf and
 * aidWithShelfComb, which are filled when AIDs are converted to bay-shelf form and read when
 * converting back, so a lookup only finds what an earlier conversion recorded. Most dialog work is
 * wrapped in Runnables that run directly on the Swing event thread or are queued to it from other
 * threads.
 */
package com.jalnovel.optical.viking;

import com.sellara.optical.viking.profile.Profile;
import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.components.Reflection;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.cpl.CPL;
import com.jalnovel.optical.cpl.CPLFactory;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.metro.genericapps.slg.view.ErrorDialog;
import com.jalnovel.optical.sm.desktop.BuildServicesI;
import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.optical.sm.tools.generalBroadcast.GBAction;
import com.jalnovel.optical.sm.tools.generalBroadcast.GeneralBroadcastSupportedI;
import com.jalnovel.optical.sm.tools.generalBroadcast.tl1.GBTL1Listener;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.alarms.active.VikingAlarmCountsMediator;
import com.jalnovel.optical.viking.alarms.consolidated.ConsolidatedCountsMediator;
import com.jalnovel.optical.viking.alarms.consolidated.ShareConsolidatedModel;
import com.jalnovel.optical.viking.banneracknowledge.BannerAcknowledgeDialog;
import com.jalnovel.optical.viking.banneracknowledge.BannerController;
import com.jalnovel.optical.viking.changepassword.VikingChangePwdController;
import com.jalnovel.optical.viking.client.app.softwareinstall.SoftwareInstallController;
import com.jalnovel.optical.viking.client.tool.visualization.VisualizationFactory;
import com.jalnovel.optical.viking.client.tool.visualization.VisualizationIntegrationI;
import com.jalnovel.optical.viking.client.tool.visualization.VisualizationIntegrationNewI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.preferences.OME6500PrefUtilities;
import com.jalnovel.optical.viking.routing.RoutingUtilities;
import com.jalnovel.optical.viking.tl1gateway.Subnet;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.AppLauncher;
import com.jalnovel.tnui.LauncherTnui;
import com.jalnovel.tnui.NavigationServicesLauncher;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.TreeNode;
import com.jalnovel.tnui.TreeNodeCustomToolTipI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmCountsModel;
import com.jalnovel.tnui.app.alarms.TL1EventModel;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.RestAdapter;
import com.jalnovel.tnui.comms.SocketAdapter;
import com.jalnovel.tnui.mibBrowserTool.MIBBrowserI;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.ApplicationAction;
import com.jalnovel.tnui.product.Authentication;
import com.jalnovel.tnui.product.Gateway;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.product.NodalModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.Release;
import com.jalnovel.tnui.product.RoutingModel;
import com.jalnovel.tnui.product.tl1.ActUserHandler;
import com.jalnovel.tnui.product.tl1.CancUserHandler;
import com.jalnovel.tnui.product.tl1.RetrieveBayID;
import com.jalnovel.tnui.product.tl1.RetrieveSecurityLevelHandler;
import com.jalnovel.tnui.product.tl1.RetrieveType;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.product.tl1.TL1RtrvExtendedName;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.util.ResourceBundleAdapter;
import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tool.visualization.VisualizationActionType;
import com.jalnovel.tool.visualization.VisualizationComponentActionHandlerI;
import com.jalnovel.tool.visualization.VisualizationController;
import com.jalnovel.tool.visualization.VisualizationSupportedProductI;
import com.jalnovel.tool.visualization.VisualizationToolAction;

import consolidation.CPLRetrieveNodesOperation;
import consolidation.CPLTID;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreeCellRenderer;

import net.jcip.annotations.GuardedBy;

import org.webswing.toolkit.api.WebswingUtil;

/**
 * Provides support for the Viking family of NEs.
 */
public class Viking extends TL1Product
    implements GeneralBroadcastSupportedI, VisualizationSupportedProductI,
    TreeNodeCustomToolTipI, TreeCellRenderer {


    /**
     * Family name written into the inherited family field by the constructor.
     */
    private static final String VIKING_FAMILY = "Viking";


    // holds TIDc property string
    public static final String TIDC_ENABLED_PROPERTY = "TIDc";

    public static String Node1C;
    public static String Server1C;

    public static final String IS_MEMBER_LOGIN_PROPERTY = "isMemberLogin";

    /**
     * Time zone ID that setATTDefaultTimeZone installs as the shared display calendar once the
     * bay-ID reply reports bay support.
     */
    public static final String DEF_TIMEZONE_FOR_ATT = "Etc/GMT+6";

    /**
     * Read and written only through isReconfigEnable and setReconfigState; false for every newly
     * built product.
     */
    private boolean isReconfigEnabled=false;

    // ShelfId property string
    public static final String SHELF_ID_PROPERTY = "ShelfId";
    public static final String RLOGIN_GATEWAY_NODE = "gateway.RLogin";
    public static final String COMMON_GATEWAY_NODE = "gateway.Common";



    /**
     * Prefix used to build shelf AIDs such as SHELF-72 for getBayNumber and getPhysicalShelf, and
     * per-shelf property keys such as SHELF-3IPV4Enabled.
     */
    public static final String SHELF ="SHELF-";
    /**
     * Bay prefix that appendBayIdForEvents inserts when no physical bay can be computed, giving
     * for example 0-72.
     */
    public static final String DEFBAY ="0-";

    /**
     * Returned by the AID helpers for null input and by getLogicalShelf when no mapping has been
     * recorded.
     */
    public static final String EMPTY_STRING = "";
    private static final String EMPTY_SPACE = " ";
    private static final String DASH = "-";
    private static final char DASH_CHAR = '-';

    /**
     * Marker text; a last-login entry containing it is shown as a single dash instead of a
     * converted time.
     */
    private static final CharSequence HHHH ="0000";


    /**
     * The S link character that replaceSLinkWithDash and getErrorMessageDisplayFor2150AID turn
     * into a dash.
     */
    private static final String SLINK = "S";
    /**
     * Regular expression used to find AID-shaped tokens inside TL1 error text; each token starts
     * with a run of letters or digits, a dash and a one-to-three digit number, followed by further
     * groups.
     */
    private static final String AID_PATTERN = "[a-zA-Z0-9]{1,}-[0-9]{1,3}{1}([-[A-Za-z]*[0-9]{1,3}[-S[0-9]{1,3}]]{0,2}){1,}";

    /**
     * Integer form of isBayIDSupported, returned by isBayIDSupportedInt when bay IDs are shown.
     */
    public static final int BAY_ID_SUPPORTED = 1;

    public static final int BAY_ID_NOT_SUPPORTED = 0;

    // added for CPL

    private String cpl = "CPL";
    protected String ome = "6500";
    /**
     * Preference group under which the NotifyOnChangeNE flag is read in handleType and written by
     * the mismatch warning checkbox.
     */
    protected AppPrefData neMismatchPref = new AppPrefData("NEType");
    protected ApplicationPreferencesI preferences;
    //END CPL
    protected static final String notifyOnChangeNEPrefKey ="NotifyOnChangeNE";
    /** Consolidated alarm counts mediator */
    @GuardedBy("this") private ConsolidatedCountsMediator cCountsMediator;

    /**
     * Used to warn the user that the NE release is outside the supported
     * baseline.
     */
    private WarningDialog baselineWarning = null;

    /** Warning for password expiry */
    private WarningDialog pwdExpiryWarning = null;
    /** Unsupported release warning Dialog */
    private WarningDialog unsupportedReleaseWarning = null;
    private WarningDialog mismatchedNETTyeWarning = null;

    /**ChangePassword Dialog Controller */
    private VikingChangePwdController chgPwdController;
    /**Login Banner*/
	private BannerAcknowledgeDialog bannerAcknowledge = BannerAcknowledgeDialog.getBannerInstance();

    //General Broadcast Support
    @GuardedBy("this") private GBTL1Listener gbTL1Listener;

    // TL1 Version 3.1 - Bay Id support.
    @GuardedBy("Viking.class") private boolean useBayShelfDisplay = false;

    // TL1 Version 3.1/3.5 - Channel Id support.
    @GuardedBy("Viking.class") private static boolean channelIdSupport = true;

    @GuardedBy("Viking.class") private static boolean useTimezoneConversion = false;

    /**
     * Calendar for NE timestamps; startLogin sets it to a GMT+00:00 calendar or to null, and
     * getMgmtCalendar recreates a GMT+00:00 calendar lazily when it finds null.
     */
    @GuardedBy("this") protected Calendar mgmtCalendar = null;

    /**
     * Class loader most recently resolved by handleReleaseClassLoader on any Viking instance;
     * being static, the last product to resolve one decides what getLatestReleaseClassLoader
     * returns.
     */
    @GuardedBy("Viking.class") private static ClassLoader latestReleaseClassLoader = null;

    /**
     * Maps a physical bay-shelf key such as 7-2 to its logical shelf text such as 72; filled by
     * appendBayId and checkAndGetBayShelfID, read by the suppress and lookup methods.
     */
    private HashMap<String, String> logicalShelf = new HashMap<String, String>();

    /**
     * Maps an AID already converted to bay-shelf form back to the AID it came from; filled by
     * checkAndAppendBayShelfID or setAidWithBay and used as the fallback in suppressBayId.
     */
    @GuardedBy("this") private HashMap<Object,Object> aidWithShelfComb =
                                       new HashMap<Object, Object>();

    /**
     * Extra tool tip line for the navigation tree; set in loginSucceeded from the TIDc and
     * member-login properties and cleared by logout and cleanUp.
     */
    @GuardedBy("this") private String customToolTip = null;

    /**
     * JVM default time zone captured once when the class is loaded, so later changes to the
     * default are not seen through getDefaultTimeZone.
     */
    private static TimeZone defaultTimeZone = TimeZone.getDefault();

    /**
     * Member shelf last chosen by the user; this class only stores and returns it.
     */
    private  MemberShelf userPreferredSelection = null;

    /**
     * Last tree node handed to the cell renderer; refreshTreeNode uses it and does nothing before
     * the first render.
     */
    private TreeNode navTreeNode;

    /**
     * TL1 operation whose error description the one-argument handleError places into the formatted
     * message.
     */
    private TL1Operation erroredOperation = null;

    private TL1EventModel eventsModel = null;

    private HandleTIDChange tidChangeHandler = null;

    private HashMap<String, String> shelfToSwVersionData =
        new HashMap<String, String>();
    /**
     * Shelf-type substring that isTSeriesShelf looks for.
     */
    private static final String TSERIES = "6500-T";

    /**
     * Non-null only while a SARB error dialog is open, which keeps a second one from opening at
     * the same time.
     */
    private ErrorDialog SARBErrorDialog = null;
    /**
     * Set by registerForSoftwareInstall and disconnected and cleared by
     * deRegisterForSoftwareInstall during logout and cleanUp.
     */
    private SoftwareInstallController softwareInstallController;

    /**
     * Constructor used to uniquely identify this product and create a mechanism
     * for broadcasting on/off requests via the gateway.
     *
     * @param tid The TID (Target IDentifier) of this product.
     * @param aGateway The gateway object.
     */
    public Viking(String tid, GatewayI aGateway) {
        // TID and gateway go to TL1Product first; the NE time-zone preference is then copied into
        // the static useTimezoneConversion flag under the class lock, so the most recently built
        // Viking sets it for all instances.
        super(tid, aGateway);
        //setting the global tz to NE tz by default
        boolean useLocal = OME6500PrefUtilities.useNETimeZone();
        // Preferences service kept for the NotifyOnChangeNE lookups in handleType and
        // handleTypeMismatchedWarning.
        preferences = Context.getPreferencesServices();
        synchronized (Viking.class) {
            useTimezoneConversion = useLocal;
        }
        // Family, login progress bar and auto-refresh are inherited fields; setting them here
        // gives every Viking a progress bar during login and auto-refresh support.
        family = VIKING_FAMILY;
        showLoginProgressBar = true;
        supportsAutoRefresh = true;
        tidChangeHandler = new HandleTIDChange();
    }
    /**
     * Constructor used to uniquely identify this product and create a mechanism
     * for broadcasting on/off requests via the gateway. The reachability is set
     * based on the connection cost supplied.
     *
     * @param tid The TID (Target IDentifier) of this product.
     * @param aGateway The gateway object.
     * @param connectionCost The cost of reaching this product.
     */
    public Viking(String tid, GatewayI aGateway, String connectionCost) {
        this(tid, aGateway);
        // Builds through the two-argument constructor, then overwrites the inherited reachability
        // with the supplied cost string.
        reachability = connectionCost;
    }

    /**
     * Derives the physical bay from the logical shelf in the AID: shelves 1 to 9 are in bay 0 and
     * anything else is divided by ten, so SHELF-72 gives 7, SHELF-5 gives 0 and SHELF-0 gives 0.
     * Returns an empty string when the release does not show bay IDs or the AID has no shelf;
     * callers detect that through the resulting -- or too-short strings.
     */
    public String getBayNumber(String shelfaid) {
    	if(!isBayIDSupported()){
			return "";
		}
    	Integer shelfNumber =getShelfNumberFromAid(shelfaid);
    	if(shelfNumber == null || !(shelfNumber instanceof Integer)){
			return "";
		}
    	if(shelfNumber.intValue()<10 && shelfNumber.intValue()!=0) // Bay 7 Shelf 2 = shelf 72
		{
			return Integer.toString(0);
		}
		else
		{
			// Integer division drops the shelf digit, so 72 gives bay 7 and 105 gives bay 10.
			return Integer.toString(shelfNumber.intValue()/10);
		}
	}

    /**
     * Modifies TL1 Error Messages.
     *
     * @param message TL1 Error message.
     * @return Modified error message with bay-shelf entities.
     */
    public String getErrorMessageForDisplay(String message) {
        // The NE's own TID is read once so that matches equal to it are left alone; every other
        // AID-shaped token is rewritten in bay-shelf form and then has its S links turned into
        // dashes.
        VikingTID tidName = (VikingTID) getIdentifier();
        String name = tidName.getTID();
        try
        {
            Pattern pattern = Pattern.compile(AID_PATTERN);
            Matcher matcher = pattern.matcher(message);
            while (matcher.find())
            {
                String equipAid = matcher.group().trim();
                if (equipAid.equalsIgnoreCase(name))
                {
                    continue;
                }
                // appendBayId records the bay-shelf to logical-shelf mapping as a side effect, so
                // formatting an error message also fills the logicalShelf map.
                String eqipAidWithBay = appendBayId(equipAid);
                eqipAidWithBay = replaceSLinkWithDash(eqipAidWithBay);

                // String.replace changes every occurrence of the token in the whole message, not
                // only the one just matched; if anything throws, the catch returns the message as
                // rewritten so far.
                message = message.replace(equipAid, eqipAidWithBay);
            }
        }
        catch (Exception ex)
        {
            return message;
        }
        return message;
    }

    /*
     * Replace "S" with "-" in the last portion of the AID
     * E.g, replace 1-1-2-11S7 with 1-1-2-11-7
     */
    private String replaceSLinkWithDash(String eqipAidWithBay){
    	// Finds the second dash and replaces every S after it with a dash, leaving the first two
    	// fields untouched; for OTMS-1-2S3 the second dash is at index 6, the tail -2S3 becomes
    	// -2-3, giving OTMS-1-2-3. Fewer than two dashes, or no S after the second one, returns
    	// the input unchanged.
    	String finalString = eqipAidWithBay;
    	  int counter = 0;
    	  int secondIndexOfDash = 0;
    	  boolean secondHypenPresent = false;
    	  for (int i = 0; i < eqipAidWithBay.length(); i++) {
    	    if (eqipAidWithBay.charAt(i) == DASH_CHAR && ++counter == 2 ) {
    	       secondIndexOfDash =  i;
    	       secondHypenPresent = true;
    	       break;
    	    }
    	  }
    	  if(secondHypenPresent){
    		  String secondPartOfString = eqipAidWithBay.substring(secondIndexOfDash, eqipAidWithBay.length());
    		  if(secondPartOfString.contains(SLINK)){
    			  secondPartOfString = secondPartOfString.replace(SLINK, DASH);
    			  finalString = eqipAidWithBay.substring(0, secondIndexOfDash) + secondPartOfString;
    		  }
    	  }

    	  return finalString;
    }

    /**
     * Integer form of isBayIDSupported, giving BAY_ID_SUPPORTED or BAY_ID_NOT_SUPPORTED.
     */
    public int isBayIDSupportedInt()
      {
          return (isBayIDSupported())? BAY_ID_SUPPORTED : BAY_ID_NOT_SUPPORTED;
}

    /**
     * Counterpart of getBayNumber: shelves 1 to 9 are returned as they are and others keep only
     * their last digit, so SHELF-72 gives 2, SHELF-5 gives 5 and SHELF-0 gives 0. Empty when bay
     * IDs are off or the AID has no shelf; here the shelf is parsed before the support check.
     */
    public String getPhysicalShelf(String shelfaid) {
		Integer shelfNumber =getShelfNumberFromAid(shelfaid);
		if(!isBayIDSupported()){
			return "";
		}
		if(shelfNumber == null || !(shelfNumber instanceof Integer)){
			return "";
		}
		if(shelfNumber.intValue()<10 && shelfNumber.intValue()!=0) // Bay 7 Shelf 2 = shelf 72
		{
			return Integer.toString(shelfNumber.intValue());
		}
		else
		{
			return Integer.toString(shelfNumber.intValue()%10);
		}
	}

	/**
	 * Method used to get a bay No and Physical ShelfNo from a logical shelf
	 *
	 * @param logicalShelf
	 * @return physical bayShelf
	 */
	public String getBayShelfForRemoteTid(String logicalShelf)
	{
	// Splits a remote logical shelf into bay and shelf by its length: three or two digits, and 0,
	// give tens and units (072 gives 7-2, 35 gives 3-5, 0 gives 0-0), while any other length puts
	// the whole number in bay 0 (5 gives 0-5, 1234 gives 0-1234). Null or non-numeric text is
	// logged and gives 0-0.
	String remoteBay = "";
	String remoteShelf = "";

	try
	{
	// Parsing comes first, so null or non-numeric input goes straight to the catch block and the
	// branches below only ever see a parsed number.
	int lShelfNumber = Integer.parseInt(logicalShelf);
	if( logicalShelf!=null && logicalShelf.length()==3)
	{
		remoteBay = Integer.toString(lShelfNumber/10);
		remoteShelf = Integer.toString(lShelfNumber%10);
	}
	else if(logicalShelf!=null &&
		(logicalShelf.length()==2 ||
			Integer.toString(0).equals(logicalShelf)))
	{
		remoteBay = Integer.toString(lShelfNumber/10);
		remoteShelf = Integer.toString(lShelfNumber%10);
	}
	else if(logicalShelf!=null)
	{
		remoteBay = Integer.toString(0);
		remoteShelf = Integer.toString(lShelfNumber);
	}
	}
	catch(Exception e)
	{
		Context.logError("Unable to convert logical shelf :" + logicalShelf);
		remoteBay = Integer.toString(0);
		remoteShelf = Integer.toString(0);
	}
	return remoteBay+"-"+remoteShelf;
	}

	/**
	 * Method to get the appended tid Details with bay-shelf instead the
	 * logical notation for parent for Remote TID's
	 *
	 * @param tidDetails
	 * @param logicalSeperator
	 * @return TidDetails with physical bay and shelf
	 */
	public String getTidDetailsWithBayShelf(String tidDetails, int logicalSeperator )
	  {
	    // Rewrites one dash-separated field of a TID detail string, counted logicalSeperator
	    // places from the end, into bay-shelf form. For the local TID the field goes through
	    // getBayNumber and getPhysicalShelf; for a remote TID it goes through
	    // getBayShelfForRemoteTid, only when bay IDs are on. For a remote TIDX-1-72-3 with
	    // logicalSeperator 2 the field is 72 and the result TIDX-1-7-2-3.
	    if (tidDetails.contains(DASH))
	    {
	    	String shelfAid = null;
	    	String bayShelf = null;

	    	List<String> columnDetails = StringParser.split(tidDetails, '-', true);
	    	// Too few fields for the requested position leaves the text unchanged rather than
	    	// indexing out of range.
	    	if (columnDetails.size() < logicalSeperator + 1)
	    	{
	    		return tidDetails;

	    	}
	    	if(tidDetails.contains(getTID().toString()))
	    	{
	    		shelfAid = SHELF+DASH +columnDetails.get(columnDetails.size()-logicalSeperator);
				bayShelf = getBayNumber(shelfAid)+"-"+getPhysicalShelf(shelfAid);
	    	}
	    	else
	    	{
	    		 if(isBayIDSupported())
	 			{

					shelfAid =columnDetails.get(columnDetails.size()-logicalSeperator);
					bayShelf = getBayShelfForRemoteTid(shelfAid);
	 			}
	    	}
	    	  // A result of two characters or fewer, such as the lone dash produced when bay IDs
	    	  // are off, means no conversion took place, so the original text is returned.
	    	  if(bayShelf != null && bayShelf.length() > 2 ){

	    		  columnDetails.set(columnDetails.size()-logicalSeperator, bayShelf);
		    	  StringBuffer fieldValueWithBay = new StringBuffer();
		    	  fieldValueWithBay.append(columnDetails.get(0));
		    	  for(int i =1; i< columnDetails.size();i++)
		            {
		        	 fieldValueWithBay.append(DASH);
		        	 fieldValueWithBay.append(columnDetails.get(i));
		            }
		        return fieldValueWithBay.toString();
	    	  }
	      }
	    	return tidDetails;
	    }

	/**
	 * Method used to get the mapped logical shelf for the phy_bay and phy_shelf
	 * @param shelfId
	 */

	public String getLogicalShelf(String shelfId)
	{
		// Returns the logical shelf recorded for a bay-shelf key such as 7-2, or an empty string
		// when none was recorded.
		String logShelf = EMPTY_STRING;
		if(logicalShelf.get(shelfId)!=null){
			logShelf = logicalShelf.get(shelfId);
		}
		 return logShelf;
	}

	/**
	 * Method used to set the logical shelf corresponding to its phy_bay and phy_shelf
	 * @param phyBayShelf
	 * @param logShelf
	 */

	public synchronized void setLogicalShelf(String phyBayShelf ,String logShelf)
	{
		// Null keys are ignored; a later call with the same bay-shelf key replaces the earlier
		// logical shelf.
		if(phyBayShelf!=null && logicalShelf!=null){
			logicalShelf.put(phyBayShelf,logShelf);
		}
	}

	/**
	 *Method used to get the logical shelf  for the Aid.
	 * @param bayIdShelfId aid with bay
	 *
	 * @return AID with logical Shelf
	 */
	public String getLogicalShelfWithAid(String bayIdShelfId)
	{
		// Expects an AID of the form NAME-bay-shelf with optional further fields: the second and
		// third fields form the lookup key, so SHELF-7-2-5 looks up 7-2. Inputs without a dash, of
		// one character or with fewer than three fields come back unchanged, while a well-formed
		// AID with no recorded mapping returns null rather than the input.
		if(bayIdShelfId == null){
			return EMPTY_STRING;
		}
		if(bayIdShelfId.length()>1 && bayIdShelfId.contains(DASH)){
			List<String> bayShelfSeprt = StringParser.split(bayIdShelfId, '-');
			if(bayShelfSeprt==null || bayShelfSeprt.size()<=2){
				return bayIdShelfId;
			}
			String physicalBay = bayShelfSeprt.get(1);
			String physicalShelf = bayShelfSeprt.get(2);
			String physicalBayShelf = physicalBay + "-" + physicalShelf;
			return logicalShelf.get(physicalBayShelf);
		}
		return bayIdShelfId;
	}


	/**
	 * Method to get the shelf number from AID depending on how it is defined
	 * in TL1 manual
	 *
	 * @param aid
	 * @return shelf number, or null if the AID has none
	 */
    public static Integer getShelfNumberFromAid(String aid)
    {
	// A shelf ID of Integer.MAX_VALUE from Id is treated as no shelf and turned into null, which
	// the bay and physical-shelf helpers test for.
	Id id = new Id(aid, true);
	int shelfNumber = id.getShelfId();
	if(shelfNumber==Integer.MAX_VALUE)
	{
		return null;
	}
	else
	{
	return shelfNumber;
	}
    }

    /*
     * Added for Bayshelf Display.
     */
    public boolean isBayIDSupported() {
        // Release 5 from subrelease 90 always shows bay IDs; from release 7 on it depends on the
        // flag that handleRetrieveBayID sets from the bay-ID reply; release 6 and earlier parts of
        // release 5 never do. The subRelease >= 0 test only excludes negative values.
        if (getRelease() == 5 && getSubRelease() >= 90) {
            return true;
        } else if (getRelease() >= 7 && getSubRelease() >= 0) {
            return useBayShelfDisplay;
        }
        return false;
    }
   /*
    * Added for Baysehlf Display.
    */
    public void setBayIdSupported(boolean isBayIdSupported) {
        // Stored under the class monitor; handleRetrieveBayID is the caller within this class.
        synchronized (Viking.class) {
            useBayShelfDisplay = isBayIdSupported;
        }
    }
    /*
    * Added for Baysehlf Display.
    */
    public void setATTDefaultTimeZone() {
        // Does nothing in a one-control launch. Otherwise ensures a GMT+00:00 management calendar
        // exists and switches the CommonDateFormat display calendar, which is shared by every
        // product, to DEF_TIMEZONE_FOR_ATT.
        synchronized(this) {
            if (!SiteManager.oneControlLaunch) {
                if (mgmtCalendar == null) {
                    mgmtCalendar = new GregorianCalendar(TimeZone
                        .getTimeZone("GMT+00:00"));
                }
                CommonDateFormat.setDisplayCalendar(TimeZone
                    .getTimeZone(DEF_TIMEZONE_FOR_ATT));
            }
        }
    }

    /*
     * Added for Baysehlf Display.
     */
     public boolean isChannelIdSupported() {
         // Same release test as isBayIDSupported but without the bay flag: true for release 5 from
         // subrelease 90 and for release 7 and above.
         if ((getRelease() == 5 && getSubRelease() >= 90) ||
         (getRelease() >= 7 && getSubRelease() >= 0)) {
             return true;
         }
         return false;
     }






	/**
	 * Rewrites the logical shelf field of an AID as physical bay-shelf and records the mapping in
	 * logicalShelf. The prefix ends at the first dash, or after specialchars.length() characters
	 * when the AID contains specialchars. Trace for OTM-72-3-1: prefix OTM-, shelf 72, tail -3-1,
	 * bay 7 and shelf 2, result OTM-7-2-3-1. A shelf ending in > keeps the > as the tail. With bay
	 * IDs off the bay and shelf are empty, the result contains --, and OTM-72-3-1 is returned in
	 * its logical form.
	 */
	public String appendBayId(String unit,String specialchars) {
        if(unit==null)
        {
        	return EMPTY_STRING;
        }
        String totalName="";
	 String nameBfrBayid="";
        String logicalDetails="";
        String nameAftrBayid="";
        totalName = unit;
        int indexOfStartOfShelf=totalName.indexOf(DASH);
        if(specialchars!=null && unit.contains(specialchars)){
        	indexOfStartOfShelf=specialchars.length();
        }
		// The TID test runs after the specialchars test, so a dashed TID wins; with TID AB-C,
		// AB-C-72-3 gives prefix AB-C- and shelf 72.
		VikingTID tidName = (VikingTID) getIdentifier();
		if (unit.contains(tidName.getTID()) && tidName.getTID().contains(DASH)) {
			indexOfStartOfShelf = tidName.getTID().length();
		}
        String[] equipment= new String[10];
        // Dash-less or one-character AIDs skip conversion and are returned as given.
        if (totalName != null && totalName.length() > 1 && totalName.contains(DASH)) {
            nameBfrBayid = totalName.substring(0, indexOfStartOfShelf + 1);
            logicalDetails = totalName.substring(indexOfStartOfShelf+1, totalName.length());
            if (logicalDetails != null && logicalDetails.contains(DASH)) {
                nameAftrBayid = logicalDetails.substring(logicalDetails.indexOf(DASH), logicalDetails.length());
                equipment = logicalDetails.split(DASH);
            } else if (logicalDetails.length() > 1 && logicalDetails.endsWith(">")){
                equipment[0] = logicalDetails.substring(0, logicalDetails.length() - 1);
                nameAftrBayid = logicalDetails.substring(logicalDetails.indexOf(">"), logicalDetails.length());
            } else {
                equipment[0] = logicalDetails;
                nameAftrBayid = EMPTY_STRING;
            }
            if(equipment!=null && equipment.length>0)
            {
            String shelfId=equipment[0];
            String shelfAid=SHELF+shelfId;
            String phyBay = getBayNumber(shelfAid);
            String phyShelf = getPhysicalShelf(shelfAid);
            String phyBayShelf = phyBay + "-" + phyShelf;
            // The mapping is recorded before the -- check, so it is stored even when the display
            // falls back to the logical form.
            setLogicalShelf(phyBayShelf,shelfId);
            String displayWithBay= nameBfrBayid+phyBay+"-"+phyShelf+nameAftrBayid;
            if(displayWithBay.contains("--"))
            {
                  return nameBfrBayid+shelfId+nameAftrBayid;
            }
			else{
			      return displayWithBay;
			}
		}
        }
        return unit;
     }
	/**
	 * Overload with no special prefix, so the shelf starts after the first dash or after a dashed
	 * TID.
	 */
	public String appendBayId(String unit) {

		return appendBayId(unit, null);
	}

	/**
	 * Event-text variant of appendBayId that also accepts an AID in trailing parentheses and, when
	 * no bay can be computed, inserts bay 0 instead of keeping the logical form; it does not
	 * record the logicalShelf mapping. A dash-less unit is read as a bare shelf number, so 72
	 * becomes 7-2, or 0-72 when bay IDs are off.
	 */
	public String appendBayIdForEvents(String unit,String specialchars) {
        if(unit==null)
        {
        	return EMPTY_STRING;
        }
        String totalName="";
        String nameBfrBayid="";
        String nameAftrBayid="";
        String logicalDetails="";
        String beforeBreakCheck="";
        String braceCheck=null;
        String[] equipment=new String[10];
        totalName = unit;
        int indexOfStartOfShelf=totalName.indexOf(DASH);
        if(specialchars!=null && unit.contains(specialchars)){
        	indexOfStartOfShelf=specialchars.length();
        }
		VikingTID tidName=(VikingTID)getIdentifier();
		if(unit.contains(tidName.getTID()) && tidName.getTID().contains(DASH)){
			indexOfStartOfShelf=tidName.getTID().length();
		}
        if (totalName != null && totalName.length() >1)
        {
          // For text ending in a closing parenthesis, the part from the first opening parenthesis
          // is taken as the AID and everything before it as the prefix.
          if(totalName.endsWith(")") )
          {
        	  braceCheck=totalName.substring(totalName.indexOf("("),totalName.length());
        	  beforeBreakCheck=totalName.substring(0,totalName.indexOf("("));
          }
        // The parenthesized path needs a dash inside the brackets and a non-empty prefix before
        // them; otherwise the whole text is split at its first dash as in appendBayId.
        if(braceCheck!=null && braceCheck.length()>0 && braceCheck.contains(DASH) && beforeBreakCheck!=null && beforeBreakCheck.length()>0)
        {
        // Trace for Alarm (OTM-72-3): prefix Alarm (OTM-, shelf 72, tail -3), giving Alarm
        // (OTM-7-2-3) when bay IDs are on.
        nameBfrBayid = beforeBreakCheck + braceCheck.substring(0, braceCheck.indexOf(DASH) + 1);
        logicalDetails = braceCheck.substring(braceCheck.indexOf(DASH)+1, braceCheck.length());
        // With only one dash in the bracketed part, the shelf runs up to the closing ")".
        int endOfShelf = logicalDetails.contains(DASH) ? logicalDetails.indexOf(DASH) : logicalDetails.length() - 1;
        nameAftrBayid = logicalDetails.substring(endOfShelf, logicalDetails.length());
        equipment[0] = logicalDetails.substring(0, endOfShelf);
        }
        else
        {
        nameBfrBayid = totalName.substring(0, indexOfStartOfShelf + 1);
        logicalDetails = totalName.substring(indexOfStartOfShelf+1, totalName.length());
        if(logicalDetails!=null && logicalDetails.contains(DASH))
        {
        nameAftrBayid = logicalDetails.substring(logicalDetails.indexOf(DASH), logicalDetails.length());
        equipment = logicalDetails.split(DASH);
        }
        else
        {
        nameAftrBayid = EMPTY_STRING;
        equipment[0]=logicalDetails;
        }
        }
            if(equipment!=null && equipment.length>0)
            {
            String shelfId=equipment[0];
            String shelfAid=SHELF+shelfId;
            String displayWithBay= getBayNumber(shelfAid)+"-"+getPhysicalShelf(shelfAid)+nameAftrBayid;
            // Empty bay and shelf produce -- or a leading dash, and the default bay is then
            // inserted: Alarm (OTM-72-3) becomes Alarm (OTM-0-72-3) and Alarm (OTM-72) becomes
            // Alarm (OTM-0-72).
            if(displayWithBay.contains("--") || displayWithBay.startsWith(DASH))
            {
                  return nameBfrBayid+DEFBAY+shelfId+nameAftrBayid;
            }
			else{
			      return nameBfrBayid+displayWithBay;
			}

            }
          }
		return unit;
	}

	public String appendBayIdForEvents(String unit) {
		return appendBayIdForEvents(unit, null);
	}

     /**
      * To suppress bay ID and display only physical shelf number.
      *
      * @param unitWithBay AID with Bay ID
      * @return aid
      */
    public String suppressBayId(String unitWithBay) {

		// Reverses appendBayId through the logicalShelf map: for OTM-7-2-3-1 it takes bay 7 and
		// shelf 2, looks up 7-2 and, if 72 was recorded, returns OTM-72-3-1. With no mapping it
		// returns the aidWithShelfComb entry for the whole AID, which is null when none was
		// recorded. Each call that reaches the lookup logs the found value through
		// Context.logError.
		if(unitWithBay==null)
		{
			return EMPTY_STRING;
		}
		String totalName = EMPTY_STRING;
		String nameBfrBayid = EMPTY_STRING;
		String physicalDetails = EMPTY_STRING;
		String baySupression = EMPTY_STRING;
		String physicalSupression = EMPTY_STRING;
		totalName = unitWithBay;
		if (totalName != null && totalName.length() > 1 && totalName.contains(DASH))
		{
			nameBfrBayid = totalName.substring(0, totalName.indexOf(DASH) + 1);
			physicalDetails = totalName.substring(totalName.indexOf(DASH) + 1,totalName.length());
			// Dropping the bay leaves shelf and tail; the part from the next dash on, such as
			// -3-1, is kept after the logical shelf.
			baySupression=physicalDetails.substring(physicalDetails.indexOf(DASH) + 1, physicalDetails.length());
			if(baySupression.contains(DASH)){
				physicalSupression = baySupression.substring(baySupression.indexOf(DASH),baySupression.length());
			}
			// Map the physical bay and shelf back to the logical shelf
			String[] bayShelfSeprt = physicalDetails.split(DASH);
			if (bayShelfSeprt != null && bayShelfSeprt.length > 1)
			{
				String physicalBay = bayShelfSeprt[0];
				String physicalShelf = bayShelfSeprt[1];
				String physicalBayShelf = physicalBay + "-" + physicalShelf;
				String lgicShelf = logicalShelf.get(physicalBayShelf);
				Context.logError("Logical shelf value in supressBayID  :" + lgicShelf);
				String resultAid=null;
				Object obj = unitWithBay;
				if (lgicShelf == null)
				{
					resultAid = (String)getAidWIthLogicalShelf(obj);
					return resultAid;
				}
				else
				{
					return nameBfrBayid + lgicShelf+physicalSupression;
				}

			}
		}
		return unitWithBay;
	}

      /**
       * To suppress bay ID and display only physical shelf number.
       *
       * @param unitWithBay AID with Bay ID
       * @return aid
      */
     public ConstantI suppressBayIdForCombo(String unitWithBay) {
    	 // Same parsing as suppressBayId, wrapped in a Constant for combo boxes but without the
    	 // aidWithShelfComb fallback, so the bay-shelf key must already have been recorded by
    	 // appendBayId or checkAndGetBayShelfID for the logical shelf to appear.
    	 if (unitWithBay == null) {
    		 return new Constant(EMPTY_STRING);
    	 }
    	 String totalName = EMPTY_STRING;
    	 String nameBfrBayid = EMPTY_STRING;
    	 String physicalDetails = EMPTY_STRING;
    	 String baySupression = EMPTY_STRING;
    	 String physicalSupression = EMPTY_STRING;
    	 totalName = unitWithBay;
    	 if (totalName != null && totalName.length() > 1 && totalName.contains(DASH)) {
    		 nameBfrBayid = totalName.substring(0, totalName.indexOf(DASH) + 1);
    		 physicalDetails = totalName.substring(totalName.indexOf(DASH) + 1, totalName.length());
    		 baySupression = physicalDetails.substring(physicalDetails.indexOf(DASH) + 1, physicalDetails.length());
    		 // When the part after the bay has no dash, nothing follows the shelf.
    		 if (baySupression.contains(DASH)) {
    			 physicalSupression = baySupression.substring(baySupression.indexOf(DASH), baySupression.length());
    		 }

    		 // Map the physical bay and shelf back to the logical shelf
    		 String[] bayShelfSeprt = physicalDetails.split(DASH);
    		 if (bayShelfSeprt != null && bayShelfSeprt.length > 1) {
    			 String physicalBay = bayShelfSeprt[0];
    			 String physicalShelf = bayShelfSeprt[1];
    			 String physicalBayShelf = physicalBay + "-" + physicalShelf;
    			 String lgicShelf = logicalShelf.get(physicalBayShelf);
    			 String resultAid=EMPTY_STRING;
    			 resultAid= nameBfrBayid + lgicShelf+physicalSupression;
    			 return new Constant(resultAid);
    		 }
    	 }
    	 return new Constant(unitWithBay);
     }


	 	/**
	 	 * Records that a bay-shelf AID came from a given logical AID; null keys or values are
	 	 * ignored and a repeated key replaces the earlier value.
	 	 */
	 	public void setAidWithBay(Object aidWithBay, Object actualAid) {
	 		if (aidWithBay!=null && actualAid!=null) {
	 			aidWithShelfComb.put(aidWithBay, actualAid);
	 		}
	 	}

	 	/**
	 	 * Returns the logical AID recorded for a bay-shelf AID, or null when none was recorded.
	 	 */
	 	public Object getAidWIthLogicalShelf(Object aidWithBay) {
	 		if (aidWithShelfComb.get(aidWithBay)!=null) {
	 			return aidWithShelfComb.get(aidWithBay);
	 		}
	 		return null;
	 	}



    /**
     * Releases what a login set up: inherited state first, then the tool tip and release object,
     * then auto events, broadcast, visualization and software-install registrations, then the
     * dialogs, and finally the release class loader registration.
     */
    public void cleanUp() {
		super.cleanUp();
		CancUserHandler command;
		synchronized (this) {
			if (customToolTip != null) customToolTip = null;
			oRelease = null;
			// The logout command is read under the lock and deregistered after the lock is
			// released, so the call into the handler runs without this product's monitor held.
			command = logoutCommand;
		}
		if (command != null) command.deregisterForAutoEvents();
		deRegisterForGeneralBroadcast();
		deregisterVisualizationSupportedProduct();
		deRegisterForSoftwareInstall();
		// Cleanup of warnings etc.
		Runnable tearDownWarning = new Runnable() {
			public void run() {
				if (baselineWarning != null) {
					baselineWarning.dispose();
					baselineWarning = null;
				}
				if (pwdExpiryWarning != null) {
					pwdExpiryWarning.dispose();
				}
				if (pwdExpiredWarning != null) {
					pwdExpiredWarning.dispose();
				}
				if (chgPwdController != null) {
					// Clearing chgPwdController also ends the pending password change that
					// isWaitingForActUser reports.
					chgPwdController.disconnect();
					chgPwdController = null;
				}
			}
        };

        if(SwingUtilities.isEventDispatchThread()) {
            tearDownWarning.run();
        } else {
            SwingUtilities.invokeLater(tearDownWarning);
        }

		// Un-register for any classloaders
		ReleaseClassLoaderFactory.deregisterClassLoader(this);
	}

    //Dummy Function
    public void cleanShareConsolidatedAlarmModel() {
    }


	/** @see com.jalnovel.tnui.product.Product#createAlarmCountsModel */
    public AlarmCountsModel createAlarmCountsModel() {

		// Each product gets the shared consolidated model for its severities;
		// registerAlarmCountsModel and resetAlarmsModel cast the counts model to
		// ShareConsolidatedModel and rely on this.
		return ShareConsolidatedModel.getInstance(alarmSeverities, "");
	}



	/**
	 * @return TL1Identifer object for this NE.
	 */
    protected Object createTID(String id) {
        // CPL nodes below release 4 get a CPLTID; every other product, including newer CPL nodes
        // and any product whose release object is not built yet, gets a VikingTID.
        if (this instanceof CPL && oRelease != null
                && oRelease.getRelease() < 4) {
            return new CPLTID(id);
        }
        return new VikingTID(id, this);
    }




    /** @see com.jalnovel.tnui.product.Product#resetAlarmsModel */
   public void resetAlarmsModel() {

        // Copies of the navigation lists are taken so that removing entries here does not change
        // the service's own collections.
        Vector<ProductI> allLoggedInNEs = new Vector<ProductI>(
                Context.getNavigationServicesI().getLoggedInProducts());
        Vector<ProductI> allNEs = new Vector<ProductI>(
                Context.getNavigationServicesI().getAllProducts());

        // This product's entry is removed once; a second match for the same TID returns early and
        // leaves the shared counts in place.
        boolean subordinate = this.isSubordinate();

        if (subordinate) {
            // For a subordinate, a Subnet parent is skipped so the check uses the NE above it; if
            // that NE is logged out, any listing of this TID among all products also stops the
            // reset.
            ProductI parentProduct = Product.getParentProduct(this);
            if(parentProduct instanceof Subnet){
            	parentProduct = Product.getParentProduct(parentProduct);
            }

            if ((parentProduct != null) && (parentProduct.isLoggedIn())) {
                if (allLoggedInNEs != null) {

                    if (allLoggedInNEs.contains(getTID())) {
                        allLoggedInNEs.remove(getTID());
                    }
                    if (allLoggedInNEs.contains(getTID())) {
                        return;
                    }

                }

            } else if (allNEs != null) {

                if (allNEs.contains(getTID())) {
                    return;
                }

            }

        } else if (allLoggedInNEs != null) {

            if (allLoggedInNEs.contains(getTID())) {
                allLoggedInNEs.remove(getTID());
            }
            if (allLoggedInNEs.contains(getTID())) {
                return;
            }

        }
        // Counts are negated before deregistering so the shared consolidated totals lose this NE's
        // contribution; the mediator is then cleared and its consolidated form cleaned up.
        if (getAlarmCountsModel() != null) {
            ((ShareConsolidatedModel) getAlarmCountsModel())
                    .negateCounts(getId());

            ((ShareConsolidatedModel) getAlarmCountsModel()).deregister(
                    getId(), getCountsMediator().neCountsModel);

        }

        getCountsMediator().clear();

        ConsolidatedCountsMediator mediator ;
        synchronized(this) {
        	mediator = cCountsMediator;
        }
        if (mediator != null) {
        	mediator.cleanUp();
        }

        // Implement if any thing to be cleaned up for shared consolidated model
        cleanShareConsolidatedAlarmModel();
    }

	/** @see TID */
	public TL1Identifier getTID() {
		return (TL1Identifier)getIdentifier();
	}

    /** @return the value in "function" from the TL1 TYPE message */
    public synchronized String getFunction() {
        // Function value from the TYPE reply, written in handleType under the same lock.
        return function;
    }

	// Context sensitive message box titles
	public String getDialogTitleWithContext(String title) {
	    // Adds this product's display name from toString to a dialog title.
	    return WidgetUtilities.getDialogTitleWithContext(title, this.toString());
	}

    /**
     * Security level "0" means the user has no access to the application.
     */
    public void handleSecurity(String level) {
        // Level 0 shows a permission error on the event thread and, in a one-control launch, logs
        // out instead of continuing. In every other case, including level 0 outside a one-control
        // launch, progress moves to 15 per cent, the level is stored and the TYPE request is sent.
        if ("0".equals(level)) {
            final String message =   " The current user does not have the "
                                     + "permission to access the requested application.\n "
                                     + "Please contact your system administrator to get access.";
            Runnable showSecurityError = new Runnable() {
                public void run() {
                    ErrorDialog securityErrorDialog = new ErrorDialog(Context.getFrame(),
                            "Insufficient permissions to use application", message);
                    // The dialog is kept on top and the main frame raised so the error is seen
                    // even when another window has focus; in a one-control launch the progress
                    // dialog is then hidden and the application asked to exit.
                    securityErrorDialog.setAlwaysOnTop(true);
                    bringToFront();
                    securityErrorDialog.show();
                    securityErrorDialog = null;

                    // Use logout code - One control launch case
                    if (SiteManager.oneControlLaunch) {
                        pleaseWait.setVisible(false);
                        pleaseWait.setAlwaysOnTop(false);
                        exitSiteManager();
                    }
                }
            };

            if(SwingUtilities.isEventDispatchThread()) {
                showSecurityError.run();
            } else {
                SwingUtilities.invokeLater(showSecurityError);
            }
        }

        if ("0".equals(level) && SiteManager.oneControlLaunch){
            logout();
        }
        else {

        setWaitPercentage(15);
        //the type command is a loop and depends on the security code so it has to be
        //done last
        RetrieveType command = new RetrieveType(this);

        // Privilege class and the pending TYPE command are assigned together under the lock before
        // sending, so the command is recorded before any reply is handled.
        synchronized(this) {
            userPrivilegeClass = level;
            typeCommand = command;
        }
        command.send();
        }
    }


    /**
     * Completes login for releases where handleType sent the bay-ID request: the class loader,
     * baseline check and shelf pre-initialization wait for this reply. A true answer also switches
     * the display time zone through setATTDefaultTimeZone.
     */
    public void handleRetrieveBayID(boolean bayFicInAO)
    {
        setBayIdSupported(bayFicInAO);
        if (bayFicInAO) {
            setATTDefaultTimeZone();
        }

        handleReleaseClassLoader();
        handleBaselineWarning();
        ShelfModel shelfModel= (ShelfModel ) createShelfModel();
		shelfModel.preInitialize();
    }
    // Brings SM to the foreground.
    private void bringToFront() {
        // Queued on the event thread; it makes the source frame always-on-top, raises it, repaints
        // it and restores it from an iconified state. The always-on-top flag is not reset here.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                if (Context.getDesktopServicesI().getSourceFrame() != null) {
                    Context.getDesktopServicesI().getSourceFrame().setAlwaysOnTop(true);
                    Context.getDesktopServicesI().getSourceFrame().toFront();
                    Context.getDesktopServicesI().getSourceFrame().repaint();
                    Context.getDesktopServicesI().getSourceFrame().setExtendedState(Frame.NORMAL);
                }
            }
        });
    }
    /**
     * Posts an ActionEvent with command Exit Listening Socket to the system event queue, opens a
     * connection to the local back port, then waits 500 ms; an interrupt during the wait is
     * printed and otherwise ignored.
     */
    private void exitSiteManager() {
        // Trigger Exit Event
        ActionEvent evt = new ActionEvent(this, -10000, "Exit Listening Socket");
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(evt);
        connectToBackPort(SiteManager.backPortNumber);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens a socket to localhost on the given port and returns it, or null when the port is 0 or
     * the connection fails; failures are printed to standard error.
     */
    private Socket connectToBackPort(int currentAvaiableBackPortNumber ) {
        // Make sure the correct Parameters are available to connect to the Backport of SM.
        String smAddress = "localhost";
        if (!isNotEmpty(smAddress) || currentAvaiableBackPortNumber == 0 ) {
            return null;
        }
        Socket smSocket = null;
        //Attempt to open the socket
        try {
            smSocket = new Socket(smAddress, currentAvaiableBackPortNumber);
            return smSocket;
        } catch (UnknownHostException e) {
            System.err.println("Unknown host.\n" + e.getMessage());
        } catch (IOException e) {
            System.err.println("I/O error while connecting to " + smAddress + ":" + currentAvaiableBackPortNumber + "\n" + e.getMessage());
        }
        return null;
    }
     /**
      * Null or whitespace-only strings count as empty.
      */
     private boolean isNotEmpty(String str) {
        if (str == null || str.trim().length() == 0) {
            return false;
        }
         return true;
     }
    /** Command in the product specific version of CmdRetrieveType
     * may invoke this method. */
    public void handleExtendedTIDName(String extendedTID) {
        // Stores the extended name only when it differs from the display name; otherwise the
        // previous value, possibly null, is kept.
        String currentTIDName = this.toString();
        if (!currentTIDName.equals(extendedTID)) {
            this.extendedTIDName = extendedTID;
        }
    }

    public String getExtendedTIDName() {
        return this.extendedTIDName;
    }

    /** Command in the product specific version of CmdRetrieveType
      * may invoke this method. */
    protected void handleType(String type, String newFunction, String version) {

        // In a one-control launch with a pending launch error, the TYPE data is ignored: the error
        // code is reset to 0 before the dialog runs, and the dialog's Runnable hides the progress
        // dialog and logs out.
        if (SiteManager.oneControlLaunch && oneCLaunchError != 0) {

        	final String message = "There was a problem communicating with the Manager for 6k\n" +
                    "instance for the requested node: " + this.toString()+
                    "\n\nPlease contact your system administrator.\n";

        	Runnable show1CLaunchError = new Runnable() {
                public void run(){
                    ErrorDialog oneCLaunchErrorDialog = new ErrorDialog(Context.getFrame(),
                            "NE Manager Launch Error", message);
                    oneCLaunchErrorDialog.setAlwaysOnTop(true);
                    bringToFront();
                    oneCLaunchErrorDialog.show();
                    oneCLaunchErrorDialog = null;
                    pleaseWait.setVisible(false);
                    pleaseWait.setAlwaysOnTop(false);
                    logout();
                }
            };
            oneCLaunchError = 0;
            if (SwingUtilities.isEventDispatchThread()) {
                show1CLaunchError.run();
            } else {
                SwingUtilities.invokeLater(show1CLaunchError);
            }
            return;
        }

        // Shelf type must be set before the checks below because isCPLShelf reads it; setVersion
        // parses the release numbers and rebuilds oRelease, which the release test further down
        // reads.
        setShelfType(type);

        setVersion(version);

        GatewayI gateway = getGatewayI();
        ((Gateway) gateway).getConnectionData().getStringProperty("GatewayNodeType");

        synchronized(this) {
        function = newFunction;
        }

		// A type is known when it passes the check for its kind: CPL products and CPL shelves from
		// release 5 use the CPL model check, everything else the OME check. A failure calls
		// handleUnknownType; all three values null also count as unknown and call it, possibly a
		// second time.
		boolean typeKnown = true;

		//checks for type of NE whether its CPL or viking.

		/* added for CPL Support */
		if (this instanceof CPL) {
			if (!CPLFactory.isCPLModelType(type, this)) {
				handleUnknownType();
				typeKnown = false;
			}
		} else if (isCPLShelf() && getRelease() >= 5 && getSubRelease() >= 0) {
			if (!CPLFactory.isCPLModelType(type, this)) {
				handleUnknownType();
				typeKnown = false;
			}
		} else if (!VikingFactory.isOMEModelType(type, this)) {
			handleUnknownType();
			typeKnown = false;
		}

		if(type == null && newFunction == null && version == null){
			typeKnown = false;
			handleUnknownType();
		}
		// END CPL
		if (typeKnown) {

			// checks for previous preference value before warning about a
			// mismatched NE type.
			String prefValue = preferences.getProperty(neMismatchPref,
					notifyOnChangeNEPrefKey);
			// The mismatch warning appears only while the NotifyOnChangeNE preference is not true
			// and the reported type is an OME model on a CPL shelf.
			if (!Boolean.TRUE.toString().equals(prefValue)) {
				if (VikingFactory.isOMEModelType(type, this) && isCPLShelf()) {
					handleTypeMismatchedWarning(cpl);
				}
			}
			// For these releases the bay-ID request is sent and the class loader, baseline and
			// shelf steps are left to handleRetrieveBayID; older releases run them here directly.
			// Progress moves to 5 and then 15 per cent.
			if ((oRelease.getRelease() == 12 && oRelease.getSubRelease() >= 66)
					|| oRelease.getRelease() >= 13) {
				// TL1 Version 3.1/3.5 - Bay Id support.
				// only for R12.66 and above or if the release is R13 and above
				RetrieveBayID rtrvBayId = new RetrieveBayID(this);
				rtrvBayId.send();
				setWaitPercentage(5);
				TL1RtrvExtendedName command = new TL1RtrvExtendedName(this);
				command.send();
				registerForExtendedTIDAO(this);
				setWaitPercentage(15);
			} else {
				// TL1 RTRV extended Name Request.
				TL1RtrvExtendedName command = new TL1RtrvExtendedName(this);
				command.send();
				registerForExtendedTIDAO(this);
				setWaitPercentage(15);
				// Same steps in the same order as handleRetrieveBayID.
				handleReleaseClassLoader();
				handleBaselineWarning();
				ShelfModel shelfModel = (ShelfModel) createShelfModel();
				shelfModel.preInitialize();
			}
		}
	}



  /**
   * Used to handle NE type which does nor match the type saved in preference
   * By Default this warning message is displayed for the first time and user
   * has the option to disable the the warning
   *
   * @param type
   *            NE type
   */

	public void handleTypeMismatchedWarning(String type) {

		// Format arguments are the type as {0} and this product's id as {1}; a missing format
		// falls back to a fixed pattern.
		MessageFormat format;
		try
        {
			format = VikingResourceAdapter.resources
					.getFormat("MismatchedTypeFormat.format");
		}
        catch (MissingResourceException e)
        {
			// It is safe to print a stack trace here since a missing
			// error message indicates that there is an error in the
			// properties file.
			e.printStackTrace();
			format = new MessageFormat("Mismatched type: {0}");
		}

		String shelf = getId();
		// if there is no data for the property "NotifyOnChangeNE" set the value
		// to "False"
		String prefValue = preferences.getProperty(neMismatchPref,notifyOnChangeNEPrefKey);
		// Any stored value other than true or false, including none, is normalized to false and
		// written back, so the checkbox starts unticked.
		if (!Boolean.TRUE.toString().equals(prefValue) && !Boolean.FALSE.toString().equals(prefValue))
		{
			prefValue = Boolean.FALSE.toString();
			preferences.putProperty(neMismatchPref,notifyOnChangeNEPrefKey, prefValue);

		}
		// notifyOnChangePref is static, so the value last read or ticked applies to all products.
		notifyOnChangePref = Boolean.valueOf(prefValue);
		JCheckBox prefs = new JCheckBox(VikingResourceAdapter.resources
				.getStringSafely("warning.prefmsg"), notifyOnChangePref);
		prefs.addActionListener(getNotifyOnChangeListener());
		String localMessage = format.format(new Object[] { type, shelf });
		String title = getDialogTitleWithContext(VikingResourceAdapter.resources
				.getStringSafely("MismatchedType.title"));
		String neTypeMismatch = preferences.getProperty(neMismatchPref,notifyOnChangeNEPrefKey);
		// The field is non-null only while the dialog is open; no dialog appears once the user has
		// stored true by ticking the checkbox.
		if (mismatchedNETTyeWarning == null)
		{
			if (!Boolean.TRUE.toString().equals(neTypeMismatch))
			{
				mismatchedNETTyeWarning = new WarningDialog(Context.getFrame(),
						title, localMessage, new Object[] { prefs },
						Options.OK, Options.OK, OptionDialog.WARNING, false);
				mismatchedNETTyeWarning.show();
				mismatchedNETTyeWarning = null;
			}
		}
	}
	/** Boolean variable to keep track of user preference for mismatch type */
	private static boolean notifyOnChangePref;
	/** Listener used for saving the user preference */
    private ActionListener notifyOnChangeListener;

	/**
	 * Created once per product and reused; each click writes the checkbox state as true or false
	 * to the NotifyOnChangeNE preference.
	 */
	private ActionListener getNotifyOnChangeListener() {
		if (notifyOnChangeListener == null) {
			notifyOnChangeListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					notifyOnChangePref = ((JCheckBox) e.getSource()).isSelected();
					preferences.putProperty(neMismatchPref, notifyOnChangeNEPrefKey, String.valueOf(notifyOnChangePref));
				}
			};
		}
		return notifyOnChangeListener;
	}


	/**
	 * Handles an NE type that is not recognized.
	 */
	 protected void handleUnknownType()
	 	{
	    		// After the inherited handling, the shelf model is still created or reused and
	    		// pre-initialized, as on the known-type path.
	    		super.handleUnknownType();
				ShelfModel shelfModel= (ShelfModel ) createShelfModel();
				shelfModel.preInitialize();
	}

    /**
     * Sends the RetrieveSecurityLevel request once the user has acknowledged
     * the login banner.
     */
	public void handleBannerAcknowledged() {
		// Stores the security command under the lock before sending it; showLastLoginTimeDialog
		// calls this directly when the banner is disabled.
		setWaitPercentage(15);
		//the type command is a loop and depends on the security code so it has
		//to be done last
		RetrieveSecurityLevelHandler command = new RetrieveSecurityLevelHandler(this);
	    synchronized (this) {
	        securityCommand = command;
	    }
	    command.send();
	}

	/**
     * When the user cancels the login Banner, the logout command is sent to
     * the NE to terminate the session.
     */
	public void handleBannerCancelled() {
		// Marks the login failed with no message, then sends the logout command for the current
		// user.
		loginFailed(null);
		getLogoutCommand().send(getUserId());
	}



    protected void handleShelfModelPreInitializedCompleted()
    {
    	// loginSucceeded works with Swing state, so it always runs on the event thread.
    	if (SwingUtilities.isEventDispatchThread())
        {
    		loginSucceeded();
        }
        else
        {
            Runnable callLoginSucceeded = new Runnable()
            {
                public void run()
                {
                	loginSucceeded();
                }
            };
            SwingUtilities.invokeLater(callLoginSucceeded);
        }
    }
    /** Resolves the release class loader and warns if the release is
     * unsupported. */
    protected void handleReleaseClassLoader() {
        // A null loader from ReleaseClassLoaderFactory marks the release as unsupported. The
        // loader is stored on this product and in the static latest-loader field, so
        // getLatestReleaseClassLoader reflects whichever product resolved one last, even when it
        // was null.
        boolean unsupportedRelease = false;

        synchronized (this) {
            releaseClassLoader = ReleaseClassLoaderFactory.getClassLoader(this);
            unsupportedRelease = (releaseClassLoader == null);
            latestReleaseClassLoader = releaseClassLoader;
        }
        if (unsupportedRelease) {
            final String title = getDialogTitleWithContext(VikingResourceAdapter.resources.getStringSafely("UnsupportedRelease.title"));
            MessageFormat format;
            try {
                format = VikingResourceAdapter.resources.getFormat("UnsupportedRelease.format");
            } catch (MissingResourceException e) {
                // It is safe to print a stack trace here since a missing
                // error message indicates that there is an error in the
                // properties file.
                e.printStackTrace();
                format = new MessageFormat("Unsupported release: {0}.{1} for {2}");
            }
            // Release parts default to ? without a release object; the arguments are major as {0},
            // sub as {1}, product name as {2} and management-system title as {3}, with a plain
            // fallback text if formatting rejects them.
            String release = "?";
            String subRelease = "?";

            if (this.getReleaseObject() != null) {
                release = this.getReleaseObject().getMajorVersion();
                subRelease = this.getReleaseObject().getSubVersion();
            }

            String localMessage;

            try {
                localMessage = format.format(new Object[] {
                        release,
                        subRelease,
                        Build.getLocalizedProduct(Build.getProductKey(this)),
                        WidgetUtilities.getTitleManagementSystem()});
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                localMessage = "Unsupported release: " + release + "." + subRelease + " for "
                        + Build.getLocalizedProduct(Build.getProductKey(this));
            }

            final String message = localMessage;

            Runnable showUnsupportedReleaseWarning = new Runnable() {
                public void run() {
                    // Opens the dialog only when none is showing and clears the field after show
                    // returns.
                    if (unsupportedReleaseWarning == null) {
                        unsupportedReleaseWarning = new WarningDialog(Context.getFrame(),
                                title,message,Options.OK,OptionDialog.WARNING);
                        unsupportedReleaseWarning.show();
                        unsupportedReleaseWarning = null;
                    }
                }
            };

            if(SwingUtilities.isEventDispatchThread()) {
                showUnsupportedReleaseWarning.run();
            } else {
                SwingUtilities.invokeLater(showUnsupportedReleaseWarning);
            }
        }
    }

    /** Warns the user if the NE release is not the supported baseline. */
    protected void handleBaselineWarning() {
        // Without a VikingRelease, below stays true and current false, so the below-baseline
        // warning is shown. Only a supported baseline returns without a dialog; otherwise the text
        // picks the above or below phrase.
        boolean below = true;
        boolean current = false;

        Release relObj = getReleaseObject();

        if (relObj != null && relObj instanceof VikingRelease) {
            VikingRelease vr = (VikingRelease)relObj;
            below = vr.isBelowBaseline();
            current = vr.isSupportedBaseline();
        }

        if (current) {
            return;
        }

        final String title = getDialogTitleWithContext(VikingResourceAdapter.resources.getStringSafely("SupportBaseline.title"));
        MessageFormat format;

        try {
            format = VikingResourceAdapter.resources.getFormat("SupportBaseline.format");
        } catch (MissingResourceException e) {
            // It is safe to print a stack trace here since a missing
            // error message indicates that there is an error in the
            // properties file.
            e.printStackTrace();
            format = new MessageFormat("SupportBaseline: {0} {1}");
        }

        String aboveBelow = VikingResourceAdapter.resources.getStringSafely("SupportBaseline.above.text");

        if (below) {
            aboveBelow = VikingResourceAdapter.resources.getStringSafely("SupportBaseline.below.text");
        }

        String localMessage;

        try {
            // Arguments are the product name, the above or below phrase and the management-system
            // title.
            localMessage = format.format(new Object[] { this.toString(), aboveBelow, WidgetUtilities.getTitleManagementSystem() });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            localMessage = "SupportBaseline: " + this.toString() + " " + aboveBelow;
        }

        final String message = localMessage;

        Runnable showBaselineWarning = new Runnable() {
            public void run() {
                if (baselineWarning == null) {
                    baselineWarning = new WarningDialog(Context.getFrame(),
                            title,message,Options.OK,OptionDialog.WARNING);
                    baselineWarning.show();
                    baselineWarning = null;
                }
            }
        };

        if(SwingUtilities.isEventDispatchThread()) {
            showBaselineWarning.run();
        } else {
            SwingUtilities.invokeLater(showBaselineWarning);
        }
    }

    /**
     * Reads the major release from characters 3 and 4 of the version text and the subrelease from
     * characters 5 and 6, so ABC1266XYZ gives release 12 and subrelease 66. Text shorter than
     * seven characters logs an error and sets both numbers to 0; null returns after the inherited
     * call without rebuilding the release object.
     */
    public void setVersion(String version) {
        super.setVersion(version);

        if (version == null)
        {
            return;
        }

        if (version.length() > 6) {
            String major = version.substring(3, 5);
            String sub = version.substring(5, 7);

            int rel = 0, subRel = 0;

            try {
                rel = Integer.parseInt(major);
                subRel = Integer.parseInt(sub);
            } catch (NumberFormatException e) {
                Context.logError("Exception occurred in setVersion(): " + "Version=" + version);
                rel = 0;
                subRel = 0;
            }

            synchronized (this) {
                // After a parse failure the raw major and sub text are still stored while the
                // numeric values are 0.
                majorVersion = major;
                subVersion = sub;

                release = rel;
                subRelease = subRel;
            }
        } else {
            Context.logError("Unexpected length in setVersion(): " + "Version=" + version);

            synchronized (this) {
                release = 0;
                subRelease = 0;
            }
        }

        // the release object depends on the version set above
        createReleaseObject();
    }

    /**
     * After the inherited handling, a product that does not support login and has not yet
     * responded reports a login error once and marks itself responded, so later failures do not
     * repeat it.
     */
    public void loginFailed(String message) {
        super.loginFailed(message);

        boolean notResponded;
        synchronized(this) {
            notResponded = !responded;
        }

        if (notResponded && !isLoginSupported()) {
            handleLoginError();
            setResponded(true);

        }
    }

    /**
     * CPL nodes below release 4 take only the inherited path. Others first choose the tool tip:
     * the member text when both the TIDc and member-login properties are Boolean true, the primary
     * text when only TIDc is, none otherwise.
     */
    public synchronized void loginSucceeded() {
        if (this instanceof CPL && oRelease != null
                && oRelease.getRelease() < 4) {
            setWaitPercentage(100);
            super.loginSucceeded();
        } else {
            setWaitPercentage(100);

        Object isTIDC = getProductProperty(TIDC_ENABLED_PROPERTY);
        boolean isTIDCEnabled = (isTIDC instanceof Boolean && ((Boolean) isTIDC).booleanValue());

        Object memberLogin = getProductProperty(IS_MEMBER_LOGIN_PROPERTY);
        boolean isMemberLogin = (memberLogin instanceof Boolean && ((Boolean) memberLogin).booleanValue());
        if (isTIDCEnabled && isMemberLogin) {
            customToolTip = VikingResourceAdapter.resources.getStringSafely("ToolTip.Member");
        } else if (isTIDCEnabled) {
            customToolTip = VikingResourceAdapter.resources.getStringSafely("ToolTip.Primary");
        } else {
            customToolTip = null;
        }

        // Help sets depend on the release numbers from setVersion. Release tools load only outside
        // one-control launches, and the nodal model is fetched before the inherited loginSucceeded
        // runs.
        setHelpReference(getHelpSets());

        //Dynamic loading of release tools:
        if (!SiteManager.oneControlLaunch)
        	loadReleaseTools();

        model = getNodalModel();
        super.loginSucceeded();

        ShelfModel shelfModel = (ShelfModel) getShelfModel();

        // Full shelf-model initialization only follows a successful pre-initialization; the alarm
        // counts model is then registered, which needs the logged-in state to create the NE counts
        // model.
        if (shelfModel != null && shelfModel.isPreInitializedSuccessful()) {
            // Initialize only if, the Pre-Initialization is successful.
            getShelfModel().initialize();
        }

        // Registering AlarmsCountsModel for display and update
        registerAlarmCountsModel(getAlarmCountsModel());

        //Register for General Broadcast
        registerForGeneralBroadcast();
        // Only register with Visualization if ShelfModel is available and
        // NodalModel (Subnet Model) shouldn't be an instance
        // of VikingUnknownNodalModel.
        if(((getRelease() >= 5) || (this instanceof CPL))
                && shelfModel != null
                && !(shelfModel instanceof UnknownShelfModel)
                && shelfModel.isPreInitializedSuccessful()
                && model != null
                && !(model instanceof VikingUnknownNodalModel)) {
            // Visualization registration needs release 5 or later or a CPL product, a known shelf
            // model that pre-initialized, and a known nodal model.
            registerVisualizationSupportedProduct();
        }
        }
    }

    /**
     * Loads each class named in the base release-tool list through this product's release class
     * loader and constructs it by reflection. Names that the loader cannot find are skipped; the
     * launcher receives the actions only if at least one was built and only when navigation
     * services are the launcher variant.
     */
    private void loadReleaseTools() {
        NavigationServicesI navigationServices = Context.getNavigationServicesI();
        BuildServicesI bsi = Context.getBuildServicesI();
        if (bsi != null && navigationServices != null
                && (navigationServices instanceof NavigationServicesLauncher)) {
            LauncherTnui launcherTnui = ((NavigationServicesLauncher) navigationServices)
                    .getLauncherTnui();
            List toolString = bsi.getCustomReleaseTools("base");
            if (toolString != null) {
                Iterator toolsIterate = toolString.iterator();
                List toolsAction = new ArrayList();
                while (toolsIterate.hasNext()) {
                    String toolPath = (String)toolsIterate.next();
                    try {
                        // Passing true initializes the class, so its static setup runs in the
                        // release loader before construction.
                        Class.forName(toolPath, // Dynamically load tool.
                               true, getReleaseClassLoader());
                    } catch (ClassNotFoundException cnfe) {
                        // Some tools may not be available for this class loader
                        continue;
                    }
                    Object action = Reflection.construct(toolPath,
                            getReleaseClassLoader());
                    toolsAction.add(action);
                }
                if (!toolsAction.isEmpty()) {
                    launcherTnui.addReleaseTools(toolsAction);
                }
            }
        }
    }

    public Authentication getAuthenticationScheme() {
        return authenticationScheme;
    }

    public void setAuthenticationScheme(Authentication auth) {
        authenticationScheme = auth;
    }

    public void setNodalModel(NodalModel aModel) {
        this.model = aModel;
    }

    public boolean startLogin(String id, String pwd) {
        return startLogin(id, pwd, null);
    }

    /**
     * Sets up time-zone handling before the inherited login runs, then offers a password change
     * when login left an expiry message. The management calendar, when set, is always GMT+00:00;
     * only the shared display calendar follows the preference.
     */
    public boolean startLogin(String userId, String password,
            Authentication anAuthenticationScheme) {

        // Read the Time Zone prefernce.
        // getPreferencesServices() Returns the reference of ApplicationPreferences object.
        String timeZonePref = Context.getPreferencesServices().getProperty(new AppPrefData("TimeZone"),
                "Site Manager Time Zone Display.selectedItem");

        synchronized (this) {
        	// Cases: a one-control launch with a SiteManager time zone uses it; LOCAL_TIME_ZONE
        	// uses the JVM default; NE_TIME_ZONE and a missing preference clear the calendar; an
        	// empty value shows GMT; any other value is taken as a time zone ID.
        	if (SiteManager.oneControlLaunch && SiteManager.timezone!=null){
                    timeZonePref = SiteManager.timezone;
                    mgmtCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+00:00"));
                    CommonDateFormat.setDisplayCalendar(TimeZone.getTimeZone(timeZonePref));
        	}
        	else if (timeZonePref != null) {
                if (timeZonePref.equals("LOCAL_TIME_ZONE")) {

                	mgmtCalendar = new GregorianCalendar(TimeZone
                            .getTimeZone("GMT+00:00"));

                    CommonDateFormat.setDisplayCalendar(TimeZone.getDefault());
                }
                else if (timeZonePref.equals("NE_TIME_ZONE")) {
                    mgmtCalendar = null;
                } else if (timeZonePref.equals(""))
                {
                    mgmtCalendar = new GregorianCalendar(TimeZone
                        .getTimeZone("GMT+00:00"));
                    CommonDateFormat.setDisplayCalendar(TimeZone
                        .getTimeZone("GMT"));
                } else
                {
                    mgmtCalendar = new GregorianCalendar(TimeZone
                        .getTimeZone("GMT+00:00"));
                    CommonDateFormat.setDisplayCalendar(TimeZone
                        .getTimeZone(timeZonePref));
                }
            } else {
            	mgmtCalendar = null;
            }
        }

        // Login Command
        super.startLogin(userId, password, anAuthenticationScheme);

        // if password is about to expire, prompt for changing password
        if (isLoggedIn() && getPwdExpiryMessage() != null) {
            try {
                Runnable showPwdExpiryWarning = new Runnable() {

                    public void run() {
                        pwdExpiryWarning = OptionDialog
                                .createWarning(
                                        Context.getFrame(),
                                        getDialogTitleWithContext(VikingResourceAdapter.resources
                                                        .getStringSafely("Password.pwdExpiryTitle")),
                                        getPwdExpiryMessage(),
                                        Options.YES_NO, Options.yes);
                        pwdExpiryWarning.show();
                        // The option chosen in the dialog decides whether launchChangePwdDialog
                        // runs; the expiry message is cleared first so it is not offered again.
                        Object result = pwdExpiryWarning.getSelectedOption();
                        pwdExpiryWarning = null;
                        addPwdExpiryMessage(null);
                        if (result == Options.yes) {
                            launchChangePwdDialog();
                        }
                    }
                };
                if (SwingUtilities.isEventDispatchThread()) {
                    showPwdExpiryWarning.run();
                } else {
                    // invokeAndWait blocks the calling thread until the dialog Runnable finishes;
                    // any exception from it is printed and the login result is still returned.
                    SwingUtilities.invokeAndWait(showPwdExpiryWarning);
                }
            } catch (Exception e) {
                System.err.println("Viking: Error showing password expiry dialog");
                // print the stack trace
                System.err.println(e);
                e.printStackTrace();
            }
        }
        return isLoggedIn();
    }


	/**
	 * Launch Change Password dialog.
	 */
	public void launchChangePwdDialog() {
		// Only a logged-in product selects the ChangePassword entry.
		if (this.isLoggedIn())
        {
			 this.select("ChangePassword");
		}
	}


    /**
     * Alarm counts are reset first, while this product is still counted as logged in; then
     * broadcast, visualization, extended-name, software-install and class-loader registrations are
     * dropped.
     */
    public void logout() {
        // Removes counts from the Navigation Tree
        resetAlarmsModel();
        deRegisterForGeneralBroadcast();
        deregisterVisualizationSupportedProduct();
        deRegisterForExtendedTIDAO();
        deRegisterForSoftwareInstall();
        ReleaseClassLoaderFactory.deregisterClassLoader(this);

        synchronized(this) {
            customToolTip = null;
        }

        // Products that support login send the TL1 logout; others only change the local login
        // state. A one-control launch also drops this id from the launcher's NE list.
        if (isLoginSupported()) {
            getLogoutCommand().send(getUserId());
        } else {
            setLoginState(false, null);
        }
        System.gc();
        if (SiteManager.oneControlLaunch) {
        	String tid=this.getId();
	        if (AppLauncher.myNEList.contains(tid)) {
				AppLauncher.myNEList.remove(tid);
			}
		}
    }

    /**
     * Handle the initial password update through a dialog
     */
    public void handleInitialPasswordUpdate() {
    	// Asks whether to change the initial password. Declining, leaving it unchanged or changing
    	// it all end the session with loginFailed and a logout command; a PLNA error from the
    	// controller reports the failure with the product name but sends no logout command.
    	Runnable handleInitialPasswordUpdate = new Runnable() {
    		public void run() {
    			if (pleaseWait != null) {
      				pleaseWait.setVisible(false);
    			}
    			String message;
                message = VikingResourceAdapter.resources.getStringSafely("Password.INIT_PWD_UPDATE");

    			initialpwdUpdateWarning = OptionDialog.createWarning(
    		                Context.getFrame(),
    		                Viking.this.getDialogTitleWithContext(VikingResourceAdapter.resources.getStringSafely("Password.InitialpwdUpdateTitle")),
    		                message, Options.YES_NO, Options.yes);
    		        initialpwdUpdateWarning.show();

    		        Object result = initialpwdUpdateWarning.getSelectedOption();
    		        initialpwdUpdateWarning = null;
    		        if (result == Options.yes) {
    		            // The controller field is set while its dialog runs, which
    		            // isWaitingForActUser reports as a pending change, and is cleared once the
    		            // outcome is handled.
    		            chgPwdController = new VikingChangePwdController(Viking.this,true);
    		            chgPwdController.showDialog();
    		            if (chgPwdController != null){
    		            	if (chgPwdController.isPlnaError()){
    		            		MessageFormat msg=new MessageFormat(VikingResourceAdapter.resources.getStringSafely("Error.Code.PLNA"));
	                        	Object[] args = {getName()};
	                            loginFailed(msg.format(args));
    		            	}else if (chgPwdController.isPwdChanged()) {
    		            		loginFailed(VikingResourceAdapter.resources.getStringSafely("Password.InitialUpdate.Logout"));
    		                    getLogoutCommand().send(getUserId());
    		                }else{
                              loginFailed(VikingResourceAdapter.resources.getStringSafely("Password.Expired.InitialLogin"));
                              getLogoutCommand().send(getUserId());
                           }
    	                chgPwdController = null;
    		            }
                    } else {
                        loginFailed(VikingResourceAdapter.resources.getStringSafely("Password.Expired.InitialLogin"));
                        getLogoutCommand().send(getUserId());
                    }
    			}
    	};
	        if(SwingUtilities.isEventDispatchThread()) {
	        handleInitialPasswordUpdate.run();
    		} else {
    			SwingUtilities.invokeLater(handleInitialPasswordUpdate);
   	 	}
    }

    /** Warnings for initial password update and expired password */
    private WarningDialog initialpwdUpdateWarning = null;
    private WarningDialog pwdExpiredWarning = null;

	/**
	 * Handle the Expiring a password through a dialog
	 */
	 public void handleExpiredPassword() {

		 // Same flow as handleInitialPasswordUpdate for an expired password, using a controller in
		 // its default mode and the Expired message keys.
		 Runnable handleExpiredPassword = new Runnable() {
		 public void run() {
			 if(pleaseWait!=null){
				 pleaseWait.setVisible(false);
			 }
			 String message;
	         message = VikingResourceAdapter.resources.getStringSafely("Password.EXPIRED_EP");
			 pwdExpiredWarning = OptionDialog.createWarning(
					 Context.getFrame(),
					 Viking.this.getDialogTitleWithContext(VikingResourceAdapter.resources.getStringSafely("Password.pwdExpiryTitle")),
					 message,
					 Options.YES_NO, Options.yes);
			 pwdExpiredWarning.show();

			 Object result = pwdExpiredWarning.getSelectedOption();
			 pwdExpiredWarning = null;

			 if (result == Options.yes) {
					chgPwdController = new VikingChangePwdController(Viking.this);
					chgPwdController.showDialog();
					if (chgPwdController != null){
						if (chgPwdController.isPlnaError()){
    		            	MessageFormat msg=new MessageFormat(VikingResourceAdapter.resources.getStringSafely("Error.Code.PLNA"));
                        	Object[] args = {getName()};
                            loginFailed(msg.format(args));
    		            	}else if (chgPwdController.isPwdChanged()) {
    		            		loginFailed(VikingResourceAdapter.resources.getStringSafely("Password.Expired.Logout"));
    		                    getLogoutCommand().send(getUserId());
    		                }else{
    		                	loginFailed(VikingResourceAdapter.resources.getStringSafely("Password.Expired"));
							 	getLogoutCommand().send(getUserId());
						 }
	                chgPwdController = null;
					}
								} else {
									loginFailed(VikingResourceAdapter.resources.getStringSafely("Password.Expired"));
									getLogoutCommand().send(getUserId());
								}
							}
		 };
		if (SwingUtilities.isEventDispatchThread()) {
            handleExpiredPassword.run();
        } else {
            SwingUtilities.invokeLater(handleExpiredPassword);
        }
	 }

    /**
     * Created lazily by VikingFactory and cached in the inherited model field; setNodalModel can
     * replace it.
     */
    protected synchronized NodalModel getNodalModel() {
	if (model == null) {
	    model = VikingFactory.createNodalModel(this);
	}
	return model;
    }

    /**
     * Created once and stored in the parent; its retrieve operation is the CPL node retrieval for
     * CPL nodes below release 4 and the shared refresh operation otherwise.
     */
    public synchronized RoutingModel getRoutingModel() {
        RoutingModel routingModel = super.getRoutingModel();
        if (routingModel == null) {
            routingModel = new RoutingModel(this);
            Object o;
            if (this instanceof CPL && getRelease() < 4) {
                o = new CPLRetrieveNodesOperation(this, routingModel);
            } else {
                o = RoutingUtilities.getRefreshOperation(this, routingModel);
            }
            routingModel.setRetrieveOperation((Operation) o);
            super.setRoutingModel(routingModel);
        }
        return routingModel;
    }

    //This method has been used for TL1 get Nodes request with shelf number.
    public synchronized RoutingModel getRoutingModel(int shelf) {
        // Each call builds a fresh model with a shelf-specific refresh operation and stores it in
        // the parent, so the no-argument getRoutingModel then returns this model.
        RoutingModel routingModel = null;
        if (routingModel == null) {
            routingModel = new RoutingModel(this);
            routingModel.setRetrieveOperation(RoutingUtilities.getRefreshOperation(this, routingModel, shelf));
            super.setRoutingModel(routingModel);
        }
        return routingModel;
    }

    /** Creates a shelf model representing the shelves that exist in this
     * product. Product with shelves should override this method to create the
     * shelf model.
     */
    protected NetworkNodeModel createShelfModel() {
		// If an instance of the model exists it is simply returned.

		NetworkNodeModel aModel = getShelfModel();

        if (aModel != null) {
            return aModel;
        }

		aModel = VikingFactory.createShelfModel(this);
        setShelfModel(aModel);
        return aModel;
    }

    /**
     * Purpose: To return Consolidated model
     * only one model is allocated for the product
     * Subnet Objects are registered with this model
     * @return Consolidated Counts Mediator
     **/
    public synchronized VikingAlarmCountsMediator getCountsMediator() {
    	// One mediator per product, created on first use and shared by registerAlarmCountsModel
    	// and resetAlarmsModel.
    	if (cCountsMediator == null) {
    		cCountsMediator = new ConsolidatedCountsMediator(this);
    	}
    	return cCountsMediator;
    }

    /**
     * Stores the model and registers this product's NE counts with the shared consolidated model
     * under its id. An uninitialized mediator is initialized only when logged in, so a call before
     * login only stores the model.
     */
    protected void registerAlarmCountsModel(AlarmCountsModel sModel) {
		synchronized(this) {
			alarmModel = sModel;
		}
		VikingAlarmCountsMediator mediator = getCountsMediator();
		if (mediator != null) {
			boolean bRegister = false;
			if (!mediator.isInitialized()) {
				// the NECountsModel is created only if logged in
				if (isLoggedIn()) {
					mediator.initialize(isController());
					bRegister = true;
				}
			} else {
				bRegister = true;
			}
			if (bRegister) {
				((ShareConsolidatedModel) getAlarmCountsModel()).register(getId(), mediator
		                .getNECountsModel());
			}
		}
    }
    /**
     * Registers the supplied model with the consolidated counts mediator.
     **/
    public void setAlarmCountsModel(AlarmCountsModel sModel) {
        registerAlarmCountsModel(sModel);
    }
    /**
     * Maps release and subrelease to help-set names range by range: 9.15 lies in 10 to 20 of
     * release 9 and gets the 9.1 sets, and 12.66 lies in 65 to 70. Any pair outside every range,
     * such as 13.10, 12.60 or release 16, falls through to the 12.85 sets at the end.
     */
    protected String[] getHelpSets(){

        int rel = getRelease();
        int subRel = getSubRelease();

        if (rel == 1 && subRel >= 0 && subRel < 10)
            return new String[]{ "SmOME1" };
        if (rel == 1 && subRel >= 10 && subRel < 20)
            return new String[]{ "SmOME1_1" };
        if (rel == 1 && subRel >= 20 && subRel < 30)
            return new String[]{ "SmOME1_2" };
        // Run 1.5 is between 50 and 60
        if(rel == 1 && subRel >= 50 && subRel < 60)
            return new String[]{ "SmOME1_5" };
        if (rel == 2 && subRel >= 0 && subRel < 10)
            return new String[]{ "SmOME2_0" };
        if (rel == 2 && subRel >= 10 && subRel < 20)
            return new String[]{ "SmOME2_1" };
        // Run 2.5 is between 50 and 60
        if(rel == 2 && subRel >= 50 && subRel < 60)
            return new String[]{ "SmOME2_5" };
        if (rel == 3 && subRel >= 0 && subRel < 10)
            return new String[]{ "SmOME3_0" };
        //Run 4.0 which is between 0 to 10
        if (rel == 4 && subRel >= 0 && subRel < 10)
            return new String[]{ "SmOME4_0" };
        //Run 5.0 which is between 0 to 10
        if (rel == 5 && subRel >= 0 && subRel < 10)
            return new String[]{ "SmOME5_0" };
        //Run 5.1 which is between 10 to 11
        if (rel == 5 && subRel >= 10 && subRel < 11)
            return new String[]{ "SmOME5_1" };
        //Run 5.11 which is between 11 to 20
        if (rel == 5 && subRel >= 11 && subRel < 20)
            return new String[]{ "SmOME5_11" };
        //Run 5.2 which is between 20 to 30
        if (rel == 5 && subRel >= 20 && subRel < 30)
            return new String[]{ "SmOME5_2", "SmOME5_2Alarms" };
        //Run 5.3 which is between 30 to 40
        if (rel == 5 && subRel >= 30 && subRel < 40)
            return new String[]{ "SmOME5_3", "SmOME5_3Alarms" };
        //ran 5.9 which is >=90
        if (rel == 5 && subRel >= 90)
        	return new String[]{ "SmOME5_9", "SmOME5_9Alarms" };
        // R6.0  which is between 0 t0 10
        if(rel == 6 && subRel >= 0 && subRel < 10)
            return new String[]{ "SmOME6_0","SmOME6_0Alarms" };
        // R7.0 which is betwen 0 to 10
        if(rel == 7 && subRel >= 0 && subRel < 10)
            return new String[]{ "SmOME7_0","SmOME7_0Alarms" };
        // R8.0 which is between 0 to 10
        if(rel == 8 && subRel >= 0 && subRel < 10)
            return new String[]{ "SmOME8_0","SmOME8_0Alarms" };
        // R8.1 which is between 10 to 20
        if(rel == 8 && subRel >= 10 && subRel < 20)
            return new String[]{ "SmOME8_1","SmOME8_1Alarms" };
        // R9.0 which is between 0 to 5
        if(rel == 9 && subRel >= 0 && subRel < 5)
            return new String[]{ "SmOME9_0","SmOME9_0Alarms" };
        // R9.0.5 which is between 5 to 10
         if(rel == 9 && subRel >= 05 && subRel < 10)
            return new String[]{ "SmOME9_05","SmOME9_05Alarms" };
        //R9.1 which is betwen 10 to 20
        if(rel == 9 && subRel >= 10 && subRel < 20)
            return new String[]{ "SmOME9_1","SmOME9_1Alarms","SmCPL_R5_0Alarms" };
        //R9.2 which is between 20 to 30
        if(rel == 9 && subRel >= 20 && subRel < 30)
            return new String[]{ "SmOME9_2","SmOME9_2Alarms", "SmCPL_R9_2Alarms"};
        //R9.3 which is between 30 to 40
        if(rel == 9 && subRel >= 30 && subRel < 40)
            return new String[]{ "SmOME9_3","SmOME9_3Alarms", "SmCPL_R9_3Alarms" };
        //R9.5 which is >= 50
        if(rel == 9 && subRel >= 50)
            return new String[]{ "SmOME9_5","SmOME9_5Alarms" };
        // R10.0 which is between 0 to 10
        if(rel == 10 && subRel >= 0 && subRel < 10)
        	return new String[]{ "SmOME10_0","SmOME10_0Alarms","SmCPL_R10_0Alarms"};
        // R10.1 which is between 10 to 20
        if(rel == 10 && subRel >= 10 && subRel < 20)
        	return new String[]{ "SmOME10_1","SmOME10_1Alarms","SmCPL_R10_1Alarms"};
        // R10.2 which is between 20 to 30
        if(rel == 10 && subRel >= 20 && subRel < 30)
        	return new String[]{ "SmOME10_2","SmOME10_2Alarms", "SmCPL_R10_2Alarms"};
        // R10.3 which is between 30 to 40
        if(rel == 10 && subRel >= 30 && subRel < 40)
        	return new String[]{ "SmOME10_3","SmOME10_3Alarms", "SmCPL_R10_3Alarms"};
        // R11.0 which is between 0 to 10
        if(rel == 11 && subRel >= 0 && subRel < 10)
        	return new String[]{ "SmOME11_0","SmOME11_0Alarms","SmCPL_R11_0Alarms"};
        // R11.1 which is between 10 to 20
        if(rel == 11 && subRel >= 10 && subRel < 20)
        	return new String[]{ "SmOME11_1","SmOME11_1Alarms","SmCPL_R11_1Alarms"};
        // R11.2 which is between 20 to 30
        if(rel == 11 && subRel >= 20 && subRel < 30)
        	return new String[]{ "SmOME11_2","SmOME11_2Alarms", "SmCPL_R11_2Alarms"};
        // R11.3 which is between 30 to 40
        if(rel == 11 && subRel >= 30 && subRel < 40)
        	return new String[]{ "SmOME11_3","SmOME11_3Alarms", "SmCPL_R11_3Alarms"};
       //Run 11.5 which is between 50 to 60
        if (rel == 11 && subRel >= 50 && subRel < 60)
        	return new String[]{ "SmOME11_5", "SmOME11_5Alarms" };
        //Run 11.6 which is between 60 to 70
        if(rel == 11 && subRel >= 60 && subRel < 70)
        	return new String[]{ "SmOME11_6","SmOME11_6Alarms", "SmCPL_R11_6Alarms"};
        // R12.0 which is between 0 to 10
        if(rel == 12 && subRel >= 0 && subRel < 10)
        	return new String[]{ "SmOME12_0","SmOME12_0Alarms","SmCPL_R12_0Alarms"};
        // R12.1 which is between 10 to 20
		if (rel == 12 && subRel >= 10 && subRel < 20)
			return new String[] { "SmOME12_1", "SmOME12_1Alarms","SmCPL_R12_1Alarms" };
       // R12.2 which is between 20 to 30
        if(rel == 12 && subRel >= 20 && subRel < 30)
        	return new String[]{ "SmOME12_2","SmOME12_2Alarms", "SmCPL_R12_2Alarms"};
        // R12.3 which is between 30 to 40
        if(rel == 12 && subRel >= 30 && subRel < 40)
        	return new String[]{ "SmOME12_3","SmOME12_3Alarms", "SmCPL_R12_3Alarms"};
        //R12.4 which is between 40 to 50
        if(rel == 12 && subRel >= 40 && subRel < 50)
        	return new String[]{ "SmOME12_4","SmOME12_4Alarms", "SmCPL_R12_4Alarms"};
       //Run 12.5 which is between 50 to 60
        if (rel == 12 && subRel >= 50 && subRel < 60)
        	return new String[]{ "SmOME12_5", "SmOME12_5Alarms" };
        //Run 12.65 which is between 65 to 70
        if (rel == 12 && subRel >= 65 && subRel < 70)
        	return new String[]{ "SmOME12_65", "SmOME12_65Alarms" };
       //R12.7 which is between 70 to 72
        if(rel == 12 && subRel >= 70 && subRel < 72)
        	return new String[]{ "SmOME12_7","SmOME12_7Alarms", "SmCPL_R12_7Alarms"};
      // R12.72 which is between 72 to 73
        if(rel == 12 && subRel >= 72 && subRel < 73)
        	return new String[]{ "SmOME12_72","SmOME12_72Alarms"};
      //R 12.73 which is between the range 73 to 75
        if(rel == 12 && subRel >= 73 && subRel < 75)
        	return new String[]{ "SmOME12_73","SmOME12_73Alarms"};
      //R 12.75 which is between the range 75 to 80
        if(rel == 12 && subRel >= 75 && subRel < 80)
        	return new String[]{ "SmOME12_75","SmOME12_75Alarms"};
      //R 12.8 which is between the range 80 to 85
        if(rel == 12 && subRel >= 80 && subRel < 85)
        	return new String[]{ "SmOME12_8","SmOME12_8Alarms"};
      //R 12.85 which is between the range 85 to 90
        if(rel == 12 && subRel >= 85 && subRel < 90)
        	return new String[]{ "SmOME12_85","SmOME12_85Alarms"};
        // R13.0 which is between 0 to 10
        if(rel == 13 && subRel >= 0 && subRel < 10)
        	return new String[]{ "SmOME13_0","SmOME13_0Alarms","SmCPL_R13_0Alarms"};
       // R13.2 which is between 20 to 30
        if(rel == 13 && subRel >= 20 && subRel < 30)
        	return new String[]{ "SmOME13_2","SmOME13_2Alarms", "SmCPL_R13_2Alarms"};
       // Run 13.3 which is between 30 to 40
        if (rel == 13 && subRel >= 30 && subRel < 40)
        	return new String[]{"SmOME13_3", "SmOME13_3Alarms", "SmCPL_R13_3Alarms"};

       // R14.0 which is between 0 to 10
        if(rel == 14 && subRel >= 0 && subRel < 10)
        	return new String[]{ "SmOME14_0","SmOME14_0Alarms"};
       //Run 14.1 which is between 10 to 20
        if(rel == 14 && subRel >= 10 && subRel < 20)
        	return new String[]{ "SmOME14_1","SmOME14_1Alarms"};
        //R 15.0 which is between the range 0 and 10
        if(rel == 15 && subRel >= 0 && subRel < 10)
    	    return new String[]{ "SmOME15_0","SmOME15_0Alarms"};


        // Default for releases with no entry above.
        return new String[]{ "SmOME12_85","SmOME12_85Alarms" };
   }

    /**
     * Shows the id when non-empty; otherwise the gateway summary, replaced by the session product
     * name for REST adapters, and finally a resource label when neither gives text.
     */
    public String toString() {
        String id = getId();

        if (!(EMPTY_STRING).equals(id)) {
            return id;
        }
        String gatewayAddress ="";
        GatewayI gateway = getGatewayI();
        if (gateway != null) {
            CommAdapter adapter = gateway.getCommAdapter();
            if (adapter != null) {
                gatewayAddress = adapter.summaryString();
            }
            if(adapter instanceof RestAdapter) {
                gatewayAddress = ((RestAdapter) adapter).getSessionProductName();
            }
        }
        if (gatewayAddress != null && !EMPTY_STRING.equals(gatewayAddress)) {
            return gatewayAddress;
        } else {
            return VikingResourceAdapter.resources.getStringSafely("LoginNEList.GatewayNE");
        }
    }

    /** Overrides the super defined method to specifiy that we support challenge/response */
    public boolean isChallengeResponseSupported() {
        return true;
    }

    /**
     * chgPwdController is touched on the event thread, so off that thread its state is read
     * through invokeAndWait into a synchronized list. If the call is interrupted or fails, the
     * list stays empty and false is returned.
     */
    protected boolean isWaitingForActUser() {
        if(SwingUtilities.isEventDispatchThread())
        {
    			return super.isWaitingForActUser() || chgPwdController != null ;
        }
        else
        {
        		boolean superIsWaiting = super.isWaitingForActUser();
        		if(superIsWaiting) return true;

    			List<Boolean> isVisible = Collections.synchronizedList(new ArrayList<Boolean>(1));
    			Runnable checkChgPwdController = new Runnable() {
    				public void run() {
    					isVisible.add(0, chgPwdController != null);
    				}
    			};

    			try {
    				SwingUtilities.invokeAndWait(checkChgPwdController);
    			} catch (InterruptedException ex) {
    			} catch (InvocationTargetException ix) {
    			}
    			if (isVisible.size() == 0)
    				{
    				return false;
    				}
			else
				{
				return isVisible.get(0);
				}
        }
    }


    /**
     * Create Release Object
     */
    protected void createReleaseObject() {
        // Uses the version text up to its first dot as the software version, together with the
        // parsed major and sub fields and numbers; setVersion calls this only with a non-null
        // version.
        String softwareVersion = getVersion();
        int dotIndex = softwareVersion.indexOf(".");
        if (dotIndex != - 1 && dotIndex < softwareVersion.length())
            softwareVersion =  softwareVersion.substring(0,dotIndex);
        VikingRelease rel= new VikingRelease( softwareVersion,getMajorVersion(), getSubVersion(), getRelease(), getSubRelease(),'Z');
        synchronized(this) {oRelease = rel;}
    }

    /**
     * @return Returns the mgmtCalendar.
     */
    public Calendar getMgmtCalendar() {
    	// Returns null while NE time-zone conversion is on and bay IDs are off. Otherwise a
    	// missing calendar is replaced by a new GMT+00:00 one, so the null left by the
    	// NE_TIME_ZONE preference lasts only until the first call here.
    	if(useTimezoneConversion && !isBayIDSupported()){
            return null;
        }
        synchronized (this) {
        	if (mgmtCalendar==null) {
        		mgmtCalendar = new GregorianCalendar(TimeZone
                    .getTimeZone("GMT+00:00"));
        	}
            return this.mgmtCalendar;
        }
    }
    public boolean isShelfIDSupported() {
    return true;
    }

    public boolean isShelfIDOn() {
        return true;
    }

    /**
     * Integer.MAX_VALUE stands for no shelf ID property, the same value getShelfNumberFromAid
     * treats as absent.
     */
    public int getShelfID() {
        Object shelf = getProductProperty(SHELF_ID_PROPERTY);
        if (shelf instanceof Integer) {
            return ((Integer)shelf).intValue();
        }
        return Integer.MAX_VALUE;
    }


	/**
	 * Prepares a user string for a TL1 command: quotes and backslashes get a backslash in front,
	 * and the value is wrapped in double quotes if anything was escaped or any character is not an
	 * uppercase letter, digit or dash. ABC-12 stays as is, abc becomes "abc", A"B becomes "A\"B",
	 * and null or empty gives an empty quoted pair.
	 */
	public String stringToTL1(String userString) {
		if (userString==null || userString.length()==0) {
			return "\"\"";
		}
		StringBuffer tl1String = new StringBuffer(userString);
        boolean quotesRequired = false;
		for (int i=0; i<tl1String.length(); i++) {
			char c = tl1String.charAt(i);
			switch(c) {
			case '"':
			case '\\':
				// Inserting at i puts the backslash before the character; the increment moves onto
				// the escaped character and the loop step then moves past it.
				tl1String.insert(i,'\\');
				i++;		// skip over this bit we have inserted
                quotesRequired = true;
				break;

			default:		// any character other than \ or "
				// Lowercase letters, spaces and other punctuation force quoting; once quoting is
				// required these checks are skipped.
				if (!quotesRequired && !(Character.isUpperCase(c) ||
										 Character.isDigit(c) || (c == '-'))
					) {
					quotesRequired = true;
				}
			}
		}
		if (quotesRequired) {
			tl1String.insert(0, '"');
			tl1String.append('"');
		}
		return tl1String.toString();
	}

    /**
     * Requests MIB information from the NE and results will be sent to
     * the receiver for process.
     * @param mibApp
     */
    public void requestMibInfo(MIBBrowserI mibApp) {
    }

    /**
     * Only socket-based gateways give an address here; other adapters, or no gateway, give null.
     */
    public String getIPAddress() {
	GatewayI gateway = getGatewayI();
	if (gateway != null) {
	    CommAdapter ca = gateway.getCommAdapter();
	    if (ca instanceof SocketAdapter) {
			return ((SocketAdapter)ca).getAddress();
	    }
	}
	return null;
    }

    /**
     * Each general broadcast message is sent as its own TL1 command.
     */
    public void sendMessage(String message) {
        VikingGBTL1Handler command = new VikingGBTL1Handler(message, this);
        command.send();
    }

    public String getGBName() {
	return toString();
    }

    /**
     * The listener's presence marks registration, so repeated calls register once;
     * deRegisterForGeneralBroadcast reverses it.
     */
    protected synchronized void registerForGeneralBroadcast() {
        if (gbTL1Listener == null) {
	    		gbTL1Listener = new GBTL1Listener(this);
	        GBAction gbAction = new GBAction();
	        gbAction.gbsiRegister(this);
        }
    }

    protected synchronized void deRegisterForGeneralBroadcast() {
        if (gbTL1Listener != null) {
            gbTL1Listener.cleanUp();
            gbTL1Listener = null;
            GBAction gbAction = new GBAction();
            gbAction.gbsiDeregister(this);
        }
    }

    /**
     * Built lazily and reused, so cleanUp, logout and the password flows use the same handler.
     */
    public synchronized CancUserHandler getLogoutCommand() {
        if (logoutCommand == null) {
            logoutCommand = new VikingCancUserHandler(this);
        }
        return logoutCommand;
    }

    /**
     * Builds a new login command for each call, bound to the given scheme.
     */
    public ActUserHandler getLoginCommand(Authentication auth) {
        ActUserHandler command = (ActUserHandler) new VikingActUserHandler(this, auth);
        return command;
    }

    /**
     * The progress dialog is returned only on the event thread; other threads get null.
     */
    public JDialog getLoginProgressDialog() {
        if(SwingUtilities.isEventDispatchThread())
        {
        	return pleaseWait;
        }
        else
        {
		return null;
        }
    }

    public void setErroredOperation(TL1Operation tl1Operation) {
        this.erroredOperation = tl1Operation;
    }

    private String getErrorDescr() {
        if (erroredOperation == null) {
            return null;
        }
        return erroredOperation.getErrorDescription();
    }

    /**
     * TL1 Error Messages are converted to readable format
     */
    public String handleError(String errorCode) {
        // Looks up Error.Code followed by the upper-cased code and formats it with this product's
        // name and the errored operation's description. A missing entry, or any other runtime
        // failure while formatting, leaves the message null and passes the code to the inherited
        // handler.
        String message = null;
        try {
            String errorDescr = getErrorDescr();
            errorDescr = errorDescr == null ? "" : errorDescr;
            MessageFormat format = VikingResourceAdapter.resources.getFormat("Error.Code." + errorCode.toUpperCase());
            Object[] args = {this.toString(), errorDescr};
            message = format.format(args);
        } catch(RuntimeException e) {
            // Do Nothing. Means the resource does not exist for the caught error code.
        }

        if (message != null) {

	// SARB errors also show a login error dialog on the event thread, at most one at a time, and
	// the message is still returned.
	if(errorCode.equalsIgnoreCase("SARB"))
	{
		final String sarbMessage =  message;
		Runnable showSARBLaunchError = new Runnable() {
		    public void run(){

		        if (SARBErrorDialog == null) {
		            SARBErrorDialog = new ErrorDialog(Context.getFrame(),
		                    "Login Error", sarbMessage);
		            SARBErrorDialog.setAlwaysOnTop(true);
		            SARBErrorDialog.show();
		            SARBErrorDialog = null;
		        }
		    }
		};

		if (SwingUtilities.isEventDispatchThread()) {
		    showSARBLaunchError.run();
		} else {
		    SwingUtilities.invokeLater(showSARBLaunchError);
		}

            }

            return message;
        } else {
            return super.handleError(errorCode);
        }
    }

    /**
     * Takes the description from errMsg instead of the errored operation and, when no
     * code-specific format exists, formats Error.Default with the same arguments.
     */
    public String handleError(String errMsg, String errorCode) {
        String message = null;

        try {
            String errorDescr = errMsg;
            errorDescr = errorDescr == null ? "" : errorDescr;
            MessageFormat format = VikingResourceAdapter.resources.getFormat(
            "Error.Code." + errorCode.toUpperCase());
            Object[] args = {this.toString(), errorDescr};
            message = format.format(args);
        } catch(RuntimeException e) {
            // format default message
            MessageFormat format =
                VikingResourceAdapter.resources.getFormat("Error.Default");
            if (errMsg == null) {
                errMsg = "";
            }
            Object[] args = {this.toString(), errMsg};
            message = format.format(args);
        }
        if (message != null) {
            return message;
        } else {
            return super.handleError(errorCode);
        }
    }

  	/**
     * Required by the VisualizationSupportedProductI interface.
     * @see #updateVisualizationMainComponent
     */
    public Component getVisualizationMainComponent(VisualizationActionType actionType) {
        // Works only on the event thread. The container from VisualizationFactory must initialize
        // successfully; otherwise an error is printed and null returned.
        if(!SwingUtilities.isEventDispatchThread()) {
			System.err.println(VikingResourceAdapter.resources.getStringSafely("Error.Visualization.NotEventDispatchThread"));
			return null;
        }

        VisualizationIntegrationI visualizationView = VisualizationFactory.createVisualizationContainer(this, actionType);

        // Visualization Container found for the action type, initialize it

        if(visualizationView == null || !visualizationView.initialize()) {
        	System.err.println(VikingResourceAdapter.resources.getStringSafely("Error.VisualizationContainer.Creation"));
            visualizationView = null;
        }

        // Return the Main display panel if the container is defined and it is initialized.
        if(visualizationView != null) {
            return visualizationView.getVisualizationMainComponent();
        }

        return null;
    }

    /**
     * Required by the VisualizationSupportedProductI interface.
     * @see #getVisualizationMainComponent
     */
    public void updateVisualizationMainComponent( final VisualizationActionType actionType, final Component visualizationContainer) {
        // If the supplied container is not a supported container, this is an error

        if(!(visualizationContainer instanceof VisualizationIntegrationI)) {
            System.err.println("The supplied container is not supported by Visualization");
            return;
        }

        // Manage the container as a VisualizationIntegrationI container
        Runnable updateVisualizationRunnable = new Runnable() {
            public void run() {
                                // Update the container if the container is defined.
                if(visualizationContainer != null) {
                    // Switch the Visualization Type. This method shouldn't
                    // do anything blocking. Result of the switch of Visualization type
                    // can be notified to the client through call back.

                    try {
                        ((VisualizationIntegrationI)visualizationContainer).switchVisualizationActionType(actionType);
                    } catch (RuntimeException e) {
                        // Ignore exceptions and continue.
                        e.printStackTrace();
                    }
                }
            }
        };

        // Do not call the switch visualization type  from command thread context.
        // It can be invoked from non eventdispatch thread.
        if(!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(updateVisualizationRunnable);
        } else {
            updateVisualizationRunnable.run();
        }
    }
	public VisualizationComponentActionHandlerI getVisualizationComponentActionHandler(Component visualizationContainer) {
        // Event-thread only; returns the handler of an integration container and null for a
        // missing or unsupported container.
        if(!SwingUtilities.isEventDispatchThread()) {
			System.err.println(VikingResourceAdapter.resources.getStringSafely("Error.Visualization.NotEventDispatchThread"));
			return null;
        }

        if(visualizationContainer == null) {
            return null;
        }

        VisualizationComponentActionHandlerI visualizationActionHandler = null;

        // Get the action handler from the container
        if(visualizationContainer instanceof VisualizationIntegrationI) {
            visualizationActionHandler = ((VisualizationIntegrationI)visualizationContainer).getVisualizationComponentActionHandler();
        } else {
            System.err.println("The supplied container is not supported by Visualization");
        }

        return visualizationActionHandler;
    }

    /**
     * Returns the default Visualization title.
     */
	public String getVisualizationToolTitle() {
		return VikingResourceAdapter.resources
				.getStringSafely("Visualization.Title.Default");
	}


    /**
     * Registration always happens on the event thread; runtime failures are printed and do not
     * reach the caller.
     */
    protected void registerVisualizationSupportedProduct() {
        Runnable registerVisualizationRunnable = new Runnable() {
            public void run() {
                try {
                    VisualizationToolAction visualizationToolAction = new VisualizationToolAction();
                    visualizationToolAction.register(Viking.this);
                } catch (RuntimeException e) {
                    // Ignore runtime exceptions. This is like boundary class
                    e.printStackTrace();
                }
            }
        };

        // Register this product to visual
        if(!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(registerVisualizationRunnable);
        } else {
            registerVisualizationRunnable.run();
        }
    }

    private void deregisterVisualizationSupportedProduct() {
        VisualizationController.deRegister(this);
	}


    /**
     * Only containers implementing VisualizationIntegrationNewI are cleaned.
     */
    public synchronized void cleanVisualization(Component container) {
        if (container instanceof VisualizationIntegrationNewI) {
            ((VisualizationIntegrationI)container).cleanUp();
        }
    }

    /**
     * Off the event thread it prints an error and returns; on it, it only requests garbage
     * collection.
     */
    public synchronized void cleanVisualization() {
        if(!SwingUtilities.isEventDispatchThread())
        {
            System.err.println(VikingResourceAdapter.resources.getStringSafely("Error.Visualization.NotEventDispatchThread"));
            return;
        }

        System.gc();

    }

    /**
     * Implements ProductI.getKey();
     */
	public String getKey() {
		return getId();
	}


	    /**
     * @return Latest Release ClassLoader.
     */
     public synchronized static ClassLoader getLatestReleaseClassLoader() {
        return latestReleaseClassLoader;
    }

     public synchronized String getTreeNodeCustomToolTip() {
         return customToolTip;
     }
    /**
     * Adds a subordinate to this product. If the TID already exists
     * the existing subordinate is returned.
     *
     * @param tid The target identifier of the subordinate product
     * @param neType The NE type of the subordinate product
     * @return The subordinate product
     */

    protected Viking addSubordinate(String tid,String neType) {
        // An existing Viking subordinate with this TID is returned, or null if the existing one is
        // not a Viking, unless the TID equals this product's own id, which builds a new one. New
        // entries are CPL when neType is 00011700 and Viking otherwise, share this product's alarm
        // counts model, and are appended under the subordinates lock.
        Viking newRNE = null;
        Object subordinate = getSubordinate(tid);
        if (subordinate != null && !tid.equals(getId())) {
            if (subordinate instanceof Viking) {
                newRNE = (Viking) subordinate;
            }
        } else {
            // if CPL create CPL else create Viking, CPL Support.
            if (neType != null && neType.equals("00011700")) {
                newRNE = new CPL(tid, this.myGateway);
            } else {
                newRNE = new Viking(tid, this.myGateway);
            }
            newRNE.setAlarmCountsModel(getAlarmCountsModel());
            synchronized (subordinates) {
                subordinates.addElement(newRNE);
            }
        }
        return newRNE;
    }

    public void addSubordinateProduct(Product childProduct) {
    	subordinates.addElement(childProduct);
    }

    public boolean containsSubordinateProduct(Product childProduct) {
    	return subordinates.contains(childProduct);
    }

    public void removeSubordinateProduct(Product childProduct) {
    	subordinates.remove(childProduct);
    }

    /**
     * When this product's release is below 4 and the child is a CPL, removal goes through the
     * child's CPL wrapper by id; otherwise the child is removed from the subordinates vector under
     * its lock.
     */
    public boolean removeSubordinate(Viking product) {
        // IF CPL do cplWrapper interface, Support for CPL.
        if (product instanceof CPL && oRelease != null
                && oRelease.getRelease() < 4) {
            return ((CPL) product).getCPLWrapper()
                    .removeSubordinate(product.getId());

        }

        if (subordinates != null) {
            synchronized (subordinates) {
                return subordinates.removeElement(product);

            }
        }
        return false;
    }

    /**
     * Logs the subordinate out before removing it; a missing or non-Viking TID returns false.
     */
    public boolean removeSubordinate(String tid) {
        if (getSubordinate(tid) instanceof com.jalnovel.optical.viking.Viking) {
            Viking rne = (com.jalnovel.optical.viking.Viking) getSubordinate(tid);
            if (rne != null) {
                rne.startLogout();
                return this.removeSubordinate(rne);
            }
        }
        return false;
    }

	/**
	 * Works on a snapshot taken under the lock, from the last entry down. Viking children first
	 * clear their own subordinates recursively and are then removed; Subnet entries are removed by
	 * index from the live vector. Listeners get one children-changed event at the end.
	 */
	public void removeSubordinates() {
		com.jalnovel.optical.viking.Viking oProduct = null;
		Vector memberList = null;
		int nIter;
		synchronized (subordinates) {
			int size = subordinates.size();
			// Cloning under the lock gives a stable list to iterate while removals change the live
			// vector.
			memberList = (Vector) subordinates.clone();
			nIter = size - 1;
		}
		for (; nIter >= 0; --nIter) {
			oProduct = null;
			if (memberList.elementAt(nIter) instanceof Viking)
				oProduct = (Viking) memberList.elementAt(nIter);
			else if (memberList.elementAt(nIter) instanceof Subnet) {
				subordinates.removeElementAt(nIter);
			}
			if (oProduct != null) {
				oProduct.removeSubordinates();
				this.removeSubordinate(oProduct);
			}
		}// End for statement
		fireChildrenChanged();
	}

    /**
     * Logs out every product inside the subnet before removing the subnet itself.
     */
    public boolean removeSubnet(String subnetName) {
        if (getSubordinate(subnetName) instanceof Subnet) {
            Subnet subnet = (Subnet) getSubordinate(subnetName);

            if (subnet != null) {
                Product[] prod=subnet.getSubordinates();
                   for (Product prodIterator:prod) {
                	prodIterator.startLogout();
                }
                return this.removeSubordinate(subnet);
            }
        }
        return false;
    }

    /**
     * Removes only the direct Viking children, without recursion, logout or a change event;
     * subnets stay.
     */
    public void removeSubordinatesForNonPrivateIp() {
        com.jalnovel.optical.viking.Viking oProduct = null;
        Vector memberList = null;
        int nIter;
        synchronized (subordinates) {
            int size = subordinates.size();
            memberList = (Vector) subordinates.clone();
            nIter = size - 1;
        }
        for (; nIter >= 0; --nIter) {
            oProduct = null;
            if (memberList.elementAt(nIter) instanceof Viking) {
                oProduct = (com.jalnovel.optical.viking.Viking) memberList
                        .elementAt(nIter);
            } else if (memberList.elementAt(nIter) instanceof Subnet) {
            }
            if (oProduct != null) {

                this.removeSubordinate(oProduct);
            }
        }// End for statement
    }

    /**
     * Also removes the subnet's row for this AID from the shelf model's TL1 gateway table, so a
     * shelf model must exist.
     */
    public boolean removeSubnet(String aid, String subnetName) {
        if (getSubordinate(subnetName) instanceof Subnet) {
            Subnet subnet = (Subnet) getSubordinate(subnetName);
            if (subnet != null) {
                Product[] prod=subnet.getSubordinates();
                   for (Product prodIterator:prod) {
                	prodIterator.startLogout();
                }
                // Get Subnet Information from the shelfmodel
                ShelfModel shelfModel = (ShelfModel) getShelfModel();
                // removes the Subnet Data from the Routing details tabel
                shelfModel.getTL1GatewayModel().removeSubnetData(aid);
                return this.removeSubordinate(subnet);
            }
        }
        return false;
    }

    // Method to remove Subordinate.
    public boolean removeSubordinate(Subnet product) {
        if (subordinates != null) {
            synchronized (subordinates) {
                return subordinates.removeElement(product);
            }
        }
        return false;
    }

    // Method to Add Subnet.
    public Subnet addSubnet(String aid, String tid) {
        // Create a Subnet with TID mentioned in the command
        Subnet newSubnet = new Subnet(tid, this.myGateway);
        // Get Subnet Information from the shelfmodel
        ShelfModel shelfModel = (ShelfModel) getShelfModel();
        // adds the Subnet Data to the Routing details tabel
        shelfModel.getTL1GatewayModel().addSubnetData(aid, newSubnet);
        // The subnet shares this product's alarm counts model and is appended after being recorded
        // in the gateway table under the AID.
        newSubnet.setAlarmCountsModel(this.getAlarmCountsModel());
        synchronized (subordinates) {
            subordinates.addElement(newSubnet);
        }
        return newSubnet;
    }

    public static TimeZone getDefaultTimeZone()
    {
        return defaultTimeZone ;
    }
/*Added for CPL*/
	public boolean isCPLShelf() {
		// Both shelf-type tests are substring checks on the type text stored by handleType.
		return this.getShelfType().contains("Common Photonic Layer");
	}
	/*Added for TSeries*/
	public boolean isTSeriesShelf() {
		return this.getShelfType().contains(TSERIES);
	}
	// IPV4 and IPV6 support

	public boolean isIPV4(int selectedShelf) {
		// Reads a per-shelf property such as SHELF-3IPV4Enabled and compares it case-insensitively
		// with ON; the property must be present because its toString is called directly. The IPv6,
		// IPv6-capable and extended-shelf checks follow the same pattern with ON, YES and ENABLE.
		Object propertyValue = getProductProperty(SHELF
				+ selectedShelf + "IPV4Enabled");
		if (propertyValue.toString().equalsIgnoreCase("ON")) {
			return true;
		}
		return false;

	}
	public boolean isIPV6(int selectedShelf) {
		Object propertyValue = getProductProperty(SHELF
				+ selectedShelf + "IPV6Enabled");
		if (propertyValue.toString().equalsIgnoreCase("ON")) {
			return true;
		}
		return false;

	}
	public boolean isIPV6Capable(int selectedShelf) {
		Object propertyValue = getProductProperty(SHELF
				+ selectedShelf + "IPV6Capable");
		if (propertyValue.toString().equalsIgnoreCase("YES")) {
			return true;
		}
		return false;

	}
	public boolean isExtendedShelfEnable(int selectedShelf) {
		Object propertyValue = getProductProperty(SHELF
				+ selectedShelf + "EXTENDEDSHELF");
		if (propertyValue.toString().equalsIgnoreCase("ENABLE")) {
			return true;
		}
		return false;

	}
	public MemberShelf getUserPreferredSelection() {
		return userPreferredSelection;
	}

	public void setUserPreferredSelection(MemberShelf userPreferredSelection) {
		this.userPreferredSelection = userPreferredSelection;
	}
	/**
	 * Creates a border for a label showing the logged in state.
	 * Yellow inner line = focus
	 * Black outline = logged in
	 *
	 * @param focus Shows if the label has focus or not.
	 * @return The new border.
	 */
	private static Border getLoggedInBorder(boolean focus) {
		// Outer part is a one-pixel white bottom line around a one-pixel black line; the inner
		// one-pixel line is yellow with focus and white without.
		Border bottom = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.white);
		Border black = BorderFactory.createLineBorder(Color.black, 1);
		Border outline = BorderFactory.createCompoundBorder(bottom, black);
		Border insets = BorderFactory.createLineBorder(Color.white, 1);
		if (focus) {
			insets = BorderFactory.createLineBorder(Color.yellow, 1);
		}
		return BorderFactory.createCompoundBorder(outline, insets);
	}
	/**
	 * Creates a border for a label showing the logged out state.
	 * Yellow inner line = focus
	 * White outline = logged out
	 *
	 * @param focus Shows if the label has focus or not.
	 * @return The new border.
	 */
	private static Border getLoggedOutBorder(boolean focus) {
		// Same layout as the logged-in border but with a white outline, so only the black line
		// tells the two states apart.
		Border bottom = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.white);
		Border white = BorderFactory.createLineBorder(Color.white, 1);
		Border outline = BorderFactory.createCompoundBorder(bottom, white);
		Border insets = BorderFactory.createLineBorder(Color.white, 1);
		if (focus) {
			insets = BorderFactory.createLineBorder(Color.yellow, 1);
		}
		return BorderFactory.createCompoundBorder(outline, insets);
	}
	/**
	 * This is used to refresh the tree node so that any changes in its alarm
	 * severities get reflected in the navigation tree.
	 */
	public void refreshTreeNode(){
		// Repaints only after the renderer has stored a node.
		if (navTreeNode != null)
		    navTreeNode.productChanged();
	}
	/**
	 * Provide custom tool tip and overrides login/log out state for tree
	 * component label.
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object treeNode,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		// Builds a new panel on each call: a TID label bordered by login state and coloured by
		// selection, an optional label for member shelves, the FIC attribute or the extended name,
		// and a multi-line tool tip. Storing the node here is what refreshTreeNode later relies
		// on.
		GridBagLayout gridbag = new GridBagLayout();
		JPanel renderer = new JPanel(gridbag);
        GridBagConstraints c = new GridBagConstraints();
		navTreeNode = (TreeNode) treeNode;

		String tidLabelText = toString();

        JLabel tidLabel = new JLabel(tidLabelText.toString());

		if (isLoggedIn()) {
            tidLabel.setBorder(getLoggedInBorder(hasFocus));
        } else {
            tidLabel.setBorder(getLoggedOutBorder(hasFocus));
        }
        if (selected) {
            tidLabel.setForeground(Color.WHITE);
            tidLabel.setBackground(new Color(0, 0, 128)); // slightly darker
                                                            // blue
        } else {
            tidLabel.setForeground(Color.BLACK);
            tidLabel.setBackground(Color.WHITE);
        }
        tidLabel.setOpaque(true);
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.;
        gridbag.setConstraints(tidLabel, c);
        renderer.add(tidLabel);

        // With several member shelves and extended name X the label reads (X) (3 Member Shelves);
        // with one shelf it shows the FIC value, or only the extended name when the FIC is empty;
        // without a member-shelf model only the TID label is shown.
        MemberShelfModel msModel = getMemberShelfModel();
        if (msModel != null) {
            int numShelves = msModel.getData().size();
            if (numShelves > 1) {
               String tidcLabelToSet = null;
                if(extendedTIDName == null){
                    tidcLabelToSet = "(" + numShelves
                            + " Member Shelves)";
                } else {
                    tidcLabelToSet = "(" + extendedTIDName + ") (" + numShelves
                            + " Member Shelves)";
                }

                JLabel memberTIDcLabel = new JLabel(tidcLabelToSet);
                memberTIDcLabel.setForeground(Color.blue);
                memberTIDcLabel.setBackground(Color.WHITE);
                memberTIDcLabel.setOpaque(true);
                memberTIDcLabel.setBorder(new EmptyBorder(0, 20, 0, 0));
                c.weightx = 0.;
                c.gridwidth = GridBagConstraints.REMAINDER;
                gridbag.setConstraints(memberTIDcLabel, c);
                renderer.add(memberTIDcLabel);
            } else if (numShelves == 1) {
                Object ficAttribute = msModel.getData().first()
                        .getPropertyString("FIC");
                if (ficAttribute == null || "".equals(ficAttribute)) {
                    if (extendedTIDName != null) {
						String extendedTIDName1  = "(" + extendedTIDName + ") ";
						JLabel extendedTidLabel = new JLabel(
								extendedTIDName1);
                        extendedTidLabel.setForeground(Color.blue);
                        extendedTidLabel.setBackground(Color.WHITE);
                        extendedTidLabel.setOpaque(true);
                        extendedTidLabel.setBorder(new EmptyBorder(0, 10, 0, 0));
                        c.weightx = 0.;
                        c.gridwidth = GridBagConstraints.REMAINDER;
                        gridbag.setConstraints(extendedTidLabel, c);
                        renderer.add(extendedTidLabel);
                    }

                } else {
                   String tidcLabelToSet = null;
                    if(extendedTIDName == null){
                        tidcLabelToSet = "(" + ficAttribute + ")";
                    } else {
                        tidcLabelToSet = "(" + extendedTIDName + ") (" + ficAttribute + ")";
                    }
                    JLabel ficLabel = new JLabel(tidcLabelToSet);
                    ficLabel.setForeground(Color.BLACK);
                    ficLabel.setBackground(Color.WHITE);
                    ficLabel.setOpaque(true);
                    ficLabel.setBorder(new EmptyBorder(0, 10, 0, 0));
                    c.weightx = 0.;
                    c.gridwidth = GridBagConstraints.REMAINDER;
                    gridbag.setConstraints(ficLabel, c);
                    renderer.add(ficLabel);
                }
            }
        }
        renderer.revalidate();
        // Tool tip lines are the name with any extended name, the node's alarm text, the localized
        // product name when a product key exists, and the tool tip chosen at login.
        StringBuffer ttText = new StringBuffer(toString());
        if (extendedTIDName != null) {
            ttText.append("(" + extendedTIDName + ") ");
        }
        ttText.append("\n");
        ttText.append(navTreeNode.getAlarmToolTipText());
        String prodKey = Build.getProductKey(this);
        if(prodKey != null) {
            ttText.append("\n");
            ttText.append(Build.localize(prodKey));
        }
        String customToolTip = getTreeNodeCustomToolTip();
        if (customToolTip != null) {
            ttText.append("\n");
            ttText.append(customToolTip);
        }
        renderer.setToolTipText(ttText.toString());
        return renderer;
	}
	/**
	 * Only a ShelfModel has a member-shelf model; any other shelf model, or none, gives null.
	 */
	private MemberShelfModel getMemberShelfModel() {
        // The shelf model of this product may not be a ShelfModel.
        NetworkNodeModel networkNodeModel = getShelfModel();
        if (!(networkNodeModel instanceof ShelfModel)) {
            return null;
        }
        ShelfModel vikingShelfModel = (ShelfModel)networkNodeModel;
        return vikingShelfModel.getMemberShelfModel();
    }

	// Replaces the "S" link in AIDs with "-"
	public String getErrorMessageDisplayFor2150AID(String message) {
		// Unlike getErrorMessageForDisplay, every S in a matched token is replaced, without bay
		// conversion, and a token is rewritten only where a space follows it in the message:
		// 1-1-2-11S7 followed by a space becomes 1-1-2-11-7. Any exception returns the message as
		// changed so far.
		try {
			Pattern pattern = Pattern.compile(AID_PATTERN);
			Matcher matcher = pattern.matcher(message);
			while (matcher.find()) {
				String equipAidWithSLink = matcher.group().trim();
				String eqipAid = equipAidWithSLink.replace(SLINK, DASH);
				message = message.replace(equipAidWithSLink + EMPTY_SPACE, eqipAid + EMPTY_SPACE);
			}
		}
		catch (Exception ex) {
			return message;
		}
		return message;
	}

	public ApplicationAction getApplicationAction(String key) {
	        // Delegates to the nodal model, which must already be set by loginSucceeded or
	        // setNodalModel.
	        return model.getApplicationAction(key); // It will return null value if no app.
	}


	// Call for bannerList
	public void showLastLoginTimeDialog(Vector data) {

            // With the banner disabled, login goes straight on to the security-level request.
            // Otherwise each entry containing LASTLGTIME adds a last-login line to the message,
            // and the banner controller is started outside one-control launches.
            String lastLoginTime = EMPTY_STRING;

			StringBuffer message = new StringBuffer();

            ResourceBundleAdapter bundle = new ResourceBundleAdapter("com.jalnovel.tnui.product.tl1.ProductResourceBundle");

            if(isBannerDisabled()){
			    handleBannerAcknowledged();
			}
            else  {

				if (data != null) {
				    for (int i = 0; i < data.size(); i++) {
				        if (((String) data.get(i)).contains("LASTLGTIME")) {
				        	message
				                    .append(bundle.getStringSafely("LastLogin.message1"));
				            message.append(getId());
				            message.append(bundle.getStringSafely("LastLogin.message2"));

				            try
                            {

				            	String lastLgnTime = (String) data.get(i);
								// The value after = and before /, with * replaced by spaces, is
								// parsed as yyyy-MM-dd HH:mm:ss; entries containing 0000 show a
								// dash instead.
								if (!lastLgnTime.contains(HHHH)) {
								String delimiter = "=";
								lastLgnTime = lastLgnTime.replaceAll("\\*", " ");

								String[] temp = lastLgnTime.split(delimiter);
								String[] temp2 = temp[1].split("/");
								lastLoginTime= temp2[0];

	                                try {
	                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	                                    Date lastLgnTimeDtFormat = df.parse(lastLoginTime);

	                                    // Conversion through the management calendar shows the
	                                    // time with the display calendar's zone ID; if conversion
	                                    // gives null, the parsed time is shown labelled GMT. A
	                                    // parse failure is logged and the line gets no time.
	                                    if (CommonDateFormat.convert(getMgmtCalendar(),lastLgnTimeDtFormat) != null) {
	                                        Date lastformat = CommonDateFormat.convert(getMgmtCalendar(),lastLgnTimeDtFormat);
	                                        message.append(CommonDateFormat.tableFormat(lastformat));
	                                        Calendar calendar = CommonDateFormat.getDisplayCalendar();
	                                        message.append(EMPTY_SPACE);
	                                        message.append(calendar.getTimeZone().getID());
	                                    } else {
	                                        Date tempLastLgnTimeDtFormat = df.parse(lastLoginTime);
	                                        message.append(CommonDateFormat.tableFormat(tempLastLgnTimeDtFormat));
	                                        message.append(EMPTY_SPACE);
		                                    message.append(TimeZone.getTimeZone("GMT").getID());

	                                    }

	                                } catch (ParseException e){
								    Context.logError("Invalid Last Login Time Format, unable to parse Last Login Time :"+e);
	                                }
								}
								else
								{
									   message.append("-");

								}
				            }
				            catch (RuntimeException e)
                            {
                            	e.printStackTrace();
                            }
				            // The banner receives the accumulated message after each matching
				            // entry and once more after the loop, so it ends with the full text.
				            bannerAcknowledge.addLastLogin(this, message.toString());
				        }
				    }
				 }
				// Runs even with no data or no LASTLGTIME entry, in which case the banner gets an
				// empty last-login text.
				bannerAcknowledge.addLastLogin(this, message.toString());
				if (!SiteManager.oneControlLaunch){
					new BannerController(this, bannerAcknowledge).start();
				    }
       }

	}

	// Reads the banner acknowledge property.

	private boolean isBannerDisabled() {

		// One-control launches, Webswing sessions and REST gateways never show the banner;
		// otherwise the Profile setting decides.
		Profile aInstance = Profile.getInstance();
		if (SiteManager.oneControlLaunch) { return true; }
		if(WebswingUtil.isWebswing()){ return true; }
		if (getGatewayConnectorI().getCommAdapter() instanceof RestAdapter) { return true; }

		return aInstance.isBanner();
	}

    public boolean isReconfigEnable()
        {
            return isReconfigEnabled;
        }

    public void setReconfigState(boolean isReconfigEnabled)
        {
        this.isReconfigEnabled=isReconfigEnabled;
        }

    /**
     * Checks for user login mode to view AIDs with bayShelf or Logical shelf.
     *
     * @param unit AID with logical shelf
     * @return aid with bayShelf
     */
    public String checkAndAppendBayShelfID(String unit){

        // With bay IDs on, converts through appendBayId and records the pair so
        // checkAndGetAIDWithLogicalShelf can return the original later.
        if(null != unit && isBayIDSupported()){
            String appendedBayIDUnit= appendBayId(unit, null);
            setAidWithBay(appendedBayIDUnit, unit);
            return appendedBayIDUnit;
    }
        return unit;
    }


    /**
     * Get AID for the given Aid with physicalShelf
     *
     * @param aid with physical shelf
     * @return aid with logical shelf
     */
    public Object checkAndGetAIDWithLogicalShelf(String aid){

        // Returns the recorded logical AID when bay IDs are on and one exists; otherwise the input
        // itself, or an empty string for null.
        if(null == aid){
            return EMPTY_STRING;
        }

        if(isBayIDSupported()){
            if(aidWithShelfComb.containsKey(aid)){
                return aidWithShelfComb.get(aid);
            }
        }
        return aid;
    }

    /**
     * Method used to get the mapped phy_bay and phy_shelf for the logical shelf
     *
     * @param shelfID logical shelf id
     * @return bay_shelf
     */
    public String checkAndGetBayShelfID(String shelfID){
        // With bay IDs on, turns a logical shelf such as 72 into 7-2 and records the reverse
        // mapping; otherwise the shelf id is returned unchanged.
        if(null == shelfID){
            return EMPTY_STRING;
        }
        if(isBayIDSupported()){

            String shelfAid=SHELF+shelfID;
            String phyBay = getBayNumber(shelfAid);
            String phyShelf = getPhysicalShelf(shelfAid);
            String phyBayShelf = phyBay + "-" + phyShelf;
            setLogicalShelf(phyBayShelf,shelfID);
            return phyBayShelf;
        }
        return shelfID;
    }

    /**
     * Method used to get the mapped logical shelf for the phy_bay and phy_shelf
     *
     * @param bayShelfID bay- shelf
     * @return logical shelf
     */
    public String checkAndGetLogicalShelID(String bayShelfID){
        // With bay IDs on, returns the recorded logical shelf for a bay-shelf key, or an empty
        // string when none was recorded.
        if(null == bayShelfID){
            return EMPTY_STRING;
        }
        if(isBayIDSupported()){
            Object value = getLogicalShelf(bayShelfID);
            return value.toString();
        }
        return bayShelfID;
    }

    /**
     * Method used to get the AID is logical shelf format or physical shelf format.
     *
     * @param unitWithBay aid
     * @return Returns the aid in Physical shelf format or logical shelf format.
     */
    public String checkAndSupressBayShelfAID(String unitWithBay){
        // Unlike suppressBayId, the logical shelf is computed from bay and shelf instead of looked
        // up, so no earlier conversion is needed: OTM-7-2-3 gives OTM-72-3 and OTM-0-5-1 gives
        // OTM-5-1.
        if(unitWithBay == null)
        {
            return EMPTY_STRING;
        }
        if(isBayIDSupported()){

            String totalName = EMPTY_STRING;
            String nameBfrBayid = EMPTY_STRING;
            String physicalDetails = EMPTY_STRING;
            String baySupression = EMPTY_STRING;
            String physicalSupression = EMPTY_STRING;
            totalName = unitWithBay;
            if (totalName != null && totalName.length() > 1 && totalName.contains(DASH))
            {
                nameBfrBayid = totalName.substring(0, totalName.indexOf(DASH) + 1);
                physicalDetails = totalName.substring(totalName.indexOf(DASH) + 1,totalName.length());
                baySupression=physicalDetails.substring(physicalDetails.indexOf(DASH) + 1, physicalDetails.length());
                if(baySupression.contains(DASH)){
                    physicalSupression = baySupression.substring(baySupression.indexOf(DASH),baySupression.length());
                }
                // Compute the logical shelf from the physical bay and shelf
                String[] bayShelfSeprt = physicalDetails.split(DASH);
                if (bayShelfSeprt != null && bayShelfSeprt.length > 1)
                {
                    String physicalBay = bayShelfSeprt[0];
                    String physicalShelf = bayShelfSeprt[1];
                    String lgicShelf = getLogicalShelfFromBayShelf(physicalBay, physicalShelf);
                    return nameBfrBayid + lgicShelf+physicalSupression;
                }
            }
        }
        return unitWithBay;
    }


    /**
     * Get Logical shelf value for the corresponding bayNumber And shelf number.
     *
     * @param bay
     * @param shelf
     */
	public String getLogicalShelfFromBayShelf(String bay, String shelf) {
		// Logical shelf is bay times ten plus shelf: bay 7 shelf 2 gives 72 and bay 0 shelf 5
		// gives 5; a non-numeric part is logged and gives an empty string.
		int bayNo, shelfNo;
        try {
			bayNo = Integer.parseInt(bay);
			shelfNo = Integer.parseInt(shelf);
			return Integer.toString(bayNo*10+shelfNo);
		} catch (NumberFormatException e) {
			Context.logError("Conversion failed as bay- " + bay + " or shelf- " + shelf +" is not an integer");
			return EMPTY_STRING;
		}
	}

    public void setEventsModel(TL1EventModel eventsModel){
        this.eventsModel = eventsModel;
    }

    public TL1EventModel getEventsModel(){
        return this.eventsModel;
    }

    /**
     * Stores the controller that deRegisterForSoftwareInstall disconnects during logout or
     * cleanUp.
     */
    public void registerForSoftwareInstall(SoftwareInstallController softwareInstallController) {
        this.softwareInstallController = softwareInstallController;
    }

    public void deRegisterForSoftwareInstall() {
        if (softwareInstallController != null) {
            softwareInstallController.disconnect();
            softwareInstallController = null;
        }
    }
}
