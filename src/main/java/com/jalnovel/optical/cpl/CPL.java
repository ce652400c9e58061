package com.jalnovel.optical.cpl;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.UnknownShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingRelease;
import com.jalnovel.optical.viking.VikingResourceAdapter;
import com.jalnovel.optical.viking.routing.RoutingUtilities;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmCountsModel;
import com.jalnovel.tnui.comms.RestAdapter;
import com.jalnovel.tnui.product.Authentication;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.product.NodalModel;
import com.jalnovel.tnui.product.Release;
import com.jalnovel.tnui.product.RoutingModel;
import com.jalnovel.tnui.product.tl1.TL1RtrvExtendedName;
import com.jalnovel.tool.visualization.VisualizationToolAction;

import com.jalnovel.optical.viking.alarms.consolidated.ConsolidatedCountsMediator;
import com.jalnovel.optical.viking.alarms.consolidated.ShareConsolidatedModel;
import com.jalnovel.optical.viking.events.toggle.TL1AlwMsgBroadcast;

import consolidation.CPLWrapper;

import java.beans.PropertyChangeListener;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.MissingResourceException;

import javax.swing.SwingUtilities;

/**
 * The Common Photonic Layer (CPL) product. A CPL is a special Viking product
 * and inherits all behaviour from Viking while specializing certain functional
 * areas
 */
public class CPL extends Viking
{
    /**
     * Family name used for CPL products
     */
    private static final String CPL_FAMILY = "CPL";

    /**
     * Class loader
     */
    URLClassLoader classLoader = null;

    /**
     * Property change listener used to listen for certian property change
     * events
     */
    PropertyChangeListener pcl = null;

    /**
     * Local ivar to hold the primary shelf's aid
     */
    String primaryShelfAid = null;

    /**
     * Local ivar to indicate if this shelf is the primary shelf
     */
    boolean isPrimaryShelf = false;

    /**
     * Dialog used to warn users that they're on an above baseline NE
     */
    private WarningDialog baselineWarning = null;

    /**
     * Local save of our TID
     */
    private String tid = null;

    /**
     * Local save of the gateways network connection
     */
    private GatewayI gateway = null;

    /*
     * Wrapper for adding all of our cpl components (warning msgs etc) to the Login
     */
    private CPLWrapper cplRel3 = null;

    /*
     * ALW login command
     */
    private TL1AlwMsgBroadcast alwBroadcastCommand;

    /**
     * mediator to handle both Optical NE alarms amd CPL NE alarms
     */
    private ConsolidatedCountsMediator cCountsMediator;

    /*
     * true if this is a CPL shelf
     */
    private boolean validShelf = false;

    /**
     * Constructs a CPL object from the specified string.
     * 
     * @param aTid
     *            NE identifier for this product
     * @param aGateway
     *            gateway for the NetworkConnection to this CPL
     */
    public CPL(String aTid, GatewayI aGateway)
    {
        super(aTid, aGateway);
        tid = aTid;
        gateway = aGateway;
        family = CPL_FAMILY;
        showLoginProgressBar = true;
        supportsAutoRefresh = true;
        //Construct the wrapper object
        cplRel3 = new CPLWrapper(tid, gateway, this, userPrivilegeClass);
    }

    /**
     * Constructs a CPL object from the specified string.
     * 
     * @param aTid
     *            NE identifier for this product
     * @param aGateway
     *            gateway for the NetworkConnection to this CPL
     */
    public CPL(String aTid, GatewayI aGateway, String connectionCost)
    {
        super(aTid, aGateway);
        tid = aTid;
        gateway = aGateway;
        reachability = connectionCost;
        family = CPL_FAMILY;
        showLoginProgressBar = true;
        supportsAutoRefresh = true;
        //construct the wrapper object
        cplRel3 = new CPLWrapper(tid, gateway, this, userPrivilegeClass);
    }

