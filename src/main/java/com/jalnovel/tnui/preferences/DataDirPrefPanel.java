package com.jalnovel.tnui.preferences;

import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.view.PreferenceResult;
import com.jalnovel.tnui.app.Context;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * This class creates panel that allows the user to change directory for data export
 * 
 */
public class DataDirPrefPanel extends PreferencePanel implements PrefResource {

    /**
     * The param for data into <code>PreferenceModel</code>.
     */
    static final String DEFAULT_DIR_MODEL_NAME = "Default Directory";

    protected static final AppPrefData DIRECTORY_PREF_DATA = new AppPrefData("Edit");

    private static final String VIEW_TITLE = pBundle.getStringSafely("View.Directory.Title");

    private static final String VIEW_APPLIED = PREF_APPLIED_IMMEDIATELY;

    private PreferenceModel defaultDirectoryModel;

    private String defaultDirectory;

    private JTextField directorySelection = null;

    private JButton pickButton = null;

    private ActionListener pickButtonListener = null;

    /**
     * Constructor DataDirPrefPanel implements PrefResource
     */
    public DataDirPrefPanel() {
        super();
        initialize();
    }

    /**
     * Processing of disposing of this class
     */
    @Override
    public void cleanUp() {

        // Removes this panel as a listener from the model but keeps the model reference, unlike
        // the component fields, which are cleared.
        if (defaultDirectoryModel != null) {
            defaultDirectoryModel.removeListDataListener(this);
        }
        if (pickButton != null) {
            if (pickButtonListener != null) {
                pickButton.removeActionListener(pickButtonListener);
                pickButtonListener = null;
            }
            pickButton = null;
        }
        directorySelection = null;
    }

    @Override
    protected AppPrefData createAppPrefData() {

        return DIRECTORY_PREF_DATA;
    }

    /**
     * Gets the field of Default Directory into preferenceModel
     * 
     * @return The defaultDirectoryModel
     */
    private PreferenceModel getDefaultDirectoryModel() {

        if (defaultDirectoryModel == null) {
            // The model is built lazily and, on first creation, seeds an empty stored value with
            // the session default and saves it at once, so later reads of the selected item never
            // see null.
            defaultDirectoryModel = new PreferenceModel(DIRECTORY_PREF_DATA, DEFAULT_DIR_MODEL_NAME, 1,
                    getDefaultForDefaultDirectory());
            if (defaultDirectoryModel.getSelectedItem() == null) {
                defaultDirectoryModel.setSelectedItem(defaultDirectoryModel.getDefaultItem());
                defaultDirectoryModel.save();
            }
        }
        return defaultDirectoryModel;
    }

