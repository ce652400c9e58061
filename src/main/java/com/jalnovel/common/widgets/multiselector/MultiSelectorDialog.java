/*
 * Builds a modal Swing dialog in which a user moves items between an available list and a selected
 * list. Arrow buttons sit between the two lists, counter labels sit beneath them, and an OK/Cancel
 * row with an optional Help button sits at the bottom. Each component is created lazily by its
 * getter on first call, and later calls return the same instance, so the constructor can fill the
 * list models before initialize() assembles the layout. The class holds only the view: the two
 * DefaultListModels, the counters and the buttons. Moving items and updating counters are driven
 * from outside through the protected listener methods and setCounters. The constructor stores
 * captions, then fills the models, then records the initial size and help flag, then calls
 * initialize(), because the getters read those fields when they first build their components.
 */
package com.jalnovel.common.widgets.multiselector;

import com.jalnovel.common.widgets.WidgetResource;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.ListSelectionListener;

/**
 * Presents the MultiSelector User Interface
 */
public class MultiSelectorDialog extends JBusyDialog implements WidgetResource {

    private static final long serialVersionUID = 1L;

    // Create the main content panel
    private JPanel contentPanel = new JPanel();

    // Create the main panel that hold the availablePanel, addRemovePanel, and
    // the selectedPanel
    private JPanel selectionPanel = null;

    // Panel for the counters at the bottom
    private JPanel counterPanel = null;

    /**
     * Count of items passed to the constructor; getAvailableCounter uses it for the first text of
     * the available counter, so it must be set before initialize() builds the counter panel.
     */
    private int availableInitialSize = 0;

    // Panel to hold the list of available channels and the label on
    // top of the list
    private JPanel availablePanel = null;

    // Select label that will show the number of channels available
    private JLabel availableCounterLabel = null;

    // List of items
    private JList availableChannels = null;

    // Model of available channels
    private DefaultListModel availableModel = null;

    // Model of selected channels
    private DefaultListModel selectedModel = null;

    // Scroll Pane added to the availablePanel to scroll the list
    private JScrollPane availableScrollPane = null;

    // Panel to hold the list of selected channels and the label on
    // top of the list
    private JPanel selectedPanel = null;

    // Select label that will show the number of channels selected
    private JLabel selectedCounterLabel = null;

    // List of items
    private JList selectedChannels = null;

    // Scroll Pane added to the selectedPanel to scroll the list
    private JScrollPane selectedScrollPane = null;

    // JButton to move a channel one at a time into the selectedList
    private JButton rightArrowButton = null;

    // JButton to move a channel one at a time out of the selectedList
    private JButton leftArrowButton = null;

    // JPanel to hold the buttons that add or remove channels from the
    // available and selected list
    private JPanel addRemoveButtonPanel = null;

    // JPanel that holds the standard OK/Cancel buttons
    private JPanel buttonPanel = null;

    // JButton OK button
    private JButton okButton = null;

    // JButton cancel button
    private JButton cancelButton = null;

    /**
     * Read only by getButtonPanel when the button row is first built, so changing it after
     * initialize() does not change which buttons appear.
     */
    private boolean helpSupported = true;

    // JButton help button
    private JButton helpButton = null;

    // int holding on the the number of channels.
    private int numChannels = 0;

    /**
     * Application handle used to find the owning frame, both as the dialog parent in the
     * constructor and as the reference for centering in setVisible.
     */
    private ApplicationI app = null;

    /**
     * Extra pixels added to each list's measured header width to leave room for the vertical
     * scroll bar.
     */
    private static final int SCROLLPANE_BAR_WIDTH = 25;

    // Caption that appears above the slot numbers
    private String slotCaption = null;

    // Caption shown in parentheses in the list column headers
    private String listCaption = null;

    // String passed in for the title of the dialog to appear
    private String title = null;

    // Caption that appears above the available slot number list
    private JLabel availableSlotCaptionLabel = null;

    // Caption that appears above the selected slot number list
    private JLabel selectedSlotCaptionLabel = null;

