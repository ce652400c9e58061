package com.jalnovel.optical.utilities.logs.operationalmeasurements;

import com.jalnovel.optical.utilities.logs.Log;

import java.math.BigInteger;

/**
 * Internal holder class for a DS measurement
 * 
 */
class OMHolder {

  /**
   * Type codes are persisted through getTypeValue and matched by typeToInt and getType, so the
   * numbers and the four names must stay in step.
   */
  protected static final int TYPE_BIGINTEGER = 1;
  protected static final int TYPE_DATE = 2;
  protected static final int TYPE_STRING = 3;
  protected static final int TYPE_AVERAGE = 4;

  /**
   * The number of real scopes that we have
   */
  private static final int UPDATEABLE_INSTANCES = 5;

  /**
   * The total number of bins held for each measurement
   */
  private static final int TOTAL_INSTANCES = 9;

  /**
   * An array of all the tallies that apply to this measurement
   */
  private BigInteger[] occurances = new BigInteger[TOTAL_INSTANCES];

  /**
   * The operation against the instances in the table.
   */
  private final int type;

  /**
   * An array of all the values that apply to this measurement
   */
  private Object[] value = new Object[TOTAL_INSTANCES];

  /**
   * An array of long values that indicate the last time that this metric was
   * changed.
   */
  private final long[] lastUpdated = new long[TOTAL_INSTANCES];

  /**
   * Create a holder of the specific type
   * 
   * @param type
   *          1=BigInteger 2=Date 3=String 4=Average
   * @throws Exception
   */
  public OMHolder(int type) throws Exception {
    // The value, occurrence and time arrays start empty, so every bin reads null, null and 0 until
    // something is recorded.
    this.type = type;
  }

  /**
   * Create a holder with the value, occurrences and time set in every
   * updateable bin
   * 
   * @param type
   *          1=BigInteger 2=Date 3=String 4=Average
   * @param value
   *          The value of the object
   * @param occurance
   *          the number of times this occurred
   * @param now
   *          the time that this occurred
   */
  public OMHolder(int type, Object value, BigInteger occurance, long now) {
    this.type = type;
    // Every updateable bin receives the same value and occurrence object; later adds replace the
    // slot with a new BigInteger rather than sharing changes.
    for (int x = 0; x < UPDATEABLE_INSTANCES; x++) {
      this.value[x] = value;
      occurances[x] = occurance;
      lastUpdated[x] = now;
    }
  }

  /**
   * Given a set of type strings, return the internal integer identifying that
   * type
   * 
   * @param stringType
   *          the specific type we are interested in
   * @return the dense integer representation of that type
   * @throws Exception
   */
  public static int typeToInt(String stringType) throws Exception {
    // Matching is exact and case sensitive; any other string, including null, ends in the
    // exception.
    if ("BigInteger".equals(stringType)) {
      return OMHolder.TYPE_BIGINTEGER;
    }
    if ("String".equals(stringType)) {
      return OMHolder.TYPE_STRING;
    }
    if ("Date".equals(stringType)) {
      return OMHolder.TYPE_DATE;
    }
    if ("Average".equals(stringType)) {
      return OMHolder.TYPE_AVERAGE;
    }
    throw new Exception("Invalid type " + stringType);
  }

  /**
   * Add a value to a specific average metric
   * 
   * @param averageValue
   *          the value of the average
   * @param occurances
   *          the number of events that this call represents
   * @param now
   *          the time in milliseconds that we will record against
   */
  public void avg(BigInteger averageValue, BigInteger occurances, long now) {
    // A key created with another type is left untouched and only logged, so one wrong call cannot
    // corrupt a stored measurement.
    if (type != TYPE_AVERAGE) {
      Log.error("OperationalMeasurements: Treating an existing key as a different type type=" + type, new Exception(
          "Stack trace of caller"));
      return;
    }
    // Stores the running sum and the running count rather than the average; a reader divides them,
    // e.g. adding 10 with count 1 and then 30 with count 1 gives 40 over 2, an average of 20.
    for (int x = 0; x < UPDATEABLE_INSTANCES; x++) {
      if (value[x] != null) {
        value[x] = ((BigInteger) value[x]).add(averageValue);
        this.occurances[x] = this.occurances[x].add(occurances);
      }
      else {
        value[x] = averageValue;
        // The first sample starts the count, so occurrences must be non-null here or the next add
        // will fail.
        this.occurances[x] = occurances;
      }
      lastUpdated[x] = now;
    }
  }