    /**
     * Constructs a CPL object from a valid CPL shelf
     * 
     * @param aTid
     *            NE identifier for this product
     * @param aGateway
     *            gateway for the NetworkConnection to this CPL
     * @param isValid
     *            if this is a CPL object for a CPL shelf
     */
    public CPL(String aTid, GatewayI aGateway, boolean isValid)
    {
        super(aTid, aGateway);
        tid = aTid;
        gateway = aGateway;

        validShelf = isValid;
        family = CPL_FAMILY;

        if(validShelf)
        {
            // A valid CPL shelf object is built without its own login; this is the only
            // constructor that disables login.
            supportsLogin = false;
        } else
        {
            showLoginProgressBar = true;
            // A non-shelf CPL still uses the login progress bar but suppresses the login warning.
            showLoginWarning = false;
        }
        //construct the wrapper object
        cplRel3 = new CPLWrapper(tid, gateway, this, userPrivilegeClass,
                isValid);
    }

    /**
     * This method initializes the login process
     * 
     * @param userId
     *            user's id
     * @param password
     *            user's password
     * @param anAuthenticationScheme
     *            used to login succesfully with
     * @return true if the login succeeded, false if not
     */
    public boolean startLogin(String userId, String password,
            Authentication anAuthenticationScheme)
    {
        //set default values for warning msg's
        validShelf = false;
        // Every login starts from cleared warning flags, so state left over from an earlier
        // session on this object cannot trigger warnings for the new one.
        cplRel3.setAboveBelowBaseline(false);
        cplRel3.setTidcEnabled(false);
        cplRel3.setCplCraftLaunched(false);
        cplRel3.setLaunchCraftFailed(false);

        //send actual login command
        super.startLogin(userId, password, anAuthenticationScheme);
        // The result comes from the logged-in state after the superclass login returns, not from
        // the call itself.
        return isLoggedIn();
    }

    /**
     * @return CPLWrapper for this product.
     */
    public CPLWrapper getCPLWrapper()
    {
        return cplRel3;
    }

    public boolean isShelf()
    {
        return validShelf;
    }

    public boolean isBayIDSupported()
    {
        return false;
    }

    public boolean isChannelIdSupported()
    {
        // Channel identifiers are reported only from release 5 onward; for example release 4
        // returns false and release 5 returns true.
        if(getRelease() >= 5)
        {
            return true;
        } else
        {
            return false;
        }
    }

    /*
     * Sets the valid CPL shelf flag
     */
    public void setValidShelf(boolean aValidShelf)
    {
        validShelf = aValidShelf;
    }

    /**
     * Creates a release object for the product. Used to determine version
     * specific features of the product, such as a command's existence.
     */
    protected void createReleaseObject()
    {
        String softwareVersion = getVersion();
        // Only the part before the first dot is kept as the software version, so "10.1" becomes
        // "10". The length check is always true once a dot is found.
        int dotIndex = softwareVersion.indexOf(".");
        if(dotIndex != -1 && dotIndex < softwareVersion.length())
        {
            softwareVersion = softwareVersion.substring(0, dotIndex);
        }
        Release rel;
        // OME shelves get a VikingRelease so that baseline handling falls through to the shared
        // Viking logic; every other shelf gets a CPLRelease.
        if(isOMEShelf())
        {
            rel = new VikingRelease(softwareVersion, getMajorVersion(),
                    getSubVersion(), getRelease(), getSubRelease(), 'P');
        } else
        {
            rel = new CPLRelease(softwareVersion, getMajorVersion(),
                    getSubVersion(), getRelease(), getSubRelease(), 'P');
        }
        // The release is built outside the lock and only the assignment is synchronized, so
        // readers holding the lock never see a half-set field.
        synchronized(this)
        {
            oRelease = rel;
        }
    }

    public void handleUnknownType()
    {
        super.handleUnknownType();

        UnknownShelfModel usModel = new UnknownShelfModel(this);
        setShelfModel(usModel);

        // The nodal model is replaced with the unknown model before login is marked as succeeded,
        // so listeners on login success already see it.
        model = new CPLUnknownNodalModel(this);

        loginSucceeded();
    }

