package app.premium2

// --- MODELOS E ESTADOS ---
data class Status(val approved: Boolean, val type: String)
