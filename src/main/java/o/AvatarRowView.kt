/*
 * Builds a horizontal, non-scrolling row of 32dp letter avatars, each overlapping the one before
 * by 12dp. Every addAvatar call raises avatarCount, but only the first four calls add an
 * ImageView; later calls hand over to showOverflow, which repaints the fourth view as a "+N"
 * badge. createAvatarView records each new view's id in lastAvatarId so that showOverflow can find
 * the fourth view. Sizes use the system display density.
 */
package o

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import core.LetterAvatars
import kotlin.random.Random

/**
 * Row of user avatars.
 * This view doesn't scroll, overflow avatars are hidden and a +
 * is shown instead.
 */
class AvatarRowView(val avatarContext: Context) : LinearLayout(avatarContext)  {

    /**
     * Counts every addAvatar call, drawn or not; it is raised before any view is built, so the
     * first avatar sees 1.
     */
    var avatarCount: Int = 0

    /**
     * After four avatars this stays on the fourth view, the one the badge replaces.
     */
    var lastAvatarId: Int = View.NO_ID

    init {
        id = View.generateViewId()

        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        orientation = HORIZONTAL
    }

    /**
     * Add avatar to the row
     */
    fun addAvatar(initials: String) {
        avatarCount++

        if (avatarCount > 4) {
            // From the fifth call on no view is added and the fourth slot becomes the badge.
            showOverflow()

        } else {
            val avatar = createAvatarView()

            val size = (32 * Resources.getSystem().displayMetrics.density).toInt()
            val drawables = TextDrawable.builder()
                    .configure()
                    .textColor(Themer.getPrimaryColor())
                    .bold()
                    .width(size)
                    .height(size)
                    .asEntry()

            val colors = ThemeHelper.getInstance()
            // Background comes from the current theme's navigation bar colour, with Color.WHITE
            // passed as the default.
            val backgroundColor = colors.parseColor(colors.currentTheme().getDefault()
                    .path("navigation_bar")
                    .path("background_color").asText(), Color.WHITE)
            val icon = drawables.build(initials, backgroundColor)

            avatar.setImageDrawable(icon)

            addView(avatar)
        }
    }

    /**
     * Displays overflow icon
     */
    fun showOverflow() {
        val avatar: ImageView? = findViewById(lastAvatarId)

        val size = (32 * Resources.getSystem().displayMetrics.density).toInt()
        // On the fifth call the count is 5, so the badge reads "+2" and stands for the fourth and
        // fifth users.
        val icon = TextDrawable.builder()
                .configure()
                .width(size)
                .height(size)
                .asEntry()
                .build("+" + (avatarCount - 3), randomColor())

        avatar?.setImageDrawable(icon)
    }

    private fun randomColor(): Int {
        // A new random colour of the letter avatars' palette is picked on each overflow call, so the
        // "+" badge may change colour as more avatars arrive.
        return LetterAvatars.colorForHash(Random.nextInt())
    }

    /**
     * Creates ImageView for displaying avatar
     */
    private fun createAvatarView(): ImageView {
        val imageView = ImageView(avatarContext)
        imageView.id = View.generateViewId()
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.layoutParams = createAvatarLayoutParams()

        lastAvatarId = imageView.id

        return imageView
    }

    /**
     * Create layout params that overlap previous avatar
     */
    fun createAvatarLayoutParams(): LayoutParams {
        val size = (32 * Resources.getSystem().displayMetrics.density).toInt()
        val layoutParams = LayoutParams(size, size)
        // For the first avatar the count is 1, so it keeps a zero margin, and each later avatar
        // shifts left by 12dp.
        if (avatarCount != 1) {
            val overlapping = (-12 * Resources.getSystem().displayMetrics.density).toInt()
            layoutParams.leftMargin = overlapping
        }

        return layoutParams
    }

    companion object
}
