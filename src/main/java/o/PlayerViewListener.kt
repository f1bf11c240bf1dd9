package o

/**
 * What a PlayerControlView tells its screen: the controls shown or hidden, and a click on its
 * first (fullscreen) or second (subtitles) button.
 */
interface PlayerViewListener {
    fun toggled(enabled: Boolean) {}

    fun primaryAction() {}

    fun secondaryAction()
}
