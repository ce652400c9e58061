package com.sellara.tnui.app.otdr_viewer.client;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The title of a trace tab: the trace name and a close box. The close box removes the tab (its
 * listeners remove the trace from the chart); pressing the title selects the tab, and the viewer's
 * mouse adapter gives it the viewer's right-click menu.
 */
public class CloseableTab extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JTabbedPane tabbedPane;

    private final JButton closeBox = new JButton("x");

    public CloseableTab(String name, final JTabbedPane tabbedPane, JFreeChartPanel chartPanel,
            MouseAdapter mouseAdapter, OtdrViewerPanelImpl viewerPanel) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
        this.tabbedPane = tabbedPane;
        setOpaque(false);

        JLabel label = new JLabel(name);
        label.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 4));
        // Pressing the label or the empty panel selects the tab. The index is looked up on each
        // press because closing other tabs shifts it.
        MouseAdapter select = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                int index = tabbedPane.indexOfTabComponent(CloseableTab.this);
                if (index >= 0) {
                    tabbedPane.setSelectedIndex(index);
                }
            }
        };
        label.addMouseListener(select);
        addMouseListener(select);
        // The viewer's adapter is optional; without it the title only selects and closes.
        if (mouseAdapter != null) {
            label.addMouseListener(mouseAdapter);
            addMouseListener(mouseAdapter);
        }
        add(label);

        closeBox.setToolTipText("Close " + name);
        closeBox.setMargin(new Insets(0, 2, 0, 2));
        // Not focusable, so a click on the close box leaves focus where it was.
        closeBox.setFocusable(false);
        closeBox.setBorderPainted(false);
        closeBox.setContentAreaFilled(false);
        closeBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int index = tabbedPane.indexOfTabComponent(CloseableTab.this);
                // indexOfTabComponent gives -1 once the tab is no longer in the pane, so a second
                // press does nothing.
                if (index >= 0) {
                    tabbedPane.remove(index);
                }
            }
        });
        add(closeBox);
    }

    /**
     * Adds a listener told when the close box is pressed (before the tab is removed).
     */
    public void addCloseBoxListener(ActionListener listener) {
        // Swing notifies the listeners added last first, so these run before the removing listener
        // added in the constructor.
        closeBox.addActionListener(listener);
    }
}
