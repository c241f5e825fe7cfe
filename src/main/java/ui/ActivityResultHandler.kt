package ui

/** A fragment that takes the activity's results (the web screen's file picks). */
interface ActivityResultHandler
