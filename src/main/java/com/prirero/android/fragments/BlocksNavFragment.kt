/*
 * A fragment that shows a navigation document as a list of blocks and ties the block creators into
 * the fragment's lifecycle. Blocks come from the `blocks` field when it is preset; otherwise they
 * are loaded from the document's source loader once the view is started, and each emitted list
 * goes through `setupView`. Block creators supply values for the "send_data" navigation action and
 * save their state into the instance bundle. They also get visibility and unregister callbacks
 * from the lifecycle overrides. Gallery and camera access start with an optional explanatory
 * dialog and then a runtime permission request, using launchers registered at construction.
 */
package com.prirero.android.fragments

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.OpenDocument
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.prirero.android.R
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.views.BlocksFragmentView
import com.prirero.android.utils.ReloadTriggers
import o.DeviceUtils
import o.PermissionTexts
import o.Permissions
import java.util.Collections
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch

class BlocksNavFragment : NavFragment<NavDoc, BlocksFragmentView>() {

    /**
     * Preset block list; when it is null, `onCreateView` loads the blocks asynchronously instead.
     */
    var blocks: List<BlockInfo<*, *>>? = null
    var blockCreators: List<BlockCreator<*, *, *>> = ArrayList()

    /**
     * One-shot callback for the next `pickMediaRequest` result; it is cleared as soon as it has
     * been invoked.
     */
    private var imageCallback: ((Uri?) -> Unit)? = null
    private val storagePermissionRequest: ActivityResultLauncher<Array<String>>

    val pickMediaRequest: ActivityResultLauncher<Array<String>>

    private val cameraPermissionRequest: ActivityResultLauncher<Array<String>>
    /**
     * Survives recreation through `URI_KEY`: it is written in `onSaveInstanceState` and read back
     * in `onCreate`.
     */
    private var pendingImageUri: String = ""

    var cameraCallback: (() -> Unit)? = null

    /**
     * AndroidX requires `registerForActivityResult` to run before the fragment is created, so all
     * three launchers are registered in the constructor.
     */
    init {
        storagePermissionRequest = registerForActivityResult<Array<String>, Map<String, Boolean>>(
            RequestMultiplePermissions(),
            StoragePermissionCallback(this)
        )

        pickMediaRequest = registerForActivityResult<Array<String>, Uri?>(
            OpenDocument(), object : ActivityResultCallback<Uri?> {
                override fun onActivityResult(uri: Uri?) {
                    // `OpenDocument` delivers null when the user backs out, so the callback must
                    // handle a null Uri. Clearing the field afterwards stops a later result from
                    // reaching a stale callback.
                    imageCallback?.invoke(uri)
                    imageCallback = null
                }
            })

        cameraPermissionRequest = registerForActivityResult<Array<String>, Map<String, Boolean>>(
            RequestMultiplePermissions(),
            CameraPermissionCallback(this)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            pendingImageUri = savedInstanceState.getString(URI_KEY, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_blocks_nav) as ViewGroup
        this.navView = BlocksFragmentView(this, navDoc, view)

        val blocks = this.blocks
        if (null == blocks) {
            // The launch is tied to the view lifecycle, so loading stops with the view. If the
            // document has no source loader, nothing is loaded and the blocks stay unset.
            sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                val sourceLoader = navDoc!!.sourceLoader ?: return@launchWhenStarted
                // On the home screen the load may be postponed while a delayed preload is pending
                if (isHome && sourceLoader.delayedPreloadManager.isDelayEnabled()) {
                    // This postpones the load only on the home screen, and only while delayed
                    // preloading is enabled.
                    delay(sourceLoader.configurationManager.loadDelayMillis())
                }
                // Errors in the flow are logged and end the stream. Every emitted list calls
                // `setupView` again with the original `savedInstanceState`, so creator state may
                // be restored more than once.
                sourceLoader.load<List<BlockInfo<*, *>>>()
                    ?.catch { Log.e(TAG, it.message, it) }
                    ?.asLiveData()
                    ?.observe(viewLifecycleOwner) { blocks -> setupView(blocks, savedInstanceState) }
            }
        } else {
            setupView(blocks, savedInstanceState)
        }

        return this.navView!!.view
    }

