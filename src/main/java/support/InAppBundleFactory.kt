package support

/** The extras of an in-app notification's intent are built by the non-intrusive notification's handler. */
typealias InAppBundleFactory = app.NonIntrusiveNotificationHandler
