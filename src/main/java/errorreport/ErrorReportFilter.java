package errorreport;

import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

import java.io.File;
import java.io.FilenameFilter;

public final class ErrorReportFilter implements FilenameFilter {
    @Override
    public final boolean accept(File file, String name) {
        // Each entry's accept decision comes entirely from ErrorReportHandler.c.
        return ErrorReportHandler.c(file, name);
    }
}