    /**
     * Default constructor will set slotCaption and listCaption to null.
     *
     * @param anApp
     */
    public MultiSelectorDialog(ApplicationI anApp) {
        // Delegates with an empty list and null captions, so both lists start empty, the available
        // counter starts at 0, Help is shown and the title falls back to the bundle default.
        this(anApp, new ArrayList(0), null, null, null, true);
    }

    /**
     * Constructor will set slotCaption and listCaption to passed values.
     *
     * @param anApp
     * @param available
     * @param aSlotCaption
     * @param aTitle
     * @param aListCaption
     */
    public MultiSelectorDialog(ApplicationI anApp, ArrayList available, String aSlotCaption, String aTitle,
                               String aListCaption) {
        // Same as the full constructor with the Help button shown.
        this(anApp, available, aSlotCaption, aTitle, aListCaption, true);
    }

    /**
     * Constructor will set slotCaption and listCaption to passed values.
     *
     * @param anApp
     * @param available
     * @param aSlotCaption
     * @param aTitle
     * @param aListCaption
     * @param isHelpSupported
     */
    public MultiSelectorDialog(ApplicationI anApp, ArrayList available, String aSlotCaption, String aTitle,
                               String aListCaption, boolean isHelpSupported) {
        // The second argument makes the dialog modal toward the application's frame from the
        // start; initialize() sets modality again.
        super(Context.getFrame(anApp), true);
        this.app = anApp;
        // Captions are stored before the models are filled because setAvailableChannels and
        // setSelectedChannels build the scroll panes, whose column headers read listCaption at
        // that moment.
        this.slotCaption = aSlotCaption;
        this.listCaption = aListCaption;
        this.title = aTitle;

        // Copies the items into availableModel one by one, so the caller's list itself is not held
        // by the dialog.
        setAvailableChannels(available);
        setSelectedChannels();

        // Calls size() on the list directly, so this constructor needs a non-null list even though
        // setAvailableChannels accepts null; a list of 7 gives an initial available counter of 7.
        availableInitialSize = available.size();
        this.helpSupported = isHelpSupported;
        // Builds the layout last, once every field the getters read has its final value.
        initialize();
    }

    protected int getNumChannels() {
        return numChannels;
    }

    /**
     * Get the default list model
     *
     * @return DefaultListModel
     */
    protected DefaultListModel getAvailableModel() {
        // Lazy creation lets the constructor, setAvailableChannels and getAvailableChannelList
        // share one model instance whichever of them runs first.
        if (availableModel == null) {
            availableModel = new DefaultListModel();
        }
        return availableModel;
    }

    /**
     * Get the default list model
     *
     * @return DefaultListModel
     */
    protected DefaultListModel getSelectedModel() {
        // Shared with setSelectedChannels, which installs this model into the selected list.
        if (selectedModel == null) {
            selectedModel = new DefaultListModel();
        }
        return selectedModel;
    }

    protected JList getAvailableChannelList() {
        // The list is bound to the available model when created, so adding elements to the model
        // is enough to show them.
        if (availableChannels == null) {
            availableChannels = new JList(getAvailableModel());
        }
        return availableChannels;
    }

    /**
     *
     * @return the slot caption label
     */
    protected JLabel getAvailableSlotCaptionLabel() {
        if (availableSlotCaptionLabel == null) {
            // A null or empty caption gives a label with no text; the label is still placed above
            // the list in getAvailablePanel.
            if ((slotCaption != null) && !("".equals(slotCaption))) {
                availableSlotCaptionLabel = new JLabel(slotCaption);
            } else {
                availableSlotCaptionLabel = new JLabel();
            }

        }
        return availableSlotCaptionLabel;
    }

    /**
     *
     * @return the slot caption label
     */
    protected JLabel getSelectedSlotCaptionLabel() {
        if (selectedSlotCaptionLabel == null) {
            // Mirrors getAvailableSlotCaptionLabel so both columns carry the same caption.
            if ((slotCaption != null) && !("".equals(slotCaption))) {
                selectedSlotCaptionLabel = new JLabel(slotCaption);
            } else {
                selectedSlotCaptionLabel = new JLabel();
            }

        }
        return selectedSlotCaptionLabel;
    }

