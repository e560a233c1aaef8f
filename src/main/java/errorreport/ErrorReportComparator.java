package errorreport;

import com.facebook.internal.instrument.errorreport.ErrorReportData;
import com.facebook.internal.instrument.errorreport.ErrorReportHandler;

import java.util.Comparator;

public final class ErrorReportComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object other) {
        // Both arguments are cast to ErrorReportData, so any other type throws ClassCastException.
        return ErrorReportHandler.a((ErrorReportData) obj, (ErrorReportData) other);
    }
}