    /**
     * Method is called when a new extended TID value is received. It stores the
     * value for use later on
     * 
     * @param extendedTID
     *            is the extended string of the form: system-aid
     */
    public void handleExtendedTIDName(String extendedTID)
    {
        String currentTIDName = toString();
        // The extended name is stored only when it differs from the displayed name; a value equal
        // to toString() leaves any earlier extended name in place.
        if(!currentTIDName.equals(extendedTID))
        {
            extendedTIDName = extendedTID;
        }
    }

    /**
     * Method is called to retrieve extended NE identifier. this will be
     * different from userId and the simulator name
     * 
     * @return String
     */
    public String getExtendedTIDName()
    {
        return extendedTIDName;
    }

    /**
     * Method is called when a new type of the NE has been retrieved. It
     * performs any initial processing based on the new type.
     * 
     * @param type
     *            is the text value of the new type
     * @param newFunction
     *            is the text value of the new function
     * @param version
     *            is the text value of the version of the NE (might be the
     *            ECIIDB) string value
     */
    public void handleType(String type, String newFunction, String version)
    {
        // This adds 15 to the progress bar; it does not set the bar to 15.
        setWaitPercentage(15);
        setShelfType(type);
        setVersion(version);

        synchronized(this)
        {
            function = newFunction;
        }

        //send rtrv-ext command to find out what our extended TID is
        TL1RtrvExtendedName command = new TL1RtrvExtendedName(this);
        // The extended name request is sent before the type check, so it goes out even for unknown
        // types.
        command.send();

        registerForExtendedTIDAO(this);

        if(!CPLFactory.isCPLModelType(type, this))
        {
            handleUnknownType();
        } else
        {
            //Apply the model mismatch warning logic
            String prefValue = preferences.getProperty(this.neMismatchPref,
                    "NotifyOnChangeNE");
            // The mismatch warning is skipped only when the preference holds exactly "true"; a
            // missing preference defaults to "NotifyOnChangeNE", which still warns.
            if(!Boolean.TRUE.toString().equals(prefValue))
            {
                //warn when the model is a known CPL model type but this is not a CPL shelf
                if(CPLFactory.isCPLModelType(type, this) && !isCPLShelf())
                {
                    handleTypeMismatchedWarning(ome);
                }
            }
            // The release class loader is prepared before the shelf model is created, because the
            // factory builds models through that loader and falls back to unknown models without
            // it.
            handleReleaseClassLoader();
            handleBaselineWarning();

            // this will force the shelf model for the ne to be immediately instantiated
            ShelfModel shelfModel = (ShelfModel) createShelfModel();
            // Creating the shelf model here builds it during login instead of on first use.
            shelfModel.preInitialize();
        }
    }

    /**
     * Method is called to set the alarm counts model for this product
     * 
     * @param sModel
     *            instanceof AlarmsModel
     */
    public void registerAlarmCountsModelCPL(AlarmCountsModel sModel)
    {
        alarmModel = sModel;
        if(getCountsMediatorCPL() != null)
        {
            boolean bRegister = false;
            // An uninitialized mediator is initialized only while logged in; before login the
            // model is stored but not registered.
            if(!getCountsMediatorCPL().isInitialized())
            {
                if(isLoggedIn())
                {
                    getCountsMediatorCPL().initialize(isController());
                    bRegister = true;
                }
            } else
            {
                bRegister = true;
            }
            if(bRegister)
            {
                ((ShareConsolidatedModel) (Object) getAlarmCountsModel()).register(
                        getId(), getCountsMediatorCPL().getNECountsModel());
            }
        }
    }

