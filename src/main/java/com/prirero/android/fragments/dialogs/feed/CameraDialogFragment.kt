/*
 * Shows a full-screen camera dialog that takes a photo or records a video with CameraX and passes
 * the result back through CameraDialogCallbacks. Once the view exists, the camera provider is
 * fetched and the preview, video and still-capture use cases are bound together under one
 * viewport; a tap on the preview starts focus and metering. A click captures a photo, which is
 * decoded, rotated and shown for accept or reject; accepting writes a JPEG through MediaStore and
 * reports its URI. A long press records to a file under a countdown that stops at the configured
 * limit, and the finalize event reports the file and a thumbnail. Both results close the dialog,
 * with a circular conceal animation when reveal coordinates were passed in the arguments.
 */
package com.prirero.android.fragments.dialogs.feed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ContentValues
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.media.Image
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.format.DateUtils
import android.util.Size
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.prirero.android.R
import com.prirero.android.databinding.FragmentFeedCameraBinding
import com.prirero.android.fragments.dialogs.OrientationAwareDialogFragment
import com.prirero.android.helpers.Themer

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutionException

import kotlin.math.abs
import kotlin.math.roundToInt

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import common.ContextProvider
import o.DeviceUtils
import util.CameraHelper
import o.FocusMarkerView
import util.Logger
import util.prepareForSaving
import util.setDebouncedClickListener

/**
 * This dialog fragment will also handle rotation.
 */
class CameraDialogFragment : OrientationAwareDialogFragment() {

    /**
     * Argument keys and fixed values shared by the reveal, save and recording paths.
     */
    companion object {
        const val DEFAULT_SAVE_DIRECTORY = "Lumora"

        /**
         * Pattern for the photo title and file name; two photos saved within the same second get
         * the same name.
         */
        const val DATE_FORMAT = "yyyy.MM.dd HH-mm-ss"
        const val PHOTO_FILE_FORMAT = ".jpg"
        /**
         * Subfolder, under the app's media folder, where photos are written on the pre-Q path.
         */
        const val PHOTOS_FOLDER = "${DEFAULT_SAVE_DIRECTORY}/Photos"
        const val REVEAL_CONCEAL_ANIMATION_DURATION = 600
        const val ROTATION_ANIMATION_DURATION = 400
        const val THROTTLE_DURATION = 2000

        // Used to determine where the reveal animation occurs.
        const val REVEAL_FROM_X_ARG = "FeedCameraDialogFragment#EVENT_X"
        const val REVEAL_FROM_Y_ARG = "FeedCameraDialogFragment#EVENT_Y"

        /**
         * Argument key for a string list; entries "image" and "video" are read by canTakePictures
         * and canTakeVideos.
         */
        const val MEDIA_SUPPORTED_TYPES_ARG = "FeedCameraDialogFragment#MEDIA_SUPPORTED_TYPES_ARG"
        /**
         * Argument key for the recording limit in seconds; it must be above zero or
         * setCountDownTextValue throws when recording starts.
         */
        const val MAX_VIDEO_RECORDING_LENGTH_ARG = "FeedCameraDialogFragment#MAX_VIDEO_RECORDING_LENGTH"

        /**
         * Argument key for an optional Bitmap used once as the window background, then removed
         * from the arguments.
         */
        const val CLIPPING_BACKGROUND = "CameraDialogFragment#ClippingBackground"

    }

    /**
     * Backing field for the view binding; it is null before onCreateView and after onDestroyView.
     */
    private var _binding: FragmentFeedCameraBinding? = null
    /**
     * Any access outside the view's lifetime throws a NullPointerException through the !! below.
     */
    private val binding: FragmentFeedCameraBinding
        get() = _binding!!

    /**
     * Null until the first enterCaptureMode or enterPreviewMode call, so the first call to either
     * always runs in full.
     */
    private var mode: Mode? = null
    private var previewUseCase: Preview? = null
    private var videoCapture: VideoCapture<Recorder>? = null
    private var imageCapture: ImageCapture? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Non-null from the start of a recording until it is stopped in captureVideo or finalized with
     * an error.
     */
    private var recording: Recording? = null
    private var camera: Camera? = null
    private var disableAutoFocus: Boolean = false
    private var focusTarget: FocusMarkerView? = null

    /**
     * Receives the photo URI or the video file; the video path dereferences it with !!, so it must
     * be set before a recording finishes.
     */
    private var cameraDialogCallbacks: CameraDialogCallbacks? = null

    /**
     * Camera info per default selector, filled once by cacheSupportedQualities and read by
     * getOptimalVideoQuality.
     */
    private val cameraCapabilities = hashMapOf<CameraSelector, CameraInfo>()
    /**
     * Toggled by switchCameras; each bindCameraUseCases call binds the use cases to this camera.
     */
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    private var previewBitmap: Bitmap? = null

