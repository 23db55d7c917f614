/*
 * Immutable holder pairing a Report with a name and a path string, all set once in the
 * constructor.
 */
package app.crash.report;

public class ReportInfo {
    public final String name;
    public final String path;
    public final Report report;

    public ReportInfo(String name, String path, Report report) {
        this.name = name;
        this.path = path;
        this.report = report;
    }
}
