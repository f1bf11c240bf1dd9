package common

// The keyboard helpers, o.DeviceUtils, under the name this package's callers use.
typealias KeyboardUtils = o.DeviceUtils
