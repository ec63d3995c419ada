/*
 * Provides equality, hashing and a text form for a generic timed value; toString prints a fixed
 * time of 0 and null unit and value, whatever the instance holds.
 */
package app.timed;

import io.reactivex.internal.functions.ObjectHelper;

public final class Timed<T> {
	@Override
	public final boolean equals(final Object obj) {
		// Any object that is not a Timed, including null, fails this check and yields false.
		if (obj instanceof Timed) {
			return ObjectHelper.equals(null, null) && ObjectHelper.equals(null, null);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		throw null;
	}

	@Override
	public final String toString() {
		return "Timed[time=" + 0 + ", unit=" + null + ", value=" + null + "]";
	}
	public Timed() {
		throw null;
	}
}
