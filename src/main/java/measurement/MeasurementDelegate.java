/*
 * Implements the zzky interface by forwarding each call, with its arguments unchanged, to the
 * same-named method of a wrapped zzdv and returning whatever that returns. It keeps no state
 * beyond the wrapped object and adds no checks, conversions or ordering rules of its own. Call
 * order and failure behavior are therefore exactly those of the delegate.
 */
package measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdv;
import com.google.android.gms.measurement.internal.zzjg;
import com.google.android.gms.measurement.internal.zzjj;
import com.google.android.gms.measurement.internal.zzky;

import java.util.List;
import java.util.Map;

public final class MeasurementDelegate implements zzky {
    /**
     * Set once in the constructor; if it is null, the first forwarded call throws
     * NullPointerException.
     */
    public final zzdv delegate;

    public MeasurementDelegate(zzdv delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int zza(String value) {
        return this.delegate.zza(value);
    }

    @Override
    public final void zzb(String value) {
        this.delegate.zzb(value);
    }

    @Override
    public final void zzc(String value) {
        this.delegate.zzc(value);
    }

    @Override
    public final String zzf() {
        return this.delegate.zzf();
    }

    @Override
    public final String zzg() {
        return this.delegate.zzg();
    }

    @Override
    public final String zzh() {
        return this.delegate.zzh();
    }

    @Override
    public final String zzi() {
        return this.delegate.zzi();
    }

    /**
     * This no-argument zza and the other zza and zzb overloads differ only by parameter list, so
     * each must forward to the delegate overload with the same parameters.
     */
    @Override
    public final long zza() {
        return this.delegate.zza();
    }

    @Override
    public final void zzb(String first, String second, Bundle bundle) {
        this.delegate.zzb(first, second, bundle);
    }

    @Override
    public final Object zza(int index) {
        return this.delegate.zza(index);
    }

    @Override
    public final void zzb(zzjj listener) {
        this.delegate.zzb(listener);
    }

    @Override
    public final List<Bundle> zza(String first, String second) {
        return this.delegate.zza(first, second);
    }

    @Override
    public final Map<String, Object> zza(String first, String second, boolean flag) {
        return this.delegate.zza(first, second, flag);
    }

    @Override
    public final void zza(String first, String second, Bundle bundle) {
        this.delegate.zza(first, second, bundle);
    }

    @Override
    public final void zza(String first, String second, Bundle bundle, long value) {
        // The extra long argument passes through untouched, like every other value here.
        this.delegate.zza(first, second, bundle, value);
    }

    @Override
    public final void zza(zzjj listener) {
        this.delegate.zza(listener);
    }

    @Override
    public final void zza(Bundle bundle) {
        this.delegate.zza(bundle);
    }

    @Override
    public final void zza(zzjg handler) {
        this.delegate.zza(handler);
    }
}
