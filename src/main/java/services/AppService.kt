package services

/** A service that ServiceHolder creates on first use. */
interface AppService
