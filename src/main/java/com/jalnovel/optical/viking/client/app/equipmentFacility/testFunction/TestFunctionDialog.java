package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The loopback page of the test functions dialog. TestFunctionController reaches its widgets by
 * number through {@link #getObject(int)}:
 * <ul>
 * <li>0 the "Direction:" label, 1 the "Status:" label,</li>
 * <li>2 the Operate button, 3 the Release button, 4 the Cancel button, 5 the Help button,</li>
 * <li>6 the loopback direction combo (holds Constants), 7 the status field (not editable).</li>
 * </ul>
 * The page is added to MainTestFunctionDialog under the name "LB". Its remote loopback panel
 * ({@link #getRemoteLoopbackPanel()}) starts empty and is shown by the main dialog only for
 * facilities offering remote loopbacks.
 */
public class TestFunctionDialog extends JPanel implements TestFunctionResourcesI {

    private static final long serialVersionUID = 1L;

    private static final String HELP = "Help";

    /**
     * Eight slots, numbered as in the class comment. The controller reaches widgets by these
     * numbers, so renumbering breaks it.
     */
    private final JComponent[] objects = new JComponent[8];

    private final JPanel remoteLoopbackPanel = new JPanel(new BorderLayout());

    public TestFunctionDialog() {
        super(new BorderLayout());
        objects[0] = new JLabel(DIRECTION);
        objects[1] = new JLabel(TESTING_STATUS);
        objects[2] = new JButton(OPERATE);
        objects[3] = new JButton(RELEASE);
        objects[4] = new JButton(CANCEL);
        objects[5] = new JButton(HELP);
        objects[6] = new JComboBox();
        JTextField status = new JTextField(12);
        // Read-only: the status is shown to the user, never typed in.
        status.setEditable(false);
        objects[7] = status;

        JPanel fields = new JPanel(new GridBagLayout());
        fields.setBorder(BorderFactory.createTitledBorder(LOOPBACK));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(4, 6, 4, 6);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        fields.add(objects[0], gbc);
        gbc.gridx = 1;
        // The combo and the status field in column 1 take the spare width, while the labels in
        // column 0 keep their preferred size.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        fields.add(objects[6], gbc);
        gbc.gridx = 0;
        gbc.gridy = 1;
        // The same constraints object is reused. GridBagLayout copies it on each add, so fill and
        // weightx must be reset here before the next label is added.
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.0;
        fields.add(objects[1], gbc);
        gbc.gridx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1.0;
        fields.add(objects[7], gbc);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // Slots 2 to 5 are the four buttons, added in the order Operate, Release, Cancel, Help.
        for (int i = 2; i <= 5; i++) {
            buttons.add(objects[i]);
        }

        add(fields, BorderLayout.NORTH);
        // In the centre, the remote loopback panel takes whatever height is left between the
        // fields and the buttons.
        add(remoteLoopbackPanel, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    /**
     * The widget of the given number (see the class comment).
     */
    public JComponent getObject(int index) {
        return objects[index];
    }

    /**
     * The panel that holds the remote loopback widgets, empty unless something was added to it.
     */
    public JPanel getRemoteLoopbackPanel() {
        return remoteLoopbackPanel;
    }
}
