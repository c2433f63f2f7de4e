package common.graphics.util;

/**
 * Angles of points around a centre, in degrees as Canvas.rotate counts them (clockwise on
 * screen, 0 pointing right).
 */
public class AngleCalculator {

    /**
     * The angle of (x, y) seen from (centerX, centerY), plus offset, in the range
     * [offset - 180, offset + 180].
     */
    public static double getAngle(float x, float y, int centerX, int centerY, double offset) {
        return Math.toDegrees(Math.atan2(y - centerY, x - centerX)) + offset;
    }
}
