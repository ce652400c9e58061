/*
 * Lays out a reconfiguration tool's window: the step list on the left, and on the right a header
 * (step title, refresh panel, shared info line), the selected step's panel and a row with the
 * step's own buttons plus Previous and Next. Selecting a list entry is what drives everything: the
 * list's listener calls showSelectedStep, which closes the old step's dialogs, records the index
 * in the controller's shared state, builds the step on first use and refreshes it. Previous and
 * Next only move the selection. Block and pass/fail marks live on each StepListEntry, and each
 * block or unblock recomputes which of Previous and Next are enabled.
 */
package com.sellara.optical.viking.reconfig.fwk;

import com.jalnovel.common.widgets.JRefreshPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The main panel of a reconfiguration tool: the list of steps on the left, the panel of the
 * selected step with its title, the step's own buttons and the previous and next buttons.
 */
public class ReconfigView extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Colours for entries in the step list: green for passed, red for failed, gray for blocked.
     */
    private static final Color PASS_COLOR = new Color(0, 128, 0);
    private static final Color FAIL_COLOR = Color.RED;

    private final ReconfigController controller;
    private final StepList stepList = new StepList();
    private final JLabel stepTitleLabel = new JLabel(" ");
    private final JLabel commonInfoLabel = new JLabel(" ");
    private final JRefreshPanel refreshPanel = new JRefreshPanel();
    private final JPanel stepPanel = new JPanel(new BorderLayout());
    private final JPanel buttonsPanel = new JPanel();
    private final JPanel prevNextPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private final JPanel actionPanel = new JPanel(new BorderLayout());
    private final JButton prevButton = new JButton("< Previous");
    private final JButton nextButton = new JButton("Next >");
    /**
     * The entry whose panel is in stepPanel, or null before the first selection or after a reset;
     * it is compared by identity to skip showing the same step twice.
     */
    private StepListEntry displayedStep = null;
    /**
     * When false, Next stays disabled on the first step whatever the second step's state, and
     * shows initialStepNextToolTip instead.
     */
    private boolean initialStepNextEnabled = true;
    private String initialStepNextToolTip = null;

    public ReconfigView(ReconfigController controller) {
        super(new BorderLayout(5, 5));
        this.controller = controller;

        stepTitleLabel.setFont(ReconfigController.parentFont.deriveFont(14f));
        refreshPanel.addActionListener(controller.getRefreshActionListener());
        JPanel headerPanel = new JPanel(new BorderLayout());
        headerPanel.add(stepTitleLabel, BorderLayout.WEST);
        headerPanel.add(refreshPanel, BorderLayout.EAST);
        headerPanel.add(commonInfoLabel, BorderLayout.SOUTH);

        buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.X_AXIS));
        prevButton.addActionListener(controller.getPrevButtonListener());
        nextButton.addActionListener(controller.getNextButtonListener());
        prevNextPanel.add(prevButton);
        prevNextPanel.add(nextButton);
        actionPanel.add(buttonsPanel, BorderLayout.CENTER);
        actionPanel.add(prevNextPanel, BorderLayout.EAST);

        JPanel mainPanel = new JPanel(new BorderLayout(5, 5));
        mainPanel.add(headerPanel, BorderLayout.NORTH);
        mainPanel.add(stepPanel, BorderLayout.CENTER);
        mainPanel.add(actionPanel, BorderLayout.SOUTH);

        JScrollPane listScrollPane = new JScrollPane(stepList);
        // BorderLayout.WEST uses only the preferred width, so the height of 0 has no effect and
        // the list stretches to the panel's height.
        listScrollPane.setPreferredSize(new Dimension(230, 0));
        listScrollPane.setBorder(BorderFactory.createTitledBorder("Steps"));
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(listScrollPane, BorderLayout.WEST);
        add(mainPanel, BorderLayout.CENTER);
        // The tool's frame takes the view's size when it first shows: room for the steps' tables.
        setPreferredSize(new Dimension(1000, 700));
    }

    /**
     * Fills the step list from the tool's steps.
     */
    void initSteps() {
        StepsData stepsData = controller.getStepsDataClass();
        // Without steps data the list stays empty, so no selection and no step panel can ever
        // appear.
        if (stepsData == null) {
            return;
        }
        StepXmlData[] steps = stepsData.getSteps();
        // Each entry's index equals its position in the model, which the StepList methods rely on
        // when they address steps by index.
        for (int idx = 0; idx < steps.length; idx++) {
            stepList.model.addElement(new StepListEntry(idx, steps[idx], controller));
        }
    }

    StepList getStepList() {
        return stepList;
    }

    StepListEntry getDisplayedStep() {
        return displayedStep;
    }

    /**
     * Setting displayedStep to null means a later selection of the same entry shows it again.
     * clearSelection then fires the listener with index -1, which showSelectedStep ignores.
     */
    void resetDisplayedStep() {
        if (displayedStep != null) {
            displayedStep.getStepObject().closeDialogs();
        }
        displayedStep = null;
        stepPanel.removeAll();
        buttonsPanel.removeAll();
        stepList.clearSelection();
        repaint();
    }

    /**
     * Shows the selected step: closes the dialogs of the step shown before, initializes the new
     * step's panel the first time, and lets the step lay out its buttons and data.
     */
    private void showSelectedStep() {
        int idx = stepList.getSelectedIndex();
        if (idx < 0) {
            return;
        }
        StepListEntry entry = stepList.model.get(idx);
        // This check also ends the second listener call made when the blocked branch below selects
        // the displayed step again.
        if (entry == displayedStep) {
            return;
        }
        // A blocked step cannot be shown: the selection goes back to the shown step, or is cleared
        // when none is shown.
        if (entry.isBlocked()) {
            if (displayedStep != null) {
                stepList.setSelectedIndex(displayedStep.getIndex());
            } else {
                stepList.clearSelection();
            }
            return;
        }
        if (displayedStep != null) {
            displayedStep.getStepObject().closeDialogs();
        }
        displayedStep = entry;
        // Records the selected index in the tool's shared state, when the controller has one.
        if (controller.getReconfigCommon() != null) {
            controller.getReconfigCommon().setSelectedStep(idx);
        }
        setStepTitle(entry.getTitle());
        buttonsPanel.removeAll();
        stepPanel.removeAll();
        // Builds the step through reflection and calls initializeStep only on its first showing,
        // or the first after setStepsNotInitialized dropped it.
        entry.initialize();
        ReconfigInterface step = entry.getStepObject();
        // Step classes must be Swing Components as well as ReconfigInterface, or this cast throws
        // ClassCastException.
        stepPanel.add((Component) step, BorderLayout.CENTER);
        // The buttons panel was emptied above, so refreshButtons starts from an empty row.
        step.refreshButtons();
        step.refreshScreen();
        processButtons();
        revalidate();
        repaint();
    }

    /**
     * Only moves the selection; the list listener then shows the step, or reverts if it is
     * blocked. With no selection, idx is -1 and step 0 is selected.
     */
    void processNext() {
        int idx = stepList.getSelectedIndex();
        if (idx + 1 < stepList.model.size()) {
            stepList.setSelectedIndex(idx + 1);
        }
    }

    /**
     * Does nothing on the first step or with no selection.
     */
    void processPrevious() {
        int idx = stepList.getSelectedIndex();
        if (idx > 0) {
            stepList.setSelectedIndex(idx - 1);
        }
    }

    /**
     * Enables the previous and next buttons for the selected step and the state of its
     * neighbours.
     */
    void processButtons() {
        // With step 2 of 5 selected and step 3 blocked, Next is disabled and takes step 3's
        // tooltip. With no selection (-1), both buttons are disabled.
        int idx = stepList.getSelectedIndex();
        prevButton.setEnabled(idx > 0 && !stepList.model.get(idx - 1).isBlocked());
        boolean hasNext = idx >= 0 && idx + 1 < stepList.model.size();
        StepListEntry next = hasNext ? stepList.model.get(idx + 1) : null;
        boolean nextEnabled = next != null && !next.isBlocked();
        String nextToolTip = next != null && next.isBlocked() ? next.getToolTipText() : null;
        if (idx == 0 && !initialStepNextEnabled) {
            nextEnabled = false;
            nextToolTip = initialStepNextToolTip;
        }
        nextButton.setEnabled(nextEnabled);
        nextButton.setToolTipText(nextToolTip);
        stepList.repaint();
    }

    JButton getPrevButton() {
        return prevButton;
    }

    JButton getNextButton() {
        return nextButton;
    }

    JPanel getActionPanel() {
        return actionPanel;
    }

    JPanel getPrevNextPanel() {
        return prevNextPanel;
    }

    JPanel getButtonsPanel() {
        return buttonsPanel;
    }

    JRefreshPanel getRefreshPanel() {
        return refreshPanel;
    }

    void addButtonToButtonsPanel(JButton button) {
        buttonsPanel.add(button);
        // Each button gets a 5 pixel gap after it, the last one included.
        buttonsPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        buttonsPanel.revalidate();
    }

    void setStepTitle(String title) {
        stepTitleLabel.setText(title);
    }

    String getStepTitle() {
        return stepTitleLabel.getText();
    }

    /**
     * DefaultListModel.get throws ArrayIndexOutOfBoundsException for an index outside the list.
     */
    String getStepTitle(int stepIdx) {
        return stepList.model.get(stepIdx).getTitle();
    }

    String getCommonInfo() {
        return commonInfoLabel.getText();
    }

    void setCommonInfo(String commonInfo) {
        commonInfoLabel.setText(commonInfo);
    }

    /**
     * The steps of the tool, each shown with its state and blocked when the steps before it are
     * not done.
     */
    class StepList extends JList<StepListEntry> {

        private static final long serialVersionUID = 1L;

        /**
         * Private, but still read directly by the enclosing view, as Java allows between nested
         * and outer classes.
         */
        private final DefaultListModel<StepListEntry> model = new DefaultListModel<StepListEntry>();

        StepList() {
            setModel(model);
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Acts only on the final change of a selection gesture, so dragging over the list does
            // not build every step passed over.
            addListSelectionListener(e -> {
                if (!e.getValueIsAdjusting()) {
                    showSelectedStep();
                }
            });
            setCellRenderer(new DefaultListCellRenderer() {
                private static final long serialVersionUID = 1L;

                @Override
                public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                        boolean isSelected, boolean cellHasFocus) {
                    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    StepListEntry entry = (StepListEntry) value;
                    // Passed wins over failed, and both win over blocked; other entries keep the
                    // default renderer's colours.
                    if (StepListEntry.PASS.equals(entry.getState())) {
                        setForeground(PASS_COLOR);
                    } else if (StepListEntry.FAIL.equals(entry.getState())) {
                        setForeground(FAIL_COLOR);
                    } else if (entry.isBlocked()) {
                        setForeground(Color.GRAY);
                    }
                    setToolTipText(entry.getToolTipText());
                    return this;
                }
            });
        }

        /**
         * An index outside the list is ignored; a valid one shows the step through the listener.
         */
        void setInitialSelectedIndex(int index) {
            if (index >= 0 && index < model.size()) {
                setSelectedIndex(index);
                ensureIndexIsVisible(index);
            }
        }

        /**
         * Drops each step's panel after closing its dialogs, so its next showing builds a new
         * object and initializes it again.
         */
        void setStepsNotInitialized() {
            for (int idx = 0; idx < model.size(); idx++) {
                model.get(idx).setNotInitialized();
            }
        }

        /**
         * Returns the first entry with that title, or -1, which the range checks in blockStep and
         * unblockStep then ignore.
         */
        private int indexOf(String stepTitle) {
            for (int idx = 0; idx < model.size(); idx++) {
                if (model.get(idx).getTitle().equals(stepTitle)) {
                    return idx;
                }
            }
            return -1;
        }

        void blockStep(String stepTitle, String toolTipText) {
            blockStep(indexOf(stepTitle), toolTipText);
        }

        /**
         * The tooltip is shown on the list entry and, while this step follows the selected one, on
         * the Next button.
         */
        void blockStep(int stepIdx, String toolTipText) {
            if (stepIdx >= 0 && stepIdx < model.size()) {
                model.get(stepIdx).setBlocked(true, toolTipText);
                processButtons();
            }
        }

        void unblockStep(String stepTitle) {
            unblockStep(indexOf(stepTitle));
        }

        void unblockStep(int stepIdx) {
            if (stepIdx >= 0 && stepIdx < model.size()) {
                model.get(stepIdx).setBlocked(false, null);
                processButtons();
            }
        }

        /**
         * Relative to the selection: on the last step the index equals the size and is ignored,
         * and with no selection it is step 0.
         */
        void unblockNextStep() {
            unblockStep(getSelectedIndex() + 1);
        }

        void blockNextStep(String toolTipText) {
            blockStep(getSelectedIndex() + 1, toolTipText);
        }

        /**
         * The tooltip is kept only when disabling.
         */
        void enableNextButtonDuringInitialStep(boolean isEnabled, String toolTipText) {
            initialStepNextEnabled = isEnabled;
            initialStepNextToolTip = isEnabled ? null : toolTipText;
            processButtons();
        }

        /**
         * Sets the entry's state and reports it to the shared state: PASS as success, FAIL as
         * failed, any other state as init. An index out of range, such as -1 with no selection,
         * changes nothing.
         */
        private void mark(int stepIdx, String state) {
            if (stepIdx < 0 || stepIdx >= model.size()) {
                return;
            }
            model.get(stepIdx).setState(state);
            ReconfigCommonI common = controller.getReconfigCommon();
            if (common != null) {
                if (StepListEntry.PASS.equals(state)) {
                    common.setStepSuccess(stepIdx);
                } else if (StepListEntry.FAIL.equals(state)) {
                    common.setStepFailed(stepIdx);
                } else {
                    common.setStepInit(stepIdx);
                }
            }
            repaint();
        }

        void markPassed() {
            mark(getSelectedIndex(), StepListEntry.PASS);
        }

        void markPassed(int stepIdx) {
            mark(stepIdx, StepListEntry.PASS);
        }

        void markFailed() {
            mark(getSelectedIndex(), StepListEntry.FAIL);
        }

        void markFailed(int stepIdx) {
            mark(stepIdx, StepListEntry.FAIL);
        }

        void markEmpty() {
            mark(getSelectedIndex(), StepListEntry.INIT);
        }

        void markEmpty(int stepIdx) {
            mark(stepIdx, StepListEntry.INIT);
        }

        /**
         * Each step is reported as init to the shared state, one call per step.
         */
        void markAllStepsEmpty() {
            for (int idx = 0; idx < model.size(); idx++) {
                mark(idx, StepListEntry.INIT);
            }
        }

        /**
         * Clears only the tooltips; blocked steps stay blocked.
         */
        void allStepsClearToolTipText() {
            for (int idx = 0; idx < model.size(); idx++) {
                model.get(idx).setToolTipText(null);
            }
            repaint();
        }
    }
}
