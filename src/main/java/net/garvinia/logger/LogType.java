/*
 * Severity levels that Logger writes into each message's header.
 */
package net.garvinia.logger;

public enum LogType {

    INFO,
    DEBUG,
    WARN,
    ERROR;
}
