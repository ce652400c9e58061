/*
 * Builds a Swing panel where a user picks a shelf, cards in a checkbox list, a URL, an optional
 * filename prefix and two yes/no options, beside a row of action buttons. The constructor stores
 * the product, controller and security objects and binds the card list to its model.
 * initializeView then stacks four rows: the selection area, the buttons, a read-only status text
 * area and a refresh-date panel. Most widgets are built lazily by getters that create them on
 * first call and cache them in fields. The controller reaches buttons, radio buttons and fields
 * through accessors, and cleanUp drops references when the view is discarded.
 */
package com.jalnovel.optical.viking.client.app.cardLogs;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.common.widgets.url.URLPanel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Panel for retrieving and saving card logs
 * 
 */
@SuppressWarnings("serial")
public class CardLogView extends JPanel
{
    /**
     * Button labels come from CardLogAdapter.resources by key when the view is constructed. These
     * four fields must stay declared above the buttons array, because field initializers run in
     * source order and the array would otherwise capture nulls.
     */
    private JButton saveLogsButton = new JButton(
            CardLogAdapter.resources.getStringSafely("Save_Button"));
    private JButton cancelButton = new JButton(
            CardLogAdapter.resources.getStringSafely("Cancel_Button"));
    private JButton retrieveButton = new JButton(
            CardLogAdapter.resources.getStringSafely("Retrieve_Button"));
    private JButton retrieveAndsaveButton = new JButton(
            CardLogAdapter.resources.getStringSafely("Retrieve_Save_Button"));
    private JButton clearStatusButton = null;
    private JPanel cardPanel = null;
    private JPanel cardPanel1 = null;
    private JPanel shelfSelectorPanel = null;
    private JPanel filenamePrefixPanel = null;
    private JRefreshPanel refreshPanel = null;
    private JPanel cardLogMainPannel = null;
    private JPanel statusPanel = null;
    private JPanel buttonPanel = null;
    private URLPanel urlPanel = null;
    private JScrollPane statusAreaScrollPane = null;
    private JLabel shelfLabel = new JLabel();
    private JLabel cardLabel = new JLabel();
    private JComboBox cardComboBox = new JComboBox();
    private JLabel fileNameLabel = new JLabel();
    private JCheckBox prefixCheckBox = null;
    private ActionListener filenamePrefixCheckAction = null;
    private JTextField filenamePrefixField = null;
    private CheckBoxJList cardList = null;
    /**
     * Titles of the two titled radio groups and the labels of their buttons; both groups reuse the
     * same Yes/No strings.
     */
    private static final String INCLUDE_SECURITY_LOGS = "Include Security Logs";
    private static final String PARALLEL_LOG_COLLECTION = "Parallel Log  Collection";
    private static final String NO = "No";
    private static final String YES = "Yes";
    /**
     * Maximum prefix length handed to the prefix field's FilterDocument.
     */
    private static final int MAX_FILE_PREFIX_CHARS = 30;
    /**
     * Sixty-four characters (upper and lower case letters, digits, hyphen and underscore),
     * registered as the prefix document's special characters.
     */
    private static final String ALLOWEDCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890-_";
    /**
     * Creates the list on first call with the current product, so product must be assigned before
     * the first call; the constructor does that on its first line.
     */
    public CheckBoxJList getCardList()
    {
        if (cardList == null)
        {
            cardList = new CheckBoxJList(product);
        }
        return cardList;
    }

    public void setCardList(CheckBoxJList cardList)
    {
        this.cardList = cardList;
    }

    /**
     * Lazily created model that the constructor installs in the card list; cleanUp empties it
     * through this getter.
     */
    public DefaultListModel getCardDefaultModel()
    {
        if (cardDefaultModel == null)
        {
            cardDefaultModel = new DefaultListModel();
        }
        return cardDefaultModel;
    }

    public void setCardDefaultModel(DefaultListModel cardDefaultModel)
    {
        this.cardDefaultModel = cardDefaultModel;
    }

