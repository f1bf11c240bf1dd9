package o

import androidx.appcompat.app.AppCompatActivity

/**
 * The base of the app's secondary activities (the virtual session and the video call).
 */
open class BaseActivity : AppCompatActivity()
