/*
 * Camera filter that keeps only cameras whose lens-facing value equals the target given to the
 * constructor, returning them in input order in a new list.
 */
package o;

import java.util.ArrayList;

/**
 * 基于目标值的过滤器
 */
public class TunnelTargetFilter implements CameraInfoFilter {
    private int targetValue;

    /**
     * @param targetValue 需要过滤出的目标值
     */
    public TunnelTargetFilter(int targetValue) {
        this.targetValue = targetValue;
    }

    @Override
    public java.util.List<CameraDetails> filter(java.util.List<CameraDetails> cameraInfos) {
        java.util.List<CameraDetails> cameraInfoFiltered = new ArrayList<>();
        for (CameraDetails cameraInfo : cameraInfos) {
            // Every element must be an InternalCameraDetails. One that is not aborts the whole
            // call with an exception, even if matches were already found.
            if (!(cameraInfo instanceof InternalCameraDetails)) {
                throw new IllegalArgumentException("The camera info doesn't contain internal implementation.");
            }
            Number value = ((InternalCameraDetails) cameraInfo).getLensFacing();
            // A null lens-facing value never matches, so such cameras are dropped instead of
            // failing.
            if (value != null && value.intValue() == targetValue) {
                cameraInfoFiltered.add(cameraInfo);
            }
        }
        return cameraInfoFiltered;
    }

    public int getTargetValue() {
        return targetValue;
    }
}