    /**
     * Get the scroll pane for the available channels
     *
     * @return JScrollPane
     */
    protected JScrollPane getAvailableScrollPane() {
        if (availableScrollPane == null) {
            availableScrollPane = new JScrollPane();
            JViewport vp = new JViewport();
            // Header text is pieced together from bundle entries around listCaption: the available
            // word, a space, then listCaption between parentheses.
            String availableCaption = bundle.getStringSafely("WidgetConstants.available")
                + bundle.getStringSafely("WidgetConstants.space")
                + bundle.getStringSafely("WidgetConstants.leftparenthesis") + listCaption
                + bundle.getStringSafely("WidgetConstants.rightparenthesis");

            JLabel jLabel = new JLabel(availableCaption);

            vp.add(jLabel);
            // Width follows the header so it is not clipped: a header measured at 120 pixels gives
            // 120 + 25 = 145, used with a fixed height of 200 as both minimum and preferred size.
            int width = MultiSelectorUtil.getStringWidth(availableCaption, jLabel) + SCROLLPANE_BAR_WIDTH;

            availableScrollPane.setMinimumSize(new Dimension(width, 200));
            availableScrollPane.setPreferredSize(new Dimension(width, 200));
            // The header sits in the column-header viewport, so it stays in place while the list
            // scrolls beneath it.
            availableScrollPane.setColumnHeader(vp);
            availableScrollPane.getViewport().setView(getAvailableChannelList());
        }
        return availableScrollPane;
    }

    /**
     * @return availablePanel
     */
    private JPanel getAvailablePanel() {
        // Built only once; later calls reuse the same panel and its children.
        if (availablePanel == null) {
            availablePanel = new JPanel();

            availablePanel.setLayout(new GridBagLayout());
            availablePanel.setSize(new Dimension(160, 230));

            // One constraints object is reused for both cells; GridBagLayout copies the
            // constraints at each add, so changing gridy and anchor afterwards does not move the
            // label already added. The caption goes in row 0 at the top left and the scroll pane
            // in row 1, each with 4 pixels below.
            GridBagConstraints constraintsScrollPane = new GridBagConstraints();
            constraintsScrollPane.insets = new java.awt.Insets(0, 0, 4, 0);
            constraintsScrollPane.gridx = 0;
            constraintsScrollPane.gridy = 0;
            constraintsScrollPane.anchor = GridBagConstraints.NORTHWEST;

            availablePanel.add(getAvailableSlotCaptionLabel(), constraintsScrollPane);

            constraintsScrollPane.gridx = 0;
            constraintsScrollPane.gridy = 1;
            constraintsScrollPane.anchor = GridBagConstraints.WEST;

            availablePanel.add(getAvailableScrollPane(), constraintsScrollPane);
        }

        // Validated on every call, not only on first build, so each caller gets a laid-out panel.
        availablePanel.validate();
        return availablePanel;
    }

    /**
     *
     * @return JList
     */
    protected JList getSelectedChannelList() {
        if (selectedChannels == null) {
            // The one-element array is only a placeholder model; setSelectedChannels, which every
            // constructor runs, swaps in selectedModel right away.
            Object[] emptyArray = new Object[1];
            selectedChannels = new JList(emptyArray);
        }
        return selectedChannels;
    }

    /**
     * Get the scroll pane for the selected channels
     *
     * @return JScrollPane
     */
    protected JScrollPane getSelectedScrollPane() {
        if (selectedScrollPane == null) {
            selectedScrollPane = new JScrollPane();
            JViewport vp = new JViewport();
            // Same header scheme and width rule as the available pane, using the selected word
            // instead.
            String selectedCaption = bundle.getStringSafely("WidgetConstants.selected")
                + bundle.getStringSafely("WidgetConstants.space")
                + bundle.getStringSafely("WidgetConstants.leftparenthesis") + listCaption
                + bundle.getStringSafely("WidgetConstants.rightparenthesis");
            JLabel jLabel = new JLabel(selectedCaption);

            vp.add(jLabel);
            int width = MultiSelectorUtil.getStringWidth(selectedCaption, jLabel) + SCROLLPANE_BAR_WIDTH;

            selectedScrollPane.setMinimumSize(new Dimension(width, 200));
            selectedScrollPane.setPreferredSize(new Dimension(width, 200));
            selectedScrollPane.setColumnHeader(vp);
            selectedScrollPane.add(getSelectedChannelList());
            selectedScrollPane.validate();
        }
        return selectedScrollPane;
    }