    /**
     * This method initializes directorySelection
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getDirectorySelection() {

        if (directorySelection == null) {
            try {
                directorySelection = new JTextField();
                directorySelection.setName("directorySelection");
                directorySelection.setEditable(false);
                directorySelection.setEnabled(true);
                // The field is read-only, so its text changes only through the chooser, updateView
                // or updateViewWithDefaults.
                directorySelection.setText(getSelectedItem(getDefaultDirectoryModel()));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return directorySelection;
    }

    /**
     * This method initializes listener of pickButton
     * 
     * @return An event when the pickButton is pressed
     */
    private ActionListener getPickButtonListener() {

        if (pickButtonListener == null) {
            pickButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent event) {

                    openDirectoryDialog();
                }
            };
        }
        return pickButtonListener;
    }

    /**
     * This method initializes pickButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getPickButton() {

        if (pickButton == null) {
            try {
                pickButton = new JButton();
                pickButton.setName("pickDirectory");
                pickButton.setText(pBundle.getStringSafely("View.Directory.PickBtn"));
                pickButton.addActionListener(getPickButtonListener());

                Dimension prefSize = pickButton.getPreferredSize();
                // Only the height is fixed; the width keeps the size computed from the button
                // text.
                prefSize.height = 21;
                pickButton.setPreferredSize(prefSize);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return pickButton;
    }

    /**
     * Gets the text telling when the changes are applied.
     * 
     * @return The directory view applied text.
     */
    @Override
    public String getViewAppliedText() {

        return VIEW_APPLIED;
    }

    /**
     * Gets the "view" field title as a string.
     * 
     * @return The directory view title.
     */
    @Override
    public String getViewTitle() {

        return VIEW_TITLE;
    }

    /**
     * This method initialize the directory field
     */
    private void initialize() {

        // The panel registers itself before the components are built so model changes are reported
        // from the start; cleanUp removes this registration.
        getDefaultDirectoryModel().addListDataListener(this);

        setName("Default Directory");
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = getDirectorySelectionConstraints();

        add(getDirectorySelection(), gbc);

        gbc = getPickButtonConstraints();
        add(getPickButton(), gbc);
    }

    /**
     * Set the flow type for the directory selection field
     * 
     * @return gcb The new gcb with set values
     */
    protected GridBagConstraints getDirectorySelectionConstraints() {

        return new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
    }

    /**
     * 
     * @return The help tag.
     */
    @Override
    protected String getHelpTag() {

        return "sm.base.r2.generaldirprefs.view";

    }

    /**
     * Set the flow type for the pick button
     * 
     * @return gcb The new gcb with set values
     */
    protected GridBagConstraints getPickButtonConstraints() {

        return new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0);
    }

    /**
     * 
     * @return Whether something has changed
     */
    @Override
    public boolean isChanged() {

        return getDefaultDirectoryModel().isChanged();
    }

    /**
     * Verifies if the entered value is a directory.
     * 
     * @return If the string is the name of a directory.
     */
    public boolean isDirectory() {

        File tempFile = new File(getDirectorySelection().getText());

        return tempFile.isDirectory();
    }

    /**
     * 
     * @return True if default preferences is used, otherwise False.
     */
    @Override
    public boolean isDefault() {

        // Reads the field directly rather than through the lazy getter, so it relies on initialize
        // having already created the model.
        return defaultDirectoryModel.isDefault();

    }

    /**
     * Opens a dialog for choosing a directory.
     */
    private void openDirectoryDialog() {

        JFileChooser dirChooser = new JFileChooser();
        dirChooser.setDialogTitle(pBundle.getStringSafely("View.Directory.DiagTitle"));
        dirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        dirChooser.setCurrentDirectory(new File(getSelectedItem(getDefaultDirectoryModel())));
        int returnVal = dirChooser.showDialog(Context.getFrame(),
                pBundle.getStringSafely("View.Directory.DiagButton"));
        // Any result other than cancel, including an error result, is treated as a choice and
        // reads the selected file.
        if (returnVal != JFileChooser.CANCEL_OPTION) {

            defaultDirectory = dirChooser.getSelectedFile().getAbsolutePath();
            // A trailing separator is added so the stored value matches the form produced by
            // getDefaultForDefaultDirectory.
            if (!(defaultDirectory.endsWith(System.getProperty("file.separator")))) {
                defaultDirectory += System.getProperty("file.separator");
            }
            getDirectorySelection().setText(defaultDirectory);
            // Only the model's selection changes here; nothing is persisted until savePreferences
            // succeeds.
            getDefaultDirectoryModel().setSelectedItem(defaultDirectory);
        }
    }

    /**
     * Verifies if the entered directory is valid.
     * 
     * @return The result of save preference
     */
    @Override
    public PreferenceResult savePreferences() {

        StringBuffer error = new StringBuffer();

        // The check runs against the text field, not the model, so a path that no longer exists on
        // disk blocks the save and leaves the model unsaved.
        if (isDirectory()) {
            getDefaultDirectoryModel().save();
        }

        else {
            error.append(pBundle.getStringSafely("View.Directory.Err.Directory"));
        }
        return new PreferenceResult(getViewTitle(), error.toString());
    }

    /**
     * Sets all of the fields to the user's preference.
     */
    @Override
    public void updateView() {

        getDefaultDirectoryModel().load();
        getDirectorySelection().setText(getValue(getDefaultDirectoryModel()));
    }

    /**
     * Resets all of the fields to the default values.
     */
    @Override
    public void updateViewWithDefaults() {

        getDefaultDirectoryModel().defaults();
        getDirectorySelection().setText((String) getDefaultDirectoryModel().getDefaultItem());
    }

    /**
     * Gets the default directory for the session.
     * 
     * @return The current path to the default directory as a string.
     */
    static String getDefaultForDefaultDirectory() {

        // Returns the working directory with a trailing separator so callers can append a file
        // name directly, for example "/home/op" becomes "/home/op/". Falls back to "." only if
        // reading the property throws.
        try {
            String defaultDir = System.getProperty("user.dir");
            // The property can be null, in which case null is returned without a separator
            // appended.
            if (defaultDir != null && !defaultDir.endsWith(File.separator)) {
                defaultDir += File.separator;
            }
            return defaultDir;
        } catch (RuntimeException re) {
            return ".";
        }
    }
}
