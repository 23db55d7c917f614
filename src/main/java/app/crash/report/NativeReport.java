/*
 * Treats a directory as a NATIVE report whose id is the directory name and whose content is the
 * files listed inside it. It has no single file, file name or custom data, so those getters return
 * null.
 */
package app.crash.report;

import java.io.File;
import java.util.Map;
import com.google.firebase.crashlytics.internal.Logger;

public class NativeReport implements Report {
    private final File directory;

    public NativeReport(File file) {
        this.directory = file;
    }

    @Override // app.crash.report.Report
    public Map<String, String> getCustomData() {
        return null;
    }

    @Override // app.crash.report.Report
    public String getReportId() {
        return this.directory.getName();
    }

    @Override // app.crash.report.Report
    public Report.ReportType getType() {
        return Report.ReportType.NATIVE;
    }

    @Override // app.crash.report.Report
    public File getFile() {
        return null;
    }

    @Override // app.crash.report.Report
    public String getFileName() {
        return null;
    }

    @Override // app.crash.report.Report
    public File[] getFiles() {
        // Lists the directory again on each call. listFiles gives null if the directory is missing
        // or cannot be read.
        return this.directory.listFiles();
    }

    @Override // app.crash.report.Report
    public void remove() {
        // Files are deleted first because File.delete only removes a directory once it is empty. A
        // subdirectory with contents would keep the directory in place.
        File[] files = getFiles();
        if (files != null) {
            for (File file : files) {
                Logger.getLogger().d("Removing native report file at " + file.getPath());
                file.delete();
            }
        }
        Logger.getLogger().d("Removing native report directory at " + this.directory);
        this.directory.delete();
    }
}
