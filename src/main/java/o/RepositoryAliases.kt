package o

typealias DataRepository = core.Repository
typealias CameraInfoCache = core.Repository
typealias Repository = core.Repository
typealias NetworkRepository = core.Repository
typealias ServiceHolder = core.Repository
typealias ApiService = app.ApiService
