package com.jalnovel.tnui.preferences;

import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.view.PreferenceResult;
import com.jalnovel.common.widgets.entry.NumberEntryField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * <code>NodalMgrViewPrefPanel</code> is the visual component object of the
 * View panel for the NodalMgrPrefDialog dialog.
 */
public class
NodalMgrViewPrefPanel
    extends PreferencePanel
    implements PrefResource
{
    /**
     * View application preference data.
     */
    static final AppPrefData VIEW_APP_PREF =
        new AppPrefData("NodalManager");
 
 /**
  * Keys into preference application data.
  */
    static final String WINDOW_WIDTH_KEY = "Window Width";
    static final String WINDOW_HEIGHT_KEY = "Window Height";

    /**
     * Default constants for the view width and height.
     */
    static final int DEFAULT_WINDOW_WIDTH = 840;
    static final int DEFAULT_WINDOW_HEIGHT = 640;

    /**
     * Identifies the View panel name. 
     */
    private static final String VIEW_TITLE =
            pBundle.getStringSafely("View.NodalView.Title");

    /**
     * Use the text that appears just after the Apply button in order to
     * determine where the text should be replaced with the build product
     * text if necessary.  In this case, 'new Nodal Manager';  
     */
    private static final String VIEW_APPLIED = formatAppliedWhenText(
            pBundle.getStringSafely("View.NodalView.Applied"));;

    /**
     * Preference ID within the Preferences application data.
     */
    static final String WINDOW_PREFKEY = "View Window Size";
    static final String STATUS_PREFKEY = "Status Area Size";

    /**
     * Window default preference text constants.  Note that this
     * is also a default preference data value.
     */
    static final String DEFAULT_WINDOW = Boolean.toString(true);

    // Status Default Size
    static final String DEFAULT_STATUS_SIZE = "10";

    static final String LAST_WINDOW = Boolean.toString(false);

    private static final int STATUS_MAXNUMBER = 100;	// status lines
    private static final int STATUS_MINNUMBER = 1;		// status lines
    private static final String[] STATUS_OPTIONS;

    static {
        // STATUS_OPTIONS holds the strings "1" through "100", so index i maps to the line count i
        // + 1; its length equals STATUS_MAXNUMBER, which keeps the option list and the field range
        // in step.
        STATUS_OPTIONS = new String[STATUS_MAXNUMBER];
        for (int i = 0; i < STATUS_MAXNUMBER; i++) {
            STATUS_OPTIONS[i] = String.valueOf(i + 1);
        }
    }

    /**
     * Panel for default window size.
     */
    private JPanel startupPanel = null;

    /**
     * Panel title label for the default window size.
     */
    private JLabel windowLabel = null;

    /**
     * Default window size radio label.
     */
    private JRadioButton defaultWindowBtn = null;
    private ActionListener defaultWindowBtnListener = null;

    /**
     * Last window size radio label.
     */
    private JRadioButton lastWindowBtn = null;
    private ActionListener lastWindowBtnListener = null;

    /**
     * Preference radio button group.
     */
    private ButtonGroup windowSizeBtnGroup = null;

    /**
     * Label for the number of menu entries field.
     */
    private JLabel entriesLabel;

    /**
     * Label for the Status Area field.
     */
    private JLabel statusAreaLabel = null;

    /**
     * Field to contain the number of Status Area entries.
     */
    private NumberEntryField statusAreaTextField = null;
    private KeyAdapter statusAreaTextFieldListener = null;

    /**
     * View window size preference model.
     */
    private PreferenceModel windowPrefModel = null;

    /**
     * UI status entries menu preference model.
     */
    private PreferenceModel statusPrefModel = null;
    
    /**
     * Constructor for the Nodal Manager View panel.
     */
    public NodalMgrViewPrefPanel()
    {
        super();
        initialize();
    }

    /**
     * Releases any expensive resources. This includes untangling any listeners
     * of events the panel is tracking.
     */
    public void cleanUp()
    {
        // Each model is detached before its reference is cleared. Once the getters see null they
        // would lazily build a fresh, unregistered model.
        if (windowPrefModel != null)
        {
            windowPrefModel.removeListDataListener(this);
            windowPrefModel = null;
        }

        if (statusPrefModel != null)
        {
            statusPrefModel.removeListDataListener(this);
            statusPrefModel = null;
        }

        if (defaultWindowBtn != null)
        {
            if (defaultWindowBtnListener != null)
            {
                defaultWindowBtn.removeActionListener(defaultWindowBtnListener);
                defaultWindowBtnListener = null;
            }
            defaultWindowBtn = null;
        }

        if (lastWindowBtn != null)
        {
            if (lastWindowBtnListener != null)
            {
                lastWindowBtn.removeActionListener(lastWindowBtnListener);
                lastWindowBtnListener = null;
            }
            lastWindowBtn = null;
        }

        if (statusAreaTextField != null)
        {
            if (statusAreaTextFieldListener != null)
            {
                statusAreaTextField
                .removeKeyListener(statusAreaTextFieldListener);
                statusAreaTextFieldListener = null;
            }
            statusAreaTextField = null;
        }

        // These components hold no listeners, so clearing their references is enough; calling a
        // getter after cleanUp rebuilds a detached copy.
        startupPanel = null;
        windowSizeBtnGroup = null;
        windowLabel = null;
    }

    /**
     * Method to create the PreferenceData object for this main panel.
     * 
     * @return The Preferences application preference data.
     */
    @Override
    protected AppPrefData createAppPrefData()
    {
        return VIEW_APP_PREF;
    }
    
    /**
     * Get the Default Window radio button.
     */
    private JRadioButton getDefaultWindowBtn()
    {
        // Every component getter builds its object once on first call and returns the cached
        // instance afterwards; a RuntimeException is printed and the field may stay null.
        if (defaultWindowBtn == null)
        {
            try
            {
                defaultWindowBtn = new JRadioButton();
                defaultWindowBtn.setName("DefautWindowBtn");
                defaultWindowBtn.setSelected(true);
                defaultWindowBtn.setMargin(new Insets(0, 0, 0, 0));
                defaultWindowBtn.setText(pBundle
                        .getStringSafely("View.NodalView.DefaultWindowBtn"));
                defaultWindowBtn.addActionListener(getDefaultWindowBtnListener());
                // Force the button height to be the same
                Dimension btnSize =
                    defaultWindowBtn.getPreferredSize();
                // Both radio buttons are pinned to a height of 21 pixels so that rows in the
                // GridBag stack evenly; the width keeps the button's own preferred size.
                btnSize.height = 21;
                defaultWindowBtn.setPreferredSize(btnSize);
            }
            catch (RuntimeException exception)
            {
                handleException(exception);
            }
        }
        return defaultWindowBtn;
    }

    private ActionListener getDefaultWindowBtnListener()
    {
        if (defaultWindowBtnListener == null)
        {
            defaultWindowBtnListener = new ActionListener() {
                public void actionPerformed(ActionEvent event)
                {
                    // Selecting the radio button only records the choice in the model; nothing is
                    // persisted until savePreferences runs.
                    getWindowPrefModel().setSelectedItem(DEFAULT_WINDOW);
                }
            };
        }
        return defaultWindowBtnListener;
    }

    /**
     * Get the number of entries label.
     */
    private JLabel getEntriesLabel()
    {
        if (entriesLabel == null)
        {
            try
            {
                entriesLabel =
                    new JLabel(pBundle
                            .getStringSafely("View.NodalView.EntriesLabel"));
                entriesLabel.setName("EntriesLabel");
            }
            catch (RuntimeException exception)
            {
                handleException(exception);
            }
        }
        return entriesLabel;
    }

    /**
     * Returns the help tag for this panel.
     */
    @Override
    protected String getHelpTag()
    {
        // This help tag is a lookup key and must match the entry in the help system exactly.
        return "sm.base.r2.nodalviewprefs.view";
    }

    /**
     * Get the Last Window radio button.
     */
    private JRadioButton getLastWindowBtn()
    {
        if (lastWindowBtn == null)
        {
            try
            {
                lastWindowBtn = new JRadioButton();
                lastWindowBtn.setName("LastWindowBtn");
                lastWindowBtn.setMargin(new Insets(0, 0, 0, 0));
                lastWindowBtn.setText(pBundle
                        .getStringSafely("View.NodalView.LastWindowBtn"));
                lastWindowBtn.addActionListener(getLastWindowBtnListener());
                // Force the button height to be the same
                Dimension btnSize =
                    lastWindowBtn.getPreferredSize();
                btnSize.height = 21;
                lastWindowBtn.setPreferredSize(btnSize);
            }
            catch (RuntimeException exception)
            {
                handleException(exception);
            }
        }
        return lastWindowBtn;
    }

    private ActionListener getLastWindowBtnListener()
    {
        if (lastWindowBtnListener == null)
        {
            lastWindowBtnListener = new ActionListener() {
                public void actionPerformed(ActionEvent event)
                {
                    getWindowPrefModel().setSelectedItem(LAST_WINDOW);
                }
            };
        }
        return lastWindowBtnListener;
    }

    /**
     * Returns the startup panel containing the window size and status area
     * controls.
     */
    private JPanel getStartupPanel()
    {
        if (startupPanel == null)
        {
            try
            {
                startupPanel = new JPanel();
                startupPanel.setName("StartupPanel");
                startupPanel.setLayout(new GridBagLayout());

                GridBagConstraints gbc =
                    new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(0, 0, 2,
                                    0), 0, 0);
                startupPanel.add(getWindowLabel(), gbc);

                gbc =
                    new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(0, 0, 0,
                                    0), 0, 0);
                startupPanel.add(getDefaultWindowBtn(), gbc);

                gbc =
                    new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(0, 0, 4,
                                    0), 0, 0);
                startupPanel.add(getLastWindowBtn(), gbc);

                // Adding both buttons to one group makes them mutually exclusive, so updateView
                // can set either button without explicitly clearing the other.
                getWindowSizeBtnGroup().add(getDefaultWindowBtn());
                getWindowSizeBtnGroup().add(getLastWindowBtn());

                gbc =
                    new GridBagConstraints(0, 3, 2, 1, 0.0, 1.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(0, 0, 2,
                                    0), 0, 0);
                startupPanel.add(getEntriesLabel(), gbc);

                gbc =
                    new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0,
                            GridBagConstraints.NORTHWEST,
                            GridBagConstraints.NONE, new Insets(0, 0, 0,
                                    4), 0, 0);
                startupPanel.add(getStatusAreaLabel(), gbc);

                gbc =
                    new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0,
                            GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(0, 0,
                                    12, 0), 0, 0);
                startupPanel.add(getStatusAreaTextField(), gbc);
            }
            catch (RuntimeException exception)
            {
                handleException(exception);
            }
        }
        return startupPanel;
    }

    /**
     * Returns the constraints for the startupPanel.
     * 
     * @return Default GridBagConstraints for the StartupPanel 
     */
    protected GridBagConstraints getStartupPanelConstraints()
    {
        return
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
                    0, 0);
    }

    /**
     * Get the Status Area label.
     */
    private JLabel getStatusAreaLabel()
    {
        if (statusAreaLabel == null)
        {
            try
            {
                statusAreaLabel =
                    new JLabel(pBundle
                            .getStringSafely("View.NodalView.StatusLabel"));
                statusAreaLabel.setName("StatusLabel");
            }
            catch (RuntimeException exception)
            {
                handleException(exception);
            }
        }
        return statusAreaLabel;
    }

    /**
     * Returns a field for defining the Status Area quantity.
     */
    private NumberEntryField getStatusAreaTextField()
    {
        if (statusAreaTextField == null)
        {
            try
            {
                // The field is sized by the digit count of the maximum, so a maximum of 100 gives
                // three columns; raising STATUS_MAXNUMBER to 1000 would widen the field to four.
                int cols = String.valueOf(STATUS_MAXNUMBER).length();
                statusAreaTextField =
                    new NumberEntryField(DEFAULT_STATUS_SIZE, cols);
                statusAreaTextField.setName("StatusAreaField");
                // The range matches STATUS_OPTIONS exactly, from 1 to 100, so any value the field
                // accepts is also an option the status model knows.
                statusAreaTextField.setRange(STATUS_MINNUMBER, STATUS_MAXNUMBER);
                statusAreaTextField
                .addKeyListener(getStatusAreaTextFieldListener());
            }
            catch (RuntimeException exception)
            {
                handleException(exception);
            }
        }
        return statusAreaTextField;
    }

    /**
     * Returns the key listener for the Status Area text field.
     */
    private KeyAdapter getStatusAreaTextFieldListener()
    {
        if (statusAreaTextFieldListener == null)
        {
            statusAreaTextFieldListener = new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent event)
                {
                    String statusLines =
                        getStatusAreaTextField()
                        .getText();
                    // Every key release pushes the raw field text into the model, including
                    // partial or invalid text. savePreferences later checks whether the model
                    // actually took the value.
                    getStatusPrefModel().setSelectedItem(statusLines);
                }
            };
        }
        return statusAreaTextFieldListener;
    }

    /**
     * Returns the preference model for the Status Area field.
     */
    private PreferenceModel getStatusPrefModel()
    {
        if (statusPrefModel == null)
        {
            statusPrefModel =
                new PreferenceModel(VIEW_APP_PREF, STATUS_PREFKEY,
                        STATUS_OPTIONS, DEFAULT_STATUS_SIZE);
        }

        return statusPrefModel;
    }

    /**
     * Method to return the title text that will display next to the Apply
     * button when changes to the current panel are pending.
     * <p>
     * Overrides
     * {@link com.jalnovel.tnui.preferences.PreferencePanel#getViewAppliedText()}
     * .
     */
    @Override
    public String getViewAppliedText()
    {
        return VIEW_APPLIED;
    }

    /**
     * Method to return the title for this panel version of the PreferenceView.
     * <p>
     * Overrides
     * {@link com.jalnovel.tnui.preferences.PreferencePanel#getViewTitle()}.
     */
    @Override
    public String getViewTitle()
    {
        return VIEW_TITLE;
    }

    /**
     * Get the main panel title label.
     */
    private JLabel getWindowLabel()
    {
        if (windowLabel == null)
        {
            windowLabel =
                new JLabel(pBundle
                        .getStringSafely("View.NodalView.WindowLabel"));
        }
        return windowLabel;
    }

    /**
     * Returns the window preference model.
     */
    private PreferenceModel getWindowPrefModel()
    {
        if (windowPrefModel == null)
        {
            // The order of the options matches DEFAULT_WINDOW ("true") followed by LAST_WINDOW
            // ("false"), and the default is the "true" option.
            String[] options = {DEFAULT_WINDOW, LAST_WINDOW};
            windowPrefModel =
                new PreferenceModel(VIEW_APP_PREF, WINDOW_PREFKEY, options,
                        DEFAULT_WINDOW);
        }
        return windowPrefModel;
    }

    /**
     * Returns the window size radio button group.
     */
    private ButtonGroup getWindowSizeBtnGroup()
    {
        if (windowSizeBtnGroup == null)
        {
            windowSizeBtnGroup = new ButtonGroup();
        }
        return windowSizeBtnGroup;
    }

    /**
     * Outputs exception information to stderr.
     */
    private void handleException(RuntimeException exception)
    {
        exception.printStackTrace();
    }

    /**
     * Initializes the view panel.
     */
    private void initialize()
    {
        setName("NodalManagerView");
        setLayout(new GridBagLayout());

        GridBagConstraints gbc = getStartupPanelConstraints();
        add(getStartupPanel(), gbc);

        // The panel registers as a listener on both models; cleanUp removes these registrations,
        // and it must run before the panel is discarded so the models do not keep the panel
        // reachable.
        getWindowPrefModel().addListDataListener(this);
        getStatusPrefModel().addListDataListener(this);
    }

    /**
     * Checks to see if the preference data for this panel has been changed but
     * not yet committed.
     */
    public boolean isChanged()
    {
        // Either model changing marks the panel as changed, whereas isDefault requires both models
        // to be at their defaults.
        return getWindowPrefModel().isChanged() ||
        getStatusPrefModel().isChanged();
    }

    /**
     * Returns <code>true</code> if all pertinent application preference data is
     * equal to the stored default values. A <code>false</code> return value
     * indicates that the current data might differ from that stored.
     */
    public boolean isDefault()
    {
        return getWindowPrefModel().isDefault() &&
        getStatusPrefModel().isDefault();
    }

    /**
     * Saves the preference data for the view described by this panel.
     */
    public PreferenceResult savePreferences()
    {
        // The window choice is saved unconditionally before the status check, so a bad status
        // entry never blocks it.
        getWindowPrefModel().save();

        StringBuffer error = new StringBuffer();
        String value =
            getSelectedItem(getStatusPrefModel());
        // The status value is saved only when the model's selection matches the field text
        // exactly. If the typed text was never accepted as a selection, for example when it is out
        // of range or empty, nothing is saved and an error message is collected instead.
        if (value.equals(getStatusAreaTextField().getText()))
        {
            getStatusPrefModel().save();
        }
        else
        {
            // check field
            error.append(pBundle
                    .getStringSafely("View.NodalView.Err.Status"));
        }

        // On error the panel reloads the stored values, so the field shows the previous value
        // again. This matches the "previous value will be used" text of the error message.
        if (error.length() != 0)
        {
            // update original values.
            updateView();
        }

        return new PreferenceResult(getViewTitle(), error.toString());
    }

    /**
     * Loads the stored preference data into the panel.
     */
    public void updateView()
    {
        getWindowPrefModel().load();
        getStatusPrefModel().load();

        // Window
        getLastWindowBtn().setSelected(LAST_WINDOW.equals(getValue(getWindowPrefModel())));
        getDefaultWindowBtn().setSelected(DEFAULT_WINDOW.equals(getValue(getWindowPrefModel())));

        // Status
        getStatusAreaTextField().setText(getValue(getStatusPrefModel()));
    }

    /**
     * Updates the panel with all default data values.
     */
    public void updateViewWithDefaults()
    {
        getWindowPrefModel().defaults();
        // Only the default button needs setting here, because the button group deselects the
        // last-window button.
        getDefaultWindowBtn().setSelected(true);

        getStatusPrefModel().defaults();
        getStatusAreaTextField().setText((String)getStatusPrefModel().getDefaultItem());
    }
}
