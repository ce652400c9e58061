/*
 * Shows the 6500 status bar, whose refresh button asks C65Proxy to reload the NE and, when that
 * completes, sets the shown date to the operation's completion time. The handler reads the
 * inherited neContainer field at each click, so a container set after construction is used. It
 * does nothing when that field is null or its NE is not a C65NE. Only completion is acted on: the
 * completion callback passes setDate to CFXUtil.runFXTask instead of calling it directly, and
 * cancel, failure, progress and start are ignored.
 */
package com.sellara.optical.viking.client.ui.fx.c65;

import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.proxy.c65.C65Proxy;
import com.sellara.optical.viking.client.ui.fx.common.CFXUtil;
import com.sellara.optical.viking.client.ui.fx.common.status.CFXStatusBar;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

public class CFX65StatusBar extends CFXStatusBar {

	public CFX65StatusBar() {

		// Leaves neContainer null, so refresh clicks do nothing until the field is set.
		this(null);
	}

	/**
	 * The neContainer argument is stored in the inherited neContainer field, which the refresh
	 * handler reads when it runs.
	 */
	public CFX65StatusBar(final CNEContainer neContainer) {

		super();
		this.neContainer = neContainer;

		setRefreshEventHandler(new EventHandler<ActionEvent>() {

			@Override
			public void handle(final ActionEvent event) {

				// The explicit outer reference reads the field at click time, not the constructor
				// argument.
				if (CFX65StatusBar.this.neContainer != null) {
					final CNE ne = CFX65StatusBar.this.neContainer.getNE();
					if (ne instanceof C65NE) {
						// Only a C65NE can be refreshed here; other CNE types are skipped without
						// any message.
						C65Proxy.refreshNE((C65NE)ne, new CommandListenerI() {

							@Override
							public void operationCancelled(Operation operation, Object context) {
								// NOP
							}

							@Override
							public void operationCompleted(final Operation operation, Object context) {
								CFXUtil.runFXTask(new Runnable() {
									@Override
									public void run() {
										// operation is declared final so this inner Runnable can
										// read its completion time.
										setDate(operation.getCompletionTime());
									}
								});
							}

							@Override
							public void operationFailed(Operation operation, OperationError error, Object context) {
								// NOP
							}

							@Override
							public void operationProgress(Operation operation, String state, Object context) {
								// NOP
							}

							@Override
							public void operationStarted(Operation operation, Object context) {
								// NOP
							}
						});
					}
				}
			}
		});
	}

	@Override
    public void cleanUp() {

        // After this the statusBT button has no action handler, so clicking it does nothing.
        statusBT.setOnAction(null);
    }
}
