package com.jalnovel.inmP.commonuiP.swingP;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * A panel whose content opens and closes under a titled toggle. What is added to it, and the
 * layout set on it, go to the content.
 */
public class BirdBeakC extends JPanel
{
    private static final long serialVersionUID = 1L;
    private final JCheckBox toggle;
    private final JPanel content = new JPanel();
    /**
     * False while the JPanel constructor runs. Its setLayout call must reach this panel, because
     * content is not assigned yet at that point.
     */
    private final boolean built;

    public BirdBeakC(String title)
    {
        super(new BorderLayout());
        // Starts expanded, with the content shown.
        toggle = new JCheckBox(title, true);
        // Hides or shows the content on every change of the toggle, whether from the user or from
        // setExpanded.
        toggle.addItemListener(e -> {
            content.setVisible(toggle.isSelected());
            revalidate();
        });
        // super.addImpl keeps the toggle and content on this panel. Once built is true, the
        // addImpl override would send them into content.
        super.addImpl(toggle, BorderLayout.NORTH, -1);
        super.addImpl(content, BorderLayout.CENTER, -1);
        built = true;
    }

    @Override
    public void setLayout(LayoutManager layout)
    {
        if (built) {
            content.setLayout(layout);
        } else {
            super.setLayout(layout);
        }
    }

    @Override
    protected void addImpl(Component component, Object constraints, int index)
    {
        if (built) {
            // The index is passed through; -1 appends to the content.
            content.add(component, constraints, index);
        } else {
            super.addImpl(component, constraints, index);
        }
    }

    public boolean isExpanded()
    {
        return toggle.isSelected();
    }

    /** Opens or closes the content; the item listeners hear of a change. */
    public void setExpanded(boolean expanded)
    {
        toggle.setSelected(expanded);
    }

    /** Lets the user open and close the content, or not. */
    public void setToggleEnabled(boolean enabled)
    {
        toggle.setEnabled(enabled);
    }

    public void addItemListener(ItemListener listener)
    {
        toggle.addItemListener(listener);
    }

    public void removeItemListener(ItemListener listener)
    {
        toggle.removeItemListener(listener);
    }
}
