/*
 * Declares an abstract class implementing LoggerInterface with no members of its own.
 */
package com.jalnovel.optical.utilities.logs;

public abstract class AbstractLogger implements LoggerInterface {

}