    /**
     * @return selectedPanel
     */
    private JPanel getSelectedPanel() {
        // Same two-row grid as getAvailablePanel: caption label in row 0, scroll pane in row 1.
        if (selectedPanel == null) {
            selectedPanel = new JPanel();

            selectedPanel.setLayout(new GridBagLayout());
            selectedPanel.setSize(new Dimension(160, 230));

            GridBagConstraints constraintsScrollPane = new GridBagConstraints();
            constraintsScrollPane.insets = new java.awt.Insets(0, 0, 4, 0);
            constraintsScrollPane.gridx = 0;
            constraintsScrollPane.gridy = 0;
            constraintsScrollPane.anchor = GridBagConstraints.NORTHWEST;

            selectedPanel.add(getSelectedSlotCaptionLabel(), constraintsScrollPane);

            constraintsScrollPane.gridx = 0;
            constraintsScrollPane.gridy = 1;
            constraintsScrollPane.anchor = GridBagConstraints.WEST;

            selectedPanel.add(getSelectedScrollPane(), constraintsScrollPane);

            selectedPanel.validate();
        }

        selectedPanel.validate();
        return selectedPanel;
    }

    protected JButton getRightArrowButton() {
        if (rightArrowButton == null) {
            rightArrowButton = new JButton(bundle.getStringSafely("MultiSelectorWidget.dialog.rightArrow"));
            // The width of 50 matches the fixed width of the add/remove panel that holds the
            // button.
            rightArrowButton.setPreferredSize(new Dimension(50, 21));
        }
        return rightArrowButton;
    }

    protected JButton getLeftArrowButton() {
        if (leftArrowButton == null) {
            leftArrowButton = new JButton(bundle.getStringSafely("MultiSelectorWidget.dialog.leftArrow"));
            leftArrowButton.setPreferredSize(new Dimension(50, 21));
        }
        return leftArrowButton;
    }

    /**
     * Panel to hold the add and remove arrow buttons
     *
     * @return JPanel
     */
    protected JPanel getAddRemovePanel() {
        // BorderLayout puts the right arrow in NORTH and the left arrow in SOUTH, so the two
        // buttons sit at the top and bottom of a fixed 50 by 100 panel with empty space between
        // them.
        if (addRemoveButtonPanel == null) {
            addRemoveButtonPanel = new JPanel();
            addRemoveButtonPanel.setLayout(new java.awt.BorderLayout());
            addRemoveButtonPanel.setMinimumSize(new Dimension(50, 100));
            addRemoveButtonPanel.setMaximumSize(new Dimension(50, 100));
            addRemoveButtonPanel.setPreferredSize(new Dimension(50, 100));

            addRemoveButtonPanel.add(getRightArrowButton(), java.awt.BorderLayout.NORTH);
            addRemoveButtonPanel.add(getLeftArrowButton(), java.awt.BorderLayout.SOUTH);
            addRemoveButtonPanel.validate();
        }
        return addRemoveButtonPanel;
    }

    /**
     * Panel to hold the OK, Cancel and optional Help buttons
     */
    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();

