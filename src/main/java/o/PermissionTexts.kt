/*
 * Supplies German or English permission texts for microphone, camera, camera plus microphone,
 * notifications and file storage. Each has a longer rationale and a short request line, and both
 * embed the app's label. Each text is built once, when its object is first touched, with
 * appLabel() read at that moment. The language is chosen again on every description() or request()
 * call, from LocaleSettings. A mutable list of names backs one membership check.
 */
package o

import android.content.Context
import app.ApplicationContextHolder
import common.LocaleSettings

object PermissionTexts {

    /**
     * Mutable, and visible to Java as a plain static field; hasSpecialEntry reads whatever list is
     * stored at call time.
     */
    @JvmField
    var hiddenNames: List<String> = listOf("mbevents", "dev")

    /**
     * Reads the label through the package manager from the held application context; any throwable
     * inside, including a failed cast to Context, yields "Event App" instead.
     */
    @JvmStatic
    fun appLabel(): String = kotlin.runCatching {
        (ApplicationContextHolder.get() as Context).run {
            applicationInfo.loadLabel(packageManager).toString()
        }
    }.getOrDefault("Event App")

    /**
     * With the default list of "mbevents" and "dev" this returns false; it only becomes true after
     * hiddenNames is reassigned to a list holding that exact, case-sensitive entry.
     */
    @JvmStatic
    fun hasSpecialEntry(): Boolean = hiddenNames.contains("countryfinancialenrich")

    // Rationale and request texts for each permission, German when the locale contains "de", else English.
    sealed interface Permission {

        object Microphone : Permission {
            /**
             * Built when the object is initialized, so the label inside stays fixed even if
             * appLabel() would later return something else.
             */
            private val enDescription =
                "For participating in video call with your sound. \nYou can revoke it at any time from Device Settings -> Apps -> ${appLabel()} -> Permissions"
            private val deDescription =
                "Um an einem Videotelefonat mit Ihrem Ton teilzunehmen. \nSie k\u00f6nnen dies jederzeit unter Ger\u00e4teeinstellungen -> Apps -> ${appLabel()} -> Berechtigungen widerrufen."
            private val enRequest = "${appLabel()} would like to access your microphone"
            private val deRequest = "${appLabel()} m\u00f6chte auf Ihr Mikrofon zugreifen"

            @JvmStatic
            fun description(): String {
                // This is a substring match, not a language-code comparison: "de-DE" or "DE" picks
                // German and "en-US" picks English, and any setting with "de" anywhere, such as
                // "Deutsch", also picks German.
                return if (LocaleSettings.getSetting().contains("de", ignoreCase = true))
                    deDescription else enDescription
            }

            @JvmStatic
            fun request(): String {
                // Reads the setting again on each call, so a locale change takes effect without
                // re-creating the object.
                return if (LocaleSettings.getSetting().contains("de", ignoreCase = true))
                    deRequest else enRequest
            }
        }

        // Same shape as Microphone: four strings fixed at first access, and the same locale test
        // on each call.
        object Camera : Permission {
            private val enDescription =
                "For taking a photo, scanning QR-codes and taking and sharing photos with the built-in camera. \nYou can revoke it at any time from Device Settings -> Apps -> ${appLabel()} -> Permissions"
            private val deDescription =
                "Zum Fotografieren, Scannen von QR-Codes und Aufnehmen und Teilen von Fotos mit der integrierten Kamera. \nSie k\u00f6nnen dies jederzeit unter Ger\u00e4teeinstellungen -> Apps -> ${appLabel()} -> Berechtigungen widerrufen."
            private val enRequest = "${appLabel()} would like to access camera"
            private val deRequest = "${appLabel()} m\u00f6chte auf die Kamera zugreifen"

            @JvmStatic
            fun description(): String {
                return if (LocaleSettings.getSetting().contains("de", ignoreCase = true))
                    deDescription else enDescription
            }

            @JvmStatic
            fun request(): String {
                return if (LocaleSettings.getSetting().contains("de", ignoreCase = true))
                    deRequest else enRequest
            }
        }

        // Its request line names both camera and microphone, and its rationale adds video to the
        // photo and QR-code uses.
        object CameraAndMicrophone : Permission {
            private val enDescription =
                "For taking a photo, video, scanning QR-codes and taking and sharing photos and videos with the built-in camera. \nYou can revoke it at any time from Device Settings -> Apps -> ${appLabel()} -> Permissions"
            private val deDescription =
                "Zum Aufnehmen von Fotos, Videos, Scannen von QR-Codes und Aufnehmen und Teilen von Fotos und Videos mit der integrierten Kamera. \nSie k\u00f6nnen dies jederzeit unter Ger\u00e4teeinstellungen -> Apps -> ${appLabel()} -> Berechtigungen widerrufen."
            private val enRequest = "${appLabel()} would like to access camera and microphone"
            private val deRequest = "${appLabel()} m\u00f6chte auf Kamera und Mikrofon zugreifen"

            @JvmStatic
            fun description(): String {
                return if (LocaleSettings.getSetting().contains("de", ignoreCase = true))
                    deDescription else enDescription
            }

            @JvmStatic
            fun request(): String {
                return if (LocaleSettings.getSetting().contains("de", ignoreCase = true))
                    deRequest else enRequest
            }
        }

        // Its German rationale points to the notifications settings entry rather than the
        // permissions one, unlike the other objects.
        object Notifications : Permission {
            private val enRequest = "${appLabel()} would like to show notifications"
            private val enDescription =
                "For receiving messages related to app usage. \nYou can revoke it at any time from Device Settings -> Apps -> ${appLabel()} -> Permissions"
            private val deDescription =
                "Zum Empfangen von Benachrichtigungen im Zusammenhang mit der App-Nutzung. \nSie k\u00f6nnen dies jederzeit unter Ger\u00e4teeinstellungen -> Apps -> ${appLabel()} -> Benachrichtigungen widerrufen."
            private val deRequest = "${appLabel()} m\u00f6chte Benachrichtigungen anzeigen"

            @JvmStatic
            fun description(): String {
                return if (LocaleSettings.getSetting().contains("de", ignoreCase = true))
                    deDescription else enDescription
            }

            @JvmStatic
            fun request(): String {
                return if (LocaleSettings.getSetting().contains("de", ignoreCase = true))
                    deRequest else enRequest
            }
        }

        object FileStorage : Permission {
            private val enDescription =
                "For uploading a file from your local storage. \nYou can revoke it at any time from Device Settings -> Apps -> ${appLabel()} -> Permissions"
            private val deDescription =
                "Zum Hochladen einer Datei aus Ihrem lokalen Speicher. \nSie k\u00f6nnen dies jederzeit unter Ger\u00e4teeinstellungen -> Apps -> ${appLabel()} -> Berechtigungen widerrufen."
            /**
             * The field order here differs from the other objects but has no effect, since each
             * string depends only on appLabel().
             */
            private val deRequest = "${appLabel()} m\u00f6chte auf Ihren Dateispeicher zugreifen"
            private val enRequest = "${appLabel()} would like to access your file storage"

            @JvmStatic
            fun description(): String {
                return if (LocaleSettings.getSetting().contains("de", ignoreCase = true))
                    deDescription else enDescription
            }

            @JvmStatic
            fun request(): String {
                // If LocaleSettings.getSetting() throws, so does this call, since nothing here
                // catches it.
                return if (LocaleSettings.getSetting().contains("de", ignoreCase = true))
                    deRequest else enRequest
            }
        }
    }
}