    private DefaultListModel cardDefaultModel = null;
    private JTextArea statusTextArea = null;
    /**
     * Protocols offered by the URL panel, applied once when getUrlPanel first builds it.
     */
    private final String[] urlProtocols =
    {
     "ftp", "sftp"};
    /**
     * Order here is the left-to-right order in the one-row GridLayout built in getCardLogPanel:
     * retrieve, save, retrieve-and-save, cancel.
     */
    private final JButton[] buttons =
    {
     retrieveButton, saveLogsButton, retrieveAndsaveButton, cancelButton};
    /**
     * Stays null until getShelfPanel runs, which is why getSelectedShelf checks it.
     */
    private ShelfSelector shelfIdSelector = null;
    private Viking product = null;
    private CardLogController controller = null;
    private VikingSecurity security;
    /**
     * Package-visible radio buttons; each is created in getShelfPanel and is null before it runs.
     */
    JRadioButton securityNoButton = null;
    JRadioButton securityYesButton = null;
    JRadioButton parallelButton = null;
    JRadioButton serialButton = null;

    /**
     * Constructor
     * 
     * @param product
     * @param saveLogController
     * @param security
     */
    public CardLogView(Viking product, CardLogController saveLogController,
            VikingSecurity security)
    {
        // These assignments must come before getCardList and initializeView: the card list is
        // built with product, and getShelfPanel reads controller and security.
        this.product = product;
        this.security = security;
        this.controller = saveLogController;
        getCardList().setModel(getCardDefaultModel());
        // Builds the whole layout, including the shelf selector, which registers the controller's
        // shelf listener.
        initializeView();
        getCardList().setViking(product);
    }

    /**
     * Requires getUrlPanel to have run; initializeView does this through getCardLogPanel.
     */
    URLModel getUrl()
    {
        return urlPanel.getUrl();
    }

    /**
     * Puts the URL at the head of the panel's history without adding a duplicate, and does nothing
     * before the URL panel exists.
     */
    void addUrlToHistory(URLModel url)
    {
        if (urlPanel != null)
        {
            urlPanel.insertUrlFirstNoDuplicate(url);
        }
    }

    JButton getSaveLogButton()
    {
        return saveLogsButton;
    }

    /**
     * Disables the cancel button on every call, so a caller that wants it active must enable it
     * after fetching it.
     */
    JButton getCancelButton()
    {
        cancelButton.setEnabled(false);
        return cancelButton;
    }

    JButton getretrieveButton()
    {
        return retrieveButton;
    }

    JButton getRetrieveSaveButton()
    {
        return retrieveAndsaveButton;
    }

    /**
     * Get the URL panel
     * 
     * @return full URL panel
     */
    public URLPanel getUrlPanel()
    {
        // Built once with ftp and sftp as the offered protocols; a RuntimeException from
        // construction is only printed by handleException.
        if (urlPanel == null)
        {
            try
            {
                urlPanel = new URLPanel(true, "sm.ome.r1.urleditor.dialog");
                if (urlProtocols != null)
                {
                    urlPanel.setProtocols(urlProtocols);
                }
            }
            catch (RuntimeException e)
            {
                handleException(e);
            }
        }
        // Runs on every call, not just on creation, so the preferred size is 650 by 21 each time
        // the panel is fetched.
        urlPanel.setPreferredSize(new Dimension(650, 21));
        return urlPanel;
    }

    /**
     * returns the current number of lines in the status text area
     * 
     * @return int number of lines
     */
    int getStatusAreaLineCount()
    {
        // An empty area still reports one line, as JTextArea counts the single empty line of its
        // document.
        return statusTextArea.getLineCount();
    }

    /**
     * Implementation to filter out shelves of Release 9 and lower
     * 
     * 
     */
    private class ShelfSelectorFilter implements ShelfSelectorFilterI
    {
        /**
         * Returns false if the MemberShelf's release is < 10
         */
        public boolean includeShelf(MemberShelf shelf)
        {
            // A shelf at release 10 is kept and one at release 9 is dropped from the selector.
            return shelf.getRelease() >= 10;
        }
    }