    /**
     * Set by the recorder's Start event and cleared on Finalize or in onPause; the back key and
     * capture click use it to decide whether to stop a recording.
     */
    private var isRecording = false
    private var countdownJob: Job? = null
    /**
     * Default limit, replaced by MAX_VIDEO_RECORDING_LENGTH_ARG when arguments exist.
     */
    private var maxVideoRecordingLengthSeconds = 30

    /**
     * An empty list means both photos and videos are allowed; it is replaced only when the
     * argument holds a list.
     */
    private var mediaSupportedTypesList: ArrayList<String>? = ArrayList()

    /**
     * Anticipate-overshoot motion: the buttons swing slightly back, then past the target, before
     * settling.
     */
    private val rotateInterpolator: TimeInterpolator = AnticipateOvershootInterpolator()

    private enum class Mode {
        CAPTURE, PREVIEW
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Frameless dialog with a fullscreen theme, so the camera preview fills the whole window.
        setStyle(
            DialogFragment.STYLE_NO_FRAME,
            R.style.Theme_PrireRo_Fullscreen
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Forces the window to full size; the !! requires that the dialog already has a window
        // here.
        dialog.window!!.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        // A clipping bitmap, when given, becomes the window background behind the reveal
        // animation; otherwise the accent color is used.
        if (arguments != null && requireArguments().get(CLIPPING_BACKGROUND) != null) {
            dialog.window!!.setBackgroundDrawable((BitmapDrawable(resources, (requireArguments().get(CLIPPING_BACKGROUND) as Bitmap))))
            // Removed after use, so a recreated dialog falls back to the accent color.
            requireArguments().remove(CLIPPING_BACKGROUND)
        } else {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Themer.getAccentColor()))
        }
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // While recording, Back only stops the recording; the Finalize event then reports
                // the video and dismisses the dialog.
                if (isRecording) {
                    this.recording?.stop()
                } else {
                    // Conceals toward the reveal origin, mirroring how the dialog opened.
                    dismissWithAnimation(true)
                }