    /**
     * The blocks are assigned, set up and refreshed before the creators restore, so restoration
     * runs against blocks that are already built. If the view has no fragment, an empty list is
     * used and nothing is restored.
     */
    internal fun setupView(
        blocks: List<BlockInfo<*, *>?>?,
        savedInstanceState: Bundle?
    ) {
        this.navView!!.blocks = blocks
        navView!!.setupBlocks()
        navView!!.refresh()

        val blocksView = navView!!
        if (savedInstanceState != null) {
            val blockCreators = if (blocksView.fragment != null) {
                (blocksView.fragment as BlocksNavFragment).blockCreators
            } else {
                Collections.emptyList()
            }
            for (blockCreator in blockCreators) {
                blockCreator.restoreFromBundle(savedInstanceState)
            }
        }
        toolbar?.let { Themer.themeToolbar(it) }
    }

    /**
     * Only the "send_data" action is extended. Each creator with a non-empty input key adds its
     * value under that key. The `!!` throws if a keyed creator has no value.
     */
    override fun addParamsToNavigationAction(actionKey: String, params: MutableMap<String, Any>) {
        super.addParamsToNavigationAction(actionKey, params)
        if ("send_data" == actionKey) {
            for (blockCreator in blockCreators) {
                val blockInputKey = blockCreator.blockInputKey
                if (blockInputKey != null && !TextUtils.isEmpty(blockInputKey)) {
                    params[blockInputKey] = blockCreator.blockInputValue!!
                }
            }
        }
    }

    /**
     * Each creator's bundle is stored under a prefixed key. For example, input key "email" is
     * stored as "blocks_nav_email". Creators with an empty key save nothing.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(URI_KEY, pendingImageUri)
        for (blockCreator in blockCreators) {
            if (!TextUtils.isEmpty(blockCreator!!.blockInputKey)) {
                outState.putBundle("blocks_nav_" + blockCreator.blockInputKey, blockCreator.getBundleToRestore())
            }
        }
    }

    /**
     * The block view is torn down before the superclass destroys the fragment view.
     */
    override fun onDestroyView() {
        if (navView != null) {
            navView!!.destroy()
        }
        super.onDestroyView()
    }

    /**
     * Along with the base triggers, every block creator stops listening for changes. Nothing
     * happens here when the view was never created.
     */
    override fun unRegisterReloadTriggers() {
        super.unRegisterReloadTriggers()
        if (navView != null) {
            val blocksView = navView!!
            val blockCreators = if (blocksView.fragment != null) {
                (blocksView.fragment as BlocksNavFragment).blockCreators
            } else {
                Collections.emptyList()
            }
            for (blockCreator in blockCreators) {
                blockCreator.unregisterFromChanges()
            }
        }
    }

    override fun getReloadTriggers(): ReloadTriggers {
        return super.getReloadTriggers()
    }

    /**
     * A reload trigger asks the source loader to reload. Any new list reaches `setupView` through
     * the observer set up in `onCreateView`.
     */
    override fun onReloadTriggered() {
        reloadBlockInfo()
    }

