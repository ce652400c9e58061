package com.jalnovel.hmi.sectioncontainer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A section of a {@link com.jalnovel.hmi.sectionmanager.SectionManager}: a title bar over a
 * content area. Components added to it go into the content area (one at a time fills it).
 * A collapsible section hides and shows its content when its title bar is clicked.
 */
public class SectionContainerC extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JLabel titleLabel;
    private final JPanel content;
    private final boolean collapsible;
    private final boolean fillsSpace;
    private boolean collapsed;

    /**
     * @param title the title of the section
     * @param collapsible whether clicking the title hides and shows the content
     * @param titleVisible whether the title bar is shown
     * @param fillsSpace whether the section takes a share of the space left over in its manager
     */
    public SectionContainerC(String title, boolean collapsible, boolean titleVisible, boolean fillsSpace) {
        super(new BorderLayout());
        this.collapsible = collapsible;
        this.fillsSpace = fillsSpace;
        // A null title is shown as empty text, so getTitle never returns null.
        titleLabel = new JLabel(title == null ? "" : title);
        titleLabel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        // With the title hidden, a collapsible section changes only through setCollapsed.
        titleLabel.setVisible(titleVisible);
        content = new JPanel(new BorderLayout());
        // super.addImpl places the title and content area on the panel itself; the addImpl of this
        // class would put them into the content area.
        super.addImpl(titleLabel, BorderLayout.NORTH, -1);
        super.addImpl(content, BorderLayout.CENTER, -1);
        if (collapsible) {
            titleLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            titleLabel.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    setCollapsed(!isCollapsed());
                }
            });
        }
    }

    /**
     * Components added to the section go into its content area.
     */
    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        // A null constraint means the centre, so a single added component fills the area.
        content.add(comp, constraints == null ? BorderLayout.CENTER : constraints, index);
        content.revalidate();
        content.repaint();
    }

    @Override
    public void remove(Component comp) {
        // Only children of the content area are removed there; anything else goes through JPanel.
        if (comp != null && comp.getParent() == content) {
            content.remove(comp);
            content.revalidate();
            content.repaint();
        } else {
            super.remove(comp);
        }
    }

    /** @return the component shown in the content area, or null */
    public Component getContent() {
        // The first child of the content area.
        return content.getComponentCount() == 0 ? null : content.getComponent(0);
    }

    public String getTitle() {
        return titleLabel.getText();
    }

    public void setTitle(String title) {
        titleLabel.setText(title == null ? "" : title);
    }

    public boolean isCollapsible() {
        return collapsible;
    }

    public boolean isFillsSpace() {
        return fillsSpace;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * Hides or shows the content of a collapsible section.
     */
    public void setCollapsed(boolean collapsed) {
        // Returns at once on a section that cannot collapse, or when the state is already the one
        // asked for, so no layout is triggered.
        if (!collapsible || this.collapsed == collapsed) {
            return;
        }
        this.collapsed = collapsed;
        // Only the content hides; the title bar stays, so it can be clicked again.
        content.setVisible(!collapsed);
        // Revalidates the section itself so that the containers above lay it out again at its new
        // size.
        revalidate();
        repaint();
    }
}
