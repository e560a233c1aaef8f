/*
 * Gives an era, known only by the int from getValue, the temporal-accessor behavior it needs. ERA
 * is the only ChronoField it supports, and other ChronoFields throw
 * UnsupportedTemporalTypeException. Fields outside ChronoField compute their own values from this
 * era.
 */
package temporal;

import java.util.Locale;

import org.threeten.bp.chrono.Era;
import org.threeten.bp.format.DateTimeFormatterBuilder;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.ChronoField;
import org.threeten.bp.temporal.ChronoUnit;
import org.threeten.bp.temporal.Temporal;
import org.threeten.bp.temporal.TemporalField;
import org.threeten.bp.temporal.TemporalQueries;
import org.threeten.bp.temporal.TemporalQuery;
import org.threeten.bp.temporal.UnsupportedTemporalTypeException;

public abstract class AbstractEra extends AbstractTemporalAccessor implements Era {
    @Override
    public Temporal adjustInto(Temporal temporal) {
        // Writes this era's number into the target's ERA field; for example, an era whose getValue
        // is 1 calls temporal.with(ERA, 1).
        return temporal.with(ChronoField.ERA, (long) getValue());
    }

    @Override
    public int get(TemporalField field) {
        if (field == ChronoField.ERA) {
            return getValue();
        } else {
            // Non-ERA fields go through range first, which throws for unsupported ChronoFields
            // before getLong runs; otherwise the value is checked to fit an int.
            return range(field).checkValidIntValue(getLong(field), field);
        }
    }

    public String getDisplayName(TextStyle style, Locale locale) {
        DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder();
        builder.appendText(ChronoField.ERA, style);
        // The formatter reads the ERA value back through this object's getLong to choose the era
        // text.
        return builder.toFormatter(locale).format(this);
    }

    @Override
    public long getLong(TemporalField field) {
        if (field == ChronoField.ERA) {
            return (long) getValue();
        } else if (field instanceof ChronoField) {
            throw new UnsupportedTemporalTypeException("Unsupported field: " + field);
        } else {
            return field.getFrom(this);
        }
    }

    @Override
    public boolean isSupported(TemporalField field) {
        if (field instanceof ChronoField) {
            return field == ChronoField.ERA;
        } else if (field == null || !field.isSupportedBy(this)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public <R> R query(TemporalQuery<R> query) {
        // Query precision answers ERAS and queries chronology, zone, zoneId, offset, localDate and
        // localTime answer null. Only other queries
        // reach queryFrom.
        if (query == TemporalQueries.precision()) {
            // The cast is unchecked; it holds because the precision query's result type is
            // TemporalUnit.
            return (R) ChronoUnit.ERAS;
        }
        if (query == TemporalQueries.chronology() || query == TemporalQueries.zone() || query == TemporalQueries.zoneId() || query == TemporalQueries.offset() || query == TemporalQueries.localDate() || query == TemporalQueries.localTime()) {
            return null;
        }
        return query.queryFrom(this);
    }
}
