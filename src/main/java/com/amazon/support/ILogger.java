/*
 * With one method, a lambda can supply the logger.
 */
package com.amazon.support;

import java.util.logging.Logger;

public interface ILogger
{
    Logger getLogger();
}
