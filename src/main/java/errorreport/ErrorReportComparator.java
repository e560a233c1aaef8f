/*
 * Orders ErrorReportData objects by their own compareTo; any other element type fails the casts
 * with ClassCastException.
 */
package errorreport;

import com.facebook.internal.instrument.errorreport.ErrorReportData;

import java.util.Comparator;

public final class ErrorReportComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object other) {
        return ((ErrorReportData) obj).compareTo((ErrorReportData) other);
    }
}