                // Consuming the key keeps the default dialog cancel from running alongside the
                // custom handling.
                return@OnKeyListener true
            }
            false
        })

        return dialog
    }

    fun setCameraDialogCallbacks(cameraDialogCallbacks: CameraDialogCallbacks?) {
        this.cameraDialogCallbacks = cameraDialogCallbacks
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated into the container; the returned view is then bound and used as the reveal
        // target.
        val view = inflater.inflate(R.layout.fragment_feed_camera, container, true)
        val fragmentView = view as ViewGroup

        _binding = FragmentFeedCameraBinding.bind(view)

        binding.progressBar.indeterminateDrawable.setColorFilter(Themer.getAccentColor(), PorterDuff.Mode.SRC_IN)

        // Arguments drive the reveal, the recording limit and the allowed media types; without
        // them the defaults stay.
        if (arguments != null) {
            performCircularReveal(fragmentView)
            maxVideoRecordingLengthSeconds = requireArguments().getInt(MAX_VIDEO_RECORDING_LENGTH_ARG, 30)
            if (requireArguments().getStringArrayList(MEDIA_SUPPORTED_TYPES_ARG) != null)
                mediaSupportedTypesList = requireArguments().getStringArrayList(MEDIA_SUPPORTED_TYPES_ARG)
        }
        // Listeners need the binding, so they are set only after the bind above.
        initListeners()
        hideKeyboard()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists, because binding reads the preview view's size, display and
        // viewport.
        prepareCameraProvider()
    }

    /**
     * Reuses a cached provider and rebinds at once; otherwise it fetches the provider
     * asynchronously and binds on the main thread.
     */
    fun prepareCameraProvider() {
        if (cameraProvider != null) {
            bindCameraUseCases()
            return
        }
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener(
            {
                // CameraProvider
                try {
                    // get() does not block here, because the listener runs only after the future
                    // completes.
                    cameraProvider = cameraProviderFuture.get()
                    cameraProvider?.let {
                        bindCameraUseCases()
                    }
                } catch (e: ExecutionException) {
                    // A failed provider fetch is only logged, so the preview stays empty.
                    Logger.error("Unhandled exception", e)
                } catch (e: InterruptedException) {
                    Logger.error("Unhandled exception", e)
                }
            },
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    /**
     * Returns without binding while no provider is available.
     */
    private fun bindCameraUseCases() {
        val cameraProvider = cameraProvider
            ?: return

        // Always unbind all use cases before trying to rebind.
        cameraProvider.unbindAll()
        // Must run before the recorder is built, because getOptimalVideoQuality reads the cached
        // camera info.
        cacheSupportedQualities(cameraProvider)

        // Uses the display rotation when the preview view is attached, else rotation 0.
        previewUseCase = Preview.Builder()
            .setTargetRotation(binding.previewView.display?.rotation ?: 0)
            .build()

        previewUseCase!!.setSurfaceProvider(binding.previewView.surfaceProvider)

        // If the chosen quality is unsupported on the device, the fallback strategy picks a
        // quality relative to SD.
        val recorder = Recorder.Builder()
            .setQualitySelector(
                QualitySelector.from(
                    getOptimalVideoQuality(),
                    FallbackStrategy.higherQualityOrLowerThan(Quality.SD)
                )
            )
            .build()
        videoCapture = VideoCapture.withOutput(recorder)

        // Requests stills at the preview view's current pixel size.
        imageCapture = ImageCapture.Builder()
            .setTargetResolution(Size(binding.previewView.width, binding.previewView.height))
            .setTargetRotation(binding.previewView.display?.rotation ?: 0)
            .build()

        // Bind use cases to camera
        val useCaseGroup = UseCaseGroup.Builder()
            .setViewPort(binding.previewView.viewPort!!)
            .addUseCase(previewUseCase!!)
            .addUseCase(videoCapture!!)
            .addUseCase(imageCapture!!)
            .build()

        // On failure the error is logged and camera keeps its previous value, so focus taps may
        // act on a stale or null camera.
        try {
            // camera provides access to CameraControl & CameraInfo
            camera = cameraProvider.bindToLifecycle(viewLifecycleOwner, cameraSelector, useCaseGroup)
        } catch (e: IllegalStateException) {
            Logger.error(e.message ?: "IllegalStateException")
        } catch (e: IllegalArgumentException) {
            Logger.error(e.message ?: "IllegalArgumentException")
        }
    }

    /**
     * Runs only while the cache is empty, so after the first success it is skipped, even on camera
     * switches.
     */
    private fun cacheSupportedQualities(provider: ProcessCameraProvider) {
        if (cameraCapabilities.isNotEmpty()) {
            return
        }
        // Each camera is bound alone, without use cases, just to reach its CameraInfo; existing
        // bindings are cleared first.
        provider.unbindAll()

        val selectors = arrayOf(
            CameraSelector.DEFAULT_BACK_CAMERA,
            CameraSelector.DEFAULT_FRONT_CAMERA
        )

        // A missing or failing camera leaves no entry, and getOptimalVideoQuality then falls back
        // to HD for that selector.
        for (selector in selectors) {
            try {
                if (provider.hasCamera(selector)) {
                    val camera = provider.bindToLifecycle(
                        requireActivity(),
                        selector
                    )
                    cameraCapabilities[selector] = camera.cameraInfo
                }
            } catch (e: Exception) {
                // Skip cameras that cannot be queried
            }
        }
    }

    /**
     * Does nothing while imageCapture is null; on success the decoded and rotated frame moves to
     * preview mode.
     */
    private fun takePhoto() {
        imageCapture?.takePicture(
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    super.onCaptureSuccess(image)
                    // If the frame has no underlying Image, preview mode is skipped but the
                    // progress bar is still hidden.
                    image.image?.let { img ->
                        toBitmap(img)?.let { rotatedBitmap ->
                            rotate(
                                rotatedBitmap,
                                image.imageInfo.rotationDegrees.toFloat()
                            )?.let {
                                enterPreviewMode(arrayOf(it))
                            }
                        }
                    }

                    // Hidden on both the success and error paths, so the spinner shown by the
                    // click never stays up.
                    binding.progressBar.visibility = GONE
                }

                override fun onError(exception: ImageCaptureException) {
                    super.onError(exception)

                    binding.progressBar.visibility = GONE
                }
            })
    }

    /**
     * The matrix turns the full frame, and createBitmap sizes the result to fit: a 4000x3000
     * source rotated by 90 comes out 3000x4000.
     */
    fun rotate(source: Bitmap, degrees: Float): Bitmap {
        val width = source.width
        val height = source.height
        val matrix = Matrix()
        matrix.postRotate(degrees)
        return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true)
    }

    /**
     * Copies the whole first plane and decodes it as an encoded image, which fits the JPEG frames
     * that ImageCapture delivers.
     */
    fun toBitmap(image: Image): Bitmap {
        val buffer = image.planes[0].buffer
        // Rewinds so the copy starts at byte 0, even if the buffer was read before.
        buffer.rewind()
        val bytes = ByteArray(buffer.capacity())
        buffer.get(bytes)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    private fun initListeners() = with(binding) {
        // Tap-to-focus: the touch point becomes a metering point, a marker is drawn there, and
        // focus and metering run on the bound camera.
        previewView.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Claiming DOWN is needed for the view to receive the matching UP, where
                    // focusing happens.
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_UP -> {
                    val meteringPointFactory = previewView.meteringPointFactory

                    // The factory maps view pixels to sensor coordinates, taking the preview's
                    // scaling and crop into account.
                    val autoFocusPoint = meteringPointFactory.createPoint(event.x, event.y)

                    val meteringAction = FocusMeteringAction.Builder(autoFocusPoint)
                        .build()

                    focusTarget = animateFocusTarget(
                        Point(
                            event.x.roundToInt(),
                            event.y.roundToInt()
                        )
                    )

                    // When the focus future completes, the marker is told focus succeeded,
                    // whatever the actual result; with no bound camera, nothing is started.
                    camera?.cameraControl?.startFocusAndMetering(meteringAction)?.addListener(
                        {
                            focusTarget?.onAutoFocus(true, null)
                        }, ContextCompat.getMainExecutor(requireContext()))

                    return@setOnTouchListener true
                }
                else -> {
                    return@setOnTouchListener false
                }
            }
        }
        // The 400 ms debounce drops quick repeat clicks; a click during recording stops it, and
        // otherwise it takes a photo only if photos are allowed.
        btnCapture.setDebouncedClickListener(400L) {
            if (isRecording) {
                recording?.stop()
                showProgressBar()
            } else if (canTakePictures() && imageCapture != null) {
                takePhoto()
                showProgressBar()
            }
        }

        btnSwitchCameras.setOnClickListener { switchCameras() }

        // The long-press recording gesture and its label exist only when videos are allowed.
        if (canTakeVideos()) {
            showCaptureLabel()
            btnCapture.setOnLongClickListener {
                // A second long press during recording stops it instead of starting another one.
                if (recording != null) {
                    // A video is being recorded, stop it
                    recording?.stop()
                } else {
                    captureVideo()

                    // Stores the orientation at capture time; saveImageAndReturnResult later reads
                    // captureOrientation to compute the saved rotation.
                    orientationListener.captureOrientation = orientationListener.currentOrientation

                    disableAutoFocus = true

                    animateViews(GONE, btnSwitchCameras, tvCaptureLabel)
                }
                true // return true to indicate that the callback consumed the long click
            }
        }
    }

    /**
     * Covers the preview with black and hides the controls while a capture or recording finalizes.
     */
    private fun showProgressBar() = with(binding) {
        previewView.setBackgroundColor(Color.BLACK)
        progressBar.visibility = VISIBLE
        animateViews(
            GONE,
            btnCapture,
            btnSwitchCameras,
            tvCaptureLabel,
            llRecordingCountdown.root
        )
    }

    private fun showCaptureLabel() = with(binding) {
        tvCaptureLabel.visibility = VISIBLE
    }

    private fun hideRecordingCountdown() = with(binding) {
        llRecordingCountdown.root.visibility = GONE
    }

    /**
     * Swaps the capture button image between its recording and idle drawables.
     */
    private fun updateCaptureButtonBackground(isRecording: Boolean) = with(binding) {
        btnCapture.setImageResource(if (isRecording) R.drawable.button_recording_camera else R.drawable.button_camera)
    }

    /**
     * Example with a 30 s limit: the Start event shows 00:30, then 00:29 a second later, down to
     * 00:01 at about 29 s, after which the loop breaks at once and the recording stops. With a
     * limit of 1 or less, it stops immediately. The coroutine runs in the fragment's
     * lifecycleScope and ends when the recording finalizes or the fragment is destroyed.
     */
    private fun startRecordingCountdown() = with(binding) {
        // Cancels an earlier countdown so that two timers can never both stop the same recording.
        countdownJob?.cancel()
        countdownJob = lifecycleScope.launch {
            var maxRecordingVideoSecondsCounter = maxVideoRecordingLengthSeconds
            // The text already shows the full limit from setCountDownTextValue, so the loop first
            // waits a second and starts one below it.
            if (maxRecordingVideoSecondsCounter > 1) {
                maxRecordingVideoSecondsCounter = maxRecordingVideoSecondsCounter - 1
                delay(1000)
                while (true) {
                    binding.llRecordingCountdown.tvCountdown.text = DateUtils.formatElapsedTime(
                        (maxRecordingVideoSecondsCounter).toLong()
                    )
                    if (maxRecordingVideoSecondsCounter <= 1) break
                    maxRecordingVideoSecondsCounter = maxRecordingVideoSecondsCounter - 1
                    delay(1000)
                }
            }
            // Reached when the countdown ends; stopping here leads to the Finalize event, which
            // reports the video.
            showProgressBar()
            this@CameraDialogFragment.recording?.stop()
        }
        // Shows the countdown only after the coroutine is launched; the coroutine itself first
        // waits a second.
        animateViews(VISIBLE, llRecordingCountdown.root)
    }

    /**
     * Shows the full limit at recording start, e.g. 30 as "00:30" and 90 as "01:30".
     */
    private fun setCountDownTextValue() = with(binding) {
        if (maxVideoRecordingLengthSeconds > 0) {
            llRecordingCountdown.tvCountdown.text = DateUtils.formatElapsedTime(
                (maxVideoRecordingLengthSeconds).toLong()
            )
        } else {
            // A limit of zero or less is treated as a misconfiguration and raises at recording
            // start.
            throw RuntimeException("Video max recording seconds less than one second!")
        }
    }

    @SuppressLint("MissingPermission")
    private fun captureVideo() {
        val videoCapture = this.videoCapture ?: return

        // Degrees 90 and 270 swap when mapped to Surface constants, so a device turned to 90
        // records with ROTATION_270.
        val rotation = orientationListener.currentOrientation
        videoCapture.setTargetRotation(
            when(rotation) {
                90 -> Surface.ROTATION_270
                180 -> Surface.ROTATION_180
                270 -> Surface.ROTATION_90
                else -> Surface.ROTATION_0
            }
        )

        val curRecording = recording
        if (curRecording != null) {
            // Stop the current recording session.
            curRecording.stop()
            // Cleared at once, so the next long press starts a fresh recording.
            recording = null
            return
        }

        // create and start a new recording session
        val videoFile = getOutputMediaVideoFile() ?: return
        val outputOptions = FileOutputOptions.Builder(videoFile)
            .build()

        // The listener runs on the main thread, so it can touch the views directly.
        recording = videoCapture.output
            .prepareRecording(requireContext(), outputOptions)
            .withAudioEnabled()
            .start(ContextCompat.getMainExecutor(requireContext())) { recordEvent ->
            when (recordEvent) {
                is VideoRecordEvent.Start -> {
                    isRecording = true
                    updateCaptureButtonBackground(true)
                    // The text is set before the countdown starts, because the countdown's first
                    // update comes only after one second.
                    setCountDownTextValue()
                    startRecordingCountdown()
                }
                is VideoRecordEvent.Finalize -> {
                    isRecording = false
                    // Stops the timer so it cannot call stop again on a finalized recording.
                    countdownJob?.cancel()
                    countdownJob = null
                    if (!recordEvent.hasError()) {
                        val resultUri = recordEvent.outputResults.outputUri
                        resultUri.buildUpon().appendPath("file.mp4").build()
                        // Reports the local file path as a Uri along with a thumbnail, then
                        // conceals toward the center.
                        cameraDialogCallbacks!!.onVideoAvailable(Uri.parse(videoFile.absolutePath), getVideoThumbnail(videoFile))
                        dismissWithAnimation(false)
                    } else {
                        // On error the recording is closed and cleared, so a later long press can
                        // start a new one; the dialog stays open.
                        recording?.close()
                        recording = null
                    }
                }
            }
        }
    }

    private fun getVideoThumbnail(videoFile: File?): Bitmap? {
        // Builds a small thumbnail from the file's frames, and the !! requires a non-null file.
        return ThumbnailUtils.createVideoThumbnail(videoFile!!.absolutePath, MediaStore.Video.Thumbnails.MINI_KIND)
    }

    override fun onResume() {
        super.onResume()
        // Keeps the screen awake while the camera is visible; onPause clears the flag.
        requireActivity().window
            .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()

        // A recording is stopped when the fragment pauses, and the idle layout comes back at once
        // instead of waiting for Finalize.
        if (isRecording) {
            recording?.stop()
            resetVideoRecordingLayout()
            isRecording = false

            disableAutoFocus = false
        }

        requireActivity().window
            .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun resetVideoRecordingLayout() {
        hideRecordingCountdown()
        updateCaptureButtonBackground(false)
        showCaptureLabel()
    }

    /**
     * Counter-rotates the on-screen controls and aims future photos at the new orientation.
     */
    override fun onRotation(normalizedRotation: Int) {
        rotateViews(normalizedRotation)

        // Only 0, 90, 180 and -90 are mapped; any other value falls back to ROTATION_0.
        imageCapture?.setTargetRotation(
            when (normalizedRotation) {
                0 -> Surface.ROTATION_0
                90 -> Surface.ROTATION_90
                180 -> Surface.ROTATION_180
                -90 -> Surface.ROTATION_270
                else -> Surface.ROTATION_0
            }
        )

    }

    /**
     * Toggles between the default back and front cameras; the rebind also picks a video quality
     * for the new camera.
     */
    private fun switchCameras() {
        cameraSelector = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
            CameraSelector.DEFAULT_FRONT_CAMERA
        } else {
            CameraSelector.DEFAULT_BACK_CAMERA
        }

        // Re-bind use cases to update selected cameraSelector
        bindCameraUseCases()
    }

    private fun stopCameraPreview() {
        cameraProvider?.unbindAll()
    }

    /**
     * Restores the live camera and capture controls; it is skipped when already in capture mode.
     */
    private fun enterCaptureMode(): Unit = with(binding) {
        if (mode == Mode.CAPTURE) {
            return@with
        }

        // Re-bind if we enter capture mode because it may have been reset due to Preview
        bindCameraUseCases()

        // The capture label appears only when videos are allowed, matching initListeners.
        if (canTakeVideos()) {
            animateViews(VISIBLE, btnSwitchCameras, btnCapture, tvCaptureLabel)
        } else {
            animateViews(VISIBLE, btnSwitchCameras, btnCapture)
        }
        animateViews(GONE, btnRejectPreview, btnAcceptPreview)

        // Bring view components to the front, so it is visible above the camera preview view
        btnSwitchCameras.bringToFront()
        btnCapture.bringToFront()

        previewView.setBackgroundColor(Color.TRANSPARENT)

        // Handle showing and hiding of the camera switching button
        if (android.hardware.Camera.getNumberOfCameras() < 2) {
            btnSwitchCameras.visibility = GONE
        } else {
            btnSwitchCameras.setOnClickListener { switchCameras() }
        }
        mode = Mode.CAPTURE
    }

    /**
     * Takes a one-element array holding the captured frame; a null frame goes straight back to
     * capture mode.
     */
    private fun enterPreviewMode(bitmap: Array<Bitmap?>): Unit = with(binding) {
        // Unbinds the camera before checking the frame, so the live preview is frozen either way.
        cameraProvider?.unbindAll()
        if (bitmap[0] == null) {
            return enterCaptureMode()
        }
        previewBitmap = bitmap[0]
        // A second frame received while already in preview replaces previewBitmap but keeps the
        // listeners set earlier.
        if (mode == Mode.PREVIEW) {
            return
        }

        // Stop Camera preview
        stopCameraPreview()

        animateViews(GONE, btnSwitchCameras, btnCapture)
        animateViews(VISIBLE, btnRejectPreview, btnAcceptPreview)

        btnAcceptPreview.bringToFront()
        btnRejectPreview.bringToFront()

        // The bitmap is prepared once here, so accept saves exactly what was captured.
        val localBitmap = previewBitmap!!.prepareForSaving()
        btnAcceptPreview.setOnClickListener {
            saveImageAndReturnResult(localBitmap)
        }
        btnRejectPreview.setOnClickListener {
            // Reject releases the frame's memory and returns to capture mode, which rebinds the
            // camera.
            bitmap[0]!!.recycle()
            bitmap[0] = null

            previewBitmap!!.recycle()
            previewBitmap = null

            System.gc()

            enterCaptureMode()
        }
        mode = Mode.PREVIEW
    }

    /**
     * On Q and later the JPEG goes through MediaStore into Pictures; before Q it is written to a
     * file in the app's folder, with EXIF orientation. Both paths report the URI and dismiss.
     */
    private fun saveImageAndReturnResult(bitmap: Bitmap) {

        // Used external private directory
        val mediaFolder: File? = if (DeviceUtils.isAtLeastQ()) {
            // Scoped Storage
            requireContext().cacheDir
        } else {
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        }

        // Created on every call; on Q and later this folder is not written to.
        val photoStorageDir = File(mediaFolder, PHOTOS_FOLDER).apply {
            // Incase folder does not yet exist, create it
            mkdirs()
        }
        // Set by the long-press handler in initListeners; for example, 90 plus a display rotation
        // of 270 gives 360 % 360 = 0.
        val deviceRotation = orientationListener.captureOrientation
        // Change the range of rotationCompensation so that it goes from 0 to 270 instead of 0 to 360
        val rotationCompensation = (deviceRotation + CameraHelper.surfaceRotationToDegrees(display.rotation)) % 360

        var outputStream: OutputStream? = null
        try {
            val currentTime = SimpleDateFormat(DATE_FORMAT).format(Date())
            val resolver = ContextProvider.context().contentResolver
            val cv = ContentValues()

            // Add to MediaStore column
            cv.put(MediaStore.Images.ImageColumns.TITLE, currentTime)
            cv.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
            val save = File(photoStorageDir, "$currentTime$PHOTO_FILE_FORMAT")
            var result: Uri? = null
            // On Q and later the orientation goes into the MediaStore row, because no file is
            // written directly for EXIF.
            if (DeviceUtils.isAtLeastQ()) {
                cv.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
                cv.put(MediaStore.Images.ImageColumns.ORIENTATION, rotationCompensation)
                cv.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES
                )
                // A null insert result skips writing, and the null is still passed to the callback
                // below.
                result = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
                if (result != null) {
                    outputStream = resolver.openOutputStream(result)
                    if (outputStream == null) {
                        // Returns without the callback or dismissing; the finally block still
                        // runs.
                        return
                    }

                    // Save bitmap
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                }
            } else {
                // Before Q, the row points at the file path that is written next.
                cv.put(MediaStore.Images.ImageColumns.DATA, save.absolutePath)
                result = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
                outputStream = FileOutputStream(save)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                // Writes the orientation into the saved file's EXIF header.
                saveExifAttributes(ExifInterface(save.absolutePath), rotationCompensation)
            }

            // Reached by both paths after writing; the dialog then conceals toward the center.
            cameraDialogCallbacks?.onImageAvailable(result)
            dismissWithAnimation(false)
        } catch (e: FileNotFoundException) {
            Logger.error(javaClass.name, "Could not open file: ", e)
        } catch (e: IOException) {
            Logger.error(javaClass.name, "Error while I/O on file: ", e)
        } finally {
            // The finally block flushes and closes whichever stream was opened, on both paths and
            // on early return.
            if (outputStream != null) {
                try {
                    outputStream.flush()
                    outputStream.close()
                } catch (e: IOException) {
                    Logger.error(javaClass.name, "Could not close FileOutputStream: ", e)
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun saveExifAttributes(exifInterface: ExifInterface, degreesRotationFromDefault: Int) {
        exifInterface.setAttribute(
            ExifInterface.TAG_ORIENTATION,
            CameraHelper.degreesToExifOrientation(degreesRotationFromDefault).toString()
        )
        exifInterface.saveAttributes()
    }

    private fun canTakePictures(): Boolean {
        // True when no types were given or "image" is listed; with ["video"] it is false.
        return !mediaSupportedTypesList!!.isNotEmpty() || mediaSupportedTypesList!!.contains("image")
    }

    private fun canTakeVideos(): Boolean {
        // True when no types were given or "video" is listed; with ["image"] it is false.
        return !mediaSupportedTypesList!!.isNotEmpty() || mediaSupportedTypesList!!.contains("video")
    }

    /**
     * Picks the supported quality whose aspect ratio is within 0.10 of the preview's and whose
     * height is closest to it; with no cached info it returns HD.
     */
    private fun getOptimalVideoQuality(): Quality {
        val cameraInfo = this.cameraCapabilities[cameraSelector]
            ?: return Quality.HD

        val qualities = QualitySelector.getSupportedQualities(cameraInfo)
        val supportedResolutions = ArrayList<Size>()

        for (quality in qualities) {
            QualitySelector.getResolution(cameraInfo, quality)?.let {
                supportedResolutions.add(it)
            }
        }

        val previewWidth = binding.previewView.width
        val previewHeight = binding.previewView.height

        // Example: a 1920x1080 preview has ratio 1.778; 640x480 (ratio 1.333) is skipped, and
        // 1920x1080 (height diff 0) beats 1280x720 (height diff 360).
        val currentRatio = previewWidth.toDouble() / previewHeight
        var currentBestDiff = Double.MAX_VALUE
        var currentBestResolution: Size? = null

        for (res in supportedResolutions) {
            if (abs(res.width.toDouble() / res.height - currentRatio) > 0.10) {
                continue
            }
            // Only heights are compared, because the ratio filter already keeps the widths in
            // proportion.
            val diff = abs(res.height - previewHeight)
            if (diff < currentBestDiff) {
                currentBestDiff = diff.toDouble()
                currentBestResolution = res
            }
        }

        // Maps the chosen resolution back to its quality; if none was chosen, only a quality with
        // no resolution would match.
        for (quality in qualities) {
            if (QualitySelector.getResolution(cameraInfo, quality) == currentBestResolution) {
                return quality
            }
        }

        return Quality.HD
    }

    /**
     * Returns a new timestamped .mp4 path, or null when external storage is not mounted or the
     * folder cannot be created.
     */
    private fun getOutputMediaVideoFile(): File? {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED, ignoreCase = true)) {

            // Used external private directory
            val mediaFolder: File? = if (DeviceUtils.isAtLeastQ()) {
                // Scoped Storage
                requireContext().cacheDir
            } else {
                requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            }
            val mediaStorageDir = File(mediaFolder, "${DEFAULT_SAVE_DIRECTORY}/Videos")

            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    Logger.warning("failed to create directory")
                    return null
                }
            }

            // Create a media file name
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            return File(mediaStorageDir.path + File.separator + "VID_" + timeStamp + ".mp4")
        }
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clears the click listener before the binding is released.
        binding.btnCapture.setOnClickListener(null)

        _binding = null
    }

    /**
     * Adds a new focus marker at the tap point, rotated from the current orientation minus the
     * display rotation so it lines up with the device.
     */
    private fun animateFocusTarget(target: Point): FocusMarkerView {
        val animView = FocusMarkerView(activity, FocusMarkerView.Factory(activity, target), 0)
        animView.rotation = (getRotationCompensation(
            orientationListener.currentOrientation
        ) - CameraHelper.surfaceRotationToDegrees(
            display.rotation
        )).toFloat()

        binding.root.addView(animView)

        return animView
    }

    /**
     * Runs only when both reveal coordinates are present; the animation waits for the first
     * layout, because it needs measured sizes.
     */
    private fun performCircularReveal(viewGroup: ViewGroup) {
        if (requireArguments().get(REVEAL_FROM_X_ARG) != null && requireArguments().get(REVEAL_FROM_Y_ARG) != null) {

            viewGroup.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, leftWas: Int, topWas: Int, rightWas: Int, bottomWas: Int) {
                    // Removed at once, so later layout passes do not replay the reveal.
                    view.removeOnLayoutChangeListener(this)
                    // The end radius is the view's diagonal, so the circle covers every corner:
                    // 1080x1920 gives about 2203.
                    val anim: Animator = ViewAnimationUtils.createCircularReveal(
                        view,
                        arguments!!.getInt(REVEAL_FROM_X_ARG),
                        arguments!!.getInt(REVEAL_FROM_Y_ARG),
                        0f,
                        Math.sqrt(
                            (viewGroup.measuredWidth * viewGroup.measuredWidth + viewGroup.measuredHeight * viewGroup.measuredHeight).toDouble()
                        ).toFloat()
                    )
                    anim.duration = REVEAL_CONCEAL_ANIMATION_DURATION.toLong()
                    anim.interpolator = AccelerateInterpolator()
                    anim.start()
                }
            })
        }
    }

    /**
     * Shrinks the circle to the reveal origin or to the view center and dismisses when the
     * animation ends; without reveal arguments or a view, it dismisses at once.
     */
    private fun dismissWithAnimation(toStartPoint: Boolean) {
        if (arguments != null && requireArguments().get(REVEAL_FROM_X_ARG) != null && requireArguments().get(REVEAL_FROM_Y_ARG) != null && view != null) {
            val x = if (toStartPoint) requireArguments().getInt(REVEAL_FROM_X_ARG) else requireView().measuredWidth / 2
            val y = if (toStartPoint) requireArguments().getInt(REVEAL_FROM_Y_ARG) else requireView().measuredHeight / 2
            val radius = Math.sqrt((requireView().measuredWidth * requireView().measuredWidth + requireView().measuredHeight * requireView().measuredHeight).toDouble()).toFloat()
            val anim: Animator =
                ViewAnimationUtils.createCircularReveal(view, x, y, radius, 0f)
            anim.duration = REVEAL_CONCEAL_ANIMATION_DURATION.toLong()
            anim.interpolator = DecelerateInterpolator()
            anim.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    dismiss()
                }
            })
            anim.start()
        } else {
            dismiss()
        }
    }

    /**
     * Views already at the target visibility are skipped, so repeated calls do not restart their
     * animations.
     */
    private fun animateViews(finalVisibility: Int, vararg views: View) {
        views.forEach { view ->
            if (view.visibility != finalVisibility) {
                view.startAnimation(CameraHelper.createVisibilityAnimation(view, finalVisibility))
            }
        }
    }

    /**
     * Animates each control to an absolute angle, so repeating the same value causes no further
     * movement.
     */
    private fun rotateViews(rotationToCompensate: Int) = with(binding) {
        btnCapture.animate()
            .rotation(rotationToCompensate.toFloat())
            .setDuration(ROTATION_ANIMATION_DURATION.toLong())
            .setInterpolator(rotateInterpolator)
        btnSwitchCameras.animate()
            .rotation(rotationToCompensate.toFloat())
            .setDuration(ROTATION_ANIMATION_DURATION.toLong())
            .setInterpolator(rotateInterpolator)
        btnRejectPreview.animate()
            .rotation(rotationToCompensate.toFloat())
            .setDuration(ROTATION_ANIMATION_DURATION.toLong())
            .setInterpolator(rotateInterpolator)
        btnAcceptPreview.animate()
            .rotation(rotationToCompensate.toFloat())
            .setDuration(ROTATION_ANIMATION_DURATION.toLong())
            .setInterpolator(rotateInterpolator)
        llRecordingCountdown.root.animate()
            .rotation(rotationToCompensate.toFloat())
            .setDuration(ROTATION_ANIMATION_DURATION.toLong())
            .setInterpolator(rotateInterpolator)
    }

    /**
     * Hides any open soft keyboard when the camera opens.
     */
    private fun hideKeyboard() {
        DeviceUtils.hideKeyboardFromFocus(activity)
    }
}