    /**
     * Method is called to get the consolidated counts mediator for this product
     * 
     * @return the consolidated counts mediator
     */
    public ConsolidatedCountsMediator getCountsMediatorCPL()
    {
        // Lazily created and not synchronized, so two concurrent first calls could each build a
        // mediator.
        if(cCountsMediator == null)
        {
            cCountsMediator = new ConsolidatedCountsMediator(this);
        }
        return cCountsMediator;
    }

    /**
     * Create an alarm counts model for this NE
     * 
     * @return AlarmCountsModel
     */
    public AlarmCountsModel createAlarmCountsModel()
    {
        com.jalnovel.optical.viking.alarms.consolidated.ShareConsolidatedModel m = null;
        // No counts model is created until the release object exists, so this returns null before
        // the type is known.
        if(oRelease != null)
        {
            m = com.jalnovel.optical.viking.alarms.consolidated.ShareConsolidatedModel
                    .getInstance(alarmSeverities, "");
        }
        return m;
    }

    /**
     * Method is called to get the alarm counts model for this product
     * 
     * @return instanceof AlarmsModel
     */
    public synchronized AlarmCountsModel getAlarmCountsModel()
    {
        if(alarmModel == null)
        {
            // A null from createAlarmCountsModel is stored as well, so the next call tries again.
            alarmModel = createAlarmCountsModel();
        }
        return alarmModel;
    }

    /**
     * Method is called to set the alarm counts model for this product
     * 
     * @param sModel
     *            instanceof AlarmsModel
     */
    public void setAlarmCountsModel(AlarmCountsModel sModel)
    {
        // Registration is silently skipped while the release is still unknown.
        if(oRelease != null)
        {
            registerAlarmCountsModel(sModel);
        }
    }

    /**
     * Sets the user privilege class of this product.
     * 
     * @param upc
     *            - the user privilege class
     */
    public void setUPC(String upc)
    {
        userPrivilegeClass = upc;
    }

    /**
     * Checks whether the NE is on a supported baseline and shows a warning
     * dialog if it is not
     */
    protected void handleBaselineWarning()
    {
        boolean below = true;
        boolean current = false;

        Release relObj = getReleaseObject(); //set the rel.object for this product.

        // VikingRelease is used for OME shelves and hands the check to the superclass; the CPL
        // path below applies only to other releases.
        if(relObj != null && relObj instanceof VikingRelease)
        {
            //Use the shared baseline logic
            super.handleBaselineWarning();
        } else
        {
            if(relObj != null && relObj instanceof CPLRelease)
            {
                CPLRelease vr = (CPLRelease) relObj;
                below = vr.isBelowBaseline();
                current = vr.isSupportedBaseline();
            }
            // With no CPL release, current stays false and the warning is shown.
            if(current)
            {
                return;
            } else
            {
                String title = getDialogTitleWithContext(VikingResourceAdapter.resources
                        .getStringSafely("SupportBaseline.title"));
                MessageFormat format;
                try
                {
                    format = VikingResourceAdapter.resources
                            .getFormat("SupportBaseline.format");
                } catch(MissingResourceException e)
                {
                    e.printStackTrace();
                    // Fallback pattern so a missing resource still produces a readable message.
                    format = new MessageFormat("SupportBaseline: {0} {1}");
                }
                String aboveBelow = VikingResourceAdapter.resources
                        .getStringSafely("SupportBaseline.above.text");
                if(below)
                {
                    aboveBelow = VikingResourceAdapter.resources
                            .getStringSafely("SupportBaseline.below.text");
                }
                String localMessage;
                try
                {
                    localMessage = format.format(new Object[] { toString(),
                            aboveBelow, WidgetUtilities.getTitleManagementSystem() });
                } catch(IllegalArgumentException e)
                {
                    e.printStackTrace();
                    localMessage = "SupportBaseline: " + toString() + " "
                            + aboveBelow;
                }
                final String message = localMessage;

                Runnable showBaselineWarning = new Runnable()
                {
                    public void run()
                    {
                        // The field guards against stacking a second dialog while one is open. It
                        // is cleared after show() returns, so a later check can warn again.
                        if(baselineWarning == null)
                        {
                            baselineWarning = new WarningDialog(Context.getFrame(), title,
                                    message, Options.OK, OptionDialog.WARNING);
                            baselineWarning.show();
                            baselineWarning = null;
                        }
                    }
                };

                // Dialogs must be built on the Swing event thread, so the dialog is shown directly
                // on that thread and posted to it otherwise.
                if(SwingUtilities.isEventDispatchThread())
                {
                    showBaselineWarning.run();
                } else
                {
                    SwingUtilities.invokeLater(showBaselineWarning);
                }
            }
        }
    }

