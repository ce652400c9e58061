/*
 * Drives a Swing dialog for one facility's link data. It builds the view on first request,
 * attaches listeners in start() and removes them in stop(), and turns button presses into
 * retrieve, save and cancel requests on the link data model. Retrieval gathers the check box
 * states and the interval and repeat fields into a map, saving asks for an ftp or sftp destination
 * through a URL dialog, and cancelling asks for confirmation in a warning dialog first. The model
 * reports back through the post callbacks, which clear the busy state and re-enable the view. The
 * expected order is setModel, getView, setContext, then start, because start and the button
 * handlers read view, linkDataModel and startupFac.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.linkData;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.url.URLDialog;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.linkData.LinkDataControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.linkData.LinkDataModelI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.product.Startable;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

/*
 * View object indices: 1 retrieve button, 2 save button, 3 cancel button, 4 help button,
 * 6-8 PMD/PDL/BER check boxes, 9 interval field, 10 repeat number field, 14 facility AID field.
 */
public class LinkDataController implements Application, Options, Startable, LinkDataControllerI, LinkDataResourcesI
{

    /**
     * Created lazily by getView and reused afterwards; the other methods that touch it assume it
     * already exists.
     */
    private LinkDataView view;
    private LinkDataModelI linkDataModel;
    protected URLModel urlModel;
    private URLDialog  urlDialog = null;
    /**
     * Passed to the URL dialog each time handleSaveButton builds one.
     */
    private boolean    isIPEnabled = true;
    /**
     * Transfer protocols offered by the save dialog.
     */
    private String[]   protocols =
    {
        "ftp",
        "sftp"
    };
    /**
     * Set by addHelpButtonListener and attached to the URL dialog only while that dialog is shown.
     */
    private ActionListener           helpButtonListener        = null;
    protected ButtonListener         buttonListener;
    protected ActionListener         actionListener;
    private Security                 security;
    private String                   lastStatusMessage         = "";
    private JCheckBox                pmdCheckBox               = null;
    private JCheckBox                pdlCheckBox               = null;
    private JCheckBox                berCheckBox               = null;
    private static final String EMPTYSTRING    = "";
    /**
     * Holds whichever warning dialog is open, so disconnect can hide it; each path that shows one
     * sets it back to null once the dialog returns.
     */
    private WarningDialog            warningDialog;
    /**
     * True between start and stop; it gates the activity indicator and the error dialogs.
     */
    private boolean                  active                    = false;
    /**
     * Kept even while inactive, so start can show the activity indicator again.
     */
    private boolean                  busy                      = false;
    /**
     * Facility supplied by setContext; its string form is the AID sent with each model request.
     */
    private VikingFacilityI startupFac;
	private Session session;

    public LinkDataController(final Session aSession, final Security security)
    {
		session = aSession;
		this.security = security;
    }

    public void setModel(final LinkDataModelI model)
    {
        linkDataModel = model;
    }

    /**
     * Dispatches presses of the retrieve, save and cancel buttons by comparing the event source
     * with the view's objects.
     */
    protected class ButtonListener implements ActionListener
    {
        public void actionPerformed(final ActionEvent e)
        {
            final JButton button = (JButton)e.getSource();
            // Disabling first blocks a second press while the handler runs; each of the three
            // handlers re-enables its button, either through loadView or directly.
            button.setEnabled(false);

            if (button == view.getObject(1))
            {
                handleRetrieveButton();

            }
            else if (button == view.getObject(2))
            {
                handleSaveButton();
            }
            else if (button == view.getObject(3))
            {
                handleClearButton();
            }

        }
    }

    /**
     * Hides any pending warning dialog and clears the help IDs set in getView, then stops and
     * releases the model in that order, because stop still uses the view and the model.
     */
    public void disconnect()
    {
        if(warningDialog!=null)
        {
            warningDialog.setVisible(false);
        }
        HelpSystem.setHelpIDForAll(view, linkDataModel.getHelpReference(), null);
        stop();
        cleanUp();
    }

    /**
     * Has no effect in read-only mode, where start has already made the view non-editable.
     */
    private void setViewEnabled(final boolean enable)
    {
        if (! security.isReadOnly())
        {
            view.setEnabledAll(enable);
        }
    }

