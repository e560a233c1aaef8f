/*
 * Supplies default TemporalAccessor behavior on top of isSupported and getLong. It gives int reads
 * checked against a field's range, a range lookup that rejects unsupported ChronoFields, and query
 * dispatch.
 */
package temporal;

import org.threeten.bp.temporal.ChronoField;
import org.threeten.bp.temporal.TemporalAccessor;
import org.threeten.bp.temporal.TemporalField;
import org.threeten.bp.temporal.TemporalQueries;
import org.threeten.bp.temporal.TemporalQuery;
import org.threeten.bp.temporal.UnsupportedTemporalTypeException;
import org.threeten.bp.temporal.ValueRange;

public abstract class AbstractTemporalAccessor implements TemporalAccessor {

    @Override
    public int get(TemporalField field) {
        // The range is looked up first, so an unsupported ChronoField throws before getLong runs.
        // checkValidIntValue then throws if the value lies outside the range or beyond int.
        return range(field).checkValidIntValue(getLong(field), field);
    }

    @Override
    public <R> R query(TemporalQuery<R> query) {
        // Queries zoneId, chronology and precision answer null here, and AbstractEra overrides this.
        if (query == TemporalQueries.zoneId() || query == TemporalQueries.chronology() || query == TemporalQueries.precision()) {
            return null;
        }
        return query.queryFrom(this);
    }

    @Override
    public ValueRange range(TemporalField field) {
        if (field instanceof ChronoField) {
            if (isSupported(field)) {
                return field.range();
            }
            throw new UnsupportedTemporalTypeException("Unsupported field: " + field);
        }
        // Fields outside ChronoField refine their range from this object's own values.
        return field.rangeRefinedBy(this);
    }
}