    /**
     * Gets the release object for this product
     * 
     * @return instanceof Release
     */
    public Release getReleaseObject()
    {
        // Built lazily as a CPLRelease even on OME shelves, unlike createReleaseObject. The field
        // is read and set without the lock used there.
        if(oRelease == null)
        {
            String softwareVersion = getVersion();
            int dotIndex = softwareVersion.indexOf(".");
            if(dotIndex != -1 && dotIndex < softwareVersion.length())
            {
                softwareVersion = softwareVersion.substring(0, dotIndex);
            }
            oRelease = new CPLRelease(softwareVersion, getMajorVersion(),
                    getSubVersion(), getRelease(), getSubRelease(), 'P');
        }
        return oRelease;
    }

    /**
     * Method is called to get the help sets for this product's release
     * 
     * @return names of the help sets
     */
    protected String[] getHelpSets()
    {
        int rel = getRelease();
        int subRel = getSubRelease();

        // Each release covers a band of ten sub-releases; for example release 10 with sub-release
        // 15 gives the 10_1 help sets. Releases with no band fall back to the 14_0 sets.
        if(rel == 4 && subRel >= 0 && subRel < 10)
        {
            return new String[] { "SmCPL4_0Alarms" };
        } else if(rel == 5 && subRel >= 0 && subRel < 10)
        {
            return new String[] { "SmOME9_1", "SmOME9_1Alarms",
            "SmCPL_R5_0Alarms" };
        } else if(rel == 9 && subRel >= 20 && subRel < 30)
        {
            return new String[] { "SmOME9_2", "SmOME9_2Alarms",
            "SmCPL_R9_2Alarms" };
        } else if(rel == 9 && subRel >= 30 && subRel < 40)
        {
            return new String[] { "SmOME9_3", "SmOME9_3Alarms",
            "SmCPL_R9_3Alarms" };
        } else if(rel == 10 && subRel >= 0 && subRel < 10)
        {
            return new String[] { "SmOME10_0", "SmOME10_0Alarms",
            "SmCPL_R10_0Alarms" };
        } else if(rel == 10 && subRel >= 10 && subRel < 20)
        {
            return new String[] { "SmOME10_1", "SmOME10_1Alarms",
            "SmCPL_R10_1Alarms" };
        } else if(rel == 10 && subRel >= 20 && subRel < 30)
        {
            return new String[] { "SmOME10_2", "SmOME10_2Alarms",
            "SmCPL_R10_2Alarms" };
        } else if(rel == 10 && subRel >= 30 && subRel < 40)
        {
            return new String[] { "SmOME10_3", "SmOME10_3Alarms",
            "SmCPL_R10_3Alarms" };
        } else if(rel == 11 && subRel >= 10 && subRel < 20)
        {
            return new String[] { "SmOME11_1", "SmOME11_1Alarms",
            "SmCPL_R11_1Alarms" };
        } else if(rel == 11 && subRel >= 20 && subRel < 30)
        {
            return new String[] { "SmOME11_2", "SmOME11_2Alarms",
            "SmCPL_R11_2Alarms" };
        } else if(rel == 11 && subRel >= 30 && subRel < 40)
        {
            return new String[] { "SmOME11_3", "SmOME11_3Alarms",
            "SmCPL_R11_3Alarms" };
        } else if(rel == 11 && subRel >= 60 && subRel < 70)
        {
            return new String[] { "SmOME11_6", "SmOME11_6Alarms",
            "SmCPL_R11_6Alarms" };
        } else if(rel == 12 && subRel >= 0 && subRel < 10)
        {
            return new String[] { "SmOME12_0", "SmOME12_0Alarms",
            "SmCPL_R12_0Alarms" };
        } else if(rel == 12 && subRel >= 10 && subRel < 20)
        {
            return new String[] { "SmOME12_1", "SmOME12_1Alarms",
            "SmCPL_R12_1Alarms" };
        } else if(rel == 12 && subRel >= 20 && subRel < 30)
        {
            return new String[] { "SmOME12_2", "SmOME12_2Alarms",
            "SmCPL_R12_2Alarms" };
        } else if(rel == 12 && subRel >= 30 && subRel < 40)
        {
            return new String[] { "SmOME12_3", "SmOME12_3Alarms",
            "SmCPL_R12_3Alarms" };
        } else if(rel == 12 && subRel >= 40 && subRel < 50)
        {
            return new String[] { "SmOME12_4", "SmOME12_4Alarms",
            "SmCPL_R12_4Alarms" };
        } else if(rel == 12 && subRel >= 70 && subRel < 80)
        {
            return new String[] { "SmOME12_7", "SmOME12_7Alarms",
            "SmCPL_R12_7Alarms" };
        } else if(rel == 13 && subRel >= 0 && subRel < 10)
        {
            return new String[] { "SmOME13_0", "SmOME13_0Alarms",
            "SmCPL_R13_0Alarms" };
        } else if(rel == 13 && subRel >= 20 && subRel < 30)
        {
            return new String[] { "SmOME13_2", "SmOME13_2Alarms",
            "SmCPL_R13_2Alarms" };
        } else if(rel == 13 && subRel >= 30 && subRel < 40)
        {
            return new String[] { "SmOME13_3", "SmOME13_3Alarms",
            "SmCPL_R13_3Alarms" };
        } else if(rel == 14 && subRel >= 0 && subRel < 10)
        {
            return new String[] { "SmOME14_0", "SmOME14_0Alarms" };
        } else
        {
            return new String[] { "SmOME14_0", "SmOME14_0Alarms" };
        }
    }