  /**
   * Get the standard time that matches that of the internal measurement
   * 
   * @param bin
   *          the bin of interest
   * @return the current standard time of the bin
   */
  public long getLastUpdated(OperationalMeasurementsImp.BinData bin) {
    return lastUpdated[bin.getIndex()];
  }

  /**
   * Get the occurrences correspondent to the bin provided
   * 
   * @param bin
   *          the bin of interest
   * @return the occurrences that are applicable to this measurement.
   */
  public BigInteger getOccurances(OperationalMeasurementsImp.BinData bin) {
    return occurances[bin.getIndex()];
  }

  /**
   * Get this measurements type
   * 
   */
  public String getType() {
    switch (type) {
    case TYPE_AVERAGE:
      return "Average";
    case TYPE_BIGINTEGER:
      return "BigInteger";
    case TYPE_STRING:
      return "String";
    case TYPE_DATE:
      return "Date";
    default:
      // An unknown code is reported rather than thrown, so listing a damaged holder still works.
      return "Unknown (" + type + ")";
    }
  }

  /**
   * Get the internal value argument that is specific to this measurement
   * 
   * @return the integer representation of the type
   */
  public int getTypeValue() {
    return this.type;
  }

  /**
   * Get the value associated to this metric for the specific bin
   * 
   * @param bin
   *          the bin that we will reference
   * @return the value of this measurement for the bin specified
   */
  public Object getValue(OperationalMeasurementsImp.BinData bin) {
    return value[bin.getIndex()];
  }

  /**
   * Increment this measurement by the amount specified
   * 
   * @param incrementBy
   *          the amount to change this metric by
   * @param now
   *          The time that applies to this measurement
   */
  public void increment(BigInteger incrementBy, long now) {
    if (type != TYPE_BIGINTEGER) {
      Log.error("OperationalMeasurements: Treating an existing key as a different type type=" + type, new Exception(
          "Stack trace of caller"));
      return;
    }
    // Occurrences are not touched here, so counter bins keep whatever count the constructor or
    // setValue gave them.
    for (int x = 0; x < UPDATEABLE_INSTANCES; x++) {
      if (value[x] != null) {
        value[x] = ((BigInteger) value[x]).add(incrementBy);
      }
      else {
        value[x] = incrementBy;
      }
      lastUpdated[x] = now;
    }
  }

  /**
   * Capture the maximum value of this measurement
   * 
   * @param possibleMaximum
   *          the value that we will compare against the current measurement
   * @param now
   *          the time in milliseconds that we will store with this value if it
   *          is either new or the max
   */
  public void max(BigInteger possibleMaximum, long now) {
    if (type != TYPE_BIGINTEGER) {
      Log.error("OperationalMeasurements: Treating an existing key as a different type type=" + type, new Exception(
          "Stack trace of caller"));
      return;
    }

    for (int x = 0; x < UPDATEABLE_INSTANCES; x++) {
      if (value[x] != null) {
        // Only a strictly larger value replaces the stored one and moves its time; an equal value
        // keeps the earlier timestamp.
        if (possibleMaximum.subtract((BigInteger) value[x]).signum() == 1) {
          value[x] = ((BigInteger) value[x]).max(possibleMaximum);
          // The timestamp marks when the extreme was reached, not when the last sample came in.
          lastUpdated[x] = now;
        }
      }
      else {
        value[x] = possibleMaximum;
        lastUpdated[x] = now;
      }
    }
  }

