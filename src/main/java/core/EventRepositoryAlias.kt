package core

typealias EventRepository = app.EventHolder
typealias EventStore = app.EventHolder
