/*
 * Enumerates two picture-in-picture activity kinds: live session and video call.
 */
package com.prirero.android.di

enum class PictureInPictureActivities {
    LiveSession,
    VideoCall
}
