package com.prirero.android.contentupdates

/** The server calls that tell which contents of an event changed; the sources call none yet. */
interface ContentChangeService
