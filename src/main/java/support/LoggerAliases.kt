package support

typealias Logger = common.Logger
typealias AppLog = common.Logger
typealias AppLogger = common.Logger
typealias DebugLog = common.Logger
typealias ErrorLog = common.Logger
typealias LogHelper = common.Logger
typealias ExceptionLogger = common.Logger
typealias ErrorLogger = common.Logger
typealias ErrorReporter = common.Logger
typealias CrashLogger = common.Logger
