/*
 * Swing page for two view preferences: whether the main window opens at the default or the last
 * used size, and how many lines the status area shows, from 1 to 100. Each control is built lazily
 * by a getter that creates it once and caches it in a field. initialize assembles the controls
 * into one GridBagLayout panel and registers this panel as a list-data listener on two
 * PreferenceModel objects. User actions only change the models' selected items: the radio buttons
 * select "true" or "false", and each key release copies the text field into the status model.
 * savePreferences writes the models to the "Launcher" store, updateView and updateViewWithDefaults
 * push model values back into the controls, and cleanUp drops the listeners and references.
 */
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
 * The <code>GeneralViewPrefPanel</code> is used to display information about the
 * general view preferences to the user. This panel is shown when a user click the
 * View Tab in the General Preference Dialog.
 *
 */
public class GeneralViewPrefPanel extends PreferencePanel 
        implements PrefResource {

    /** The application preference object */
    static final AppPrefData VIEW_APP_PREF =
        new AppPrefData( "Launcher" );
    /**
     * GeneralPreferenceUtilities reads and writes these keys directly; 840x640 is also what it
     * falls back to when a stored size is missing, unparseable or under 20 pixels.
     */
    static final String WINDOW_WIDTH_KEY = "Window Width";
    static final String WINDOW_HEIGHT_KEY = "Window Height";
    static final int DEFAULT_WINDOW_WIDTH = 840;
    static final int DEFAULT_WINDOW_HEIGHT = 640;
    
    /** The default properties */
    private static final String VIEW_TITLE =
		pBundle.getStringSafely( "View.View.Title" );

    /**
     * Resolved once during class initialization from the resource bundle, then returned by
     * getViewAppliedText.
     */
    private static final String VIEW_APPLIED = formatAppliedWhenText(
		pBundle.getStringSafely( "View.View.Applied" ) );

    /** The view preference keys*/
    static final String WINDOW_PREFKEY = "View Window Size";
    static final String STATUS_PREFKEY = "Status Area Size";
    /**
     * "true" stored under WINDOW_PREFKEY means open at the default size, and LAST_WINDOW ("false")
     * means use the last size; GeneralPreferenceUtilities.useDefaultWindowSize compares against
     * the same string.
     */
    static final String DEFAULT_WINDOW = Boolean.toString( true );
    /**
     * Initial text of the status field and the status model's fallback; it must lie in 1..100 and
     * parse as an int, because getStatusAreaSize parses it.
     */
    static final String DEFAULT_STATUS_SIZE = "10";
    static final String LAST_WINDOW = Boolean.toString( false );

    /** The constants for the Status Area number of lines*/
    private static final int STATUS_MAXNUMBER = 100;
    private static final int STATUS_MINNUMBER = 1;
    private static final String[] STATUS_OPTIONS;
    static {
        // Index i holds i+1, so the allowed status values run from "1" at index 0 to "100" at
        // index 99.
        STATUS_OPTIONS = new String[STATUS_MAXNUMBER];
        for (int i = 0; i < STATUS_MAXNUMBER; i++) {
            STATUS_OPTIONS[i] = String.valueOf(i + 1);
        }
    }

    /**
     * Every control field starts null and is filled by its getter on first use; cleanUp sets most
     * of them back to null.
     */
    private JPanel startupPanel = null;
    private JLabel windowLabel = null;
    private JRadioButton defaultWindowBtn = null;
    private ActionListener defaultWindowBtnListener = null;
    private JRadioButton lastWindowBtn = null;
    private ActionListener lastWindowBtnListener = null;
    private ButtonGroup windowSizeBtnGroup = null;
    private JLabel entriesLabel;
    private JLabel statusAreaLabel = null;
    private NumberEntryField statusAreaTextField = null;
    private KeyAdapter statusAreaTextFieldListener = null;

    /**
     * The single window model and status model this panel listens to; cleanUp unregisters the
     * panel before dropping them.
     */
    private PreferenceModel windowPrefModel = null;

    private PreferenceModel statusPrefModel = null;

    /** Constructor */
    public GeneralViewPrefPanel() {
        super();
        initialize();
    }

    /**
     * Undoes the registrations made by initialize and the lazy getters, so the models and buttons
     * no longer refer to this panel. Each step is null-checked, so a second call is harmless. Any
     * getter called afterwards would build a fresh component that is not in the layout.
     */
    public void cleanUp() {
        if (windowPrefModel != null) {
            windowPrefModel.removeListDataListener( this );
            windowPrefModel = null;
        }
        if (statusPrefModel != null) {
            statusPrefModel.removeListDataListener( this );
            statusPrefModel = null;
        }
        if (defaultWindowBtn != null) {
            if (defaultWindowBtnListener != null) {
                defaultWindowBtn.removeActionListener(defaultWindowBtnListener);
                defaultWindowBtnListener = null;
            }
            defaultWindowBtn = null;
        }
        if (lastWindowBtn != null) {
            if (lastWindowBtnListener != null) {
                lastWindowBtn.removeActionListener(lastWindowBtnListener);
                lastWindowBtnListener = null;
            }
            lastWindowBtn = null;
        }
        if (statusAreaTextField != null) {
            if (statusAreaTextFieldListener != null) {
                statusAreaTextField.removeKeyListener(statusAreaTextFieldListener);
                statusAreaTextFieldListener = null;
            }
            statusAreaTextField = null;
        }
        startupPanel = null;
        windowSizeBtnGroup = null;
        windowLabel = null;
     }

    /**
     * Returns the shared static store, the same instance both models are built on.
     */
    protected AppPrefData createAppPrefData() {
        return VIEW_APP_PREF;
    }

    /**
     * This method initializes defaultWindowBtn
     *
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getDefaultWindowBtn() {
        // If the constructor itself throws, the exception is only printed and null is returned; a
        // failure after construction returns a partly configured button.
        if (defaultWindowBtn == null) {
            try {
                defaultWindowBtn = new JRadioButton();
                defaultWindowBtn.setName("DefautWindowBtn");
                // Selected at creation so the default-size choice shows before updateView loads
                // the stored value.
                defaultWindowBtn.setSelected(true);
                defaultWindowBtn.setMargin(new Insets(0, 0, 0, 0));
                defaultWindowBtn.setText(pBundle
                        .getStringSafely("View.View.DefaultWindowBtn"));
                defaultWindowBtn.addActionListener(getDefaultWindowBtnListener());
                // needed for sufficient height
                Dimension btnSize = defaultWindowBtn.getPreferredSize();
                // Only the height is forced to 21; the width keeps the computed preferred width.
                btnSize.height = 21;
                defaultWindowBtn.setPreferredSize(btnSize);

            }
            catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return defaultWindowBtn;
    }

    /**
     * This method initializes defaultWindowBtnListener
     *
     * @return java.awt.event.ActionListener
     */
    private ActionListener getDefaultWindowBtnListener() {
        if (defaultWindowBtnListener == null) {
            defaultWindowBtnListener = new ActionListener() {
                /**
                 * actionPerformed
                 */
                public void actionPerformed(ActionEvent event) {
                    // Changes only the model's selection; nothing is stored until savePreferences
                    // calls save.
                    getWindowPrefModel().setSelectedItem(DEFAULT_WINDOW);
                }
            };
        }
        return defaultWindowBtnListener;
    }

    /**
     * This method initializes entriesLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getEntriesLabel() {
        if (entriesLabel == null) {
            try {
                entriesLabel = new JLabel(pBundle
                        .getStringSafely("View.View.EntriesLabel"));
                entriesLabel.setName("EntriesLabel");

            }
            catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return entriesLabel;
    }

    protected String getHelpTag() {
        return "sm.base.r2.generalviewprefs.view";
    }

    /**
     * This method initializes lastWindowBtn
     *
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getLastWindowBtn() {
        if (lastWindowBtn == null) {
            try {
                lastWindowBtn = new JRadioButton();
                lastWindowBtn.setName("LastWindowBtn");
                lastWindowBtn.setMargin(new Insets(0, 0, 0, 0));
                lastWindowBtn.setText(pBundle
                        .getStringSafely("View.View.LastWindowBtn"));
                lastWindowBtn.addActionListener(getLastWindowBtnListener());
                // needed for sufficient height
                Dimension btnSize = lastWindowBtn.getPreferredSize();
                btnSize.height = 21;
                lastWindowBtn.setPreferredSize(btnSize);
            }
            catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return lastWindowBtn;
    }

    /**
     * This method initializes lastWindowBtnListener
     *
     * @return java.awt.event.ActionListener
     */
    private ActionListener getLastWindowBtnListener() {
        if (lastWindowBtnListener == null) {
            lastWindowBtnListener = new ActionListener() {
                /**
                 * actionPerformed
                 */
                public void actionPerformed(ActionEvent event) {
                    // Selects LAST_WINDOW, the string "false", in the window model; it is stored
                    // only on save.
                    getWindowPrefModel().setSelectedItem(LAST_WINDOW);
                }
            };
        }
        return lastWindowBtnListener;
    }

    /**
     * This method initializes startupPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getStartupPanel() {
        if (startupPanel == null) {
            try {
                startupPanel = new JPanel();
                startupPanel.setName("StartupPanel");
                startupPanel.setLayout(new GridBagLayout());
                // Rows 0 to 2 hold the window label and the two radio buttons across both columns,
                // and row 3 holds the entries label. Row 4 puts the status label in column 0,
                // anchored NORTHEAST, against the field in column 1. The field's weightx of 1
                // gives the spare width to column 1, so the label sits right next to the field.
                GridBagConstraints gbc = new GridBagConstraints(0, 0, 2, 1, 0,
                        0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 2, 0), 0, 0);
                startupPanel.add(getWindowLabel(), gbc);
                gbc = new GridBagConstraints(0, 1, 2, 1, 0, 0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 0), 0, 0);
                startupPanel.add(getDefaultWindowBtn(), gbc);
                gbc = new GridBagConstraints(0, 2, 2, 1, 0, 0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 4, 0), 0, 0);
                startupPanel.add(getLastWindowBtn(), gbc);
                // add to group
                getWindowSizeBtnGroup().add(getDefaultWindowBtn());
                getWindowSizeBtnGroup().add(getLastWindowBtn());

                gbc = new GridBagConstraints(0, 3, 2, 1, 0, 1,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 2, 0), 0, 0);
                startupPanel.add(getEntriesLabel(), gbc);
                gbc = new GridBagConstraints(0, 4, 1, 1, 0, 1,
                        GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                        new Insets(0, 0, 0, 4), 0, 0);
                startupPanel.add(getStatusAreaLabel(), gbc);
                gbc = new GridBagConstraints(1, 4, 1, 1, 1, 1,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 0, 12, 0), 0, 0);
                startupPanel.add(getStatusAreaTextField(), gbc);

            }
            catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return startupPanel;
    }

    /**
     * getStartupPanelConstraints
     */
    protected GridBagConstraints getStartupPanelConstraints() {
        // Weight 1 with HORIZONTAL fill stretches the startup panel across the page width,
        // anchored to the top.
        return new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
    }

    /**
     * This method initializes statusAreaLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getStatusAreaLabel() {
        if (statusAreaLabel == null) {
            try {
                statusAreaLabel = new JLabel(pBundle.getStringSafely("View.View.StatusLabel"));
                statusAreaLabel.setName("StatusLabel");
            }
            catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return statusAreaLabel;
    }

    /**
     * This method initializes statusAreaTextField
     *
     * @return com.jalnovel.common.widgets.entry.NumberEntryField
     */
    private NumberEntryField getStatusAreaTextField() {
        if (statusAreaTextField == null) {
            try {
                // Number of columns of the entry field set based on
                // length of the maximum number.
                int cols = String.valueOf(STATUS_MAXNUMBER).length();
                statusAreaTextField = new NumberEntryField(DEFAULT_STATUS_SIZE,
                        cols);
                statusAreaTextField.setName("StatusAreaField");
                // The 1..100 range matches the values in STATUS_OPTIONS.
                statusAreaTextField.setRange(STATUS_MINNUMBER, STATUS_MAXNUMBER);
                statusAreaTextField.addKeyListener(getStatusAreaTextFieldListener());
            }
            catch (RuntimeException exception) {
                handleException(exception);
            }
        }
        return statusAreaTextField;
    }

    /**
     * This method initializes statusAreaTextFieldListener
     *
     * @return java.awt.event.KeyAdapter
     */
    private KeyAdapter getStatusAreaTextFieldListener() {
        if (statusAreaTextFieldListener == null) {
            statusAreaTextFieldListener = new KeyAdapter() {
                /**
                 * keyReleased
                 */
                public void keyReleased(KeyEvent event) {
                    // Runs on every key release, including non-digit keys, and copies the whole
                    // current text: typing "2" then "5" selects "2" and then "25".
                    String statusLines = getStatusAreaTextField().getText();
                    getStatusPrefModel().setSelectedItem(statusLines);

                }
            };
        }
        return statusAreaTextFieldListener;
    }

    /**
     * This method initializes statusPrefModel
     *
     * @return com.jalnovel.tnui.preferences.PreferenceModel
     */
    private PreferenceModel getStatusPrefModel() {
        if (statusPrefModel == null) {
            // Built with STATUS_OPTIONS, so its allowed values are "1" to "100", with "10" passed
            // as the fallback.
            statusPrefModel = new PreferenceModel( 
                    VIEW_APP_PREF, 
                    STATUS_PREFKEY, 
                    STATUS_OPTIONS,
                    DEFAULT_STATUS_SIZE );
        }
        return statusPrefModel;
    }

    public String getViewAppliedText() {
        return VIEW_APPLIED;
    }

    public String getViewTitle() {
        return VIEW_TITLE;
    }

    /**
     * This method initializes windowLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getWindowLabel() {
        if (windowLabel == null) {
            windowLabel = new JLabel(pBundle
                    .getStringSafely("View.View.WindowLabel"));
        }
        return windowLabel;
    }

    /**
     * This method initializes windowPrefModel
     *
     * @return com.jalnovel.tnui.preferences.PreferenceModel
     */
    private PreferenceModel getWindowPrefModel() {
        if (windowPrefModel == null) {
            // Options are listed in the same order as the buttons: default size first, then last
            // size.
            String[] options = { DEFAULT_WINDOW, LAST_WINDOW };
            windowPrefModel = new PreferenceModel(
                VIEW_APP_PREF, 
                WINDOW_PREFKEY,
                options, 
                DEFAULT_WINDOW );
        }
        return windowPrefModel;
    }

    /**
     * This method initializes windowSizeBtnGroup
     *
     * @return javax.swing.ButtonGroup
     */
    private ButtonGroup getWindowSizeBtnGroup() {
        if (windowSizeBtnGroup == null) {
            windowSizeBtnGroup = new ButtonGroup();
        }
        return windowSizeBtnGroup;
    }

    /**
     * handleException
     *
     * @param exception
     */
    private void handleException(RuntimeException exception) {
        // Only prints the trace, so the calling getter goes on and returns whatever its field
        // holds.
        exception.printStackTrace();
    }

    /**
     * initialize
     */
    private void initialize() {
        setName("GeneralView");
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = getStartupPanelConstraints();
        // Building the startup panel creates every control through its getter, including the
        // radio-button and key listeners.
        add(getStartupPanel(), gbc);
        // Registered after the controls exist, and the lazy getters create both models here if
        // they are not there yet.
        getWindowPrefModel().addListDataListener( this );
        getStatusPrefModel().addListDataListener( this );
    }

    public boolean isChanged() {
        // True if either model reports a change; with ||, the status model is not queried once the
        // window model is changed.
        return getWindowPrefModel().isChanged()
        || getStatusPrefModel().isChanged();
    }

    public boolean isDefault() {
        // Default only when both models are at their defaults.
        return getWindowPrefModel().isDefault() && getStatusPrefModel().isDefault();
    }

    public PreferenceResult savePreferences() {
        // The window choice is saved first and unconditionally, so it persists even if the status
        // value below is rejected.
        getWindowPrefModel().save();
        StringBuffer error = new StringBuffer();
        // The status model is saved only when its selection equals the text the field shows, for
        // example "25" in both; when they differ, only an error message is collected.
        String value = getSelectedItem( getStatusPrefModel() );
        if ( value.equals( getStatusAreaTextField().getText() ) ) {
            getStatusPrefModel().save();
        } else {
            error.append( pBundle.getStringSafely( "View.View.Err.Status" ) );
        }

        // On error, updateView reloads both models and resets the controls, discarding the unsaved
        // status text; the window model reloads the choice saved just above.
        if ( error.length() != 0 ) {
            // Failed to save something, reflect the actual state
            // in the associated GUI elements.
            updateView();
        }

        // The error text is empty when everything was saved.
        return new PreferenceResult( getViewTitle(), error.toString() );
    }

    public void updateView() {
        // Both models are reloaded before their values are read, so the controls show the stored
        // state rather than pending edits.
        getWindowPrefModel().load();
        getStatusPrefModel().load();
        // Saved Information
        getLastWindowBtn().setSelected( LAST_WINDOW.equals ( 
                getValue(getWindowPrefModel() ) ) );
        getDefaultWindowBtn().setSelected( DEFAULT_WINDOW.equals (
                getValue(getWindowPrefModel() ) ) );
        // The field shows the status model's current value as text.
        getStatusAreaTextField().setText ( getValue( getStatusPrefModel() ) );

    }

    public void updateViewWithDefaults() {
        // Defaults not saved
        getWindowPrefModel().defaults();
        // Selected directly because DEFAULT_WINDOW is the window model's fallback, so the
        // default-size button is the matching choice.
        getDefaultWindowBtn().setSelected( true );
        getStatusPrefModel().defaults();
        // The cast relies on the status model being built with string options and a string
        // fallback.
        getStatusAreaTextField().setText( (String)getStatusPrefModel().getDefaultItem() );
    }
}
