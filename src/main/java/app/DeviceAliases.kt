package app

// The device and build facts, under the names their callers here use.
typealias DeviceInfo = common.DeviceInfo
typealias UdidProvider = common.DeviceIds
typealias IpAddressProvider = common.IpAddressProvider
typealias AppVersion = common.BuildInfo
