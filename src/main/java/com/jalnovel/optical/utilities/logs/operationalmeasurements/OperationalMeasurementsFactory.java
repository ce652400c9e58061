/*
 * Picks one shared measurement implementation from a system property when the class loads, and
 * hands that same instance to every caller.
 */
package com.jalnovel.optical.utilities.logs.operationalmeasurements;

import com.jalnovel.optical.utilities.logs.Log;

public final class OperationalMeasurementsFactory {

  private static OperationalMeasurementsIF om;
  
  // Static initializer
  static {
    try {
      // The property defaults to "disabled", which is matched ignoring case, so no directory is
      // needed when measurements are off.
      String omDirectory = System.getProperty("com.nt.optical.utilities.logs.operationalmeasurements.directory", "disabled");
      if ("disabled".equalsIgnoreCase(omDirectory )) {
        om = new OperationalMeasurementsDisabled();
      } else {
        om = new OperationalMeasurementsImp(omDirectory);
      }
    } catch (Throwable t) {
      // Any construction failure goes to Log.fatalAndExit with status -1 instead of being
      // rethrown.
      Log.fatalAndExit("Failed to create operationalMeasurements, will terminate", t, -1);
    }
  }

  /**
   * Private constructor to avoid instantiation
   */
  private OperationalMeasurementsFactory(){
    //Do nothing
  }
  
  public static OperationalMeasurementsIF createOperationalMeasurements(){
    // Returns the shared instance and never creates one per call.
    return ( om );
  }

}