    /**
     * Builds the retrieve parameters: PMD, PDL and BER map to YES or NO from their check boxes,
     * and INTERVAL and REPEATNUM hold the raw field text without checks. In read-only mode the map
     * comes back empty. Example: only PMD ticked with the defaults untouched gives PMD=YES,
     * PDL=NO, BER=NO, INTERVAL=1000 and REPEATNUM=100.
     */
    private HashMap<String, Object> getDataFromView()
    {
        final HashMap<String, Object> oData = new HashMap<String,Object>(4);
        if (security.isReadOnly())
        {
            return oData;
        }

        // First get info from the check boxes
        oData.put("PMD",
            ("true".equals(String.valueOf(pmdCheckBox.isSelected())) ? YES
                : NO));
        oData.put("PDL",
            ("true".equals(String.valueOf(pdlCheckBox.isSelected())) ? YES
                : NO));
        oData.put("BER",
            ("true".equals(String.valueOf(berCheckBox.isSelected())) ? YES
                : NO));

        // get collection interval from text field
        final String oInterval_text_field = ((JTextField)view.getObject(9)).getText();

        oData.put("INTERVAL", oInterval_text_field);
        // get repeat number from text field
        final String oRepeatNum_text_field = ((JTextField)view.getObject(10)).getText();

        oData.put("REPEATNUM", oRepeatNum_text_field);

        return oData;
    }

    public String getTitle()
    {
        return LINK_DATA_TITLE;
    }

    /**
     * Builds the view once and caches the three check boxes, so the check box handler can compare
     * event sources against them; it also registers the help ID for the whole view.
     */
    public Component getView()
    {
        if (view == null)
        {
            view = new LinkDataView(security.isReadOnly(), session);
            pmdCheckBox = (JCheckBox)view.getObject(6);
            pdlCheckBox = (JCheckBox)view.getObject(7);
            berCheckBox = (JCheckBox)view.getObject(8);
            HelpSystem.setHelpIDForAll(view, linkDataModel.getHelpReference(),
                "sm.6500.r9.efp.linkdata.dialog");
        }

        return view;
    }

    /**
     * Marks the controller busy and disables the view until postRetrieveLinkData arrives. The
     * parameters are read before loadView re-enables the three buttons and refreshes the AID
     * field, and then the request goes out with the facility's AID.
     */
    private void handleRetrieveButton()
    {
        setBusy(true);
        setViewEnabled(false);

        final HashMap<String, Object> oRetrieveData = getDataFromView();

         loadView();

        final String aid = startupFac.toString();

        linkDataModel.retriveLinkData(aid, oRetrieveData);

        ((JButton)view.getObject(3)).setEnabled(true);
    }

    /**
     * Asks for an ftp or sftp destination and saves the link data there; a URL whose directory is
     * exactly "/" is rejected with URL_ERROR instead. Any throwable from the dialog or the model
     * is logged, and the dialog is then disposed and cleared, so the next save builds a fresh one.
     */
    private void handleSaveButton()
    {
        int selectionType = 1;
        try
        {
            if (urlDialog == null)
            {
                urlDialog = new URLDialog (WidgetUtilities.getFrame(view.linkDataPanel), isIPEnabled,
                    "sm.ome.r1.urleditor.dialog");
                urlDialog.setProtocols(protocols);
                urlDialog.setSelectionType(selectionType);
            }
            // The help listener is attached only while the dialog is shown and is removed right
            // after it returns.
            if (helpButtonListener != null)
            {
                urlDialog.addHelpButtonListener(helpButtonListener);
            }
            
            urlDialog.setDefaultCloseOperation(URLDialog.DO_NOTHING_ON_CLOSE);
            final String aid = startupFac.toString();

            urlDialog.show();
            // Re-enables the save button that ButtonListener disabled, whatever the user chose.
            view.getObject(2).setEnabled(true);

            if (helpButtonListener != null)
            {
                urlDialog.removeHelpButtonListener(helpButtonListener);
            }

            // A null result skips saving entirely.
            urlModel  = urlDialog.getUrl();

            if (urlModel != null)
            {
                String directory = urlModel.getDirectory();
                /*If the directory is a not valid directory choose a error message*/
                if(directory.equals("/"))
                {
                   displayError(URL_ERROR);
                }
                else
                {
                    linkDataModel.saveLinkData(aid, urlModel);
                }
            }
        }
        catch (final Throwable exception)
        {
            Context.logError(URL_EXCEPTION, exception);
        }

        urlDialog.cleanup();
        urlDialog.dispose();
        urlDialog = null;
    }

