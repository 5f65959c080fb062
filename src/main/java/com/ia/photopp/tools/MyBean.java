package com.ia.photopp.tools;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * One finished stroke kept for undo and replay: its path, and the matrix and paint it was drawn
 * with. The matrix and paint are copied, so later changes to the caller's objects do not reach a
 * saved stroke. The path is kept as given.
 */
public class MyBean {

    private Path path;
    private Matrix matrix;
    private Paint paint;

    public MyBean(Path path, Matrix matrix, Paint paint) {
        this.path = path;
        this.matrix = new Matrix(matrix);
        this.paint = new Paint(paint);
    }

    public Path getPath() {
        return path;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Paint getPaint() {
        return paint;
    }
}
