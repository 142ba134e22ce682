package com.jalbenia.wisdomteavel.wisdomteavel.app

// Server host:port settings; both point at the server replacement in stubs/stubserver on this machine.
const val SERVER_MAIN = "127.0.0.1:8009"
const val SERVER_FILE = "127.0.0.1:8009"