    /**
     * Returns true only when the path names an existing directory that has a parent. For example,
     * "/" exists and is a directory but has no parent, so it gives false, as do null and a missing
     * path.
     */
    private Boolean isDirectory(String directoryPath)
    {
        Boolean isdirectory = false;
        if(directoryPath!=null)
        {
            File file = null;
            String urlPath = directoryPath;
            if(urlPath!=null)
            {
                file = new File(urlPath);
                if(file!=null)
                {
                    if (file.exists() && file.isDirectory())
                    {
                        String parentDirectory = file.getParent();
                        if(parentDirectory!=null)
                        {
                            isdirectory = true;
                        }
                    }
                    else
                    {
                        isdirectory = false;
                    }
                }
            }
        }
        return isdirectory;
    }

    /**
     * Asks for confirmation in a warning dialog whose text depends on whether the facility's rate
     * key is OTMC2. A cancel request is sent only when the answer is yes or no; any other result
     * sends nothing. loadView runs either way to re-enable the buttons.
     */
    public void handleClearButton()
    {
        final String aid = startupFac.toString();

        final String facType = startupFac.getRate().getKey();

        linkDataModel.toString();
        String confirmationMsg = "";

        // OTMC2 facilities get their own confirmation message
        if (facType.equals("OTMC2"))
        {
            confirmationMsg = CANCEL_CONFIRMATION_OTMC2;
        }
        else
        {
            confirmationMsg = CANCEL_CONFIRMATION;
        }

        // Stored in the field while open so disconnect can hide it; the preselected choice is no.
        warningDialog = new WarningDialog(WidgetUtilities.getFrame(view.linkDataPanel), CONFIRMATION_MSG, confirmationMsg,
           Options.YES_NO, Options.no, OptionDialog.INFO);

        warningDialog.show();
        final Object selOption = warningDialog.getSelectedOption();
        warningDialog = null;

        if (selOption == Options.yes)
        {
            linkDataModel
                .cancelLinkData(aid, NO);
        }
        else if (selOption == Options.no)
        {
            linkDataModel
                .cancelLinkData(aid, YES);
        }

        loadView();
    }

    public void addHelpButtonListener(final ActionListener listener)
    {
        helpButtonListener = listener;
    }

    public void removeHelpButtonListener()
    {
        helpButtonListener = null;
    }

    /**
     * Re-enables the retrieve, save and cancel buttons and shows the facility AID, so startupFac
     * must already be set.
     */
    private void loadView()
    {
        ((JButton)view.getObject(1)).setEnabled(true);
        ((JButton)view.getObject(2)).setEnabled(true);
        ((JButton)view.getObject(3)).setEnabled(true);
        ((JTextField)view.getObject(14)).setText(startupFac.getAID());
    }

    /**
     * Ticking all three boxes also leaves the retrieve button enabled through the check box
     * handler, once start has registered that handler.
     */
    private void selectCheckBox()
    {
        ((JCheckBox)view.getObject(6)).setSelected(true);
        ((JCheckBox)view.getObject(7)).setSelected(true);
        ((JCheckBox)view.getObject(8)).setSelected(true);

    }

    /**
     * Default collection interval and repeat number shown in the view.
     */
    private void setDefaultValues()
    {
        ((JTextField)view.getObject(9)).setText("1000");
        ((JTextField)view.getObject(10)).setText("100");
    }

    /**
     * The activity indicator is changed only while active; busy is stored either way so start can
     * show the indicator again.
     */
    private void setBusy(final boolean newBusy)
    {
        if (active)
        {
            Context.showActivity(this, newBusy);
        }
        busy = newBusy;
    }

    /**
     * Shown only while active; errors reported after stop are dropped.
     */
    protected void displayError(final String message)
    {
        if (active)
        {
            warningDialog = new WarningDialog(
                    Context.getFrame(this), ERROR_TITLE,
                    message, new Object[] { Options.ok },
                    Options.ok, OptionDialog.ERROR);
            warningDialog.setVisible(true);
            warningDialog = null;
        }
    }