    /**
     * This method initializes shelfSelectorPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getShelfPanel()
    {
        // Built once: row 0 holds the shelf label and selector, row 1 the security-log radio group
        // and row 2 the parallel-collection group, each group indented 30 pixels from above.
        GridBagConstraints constraints2;
        if (shelfSelectorPanel == null)
        {
            shelfSelectorPanel = new JPanel();
            shelfSelectorPanel.setName("shelfSelectorPanel");
            shelfSelectorPanel.setLayout(new GridBagLayout());
            shelfLabel.setText(ShelfSelector.SHELF_STRING);
            // The selector lists only shelves that ShelfSelectorFilter accepts, and from here on
            // forwards shelf changes to the controller's listener.
            shelfIdSelector = new ShelfSelector(product,
                    new ShelfSelectorFilter());
            shelfIdSelector.registerChanges();
            shelfIdSelector.addListener(controller.getShelfSelectorListener());
            GridBagConstraints labelConstraints = new GridBagConstraints();
            labelConstraints.gridx = 0;
            labelConstraints.gridy = 0;
            labelConstraints.gridwidth = GridBagConstraints.RELATIVE;
            labelConstraints.gridheight = 1;
            labelConstraints.weightx = 1.0D;
            labelConstraints.weighty = 1.0D;
            labelConstraints.anchor = GridBagConstraints.WEST;
            shelfSelectorPanel.add(shelfLabel, labelConstraints);
            GridBagConstraints selectorConstraints = new GridBagConstraints();
            selectorConstraints.gridx = 1;
            selectorConstraints.gridy = 0;
            selectorConstraints.gridwidth = GridBagConstraints.RELATIVE;
            selectorConstraints.gridheight = 1;
            selectorConstraints.weightx = 1.0D;
            selectorConstraints.weighty = 1.0D;
            selectorConstraints.anchor = GridBagConstraints.WEST;
            shelfSelectorPanel.add(shelfIdSelector, selectorConstraints);

            constraints2 = new GridBagConstraints();
            constraints2.gridx = 0;
            constraints2.gridy = 1;
            constraints2.gridwidth = 2;
            constraints2.gridheight = 1;
            constraints2.weightx = 1d;
            constraints2.weighty = 1d;
            constraints2.anchor = GridBagConstraints.WEST;
            constraints2.insets = new Insets(30, 4, 0, 0);
            // No starts selected; the button group lets only one of Yes and No be chosen at a
            // time.
            securityNoButton = new JRadioButton(NO, true);
            securityNoButton.setPreferredSize(new Dimension(85, 21));
            securityYesButton = new JRadioButton(YES);
            securityYesButton.setPreferredSize(new Dimension(85, 21));
            ButtonGroup bgroup = new ButtonGroup();
            bgroup.add(securityNoButton);
            bgroup.add(securityYesButton);
            JPanel radioPanel = new JPanel();
            // Yes is added first so it appears to the left of No.
            radioPanel.add(securityYesButton);
            radioPanel.add(securityNoButton);
            radioPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
                    .createEtchedBorder(), INCLUDE_SECURITY_LOGS));
            shelfSelectorPanel.add(radioPanel, constraints2);

            constraints2 = new GridBagConstraints();
            constraints2.gridx = 0;
            constraints2.gridy = 2;
            constraints2.gridwidth = 2;
            constraints2.gridheight = 1;
            constraints2.weightx = 1d;
            constraints2.weighty = 1d;
            constraints2.anchor = GridBagConstraints.WEST;
            constraints2.insets = new Insets(30, 4, 0, 0);
            // Serial collection is the default; the serial button carries the No label and the
            // parallel button the Yes label.
            serialButton = new JRadioButton(NO, true);
            serialButton.setPreferredSize(new Dimension(85, 21));
            parallelButton = new JRadioButton(YES);
            parallelButton.setPreferredSize(new Dimension(85, 21));
            ButtonGroup parallxelGrp = new ButtonGroup();
            parallxelGrp.add(serialButton);
            parallxelGrp.add(parallelButton);
            JPanel radioPanelParallel = new JPanel();
            radioPanelParallel.add(parallelButton);
            radioPanelParallel.add(serialButton);
            radioPanelParallel
                    .setBorder(BorderFactory.createTitledBorder(BorderFactory
                            .createEtchedBorder(), PARALLEL_LOG_COLLECTION));
            shelfSelectorPanel.add(radioPanelParallel, constraints2);

            // if the security level is 3 or lower disable the radio button for security
            if (security.getCurrentLevel() <= 3)
            {
                // No is still the selected button, so at these levels the user cannot choose to
                // include security logs.
                securityYesButton.setEnabled(false);
            }

        }
        return shelfSelectorPanel;
    }

    /**
     * This method initializes cardPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getCardPanel()
    {
        // The card list is 910 pixels tall in a 210 pixel viewport, so the always-shown vertical
        // scrollbar scrolls through it; horizontal scrolling is turned off.
        if (cardPanel1 == null)
        {
            cardPanel1 = new JPanel();
            cardPanel1.setLayout(new GridBagLayout());
            getCardList().setPreferredSize(new Dimension(169, 910));
            cardPanel1.add(cardLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                    new Insets(4, 12, 0, 0), 0, 0));
            JScrollPane scroller = new JScrollPane(getCardList(),
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            scroller.setPreferredSize(new Dimension(169, 210));
            cardPanel1.add(scroller, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    new Insets(4, 4, 0, 12), 0, 0));
            cardLabel.setText("Card:");
            cardLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        } // end if
        return cardPanel1;
    }

    /**
     * This method initializes cardLogMainPannel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getCardLogPanel()
    {
        // Because of this reset a new main panel is built on each call, while the shelf, card, URL
        // and prefix panels stay cached and are moved into it.
        cardLogMainPannel = null; // added to force recreation each time.

        if (cardLogMainPannel == null)
        {
            GridBagConstraints constraintsShelfSelection;
            GridBagConstraints constraintsCardSelection;
            cardLogMainPannel = new JPanel();
            cardLogMainPannel.setLayout(new GridBagLayout());
            buttonPanel = new JPanel();
            // One row with a column per button and 4 pixel gaps, so all four buttons get the same
            // width.
            buttonPanel.setLayout(new GridLayout(1, buttons.length, 4, 4));
            for (int i = 0; i < buttons.length; i++)
            {
                buttonPanel.add(buttons[i]);
            }
            constraintsShelfSelection = new GridBagConstraints();
            constraintsShelfSelection.gridx = 0;
            constraintsShelfSelection.gridy = 0;
            constraintsShelfSelection.gridwidth = 1;
            constraintsShelfSelection.gridheight = 1;
            constraintsShelfSelection.fill = GridBagConstraints.NONE;
            constraintsShelfSelection.anchor = GridBagConstraints.NORTHWEST;
            constraintsShelfSelection.weightx = 1.0;
            constraintsShelfSelection.weighty = 0.0;
            constraintsShelfSelection.insets = new java.awt.Insets(10, 8, 0, 4);
            // Shelf options sit in column 0 and the card list in column 1 of row 0; the URL panel
            // below spans three columns and the prefix panel takes row 2.
            cardLogMainPannel.add(getShelfPanel(), constraintsShelfSelection);
            constraintsCardSelection = new GridBagConstraints();
            constraintsCardSelection.gridx = 1;
            constraintsCardSelection.gridy = 0;
            constraintsCardSelection.gridwidth = 1;
            constraintsCardSelection.gridheight = 1;
            constraintsCardSelection.fill = GridBagConstraints.NONE;
            constraintsCardSelection.anchor = GridBagConstraints.NORTHWEST;
            constraintsCardSelection.weightx = 1.0;
            constraintsCardSelection.weighty = 1d;
            constraintsCardSelection.insets = new java.awt.Insets(7, -100, 0, 4);
            cardLogMainPannel.add(getCardPanel(), constraintsCardSelection);
            GridBagConstraints constraintsUrlPanels = new GridBagConstraints();
            cardLogMainPannel.add(getUrlPanel(), new GridBagConstraints(0, 1,
                    3, 1, 1, 1, GridBagConstraints.SOUTHWEST,
                    GridBagConstraints.HORIZONTAL,
                    new Insets(20, 12, 20, 0), 0, 0));
            GridBagConstraints constraintsPrefix = new GridBagConstraints();
            constraintsPrefix.gridx = 0;
            constraintsPrefix.gridy = 2;
            constraintsPrefix.gridwidth = 1;
            constraintsPrefix.gridheight = 1;
            constraintsPrefix.fill = GridBagConstraints.NONE;
            constraintsPrefix.anchor = GridBagConstraints.NORTHWEST;
            constraintsPrefix.weightx = 1.0;
            constraintsPrefix.weighty = 0.0;
            constraintsPrefix.insets = new java.awt.Insets(10, 8, 0, 4);
            cardLogMainPannel
                    .add(getFilenamePrefixPanel(), constraintsPrefix);
        } // end if
        return cardLogMainPannel;
    }

    /**
     * Initialize the view
     * 
     * 
     */
    public void initialize()
    {
        // Clears only the cached fields, without removing components already added to this panel;
        // the next getter calls and initializeView build fresh ones.
        shelfSelectorPanel = null;
        refreshPanel = null;
        cardLogMainPannel = null;
        statusPanel = null;
        buttonPanel = null;
        urlPanel = null;
    }

