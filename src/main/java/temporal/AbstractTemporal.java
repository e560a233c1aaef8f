/*
 * Supplies Temporal's generic arithmetic and adjustment by handing the work to plus, to the
 * amount, or to the adjuster.
 */
package temporal;

import org.threeten.bp.temporal.Temporal;
import org.threeten.bp.temporal.TemporalAdjuster;
import org.threeten.bp.temporal.TemporalAmount;
import org.threeten.bp.temporal.TemporalUnit;

public abstract class AbstractTemporal extends AbstractTemporalAccessor implements Temporal {

    @Override
    public Temporal minus(long amountToSubtract, TemporalUnit unit) {
        if (amountToSubtract == Long.MIN_VALUE) {
            // Negating Long.MIN_VALUE overflows back to itself, so the step is split: adding
            // MAX_VALUE and then 1 adds 2^63, which is the exact negation.
            return plus(Long.MAX_VALUE, unit).plus(1, unit);
        }
        return plus(-amountToSubtract, unit);
    }

    public Temporal minus(TemporalAmount amount) {
        return amount.subtractFrom(this);
    }

    public Temporal plus(TemporalAmount amount) {
        return amount.addTo(this);
    }

    @Override
    public Temporal with(TemporalAdjuster adjuster) {
        return adjuster.adjustInto(this);
    }
}
