/*
 * Holds one immutable filter condition (a model key, an operator and a test value) plus a
 * conjunction and an optional nested predicate, so conditions can be linked into a chain; the
 * class only stores these parts and does no matching itself.
 */
package com.jalnovel.common.widgets.smtable;

/**
 * Root class for filters.
 */
public class TableFilterPredicate
{

  /**
   * The operator used by the current predicate.
   */
  public enum Operator
  {
    EQUALS, NOT_EQUALS, STARTSWITH, MATCHES
  }

  /**
   * The conjunction used by the current predicate.
   */
  public enum Conjunction
  {
    AND, OR, NONE
  }

  private final String modelKey;
  private final Operator operator;
  private final String testValue;
  private final Conjunction conjunction;
  /**
   * Next condition in the chain, joined to this one by the conjunction.
   */
  private final TableFilterPredicate nestedPredicate;

  /**
   * No argument is checked, so any field may be null.
   */
  public TableFilterPredicate(final String modelKey, final Operator operator, final String testValue,
      final Conjunction conjunction, final TableFilterPredicate nestedPredicate)
  {
    this.modelKey = modelKey;
    this.operator = operator;
    this.testValue = testValue;
    this.conjunction = conjunction;
    this.nestedPredicate = nestedPredicate;
  }

  public String getModelKey()
  {
    return modelKey;
  }

  public Operator getOperator()
  {
    return operator;
  }

  public String getTestValue()
  {
    return testValue;
  }

  public Conjunction getConjunction()
  {
    return conjunction;
  }

  public TableFilterPredicate getNestedPredicate()
  {
    return nestedPredicate;
  }

}
