package com.prinevo.customer.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal division for amounts and distances, free of the binary floating point error of
 * plain double division. For example divide(2350, 100) gives 23.5 for a price in fen, and
 * formatDistance(1234, 1000, 2) gives 1.23 for a distance in metres.
 */
public class DistanceFormatter {

    /**
     * Decimal places kept by {@link #divide(double, double)}.
     */
    private static final int DEFAULT_SCALE = 10;

    public static double divide(double value, double divisor) {
        return formatDistance(value, divisor, DEFAULT_SCALE);
    }

    /**
     * value / divisor rounded half up to scale decimal places.
     */
    public static double formatDistance(double value, double divisor, int scale) {
        return BigDecimal.valueOf(value)
                .divide(BigDecimal.valueOf(divisor), scale, RoundingMode.HALF_UP)
                .doubleValue();
    }
}
