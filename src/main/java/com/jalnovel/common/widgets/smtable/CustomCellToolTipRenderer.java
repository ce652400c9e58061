package com.jalnovel.common.widgets.smtable;

/**
 * Interface for creating Custom Tooltips for Manager Table Cells.
 * Not implemented.
 */
public interface CustomCellToolTipRenderer
{
}
