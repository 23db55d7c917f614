/*
 * Wraps one crash report file as a Report of type JAVA, keeping a private copy of its custom
 * key-value data and exposing the file both alone and as a one-element array. Removing the report
 * deletes just that file.
 */
package app.crash.report;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import com.google.firebase.crashlytics.internal.Logger;

public class JavaReport implements Report {
    private final Map<String, String> customData;
    private final File file;
    private final File[] files;

    public JavaReport(File file) {
        this(file, Collections.emptyMap());
    }

    public JavaReport(File file, Map<String, String> map) {
        this.file = file;
        this.files = new File[]{file};
        // The map is copied into a new HashMap, so later changes to the caller's map do not reach
        // this report.
        this.customData = new HashMap<>(map);
    }

    @Override // app.crash.report.Report
    public Map<String, String> getCustomData() {
        // Callers get a read-only view over the internal copy, so they cannot alter the report's
        // data through it.
        return Collections.unmodifiableMap(this.customData);
    }

    @Override // app.crash.report.Report
    public String getReportId() {
        String fileName = getFileName();
        // Keeps the part of the name before the last char code 46. A name without that character
        // makes lastIndexOf return -1, and substring then throws.
        return fileName.substring(0, fileName.lastIndexOf(46));
    }

    @Override // app.crash.report.Report
    public Report.ReportType getType() {
        return Report.ReportType.JAVA;
    }

    @Override // app.crash.report.Report
    public File getFile() {
        return this.file;
    }

    @Override // app.crash.report.Report
    public File[] getFiles() {
        return this.files;
    }

    @Override // app.crash.report.Report
    public String getFileName() {
        return getFile().getName();
    }

    @Override // app.crash.report.Report
    public void remove() {
        Logger.getLogger().d("Removing report at " + this.file.getPath());
        // The boolean result of delete is ignored, so a file that cannot be removed stays on disk
        // and no error is raised.
        this.file.delete();
    }
}
