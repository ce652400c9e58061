/*
 * Exercises an operational-measurements instance from the factory by calling each recording
 * operation a few times under fixed keys, with a log marker before each group, and then calls
 * flush. It then sends each of seven malformed keys through all eight operations and logs any
 * throwable for that pair, so one failure does not stop the rest. Finally it steps a simulated
 * clock forward 20000 times, incrementing one counter and calling rollBins on the cast
 * implementation each time.
 */
package com.jalnovel.optical.utilities.logs.operationalmeasurements.test;

import com.jalnovel.optical.utilities.logs.Log;
import com.jalnovel.optical.utilities.logs.operationalmeasurements.OperationalMeasurementsFactory;
import com.jalnovel.optical.utilities.logs.operationalmeasurements.OperationalMeasurementsIF;
import com.jalnovel.optical.utilities.logs.operationalmeasurements.OperationalMeasurementsImp;

import java.util.Date;

/**
 * Test class for {@link OperationalMeasurementsImp}
 */
public final class OperationalMeasurementsTest {
	/**
	 * The private constructor means the class is only used through main.
	 */
	private OperationalMeasurementsTest() {

	}

	/**
	 * Main entry point.
	 * 
	 * @param args
	 *            command line parameters.
	 * @throws Throwable
	 *             declared for the test run; errors are logged before
	 *             {@link System#exit(int)} is called.
	 */
	public static void main(final String[] args) throws Throwable {

		// Catches any throwable so that, after a failure too, control reaches System.exit(0).
		try {

			final OperationalMeasurementsIF foo = OperationalMeasurementsFactory
					.createOperationalMeasurements();

			Log.info("Created");

			foo.increment("TMF814.test");
			Log.info("Done Increment1");
			foo.increment("TMF814.test");
			Log.info("Done Increment2");
			foo.increment("TMF814.test", 5L);
			Log.info("Done Increment3");

			Log.info("Starting Max");
			// The values arrive out of order (-1, 10, 2), so the largest value is not the last one
			// passed.
			foo.maximum("TMF814.test.max", -1L);
			foo.maximum("TMF814.test.max", 10L);
			foo.maximum("TMF814.test.max", 2L);

			Log.info("Starting min");
			foo.minimum("TMF814.test.min", 100L);
			foo.minimum("TMF814.test.min", 90L);
			foo.minimum("TMF814.test.min", 1000L);

			Log.info("Starting Average");
			foo.average("TMF814.test.Average", 10L, 2L);
			foo.average("TMF814.test.Average", 20L, 2L);
			foo.average("TMF814.test.Average", 1000L);
			// Passes zero as the second argument, an edge case of this two-argument form.
			foo.average("TMF814.test.avg2", 10L, 0L);

			foo.minMaxAvg("minMaxAvg test", 1L);
			foo.minMaxAvg("minMaxAvg test", 3L);
			foo.minMaxAvg("minMaxAvg test", 2L);

			Log.info("Starting message");
			foo.message("TMF814.test.message", "my Message");
			foo.message("TMF814.test.message", "my Message");

			Log.info("Starting occurred");
			foo.occured("TMF814.test.occurred");
			foo.occured("TMF814.test.occurred");

			Log.info("Starting atDate");
			foo.atDate("TMF814.test.ranAt");
			foo.atDate("TMF814.test.ranAt");

			Log.info("Starting atDate2");
			foo.atDate("TMF814.test.ranAt2", new Date(1000L));

			Log.info("Starting flush");
			foo.flush();

			for (int i = 0; i < 1000; i++) {
				foo.increment("TMF814.test");
			}

			// Test invalid keys
			final String[] invalidKeys = { null, "\t", "\n", "\r",
					" leading space", "trailingSpace ", "" };
			// This must equal the number of switch cases (0 to 7); a higher count would hit the
			// default case, whose exception is caught and logged like an invalid-key failure.
			final int operations = 8;

			// This makes 7 keys × 8 operations = 56 calls, each in its own try block so that a
			// throwable is logged and the loops carry on.
			for (int i = 0; i < invalidKeys.length; i++) {
				for (int j = 0; j < operations; j++) {
					try {
						switch (j) {
						case 0:
							foo.occured(invalidKeys[i]);
							break;
						case 1:
							foo.atDate(invalidKeys[i]);
							break;
						case 2:
							foo.average(invalidKeys[i], 1L);
							break;
						case 3:
							foo.increment(invalidKeys[i]);
							break;
						case 4:
							foo.maximum(invalidKeys[i], 1L);
							break;
						case 5:
							foo.message(invalidKeys[i], "hi");
							break;
						case 6:
							foo.minimum(invalidKeys[i], 1L);
							break;
						case 7:
							foo.minMaxAvg(invalidKeys[i], 1L);
							break;
						default:
							throw new Exception("Argh" + j);
						}
					} catch (Throwable t) {
						// Any throwable here counts as unexpected: the malformed keys are meant to
						// be absorbed without throwing.
						Log.error("An invalid key number " + i + " key=<"
								+ invalidKeys[i]
								+ "> generated a throwable while performing operation #"
								+ j + " not expected. ", t);
					}

				}
			}

			long time = System.currentTimeMillis();
			// The cast to OperationalMeasurementsImp assumes the factory returns that class; any
			// other type throws ClassCastException, which the outer catch logs.
			for (int i = 0; i < 20000; i++) {
				// advance 15 minutes per iteration
				time += 15 * 60 * 1000L;
				foo.increment("Test ticks injected in to this bin");
				((OperationalMeasurementsImp) foo).rollBins(time, true);

				// Logs at i = 0, 1000, …, 19000, which is twenty progress lines.
				if (i % 1000 == 0)
					Log.info("Testing " + i);

			}

			Log.info("Exiting and letting shutdown hook flush");
		} catch (Throwable t) {
			Log.error("", t);
		}
		System.exit(0);

	}
}
