package com.jalnovel.hmi.sectionmanager;

import com.jalnovel.hmi.sectioncontainer.SectionContainerC;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.prefs.Preferences;

import javax.swing.JPanel;

/**
 * A panel made of a fixed number of sections stacked from top to bottom, each a
 * {@link SectionContainerC} with a title. Sections that fill space share what is left over;
 * the others keep their preferred height.
 * <p>
 * Note that {@link #remove(int)} removes a section by its index, not a child component.
 * The size of the panel can be kept between sessions with {@link #savePreferences()} and
 * {@link #loadAndApplyPreferences()}.
 */
public class SectionManager extends JPanel {

    private static final long serialVersionUID = 1L;

    private static final String WIDTH_KEY = "width";
    private static final String HEIGHT_KEY = "height";

    private final SectionContainerC[] sections;
    private final JPanel sectionPanel = new JPanel(new GridBagLayout());
    private boolean resizeAllowed = true;

    /**
     * @param numberOfSections how many sections the panel has room for
     */
    public SectionManager(int numberOfSections) {
        super(new BorderLayout());
        // A negative count gives a panel with no sections rather than a
        // NegativeArraySizeException.
        sections = new SectionContainerC[Math.max(0, numberOfSections)];
        // super.addImpl puts the section panel straight into this container, even when a subclass
        // overrides addImpl.
        super.addImpl(sectionPanel, BorderLayout.CENTER, -1);
    }

    /**
     * Sets whether the user may change the share of space of the sections.
     */
    public void setResizeOfSectionManagerAllowed(boolean allowed) {
        this.resizeAllowed = allowed;
    }

    public boolean isResizeOfSectionManagerAllowed() {
        return resizeAllowed;
    }

    /** @return how many sections the panel has room for */
    public int getNumberOfSections() {
        return sections.length;
    }

    /**
     * Puts a component in a section, replacing the section there.
     *
     * @param index the index of the section, from 0 at the top
     * @param component the content of the section
     * @param title the title of the section
     * @param collapsible whether the section can be collapsed by clicking its title
     * @param titleVisible whether the title is shown
     * @param fillsSpace whether the section takes a share of the space left over
     * @return the section
     * @throws ArrayIndexOutOfBoundsException when the index is not that of a section
     */
    public SectionContainerC add(int index, Component component, String title, boolean collapsible,
            boolean titleVisible, boolean fillsSpace) {
        if (index < 0 || index >= sections.length) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        // Clears the slot first. layoutSections below rebuilds the panel from the array either
        // way.
        remove(index);
        SectionContainerC section = new SectionContainerC(title, collapsible, titleVisible, fillsSpace);
        // A null component gives a section with its title and no content.
        if (component != null) {
            section.add(component);
        }
        sections[index] = section;
        layoutSections();
        return section;
    }

    /**
     * @return the section at the index, or null when it has none
     * @throws ArrayIndexOutOfBoundsException when the index is not that of a section
     */
    public SectionContainerC getSection(int index) {
        // Only the array bounds are checked here, so a bad index throws
        // ArrayIndexOutOfBoundsException.
        return sections[index];
    }

    /**
     * Removes the section at the index; nothing happens when it has none.
     *
     * @throws ArrayIndexOutOfBoundsException when the index is not that of a section
     */
    @Override
    public void remove(int index) {
        if (index < 0 || index >= sections.length) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        if (sections[index] != null) {
            sections[index] = null;
            layoutSections();
        }
    }

    /**
     * Removes a child component; a section given is removed as a section.
     */
    @Override
    public void remove(Component comp) {
        // Sections are children of sectionPanel, not of this panel, so they are found by identity
        // in the array.
        for (int index = 0; index < sections.length; index++) {
            if (sections[index] != null && sections[index] == comp) {
                remove(index);
                return;
            }
        }
        // Other components are removed only when this panel is their direct parent; anything else,
        // null included, is ignored.
        if (comp != null && comp.getParent() == this) {
            super.remove(getComponentZOrder(comp));
        }
    }

    /**
     * Rebuilds the whole grid. Rows count only the sections present, so an empty slot leaves no
     * gap: sections at 0 and 2 take rows 0 and 1.
     */
    private void layoutSections() {
        sectionPanel.removeAll();
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        // Every section spans the full width.
        constraints.weightx = 1;
        int row = 0;
        for (SectionContainerC section : sections) {
            if (section == null) {
                continue;
            }
            constraints.gridy = row++;
            constraints.fill = section.isFillsSpace() ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
            // Sections that fill space split the leftover height equally. Two such sections with
            // 200 spare pixels get 100 each. The others keep weight 0.
            constraints.weighty = section.isFillsSpace() ? 1 : 0;
            sectionPanel.add(section, constraints);
        }
        // Children changed after the panel may be showing, so layout and painting are requested
        // again.
        sectionPanel.revalidate();
        sectionPanel.repaint();
    }

    private Preferences getPreferencesNode() {
        // Node under the package of SectionManager, named after the runtime class, so each
        // subclass keeps its own size.
        return Preferences.userNodeForPackage(SectionManager.class).node(getClass().getSimpleName());
    }

    /**
     * Keeps the size of the panel for the next session.
     */
    public void savePreferences() {
        try {
            Preferences node = getPreferencesNode();
            // Stores the current size. Before the first layout this is 0, which loading treats as
            // no size kept.
            node.putInt(WIDTH_KEY, getWidth());
            node.putInt(HEIGHT_KEY, getHeight());
        } catch (RuntimeException e) {
            // preferences are a convenience only
        }
    }

    /**
     * Gives the panel the size kept by {@link #savePreferences()}.
     *
     * @return true when a size was kept and applied, false otherwise (the caller then sizes it)
     */
    public boolean loadAndApplyPreferences() {
        try {
            Preferences node = getPreferencesNode();
            int width = node.getInt(WIDTH_KEY, -1);
            int height = node.getInt(HEIGHT_KEY, -1);
            // The -1 default, or any size of 0 or less, means no size was kept.
            if (width <= 0 || height <= 0) {
                return false;
            }
            // Sets only the preferred size; the parent's layout still decides the actual size.
            setPreferredSize(new Dimension(width, height));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Removes every section; the panel is not used again.
     */
    public void dispose() {
        // Empties the slots without relaying out; sectionPanel is cleared directly below.
        for (int index = 0; index < sections.length; index++) {
            sections[index] = null;
        }
        sectionPanel.removeAll();
    }
}
