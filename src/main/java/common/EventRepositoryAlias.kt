package common

typealias EventRepository = app.EventHolder
