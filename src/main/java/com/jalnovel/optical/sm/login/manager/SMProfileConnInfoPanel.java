/*
 * Adds a timeout row to the shared connection-information panel: a label, an editable combo box
 * whose editor document is bounded to 1–999, and a units label. initialize builds the superclass
 * layout first, then adds the row at grid row 1. Each timeout component is created lazily by its
 * getter. The overridden sizing, enabling and visibility methods extend the superclass handling,
 * so the timeout label lines up with the other labels and the whole row follows the combo box.
 */
package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.sm.login.CommonConnectionInformationPanel;
import com.jalnovel.optical.sm.login.LoginPanelI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

class SMProfileConnInfoPanel extends CommonConnectionInformationPanel {
	/*timeout value min. */
	private static final int MIN_TIMEOUT_VALUE = 1;
	/*timeout value max. */
	private static final int MAX_TIMEOUT_VALUE = 999;

    private JLabel timeoutLabel;
    private JLabel timeoutUnitLabel;
    private JComboBox timeoutCB;
    
	/**
	 * Constructor for SMProfileConnInfoPanel.
	 */
	SMProfileConnInfoPanel(boolean connTypeEditable) {
		// An empty LoginPanelI array gives the superclass no login panels; only the editability
		// flag is passed on.
		super(new LoginPanelI[0], connTypeEditable);
	}
	
	@Override
	protected void initialize(){
		// The superclass must lay out its components first; the timeout row is then added to the
		// same grid.
		super.initialize();
        GridBagConstraints gbConstraints = null;
        int row = 1;
        
		// Label "Timeout"
		gbConstraints = new GridBagConstraints();
		gbConstraints.gridx = 0;
		gbConstraints.gridy = row;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.anchor = GridBagConstraints.NORTHEAST;
		gbConstraints.weightx = 0.0;
		gbConstraints.weighty = 0.0; 
		gbConstraints.insets = new Insets(0, 0, 6, 4);
		getTimeoutLabel().setHorizontalAlignment(SwingConstants.TRAILING);
		add(getTimeoutLabel(), gbConstraints);

		gbConstraints = new GridBagConstraints();
		gbConstraints.gridx = 1;
		gbConstraints.gridy = row;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.anchor = GridBagConstraints.NORTHWEST;
		gbConstraints.weightx = 0.0;
		gbConstraints.weighty = 0.0;
		gbConstraints.insets = new Insets(0, 0, 6, 4);
		// The height of 21 matches the units label and the label height set in setLabelWidth, so
		// the row's cells line up.
		getTimeoutCB().setPreferredSize(new Dimension(80, 21));
		add(getTimeoutCB(), gbConstraints);

		gbConstraints = new GridBagConstraints();
		gbConstraints.gridx = 2;
		gbConstraints.gridy = row;
		gbConstraints.gridwidth = 1;
		gbConstraints.gridheight = 1;
		gbConstraints.anchor = GridBagConstraints.NORTHWEST;
		// Only this last cell takes extra width and height, so the label and combo box keep their
		// preferred sizes, anchored top-left.
		gbConstraints.weightx = 1.0;
		gbConstraints.weighty = 1.0;
		gbConstraints.insets = new Insets(0, 0, 6, 0);
		Dimension size =  getTimeoutUnitLabel().getPreferredSize();
		size.height = 21;
		getTimeoutUnitLabel().setPreferredSize(size);
		add(getTimeoutUnitLabel(), gbConstraints);

	}
	
    /** Sets the label width. */
    @Override
    public void setLabelWidth(int width) {
        super.setLabelWidth(width);
        // The width comes from the caller, usually the result of getMaxLabelWidth across panels,
        // so all labels end up the same width.
        Dimension labelSize = new Dimension(width, 21);
        getTimeoutLabel().setPreferredSize(labelSize);
    }

    /** Return the maximum width of all labels. */
    @Override
    public int getMaxLabelWidth() {
        int max = super.getMaxLabelWidth();

        // The timeout label's preferred width is included, so a longer localized timeout text
        // widens every label.
        if (getTimeoutLabel().getPreferredSize().width > max)
            max = getTimeoutLabel().getPreferredSize().width;
        return max;
    }
    
    @Override
    public void setEnabled(Component comp, boolean enabled) {
        super.setEnabled(comp, enabled);
        // The row reacts only when the combo box itself is passed; its two labels then follow its
        // state.
        if (comp == timeoutCB) {
            timeoutCB.setEnabled(enabled);
            timeoutLabel.setEnabled(enabled);
            timeoutUnitLabel.setEnabled(enabled);
        }
    }

    @Override
    public void setVisible(Component comp, boolean visible) {
        super.setVisible(comp, visible);
        if (comp == timeoutCB) {
            timeoutCB.setVisible(visible);
            timeoutLabel.setVisible(visible);
            timeoutUnitLabel.setVisible(visible);
        }
    }
    
    private JLabel getTimeoutLabel() {
		if (timeoutLabel == null) {
			try {
				// If creation throws, handleException is called and the field stays null, so this
				// call returns null and the next call tries again.
				timeoutLabel =  new JLabel(bundle.getStringSafely("GatewayConnPanel.TimeoutLabel")); //$NON-NLS-1$
			} catch (RuntimeException t) {
				handleException(t);
			}
		}
		return timeoutLabel;
	}

	private JLabel getTimeoutUnitLabel() {
		if (timeoutUnitLabel == null) {
			try {
				timeoutUnitLabel =  new JLabel(bundle.getStringSafely("GatewayConnPanel.TimeoutUnitsLabel")); //$NON-NLS-1$
			} catch (RuntimeException t) {
				handleException(t);
			}
		}
		return timeoutUnitLabel;
	}
	
    JComboBox getTimeoutCB(){
    	if(timeoutCB == null){
    		try{
				JMarginTextField editor = new JMarginTextField();
				editor.setBorder(new EmptyBorder(WidgetConstantsI.MARGIN_INSET));
				DoubleFilterDocument doc = new DoubleFilterDocument();
				// The document rejects typed values outside 1 to 999, which keeps the timeout
				// inside that range.
				doc.setMaxValue(MAX_TIMEOUT_VALUE);
				doc.setMinValue(MIN_TIMEOUT_VALUE);
				
				editor.setDocument(doc);
			
				// The combo box has no items; it is made editable so that a timeout is typed
				// through the filtered editor.
				timeoutCB = new JComboBox();
				timeoutCB.setEditor(editor);
				timeoutCB.setEditable(true);
    		}catch(RuntimeException t){
                handleException(t);
    		}
    	}
    	return timeoutCB;
    }
}
