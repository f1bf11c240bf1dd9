package com.prirero.android.fragments

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.media.MediaMetadataRetriever
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import android.os.Bundle
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.PrireRoActivity
import com.prirero.android.R
import com.prirero.android.fragments.dialogs.feed.CameraDialogFragment
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.common.AttachmentBlockCreator
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.views.BlocksFragmentView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.forgetFileRoots
import o.openNav
import o.startAtLanding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** The blocks screen (navtype blocks_nav): the blocks of its data source, one under the other. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FileImageDecoderShadow::class])
class BlocksNavFragmentTest {

    companion object {
        /**
         * Opens [doc] by an opennav action and gives back its screen with the view built as onCreateView
         * builds it. (The screen's onCreate stops at the hidden home-id lookup of isHomeFragment, as every
         * NavFrg screen's does, so the main looper runs only until the navigation is done.)
         */
        fun open(doc: String): Pair<PrireRoActivity, BlocksNavFragment> {
            val activity = startAtLanding().get()
            openNav(activity, doc, R.id.fragment_blocks_nav)
            val looper = shadowOf(Looper.getMainLooper())
            assertEquals(R.id.fragment_blocks_nav, activity.navController.currentDestination?.id)
            repeat(5) { runCatching { looper.idle() } }

            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val screen = host.childFragmentManager.fragments.filterIsInstance<BlocksNavFragment>().single()
            // (onCreateView's inflateFragmentView sets the title, which stops at the same lookup: the view is
            // inflated here and the screen sets out the blocks loaded from its source as its observer does)
            val view = LayoutInflater.from(activity).inflate(R.layout.fragment_blocks_nav, null) as ViewGroup
            screen.navView = BlocksFragmentView(screen, screen.navDoc, view)
            screen.setupView(runBlocking { screen.navDoc.sourceLoader!!.load<List<BlockInfo<*, *>>>().first() }, null)
            // (the fragment manager tags a fragment's view so; the blocks find their screen by it)
            view.setTag(androidx.fragment.R.id.fragment_container_view_tag, screen)
            activity.setContentView(view)
            return activity to screen
        }
    }

    @Test
    fun opennavOfABlocksScreenShowsTheBlocksOfItsSourceOneUnderTheOther() {
        val (activity, screen) = open("""{"id":"venue","navtype":"blocks_nav","title":"Venue","data_source":{"source_type":"Enum","source":[
            {"id":"hall","type":"card","data":{"content":{"title_text":"Hall A"}}},
            {"id":"note","type":"text"},
            {"id":"lounge","type":"card","data":{"content":{"title_text":"Lounge"}}}]}}""")
        val doc = activity.navController.currentBackStackEntry?.arguments?.getSerializable("nav_doc") as NavDoc
        assertEquals("venue", doc.id)

        // a block type without a creator (text) takes no room
        assertEquals(listOf("hall", "lounge"), screen.blockCreators.map { it.id })
        val container = activity.findViewById<ViewGroup>(R.id.blocks_container)!!
        val shown = screen.blockCreators.map { it.viewHolder.blockView }
        assertEquals(shown, (0 until container.childCount).map { container.getChildAt(it) })
        assertEquals(shown[0].id, (shown[1].layoutParams as RelativeLayout.LayoutParams).getRule(RelativeLayout.BELOW))
        assertEquals("Lounge", screen.blockCreators[1].blockContent.titleText)
    }

    /** The attachment block of a form; its picker asks the system for a picture or a video. */
    private fun attachmentForm() = open("""{"id":"post","navtype":"blocks_nav","title":"Post",
        "navigation_bar_actions":[{"title":"Send","path":"posts/create","action_key":"send_data","params":{}}],"data_source":{"source_type":"Enum","source":[
        {"id":"photo","type":"attachment","block_input_key":"photo",
         "data":{"content":{"remove_label":"Remove","remove_photo_label":"Remove photo","video_max_length":20}}}]}}""")

