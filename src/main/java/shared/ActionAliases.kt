package shared

// The live-session screen that the actions open, under the names their callers use.
typealias LiveSessionIntents = o.VirtualSessionActivity
typealias LiveSessionLauncher = o.VirtualSessionActivity
