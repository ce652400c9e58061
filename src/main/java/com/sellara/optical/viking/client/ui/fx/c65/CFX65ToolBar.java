/*
 * Extends the common toolbar with three check items (Alarms, Passive Components, Tooltips) in the
 * view options menu, and shows the NE's "Frame Identification Number" in the bottom info label.
 * The check item fields start null and are assigned in the constructor after super returns.
 */
package com.sellara.optical.viking.client.ui.fx.c65;

import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.common.toolbar.CFXToolBar;

import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.MenuItem;

/**
 * 6500 ToolBar with additional view options.
 */
public class CFX65ToolBar extends CFXToolBar {

	protected CheckMenuItem tooltipsMI = null;
	protected CheckMenuItem alarmsMI = null;
	protected CheckMenuItem passiveComponentsMI = null;

	public CFX65ToolBar(final CNEContainer neContainer, final SelectorType type) {

		super(neContainer, type);

		// Visibility is decided once here, from the label's text at construction; setNEContainer
		// below changes only the text.
		infoBottomLB.setVisible((infoBottomLB.getText() != null));

		alarmsMI = new CheckMenuItem("Alarms");
		passiveComponentsMI = new CheckMenuItem("Passive Components");
		tooltipsMI = new CheckMenuItem("Tooltips");

		// Items are appended after whatever the base toolbar already put into the view options
		// menu.
		viewOptionsCM.getItems().addAll(
				alarmsMI,
				passiveComponentsMI,
				tooltipsMI);
	}

	public void setNEContainer(final CNE ne) {

		super.setNEContainer(ne);

		if (ne != null) {
			// Reads the property typed as String; a null NE leaves the previous label text in
			// place.
			infoBottomLB.setText(ne.getProperty("Frame Identification Number", String.class));
		}
	}
}
