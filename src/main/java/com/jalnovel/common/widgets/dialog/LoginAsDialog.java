package com.jalnovel.common.widgets.dialog;

import com.jalnovel.common.widgets.WidgetResource;
import com.jalnovel.common.widgets.entry.XSafeJPasswordField;
import com.jalnovel.tnui.app.Context;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Asks for a user id and a password. After the dialog closes, accepted tells whether Login was
 * pressed, and id and password hold what was entered (null on cancel). The content pane uses a
 * GridBagLayout: the entry fields in row 0 and the buttons in the row given by
 * getControlPanelConstraints, so subclasses can add rows between them.
 */
public class LoginAsDialog extends JDialog implements WidgetResource {
    private static final long serialVersionUID = 1L;

    public boolean accepted;
    public String id;
    public String password;

    private JTextField idField;
    private JPasswordField passwordField;
    private JButton loginButton;

    public LoginAsDialog() {
        this(Context.getFrame());
    }

    public LoginAsDialog(boolean modal) {
        this(Context.getFrame(), modal);
    }

    public LoginAsDialog(Frame frame) {
        this(frame, true);
    }

    public LoginAsDialog(Frame frame, String title) {
        // Passes showChalResp as false; the dialog is modal, since the titled form always is.
        this(frame, title, false);
    }

    public LoginAsDialog(Frame frame, boolean modal) {
        this(frame, modal, false);
    }

    /**
     * @param showChalResp whether a challenge-response login is offered; this dialog offers the
     *            user id and password login only
     */
    public LoginAsDialog(Frame frame, String title, boolean showChalResp) {
        // Always modal here, unlike the forms that take a modal flag.
        super(frame, title, true);
        initialize();
    }

    public LoginAsDialog(Frame frame, boolean modal, boolean showChalResp) {
        this(frame, modal, showChalResp, false);
    }

    /**
     * @param showChalResp whether a challenge-response login is offered; this dialog offers the
     *            user id and password login only
     * @param showHelp whether a help button is shown; this dialog has none
     */
    public LoginAsDialog(Frame frame, boolean modal, boolean showChalResp, boolean showHelp) {
        // The title always comes from the resource bundle; only this path honours the modal flag.
        super(frame, bundle.getStringSafely("LoginAsDialog.title"), modal);
        initialize();
    }

    private void initialize() {
        // The close box goes through close(false), so closing the window counts as cancel and
        // clears id and password.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close(false);
            }
        });
        initializeContentPane();
        // Enter in either field presses Login.
        getRootPane().setDefaultButton(getLoginButton());
        setResizable(false);
        // Packed before centring, so the final size is the one centred on the owner.
        pack();
        setLocationRelativeTo(getOwner());
    }

    /**
     * Lays out the entry fields and the buttons.
     */
    protected void initializeContentPane() {
        JPanel fields = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        // The right inset of 8 separates the labels from the fields; the fields below get none.
        c.insets = new Insets(4, 0, 4, 8);
        fields.add(new JLabel(bundle.getStringSafely("LoginAsDialog.user id")), c);
        c.gridy = 1;
        fields.add(new JLabel(bundle.getStringSafely("LoginAsDialog.password")), c);
        c.gridx = 1;
        c.gridy = 0;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(4, 0, 4, 0);
        fields.add(getIdField(), c);
        c.gridy = 1;
        fields.add(getPasswordField(), c);

        JPanel controls = new JPanel(new FlowLayout(FlowLayout.CENTER));
        controls.add(getLoginButton());
        // The cancel button is not kept; only Login can be reached through a getter.
        JButton cancelButton = new JButton(Options.cancel);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close(false);
            }
        });
        controls.add(cancelButton);

        getContentPane().setLayout(new GridBagLayout());
        getContentPane().add(fields, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(12, 12, 0, 12), 0, 0));
        // Subclasses that add rows override getControlPanelConstraints to move the buttons below
        // them.
        getContentPane().add(controls, getControlPanelConstraints());
    }

    /**
     * @return the constraints of the button row: row 1 of the content pane
     */
    protected GridBagConstraints getControlPanelConstraints() {
        // A y weight of 0 keeps the button row at its preferred height, so extra height goes to
        // the fields in row 0.
        return new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(8, 12, 8, 12), 0, 0);
    }

    /**
     * Created on first use, so the layout, close and subclasses all share one field.
     */
    public JTextField getIdField() {
        if (idField == null) {
            idField = new JTextField(15);
            idField.setName("idField");
        }
        return idField;
    }

    public JPasswordField getPasswordField() {
        if (passwordField == null) {
            passwordField = new XSafeJPasswordField(15);
            passwordField.setName("passwordField");
        }
        return passwordField;
    }

    public JButton getLoginButton() {
        if (loginButton == null) {
            loginButton = new JButton(bundle.getStringSafely("LoginAsDialog.login"));
            loginButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    close(true);
                }
            });
        }
        return loginButton;
    }

    /**
     * Records the result and hides the dialog.
     */
    protected void close(boolean ok) {
        accepted = ok;
        // The results are stored before hiding, so a modal caller finds them set once setVisible
        // returns.
        id = ok ? getIdField().getText() : null;
        // An empty password field gives an empty string; only cancel gives null.
        password = ok ? String.valueOf(getPasswordField().getPassword()) : null;
        setVisible(false);
    }
}
