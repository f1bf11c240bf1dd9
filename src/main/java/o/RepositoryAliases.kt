package o

typealias DataRepository = core.Repository
typealias CameraInfoCache = core.Repository
