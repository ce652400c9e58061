/*
 * Implements the measurement interface with every method body empty, so each metric call is
 * accepted and discarded. The factory returns this class when the directory property is
 * "disabled", so callers can record measurements without first checking whether measurements are
 * switched on.
 */
package com.jalnovel.optical.utilities.logs.operationalmeasurements;

import java.math.BigInteger;
import java.util.Date;

public final class OperationalMeasurementsDisabled implements OperationalMeasurementsIF {

  @Override
  public void atDate(String string) {

  }

  @Override
  public void atDate(String string, Date date) {

  }

  @Override
  public void average(String string, BigInteger averageValue, BigInteger occurances) {

  }

  @Override
  public void average(String string, long averageValue) {

  }

  @Override
  public void average(String string, long averageValue, long occurances) {

  }

  /**
   * The interface lets flush throw, but here it returns normally and nothing is written.
   */
  @Override
  public void flush() throws Exception {

  }

  @Override
  public void increment(String string) {

  }

  @Override
  public void increment(String string, BigInteger incrementValue) {

  }

  @Override
  public void increment(String string, long incrementValue) {

  }

  @Override
  public void maximum(String string, BigInteger possibleMaximum) {

  }

  @Override
  public void maximum(String string, long possibleMaximum) {

  }

  @Override
  public void message(String string, String string2) {

  }

  @Override
  public void minimum(String string, BigInteger possibleMinimum) {

  }

  @Override
  public void minimum(String string, long possibleMinimum) {

  }

  /**
   * Even the combined minimum, maximum and average call records nothing here.
   */
  @Override
  public void minMaxAvg(String string, long possibleValue) {

  }

  @Override
  public void occured(String string) {

  }

}