    /** Lets the screen's result launchers deliver (its onCreate stopped before the lifecycle moved on). */
    private fun BlocksNavFragment.started() {
        (lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
    }

    /** The form's attachment block. */
    private fun BlocksNavFragment.attachmentHolder() =
        (blockCreators.single() as AttachmentBlockCreator).viewHolder as AttachmentBlockCreator.AttachmentViewHolder

    /** Grants the gallery's permissions and lets files named *.[extension] read as [mimeType]. */
    private fun galleryReady(activity: PrireRoActivity, extension: String, mimeType: String) {
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(extension, mimeType)
    }

    /** Runs the main looper until [done], polling while work off the main thread goes on; fails after 20 s. */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            assertTrue("still waiting after 20 s", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    @Test
    fun anAttachmentBlockAttachesAPicturePickedInTheSystemsDocumentPicker() {
        val (activity, screen) = attachmentForm()
        screen.started()
        val block = screen.blockCreators.single() as AttachmentBlockCreator
        val holder = block.viewHolder as AttachmentBlockCreator.AttachmentViewHolder
        assertEquals(View.VISIBLE, holder.mPickerLayout.visibility)
        assertEquals(View.GONE, holder.mPreviewLayout.visibility)

        // the gallery asks for the media permissions, then opens the system's document picker
        holder.rlGallery.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO), asked.requestedPermissions.toList())
        shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        assertEquals(listOf("image/*", "video/*"), picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())

        // the picked picture (a content URI, as the picker gives) is kept for the form and shown, with its remove button
        val picked = File(activity.cacheDir, "beach.jpg")
        picked.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        forgetFileRoots()
        val content = FileProvider.getUriForFile(activity, "com.example.eventapp.fileprovider", picked)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(content))
        // the form's input needs both the picture's bitmap and its saved file on the preview
        settle { holder.mImage.drawable != null && holder.mImage.tag != null }
        assertEquals(View.VISIBLE, holder.mPreviewLayout.visibility)
        assertEquals("Remove photo", holder.mRemoveBtn.text.toString())

        // the form's "send_data" toolbar action sends it under the block's input key
        val send = screen.navDoc.navigationBarActions.single()
        screen.handleNavigationAction(send)
        val photo = send.params!!["photo"] as Map<*, *>
        assertEquals("image/jpeg", photo["contentType"])
        assertEquals("beach.jpg", File(photo["data"] as String).name)
        assertTrue(File(photo["data"] as String).exists())