  /**
   * Capture the minimum value of this measurement
   * 
   * @param possibleMinimum
   *          the value that will be compared against the current measurement
   * @param now
   *          the time in milliseconds that we will store with this value if it
   *          is either new or the min
   */
  public void min(BigInteger possibleMinimum, long now) {
    if (type != TYPE_BIGINTEGER) {
      Log.error("OperationalMeasurements: Treating an existing key as a different type type=" + type, new Exception(
          "Stack trace of caller"));
      return;
    }
    for (int x = 0; x < UPDATEABLE_INSTANCES; x++) {
      if (value[x] != null) {
        // Only a strictly smaller value replaces the stored one; an equal value keeps the earlier
        // timestamp.
        if (possibleMinimum.subtract((BigInteger) value[x]).signum() == -1) {
          value[x] = ((BigInteger) value[x]).min(possibleMinimum);
          lastUpdated[x] = now;
        }
      }
      else {
        value[x] = possibleMinimum;
        lastUpdated[x] = now;
      }
    }
  }

  /**
   * Move this measurement from one bin to another
   * 
   * @param rollFromBin
   *          the bin that we are "rolling" from
   * @param rollToBin
   *          the bin that we are "rolling" to
   */
  public void roll(OperationalMeasurementsImp.BinData rollFromBin, OperationalMeasurementsImp.BinData rollToBin) {
    int rollTo = rollToBin.getIndex();
    int rollFrom = rollFromBin.getIndex();
    // Copying comes before clearing; if both bins are the same, the bin ends up empty.
    value[rollTo] = value[rollFrom];
    occurances[rollTo] = occurances[rollFrom];
    lastUpdated[rollTo] = lastUpdated[rollFrom];

    // The source bin is reset to the never-updated state so its next update starts fresh instead
    // of adding to the old period.
    value[rollFrom] = null;
    occurances[rollFrom] = null;
    lastUpdated[rollFrom] = 0;
  }

  /**
   * Set the date for the specific TM
   * 
   * @param now
   *          the current time in milliseconds
   */
  public void setDate(long now) {
    if (type != TYPE_DATE) {
      Log.error("OperationalMeasurements: Treating an existing key as a different type type=" + type, new Exception(
          "Stack trace of caller"));
      return;
    }
    for (int x = 0; x < UPDATEABLE_INSTANCES; x++) {
      // A date measurement keeps no value; the recorded time is the measurement itself.
      value[x] = null;
      lastUpdated[x] = now;
    }
  }

  /**
   * Given a specific string value, set this as the measurement
   * 
   * @param newValue
   *          The string to set this measurement to
   * @param now
   *          The current time in milliseconds
   */
  public void setString(String newValue, long now) {
    if (type != TYPE_STRING) {
      Log.error("OperationalMeasurements: Treating an existing key as a different type type=" + type, new Exception(
          "Stack trace of caller"));
      return;
    }
    for (int x = 0; x < UPDATEABLE_INSTANCES; x++) {
      value[x] = newValue;
      lastUpdated[x] = now;
    }
  }

  /**
   * Place the String value into the location for the tm/bin
   * 
   * @param newValue
   *          the value to be placed at the correct location
   * @param occurances
   *          the association on the number of times that this measurement took
   *          place
   * @param bin
   *          the bin that we are setting
   * @param now
   *          The current time in milliseconds
   * @throws Exception
   */
  public void setValue(String newValue, BigInteger occurances, OperationalMeasurementsImp.BinData bin, long now) throws Exception {
    // Used to reload one bin from text, so the string must parse as a decimal integer for
    // BigInteger and Average types or a NumberFormatException escapes.
    int binId = bin.getIndex();
    switch (type) {
    case TYPE_DATE:
      // Date bins carry only their time, so the supplied text is discarded.
      value[binId] = null;
      break;

    case TYPE_BIGINTEGER:
      value[binId] = new BigInteger(newValue);
      break;

    case TYPE_STRING:
      value[binId] = newValue;
      break;

    case TYPE_AVERAGE:
      value[binId] = new BigInteger(newValue);
      break;

    default:
      throw new Exception("Invalid type " + type);
    }
    // Time and occurrences are written only after the value parsed, so a bad string leaves the bin
    // unchanged.
    lastUpdated[binId] = now;
    this.occurances[binId] = occurances;
  }
}
