// Stand-in names for Koin's Logger and Level.
package logging

typealias LevelLogger = org.koin.core.logger.Logger
typealias LogLevel = org.koin.core.logger.Level