        // removing it brings the picker back, and the form sends no picture
        holder.mRemoveBtn.performClick()
        assertEquals(View.VISIBLE, holder.mPickerLayout.visibility)
        screen.handleNavigationAction(send)
        assertEquals(emptyMap<String, Any>(), send.params!!["photo"])
        // nor keeps it for the screen's recreation
        assertEquals(null, Bundle().also { screen.onSaveInstanceState(it) }.getBundle("blocks_nav_photo")!!.getParcelable<Uri>("imageUri"))
    }

    /** Taps the block's gallery button and answers the system's document picker with [file]. */
    private fun pick(activity: PrireRoActivity, holder: AttachmentBlockCreator.AttachmentViewHolder, file: File) =
        pick(activity, holder, Uri.fromFile(file))

    /** Taps the block's gallery button and answers the system's document picker with the document at [picked]. */
    private fun pick(activity: PrireRoActivity, holder: AttachmentBlockCreator.AttachmentViewHolder, picked: Uri) {
        holder.rlGallery.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
    }

    /** The system's Downloads documents, each of them the file [served] under the name download.jpg. */
    class DownloadsDocuments : ContentProvider() {
        companion object { lateinit var served: File }
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/jpeg"
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("download.jpg")) }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(served, ParcelFileDescriptor.MODE_READ_ONLY)
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun aPictureFromTheDownloadsDocumentsIsAttachedWhateverFormItsIdTakes() {
        val (activity, screen) = attachmentForm()
        screen.started()
        galleryReady(activity, "jpg", "image/jpeg")
        val holder = screen.attachmentHolder()
        val authority = "com.android.providers.downloads.documents"
        Robolectric.setupContentProvider(DownloadsDocuments::class.java, authority)
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent(DocumentsContract.PROVIDER_INTERFACE), ResolveInfo().apply {
            providerInfo = ProviderInfo().apply { this.authority = authority; packageName = "com.android.providers.downloads"; name = "Downloads" } })
        DownloadsDocuments.served = File(activity.filesDir, "beach.jpg")
        DownloadsDocuments.served.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }

        // a recent system's id ("msf:12") is read as the document, an id that carries the file's path names that file
        for ((id, name) in listOf("msf:12" to "download.jpg", "raw:" + DownloadsDocuments.served.path to "beach.jpg")) {
            pick(activity, holder, DocumentsContract.buildDocumentUri(authority, id))
            settle { (holder.mImage.tag as String?)?.endsWith(name) == true || ShadowDialog.getLatestDialog()?.isShowing == true }
            assertEquals(name, (holder.mImage.tag as String?)?.let { File(it).name })
            holder.mRemoveBtn.performClick()
        }
    }

    @Test
    fun aPictureThatCantBeKeptForTheFormOffersToPickAnother() {
        val (activity, screen) = attachmentForm()
        screen.started()
        galleryReady(activity, "jpg", "image/jpeg")
        val holder = screen.attachmentHolder()
        val picked = File(activity.filesDir, "beach.jpg")
        picked.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // the form's copy of the picture can't be written: a folder, not empty, has its name in the cache
        listOfNotNull(activity.cacheDir, activity.externalCacheDir).forEach { File(it, "beach.jpg/kept").apply { parentFile!!.mkdirs(); writeText("") } }

        pick(activity, holder, picked)
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(View.VISIBLE, holder.mPickerLayout.visibility)

        // its "try again" opens the system's document picker once more
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun aVideoLongerThanTheBlockAllowsIsRefusedAndAShorterOneIsAttached() {
        val (activity, screen) = attachmentForm()
        screen.started()
        galleryReady(activity, "mp4", "video/mp4")
        val holder = screen.attachmentHolder()
        fun video(name: String, seconds: Int) = File(activity.cacheDir, name).apply {
            writeBytes(ByteArray(64) { it.toByte() })
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity.application, Uri.fromFile(this)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, (seconds * 1000).toString())
        }

        // the block allows 20 s
        pick(activity, holder, video("long.mp4", 25))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Video cannot last more than 20 sec", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, holder.mPickerLayout.visibility)

        pick(activity, holder, video("short.mp4", 10))
        settle { holder.isVideoPost }
        assertEquals(View.VISIBLE, holder.mPreviewLayout.visibility)
        assertEquals("Remove", holder.mRemoveBtn.text.toString())
        assertTrue(File(holder.videoUri!!.path!!).readBytes().contentEquals(File(activity.cacheDir, "short.mp4").readBytes()))

        // removed, it is not kept for the screen's recreation
        holder.mRemoveBtn.performClick()
        assertEquals(null, Bundle().also { screen.onSaveInstanceState(it) }.getBundle("blocks_nav_photo")!!.getParcelable<Uri>("videoUri"))
    }

    @Test
    fun aVideoThatCantBePreparedIsRefusedAndItsWaitEnds() {
        val (activity, screen) = attachmentForm()
        screen.started()
        galleryReady(activity, "mp4", "video/mp4")
        val holder = screen.attachmentHolder()
        val clip = File(activity.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(activity.application, Uri.fromFile(clip)),
            MediaMetadataRetriever.METADATA_KEY_DURATION, "10000")
        // the prepared copy can't be written: a folder, not empty, has its name
        File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES)!!, "ExampleApp/Videos/file.mp4/kept")
            .apply { parentFile!!.mkdirs(); writeText("") }

        pick(activity, holder, clip)
        settle { ShadowToast.getTextOfLatestToast() == "Video file is corrupted or empty" }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("FeedCompressVideoDialog"))
        assertEquals(View.VISIBLE, holder.mPickerLayout.visibility)

        // a clip that can't be read at all, not even its length, is refused the same way
        val broken = File(activity.cacheDir, "broken.mp4").apply { writeBytes(ByteArray(8)) }
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(activity.application, Uri.fromFile(broken)), IllegalArgumentException())
        val shown = ShadowToast.shownToastCount()
        pick(activity, holder, broken)
        settle { ShadowToast.shownToastCount() > shown }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Video file is corrupted or empty", ShadowToast.getTextOfLatestToast())
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("FeedCompressVideoDialog"))
    }

    @Test
    fun theCameraButtonOpensTheCameraScreenWithTheBlocksLimits() {
        ShadowCamera.addCameraInfo(0, android.hardware.Camera.CameraInfo())
        val (activity, screen) = attachmentForm()
        screen.started()
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val holder = screen.attachmentHolder()
        assertEquals(View.VISIBLE, holder.rlCamera.visibility)

        // (taps closer together than 2 s count once)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        holder.rlCamera.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val camera = activity.supportFragmentManager.findFragmentByTag("FeedCameraDialog") as CameraDialogFragment
        assertEquals(20, camera.requireArguments().getInt(CameraDialogFragment.MAX_VIDEO_RECORDING_LENGTH_ARG))
    }

    @Test
    fun withoutTheMediaPermissionsThePickerStaysClosedAndADialogLeadsToTheAppsSettings() {
        val (activity, screen) = attachmentForm()
        screen.started()
        val holder = screen.attachmentHolder()
        holder.rlGallery.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        val started = generateSequence { shadowOf(activity).nextStartedActivityForResult?.intent?.action }.toList()
        assertEquals(listOf(PackageManager.ACTION_REQUEST_PERMISSIONS), started)

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val settings = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + activity.packageName, settings.dataString)
    }
}
