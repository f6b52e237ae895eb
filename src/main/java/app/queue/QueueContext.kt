/*
 * Pairs a logger with its own new, empty queue query criteria object.
 */
package app.queue

import logging.Logger

class QueueContext(val logger: Logger) {
    val queryCriteria = QueueQueryCriteria()
}
