/*
 * Fills and themes one meeting block with its title, location, date, time range, a status badge
 * and a row of participant avatars. setupBlockView reads blockContent, turns the second-based
 * timestamps into text in the zone chosen by getTimezone, and makes a text view invisible when its
 * value is missing. Participants go into a new ParticipantsRowView: initials are added directly,
 * while image URLs go through ImageLoader and their views or the overflow indicator are added from
 * the load callbacks. themeBlockView gives the four text views the same "title" directives, and
 * MeetingViewHolder finds the views by ID when it is built.
 */
package com.prirero.android.modules.meeting

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Shader
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.prirero.android.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator
import com.prirero.android.modules.meeting.data.MeetingContent
import com.prirero.android.modules.meeting.data.MeetingParticipant

import java.util.concurrent.TimeUnit

import app.Injection
import com.makeramen.roundedimageview.RoundedImageView
import common.BitmapUtils
import common.ContextProvider
import o.AvatarRowView as ParticipantsRowView
import o.ImageLoader

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class MeetingBlockCreator: NewBlockCreator<MeetingContent, MeetingBlockCreator.MeetingViewHolder>() {

    /**
     * Returns this so it can be chained like themeBlockView.
     */
    override fun setupBlockView(): MeetingBlockCreator {
        super.setupBlockView()
        val context = ContextProvider.getContext()
        // One zone is computed and shared by the date and the time formatting, so both lines of
        // text agree.
        val timeZone = getTimezone()
        viewHolder.titleView.text = blockContent.title
        // updateStatusImage later sets a backgroundTintList, which colors this circle.
        viewHolder.statusView.background = context.resources.getDrawable(R.drawable.circle, null)

        // Prefer the title of the meeting location, fall back to the plain location
        MeetingViewHolder.setTextOrHide(((blockContent.meetingLocation as? Map<String, Any?>)?.getOrDefault("title", "") as? String)
                ?.takeIf { it.isNotEmpty() } ?: blockContent.location, viewHolder.locationView)
        // A null result, when startTime is zero or negative, makes the date view invisible.
        MeetingViewHolder.setTextOrHide(getDateFormatted(blockContent, timeZone), viewHolder.dateView)
        // Null when either timestamp is not positive, so a missing end time hides the whole range.
        MeetingViewHolder.setTextOrHide(getStartAndEndTimeFormatted(blockContent, timeZone), viewHolder.timeView)
        // Unmatched status strings become UNKNOWN, which looks the same as MAYBE.
        updateStatusImage(MeetingStatusType.fromValue(blockContent.status))

        // A new row is built on every setup, and updateParticipantsContainerLayout swaps it in for
        // the old one.
        addParticipantsAvatar(ParticipantsRowView(context),
                blockContent.participants)

        return this
    }

    /**
     * Reads eventSettings["date"]["timezone"]. Only the value "device" picks the device zone. A
     * missing key or a non-map or non-string value gives null, so the event's own zone is used,
     * and the device default is used when the event has no zone or there is no event.
     */
    private fun getTimezone(): DateTimeZone {
        val eventSession = Injection.eventHolder()
        if (eventSession.hasEvent) {
            val timezoneSetting = (eventSession.event.eventSettings?.get("date") as? Map<*, *>)?.get("timezone") as? String
            return if (timezoneSetting == "device") {
                DateTimeZone.getDefault()
            } else {
                eventSession.event.timeZone ?: DateTimeZone.getDefault()
            }
        }
        return DateTimeZone.getDefault()
    }

    fun updateStatusImage(meetingStatusType: MeetingStatusType) {
        when (meetingStatusType) {
            MeetingStatusType.YES -> setBackgroundTintAndImageDrawable(R.color.green, R.drawable.ic_check)
            MeetingStatusType.NO -> setBackgroundTintAndImageDrawable(R.color.red, R.drawable.ic_cross)
            MeetingStatusType.MAYBE -> setBackgroundTintAndImageDrawable(R.color.gray_mid, R.drawable.ic_question_mark)
            else -> setBackgroundTintAndImageDrawable(R.color.gray_mid, R.drawable.ic_question_mark)
        }

    }

    fun setBackgroundTintAndImageDrawable(backgroundColor: Int, drawableRes: Int) {
        val context = ContextProvider.getContext()
        // Tint and icon come from resource IDs, so callers pass R.color and R.drawable values, not
        // raw colors.
        viewHolder.statusView?.backgroundTintList = ColorStateList.valueOf(context.resources.getColor(backgroundColor))
        viewHolder.statusView?.setImageDrawable(context.resources.getDrawable(drawableRes, null))
    }

    /**
     * Example in UTC: startTime 3600 and endTime 5400 give "01:00 - 01:30". Only hours and minutes
     * are shown, so a meeting that ends on a later day gives no hint of it.
     */
    fun getStartAndEndTimeFormatted(blockContent: MeetingContent, timeZone: DateTimeZone): String? {
        if (blockContent.startTime <= 0 || blockContent.endTime <= 0) {
            return null
        }
        // Timestamps are held in seconds and converted to milliseconds for Joda's DateTime.
        val startDate = DateTime(TimeUnit.SECONDS.toMillis(blockContent.startTime), timeZone)
        val endDate = DateTime(TimeUnit.SECONDS.toMillis(blockContent.endTime), timeZone)
        return "${formatTime(startDate.hourOfDay, startDate.minuteOfHour)} - ${formatTime(endDate.hourOfDay, endDate.minuteOfHour)}"
    }

    fun getDateFormatted(blockContent: MeetingContent, timeZone: DateTimeZone): String? {
        if (blockContent.startTime <= 0) {
            return null
        }
        // Day and month names follow the default locale, and only the start is used, so a meeting
        // past midnight shows its start day.
        return DateTimeFormat.forPattern("EEE dd MMMM").print(DateTime(TimeUnit.SECONDS.toMillis(blockContent.startTime), timeZone))
    }

    fun formatTime(hours: Int, minutes: Int): String {
        // Zero-pads both parts, so (9, 5) gives "09:05".
        return String.format("%02d:%02d", hours, minutes)
    }

    /**
     * Blank URLs add initials at once. Other participants add a view only when ImageLoader calls
     * back, on success or failure.
     */
    fun addParticipantsAvatar(participantsRowView: ParticipantsRowView, participants: List<MeetingParticipant>) {
        participants.forEach { participant ->
            // Load the participant's image if there is a URL, else show an avatar with the participant's initials
            if (participant.imageUrl.isBlank()) {
                participantsRowView.addAvatar(getNameAndLastNameInitials(participant))
            } else {
                val imageUrl = participant.imageUrl
                ImageLoader.preloadImage(
                        url = imageUrl,
                        context = participantsRowView.context,
                        callback = object : ImageLoader.ImageCallback() {
                            override fun onLoadingFailed(e : kotlin.Exception?) {
                                // A failed load shows only the first letter of the name, not the
                                // two-letter initials used when there is no URL; an empty name
                                // falls back to those initials.
                                participantsRowView.addAvatar(participant.name.take(1).ifEmpty { getNameAndLastNameInitials(participant) })
                            }
                            override fun onLoadingComplete(drawable : android.graphics.drawable.Drawable) {
                                // The loaded drawable is turned into a bitmap for setImageBitmap
                                // below, and it shadows the parameter.
                                val drawable = BitmapUtils.drawableToBitmap(drawable)
                                // Track how much participants we added
                                participantsRowView.avatarCount += 1
                                // Only four avatars are shown, further participants go to the overflow indicator
                                if (participantsRowView.avatarCount > 4) {
                                    // Each image past the fourth calls showOverflow instead of
                                    // adding a view, and avatarCount keeps rising. For example,
                                    // the sixth loaded image makes the count 6, which is over 4.
                                    participantsRowView.showOverflow()
                                    return
                                } else {
                                    // Built with the row's avatarContext and its
                                    // createAvatarLayoutParams so it matches the row's other
                                    // avatars.
                                    val imageView = RoundedImageView(participantsRowView.avatarContext)
                                    imageView.setId(View.generateViewId())
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP)
                                    imageView.setLayoutParams(participantsRowView.createAvatarLayoutParams())
                                    imageView.setCornerRadius(30f)
                                    imageView.setBorderWidth(2f)
                                    imageView.setBorderColor(Color.WHITE)
                                    imageView.mutateBackground(true)
                                    imageView.setTileModeX(Shader.TileMode.CLAMP)
                                    imageView.setTileModeY(Shader.TileMode.CLAMP)
                                    imageView.setOval(true)

                                    // generateViewId gives a fresh ID, and the row records it as
                                    // its newest avatar.
                                    participantsRowView.lastAvatarId = imageView.getId()
                                    imageView.setImageBitmap(drawable)
                                    participantsRowView.addView(imageView)
                                }
                            }
                        }
                )
            }
        }
        // Runs right after the loop, without waiting for image callbacks, so views loaded later
        // are added to a row that is already in the container.
        updateParticipantsContainerLayout(participantsRowView)
    }

    fun updateParticipantsContainerLayout(participantsRowView: ParticipantsRowView) {
        // Clearing first keeps a reused block from stacking one row per setup.
        viewHolder.participantsContainer?.removeAllViews()
        viewHolder.participantsContainer?.addView(participantsRowView)
    }

    // Initials from name and last name, else the first letter of the full name, else a question mark
    fun getNameAndLastNameInitials(participant: MeetingParticipant): String {
        // Examples: name "anna", lastName "berg" gives "AB". A blank lastName with fullName "anna
        // berg" gives "A". All three blank gives "?".
        return if (participant.name.isNotBlank() && participant.lastName.isNotBlank()) {
            "" + java.lang.Character.toUpperCase(participant.name[0]) + java.lang.Character.toUpperCase(participant.lastName[0])
        } else if (participant.fullName.isNotBlank()) {
            java.lang.Character.toUpperCase(participant.fullName[0]).toString()
        } else {
            "?"
        }
    }
    /**
     * All four text views take the "title" directive with Foreground1, and the block background
     * takes Background3.
     */
    override fun themeBlockView(): MeetingBlockCreator {
        Themer.themeTextView("title", viewHolder.titleView, blockDirectives, ContrastModeColor.Foreground1)
        // Keeps the current typeface family and adds bold, after the title has been themed.
        viewHolder.titleView.setTypeface(viewHolder.titleView.typeface, Typeface.BOLD)
        Themer.themeTextView("title", viewHolder.locationView, blockDirectives, ContrastModeColor.Foreground1)
        Themer.themeTextView("title", viewHolder.dateView, blockDirectives, ContrastModeColor.Foreground1)
        Themer.themeTextView("title", viewHolder.timeView, blockDirectives, ContrastModeColor.Foreground1)
        Themer.themeBackground(viewHolder.blockView, blockDirectives, ContrastModeColor.Background3)
        return this
    }

    /**
     * Holds the views of one meeting block, looked up by ID from the inflated group.
     */
    class MeetingViewHolder(blockViewGroup: ViewGroup) : BlockCreator.BlockViewHolder(blockViewGroup) {
        private val viewGroup = blockViewGroup
        override val titleView: TextView = viewGroup.findViewById(R.id.titleTextView)
        val locationView: TextView = viewGroup.findViewById(R.id.locationTextView)
        val dateView: TextView = viewGroup.findViewById(R.id.dateTextView)
        val timeView: TextView = viewGroup.findViewById(R.id.timeTextView)
        val statusView: ImageView = viewGroup.findViewById(R.id.statusImageView)
        val participantsContainer: LinearLayout = viewGroup.findViewById(R.id.rightLinearLayout)

        companion object {
            // Null and "" both count as missing. INVISIBLE keeps the view's space in the layout,
            // and the old text is left in place, just not shown.
            fun setTextOrHide(text: String?, view: TextView) {
                val adjustedText: String? = if (text != null && text.length > 0) text else null
                if (adjustedText != null) {
                    view.text = adjustedText
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.INVISIBLE
                }
            }
        }
    }
}
