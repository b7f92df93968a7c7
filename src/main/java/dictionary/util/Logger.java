/*
 * Logging entry points whose bodies are empty, so every message is discarded.
 */
package dictionary.util;

public class Logger {
    public static void logInfo(String message) {
        // No-op.
    }

    public static void logError(String message) {
        // No-op.
    }
}
