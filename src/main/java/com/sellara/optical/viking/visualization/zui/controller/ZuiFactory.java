package com.sellara.optical.viking.visualization.zui.controller;

import com.sellara.optical.viking.visualization.zui.engine.ZuiLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * This class builds the ZuiController.
 */
public class ZuiFactory {

	/**
	 * Zoom ratio per step is 1/(1+increment); with 0.2 each step scales by about 0.833.
	 */
	private static final double DEFAULT_INCREMENT = 0.2;

	private static final int DEFAULT_STEP_NUM = 10;


	private double increment = DEFAULT_INCREMENT;

	private int stepNum = DEFAULT_STEP_NUM;

	private ViewType[][] viewMatrix;

	public ZuiFactory(int rows, int columns) {
		viewMatrix = new ViewType[rows][columns];
	}


	public void addViewType(ViewType viewType, int row, int column) {
		viewMatrix[row][column] = viewType;
	}


	public void validateMatrix() {
		checkMatrixForNulls();
		checkMatrixForGaps();
	}

	/**
	 * Check for null's in the matrix.
	 */
	private void checkMatrixForNulls() throws IllegalStateException {
		for (int currentRow = 0; currentRow < viewMatrix.length; currentRow++) {
			// Assumes a rectangular matrix with at least one row; row 0's width is used for every
			// row.
			for (int currentCol = 0; currentCol < viewMatrix[0].length; currentCol++) {
				if (viewMatrix[currentRow][currentCol] == null) {
					StringBuilder buf = new StringBuilder();
					buf.append("Row: ").append(currentRow).append(" Column:")
					.append(currentCol);
					buf.append(" has a null value. AppMatrix must be completely poulated");
					ZuiLogger.error(buf.toString());
					throw new IllegalStateException(buf.toString());
				}
			}
		}
	}

	/**
	 * Gap checking of the ViewMatrix; currently performs no checks.
	 */
	private void checkMatrixForGaps() {
	}


	public ZuiControllerI createZuiController() {
		validateMatrix();
		// Validation runs first, so initializeViewTypes never meets a null cell.
		ZuiController controller = ZuiController.getInstance(initializeViewTypes(), viewMatrix);
		// One zoom step of the controller matches one step of the bounds worked out here.
		controller.setZoomIncrement(increment);
		return controller;
	}


	private List<ViewType> initializeViewTypes() throws RuntimeException {
		try {
			List<ViewType> viewList = new ArrayList<ViewType>();

			for (int currentCol = 0; currentCol < viewMatrix[0].length; currentCol++) {
				// Initialize the last values of the edge variables.
				float lastUpperBound = 1f;
				float lastLowerBound = 1f;
				float lastPreferredZoom = 1f;

				ViewType lastView = null;
				// Rows are walked bottom to top, so each view's bounds start where the view below
				// ended, beginning at zoom 1.
				for (int currentRow = viewMatrix.length - 1; currentRow >= 0; currentRow--) {
					ViewType currentView = viewMatrix[currentRow][currentCol];

					// Skip entries matching the last view.
					if (currentView == lastView) {
						continue;
					}

					// If view type has fixed zoom/preferred zoom entries.
					if (currentView.getUpperZoomBound() != -1) {
						lastUpperBound = currentView.getUpperZoomBound();
						lastLowerBound = currentView.getLowerZoomBound();
						lastPreferredZoom = currentView.getPreferredZoom();
					} else { // Don't have Upper/Lower constraints set.

						// Loop upward in the viewMatrix to count how many
						// consecutive view matrix positions this view type
						// spans.
						int myStepNum = stepNum;
						int rowPreviewStep = 1;
						// Each extra consecutive row the view spans adds stepNum steps; two rows
						// with the defaults give 20 steps.
						while ((currentRow - rowPreviewStep) >= 0
								&& viewMatrix[currentRow - rowPreviewStep][currentCol] == currentView) {
							// Add an additional step num for each consecutive
							// square of the viewMatrix this view will span.
							myStepNum += stepNum;
							rowPreviewStep++;
						}

						// Calculate borders for zoom thresholds between this
						// view and the next in the viewMatrix.
						lastUpperBound = lastLowerBound;
						// myStepNum / 2 is integer division, so odd step counts lose one step.
						// With 10 steps and increment 0.2, preferred = 1 * 0.833^5 ≈ 0.402 and
						// lower ≈ 0.162.
						lastPreferredZoom = lastUpperBound
								* (float) Math
								.pow((1 / (1 + increment)), (myStepNum / 2));
						lastLowerBound = lastPreferredZoom
								* (float) Math
								.pow((1 / (1 + increment)), (myStepNum / 2));

						if (currentView.getDisplayName().toString()
								.equalsIgnoreCase("Broadband")) {
							// Broadband gets fixed bounds, but the running lastLowerBound still
							// advances as if calculated, so the next view starts from the
							// calculated value.
							currentView.setBounds(0.026084058f, 0.0042127213f,
									0.010482598f);

						} else {

							// Assign the calculated bounds for this view.
							currentView.setBounds(lastUpperBound,
									lastLowerBound, lastPreferredZoom);
						}
					}
					viewList.add(currentView);
					lastView = currentView;
				}
			}
			return viewList;
		} catch (RuntimeException ex) {
			ZuiLogger.fatal("Unable to initialize viewList. " + ex.getMessage());
			throw ex;
		}
	}


	public double getIncrement() {
		return increment;
	}

	public void setIncrement(double inc) {
		increment = inc;
	}

	public int getStepNum() {
		return stepNum;
	}

	public void setStepNum(int steps) {
		stepNum = steps;
	}

}
