package com.jalbenia.wisdomteavel.wisdomteavel.app

// Server host:port settings (system properties wisdom.server.main / wisdom.server.file); the shipped values point at
// the server replacement in stubs/stubserver on this machine.
@JvmField val SERVER_MAIN: String = System.getProperty("wisdom.server.main", "127.0.0.1:8009")
/**
 * Without its own property, the file server uses the main host:port.
 */
@JvmField val SERVER_FILE: String = System.getProperty("wisdom.server.file", SERVER_MAIN)
