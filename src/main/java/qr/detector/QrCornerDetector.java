/*
 * Locates the four corners of the region of set cells around a point of a bit matrix. The
 * constructor fixes a small start box around that point. findCorners pushes each side of a working
 * copy of the box outward while its edge line holds a set cell, repeating rounds until no side
 * moves, then searches short diagonals near each box corner for a set cell. hasTransition tests
 * one edge line and findBlackPoint walks one diagonal. Any side reaching the matrix edge, or any
 * corner with no set cell found, ends in ScanFailedException.
 */
package qr.detector;

import barcode.ScanFailedException;
import barcode.ScanPoint;

import imaging.ComposeBridge;

import util.PointMath;

public final class QrCornerDetector {
    public final ComposeBridge matrix;
    public final int height;
    public final int width;
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    /**
     * Defaults to a box of side 10 centred in the matrix; for a 100 by 80 matrix that gives left
     * 45, right 55, top 35, bottom 45.
     */
    public QrCornerDetector(ComposeBridge matrix) throws ScanFailedException {
        this(matrix, 10, matrix.width / 2, matrix.height / 2);
    }

    public QrCornerDetector(ComposeBridge matrix, int borderShift, int x, int y) throws ScanFailedException {
        this.matrix = matrix;
        this.height = matrix.height;
        this.width = matrix.width;
        int delta = borderShift / 2;
        this.left = x - delta;
        this.right = x + delta;
        this.top = y - delta;
        this.bottom = y + delta;
        // The whole start box must lie inside the matrix, with bottom and right strictly below
        // height and width.
        if (this.top < 0 || this.left < 0 || this.bottom >= this.height || this.right >= this.width) {
            throw ScanFailedException.INSTANCE;
        }
    }

    /**
     * Despite its name, returns true as soon as any cell from start to end inclusive is set: along
     * row fixed when horizontal, along column fixed otherwise.
     */
    public final boolean hasTransition(int start, int end, int fixed, boolean horizontal) {
        if (horizontal) {
            for (int i = start; i <= end; i++) {
                if (this.matrix.get(i, fixed)) return true;
            }
            return false;
        } else {
            for (int i = start; i <= end; i++) {
                if (this.matrix.get(fixed, i)) return true;
            }
            return false;
        }
    }