    /**
     * Accepts only a VikingFacilityI; anything else, null included, is ignored. While active, the
     * view is refreshed and reset to all boxes ticked with default values; otherwise start does
     * this later.
     */
    public void setContext(final Object contextData)
    {
        if (contextData instanceof VikingFacilityI)
        {
            startupFac = (VikingFacilityI)contextData;

            if (active)
            {
                loadView();
                selectCheckBox();
                setDefaultValues();
            }
        }

    }

    protected ItemListener checkboxListener = new ItemListener()
        {
            public void itemStateChanged(final ItemEvent e) {
                handleCheckBoxValueChange(e);
            }
        };

    /**
     * Requires at least one counter type for retrieval: the retrieve button is disabled when all
     * three boxes are clear and re-enabled as soon as any box is ticked. Example: clearing PMD
     * while PDL and BER are already clear disables it, and ticking BER again enables it.
     */
    protected void handleCheckBoxValueChange(final ItemEvent e)
    {

        if((e.getSource() == pmdCheckBox)
            || (e.getSource() == pdlCheckBox)
            || (e.getSource() == berCheckBox))
        {
            if(!pmdCheckBox.isSelected() && !pdlCheckBox.isSelected()
                && !berCheckBox.isSelected())
            {
                ((JButton)view.getObject(1)).setEnabled(false);
            }
            else
            {
                ((JButton)view.getObject(1)).setEnabled(true);
            }
        }

    }

    /**
     * Creates a new ButtonListener on each start; in read-only mode the view is made non-editable
     * and no listeners are attached. Model events are turned on, a busy state left from before is
     * shown again, and the view is reset to all boxes ticked with default values, so earlier
     * entries are replaced.
     */
    public void start()
    {
        // Run method for start listeners
        active = true;
        buttonListener = new ButtonListener();
        if (security.isReadOnly())
        {
            view.setEditable(false);

        }
        else
        {
            ((JCheckBox)view.getObject(6)).addItemListener(checkboxListener);
            ((JCheckBox)view.getObject(7)).addItemListener(checkboxListener);
            ((JCheckBox)view.getObject(8)).addItemListener(checkboxListener);
            ((JButton)view.getObject(1)).addActionListener(buttonListener);
            ((JButton)view.getObject(2)).addActionListener(buttonListener);
            ((JButton)view.getObject(3)).addActionListener(buttonListener);
            ((JButton)view.getObject(4)).addActionListener(buttonListener);
        }

        linkDataModel.enableEvents(true);
        lastStatusMessage = "";

        if (busy)
        {
            Context.showActivity(this, true);
        }
        loadView();
        selectCheckBox();
        setDefaultValues();
    }

    /**
     * Clears active first, so later callbacks no longer show dialogs or the indicator. It then
     * detaches the button listeners and turns off model events; in Swing, removing a listener that
     * read-only mode never added has no effect.
     */
    public void stop()
    {
        // Run method to remove listeners
        active = false;
        if(security == null)
        {
            return;
        }
        ((JButton)view.getObject(1)).removeActionListener(buttonListener);
        ((JButton)view.getObject(2)).removeActionListener(buttonListener);
        ((JButton)view.getObject(3)).removeActionListener(buttonListener);
        ((JButton)view.getObject(4)).removeActionListener(buttonListener);
        linkDataModel.enableEvents(false);
        Context.showActivity(this, false);
    }


    /**
     * Releases the model if one was set; the view is left as is.
     */
    public void cleanUp()
    {
        if (linkDataModel != null)
        {
            linkDataModel.cleanUp();
        }
    }

    /**
     * Model callback after a retrieval: clears busy, re-enables the view, and shows the text of
     * err on failure.
     */
    public void postRetrieveLinkData(final boolean success, final Object err)
    {
        setBusy(false);
        setViewEnabled(true);
        if(!success)
        {
            displayError(err.toString());
        }
    }

    /**
     * Same handling as the retrieve callback, applied to a save.
     */
    public void postSaveLinkData(final boolean success, final Object err)
    {
        setBusy(false);
        setViewEnabled(true);
        if(!success)
        {
            displayError(err.toString());
        }
    }

    /**
     * On success it also refreshes the buttons and the AID field through loadView.
     */
    public void postCancelRetrieval(final boolean success, final Object err)
    {
        setBusy(false);
        setViewEnabled(true);
        if(success)
        {
            loadView();
        }
        else
        {
            displayError(err.toString());
        }
    }

}
