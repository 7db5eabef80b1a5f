package com.mojang.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the game's logging helper: hands on to slf4j under the calling class's name.
 */
public final class LogUtils {
    private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    private LogUtils() {
    }

    public static Logger getLogger() {
        return LoggerFactory.getLogger(WALKER.getCallerClass());
    }
}
