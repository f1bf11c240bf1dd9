package common

// The application, as RenderValues names it.
typealias AppInstance = o.MainApplication