    public final ScanPoint[] findCorners() throws ScanFailedException {
        // Local copies, so the fields keep the start box and findCorners can be called again from
        // the same start.
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;

        // A side counts as initialised once it has met its first set line; until then it keeps
        // moving outward over empty lines too.
        boolean leftInit = false;
        boolean rightInit = false;
        boolean bottomInit = false;
        boolean topInit = false;

        int boundaryCheck = 0;
        while (true) {
            boolean modified = false;

            // scan right
            boolean foundTransition = true;
            // Before its first hit a side moves past empty lines; after it, only hits move it, and
            // modified is set only then, so a round that finds nothing new ends the outer loop.
            while ((foundTransition || !rightInit) && right < this.width) {
                foundTransition = hasTransition(top, bottom, right, false);
                if (foundTransition) {
                    right++;
                    rightInit = true;
                    modified = true;
                } else if (!rightInit) {
                    right++;
                }
            }
            // Reaching the matrix edge on any side means the region was not enclosed, which ends
            // in ScanFailedException after the loop.
            if (right >= this.width) {
                boundaryCheck = 1;
                break;
            }

            // scan bottom
            foundTransition = true;
            while ((foundTransition || !bottomInit) && bottom < this.height) {
                foundTransition = hasTransition(left, right, bottom, true);
                if (foundTransition) {
                    bottom++;
                    bottomInit = true;
                    modified = true;
                } else if (!bottomInit) {
                    bottom++;
                }
            }
            if (bottom >= this.height) {
                boundaryCheck = 1;
                break;
            }

            // scan left
            foundTransition = true;
            while ((foundTransition || !leftInit) && left >= 0) {
                foundTransition = hasTransition(top, bottom, left, false);
                if (foundTransition) {
                    left--;
                    leftInit = true;
                    modified = true;
                } else if (!leftInit) {
                    left--;
                }
            }
            if (left < 0) {
                boundaryCheck = 1;
                break;
            }

            // scan top
            foundTransition = true;
            while ((foundTransition || !topInit) && top >= 0) {
                foundTransition = hasTransition(left, right, top, true);
                if (foundTransition) {
                    top--;
                    modified = true;
                    topInit = true;
                } else if (!topInit) {
                    top--;
                }
            }
            if (top < 0) {
                boundaryCheck = 1;
                break;
            }

            if (!modified) break;
        }
        if (boundaryCheck == 0) {
            // The box width caps the diagonal length tried at each corner.
            int maxSize = right - left;
            ScanPoint bottomLeft = null;
            // Diagonal i joins (left, bottom - i) and (left + i, bottom), cutting off the corner;
            // i grows from 1 until a set cell is found, so diagonals closer to the corner win.
            for (int i = 1; bottomLeft == null && i < maxSize; i++) {
                bottomLeft = findBlackPoint(left, bottom - i, left + i, bottom);
            }
            if (bottomLeft == null) {
                throw ScanFailedException.INSTANCE;
            }

            ScanPoint topLeft = null;
            for (int j = 1; topLeft == null && j < maxSize; j++) {
                topLeft = findBlackPoint(left, top + j, left + j, top);
            }
            if (topLeft == null) {
                throw ScanFailedException.INSTANCE;
            }

            ScanPoint topRight = null;
            for (int k = 1; topRight == null && k < maxSize; k++) {
                // The right-hand corners mirror this, stepping leftward from the right edge.
                topRight = findBlackPoint(right, top + k, right - k, top);
            }
            if (topRight == null) {
                throw ScanFailedException.INSTANCE;
            }

            ScanPoint bottomRight = null;
            for (int l = 1; bottomRight == null && l < maxSize; l++) {
                bottomRight = findBlackPoint(right, bottom - l, right - l, bottom);
            }
            if (bottomRight == null) {
                throw ScanFailedException.INSTANCE;
            } else {
                float[] bottomRightValues = new float[]{bottomRight.x, bottomRight.y};
                float[] bottomLeftValues = new float[]{bottomLeft.x, bottomLeft.y};
                float[] topRightValues = new float[]{topRight.x, topRight.y};
                float[] topLeftValues = new float[]{topLeft.x, topLeft.y};

                // Each corner is moved by one unit on each axis, with signs depending on whether
                // bottomRight lies left of the matrix centre; the array order is top-left,
                // bottom-left, top-right, bottom-right.
                if (bottomRightValues[0] < this.width / 2.0F) {
                    return new ScanPoint[]{
                        new ScanPoint(topLeftValues[0] - 1.0F, topLeftValues[1] + 1.0F),
                        new ScanPoint(bottomLeftValues[0] + 1.0F, bottomLeftValues[1] + 1.0F),
                        new ScanPoint(topRightValues[0] - 1.0F, topRightValues[1] - 1.0F),
                        new ScanPoint(bottomRightValues[0] + 1.0F, bottomRightValues[1] - 1.0F)
                    };
                } else {
                    return new ScanPoint[]{
                        new ScanPoint(topLeftValues[0] + 1.0F, topLeftValues[1] + 1.0F),
                        new ScanPoint(bottomLeftValues[0] + 1.0F, bottomLeftValues[1] - 1.0F),
                        new ScanPoint(topRightValues[0] - 1.0F, topRightValues[1] + 1.0F),
                        new ScanPoint(bottomRightValues[0] - 1.0F, bottomRightValues[1] - 1.0F)
                    };
                }
            }
        } else {
            throw ScanFailedException.INSTANCE;
        }
    }

    /**
     * Checks numSteps evenly spaced points from the from point toward the to point, stopping
     * before the to point, and returns the first set cell at rounded coordinates, or null. A
     * rounded distance of zero checks nothing.
     */
    public final ScanPoint findBlackPoint(float fromX, float fromY, float toX, float toY) {
        float distance = PointMath.distance(fromX, fromY, toX, toY);
        int numSteps = PointMath.round(distance);
        float deltaX = (toX - fromX) / (float)numSteps;
        float deltaY = (toY - fromY) / (float)numSteps;

        for (int i = 0; i < numSteps; i++) {
            float x = (float)i * deltaX + fromX;
            float y = (float)i * deltaY + fromY;
            int roundedX = PointMath.round(x);
            int roundedY = PointMath.round(y);
            if (this.matrix.get(roundedX, roundedY)) {
                return new ScanPoint((float)roundedX, (float)roundedY);
            }
        }

        return null;
    }
}
