package com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps;

import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigInterface;
import com.sellara.optical.viking.reconfig.fwk.ReconfigTable;
import com.sellara.optical.viking.reconfig.fwk.Utils;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A step panel laid out from top to bottom: its instructions, then its own components and
 * tables. Its buttons go to the tool's button bar; each click is logged before it acts.
 */
public abstract class ReconfigStepView extends JPanel implements ReconfigInterface {

    private static final long serialVersionUID = 1L;

    protected final ReconfigController reconfigController;
    private final String instructions;
    private final ArrayList<JButton> buttons = new ArrayList<JButton>();
    private final ArrayList<Component> components = new ArrayList<Component>();

    protected ReconfigStepView(ReconfigController controller, String instructions) {
        this.reconfigController = controller;
        this.instructions = instructions;
    }

    /**
     * @return a button of the step that logs its click and then runs the action
     */
    protected JButton addStepButton(final String label, final Runnable action) {
        JButton button = new JButton(label);
        button.setMargin(new java.awt.Insets(2, 2, 2, 2));
        // The click is logged before the action runs, so the log shows it even if the action
        // throws.
        button.addActionListener(e -> {
            reconfigController.logButtonClickedMsg(label);
            action.run();
        });
        // Buttons are kept in the order added, and refreshButtons hands them to the controller in
        // that order.
        buttons.add(button);
        return button;
    }

    protected void addStepComponent(Component component) {
        // Components are put on the panel only in initializeStep, in the order added, so add them
        // before it runs.
        components.add(component);
    }

    /**
     * @return a table of the step, shown below the components added before it
     */
    protected ReconfigTable addStepTable(String title, TableViewDefinition view, TableDataModel model) {
        ReconfigTable table = new ReconfigTable(view, model, null);
        // The cast relies on the table's component being a scroll pane. The title border goes on
        // that pane.
        JScrollPane scrollPane = (JScrollPane) table.getComponent();
        if (title != null) {
            scrollPane.setBorder(BorderFactory.createTitledBorder(title));
        }
        // The width of 625 matches the instruction pane above, so the column lines up.
        scrollPane.setPreferredSize(new Dimension(625, 200));
        addStepComponent(scrollPane);
        return table;
    }

    /**
     * @return the model row selected in the table, -1 when none is
     */
    protected static int getSelectedRow(SMTable table) {
        // When several rows are selected, the first model row is returned.
        return table.getSelectedModelRows().isEmpty() ? -1 : table.getSelectedModelRows().get(0);
    }

    /**
     * Enables the button, or disables it and tells why in its tool tip.
     */
    protected static void enable(JButton button, boolean enabled, String reasonDisabled) {
        button.setEnabled(enabled);
        // The tool tip is cleared on enabling, so an old reason does not stay on an enabled
        // button.
        button.setToolTipText(enabled ? null : reasonDisabled);
    }

    @Override
    public void initializeStep(ReconfigController aReconfigContainer) {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JScrollPane instrScrollPane = new JScrollPane(Utils.getInstructionPane(instructions));
        instrScrollPane.setBorder(null);
        instrScrollPane.setPreferredSize(new Dimension(625, 110));
        add(instrScrollPane);
        for (Component component : components) {
            add(component);
        }
    }

    @Override
    public void refreshButtons() {
        for (JButton button : buttons) {
            reconfigController.addButton(button);
        }
    }

    @Override
    public void refreshScreen() {
        // The refresh time is recorded before the screen is validated.
        reconfigController.setRefreshPanelDate();
        validateScreen();
    }

    @Override
    public void closeDialogs() {
    }
}
