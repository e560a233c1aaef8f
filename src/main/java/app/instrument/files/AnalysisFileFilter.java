package app.instrument.files;

import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Stateless; which names pass is decided wholly by InstrumentUtility.a.
 */
public final class AnalysisFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String str) {
        return InstrumentUtility.a(file, str);
    }
}
