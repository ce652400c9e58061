package com.jalnovel.common.resources;

/**
 * Verb prefixes for commands; the trailing comments give each verb's meaning.
 */
public abstract class Operation {

  public static final String ADD = "ENT";          // Enter
  public static final String RETRIEVE = "RTRV";    // Get/Retrieve
  public static final String DELETE = "DLT";       // Delete
  public static final String REMOVE = "RMV";       // Remove = Disable
  public static final String EDIT = "ED";          // Edit
  public static final String SET = "SET";          // Set/Clear
  public static final String INHIBIT = "INH";      // DON'T take action on current event
  public static final String ALLOW = "ALW";        // Take action on current event
  public static final String TEST = "TST";         // Test a port, circuit, equipment
  public static final String CANCEL = "CANC";      // Cancel provisioning job
  public static final String COMMIT = "CMMT";      // Commit provisioning job to database
  public static final String CHECK = "CHK";        // Check provisioning job
  public static final String SAVE = "SAV";         // Save provisioning data
  public static final String RESTORE = "RST";      // Restore provisioning data
  public static final String VALIDATE = "VALD";    // Validate restored data
  public static final String OPERATE = "OPR";      // Enable data service for a port/unit
  public static final String RELEASE = "RLS";      // Disable data service for a port/unit
  public static final String CLEAR = "CLR";        // Clear count accumulated on a given resource
  public static final String EXERCISE = "EX";      // Exercise a hardware component
}
