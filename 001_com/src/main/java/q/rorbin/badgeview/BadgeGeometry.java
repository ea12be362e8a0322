/*
 * Static geometry helpers for badge drawing: point pairs offset along a slope, the distance
 * between points, the quadrant of one point relative to another, and angle conversions.
 */
package q.rorbin.badgeview;

import android.graphics.PointF;

import java.util.List;

public abstract class BadgeGeometry {

    /**
     * @param p        三角形的点
     * @param r        圆点, 半径
     * @param k        圆点连线的斜率
     * @param pointFes 两个垂足
     */
    public static void addTangentPoints(PointF p, float r, Double k, List<PointF> pointFes) {
        float x, y;
        // The offset has length r at angle atan(k). For k = 1 and r = 2 it is about (1.414,
        // 1.414), giving p plus and minus that offset. A null k uses the horizontal offset (r, 0).
        if (k != null) {
            double angle = (float) Math.atan(k);
            x = (float) (r * Math.cos(angle));
            y = (float) (r * Math.sin(angle));
        } else {
            x = r;
            y = 0;
        }
        pointFes.add(new PointF(p.x + x, p.y + y));
        pointFes.add(new PointF(p.x - x, p.y - y));
    }

    public static float distance(PointF p1, PointF p2) {
        return (float) Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
    }

    /**
     * Quadrant of p1 relative to p2, with a smaller y counting as above: right-above gives 1,
     * left-above 2, left-below 3, right-below 4. Equal x or equal y gives -1.
     */
    public static int quadrant(PointF p1, PointF p2) {
        if (p1.x > p2.x) {
            if (p1.y > p2.y) {
                return 4;
            } else if (p1.y < p2.y) {
                return 1;
            }
        } else if (p1.x < p2.x) {
            if (p1.y > p2.y) {
                return 3;
            } else if (p1.y < p2.y) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * 修正角度
     *
     * @param r        弧度
     * @param quadrant 象限
     */
    public static double adjustAngle(double r, int quadrant) {
        // For r in (-π/2, 0), a negative angle is moved up a quarter turn, and each quadrant past
        // the first adds another quarter turn. For example, r = -0.3 in quadrant 2 gives about
        // 1.271 + 1.571 = 2.842.
        if (r < 0) {
            r = 0.5 * Math.PI + r;
        }
        return r + (quadrant - 1) * 0.5 * Math.PI;
    }

    /**
     * 弧度转角度
     *
     * @param r 弧度
     */
    public static double toDegrees(double r) {
        // Multiplies the share of a full turn by 360, so π gives 180.
        return r / (2 * Math.PI) * 360;
    }
}
