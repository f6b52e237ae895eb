/*
 * Holds queue query criteria: a mutable excludeGroups set that starts empty and accepts values of
 * any type.
 */
package app.queue

data class QueueQueryCriteria(
    val excludeGroups: MutableSet<Any> = mutableSetOf()
)
