/*
 * Stateless filename filter whose accept result is whatever InstrumentUtility.c returns for the
 * same directory and name.
 */
package app.instrument.files;

import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;
import java.io.FilenameFilter;

public final class ReportFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String str) {
        return InstrumentUtility.c(file, str);
    }
}