            buttonPanel.setLayout(new FlowLayout());
            buttonPanel.add(getOKButton());
            buttonPanel.add(getCancelButton());
            // Without help support the row holds just OK and Cancel, laid out left to right by
            // FlowLayout.
            if (helpSupported) {
                buttonPanel.add(getHelpButton());
            }
        }

        return buttonPanel;
    }

    protected JButton getOKButton() {
        if (okButton == null) {
            okButton = new JButton(bundle.getStringSafely("WidgetConstants.ok"));
            okButton.setPreferredSize(new Dimension(80, 21));
            // Starts disabled, and no code in this class enables it; it is reached through this
            // protected getter to change that.
            okButton.setEnabled(false);
        }
        return okButton;
    }

    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton(bundle.getStringSafely("WidgetConstants.cancel"));
            cancelButton.setPreferredSize(new Dimension(80, 21));
        }
        return cancelButton;
    }

    private JButton getHelpButton() {
        if (helpButton == null) {
            helpButton = new JButton(bundle.getStringSafely("WidgetConstants.help"));
            helpButton.setPreferredSize(new Dimension(80, 21));
        }
        return helpButton;
    }

    /**
     * This method initializes this.
     *
     * @return javax.swing.JPanel
     */
    protected JPanel getSelectionPanel() {
        if (selectionPanel == null) {
            selectionPanel = new JPanel();

            // Three cells in one row: the available panel in column 0, the arrow panel in column
            // 1, the selected panel in column 2, each set to fill its cell.
            GridBagConstraints constraintsAvailableChannels = new GridBagConstraints();
            GridBagConstraints constraintsSelectedChannels = new GridBagConstraints();
            GridBagConstraints constraintsARButtonPanel = new GridBagConstraints();

            constraintsAvailableChannels.gridx = 0;
            constraintsAvailableChannels.gridy = 0;
            constraintsAvailableChannels.anchor = GridBagConstraints.WEST;
            constraintsAvailableChannels.fill = GridBagConstraints.BOTH;
            selectionPanel.add(getAvailablePanel(), constraintsAvailableChannels);

            constraintsARButtonPanel.gridx = 1;
            constraintsARButtonPanel.gridy = 0;
            constraintsARButtonPanel.anchor = GridBagConstraints.CENTER;
            constraintsARButtonPanel.fill = GridBagConstraints.BOTH;
            selectionPanel.add(getAddRemovePanel(), constraintsARButtonPanel);

            constraintsSelectedChannels.gridx = 2;
            constraintsSelectedChannels.gridy = 0;
            constraintsSelectedChannels.anchor = GridBagConstraints.WEST;
            constraintsSelectedChannels.fill = GridBagConstraints.BOTH;
            selectionPanel.add(getSelectedPanel(), constraintsSelectedChannels);

            selectionPanel.validate();
            // Packs while initialize() is still adding rows; initialize() packs again at the end
            // so the final size covers the counter and button rows too.
            this.pack();
        }
        return selectionPanel;
    }

    /**
     * Gets the counter panel that holds the selected and available counter.
     */
    private JPanel getCounterPanel() {
        // Constraints are created on every call but only used the first time, when the panel is
        // built.
        GridBagConstraints constraintsSelectedCounter = new GridBagConstraints();
        GridBagConstraints constraintsAvailableCounter = new GridBagConstraints();

        if (counterPanel == null) {
            counterPanel = new JPanel();
            counterPanel.setLayout(new GridBagLayout());

            // The selected counter sits in row 0 above the available counter in row 1, with small
            // top gaps and 2 pixels on the right.
            constraintsSelectedCounter.gridx = 0;
            constraintsSelectedCounter.gridy = 0;
            constraintsSelectedCounter.insets = new java.awt.Insets(4, 0, 0, 2);

            constraintsAvailableCounter.gridx = 0;
            constraintsAvailableCounter.gridy = 1;
            constraintsAvailableCounter.insets = new java.awt.Insets(2, 0, 0, 2);

            counterPanel.add(getSelectedCounter(), constraintsSelectedCounter);
            counterPanel.add(getAvailableCounter(), constraintsAvailableCounter);
        }
        // Made visible on every call, whether or not the panel was just built.
        counterPanel.setVisible(true);
        return counterPanel;
    }

    /**
     * Gets the selected Counter Label from the dialog.
     */
    protected JLabel getSelectedCounter() {
        if (selectedCounterLabel == null) {
            String labelText = bundle.getStringSafely("WidgetConstants.selected")
                + bundle.getStringSafely("WidgetConstants.colon") + bundle.getStringSafely("WidgetConstants.space");
            // The selected count starts at 0 because the selected model starts empty.
            labelText = labelText + 0;
            selectedCounterLabel = new JLabel(labelText);
        }
        return selectedCounterLabel;
    }

    /**
     * Gets the available Counter Label from the dialog.
     */
    protected JLabel getAvailableCounter() {
        if (availableCounterLabel == null) {
            String labelText = bundle.getStringSafely("WidgetConstants.available")
                + bundle.getStringSafely("WidgetConstants.colon") + bundle.getStringSafely("WidgetConstants.space");
            // Starts from the constructor's list size; for 12 items the text is the available
            // word, a colon, a space and 12.
            labelText = labelText + availableInitialSize;
            availableCounterLabel = new JLabel(labelText);
        }
        return availableCounterLabel;
    }

    /**
     * @param label
     */
    protected void setSelectedCounter(int label) {
        // Does nothing until getSelectedCounter has created the label when initialize() builds the
        // counter panel; a count passed before then is dropped, not kept for later.
        if (selectedCounterLabel != null) {
            // Resets the text to the bare word, reads it back and appends colon, space and number,
            // giving the same format getSelectedCounter uses; 3 becomes the selected word, a
            // colon, a space and 3.
            selectedCounterLabel.setText(bundle.getStringSafely("WidgetConstants.selected"));
            String labelText = selectedCounterLabel.getText() + bundle.getStringSafely("WidgetConstants.colon")
                + bundle.getStringSafely("WidgetConstants.space") + label;
            selectedCounterLabel.setText(labelText);
        }
    }

    /**
     * @param label
     */
    protected void setAvailableCounter(int label) {
        // Same two-step rewrite as setSelectedCounter, and the same silent no-op before the label
        // exists.
        if (availableCounterLabel != null) {
            availableCounterLabel.setText(bundle.getStringSafely("WidgetConstants.available"));
            String labelText = availableCounterLabel.getText() + bundle.getStringSafely("WidgetConstants.colon")
                + bundle.getStringSafely("WidgetConstants.space") + label;
            availableCounterLabel.setText(labelText);
        }
    }

    /**
     * this dialog's availableChannels
     *
     * @param aList
     */
    protected void setAvailableChannels(ArrayList aList) {
        // Appends to what the model already holds instead of replacing it, so calls with 3 items
        // and then 2 items leave 5. A null list adds nothing but still rebinds the view.
        availableModel = getAvailableModel();

        if (aList != null) {
            int listSize = aList.size();
            for (int i = 0; i < listSize; i++) {
                availableModel.addElement(aList.get(i));
            }
        }
        // Rebinds the list into the viewport and validates the pane so newly added rows are laid
        // out.
        getAvailableScrollPane().getViewport().setView(getAvailableChannelList());
        getAvailableScrollPane().validate();
    }

    /**
     * Method setSelectedChannels.
     */
    protected void setSelectedChannels() {
        // Binds the shared selected model into the selected list, replacing the placeholder array
        // model created by getSelectedChannelList.
        selectedModel = getSelectedModel();
        selectedChannels = getSelectedChannelList();
        if (selectedModel != null) {
            selectedChannels.setModel(selectedModel);
        }
        // Makes the selected list the viewport's view, so it shows under the column header like
        // the available list.
        getSelectedScrollPane().getViewport().setView(selectedChannels);
        getSelectedScrollPane().validate();
    }

    /**
     * @param availableCount
     */
    protected void setCounters(int availableCount, int selectedCount) {
        // Arguments are available first, then selected, the reverse of the order of the calls
        // below; setCounters(9, 3) shows 3 selected and 9 available.
        setSelectedCounter(selectedCount);
        setAvailableCounter(availableCount);
    }

    /**
     * This method initializes this
     */
    protected void initialize() {
        // Set the main JDialog's content to the content panel
        setContentPane(contentPanel);
        // Size is fixed by pack() at the end of initialize() and cannot be changed by the user.
        setResizable(false);
        setModal(true);

        // Only a null title falls back to the bundle's dialog title; an empty string is used as
        // given.
        if (title != null) {
            setTitle(title);
        } else {
            setTitle(bundle.getStringSafely("MultiSelectorWidget.dialog.title"));
        }
        // The content grid is a single column: selection panel in row 0, counters in row 1,
        // buttons in row 2 with 12 pixels above and 4 on the right.
        contentPanel.setLayout(new GridBagLayout());

        GridBagConstraints constraintsSelectionPanel = new GridBagConstraints();
        GridBagConstraints constraintsStandardButtonPanel = new GridBagConstraints();
        GridBagConstraints constraintsCounterPanel = new GridBagConstraints();

        constraintsSelectionPanel.gridx = 0;
        constraintsSelectionPanel.gridy = 0;
        constraintsSelectionPanel.anchor = GridBagConstraints.NORTH;
        constraintsSelectionPanel.fill = GridBagConstraints.BOTH;
        contentPanel.add(getSelectionPanel(), constraintsSelectionPanel);

        constraintsCounterPanel.gridx = 0;
        constraintsCounterPanel.gridy = 1;
        constraintsCounterPanel.anchor = GridBagConstraints.CENTER;
        constraintsCounterPanel.fill = GridBagConstraints.BOTH;
        contentPanel.add(getCounterPanel(), constraintsCounterPanel);

        constraintsStandardButtonPanel.gridx = 0;
        constraintsStandardButtonPanel.gridy = 2;
        constraintsStandardButtonPanel.anchor = GridBagConstraints.CENTER;
        constraintsStandardButtonPanel.fill = GridBagConstraints.BOTH;
        constraintsStandardButtonPanel.insets = new java.awt.Insets(12, 0, 0, 4);
        contentPanel.add(getButtonPanel(), constraintsStandardButtonPanel);

        contentPanel.validate();
        // Final pack sizes the dialog to fit all three rows.
        this.pack();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.Component#setVisible(boolean)
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // Centers before calling super because, for a modal dialog, super.setVisible(true)
            // blocks until the dialog closes, so centering afterwards would come too late. Hiding
            // skips centering.
            WidgetUtilities.center(Context.getFrame(app), this);
        }
        super.setVisible(visible);
    }

    protected void addLeftArrowListener(ActionListener al) {
        // Each listener method goes through the lazy getter, so listeners can be added before or
        // after initialize() and always land on the component the dialog shows.
        getLeftArrowButton().addActionListener(al);
    }

    protected void addRightArrowListener(ActionListener al) {
        getRightArrowButton().addActionListener(al);
    }

    protected void addOKButtonListener(ActionListener al) {
        getOKButton().addActionListener(al);
    }

    protected void addCancelButtonListener(ActionListener al) {
        getCancelButton().addActionListener(al);
    }

    protected void addHelpButtonListener(ActionListener al) {
        // Creates the Help button on demand even when help is not supported; the listener then
        // sits on a button that is never added to the button row.
        getHelpButton().addActionListener(al);
    }

    protected void addAvailableListListener(ListSelectionListener al) {
        // Listeners added here receive selection changes in the list, not changes to the model's
        // contents.
        getAvailableChannelList().addListSelectionListener(al);
    }

    protected void addSelectedListListener(ListSelectionListener al) {
        getSelectedChannelList().addListSelectionListener(al);
    }

    protected void removeAvailableListListener(ListSelectionListener al) {
        getAvailableChannelList().removeListSelectionListener(al);
    }

    protected void removeSelectedListListener(ListSelectionListener al) {
        getSelectedChannelList().removeListSelectionListener(al);
    }

    protected void removeLeftArrowListener(ActionListener al) {
        getLeftArrowButton().removeActionListener(al);
    }

    protected void removeRightArrowListener(ActionListener al) {
        getRightArrowButton().removeActionListener(al);
    }

    protected void removeOKButtonListener(ActionListener al) {
        // Uses the same lazy getter, so removal targets the same button instance that
        // addOKButtonListener used.
        getOKButton().removeActionListener(al);
    }

    protected void removeCancelButtonListener(ActionListener al) {
        getCancelButton().removeActionListener(al);
    }

    protected void removeHelpButtonListener(ActionListener al) {
        getHelpButton().removeActionListener(al);
    }

    @Override
    public void dispose() {
        super.dispose();
    }

}
