package app.config

/**
 * The fourth argument the DI hands to each new messaging.MessageService (as `ConfigHolder(4)`).
 * Nothing in the code reads it.
 */
class ConfigHolder(val value: Int)