    /**
     * Returns the product's nodal model.
     * 
     * @return the product's nodal model
     */
    public NodalModel getNodalModel()
    {
        // A new nodal model is built on every call and replaces the stored one.
        model = CPLFactory.createNodalModel(this);
        model.type = VikingResourceAdapter.resources.getStringSafely("ModelType.CPL");
        return model;
    }

    /**
     * @param aModel
     *            NodalModel
     */
    public void setNodalModel(NodalModel aModel)
    {
        model = aModel;
    }

    protected NetworkNodeModel createShelfModel()
    {
        // An existing shelf model is reused so that repeated calls return the one built during
        // login.
        NetworkNodeModel aModel = this.getShelfModel();
        if(aModel != null)
        {
            return aModel;
        }

        aModel = CPLFactory.createShelfModel(this);
        setShelfModel(aModel);
        return aModel;
    }

    public boolean isChallengeResponseSupported()
    {
        return true;
    }

    public synchronized RoutingModel getRoutingModel()
    {
        RoutingModel routingModel = super.getRoutingModel();
        if(routingModel == null)
        {
            // The routing model is created once, gets a refresh operation, and is stored in the
            // superclass so later calls return the same instance.
            routingModel = new RoutingModel(this);
            Operation operation = RoutingUtilities.getRefreshOperation(this,
                    routingModel);
            routingModel.setRetrieveOperation(operation);
            super.setRoutingModel(routingModel);
        }
        return routingModel;
    }

