package shared

// The live-session screen that the actions open and the keyboard helpers, under the names their callers use.
typealias LiveSessionIntents = o.VirtualSessionActivity
typealias LiveSessionLauncher = o.VirtualSessionActivity
typealias KeyboardUtils = o.DeviceUtils
