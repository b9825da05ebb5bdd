/*
 * Color setting for a looping animation: a list of color ints and how long one pass through them
 * takes, with value equality over both.
 */
package app.torch;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import flow.DurationTickerKt;

import theme.ThemeUtils;

public final class MultiColor extends ThemeUtils {
	public final List colors;
	public final long animDurationPerCycle;

	public MultiColor(List colors, long animDurationPerCycle) {
		super();
		
		// A null list is rejected immediately with an exception naming the parameter.
		Intrinsics.checkNotNullParameter(colors, "colors");
		this.colors = colors;
		this.animDurationPerCycle = animDurationPerCycle;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other instanceof MultiColor) {
			MultiColor multiColor = (MultiColor) other;
			if (Intrinsics.areEqual(this.colors, multiColor.colors) && this.animDurationPerCycle == multiColor.animDurationPerCycle) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// 31 times the list hash plus the duration folded to an int by XOR of its high and low
		// halves.
		return (int) (this.animDurationPerCycle ^ this.animDurationPerCycle >>> 32) + (this.colors.hashCode() * 31);
	}

	public final String toString() {
		return "MultiColor(colors=" + this.colors + ", animDurationPerCycle=" + DurationTickerKt.durationToString(this.animDurationPerCycle) + ')';
	}
}
