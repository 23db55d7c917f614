/*
 * Supplies wired CheckStatusRequest instances; CheckStatusComponent implements it and injects
 * their dependencies.
 */
package app.checkstatus;

public interface CheckStatusRequestProvider {

    CheckStatusRequest get();
}
