/*
 * Builds bold, entry-styled TextDrawable avatars. The text comes from a person's initials or from
 * a hash-derived Greek letter code, and the background colour is picked from a fixed palette by
 * hash. themedBuilder instead takes its colours from the current theme.
 */
package core

import android.graphics.Color
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.ui.livestream.model.Question
import java.util.Locale
import o.TextDrawable
import kotlin.math.abs

/**
 * Builds letter avatars whose background colour is picked from a fixed palette.
 */
object LetterAvatars {

    /**
     * A colour is chosen with abs(hash) % size, so equal hashes always give the same colour.
     */
    private val colorHexes = arrayOf(
        "#6F1E00", "#705000", "#886F65", "#74564A", "#3B2823", "#B04021", "#CC3E20"
        , "#80762C", "#457A3B", "#305C28", "#36685D", "#10828F", "#C4281B", "#C73461"
        , "#B22F5B", "#7D1F4E", "#B52C61", "#9E50B6", "#8232A4", "#612794"
        , "#431E87", "#9B2EF5", "#A60064", "#700041", "#775BBC", "#6041B1", "#7355F6"
        , "#5823E1", "#5E6CBB", "#3466F6", "#2F65B9", "#1E499C", "#1A2679", "#001082"
        , "#001082", "#00185A", "#DA1F77", "#965635", "#6162A9", "#7CA00D", "#529AA3"
        , "#296FB4", "#264C41", "#596D79", "#495A63", "#757575"
        , "#616161", "#212121", "#E46C51", "#D08015"
    )

    private val greekLetters = arrayOf(
        "α",
        "β",
        "γ",
        "δ",
        "ε",
        "ζ",
        "η",
        "θ",
        "ι",
        "κ",
        "λ",
        "μ",
        "ν",
        "ξ",
        "ο",
        "π",
        "ρ",
        "ς",
        "σ",
        "τ",
        "υ",
        "φ",
        "χ",
        "ψ",
        "ω"
    )

    /**
     * For example, hash 27 gives greekLetters[27 % 25 = 2] followed by 27 % 10 = 7, which is "γ7".
     */
    fun letterFor(hash: Int) = "${greekLetters[abs(hash) % greekLetters.size]}${abs(hash) % 10}"
    fun colorForHash(hash: Int) = Color.parseColor(colorHexes[abs(hash) % colorHexes.size])
    /**
     * The name is split on single spaces. "ada lovelace" gives "AL" and "ada" gives "A". An empty
     * name gives "". For "ada " the last part is empty, so the result is "A".
     */
    fun initials(name: String) : String = name.split(" ").run {
        "${firstOrNull()?.getOrNull(0) ?: ""}${if (size > 1) lastOrNull()?.getOrNull(0) ?: "" else ""}".uppercase(Locale.ROOT)
    }

    fun avatarFor(question: Question): TextDrawable {

        // When participant is present, its initials are used. Otherwise the Greek code is derived
        // from the id's hash.
        val letter = when {
            question.participant != null -> initials(question.participant)
            else -> letterFor(question.id.hashCode())
        }

        // The colour is keyed on pid when it is non-null, so all questions sharing a pid get the
        // same colour even when their ids differ.
        return TextDrawable.Builder(0.toByte())
            .configure()
            .bold()
            .asEntry()
            .build(letter, colorForHash((question.pid ?: question.id).hashCode()))
    }

    fun builder(letter: String, color: Int): TextDrawable {

        return TextDrawable.Builder(0.toByte())
            .configure()
            .bold()
            .asEntry()
            .build(letter, color)
    }

    /**
     * The text uses the theme's primary colour. The background is the default theme's
     * navigation_bar background_color string, passed to parseColor with -1 as the second argument.
     */
    fun themedBuilder(letter: String): TextDrawable {
        val shapeBuilder = TextDrawable.Builder(0.toByte())
            .configure()
            .textColor(Themer.getPrimaryColor())
            .bold()
            .asEntry()
        val themeHelper = ThemeHelper.getInstance()
        return shapeBuilder.build(
            letter,
            themeHelper.parseColor(
                themeHelper.currentTheme().getDefault().path("navigation_bar").path("background_color").asText(),
                -1
            )
        )
    }

}
