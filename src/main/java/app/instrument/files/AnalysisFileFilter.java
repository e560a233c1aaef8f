package app.instrument.files;

import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Stateless; passes the analysis report files: the analysis prefix, digits, then ".json".
 */
public final class AnalysisFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String str) {
        return str.matches(String.format("^%s[0-9]+.json$", InstrumentUtility.ANALYSIS_REPORT_PREFIX));
    }
}
