package errorreport;

import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;
import java.io.FilenameFilter;

public final class ErrorReportFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String name) {
        // Accepts the error report files: the error-report prefix, digits, then ".json".
        return name.matches(String.format("^%s[0-9]+.json$", InstrumentUtility.ERROR_REPORT_PREFIX));
    }
}