    /**
     * Register ourselves as a supported product
     */
    protected void registerVisualizationSupportedProduct()
    {
        Runnable registerVisualizationRunnable = new Runnable()
        {
            public void run()
            {
                try
                {
                    VisualizationToolAction visualizationToolAction = new VisualizationToolAction();
                    visualizationToolAction.register(CPL.this);
                } catch(RuntimeException e)
                {
                    e.printStackTrace();
                    // A registration failure is printed and ignored, so product setup continues.
                    return;
                }
            }
        };

        // Registration touches Swing components, so it runs on the event dispatch thread.
        if(!SwingUtilities.isEventDispatchThread())
        {
            SwingUtilities.invokeLater(registerVisualizationRunnable);
        } else
        {
            registerVisualizationRunnable.run();
        }
    }

    /**
     * Resets the product's alarm's model.
     */
    public void resetAlarmsModel()
    {
        super.resetAlarmsModel();
    }
    
    /**
     * Cleans up the alarm's model.
     */
    public void cleanUpAlarmsModel() {
        if (alarmModel != null) {
            alarmModel = null;
        }
   }

    
    public void logout()
    {
        super.logout();
    }

    /**
     * Increment the percentage that gets displayed in the login dialog
     * progress bar by the value
     * 
     * @param percentage
     *            is the amount to increment the % shown in the dialog
     */
    public void setWaitPercentage(int percentage)
    {
        int newProgress;
        synchronized(this)
        {
            // The total is captured while locked so the posted update shows a consistent value
            // even when several increments race.
            waitPercentage += percentage;
            newProgress = waitPercentage;
        }
        Runnable setDialogPercentage = new Runnable()
        {
            public void run()
            {
                // The dialog may be gone by the time the update runs on the event thread.
                if(pleaseWait != null)
                {
                    pleaseWait.setProgress(newProgress);
                }

            }
        };
        SwingUtilities.invokeLater(setDialogPercentage);
    }

    /**
     * @return String name of the product
     */
    public String toString()
    {
        String gatewayAddress = null;

        if(getGatewayI().getCommAdapter() != null)
        {
            gatewayAddress = getGatewayI().getCommAdapter().summaryString();
        }

        // For REST adapters the session product name replaces the summary string.
        if(getGatewayI().getCommAdapter() != null
                && getGatewayI().getCommAdapter() instanceof RestAdapter)
        {
            gatewayAddress = ((RestAdapter) getGatewayI().getCommAdapter())
                    .getSessionProductName();
        }

        // The name is chosen in order: visible product id, then gateway summary or REST session
        // name, then the generic gateway label.
        if(cplRel3.getVisibleProductId() != null
                && cplRel3.getVisibleProductId().length() > 0)
        {
            return cplRel3.getVisibleProductId();
        } else if(gatewayAddress != null && !"".equals(gatewayAddress))
        {
            return gatewayAddress;
        } else
        {
            return VikingResourceAdapter.resources
                    .getStringSafely("LoginNEList.GatewayNE");
        }
    }

    /**
     * the human readable product id will also be set if it is empty
     */
    public void setProductId(Object id)
    {
        // The visible id is filled in only when it exists and is empty; a null visible id is left
        // unchanged.
        if(cplRel3.getVisibleProductId() != null
                && cplRel3.getVisibleProductId().length() <= 0)
        {
            if(id != null)
            {
                cplRel3.setVisibleProductId(id.toString());
            }
        }
        super.setProductId(id);
    }

    /**
     * sets the product family to CPL3
     */
    public void setProductAsCPL3()
    {
        family = "CPL3";
    }

    /**
     * <p>
     * Indicates whether this shelf is an OME shelf. Determination is done in
     * two ways
     * </p>
     * <ol>
     * <li>Based on shelf type numbers
     * <li>Based on the shelf type string
     * </ol>
     * 
     * @return whether this shelf is an OME shelf or not
     */
    public boolean isOMEShelf()
    {
        // The check is a plain substring match on the shelf type, so any type mentioning 6500
        // counts as OME.
        return getShelfType().contains("6500")
                || getShelfType().contains("Optical Multiservice Edge");
    }
}