    /**
     * Output the GUI
     * 
     * 
     */
    public void initializeView()
    {
        GridBagConstraints constraintsTabPanel;
        GridBagConstraints constraintsButtonsPanel;
        GridBagConstraints constraintsStatusPanel;
        GridBagConstraints constraintsUpdatePanel;
        setName("CardLogsView");
        GridBagLayout gridbag = new GridBagLayout();
        setLayout(gridbag);
        constraintsTabPanel = new GridBagConstraints();
        constraintsTabPanel.gridx = 0;
        constraintsTabPanel.gridy = 0;
        constraintsTabPanel.gridwidth = 1;
        constraintsTabPanel.gridheight = 1;
        constraintsTabPanel.fill = GridBagConstraints.NONE;
        constraintsTabPanel.anchor = GridBagConstraints.WEST;
        constraintsTabPanel.weightx = 0.5;
        constraintsTabPanel.weighty = 0.5;
        constraintsTabPanel.insets = new java.awt.Insets(0, 0, 0, 0);
        // Building the main panel also assigns buttonPanel, so this call must come before
        // buttonPanel is added below.
        add(getCardLogPanel(), constraintsTabPanel);
        constraintsButtonsPanel = new GridBagConstraints();
        constraintsButtonsPanel.gridx = 0;
        constraintsButtonsPanel.gridy = 1;
        constraintsButtonsPanel.gridwidth = 1;
        constraintsButtonsPanel.gridheight = 1;
        constraintsButtonsPanel.fill = GridBagConstraints.NONE;
        constraintsButtonsPanel.anchor = GridBagConstraints.WEST;
        constraintsButtonsPanel.weightx = 0.0;
        constraintsButtonsPanel.weighty = 0.0;
        constraintsButtonsPanel.insets = new java.awt.Insets(8, 4, 12, 4);
        add(buttonPanel, constraintsButtonsPanel);
        constraintsStatusPanel = new GridBagConstraints();
        constraintsStatusPanel.gridx = 0;
        constraintsStatusPanel.gridy = 2;
        constraintsStatusPanel.gridwidth = 1;
        constraintsStatusPanel.gridheight = 1;
        constraintsStatusPanel.fill = GridBagConstraints.BOTH;
        constraintsStatusPanel.anchor = GridBagConstraints.WEST;
        constraintsStatusPanel.weightx = 2.0;
        constraintsStatusPanel.weighty = 2.65;
        constraintsStatusPanel.insets = new java.awt.Insets(0, 4, 0, 4);
        // Extra height is shared by row weight, 0.5 for the main panel and 2.65 for status, so the
        // status row gets about 84 percent of it and the main panel about 16 percent.
        add(getStatusPanel(), constraintsStatusPanel);
        constraintsUpdatePanel = new GridBagConstraints();
        constraintsUpdatePanel.gridx = 0;
        constraintsUpdatePanel.gridy = 3;
        constraintsUpdatePanel.gridwidth = 1;
        constraintsUpdatePanel.gridheight = 1;
        constraintsUpdatePanel.anchor = GridBagConstraints.EAST;
        constraintsUpdatePanel.weightx = 0.0;
        constraintsUpdatePanel.weighty = 0.0;
        constraintsUpdatePanel.insets = new java.awt.Insets(0, 4, 12, 4);
        // The refresh panel sits right-aligned in the last row; setLastRefreshDate writes its
        // date.
        add(getRefreshPanel(), constraintsUpdatePanel);
    }

