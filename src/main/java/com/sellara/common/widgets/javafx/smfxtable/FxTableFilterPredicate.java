package com.sellara.common.widgets.javafx.smfxtable;

/**
 * Defines a predicate to be used to filter information displayed in the table.
 */
public class FxTableFilterPredicate
{
    /**
     * Defines the operator used in a filter predicate.
     */
    public static enum Operator
    {
        /**
         * Each operator compares the cell value read through modelKey against testValue, which is
         * always held as a String.
         */
        EQUALS, NOT_EQUALS, STARTSWITH, MATCHES
    };

    /**
     * Defines the conjunction operator used to link filter predicates (AND/OR).
     */
    public static enum Conjunction
    {
        /**
         * NONE marks the end of a chain, where no nested predicate is combined with this one.
         */
        AND, OR, NONE
    };

    private final String modelKey;
    private final Operator operator;
    private final String testValue;
    private final Conjunction conjunction;
    /**
     * The chain is singly linked: this predicate's result is combined with nestedPredicate's
     * result through conjunction. The nested predicate may carry its own conjunction and nested
     * predicate, so a filter of any length is built by nesting. All fields are final, so a chain
     * cannot be changed once built.
     */
    private final FxTableFilterPredicate nestedPredicate;

    /**
     * Constructor.
     * 
     * @param modelKey
     *            The model key to match against.
     * @param operator
     *            The operator to use for the comparison: one of the Operator
     *            defined values.
     * @param testValue
     *            The test value to check with operator against value obtained
     *            from modelKey.
     * @param conjunction
     *            Allows chaining of predicates. Combines the results of the
     *            comparison defined by this filter with the result of comparison
     *            defined by nestedPredicate.
     * @param nestedPredicate
     *            Another predicate to chain to this predicate via conjunction.
     */
    public FxTableFilterPredicate(String modelKey, Operator operator,
            String testValue,
            Conjunction conjunction, FxTableFilterPredicate nestedPredicate)
    {
        this.modelKey = modelKey;
        this.operator = operator;
        this.testValue = testValue;
        this.conjunction = conjunction;
        this.nestedPredicate = nestedPredicate;
    }

    /**
     * Get the column model key for this predicate.
     * 
     * @return The model key.
     */
    public String getModelKey()
    {
        return modelKey;
    }

    /**
     * Get the operator for the comparisons defined by this predicate.
     * 
     * @return The operator definition.
     */
    public Operator getOperator()
    {
        return operator;
    }

    /**
     * The value to compare against the object obtained from the table model
     * using getOperator() method to determine what comparison test is to be
     * used.
     * 
     * @return The test value.
     */
    public String getTestValue()
    {
        return testValue;
    }

    /**
     * How this predicate is to be chained to another predicate to define
     * overall filter.
     * 
     * @return The conjunction operator.
     */
    public Conjunction getConjunction()
    {
        return conjunction;
    }

    /**
     * Another predicate to chain to this predicate via getConjunction() value.
     * 
     * @return The chained predicate.
     */
    public FxTableFilterPredicate getNestedPredicate()
    {
        return nestedPredicate;
    }
}
