package com.jalnovel.optical.utilities.logs.operationalmeasurements;

import java.math.BigInteger;
import java.util.Date;

/**
 * Implementations are picked by OperationalMeasurementsFactory; the disabled one ignores every
 * call, so callers cannot rely on any effect taking place.
 */
public interface OperationalMeasurementsIF {

  /**
   * Place this time stamp in the log file
   * 
   * @param metric
   *          the metric that we are updating
   */
  void atDate(String metric);

  /**
   * Place this passed in time into the operational measurement file
   * 
   * @param metric
   *          the metric that we will update
   * @param now
   *          the time we will log to the metric
   */
  void atDate(String metric, Date now);

  /**
   * Indicate that we have had a value represent an average to this measurement.
   * The total number of occurrences is used so that totals can also be
   * calculated including the ability to roll-up individual measurements that
   * were set over multiple different files.
   * 
   * @param metric
   *          the metric that we will update
   * @param averageValue
   *          the value that we recieved
   * @param occurrences
   *          the number of occurrences that this value represents
   */
  void average(String metric, BigInteger averageValue, BigInteger occurrences);

  /**
   * Indicate that we have had a value represent an average to this measurement.
   * The total number of occurrences will be set to one.
   * 
   * @param metric
   *          the metric that we will update
   * @param averageValue
   *          the value that we recieved
   */
  void average(String metric, long averageValue);

  /**
   * Indicate that we have had a value represent an average to this measurement.
   * The total number of occurrences will also be incremented by the same value.
   * 
   * @param metric
   *          the metric that we will update
   * @param averageValue
   *          the value that we recieved
   * @param occurrences
   *          the number of times that we have recieved this average
   */
  void average(String metric, long averageValue, long occurrences);

  /**
   * Flush the default operational measurement value or grouping
   */
  void flush() throws Exception;

  /**
   * Increment the specific metric by one
   * 
   * @param metric
   *          the metric to increment by one
   */
  void increment(String metric);

  /**
   * Increment the specific metric by the BigInteger passed value
   * 
   * @param metric
   *          the metric to increment
   * @param incrementValue
   *          the value to increment by
   */
  void increment(String metric, BigInteger incrementValue);

  /**
   * Increment the specific metric by the long value
   * 
   * @param metric
   *          the metric to increment
   * @param incrementValue
   *          the value to increment by
   */
  void increment(String metric, long incrementValue);

  /**
   * Check against the maximum value of any maximums stored against the metric
   * and if the value is a new max, then the new max will be marked in the
   * measurement.
   * 
   * @param metric
   *          the value we are interested in (M1)
   * @param possibleMaximum
   *          the value that we will be compared against.
   */
  void maximum(String metric, BigInteger possibleMaximum);

  /**
   * Check against the maximum value of any maximums stored against the metric
   * and if the value is a new max, then the new max will be marked in the
   * measurement.
   * 
   * @param metric
   *          the value we are interested in (M1)
   * @param possibleMaximum
   *          the value that we will be compared against.
   */
  void maximum(String metric, long possibleMaximum);

  /**
   * Record a message against this metric
   * 
   * @param metric
   *          the metric that we will update
   * @param info
   *          the message text
   */
  void message(String metric, String info);

  /**
   * Check against the minimum value of any minimums stored against the metric
   * and if the value is a new min, then the new min will be marked in the
   * measurement.
   * 
   * @param metric
   *          the value we are interested in (M1)
   * @param possibleMaximum
   *          the value that we will be compared against.
   */
  void minimum(String metric, BigInteger possibleMaximum);

  /**
   * Check against the minimum value of any minimums stored against the metric
   * and if the value is a new min, then the new min will be marked in the
   * measurement.
   * 
   * @param metric
   *          the value we are interested in (M1)
   * @param possibleMaximum
   *          the value that we will be compared against.
   */
  void minimum(String metric, long possibleMaximum);

  /**
   * Get the min, max, avg, and counts for this attribute.
   * 
   * @param metric
   *          the attribute we are interested in
   * @param possibleValue
   *          the long value that we will use for our measurements
   */
  void minMaxAvg(String metric, long possibleValue);

  /**
   * Indicate that this event has occured
   * 
   * @param metric
   *          the metric that we will update
   */
  void occured(String metric);
}