    /**
     * This method initializes refreshPanel
     * 
     * @return com.jalnovel.common.widgets.JRefreshPanel
     */
    protected JRefreshPanel getRefreshPanel()
    {
        if (refreshPanel == null)
        {
            try
            {
                refreshPanel = new JRefreshPanel();
                refreshPanel.setName("RefreshPanel");
            }
            catch (RuntimeException e)
            {
                handleException(e);
            }
        }
        return refreshPanel;
    }

    /**
     * This method initializes statusPanel
     * 
     * @return javax.swing.JPanel
     */
    protected JPanel getStatusPanel()
    {
        // Fixed at 120 by 170 for preferred, minimum and maximum size, with the scrolling status
        // area above a Clear button.
        if (statusPanel == null)
        {
            try
            {
                GridBagConstraints constraintsJScrollPane1 = new GridBagConstraints();
                GridBagConstraints constraintsClearStatusButton = new GridBagConstraints();
                statusPanel = new JPanel();
                statusPanel.setName("StatusPanel");
                statusPanel.setPreferredSize(new java.awt.Dimension(120, 170));
                statusPanel.setLayout(new java.awt.GridBagLayout());
                statusPanel.setMaximumSize(new java.awt.Dimension(120, 170));
                statusPanel.setMinimumSize(new java.awt.Dimension(120, 170));
                constraintsJScrollPane1.gridx = 0;
                constraintsJScrollPane1.gridy = 0;
                constraintsJScrollPane1.gridwidth = 1;
                constraintsJScrollPane1.gridheight = 1;
                constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
                constraintsJScrollPane1.anchor = GridBagConstraints.CENTER;
                constraintsJScrollPane1.weightx = 1.0;
                constraintsJScrollPane1.weighty = 1.0;
                constraintsJScrollPane1.insets = new java.awt.Insets(0, 0, 0, 0);
                statusPanel.add(getStatusAreaScrollPane(),
                        constraintsJScrollPane1);
                constraintsClearStatusButton.gridx = 0;
                constraintsClearStatusButton.gridy = 1;
                constraintsClearStatusButton.gridwidth = 1;
                constraintsClearStatusButton.gridheight = 1;
                constraintsClearStatusButton.fill = GridBagConstraints.NONE;
                constraintsClearStatusButton.anchor = GridBagConstraints.WEST;
                constraintsClearStatusButton.weightx = 0.0;
                constraintsClearStatusButton.weighty = 0.0;
                constraintsClearStatusButton.insets = new java.awt.Insets(12, 0,
                        0, 0);
                statusPanel.add(getClearStatusButton(),
                        constraintsClearStatusButton);
            }
            catch (RuntimeException e)
            {
                handleException(e);
            }
        } // end if
        return statusPanel;
    }

