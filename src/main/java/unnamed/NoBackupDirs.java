package unnamed;

import androidx.core.content.ContextCompat;

/**
 * getNoBackupFilesDir(Context), as androidx's ContextCompat gives it.
 */
public final class NoBackupDirs extends ContextCompat {
    private NoBackupDirs() {
    }
}
