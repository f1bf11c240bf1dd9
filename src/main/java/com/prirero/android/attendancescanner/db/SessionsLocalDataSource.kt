package com.prirero.android.attendancescanner.db

import com.prirero.android.domain.db.PrireRoDB

/** The sessions the check-in keeps on the device. */
class SessionsLocalDataSource

/** The participants the check-in keeps on the device (the event_participants table). */
class ParticipantsLocalDataSource(val database: PrireRoDB)
