/*
 * Animatable property that reads and writes an ImageView's image matrix, so an animator can drive
 * the matrix.
 */
package app.common;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public class MatrixProperty extends Property {

    public final Matrix matrix;

    public MatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
        matrix = new Matrix();
    }

    @Override
    public Object get(Object object) {
        ImageView imageView = (ImageView) object;
        // get copies into one reused matrix, so the value it returns is overwritten by the next
        // get call.
        matrix.set(imageView.getImageMatrix());
        return matrix;
    }

    @Override
    public void set(Object object, Object value) {
        ImageView imageView = (ImageView) object;
        imageView.setImageMatrix((Matrix) value);
    }
}
