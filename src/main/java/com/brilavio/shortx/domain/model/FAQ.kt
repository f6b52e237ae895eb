/*
 * Holds one question and answer with an id and an integer order.
 */
package com.brilavio.shortx.domain.model

import androidx.annotation.Keep

@Keep
data class FAQ(
    val id: Int,
    val question: String,
    val answer: String,
    val order: Int
)