    /**
     * Clear the text area
     * 
     * 
     */
    synchronized void clearStatusArea()
    {
        // Synchronized on the view, so it cannot run at the same moment as another synchronized
        // method on this instance.
        statusTextArea.setText("");
    }

    /**
     * This method initializes clearStatusButton
     * 
     * @return javax.swing.JButton
     */
    protected JButton getClearStatusButton()
    {
        if (clearStatusButton == null)
        {
            try
            {
                clearStatusButton = new JButton();
                clearStatusButton.setName("ClearStatusButton");
                clearStatusButton.setText("Clear");
                // Keeps the width computed from the Clear label and fixes only the height at 21
                // pixels.
                Dimension butSize = clearStatusButton.getPreferredSize();
                butSize.height = 21;
                clearStatusButton.setPreferredSize(butSize);
                clearStatusButton.setMinimumSize(butSize);
            }
            catch (RuntimeException e)
            {
                handleException(e);
            }
        } // end if
        return clearStatusButton;
    }

    /**
     * This method initializes statusAreaScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    protected JScrollPane getStatusAreaScrollPane()
    {
        if (statusAreaScrollPane == null)
        {
            try
            {
                statusAreaScrollPane = new JScrollPane();
                statusAreaScrollPane.setName("statusAreaScrollPane");
                statusAreaScrollPane
                        .setPreferredSize(new java.awt.Dimension(100, 160));
                statusAreaScrollPane.setMaximumSize(new java.awt.Dimension(100,
                        160));
                statusAreaScrollPane.setMinimumSize(new java.awt.Dimension(100,
                        160));
                statusAreaScrollPane.setViewportView(getStatusTextArea());
                statusAreaScrollPane
                        .setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            }
            catch (RuntimeException e)
            {
                handleException(e);
            }
        } // end if
        return statusAreaScrollPane;
    }

    /**
     * This method initializes statusTextArea
     * 
     * @return javax.swing.JTextArea
     */
    protected JTextArea getStatusTextArea()
    {
        if (statusTextArea == null)
        {
            try
            {
                // Read-only area whose clipboard actions are limited: cut copies without removing
                // text and paste does nothing.
                statusTextArea = new JTextArea()
                {
                    protected final static long serialVersionUID = 1;

                    public void cut()
                    {
                        copy();
                    }

                    public void paste()
                    {
                        // do nothing
                    }
                };
                statusTextArea.setName("StatusTextArea");
                // Lines are not wrapped; long lines use the scroll pane's horizontal scrollbar,
                // shown as needed.
                statusTextArea.setEditable(false);
                statusTextArea.setLineWrap(false);
            }
            catch (RuntimeException e)
            {
                handleException(e);
            }
        }
        return statusTextArea;
    }

