/*
 * Composes into one float matrix the scroll offsets, positions and view matrices running from the
 * root's window location down to a given view. Recursion reaches the root first, and each view
 * adds its part as the calls unwind. One scratch matrix and one location array are reused, so all
 * calls on an instance share that state.
 */
package o

import android.graphics.Matrix
import android.view.View

public class ViewTransformProvider : TransformProvider {

    private val location = intArrayOf(0, 0)

    private val matrixScratch = FloatMatrices.create()

    override fun fillMatrix(view: View, matrix: FloatArray) {
        FloatMatrices.reset(matrix)
        accumulateTransform(view, matrix)
    }

    private fun accumulateTransform(view: View, matrix: FloatArray) {
        val parentView = view.getParent()
        if (parentView is View) {
            // Recursing first applies every ancestor's contribution before this view's own.
            accumulateTransform(parentView, matrix)

            // this view's scroll values
            translate(matrix, -view.getScrollX().toFloat(), -view.getScrollY().toFloat())

            // this view's position in parent coordinates
            translate(matrix, view.getLeft().toFloat(), view.getTop().toFloat())
        } else {
            // The root has no View parent, so its window location anchors the chain.
            view.getLocationInWindow(location)

            // this view's scroll values
            translate(matrix, -view.getScrollX().toFloat(), -view.getScrollY().toFloat())

            // absolute position of the view in window coordinates
            translate(matrix, location[0].toFloat(), location[1].toFloat())
        }

        val viewMatrix = view.getMatrix()
        if (!viewMatrix.isIdentity()) {
            applyMatrix(matrix, viewMatrix)
        }
    }

    private fun applyMatrix(target: FloatArray, matrix: Matrix) {
        MatrixUtils.fromAndroid(matrixScratch, matrix)
        MatrixMath.multiply(target, matrixScratch)
    }

    private fun translate(target: FloatArray, x: Float, y: Float) {
        // Cleared so that the scratch holds only this translation.
        FloatMatrices.reset(matrixScratch)
        FloatMatrices.translate(matrixScratch, x, y)
        MatrixMath.multiply(target, matrixScratch)
    }
}
