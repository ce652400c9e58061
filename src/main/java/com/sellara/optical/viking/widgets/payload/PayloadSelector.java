package com.sellara.optical.viking.widgets.payload;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * A grid of the payloads (timeslots) of a facility, numbered from 1, in which the user picks the
 * payloads of a new connection. Payloads that the usage holders hold are in use and cannot be
 * picked. The picked payloads are kept as usage holders of the selector's rate.
 */
public class PayloadSelector extends JPanel {

    private static final long serialVersionUID = 1L;

    private final int numPayloads;
    private final String rate;
    private final Collection<UsageHolder> usage;
    private final int minRequired;
    private final int maxRequired;
    private final Set<UsageHolder> selection = new LinkedHashSet<UsageHolder>();
    private final JToggleButton[] buttons;
    private final JLabel requiredLabel = new JLabel();
    private final List<PayloadSelectorListener> listeners = new ArrayList<PayloadSelectorListener>();

    /**
     * A selector of exactly the required number of payloads.
     */
    public PayloadSelector(int numColumns, int numPayloads, String rate, boolean concatenated, int offset,
            boolean vertical, boolean viewOnly, String label, Collection<UsageHolder> usage, boolean showRate,
            boolean showLegend, int required) {
        // Minimum and maximum are equal, so the label reads "Selected n of required". The selector
        // starts empty.
        this(numColumns, numPayloads, rate, concatenated, offset, vertical, viewOnly, label, usage, showRate,
                showLegend, required, required, null);
    }

    /**
     * A selector of between minRequired and maxRequired payloads (0 for no bound), starting with
     * the payloads of the old selection that are not in use.
     */
    public PayloadSelector(int numColumns, int numPayloads, String rate, boolean concatenated, int offset,
            boolean vertical, boolean viewOnly, String label, Collection<UsageHolder> usage, boolean showRate,
            boolean showLegend, int minRequired, int maxRequired, Set<UsageHolder> old) {
        super(new BorderLayout());
        this.numPayloads = numPayloads;
        this.rate = rate;
        // Null usage means no payload is in use.
        this.usage = usage != null ? usage : new ArrayList<UsageHolder>();
        this.minRequired = minRequired;
        this.maxRequired = maxRequired;
        // Old payloads that are now in use are dropped. The others are added at this selector's
        // rate, not their old rate. maxRequired is not checked here.
        if (old != null) {
            for (UsageHolder holder : old) {
                for (Integer ts : holder.getStartingTimeslots()) {
                    if (!UsageHolder.contains(this.usage, ts)) {
                        UsageHolder.add(selection, rate, ts, null);
                    }
                }
            }
        }
        setBorder(BorderFactory.createTitledBorder(label));
        // A column count below 1 becomes 1. Zero rows lets the grid add rows as needed.
        JPanel grid = new JPanel(new GridLayout(0, Math.max(1, numColumns), 1, 1));
        // Index 0 stays empty so each button's index is its payload number, 1 to numPayloads.
        buttons = new JToggleButton[numPayloads + 1];
        for (int ts = 1; ts <= numPayloads; ts++) {
            // The lambda needs a fixed copy of the loop counter.
            final int payload = ts;
            JToggleButton button = new JToggleButton(String.valueOf(ts));
            button.setMargin(new java.awt.Insets(1, 1, 1, 1));
            // Payloads in use and every payload of a view-only selector cannot be clicked.
            button.setEnabled(!viewOnly && !UsageHolder.contains(this.usage, ts));
            button.addActionListener(e -> toggle(payload));
            buttons[ts] = button;
            grid.add(button);
        }
        add(grid, BorderLayout.CENTER);
        add(requiredLabel, BorderLayout.SOUTH);
        updateLabels();
    }

    private void toggle(int payload) {
        // Deselecting is always allowed. Selecting past maxRequired does nothing, and updateLabels
        // then clears the button the click turned on.
        if (UsageHolder.contains(selection, payload)) {
            UsageHolder.remove(selection, rate, payload);
        } else if (maxRequired <= 0 || getSelectedCount() < maxRequired) {
            UsageHolder.add(selection, rate, payload, null);
        }
        // Looping over a copy lets a listener add listeners without a
        // ConcurrentModificationException.
        for (PayloadSelectorListener listener : new ArrayList<PayloadSelectorListener>(listeners)) {
            listener.selectorUpdated();
        }
        // This runs after the listeners, so changes they make to the selection are shown.
        updateLabels();
    }

    public void addPayloadSelectorListener(PayloadSelectorListener listener) {
        // A listener that is already registered is not added again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Shows the selection, which listeners may have changed, and the count still required. */
    public void updateLabels() {
        for (int ts = 1; ts <= numPayloads; ts++) {
            JToggleButton button = buttons[ts];
            button.setSelected(UsageHolder.contains(selection, ts));
            if (UsageHolder.contains(usage, ts)) {
                // Only payloads in use get a tooltip. The usage never changes, so the tooltip is
                // never cleared.
                button.setToolTipText(UsageHolder.isUnavailable(usage, ts) ? "Unavailable" : "In use");
            }
        }
        int selected = getSelectedCount();
        // With min 2 and max 2: "Selected 1 of 2". With min 1 and max 4: "Selected 1 (at least 1,
        // at most 4)". With min 0 the maximum is not shown.
        if (minRequired > 0 && minRequired == maxRequired) {
            requiredLabel.setText("Selected " + selected + " of " + minRequired);
        } else if (minRequired > 0) {
            requiredLabel.setText("Selected " + selected + " (at least " + minRequired
                    + (maxRequired > 0 ? ", at most " + maxRequired : "") + ")");
        } else {
            requiredLabel.setText("Selected " + selected);
        }
    }

    /** The picked payloads; changes to the holders show after updateLabels. */
    public Set<UsageHolder> getResult() {
        // This is the live set, not a copy, so changes to it change the selector.
        return selection;
    }

    /** The number of payloads picked. */
    public int getSelectedCount() {
        int count = 0;
        for (UsageHolder holder : selection) {
            // A holder counts getNum times getTimeSlotSize payloads. 2 and 3 count 6.
            count += holder.getNum() * holder.getTimeSlotSize();
        }
        return count;
    }

    /** The number of payloads that are not in use. */
    public int getEmptyPayloadCount() {
        int count = 0;
        for (int ts = 1; ts <= numPayloads; ts++) {
            // Picked payloads still count as empty here.
            if (!UsageHolder.contains(usage, ts)) {
                count++;
            }
        }
        return count;
    }

    public int getNumPayloads() {
        return numPayloads;
    }

    public JLabel getRequiredLabel() {
        return requiredLabel;
    }
}