    /**
     * handleException prints the stack trace of any exception to standard
     * output
     * 
     * @param exception
     *            the Throwable exception
     */
    protected void handleException(Throwable exception)
    {
        // Only prints the trace; the calling getter then returns its field, which can be null or
        // partly set up.
        exception.printStackTrace(System.out);
    }

    /**
     * 
     * Add URL to the history list
     * 
     * 
     */
    void appendUrlToHistory(URLModel url)
    {
        // Adds the URL through URLPanel.addUrl, unlike addUrlToHistory, and does not check for a
        // null panel, so getUrlPanel must have run.
        urlPanel.addUrl(url);
    }

    /**
     * cleanUp() - clean up references in the view
     */
    public void cleanUp()
    {
        try
        {
            // Disposes the shelf selector first; if any step in this block throws a
            // RuntimeException, the remaining steps are skipped and only a stack trace is printed.
            getShelfSelector().dispose();
            if (urlPanel != null)
            {
                urlPanel.cleanup();
            }
            shelfLabel = null;
            shelfSelectorPanel = null;
            saveLogsButton = null;
            retrieveAndsaveButton = null;

            retrieveButton = null;
            clearStatusButton = null;
            buttonPanel = null;
            refreshPanel = null;
            cardLabel = null;
            // removeAll detaches child components from the list, and the next call empties the
            // shared model that feeds it.
            getCardList().removeAll();
            getCardDefaultModel().removeAllElements();
            cardPanel = null;
            cardPanel1 = null;
            urlPanel = null;
            statusTextArea = null;
            statusAreaScrollPane = null;
            statusPanel = null;
            cardLogMainPannel = null;
            product = null;
            controller = null;
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sets the refresh panel date
     * 
     * @param date
     */
    public void setLastRefreshDate(Date date)
    {
        // Creates the refresh panel if needed, so this can be called before initializeView.
        getRefreshPanel().setDate(date);
    }

    /**
     * Get the card drop down
     * 
     * @return JComboBox
     */
    JComboBox getCardComboBox()
    {
        return cardComboBox;
    }

    /**
     * Get the selected shelf. If the shelf selector is null the selected shelf
     * is null.
     * 
     * @return MemberShelf
     */
    MemberShelf getSelectedShelf()
    {
        // Returns null when the selector has not been built yet, or whatever the selector reports
        // as selected.
        MemberShelf selectedShelf = null;

        if (shelfIdSelector != null)
        {
            selectedShelf = shelfIdSelector.getSelectedShelf();
        }

        return selectedShelf;
    }

    /**
     * Get the shelf selector
     * 
     * @return ShelfSelector
     */
    ShelfSelector getShelfSelector()
    {
        return shelfIdSelector;
    }

    /**
     * @return the securityYesButton
     */
    public JRadioButton getSecurityYesButton()
    {
        return securityYesButton;
    }

    /**
     * @param securityYesButton
     *            the securityYesButton to set
     */
    public void setSecurityYesButton(JRadioButton securityYesButton)
    {
        this.securityYesButton = securityYesButton;
    }

    /**
     * @return the securityNoButton
     */
    public JRadioButton getSecurityNoButton()
    {
        return securityNoButton;
    }

    /**
     * @param securityNoButton
     *            the securityNoButton to set
     */
    public void setSecurityNoButton(JRadioButton securityNoButton)
    {
        this.securityNoButton = securityNoButton;
    }

    /**
     * @return parallelButton
     */
    public JRadioButton getParallelButton()
    {
        return parallelButton;
    }

    /**
     * @return serialButton
     */
    public JRadioButton getSerialButton()
    {
        return serialButton;
    }

    /**
     * Gets the "Filename : " check box JCheckBox
     * 
     * @return JCheckBox object
     */
    public JCheckBox getPrefixCheckBox()
    {
        // Unchecked by default; its action command equals its label, so listeners can identify it
        // by that text.
        if (prefixCheckBox == null)
        {
            try
            {
                prefixCheckBox = new JCheckBox();
                prefixCheckBox.setName("prefixCheckBox");
                prefixCheckBox.setText("Filename : ");
                prefixCheckBox.setActionCommand("Filename : ");
                prefixCheckBox.setSelected(false);
                prefixCheckBox.setBorderPainted(false);
                prefixCheckBox.setMargin(new Insets(2, 2, 2, 0));
                prefixCheckBox.setHorizontalAlignment(JCheckBox.LEFT);
            }
            catch (RuntimeException e)
            {
                handleException(e);
            }
        }
        return prefixCheckBox;
    }

    /**
     * Returns/creates a text field for typing in user-defined filename prefix
     * for card logs.
     * 
     * @return field for prefix text
     */
    public JTextField getFilenamePrefixField()
    {
        if (filenamePrefixField == null)
        {
            try
            {
                // Use the special JMarginTextField to put padding along the left
                filenamePrefixField = new JMarginTextField();
                // The field gets a FilterDocument limited to 30 characters, with ALLOWEDCHARS set
                // as its special characters and special characters allowed.
                FilterDocument doc = new FilterDocument();
                doc.setMaxChars(MAX_FILE_PREFIX_CHARS);
                doc.setSpecialChars(ALLOWEDCHARS.toCharArray());
                // set to allow the special characters defined
                doc.setSpecialAllowed();
                
                // The document is installed before setText, so the initial empty text and every
                // later setFilenamePrefix call pass through the filter.
                filenamePrefixField.setDocument(doc);
                filenamePrefixField.setName("filenamePrefixField");
                filenamePrefixField.setText("");
                Dimension fieldSize = new Dimension(350, 21);
                filenamePrefixField.setPreferredSize(fieldSize);
                filenamePrefixField.setMinimumSize(fieldSize);
                filenamePrefixField.setEnabled(true);
            }
            catch (RuntimeException e)
            {
                handleException(e);
            }
        }
        return filenamePrefixField;
    }

    /**
     * Fill in the prefix field after it is initialized
     * 
     * @param prefix
     *            the prefix text
     */
    void setFilenamePrefix(String prefix)
    {
        // Creates the field on first use, so a prefix can be set before the panel is laid out.
        getFilenamePrefixField().setText(prefix);
    }

    /**
     * This method initializes filenamePrefixPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getFilenamePrefixPanel()
    {
        // Built once, with the checkbox in column 0 anchored east and the text field beside it in
        // column 1 anchored west.
        if (filenamePrefixPanel == null)
        {
            try
            {
                filenamePrefixPanel = new JPanel();
                filenamePrefixPanel.setName("FilenamePrefixPanel");
                filenamePrefixPanel.setLayout(new GridBagLayout());
                GridBagConstraints constraintsUsingPrefixCheckBox = new GridBagConstraints();
                GridBagConstraints constraintsFilenamePrefixField = new GridBagConstraints();
                constraintsUsingPrefixCheckBox.gridx = 0;
                constraintsUsingPrefixCheckBox.gridy = 0;
                constraintsUsingPrefixCheckBox.gridwidth = 1;
                constraintsUsingPrefixCheckBox.gridheight = 1;
                constraintsUsingPrefixCheckBox.fill = GridBagConstraints.NONE;
                constraintsUsingPrefixCheckBox.anchor = GridBagConstraints.EAST;
                constraintsUsingPrefixCheckBox.weightx = 0.0;
                constraintsUsingPrefixCheckBox.weighty = 0.0;
                constraintsUsingPrefixCheckBox.insets = new java.awt.Insets(0,
                        0, 0, 0);
                filenamePrefixPanel.add(getPrefixCheckBox(),
                        constraintsUsingPrefixCheckBox);
                constraintsFilenamePrefixField.gridx = 1;
                constraintsFilenamePrefixField.gridy = 0;
                constraintsFilenamePrefixField.gridwidth = 1;
                constraintsFilenamePrefixField.gridheight = 1;
                constraintsFilenamePrefixField.fill = GridBagConstraints.NONE;
                constraintsFilenamePrefixField.anchor = GridBagConstraints.WEST;
                constraintsFilenamePrefixField.weightx = 0.0;
                constraintsFilenamePrefixField.weighty = 0.0;
                constraintsFilenamePrefixField.insets = new java.awt.Insets(0,
                        0, 0, 0);
                filenamePrefixPanel.add(getFilenamePrefixField(),
                        constraintsFilenamePrefixField);
            }
            catch (RuntimeException e)
            {
                handleException(e);
            }
        }
        return filenamePrefixPanel;
    }
} // EOF