    /**
     * `navView!!` assumes `onCreateView` has already run. Every creator is told its block is
     * visible; `onPause` mirrors this with `onBlockHidden`.
     */
    override fun onResume() {
        super.onResume()
        val blocksView = navView!!
        val blockCreators = if (blocksView.fragment != null) {
            (blocksView.fragment as BlocksNavFragment).blockCreators
        } else {
            Collections.emptyList()
        }
        for (blockCreator in blockCreators) {
            blockCreator.onBlockVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        val blocksView = navView!!
        val blockCreators = if (blocksView.fragment != null) {
            (blocksView.fragment as BlocksNavFragment).blockCreators
        } else {
            Collections.emptyList()
        }
        for (blockCreator in blockCreators) {
            blockCreator.onBlockHidden()
        }
    }

    private fun reloadBlockInfo() {
        navDoc!!.sourceLoader?.reload()
    }

    /**
     * The callback is stored first because it is only consumed when `pickMediaRequest` returns. If
     * the explanatory dialog is shown, its Continue button starts the permission request instead.
     * On Tiramisu and later, `mediaPair` is requested; older versions request `storage`.
     */
    fun requestMediaFromGallery(f: (Uri?) -> Unit) {
        imageCallback = f

        if (!showStoragePrePermissionRequestDialog()) {
            if (DeviceUtils.isAtLeastTiramisu()) {
                storagePermissionRequest.launch(Permissions.mediaPair, null)
            } else {
                storagePermissionRequest.launch(Permissions.storage, null)
            }
        }
    }

    /**
     * On Q and later, camera and microphone are requested. Older versions also request
     * `WRITE_EXTERNAL_STORAGE`. This matches the set checked in
     * `showCameraPrePermissionRequestDialog`.
     */
    fun requestCameraPermission(f: () -> Unit) {
        cameraCallback = f

        if (!showCameraPrePermissionRequestDialog()) {
            cameraPermissionRequest.launch(
                if (DeviceUtils.isAtLeastQ()) {
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                    )
                } else {
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }, null
            )
        }
    }

    /**
     * Launchers registered in the constructor are released when the fragment itself is destroyed,
     * not just its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        storagePermissionRequest.unregister()
        pickMediaRequest.unregister()
        cameraPermissionRequest.unregister()
    }

    /**
     * Returns true only when a special permission-text entry exists and some requested permission
     * is missing. In that case the dialog owns the request: Continue launches it and Cancel does
     * nothing. Returning false makes the caller launch the request directly, even when the
     * permissions are already granted.
     */
    private fun showCameraPrePermissionRequestDialog(): Boolean {
        val cameraAuthRequests =
            if (DeviceUtils.isAtLeastQ()) {
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                )
            } else {
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }

        if (PermissionTexts.hasSpecialEntry()) {
            val permissionsGranted = Permissions.hasPermissions(*cameraAuthRequests)
            if (!permissionsGranted) {
                MaterialAlertDialogBuilder(requireContext(), R.style.CustomDialogTheme)
                    .setTitle(PermissionTexts.Permission.CameraAndMicrophone.request())
                    .setPositiveButton(trHelper.translate("general.continue")) { _, _ ->
                        cameraPermissionRequest.launch(
                            cameraAuthRequests, null
                        )
                    }
                    .setNegativeButton(trHelper.translate("general.cancel"), null)
                    .setMessage(PermissionTexts.Permission.CameraAndMicrophone.description())
                    .create().show()
                return true
            }
        }
        return false
    }

    /**
     * Storage counterpart of the camera dialog, with the same return rule. It chooses `mediaPair`
     * or `storage` by Android version, just like `requestMediaFromGallery`.
     */
    private fun showStoragePrePermissionRequestDialog(): Boolean {
        val storageAuthRequests =
            if (DeviceUtils.isAtLeastTiramisu()) {
                Permissions.mediaPair
            } else {
                Permissions.storage
            }

        if (PermissionTexts.hasSpecialEntry()) {
            val permissionsGranted = Permissions.hasPermissions(*storageAuthRequests)
            if (!permissionsGranted) {
                MaterialAlertDialogBuilder(requireContext(), R.style.CustomDialogTheme)
                    .setTitle(PermissionTexts.Permission.FileStorage.request())
                    .setPositiveButton(trHelper.translate("general.continue")) { _, _ ->
                        storagePermissionRequest.launch(
                            storageAuthRequests, null
                        )
                    }
                    .setNegativeButton(trHelper.translate("general.cancel"), null)
                    .setMessage(PermissionTexts.Permission.FileStorage.description())
                    .create().show()
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * Log tag used when the block flow fails.
         */
        protected val TAG = BlocksNavFragment::class.java.simpleName

        /**
         * Bundle key for `pendingImageUri`, shared by `onCreate` and `onSaveInstanceState`.
         */
        private const val URI_KEY = "BlocksNavFragment.pendingUri"
    }

}
