package core

typealias EventRepository = app.EventHolder
