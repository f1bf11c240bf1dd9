package common

/** The activation code rules that the scan page calls ActivationCodes: normalize = parse (the short code without spaces). */
typealias ActivationCodes = o.ShortCodeParser
