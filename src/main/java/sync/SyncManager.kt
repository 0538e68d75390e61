package sync

import app.premium2.PremiumManager

/**
 * The contacts backup on the sync server, which BackupUploader and BackupDownloader carry out
 * through PremiumManager; MainActivity has it injected and calls nothing on it.
 */
class SyncManager(val premiumManager: PremiumManager)
