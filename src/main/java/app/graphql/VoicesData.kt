package app.graphql

import api.OperationData

data class VoicesData(val voices: List<Voice>) : OperationData {
    /**
     * toString prints the schema field name voices; each item is a Voice.
     */
    override fun toString() = "Data(voices=$voices)"
}
