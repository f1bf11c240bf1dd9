package support

// Classes that the action and nav-fragment code names here, under their names in o and app.
typealias KeyboardUtils = o.DeviceUtils
typealias ToolbarPopulator = o.ToolbarBuilder
