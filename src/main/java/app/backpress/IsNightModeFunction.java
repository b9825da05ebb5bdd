/*
 * Returns whether the given Resources are in night mode, as a Boolean.
 */
package app.backpress;

import android.content.res.Resources;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IsNightModeFunction extends Lambda implements Function1 {
    public static final IsNightModeFunction INSTANCE = new IsNightModeFunction(1);

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Resources resources = (Resources) obj;
        Intrinsics.checkNotNullParameter(resources, "resources");
        // 48 masks the night bits of uiMode and 32 means night is on. For example, uiMode 33 gives
        // 33 & 48 = 32, so the result is true.
        return Boolean.valueOf((resources.getConfiguration().uiMode & 48) == 32);
    }

    public IsNightModeFunction(int arity) {
        super(arity);
    }
}
