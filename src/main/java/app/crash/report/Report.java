/*
 * Common contract for crash reports, letting callers read ids, files and custom data and delete a
 * report whatever its kind.
 */
package app.crash.report;

import java.io.File;
import java.util.Map;

public interface Report {

    enum ReportType {
        JAVA,
        NATIVE
    }

    Map<String, String> getCustomData();

    File getFile();

    String getFileName();

    File[] getFiles();

    String getReportId();

    ReportType getType();

    void remove();
}
