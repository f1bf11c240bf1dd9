package o;

import common.Logger;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

public final class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public int cameraIndex;
    CameraErrorListener cameraErrorListener;
    private Camera camera;
    private String flashMode;
    private boolean released;
    private Integer previewHeight;
    private Integer previewWidth;
    private Camera.PreviewCallback previewCallback;
    private SurfaceHolder surfaceHolder;
    private boolean torchMode;
    private Activity activity;

    public interface CameraErrorListener { }

    /**
     * Surface view for a Camera.
     */
    public CameraSurfaceView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        cameraIndex = 0;
        flashMode = "auto";
        torchMode = false;
        previewCallback = null;
        // The context must be an Activity, or this cast throws; getDisplayOrientation later reads
        // its window manager to find the screen rotation.
        activity = (Activity) context;
        getHolder().addCallback(this);
    }

    @Override
    public final void surfaceCreated(final SurfaceHolder holder) {
        surfaceHolder = holder;
        // A camera opened before the surface existed is bound here; after releaseCamera, released
        // stays true until openCamera, so nothing is bound.
        if (camera != null && !released) {
            try {
                camera.setPreviewDisplay(holder);
                setOneShotPreviewCallback(previewCallback);
            } catch (final IOException e) {
                Logger.error("Unable to start display", e);
            }
        }
    }

    @Override
    public final void surfaceDestroyed(final SurfaceHolder holder) { }

    @Override
    public final void surfaceChanged(final SurfaceHolder holder,
                                     final int format,
                                     final int width,
                                     final int height) {

        if (holder.getSurface() == null) {
            return;
        }

        if (camera == null) {
            return;
        }

        // Preview is stopped before new parameters are applied, then restarted at the end of this
        // method.
        if (camera != null && !released) {
            camera.stopPreview();
        }

        if (camera != null) {
            try {
                final Camera.Parameters params = camera.getParameters();
                try {
                    final List<String> focusMode = params.getSupportedFocusModes();
                    // Preferred focus order is continuous picture, then macro, then auto; if none
                    // is supported the focus mode stays unchanged.
                    if (focusMode.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    } else if (focusMode.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                    } else if (focusMode.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    }
                } catch (final Exception e) {
                    Logger.warn("Unable to set Auto Focus", e);
                }
                try {
                    final List<String> flashModes = params.getSupportedFlashModes();
                    // Torch wins over flashMode. A device without flash can give a null list,
                    // which lands in the catch and only logs.
                    if (torchMode && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                        params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    } else if (flashModes.contains(flashMode)) {
                        params.setFlashMode(flashMode);
                    }
                } catch (final Exception e) {
                    Logger.warn("Unable to set flash mode: " + e.getMessage());
                }
                // Both sizes come from choosePreviewSize; until it has succeeded, the camera keeps
                // its own sizes.
                if (previewWidth != null && previewHeight != null) {
                    try {
                        params.setPreviewSize(previewWidth, previewHeight);
                        params.setPictureSize(previewWidth, previewHeight);
                    } catch (final Exception e) {
                        Logger.warn("Unable to apply camera photo size", e);
                    }
                }
                // One rejected value makes this throw; it is caught below and only logged.
                camera.setParameters(params);
            } catch (final Exception e) {
                Logger.error("Unable to setCameraParameters.", e);
            }
        }

        try {
            camera.setDisplayOrientation(getDisplayOrientation());
        } catch (final Exception e) {
            Logger.warn("Unable to set display orientation: " + e);
        }
        setHolder(holder);
        // The one-shot callback is re-armed after every surface change, before the preview
        // restarts.
        setOneShotPreviewCallback(previewCallback);

        try {
            if (camera == null) {
                openCamera(cameraIndex);
            }
            camera.startPreview();
        } catch (final Exception e) {
            Logger.warn("Unable to start camera preview!", e);
        }
    }

    @Override
    protected final void onLayout(final boolean changed,
                                  final int l,
                                  final int t,
                                  final int r,
                                  final int b) {

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With wrap_content this gives the suggested minimum, not the camera's size; an exact spec
        // gives the spec size.
        final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Calculate the proper orientation and rotation of the current display.
     *
     * @return Returns an int for the orientation of the display
     */
    private int getDisplayOrientation() {
        final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIndex, cameraInfo);
        final int rotation = activity
                .getWindowManager()
                .getDefaultDisplay()
                .getRotation();

        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
            default:
                break;
        }

        int result;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera, sensor 270, screen at 90 degrees: (270 + 90) % 360 = 0, then (360 - 0)
            // % 360 = 0. In portrait: 270, mirrored to 90.
            result = (cameraInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // Back camera, sensor 90: portrait gives (90 - 0 + 360) % 360 = 90; rotation 90 gives
            // 0. The +360 keeps the result non-negative.
            result = (cameraInfo.orientation - degrees + 360) % 360;
        }
        return result;
    }

    /**
     * Attempt to open the selected camera.
     *
     * @param cameraIndex Camera ID
     *
     * @return The camera object
     *
     * @throws Exception if the camera could not be opened
     */
    @SuppressWarnings("deprecation")
    public final Camera openCamera(final int cameraIndex) throws Exception {
        final Camera cc = Camera.open(cameraIndex);

        if (cc == null) {
            throw new Exception("Camera not open");
        }

        // Assigned before the callbacks, so a camera error can already release this camera.
        camera = cc;
        camera.setPreviewCallback(previewCallback);

        camera.setErrorCallback(new android.hardware.Camera.ErrorCallback() {
            @Override
            public final void onError(final int error, final Camera c) {
                // Any camera error releases it and marks it released; it stays unusable until
                // openCamera is called again.
                releaseCamera();
            }
        });

        if (null != surfaceHolder) {
            camera.setPreviewDisplay(surfaceHolder);
        }
        released = false;
        return camera;
    }

    /**
     * Release the camera object.
     */
    public final void releaseCamera() {
        if (camera == null) {
            return;
        }
        // The preview callback is cleared before release so no frame reaches a released camera.
        camera.setPreviewCallback(null);
        camera.release();
        camera = null;
        released = true;
    }

    /**
     * Set the flash mode. Supported modes are auto, on and off.

     * @param flashMode The flash mode for the camera
     */
    public final void setFlashMode(final String flashMode) {
        if (flashMode == null) {
            return;
        }
        // Only "auto", "on" and "off" are accepted; any other value keeps the current mode. It
        // applies on the next surfaceChanged.
        if (flashMode.equals("auto")) {
            this.flashMode = "auto";
        } else if (flashMode.equals("on")) {
            this.flashMode = "on";
        } else if (flashMode.equals("off")) {
            this.flashMode = "off";
        }
    }


    /**
     * Set the preview callback. It will automatically be set when calling
     * setOneShotPreviewCallback.

     * @param previewCallback The callback used when the camera takes a picture
     */
    public final void setPreviewCallback(final Camera.PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    /**
     * Set the camera for one shot image acquisition.
     *
     * @param previewCallback The callback used when the camera takes a picture
     */
    public final void setOneShotPreviewCallback(final Camera.PreviewCallback previewCallback) {
        // With no usable camera, the callback is not stored either.
        if (camera == null || released) {
            return;
        }

        this.previewCallback = previewCallback;
        camera.setOneShotPreviewCallback(previewCallback);
    }

    /**
     * Set the TorchMode. Defaults to off.

     * @param torchMode If "on", turn on torch mode; any other value leaves it unchanged
     */
    public final void setTorchMode(final String torchMode) {
        if (torchMode == null) {
            return;
        }
        if (torchMode.equals("on")) {
            // No method in this class sets torchMode back to false.
            this.torchMode = true;
        }
    }

    /**
     * Set the camera index to a specific camera.
     *
     * @param cameraIndex The index of the camera to use
     */
    public final void setCameraIndex(final int cameraIndex) {
        // Does not reopen the camera; it applies on the next openCamera. getDisplayOrientation
        // also reads this index.
        this.cameraIndex = cameraIndex;
    }

    /**
     * Select a preview size at least as large as the requested size that is also a
     * supported picture size, and scale it to fit the requested size.
     *
     * @param optimalWidth the requested width
     * @param optimalHeight the requested height
     *
     * @return Returns a android.hardware.Camera#Size Object, or null on failure
     */
    public final Camera.Size choosePreviewSize(final int optimalWidth, final int optimalHeight) {
        if (camera == null) {
            return null;
        }

        // A zero requested dimension gives null without querying the camera.
        if (optimalWidth == 0 || optimalHeight == 0) {
            return null;
        }

        try {
            Camera.Size currentlySelectedSize = null;
            Camera.Size largestCompatibleSize = null;

            final List<Camera.Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();

            if (previewSizes != null) {
                // Sizes may be listed in any order. Each size at least as large as requested that
                // is also a picture size replaces a larger match, so the smallest such size wins.
                for (final Camera.Size size : previewSizes) {
                    // Skip preview sizes smaller than the requested size
                    if (size.width >= optimalWidth && size.height >= optimalHeight) {
                        List<Camera.Size> cameraSizes = camera.getParameters().getSupportedPictureSizes();
                        for (final Camera.Size cameraSize : cameraSizes) {
                            if (size.width != cameraSize.width || size.height != cameraSize.height) {
                                continue;
                            }
                            if (largestCompatibleSize == null
                                    || size.width * size.height < largestCompatibleSize.width * largestCompatibleSize.height) {
                                largestCompatibleSize = size;
                            }
                            break;
                        }
                    } else {
                        continue;
                    }
                }
                currentlySelectedSize = largestCompatibleSize;

                if (currentlySelectedSize == null) {
                    // If nothing matches, the first listed size is used; an empty list throws here
                    // and the method returns null.
                    currentlySelectedSize = previewSizes.get(0);
                }
            }
            if (currentlySelectedSize == null) {
                throw new IOException("Unable to get supported sizes from camera");
            }

            int newWidth = optimalWidth;
            int newHeight = optimalHeight;
            int displayOrientation = getDisplayOrientation();
            if (displayOrientation != 90 && displayOrientation != 270) {
                // Keeps the requested height and scales the width to the camera aspect: 1920x1080
                // with 1000x800 requested gives 1920 * 800 / 1080 = 1422 by 800.
                newWidth = (int) (((double) currentlySelectedSize.width * optimalHeight) / currentlySelectedSize.height);
            } else {
                // At 90 or 270 degrees the width is kept: 1920 * 1000 / 1080 = 1777, giving 1000
                // by 1777.
                newHeight = (int) (((double) currentlySelectedSize.width * optimalWidth) / currentlySelectedSize.height);
            }

            // The camera dimensions are saved before the same object is overwritten with the
            // scaled ones.
            previewWidth  = currentlySelectedSize.width;
            previewHeight = currentlySelectedSize.height;
            currentlySelectedSize.width = newWidth;
            currentlySelectedSize.height = newHeight;
            //we return the size that fits the screen, although we set the camera with the correct formatted size
            return currentlySelectedSize;
        } catch (final Exception e) {
            Logger.warn("Unable to apply camera preview size", e);
        }
        return null;
    }

    /**
     * Set the surface holder.

     * @param holder The SurfaceHolder to be used with the camera
     */
    public final void setHolder(final SurfaceHolder holder) {
        // Stored even with no camera, so openCamera can bind it later.
        surfaceHolder = holder;
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (final Exception e) {
            Logger.debug("Unable to bind camera to holder");
        }
    }
}
