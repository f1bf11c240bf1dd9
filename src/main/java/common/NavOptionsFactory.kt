package common

import androidx.navigation.NavOptions
import com.prirero.android.R

/**
 * The options of a screen presented in place of another (PresentNavFunction): [backNav] fades
 * it in over a nested navigation, [plain] shows it at once.
 */
object NavOptionsFactory {

    @JvmStatic
    fun backNav(): NavOptions = NavOptions.Builder()
        .setEnterAnim(R.anim.fade_in)
        .setExitAnim(R.anim.fade_out)
        .setPopEnterAnim(R.anim.fade_in)
        .setPopExitAnim(R.anim.fade_out)
        .build()

    @JvmStatic
    fun plain(): NavOptions = NavOptions.Builder().build()
}
