package app.premium2

// --- MODELOS E ESTADOS ---
data class Status(val isApproved: Boolean, val type: String)
