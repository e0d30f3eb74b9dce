/*
 * Static helper that turns dp values into pixels. dpToPx multiplies the value by the display
 * density, which calculateDensityScaleFactor reads from the context's resources on each call. The
 * class cannot be instantiated and keeps no state, so every result depends only on the context and
 * the value passed in.
 */
package com.software.shell.a.a;

import android.content.Context;

/**
 * A util class for density related calculations
 * For purpose of converting Density-independent pixel values to real pixel values for the current device and view.
 */
@SuppressWarnings("ALL")
public final class DensityConverter {

    /**
     * Unique TAG per class.
     */
    private static final String TAG = String.format("[UI Tools][%s]", DensityConverter.class.getSimpleName());

    /**
     * Private constructor avoids object creation
     */
    private DensityConverter() {
    }

    /**
     * Uses the passed {@link Context} to determine the scale factor for the current display.
     *
     * @param context The {@link Context} to be used.
     * @return the scale factor for the current display.
     */
    private static float calculateDensityScaleFactor(final Context context) {
        // Example: density 2.0 turns 16 dp into 32 px.
        final float density = context.getResources().getDisplayMetrics().density;
        new StringBuilder("Density scale factor is: ").append(density);
        // Read fresh on every call; nothing is cached between conversions.
        return density;
    }

    /**
     * @param context         The {@link Context} whose display density is used.
     * @param densityIndValue The density independent value to convert.
     * @return a real pixel value that the density-independent value corresponds to, for the display represented by the given {@link Context}.
     */
    public static float dpToPx(final Context context, final float densityIndValue) {
        // For example, 8 dp at density 1.5 gives 12.0 px. The result stays a float and is not
        // rounded.
        final float realPixelValue = calculateDensityScaleFactor(context) * densityIndValue;
        String.format("Density-independent value [%s] converted to real pixel value [%s]", densityIndValue, realPixelValue);
        return realPixelValue;
    }
}
